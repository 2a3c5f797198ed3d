/*
 * Fits a source size inside a container while keeping its aspect ratio, returning the resulting
 * width and height as a two-element array.
 */
package com.welvelix.photoeditor.ai.remove.utils;

public class ViewSizeUtils {

    /**
     * Portrait sources first try the full container height and others the full width; if the other
     * side overflows, that side is pinned instead. Example: 2000x1000 into 1080x1920 gives h1 =
     * 540, so 1080x540. Square sources take the width-first branch.
     */
    public static int[] getTargetFillScreenSize(int originWidth, int originHeight, int containerWidth, int containerHeight) {
        int resizeWidth, resizeHeight;
        if (originHeight > originWidth) {
            int w1 = (int) (1.0f * containerHeight / originHeight * originWidth);
            if (w1 > containerWidth) {
                resizeWidth = containerWidth;
                resizeHeight = (int) (1.0f * containerWidth / originWidth * originHeight);
            } else {
                resizeWidth = w1;
                resizeHeight = containerHeight;
            }
        } else {
            int h1 = (int) (1.0f * containerWidth / originWidth * originHeight);
            if (h1 > containerHeight) {
                resizeWidth = (int) (1.0f * containerHeight / originHeight * originWidth);
                resizeHeight = containerHeight;
            } else {
                resizeWidth = containerWidth;
                resizeHeight = h1;
            }
        }

        return new int[]{resizeWidth, resizeHeight};
    }
}
