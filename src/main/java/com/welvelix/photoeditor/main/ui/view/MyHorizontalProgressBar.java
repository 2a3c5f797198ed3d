/*
 * Draws a horizontal bar whose filled part shows progress out of a maximum. The fill can be a
 * solid color or a start-to-end gradient, drawn as a plain or rounded rectangle, and it grows from
 * the right under right-to-left layout. init reads the XML attributes, and setProgress clamps the
 * target and runs a ValueAnimator whose updates write mProgress and invalidate. onDraw turns
 * mProgress/mMax into a pixel width, and detaching the view cancels the animator.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.welmero.photoeditor.R;
import com.welvelix.common.util.AndroidUtils;

/**
 * Custom horizontal progress bar with animation.
 */
public class MyHorizontalProgressBar extends View {
    private static final int DEFAULT_COLOR_ACHIEVE = 0xFF3A82BA;
    private static final int DEFAULT_COLOR_UN_ACHIEVE = 0x6451B0F9;

    private static final long MIN_ANIM_DURATION_MS = 120;
    private static final long MAX_ANIM_DURATION_MS = 500;
    private static final long DEFAULT_ANIM_DURATION_MS = 300;

    private Paint mPaint;
    private ValueAnimator mProgressAnimator;
    // 记录上一次动画的目标值
    private int mLastAnimatedTarget = Integer.MIN_VALUE;

    // 背景颜色
    private int mBackgroundColor;
    // 进度条的颜色
    private int mProgressColor;

    // 最大值
    private int mMax = 100;
    // 当前值
    private int mProgress = 0;
    // 是否画圆角矩形
    private boolean mUseRoundRect = false;
    // 是否使用渐变前景色
    private boolean mUseForegroundGradient = false;
    //渐变的起始颜色
    private int mStartColor;
    //渐变的结束颜色
    private int mEndColor;
    private final RectF mRectF = new RectF();
    private final Path mPath = new Path();

    public MyHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MyHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHorizontalProgressBar(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // mMax is not among the attributes read, so it stays 100 until setMax is called; the
            // XML progress is not clamped here.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyHorizontalProgressBar, 0, 0);
            try {
                mBackgroundColor = ta.getColor(R.styleable.MyHorizontalProgressBar_hpb_colorBackground, DEFAULT_COLOR_UN_ACHIEVE);
                mProgressColor = ta.getColor(R.styleable.MyHorizontalProgressBar_hpb_colorProgress, DEFAULT_COLOR_ACHIEVE);
                mProgress = ta.getInt(R.styleable.MyHorizontalProgressBar_hpb_progress, 0);
                mUseRoundRect = ta.getBoolean(R.styleable.MyHorizontalProgressBar_hpb_useRoundRect, false);
                mUseForegroundGradient = ta.getBoolean(R.styleable.MyHorizontalProgressBar_hpb_useGradientForegroundColor, false);
                // Both gradient colors default to the same translucent color used for the
                // background.
                mStartColor = ta.getColor(R.styleable.MyHorizontalProgressBar_hpb_foregroundStartColor,DEFAULT_COLOR_UN_ACHIEVE);
                mEndColor = ta.getColor(R.styleable.MyHorizontalProgressBar_hpb_foregroundEndColor,DEFAULT_COLOR_UN_ACHIEVE);
            } finally {
                ta.recycle();
            }
        } else {
            // Without attributes the gradient colors stay 0 and both flags stay false.
            mBackgroundColor = DEFAULT_COLOR_UN_ACHIEVE;
            mProgressColor = DEFAULT_COLOR_ACHIEVE;
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 进度条背景色
     *
     * @param backgroundColor 背景色
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Only stores the color for this bar's own drawing, where it shows on the next redraw.
        mBackgroundColor = backgroundColor;
    }

    /**
     * 设置进度色
     *
     * @param color 进度色
     */
    public void setForegroundColor(int color) {
        mProgressColor = color;
    }

    /**
     * 设置是否用圆角矩形
     *
     * @param useRoundRect 是否用圆角矩形
     */
    public void setUseRoundRect(boolean useRoundRect) {
        mUseRoundRect = useRoundRect;
    }

    /**
     * 设置最大值
     *
     * @param max 最大值
     */
    public void setMax(int max) {
        if (mMax != max) {
            // For example, setMax(0) or setMax(-5) both store 1.
            mMax = Math.max(1, max); // 最小为1，防止除零或除以负数
            mProgress = Math.min(mProgress, mMax);
            invalidate();
        }
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度
     */
    public void setProgress(int progress) {
        // With max 100, -3 becomes 0 and 140 becomes 100.
        progress = Math.min(Math.max(0, progress), mMax);

        // An equal value with no animation running does nothing; during an animation mProgress is
        // an in-between value, so the call goes on to the checks below.
        if (mProgress == progress && (mProgressAnimator == null || !mProgressAnimator.isRunning())) {
            return;
        }

        // 若正在动画，且误差 ≤1，直接设置并取消动画
        if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
            if (Math.abs(progress - mProgress) <= 1) {
                mProgress = progress;
                invalidate();
                mProgressAnimator.cancel();
                mProgressAnimator = null;
                mLastAnimatedTarget = Integer.MIN_VALUE;
                return;
            }
            // 若目标值与上次相同，不重启动画（防抖）
            if (progress == mLastAnimatedTarget) {
                return;
            }
            mProgressAnimator.cancel();
        }

        // 计算动画时长：根据进度差值动态调整（步长越大，动画越慢）
        int diff = Math.abs(progress - mProgress);
        // Duration is 300 + 2 × diff, clamped to 120–500 ms: a diff of 50 gives 400 and a diff of
        // 100 gives 500. Because diff is never negative, the 120 floor is never reached.
        long duration = Math.max(MIN_ANIM_DURATION_MS,
                Math.min(MAX_ANIM_DURATION_MS,
                        DEFAULT_ANIM_DURATION_MS + diff * 2));

        // Starting from the current, possibly mid-animation, value keeps the bar from jumping.
        mProgressAnimator = ValueAnimator.ofInt(mProgress, progress);
        mProgressAnimator.setDuration(duration);
        mProgressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mProgressAnimator.addUpdateListener(animation -> {
            mProgress = (int) animation.getAnimatedValue();
            invalidate();
        });
        mLastAnimatedTarget = progress;
        mProgressAnimator.start();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        final float progressPercent = mMax <= 0 ? 0f : (float) mProgress / mMax;
        final float progressWidth = width * progressPercent;
        // The truncated pixel width is used only as the gradient's end point.
        final int progressPixel = (int) progressWidth;

        if (mUseRoundRect) {
            // Half the height as the radius gives the ends semicircles.
            final int radius = height / 2;

            // 绘制背景圆角矩形, 用于抗锯齿
            mPaint.setColor(mBackgroundColor);
            mRectF.left = 0;
            mRectF.top = 0;
            mRectF.right = width;
            mRectF.bottom = height;
            mPaint.setShader(null);
            canvas.drawRoundRect(mRectF, radius, radius, mPaint);

            // 从圆角矩形中裁剪出进度部分，方便处理抗锯齿
            if (AndroidUtils.isRTL(getContext())) {
                mPath.reset();
                mPath.addRect(width - progressWidth, 0, width, height, Path.Direction.CW);
            } else {
                mPath.reset();
                mPath.addRect(0, 0, progressWidth, height, Path.Direction.CW);
            }
            canvas.clipPath(mPath);

            // 绘制进度的圆角矩形
            mPaint.setColor(mProgressColor);
            if (mUseForegroundGradient) {
                // The gradient spans only the filled width, so its whole start-to-end range shows
                // at any progress.
                LinearGradient linearGradient = getLinearGradient(progressPixel, mStartColor, mEndColor);
                mPaint.setShader(linearGradient);
            }else {
                mPaint.setShader(null);
            }
            // The same full round rectangle is drawn again, and the clip trims it to the filled
            // part, so the filled part keeps its rounded outer end.
            canvas.drawRoundRect(mRectF, radius, radius, mPaint);
        } else {
            mPaint.setColor(mBackgroundColor);
            mPaint.setShader(null);
            canvas.drawRect(0, 0, width, height, mPaint);

            mPaint.setColor(mProgressColor);
            if (mUseForegroundGradient) {
                LinearGradient linearGradient = getLinearGradient(progressPixel, mStartColor, mEndColor);
                mPaint.setShader(linearGradient);
            }else {
                mPaint.setShader(null);
            }

            if (AndroidUtils.isRTL(getContext())) {
                // Under right-to-left the fill is anchored at the right edge and grows leftward.
                canvas.drawRect(width - (float) mProgress / mMax * width, 0, width, height, mPaint);
            } else {
                canvas.drawRect(0, 0, width * ((float) mProgress / mMax), height, mPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the update listener from writing progress and invalidating after
        // detach.
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    //根据传过来的值 返回一个线性渐变
    private LinearGradient getLinearGradient(int progressPixel, int startColor, int endColor) {
        if (AndroidUtils.isRTL(getContext())) {
            // In RTL the fill grows from the right edge, so the gradient starts there.
            final int width = getWidth();
            return new LinearGradient(width, 0, width - progressPixel, 0, startColor, endColor, Shader.TileMode.CLAMP);
        }
        // Past progressPixel, CLAMP keeps painting the end color.
        return  new LinearGradient(0, 0, progressPixel, 0, startColor, endColor, Shader.TileMode.CLAMP);
    }
}
