/*
 * Pairs the two manual edit tools, brush and eraser, with their off and on drawables and a label
 * string. Unlike CutoutType there is no panel-off drawable, so both constants use the single
 * three-argument constructor.
 */
package com.welvelix.photoeditor.components.cutout.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.welmero.photoeditor.R;

public enum FunctionCutoutType {
    /**
     * Uses the same brush drawables as CutoutType.BRUSH but labels them with text_beauty_restore
     * instead of the restore string.
     */
    BRUSH(R.drawable.ic_type_cut_brush_off, R.drawable.ic_type_cut_brush_on, R.string.text_beauty_restore),
    ERASER(R.drawable.ic_type_cut_eraser_off, R.drawable.ic_type_cut_eraser_on, R.string.eraser);

    private final int drawableResOff;
    private final int drawableResOn;
    private final int textRes;

    FunctionCutoutType(@DrawableRes int drawableResOff,
               @DrawableRes int drawableResOn,
               @StringRes int textRes) {
        this.drawableResOff = drawableResOff;
        this.drawableResOn = drawableResOn;
        this.textRes = textRes;
    }

    @DrawableRes
    public int getDrawableResOff() {
        return drawableResOff;
    }

    @DrawableRes
    public int getDrawableResOn() {
        return drawableResOn;
    }

    @StringRes
    public int getTextRes() {
        return textRes;
    }
}
