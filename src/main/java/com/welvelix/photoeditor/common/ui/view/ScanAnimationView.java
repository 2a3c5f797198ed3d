/*
 * Draws a grey ring with a blue quarter arc on it and, while started, turns the arc one full round
 * every 1.5 seconds through a value animator whose updates set the angle and redraw.
 * startAnimation builds the animator on first use and reuses it afterwards. stopAnimation cancels
 * it so the arc freezes at its last angle, and destroy, also run on detach, drops it so the next
 * start builds a fresh one.
 */
package com.welvelix.photoeditor.common.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "preparing" picture of a scan screen: a ring with a sweeping arc that turns while a scan
 * runs and stands still once it is stopped.
 */
public class ScanAnimationView extends View {
    private static final long ROUND_DURATION_MILLIS = 1500L;
    private static final float SWEEP_ANGLE = 90f;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Current rotation in degrees, from 0 to 360, written by the animator and read by onDraw; it
     * keeps its value after a cancel.
     */
    private float mAngle;

    public ScanAnimationView(Context context) {
        this(context, null);
    }

    public ScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six dp in pixels, e.g. 12 px at density 2, shared by ring and arc so the arc lies
        // exactly over the ring.
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(strokeWidth);
        mRingPaint.setColor(Color.LTGRAY);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(strokeWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    /**
     * Starts turning the arc, one round every 1.5 seconds, until stopAnimation or destroy.
     */
    public void startAnimation() {
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 360f);
            mAnimator.setDuration(ROUND_DURATION_MILLIS);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mAngle = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        // Skipping start on a running animator keeps a second call from jumping the arc back to
        // angle 0.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * Stops the animation and lets go of the animator, so it no longer holds this view.
     */
    public void destroy() {
        stopAnimation();
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        destroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mRingPaint.getStrokeWidth();
        // Inset by the full stroke width so the stroke stays inside the view; a 100 by 80 view
        // with a 12 px stroke gets radius 40 - 12 = 28.
        float radius = Math.min(getWidth(), getHeight()) / 2f - inset;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        // Canvas angle 0 points right, so subtracting 90 puts the arc's start at the top when
        // mAngle is 0.
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, mAngle - 90f, SWEEP_ANGLE, false, mArcPaint);
    }
}
