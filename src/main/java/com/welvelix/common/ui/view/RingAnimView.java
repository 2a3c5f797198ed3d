/*
 * Draws two arcs in one square centred in the view: a full background ring, then a progress arc;
 * each setter invalidates so the next draw uses the new value.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.welvelix.common.util.DensityUtils;

/**
 * A ring whose arc, from the top clockwise, shows a progress of 0 to 100 over a background ring.
 */
public class RingAnimView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mRingColor = Color.WHITE;
    /**
     * Translucent white for the unfilled ring.
     */
    private int mRingBgColor = 0x66FFFFFF;
    private int mStrokeWidth;
    private int mProgress;

    public RingAnimView(Context context) {
        super(context);
        // The stroke defaults to 3dp in pixels.
        mStrokeWidth = DensityUtils.dpToPx(context, 3);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getRingColor() {
        return mRingColor;
    }

    public void setRingColor(int ringColor) {
        mRingColor = ringColor;
        invalidate();
    }

    public int getRingBgColor() {
        return mRingBgColor;
    }

    public void setRingBgColor(int ringBgColor) {
        mRingBgColor = ringBgColor;
        invalidate();
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 draws a full ring and -5 none.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2f;
        float size = Math.min(getWidth(), getHeight());
        // The rectangle is inset by half the stroke so the stroke stays inside the view: 100 by 60
        // with stroke 6 gives 23,3 to 77,57.
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        mRect.set(left, top, left + size - mStrokeWidth, top + size - mStrokeWidth);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mRingBgColor);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(mRingColor);
        // The sweep starts at -90, the top, and 25 sweeps 90 degrees clockwise.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100f, false, mPaint);
    }
}
