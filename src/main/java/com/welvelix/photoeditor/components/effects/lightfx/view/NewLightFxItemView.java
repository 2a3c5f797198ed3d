/*
 * Displays one bitmap placed on screen through a matrix and edits it in two modes. In normal mode,
 * a gesture detector moves, pinch-scales and rotates the image, snapping its center to the canvas
 * center lines and its angle to right angles. In eraser mode, finger strokes are collected and
 * pushed onto the shared LightFxEraserStackUtil singleton. On every draw, an offscreen mask is
 * rebuilt from all stacked strokes plus the stroke in progress, and then cut out of the image with
 * DST_OUT. Each move, scale or rotate updates mSrcMatrix/mDstPs and mBorMatrix/mBorderPs together
 * and applies the same matrix to the stacked stroke paths, so strokes stay on the image.
 */
package com.welvelix.photoeditor.components.effects.lightfx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.components.effects.lightfx.data.EraserBrushType;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxEraserData;
import com.welvelix.photoeditor.components.effects.lightfx.utils.LightFxEraserStackUtil;

import java.util.List;

/**
 * View state is kept as two parallel pairs. mSrcMatrix with mDstPs describes the image, and
 * mBorMatrix with mBorderPs describes its border. Each point array holds the four corners
 * clockwise from top-left in indices 0 to 7 and the center in 8 and 9, mapped from mSrcPs. Code
 * that changes one matrix also remaps its array, and usually changes the other pair and the eraser
 * paths too.
 */
public class NewLightFxItemView extends BaseView {
    private static final ThLog gDebug = ThLog.createCommonLogger("FloatImageItemView");
    /**
     * Tolerance in degrees, used both to detect a near right angle and as the step the accumulated
     * rotation must exceed before an off-snap rotation is applied.
     */
    private static final int ANGLE_AUTO_ADJUST = 5;
    /**
     * A pinch that would shrink the image is ignored once getScaleValue() falls below this value;
     * enlarging is still allowed.
     */
    private static final float MIN_BITMAP_SCALE_RATIO = 0.15f;  // 允许Bitmap最小缩放比例
    protected Matrix mSrcMatrix;
    protected Matrix mBorMatrix;
    protected Matrix mStartMatrix;
    /**
     * Untransformed corner and center points of a mViewWidth x mViewHeight rectangle; mDstPs and
     * mBorderPs are these points mapped through mSrcMatrix and mBorMatrix.
     */
    protected float[] mSrcPs;
    protected float[] mDstPs;
    protected float[] mBorderPs;
    protected Bitmap mBitmapSrc;
    /**
     * Reference angle for one-finger rotation; each rotate step applies the difference from it and
     * then stores the new angle.
     */
    protected float mLastSingleDegree;
    /**
     * Angle of the untransformed bottom-right corner as seen from the center; the snap targets are
     * this value minus 0, 90, 180 and 270.
     */
    protected float mInitDegree;
    private RotateAngle mRotateAngle;
    protected int mStartX;
    protected GestureDetector mGestureDetector;
    protected int mStartY;
    protected Paint mPaint;
    protected int mViewWidth;
    protected int mViewHeight;
    private boolean mIsOut;
    /**
     * The value 1000 means no previous two-finger angle, so the first two-finger event rotates by
     * zero.
     */
    protected float mLastDoubleDegree;
    protected Path mPath;
    /**
     * mTargetDegree is the pending correction that lands exactly on a right angle; mIncrement
     * collects small drags while snapped.
     */
    protected float mTargetDegree;
    protected float mIncrement;
    private boolean mEnableTouch;
    /**
     * Finger positions from the previous two-finger event, in view coordinates; all four at zero
     * means no pair is recorded yet.
     */
    private float mDownX1;
    private float mDownX2;
    private float mDownY1;
    private float mDownY2;
    private boolean mAutoAdjust;
    private Paint circlePaint;
    private ClickType mClickType;

    /**
     * Last eraser touch point, used both as the quad control point for smoothing and as the center
     * of the touch circle.
     */
    private float mPreX;
    private float mPreY;
    private Paint mBrushPaint;
    private Paint mMaskBitmapPaint;
    protected Bitmap mBitmap;
    private Canvas mBrushMaskCanvas;
    /**
     * Matrix values saved just before the latest scale() or scaleForCenter() call, so restore()
     * can go back one step.
     */
    private float[] mScaleMatrixValues;
    private float[] mScaleBorderMatrixValues;
    /**
     * View-sized mask where stroke pixels mark what is cut from the image; it is created in
     * onSizeChanged.
     */
    private Bitmap mBrushMaskBitmap;
    private BlurMaskFilter blurMaskFilter;
    private boolean mIsDrawCircle;

    /**
     * Zoom and pan of a parent container, used by resizePosition to turn raw touch points into
     * this view's coordinates.
     */
    private float mTranslateX;
    private float mTranslateY;
    private float mScaleX;
    private float mScaleY;

    /**
     * Process-wide stroke store shared with anything else that calls getInstance().
     */
    private final LightFxEraserStackUtil mStackUtil;
    /**
     * System touch slop in pixels; parent pans below this size are ignored when converting touch
     * points.
     */
    private final float mSupportMinScrollSlop;

    /**
     * Stroke being drawn right now; it reaches the stack only on ACTION_UP and only if it is
     * longer than 20 px.
     */
    protected Path eraserPath;
    private int mBrushWidth;
    private int mBrushHardness;
    private boolean mIsEraserMode;
    private EraserBrushType eraserBrushType;
    private OnLightFxItemListener onListener;
    /**
     * Measures eraserPath so that taps and very short strokes can be dropped.
     */
    private final PathMeasure mErasePathMeasure;
    private boolean isDrawTouchCircle;
    /**
     * When true, the mask is built but not composited, so the image shows without its erasures.
     */
    private boolean isHideDrawPath;

    /**
     * The steps must run in this order. The view size must be set before getScaledBitmap and
     * initPs read it, and initMatrix must create mStartMatrix before initCanvasPosition translates
     * and copies it.
     */
    public NewLightFxItemView(Context context, Bitmap bitmap, int initViewWidth, int initViewHeight, float initScale) {
        super(context);
        mIsOut = false;  // 设置为没有滑出屏幕
        mEnableTouch = true;
        mAutoAdjust = true;
        circlePaint = new Paint();
        mClickType = ClickType.IMAGE;
        mRotateAngle = RotateAngle.ANGLE_NONE;
        mBrushWidth = 40;
        mBrushHardness = 10;
        mIsDrawCircle = false;
        isDrawTouchCircle = false;
        isHideDrawPath = false;

        mTranslateX = 0;
        mTranslateY = 0;
        mScaleX = 1.0f;
        mScaleY = 1.0f;


        // Strokes live in this shared singleton rather than in the view, so undo/redo and
        // apply/exit act on the same data this view draws.
        mStackUtil = LightFxEraserStackUtil.getInstance();
        eraserBrushType = EraserBrushType.ERASER;
        mViewWidth = initViewWidth;
        mViewHeight = initViewHeight;
        mBitmapSrc = getScaledBitmap(bitmap);
        mBitmap = mBitmapSrc;
        initPaints();
        initStartPoint(0, 0);  // 初始化起点位置
        initPs();
        initMatrix(initScale);  // 初始化
        initCanvasPosition();  // 设置图片的初始位置

        eraserPath = new Path();
        mErasePathMeasure = new PathMeasure(eraserPath, false);
        mPath = new Path();  // 初始化路径
        mSupportMinScrollSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // For a 100x100 view, the bottom-right corner (100,100) relative to the center (50,50)
        // gives xInterval 50 and yInterval 50. asin(0.707) is 45, and because yInterval is
        // positive the result is 180 - 45 = 135.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight), new Point(mViewWidth / 2, mViewHeight / 2));  // 获取初始角度
        mLastDoubleDegree = 1000.0F;  // 初始化角度
        mGestureDetector = new GestureDetector(context, new PosterGestureListener());  // 初始化GestureDetector

        // The rotation amount is degree minus mLastSingleDegree, which is zero here. The net
        // effect is only to remap both point arrays through their matrices and post a redraw.
        this.rotate(this.mDstPs, this.mSrcMatrix, mLastSingleDegree);  // 设置角度

        initGuidePaint();
    }

    public void initStartPoint(int startX, int startY) {
        this.mStartX = startX;
        this.mStartY = startY;
    }

    public void initPs() {
        // 初始化Ps，第一个点，第二个点，第三个点，第四个点，中心点
        // 第一个点为左上角，第二个点为右上角，第三个点为右下角，第四个点为左下角
        mSrcPs = new float[]{0, 0, this.mViewWidth, 0, this.mViewWidth, this.mViewHeight, 0, this.mViewHeight, this.mViewWidth / 2.0F, this.mViewHeight / 2.0F};
        // The clones keep the three arrays independent, so mapping into one never changes the
        // source points.
        this.mDstPs = mSrcPs.clone();
        this.mBorderPs = mSrcPs.clone();
    }

    protected void initPaints() {
        // 初始化Paint
        this.mPaint = new Paint();
        this.mPaint.setStyle(Style.STROKE);  // 设置画笔的样式是描边
        this.mPaint.setStrokeJoin(Join.ROUND);  // 设置画笔的连接处的圆角弧度
        this.mPaint.setStrokeCap(Cap.ROUND);  // 设置线条两端的形状
        this.mPaint.setAntiAlias(true);  // 抗锯齿
        this.mPaint.setDither(true);  // 抖动
        this.mPaint.setFilterBitmap(true);
        // 设置橡皮擦
        this.mMaskBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskBitmapPaint.setStyle(Style.STROKE);
        mMaskBitmapPaint.setStrokeCap(Cap.ROUND);
        mMaskBitmapPaint.setStrokeJoin(Join.ROUND);  // 设置画笔的连接处的圆角弧度
        mMaskBitmapPaint.setAntiAlias(true);
        mMaskBitmapPaint.setDither(true);
        // DST_OUT keeps the destination only where the mask is transparent, so opaque mask pixels
        // remove image pixels.
        mMaskBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        this.mBrushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBrushPaint.setStyle(Style.STROKE);
        mBrushPaint.setStrokeCap(Cap.ROUND);
        mBrushPaint.setStrokeJoin(Join.ROUND);  // 设置画笔的连接处的圆角弧度
        mBrushPaint.setStrokeWidth(mBrushWidth);  // 画笔的宽度
        mBrushPaint.setAntiAlias(true);
        mBrushPaint.setDither(true);
        // The blur radius equals the hardness value, 10 by default. drawEraserLayer replaces this
        // filter per stroke, and a hardness of 0 or less means no filter.
        blurMaskFilter = new BlurMaskFilter(mBrushHardness, BlurMaskFilter.Blur.NORMAL);
        mBrushPaint.setMaskFilter(blurMaskFilter);//  设置滤镜


        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setStyle(Style.STROKE);  // 设置画笔的样式是描边
        this.circlePaint.setColor(Color.WHITE);
        this.circlePaint.setStrokeJoin(Join.ROUND);  // 设置画笔的连接处的圆角弧度
        this.circlePaint.setStrokeCap(Cap.ROUND);  // 设置线条两端的形状
        // The stroke width here is the unzoomed one; setChildViewScaleAndTranslateValue divides it
        // by the parent zoom.
        this.circlePaint.setStrokeWidth(BaseView.NORMAL_BORDER_SIZE);  // 画笔的宽度
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setDither(true);
    }

    public void initMatrix(float initScale) {
        // 初始化Matrix，mStartMatrix为初始化Matrix
        // mSrcMatrix 为原始图片的Matrix
        // mBorMatrix 为边框的Matrix
        // initScale 为初始化的缩放比例
        this.mStartMatrix = new Matrix();
        // All three matrices start as the same uniform scale about the origin; the start offset is
        // added afterwards in initCanvasPosition.
        this.mStartMatrix.postScale(initScale, initScale);

        this.mSrcMatrix = new Matrix();
        this.mSrcMatrix.postScale(initScale, initScale);

        this.mBorMatrix = new Matrix();
        this.mBorMatrix.postScale(initScale, initScale);

    }

    public void initCanvasPosition() {
        // The translate is applied after the scale, so mStartX and mStartY are in screen pixels
        // and are not scaled by initScale.
        this.mStartMatrix.postTranslate(this.mStartX, this.mStartY);
        this.mStartMatrix.mapPoints(this.mDstPs, this.mSrcPs);  // 将mSrcPs点集按照mStartMatrix进行变化，然后存储到mDstPs中
        this.mStartMatrix.mapPoints(this.mBorderPs, this.mSrcPs);
        // Copies are taken so that later edits to the working matrices leave mStartMatrix
        // unchanged.
        this.mSrcMatrix = new Matrix(mStartMatrix);
        this.mBorMatrix = new Matrix(mStartMatrix);
    }

    private void initMaskLayers(int w, int h) {
        // A new size throws away the old mask contents. That loses nothing, because
        // drawEraserLayer clears and redraws the mask from the stack on every frame.
        mBrushMaskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        mBrushMaskCanvas = new Canvas(mBrushMaskBitmap);
    }

    protected void onDraw(Canvas canvas) {
        // Order matters: the border path is refreshed first, then the mask is rebuilt and
        // composited with the image, and the brush circles are drawn last so they stay visible
        // above the erased image.
        super.onDraw(canvas);
        resizePath();
        drawBitmapReal(canvas);
        drawEraserCircle(canvas);
        drawTouchCircle(canvas);
    }

    /**
     * 获取根据原始的 Bitmap 的矩形
     *
     * @return RectF
     */
    private RectF getBitmapRectBySrcMatrix() {
        // Hit testing uses the corners of the scaled bitmap, not mSrcPs, mapped by mSrcMatrix, and
        // returns their axis-aligned bounding box. A 100x100 image rotated by 45 degrees therefore
        // gives a box about 141 px wide, so taps just outside the tilted edges still count as
        // hits.
        float srcLeftTopX = 0;
        float srcLeftTopY = 0;
        float srcRightTopX = mBitmapSrc.getWidth();
        float srcRightTopY = 0;
        float srcRightBottomX = mBitmapSrc.getWidth();
        float srcRightBottomY = mBitmapSrc.getHeight();
        float srcLeftBottomX = 0;
        float srcLeftBottomY = mBitmapSrc.getHeight();

        float[] srcPoints = {srcLeftTopX, srcLeftTopY, srcRightTopX, srcRightTopY, srcRightBottomX, srcRightBottomY, srcLeftBottomX, srcLeftBottomY};
        float[] dstPoints = new float[8];

        mSrcMatrix.mapPoints(dstPoints, srcPoints);

        // 获取矩阵的四个顶点中的最小和最大x坐标、y坐标
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (int i = 0; i < 8; i += 2) {
            float x = dstPoints[i];
            float y = dstPoints[i + 1];
            if (x < minX) minX = x;
            if (x > maxX) maxX = x;
            if (y < minY) minY = y;
            if (y > maxY) maxY = y;
        }

        return new RectF(minX, minY, maxX, maxY);
    }

    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The mask always matches the view size, which is what allows drawing it at (0,0) with no
        // matrix.
        initMaskLayers(w, h);
    }

    public Matrix getSrcMatrix() {
        return this.mSrcMatrix;
    }

    public Matrix getBorderMatrix() {
        return this.mBorMatrix;
    }

    private void resizePath() {  // 对Path进行调整
        // The path is rebuilt from the current border points on each draw, so it always matches
        // mBorMatrix.
        this.mPath.reset();  // 重置Path
        this.mPath.moveTo(this.mBorderPs[0], this.mBorderPs[1]);  // 设置Path的起始点
        this.mPath.lineTo(this.mBorderPs[2], this.mBorderPs[3]);  // 设置Path的第二个点
        this.mPath.lineTo(this.mBorderPs[4], this.mBorderPs[5]);  // 设置Path的第三个点
        this.mPath.lineTo(this.mBorderPs[6], this.mBorderPs[7]);  // 设置Path的第四个点
        this.mPath.lineTo(this.mBorderPs[0], this.mBorderPs[1]);  // 设置Path的第五个点
    }


    /**
     * In eraser mode every event is consumed and the gesture detector is skipped, so the image
     * cannot move while painting. Touch points pass through resizePosition so that strokes land in
     * view coordinates when a parent is zoomed or panned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsEraserMode) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrawTouchCircle = true;
                    // Setting isDrawTouchCircle here makes drawTouchCircle show the brush outline
                    // at the finger from the first touch.
                    int[] downPosition = resizePosition((int) event.getX(), (int) event.getY());
                    eraserPath.moveTo(downPosition[0], downPosition[1]);

                    //  记录当前坐标
                    mPreX = downPosition[0];
                    mPreY = downPosition[1];
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int[] movePosition = resizePosition((int) event.getX(), (int) event.getY());

                    // Each move adds a quadratic segment that uses the previous point as control
                    // and ends at the midpoint. For example, previous (0,0) and new (10,20) give
                    // control (0,0) and end (5,10), which smooths out jagged input.
                    float midX = (mPreX + movePosition[0]) / 2;
                    float midY = (mPreY + movePosition[1]) / 2;
                    eraserPath.quadTo(mPreX, mPreY, midX, midY);
                    //  记录移动坐标
                    mPreX = movePosition[0];
                    mPreY = movePosition[1];
                    break;
                case MotionEvent.ACTION_UP:

                    // Strokes of 20 px or less, such as taps, are discarded without touching the
                    // stack or notifying the listener; drawEraserLayer uses the same limit so they
                    // are never shown.
                    mErasePathMeasure.setPath(eraserPath, false);
                    float length = mErasePathMeasure.getLength();
                    if (length <= 20) {
                        eraserPath = new Path();
                        isDrawTouchCircle = false;
                        postInvalidate();
                        return true;
                    }
                    // A copy of the path is stored together with the current brush type, width and
                    // hardness, so later brush changes do not alter strokes already made.
                    LightFxEraserData eraserData = new LightFxEraserData(new Path(eraserPath), eraserBrushType, mBrushWidth, mBrushHardness, false);
                    mStackUtil.push(eraserData);
                    //  刷新页面
                    if (onListener != null) {
                        onListener.onDrawEraser();
                    }

                    // A fresh path is assigned so the next stroke starts empty.
                    eraserPath = new Path();
                    isDrawTouchCircle = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled stroke is dropped without being stored.
                    eraserPath = new Path();
                    isDrawTouchCircle = false;
                    break;
            }
            postInvalidate();
            return true;
        }

        // With touch disabled, nothing moves or rotates and the event goes to the default View
        // handling.
        if (!mEnableTouch) {
            return super.onTouchEvent(event);
        }

        // The detector's onDown runs calculateClickType, which sets mClickType and mIsOut that
        // onScroll and the return value below depend on.
        this.mGestureDetector.onTouchEvent(event);  // GestureDetector 处理事件
        // Any finger lifting or a cancel ends the gesture: guides are hidden, pinch state is
        // cleared, and the single-finger angle is re-based on the bottom-right-to-center angle.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_POINTER_UP == event.getAction() || MotionEvent.ACTION_POINTER_1_UP == event.getAction() || MotionEvent.ACTION_POINTER_2_UP == event.getAction()) {
            //手指抬起，隐藏辅助线
            this.mDrawVerticalGuideLine = false;
            this.mDrawHorizontalGuideLine = false;
            setDoubleDownPoints(0.0F, 0.0F, 0.0F, 0.0F);  // 事件结束
            this.mLastDoubleDegree = 1000.0F;  // 重置角度
            this.mLastSingleDegree = this.computeDegree(new Point((int) this.mDstPs[4], (int) this.mDstPs[5]), new Point((int) this.mDstPs[8], (int) this.mDstPs[9]));
            this.postInvalidate();
        }

        // When the down point falls outside the image bounds, false is returned, so the view
        // receives no further events of that gesture and touches pass to views below.
        return !this.mIsOut;
    }


    /**
     * The circle's stroke width is divided by the smaller zoom, so it looks the same width on
     * screen. For example, a zoom of 2 halves the stored width, and the parent's zoom doubles it
     * back.
     */
    public void setChildViewScaleAndTranslateValue(float scaleX, float scaleY, float translateX, float translateY) {
        this.mScaleX = scaleX;
        this.mScaleY = scaleY;
        this.mTranslateX = translateX;
        this.mTranslateY = translateY;
        float minScale = Math.min(scaleX, scaleY);
        this.circlePaint.setStrokeWidth(BaseView.NORMAL_BORDER_SIZE / minScale);
    }

    public void restoreChildViewScaleAndTranslateValue() {
        this.mScaleX = 1.0f;
        this.mScaleY = 1.0f;
        this.mTranslateX = 0.0f;
        this.mTranslateY = 0.0f;
        this.circlePaint.setStrokeWidth(BaseView.NORMAL_BORDER_SIZE);
    }

    private void setDoubleDownPoints(float x1, float y1, float x2, float y2) {
        this.mDownX1 = x1;
        this.mDownY1 = y1;
        this.mDownX2 = x2;
        this.mDownY2 = y2;
    }

    private void calculateClickType(int x, int y) {
        RectF rectF = getBitmapRectBySrcMatrix();

        if (rectF.contains(x, y)) {  // 判断点击的位置是否在图片内
            if (this.mIsOut) {
                this.mIsOut = false;
            }
            this.mClickType = ClickType.IMAGE;  // 如果点击的位置在图片内部，就将点击的类型设置为图片
        } else {
            if (!this.mIsOut) {
                this.mIsOut = true;
            }
            this.mClickType = ClickType.OUT;  // 如果点击的位置在图片外部，就将点击的类型设置为外部
        }
    }

    /**
     * 根据父视图的平移和缩放重新计算手指触摸的位置
     *
     * @param x 触摸位置x
     * @param y 触摸位置y
     */
    private int[] resizePosition(int x, int y) {
        // Parent pans at or below the touch slop are treated as no transform, and raw coordinates
        // are returned even when zoomed. Otherwise the truncated pan is subtracted, and when both
        // zooms exceed 1 the result is divided by the zoom. Example: x = 500, translateX = -100
        // and scaleX = 2 give 500 + 100 = 600, then 300. The sign branches all come down to x
        // minus (int) translateX.
        if (Math.abs(mTranslateX) > mSupportMinScrollSlop || Math.abs(mTranslateY) > mSupportMinScrollSlop) {
            int resizeX;
            int resizeY;
            if (mScaleX > 1.0f && mScaleY > 1.0f) {
                int mTranslateXInt;
                if (mTranslateX > 0) {
                    mTranslateXInt = (int) mTranslateX;
                    resizeX = x - mTranslateXInt;
                } else {
                    mTranslateXInt = Math.abs((int) mTranslateX);
                    resizeX = x + mTranslateXInt;
                }

                int mTranslateYInt;
                if (mTranslateY > 0) {
                    mTranslateYInt = (int) mTranslateY;
                    resizeY = y - mTranslateYInt;
                } else {
                    mTranslateYInt = Math.abs((int) mTranslateY);
                    resizeY = y + mTranslateYInt;
                }

                // Math.abs folds negative results back to positive, so points left of or above the
                // parent's origin do not give negative coordinates.
                resizeX = (int) Math.abs(resizeX / mScaleX);
                resizeY = (int) Math.abs(resizeY / mScaleY);
            } else {
                if (mTranslateX > 0) {
                    resizeX = x - (int) mTranslateX;
                } else {
                    resizeX = x + Math.abs((int) mTranslateX);
                }

                if (mTranslateY > 0) {
                    resizeY = y - (int) mTranslateY;
                } else {
                    resizeY = y + Math.abs((int) mTranslateY);
                }
            }

            return new int[]{resizeX, resizeY};
        }
        return new int[]{x, y};
    }


    private void top() {
        // Raising the view makes the image the user just touched draw above its siblings.
        this.bringToFront();  // 将当前的View放到最前面
        this.postInvalidate();
    }

    public void scale(float ratioX, float ratioY) {
        // The values are saved before scaling, so restore() can undo exactly this one step.
        this.mScaleMatrixValues = new float[9];
        this.mSrcMatrix.getValues(this.mScaleMatrixValues);  // 获取mSrcMatrix的值
        // The scale is about the origin, not the image center. A ratio of 2 moves the corner
        // (50,50) to (100,100), so the image shifts as well as grows.
        this.mSrcMatrix.postScale(ratioX, ratioY);  // 对mSrcMatrix进行缩放
        this.mSrcMatrix.mapPoints(this.mDstPs, this.mSrcPs);  // 将mSrcPs点集按照mSrcMatrix进行变化，然后存储到mDstPs中

        this.mScaleBorderMatrixValues = new float[9];
        this.mBorMatrix.getValues(this.mScaleBorderMatrixValues);  // 获取mBorMatrix的值
        this.mBorMatrix.postScale(ratioX, ratioY);  // 对mBorMatrix进行缩放
        this.mBorMatrix.mapPoints(this.mBorderPs, this.mSrcPs);  // 将mSrcPs点集按照mBorMatrix进行变化，然后存储到mBorderPs中

        // Eraser paths are scaled about the origin, like the image, so the strokes stay on the image.
        Matrix matrix = new Matrix();
        matrix.setScale(ratioX, ratioY);
        transformGlobalEraserPaths(matrix);

        this.postInvalidate();
    }

    public void scaleForCenter(float ratioX, float ratioY) {
        this.mScaleMatrixValues = new float[9];
        this.mSrcMatrix.getValues(this.mScaleMatrixValues);  // 获取mSrcMatrix的值
        // The image is scaled about its own center and the border about the border's center, so
        // the center point stays where it is.
        this.mSrcMatrix.postScale(ratioX, ratioY, this.mDstPs[8], this.mDstPs[9]);  // 对mSrcMatrix进行缩放
        this.mSrcMatrix.mapPoints(this.mDstPs, this.mSrcPs);  // 将mSrcPs点集按照mSrcMatrix进行变化，然后存储到mDstPs中

        this.mScaleBorderMatrixValues = new float[9];
        this.mBorMatrix.getValues(this.mScaleBorderMatrixValues);
        this.mBorMatrix.postScale(ratioX, ratioY, this.mBorderPs[8], this.mBorderPs[9]);
        this.mBorMatrix.mapPoints(this.mBorderPs, this.mSrcPs);

        Matrix matrix = new Matrix();
        // Strokes use the image center, matching mSrcMatrix so they stay on the same image pixels.
        matrix.setScale(ratioX, ratioY, mDstPs[8], mDstPs[9]);
        transformGlobalEraserPaths(matrix);

        gDebug.d("scaleForCenter sx =" + ratioX + " sy = " + ratioY);

        this.postInvalidate();
    }

    public void restore() {
        // Stroke paths are moved by inverse(current) followed by saved, the change that takes the
        // current matrix back to the snapshot. If the matrix cannot be inverted, the strokes are
        // left alone but the matrix is still restored. The snapshot is kept, so a second call with
        // no transforms in between gives an identity and changes nothing.
        if (this.mScaleMatrixValues != null) {
            Matrix saved = new Matrix();
            saved.setValues(this.mScaleMatrixValues);
            Matrix matrix = new Matrix();
            if (this.mSrcMatrix.invert(matrix)) {
                matrix.postConcat(saved);
                transformGlobalEraserPaths(matrix);
            }
            this.mSrcMatrix.reset();
            this.mSrcMatrix.setValues(this.mScaleMatrixValues);
            this.mSrcMatrix.mapPoints(this.mDstPs, this.mSrcPs);
        }

        if (this.mScaleBorderMatrixValues != null) {
            this.mBorMatrix.reset();
            this.mBorMatrix.setValues(this.mScaleBorderMatrixValues);
            this.mBorMatrix.mapPoints(this.mBorderPs, this.mSrcPs);
        }

        this.postInvalidate();
    }

    public void move(float moveX, float moveY) {
        // isLock and the snap fields are inherited from BaseView; a locked view ignores moves
        // entirely.
        if (isLock) {
            return;
        }

        // 计算移动后的图片中心位置
        float imageCenterX = mDstPs[8] + moveX;
        float imageCenterY = mDstPs[9] + moveY;
        float canvasCenterX = mWidth / 2.0f;
        float canvasCenterY = mHeight / 2.0f;

        // 吸附到垂直中线
        if (!mSnapToVerticalCenter) {
            // The snap uses hysteresis. It engages once the center comes within SNAP_THRESHOLD of
            // the vertical center line and then pins the center there exactly. It lets go only
            // when the requested position is more than 1.5 times the threshold away, so small
            // finger jitter does not make the image flicker in and out of the snap.
            if (Math.abs(imageCenterX - canvasCenterX) < SNAP_THRESHOLD) {
                moveX = (canvasCenterX - mDstPs[8]);
                mSnapToVerticalCenter = true;
            }
        } else {
            if (Math.abs(imageCenterX - canvasCenterX) > SNAP_THRESHOLD * 1.5f) {
                mSnapToVerticalCenter = false;
            } else {
                moveX = canvasCenterX - mDstPs[8];
            }
        }

        // 吸附到水平中线
        if (!mSnapToHorizontalCenter) {
            // The same hysteresis as above, applied to the horizontal center line on the y axis.
            if (Math.abs(imageCenterY - canvasCenterY) < SNAP_THRESHOLD) {
                moveY = (canvasCenterY - mDstPs[9]);
                mSnapToHorizontalCenter = true;
            }
        } else {
            if (Math.abs(imageCenterY - canvasCenterY) > SNAP_THRESHOLD * 1.5f) {
                mSnapToHorizontalCenter = false;
            } else {
                moveY = canvasCenterY - mDstPs[9];
            }
        }

        // Image, border and stroke paths all get the same offset, which may have been replaced by
        // the snap, so they stay aligned.
        this.mSrcMatrix.postTranslate(moveX, moveY);  // 对mSrcMatrix进行平移
        this.mSrcMatrix.mapPoints(this.mDstPs, this.mSrcPs);  // 将mSrcPs点集按照mSrcMatrix进行变化，然后存储到mDstPs中

        this.mBorMatrix.postTranslate(moveX, moveY);
        this.mBorMatrix.mapPoints(this.mBorderPs, this.mSrcPs);


        Matrix matrix = new Matrix();
        matrix.setTranslate(moveX, moveY);
        transformGlobalEraserPaths(matrix);

        // 更新垂直和水平中线的显示状态
        this.mDrawVerticalGuideLine = mSnapToVerticalCenter;
        this.mDrawHorizontalGuideLine = mSnapToHorizontalCenter;

        this.invalidate();
    }

    private void moveBorder(float moveX, float moveY) {
        // Moving the border also moves the image, because this delegates to move().
        this.move(moveX, moveY);
    }

    private void controller(MotionEvent event) {
        // Scaling runs first, and rotation then uses the updated mDstPs corners and center.
        this.scale(event, this.mDstPs, this.mSrcMatrix);
        this.rotate(event);
    }

    private void scale(MotionEvent event, float[] pm, Matrix m) {
        float x1;
        float x2;
        float y1;
        float y2;
        float mx1;
        float my1;
        float mx2;
        float my2;
        // With two fingers, the ratio compares the current finger distance with the pair stored
        // last time. On the first two-finger scroll the stored pair was just seeded from the same
        // event, so the ratio is 1.
        if (event.getPointerCount() == 2) {
            x1 = this.mDownX2;
            x2 = this.mDownX1;
            y1 = this.mDownY2;
            y2 = this.mDownY1;

            int[] downPosition1 = resizePosition((int) event.getX(0), (int) event.getY(0));
            mx1 = downPosition1[0];
            my1 = downPosition1[1];

            int[] downPosition2 = resizePosition((int) event.getX(1), (int) event.getY(1));
            mx2 = downPosition2[0];
            my2 = downPosition2[1];

        } else {
            // With one finger, the finger is treated as the new bottom-right corner. Its distance
            // from the top-left corner is compared with the current diagonal: a 200 px diagonal
            // and a finger 250 px from top-left give a ratio of 1.25.
            x1 = pm[4];
            x2 = pm[0];
            y1 = pm[5];
            y2 = pm[1];
            int[] movePosition = resizePosition((int) event.getX(), (int) event.getY());
            mx2 = movePosition[0];
            my2 = movePosition[1];
            mx1 = x2;
            my1 = y2;
        }

        float srcLen = this.getDistanceOfTwoPoints(x1, y1, x2, y2); // 上一次两点间的距离
        float dstLen = this.getDistanceOfTwoPoints(mx2, my2, mx1, my1); // 移动后两点间的距离
        float ratio = dstLen / srcLen;  // 计算两点间距离的比例，即缩放比例
        // Once the image is below the minimum scale, shrinking is refused but enlarging still goes
        // through.
        if (this.getScaleValue() < MIN_BITMAP_SCALE_RATIO && ratio < 1.0F) {
            return;
        } else {
            // The scale is about pm's center, which this scale leaves in place. The later calls
            // therefore see the same pivot after pm is remapped.
            m.postScale(ratio, ratio, pm[8], pm[9]);  // 对传入的Matrix进行缩放
            m.mapPoints(pm, mSrcPs);  // 将mSrcPs点集按照传入的Matrix进行变化，然后存储到pm中
            // mBorMatrix is scaled here for whatever matrix was passed in.
            this.mBorMatrix.postScale(ratio, ratio, pm[8], pm[9]);
            this.mBorMatrix.mapPoints(this.mBorderPs, this.mSrcPs);

            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio, pm[8], pm[9]);
            transformGlobalEraserPaths(matrix);

            if (event.getPointerCount() == 2) {  // 如果有两个触点，那么就记录当前触点的坐标
                // Storing the current pair makes the next event's ratio relative to this one, so
                // the zoom builds up step by step.
                setDoubleDownPoints(mx1, my1, mx2, my2);
            }

            gDebug.d("scale = " + getScaleValue());
            this.postInvalidate();
        }
    }


    private void rotate(MotionEvent evt) {
        float degree;
        // With two fingers, the step is the change in the angle of the line between the fingers;
        // the 1000 sentinel makes the first step zero.
        if (evt.getPointerCount() == 2) {
            int[] downPosition1 = resizePosition((int) evt.getX(0), (int) evt.getY(0));

            int[] downPosition2 = resizePosition((int) evt.getX(1), (int) evt.getY(1));
            float currentDegree = computeDegree(new Point(downPosition1[0], downPosition1[1]),
                    new Point(downPosition2[0], downPosition2[1]));
            if (this.mLastDoubleDegree == 1000.0F) { // 如果是初次触控，则设置当前的角度为上一次的角度
                this.mLastDoubleDegree = currentDegree;
            }

            degree = currentDegree - this.mLastDoubleDegree;
            this.mLastDoubleDegree = currentDegree;
        } else {
            int[] downPosition1 = resizePosition((int) evt.getX(), (int) evt.getY());
            float mx2 = downPosition1[0];
            float my2 = downPosition1[1];

            // With one finger, the angle is measured from the top-right corner to the finger.
            float currentDegree = this.computeDegree(new Point((int) this.mDstPs[2], (int) this.mDstPs[3]),
                    new Point((int) mx2, (int) my2));  // 计算两点间的角度
            degree = currentDegree - this.mLastSingleDegree;  // 设置偏移角度

            this.mLastSingleDegree = currentDegree;
        }

        // Depending on mRotateAngle, the step is applied freely, replaced by a single snap
        // correction, or held back until enough rotation builds up.
        this.calculateTargetAngle(this.mDstPs);  // 计算目标角度
        if (this.mRotateAngle == RotateAngle.ANGLE_NONE) {
            this.rotate(degree);
        } else if (this.mAutoAdjust && Math.abs(this.mTargetDegree) > 0.01F) {  // 如果为自动调整且目标角度大于0.01则进行调整
            this.rotate(this.mTargetDegree);  // 旋转到目标角度
            this.mAutoAdjust = false;
        } else {
            // While snapped, small steps are held back. For example, steps of 2, 2 and 2 degrees
            // sum to 6, which passes 5, so the image rotates 6 degrees in one jump and leaves the
            // snap.
            this.mIncrement += degree;  // 增量
            if (Math.abs(this.mIncrement) > ANGLE_AUTO_ADJUST) {  // 如果增量大于5
                this.rotate(this.mIncrement);  // 旋转
                this.mIncrement = 0.0F;
                this.mTargetDegree = 0.0F;
            }
        }

        this.postInvalidate();
    }

    // 旋转图片
    public void rotate(float degree) {
        // The image turns about its center and the border about its own center; strokes use the
        // image center so they turn with the image.
        this.mSrcMatrix.postRotate(degree, this.mDstPs[8], this.mDstPs[9]);
        this.mSrcMatrix.mapPoints(this.mDstPs, this.mSrcPs);

        this.mBorMatrix.postRotate(degree, this.mBorderPs[8], this.mBorderPs[9]);
        this.mBorMatrix.mapPoints(this.mBorderPs, this.mSrcPs);

        Matrix matrix = new Matrix();
        matrix.setRotate(degree, mDstPs[8], mDstPs[9]);
        transformGlobalEraserPaths(matrix);
    }

    /**
     * The matrix is applied to every stroke in both the single and the global list, so strokes
     * keep their place on the image after a move, scale or rotate. Strokes with a null path are
     * skipped.
     */
    private void transformGlobalEraserPaths(Matrix matrix) {
        List<LightFxEraserData> singleData = mStackUtil.getSingleData();
        for (LightFxEraserData data : singleData) {
            Path path = data.getPath();
            if (path != null) {
                path.transform(matrix);
            }
        }
        List<LightFxEraserData> globalData = mStackUtil.getGlobalData();
        for (LightFxEraserData data : globalData) {
            Path path = data.getPath();
            if (path != null) {
                path.transform(matrix);
            }
        }
    }

    private void calculateTargetAngle(float[] pm) {
        // The current angle is the bottom-right corner relative to the center, measured the same
        // way as mInitDegree. For example, with mInitDegree 135 and a current angle of 132, the
        // difference is 3, so the mode becomes ANGLE_0 with a target of 3.
        float degree = this.computeDegree(new Point((int) pm[4], (int) pm[5]), new Point((int) pm[8], (int) pm[9]));  // 计算两点间的角度
        float adjustAngle = mInitDegree - 0.0F;

        if (Math.abs(degree - adjustAngle) < ANGLE_AUTO_ADJUST) {  // 如果与目标角度相差小于5度，那么就计算需要调整的角度
            // A new target is set only when none is pending, so a target found earlier is not
            // overwritten while the finger keeps moving inside the snap zone.
            if (Math.abs(this.mTargetDegree) <= 0.01F) {  // 如果目标角度不大于0.01度，那么就重新设置目标角度
                this.mAutoAdjust = true;
                this.mTargetDegree = adjustAngle - degree;
            }

            this.mRotateAngle = RotateAngle.ANGLE_0;
        } else {
            adjustAngle = mInitDegree - 90.0F;
            if (Math.abs(degree - adjustAngle) < ANGLE_AUTO_ADJUST) {
                if (Math.abs(this.mTargetDegree) <= 0.01F) {
                    this.mAutoAdjust = true;
                    this.mTargetDegree = adjustAngle - degree;
                }

                this.mRotateAngle = RotateAngle.ANGLE_90;
            } else {
                adjustAngle = mInitDegree - 180.0F;
                if (Math.abs(degree - adjustAngle) < ANGLE_AUTO_ADJUST) {
                    if (Math.abs(this.mTargetDegree) <= 0.01F) {
                        this.mAutoAdjust = true;
                        this.mTargetDegree = adjustAngle - degree;
                    }

                    this.mRotateAngle = RotateAngle.ANGLE_180;
                } else {
                    adjustAngle = mInitDegree - 270.0F;
                    if (Math.abs(degree - adjustAngle) < ANGLE_AUTO_ADJUST) {
                        if (Math.abs(this.mTargetDegree) <= 0.01F) {
                            this.mAutoAdjust = true;
                            this.mTargetDegree = adjustAngle - degree;
                        }

                        this.mRotateAngle = RotateAngle.ANGLE_270;
                    } else {  // 如果两点间的角度不接近0度、90度、180度、270度，那么就设置目标角度为0
                        // Outside every snap zone, the pending target is cleared and free rotation
                        // resumes.
                        this.mTargetDegree = 0.0F;
                        this.mRotateAngle = RotateAngle.ANGLE_NONE;
                    }
                }
            }
        }

    }

    private void rotate(float[] pm, Matrix m, float degree) {
        // Only the difference from mLastSingleDegree is applied, so passing the stored angle
        // itself rotates by nothing.
        m.postRotate(degree - this.mLastSingleDegree, pm[8], pm[9]);
        m.mapPoints(pm, this.mSrcPs);
        this.mBorMatrix.postRotate(degree - this.mLastSingleDegree, this.mBorderPs[8], this.mBorderPs[9]);
        this.mBorMatrix.mapPoints(this.mBorderPs, this.mSrcPs);
        this.postInvalidate();
    }

    public float getScaleValue() {
        float x1 = this.mSrcPs[8];
        float x2 = this.mSrcPs[0];
        float y1 = this.mSrcPs[9];
        float y2 = this.mSrcPs[1];
        // The scale is the ratio of the center-to-top-left distance now to that distance
        // untransformed. Square roots are left until the end: 50 px before and 100 px now gives
        // sqrt(10000 / 2500) = 2. Rotation and translation do not change the result.
        float distance1 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);

        x1 = this.mDstPs[8];
        x2 = this.mDstPs[0];
        y1 = this.mDstPs[9];
        y2 = this.mDstPs[1];
        float distance2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);

        return (float) Math.sqrt((double) (distance2 / distance1));
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The view rectangle takes the new bitmap's size, and the points are remapped through the
        // existing matrices, so the current position, scale and rotation carry over to the new
        // bitmap.
        this.mViewWidth = bitmap.getWidth();
        this.mViewHeight = bitmap.getHeight();
        this.initPs();
        this.mSrcMatrix.mapPoints(this.mDstPs, this.mSrcPs);
        this.mBorMatrix.mapPoints(this.mBorderPs, this.mSrcPs);
        this.mBitmap = getScaledBitmap(bitmap);
        this.mBitmapSrc = this.mBitmap;
        // The angle references are recomputed for the new size; otherwise snap targets would match
        // the old aspect ratio.
        this.mInitDegree = this.mLastSingleDegree = this.computeDegree(new Point(this.mViewWidth, this.mViewHeight), new Point(this.mViewWidth / 2, this.mViewHeight / 2));
        this.postInvalidate();
    }

    private void drawBitmapReal(Canvas canvas) {
        // mOpacity from BaseView, a value from 0 to 1, becomes a paint alpha from 0 to 255; the
        // alpha is set back to 255 after drawing because mPaint is reused.
        this.mPaint.setAlpha((int) (this.mOpacity * 255.0F)); // 设置透明度
        // A clip is applied only when at least one horizontal bound and one vertical bound are
        // non-zero; otherwise the image is not clipped.
        if ((mLeftDividingLine != 0.0f || mRightDividingLine != 0.0f)
                && (mTopDividingLine != 0.0f || mBottomDividingLine != 0.0f)) {
            canvas.clipRect(mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine);
        }

        // The mask is rebuilt before compositing, so it reflects stroke paths moved by the latest
        // transforms.
        drawEraserLayer();  // 绘制橡皮擦

        // 绘制图片，bitmap为图片，mSrcMatrix为图片的Matrix，paint为画笔
        if (this.mBitmapSrc != null && mBrushMaskBitmap != null) {
            // The layer confines DST_OUT to the image drawn inside it. Without it, the mask would
            // also cut through whatever is already drawn beneath this view.
            int sc = canvas.saveLayer(0, 0, this.getWidth(), this.getHeight(), null); // 创建一个与当前View大小相同的图层
            // 绘制原图
            canvas.drawBitmap(this.mBitmapSrc, this.mSrcMatrix, this.mPaint);
            if (!isHideDrawPath) {
                canvas.drawBitmap(mBrushMaskBitmap, 0, 0, mMaskBitmapPaint);
            }
            canvas.restoreToCount(sc);
            this.mPaint.setAlpha(255);  // 设置透明度
        }
    }

    private void drawEraserLayer() {
        // The mask is cleared and redrawn from scratch each frame: global strokes first, then
        // single strokes, then the stroke in progress, so later strokes paint over earlier ones.
        mBrushMaskBitmap.eraseColor(Color.TRANSPARENT);
        float scale = getScaleValue();

        List<LightFxEraserData> globalData = mStackUtil.getGlobalData();
        for (LightFxEraserData data : globalData) {
            // ERASER strokes paint into the mask and so cut the image. Any other type uses CLEAR,
            // which wipes mask pixels and brings back image that earlier strokes removed.
            if (data.getEraserType() == EraserBrushType.ERASER) {
                mBrushPaint.setXfermode(null);
            } else {
                mBrushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            // Stored widths are multiplied by the current image scale, so a stroke keeps its size
            // relative to the image: width 40 at scale 1.5 draws 60 px wide.
            mBrushPaint.setStrokeWidth(data.getPathWidth() * scale);

            if (data.getHardness() <= 0) {
                mBrushPaint.setMaskFilter(null);
            } else {
                blurMaskFilter = new BlurMaskFilter(data.getHardness(), BlurMaskFilter.Blur.NORMAL);
                mBrushPaint.setMaskFilter(blurMaskFilter);//  设置滤镜
            }
            if (data.getPath() != null) {
                mBrushMaskCanvas.drawPath(data.getPath(), mBrushPaint);
            }
        }

        List<LightFxEraserData> singleData = mStackUtil.getSingleData();
        for (LightFxEraserData data : singleData) {
            if (data.getEraserType() == EraserBrushType.ERASER) {
                mBrushPaint.setXfermode(null);
            } else {
                mBrushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            mBrushPaint.setStrokeWidth(data.getPathWidth() * scale);

            if (data.getHardness() <= 0) {
                mBrushPaint.setMaskFilter(null);
            } else {
                blurMaskFilter = new BlurMaskFilter(data.getHardness(), BlurMaskFilter.Blur.NORMAL);
                mBrushPaint.setMaskFilter(blurMaskFilter);//  设置滤镜
            }
            if (data.getPath() != null) {
                mBrushMaskCanvas.drawPath(data.getPath(), mBrushPaint);
            }
        }

        // The stroke in progress uses the brush settings of this moment. Below 20 px it is not
        // drawn, matching the stroke that ACTION_UP throws away.
        if (!eraserPath.isEmpty()) {
            if (eraserBrushType == EraserBrushType.ERASER) {
                mBrushPaint.setXfermode(null);
            } else {
                mBrushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            mBrushPaint.setStrokeWidth(mBrushWidth * scale);
            if (mBrushHardness <= 0) {
                mBrushPaint.setMaskFilter(null);
            } else {
                blurMaskFilter = new BlurMaskFilter(mBrushHardness, BlurMaskFilter.Blur.NORMAL);
                mBrushPaint.setMaskFilter(blurMaskFilter);//  设置滤镜
            }
            if (this.eraserPath != null) {
                mErasePathMeasure.setPath(eraserPath, false);
                float length = mErasePathMeasure.getLength();
                if (length <= 20) {
                    return;
                }
                mBrushMaskCanvas.drawPath(this.eraserPath, mBrushPaint);
            }
        }
    }

    private void drawEraserCircle(Canvas canvas) {
        // The preview circle sits at the view center; its radius is the brush width over 1.8, so
        // width 40 gives a radius of about 22.2 px.
        if (!mIsDrawCircle) {
            return;
        }
        //  圆心坐标
        float cx = (float) getWidth() / 2;
        float cy = (float) getHeight() / 2;
        //  半径
        float radius = (float) mBrushWidth / 1.8f;
        //  画圆
        canvas.drawCircle(cx, cy, radius, circlePaint);
    }

    private void drawTouchCircle(Canvas canvas) {
        // The circle follows the last eraser point, which is in view coordinates like the strokes.
        if (!isDrawTouchCircle) {
            return;
        }
        float radius = (float) mBrushWidth / 1.8f;
        //  画圆
        canvas.drawCircle(mPreX, mPreY, radius, circlePaint);
    }


    public Bitmap getScaledBitmap(Bitmap bitmap) {
        // The larger of the two ratios is used, so the bitmap covers the view on both axes. For
        // example, a 200x100 bitmap in a 400x400 view gives ratios 2 and 4, so it is scaled by 4
        // to 800x400. The sizes are truncated to whole pixels.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scaleX = mViewWidth * 1.0f / bitmapWidth;
        float scaleY = mViewHeight * 1.0f / bitmapHeight;
        float scale = Math.max(scaleX, scaleY);

        // 计算缩放后的宽度和高度
        int scaledWidth = (int) (bitmapWidth * scale);
        int scaledHeight = (int) (bitmapHeight * scale);

        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    public void setEnableTouch(boolean enableTouch) {
        this.mEnableTouch = enableTouch;
        this.postInvalidate();
    }

    /**
     * 计算两点间的距离
     *
     * @param x1 点1的x坐标
     * @param y1 点1的y坐标
     * @param x2 点2的x坐标
     * @param y2 点2的y坐标
     * @return 两点间的距离
     */
    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        // Plain Euclidean distance, used for the pinch and one-finger scale ratios.
        float xa = x1 - x2;
        float ya = y1 - y2;
        return (float) Math.sqrt(xa * xa + ya * ya);  // 计算两点间距离，即勾股定理
    }

    /**
     * Returns the direction of center as seen from other, in degrees in the range -180 to 180.
     * Center straight above gives 0, straight right gives 90, and straight below gives -180. When
     * the two points are the same, the hypotenuse is 0 and asin yields NaN, which becomes 0.
     */
    public float computeDegree(Point center, Point other) {
        float xInterval = center.x - other.x;
        float yInterval = center.y - other.y;
        double hypotenuse = Math.sqrt(xInterval * xInterval + yInterval * yInterval);  // 计算两点间距离，即勾股定理
        // asin alone only covers -90 to 90. When center lies below other, that is when yInterval
        // is positive, the angle is folded into the lower half-plane to keep the full range.
        float degree = (float) (Math.asin(xInterval / hypotenuse) * 180.0D / Math.PI);  // 计算角度
        if (Float.isNaN(degree)) {  // 如果角度为NaN，那么就设置角度为0
            degree = 0.0F;
        } else if (yInterval > 0.0F) {  // 如果y坐标差大于0，那么就用±180度减去当前角度
            if (xInterval > 0.0F) {
                degree = 180.0F - degree;
            } else if (xInterval <= 0.0F) {
                degree = -180.0F - degree;
            }
        }

        return degree;
    }

    public void setEraserMode(boolean isEraserMode, int brushWidth, boolean isDrawCircle) {
        // Turning eraser mode off while it is on goes through applyEraserMode, which commits
        // through the stack. In that branch the width and circle arguments are ignored.
        if (mIsEraserMode && !isEraserMode) {
            applyEraserMode();
        } else {
            mIsEraserMode = isEraserMode;
            mIsDrawCircle = isDrawCircle;
            mBrushWidth = brushWidth;
        }
        postInvalidate();
    }

    /**
     * 设置绘制橡皮擦缩放大小的圆
     */
    public void setDrawCircle(boolean isDrawCircle) {
        // Used to preview the brush size at the view center, for example while a size control is
        // being dragged.
        mIsDrawCircle = isDrawCircle;
        postInvalidate();
    }

    /**
     * 应用橡皮擦
     */
    public void applyEraserMode() {
        // The stack receives apply() only when eraser mode was active, so repeated calls do
        // nothing more than hide the circle.
        mIsDrawCircle = false;
        if (mIsEraserMode) {
            mIsEraserMode = false;
            mStackUtil.apply();
            invalidate();
        }
    }

    /**
     * 取消应用橡皮擦
     */
    public void exitEraserMode() {
        // Like applyEraserMode, but it calls exit() on the stack instead of apply().
        mIsDrawCircle = false;
        if (mIsEraserMode) {
            mIsEraserMode = false;
            mStackUtil.exit();
            invalidate();
        }
    }

    public void undoEraser() {
        // No path needs recomputing, because the next draw rebuilds the mask from the stack.
        mStackUtil.undo();
        invalidate();
    }

    public void redoEraser() {
        mStackUtil.redo();
        invalidate();
    }

    public boolean isCanUndo() {
        return mStackUtil.isCanUndo();
    }

    public boolean isCanRedo() {
        return mStackUtil.isCanRedo();
    }


    protected class PosterGestureListener extends SimpleOnGestureListener {
        /**
         * dx and dy are the previous position minus the current one, which is why moves negate
         * them.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            gDebug.d("mClickType = " + mClickType);
            switch (mClickType) {
                case SCALE:
                    if (e2.getPointerCount() > 1) {
                        break;
                    }
                    NewLightFxItemView.this.controller(e2);
                    break;
                case MOVE_BORDER:
                    NewLightFxItemView.this.moveBorder(-dx, -dy);
                    break;
                case SCALE_BORDER:
                    NewLightFxItemView.this.scale(e2, NewLightFxItemView.this.mDstPs, NewLightFxItemView.this.mSrcMatrix);
                    NewLightFxItemView.this.scale(e2, NewLightFxItemView.this.mBorderPs, NewLightFxItemView.this.mBorMatrix);
                    break;
                case IMAGE:
                    if (e2.getPointerCount() == 2) {
                        // If no pair is recorded, which onTouchEvent ensures after any finger
                        // lifts, the pair is seeded from this event so the first scale ratio is 1
                        // and the first rotation step starts from a known pair.
                        if (NewLightFxItemView.this.mDownX1 + NewLightFxItemView.this.mDownY1
                                + NewLightFxItemView.this.mDownX2 + NewLightFxItemView.this.mDownY2 == 0.0F) {
                            int[] downPosition1 = resizePosition((int) e2.getX(0), (int) e2.getY(0));
                            float mx0 = downPosition1[0];
                            float my0 = downPosition1[1];
                            int[] downPosition2 = resizePosition((int) e2.getX(1), (int) e2.getY(1));
                            float mx1 = downPosition2[0];
                            float my1 = downPosition2[1];
                            NewLightFxItemView.this.setDoubleDownPoints(mx0, my0, mx1, my1);
                        }

                        NewLightFxItemView.this.controller(e2);
                    } else if (e2.getPointerCount() == 1) {
                        // The finger's movement is divided by the parent zoom, so the image tracks
                        // the finger on screen: at zoom 2, a 20 px drag moves the image 10 view
                        // pixels.
                        NewLightFxItemView.this.move(-dx / mScaleX, -dy / mScaleY);  // 移动图片
                    }
                case MIRROR:
                case DELETE:
                case EDIT:
                default:
                    break;
            }

            return true;
        }

        public boolean onDown(MotionEvent e) {
            gDebug.d("onDown");
            // The hit test runs on raw coordinates and sets both mClickType and mIsOut, which
            // decide how later scrolls act and whether onTouchEvent keeps the gesture.
            NewLightFxItemView.this.calculateClickType((int) e.getX(), (int) e.getY());
            if (NewLightFxItemView.this.mClickType == ClickType.IMAGE || NewLightFxItemView.this.mClickType == ClickType.SCALE_BORDER || NewLightFxItemView.this.mClickType == ClickType.MOVE_BORDER) {
                NewLightFxItemView.this.top();
            }

            return true;
        }

        public boolean onSingleTapUp(MotionEvent e) {
            gDebug.d("onSingleTapUp");
            return true;
        }

        public void onLongPress(MotionEvent e) {
            gDebug.d("onLongPress");
        }

        public boolean onDoubleTap(MotionEvent e) {
            // Reports the double tap as handled only when it falls on the image.
            return NewLightFxItemView.this.mClickType == ClickType.IMAGE;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }
    }

    public void setOnListener(OnLightFxItemListener onListener) {
        this.onListener = onListener;
    }

    public void destroyInstance() {
        // Releases the shared stroke store that every user of getInstance() sees, not only this
        // view's strokes.
        mStackUtil.destroyInstance();
    }

    public interface OnLightFxItemListener {
        void onDrawEraser();
    }


    public void setEraserBrushType(EraserBrushType eraserBrushType) {
        // The type applies to the stroke in progress and to strokes made later; stored strokes
        // keep their own type.
        this.eraserBrushType = eraserBrushType;
    }

    private enum ClickType {
        MIRROR, DELETE, SCALE, EDIT, IMAGE, OUT, SCALE_BORDER, MOVE_BORDER, UNLOCK
    }

    public void setBrushHardness(int brushHardness) {
        // The hardness is read by drawEraserLayer for the stroke in progress and saved with each
        // new stroke; existing strokes keep theirs.
        this.mBrushHardness = brushHardness;
    }

    public void setDrawTouchCircle(boolean drawTouchCircle) {
        // This can show or hide the brush outline outside a touch, for example to preview a brush
        // change.
        isDrawTouchCircle = drawTouchCircle;
        invalidate();
    }

    public void setIsHideDrawPath(boolean isHideDrawPath) {
        // Hiding affects only the compositing step. Strokes stay on the stack and reappear once
        // the flag is cleared.
        this.isHideDrawPath = isHideDrawPath;
        invalidate();
    }
}
