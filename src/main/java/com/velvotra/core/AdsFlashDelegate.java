/*
 * Draws a translucent white diagonal stroke that sweeps left to right across a host view, then
 * pauses two seconds and sweeps again. The host view must call init first and forward its onDraw
 * and onDetachedFromWindow calls. Each drawn frame moves the stroke by a fixed step and posts an
 * invalidate, so the animation keeps itself going while drawing is allowed. When the stroke passes
 * the right edge it resets and waits for the delayed runnable, which clears the pause flag and
 * redraws. The stroke's alpha rises from 0.1 to 0.3 up to a middle point, then falls back.
 */
package com.velvotra.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

@Deprecated(since = "Use FlashButton in lib UI instead")
class AdsFlashDelegate {
    private static final double MIN_ALPHA_RATIO = 0.1;
    private static final double MAX_ALPHA_RATIO = 0.3;
    private static final double MIDDLE_POINT_RATIO = 0.3;
    /**
     * Stroke width in raw pixels; it is not scaled by density.
     */
    private static final int FLASHING_WIDTH = 100;
    /**
     * The path ends reach this far outside the view on each side, so the ends of the wide stroke
     * stay hidden.
     */
    private static final int OFFSET = 50;

    private Paint mPaint;
    private Path mPath;
    private View mView;
    private int mFlashingX = 0;
    /**
     * While true, onDraw draws nothing; only the delayed runnable or detaching clears it.
     */
    private boolean mIsInFlashingGap = false;
    /**
     * Makes the very first draw start with a pause instead of a sweep.
     */
    private boolean mIsFirstTime = true;
    private int mFlashingXStep;

    private boolean mFlashEnabled;

    public void init(Context context, View view) {
        mView = view;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(FLASHING_WIDTH);
        mPath = new Path();

        // Per-frame advance of 8dp, converted to pixels for this screen.
        mFlashingXStep = AdsUtils.dpToPx(context, 8);

        Resources resources = context.getResources();
        mFlashEnabled = resources.getBoolean(R.bool.ads_flash_enabled_default_value);
    }

    public void onDetachedFromWindow() {
        if (mView != null) {
            // Removes the pending runnable so it cannot invalidate a detached view; clearing the
            // pause flag lets the next draw after reattaching sweep at once from the current
            // position.
            mView.removeCallbacks(mPostDelayRunnable);
        }
        mIsInFlashingGap = false;
    }

    private final Runnable mPostDelayRunnable = new Runnable() {
        @Override
        public void run() {
            mIsInFlashingGap = false;

            if (mView != null) {
                mView.postInvalidate();
            }
        }
    };

    public void onDraw(Canvas canvas) {
        // Requires init to have run, since mView is used without a null check.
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

        if (mIsFirstTime) {
            mIsFirstTime = false;
            // Starting at -height keeps the whole diagonal, which spans height pixels across, left
            // of the view.
            mFlashingX = -height;
            mIsInFlashingGap = true;
            mView.postDelayed(mPostDelayRunnable, 2000);
            return;
        }

        mPath.reset();
        // The line runs from (x - 50, height + 50) to (x + height + 50, -50), a 45-degree slant
        // that overshoots the view top and bottom.
        mPath.moveTo(mFlashingX - OFFSET, height + OFFSET);
        mPath.lineTo(mFlashingX + height + OFFSET, -OFFSET);
        mPath.close();

        // Position where alpha peaks. For width 300 and height 100: (300 + 200) * 0.3 - 100 = 50,
        // so alpha is 0.1 at x = -100, 0.3 at x = 50, and back to 0.1 at x = 400.
        double deltaX = (double) (width + 2 * height) * MIDDLE_POINT_RATIO - (double) (height);
        double alphaRatio;
        if (mFlashingX < deltaX) {
            alphaRatio = ((double) (mFlashingX + height)) / (deltaX + (double) height) * (MAX_ALPHA_RATIO - MIN_ALPHA_RATIO) + MIN_ALPHA_RATIO;
        } else {
            alphaRatio = MAX_ALPHA_RATIO - ((double) (mFlashingX - deltaX)) / ((double) width - deltaX + (double) height) * (MAX_ALPHA_RATIO - MIN_ALPHA_RATIO);
        }

        // At the peak, 0.3 * 255 = 76.5 truncates to 76. Set every frame, this replaces whatever
        // alpha the color from setFlashColor had.
        mPaint.setAlpha((int) (alphaRatio * 255));
        canvas.drawPath(mPath, mPaint);

        mFlashingX = mFlashingX + mFlashingXStep;

        // Sweep ends once x reaches width + height + 50; x goes back to the start and the
        // two-second pause is scheduled.
        if (mFlashingX >= width + height + OFFSET) {
            mFlashingX = -height;
            mIsInFlashingGap = true;
            mView.postDelayed(mPostDelayRunnable, 2000);
        } else {
            // Requests the next frame, which keeps the sweep moving.
            mView.postInvalidate();
        }
    }

    public boolean isFlashEnabled() {
        return mFlashEnabled;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        mFlashEnabled = flashEnabled;

        if (mView != null) {
            // Redraws at once, so the sweep starts or stops without waiting for another
            // invalidate.
            mView.invalidate();
        }
    }

    public int getFlashColor() {
        // Reads from the Paint created in init, so init must run first.
        return mPaint.getColor();
    }

    public void setFlashColor(int color) {
        mPaint.setColor(color);
    }
}
