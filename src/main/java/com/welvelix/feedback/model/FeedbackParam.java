/*
 * Carries the settings for a feedback screen: default topics, tag, default description, titles,
 * whether to show a rating, source and extras. As a Parcelable it can be placed in an Intent or
 * Bundle. Builder fills one instance field by field. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order.
 */
package com.welvelix.feedback.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackParam implements Parcelable {
    private String[] mDefaultTopics;
    private String mTag;
    private String mDefaultDescription;

    private boolean mOnlyFeedbackTypeRequired;

    private String mTitle;
    private String mRateTitle;
    private boolean mShowRate;

    private String mSource;
    private Bundle mExtra;

    public FeedbackParam() {
    }

    /**
     * Reads in write order: topics, tag, description, only-type flag, title, rate title, source,
     * show-rate flag, extras. Here source comes before mShowRate although the fields are declared
     * the other way round. Swapping any pair on one side only would misread every value after it.
     */
    protected FeedbackParam(Parcel in) {
        mDefaultTopics = in.createStringArray();
        mTag = in.readString();
        mDefaultDescription = in.readString();
        // Booleans travel as a single byte, 1 or 0; any nonzero byte reads back as true.
        mOnlyFeedbackTypeRequired = in.readByte() != 0;
        mTitle = in.readString();
        mRateTitle = in.readString();
        mSource = in.readString();
        mShowRate = in.readByte() != 0;
        // The class loader lets the Bundle unmarshal custom Parcelable values stored inside it.
        mExtra = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(mDefaultTopics);
        dest.writeString(mTag);
        dest.writeString(mDefaultDescription);
        dest.writeByte((byte) (mOnlyFeedbackTypeRequired ? 1 : 0));
        dest.writeString(mTitle);
        dest.writeString(mRateTitle);
        dest.writeString(mSource);
        dest.writeByte((byte) (mShowRate ? 1 : 0));
        dest.writeBundle(mExtra);
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    public static final Creator<FeedbackParam> CREATOR = new Creator<FeedbackParam>() {
        @Override
        public FeedbackParam createFromParcel(Parcel source) {
            return new FeedbackParam(source);
        }

        @Override
        public FeedbackParam[] newArray(int size) {
            return new FeedbackParam[size];
        }
    };


    public String[] getDefaultTopics() {
        return mDefaultTopics;
    }

    public String getTag() {
        return mTag;
    }

    public String getDefaultDescription() {
        return mDefaultDescription;
    }

    public boolean isOnlyFeedbackTypeRequired() {
        return mOnlyFeedbackTypeRequired;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getRateTitle() {
        return mRateTitle;
    }

    public boolean shouldShowRate() {
        return mShowRate;
    }

    public String getSource() {
        return mSource;
    }

    public Bundle getExtra() {
        return mExtra;
    }

    public static class Builder {
        /**
         * One instance is shared across calls, and build returns that same object each time.
         * Setters called after build therefore change a FeedbackParam already handed out.
         */
        FeedbackParam mFeedbackParam = new FeedbackParam();

        public Builder defaultTopic(String topic) {
            // Wraps the single topic in a one-element array; whichever of defaultTopic or
            // defaultTopics is called last wins.
            mFeedbackParam.mDefaultTopics = new String[]{topic};
            return this;
        }

        public Builder defaultTopics(String[] defaultTopics) {
            mFeedbackParam.mDefaultTopics = defaultTopics;
            return this;
        }

        public Builder tag(String tag) {
            mFeedbackParam.mTag = tag;
            return this;
        }

        public Builder defaultDescription(String defaultDescription) {
            mFeedbackParam.mDefaultDescription = defaultDescription;
            return this;
        }

        public Builder onlyTypeRequired(boolean onlyTypeRequired) {
            mFeedbackParam.mOnlyFeedbackTypeRequired = onlyTypeRequired;
            return this;
        }

        public Builder title(String title) {
            mFeedbackParam.mTitle = title;
            return this;
        }

        public Builder rateTitle(String rateTitle) {
            mFeedbackParam.mRateTitle = rateTitle;
            return this;
        }

        public Builder showRate(boolean showRate) {
            mFeedbackParam.mShowRate = showRate;
            return this;
        }

        public Builder source(String source) {
            mFeedbackParam.mSource = source;
            return this;
        }

        public Builder extra(Bundle extra) {
            mFeedbackParam.mExtra = extra;
            return this;
        }

        public FeedbackParam build() {
            return mFeedbackParam;
        }
    }
}
