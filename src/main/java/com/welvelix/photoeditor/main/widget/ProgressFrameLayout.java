/*
 * Draws a rectangular progress border around a FrameLayout's children. The whole view is first
 * filled with a background colour, then a tracker-coloured stroke runs clockwise from the top
 * centre, its length proportional to where progress sits between min and max. Styles come from XML
 * attributes in the constructor. Each setter stores its value and calls invalidate so dispatchDraw
 * repaints with it, and the children are drawn last, on top of the painted area.
 */
package com.welvelix.photoeditor.main.widget;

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
     * One anti-aliased Paint is reused for the background and the tracker; dispatchDraw resets its
     * stroke width and colour on every pass, so the setters never touch it.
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

    public ProgressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public ProgressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        // Attributes are read by index into the ProgressFrameLayout styleable, with defaults when
        // an attribute is absent: white background, blue tracker, a 10 dp stroke, min 0, max 100
        // and progress 0.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressFrameLayout, defStyle, defStyleRes);
        mProgressBgColor = a.getColor(3, Color.WHITE);
        mProgressTrackerColor = a.getColor(4, Color.BLUE);
        mStrokeWidth = a.getDimensionPixelSize(5, Utils.dpToPx(10f));
        mMin = a.getInteger(1, 0);
        mMax = a.getInteger(0, 100);
        mProgress = a.getFloat(2, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            a.recycle();
        } else {
            a.recycle();
        }
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // The Paint keeps its default fill style, so this rectangle covers the whole view in the
        // background colour and the tracker lines are drawn over it.
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mProgressBgColor);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, mPaint);

        mPaint.setColor(mProgressTrackerColor);
        // Example: width 200, height 100, min 0, max 100 and progress 50 give rate 0.5 and a path
        // length of 0.5 * 600 = 300. That falls in the third branch, which draws the top-right
        // half, the right edge, then 100 px of the bottom edge from x 200 back to x 100.
        float rate = (mProgress - mMin) / ((float)(mMax - mMin));
        // Length of the border path to draw, starting at the top center and going clockwise
        float progress = rate * 2 * (width + height);

        // Each branch covers one more segment of the clockwise walk (top-right half, right,
        // bottom, left, top-left half), redrawing finished segments in full and drawing only the
        // remainder on the current one.
        if (progress <= width / 2f) {
            canvas.drawLine(width / 2f, 0, width / 2f + progress, 0, mPaint);
        } else if (progress <= width / 2f + height) {
            canvas.drawLine(width / 2f, 0, width, 0, mPaint);
            canvas.drawLine(width, 0, width, progress - width / 2f, mPaint);
        } else if (progress <= width / 2f + height + width) {
            canvas.drawLine(width / 2f, 0, width, 0, mPaint); // 上侧
            canvas.drawLine(width, 0, width, (height), mPaint); // 右侧
            progress = progress - width / 2f - height;
            canvas.drawLine(width, height, width - progress, height, mPaint);
        } else if (progress <= width / 2f + height + width + height) {
            canvas.drawLine(width / 2f, 0, width, 0, mPaint); // 上侧
            canvas.drawLine(width, 0, width, height, mPaint); // 右侧
            canvas.drawLine(width, height, 0, height, mPaint); // 下侧
            progress = progress - width / 2f - height - width;
            canvas.drawLine(0, height, 0, height - progress, mPaint);
        } else {
            canvas.drawLine(width / 2f, 0, width, 0, mPaint); // 上侧
            canvas.drawLine(width, 0, width, height, mPaint); // 右侧
            canvas.drawLine(width, height, 0, height, mPaint); // 下侧
            canvas.drawLine(0, height, 0, 0, mPaint); // 左侧
            progress = progress - width / 2f - height - width - height;
            canvas.drawLine(0, 0, progress + 1, 0, mPaint);
        }
        // Children are drawn after the border, so any child overlapping the edges hides that part
        // of the tracker.
        super.dispatchDraw(canvas);
    }

    /**
     * Setters store the value without range checks and invalidate. A progress below min makes the
     * path length negative, so the first branch draws leftwards from the top centre.
     */
    public void setMin(int min) {
        mMin = min;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setProgressBgColor(int progressBgColor) {
        mProgressBgColor = progressBgColor;
        invalidate();
    }

    public void setProgressTrackerColor(int progressTrackerColor) {
        mProgressTrackerColor = progressTrackerColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public int getMin() {
        return mMin;
    }

    public float getProgress() {
        return mProgress;
    }

    public int getProgressBgColor() {
        return mProgressBgColor;
    }

    public int getProgressTrackerColor() {
        return mProgressTrackerColor;
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }
}
