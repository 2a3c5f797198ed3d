/*
 * Fits a rectangle with the source's aspect ratio inside the limit rectangle, as large as possible
 * and centered in it.
 */
package com.welvelix.photoeditor.components.cutout;

import android.graphics.RectF;

public class RectUtils {

    public static RectF getCenteredRect(RectF sourceRectF, RectF limitRectF) {
        float scale = sourceRectF.width() / sourceRectF.height();
        float limitWidth = limitRectF.width();
        float limitHeight = limitRectF.height();

        float dstHeight;
        float dstWidth;

        // A wide source first fills the limit's width, and any other source first fills its
        // height; the two checks below then shrink whichever side overflows. For example, a
        // 200x100 source (scale 2) in a 300x100 limit first becomes 300x150, is clamped to
        // 200x100, and gets left = limit.left + 50.
        if (sourceRectF.width() > sourceRectF.height()) {
            // The int cast truncates the derived side to a whole number.
            dstHeight = (int) (limitWidth / scale);
            dstWidth = limitWidth;
        } else {
            dstWidth = (int) (limitHeight * scale);
            dstHeight = limitHeight;
        }

        if (dstWidth > limitWidth) {
            dstHeight = (int) (limitWidth / scale);
            dstWidth = limitWidth;
        }

        if (dstHeight > limitHeight) {
            dstWidth = (int) (limitHeight * scale);
            dstHeight = limitHeight;
        }

        float dstLeft = limitRectF.left + ((limitWidth - dstWidth) / 2f);
        float dstTop = limitRectF.top + ((limitHeight - dstHeight) / 2f);
        float dstRight = dstLeft + dstWidth;
        float dstBottom = dstTop + dstHeight;
        return new RectF(dstLeft, dstTop, dstRight, dstBottom);
    }

}
