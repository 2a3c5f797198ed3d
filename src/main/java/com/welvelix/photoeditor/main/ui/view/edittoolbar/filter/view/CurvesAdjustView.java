/*
 * Draws a tone-curve editor: a gridded box inset by a margin, a white composite curve, and one
 * curve each for red, green and blue. Each curve is a cubic Bézier from the bottom-left to the
 * top-right corner, bent by a single draggable control point. The active channel, set through
 * setCurvesColorType, decides which point a touch moves and which curve is drawn emphasised.
 * onLayout must run first, because it derives the endpoints and the shared default point from the
 * measured size. Each touch updates the active point, redraws the view and reports the point to
 * the listener as ratios of the inset box, while the getters and setters pass points in and out as
 * CurvesControlInfo values whose start and end are shared by all four curves.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.CurvesColorType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.CurvesControlInfo;

public class CurvesAdjustView extends View {

    private static final float MARGIN = 15f;
    private static final float NORMAL_LINE_WIDTH = 5f;

    private static final float DISABLE_LINE_WIDTH = 3f;

    //default border color
    private static final int NORMAL_BORDER_COLOR = Color.parseColor("#D0D0D0");
    private static final int RED_NORMAL_COLOR = Color.RED;
    private static final int GREEN_NORMAL_COLOR = Color.GREEN;
    private static final int BLUE_NORMAL_COLOR = Color.BLUE;

    private static final int RED_DISABLED_COLOR = Color.parseColor("#D93131");
    private static final int GREEN_DISABLED_COLOR = Color.parseColor("#16B608");
    private static final int BLUE_DISABLED_COLOR = Color.parseColor("#3131D9");

    /**
     * The margin is given in dp and converted to pixels here, and all geometry below is in pixels.
     */
    private final float mMargin = SizeUtils.applyDimension(MARGIN, TypedValue.COMPLEX_UNIT_DIP);

    private float mViewWidth;
    private float mViewHeight;

    /**
     * Start is the bottom-left corner and end the top-right corner of the inset box, and all four
     * curves share them.
     */
    private float mStartX;
    private float mStartY;
    private float mEndX;
    private float mEndY;

    /**
     * The centre point lies on the start-to-end diagonal and so draws a straight curve; drawing
     * and reset both compare against it.
     */
    private float mDefaultControlX;
    private float mDefaultControlY;

    private float mRGBControlX;
    private float mRGBControlY;
    private float mRedControlX;
    private float mRedControlY;
    private float mGreenControlX;
    private float mGreenControlY;
    private float mBlueControlX;
    private float mBlueControlY;

    private final Paint mSegmentPaint;
    private final Paint mRgbPaint;
    private final Paint mRedPaint;
    private final Paint mGreenPaint;
    private final Paint mBluePaint;
    private final Path mRGBBezierPath;
    private final Path mRedBezierPath;
    private final Path mGreenBezierPath;
    private final Path mBlueBezierPath;

    /**
     * The active channel, where RGB means the composite curve.
     */
    private CurvesColorType mCurvesColorType;

    /**
     * Receives the active point's ratios after each touch and may be null.
     */
    private CalculateControlPointsListener mCalculateControlPointsListener;

    public void setCalculateControlPointsListener(CalculateControlPointsListener calculateControlPointsListener) {
        mCalculateControlPointsListener = calculateControlPointsListener;
    }

    public CurvesAdjustView(Context context) {
        this(context, null);
    }

    public CurvesAdjustView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurvesAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSegmentPaint = new Paint();
        mSegmentPaint.setAntiAlias(true);
        mSegmentPaint.setColor(NORMAL_BORDER_COLOR);
        mSegmentPaint.setStrokeWidth(NORMAL_LINE_WIDTH);
        mSegmentPaint.setStyle(Paint.Style.STROKE);

        mRgbPaint = new Paint();
        mRgbPaint.setAntiAlias(true);
        mRgbPaint.setColor(Color.WHITE);
        mRgbPaint.setStrokeWidth(NORMAL_LINE_WIDTH);
        mRgbPaint.setStyle(Paint.Style.STROKE);

        mRedPaint = new Paint();
        mRedPaint.setAntiAlias(true);
        mRedPaint.setColor(RED_NORMAL_COLOR);
        mRedPaint.setStrokeWidth(DISABLE_LINE_WIDTH);
        mRedPaint.setStyle(Paint.Style.STROKE);

        mGreenPaint = new Paint();
        mGreenPaint.setAntiAlias(true);
        mGreenPaint.setColor(RED_NORMAL_COLOR);
        mGreenPaint.setStrokeWidth(DISABLE_LINE_WIDTH);
        mGreenPaint.setStyle(Paint.Style.STROKE);

        mBluePaint = new Paint();
        mBluePaint.setAntiAlias(true);
        mBluePaint.setColor(RED_NORMAL_COLOR);
        mBluePaint.setStrokeWidth(DISABLE_LINE_WIDTH);
        mBluePaint.setStyle(Paint.Style.STROKE);

        mCurvesColorType = CurvesColorType.RGB;

        mRGBBezierPath = new Path();
        mRedBezierPath = new Path();
        mGreenBezierPath = new Path();
        mBlueBezierPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSegmentLine(canvas);
        // In RGB mode a channel curve is added only if its point has moved from the default, so
        // untouched channels stay hidden behind the straight composite line; the test is an exact
        // float comparison.
        if (mCurvesColorType == CurvesColorType.RGB) {
            drawRGBLine(canvas);
            if (mRedControlX != mDefaultControlX || mRedControlY != mDefaultControlY) {
                drawRedLine(canvas);
            }
            if (mGreenControlX != mDefaultControlX || mGreenControlY != mDefaultControlY) {
                drawGreenLine(canvas);
            }
            if (mBlueControlX != mDefaultControlX || mBlueControlY != mDefaultControlY) {
                drawBlueLine(canvas);
            }
        } else {
            // In a single-channel mode only that channel's curve is drawn, without the composite.
            switch (mCurvesColorType) {
                case RED:
                    drawRedLine(canvas);
                    break;
                case GREEN:
                    drawGreenLine(canvas);
                    break;
                case BLUE:
                    drawBlueLine(canvas);
                    break;
                default:
                    break;
            }
        }
    }

    private void drawSegmentLine(Canvas canvas) {
        // The border is inset by the margin. The three dividers split the inset box into four
        // equal columns.
        canvas.drawRect(mMargin, mMargin, mViewWidth - mMargin, mViewHeight - mMargin, mSegmentPaint);
        // Example with width 1000 and a 45 px margin: each column is 910 / 4 = 227.5 wide, so the
        // dividers fall at x = 272.5, 500 and 727.5.
        float rectWidth = (mViewWidth - 2 * mMargin) / 4;
        float leftX;
        for (int i = 0; i < 3; i++) {
            leftX = (i + 1) * rectWidth;
            canvas.drawLine(leftX + mMargin, mMargin, leftX + mMargin, mViewHeight - mMargin, mSegmentPaint);
        }
    }

    private void drawRGBLine(Canvas canvas) {
        // Circles of radius 25 px mark the fixed start and end points.
        canvas.drawCircle(mMargin, mViewHeight - mMargin, 25, mRgbPaint);
        canvas.drawCircle(mViewWidth - mMargin, mMargin, 25, mRgbPaint);
        mRGBBezierPath.reset();
        mRGBBezierPath.moveTo(mStartX, mStartY);
        // Both Bézier controls are the same point, so one drag bends the whole curve toward it;
        // with the default centre all four points are collinear and the curve is straight.
        mRGBBezierPath.cubicTo(mRGBControlX, mRGBControlY, mRGBControlX, mRGBControlY, mEndX, mEndY);
        canvas.drawPath(mRGBBezierPath, mRgbPaint);
    }

    private void drawRedLine(Canvas canvas) {
        mRedBezierPath.reset();
        // The paint is set again on every draw: thick and in full colour when red is the active
        // channel, thinner and in its disabled colour when it is a background curve in RGB mode.
        // The green and blue draws follow the same pattern.
        if (mCurvesColorType == CurvesColorType.RED) {
            mRedPaint.setColor(RED_NORMAL_COLOR);
            mRedPaint.setStrokeWidth(NORMAL_LINE_WIDTH);
        } else {
            mRedPaint.setColor(RED_DISABLED_COLOR);
            mRedPaint.setStrokeWidth(DISABLE_LINE_WIDTH);
        }
        mRedBezierPath.moveTo(mStartX, mStartY);
        mRedBezierPath.cubicTo(mRedControlX, mRedControlY, mRedControlX, mRedControlY, mEndX, mEndY);
        canvas.drawPath(mRedBezierPath, mRedPaint);
    }

    private void drawGreenLine(Canvas canvas) {
        mGreenBezierPath.reset();
        if (mCurvesColorType == CurvesColorType.GREEN) {
            mGreenPaint.setColor(GREEN_NORMAL_COLOR);
            mGreenPaint.setStrokeWidth(NORMAL_LINE_WIDTH);
        } else {
            mGreenPaint.setColor(GREEN_DISABLED_COLOR);
            mGreenPaint.setStrokeWidth(DISABLE_LINE_WIDTH);
        }
        mGreenBezierPath.moveTo(mStartX, mStartY);
        mGreenBezierPath.cubicTo(mGreenControlX, mGreenControlY, mGreenControlX, mGreenControlY, mEndX, mEndY);
        canvas.drawPath(mGreenBezierPath, mGreenPaint);
    }

    private void drawBlueLine(Canvas canvas) {
        mBlueBezierPath.reset();
        if (mCurvesColorType == CurvesColorType.BLUE) {
            mBluePaint.setColor(BLUE_NORMAL_COLOR);
            mBluePaint.setStrokeWidth(NORMAL_LINE_WIDTH);
        } else {
            mBluePaint.setColor(BLUE_DISABLED_COLOR);
            mBluePaint.setStrokeWidth(DISABLE_LINE_WIDTH);
        }
        mBlueBezierPath.moveTo(mStartX, mStartY);
        mBlueBezierPath.cubicTo(mBlueControlX, mBlueControlY, mBlueControlX, mBlueControlY, mEndX, mEndY);
        canvas.drawPath(mBlueBezierPath, mBluePaint);
    }

    public void setCurvesColorType(CurvesColorType curvesColorType) {
        mCurvesColorType = curvesColorType;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * Returns to RGB mode with every point at the default; before the first layout the default is
     * 0, 0.
     */
    public void reset() {
        mCurvesColorType = CurvesColorType.RGB;
        mRGBControlX = mRedControlX = mGreenControlX = mBlueControlX = mDefaultControlX;
        mRGBControlY = mRedControlY = mGreenControlY = mBlueControlY = mDefaultControlY;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is read without masking, so DOWN, MOVE and UP all move the point, and any
        // other action, such as cancel, is ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                switch (mCurvesColorType) {
                    case RED:
                        // The point is clamped to the whole view, not the inset box, so it can sit
                        // in the margin; calculatePercentage then clamps its ratio.
                        mRedControlX = Math.min(Math.max(event.getX(), 0), mViewWidth);
                        mRedControlY = Math.min(Math.max(event.getY(), 0), mViewHeight);
                        break;
                    case GREEN:
                        mGreenControlX = Math.min(Math.max(event.getX(), 0), mViewWidth);
                        mGreenControlY = Math.min(Math.max(event.getY(), 0), mViewHeight);
                        break;
                    case BLUE:
                        mBlueControlX = Math.min(Math.max(event.getX(), 0), mViewWidth);
                        mBlueControlY = Math.min(Math.max(event.getY(), 0), mViewHeight);
                        break;
                    default:
                        mRGBControlX = Math.min(Math.max(event.getX(), 0), mViewWidth);
                        mRGBControlY = Math.min(Math.max(event.getY(), 0), mViewHeight);
                        break;
                }
                // The redraw is requested before the listener is called. Returning true keeps the
                // later events of the gesture coming to this view.
                invalidate();
                calculatePercentage();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Returns early when the size is unchanged, so a re-layout keeps the user's points; a new
        // size resets every point to the new default.
        if (getMeasuredWidth() == mViewWidth && getMeasuredHeight() == mViewHeight) {
            return;
        }
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        mStartX = mMargin;
        mStartY = mViewHeight - mMargin;
        mEndX = mViewWidth - mMargin;
        mEndY = mMargin;

        // (mEndX + mMargin) / 2 is the box centre, width / 2; for example, 1000 wide with a 45
        // margin gives (955 + 45) / 2 = 500. Y works the same way with the height.
        float controlX = (mEndX + mMargin) / 2f;
        mRGBControlX = controlX;
        mDefaultControlX = controlX;
        mRedControlX = controlX;
        mGreenControlX = controlX;
        mBlueControlX = controlX;

        float controlY = (mStartY + mMargin) / 2f;
        mRGBControlY = controlY;
        mDefaultControlY = controlY;
        mRedControlY = controlY;
        mGreenControlY = controlY;
        mBlueControlY = controlY;
    }

    /**
     * Returns a new value built from the shared endpoints and the composite point.
     */
    public CurvesControlInfo getRgbCurvesInfo() {
        return new CurvesControlInfo(mStartX, mStartY, mRGBControlX, mRGBControlY, mEndX, mEndY);
    }

    /**
     * Also switches to RGB mode and redraws; because start and end are shared, the endpoints given
     * here move all four curves.
     */
    public void setRgbCurvesInfo(CurvesControlInfo controlInfo) {
        mCurvesColorType = CurvesColorType.RGB;
        mStartX = controlInfo.getStartX();
        mStartY = controlInfo.getStartY();
        mRGBControlX = controlInfo.getControlX();
        mRGBControlY = controlInfo.getControlY();
        mEndX = controlInfo.getEndX();
        mEndY = controlInfo.getEndY();
        postInvalidate();
    }

    public CurvesControlInfo getRedCurvesInfo() {
        return new CurvesControlInfo(mStartX, mStartY, mRedControlX, mRedControlY, mEndX, mEndY);
    }

    /**
     * Unlike setRgbCurvesInfo, it keeps the active channel and requests no redraw, and its
     * endpoints replace those of every curve; the green and blue setters behave the same.
     */
    public void setRedCurvesInfo(CurvesControlInfo controlInfo) {
        mStartX = controlInfo.getStartX();
        mStartY = controlInfo.getStartY();
        mRedControlX = controlInfo.getControlX();
        mRedControlY = controlInfo.getControlY();
        mEndX = controlInfo.getEndX();
        mEndY = controlInfo.getEndY();
    }

    public CurvesControlInfo getGreenCurvesInfo() {
        return new CurvesControlInfo(mStartX, mStartY, mGreenControlX, mGreenControlY, mEndX, mEndY);
    }

    public void setGreenCurvesInfo(CurvesControlInfo controlInfo) {
        mStartX = controlInfo.getStartX();
        mStartY = controlInfo.getStartY();
        mGreenControlX = controlInfo.getControlX();
        mGreenControlY = controlInfo.getControlY();
        mEndX = controlInfo.getEndX();
        mEndY = controlInfo.getEndY();
    }

    public CurvesControlInfo getBlueCurvesInfo() {
        return new CurvesControlInfo(mStartX, mStartY, mBlueControlX, mBlueControlY, mEndX, mEndY);
    }

    public void setBlueCurvesInfo(CurvesControlInfo controlInfo) {
        mStartX = controlInfo.getStartX();
        mStartY = controlInfo.getStartY();
        mBlueControlX = controlInfo.getControlX();
        mBlueControlY = controlInfo.getControlY();
        mEndX = controlInfo.getEndX();
        mEndY = controlInfo.getEndY();
    }

    /**
     * Example with a 45 px margin in a 1000 by 600 view: a point at (727.5, 172.5) gives X =
     * (727.5 - 45) / 910 = 0.75 and Y = (555 - 172.5) / 510 = 0.75.
     */
    private void calculatePercentage() {
        float controlX;
        float controlY;
        switch (mCurvesColorType) {
            case RED:
                controlX = mRedControlX;
                controlY = mRedControlY;
                break;
            case GREEN:
                controlX = mGreenControlX;
                controlY = mGreenControlY;
                break;
            case BLUE:
                controlX = mBlueControlX;
                controlY = mBlueControlY;
                break;
            default:
                controlX = mRGBControlX;
                controlY = mRGBControlY;
                break;
        }

        // The ratios are taken against the inset box from the start to the end point, so the
        // default point, which draws a straight curve, gives 0.5 and 0.5. A point in the margin is
        // held at the box edge, 0 or 1.
        float percentageX = Math.min(Math.max((controlX - mStartX) / (mEndX - mStartX), 0), 1);
        // Y is measured from the bottom up, because screen Y grows downward.
        float percentageY = Math.min(Math.max((mStartY - controlY) / (mStartY - mEndY), 0), 1);
        if (mCalculateControlPointsListener != null) {
            mCalculateControlPointsListener.changeControlPoint(percentageX, percentageY);
        }
    }

    /**
     * Receives the active point as ratios from 0 to 1: X runs from start to end and Y from bottom
     * to top.
     */
    public interface CalculateControlPointsListener {
        void changeControlPoint(float percentageX, float percentageY);
    }
}
