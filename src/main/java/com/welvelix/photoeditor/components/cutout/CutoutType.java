/*
 * Lists the four cutout tools with their off and on icons and label. BRUSH and ERASER also have a
 * third icon for when the tool is selected but its panel is hidden.
 */
package com.welvelix.photoeditor.components.cutout;

import com.welmero.photoeditor.R;

public enum CutoutType {
    INTELLIGENT(R.drawable.ic_type_cut_intelligent_off, R.drawable.ic_type_cut_intelligent_on, R.string.precise_cutout),

    QUICK_CUTOUT(R.drawable.ic_type_cut_quick_ai_off, R.drawable.ic_type_cut_quick_ai_on, R.string.quick_cutout),
    BRUSH(R.drawable.ic_type_cut_brush_off, R.drawable.ic_type_cut_brush_on,R.drawable.ic_type_cut_brush_on_panel_off, R.string.brush),

    ERASER(R.drawable.ic_type_cut_eraser_off, R.drawable.ic_type_cut_eraser_on,R.drawable.ic_type_cut_eraser_on_panel_off, R.string.eraser);

    private final int drawableResOff;
    private final int drawableResOn;
    /**
     * Not final because the three-argument constructor never sets it. For INTELLIGENT and
     * QUICK_CUTOUT it keeps the int default 0.
     */
    private int drawableResPanelOff;
    private final int textRes;

    /**
     * Used by the constants that have no panel-off icon.
     */
    CutoutType(int drawableResOff, int drawableResOn, int textValue) {
        this.drawableResOff = drawableResOff;
        this.drawableResOn = drawableResOn;
        textRes = textValue;
    }

    CutoutType(int drawableResOff, int drawableResOn,int drawableResPanelOff, int textValue) {
        this.drawableResOff = drawableResOff;
        this.drawableResOn = drawableResOn;
        this.drawableResPanelOff = drawableResPanelOff;
        textRes = textValue;
    }

    public int getDrawableResOff() {
        return drawableResOff;
    }

    public int getDrawableResOn() {
        return drawableResOn;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getDrawableResPanelOff() {
        return drawableResPanelOff;
    }
}
