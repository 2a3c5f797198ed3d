package com.welvelix.photoeditor.main.hd.strategy;

import com.blankj.utilcode.util.ScreenUtils;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.hd.configs.PictureQualityType;
import com.welvelix.photoeditor.main.hd.utils.AndroidVersionUtils;

/**
 * Turns an image size into a target size in mTargetWidth and mTargetHeight. Subclasses only handle
 * images larger than the screen in at least one side.
 */
public abstract class BaseStrategy {

    private static final float PERCENT = 0.75f;
    protected static final int MAX_SUPPORT_SIZE = 4096;

    /**
     * The screen size is read once, when the strategy is created.
     */
    protected int mScreenWidth = ScreenUtils.getScreenWidth();
    protected int mScreenHeight = ScreenUtils.getScreenHeight();
    protected int mTargetWidth = 0;
    protected int mTargetHeight = 0;

    /**
     * As long as the  images is bigger than screen, it will be resized according to the strategy.
     */
    public void getTargetImageSize(int imageWidth, int imageHeight) {
        // If either side is zero, the screen size is used instead.
        if (imageWidth == 0 || imageHeight == 0) {
            mTargetWidth = mScreenWidth;
            mTargetHeight = mScreenHeight;
        } else {
            // Only images larger than the screen in at least one side go to the subclass. Any other
            // image keeps its own size.
            if (imageWidth > mScreenWidth || imageHeight > mScreenHeight) {
                calculateImageSize(imageWidth, imageHeight);
                // If the subclass left a zero side, the screen size is used instead.
                if (mTargetWidth == 0 || mTargetHeight == 0) {
                    mTargetWidth = mScreenWidth;
                    mTargetHeight = mScreenHeight;
                }
            } else {
                mTargetWidth = imageWidth;
                mTargetHeight = imageHeight;
            }
        }

        // scale by the picture quality setting
        float imageSizePercent = getImageSizePercent();
        // This factor applies in every branch, including the screen fallback. For example, normal
        // quality on a low Android version gives 0.75 * 0.75 = 0.5625, so 1080 becomes 607.
        mTargetWidth = (int) (mTargetWidth * imageSizePercent);
        mTargetHeight = (int) (mTargetHeight * imageSizePercent);
    }

    private static float getImageSizePercent() {
        float imageSizePercent;
        String pictureQuality = ConfigHost.getPictureQuality(AppContext.get());
        if (pictureQuality.equalsIgnoreCase(PictureQualityType.HIGH.name())) {
            imageSizePercent = 1;
        } else {
            imageSizePercent = PERCENT;
        }
        // Low Android versions get an extra 0.75 factor on top of the quality factor.
        if (AndroidVersionUtils.isLowVersionAndroid()) {
            return PERCENT * imageSizePercent;
        }
        return imageSizePercent;
    }

    abstract void calculateImageSize(int imageWidth, int imageHeight);

    public int getTargetWidth() {
        return mTargetWidth;
    }

    public int getTargetHeight() {
        return mTargetHeight;
    }
}
