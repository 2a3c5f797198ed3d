/*
 * Fits a poster's aspect ratio inside a maximum box, keeping the rounded pixel size and the factor
 * that maps poster units to that size.
 */
package com.welvelix.photoeditor.template;

public class TemplateSizeInfo {
    private final int width;
    private final int height;
    private final float scale;

    public TemplateSizeInfo(float maxWidth, float maxHeight, float posterItemWidth,
                            float posterItemHeight) {
        // Any non-positive input gives a size of 0 by 0 with scale 1, which also avoids dividing
        // by zero.
        if (posterItemWidth <= 0 || posterItemHeight <= 0
                || maxWidth <= 0 || maxHeight <= 0) {
            width = 0;
            height = 0;
            scale = 1;
            return;
        }
        float ratio = posterItemHeight / posterItemWidth;
        float fitWidth;
        float fitHeight;
        // Example: for a 1080x1920 box and a 600x800 poster, the ratio is 1.333 and 1080 times
        // 1.333 is 1440, which fits under 1920, so the size is 1080x1440.
        if (maxWidth * ratio <= maxHeight) {
            fitWidth = maxWidth;
            fitHeight = maxWidth * ratio;
        } else {
            fitHeight = maxHeight;
            fitWidth = maxHeight / ratio;
        }
        width = Math.round(fitWidth);
        height = Math.round(fitHeight);
        float ratioWidth = (width * 1F) / posterItemWidth;
        float ratioHeight = (height * 1F) / posterItemHeight;
        // Taking the smaller ratio after rounding keeps the scaled poster inside the rounded size;
        // in the example, 1080/600 and 1440/800 both give 1.8.
        scale = Math.min(ratioWidth, ratioHeight);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public String toString() {
        return "PosterSizeInfo{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
