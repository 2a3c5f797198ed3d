/*
 * One frame in the catalog: its guid, the guid of its group (FrameModelItem groups items by
 * matching this against FrameGroupInfo guids), thumbnail and zip URLs, lock and publish flags,
 * tags, and a base URL. It can be passed through a Parcel and also through Java serialization.
 * baseUrl is the only field not set by the public constructor, and it can be changed later through
 * setBaseUrl.
 */
package com.welvelix.photoeditor.components.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public final class FrameItemInfo implements Parcelable, Serializable {

    @NonNull
    private final String guid;
    @NonNull
    private final String groupGuid;
    @NonNull
    private final String thumbUrl;
    @NonNull
    private final String zipUrl;
    private final boolean isLock;
    private final boolean isPublish;
    @NonNull
    private final List<String> tagList;
    /**
     * Not a constructor argument and not final; it is filled through setBaseUrl or read back from
     * a Parcel.
     */
    @NonNull
    private String baseUrl;

    public FrameItemInfo(@NonNull String guid, @NonNull String groupGuid, @NonNull String thumbUrl,
                         @NonNull String zipUrl, boolean isLock, boolean isPublish, @NonNull List<String> tagList) {
        this.guid = guid;
        this.groupGuid = groupGuid;
        this.thumbUrl = thumbUrl;
        this.zipUrl = zipUrl;
        this.isLock = isLock;
        this.isPublish = isPublish;
        this.tagList = tagList;
    }

    public static final Creator<FrameItemInfo> CREATOR = new Creator<FrameItemInfo>() {
        @Override
        public FrameItemInfo createFromParcel(Parcel in) {
            return new FrameItemInfo(in);
        }

        @Override
        public FrameItemInfo[] newArray(int size) {
            return new FrameItemInfo[size];
        }
    };

    /**
     * Reads in writeToParcel's order. Each flag takes one byte, where any nonzero value means
     * true. The tags are rebuilt with createStringArrayList, which matches writeStringList.
     */
    protected FrameItemInfo(Parcel in) {
        guid = in.readString();
        groupGuid = in.readString();
        thumbUrl = in.readString();
        zipUrl = in.readString();
        isLock = in.readByte() != 0;
        isPublish = in.readByte() != 0;
        tagList = in.createStringArrayList();
        baseUrl = in.readString();
    }

    @NonNull
    public String getGuid() {
        return guid;
    }

    @NonNull
    public String getGroupGuid() {
        return groupGuid;
    }

    @NonNull
    public String getThumbUrl() {
        return thumbUrl;
    }

    @NonNull
    public String getZipUrl() {
        return zipUrl;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isPublish() {
        return isPublish;
    }

    @NonNull
    public List<String> getTagList() {
        return tagList;
    }

    @NonNull
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(groupGuid);
        dest.writeString(thumbUrl);
        dest.writeString(zipUrl);
        // Booleans are written as a byte, 1 for true and 0 for false, because the constructor
        // above reads them that way.
        dest.writeByte((byte) (isLock ? 1 : 0));
        dest.writeByte((byte) (isPublish ? 1 : 0));
        dest.writeStringList(tagList);
        dest.writeString(baseUrl);
    }
}
