package com.welvelix.photoeditor.layout.straight;

import com.welvelix.photoeditor.layout.slant.SlantLayoutLayout;

/**
 * Layout cut only by straight, axis-parallel lines: every line has the same ratio at both ends.
 */
public abstract class StraightLayoutLayout extends SlantLayoutLayout {

    /**
     * Cuts the area at position into four with a horizontal line at horizontalRatio and a vertical
     * line at verticalRatio.
     */
    protected void addCross(int position, float horizontalRatio, float verticalRatio) {
        addCross(position, horizontalRatio, horizontalRatio, verticalRatio, verticalRatio);
    }

    protected void addCross(int position, float ratio) {
        addCross(position, ratio, ratio);
    }

    /**
     * Cuts the area at position into (horizontalSize + 1) x (verticalSize + 1) equal areas.
     */
    protected void cutAreaEqualPart(int position, int horizontalSize, int verticalSize) {
        cutArea(position, horizontalSize, verticalSize);
    }
}
