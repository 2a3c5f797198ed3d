/*
 * Describes the geometry of one layout cell: its edges, centre, outline path and rectangle, the
 * dividing lines that bound it, hit tests, padding and corner radian. LayoutView draws a cell's
 * outline and selection border through getAreaPath.
 */
package com.welvelix.photoeditor.layout;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * One cell of a layout that a LayoutPiece fills.
 */
public interface Area {

    float left();

    float top();

    float right();

    float bottom();

    float centerX();

    float centerY();

    float width();

    float height();

    PointF getCenterPoint();

    boolean contains(PointF pointF);

    boolean contains(float x, float y);

    boolean contains(Line line);

    Path getAreaPath();

    RectF getAreaRect();

    List<Line> getLines();

    PointF[] getHandleBarPoints(Line line);

    float radian();

    void setRadian(float radian);

    void setPadding(float padding);

    float getPaddingLeft();

    float getPaddingTop();

    float getPaddingRight();

    float getPaddingBottom();

    void setPadding(float left, float top, float right, float bottom);
}
