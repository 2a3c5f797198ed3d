package com.welvelix.photoeditor.layout.slant;

import android.graphics.PointF;

import com.welvelix.photoeditor.layout.Line;

/**
 * A straight or slanted dividing line. Its end points sit on the two lines it is attached to and
 * are recomputed from them in update(), so moving an attached line drags the ends along.
 */
public class SlantLine implements Line {

    private final PointF mStart;
    private final PointF mEnd;
    private final PointF mPreviousStart = new PointF();
    private final PointF mPreviousEnd = new PointF();
    private final Direction mDirection;
    final SlantLine mAttachStart;
    final SlantLine mAttachEnd;

    SlantLine(PointF start, PointF end, Direction direction, SlantLine attachStart, SlantLine attachEnd) {
        mStart = start;
        mEnd = end;
        mDirection = direction;
        mAttachStart = attachStart;
        mAttachEnd = attachEnd;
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
        return mDirection;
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

    /**
     * Outer lines have no attached lines and never move.
     */
    boolean isOuter() {
        return mAttachStart == null || mAttachEnd == null;
    }

    @Override
    public boolean contains(float x, float y, float extra) {
        if (isOuter()) {
            return false;
        }
        float dx = mEnd.x - mStart.x;
        float dy = mEnd.y - mStart.y;
        float lengthSquare = dx * dx + dy * dy;
        if (lengthSquare == 0) {
            return false;
        }
        float t = ((x - mStart.x) * dx + (y - mStart.y) * dy) / lengthSquare;
        if (t < 0 || t > 1) {
            return false;
        }
        float px = mStart.x + t * dx;
        float py = mStart.y + t * dy;
        return Math.hypot(x - px, y - py) <= extra;
    }

    @Override
    public void prepareMove() {
        mPreviousStart.set(mStart);
        mPreviousEnd.set(mEnd);
    }

    @Override
    public void move(float offset) {
        if (mDirection == Direction.HORIZONTAL) {
            mStart.y = mPreviousStart.y + offset;
            mEnd.y = mPreviousEnd.y + offset;
        } else {
            mStart.x = mPreviousStart.x + offset;
            mEnd.x = mPreviousEnd.x + offset;
        }
    }

    /**
     * Slides both end points along this line onto the attached lines.
     */
    void update() {
        if (isOuter()) {
            return;
        }
        PointF start = intersect(this, mAttachStart);
        PointF end = intersect(this, mAttachEnd);
        if (start != null && end != null) {
            mStart.set(start);
            mEnd.set(end);
        }
    }

    /**
     * The crossing of the two infinite lines through a's and b's end points, or null if they are
     * parallel.
     */
    static PointF intersect(Line a, Line b) {
        float x1 = a.startPoint().x, y1 = a.startPoint().y;
        float x2 = a.endPoint().x, y2 = a.endPoint().y;
        float x3 = b.startPoint().x, y3 = b.startPoint().y;
        float x4 = b.endPoint().x, y4 = b.endPoint().y;
        float denominator = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (Math.abs(denominator) < 1e-6f) {
            return null;
        }
        float t = ((x1 - x3) * (y3 - y4) - (y1 - y3) * (x3 - x4)) / denominator;
        return new PointF(x1 + t * (x2 - x1), y1 + t * (y2 - y1));
    }
}
