/*
 * Wraps one sizing strategy and turns a photo's width and height into a two-element {width,
 * height} array. With no strategy it returns the screen size instead.
 */
package com.welvelix.photoeditor.main.hd;

import com.blankj.utilcode.util.ScreenUtils;
import com.welvelix.photoeditor.main.hd.strategy.BaseStrategy;

public class ScaleBitmapContext {

    private final BaseStrategy strategy;

    public ScaleBitmapContext(BaseStrategy strategy) {
        this.strategy = strategy;
    }

    public int[] executeStrategy(int photoW, int photoH) {
        if (strategy == null) {
            return new int[]{ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()};
        } else {
            // The return value is ignored and the size is read back through the getters, so this
            // call must happen before those reads.
            strategy.getTargetImageSize(photoW, photoH);
            return new int[]{strategy.getTargetWidth(), strategy.getTargetHeight()};
        }
    }
}
