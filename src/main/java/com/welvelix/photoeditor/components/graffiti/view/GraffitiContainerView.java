/*
 * Holds graffiti content and moves, scales and rotates it with a Matrix that onDraw sets on the
 * canvas. Events with two or more pointers are kept from normal dispatch and fed to a
 * GestureDetector, whose scroll callback applies a pinch scale about the fingers' midpoint and
 * then a pan. Lifting a finger clears the pinch baseline and reports onControllerUp. mSrcPs holds
 * the container's four corners and centre, and mDstPs holds the same points mapped through
 * mSrcMatrix. Each matrix change remaps mDstPs so the centre pivot and getScaleValue stay current,
 * and the scale and nine matrix values go to the listener after each pan, pinch step and reset.
 */
package com.welvelix.photoeditor.components.graffiti.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.welvelix.common.ThLog;

/**
 * @Description 涂鸦控制器容器
 */
public class GraffitiContainerView extends FrameLayout {

    private static final ThLog gDebug = ThLog.createCommonLogger("RemoveContainerView");


    private float[] mSrcPs; // 原矩阵

    private float[] mDstPs; // 作用后

    private float[] mBorderPs; // 捕捉边框

    /**
     * Filled by Matrix.getValues, so it holds the nine matrix entries that are passed to the
     * listener.
     */
    private float[] mLocation; // 保存旋转和缩放值

    /**
     * @Description 一直变化的原矩阵
     */
    private Matrix mSrcMatrix;


    private int mStartX, mStartY; // 开始的坐标值
    private Matrix mStartMatrix;

    private GestureDetector mGestureDetector;


    /**
     * Cached result of getScaleValue, checked against the 0.5 to 3 range before each pinch step.
     */
    private float mCurrentScale = 1.0f;   // 当前缩放度
    private static final float mMinScaleValue = 0.5f;
    private static final float mMaxScaleValue = 3f;

    private int mContainerWidth, mContainerHeight; // 控制器容器的长和宽
    private OnRemoveControllerListener mControllerListener; // 控制监听

    /**
     * 双指操作
     */
    private float mDownX1; // 第一指
    private float mDownY1;
    private float mDownX2; // 第二指
    private float mDownY2;

    /**
     * 1000 lies outside the -180 to 180 range of computeDegree and marks that no two-finger angle
     * has been taken yet.
     */
    private float mLastDoubleDegree;
    private float mLastSingleDegree; // 一指记录角度

    public GraffitiContainerView(Context context) {
        this(context, null);
    }

    public GraffitiContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraffitiContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure. setContainerViewSize remaps the old mDstPs, then initPs replaces
        // it, so mDstPs is mapped again through the kept mSrcMatrix.
        setContainerViewSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        initPs();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
    }

    /**
     * 设置自身宽高
     */
    private void setContainerViewSize(int width, int height) {
        mContainerWidth = width;
        mContainerHeight = height;
        // Angle of the bottom-right corner about the centre; for a square container computeDegree
        // gives 180 - 45 = 135.
        mLastSingleDegree = computeDegree(new Point(mContainerWidth, mContainerHeight), new Point(mContainerWidth / 2, mContainerHeight / 2));
        mLastDoubleDegree = 1000f;
        // The rotation is the new angle minus mLastSingleDegree, which was just set to that same
        // angle, so the matrix is unchanged and only mDstPs is remapped.
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree);
    }

    /**
     * 初始化各种信息，包括旋转角度， mPs[], mSrcMatrix
     */
    private void init() {
        // A FrameLayout skips onDraw by default, which would leave the matrix off the canvas.
        setWillNotDraw(false);
        mGestureDetector = new GestureDetector(getContext(), new PosterGestureListener());
        // Resetting the start point to zero means init and reset always begin from an untranslated
        // matrix.
        initStartPoint(0, 0);
        initPs();
        initMatrix();
        initCanvasPosition();
        setContainerViewSize(mContainerWidth, mContainerHeight);
        // This second initPs drops the mapped mDstPs, and the zero-change rotate below maps it
        // again through mSrcMatrix.
        initPs();
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree);

    }

    public void initStartPoint(int startX, int startY) {
        mStartX = startX;
        mStartY = startY;
    }


    /*
     *   ps[8] : centerX
     *   ps[9] : centerY
     *   ps[n] : 偶数代表点x，奇数代表点y
     *
     *  Point[4]:
     *  0----------------- 1
     *  ｜                 ｜
     *  ｜                 ｜
     *  ｜                 ｜
     *  ｜                 ｜
     *  3----------------- 2
     *
     * 方块矩阵左上角为原点， 0点为(0,0)
     */
    public void initPs() {
        int width = mContainerWidth, height = mContainerHeight;
        mSrcPs = new float[]{0, 0, width, 0, width, height, 0, height, width / 2f, height / 2f};
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
        mLocation = new float[9];
    }

    public void initMatrix() {
        mStartMatrix = new Matrix();
        mSrcMatrix = new Matrix();
    }

    /**
     * postTranslate adds to mStartMatrix, so it must be fresh from initMatrix for the offset to be
     * applied once; mSrcMatrix then starts as its copy.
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
        // setMatrix replaces the canvas's current matrix rather than combining with it.
        canvas.setMatrix(mSrcMatrix);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Multi-pointer events always return true without reaching super, so once a second finger
        // lands the child views receive no more events.
        if (event.getPointerCount() > 1) {
            mGestureDetector.onTouchEvent(event);
            // getAction keeps the pointer index: 1 is ACTION_UP, 6 is a lift of pointer 0, 0x106 a
            // lift of pointer 1. A cancel ends the gesture too.
            if (1 == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_POINTER_UP == event.getAction() || 6 == event.getAction() || 0x106 == event.getAction()) {
                setDoubleDownPoints(0, 0, 0, 0);
                mLastDoubleDegree = 1000f;
                // The angle of mapped corner 2 about the mapped centre becomes the base for the
                // next single-angle rotation.
                mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]), new Point((int) mDstPs[8], (int) mDstPs[9]));

                postInvalidate();

                if (null != mControllerListener) {
                    mControllerListener.onControllerUp();
                }
            }
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * 设置操作双指指标值
     */
    private void setDoubleDownPoints(float x1, float y1, float x2, float y2){
        mDownX1 = x1;
        mDownY1 = y1;
        mDownX2 = x2;
        mDownY2 = y2;
    }

    /**
     * 设置矩阵值信息
     */
    public void setMatrixValues(float[] vs) {
        // Values follow Matrix.setValues, nine entries in row order; a null array is ignored, and
        // the listener is not told in either case.
        if (null != vs) {
            mSrcMatrix.reset();
            mSrcMatrix.setValues(vs);
            mSrcMatrix.mapPoints(mDstPs, mSrcPs);
            postInvalidate();
        }
    }

    public void scale(float sx, float sy){
        // With no pivot the scale is about the view origin (0,0); mCurrentScale and the listener
        // are not updated.
        mSrcMatrix.postScale(sx, sy);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
    }

    /**
     * dx, dy
     * @param dx 向右移动为正，向左移动为负
     * @param dy 向下移动为正，向上移动为负
     */
    public void move(float dx, float dy) {
        mSrcMatrix.postTranslate(dx, dy);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        invalidate();
        mSrcMatrix.getValues(mLocation);
        // The scale is read back from the remapped points, so a pan alone reports the same scale
        // as before.
        mCurrentScale = getScaleValue();
        if (null != mControllerListener) {
            mControllerListener.onControllerValue(mCurrentScale, mLocation);
        }
    }

    /**
     * 返回坐标数组
     *
     * @param x 原始x
     * @param y 原始y
     * @return x,y
     */
    private int[] resizePosition(int x, int y) {
        return new int[]{x, y};
    }

    /**
     * 使用双指旋转
     */
    private void rotate(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            int[] p0 = resizePosition((int) event.getX(0), (int) event.getY(0));
            int[] p1 = resizePosition((int) event.getX(1), (int) event.getY(1));
            float degree = computeDegree(new Point(p0[0], p0[1]), new Point(p1[0], p1[1]));
            // On the first event of a gesture the last angle is the sentinel, so it becomes the
            // current angle and the change is 0. Later events rotate by the difference, so 30 then
            // 45 gives 15 degrees about the mapped centre.
            if (1000f == mLastDoubleDegree) {
                mLastDoubleDegree = degree;
            }
            float change = degree - mLastDoubleDegree;
            mLastDoubleDegree = degree;
            calculateTargetAngle(mDstPs);

            rotate(change);
            postInvalidate();
        }
    }

    private void calculateTargetAngle(float[] target){
        computeDegree(new Point((int)target[4], (int)target[5]), new Point((int)target[8], (int)target[9]));
    }

    /**
     * 使用矩阵旋转
     *
     * @param degrees 旋转角度
     */
    public void rotate(float degrees) {
        // Pivots on the current mapped centre; the view is not redrawn and the listener is not
        // told.
        mSrcMatrix.postRotate(degrees, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
    }

    private void rotate(float[] target, Matrix srcMatrix, float rotateDegree) {
        srcMatrix.postRotate(rotateDegree - mLastSingleDegree, target[8], target[9]);
        srcMatrix.mapPoints(target, mSrcPs);
        postInvalidate();
    }

    /**
     * 根据两个点的位置计算旋转角度，两点重合时返回0
     *
     * @return 旋转角度
     */
    public float computeDegree(Point p1, Point p2) {
        // Gives the angle of p1 around p2 in degrees, clockwise from straight up on screen. An
        // offset of (0,-10) gives 0, (10,0) gives 90, (-10,0) gives -90, and (10,10) gives 180 -
        // 45 = 135.
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;

        float degree = 0.0f;
        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
        // NaN comes from coinciding points (0/0), and then the result stays 0.
        if (!Float.isNaN(angle)) {
            if (tran_x >= 0 && tran_y <= 0) { // 第四象限
                degree = angle;
            } else if (tran_x <= 0 && tran_y <= 0) { // 第三象限
                degree = angle;
            } else if (tran_x > 0 && tran_y >= 0) { // 第一象限
                degree = 180 - angle;
            } else if (tran_x <= 0 && tran_y >= 0) { // 第2象限
                degree = -180 - angle;
            }
        }
        return degree;
    }

    /**
     * 使用双指捏合
     */
    private void controller(MotionEvent event) {
        scale(event, mDstPs, mSrcMatrix);
    }

    private void scale(MotionEvent event, float[] target, Matrix srcMatrix) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        // The baseline is the finger positions from the last applied step, or from the start of
        // the gesture, so s is the change since then.
        float lastDistance = getDistanceOfTwoPoints(mDownX2, mDownY2, mDownX1, mDownY1);
        float distance = getDistanceOfTwoPoints(x1, y1, x0, y0);
        // Fingers 200 px apart at the baseline and 240 px apart now give s = 1.2.
        float s = distance / lastDistance;
        mCurrentScale = getScaleValue();
        // The step must lie in (0.5, 1.5), and the bound is checked before scaling; an outward
        // step is capped at the maximum. A zero lastDistance makes s infinite or NaN, which fails
        // every test.
        if ((mCurrentScale > mMinScaleValue && s < 1 && s > 0.5f)
                || (mCurrentScale < mMaxScaleValue && s > 1 && s < 1.5f)) {
            // At scale 2.8, s = 1.2 would give 3.36, so s becomes 3 / 2.8 ≈ 1.07 and the result is
            // exactly 3.
            if (s > 1 && mCurrentScale * s > mMaxScaleValue) {
                s = mMaxScaleValue / mCurrentScale;
            }
            srcMatrix.postScale(s, s, (x0 + x1) / 2, (y0 + y1) / 2);
            srcMatrix.mapPoints(target, mSrcPs);
            // The baseline moves only when a step is applied, so a ratio outside the window keeps
            // being measured from the same earlier positions.
            setDoubleDownPoints(x0, y0, x1, y1);
            mSrcMatrix.getValues(mLocation);
            mCurrentScale = getScaleValue();
            if (null != mControllerListener) {
                mControllerListener.onControllerValue(mCurrentScale, mLocation);
            }
            invalidate();
        }
    }

    /**
     * 计算当前点和变换前点的缩放值
     *
     * @return 返回缩放值
     */
    public float getScaleValue() {
        // Divides the mapped distance from the centre to corner 0 by the same distance before
        // mapping, so rotation and translation leave the result unchanged. A 1000 × 800 container
        // scaled by 2 has 640.3 grow to 1280.6, giving 2. A zero-size container divides by zero.
        float x0 = mSrcPs[8], y0 = mSrcPs[9], x1 = mSrcPs[0], y1 = mSrcPs[1];
        float p1 = (float) Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
        x0 = mDstPs[8];
        y0 = mDstPs[9];
        x1 = mDstPs[0];
        y1 = mDstPs[1];
        float p2 = (float) Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));

        return (float) Math.sqrt(p2 * p2 / (p1 * p1));
    }


    /**
     * 计算两点间的距离
     *
     * @return 返回距离
     */
    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;

        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * 重置容器信息
     */
    public void reset() {
        // init rebuilds the points, matrices and gesture detector from the current container size,
        // discarding any pan, pinch or start offset.
        init();
        mSrcMatrix.getValues(mLocation);
        if (null != mControllerListener) {
            mCurrentScale = 1f;
            mControllerListener.onControllerValue(1f, mLocation);
        }
    }

    /**
     * 设置监听
     */
    public void setControllerListener(OnRemoveControllerListener listener) {
        mControllerListener = listener;
    }


    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e2.getPointerCount() > 1) {
                // The down points are zeroed on each finger lift, so an all-zero sum marks the
                // first two-finger scroll, and the current positions become the baseline.
                if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                    int[] p0 = resizePosition((int) e2.getX(0), (int) e2.getY(0));
                    int[] p1 = resizePosition((int) e2.getX(1), (int) e2.getY(1));
                    setDoubleDownPoints(p0[0], p0[1], p1[0], p1[1]);
                }
                controller(e2);
                // GestureDetector reports distance as previous minus current focus position, so
                // negating it moves the content with the fingers; the pinch is applied first, then
                // the pan.
                move(-distanceX, -distanceY);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 控制监听器接口
     */
    public interface OnRemoveControllerListener {
        /**
         * 当控制信息改变后调用
         *
         * @param value 缩放值
         */
        void onControllerValue(float value, float[] matrixValues);

        /**
         * 当松手后调用
         */
        void onControllerUp();
    }
}
