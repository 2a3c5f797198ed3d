/*
 * Draws a circular progress ring: a full stroked circle as the track, then an arc that starts at
 * the three o'clock position and runs clockwise through current/total of 360 degrees. The arc is
 * drawn in one color or a two-color sweep gradient. Attributes are read once in the constructor
 * and the paints are built from them, while setCurrentCount updates both counts and redraws.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.welmero.photoeditor.R;

public class MyProgressBar extends View {
    private static final int DEFAULT_COLOR_ACHIEVE = 0xFF3A82BA;
    private static final int DEFAULT_COLOR_UN_ACHIEVE = 0x6451B0F9;
    private Paint mAchievePaint;
    private Paint mUnAchievePaint;
    /**
     * Ring radius in pixels; it defaults to 16 px.
     */
    private int mRadius;
    private int mAchieveColor;
    private int mUnAchieveColor;
    private int mStartColor;
    private int mEndColor;
    private boolean mUseForegroundGradient = false;
    private int mTotalCount;
    private int mCurrentCount;
    /**
     * Stroke width of both paints, not the view's width; it defaults to 4 px.
     */
    private int mWidth;
    private RectF rectF;


    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStyleable(context, attrs, defStyleAttr);
        init();
    }


    private void loadStyleable(Context context, AttributeSet attrs, int defStyleAttr){
        // defStyleAttr is passed on as the default style for these attributes.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar, defStyleAttr, 0);
        mRadius = ta.getDimensionPixelSize(R.styleable.MyProgressBar_radius, 16);
        mAchieveColor = ta.getColor(R.styleable.MyProgressBar_achieveColor, Color.RED);
        mUnAchieveColor = ta.getColor(R.styleable.MyProgressBar_unAchieveColor, Color.GRAY);
        mTotalCount = ta.getInt(R.styleable.MyProgressBar_totalCount, 10);
        mCurrentCount = ta.getInt(R.styleable.MyProgressBar_initCount, 0);
        mWidth = ta.getDimensionPixelSize(R.styleable.MyProgressBar_mWidth, 4);
        mUseForegroundGradient = ta.getBoolean(R.styleable.MyProgressBar_useGradientForegroundColor, false);
        // Both gradient colors default to the same translucent color.
        mStartColor = ta.getColor(R.styleable.MyProgressBar_foregroundStartColor,DEFAULT_COLOR_UN_ACHIEVE);
        mEndColor = ta.getColor(R.styleable.MyProgressBar_foregroundEndColor,DEFAULT_COLOR_UN_ACHIEVE);
        ta.recycle();
    }

    private void init() {
        mAchievePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAchievePaint.setDither(true);
        mAchievePaint.setColor(mAchieveColor);
        // Stroke style makes the paint draw only the ring outline, mWidth thick.
        mAchievePaint.setStyle(Paint.Style.STROKE);
        mAchievePaint.setStrokeWidth(mWidth);


        mUnAchievePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnAchievePaint.setDither(true);
        mUnAchievePaint.setStyle(Paint.Style.STROKE);
        mUnAchievePaint.setStrokeWidth(mWidth);

        rectF = new RectF();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The track uses mAchieveColor and is centered on the measured size.
        canvas.drawCircle(getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f, mRadius, mAchievePaint);
        // For example, 3 of 10 gives 0.3 × 360 = 108 degrees.
        float sweepAngle = mCurrentCount * 1.00f / mTotalCount * 360;
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        // These square bounds around the center make the arc lie on the track circle.
        rectF.set(centerX - mRadius, centerY - mRadius, centerX + mRadius, centerY + mRadius);
        if (mUseForegroundGradient){
            // The sweep gradient goes clockwise from three o'clock around the center, the same as
            // the arc's start angle of 0. It is rebuilt on every draw, and while it is set it
            // replaces the paint's color.
            SweepGradient sweepGradient= new SweepGradient(centerX,centerY,new int[]{mStartColor,mEndColor},null);
            mUnAchievePaint.setShader(sweepGradient);
        }else {
            mUnAchievePaint.setColor(mUnAchieveColor);
        }
        canvas.drawArc(rectF, 0, sweepAngle, false, mUnAchievePaint);
    }

    /**
     * Both values are stored as given, with no clamping.
     */
    public void setCurrentCount(int currentCount, int totalCount) {
        this.mCurrentCount = currentCount;
        this.mTotalCount = totalCount;
        invalidate();
    }

    //根据传过来的值 返回一个线性渐变
    private LinearGradient getLinearGradient(int progressPixel, int startColor, int endColor) {
        return  new LinearGradient(0, 0, progressPixel, 0, startColor, endColor, Shader.TileMode.CLAMP);
    }

}
