/*
 * Pairs one parsed OriginalRecommendFeed with the ExploreItemInfo objects its guids resolved to,
 * as assembled by RecommendFeedsJsonParser. When parceled, the feed is written with
 * writeParcelable and then the items as a typed list; the Parcel constructor reads them back in
 * that order.
 */
package com.minebex.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.welvelix.photoeditor.explore.ExploreItemInfo;

import java.util.List;

public class RecommendFeeds implements Parcelable {
    @SerializedName("recommend_feeds")
    private OriginalRecommendFeed originalRecommendFeed;
    /**
     * Kept in the same order as the guids in the feed's items list, with unmatched guids left out,
     * so its size can be smaller than the guid list.
     */
    private List<ExploreItemInfo> items;

    public RecommendFeeds(OriginalRecommendFeed originalRecommendFeed, List<ExploreItemInfo> items) {
        this.originalRecommendFeed = originalRecommendFeed;
        this.items = items;
    }

    protected RecommendFeeds(Parcel in) {
        // readParcelable needs a class loader that can load OriginalRecommendFeed, and returns
        // null when null was written.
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

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeParcelable records the feed's class name before its fields, which is what lets
        // readParcelable pick the right CREATOR.
        dest.writeParcelable(originalRecommendFeed, flags);
        dest.writeTypedList(items);
    }

    @NonNull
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

    public List<ExploreItemInfo> getItems() {
        return items;
    }

    /**
     * Getter and setter names use the plural "Feeds", but they access the single feed field.
     */
    public OriginalRecommendFeed getOriginalRecommendFeeds() {
        return originalRecommendFeed;
    }

    public void setItems(List<ExploreItemInfo> items) {
        this.items = items;
    }

    public void setOriginalRecommendFeeds(OriginalRecommendFeed originalRecommendFeed) {
        this.originalRecommendFeed = originalRecommendFeed;
    }
}
