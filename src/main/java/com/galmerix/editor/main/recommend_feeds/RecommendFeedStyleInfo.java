/*
 * Describes one display style for recommended feeds: a style name plus the category routers it
 * applies to, each with its own bottom-description flag. Gson fills it from one element of the
 * "styles" array held by RecommendFeedStylesWrapper. Parcel support lets the whole structure,
 * nested router entries included, travel between components.
 */
package com.galmerix.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendFeedStyleInfo implements Parcelable {

    @SerializedName("style")
    private String style;

    @SerializedName("category_routers")
    private List<RecommendFeedStyleRoutesInfo> categoryRouters;

    public RecommendFeedStyleInfo() {
    }

    public RecommendFeedStyleInfo(String style, List<RecommendFeedStyleRoutesInfo> categoryRouters) {
        this.style = style;
        this.categoryRouters = categoryRouters;
    }

    /**
     * Reads the style string first and then the typed list, mirroring writeToParcel. The list is
     * rebuilt with RecommendFeedStyleRoutesInfo.CREATOR, so that class must also keep its own read
     * and write orders in step.
     */
    protected RecommendFeedStyleInfo(Parcel in) {
        style = in.readString();
        categoryRouters = in.createTypedArrayList(RecommendFeedStyleRoutesInfo.CREATOR);
    }

    public static final Creator<RecommendFeedStyleInfo> CREATOR = new Creator<RecommendFeedStyleInfo>() {
        @Override
        public RecommendFeedStyleInfo createFromParcel(Parcel in) {
            return new RecommendFeedStyleInfo(in);
        }

        @Override
        public RecommendFeedStyleInfo[] newArray(int size) {
            return new RecommendFeedStyleInfo[size];
        }
    };

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public List<RecommendFeedStyleRoutesInfo> getCategoryRouters() {
        return categoryRouters;
    }

    public void setCategoryRouters(List<RecommendFeedStyleRoutesInfo> categoryRouters) {
        this.categoryRouters = categoryRouters;
    }

    @Override
    public String toString() {
        return "RecommendFeedStyleInfo{" +
                "style='" + style + '\'' +
                ", categoryRouters=" + categoryRouters +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(style);
        dest.writeTypedList(categoryRouters);
    }
}
