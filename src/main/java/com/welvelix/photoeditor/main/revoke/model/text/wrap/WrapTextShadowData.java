/*
 * Immutable shadow snapshot: all four values are final and set once in the constructor. A recorded
 * undo or redo step therefore cannot be changed later through this object; a different shadow
 * needs a new instance.
 */
package com.welvelix.photoeditor.main.revoke.model.text.wrap;

/**
 * A text's shadow as undo and redo restore it: blur radius, offset and color.
 */
public class WrapTextShadowData {
    private final float shadowRadius;
    private final float shadowDx;
    private final float shadowDy;
    private final int shadowColor;

    /**
     * Arguments are stored as given, with no range checks on the radius, offsets or color.
     */
    public WrapTextShadowData(float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowColor = shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public int getShadowColor() {
        return shadowColor;
    }
}
