/*
 * Models one cell of an irregular layout as an arbitrary Path plus a rectangular frame taken from
 * the path's bounds. The frame is kept as four edge lines built from the bounding-box corners, and
 * every bound, center and size accessor is computed back from those lines. Hit testing uses the
 * real path shape with a small tolerance, while handle positions use the rectangular frame.
 * AreaComparator orders areas top to bottom, then left to right.
 */
package com.welvelix.photoeditor.layout.irregular;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.welvelix.photoeditor.layout.Area;
import com.welvelix.photoeditor.layout.Line;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class IrregularArea implements Area {

    /**
     * setPath replaces this Path outright. The rect-only constructor leaves it empty, so the
     * intersection in contains(x, y) is always empty for such an area and returns false.
     */
    private Path areaPath = new Path();
    private final RectF areaRect = new RectF();
    /**
     * Two reused points returned by getHandleBarPoints. Every call overwrites them, so callers
     * must copy any values they need to keep.
     */
    private final PointF[] handleBarPoints = new PointF[2];
    IrregularLine lineLeft;
    IrregularLine lineTop;
    IrregularLine lineRight;
    IrregularLine lineBottom;

    IrregularArea() {
        handleBarPoints[0] = new PointF();
        handleBarPoints[1] = new PointF();
    }

    IrregularArea(RectF originalRect) {
        this();
        setBaseRect(originalRect);
    }

    IrregularArea(Path path) {
        this();
        setPath(path);
    }

    private void setPath(Path path) {
        areaPath = path;
        RectF rectF = new RectF();
        // computeBounds with exact set to true measures the curve itself rather than its control
        // points, so the frame fits the drawn shape.
        path.computeBounds(rectF, true);
        setBaseRect(rectF);
    }

    private void setBaseRect(RectF baseRect) {
        // Each corner point object is passed to two edge lines; for example, tl goes to both
        // lineLeft and lineTop.
        PointF tl = new PointF(baseRect.left, baseRect.top);
        PointF tr = new PointF(baseRect.right, baseRect.top);
        PointF bl = new PointF(baseRect.left, baseRect.bottom);
        PointF br = new PointF(baseRect.right, baseRect.bottom);
        lineLeft = new IrregularLine(tl, bl);
        lineTop = new IrregularLine(tl, tr);
        lineRight = new IrregularLine(tr, br);
        lineBottom = new IrregularLine(bl, br);

    }

    @Override
    public float left() {
        return lineLeft.minX();
    }

    @Override
    public float top() {
        return lineTop.minY();
    }

    @Override
    public float right() {
        return lineRight.maxX();
    }

    @Override
    public float bottom() {
        return lineBottom.maxY();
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


    @Override
    public boolean contains(float x, float y) {
        // Tests a circle of radius 5 around the point against the area path instead of the bare
        // point. A touch up to 5 units outside the edge therefore still counts as inside: a point
        // 3 units past the border gives a non-empty intersection and returns true. Each call
        // allocates two Paths.
        Path path = new Path();
        path.addCircle(x, y, 5, Path.Direction.CW);
        Path resultPath = new Path();
        resultPath.op(path, getAreaPath(), Path.Op.INTERSECT);
        return !resultPath.isEmpty();
    }

    @Override
    public boolean contains(Line line) {
        // Compares by identity, so only the exact line objects owned by this area match.
        return lineLeft == line || lineTop == line || lineRight == line || lineBottom == line;
    }

    @Override
    public Path getAreaPath() {
        return areaPath;
    }

    @Override
    public RectF getAreaRect() {
        // Reuses one RectF field, so the returned rectangle changes on the next call.
        areaRect.set(left(), top(), right(), bottom());
        return areaRect;
    }

    @Override
    public List<Line> getLines() {
        return Arrays.asList(lineLeft, lineTop, lineRight, lineBottom);
    }

    @Override
    public PointF[] getHandleBarPoints(Line line) {
        // Places the handle bars at one quarter and three quarters along the chosen edge. For the
        // left edge with top 0 and height 200, they land at y = 50 and y = 150. A line this area
        // does not own leaves the points from the previous call unchanged.
        if (line == lineLeft) {
            handleBarPoints[0].x = left();
            handleBarPoints[0].y = top() + height() / 4;
            handleBarPoints[1].x = left();
            handleBarPoints[1].y = top() + height() / 4 * 3;
        } else if (line == lineTop) {
            handleBarPoints[0].x = left() + width() / 4;
            handleBarPoints[0].y = top();
            handleBarPoints[1].x = left() + width() / 4 * 3;
            handleBarPoints[1].y = top();
        } else if (line == lineRight) {
            handleBarPoints[0].x = right();
            handleBarPoints[0].y = top() + height() / 4;
            handleBarPoints[1].x = right();
            handleBarPoints[1].y = top() + height() / 4 * 3;
        } else if (line == lineBottom) {
            handleBarPoints[0].x = left() + width() / 4;
            handleBarPoints[0].y = bottom();
            handleBarPoints[1].x = left() + width() / 4 * 3;
            handleBarPoints[1].y = bottom();
        }
        return handleBarPoints;
    }

    @Override
    public float radian() {
        return 0;
    }

    @Override
    public void setRadian(float radian) {

    }

    @Override
    public void setPadding(float padding) {
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public float getPaddingLeft() {
        return 0;
    }

    @Override
    public float getPaddingTop() {
        return 0;
    }

    @Override
    public float getPaddingRight() {
        return 0;
    }

    @Override
    public float getPaddingBottom() {
        return 0;
    }

    @Override
    public void setPadding(float left, float top, float right, float bottom) {

    }

    static class AreaComparator implements Comparator<IrregularArea> {

        @Override
        public int compare(IrregularArea o1, IrregularArea o2) {
            // Compares truncated integer coordinates. Tops of 10.2 and 10.8 both become 10, so
            // they count as one row and the left edge decides the order.
            int ret = 0;
            int top1 = (int) o1.top();
            int top2 = (int) o2.top();
            int left1 = (int) o1.left();
            int left2 = (int) o2.left();
            if (top1 < top2) {
                ret = -1;
            } else if (top1 == top2) {
                ret = Integer.compare(left1, left2);
            } else {
                ret = 1;
            }
            return ret;
        }
    }
}
