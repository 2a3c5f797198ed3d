/*
 * One display style from the style JSON: a style string plus the "category_routers" list of
 * RecommendFeedStyleRoutesInfo entries. Gson fills both fields through their SerializedName keys.
 * A Parcel round trip writes the string and then the typed list, and the Parcel constructor reads
 * them back in that same order.
 */
package com.minebex.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendFeedStyleInfo implements Parcelable {

    @SerializedName("style")
    private String style;
    /**
     * Each entry pairs a router string with a show_bottom_describe flag; the list is null when the
     * key is absent from the JSON.
     */
    @SerializedName("category_routers")
    private List<RecommendFeedStyleRoutesInfo> categoryRouters;

    /**
     * Used when Gson builds an instance; any key the JSON omits leaves its field null.
     */
    public RecommendFeedStyleInfo() {

    }

    public RecommendFeedStyleInfo(String style, List<RecommendFeedStyleRoutesInfo> categoryRouters) {
        this.style = style;
        this.categoryRouters = categoryRouters;
    }

    @NonNull
    @Override
    public String toString() {
        return "RecommendFeedStyleInfo{" +
                "style='" + style + '\'' +
                ", categoryRouters=" + categoryRouters +
                '}';
    }

    /**
     * Must match the order in writeToParcel, string first and then the list. Each list element is
     * rebuilt through RecommendFeedStyleRoutesInfo.CREATOR, and a null list that was written comes
     * back as null.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(style);
        // writeTypedList writes the element count and then calls each route's writeToParcel in
        // turn.
        dest.writeTypedList(categoryRouters);
    }

    public List<RecommendFeedStyleRoutesInfo> getCategoryRouters() {
        return categoryRouters;
    }

    public String getStyle() {
        return style;
    }

    public void setCategoryRouters(List<RecommendFeedStyleRoutesInfo> categoryRouters) {
        this.categoryRouters = categoryRouters;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
