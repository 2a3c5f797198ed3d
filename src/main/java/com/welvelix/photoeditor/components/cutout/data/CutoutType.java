/*
 * Lists the cutout tools, each with a drawable for its off state, a drawable for its on state and
 * a label string. BRUSH and ERASER use the four-argument constructor to add a third drawable, for
 * the state where the tool is on but its panel is closed. INTELLIGENT and QUICK_CUTOUT use the
 * three-argument one.
 */
package com.welvelix.photoeditor.components.cutout.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.welmero.photoeditor.R;

public enum CutoutType {
    INTELLIGENT(R.drawable.ic_type_cut_intelligent_off, R.drawable.ic_type_cut_intelligent_on, R.string.precise_cutout),
    QUICK_CUTOUT(R.drawable.ic_type_cut_quick_ai_off, R.drawable.ic_type_cut_quick_ai_on, R.string.quick_cutout),
    BRUSH(R.drawable.ic_type_cut_brush_off, R.drawable.ic_type_cut_brush_on, R.drawable.ic_type_cut_brush_on_panel_off, R.string.restore),
    ERASER(R.drawable.ic_type_cut_eraser_off, R.drawable.ic_type_cut_eraser_on, R.drawable.ic_type_cut_eraser_on_panel_off, R.string.eraser);

    private final int drawableResOff;
    private final int drawableResOn;
    private final int textRes;
    /**
     * Not final because only the four-argument constructor assigns it, so INTELLIGENT and
     * QUICK_CUTOUT leave it at the int default of 0.
     */
    private int drawableResPanelOff;

    CutoutType(@DrawableRes int drawableResOff,
               @DrawableRes int drawableResOn,
               @StringRes int textRes) {
        this.drawableResOff = drawableResOff;
        this.drawableResOn = drawableResOn;
        this.textRes = textRes;
    }

    CutoutType(@DrawableRes int drawableResOff,
               @DrawableRes int drawableResOn,
               @DrawableRes int drawableResPanelOff,
               @StringRes int textRes) {
        this.drawableResOff = drawableResOff;
        this.drawableResOn = drawableResOn;
        this.drawableResPanelOff = drawableResPanelOff;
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

    /**
     * Returns 0 for INTELLIGENT and QUICK_CUTOUT, so it gives a real drawable only for BRUSH and
     * ERASER.
     */
    @DrawableRes
    public int getDrawableResPanelOff() {
        return drawableResPanelOff;
    }
}
