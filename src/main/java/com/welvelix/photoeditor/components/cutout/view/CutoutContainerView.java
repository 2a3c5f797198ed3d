/*
 * Holds child views under a single transform matrix that one- and two-finger gestures change, and
 * draws the children through that matrix. mSrcPs keeps the four container corners and the center
 * in untransformed coordinates. After each change, mSrcMatrix maps them into mDstPs, which
 * supplies the scale reading, the rotation pivot and the stored angle. dispatchTouchEvent feeds
 * events to a GestureDetector whose listener turns one-finger scrolls into move(), two-finger
 * scrolls into a clamped pinch scale plus a move, and double taps into restore(). onMeasure
 * rebuilds the point arrays for the measured size and remaps them through the current matrix, so a
 * transform survives a re-measure.
 */
package com.welvelix.photoeditor.components.cutout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.welvelix.common.ThLog;

public class CutoutContainerView extends RelativeLayout {
    private static final ThLog gDebug = ThLog.createCommonLogger("RemoveContainerView");
    /**
     * Lower and upper bounds for the overall scale a pinch may reach, checked against
     * getScaleValue().
     */
    private final static float mMinScaleValue = 0.5f;
    private final static float mMaxScaleValue = 3.0f;
    private Path mPath;
    private float[] mSrcPs;
    private float[] mDstPs;
    /**
     * Corner points mapped only by the start matrix, so they follow the start offset but not later
     * gestures; resizePath() outlines them.
     */
    private float[] mBorderPs;
    /**
     * mStartMatrix holds only the start translation; mSrcMatrix begins as a copy of it, then
     * accumulates every gesture, and onDraw applies it.
     */
    private Matrix mStartMatrix;
    private Matrix mSrcMatrix;
    /**
     * Snapshot of the nine mSrcMatrix values, refreshed after moves, pinch steps and double taps,
     * and replaced by a zeroed array whenever initPs() runs.
     */
    private float[] mLocation;
    private GestureDetector mGestureDetector;//手势监听类
    private float mLastSingleDegree;//不正常ondraw之前的上次旋转角度
    private int mContainerWidth;
    private int mContainerHeight;
    private int mStartX;
    private int mStartY;
    /**
     * Baseline positions of the two fingers for a pinch; all four at zero means no baseline, which
     * onScroll detects by their sum.
     */
    private float mDownX2;
    private float mDownY2;
    private float mDownX1;
    private float mDownY1;
    /**
     * Overall scale as measured by getScaleValue(), 1 for the untransformed view.
     */
    private float mCurrentScale = 1;
    /**
     * isEdit selects the edit branch in dispatchTouchEvent; isEnable only matters outside edit
     * mode.
     */
    private boolean isEnable = true;
    private boolean isEdit = false;
    public CutoutContainerView(Context context)
    {
        this(context,null);
    }

    public CutoutContainerView(Context context, AttributeSet attrs)
    {
        this(context,attrs,0);
    }

    public CutoutContainerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context,attrs,defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // MeasureSpec sizes are taken whatever the mode, and initPs() then drops the old points so
        // the corners match the measured size; remapping through mSrcMatrix keeps the current
        // transform applied to them.
        setContainerViewSize(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.getSize(heightMeasureSpec));
        initPs();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
    }

    private void setContainerViewSize(int cw,int ch)
    {
        mContainerWidth = cw;
        mContainerHeight = ch;
        // Angle from the center to the bottom-right corner: for a 200x100 container dx=100, dy=50,
        // asin(100/111.8) is about 63.4 degrees, and the fourth-quadrant branch gives 180-63.4 =
        // 116.6.
        mLastSingleDegree = computeDegree(new Point(mContainerWidth, mContainerHeight),new Point(mContainerWidth/2,mContainerHeight/2));
        // mLastSingleDegree was just set to this same angle, so the post-rotation is zero degrees
        // and the call only remaps mDstPs and schedules a redraw.
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree);
    }

    private void init()
    {
        setWillNotDraw(false);
        mPath = new Path();
        mGestureDetector = new GestureDetector(getContext(),new PosterGestureListener());
        // Size is still 0 here, so every point is the origin, resizePath() builds a zero-size
        // outline and computeDegree gets two equal points and returns 0; real sizes arrive with
        // onMeasure.
        initStartPoint(0, 0);
        initPs();
        initMatrix();
        initCanvasPosition();
        resizePath();
        setContainerViewSize(mContainerWidth,mContainerHeight);
        initPs();
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree);
    }

    public void initStartPoint(int sx,int sy)
    {
        mStartX = sx;
        mStartY = sy;
    }

    public void initPs()
    {
        // Ten values: the four corners clockwise from top-left, then the center at indices 8 and
        // 9, which rotate() uses as pivot and getScaleValue() as reference.
        mSrcPs = new float[]{
                0, 0,
                mContainerWidth, 0,
                mContainerWidth, mContainerHeight,
                0, mContainerHeight,
                mContainerWidth/2f,mContainerHeight/2f
        };
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
        mLocation = new float[9];
    }

    public void initMatrix()
    {
        mStartMatrix = new Matrix();
        mSrcMatrix = new Matrix();
    }

    public void initCanvasPosition()
    {
        // The offset is added to a fresh matrix, so initStartPoint() must run before this;
        // mSrcMatrix restarts from a copy, dropping earlier gestures.
        mStartMatrix.postTranslate(mStartX, mStartY);
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        mSrcMatrix = new Matrix(mStartMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Canvas.setMatrix replaces the canvas matrix, and children drawn after onDraw by
        // dispatchDraw inherit it, so the gesture transform applies to them.
        canvas.setMatrix(mSrcMatrix);
    }

    private void resizePath()
    {
        mPath.reset();
        // The outline visits the four border corners in order and closes back at the first.
        mPath.moveTo(mBorderPs[0],mBorderPs[1]);
        mPath.lineTo(mBorderPs[2],mBorderPs[3]);
        mPath.lineTo(mBorderPs[4],mBorderPs[5]);
        mPath.lineTo(mBorderPs[6],mBorderPs[7]);
        mPath.lineTo(mBorderPs[0],mBorderPs[1]);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // In edit mode, multi-finger events always go to the detector and are consumed;
        // single-finger events reach children only when the detector does not consume them.
        if (isEdit) {
            if (event.getPointerCount() > 1) {
                gDebug.d("touch debug ------ dispatchTouchEvent ----------- point > 1");
                mGestureDetector.onTouchEvent(event);
                //当 多点一点时  需要重置 相应的 参数
                if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_POINTER_UP == event.getAction() || MotionEvent.ACTION_POINTER_UP == event.getAction() || MotionEvent.ACTION_POINTER_2_UP == event.getAction()) {
                    gDebug.d("touch debug ------ dispatchTouchEvent ----------- ACTION_UP");
                    // getAction() keeps the pointer index, so ACTION_POINTER_UP matches the first
                    // pointer lifting and ACTION_POINTER_2_UP the second; clearing the baseline
                    // makes the next two-finger scroll record fresh start points.
                    setDoubleDownPoints(0, 0, 0, 0);
                    // Stores the angle from the center (indices 8, 9) to the bottom-right corner
                    // (4, 5), which the three-argument rotate() subtracts from its next target
                    // angle.
                    mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]), new Point((int) mDstPs[8], (int) mDstPs[9]));
                    postInvalidate();
                }
                return true;
            }
            if (mGestureDetector.onTouchEvent(event)) {
                //返回事件 即为放入 OnGestrueListener[双手/单指 手势监听]
                return true;
            } else {
                return super.dispatchTouchEvent(event);
            }
        } else {
            // Outside edit mode, an enabled view consumes every event and children receive none;
            // when disabled, the event goes to this view's own onTouchEvent, again bypassing
            // children.
            if (isEnable) {
                mGestureDetector.onTouchEvent(event);
                //当 多点一点时  需要重置 相应的 参数
                if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_POINTER_UP == event.getAction() || MotionEvent.ACTION_POINTER_UP == event.getAction() || MotionEvent.ACTION_POINTER_2_UP == event.getAction()) {
                    setDoubleDownPoints(0, 0, 0, 0);
                    mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]), new Point((int) mDstPs[8], (int) mDstPs[9]));
                    postInvalidate();
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }

    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(e2.getPointerCount() > 1){
                // A zero sum means no baseline since the last reset, so the first two-finger
                // scroll records both current finger positions.
                if((mDownX1 + mDownY1 + mDownX2 + mDownY2) == 0){
                    int[] point1 = resizePosition((int)e2.getX(0),(int)e2.getY(0));
                    int[] point2 = resizePosition((int)e2.getX(1),(int)e2.getY(1));
                    setDoubleDownPoints(point1[0],point1[1],point2[0],point2[1]);
                }
                controller(e2);
                // distanceX/Y are last minus current positions, so negating them moves the content
                // with the fingers.
                move(-distanceX, -distanceY);
                return true;
            } else if(e2.getPointerCount() == 1){
                move(-distanceX,-distanceY);
            }
            // One-finger scrolls return false after moving, so in edit mode those events still go
            // on to the children.
            return false;
        }

        /**
         * 回到初始位置
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //回到初始进入位置
            restore();
            // Captured after restore() so mLocation holds the reset matrix.
            mSrcMatrix.getValues(mLocation);
            return true;
        }

    }

    private void setDoubleDownPoints(float x1,float y1,float x2,float y2)
    {
        mDownX1 = x1;
        mDownY1 = y1;
        mDownX2 = x2;
        mDownY2 = y2;
    }

    /**
     * 缩放
     * @param sx(sy) 缩放比例
     */
    public void scale(float sx,float sy)
    {
        // Scales about the origin, not the center, so the content also shifts toward or away from
        // the top-left.
        mSrcMatrix.postScale(sx,sy);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
    }

    public void move(float dx,float dy)
    {
        mSrcMatrix.postTranslate(dx, dy);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        invalidate();
        mSrcMatrix.getValues(mLocation);
        mCurrentScale = getScaleValue();
    }

    /**
     * 返回未经变换的位置点
     * @param x 容器当前位置
     * @param y 容器当前位置
     */
    private int[] resizePosition(int x, int y) {
        // Returns the coordinates unchanged; no inverse mapping through mSrcMatrix takes place.
        return new int[]{x, y};
    }

    public void rotate(float rotate)
    {
        // Turns about the current transformed center (mDstPs indices 8, 9), then remaps.
        mSrcMatrix.postRotate(rotate,mDstPs[8],mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
    }

    /***
     * @param ps
     * 上次的点
     * @param mSrcMatrix
     * 相对应的映射矩阵
     * @param rotateValue
     * 旋转的 角度值 [(方法会给予当前的角度)-(上次的角度)]
     */
    private void rotate(float[] ps, Matrix mSrcMatrix, float rotateValue)
    {
        // Turns by the requested angle minus mLastSingleDegree around the center in ps, so an
        // absolute angle becomes a relative turn; ps is overwritten with the new mapping.
        mSrcMatrix.postRotate(rotateValue-mLastSingleDegree, ps[8], ps[9]);
        mSrcMatrix.mapPoints(ps, mSrcPs);
        postInvalidate();
    }

    /**
     * 点1/点2/圆心 决定的平面上获得点1到点2 的角度
     *            P2(x2,y2)
     *    P1(x1,y1)         0°
     * @param p1 点1
     * @param p2 点2
     */
    public float computeDegree(Point p1, Point p2) {
        // tran_x/tran_y point from p2 to p1 in screen coordinates, where y grows downward; asin of
        // tran_x over the length gives -90..90, and the branches extend it so straight up is 0,
        // right is 90, left is -90 and straight down is -180.
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree = 0.0f;
        float angle = (float) (
                Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y
                        * tran_y)) * 180 / Math.PI);
        // Equal points give 0/0, so asin yields NaN and the method returns 0.
        if (!Float.isNaN(angle)) {
            if (tran_x >= 0 && tran_y <= 0) { // 第一象限
                degree = angle;
            } else if (tran_x <= 0 && tran_y <= 0) { // 第二象限
                degree = angle;
            } else if (tran_x <= 0 && tran_y >= 0) { // 第三象限
                degree = -180 - angle;
            } else if (tran_x >= 0 && tran_y >= 0) { // 第四象限
                degree = 180 - angle;
            }
        }
        return degree;
    }

    /**
     * 负责处理并设置最终的 max/min scale 比例
     * @param e
     */
    private void controller(MotionEvent e)
    {
        scale(e,mDstPs,mSrcMatrix);
    }

    /**
     * 双指缩放, 缩放比例限制在 mMinScaleValue 与 mMaxScaleValue 之间
     */
    private void scale(MotionEvent e,float[] ps,Matrix MSRC)
    {
        float x = e.getX(0);
        float y = e.getY(0);
        float x2 = e.getX(1);
        float y2 = e.getY(1);
        // Current finger spread over baseline spread; a zero baseline gives Infinity or NaN, which
        // fails both range checks below.
        float first_value = getDistanceOfTwoPoints(mDownX2,mDownY2,mDownX1,mDownY1);
        float second_value = getDistanceOfTwoPoints(x2,y2,x,y);
        float scaleValue = second_value/first_value;
        mCurrentScale = getScaleValue();
        // A step applies only when it shrinks by a ratio between 0.5 and 1 while above the
        // minimum, or grows by a ratio between 1 and 1.5 while below the maximum; a ratio of
        // exactly 1 does nothing.
        boolean unlimited = (mCurrentScale>mMinScaleValue && scaleValue<1 && scaleValue>mMinScaleValue) || (mCurrentScale<mMaxScaleValue && scaleValue>1 && scaleValue<1.5f);
        if (unlimited){
            // Clamps so the resulting scale stays within 0.5..3: at scale 2.8, a ratio of 1.2
            // becomes min(1.2, 3/2.8 = 1.071), landing on 3.0.
            scaleValue = Math.max(mMinScaleValue/mCurrentScale, Math.min(scaleValue, mMaxScaleValue/mCurrentScale));
            // The pivot is the midpoint between the fingers.
            MSRC.postScale(scaleValue,scaleValue,(x+x2)/2,(y+y2)/2);
            MSRC.mapPoints(ps, mSrcPs);
            // The current fingers become the new baseline, so each onScroll applies only the
            // change since the previous one.
            setDoubleDownPoints(x, y, x2, y2);
            mSrcMatrix.getValues(mLocation);
            mCurrentScale = getScaleValue();
            invalidate();
            gDebug.d("touch debug ------ used getScaleValue = "+mCurrentScale+" -- scaleValue = "+scaleValue);
        } else {
            gDebug.d("touch debug ----- unused getScaleValue = "+mCurrentScale+" -- scaleValue = "+scaleValue);
        }
    }

    /**
     * 获得现有图片 相对于原始图片的 缩放比例  S current_length^2 / S first_length
     */
    public float getScaleValue()
    {
        // Compares the center-to-top-left distance after and before the transform, which equals
        // the scale factor under uniform scaling with rotation and translation: 100x100 gives
        // 50²+50² = 5000 before and 20000 after doubling, so sqrt(4) = 2. A zero-size container
        // divides zero by zero.
        float cx = mSrcPs[8], cy = mSrcPs[9], x0 = mSrcPs[0],y0 = mSrcPs[1];
        float Cx = mDstPs[8], Cy = mDstPs[9], X0 = mDstPs[0],Y0 = mDstPs[1];
        float current_length2 = (Cx - X0)*(Cx - X0) + (Cy - Y0)*(Cy - Y0);
        float first_length2 = (cx - x0)*(cx - x0) +(cy - y0)*(cy - y0);
        return (float) Math.sqrt(current_length2/first_length2);
    }

    /**
     * 过程值:两点间直线距离
     * 在双指翻转, 获得最终双指的间距,作为缩放大小的比例值
     * @param x1 中心x
     * @param y1 中心y
     * @param x2 当前(起始时)x
     * @param y2 当前(起始时)y
     * @return value
     */
    private float getDistanceOfTwoPoints(final float x1,final float y1,final float x2,final float y2)
    {
        return (float) Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void restore()
    {
        // initPs() replaces mLocation with a zeroed array, so outX and outY below are 0, dfx and
        // dfy become -mStartX and -mStartY, and the start matrix ends as the identity;
        // mCurrentScale keeps its value until the next move or pinch.
        initPs();
        initMatrix();
        initCanvasPosition();
        float outX = mLocation[0];
        float outY = mLocation[2];
        outX = outX*mCurrentScale;
        outY = outY*mCurrentScale;
        //x2-x1   y2-y1   恢复
        int dfx = (int)outX-mStartX;
        int dfy = (int)outY-mStartY;
        mStartMatrix.postTranslate(dfx,dfy);
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        mSrcMatrix = new Matrix(mStartMatrix);
        invalidate();
    }
}
