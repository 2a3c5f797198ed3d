/*
 * Scales a width×height size to fill a maxWidth×maxHeight box while keeping its aspect ratio.
 */
package com.welvelix.photoeditor.components.ai.remove.utils;

public class ViewSizeUtils {

    /**
     * Fills the long side first and shrinks if the other side overflows. For example, 1000×2000 in
     * 1080×1920 gives h=1920 and w=960, while 2000×1000 gives w=1080 and h=540.
     */
    public static int[] getTargetFillScreenSize(int width, int height, int maxWidth, int maxHeight) {
        int w = 0;
        int h = 0;
        if (height > width) {//竖图
            h = maxHeight;
            w = (int) (1.0f * h / height * width);
            if (w > maxWidth) {
                w = maxWidth;
                h = (int) (1.0f * w / width * height);
            }
        } else {
            w = maxWidth;
            h = (int) (1.0f * w / width * height);
            if (h > maxHeight) {
                h = maxHeight;
                w = (int) (1.0f * h / height * width);
            }
        }
        return new int[]{w, h};
    }
}
