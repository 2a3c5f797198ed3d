/*
 * Caps the longer side of an oversized image at the inherited 4096 limit while keeping its aspect
 * ratio; images within that limit keep their size before BaseStrategy applies the quality percent.
 */
package com.welvelix.photoeditor.main.hd.strategy;

public class SuperHDStrategy extends BaseStrategy {

    @Override
    void calculateImageSize(int imageWidth, int imageHeight) {
        if (Math.max(imageWidth, imageHeight) > MAX_SUPPORT_SIZE) {
            if (imageWidth >= imageHeight) {
                mTargetWidth = MAX_SUPPORT_SIZE;
                // Example: 8192x4000 gives 4096/8192 = 0.5, so the height becomes 2000.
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
