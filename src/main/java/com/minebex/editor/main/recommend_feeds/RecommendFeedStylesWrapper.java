/*
 * Root object of the style JSON: the "styles" array is deserialized into a list of
 * RecommendFeedStyleInfo, which RecommendFeedStyleJsonParser.parseData unwraps and returns.
 * Parceling writes that list as a typed list, and the Parcel constructor rebuilds it through
 * RecommendFeedStyleInfo.CREATOR. toString prints the whole nested list, which is handy for debug
 * logging.
 */
package com.minebex.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendFeedStylesWrapper implements Parcelable {

    @SerializedName("styles")
    private List<RecommendFeedStyleInfo> recommendFeedStyleInfoList;

    /**
     * The class has no no-argument constructor, so when Gson creates it this constructor is not
     * run, and the list is left null if "styles" is missing.
     */
    public RecommendFeedStylesWrapper(List<RecommendFeedStyleInfo> recommendFeedStyleInfoList) {
        this.recommendFeedStyleInfoList = recommendFeedStyleInfoList;
    }

    protected RecommendFeedStylesWrapper(Parcel in) {
        // The result is null when a null list was written, and otherwise has the same element
        // order as when written.
        recommendFeedStyleInfoList = in.createTypedArrayList(RecommendFeedStyleInfo.CREATOR);
    }

    public static final Creator<RecommendFeedStylesWrapper> CREATOR = new Creator<RecommendFeedStylesWrapper>() {
        @Override
        public RecommendFeedStylesWrapper createFromParcel(Parcel in) {
            return new RecommendFeedStylesWrapper(in);
        }

        @Override
        public RecommendFeedStylesWrapper[] newArray(int size) {
            return new RecommendFeedStylesWrapper[size];
        }
    };

    @Override
    public String toString() {
        return "RecommendFeedStylesWrapper{recommendFeedStyleInfoList=" + recommendFeedStyleInfoList + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(recommendFeedStyleInfoList);
    }

    /**
     * May return null, and parseData hands that null straight to its caller instead of an empty
     * list.
     */
    public List<RecommendFeedStyleInfo> getRecommendFeedStyleInfoList() {
        return recommendFeedStyleInfoList;
    }

    public void setRecommendFeedStyleInfoList(List<RecommendFeedStyleInfo> recommendFeedStyleInfoList) {
        this.recommendFeedStyleInfoList = recommendFeedStyleInfoList;
    }
}
