/*
 * Draws one bitmap through a transform matrix and lets the user drag, pinch-scale and rotate it,
 * with rotation snapping near the starting orientation. Five reference points are mapped through
 * two matrices: the four corners of a width-by-height rectangle and its centre. mSrcMatrix gives
 * mDstPs and places the bitmap, and mBorMatrix gives mBorderPs. After each draw the outline path
 * is rebuilt from mBorderPs, and that path decides on each touch-down whether the touch hit the
 * image. Touches go first to a GestureDetector, whose listener dispatches drags to move, scale and
 * rotate; then onTouchEvent resets per-gesture pinch and angle state when a pointer lifts.
 */
package com.welvelix.photoeditor.components.effects.lightfx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.welvelix.common.ThLog;

public class LightFxFloatItemView extends View {
    private static final ThLog gDebug = ThLog.createCommonLogger("LightFxFloatItemView");

    /**
     * Scale that a double tap restores: the constructor argument at first, and replaced by
     * setBitmap(Bitmap) with the new bitmap's cover scale.
     */
    private float originalScale;
    protected GestureDetector mGestureDetector;
    protected Bitmap mBitmap;
    protected Bitmap mBitmapSrc;
    /**
     * Holds the initial scale plus the start translation; initCanvasPosition copies it into both
     * working matrices so they begin identical.
     */
    protected Matrix mStartMatrix;
    protected Matrix mSrcMatrix;
    protected Matrix mBorMatrix;
    protected Paint mPaint;
    /**
     * Untransformed reference points as x,y pairs: 0-7 are the top-left, top-right, bottom-right
     * and bottom-left corners of the view-size rectangle (not the bitmap size), 8-9 the centre.
     */
    protected float[] mSrcPs;
    /**
     * mSrcPs mapped through mSrcMatrix; indices 8-9 are the pivot for every rotation of that
     * matrix.
     */
    protected float[] mDstPs;
    protected float[] mBorderPs;
    protected int mViewWidth;
    protected int mViewHeight;

    /**
     * Positions of pointer 0 then pointer 1 from the previous two-finger scale step; all four zero
     * means not yet seeded for this gesture.
     */
    private float mDownX1;
    private float mDownY1;
    private float mDownX2;
    private float mDownY2;
    protected float mLastSingleDegree;
    /**
     * Angle of the bottom-right corner around the centre before any transform; the snap
     * orientations are this minus 0, 90, 180 and 270.
     */
    protected float mInitDegree;
    /**
     * 1000 is a sentinel outside computeDegree's -180..180 range, meaning no two-finger angle has
     * been measured yet.
     */
    protected float mLastDoubleDegree;
    /**
     * Rotation piled up while inside a snap zone, applied only once its magnitude exceeds
     * ANGLE_AUTO_ADJUST.
     */
    protected float mIncrement;
    private static final int ANGLE_AUTO_ADJUST = 5;
    /**
     * Correction that brings the current angle exactly onto the nearby snap orientation; zero
     * outside every zone.
     */
    protected float mTargetDegree;
    /**
     * Matrix values captured just before the last scale(float, float), read back by restore().
     */
    private float[] mScaleMatrixValues;
    private float[] mScaleBorderMatrixValues;
    /**
     * Outline of mBorderPs, rebuilt after each draw; it stays empty until the first onDraw, so
     * earlier touch-downs count as outside.
     */
    protected Path mPath;

    protected int mStartX;
    protected int mStartY;

    /**
     * Set on touch-down when the touch falls outside the outline; onTouchEvent then returns false
     * and does not consume the event.
     */
    private boolean mIsOut = false;
    private boolean mEnableTouch = true;

    /**
     * When true, the next rotate step inside a snap zone jumps by mTargetDegree; cleared after
     * that single snap.
     */
    private boolean mAutoAdjust = true;

    private enum ClickType {
        MIRROR, DELETE, SCALE, EDIT, IMAGE, OUT, SCALE_BORDER, MOVE_BORDER
    }

    private enum RotateAngle {
        ANGLE_NONE, ANGLE_0, ANGLE_90, ANGLE_180, ANGLE_270
    }

    private ClickType mClickType = ClickType.IMAGE;

    private RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;

    private float mOpacity = 1f;

    public LightFxFloatItemView(Context context) {
        super(context);
        originalScale = 1;
    }

    /**
     * Set-up order matters: initPs needs the view size, initCanvasPosition needs the scaled
     * matrices, the points and the start point, and the final rotate needs mLastSingleDegree.
     */
    public LightFxFloatItemView(Context context, Bitmap src, int width, int height, int startX, int startY, float scale, float degree) {
        super(context);
        mViewWidth = width;
        mViewHeight = height;
        originalScale = scale;
        gDebug.d("==> init float image item view, srcBitmap:" + src);
        mBitmapSrc = src;
        mBitmap = src;
        initPaints();
        initStartPoint(startX, startY);
        initPs();
        initMatrix(scale);
        initCanvasPosition();

        mPath = new Path();

        // For a 1080x1920 view: tx=540, ty=960, asin(540/1101.4)=29.4, and both offsets are
        // positive, so the result is 180-29.4=150.6.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight), new Point(mViewWidth / 2, mViewHeight / 2));

        mLastDoubleDegree = 1000;

        mGestureDetector = new GestureDetector(context, new PosterGestureListener());

        // rotate subtracts mLastSingleDegree, so adding it here leaves a net rotation of exactly
        // degree about the centre.
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree + degree);
    }

    public void initStartPoint(int startX, int startY) {
        mStartX = startX;
        mStartY = startY;
    }

    public void initPs() {
        mSrcPs = new float[]{
                0f, 0f,
                mViewWidth, 0f,
                mViewWidth, mViewHeight,
                0f, mViewHeight,
                mViewWidth / 2f, mViewHeight / 2f
        };

        // Clones keep the three arrays independent, since each is overwritten by its own
        // mapPoints.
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

    /**
     * Each matrix is only a scale about the origin here; the start translation comes from
     * initCanvasPosition or setBitmap(Bitmap, float).
     */
    public void initMatrix(float scale) {
        mStartMatrix = new Matrix();
        mStartMatrix.postScale(scale, scale);

        mSrcMatrix = new Matrix();
        mSrcMatrix.postScale(scale, scale);

        mBorMatrix = new Matrix();
        mBorMatrix.postScale(scale, scale);
    }

    public void initCanvasPosition() {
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
        // Rebuilt after drawing, so hit tests use the geometry shown by the latest draw.
        resizePath();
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
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableTouch) {
            return super.onTouchEvent(event);
        }
        // The detector runs first so the listener handles this event before the lift reset below
        // clears pinch and angle state.
        mGestureDetector.onTouchEvent(event);

        int action = event.getAction();
        if (MotionEvent.ACTION_UP == action
                || MotionEvent.ACTION_CANCEL == action
                || MotionEvent.ACTION_POINTER_UP == action
                || MotionEvent.ACTION_POINTER_1_UP == action
                || MotionEvent.ACTION_POINTER_2_UP == action) {

            // Any pointer lift ends the pinch step: zeroed pointers make onScroll reseed them, the
            // sentinel restarts two-finger angle tracking, and the single-finger baseline is
            // re-measured from the bottom-right corner around the centre.
            setDoubleDownPoints(0, 0, 0, 0);

            mLastDoubleDegree = 1000;
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]),
                    new Point((int) mDstPs[8], (int) mDstPs[9]));

            postInvalidate();
        }
        return !mIsOut;
    }

    private void setDoubleDownPoints(float x1, float y1, float x2, float y2) {
        mDownX1 = x1;
        mDownY1 = y1;
        mDownX2 = x2;
        mDownY2 = y2;
    }

    private void calculateClickType(int x, int y) {
        RectF bounds = new RectF();
        // Region.setPath needs a clip region; the outline's own bounds are used so the region
        // covers the whole, possibly rotated, outline.
        mPath.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(mPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        if (region.contains(x, y)) {
            if (mIsOut) {
                mIsOut = false;
            }
            mClickType = ClickType.IMAGE;
        } else {
            if (!mIsOut) {
                mIsOut = true;
            }
            mClickType = ClickType.OUT;
        }
    }

    /**
     * Scales both matrices about the origin, not the centre. The values are saved first, so
     * restore() undoes exactly this one call.
     */
    public void scale(float scaleX, float scaleY) {
        mScaleMatrixValues = new float[9];
        mSrcMatrix.getValues(mScaleMatrixValues);

        mSrcMatrix.postScale(scaleX, scaleY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mScaleBorderMatrixValues = new float[9];
        mBorMatrix.getValues(mScaleBorderMatrixValues);
        mBorMatrix.postScale(scaleX, scaleY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        postInvalidate();
    }

    public void restore() {
        // Reverts only the most recent scale(float, float); if none has run, this only posts a
        // redraw.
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
     * Callers pass negated scroll distances, so a positive tranX moves the image right with the
     * finger.
     */
    private void move(float tranX, float tranY) {
        mSrcMatrix.postTranslate(tranX, tranY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mBorMatrix.postTranslate(tranX, tranY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        postInvalidate();
    }

    private void moveBorder(float tranX, float tranY) {
        move(tranX, tranY);

        mBorMatrix.postTranslate(tranX, tranY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        postInvalidate();
    }

    /**
     * Scale runs before rotate, so the rotation pivots on the centre as already moved by the
     * scale.
     */
    private void controller(MotionEvent event) {
        scale(event, mDstPs, mSrcMatrix);
        rotate(event);
    }

    private void scale(MotionEvent event, float[] dstPs, Matrix srcMatrix) {
        float downPositionX1;
        float downPositionX2;
        float downPositionY1;
        float downPositionY2;
        float currX2;
        float currX1;
        float currY2;
        float currY1;

        // Two fingers: the ratio of the current pointer distance to the previous step's, e.g. 200
        // px apart before and 300 now gives 1.5 about their midpoint. One finger: top-left corner
        // to bottom-right corner versus top-left corner to touch, pivoting halfway between touch
        // and top-left.
        if (event.getPointerCount() == 2) {
            currX1 = mDownX2;
            currY1 = mDownY2;
            currX2 = mDownX1;
            currY2 = mDownY1;

            downPositionX1 = event.getX(1);
            downPositionY1 = event.getY(1);

            downPositionX2 = event.getX(0);
            downPositionY2 = event.getY(0);
        } else {
            currX1 = dstPs[4];
            currY1 = dstPs[5];
            currX2 = dstPs[0];
            currY2 = dstPs[1];

            downPositionX1 = event.getX();
            downPositionY1 = event.getY();
            downPositionX2 = currX2;
            downPositionY2 = currY2;
        }

        float fromLineLen = getDistanceOfTwoPoints(currX1, currY1, currX2, currY2);

        float toLineLen = getDistanceOfTwoPoints(downPositionX1, downPositionY1,
                downPositionX2, downPositionY2);

        float scale = toLineLen / fromLineLen;

        // getScaleValue includes the initial scale; below 0.3, shrinking is refused while
        // enlarging still applies.
        if (getScaleValue() < 0.3f && scale < 1f) {
            return;
        }

        float centerX;
        float centerY;

        centerX = (downPositionX2 + downPositionX1) / 2f;
        centerY = (downPositionY2 + downPositionY1) / 2f;

        srcMatrix.postScale(scale, scale, centerX, centerY);
        srcMatrix.mapPoints(dstPs, mSrcPs);

        // The border matrix follows every pinch step so the hit-test outline keeps matching the
        // image.
        mBorMatrix.postScale(scale, scale, centerX, centerY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        postInvalidate();

        if (event.getPointerCount() == 2) {
            // Stored as pointer 0 then pointer 1, matching how they are read back at the top of
            // this method.
            setDoubleDownPoints(downPositionX2, downPositionY2, downPositionX1, downPositionY1);
        }
    }

    private void rotate(MotionEvent event) {
        float degree;
        // Two fingers measure pointer 0 around pointer 1; right after the sentinel, the first step
        // yields a zero delta. One finger measures the top-right corner as seen from the touch.
        if (event.getPointerCount() == 2) {
            float currentDegree = computeDegree(
                    new Point((int) event.getX(0), (int) event.getY(0)),
                    new Point((int) event.getX(1), (int) event.getY(1)));

            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = currentDegree;
            }

            degree = currentDegree - mLastDoubleDegree;

            mLastDoubleDegree = currentDegree;

        } else {
            float currentDegree = computeDegree(
                    new Point((int) mDstPs[2], (int) mDstPs[3]),
                    new Point((int) event.getX(), (int) event.getY()));

            degree = currentDegree - mLastSingleDegree;

            mLastSingleDegree = currentDegree;
        }

        calculateTargetAngle(mDstPs);

        // Outside any snap zone the delta applies directly. On entering a zone the pending target
        // snaps once; after that, deltas pile up and apply only beyond 5 degrees, so steps of 2,
        // 2, 2 rotate nothing, nothing, then 6.
        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            rotate(degree);
        } else if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
            rotate(mTargetDegree);
            mAutoAdjust = false;
        } else if (Math.abs(mIncrement += degree) > ANGLE_AUTO_ADJUST) {
            rotate(mIncrement);
            mIncrement = 0;
            mTargetDegree = 0;
        }

        postInvalidate();
    }

    //degrees 角度
    public void rotate(float degree) {
        // Each matrix pivots on its own mapped centre. No redraw is posted here, so callers must
        // post it.
        mSrcMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mBorMatrix.postRotate(degree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }


    /**
     * The first orientation within 5 degrees wins. A target is computed only when none is pending:
     * mInitDegree 150.6 and current 147.6 give 3.0 for ANGLE_0.
     */
    private void calculateTargetAngle(float[] dstPs) {
        float degree = computeDegree(new Point((int) dstPs[4], (int) dstPs[5]),
                new Point((int) dstPs[8], (int) dstPs[9]));

        if (Math.abs(degree - (mInitDegree - 0)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = (mInitDegree - 0) - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_0;
        } else if (Math.abs(degree - (mInitDegree - 90)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = (mInitDegree - 90) - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
        } else if (Math.abs(degree - (mInitDegree - 180)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = (mInitDegree - 180) - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
        } else if (Math.abs(degree - (mInitDegree - 270)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = (mInitDegree - 270) - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_270;
        } else {
            // Leaving every zone clears the target, so the next zone entered computes a fresh one.
            mTargetDegree = 0;
            mRotateAngle = RotateAngle.ANGLE_NONE;
        }
    }

    private void rotate(float[] dstPs, Matrix srcMatrix, float degree) {
        // degree is taken relative to mLastSingleDegree; both matrices turn by the difference
        // about their own centres.
        srcMatrix.postRotate(degree - mLastSingleDegree, dstPs[8], dstPs[9]);
        srcMatrix.mapPoints(dstPs, mSrcPs);
        mBorMatrix.postRotate(degree - mLastSingleDegree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    public float getScaleValue() {
        // Compares the centre-to-top-left distance before and after transform, so rotation and
        // translation cancel out; right after construction this equals the constructor scale.
        float disInit =
                (mSrcPs[8] - mSrcPs[0]) * (mSrcPs[8] - mSrcPs[0]) + (mSrcPs[9] - mSrcPs[1]) * (mSrcPs[9] - mSrcPs[1]);
        float disCurr =
                (mDstPs[8] - mDstPs[0]) * (mDstPs[8] - mDstPs[0]) + (mDstPs[9] - mDstPs[1]) * (mDstPs[9] - mDstPs[1]);

        return (float) Math.sqrt(disCurr / disInit);
    }

    public void setBitmap(Bitmap bitmap) {
        // Null is ignored. The matrices are untouched, so the new bitmap draws with the current
        // transform. The cover scale, e.g. max(1080/1000, 1920/500)=3.84, takes effect on the next
        // double tap.
        if (null == bitmap) {
            return;
        }
        mBitmapSrc = bitmap;
        mBitmap = mBitmapSrc;

        int bitmapW = mBitmapSrc.getWidth();
        int bitmapH = mBitmapSrc.getHeight();
        float scale = Math.max(mViewWidth * 1.f / bitmapW, mViewHeight * 1.f / bitmapH);
        originalScale = scale;

        postInvalidate();
    }

    public void setBitmap(Bitmap bitmap, float scale) {
        if (null == bitmap) {
            return;
        }

        // The matrices are rebuilt from scale and the start point, so rotation and moves are
        // discarded. Because scale() records the freshly built matrix, restore() returns to it.
        initMatrix(scale);
        mStartMatrix.postTranslate(mStartX, mStartY);
        mSrcMatrix.postTranslate(mStartX, mStartY);
        mBorMatrix.postTranslate(mStartX, mStartY);
        initPs();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        mBitmapSrc = bitmap;
        // An identity scale leaves the points unchanged but snapshots the rebuilt matrix and posts
        // the redraw.
        scale(1f, 1f);
    }

    private void drawBitmapReal(Canvas canvas) {
        // Opacity is expected in 0..1, e.g. 0.5 gives alpha 127. mBitmapSrc is what gets drawn,
        // and a null or recycled one is skipped.
        mPaint.setAlpha((int) (mOpacity * 255f));
        if (mBitmapSrc != null && !mBitmapSrc.isRecycled()) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
        }
    }

    public void setEnableTouch(boolean enable) {
        mEnableTouch = enable;
        postInvalidate();
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Clockwise angle of p1 seen from p2, with 0 pointing up: right gives 90, left -90, straight
     * down -180, down-right 135 for equal offsets. Coincident points make asin NaN, which returns
     * 0. Callers truncate coordinates to ints through Point.
     */
    public float computeDegree(Point p1, Point p2) {
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);

        if (Float.isNaN(degree)) {
            return 0.0f;
        }

        if (tran_x >= 0 && tran_y <= 0) {
            return degree;
        } else if (tran_x <= 0 && tran_y <= 0) {
            return degree;
        } else if (tran_x <= 0 && tran_y >= 0) {
            degree = -180 - degree;
            return degree;
        } else if (tran_x >= 0 && tran_y >= 0) {
            degree = 180 - degree;
            return degree;
        }
        return 0.0f;
    }

    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            calculateClickType((int) e.getX(), (int) e.getY());
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            switch (mClickType) {
                case IMAGE:
                    if (e2.getPointerCount() == 2) {
                        // After a lift the stored pointers are zero; seeding them with the current
                        // ones makes the first pinch ratio 1.
                        if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                            setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                        }
                        controller(e2);
                    } else if (e2.getPointerCount() == 1) {
                        // Scroll distances are previous minus current position, hence the
                        // negation.
                        move(-distanceX, -distanceY);
                    }
                    break;
                case SCALE:
                    if (e2.getPointerCount() > 1) {
                        break;
                    }
                    controller(e2);
                    break;
                case MOVE_BORDER:
                    moveBorder(-distanceX, -distanceY);
                    break;
                case SCALE_BORDER:
                    scale(e2, mDstPs, mSrcMatrix);
                    scale(e2, mBorderPs, mBorMatrix);
                    break;
                default:
                    break;
            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Rebuilding from originalScale drops every move, pinch and rotation. The tap is
            // reported handled only when it landed on the image.
            setBitmap(mBitmapSrc, originalScale);
            return mClickType == ClickType.IMAGE;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

    }

    /**
     * Takes a 0..1 value; drawBitmapReal multiplies it by 255 for the paint alpha.
     */
    public void setOpacity(float mOpacity) {
        this.mOpacity = mOpacity;
        invalidate();
    }

    public float getOpacity() {
        // Returned on the 0..255 scale, unlike the 0..1 value setOpacity takes.
        return mOpacity * 255f;
    }
}
