/*
 * One router entry inside a style: a router string and a flag named show_bottom_describe, both
 * mapped from JSON by Gson. The Parcel constructor and writeToParcel handle the two fields in the
 * same order, string then flag byte. RecommendFeedStyleInfo rebuilds a list of these through
 * CREATOR.
 */
package com.minebex.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class RecommendFeedStyleRoutesInfo implements Parcelable {

    @SerializedName("router")
    private String router;
    /**
     * A missing key leaves this false, because Gson does not touch fields that are absent from the
     * JSON.
     */
    @SerializedName("show_bottom_describe")
    private boolean showBottomDescribe;

    public RecommendFeedStyleRoutesInfo() {

    }

    public RecommendFeedStyleRoutesInfo(String router, boolean showBottomDescribe) {
        this.router = router;
        this.showBottomDescribe = showBottomDescribe;
    }

    @NonNull
    @Override
    public String toString() {
        return "RecommendFeedStyleRoutesInfo{" +
                "router='" + router + '\'' +
                ", showBottomDescribe=" + showBottomDescribe +
                '}';
    }

    /**
     * Reads the router string before the flag byte, matching writeToParcel; any nonzero byte
     * counts as true.
     */
    protected RecommendFeedStyleRoutesInfo(Parcel in) {
        router = in.readString();
        showBottomDescribe = in.readByte() != 0;
    }

    /**
     * Passed to createTypedArrayList by RecommendFeedStyleInfo, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<RecommendFeedStyleRoutesInfo> CREATOR = new Creator<RecommendFeedStyleRoutesInfo>() {
        @Override
        public RecommendFeedStyleRoutesInfo createFromParcel(Parcel in) {
            return new RecommendFeedStyleRoutesInfo(in);
        }

        @Override
        public RecommendFeedStyleRoutesInfo[] newArray(int size) {
            return new RecommendFeedStyleRoutesInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(router);
        // The flag goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (showBottomDescribe ? 1 : 0));
    }

    public String getRouter() {
        return router;
    }

    public boolean isShowBottomDescribe() {
        return showBottomDescribe;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setShowBottomDescribe(boolean showBottomDescribe) {
        this.showBottomDescribe = showBottomDescribe;
    }
}
