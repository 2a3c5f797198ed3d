/*
 * Groups explore items under a category that has an id and display text, and carries them across
 * Parcels, writing each item through ExploreItemInfo's own parcel code. Equality and hash code use
 * only the category id, so two instances with the same id but different display text or items are
 * equal, for example in a set or a list lookup.
 */
package com.welvelix.photoeditor.explore;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public class ExploreInfo implements Parcelable {

    private String categoryId;
    private String categoryDisplay;
    /**
     * Null when built with the two-argument or no-argument constructor; writeTypedList writes the
     * null, and it reads back as null.
     */
    private List<ExploreItemInfo> exploreItemInfoList;

    public ExploreInfo(String categoryId, String categoryDisplay) {
        this.categoryId = categoryId;
        this.categoryDisplay = categoryDisplay;
    }

    public ExploreInfo(String categoryId, String categoryDisplay, List<ExploreItemInfo> exploreItemInfoList) {
        this.categoryId = categoryId;
        this.categoryDisplay = categoryDisplay;
        this.exploreItemInfoList = exploreItemInfoList;
    }

    public ExploreInfo() {
    }

    protected ExploreInfo(Parcel in) {
        categoryId = in.readString();
        categoryDisplay = in.readString();
        exploreItemInfoList = in.createTypedArrayList(ExploreItemInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryDisplay);
        dest.writeTypedList(exploreItemInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExploreInfo> CREATOR = new Creator<ExploreInfo>() {
        @Override
        public ExploreInfo createFromParcel(Parcel in) {
            return new ExploreInfo(in);
        }

        @Override
        public ExploreInfo[] newArray(int size) {
            return new ExploreInfo[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryDisplay() {
        return categoryDisplay;
    }

    public void setCategoryDisplay(String categoryDisplay) {
        this.categoryDisplay = categoryDisplay;
    }

    public List<ExploreItemInfo> getExploreItemInfoList() {
        return exploreItemInfoList;
    }

    public void setExploreItemInfoList(List<ExploreItemInfo> exploreItemInfoList) {
        this.exploreItemInfoList = exploreItemInfoList;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Because of the getClass comparison, a subclass instance never equals a plain
        // ExploreInfo. Two instances whose ids are both null are equal through Objects.equals.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ExploreInfo desired = (ExploreInfo) obj;
        return Objects.equals(categoryId,desired.categoryId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals treating two null ids as
        // equal.
        return Objects.hashCode(categoryId);
    }

    @Override
    public String toString() {
        return "ExploreInfo{" +
                "categoryId='" + categoryId + '\'' +
                ", categoryDisplay='" + categoryDisplay + '\'' +
                ", exploreItemInfoList=" + exploreItemInfoList +
                '}';
    }
}
