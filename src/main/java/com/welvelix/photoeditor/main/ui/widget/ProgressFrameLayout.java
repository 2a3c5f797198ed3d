/*
 * Draws a progress frame behind a FrameLayout's children. Each dispatchDraw fills the whole view
 * with the background color, then strokes a tracker line clockwise along the border from the top
 * center, and only then lets the children draw on top. Colors, stroke width, min, max and progress
 * come from XML attributes with defaults. Each setter changes one value and triggers a redraw.
 */
package com.welvelix.photoeditor.main.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.Utils;

public class ProgressFrameLayout extends FrameLayout {
    /**
     * One Paint is reused on every draw, with its color switched between the background and
     * tracker colors inside dispatchDraw. Its default FILL style is why drawRect fills the view
     * instead of outlining it.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mProgressBgColor;
    private int mProgressTrackerColor;
    private int mStrokeWidth;
    private int mMin;
    private int mMax;
    private float mProgress;

    public ProgressFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ProgressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProgressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressFrameLayout, defStyleAttr, defStyleRes);

        mProgressBgColor = typedArray.getColor(R.styleable.ProgressFrameLayout_pfl_progress_bg_color, Color.WHITE);
        mProgressTrackerColor = typedArray.getColor(R.styleable.ProgressFrameLayout_pfl_progress_tracker_color, Color.BLUE);
        // The default is 10 dp converted to pixels. Only the tracker lines use this width; the
        // background rectangle is filled.
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.ProgressFrameLayout_pfl_stroke_width, Utils.dpToPx(10));
        mMin = typedArray.getInteger(R.styleable.ProgressFrameLayout_pfl_min, 0);
        mMax = typedArray.getInteger(R.styleable.ProgressFrameLayout_pfl_max, 100);
        mProgress = typedArray.getFloat(R.styleable.ProgressFrameLayout_pfl_progress, 0f);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            typedArray.recycle();
        } else {
            typedArray.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mProgressBgColor);
        final int w = getWidth();
        final int h = getHeight();
        canvas.drawRect(0f, 0f, w, h, mPaint);
        mPaint.setColor(mProgressTrackerColor);
        // Progress runs clockwise along the border, starting at the top center
        final float len = (mProgress - mMin) / (mMax - mMin) * ((w + h) * 2);
        // The thresholds are cumulative lengths from the top center: half the top, then the right,
        // bottom and left edges. Each branch redraws every fully covered segment and then one
        // partial segment.
        if(len <= w / 2f) {
            canvas.drawLine(w / 2f, 0f, w / 2f + len, 0f, mPaint);
        } else if(len <= w / 2f + h) {
            canvas.drawLine(w / 2f, 0f, w, 0f, mPaint);
            canvas.drawLine(w, 0f, w, len - w / 2f, mPaint);
        } else if(len <= w / 2f + h + w) {
            canvas.drawLine(w / 2f, 0f, w, 0f, mPaint);
            canvas.drawLine(w, 0f, w, h, mPaint);
            canvas.drawLine(w, h, w - (len - w / 2f - h), h, mPaint);
        } else if(len <= w / 2f + h + w + h) {
            canvas.drawLine(w / 2f, 0f, w, 0f, mPaint);
            canvas.drawLine(w, 0f, w, h, mPaint);
            canvas.drawLine(w, h, 0f, h, mPaint);
            canvas.drawLine(0f, h, 0f, h - (len - w / 2f - h - w), mPaint);
        } else {
            canvas.drawLine(w / 2f, 0f, w, 0f, mPaint);
            canvas.drawLine(w, 0f, w, h, mPaint);
            canvas.drawLine(w, h, 0f, h, mPaint);
            canvas.drawLine(0f, h, 0f, 0f, mPaint);
            // At full progress len is 2w+2h, so this segment ends at x=w/2+1, one pixel past the
            // start, so the stroke's two ends meet. Progress above max makes this segment run
            // further to the right.
            canvas.drawLine(0f, 0f, len - w / 2f - h - w - h + 1f, 0f, mPaint);
        }
        // Called last so the child views are painted over the frame.
        super.dispatchDraw(canvas);
    }

    public int getMin() {
        return mMin;
    }

    /**
     * Setters store values as given and call invalidate, with no clamping. Progress below min
     * gives a negative len, which the first branch draws leftward from the center.
     */
    public void setMin(int min) {
        mMin = min;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgressBgColor() {
        return mProgressBgColor;
    }

    public void setProgressBgColor(int progressBgColor) {
        mProgressBgColor = progressBgColor;
        invalidate();
    }

    public int getProgressTrackerColor() {
        return mProgressTrackerColor;
    }

    public void setProgressTrackerColor(int progressTrackerColor) {
        mProgressTrackerColor = progressTrackerColor;
        invalidate();
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }
}
