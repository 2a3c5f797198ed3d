/*
 * Shows one cutout bitmap as an Android view that the user can drag with one finger and drag and
 * zoom with two, and holds rotation logic that snaps to right angles, plus public methods to
 * rotate, reset and reposition it. Touch events go from onTouchEvent to a GestureDetector whose
 * listener calls move and the distance-ratio scale, and onDraw paints the source bitmap through
 * mSrcMatrix. mSrcMatrix and mBorMatrix receive the same operations, and after each one the corner
 * and center points in mDstPs and mBorderPs are remapped from mSrcPs, because later steps read the
 * pivot and corners from those arrays. Setup runs initPs, initMatrix and initCanvasPosition in
 * that order, as the constructor, restore and setBitmap(Bitmap, int[]) do.
 */
package com.welvelix.photoeditor.components.cutout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.Arrays;

public class CutoutItemView extends View {
    private static final String TAG = "CutoutItemView";
    /**
     * Degree tolerance used twice: an orientation within 5 degrees of a right-angle step counts as
     * aligned, and after a snap the finger rotation must build past 5 degrees before the image
     * turns again.
     */
    private static final int ANGLE_AUTO_ADJUST = 5;
    protected int mViewWidth;
    protected int mViewHeight;

    protected Bitmap mOriginalBitmap;
    protected Bitmap mBitmapSrc;
    protected Bitmap mBitmap;
    /**
     * Horizontally flipped copy of mBitmapSrc, rebuilt whenever the source bitmap is replaced.
     */
    protected Bitmap mBitmapMirror;
    //matrix
    protected Matrix mStartMatrix;
    /**
     * Transform used to draw mBitmapSrc; mBorMatrix gets the same post-operations so the two stay
     * equal, while mStartMatrix holds only the starting translation that the working matrices are
     * copied from.
     */
    protected Matrix mSrcMatrix;
    protected Matrix mBorMatrix;
    //start point
    protected int mStartX;
    protected int mStartY;
    //点
    protected float[] mSrcPs;
    protected float[] mDstPs;
    protected float[] mBorderPs;
    //画笔
    protected Paint mPaint;
    protected Paint mBorderPaint;
    protected Paint mFramePaint;

    protected Path mPath;
    protected GestureDetector mGestureDetector;

    protected float mLastSingleDegree;
    /**
     * 1000 is a sentinel outside the range computeDegree returns, meaning no previous two-finger
     * reading, so the first reading yields an increment of zero instead of a jump.
     */
    protected float mLastDoubleDegree;
    /**
     * Finger positions at the previous two-finger zoom step; all zero means onTouchEvent reset
     * them and onScroll has not yet captured new ones.
     */
    private float mDownX1, mDownY1, mDownX2, mDownY2;

    /**
     * Corner-to-center angle of the unrotated image, the reference from which the right-angle snap
     * targets are measured.
     */
    protected float mInitDegree;

    private boolean isOriginal = true;
    private boolean mAutoAdjust = true;
    private RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;

    private enum RotateAngle {
        ANGLE_NONE, ANGLE_0, ANGLE_90, ANGLE_180, ANGLE_270
    }

    /**
     * mIncrement holds rotation withheld after a snap; mTargetDegree is the correction that would
     * land the image exactly on the nearest right-angle orientation, near zero meaning none
     * pending.
     */
    protected float mIncrement;
    protected float mTargetDegree;
    protected Paint mAuxiliaryPaint;

    private float mOffsetWidth;

    private float mOffsetHeight;

    /**
     * Set only by setBitmap(Bitmap, int[]) from mViewWidth over the source width; it resizes
     * bitmaps in getScaleBitmap and multiplies the location offsets in restore and that setBitmap.
     */
    private float scale = 1.0f;
    /**
     * Indices 0 and 2 are read as the x and y placement; the debug log reads all four entries.
     */
    private int[] mLocationSize = new int[4];

    protected Paint backgroundPaint;
    private int width;

    public CutoutItemView(Context context) {
        super(context);
    }

    public CutoutItemView(Context context, Bitmap bitmap, Bitmap originalBitmap, int[] size, int x, int y, float degree) {
        super(context);
        mViewWidth = bitmap.getWidth();
        mViewHeight = bitmap.getHeight();
        mOriginalBitmap = originalBitmap;
        // getScaledBitmap returns its argument, so both fields reference the caller's bitmap
        // itself.
        mBitmap = mBitmapSrc = getScaledBitmap(bitmap);
        mLocationSize = size;
        //镜像处理
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        mBitmapMirror = Bitmap.createBitmap(mBitmapSrc, 0, 0, mBitmapSrc.getWidth(), mBitmapSrc.getHeight(), matrix, true);

        // initPs must come before initCanvasPosition, which maps mSrcPs, and initMatrix must
        // supply fresh matrices because initCanvasPosition post-translates mStartMatrix rather
        // than setting it.
        initPaints();
        initStartPoint(x, y);
        initPs();
        initMatrix();
        initCanvasPosition();
        mPath = new Path();
        // Corner (w,h) against center (w/2,h/2): for a 100 by 100 bitmap the offset is (50,50),
        // which computeDegree turns into 135 degrees.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight), new Point(mViewWidth / 2, mViewHeight / 2));//初始化时候的旋转角度
        mLastDoubleDegree = 1000f;
        mGestureDetector = new GestureDetector(context, new PosterGestureListener());
        // The helper rotates by its argument minus mLastSingleDegree, so adding mLastSingleDegree
        // here makes the net turn exactly the requested degree about the image center.
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree + degree);
    }

    public void initStartPoint(int x, int y) {
        mStartX = x;
        mStartY = y;
    }

    public void initPs() {
        mSrcPs = new float[]{0, 0, mViewWidth, 0, mViewWidth, mViewHeight, 0, mViewHeight, mViewWidth / 2f, mViewHeight / 2f};
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
    }

    /**
     * 初始化画笔
     */
    protected void initPaints() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        // Dashes 4 dp long separated by 2 dp gaps.
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4), Utils.dpToPx(2)}, 0));
        mBorderPaint.setStrokeWidth(SizeUtils.dp2px(1.5f));
        mBorderPaint.setColor(getResources().getColor(R.color.main_color, null));

        mFramePaint = new Paint();
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStyle(Paint.Style.STROKE);//设置空心
        mFramePaint.setColor(Color.GREEN);//设置边框颜色
        mFramePaint.setStrokeWidth(0.01f);//设置边框粗细
        mFramePaint.setStrokeCap(Paint.Cap.SQUARE);

        mAuxiliaryPaint = new Paint();
        mAuxiliaryPaint.setAntiAlias(true);
        mAuxiliaryPaint.setStrokeWidth(Utils.dpToPx(1.5f));
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4), Utils.dpToPx(2)}, 0));
        mAuxiliaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        configurePaint();
    }

    public void initMatrix() {
        mStartMatrix = new Matrix();
        mSrcMatrix = new Matrix();
        mBorMatrix = new Matrix();
    }

    /**
     * postTranslate adds to what mStartMatrix already holds, so this must follow initMatrix or the
     * start offset is applied twice.
     */
    public void initCanvasPosition() {
        mStartMatrix.postTranslate(mStartX, mStartY);
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        // Copies rather than shared references, so gestures on the working matrices leave the
        // start translation intact.
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the source bitmap is drawn, positioned by mSrcMatrix, so a transform change must
        // reach that matrix to show on screen.
        drawBitmapReal(canvas);
        resizePath();
    }

    private void resizePath() {
        mPath.reset();
        // Traces the four border corners in their stored order and returns to top-left to close
        // the outline.
        mPath.moveTo(mBorderPs[0], mBorderPs[1]);
        mPath.lineTo(mBorderPs[2], mBorderPs[3]);
        mPath.lineTo(mBorderPs[4], mBorderPs[5]);
        mPath.lineTo(mBorderPs[6], mBorderPs[7]);
        mPath.lineTo(mBorderPs[0], mBorderPs[1]);
    }

    private void resetBitmap(Bitmap bitmap) {
        mViewWidth = bitmap.getWidth();
        mViewHeight = bitmap.getHeight();
        // Leaves matrices and point arrays alone; callers run initPs and remap afterwards, as
        // setBitmap does.
        mBitmap = mBitmapSrc = getScaledBitmap(bitmap);
    }

    private void setDoubleDownPoints(float x1, float y1, float x2, float y2) {
        mDownX1 = x1;
        mDownY1 = y1;
        mDownX2 = x2;
        mDownY2 = y2;
    }

    /**
     * postScale without a pivot scales about the view origin, not the image center, so the image
     * also shifts relative to the top-left of the view.
     */
    public void scale(float x, float y) {
        mSrcMatrix.postScale(x, y);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postScale(x, y);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * 移动
     *
     * @param x x轴偏移量
     * @param y y轴偏移量
     */
    private void move(float x, float y) {
        // Points are remapped from mSrcPs instead of shifted in place, so the arrays carry no
        // accumulated rounding.
        mSrcMatrix.postTranslate(x, y);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postTranslate(x, y);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Routes a two-finger scroll step to the zoom logic with the drawn image's points and matrix.
     */
    private void controller(MotionEvent event) {
        scale(event, mDstPs, mSrcMatrix);
    }

    /**
     * Computes a step factor as current distance over previous distance and applies it about the
     * image center. With two fingers the previous distance comes from the stored down points,
     * which are then replaced, so each call scales only by the change since the last event:
     * fingers 100 px apart, now 120 px, give 1.2. With one finger the previous distance is the
     * top-left to bottom-right diagonal and the current one runs from the touch to the top-left
     * corner.
     */
    private void scale(MotionEvent event, float[] dstPs, Matrix matrix) {
        float oX1, oY1, oX2, oY2;
        float mX1, mY1, mX2, mY2;
        if (event.getPointerCount() == 2) { //双指缩放
            oX1 = mDownX1;
            oY1 = mDownY1;
            oX2 = mDownX2;
            oY2 = mDownY2;
            mX1 = event.getX(0);
            mY1 = event.getY(0);
            mX2 = event.getX(1);
            mY2 = event.getY(1);
        } else { //单指缩放
            oX1 = dstPs[0];
            oY1 = dstPs[1];
            oX2 = dstPs[4];
            oY2 = dstPs[5];
            mX1 = event.getX();
            mY1 = event.getY();
            mX2 = dstPs[0];
            mY2 = dstPs[1];
        }
        float beforeTwoPointsDistance = getDistanceOfTwoPoints(oX1, oY1, oX2, oY2);
        float afterTwoPointsDistance = getDistanceOfTwoPoints(mX1, mY1, mX2, mY2);
        float siz = afterTwoPointsDistance / beforeTwoPointsDistance;
        // Below a zoom of 0.3 only enlarging steps pass; the check uses the zoom before this step,
        // so one step can dip a little under 0.3.
        if (getScaleValue() < 0.3f){//限制最小值0.3
            if (siz <1){
                return;
            }
        }

        // Scaling about the center leaves it fixed, so reading dstPs[8] and dstPs[9] again for
        // mBorMatrix after the remap gives the same pivot.
        matrix.postScale(siz, siz, dstPs[8], dstPs[9]);
        matrix.mapPoints(dstPs, mSrcPs);
        mBorMatrix.postScale(siz, siz, dstPs[8], dstPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
        if (event.getPointerCount() == 2) {
            setDoubleDownPoints(mX1, mY1, mX2, mY2);
        }
    }

    /**
     * Two fingers: the increment is the change in angle of the line between them. One finger: the
     * change in angle of the touch around the image center, with both points truncated to whole
     * pixels. Crossing the ±180 boundary gives an increment near 360, which postRotate treats as
     * nearly a full turn.
     */
    private void rotate(MotionEvent event) {
        float angleInc;
        if (event.getPointerCount() == 2) {
            Point point1 = new Point((int) event.getX(0), (int) event.getY(0));
            Point point2 = new Point((int) event.getX(1), (int) event.getY(1));
            float degree = computeDegree(point1, point2);

            if (mLastDoubleDegree == 1000f) {
                mLastDoubleDegree = degree;
            }

            angleInc = degree - mLastDoubleDegree;
            mLastDoubleDegree = degree;
        } else {
            Point point1 = new Point((int) event.getX(), (int) event.getY());
            Point point2 = new Point((int) mDstPs[8], (int) mDstPs[9]);
            float degree = computeDegree(point1, point2);
            angleInc = degree - mLastSingleDegree;
            mLastSingleDegree = degree;
        }

        calculateTargetAngle(mDstPs);

        // Turns freely while away from a right angle; near one, the first event snaps exactly onto
        // it, then increments are held in mIncrement until their total passes 5 degrees, so jitter
        // keeps the snapped angle. Example: steps of 2 then 4 degrees total 6, which is applied at
        // once and clears the target.
        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            rotate(angleInc);
        } else if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
            rotate(mTargetDegree);
            mAutoAdjust = false;
        } else {
            if (Math.abs(mIncrement += angleInc) > ANGLE_AUTO_ADJUST) {
                rotate(mIncrement);
                mIncrement = 0;
                mTargetDegree = 0;
            }
        }

        postInvalidate();
    }

    /**
     * 旋转
     *
     * @param degree
     */
    public void rotate(float degree) {
        // Each matrix turns about its own mapped center; the matrices are equal, so the pivots
        // coincide. Callers must redraw, since nothing here invalidates.
        mSrcMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postRotate(degree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }

    /**
     * Measures the bottom-right corner against the center exactly as mInitDegree was measured.
     * Within 5 degrees of mInitDegree minus 0, 90, 180 or 270 it records which and, unless a
     * correction is pending, arms a snap with the gap as mTargetDegree: mInitDegree 135 and a
     * reading of 132 give a target of 3. Outside every band the target and class are cleared.
     */
    private void calculateTargetAngle(float[] dstPs) {
        Point point1 = new Point((int) dstPs[4], (int) dstPs[5]);
        Point point2 = new Point((int) dstPs[8], (int) dstPs[9]);
        float degree = computeDegree(point1, point2);
        if (Math.abs(degree - (mInitDegree - 0)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 0 - degree;

            }
            mRotateAngle = RotateAngle.ANGLE_0;
            return;
        } else if (Math.abs(degree - (mInitDegree - 90)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 90 - degree;

            }
            mRotateAngle = RotateAngle.ANGLE_90;
            return;
        } else if (Math.abs(degree - (mInitDegree - 180)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 180 - degree;

            }
            mRotateAngle = RotateAngle.ANGLE_180;
            return;
        } else if (Math.abs(degree - (mInitDegree - 270)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 270 - degree;

            }
            mRotateAngle = RotateAngle.ANGLE_270;
            return;
        } else {
            mTargetDegree = 0;
            mRotateAngle = RotateAngle.ANGLE_NONE;
        }

    }

    /**
     * Turns by degree minus mLastSingleDegree without updating mLastSingleDegree; the constructor
     * relies on this to apply an absolute starting rotation.
     */
    private void rotate(float[] dstPs, Matrix matrix, float degree) {
        matrix.postRotate(degree - mLastSingleDegree, dstPs[8], dstPs[9]);
        matrix.mapPoints(dstPs, mSrcPs);
        mBorMatrix.postRotate(degree - mLastSingleDegree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    //图片缩放比例值
    public float getScaleValue() {
        // Center-to-top-left distance after the transform over the same distance before it;
        // rotation and translation keep that distance, so the ratio is the zoom: 50 px originally
        // and 25 px now give 0.5.
        float centerX = mSrcPs[8];
        float centerY = mSrcPs[9];
        float x = mSrcPs[0];
        float y = mSrcPs[1];
        float centerX_new = mDstPs[8];
        float centerY_new = mDstPs[9];
        float x_new = mDstPs[0];
        float y_new = mDstPs[1];
        float scaleValue = (float) Math.sqrt((((centerX_new - x_new) * (centerX_new - x_new)) + ((centerY_new - y_new) * (centerY_new - y_new))) / (((centerX - x) * (centerX - x)) + ((centerY - y) * (centerY - y))));
        return scaleValue;
    }

    /**
     * Keeps the current matrices, so the new bitmap appears with the same position, rotation and
     * zoom; its corners come from its own size via resetBitmap before the points are remapped, and
     * the mirror copy is rebuilt from it.
     */
    public void setBitmap(Bitmap bitmap) {
        int height = (int) (bitmap.getHeight() * 1f / bitmap.getWidth() * mViewWidth);

        this.mViewHeight = height;
        resetBitmap(bitmap);
        initPs();
        resizePath();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        //镜像处理
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        mBitmapMirror = Bitmap.createBitmap(mBitmapSrc, 0, 0, mBitmapSrc.getWidth(), mBitmapSrc.getHeight(), matrix, true);
        mBitmap = mBitmapSrc;
        postInvalidate();
    }

    /**
     * Replaces the bitmap and resets the transform: the new bitmap is resized by scale, every
     * point, matrix and angle reference is rebuilt for its size, and any rotation or zoom is
     * discarded.
     */
    public void setBitmap(Bitmap bitmap, int[] size) {
        Log.e(TAG, "setBitmap2: view[" + mViewWidth + "," + mViewHeight + "],srcBitmap[" + mBitmapSrc.getWidth() + "," + mBitmapSrc.getHeight() + "],current[" + bitmap.getWidth() + "," + bitmap.getHeight() + "]width: = " + width);
        float aspectRatio = (bitmap.getHeight() * 1f / bitmap.getWidth());
        mViewHeight = (int) (mViewWidth * aspectRatio);
        scale = mViewWidth * 1f / mBitmapSrc.getWidth();
        mBitmapSrc = getScaleBitmap(bitmap);
        mViewWidth = mBitmapSrc.getWidth();
        mViewHeight = mBitmapSrc.getHeight();
        initPs();
        resizePath();
        isOriginal = true;
        initMatrix();
        initCanvasPosition();
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight), new Point(mViewWidth / 2, mViewHeight / 2));
        mLastDoubleDegree = 1000f;
        // Truncated to whole pixels before use: 81 times 0.5 places at 40, not 40.5.
        float x = (int) (size[0] * scale);
        float y = (int) (size[2] * scale);
        // setTranslate replaces the start translation from initCanvasPosition, so placement comes
        // only from size.
        mSrcMatrix.setTranslate(x, y);
        mBorMatrix.setTranslate(x, y);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        //镜像处理
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        mBitmapMirror = Bitmap.createBitmap(mBitmapSrc, 0, 0, mBitmapSrc.getWidth(), mBitmapSrc.getHeight(), matrix, true);
        mBitmap = mBitmapSrc;
        postInvalidate();
    }

    /**
     * 适配大小绘制
     *
     * @param canvas
     */
    private void drawBitmapReal(Canvas canvas) {
        // The filter adds anti-aliasing and bitmap filtering to every paint drawn on this canvas,
        // whatever flags mPaint carries.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
    }

    private void configurePaint() {
        // Paints a 40 by 40 tile of four 20 px squares, the first color at top-left and
        // bottom-right and the second at bottom-left and top-right; the shader repeats it in both
        // directions as a checkerboard. The local mPaint hides the field of the same name, so the
        // view's drawing paint is untouched.
        Bitmap tile = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        Canvas c = new Canvas(tile);
        Rect r = new Rect(0, 0, 20, 20);
        mPaint.setColor(0xffc2c2c2);
        c.drawRect(r, mPaint);
        r.offset(20, 20);
        c.drawRect(r, mPaint);
        mPaint.setColor(0xfff3f3f3);
        r.offset(-20, 0);
        c.drawRect(r, mPaint);
        r.offset(20, -20);
        c.drawRect(r, mPaint);
        backgroundPaint = new Paint();
        BitmapShader bgMaterialShader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        backgroundPaint.setShader(bgMaterialShader);
    }


    public Bitmap getScaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Sizes are truncated: a 101 px side at 0.5 becomes 50.
        return Bitmap.createScaledBitmap(bitmap, (int) (width * scale), (int) (height * scale), true);
    }

    /**
     * Returns its input unchanged; being public, a subclass can override it to preprocess bitmaps
     * passed to the constructor and resetBitmap.
     */
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * 位移到中心
     *
     * @param size 宽高属性
     */
    public void moveToCenter(int[] size) {
        Log.d(TAG, "moveToCenter: " + (mBorderPs[2] - mBorderPs[0]) + " " + (mBorderPs[7] - mBorderPs[1]) + " " + size[0] + " " + size[1] + " " + getWidth() + " " + getHeight());
        Log.d(TAG, "moveToCenter: mLocationSize" + Arrays.toString(mLocationSize));
        // The size argument only feeds the log. The move aligns the border's top-left corner, not
        // its center, with these targets: a target x of 100 with the corner at 60 gives dx 40.
        float width = mLocationSize[0] - mOffsetWidth;
        float height = mLocationSize[2] - mOffsetHeight;
        float dx = 0 - mBorderPs[0] + width;
        float dy = 0 - mBorderPs[1] + height;
        move(dx, dy);
        invalidate();
    }

    /**
     * 中心位置
     */
    public void moveToCenter() {
        // Clears rotation and zoom first so the corner being aligned is the unrotated top-left.
        restore();
        int[] size = new int[2];
        int dxWidth = getWidth() - mBitmapSrc.getWidth();
        int dxHeight = getHeight() - mBitmapSrc.getHeight();
        size[0] = mViewWidth + dxWidth;
        size[1] = mViewHeight + dxHeight;
        moveToCenter(size);
    }


    /**
     * 输出各图片尺寸与位置的调试日志
     */
    public void moveToCenter(Bitmap originalBitmap, Bitmap viewBitmap, Bitmap bitmap) {
        Log.d(TAG, "originalBitmap = " + originalBitmap.getWidth() + " - " + originalBitmap.getHeight());
        Log.d(TAG, "viewBitmap = " + viewBitmap.getWidth() + " - " + viewBitmap.getHeight());
        Log.d(TAG, "realBitmap = " + bitmap.getWidth() + " - " + bitmap.getHeight());
        // Needs mLocationSize to hold at least four entries.
        Log.d(TAG, "size = " + mLocationSize[0] + " - " + mLocationSize[1] + " - " + mLocationSize[2] + " - " + mLocationSize[3]);
    }

    /**
     * Maps detector callbacks onto the transforms: a double tap resets, a one-finger scroll drags,
     * a two-finger scroll zooms and drags.
     */
    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Always drops rotation and zoom; when isOriginal is true restore already places the
            // image at its location offsets, so the extra move runs only otherwise.
            restore();
            int[] size = new int[2];
            int dxWidth = getWidth() - mBitmapSrc.getWidth();
            int dxHeight = getHeight() - mBitmapSrc.getHeight();
            size[0] = mViewWidth + dxWidth;
            size[1] = mViewHeight + dxHeight;
            if (!isOriginal) {
                moveToCenter(size);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e2.getPointerCount() == 2) {//双指缩放
                // All-zero down points mean the second finger just arrived, so the current
                // positions become the baseline and the first zoom factor is 1.
                if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                    setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                }
                // Zoom runs before the pan, so its pivot is the center before this step's drag.
                controller(e2);
                move(-distanceX, -distanceY);
            } else if (e2.getPointerCount() == 1) {//单指
                move(-distanceX, -distanceY);
            }
            return true;
        }

    }


    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));
    }

    /**
     * Returns the clockwise angle in degrees of point1 seen from point2, measured from straight up
     * in screen coordinates, from -180 up to under 180. asin alone spans -90 to 90, so the sign of
     * tran_y picks the half: an offset of (50,50) gives 180 - 45 = 135, straight down gives -180.
     * Coincident points make asin NaN and return 0.
     */
    public float computeDegree(Point point1, Point point2) {
        float tran_x = point1.x - point2.x;
        float tran_y = point1.y - point2.y;
        float degree = 0.0f;
        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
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
     * Rebuilds points and matrices at the start point with no rotation or zoom, then when
     * isOriginal shifts by the difference so the net offset is mLocationSize[0] and
     * mLocationSize[2] times scale. Angle-tracking fields keep their values.
     */
    public void restore() {
        initPs();
        initMatrix();
        initCanvasPosition();
        if (isOriginal) {
            int x = (int) (mLocationSize[0] * scale);
            int y = (int) (mLocationSize[2] * scale);
            mStartMatrix.postTranslate(x - mStartX, y - mStartY);
        }
        // Remapped because the mapping inside initCanvasPosition predates the extra translation.
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
        invalidate();
    }

    /**
     * Read by restore and onDoubleTap to choose the location offsets over the start point;
     * setBitmap(Bitmap, int[]) sets it back to true.
     */
    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Subtracted from the location offsets in moveToCenter(int[]).
     */
    public void setOffsetWidth(float offsetWidth) {
        mOffsetWidth = offsetWidth;
    }

    public void setOffsetHeight(float offsetHeight) {
        mOffsetHeight = offsetHeight;
    }

    /**
     * Stores the caller's array itself; new offsets take effect at the next restore or
     * moveToCenter, not at the redraw.
     */
    public void setLocationSize(int[] locationSize) {
        mLocationSize = locationSize;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new finger makes the previous two-finger distance meaningless, so the baseline is
        // cleared for onScroll to recapture.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            setDoubleDownPoints(0, 0, 0, 0);
        }
        mGestureDetector.onTouchEvent(event);
        // Returning true for every event keeps the gesture stream coming here; the detector needs
        // the down event to report later scrolls and taps.
        return true;
    }
}
