package com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Width-to-height ratio of the edit area, as two whole numbers (for example 4 and 5). -1 and -1
 * stand for "keep the photo's own ratio". Two ratios are equal when both numbers are.
 */
public class RatioInfo {

    private int ratioWidth;
    private int ratioHeight;

    public RatioInfo(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RatioInfo)) {
            return false;
        }
        RatioInfo that = (RatioInfo) o;
        return ratioWidth == that.ratioWidth && ratioHeight == that.ratioHeight;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ratioWidth, ratioHeight);
    }

    @NonNull
    @Override
    public String toString() {
        return ratioWidth + ":" + ratioHeight;
    }
}
