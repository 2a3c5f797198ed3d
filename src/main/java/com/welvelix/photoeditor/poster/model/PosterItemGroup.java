/*
 * Pairs a group name with a list of poster items and can be passed as a Parcelable. Only the name
 * crosses a parcel: writeToParcel writes just groupName and the Parcel constructor reads just
 * that, so a group rebuilt from a parcel has a null posterItemList.
 */
package com.welvelix.photoeditor.poster.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class PosterItemGroup implements Parcelable {

    private final String groupName;
    /**
     * Not final and not written to the parcel; the list passed to the constructor is kept by
     * reference.
     */
    private List<PosterItem> posterItemList;

    public PosterItemGroup(String groupName, List<PosterItem> posterItemList) {
        this.groupName = groupName;
        this.posterItemList = posterItemList;
    }

    protected PosterItemGroup(Parcel in) {
        groupName = in.readString();
    }

    public static final Creator<PosterItemGroup> CREATOR = new Creator<PosterItemGroup>() {
        @Override
        public PosterItemGroup createFromParcel(Parcel in) {
            return new PosterItemGroup(in);
        }

        @Override
        public PosterItemGroup[] newArray(int size) {
            return new PosterItemGroup[size];
        }
    };

    public String getGroupName() {
        return groupName;
    }

    public List<PosterItem> getPosterItemList() {
        return posterItemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
    }

    @Override
    public String toString() {
        return "PosterItemGroup{" +
                "groupName='" + groupName + '\'' +
                ", posterItemList=" + posterItemList +
                '}';
    }

    /**
     * Equality and hashCode use the group name alone, so groups with the same name but different
     * item lists count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PosterItemGroup that = (PosterItemGroup) obj;
        return Objects.equals(groupName, that.groupName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupName);
    }
}
