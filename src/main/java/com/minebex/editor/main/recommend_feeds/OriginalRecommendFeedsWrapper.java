/*
 * Root object of the feed JSON: the "recommend_feeds" array becomes a list of
 * OriginalRecommendFeed, which RecommendFeedsJsonParser.parseData unwraps and returns. When
 * parceled, the list is written as a typed list, with each element written by
 * OriginalRecommendFeed.writeToParcel.
 */
package com.minebex.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OriginalRecommendFeedsWrapper implements Parcelable {
    @SerializedName("recommend_feeds")
    private List<OriginalRecommendFeed> feeds;

    public OriginalRecommendFeedsWrapper(List<OriginalRecommendFeed> feeds) {
        this.feeds = feeds;
    }

    /**
     * Rebuilds the list through OriginalRecommendFeed.CREATOR; the result is null when
     * writeTypedList was given a null list.
     */
    protected OriginalRecommendFeedsWrapper(Parcel in) {
        feeds = in.createTypedArrayList(OriginalRecommendFeed.CREATOR);
    }

    public static final Creator<OriginalRecommendFeedsWrapper> CREATOR = new Creator<OriginalRecommendFeedsWrapper>() {
        @Override
        public OriginalRecommendFeedsWrapper createFromParcel(Parcel in) {
            return new OriginalRecommendFeedsWrapper(in);
        }

        @Override
        public OriginalRecommendFeedsWrapper[] newArray(int size) {
            return new OriginalRecommendFeedsWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeTypedList(feeds);
    }

    /**
     * Null when the JSON has no "recommend_feeds" key, and parseData passes that null on to its
     * caller.
     */
    public List<OriginalRecommendFeed> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<OriginalRecommendFeed> feeds) {
        this.feeds = feeds;
    }
}
