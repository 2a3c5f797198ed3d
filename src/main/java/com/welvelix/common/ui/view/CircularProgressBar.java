/*
 * A FrameLayout that draws a determinate circular progress ring itself and, in indeterminate mode,
 * shows a hidden ImageView carrying an animated MaterialProgressDrawable instead. Colors, stroke
 * thickness, stroke cap and fill come from XML attributes or built-in defaults in init; onMeasure
 * sizes the oval rectangle and onLayout hands a square size to the drawable. dispatchDraw paints
 * the fill, then the children, then the track and progress arc only while not indeterminate. The
 * drawable's animation is started and stopped to follow visibility, window attachment and the
 * indeterminate flag.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvelix.common.ui.R;
import com.welvelix.common.util.DensityUtils;

/**
 * A circular progress bar, user can modify some parameters.
 */
public class CircularProgressBar extends FrameLayout {

    /**
     * Track color used only when the view is created without an attribute set.
     */
    private static final int DEFAULT_COLOR_BACKGROUND = 0x6451B0F9;

    private static final int DEFAULT_COLOR_PROGRESS = 0xFF3A82BA;

    private static final int DEFAULT_COLOR_FILL = Color.TRANSPARENT;

    /**
     * In dp; converted to pixels by DensityUtils.dpToPx before use.
     */
    private static final int DEFAULT_STOKE_THICKNESS = 3;

    private static final boolean DEFAULT_STOKE_CAP_ROUNDED = false;

    /**
     * Fallback diameter in dp, used by onLayout when the measured size is zero.
     */
    private static final int DEFAULT_CIRCLE_DIAMETER = 50;

    private Paint mFillPaint;

    /**
     * Bounds shared by the fill oval, the track and the arc, inset by half the stroke width in
     * onMeasure.
     */
    private RectF mRect;

    private int mFillColor;

    private MaterialProgressDrawable mProgressDrawable;

    private ImageView mImageView;

    private int mProgressColor;

    private int mBackgroundColor;

    /**
     * Kept at 1 or more by setMax, so the sweep division in dispatchDraw never divides by zero.
     */
    private int mMax = 100;

    /**
     * Kept within 0 to mMax by setProgress.
     */
    private int mProgress = 0;

    /**
     * When true, the arcs are not drawn and the drawable's ImageView is shown instead.
     */
    private boolean mIndeterminate = false;

    /**
     * Stroke thickness in pixels; sets the rectangle inset and the sizes passed to the drawable.
     */
    private int mStrokeWidth;

    private Paint mPaint;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int strokeThickness;
        int fillColor;
        boolean strokeCapRounded;
        int primaryColor;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar,
                    0, 0);

            try {
                primaryColor = a.getColor(R.styleable.CircularProgressBar_cpb_strokeProgressColor,
                        DEFAULT_COLOR_PROGRESS);
                mProgressColor = primaryColor;

                if (a.hasValue(R.styleable.CircularProgressBar_cpb_strokeBackgroundColor)) {
                    mBackgroundColor = a.getColor(R.styleable.CircularProgressBar_cpb_strokeBackgroundColor, DEFAULT_COLOR_BACKGROUND);
                } else {
                    // Without an explicit track color the track is the progress color at alpha 48
                    // of 255, so it keeps the chosen progress hue.
                    mBackgroundColor = Color.argb(48,
                            Color.red(primaryColor),
                            Color.green(primaryColor),
                            Color.blue(primaryColor));
                }
                strokeThickness = a.getDimensionPixelSize(R.styleable.CircularProgressBar_cpb_stokeThickness, DensityUtils.dpToPx(DEFAULT_STOKE_THICKNESS));
                mStrokeWidth = strokeThickness;
                strokeCapRounded = a.getBoolean(R.styleable.CircularProgressBar_cpb_stokeCapRounded, DEFAULT_STOKE_CAP_ROUNDED);
                fillColor = a.getColor(R.styleable.CircularProgressBar_cpb_fillColor,
                        DEFAULT_COLOR_FILL);
                mFillColor = fillColor;
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                a.recycle();
            }
        } else {
            primaryColor = DEFAULT_COLOR_PROGRESS;
            mProgressColor = primaryColor;
            mBackgroundColor = DEFAULT_COLOR_BACKGROUND;
            strokeThickness = DensityUtils.dpToPx(DEFAULT_STOKE_THICKNESS);
            mStrokeWidth = strokeThickness;
            strokeCapRounded = DEFAULT_STOKE_CAP_ROUNDED;
            fillColor = DEFAULT_COLOR_FILL;
            mFillColor = fillColor;
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        // 描边宽度
        mPaint.setStrokeWidth(strokeThickness);
        if (strokeCapRounded) {
            // 头尾圆滑
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        mFillPaint = new Paint();
        // 填充颜色
        mFillPaint.setStyle(Paint.Style.FILL);
        mRect = new RectF();

        mImageView = new ImageView(context);
        // FILL_PARENT has the same value as MATCH_PARENT, so the spinner image covers the whole
        // view.
        mImageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        addView(mImageView);

        mProgressDrawable = new MaterialProgressDrawable(getContext(), this);
        mProgressDrawable.setBackgroundColor(mBackgroundColor);
        mProgressDrawable.setColorSchemeColors(primaryColor);
        mImageView.setImageDrawable(mProgressDrawable);
        // Hidden until setIndeterminate(true); the determinate arcs are drawn by this view itself.
        mImageView.setVisibility(GONE);
        mImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Half a stroke lies outside the path, so insetting by half keeps the ring inside the
        // view; a 6 px stroke on 100 x 100 gives a rect from 3 to 97 on both axes.
        mRect.set(mStrokeWidth / 2.0f, mStrokeWidth / 2.0f, getMeasuredWidth() - mStrokeWidth / 2.0f, getMeasuredHeight() - mStrokeWidth / 2.0f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int minWidthOrHeight = Math.min(getMeasuredWidth(), getMeasuredHeight());

        // The drawable gets a square whose side is the shorter measured side, falling back to 50
        // dp when that is 0.
        int size = minWidthOrHeight > 0 ? minWidthOrHeight : DensityUtils.dpToPx(DEFAULT_CIRCLE_DIAMETER);

        // Example for the radius argument: size 100 px and stroke 6 px give (100 - 12) / 2 = 44.
        mProgressDrawable.setSizeParameters(size, size, (size - mStrokeWidth * 2) / 2.0d,
                mStrokeWidth, mStrokeWidth * 4, mStrokeWidth * 2);
        mProgressDrawable.setAlpha(0xFF);
    }

    public void setMax(final int max) {
        if (mMax == max) {
            return;
        }
        // 最小值1
        mMax = Math.max(1, max);

        invalidate();
    }

    public void setProgress(final int progress) {
        if (mProgress == progress) {
            return;
        }
        // Example: with mMax 100, -5 becomes 0 and 150 becomes 100.
        mProgress = Math.min(Math.max(0, progress), mMax);

        invalidate();
    }

    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        // The color goes to both the drawn arc and the indeterminate drawable.
        mProgressDrawable.setColorSchemeColors(mProgressColor);

        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Does not invalidate, so the new cap shows on the next redraw.
     */
    public void setStrokeCapRounded(boolean isRounded) {
        if (isRounded) {
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            mPaint.setStrokeCap(Paint.Cap.BUTT);
        }
    }

    public synchronized boolean isIndeterminate() {
        return mIndeterminate;
    }

    public synchronized void setIndeterminate(boolean indeterminate) {
        if (indeterminate != mIndeterminate) {
            mIndeterminate = indeterminate;
            // Swaps between the two modes: the image with the running drawable, or the arcs drawn
            // in dispatchDraw.
            if (indeterminate) {
                mImageView.setVisibility(VISIBLE);
                mProgressDrawable.start();
            } else {
                mImageView.setVisibility(GONE);
                mProgressDrawable.stop();
            }

            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mFillColor != Color.TRANSPARENT) {
            // 圆形背景、【填充】
            mFillPaint.setColor(mFillColor);
            canvas.drawOval(mRect, mFillPaint);
        }

        // The fill sits below the children; the arcs below paint over the ImageView.
        super.dispatchDraw(canvas);

        if (!mIndeterminate) {
            // 背景进度【描边】
            mPaint.setColor(mBackgroundColor);
            canvas.drawOval(mRect, mPaint);

            // 进度条
            mPaint.setColor(mProgressColor);
            // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 25 of 100
            // gives 360 * 25 / 100 = 90 degrees, a quarter ring. The float multiplication comes
            // first, so small ratios are not truncated to zero.
            canvas.drawArc(mRect, -90f, 360f * mProgress / mMax, false, mPaint);
        }
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        // mProgressDrawable is still null if this runs before init has created it, hence the
        // check.
        if (mProgressDrawable != null) {
            mProgressDrawable.setVisible(v == VISIBLE, false);
            // Hiding always stops the animation; showing restarts it only in indeterminate mode.
            if (v != VISIBLE) {
                mProgressDrawable.stop();
            } else if (mIndeterminate) {
                mProgressDrawable.start();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the spinner on attach only when it would be both visible and indeterminate, the
        // same rule setVisibility applies.
        if (mProgressDrawable != null && mIndeterminate && getVisibility() == VISIBLE) {
            mProgressDrawable.setVisible(true, false);
            mProgressDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops and hides the drawable while the view is off the window; onAttachedToWindow starts
        // it again.
        if (mProgressDrawable != null) {
            mProgressDrawable.stop();
            mProgressDrawable.setVisible(false, false);
        }
        super.onDetachedFromWindow();
    }

}
