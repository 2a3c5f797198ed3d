package com.welvelix.photoeditor.layout.slant;

import android.graphics.PointF;
import android.graphics.RectF;

import com.welvelix.photoeditor.layout.Area;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Layout whose areas are cut by lines that may slant: a line at ratios r1 and r2 starts at r1 along
 * one side of the area and ends at r2 along the opposite side. After every cut the areas are
 * sorted top to bottom, then left to right, and the templates address them by that index.
 */
public abstract class SlantLayoutLayout implements LayoutLayout {

    private final List<SlantLine> mOuterLines = new ArrayList<>(4);
    private final List<Line> mLines = new ArrayList<>();
    private final List<SlantArea> mAreas = new ArrayList<>();
    private final SlantArea.AreaComparator mComparator = new SlantArea.AreaComparator();
    private RectF mBounds;
    private float mPadding;
    private float mRadian;

    @Override
    public void setOuterBounds(RectF bounds) {
        mBounds = new RectF(bounds);
        mOuterLines.clear();
        mLines.clear();
        mAreas.clear();
        PointF leftTop = new PointF(bounds.left, bounds.top);
        PointF rightTop = new PointF(bounds.right, bounds.top);
        PointF leftBottom = new PointF(bounds.left, bounds.bottom);
        PointF rightBottom = new PointF(bounds.right, bounds.bottom);
        SlantLine left = new SlantLine(leftTop, leftBottom, Line.Direction.VERTICAL, null, null);
        SlantLine top = new SlantLine(leftTop, rightTop, Line.Direction.HORIZONTAL, null, null);
        SlantLine right = new SlantLine(rightTop, rightBottom, Line.Direction.VERTICAL, null, null);
        SlantLine bottom = new SlantLine(leftBottom, rightBottom, Line.Direction.HORIZONTAL, null, null);
        mOuterLines.add(left);
        mOuterLines.add(top);
        mOuterLines.add(right);
        mOuterLines.add(bottom);
        mAreas.add(new SlantArea(left, top, right, bottom));
    }

    @Override
    public RectF getOuterBounds() {
        return mBounds;
    }

    /**
     * Before any bounds are set the template is cut in a unit square, so the count is known
     * before the layout is shown.
     */
    @Override
    public int getAreaCount() {
        if (mBounds == null) {
            setOuterBounds(new RectF(0, 0, 1, 1));
            layout();
        }
        return mAreas.size();
    }

    @Override
    public Area getArea(int position) {
        return mAreas.get(position);
    }

    @Override
    public List<Line> getLines() {
        return mLines;
    }

    @Override
    public void update() {
        for (Line line : mLines) {
            ((SlantLine) line).update();
        }
        for (SlantArea area : mAreas) {
            area.updateCorners();
        }
    }

    @Override
    public void setPadding(float padding) {
        mPadding = padding;
        for (SlantArea area : mAreas) {
            area.setPadding(padding);
        }
    }

    @Override
    public float getPadding() {
        return mPadding;
    }

    @Override
    public void setRadian(float radian) {
        mRadian = radian;
        for (SlantArea area : mAreas) {
            area.setRadian(radian);
        }
    }

    @Override
    public float getRadian() {
        return mRadian;
    }

    /**
     * Whether every area is still at least minSize wide and high, used to stop a drag.
     */
    public boolean isValid(float minSize) {
        for (SlantArea area : mAreas) {
            if (!isConvexWithin(area, minSize)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isConvexWithin(SlantArea area, float minSize) {
        float width = Math.min(area.getRightTop().x - area.getLeftTop().x,
                area.getRightBottom().x - area.getLeftBottom().x);
        float height = Math.min(area.getLeftBottom().y - area.getLeftTop().y,
                area.getRightBottom().y - area.getRightTop().y);
        return width >= minSize && height >= minSize;
    }

    /**
     * Cuts the area at position in two with a straight line at ratio.
     */
    protected void addLine(int position, Line.Direction direction, float ratio) {
        addLine(position, direction, ratio, ratio);
    }

    /**
     * Cuts the area at position in two. A horizontal line runs from startRatio down the left side
     * to endRatio down the right side; a vertical one from startRatio along the top to endRatio
     * along the bottom.
     */
    protected void addLine(int position, Line.Direction direction, float startRatio, float endRatio) {
        SlantArea area = mAreas.get(position);
        mAreas.remove(position);
        SlantLine line = createLine(area, direction, startRatio, endRatio);
        mLines.add(line);
        if (direction == Line.Direction.HORIZONTAL) {
            mAreas.add(new SlantArea(area.lineLeft, area.lineTop, area.lineRight, line));
            mAreas.add(new SlantArea(area.lineLeft, line, area.lineRight, area.lineBottom));
        } else {
            mAreas.add(new SlantArea(area.lineLeft, area.lineTop, line, area.lineBottom));
            mAreas.add(new SlantArea(line, area.lineTop, area.lineRight, area.lineBottom));
        }
        sortAreas();
    }

    /**
     * Cuts the area at position into four with one horizontal and one vertical line.
     */
    protected void addCross(int position, float horizontalStart, float horizontalEnd,
                            float verticalStart, float verticalEnd) {
        SlantArea area = mAreas.get(position);
        mAreas.remove(position);
        SlantLine horizontal = createLine(area, Line.Direction.HORIZONTAL, horizontalStart, horizontalEnd);
        SlantLine vertical = createLine(area, Line.Direction.VERTICAL, verticalStart, verticalEnd);
        mLines.add(horizontal);
        mLines.add(vertical);
        mAreas.add(new SlantArea(area.lineLeft, area.lineTop, vertical, horizontal));
        mAreas.add(new SlantArea(vertical, area.lineTop, area.lineRight, horizontal));
        mAreas.add(new SlantArea(area.lineLeft, horizontal, vertical, area.lineBottom));
        mAreas.add(new SlantArea(vertical, horizontal, area.lineRight, area.lineBottom));
        sortAreas();
    }

    /**
     * Cuts the area at position into a grid of (horizontalSize + 1) rows and (verticalSize + 1)
     * columns.
     */
    protected void cutArea(int position, int horizontalSize, int verticalSize) {
        SlantArea area = mAreas.get(position);
        mAreas.remove(position);
        List<SlantLine> horizontals = new ArrayList<>();
        horizontals.add(area.lineTop);
        for (int i = 1; i <= horizontalSize; i++) {
            float ratio = i / (float) (horizontalSize + 1);
            SlantLine line = createLine(area, Line.Direction.HORIZONTAL, ratio, ratio);
            horizontals.add(line);
            mLines.add(line);
        }
        horizontals.add(area.lineBottom);
        List<SlantLine> verticals = new ArrayList<>();
        verticals.add(area.lineLeft);
        for (int i = 1; i <= verticalSize; i++) {
            float ratio = i / (float) (verticalSize + 1);
            SlantLine line = createLine(area, Line.Direction.VERTICAL, ratio, ratio);
            verticals.add(line);
            mLines.add(line);
        }
        verticals.add(area.lineRight);
        for (int row = 0; row < horizontals.size() - 1; row++) {
            for (int column = 0; column < verticals.size() - 1; column++) {
                mAreas.add(new SlantArea(verticals.get(column), horizontals.get(row),
                        verticals.get(column + 1), horizontals.get(row + 1)));
            }
        }
        sortAreas();
    }

    /**
     * Cuts the area at position into part equal strips across the given direction.
     */
    protected void cutAreaEqualPart(int position, int part, Line.Direction direction) {
        if (direction == Line.Direction.HORIZONTAL) {
            cutArea(position, part - 1, 0);
        } else {
            cutArea(position, 0, part - 1);
        }
    }

    private SlantLine createLine(SlantArea area, Line.Direction direction, float startRatio, float endRatio) {
        PointF start;
        PointF end;
        SlantLine attachStart;
        SlantLine attachEnd;
        if (direction == Line.Direction.HORIZONTAL) {
            start = between(area.getLeftTop(), area.getLeftBottom(), startRatio);
            end = between(area.getRightTop(), area.getRightBottom(), endRatio);
            attachStart = area.lineLeft;
            attachEnd = area.lineRight;
        } else {
            start = between(area.getLeftTop(), area.getRightTop(), startRatio);
            end = between(area.getLeftBottom(), area.getRightBottom(), endRatio);
            attachStart = area.lineTop;
            attachEnd = area.lineBottom;
        }
        return new SlantLine(start, end, direction, attachStart, attachEnd);
    }

    private static PointF between(PointF from, PointF to, float ratio) {
        return new PointF(from.x + (to.x - from.x) * ratio, from.y + (to.y - from.y) * ratio);
    }

    private void sortAreas() {
        Collections.sort(mAreas, mComparator);
    }
}
