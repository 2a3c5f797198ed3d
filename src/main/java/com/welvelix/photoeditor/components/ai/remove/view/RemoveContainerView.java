/*
 * Lets the user pan and pinch-zoom the contents of a FrameLayout with two fingers, by building a
 * Matrix that onDraw sets on the canvas. The container's four corners and its centre are kept
 * untransformed in mSrcPs and remapped into mDstPs after every matrix change, and the current
 * scale is read back from them. Multi-pointer touches are taken in dispatchTouchEvent and passed
 * to a GestureDetector, whose two-finger scroll scales about the fingers' midpoint and then
 * translates. A listener receives the scale and matrix values after each step and a callback when
 * the gesture ends. A double tap rebuilds the state with init.
 */
package com.welvelix.photoeditor.components.ai.remove.view;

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
     * Bounds for the scale read by getScaleValue; scale(MotionEvent, ...) keeps each accepted step
     * inside them.
     */
    private static final float mMaxScaleValue = 3.0f;//最大缩放
    private static final float mMinScaleValue = 0.5f; //最小缩放*


    private int mStartX;//初始X
    private int mStartY;//初始Y
    private int mContainerWidth, mContainerHeight;

    /**
     * Holds only the starting offset; mSrcMatrix is copied from it and then accumulates the
     * gestures.
     */
    private Matrix mStartMatrix;//开始的Matrix
    private Matrix mSrcMatrix;//操作中的Matrix
    private Path mPath; //裁剪路径
    /**
     * Stores x,y pairs for the top-left, top-right, bottom-right and bottom-left corners, followed
     * by the centre at indices 8 and 9.
     */
    private float[] mSrcPs;//镜像坐标点
    /**
     * Holds the same points after mapping through mSrcMatrix, so index 8,9 is the current
     * on-screen centre.
     */
    private float[] mDstPs;//逆向操作后坐标点
    private float[] mBorderPs;//边框
    /**
     * Receives the nine values of mSrcMatrix in Matrix.getValues order and is passed to the
     * listener.
     */
    private float[] mLocation;//计算值
    private float mCurrentScale = 1.0f;//当前缩放

    private float mLastSingleDegree;//最后一次的单指角度
    /**
     * The value 1000 marks "no previous two-finger angle"; computeDegree only returns values
     * within ±180, so it can never produce 1000.
     */
    private float mLastDoubleDegree;//最后一次的双指角度


    private GestureDetector mGestureDetector;


    private OnRemoveControllerListener mControllerListener;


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
        // initPs rebuilds the point arrays for the new size; mDstPs is then remapped through the
        // current matrix.
        setContainerViewSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        initPs();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
    }

    /**
     * Stores the size, takes the angle of the bottom-right corner around the centre, and resets
     * the two-finger angle. The rotate call passes mLastSingleDegree itself, so the rotation is 0
     * degrees and only remaps mDstPs and invalidates.
     */
    private void setContainerViewSize(int width, int height) {
        mContainerWidth = width;
        mContainerHeight = height;
        mLastSingleDegree = computeDegree(new Point(mContainerWidth, mContainerHeight), new Point(mContainerWidth / 2, mContainerHeight / 2));
        mLastDoubleDegree = 1000;
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree);

    }


    /**
     * Called from the constructor and again on double tap, so a double tap drops every pan and
     * zoom. The order matters: the arrays must exist before initCanvasPosition maps into them, and
     * mBorderPs must be mapped before resizePath reads it.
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

    /**
     * Rebuilds all three point arrays from the current container size; mLocation is sized 9 for
     * Matrix.getValues.
     */
    public void initPs() {
        mSrcPs = new float[]{0.0f, 0.0f, mContainerWidth, 0.0f, mContainerWidth, mContainerHeight, 0.0f, mContainerHeight, mContainerWidth / 2f, mContainerHeight / 2f};
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
        mLocation = new float[9];
    }

    public void initMatrix() {
        mStartMatrix = new Matrix();
        mSrcMatrix = new Matrix();
    }

    /**
     * Offsets the start matrix by the start point, maps the points through it, and copies it so
     * that gestures begin from that offset.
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
        // The View draw sequence calls onDraw before dispatchDraw on the same canvas, so the child
        // views are drawn through this matrix.
        canvas.setMatrix(mSrcMatrix);
    }


    //重置裁剪路径
    private void resizePath() {
        // Traces the border rectangle through its four corners and back to the first one.
        mPath.reset();
        mPath.moveTo(mBorderPs[0], mBorderPs[1]);
        mPath.lineTo(mBorderPs[2], mBorderPs[3]);
        mPath.lineTo(mBorderPs[4], mBorderPs[5]);
        mPath.lineTo(mBorderPs[6], mBorderPs[7]);
        mPath.lineTo(mBorderPs[0], mBorderPs[1]);
    }

    /* 双手指触摸处理 */
    private float mDownX1;
    private float mDownY1;
    private float mDownX2;
    private float mDownY2;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Every multi-pointer event is consumed here and never reaches the child views;
        // single-pointer events reach the children only when the detector does not consume them.
        if (event.getPointerCount() > 1) {
            gDebug.d("touch debug ------ dispatchTouchEvent ----------- point > 1");
            mGestureDetector.onTouchEvent(event);
            // getAction() keeps the pointer index bits, so only a cancel or a lift of pointer 0 or 1
            // matches.
            if (MotionEvent.ACTION_UP == event.getAction()
                    || MotionEvent.ACTION_CANCEL == event.getAction()
                    || MotionEvent.ACTION_POINTER_UP == event.getAction()
                    || MotionEvent.ACTION_POINTER_2_UP == event.getAction()
                    || MotionEvent.ACTION_POINTER_UP + MotionEvent.ACTION_DOWN == event.getAction()) {
                gDebug.d("touch debug ------ dispatchTouchEvent ----------- ACTION_UP");
                // Zeroed down points make the next two-finger scroll capture fresh reference
                // points.
                setDoubleDownPoints(0, 0, 0, 0);
                mLastDoubleDegree = 1000;
                // Re-reads the angle of the mapped bottom-right corner around the mapped centre.
                mLastSingleDegree = computeDegree(
                        new Point((int) mDstPs[4], (int) mDstPs[5]),
                        new Point((int) mDstPs[8], (int) mDstPs[9])
                );
                postInvalidate();
                if (mControllerListener != null) {
                    mControllerListener.onControllerUp();
                }
            }
            return true;
        }

        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 将缩放映射到图层上
     */
    public void scale(float x, float y) {
        // Scales about the origin, not the centre, then remaps the points.
        mSrcMatrix.postScale(x, y);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
    }

    /**
     * 将平移映射到图层上，并回调当前缩放值
     */
    public void move(float x, float y) {
        // Unlike scale(float, float), this reports the new scale and matrix values to the listener
        // after remapping.
        mSrcMatrix.postTranslate(x, y);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        invalidate();
        mSrcMatrix.getValues(mLocation);
        mCurrentScale = getScaleValue();
        if (mControllerListener != null) {
            mControllerListener.onControllerValue(mCurrentScale, mLocation);
        }
    }

    /************************* 旋转 ****************************/
    private void rotate(MotionEvent event) {
        // Takes the angle of the line between the two pointers. On the first call the sentinel is
        // replaced by that angle, so the first delta is 0; later calls rotate by the change since
        // the previous event.
        if (event.getPointerCount() == 2) {
            int[] firstDown = resizePosition((int) event.getX(0), (int) event.getY(0));
            int[] secondDown = resizePosition((int) event.getX(1), (int) event.getY(1));

            float degree = computeDegree(new Point(firstDown[0], firstDown[1]), new Point(secondDown[0], secondDown[1]));
            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = degree;
            }
            float ro = degree - mLastDoubleDegree;
            mLastDoubleDegree = degree;
            calculateTargetAngle(mDstPs);
            rotate(ro);
            postInvalidate();
        }
    }

    private void calculateTargetAngle(float[] dstPs) {
        computeDegree(new Point((int) dstPs[4], (int) dstPs[5]), new Point((int) dstPs[8], (int) dstPs[9]));
    }

    /**
     * Rotates about the current on-screen centre, not about the view's own centre.
     */
    public void rotate(float degree) {
        mSrcMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
    }

    private void rotate(float[] dstPs, Matrix matrix, float lastSingleDegree) {
        matrix.postRotate(lastSingleDegree - mLastSingleDegree, dstPs[8], dstPs[9]);
        matrix.mapPoints(dstPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Returns the direction of start as seen from center, in degrees clockwise from straight up,
     * within ±180. For example, a point 10px to the right gives asin(1)=90. A point 10px below
     * gives angle 0, which falls in the lower-left branch and yields −180. When start equals
     * center the angle is NaN, so the result is 0.
     */
    public float computeDegree(Point start, Point center) {
        float tran_x = start.x - center.x;
        float tran_y = start.y - center.y;
        float degree = 0.0f;
        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
        if (!Float.isNaN(angle)) {
            if ((tran_x >= 0 && tran_y <= 0) || (tran_x <= 0 && tran_y <= 0)) {
                degree = angle;
            } else if (tran_x <= 0 && tran_y >= 0) {
                degree = -180 - angle;
            } else if (tran_x >= 0 && tran_y >= 0) {
                degree = 180 - angle;
            }
        }

        return degree;
    }


    /*********************** Matrix转换 ******************************/
    private void controller(MotionEvent event) {
        scale(event, mDstPs, mSrcMatrix);
    }

    /**
     * The ratio compares the current pointer spacing with the stored reference spacing, and
     * scaling happens about the pointers' midpoint. If the reference spacing is 0, the ratio is
     * infinite or NaN and fails both conditions, so the step is rejected.
     */
    private void scale(MotionEvent event, float[] dstPs, Matrix matrix) {
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        float downDistance = getDistanceOfTwoPoints(mDownX2, mDownY2, mDownX1, mDownY1);
        float currentDistance = getDistanceOfTwoPoints(x2, y2, x1, y1);
        float scaleValue = currentDistance / downDistance;
        float currentScale = getScaleValue();
        mCurrentScale = currentScale;
        // A shrink step must lie in (0.5, 1) and a grow step in (1, 1.5). An accepted step is
        // clamped so the resulting scale stays within the limits, e.g. 2.9 × 1.4 stops at 3.0.
        if ((currentScale > mMinScaleValue && scaleValue < 1 && scaleValue > mMinScaleValue)
                || (currentScale < mMaxScaleValue && scaleValue > 1 && scaleValue < 1.5f)
        ) {
            scaleValue = Math.max(mMinScaleValue / currentScale, Math.min(scaleValue, mMaxScaleValue / currentScale));
            matrix.postScale(scaleValue, scaleValue, (x1 + x2) / 2, (y1 + y2) / 2);
            matrix.mapPoints(dstPs, mSrcPs);
            // An accepted step becomes the new reference, so the next ratio is relative to it. A
            // rejected step keeps the old reference, so the ratio keeps drifting from it.
            setDoubleDownPoints(x1, y1, x2, y2);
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
     * Compares the mapped centre-to-top-left distance with the original one. For a 1000×800
     * container that is about 640.3 px; after a 2× zoom it is about 1280.6 px, giving 2.
     * Translation and rotation leave the result unchanged, and a zero-sized container yields NaN.
     */
    public float getScaleValue() {
        float ax = mSrcPs[8];
        float ay = mSrcPs[9];
        float bx = mSrcPs[0];
        float by = mSrcPs[1];

        float cx = mDstPs[8];
        float cy = mDstPs[9];
        float dx = mDstPs[0];
        float dy = mDstPs[1];
        return (float) Math.sqrt((
                        (cx - dx) * (cx - dx) + (cy - dy) * (cy - dy))
                        / ((ax - bx) * (ax - bx) + (ay - by) * (ay - by))
        );
    }


    //获取两点间距离
    private float getDistanceOfTwoPoints(float firstX, float firstY, float lastX, float lastY) {
        float x = firstX - lastX;
        float y = firstY - lastY;
        return (float) Math.sqrt((x * x + y * y));
    }

    //原样返回点坐标
    private int[] resizePosition(int x0, int y0) {
        return new int[]{x0, y0};
    }


    private void setDoubleDownPoints(float x1, float y1, float x2, float y2) {
        mDownX1 = x1;
        mDownY1 = y1;
        mDownX2 = x2;
        mDownY2 = y2;
    }


    public void initStartPoint(int x, int y) {
        mStartX = x;
        mStartY = y;
    }

    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override//移动
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only two-finger scrolls are handled; returning false leaves single-finger scrolls to
            // the normal dispatch.
            if (e2.getPointerCount() > 1) {
                // A zero sum means the reference points were reset when the last gesture lifted,
                // so the current pointers become the new reference.
                if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                    int[] firstDown = resizePosition((int) e2.getX(0), (int) e2.getY(0));
                    int[] secondDown = resizePosition((int) e2.getX(1), (int) e2.getY(1));
                    setDoubleDownPoints(firstDown[0], firstDown[1], secondDown[0], secondDown[1]);
                }
                controller(e2);
                // The detector's distances are previous minus current position, so they are
                // negated to make the content follow the fingers.
                move(-distanceX, -distanceY);
                return true;
            }
            return false;
        }

        @Override//双击初始
        public boolean onDoubleTap(MotionEvent e) {
            // Rebuilds the matrices and points at the current size with a (0,0) start, so the
            // reported scale is 1.
            init();
            mSrcMatrix.getValues(mLocation);
            if (mControllerListener != null) {
                mCurrentScale = 1;
                mControllerListener.onControllerValue(mCurrentScale, mLocation);
            }
            return true;
        }
    }

    public void setControllerListener(OnRemoveControllerListener controllerListener) {
        this.mControllerListener = controllerListener;
    }

    /**
     * onControllerValue follows each move and each accepted zoom step; onControllerUp follows the
     * lift or cancel of a multi-touch gesture.
     */
    public interface OnRemoveControllerListener {
        /**
         * 操作
         *
         * @param scaleValue 当前大小
         * @param location   参数
         */
        void onControllerValue(float scaleValue, float[] location);

        void onControllerUp();
    }
}
