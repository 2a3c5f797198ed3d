/*
 * Lists four cutout tools, including a SHAPE tool, each with an off icon, an on icon and a label,
 * and no panel-off icon.
 */
package com.welvelix.photoeditor.components.cutout;

import com.welmero.photoeditor.R;

public enum FunctionCutoutType {
    /**
     * INTELLIGENT passes its on icon for both states, so it looks the same whether selected or
     * not.
     */
    INTELLIGENT(R.drawable.ic_type_cut_intelligent_on, R.drawable.ic_type_cut_intelligent_on, R.string.intelligent),
    BRUSH(R.drawable.ic_type_cut_brush_off, R.drawable.ic_type_cut_brush_on, R.string.brush),
    SHAPE(R.drawable.ic_type_cut_shape_off, R.drawable.ic_type_cut_shape_on, R.string.shape),
    ERASER(R.drawable.ic_type_cut_eraser_off, R.drawable.ic_type_cut_eraser_on, R.string.eraser);

    private final int drawableResOff;
    private final int drawableResOn;
    private final int textRes;

    FunctionCutoutType(int drawableResOff, int drawableResOn, int textValue) {
        this.drawableResOff = drawableResOff;
        this.drawableResOn = drawableResOn;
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
}
