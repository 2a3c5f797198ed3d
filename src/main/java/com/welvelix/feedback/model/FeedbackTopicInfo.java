/*
 * Pairs a feedback topic id with its description, both public and mutable, and makes the pair
 * Parcelable so it can be passed between Android components.
 */
package com.welvelix.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackTopicInfo implements Parcelable {
    public String feedbackTopicId;
    public String feedbackTopicDesc;

    public FeedbackTopicInfo(String topicId, String topicDesc) {
        this.feedbackTopicId = topicId;
        this.feedbackTopicDesc = topicDesc;
    }

    /**
     * Reads the id before the description, matching writeToParcel; a null string written on one
     * side reads back as null.
     */
    protected FeedbackTopicInfo(Parcel in) {
        feedbackTopicId = in.readString();
        feedbackTopicDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedbackTopicId);
        dest.writeString(feedbackTopicDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedbackTopicInfo> CREATOR = new Creator<FeedbackTopicInfo>() {
        @Override
        public FeedbackTopicInfo createFromParcel(Parcel in) {
            return new FeedbackTopicInfo(in);
        }

        @Override
        public FeedbackTopicInfo[] newArray(int size) {
            // Used by the framework when unmarshalling arrays; entries start as null.
            return new FeedbackTopicInfo[size];
        }
    };
}
