package com.welvelix.lib_svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Callbacks for SVG rendering events.
 */
public interface OnSvgElementListener {

    /**
     * Takes no id or paint, so unlike onSvgElement it cannot override a single element.
     */
    void onSvgStart(Canvas canvas, RectF bounds);

    /**
     * Returns nothing, so it cannot change what was drawn.
     */
    void onSvgEnd(Canvas canvas, RectF bounds);

    /**
     * Responds to SVG start tag. Possibly overrides paint.
     *
     * @param canvas       not null only in case of canvas rendering.
     * @return the element to draw
     */
    <T> T onSvgElement(String id, T svgElement, RectF boundingBox, Canvas canvas, RectF canvasRect, Paint paint);

    /**
     * Responds to SVG end tag.
     *
     * @param canvas       is not null only in case of canvas rendering.
     */
    <T> void onSvgElementDrawn(String id, T svgElement, Canvas canvas, Paint paint);
}
