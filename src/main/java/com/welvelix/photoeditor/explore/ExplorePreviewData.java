/*
 * Bundles a category, a list of explore items and one selected item into a single Parcelable
 * snapshot, which ExploreViewModel emits whenever any of the three changes. All three fields are
 * final and may be null.
 */
package com.welvelix.photoeditor.explore;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExplorePreviewData implements Parcelable {

    private final String category;
    private final List<ExploreItemInfo> exploreItemInfoList;
    private final ExploreItemInfo exploreItemInfo;

    /**
     * Reads in the order writeToParcel writes: category, then the typed list, then the selected
     * item.
     */
    protected ExplorePreviewData(Parcel in) {
        category = in.readString();
        // Returns null if the list was written as null.
        exploreItemInfoList = in.createTypedArrayList(ExploreItemInfo.CREATOR);
        exploreItemInfo = in.readParcelable(ExploreItemInfo.class.getClassLoader());
    }

    public ExplorePreviewData(String category, List<ExploreItemInfo> exploreItemInfoList, ExploreItemInfo exploreItemInfo) {
        this.category = category;
        this.exploreItemInfoList = exploreItemInfoList;
        this.exploreItemInfo = exploreItemInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        // Every field of each ExploreItemInfo in the list is written, and so is every field of the
        // selected item, so parcel size grows with the list.
        dest.writeTypedList(exploreItemInfoList);
        dest.writeParcelable(exploreItemInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExplorePreviewData> CREATOR = new Creator<ExplorePreviewData>() {
        @Override
        public ExplorePreviewData createFromParcel(Parcel in) {
            return new ExplorePreviewData(in);
        }

        @Override
        public ExplorePreviewData[] newArray(int size) {
            return new ExplorePreviewData[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public List<ExploreItemInfo> getExploreItemInfoList() {
        return exploreItemInfoList;
    }

    public ExploreItemInfo getExploreItem() {
        return exploreItemInfo;
    }
}
