/*
 * Pairs a category router string with a flag saying whether to show a bottom description, read
 * from one entry of a style's "category_routers" JSON array. RecommendFeedStyleInfo holds a list
 * of these and parcels them through CREATOR, so the field order here sets the layout inside that
 * parent parcel.
 */
package com.galmerix.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RecommendFeedStyleRoutesInfo implements Parcelable {
    @SerializedName("router")
    private String router;

    /**
     * Defaults to false when the JSON entry omits "show_bottom_describe", because Gson leaves the
     * primitive at its default.
     */
    @SerializedName("show_bottom_describe")
    private boolean showBottomDescribe;

    public RecommendFeedStyleRoutesInfo() {
    }

    public RecommendFeedStyleRoutesInfo(String router, boolean showBottomDescribe) {
        this.router = router;
        this.showBottomDescribe = showBottomDescribe;
    }

    /**
     * Reads the router string and then one byte, in the order writeToParcel writes them. Any
     * nonzero byte counts as true.
     */
    protected RecommendFeedStyleRoutesInfo(Parcel in) {
        router = in.readString();
        showBottomDescribe = in.readByte() != 0;
    }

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

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public boolean isShowBottomDescribe() {
        return showBottomDescribe;
    }

    public void setShowBottomDescribe(boolean showBottomDescribe) {
        this.showBottomDescribe = showBottomDescribe;
    }

    @Override
    public String toString() {
        return "RecommendFeedStyleRoutesInfo{" +
                "router='" + router + '\'' +
                ", showBottomDescribe=" + showBottomDescribe +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(router);
        // Encodes the flag as a single byte, 1 or 0, which the Parcel constructor turns back into
        // a boolean.
        dest.writeByte((byte) (showBottomDescribe ? 1 : 0));
    }
}
