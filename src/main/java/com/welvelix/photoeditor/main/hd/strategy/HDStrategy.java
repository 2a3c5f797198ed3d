/*
 * Caps the longer side of an oversized image at 2048 while keeping its aspect ratio, and leaves
 * images within that limit at their own size, before BaseStrategy.getTargetImageSize applies the
 * quality percent.
 */
package com.welvelix.photoeditor.main.hd.strategy;

public class HDStrategy extends BaseStrategy {

    /**
     * Hides the base class's 4096 limit, so calculateImageSize here compares against 2048.
     */
    private static final int MAX_SUPPORT_SIZE = 2048;

    @Override
    void calculateImageSize(int imageWidth, int imageHeight) {
        if (Math.max(imageWidth, imageHeight) > MAX_SUPPORT_SIZE) {
            if (imageWidth >= imageHeight) {
                mTargetWidth = MAX_SUPPORT_SIZE;
                // Example: 4096x3072 gives 2048/4096 = 0.5, so the height becomes 1536.
                mTargetHeight = (int) ((MAX_SUPPORT_SIZE / (float) imageWidth) * imageHeight);
            } else {
                mTargetHeight = MAX_SUPPORT_SIZE;
                mTargetWidth = (int) ((MAX_SUPPORT_SIZE / (float) imageHeight) * imageWidth);
            }
        } else {
            mTargetWidth = imageWidth;
            mTargetHeight = imageHeight;
        }
    }
}
