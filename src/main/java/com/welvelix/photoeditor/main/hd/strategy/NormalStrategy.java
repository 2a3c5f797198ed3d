/*
 * Fits an oversized image to the screen along its longer side: a portrait image takes at most the
 * screen height, any other image at most the screen width, and the other side scales by the same
 * ratio.
 */
package com.welvelix.photoeditor.main.hd.strategy;

public class NormalStrategy extends BaseStrategy {

    @Override
    void calculateImageSize(int imageWidth, int imageHeight) {
        if (imageHeight > imageWidth) {
            mTargetHeight = Math.min(imageHeight, mScreenHeight);
            mTargetWidth = (int) ((mTargetHeight * 1.0f / imageHeight) * imageWidth);
        } else {
            mTargetWidth = Math.min(imageWidth, mScreenWidth);
            // Example: with a screen width of 1080, a 2160x1000 image gives width 1080 and height
            // 0.5 × 1000 = 500.
            mTargetHeight = (int) ((mTargetWidth * 1.0f / imageWidth) * imageHeight);
        }
    }
}
