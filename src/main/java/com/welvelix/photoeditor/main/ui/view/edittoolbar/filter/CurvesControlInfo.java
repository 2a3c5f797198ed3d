/*
 * Immutable holder of one curve's start, control and end points in view coordinates. All six
 * values are fixed at construction and only read through getters, so a changed curve needs a new
 * instance.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

/**
 * The three points of one curve in view coordinates: start, the control point the user drags, and
 * end.
 */
public class CurvesControlInfo {

    private final float startX;
    private final float startY;
    private final float controlX;
    private final float controlY;
    private final float endX;
    private final float endY;

    /**
     * The arguments run start, control, end, with each point's x before its y.
     */
    public CurvesControlInfo(float startX, float startY, float controlX, float controlY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.controlX = controlX;
        this.controlY = controlY;
        this.endX = endX;
        this.endY = endY;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getControlX() {
        return controlX;
    }

    public float getControlY() {
        return controlY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }
}
