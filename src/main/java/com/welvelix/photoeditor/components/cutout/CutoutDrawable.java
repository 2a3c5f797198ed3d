/*
 * Draws a checkerboard over its bounds, with the even colour in the top-left cell. A Builder
 * collects the two colours and the cell size, and create copies them into a drawable whose colours
 * and size are final, so later builder changes do not affect it. setAlpha and setColorFilter
 * change how every cell is painted and trigger a redraw.
 */
package com.welvelix.photoeditor.components.cutout;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A checkerboard that stands for transparency behind a cutout: square cells of the given size in
 * two alternating colours.
 */
public class CutoutDrawable extends Drawable {

    private final Paint mPaint = new Paint();
    private int mAlpha = 255;
    private final int mColorOdd;
    private final int mColorEven;
    private final int mSize;

    private CutoutDrawable(Builder builder) {
        mColorOdd = builder.mColorOdd;
        mColorEven = builder.mColorEven;
        // At least 1 so the drawing loops always advance.
        mSize = Math.max(1, builder.mSize);
    }

    public static CutoutDrawable create(Builder builder) {
        return new CutoutDrawable(builder);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        for (int top = bounds.top, row = 0; top < bounds.bottom; top += mSize, row++) {
            for (int left = bounds.left, column = 0; left < bounds.right; left += mSize, column++) {
                // Cells where row plus column is even take the even colour, so colours alternate
                // along both directions.
                mPaint.setColor((row + column) % 2 == 0 ? mColorEven : mColorOdd);
                // setColor resets the paint alpha to the colour's own, which is then scaled by the
                // drawable alpha: a colour with alpha 255 and a drawable alpha of 128 paints at
                // 128.
                mPaint.setAlpha(mPaint.getAlpha() * mAlpha / 255);
                // Edge cells are cut at the bounds: 100 px wide with size 30 gives columns of 30,
                // 30, 30 and 10 px.
                canvas.drawRect(left, top, Math.min(left + mSize, bounds.right), Math.min(top + mSize, bounds.bottom), mPaint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /**
     * The colours and cell size of a checkerboard; one builder may be changed and used again.
     */
    public static class Builder {
        private int mColorOdd = 0xFFCCCCCC;
        private int mColorEven = 0xFFFFFFFF;
        private int mSize = 30;

        public Builder colorOdd(int color) {
            mColorOdd = color;
            return this;
        }

        public Builder colorEven(int color) {
            mColorEven = color;
            return this;
        }

        public Builder size(int size) {
            mSize = size;
            return this;
        }
    }
}
