/*
 * Paints its bounds with a linear gradient at a fixed angle through their centre. The shader is
 * built in onBoundsChange from the new bounds, and draw fills the bounds with that paint. Alpha
 * and color filter go to the same paint.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Linear gradient across the bounds at any angle in degrees (0 runs left to right, 90 bottom to
 * top), the colors spread evenly.
 */
public class AngleGradientDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] mColors;
    private final float mAngle;

    public AngleGradientDrawable(float angle, int[] colors) {
        mAngle = angle;
        mColors = colors;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        // The gradient line is made just long enough to reach the furthest corner along its
        // direction. For 200x100 bounds at 0 degrees, half is 100, from the left edge to the right
        // edge. At 45 degrees it is 100·0.707 + 50·0.707 ≈ 106.
        double rad = Math.toRadians(mAngle);
        float halfW = bounds.width() / 2f;
        float halfH = bounds.height() / 2f;
        // The gradient line passes through the centre and reaches the corners' projection.
        float half = (float) (Math.abs(halfW * Math.cos(rad)) + Math.abs(halfH * Math.sin(rad)));
        float dx = (float) Math.cos(rad) * half;
        // Negated because screen y grows downward, so 90 degrees runs from bottom to top.
        float dy = (float) -Math.sin(rad) * half;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // LinearGradient needs at least two colors, so a single color is doubled into a flat fill.
        int[] colors = mColors.length == 1 ? new int[]{mColors[0], mColors[0]} : mColors;
        // Null positions spread the colors evenly; CLAMP repeats the end colors outside the line.
        mPaint.setShader(new LinearGradient(cx - dx, cy - dy, cx + dx, cy + dy, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRect(getBounds(), mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the gradient colors may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
