/*
 * A fixed segment exposed as a Line. It reports its end points and extent, never matches a touch,
 * and ignores move calls, so a drag cannot change it.
 */
package com.welvelix.photoeditor.layout.irregular;

import android.graphics.PointF;

import com.welvelix.photoeditor.layout.Line;

/**
 * A side of an irregular area's bounding box. Irregular layouts come from fixed paths, so their
 * lines are never dragged.
 */
public class IrregularLine implements Line {

    private final PointF mStart;
    private final PointF mEnd;

    IrregularLine(PointF start, PointF end) {
        mStart = start;
        mEnd = end;
    }

    @Override
    public PointF startPoint() {
        return mStart;
    }

    @Override
    public PointF endPoint() {
        return mEnd;
    }

    @Override
    public Direction direction() {
        // Only equal x values give VERTICAL; any other pair, including a slanted one, is reported
        // as HORIZONTAL.
        return mStart.x == mEnd.x ? Direction.VERTICAL : Direction.HORIZONTAL;
    }

    @Override
    public float minX() {
        return Math.min(mStart.x, mEnd.x);
    }

    @Override
    public float maxX() {
        return Math.max(mStart.x, mEnd.x);
    }

    @Override
    public float minY() {
        return Math.min(mStart.y, mEnd.y);
    }

    @Override
    public float maxY() {
        return Math.max(mStart.y, mEnd.y);
    }

    @Override
    public boolean contains(float x, float y, float extra) {
        // This always returns false, so no touch can pick this line up for a drag.
        return false;
    }

    @Override
    public void prepareMove() {
    }

    @Override
    public void move(float offset) {
    }
}
