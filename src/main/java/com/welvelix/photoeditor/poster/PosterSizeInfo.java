/*
 * Fits a poster's aspect ratio into the full system display size minus the given margins. It keeps
 * the ratio, fills whichever dimension is tighter, and fixes the truncated result at construction.
 */
package com.welvelix.photoeditor.poster;

import android.content.res.Resources;

/**
 * 海报尺寸信息
 * <p>
 * 按原始宽高比等比例缩放，使其适应屏幕可用区域；
 */
public class PosterSizeInfo {
    private final int width;
    private final int height;

    public PosterSizeInfo(float ratioWidth, float ratioHeight, float rightMarginMax, float bottomMarginMax) {
        float width = (float) Resources.getSystem().getDisplayMetrics().widthPixels - rightMarginMax;
        float height = (float) Resources.getSystem().getDisplayMetrics().heightPixels - bottomMarginMax;
        float scale = ratioHeight / ratioWidth;
        float heightByWidth = width * scale;
        // Example: on a 1080x1920 screen with no margins, a 3:4 ratio gives heightByWidth 1440,
        // which fits, so the size is 1080x1440. A 9:16 ratio with a 120 bottom margin gives 1920
        // against 1800, so the height is 1800 and the width truncates to 1012.
        if (heightByWidth <= height) {
            this.width = (int) width;
            this.height = (int) heightByWidth;
        } else {
            this.height = (int) height;
            this.width = (int) (height / scale);
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getMax() {
        return Math.max(width, height);
    }

    @Override
    public String toString() {
        return "PosterSizeInfo{" +
            "width=" + width +
            ", height=" + height +
            '}';
    }
}
