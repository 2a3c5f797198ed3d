/*
 * Paints a sweeping diagonal stripe over a host view: each onDraw draws one frame and requests the
 * next with postInvalidate, moving the stripe right by a fixed step. A pass runs from x = -height
 * until the stripe leaves the top right corner, then a 2 second pause is scheduled with
 * postDelayed; the same pause precedes the very first pass. The host must call init before drawing
 * and forward onDraw and onDetachedFromWindow, and may forward onAttachedToWindow.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.welvelix.common.util.DensityUtils;

/**
 * A delegate which used to create flashing animation.
 */
public class FlashDelegate {

    // 起始位置和结束位置的透明度比例
    private static final double MIN_ALPHA_RATIO = 0.1d;

    // 中间位置，此位置透明度最高
    private static final double MIDDLE_POINT_RATIO = 0.3d;

    // 最高透明度比例
    private static final double MAX_ALPHA_RATIO = 0.3d;

    // 值越小，闪得越慢
    public static final float DEFAULT_FLASHING_X_STEP_DP = 8.0f;

    // 条纹宽度
    private static final int FLASHING_WIDTH = 100;

    // 横切渐变亮化闪光的偏移量，为 FLASHING_WIDTH 的 1/2
    private static final int OFFSET = 50;

    /**
     * Host view, set by init; onDraw reads it without a null check, so init must come first.
     */
    private View mView;

    // 闪动起始位置
    private int mFlashingX = 0;

    private Paint mPaint;

    private Path mPath;

    // 闪动步进量
    private float mFlashingXStep;

    /**
     * True during the 2 second pause; onDraw draws nothing while it is set, and the posted
     * runnable clears it.
     */
    private boolean mIsInFlashingGap = false;

    /**
     * Cleared on the first draw and never set again, so later re-attaches resume without the
     * initial pause.
     */
    private boolean mIsFirstTime = true;

    private boolean mFlashEnabled = true;

    // 间隔2S再闪
    private final Runnable mPostDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // 下次闪动时将状态设置为没有闪动
            mIsInFlashingGap = false;

            if (mView != null) {
                mView.postInvalidate();
            }
        }
    };

    public void init(Context context, View view) {
        init(context, view, DEFAULT_FLASHING_X_STEP_DP);
    }

    public void init(Context context, View view, float flashingXStepDp) {
        mView = view;
        // The step is given in dp and stored as pixels moved per frame.
        mFlashingXStep = DensityUtils.dpToPx(flashingXStepDp);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        // This stroke width turns the single drawn line into a 100 px wide band.
        mPaint.setStrokeWidth(FLASHING_WIDTH);
        mPath = new Path();
    }

    public void setFlashColor(int color) {
        mPaint.setColor(color);
    }

    public int getFlashColor() {
        return mPaint.getColor();
    }

    public void onAttachedToWindow() {
        // 每一次重新attach 到window
        mIsInFlashingGap = false;
    }

    public void onDetachedFromWindow() {
        if (mView != null) {
            // Removing the pending callback and clearing the pause lets the first draw after
            // re-attach resume the sweep.
            mView.removeCallbacks(mPostDelayRunnable);
        }
        mIsInFlashingGap = false;
    }

    public void onDraw(Canvas canvas) {
        // A disabled view, a disabled flash or the pause each skip drawing and request no further
        // frame, so the sweep halts until something invalidates the view.
        if (!mView.isEnabled()) {
            return;
        }

        if (!mFlashEnabled) {
            return;
        }

        if (mIsInFlashingGap) {
            return;
        }

        int width = mView.getWidth();
        int height = mView.getHeight();

        // 第一次启动闪动的时候等待2秒钟
        if (mIsFirstTime) {
            mIsFirstTime = false;

            // 从对角线的左下角开始闪，闪到右上角
            mFlashingX = -height;
            mIsInFlashingGap = true;
            mView.postDelayed(mPostDelayRunnable, 2000l);
        } else {
            mPath.reset();
            // The line runs from lower left to upper right at 45 degrees, extended by OFFSET at
            // both ends so the band covers the corners.
            mPath.moveTo(mFlashingX - OFFSET, height + OFFSET);
            mPath.lineTo(mFlashingX + height + OFFSET, -OFFSET);
            mPath.close();

            // Example: width 300 and height 100 give a middle point of 500 * 0.3 - 100 = 50.
            double middlePoint = (2 * height + width) * MIDDLE_POINT_RATIO - height;
            double alpha;
            // Continuing that example, alpha rises from 0.1 at x = -100 to 0.3 at x = 50, then
            // falls back to 0.1 at x = 400; 0.3 becomes 76 of 255.
            if(mFlashingX < middlePoint ) {
                // 起始部分的alpha值线性增长
                alpha = (mFlashingX + height) / (middlePoint + height) * (MAX_ALPHA_RATIO - MIN_ALPHA_RATIO) + MIN_ALPHA_RATIO;
            } else {
                // 结束部分的alpha值线性降低
                alpha = MAX_ALPHA_RATIO - (mFlashingX - middlePoint) / (width - middlePoint + height) * (MAX_ALPHA_RATIO - MIN_ALPHA_RATIO);
            }

            mPaint.setAlpha((int) (alpha * 255));
            canvas.drawPath(mPath, mPaint);
            // The compound assignment narrows the float step back to int.
            mFlashingX += mFlashingXStep;

            // The pass ends at width + height + OFFSET, e.g. 450 for a 300 x 100 view.
            if (mFlashingX >= width + height + OFFSET) {
                // 走到最右上角
                mFlashingX = -height;
                mIsInFlashingGap = true;
                mView.postDelayed(mPostDelayRunnable, 2000l);
            } else {
                mView.postInvalidate();
            }
        }
    }

    public void setFlashEnabled(boolean enabled) {
        mFlashEnabled = enabled;
        if (mView != null) {
            // Invalidating lets onDraw resume the sweep after re-enabling; while disabled, onDraw
            // returns at once.
            mView.invalidate();
        }
    }

    public boolean isFlashEnabled() {
        return mFlashEnabled;
    }
}
