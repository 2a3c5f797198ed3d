/*
 * Pairs one OriginalRecommendFeed with the ExploreItemInfo objects its guid list resolved to, as
 * assembled by RecommendFeedsJsonParser.getRecommendFeedList. The items list keeps the feed's guid
 * order and leaves out guids with no matching item, so it can be shorter than the feed's own list
 * or empty. Parcel support writes the feed as a nested Parcelable and the items as a typed list,
 * and the constructor reads them back in that same order.
 */
package com.galmerix.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welvelix.photoeditor.explore.ExploreItemInfo;

import java.util.List;

public class RecommendFeeds implements Parcelable {

    @SerializedName("recommend_feeds")
    private OriginalRecommendFeed originalRecommendFeed;

    private List<ExploreItemInfo> items;

    public RecommendFeeds(OriginalRecommendFeed originalRecommendFeed, List<ExploreItemInfo> items) {
        this.originalRecommendFeed = originalRecommendFeed;
        this.items = items;
    }

    protected RecommendFeeds(Parcel in) {
        // writeParcelable stored the class name with the data, and this class loader is used to
        // find that class when rebuilding the feed.
        originalRecommendFeed = in.readParcelable(OriginalRecommendFeed.class.getClassLoader());
        items = in.createTypedArrayList(ExploreItemInfo.CREATOR);
    }

    public static final Creator<RecommendFeeds> CREATOR = new Creator<RecommendFeeds>() {
        @Override
        public RecommendFeeds createFromParcel(Parcel in) {
            return new RecommendFeeds(in);
        }

        @Override
        public RecommendFeeds[] newArray(int size) {
            return new RecommendFeeds[size];
        }
    };

    public OriginalRecommendFeed getOriginalRecommendFeeds() {
        return originalRecommendFeed;
    }

    public void setOriginalRecommendFeeds(OriginalRecommendFeed originalRecommendFeed) {
        this.originalRecommendFeed = originalRecommendFeed;
    }

    public List<ExploreItemInfo> getItems() {
        return items;
    }

    public void setItems(List<ExploreItemInfo> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(originalRecommendFeed, flags);
        dest.writeTypedList(items);
    }

    @Override
    public String toString() {
        return "RecommendFeeds{" +
                "originalRecommendFeeds=" + originalRecommendFeed +
                ", items=" + items +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
