/*
 * Draws a half-transparent full ring and a progress arc that starts at the top and runs clockwise,
 * with the size taken from the measured width. setCurrent redraws at once, while the other setters
 * take effect on the next draw.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welmero.photoeditor.R;

public class CircleDownloadProgress extends View {

    private Paint mPaint;
    /**
     * Starts at 1 of 100, so a thin arc shows before any progress is set.
     */
    private int mCurrent = 1;
    private int mMax = 100;
    private float mArcWidth = 30.0f;
    private RectF mRectF;
    private Rect mRect;
    private float mWidth;

    public CircleDownloadProgress(Context context) {
        this(context,null);
    }

    public CircleDownloadProgress(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleDownloadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mRectF = new RectF();
        mRect = new Rect();
    }

    public void setArcWidth(float mArcWidth) {
        this.mArcWidth = mArcWidth;
    }

    public void setCurrent(int mCurrent) {
        this.mCurrent = mCurrent;
        invalidate();
    }

    public void SetMax(int mMax) {
        this.mMax = mMax;
    }

    public void setWidth(float mWidth) {
        this.mWidth = mWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overwrites any value from setWidth each time the view is measured.
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画背景圆环
        mPaint.setStyle(Paint.Style.STROKE);//设置空心
        mPaint.setStrokeWidth(mArcWidth); //设置圆环的宽度
        mPaint.setColor(getResources().getColor(R.color.fg_primary));  //设置圆环的颜色
        // Alpha is set after the color, because setColor replaces alpha as well; the progress arc
        // below therefore uses its color's own alpha.
        mPaint.setAlpha(127);
        canvas.drawCircle(mWidth / 2,mWidth / 2, mWidth / 2 - mArcWidth, mPaint);  //画出圆环

        //画进度弧形
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));  //设置圆环的颜色
        // Insetting by mArcWidth gives the same radius as the ring. For a width of 200 and an arc
        // width of 30, both have radius 70 around (100, 100).
        mRectF.set(mArcWidth,mArcWidth,mWidth - mArcWidth,mWidth - mArcWidth);
        // Integer math, so 50 of 100 gives 180 degrees; a max of 0 throws ArithmeticException.
        canvas.drawArc(mRectF,270,mCurrent*360/mMax,false,mPaint);
    }
}
