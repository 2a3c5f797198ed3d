/*
 * Models a four-cornered cell whose corners are where its bounding lines cross; updateCorners
 * computes them, or updateArea sets them from a draft. The bounds, centre and size come from the
 * axis-aligned box around those corners. The drawn path first moves each edge inward by its own
 * padding and intersects the moved edges to get new corners. It then replaces each corner with a
 * quadratic curve of up to radian. Hit tests use the signs of cross products against the four
 * edges.
 */
package com.welvelix.photoeditor.layout.slant;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.welvelix.photoeditor.draft.bean.draft.DraftPoint;
import com.welvelix.photoeditor.layout.Area;
import com.welvelix.photoeditor.layout.Line;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A four-sided area between a left, top, right and bottom line. Its corners are where those lines
 * cross; the drawn path is the quadrilateral shrunk by the padding, with rounded corners.
 */
public class SlantArea implements Area {

    /**
     * The four bounding lines are compared by reference in contains(Line) and getHandleBarPoints.
     */
    final SlantLine lineLeft;
    final SlantLine lineTop;
    final SlantLine lineRight;
    final SlantLine lineBottom;

    /**
     * The corner objects are updated in place, and the getters return them directly, so a caller
     * holding one sees later changes.
     */
    private final PointF mLeftTop = new PointF();
    private final PointF mLeftBottom = new PointF();
    private final PointF mRightTop = new PointF();
    private final PointF mRightBottom = new PointF();
    /**
     * The path, rect and handle points are reused, so each call overwrites what the previous call
     * returned.
     */
    private final Path mAreaPath = new Path();
    private final RectF mAreaRect = new RectF();
    private final PointF[] mHandleBarPoints = {new PointF(), new PointF()};
    private float mPaddingLeft;
    private float mPaddingTop;
    private float mPaddingRight;
    private float mPaddingBottom;
    private float mRadian;

    SlantArea(SlantLine left, SlantLine top, SlantLine right, SlantLine bottom) {
        lineLeft = left;
        lineTop = top;
        lineRight = right;
        lineBottom = bottom;
        // The corners are computed at once, so the bounds are valid as soon as the area is built.
        updateCorners();
    }

    /**
     * Recomputes the corners from the four lines.
     */
    void updateCorners() {
        setCorner(mLeftTop, lineLeft, lineTop);
        setCorner(mLeftBottom, lineLeft, lineBottom);
        setCorner(mRightTop, lineRight, lineTop);
        setCorner(mRightBottom, lineRight, lineBottom);
    }

    private static void setCorner(PointF corner, Line a, Line b) {
        // Parallel lines give null, and the corner then keeps its previous value, which starts at
        // (0, 0).
        PointF point = SlantLine.intersect(a, b);
        if (point != null) {
            corner.set(point);
        }
    }

    public PointF getLeftTop() {
        return mLeftTop;
    }

    public PointF getLeftBottom() {
        return mLeftBottom;
    }

    public PointF getRightTop() {
        return mRightTop;
    }

    public PointF getRightBottom() {
        return mRightBottom;
    }

    /**
     * Sets the corners saved in a draft.
     */
    public void updateArea(DraftPoint leftTop, DraftPoint leftBottom, DraftPoint rightTop, DraftPoint rightBottom) {
        // If any point is null, all four corners stay unchanged, so old and new corners are never
        // mixed.
        if (leftTop == null || leftBottom == null || rightTop == null || rightBottom == null) {
            return;
        }
        mLeftTop.set(leftTop.x, leftTop.y);
        mLeftBottom.set(leftBottom.x, leftBottom.y);
        mRightTop.set(rightTop.x, rightTop.y);
        mRightBottom.set(rightBottom.x, rightBottom.y);
    }

    @Override
    public float left() {
        // Taking the smaller x of the two left corners gives the bounding box's edge; for example,
        // leftTop.x 10 and leftBottom.x 30 give 10.
        return Math.min(mLeftTop.x, mLeftBottom.x);
    }

    @Override
    public float top() {
        return Math.min(mLeftTop.y, mRightTop.y);
    }

    @Override
    public float right() {
        return Math.max(mRightTop.x, mRightBottom.x);
    }

    @Override
    public float bottom() {
        return Math.max(mLeftBottom.y, mRightBottom.y);
    }

    @Override
    public float centerX() {
        return (left() + right()) / 2;
    }

    @Override
    public float centerY() {
        return (top() + bottom()) / 2;
    }

    @Override
    public float width() {
        return right() - left();
    }

    @Override
    public float height() {
        return bottom() - top();
    }

    @Override
    public PointF getCenterPoint() {
        return new PointF(centerX(), centerY());
    }

    @Override
    public boolean contains(PointF pointF) {
        return contains(pointF.x, pointF.y);
    }

    /**
     * The point is inside when it is on the same side of all four edges as the centre.
     */
    @Override
    public boolean contains(float x, float y) {
        // A zero cross product counts as neither sign, so a point on an edge is inside. The test
        // assumes convex corners. In the square (0,0),(10,0),(10,10),(0,10), the point (5,5) gives
        // only positive values and is inside. The point (15,5) gives +50 on the top edge and -50
        // on the right edge, so it is outside.
        PointF[] corners = {mLeftTop, mRightTop, mRightBottom, mLeftBottom};
        boolean hasPositive = false;
        boolean hasNegative = false;
        for (int i = 0; i < 4; i++) {
            PointF a = corners[i];
            PointF b = corners[(i + 1) % 4];
            float cross = (b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x);
            if (cross > 0) {
                hasPositive = true;
            } else if (cross < 0) {
                hasNegative = true;
            }
        }
        return !(hasPositive && hasNegative);
    }

    @Override
    public boolean contains(Line line) {
        // Only the same line objects match; a different line at the same coordinates does not.
        return lineLeft == line || lineTop == line || lineRight == line || lineBottom == line;
    }

    @Override
    public Path getAreaPath() {
        mAreaPath.reset();
        PointF[] corners = getPaddedCorners();
        // The radius is capped at half the smaller side of the unpadded bounding box; for example,
        // a radian of 20 on a 30 by 100 area becomes 15.
        float radian = Math.min(mRadian, Math.min(width(), height()) / 2);
        if (radian <= 0) {
            mAreaPath.moveTo(corners[0].x, corners[0].y);
            for (int i = 1; i < 4; i++) {
                mAreaPath.lineTo(corners[i].x, corners[i].y);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                // Each curve starts radian back toward the previous corner and ends radian toward
                // the next, with the corner as its control point. lineTo joins the end of the
                // previous curve to the start of this one.
                PointF previous = corners[(i + 3) % 4];
                PointF corner = corners[i];
                PointF next = corners[(i + 1) % 4];
                PointF from = towards(corner, previous, radian);
                PointF to = towards(corner, next, radian);
                if (i == 0) {
                    mAreaPath.moveTo(from.x, from.y);
                } else {
                    mAreaPath.lineTo(from.x, from.y);
                }
                mAreaPath.quadTo(corner.x, corner.y, to.x, to.y);
            }
        }
        // close() joins the end of the last curve back to the start of the first.
        mAreaPath.close();
        return mAreaPath;
    }

    private static PointF towards(PointF from, PointF to, float distance) {
        float length = (float) Math.hypot(to.x - from.x, to.y - from.y);
        // Coincident points return a copy of from, so the curve collapses onto the corner.
        if (length == 0) {
            return new PointF(from.x, from.y);
        }
        // The distance is capped at half the edge, so the curves from its two ends cannot cross;
        // for example, an edge of length 10 with a distance of 8 gives ratio 0.5, the midpoint.
        float ratio = Math.min(distance, length / 2) / length;
        return new PointF(from.x + (to.x - from.x) * ratio, from.y + (to.y - from.y) * ratio);
    }

    /**
     * The corners in clockwise order from the left top, each edge moved inwards by its padding.
     */
    private PointF[] getPaddedCorners() {
        PointF[] corners = {mLeftTop, mRightTop, mRightBottom, mLeftBottom};
        // Each padding belongs to the edge that starts at the same index: 0 is the top edge
        // (leftTop to rightTop), 1 right, 2 bottom and 3 left.
        float[] paddings = {mPaddingTop, mPaddingRight, mPaddingBottom, mPaddingLeft};
        PointF[][] edges = new PointF[4][];
        PointF center = getCenterPoint();
        for (int i = 0; i < 4; i++) {
            PointF a = corners[i];
            PointF b = corners[(i + 1) % 4];
            float length = (float) Math.hypot(b.x - a.x, b.y - a.y);
            float nx = 0;
            float ny = 0;
            if (length > 0) {
                // This is the unit normal of the edge. It is flipped to face the centre, so a
                // positive padding moves the edge inward. A zero-length edge keeps a zero normal
                // and is not shifted.
                nx = -(b.y - a.y) / length;
                ny = (b.x - a.x) / length;
                if ((center.x - a.x) * nx + (center.y - a.y) * ny < 0) {
                    nx = -nx;
                    ny = -ny;
                }
            }
            float padding = paddings[i];
            edges[i] = new PointF[]{new PointF(a.x + nx * padding, a.y + ny * padding),
                    new PointF(b.x + nx * padding, b.y + ny * padding)};
        }
        PointF[] result = new PointF[4];
        // Padded corner i is where the moved edge before it crosses moved edge i; if the two are
        // parallel, the current edge's start is used. For example, in a 0..100 square with padding
        // 10, the top edge moves to y 10 and the left edge to x 10, which gives the corner (10,
        // 10).
        for (int i = 0; i < 4; i++) {
            PointF[] previous = edges[(i + 3) % 4];
            PointF[] current = edges[i];
            PointF point = intersect(previous[0], previous[1], current[0], current[1]);
            result[i] = point != null ? point : current[0];
        }
        return result;
    }

    private static PointF intersect(PointF p1, PointF p2, PointF p3, PointF p4) {
        float denominator = (p1.x - p2.x) * (p3.y - p4.y) - (p1.y - p2.y) * (p3.x - p4.x);
        // A near-zero denominator means the lines are parallel or a segment is degenerate.
        if (Math.abs(denominator) < 1e-6f) {
            return null;
        }
        // t is the position along p1 to p2 where the two infinite lines meet, so it may fall
        // outside 0..1.
        float t = ((p1.x - p3.x) * (p3.y - p4.y) - (p1.y - p3.y) * (p3.x - p4.x)) / denominator;
        return new PointF(p1.x + t * (p2.x - p1.x), p1.y + t * (p2.y - p1.y));
    }

    @Override
    public RectF getAreaRect() {
        // This is the box around the unpadded corners, not around the drawn path.
        mAreaRect.set(left(), top(), right(), bottom());
        return mAreaRect;
    }

    @Override
    public List<Line> getLines() {
        // The lines are in the same left, top, right, bottom order as the constructor, in a
        // fixed-size list.
        return Arrays.asList(lineLeft, lineTop, lineRight, lineBottom);
    }

    @Override
    public PointF[] getHandleBarPoints(Line line) {
        // Any line other than left, top or right is handled as the bottom side.
        PointF start;
        PointF end;
        if (line == lineLeft) {
            start = mLeftTop;
            end = mLeftBottom;
        } else if (line == lineTop) {
            start = mLeftTop;
            end = mRightTop;
        } else if (line == lineRight) {
            start = mRightTop;
            end = mRightBottom;
        } else {
            start = mLeftBottom;
            end = mRightBottom;
        }
        // The handles sit one quarter and three quarters along the side between its two corners;
        // for example, side (0,0) to (0,100) gives (0,25) and (0,75).
        mHandleBarPoints[0].set(start.x + (end.x - start.x) / 4, start.y + (end.y - start.y) / 4);
        mHandleBarPoints[1].set(start.x + (end.x - start.x) * 3 / 4, start.y + (end.y - start.y) * 3 / 4);
        return mHandleBarPoints;
    }

    @Override
    public float radian() {
        return mRadian;
    }

    @Override
    public void setRadian(float radian) {
        mRadian = radian;
    }

    @Override
    public void setPadding(float padding) {
        // The same padding is applied to all four sides.
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public float getPaddingLeft() {
        return mPaddingLeft;
    }

    @Override
    public float getPaddingTop() {
        return mPaddingTop;
    }

    @Override
    public float getPaddingRight() {
        return mPaddingRight;
    }

    @Override
    public float getPaddingBottom() {
        return mPaddingBottom;
    }

    @Override
    public void setPadding(float left, float top, float right, float bottom) {
        // The paddings are only stored; getAreaPath uses them the next time it is called.
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    /**
     * Orders areas top to bottom, then left to right; this order gives the area indices that the
     * templates cut.
     */
    static class AreaComparator implements Comparator<SlantArea> {
        @Override
        public int compare(SlantArea a, SlantArea b) {
            // Tops are compared as rounded integers, so areas whose tops round to the same value
            // count as one row, and their left edges decide the order; for example, tops 9.8 and
            // 10.2 both give 10.
            int topA = Math.round(a.top());
            int topB = Math.round(b.top());
            if (topA != topB) {
                return Integer.compare(topA, topB);
            }
            return Integer.compare(Math.round(a.left()), Math.round(b.left()));
        }
    }
}
