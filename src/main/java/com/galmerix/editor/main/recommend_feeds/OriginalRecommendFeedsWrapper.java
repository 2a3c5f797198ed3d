/*
 * Top-level Gson target for the recommend-feeds JSON. The array under the "recommend_feeds" key
 * becomes the list of OriginalRecommendFeed entries that RecommendFeedsJsonParser.parseData
 * returns. As a Parcelable it writes the list with writeTypedList and reads it back through
 * OriginalRecommendFeed.CREATOR.
 */
package com.galmerix.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OriginalRecommendFeedsWrapper implements Parcelable {

    @SerializedName("recommend_feeds")
    private List<OriginalRecommendFeed> feeds;

    public OriginalRecommendFeedsWrapper(List<OriginalRecommendFeed> feeds) {
        this.feeds = feeds;
    }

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

    public List<OriginalRecommendFeed> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<OriginalRecommendFeed> feeds) {
        this.feeds = feeds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(feeds);
    }
}
