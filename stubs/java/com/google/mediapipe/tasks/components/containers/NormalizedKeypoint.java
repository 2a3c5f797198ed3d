// Stand-in for com.google.mediapipe:tasks-vision (NormalizedKeypoint): a point in coordinates
// relative to the image size, 0..1 on each axis.
package com.google.mediapipe.tasks.components.containers;

public class NormalizedKeypoint {
    private final float mX;
    private final float mY;

    private NormalizedKeypoint(float x, float y) {
        mX = x;
        mY = y;
    }

    public static NormalizedKeypoint create(float x, float y) {
        return new NormalizedKeypoint(x, y);
    }

    public float x() {
        return mX;
    }

    public float y() {
        return mY;
    }
}
