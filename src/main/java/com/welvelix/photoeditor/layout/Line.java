package com.welvelix.photoeditor.layout;

import android.graphics.PointF;

/**
 * A dividing line of a layout. Its two end points lie on the lines it is attached to, and a drag
 * moves it across its direction.
 */
public interface Line {

    enum Direction {
        HORIZONTAL,
        VERTICAL
    }

    PointF startPoint();

    PointF endPoint();

    Direction direction();

    float minX();

    float maxX();

    float minY();

    float maxY();

    /**
     * Whether the point lies within extra pixels of the line.
     */
    boolean contains(float x, float y, float extra);

    void prepareMove();

    /**
     * Moves the line across its direction by offset from where prepareMove left it.
     */
    void move(float offset);
}
