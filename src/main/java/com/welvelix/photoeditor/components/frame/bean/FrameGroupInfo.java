/*
 * An immutable catalog group made of a guid, a display name and a thumbnail URL, which can be
 * passed through a Parcel. Equality and hashing cover all three fields. This matters because
 * FrameModelItem uses groups as LinkedHashMap keys: two groups with the same guid but different
 * names become separate categories. The Parcel field order is guid, name, thumbUrl, both when
 * writing and when reading.
 */
package com.welvelix.photoeditor.components.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class FrameGroupInfo implements Parcelable {

    @NonNull
    private final String guid;
    @NonNull
    private final String name;
    @NonNull
    private final String thumbUrl;

    public FrameGroupInfo(@NonNull String guid, @NonNull String name, @NonNull String thumbUrl) {
        this.guid = guid;
        this.name = name;
        this.thumbUrl = thumbUrl;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the fields.
     */
    protected FrameGroupInfo(Parcel in) {
        guid = in.readString();
        name = in.readString();
        thumbUrl = in.readString();
    }

    /**
     * Android's Parcelable machinery uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<FrameGroupInfo> CREATOR = new Creator<FrameGroupInfo>() {
        @Override
        public FrameGroupInfo createFromParcel(Parcel in) {
            return new FrameGroupInfo(in);
        }

        @Override
        public FrameGroupInfo[] newArray(int size) {
            return new FrameGroupInfo[size];
        }
    };

    @NonNull
    public String getGuid() {
        return guid;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FrameGroupInfo that = (FrameGroupInfo) o;
        // All three fields must match, consistent with hashCode hashing the same three.
        return guid.equals(that.guid) && name.equals(that.name)
                && thumbUrl.equals(that.thumbUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(guid, name, thumbUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(name);
        dest.writeString(thumbUrl);
    }
}
