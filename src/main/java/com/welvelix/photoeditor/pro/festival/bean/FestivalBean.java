package com.welvelix.photoeditor.pro.festival.bean;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A festival promotion: its texts and images, and when it runs. The start time is written
 * "yyyy-MM-dd HH:mm:ss" and the duration as days, e.g. "7d".
 */
public class FestivalBean {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private String mId;
    private String mType;
    private String mTitle;
    private String mContent;
    private String mImageUrl;
    private String mBannerImageUrl;
    private String mStartTime;
    private String mDuration;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getBannerImageUrl() {
        return mBannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        mBannerImageUrl = bannerImageUrl;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setFestivalStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setFestivalDuration(String duration) {
        mDuration = duration;
    }

    /**
     * No festival image ships with the app; 0 leaves an image view empty.
     */
    public int getLocalImageResId() {
        return 0;
    }

    /**
     * No festival banner icon ships with the app either.
     */
    public int getLocalBannerImageResId() {
        return 0;
    }

    /**
     * 0 when the start time is missing or can't be read.
     */
    public long getStartTimeMillis() {
        if (mStartTime == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(mStartTime);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 0 when the duration is missing or can't be read.
     */
    public long getDurationMillis() {
        if (mDuration == null) {
            return 0;
        }
        try {
            return Long.parseLong(mDuration.replace("d", "").trim()) * DAY_MILLIS;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "FestivalBean{id='" + mId + "', type='" + mType + "', startTime='" + mStartTime
                + "', duration='" + mDuration + "'}";
    }
}
