/*
 * Shows one bitmap as a movable layer. The bitmap is drawn through mSrcMatrix at a set opacity;
 * one-finger scrolls drag it, and two-finger scrolls scale it about its centre and rotate it,
 * snapping to right angles within 5 degrees. mSrcPs holds the untransformed corners and centre.
 * Every transform updates mSrcMatrix and mBorMatrix together and re-maps those points into mDstPs
 * and mBorderPs, which later gestures read back. Touches pass through a GestureDetector whose
 * listener picks either move or scale-then-rotate. Lifting a finger clears the per-gesture state
 * and, after a scroll, marks the item as in use.
 */
package com.welvelix.photoeditor.components.effects.doubleexpose.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.welvelix.common.ThLog;

public class DoubleExposeFloatItemView extends View {

    private static final ThLog gDebug = ThLog.createCommonLogger(DoubleExposeFloatItemView.class.getSimpleName());

    protected Bitmap mBitmap;
    protected Matrix mSrcMatrix;
    protected Paint mPaint;
    /**
     * Last two-finger positions, used as the baseline for the pinch ratio; all four at zero means
     * no pair has been recorded for the current gesture.
     */
    private float mDownX1;
    private float mDownY1;
    private float mDownX2;
    private float mDownY2;
    /**
     * Last angle from computeDegree on the single-pointer path; it is also the reference that
     * rotate(float[], Matrix, float) subtracts.
     */
    protected float mLastSingleDegree;
    /**
     * Last angle of the line between the two fingers. The value 1000 lies outside computeDegree's
     * -180..180 range and marks that no angle has been recorded yet.
     */
    protected float mLastDoubleDegree;
    protected int mViewWidth;
    protected int mViewHeight;

    private float originalScale = 1.0f;
    protected Bitmap mBitmapSrc;

    private boolean mIsUsing = false;

    /**
     * Ten floats as x,y pairs: top-left, top-right, bottom-right, bottom-left, then the centre at
     * indices 8 and 9, sized by mViewWidth and mViewHeight.
     */
    protected float[] mSrcPs;
    /**
     * mSrcPs mapped through mSrcMatrix; indices 8 and 9 are the live pivot for scaling and
     * rotating.
     */
    protected float[] mDstPs;

    /**
     * mSrcPs mapped through mBorMatrix, which gets the same transforms as mSrcMatrix; these points
     * drive the outline path and the rotation pivot of mBorMatrix.
     */
    protected float[] mBorderPs;


    protected GestureDetector mGestureDetector;
    //记录旋转的初始角度
    protected float mInitDegree;

    /**
     * Snapshots of both matrices taken by scale(float, float) before it applies, so restore() can
     * undo that call; null until the first call.
     */
    private float[] mScaleMatrixValues;
    private float[] mScaleBorderMatrixValues;


    /**
     * True while a snap to mTargetDegree is still owed. It is cleared once the snap rotation is
     * applied and set again when calculateTargetAngle picks a new target.
     */
    private boolean mAutoAdjust = true;              //自动调整角度
    /**
     * Degrees still needed to land exactly on the nearest right angle; 0 when no snap is pending.
     */
    protected float mTargetDegree;                     //目标角度

    /**
     * Rotation held back while the item is snapped, applied in one step once its size passes
     * ANGLE_AUTO_ADJUST.
     */
    protected float mIncrement;             //到目标角度的增量

    /**
     * Set by onScroll and cleared by onDown and by a finger lift; it decides whether a lift marks
     * the item as in use.
     */
    private boolean isScrolled = false;     //是否移动或者做过缩放

    /**
     * A scale by originalScale followed by a translation to mStartX, mStartY; both working
     * matrices start as copies of it.
     */
    protected Matrix mStartMatrix;


    protected int mStartX;
    protected int mStartY;
    protected Matrix mBorMatrix;
    private OnDoubleExposeItemListener onDoubleExposeItemListener;

    protected Path mPath;


    public DoubleExposeFloatItemView(Context context) {
        super(context);
    }


    /**
     * Order matters here: the view size is stored before getScaledBitmap reads it, and initPs
     * builds the point arrays that initCanvasPosition then maps.
     */
    public DoubleExposeFloatItemView(Context context, Bitmap bitmap, int imageWidth, int imageHeight, int startX, int startY, float originalScale,float angle) {
        super(context);
        this.mViewWidth = imageWidth;
        this.mViewHeight = imageHeight;
        this.originalScale = originalScale;
        gDebug.d("mViewWidth =" + mViewWidth + "; mViewHeight =" + mViewHeight);
        this.mBitmapSrc = mBitmap = getScaledBitmap(bitmap);
        initPaints();
        initStartPoint(startX, startY);
        initPs();
        initMatrix(originalScale);
        initCanvasPosition();
        mPath = new Path();
        Point pointStart = new Point(imageWidth, imageHeight);
        Point pointEnd = new Point(imageWidth / 2, imageHeight / 2);
        // Angle of the bottom-right corner seen from the centre in the unrotated frame. For a
        // 200x200 view the vector is (100,100), giving 180 - 45 = 135 degrees.
        mInitDegree = mLastSingleDegree = computeDegree(pointStart, pointEnd);
        mLastDoubleDegree = 1000;
        mGestureDetector = new GestureDetector(context, new PosterGestureListener());
        // rotate(float[], Matrix, float) subtracts mLastSingleDegree, so this turns the item by
        // exactly angle degrees about its centre: an angle of 30 gives (135+30)-135 = 30.
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree+angle);
    }

    public void initStartPoint(int startX, int startY) {
        this.mStartX = startX;
        this.mStartY = startY;
    }

    public void initPs() {
        mSrcPs = new float[]{
                //变换前键值对的坐标
                0, 0,
                mViewWidth, 0,
                mViewWidth, mViewHeight,
                0, mViewHeight,
                mViewWidth / 2.0f, mViewHeight / 2.0f
        };
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
    }


    protected void initPaints() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(SizeUtils.dp2px(10));
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
    }

    public void initMatrix(float originalScale) {
        mStartMatrix = new Matrix();
        mStartMatrix.postScale(originalScale, originalScale);
        mSrcMatrix = new Matrix();// 创建一个矩阵
        mSrcMatrix.postScale(originalScale, originalScale);
        mBorMatrix = new Matrix();
        mBorMatrix.postScale(originalScale, originalScale);
        gDebug.d("scale " + originalScale);
    }

    /**
     * Appends the start offset after the scale already in mStartMatrix, so the scaled item sits at
     * (mStartX, mStartY).
     */
    public void initCanvasPosition() {
        //初始化坐标
        mStartMatrix.postTranslate(mStartX, mStartY);
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBitmapReal(canvas);
        resizePath();
    }

    /**
     * Traces the transformed outline top-left, top-right, bottom-right, bottom-left and back to
     * top-left. It is rebuilt after each draw so it follows the current transform.
     */
    private void resizePath() {
        mPath.reset();
        mPath.moveTo(mBorderPs[0], mBorderPs[1]);
        mPath.lineTo(mBorderPs[2], mBorderPs[3]);
        mPath.lineTo(mBorderPs[4], mBorderPs[5]);
        mPath.lineTo(mBorderPs[6], mBorderPs[7]);
        mPath.lineTo(mBorderPs[0], mBorderPs[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // On a lift or cancel, a finished scroll marks the item in use, and the gesture state is
        // reset so the next two-finger contact seeds fresh points and angles.
        if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()
                || MotionEvent.ACTION_POINTER_UP == event.getAction()
                || MotionEvent.ACTION_POINTER_1_UP == event.getAction()
                || MotionEvent.ACTION_POINTER_2_UP == event.getAction()) {
            if (isScrolled) {
                isScrolled = false;
                setUsingDelay();
                applyUsing();
            }
            setDoubleDownPoints(0, 0, 0, 0);
            mLastDoubleDegree = 1000;
            // Re-measured from the bottom-right corner to the centre, the same measure
            // calculateTargetAngle uses.
            mLastSingleDegree = computeDegree(
                    new Point((int) mDstPs[4], (int) mDstPs[5]),
                    new Point((int) mDstPs[8], (int) mDstPs[9])
            );
            postInvalidate();
        }
        // Returning true on every event keeps this view receiving the rest of each touch sequence.
        return true;
    }

    private void setDoubleDownPoints(float downX1, float downY1, float downX2, float downY2) {
        mDownX1 = downX1;
        mDownY1 = downY1;
        mDownX2 = downX2;
        mDownY2 = downY2;
    }

    public void delete() {
        setVisibility(GONE);
    }

    /**
     * Scales both matrices about the view origin, not the item centre, after saving their previous
     * values. A later call overwrites the saved values, so only the most recent call can be
     * undone.
     */
    public void scale(float sx, float sy) {
        mScaleMatrixValues = new float[9];
        mSrcMatrix.getValues(mScaleMatrixValues);
        mSrcMatrix.postScale(sx, sy);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mScaleBorderMatrixValues = new float[9];
        mBorMatrix.getValues(mScaleBorderMatrixValues);
        mBorMatrix.postScale(sx, sy);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        postInvalidate();
    }

    /**
     * Without a prior scale(float, float) both snapshots are null and only a redraw happens.
     */
    public void restore() {
        if (mScaleMatrixValues != null) {
            mSrcMatrix.reset();
            mSrcMatrix.setValues(mScaleMatrixValues);
            mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        }
        if (mScaleBorderMatrixValues != null) {
            mBorMatrix.reset();
            mBorMatrix.setValues(mScaleBorderMatrixValues);
            mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        }
        postInvalidate();
    }


    /**
     * Both matrices translate by the same amount, keeping mDstPs and mBorderPs in step.
     */
    private void move(float distanceX, float distanceY) {
        mSrcMatrix.postTranslate(distanceX, distanceY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postTranslate(distanceX, distanceY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Scaling runs first, so the snap check inside rotate reads points already updated by this
     * event's scale.
     */
    private void controller(MotionEvent event) {
        scale(event, mDstPs, mSrcMatrix);
        rotate(event);
    }

    private void scale(MotionEvent event, float[] ps, Matrix matrix) {
        float downX1, downY1, downX2, downY2, moveX1, moveY1, moveX2, moveY2;
        // Two fingers: the current finger spacing is compared with the spacing stored on the
        // previous event.
        if (event.getPointerCount() == 2) {
            downX1 = mDownX2;
            downY1 = mDownY2;
            downX2 = mDownX1;
            downY2 = mDownY1;
            moveX1 = event.getX(1);
            moveY1 = event.getY(1);
            moveX2 = event.getX(0);
            moveY2 = event.getY(0);
        } else {
            downX1 = ps[4];
            downY1 = ps[5];
            downX2 = ps[0];
            downY2 = ps[1];
            moveX1 = event.getX();
            moveY1 = event.getY();
            moveX2 = downX2;
            moveY2 = downY2;
        }

        float distance1 = getDistanceOfTwoPoints(downX1, downY1, downX2, downY2);
        float distance2 = getDistanceOfTwoPoints(moveX1, moveY1, moveX2, moveY2);
        // The ratio is incremental: a spacing of 100 followed by 120 gives 1.2. The stored points
        // are then replaced, so the next event measures from 120.
        float sx = distance2 / distance1;//求出缩放比例
        // Shrinking stops once the overall scale relative to the untransformed size falls below
        // 0.3; growing has no limit here.
        if (getScaleValue() < 0.3f && sx < 1) {
            return;
        }
        // Scaling about the centre leaves ps[8] and ps[9] unchanged after mapping, so mBorMatrix
        // pivots on the same point.
        matrix.postScale(sx, sx, ps[8], ps[9]);
        matrix.mapPoints(ps, mSrcPs);
        mBorMatrix.postScale(sx, sx, ps[8], ps[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        postInvalidate();//更新view
        if (event.getPointerCount() == 2) {
            setDoubleDownPoints(moveX2, moveY2, moveX1, moveY1);
        }
    }

    private void rotate(MotionEvent event) {
        float sita;
        if (event.getPointerCount() == 2) {
            Point point1 = new Point((int) event.getX(0), (int) event.getY(0));
            Point point2 = new Point((int) event.getX(1), (int) event.getY(1));
            float degree = computeDegree(point1, point2);
            // On the first two-finger event of a gesture the sentinel is replaced, so that first
            // step rotates by 0.
            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = degree;
            }
            sita = degree - mLastDoubleDegree;
            mLastDoubleDegree = degree;
        } else {
            // One pointer: the angle runs from the top-right corner to the touch.
            Point point1 = new Point((int) mDstPs[2], (int) mDstPs[3]);
            Point point2 = new Point((int) (event.getX()), (int) (event.getY()));
            float degree = computeDegree(point1, point2);//求除手指开始到最后的角度
            sita = degree - mLastSingleDegree;//sita为变换的角度
            mLastSingleDegree = degree;
        }
        calculateTargetAngle(mDstPs);
        // Away from every right angle the item rotates freely by the finger's change.
        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            rotate(sita);
        } else {
            // On entering a snap zone the item jumps once by the pending offset.
            if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
                rotate(mTargetDegree);
                mAutoAdjust = false;
            } else {
                // While snapped, finger rotation is banked and the item moves only once the bank
                // passes 5 degrees; for example, steps of 2, 2 and 2 release a 6-degree turn.
                // Clearing mTargetDegree lets the next zone entry snap again.
                mIncrement += sita;
                if (Math.abs(mIncrement) > ANGLE_AUTO_ADJUST) {
                    rotate(mIncrement);
                    mIncrement = 0;
                    mTargetDegree = 0;
                }
            }
        }
        postInvalidate();
    }

    /**
     * 旋转
     *
     * @param sita 变换的角度
     */
    public void rotate(float sita) {
        // Rotates both matrices about their own transformed centres. It does not redraw, so
        // callers invalidate.
        mSrcMatrix.postRotate(sita, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postRotate(sita, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }

    /**
     * 根据当前角度判断旋转状态
     */
    private void calculateTargetAngle(float[] mPs) {
        // The current angle is compared with mInitDegree minus 0, 90, 180 and 270. mInitDegree
        // lies between 90 and 180 for any size of at least one pixel, so every target stays inside
        // computeDegree's -180..180 range.
        float curDegree = computeDegree(new Point((int) mPs[4], (int) mPs[5]), new Point((int) mPs[8], (int) mPs[9]));
        if (Math.abs(curDegree - (mInitDegree - 0)) < ANGLE_AUTO_ADJUST) {
            // An existing nonzero target is kept; otherwise a new one is set. For example,
            // mInitDegree 135 and a current angle of 132 give a target of +3 in the ANGLE_0 zone.
            if (Math.abs(mTargetDegree) > 0.01f) {
            } else {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 0 - curDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_0;
        } else if (Math.abs(curDegree - (mInitDegree - 90)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) > 0.01f) {
            } else {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 90 - curDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
        } else if (Math.abs(curDegree - (mInitDegree - 180)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) > 0.01f) {
            } else {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 180 - curDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
        } else if (Math.abs(curDegree - (mInitDegree - 270)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) > 0.01f) {
            } else {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 270 - curDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_270;
        } else {
            // Leaving every zone clears the target, so re-entering a zone later snaps again.
            mTargetDegree = 0;
            mRotateAngle = RotateAngle.ANGLE_NONE;
        }
    }

    /**
     * 旋转
     *
     * @param sita 旋转角度
     */
    private void rotate(float[] mPs, Matrix matrix, float sita) {
        matrix.postRotate(sita - mLastSingleDegree, mPs[8], mPs[9]);
        matrix.mapPoints(mPs, mSrcPs);
        mBorMatrix.postRotate(sita - mLastSingleDegree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }


    //获取图片缩放大小
    public float getScaleValue() {
        //变换前的中心坐标到左上角坐标的距离
        float d1 = (float) Math.sqrt((mSrcPs[8] - mSrcPs[0]) * (mSrcPs[8] - mSrcPs[0])
                + (mSrcPs[9] - mSrcPs[1])
                * (mSrcPs[9] - mSrcPs[1]));
        //变换后的中心坐标到左上角坐标的距离
        float d2 = (float) Math.sqrt((mDstPs[8] - mDstPs[0]) * (mDstPs[8] - mDstPs[0])
                + (mDstPs[9] - mDstPs[1]) * (mDstPs[9] - mDstPs[1]));
        // Ratio of the centre-to-top-left distance after and before transformation, so it includes
        // originalScale: with originalScale 0.5 and no gesture it returns 0.5.
        return (float) (d2 / d1);
    }

    public void setBitmap() {
        setBitmap(mBitmapSrc);
    }

    public void setBitmap(Bitmap bitmap) {
        setBitmap(bitmap, originalScale);
    }

    /**
     * Resets the item for a new bitmap. The height is recomputed from the bitmap's aspect at the
     * current width (400x300 at width 200 gives 150), and the matrices are rebuilt as a plain
     * originalScale scale with no start offset or rotation.
     */
    public void setBitmap(Bitmap bitmap, float originalScale) {
        // A null bitmap is logged and ignored, leaving the current state untouched.
        if (bitmap == null) {
            Log.e("ScrapbookItemView", "setBitmap: bitmap == null");
            return;
        }

        mStartMatrix.postTranslate(mStartX, mStartY);
        mViewHeight = (int) (((bitmap.getHeight() * 1f) / (bitmap.getWidth() * 1f)) * mViewWidth);
        gDebug.d("setBitmap  == mViewWidth =" + mViewWidth + "; mViewHeight =" + mViewHeight);
        initPs();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        mBitmap = mBitmapSrc = getScaledBitmap(bitmap);
        initMatrix(originalScale);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        Point pointStart = new Point(mViewWidth, mViewHeight);
        Point pointEnd = new Point(mViewWidth / 2, mViewHeight / 2);
        // The snap reference angle is recomputed for the new aspect ratio.
        mInitDegree = mLastSingleDegree = computeDegree(pointStart, pointEnd);
        invalidate();
    }

    //渲染
    private void drawBitmapReal(Canvas canvas) {
        // Opacity from 0 to 1 becomes paint alpha from 0 to 255; 0.5 gives 127.
        int alpha = (int) (255 * mOpacity);
        mPaint.setAlpha(alpha);
        // Drawing goes into an offscreen layer covering the whole view, which restoreToCount
        // composites back.
        int sc = canvas.saveLayer(
                0,
                0,
                getWidth(),
                getHeight(),
                null,
                Canvas.ALL_SAVE_FLAG);
        // A null or recycled bitmap draws nothing, but the layer is still saved and restored.
        if (mBitmapSrc != null && !mBitmapSrc.isRecycled()) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
            canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
        }
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mPaint.setXfermode(null);
        //渲染成屏幕图片
        canvas.restoreToCount(sc);
    }

    /**
     * Scales uniformly by the larger of the two ratios, so the result covers the mViewWidth x
     * mViewHeight box and may overhang on one side: a 400x400 bitmap in a 200x150 box uses 0.5 and
     * becomes 200x200.
     */
    public Bitmap getScaledBitmap(Bitmap srcBitmap) {
        final int w = srcBitmap.getWidth();
        final int h = srcBitmap.getHeight();
        //计算缩放比例
        final float sx = mViewWidth * 1.0f / w;
        final float sy = mViewHeight * 1.0f / h;
        final float ss = Math.max(sx, sy);
        return Bitmap.createScaledBitmap(srcBitmap,
                (int) (w * ss), (int) (h * ss), true);
    }


    public void setUsing(boolean mIsUsing) {
        this.mIsUsing = mIsUsing;
        postInvalidate();
    }

    public boolean isUsing() {
        return mIsUsing;
    }


    private float getDistanceOfTwoPoints(float downX1, float downY1, float downX2, float downY2) {
        float x = downX1 - downX2;
        float y = downY1 - downY2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns the direction of p1 as seen from p2, measured clockwise from straight up on screen,
     * in -180..180: above is 0, right 90, left -90, below -180, and down-right at 45 degrees gives
     * 135. Coincident points give NaN from asin, so the result is 0.
     */
    public float computeDegree(Point p1, Point p2) {
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree = 0;
        float angle = (float) (
                //反正弦函数
                Math.asin(tran_x
                        / Math.sqrt(tran_x * tran_x + tran_y * tran_y)
                ) * 180 / Math.PI);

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


    public void setOriginalScale(float originalScale) {
        this.originalScale = originalScale;
        postInvalidate();
    }


    private Runnable usingApply;

    /**
     * Queues a one-shot action; applyUsing runs it at most once and then drops it, so calls with
     * nothing queued do nothing.
     */
    protected void setUsingDelay() {
        usingApply = () -> setUsing(true);
    }

    protected void applyUsing() {
        if (usingApply != null) {
            usingApply.run();
            usingApply = null;
        }
    }


    private enum RotateAngle {
        ANGLE_NONE,
        ANGLE_0,
        ANGLE_90,
        ANGLE_180,
        ANGLE_270
    }

    /**
     * Half-width in degrees of each snap zone, and also the banked rotation needed to leave a
     * snapped angle.
     */
    private static final int ANGLE_AUTO_ADJUST = 5;
    private RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;


    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            applyUsing();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Any scroll counts as an edit for the finger-lift check and runs any queued in-use
            // action.
            isScrolled = true;
            applyUsing();
            if (e2.getPointerCount() == 2) {
                // All-zero stored points mean this is the first two-finger scroll since the last
                // lift, so the current positions become the pinch baseline.
                if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                    setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                }
                controller(e2);
            } else if (e2.getPointerCount() == 1) {
                // GestureDetector reports distance as the previous position minus the current one,
                // hence the negation, which makes the item follow the finger.
                move(-distanceX, -distanceY);
            }
            if (onDoubleExposeItemListener != null) {
                onDoubleExposeItemListener.onTouchMove();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onDown(MotionEvent e) {
            isScrolled = false;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Resets position, rotation and size to the plain originalScale placement of the
            // current bitmap.
            setBitmap(mBitmapSrc, originalScale);
            if (onDoubleExposeItemListener != null) {
                onDoubleExposeItemListener.onTouchMove();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }


    public interface OnDoubleExposeItemListener {
        void onTouchMove();
    }


    /**
     * Takes a fraction from 0 to 1, while getOpacity reports the same value scaled to 0..255.
     */
    public void setOpacity(float opacity) {
        this.mOpacity = opacity;
        invalidate();
    }

    public float getOpacity() {
        return mOpacity * 255f;
    }

    private float mOpacity = 1.0f;


    public void setOnDoubleExposeItemListener(OnDoubleExposeItemListener onDoubleExposeItemListener) {
        this.onDoubleExposeItemListener = onDoubleExposeItemListener;
    }
}
