/*
 * Lists the two graffiti tool modes, brush and eraser. Each constant carries the drawable shown
 * when it is unselected, the drawable shown when it is selected, and its label string resource.
 */
package com.welvelix.photoeditor.components.graffiti.data;

import com.welmero.photoeditor.R;

/**
 * 涂鸦类型
 */

public enum GraffitiType {

    BRUSH(R.drawable.ic_type_cut_brush_off, R.drawable.ic_type_cut_brush_on, R.string.brush),
    ERASER(R.drawable.ic_graffiti_eraser_off, R.drawable.ic_graffiti_eraser_on, R.string.eraser);

    /**
     * Set once per constant in the constructor and never changed.
     */
    private final int drawableResOff;
    private final int drawableResOn;
    private final int textRes;

    GraffitiType(int drawableResOff, int drawableResOn, int textRes) {
        this.drawableResOff = drawableResOff;
        this.drawableResOn = drawableResOn;
        this.textRes = textRes;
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
