package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean;

import java.io.Serializable;

/**
 * One adjustable value of a filter (for example "intensity"): its range and the value it starts
 * at.
 */
public final class FilterAdjustInfo implements Serializable {

    private final String type;
    private final float minimum;
    private final float maximum;
    private final float best;

    public FilterAdjustInfo(String type, float minimum, float maximum, float best) {
        this.type = type;
        this.minimum = minimum;
        this.maximum = maximum;
        this.best = best;
    }

    public String getType() {
        return type;
    }

    public float getMinimum() {
        return minimum;
    }

    public float getMaximum() {
        return maximum;
    }

    public float getBest() {
        return best;
    }
}
