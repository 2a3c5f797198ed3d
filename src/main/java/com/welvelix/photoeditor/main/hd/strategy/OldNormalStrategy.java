/*
 * Sizes an image for display by capping its longer side at the screen dimension and scaling the
 * other side in proportion, then shrinking both on low Android versions.
 */
package com.welvelix.photoeditor.main.hd.strategy;

import com.welvelix.photoeditor.main.hd.utils.VersionUtils;

/**
 * @description: 普通图片尺寸计算策略
 */
public class OldNormalStrategy extends BaseStrategy {

    @Override
    void calculateImageSize(int originWidth, int originHeight) {
        // 以较长的边限制在屏幕尺寸内，另一边等比缩放
        if (originHeight > originWidth) {
            mTargetHeight = Math.min(originHeight, mScreenHeight);
            // For example, 3000x4000 with a screen height of 1920 gives scale 0.48 and a width of
            // 1440.
            float scaleYToOriginal = 1.0f * mTargetHeight / originHeight;
            mTargetWidth = (int) (scaleYToOriginal * originWidth);
        } else {
            mTargetWidth = Math.min(originWidth, mScreenWidth);
            float scaleXToOriginal = 1.0f * mTargetWidth / originWidth;
            mTargetHeight = (int) (scaleXToOriginal * originHeight);
        }
        // 低版本安卓缩小目标尺寸
        if (VersionUtils.isLowVersionAndroid()) {
            // Compound assignment casts back to int, so 1440 becomes 1080.
            mTargetWidth *= 0.75f;
            mTargetHeight *= 0.75f;
        }
    }
}
