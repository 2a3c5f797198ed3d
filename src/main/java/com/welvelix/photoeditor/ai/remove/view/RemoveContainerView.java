/*
 * Hosts child views that two fingers can pan and pinch-scale, drawn through one shared Matrix that
 * onDraw sets on the canvas; a double tap resets it. Multi-pointer touches go to a GestureDetector
 * whose onScroll applies a scale step from the finger spread and then a translation, reporting the
 * scale and matrix values to an optional listener. Four corners and the center of the measured
 * size are kept as source points and re-mapped after every change, and the scale is read back from
 * them, so onMeasure must supply the size before they mean anything.
 */
package com.welvelix.photoeditor.ai.remove.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.welvelix.common.ThLog;

public class RemoveContainerView extends FrameLayout {
    private static final ThLog gDebug = ThLog.createCommonLogger("RemoveContainerView");
    /**
     * Both limits are checked against the scale before a step; an accepted step is clamped to them,
     * so at 2.9 a factor of 1.4 stops at 3.0.
     */
    private static final float mMaxScaleValue = 3.0f;
    private static final float mMinScaleValue = 0.5f;
    private OnRemoveControllerListener mControllerListener;
    private Path mPath;
    /**
     * x,y pairs: top-left, top-right, bottom-right, bottom-left, then the center at indexes 8 and
     * 9.
     */
    private float[] mSrcPs;
    /**
     * The source points mapped through mSrcMatrix; rotation pivots and getScaleValue read from
     * here.
     */
    private float[] mDstPs;
    private Matrix mSrcMatrix;
    private GestureDetector mGestureDetector;
    private float mLastSingleDegree;
    private float mCurrentScale = 1f;
    /**
     * Finger positions at the last accepted scale step; all four at zero means none recorded,
     * which onScroll tests through their sum.
     */
    private float mDownX1;
    private float mDownY1;
    private float mDownX2;
    private float mDownY2;
    private int mStartX;
    private int mStartY;
    private float[] mBorderPs;
    private float[] mLocation;
    private int mContainerWidth;
    /**
     * A translation by the start point, copied into mSrcMatrix on each reset.
     */
    private Matrix mStartMatrix;
    private int mContainerHeight;
    // 1000 marks that no two-finger angle has been recorded yet
    private float mLastDoubleDegree;

    public RemoveContainerView(Context context) {
        this(context, null);
    }

    public RemoveContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoveContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        setContainerViewSize(measureWidth, measureHeight);
        initPs();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
    }

    private void setContainerViewSize(int measureWidth, int measureHeight) {
        mContainerWidth = measureWidth;
        mContainerHeight = measureHeight;
        // For a corner and the center, the angle is 180 minus asin(w/2 over the half-diagonal),
        // e.g. about 153.4 for 1000x2000.
        mLastSingleDegree = computeDegree(new Point(mContainerWidth, mContainerHeight),
                new Point(mContainerWidth / 2, mContainerHeight / 2));
        mLastDoubleDegree = 1000;
        // The angle passed equals mLastSingleDegree, so the matrix turns by 0; the call only
        // re-maps mDstPs and posts a redraw.
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree);
    }

    /**
     * Also serves as the double-tap reset, and it zeroes the start point, so an earlier
     * initStartPoint value is dropped. Points must exist before initCanvasPosition maps them. At
     * construction the size is still 0, so every point sits at the origin until onMeasure runs.
     */
    private void init() {
        setWillNotDraw(false);
        mPath = new Path();
        mGestureDetector = new GestureDetector(getContext(), new PosterGestureListener());
        initStartPoint(0, 0);
        initPs();
        initMatrix();
        initCanvasPosition();
        resizePath();

        setContainerViewSize(mContainerWidth, mContainerHeight);
        initPs();
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree);
    }

    public void initStartPoint(int startX, int startY) {
        mStartX = startX;
        mStartY = startY;
    }

    /**
     * Allocates new arrays each time, so the mapped and border points go back to unmapped
     * coordinates; mLocation has nine slots for Matrix.getValues.
     */
    public void initPs() {
        int w = mContainerWidth;
        int h = mContainerHeight;
        mSrcPs = new float[]{0, 0, w, 0, w, h, 0, h, w / 2f, h / 2f};

        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
        mLocation = new float[9];
    }


    public void initMatrix() {
        mStartMatrix = new Matrix();
        mSrcMatrix = new Matrix();
    }

    /**
     * Needs initMatrix and initPs first; mSrcMatrix starts as a copy, so later gestures build on
     * the start offset.
     */
    public void initCanvasPosition() {
        mStartMatrix.postTranslate(mStartX, mStartY);
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        mSrcMatrix = new Matrix(mStartMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // setWillNotDraw(false) in init is what makes this ViewGroup call onDraw; the children,
        // drawn afterwards on the same canvas, get this matrix.
        canvas.setMatrix(mSrcMatrix);
    }

    private void resizePath() {
        mPath.reset();
        mPath.moveTo(mBorderPs[0], mBorderPs[1]);
        mPath.lineTo(mBorderPs[2], mBorderPs[3]);
        mPath.lineTo(mBorderPs[4], mBorderPs[5]);
        mPath.lineTo(mBorderPs[6], mBorderPs[7]);
        mPath.lineTo(mBorderPs[0], mBorderPs[1]);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Events with two or more pointers are consumed here and never reach the children. On lift
        // or cancel, the down points return to zero so the next scroll records new ones, and the
        // single angle is taken again from the mapped bottom-right corner to the center.
        if (event.getPointerCount() > 1) {
            gDebug.d("touch debug ------ dispatchTouchEvent ----------- point > 1");
            mGestureDetector.onTouchEvent(event);
            if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction() ||
                    6 == event.getAction() || 6 == event.getAction()
                    || 262 == event.getAction()) {
                gDebug.d("touch debug ------ dispatchTouchEvent ----------- ACTION_UP");
                setDoubleDownPoints(0, 0, 0, 0);
                mLastDoubleDegree = 1000;
                mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]),
                        new Point((int) mDstPs[8], (int) mDstPs[9]));
                postInvalidate();
                if (mControllerListener != null) {
                    mControllerListener.onControllerUp();
                }
            }
            return true;
        }
        // A single pointer also goes to the detector first, so a double tap is consumed; other
        // events reach the children.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    private void setDoubleDownPoints(float downX1, float downY1, float downX2, float downY2) {
        this.mDownX1 = downX1;
        this.mDownY1 = downY1;
        this.mDownX2 = downX2;
        this.mDownY2 = downY2;
    }

    /**
     * Scales about the canvas origin and does not notify the listener, unlike move.
     */
    public void scale(float scaleX, float scaleY) {
        mSrcMatrix.postScale(scaleX, scaleY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
    }

    /**
     * After translating, the scale read from the re-mapped points is sent to the listener together
     * with the nine matrix values.
     */
    public void move(float dx, float dy) {
        mSrcMatrix.postTranslate(dx, dy);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        invalidate();
        mSrcMatrix.getValues(mLocation);
        mCurrentScale = getScaleValue();
        if (mControllerListener != null) {
            mControllerListener.onControllerValue(mCurrentScale, mLocation);
        }
    }

    private int[] resizePosition(int currentX, int currentY) {
        int resizeCurrentX;
        int resizeCurrentY;
        resizeCurrentX = (currentX);
        resizeCurrentY = (currentY);
        return new int[]{resizeCurrentX, resizeCurrentY};
    }

    /**
     * Turns by the change in the two-finger angle, e.g. 30 then 45 gives 15 degrees around the
     * mapped center; right after a reset it stores the angle and turns by 0.
     */
    private void rotate(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            int[] point1 = resizePosition((int) event.getX(0), (int) event.getY(0));
            int[] point2 = resizePosition((int) event.getX(1), (int) event.getY(1));
            float currentDegree = computeDegree(new Point(point1[0], point1[1]),
                    new Point(point2[0], point2[1]));
            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = currentDegree;
            }
            float rotateDegree = currentDegree - mLastDoubleDegree;
            mLastDoubleDegree = currentDegree;

            calculateTargetAngle(mDstPs);
            rotate(rotateDegree);
            postInvalidate();
        }
    }

    private void calculateTargetAngle(float[] pts) {
        int fixedPoint_x = (int) pts[4];
        int fixedPoint_y = (int) pts[5];
        int dragPoint_x = (int) pts[8];
        int dragPoint_y = (int) pts[9];
        computeDegree(new Point(fixedPoint_x, fixedPoint_y), new Point(dragPoint_x,
                dragPoint_y));
    }

    public void rotate(float degree) {
        // Pivoting on the mapped center turns the content in place.
        mSrcMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
    }

    private void rotate(float[] pts, Matrix srcMatrix, float degree) {
        srcMatrix.postRotate(degree - mLastSingleDegree, pts[8], pts[9]);
        srcMatrix.mapPoints(pts, mSrcPs);
        postInvalidate();
    }

    /**
     * Direction from p2 to p1 in degrees, 0 straight up on screen and growing clockwise.
     * asin(dx/length) covers the upper half, and when p1 is below p2 the value is mirrored to 180
     * or -180 minus it. Examples: dx 10, dy 0 gives 90; dx 10, dy 10 gives 135; dx 0, dy 10 gives
     * -180.
     */
    public float computeDegree(Point p1, Point p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        float degree = (float) (Math.asin(dx / Math.sqrt((dx * dx) + (dy * dy))) * 180.0d / 3.141592653589793d);
        // Equal points divide 0 by 0, which yields NaN, mapped to 0.
        if (Float.isNaN(degree)) {
            return 0.0f;
        }
        if ((dx >= 0.0f && dy <= 0.0f) || (dx <= 0.0f && dy <= 0.0f)) {
            return degree;
        }
        return (dx > 0.0f ? 180.0f : -180.0f) - degree;
    }

    private void controller(MotionEvent event) {
        scale(event, mDstPs, mSrcMatrix);
    }

    /**
     * The ratio compares the current spread with the spread at the last accepted step, so rejected
     * events keep measuring from that pair. A shrink is taken only between 0.5 and 1 and a growth
     * only between 1 and 1.5. Example: spread 200 before, 240 now, scale 1 gives 1.2, applied
     * around the midpoint, and 240 becomes the new base.
     */
    private void scale(MotionEvent event, float[] pts, Matrix matrix) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        float downLength = getDistanceOfTwoPoints(mDownX2, mDownY2, mDownX1,
                mDownY1);
        float scaleValue = getDistanceOfTwoPoints(x1, y1, x0, y0) / downLength;
        mCurrentScale = getScaleValue();
        if ((mCurrentScale > mMinScaleValue && scaleValue < 1. && scaleValue > mMinScaleValue)
                || (mCurrentScale < mMaxScaleValue && scaleValue > 1. && scaleValue < 1.5)) {
            // The step is clamped so the resulting scale stays within the limits.
            scaleValue = Math.max(mMinScaleValue / mCurrentScale, Math.min(scaleValue, mMaxScaleValue / mCurrentScale));
            matrix.postScale(scaleValue, scaleValue, (x0 + x1) / 2, (y0 + y1) / 2);
            matrix.mapPoints(pts, mSrcPs);
            setDoubleDownPoints(x0, y0, x1, y1);
            mSrcMatrix.getValues(mLocation);
            mCurrentScale = getScaleValue();
            if (mControllerListener != null) {
                mControllerListener.onControllerValue(mCurrentScale, mLocation);
            }
            invalidate();
            gDebug.d("touch debug ------ used getScaleValue = " + mCurrentScale + " -- scaleValue = " + scaleValue);
        } else {
            gDebug.d("touch debug ----- unused getScaleValue = " + mCurrentScale + " -- scaleValue = " + scaleValue);
        }
    }

    /**
     * Ratio of the mapped to the source center-to-top-left distance; rotation and translation keep
     * it, so a postScale of 2 returns 2. With no size measured, both are 0 and the result is NaN.
     */
    public float getScaleValue() {
        float srcCenterX = mSrcPs[8];
        float srcLeft = mSrcPs[0];
        float srcCenterY = mSrcPs[9];
        float srcTop = mSrcPs[1];
        float dstCenterX = mDstPs[8];
        float dstLeft = mDstPs[0];
        float dstCenterY = mDstPs[9];
        float dstTop = mDstPs[1];
        return (float) Math.sqrt((((dstCenterX - dstLeft) * (dstCenterX - dstLeft)) + ((dstCenterY - dstTop) * (dstCenterY - dstTop)))
                / ((srcCenterX - srcLeft) * (srcCenterX - srcLeft) + ((srcCenterY - srcTop) * (srcCenterY - srcTop))));
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(((x1 - x2) * (x1 - x2))
                + ((y1 - y2) * (y1 - y2)));
    }

    public void setControllerListener(OnRemoveControllerListener controllerListener) {
        mControllerListener = controllerListener;
    }

    public interface OnRemoveControllerListener {
        /**
         * Receives the scale and the nine values of the current matrix.
         */
        void onControllerValue(float scaleValue, float[] location);

        void onControllerUp();
    }

    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e2.getPointerCount() > 1) {
                if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0.0f) {
                    int[] point1 = resizePosition((int) e2.getX(0), (int) e2.getY(0));
                    int[] point2 = resizePosition((int) e2.getX(1), (int) e2.getY(1));
                    setDoubleDownPoints(point1[0], point1[1], point2[0], point2[1]);
                }
                controller(e2);
                move(-distanceX, -distanceY);
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Reports scale 1 with the reset matrix values; mCurrentScale is set only when a
            // listener is attached.
            init();
            mSrcMatrix.getValues(mLocation);
            if (mControllerListener != null) {
                mCurrentScale = 1;
                mControllerListener.onControllerValue(mCurrentScale, mLocation);
            }
            return true;
        }
    }
}
