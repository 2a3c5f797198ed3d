/*
 * Holds an immutable pixel rectangle given by its four edges. Width and height are derived from
 * the edges instead of being stored.
 */
package com.welvelix.photoeditor.poster.model;

/**
 * Where a poster item sits, in pixels.
 */
public class LocationInfo {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public LocationInfo(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    /**
     * Right minus left, so left 10 and right 110 give 100; nothing stops the result from being
     * negative.
     */
    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }
}
