/*
 * A mutable pair of float coordinates with public fields and no equality override, so two points
 * are equal only when they are the same object.
 */
package com.welvelix.photoeditor.draft.bean.draft;

public class DraftPoint {
    public float x;
    public float y;

    public DraftPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
