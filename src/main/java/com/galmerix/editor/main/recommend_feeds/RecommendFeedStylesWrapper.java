/*
 * Top-level Gson target for the feed-style JSON: the "styles" array becomes a list of
 * RecommendFeedStyleInfo that RecommendFeedStyleJsonParser.parseData hands back to its caller. As
 * a Parcelable it writes only that list, each element through its own writeToParcel. It rebuilds
 * the list with RecommendFeedStyleInfo.CREATOR.
 */
package com.galmerix.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendFeedStylesWrapper implements Parcelable {

    @SerializedName("styles")
    private List<RecommendFeedStyleInfo> recommendFeedStyleInfoList;

    public RecommendFeedStylesWrapper(List<RecommendFeedStyleInfo> recommendFeedStyleInfoList) {
        this.recommendFeedStyleInfoList = recommendFeedStyleInfoList;
    }

    protected RecommendFeedStylesWrapper(Parcel in) {
        recommendFeedStyleInfoList = in.createTypedArrayList(RecommendFeedStyleInfo.CREATOR);
    }

    public List<RecommendFeedStyleInfo> getRecommendFeedStyleInfoList() {
        return recommendFeedStyleInfoList;
    }

    public void setRecommendFeedStyleInfoList(List<RecommendFeedStyleInfo> recommendFeedStyleInfoList) {
        this.recommendFeedStyleInfoList = recommendFeedStyleInfoList;
    }

    @Override
    public String toString() {
        return "RecommendFeedStylesWrapper{" +
                "recommendFeedStyleInfoList=" + recommendFeedStyleInfoList +
                '}';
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as null, and createTypedArrayList in the Parcel
        // constructor then returns null again.
        dest.writeTypedList(recommendFeedStyleInfoList);
    }
}
