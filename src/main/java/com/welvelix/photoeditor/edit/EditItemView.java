/*
 * Shows one bitmap as an item on an editing canvas that the user can move, scale, rotate and flip,
 * drawn through a matrix with an optional frame, a selection border, right-angle reference lines
 * and center guide lines. Two matrices are kept in step: mSrcMatrix places the bitmap and maps the
 * ten-value source array mSrcPs into mDstPs, while mBorMatrix maps the same source points into
 * mBorderPs, which feeds the border, the frame and the hit-test path. Touch events reach a
 * GestureDetector first; its listener hit-tests each down against the border quad and routes
 * scrolls to move, scale and rotate. onTouchEvent adds long-press dragging and clears the gesture
 * state on release. The transform methods post each change to both matrices and then remap the
 * point arrays before a redraw.
 */
package com.welvelix.photoeditor.edit;

import android.annotation.SuppressLint;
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
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.utils.Utils;

public class EditItemView extends BaseView {

    private static final ThLog gDebug = ThLog.createCommonLogger("EditItemView");
    /**
     * Width in degrees of the window around each right angle that locks rotation, and also how
     * much rotation must build up before a locked item turns again.
     */
    private static final int ANGLE_AUTO_ADJUST = 5;
    /**
     * Pixels that each reference line extends past the scaled image edge on both sides.
     */
    private static final int LENGTH_REFERENCE_LINE = 60;
    /**
     * Lower bound for getScaleValue; below it, gestures may still enlarge the item but may not
     * shrink it.
     */
    private static final float MIN_BITMAP_SCALE_RATIO = 0.15f;
    protected Bitmap mBitmap;
    /**
     * True when the last hit test missed the image quad; onTouchEvent returns its negation, so the
     * view only consumes gestures that start on the image.
     */
    private boolean mIsOut = true;
    private boolean mEnableTouch = true;
    // 画布左上角起始点
    protected int mStartX;
    protected int mStartY;
    // 画布宽高
    protected int mViewWidth;
    protected int mViewHeight;
    protected Bitmap mBitmapSrc;
    protected Path mPath;
    protected Path mDrawPaddingPath;
    // 原始图片4顶点，中点坐标
    protected float[] mSrcPs;
    // distortion transformation 后的图片4顶点，中点坐标
    protected float[] mDstPs;
    /**
     * The same ten source values mapped through mBorMatrix; the border, the frame padding, the
     * hit-test path and getBoundingRect all read from it.
     */
    protected float[] mBorderPs;
    /**
     * Angle from computeDegree of the last single-finger position relative to the image center,
     * used to turn finger motion into a rotation delta.
     */
    protected float mLastSingleDegree;
    /**
     * Last angle between two fingers; 1000 is a sentinel meaning no baseline yet, because real
     * computeDegree results stay within -180..180.
     */
    protected float mLastDoubleDegree;
    protected Matrix mBorMatrix;
    protected Matrix mSrcMatrix;
    /**
     * Holds only the initial translation to (mStartX, mStartY); both working matrices are copied
     * from it on init and restore.
     */
    protected Matrix mStartMatrix;
    protected GestureDetector mGestureDetector;
    protected Paint mPaint;
    protected Paint mAuxiliaryPaint;
    protected Paint mFramePaint;
    /**
     * Finger positions from the previous two-finger scale step; four zeros mean unset, and
     * onScroll then seeds them from the current event.
     */
    private float mDownX1;
    private float mDownY1;
    private float mDownX2;
    private float mDownY2;
    /**
     * Position of the previous touch event, used to turn ACTION_MOVE into a drag delta while
     * isDragMode is on.
     */
    private float lastX;
    private float lastY;
    private boolean ifCanEnterEditMode = true;
    /**
     * When true, the next locked rotation step snaps the item by mTargetDegree once;
     * calculateTargetAngle re-arms it only when no target is pending.
     */
    private boolean mAutoAdjust = true;
    private OnEditItemClickListener mClickListener;
    private boolean isBorderWrapPhoto = true;
    private boolean isNeedDraw = true;
    private ClickType mClickType = ClickType.IMAGE;
    // 0， 90度，180度，270度
    private RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;
    private boolean mDrawWhitePadding = false;
    private boolean mDrawGuideLine = false;
    private Bitmap mFrameShaderBitmap;
    private Drawable mFrameFillDrawable;

    // 某些情况下避免频繁修改Matrix
    protected float mIncrement;
    /**
     * Rotation needed to bring the item exactly onto the nearest right angle, filled in by
     * calculateTargetAngle; 0 means nothing pending.
     */
    protected float mTargetDegree;
    /**
     * computeDegree of the bottom-right corner relative to the center for the unrotated bitmap;
     * the lock angles are this value minus 0, 90, 180 and 270.
     */
    protected float mInitDegree;
    /**
     * Set by the gesture rotation path and cleared on finger up; reference lines are only drawn
     * while it is true.
     */
    private boolean mIsImageUse;
    /**
     * Enabled by a long press and cleared on up or cancel; only then does ACTION_MOVE in
     * onTouchEvent drag the item.
     */
    private boolean isDragMode = false;
    private OnEditItemTouchListener mTouchListener;
    protected Paint mBorderPaint;

    public EditItemView(Context context) {
        super(context);
    }

    /**
     * Builds the item at (left, top) at the bitmap's own size, then turns it by rotation. The
     * setup order matters: the point arrays must exist before initCanvasPosition maps them, and
     * the matrices must exist before the initial rotate.
     */
    public EditItemView(Context context, Bitmap bitmap, int left, int top, float rotation) {
        super(context);
        mViewWidth = bitmap.getWidth();
        mViewHeight = bitmap.getHeight();
        mBitmapSrc = bitmap;
        // Matrix处理的是mBitmapSrc
        mBitmap = mBitmapSrc;
        initPaints();
        this.initStartPoint(left, top);
        this.initPs();
        this.initMatrix();
        this.initCanvasPosition();
        // init Path
        mPath = new Path();
        mDrawPaddingPath = new Path();
        // The bottom-right corner relative to the center always falls in the fourth-quadrant
        // branch of computeDegree, giving a value in 90..180; for a 200x100 bitmap this is 180 -
        // asin(100/111.8) ≈ 116.57.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight),
                new Point(mViewWidth / 2, mViewHeight / 2));
        mLastDoubleDegree = 1000;
        mGestureDetector = new GestureDetector(context, new PosterGestureListener());
        // 设置初始旋转角度
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree + rotation);
        initGuidePaint();
    }

    public void setOnEditItemClickListener(OnEditItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnEditItemTouchListener(OnEditItemTouchListener listener) {
        mTouchListener = listener;
    }

    public void initStartPoint(int left, int top) {
        mStartX = left;
        mStartY = top;
    }

    /**
     * Fills the ten-value layout shared by all point arrays: top-left, top-right, bottom-right and
     * bottom-left corners, then the center, all in bitmap space at (0,0). For 200x100 the center
     * is (100, 50). Each array gets its own clone so that mapping one does not change another.
     */
    public void initPs() {
        int width = mViewWidth;
        int height = mViewHeight;
        float[] points = new float[]{0.0F, 0.0F, (float) width, 0.0F, (float) width, (float) height, 0.0F, (float) height, width / 2.0F, height / 2.0F};
        mSrcPs = points.clone();
        mDstPs = points.clone();
        mBorderPs = points.clone();
    }

    protected void initPaints() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mBorderPaint.setStrokeCap(Paint.Cap.ROUND);
        mBorderPaint.setStrokeWidth(SizeUtils.dp2px(1.5f));
        mBorderPaint.setColor(ContextCompat.getColor(getContext(), R.color.poster_border));
        mFramePaint = new Paint();
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(0);
        mFramePaint.setStrokeCap(Paint.Cap.SQUARE);

        mAuxiliaryPaint = new Paint();
        mAuxiliaryPaint.setAntiAlias(true);
        // Dashed paint for the horizontal and vertical reference lines drawn while rotation is
        // locked to a right angle.
        mAuxiliaryPaint.setStrokeWidth(Utils.dpToPx(1.5f));
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4.0f), Utils.dpToPx(2.0f)}, 0));
        mAuxiliaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_material));
    }

    public void initMatrix() {
        mStartMatrix = new Matrix();
        mSrcMatrix = new Matrix();
        mBorMatrix = new Matrix();
    }

    /**
     * Requires initStartPoint and initPs first; maps the untransformed corners to the start offset
     * and seeds both working matrices with that translation.
     */
    public void initCanvasPosition() {
        mStartMatrix.postTranslate(mStartX, mStartY);
        mStartMatrix.mapPoints(mDstPs, mSrcPs); // 变换后的位置
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        // 将mStartMatrix的状态保存到mSrcMatrix和mBorMatrix
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A frame drawable set before layout, or a size change, needs the shader bitmap
        // re-rendered at the new view size.
        if (mFrameFillDrawable != null && w > 0 && h > 0) {
            rebuildFrameShader();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isNeedDraw) {
            // 旋转或翻转之后drawBitmap，显示真实图片
            drawBitmapReal(canvas);
            // drawPath
            resizePath();
            if (mDrawWhitePadding) {
                drawWhitePaddingRotated(canvas);
            }
            if (mIsUsing && ifCanEnterEditMode) {
                if (mRotateAngle != RotateAngle.ANGLE_NONE && mIsImageUse) {
                    drawLines(canvas);
                }
                // 绘制边框
                drawBorder(canvas);
            }
            if (mDrawGuideLine) {
                drawGuideLines(canvas);
            }
        }
    }

    /**
     * Rebuilds mPath as the closed border quad; calculateClickType turns it into a Region for
     * point-in-quad tests, which also covers rotated items.
     */
    private void resizePath() {
        mPath.reset();
        mPath.moveTo(mBorderPs[0], mBorderPs[1]);
        mPath.lineTo(mBorderPs[2], mBorderPs[3]);
        mPath.lineTo(mBorderPs[4], mBorderPs[5]);
        mPath.lineTo(mBorderPs[6], mBorderPs[7]);
        mPath.lineTo(mBorderPs[0], mBorderPs[1]);
    }

    private void drawBorder(Canvas canvas) {
        // In wrap mode the four edges of the possibly rotated border quad are stroked. Indices 0,
        // 2 and 4 join each corner to the next one; index 6 joins the last corner back to the
        // first.
        if (isBorderWrapPhoto) {
            int index = 0;
            while (index < 7) {
                if (index == 6) {
                    canvas.drawLine(mBorderPs[index], mBorderPs[index + 1],
                            mBorderPs[0], mBorderPs[0 + 1], mBorderPaint);
                    break;
                } else {
                    canvas.drawLine(mBorderPs[index], mBorderPs[index + 1],
                            mBorderPs[index + 2], mBorderPs[index + 3], mBorderPaint);
                }
                index = index + 2;
            }
        } else {
            // In the other mode a rectangle is drawn around the whole view, inset by half the
            // stroke so the outer half of the line is not clipped at the view edge.
            float halfWidth = mBorderPaint.getStrokeWidth() / 2;
            canvas.drawLine(halfWidth, halfWidth,
                    getMeasuredWidth() - halfWidth, halfWidth, mBorderPaint);
            canvas.drawLine(getMeasuredWidth() - halfWidth, halfWidth,
                    getMeasuredWidth() - halfWidth, getMeasuredHeight() - halfWidth, mBorderPaint);
            canvas.drawLine(getMeasuredWidth() - halfWidth, getMeasuredHeight() - halfWidth,
                    halfWidth, getMeasuredHeight() - halfWidth, mBorderPaint);
            canvas.drawLine(halfWidth, getMeasuredHeight() - halfWidth,
                    halfWidth, halfWidth, mBorderPaint);
        }

    }

    /**
     * Draws a cross through the image center that reaches LENGTH_REFERENCE_LINE beyond each edge;
     * for example, width 200 at scale 1.5 gives a horizontal line from cx - 210 to cx + 210. At 90
     * and 270 degrees the image lies on its side, so width and height are swapped.
     */
    private void drawLines(Canvas canvas) {
        switch (mRotateAngle) {
            case ANGLE_0:
            case ANGLE_180:
                canvas.drawLine(mDstPs[8] - mViewWidth * getScaleValue() / 2 - LENGTH_REFERENCE_LINE,
                        mDstPs[9],
                        mDstPs[8] + mViewWidth * getScaleValue() / 2 + LENGTH_REFERENCE_LINE,
                        mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewHeight * getScaleValue() / 2 - LENGTH_REFERENCE_LINE,
                        mDstPs[8],
                        mDstPs[9] + mViewHeight * getScaleValue() / 2 + LENGTH_REFERENCE_LINE,
                        mAuxiliaryPaint);
                break;
            case ANGLE_90:
            case ANGLE_270:
                canvas.drawLine(mDstPs[8] - mViewHeight * getScaleValue() / 2 - LENGTH_REFERENCE_LINE,
                        mDstPs[9],
                        mDstPs[8] + mViewHeight * getScaleValue() / 2 + LENGTH_REFERENCE_LINE,
                        mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewWidth * getScaleValue() / 2 - LENGTH_REFERENCE_LINE,
                        mDstPs[8],
                        mDstPs[9] + mViewWidth * getScaleValue() / 2 + LENGTH_REFERENCE_LINE,
                        mAuxiliaryPaint);
                break;
            default:
                break;
        }
    }


    /**
     * Strokes the border quad with the frame paint after pulling each corner toward the center by
     * half the stroke width, so the stroke lies more inside the image than outside. A corner that
     * sits on the center is left in place, which avoids dividing by zero.
     */
    private void drawWhitePaddingRotated(Canvas canvas) {
        float strokeWidth = mFramePaint.getStrokeWidth();
        float offset = strokeWidth / 2;
        float[] p = new float[8];
        for (int i = 0; i < 4; i++) {
            float tx = mBorderPs[i * 2];
            float ty = mBorderPs[i * 2 + 1];
            float cx = mBorderPs[8];
            float cy = mBorderPs[9];
            float dx = cx - tx;
            float dy = cy - ty;
            float length = (float) Math.hypot(dx, dy);
            if (length != 0) {
                p[i * 2] = tx + (dx / length) * offset;
                p[i * 2 + 1] = ty + (dy / length) * offset;
            } else {
                p[i * 2] = tx;
                p[i * 2 + 1] = ty;
            }
        }
        mDrawPaddingPath.reset();
        mDrawPaddingPath.moveTo(p[0], p[1]);
        mDrawPaddingPath.lineTo(p[2], p[3]);
        mDrawPaddingPath.lineTo(p[4], p[5]);
        mDrawPaddingPath.lineTo(p[6], p[7]);
        mDrawPaddingPath.close();
        canvas.drawPath(mDrawPaddingPath, mFramePaint);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, this item never runs its own gestures and falls back to the default
        // view handling.
        if (!mEnableTouch) { // 没资格控制图片
            return super.onTouchEvent(event);
        }
        // The detector sees each event first, so onDown has already run the hit test and set
        // mClickType before the switch below reads any state.
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragMode) {
                    float deltaX = event.getX() - lastX;
                    float deltaY = event.getY() - lastY;
                    move(deltaX, deltaY);
                    if (mTouchListener != null) {
                        mTouchListener.onMoveOrScale(true);
                    }
                }
                // The last position is updated even when not dragging, so the first drag step
                // after a long press measures from the previous event and does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragMode = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Adding or lifting a finger clears the two-finger baseline, so the next
                // two-finger scroll starts from fresh positions and does not make one large scale
                // or rotate step.
                setDoubleDownPoints(0, 0, 0, 0);
                mLastDoubleDegree = 1000;
                break;
            default:
                break;
        }
        // The unmasked action only equals ACTION_UP for the last finger leaving, because that
        // action code carries no pointer index.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                mIsImageUse = false;
                mDrawVerticalGuideLine = false;
                mDrawHorizontalGuideLine = false;
                setUsing(false);
                setDoubleDownPoints(0, 0, 0, 0);
                mLastDoubleDegree = 1000;
                // The single-finger baseline is taken again from the current corner and center, so
                // the next single-finger rotation starts from the item's present orientation.
                mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]),
                        new Point((int) mDstPs[8], (int) mDstPs[9]));
                break;
            default:
                break;
        }
        return !mIsOut;
    }

    private void setDoubleDownPoints(float x1, float y1, float x2, float y2) {
        mDownX1 = x1;
        mDownY1 = y1;
        mDownX2 = x2;
        mDownY2 = y2;
    }

    /**
     * Hit-tests a point against the border quad by clipping the path to its own bounds as a
     * Region. A hit selects the item, firing onUsing only on the change into the selected state; a
     * miss deselects it. Either way mClickType becomes IMAGE or OUT.
     */
    private void calculateClickType(int x, int y) {
        Region r = new Region();
        RectF bounds = new RectF();
        mPath.computeBounds(bounds, true);
        r.setPath(mPath, new Region((int) bounds.left,
                (int) bounds.top,
                (int) bounds.right,
                (int) bounds.bottom));
        if (r.contains(x, y)) {
            if (mIsOut) {
                mIsOut = false;
            }
            if (!mIsUsing) {
                mIsUsing = true;
                if (mClickListener != null) {
                    mClickListener.onUsing();
                }
                postInvalidate();
            }
            mClickType = ClickType.IMAGE;
        } else {
            if (mIsUsing) {
                mIsUsing = false;
                postInvalidate();
            }
            if (!mIsOut) {
                mIsOut = true;
            }
            mClickType = ClickType.OUT;
        }
    }


    private void top() {
        bringToFront();
        invalidate();
        if (mClickListener != null) {
            mClickListener.onTop();
        }
    }

    private void outClick() {
        if (mClickListener != null) {
            mClickListener.onOut();
        }
    }

    private void edit() {
        if (mClickListener != null) {
            mClickListener.onEdit();
        }
    }

    private void singleTap() {
        if (ifCanEnterEditMode) {
            if (mClickListener != null) {
                mClickListener.onSingleTap();
            }
        }
    }

    /**
     * Scales about the view origin (0,0), so positions scale along with size; moveToLeftTop and
     * moveToCenter depend on this after a translation.
     */
    public void scale(float xRate, float yRate) {
        gDebug.d("==> scale:");
        mSrcMatrix.postScale(xRate, yRate);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postScale(xRate, yRate);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    public void scaleForCenter(float xRate, float yRate) {
        gDebug.d("==> scale:");
        // Scales both matrices about the image center, so the image keeps its place on screen
        // while it grows or shrinks.
        mSrcMatrix.postScale(xRate, yRate, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postScale(xRate, yRate, mDstPs[8], mDstPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Translates the item by the given delta, but snaps its center onto the view center on each
     * axis with hysteresis. With a threshold T, the center locks once it comes within T of the
     * view center, and it stays there until a move would take it more than 1.5T away. While
     * locked, the delta is replaced by the offset that keeps the center exactly on the view
     * center.
     */
    public void move(float distanceX, float distanceY) {
        gDebug.d("==> move:");
        // 判断是否为垂直居中
        float newCenterX = mDstPs[8] + distanceX;
        float newCenterY = mDstPs[9] + distanceY;
        float centerX = mWidth / 2f;
        float centerY = mHeight / 2f;

        if (!mSnapToVerticalCenter) {
            if (Math.abs(newCenterX - centerX) < SNAP_THRESHOLD) {
                // 修正 distanceX，让图片中心回到垂直中心
                distanceX = centerX - mDstPs[8];
                mSnapToVerticalCenter = true;
            }
        } else {
            if (Math.abs(newCenterX - centerX) > SNAP_THRESHOLD * 1.5f) {
                mSnapToVerticalCenter = false;
            } else {
                // 强制维持居中位置
                distanceX = centerX - mDstPs[8];
            }
        }

        // 判断是否为水平居中
        if (!mSnapToHorizontalCenter) {
            if (Math.abs(newCenterY - centerY) < SNAP_THRESHOLD) {
                distanceY = centerY - mDstPs[9];
                mSnapToHorizontalCenter = true;
            }
        } else {
            if (Math.abs(newCenterY - centerY) > SNAP_THRESHOLD * 1.5f) {
                mSnapToHorizontalCenter = false;
            } else {
                distanceY = centerY - mDstPs[9];
            }
        }
        gDebug.d("==> distanceX:" + distanceX + ",distanceY:" + distanceY);
        mSrcMatrix.postTranslate(distanceX, distanceY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postTranslate(distanceX, distanceY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        // 设置标志位触发参考线绘制
        mDrawVerticalGuideLine = mSnapToVerticalCenter;
        mDrawHorizontalGuideLine = mSnapToHorizontalCenter;
        invalidate();
    }

    private void moveBorder(float distanceX, float distanceY) {
        move(distanceX, distanceY);
        mBorMatrix.postTranslate(distanceX, distanceY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Gives both matrices the same nine values, so the border lines up with the image again. A
     * null array leaves everything unchanged.
     */
    public void setMatrixValues(float[] values) {
        gDebug.d("==> setMatrixValues:");
        if (values != null) {
            // 设置图片位置
            mSrcMatrix.reset();
            mSrcMatrix.setValues(values);
            mSrcMatrix.mapPoints(mDstPs, mSrcPs);

            //设置边框位置
            mBorMatrix.reset();
            mBorMatrix.setValues(values);
            mBorMatrix.mapPoints(mBorderPs, mSrcPs);
            postInvalidate();
        }
    }

    /**
     * Returns the live matrix instance; changes made to it directly are not reflected in mDstPs or
     * mBorderPs until the next remap.
     */
    public Matrix getSrcMatrix() {
        return mSrcMatrix;
    }

    // 包含scale和rotate
    private void controller(MotionEvent event) {
        // 移动放大处理srcMatrix
        scale(event, mDstPs, mSrcMatrix);
        // 旋转处理srcMatrix，并绘制参考线
        rotate(event);
    }

    /**
     * 根据event处理points和matrix
     */
    private void scale(MotionEvent event, float[] points, Matrix matrix) {
        float downX2;
        float downY2;
        float downX1;
        float downY1;
        float currentX1;
        float currentY1;
        float currentX2;
        float currentY2;
        if (event.getPointerCount() == 2) {
            // 双指缩放,downX2应该对着currentX2
            downX2 = mDownX2;
            downY2 = mDownY2;
            downX1 = mDownX1;
            downY1 = mDownY1;
            currentX1 = event.getX(1);
            currentY1 = event.getY(1);
            currentX2 = event.getX(0);
            currentY2 = event.getY(0);
        } else {
            downX2 = points[4];
            downY2 = points[5];
            downX1 = points[0];
            downY1 = points[1];
            currentX1 = event.getX();
            currentY1 = event.getY();
            currentX2 = downX1;
            currentY2 = downY1;
        }
        float downDistance = getDistanceOfTwoPoints(downX2, downY2, downX1, downY1);
        float currentDistance = getDistanceOfTwoPoints(currentX1, currentY1, currentX2, currentY2);
        float scaleRate = currentDistance / downDistance;
        // Once the item is below the minimum scale only shrinking is blocked, so a gesture can
        // still enlarge it again.
        if ((getScaleValue() < MIN_BITMAP_SCALE_RATIO) && (scaleRate < 1)) {
            return;
        }
        matrix.postScale(scaleRate, scaleRate, points[8], points[9]);
        matrix.mapPoints(points, mSrcPs);
        mBorMatrix.postScale(scaleRate, scaleRate, points[8], points[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
        if (event.getPointerCount() == 2) {
            // ACTION_MOVE 记录两指位置,同样对着currentX1应该对着上一个downX2
            setDoubleDownPoints(currentX2, currentY2, currentX1, currentY1);
        }
    }


    /**
     * Works out the rotation delta for this event, then chooses between free rotation and locking
     * near right angles. When the first two-finger event finds the sentinel, it uses its own angle
     * as the baseline, so the delta is 0 and nothing jumps.
     */
    private void rotate(MotionEvent event) {
        float itemDegree;
        mIsImageUse = true;
        if (event.getPointerCount() == 2) {
            float degrees = computeDegree(new Point((int) event.getX(0), (int) event.getY(0)),
                    new Point((int) event.getX(1), (int) event.getY(1)));
            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = degrees;
            }
            itemDegree = degrees - mLastDoubleDegree;
            mLastDoubleDegree = degrees;
        } else {
            float degrees = computeDegree(new Point((int) event.getX(), (int) event.getY()),
                    new Point((int) mDstPs[8], (int) mDstPs[9]));
            itemDegree = degrees - mLastSingleDegree;
            mLastSingleDegree = degrees;
        }
        // Refreshes mRotateAngle and mTargetDegree from the current orientation before deciding
        // how to rotate.
        calculateTargetAngle(mDstPs);
        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            // 自由操作
            rotate(itemDegree);
        } else if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
            // 吸/锁住模式，自动旋转一次，旋转回与虚线平行
            rotate(mTargetDegree);
            mAutoAdjust = false;
        } else if (Math.abs(mIncrement += itemDegree) > ANGLE_AUTO_ADJUST) {
            // 吸/锁住模式，旋转累计超出一定值
            rotate(mIncrement);
            mIncrement = 0;
            mTargetDegree = 0;
        }
        postInvalidate();
    }


    /**
     * Compares the corner-to-center angle against mInitDegree minus 0, 90, 180 and 270, which all
     * stay within -180..180 because mInitDegree is in 90..180. Inside the ±5 window it records
     * which right angle is near and, if no target is pending, the exact correction. For example,
     * with mInitDegree 116.57 and a current angle of 113.57, the target is +3, and postRotate(+3)
     * turns clockwise back to 116.57.
     */
    private void calculateTargetAngle(float[] points) {
        float degree = computeDegree(new Point((int) points[4], (int) points[5]),
                new Point((int) points[8], (int) points[9])) - 0;
        if (Math.abs(degree - (mInitDegree - 0)) < ANGLE_AUTO_ADJUST) {
            // 在0度附近
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 0 - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_0;
        } else if (Math.abs(degree - (mInitDegree - 90)) < ANGLE_AUTO_ADJUST) {
            // 在90度附近
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 90 - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
        } else if (Math.abs(degree - (mInitDegree - 180)) < ANGLE_AUTO_ADJUST) {
            // 在180度附近
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 180 - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
        } else if (Math.abs(degree - (mInitDegree - 270)) < ANGLE_AUTO_ADJUST) {
            // 在270度附近
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 270 - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_270;
        } else {
            mTargetDegree = 0;
            mRotateAngle = RotateAngle.ANGLE_NONE;
        }
    }


    /**
     * The bitmap turns about the image center and the border about its own center. It does not
     * invalidate, so callers must request a redraw.
     */
    public void rotate(float degree) {
        mSrcMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postRotate(degree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }

    private void rotate(float[] points, Matrix matrix, float degree) {
        matrix.postRotate(degree - mLastSingleDegree, points[8], points[9]);
        matrix.mapPoints(points, mSrcPs);
        mBorMatrix.postRotate(degree - mLastSingleDegree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Turns both matrices about the same image center and redraws, so the border stays aligned; it
     * does nothing before initPs has created the arrays.
     */
    public void rotateOnly(float degree) {
        if (mDstPs == null || mSrcPs == null) {
            return;
        }
        float px = mDstPs[8];
        float py = mDstPs[9];
        mSrcMatrix.postRotate(degree, px, py);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postRotate(degree, px, py);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Mirrors both matrices about the image center. After this the stored corners swap sides, so
     * mBorderPs[0] is no longer the left edge; getBoundingRect uses min/max and still gives
     * correct bounds.
     */
    public void flipHorizontal() {
        float px = mDstPs[8];
        float py = mDstPs[9];
        mSrcMatrix.postScale(-1, 1, px, py);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postScale(-1, 1, px, py);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    public void flipVertical() {
        float px = mDstPs[8];
        float py = mDstPs[9];
        mSrcMatrix.postScale(1, -1, px, py);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postScale(1, -1, px, py);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Ratio of the center-to-top-left distance after and before transformation, which translation,
     * rotation and flips do not change. For a 200x100 source that distance is 111.8; after
     * doubling it is 223.6, giving 2. Under non-uniform scaling it gives the stretch along that
     * diagonal.
     */
    public float getScaleValue() {
        // 获取对放大倍数
        return (float) Math.sqrt((
                (mDstPs[8] - mDstPs[0]) * (mDstPs[8] - mDstPs[0]) +
                        (mDstPs[9] - mDstPs[1]) * (mDstPs[9] - mDstPs[1])
        ) / (
                (mSrcPs[8] - mSrcPs[0]) * (mSrcPs[8] - mSrcPs[0]) +
                        (mSrcPs[9] - mSrcPs[1]) * (mSrcPs[9] - mSrcPs[1])
        ));
    }


    /**
     * Swaps in a new bitmap and sizes the item by edit type. A left or right rotation swaps the
     * stored width and height. A cutout, replace or crop takes the new width, and the height comes
     * from the aspect ratio, which works out to the new height after truncation. The current
     * matrices are then applied to fresh source points, so the existing transform carries over to
     * the new size.
     */
    public void setBitmap(Bitmap bitmap, AdjustType adjustType) {
        int newWidth = bitmap.getWidth();
        int newHeight = bitmap.getHeight();
        switch (adjustType) {
            case ROTATE_RIGHT:
            case ROTATE_LEFT:
                int temp = mViewHeight;
                this.mViewHeight = mViewWidth;
                mViewWidth = temp;
                break;
            case CUTOUT:
            case REPLACE:
            case CROP:
                mViewWidth = newWidth;
                this.mViewHeight = (int) (((newHeight * 1.0f) / newWidth) * mViewWidth);
                break;
            default:
                break;
        }
        this.initPs();
        // mBorderPs has just been reset to untransformed values here; onDraw rebuilds mPath from
        // the remapped points before it is drawn.
        resizePath();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        // The rotation baselines are reset for the new size, since the corner-to-center angle
        // depends on the aspect ratio.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight),
                new Point(mViewWidth / 2, mViewHeight / 2));
        mLastDoubleDegree = 1000;
        mBitmapSrc = bitmap;
        mBitmap = bitmap;
        postInvalidate(); //重绘
    }

    /**
     * Scales the bitmap so it covers the item size, using the larger of the two axis ratios. For
     * example, 400x300 into 200x200 gives ratios 0.5 and 0.667; using 0.667 yields 266x200. The
     * input bitmap is not recycled.
     */
    public Bitmap getScaledBitmap(Bitmap originalBitmap) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        // 计算缩放比例
        float scaleX = (float) mViewWidth / originalWidth;
        float scaleY = (float) mViewHeight / originalHeight;
        float scale = Math.max(scaleX, scaleY);
        int scaledWidth = (int) (originalWidth * scale);
        int scaledHeight = (int) (originalHeight * scale);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                originalBitmap,
                scaledWidth,
                scaledHeight,
                true // 高质量缩放
        );
        return scaledBitmap;
    }

    private void drawBitmapReal(Canvas canvas) {
        // 设置Canvas的DrawFilter
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
    }


    public void setEnableTouch(boolean enableTouch) {
        mEnableTouch = enableTouch;
        postInvalidate();
    }

    /**
     * A width of 0 both sets the stroke to 0 and turns frame padding drawing off.
     */
    public void setFramePadding(float widthPx) {
        mDrawWhitePadding = widthPx > 0;
        mFramePaint.setStrokeWidth(widthPx);
        invalidate();
    }

    public Drawable getFrameBackgroundDrawable() {
        return mFrameFillDrawable;
    }

    /**
     * Before layout the view has no size to render into, so the rebuild is posted to run after
     * layout. onSizeChanged also rebuilds whenever a drawable is set.
     */
    public void setFrameBackgroundDrawable(@Nullable Drawable frameFillDrawable) {
        mFrameFillDrawable = frameFillDrawable;
        if (getWidth() == 0 || getHeight() == 0) {
            post(() -> {
                if (getWidth() > 0 && getHeight() > 0) {
                    rebuildFrameShader();
                    invalidate();
                }
            });
        } else {
            rebuildFrameShader();
            invalidate();
        }
    }

    /**
     * Renders the drawable into a bitmap the size of the view and uses it as the frame paint's
     * shader. The frame stroke therefore shows the drawable's pixels at the same screen positions,
     * clamped beyond the edges. The previous shader bitmap is recycled first so a rebuild does not
     * keep two copies. With no drawable, the frame falls back to plain white.
     */
    private void rebuildFrameShader() {
        if (mFrameShaderBitmap != null) {
            mFrameShaderBitmap.recycle();
            mFrameShaderBitmap = null;
        }
        mFramePaint.setShader(null);
        if (mFrameFillDrawable == null) {
            // 默认白色边框
            mFramePaint.setColor(Color.WHITE);
            return;
        }
        int sampleWidth = Math.max(1, getWidth());
        int sampleHeight = Math.max(1, getHeight());
        mFrameFillDrawable.setBounds(0, 0, sampleWidth, sampleHeight);
        mFrameShaderBitmap = Bitmap.createBitmap(sampleWidth, sampleHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mFrameShaderBitmap);
        mFrameFillDrawable.draw(canvas);
        mFramePaint.setShader(new BitmapShader(mFrameShaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    /**
     * Resets the item to its start transform, then fits it into the view. The target is the view
     * size adjusted by how the stored item size differs from the bitmap size. For example, a
     * 1080x1500 view with an 800x600 bitmap and an 800x600 item gives a target of 1080x1500.
     */
    public void moveToCenter() {
        if (mClickType != ClickType.IMAGE && mClickType != ClickType.OUT) {
            return;
        }
        restore();
        int[] size = new int[2];
        int widthDiff = getWidth() - mBitmapSrc.getWidth();
        int heightDiff = getHeight() - mBitmapSrc.getHeight();
        size[0] = mViewWidth + widthDiff;
        size[1] = mViewHeight + heightDiff;
        moveToCenter(size);
    }

    /**
     * Moves the border's top-left corner to the view origin, then scales about the origin so the
     * border fills targetSize. It may stretch unevenly. For example, a 400x300 border at (50,40)
     * with target 800x600 moves by (-50,-40) and then scales by 2,2. The width and height come
     * from corners 0, 1 and 3, so they are only true sizes while the border is axis-aligned.
     */
    public void moveToLeftTop(int[] targetSize) {
        gDebug.d("==> moveToLeftTop");
        // 获取目标区域的宽高
        int targetWidth = targetSize[0];
        int targetHeight = targetSize[1];
        // 获取图片边框原始宽高
        float borderLeft = mBorderPs[0];
        float borderTop = mBorderPs[1];
        float borderWidth = mBorderPs[2] - mBorderPs[0];
        float borderHeight = (mBorderPs[7] - mBorderPs[1]);
        // 位移图片边框起始点到目标左上角
        move(-borderLeft, -borderTop);
        // 根据宽比和高比计算缩放比例，让图片充满框内
        float scaledWidth = targetWidth / borderWidth;
        float scaleHeight = targetHeight / borderHeight;
        // 缩放
        scale(scaledWidth, scaleHeight);
        mDrawHorizontalGuideLine = false;
        mDrawVerticalGuideLine = false;
        invalidate();
    }

    /**
     * 将图片缩放至适应目标区域，同时居中
     *
     * @param targetSize [0]target宽, [1]target高
     */
    public void moveToCenter(int[] targetSize) {
        gDebug.d("==> moveToCenter");
        // 获取目标区域的宽高
        int targetWidthInt = targetSize[0];
        int targetHeightInt = targetSize[1];
        // 获取图片边框原始宽高
        float borderWidth = mBorderPs[2] - mBorderPs[0];
        float borderHeight = (mBorderPs[7] - mBorderPs[1]);
        float targetWidth = targetWidthInt;
        float targetHeight = targetHeightInt;

        // 根据宽比和高比计算统一的缩放比例，以适应框内（但不溢出）
        float scaleX = targetWidth / borderWidth;
        float scaleY = targetHeight / borderHeight;
        // Takes the smaller ratio so the whole image fits without overflow. For example, a 400x300
        // border in a 1080x1500 target gives 2.7 and 5, so the scale is 2.7 and the result is
        // 1080x810.
        float scale = Math.min(scaleX, scaleY);
        // 缩放
        scale(scale, scale);
        //重新获取缩放后的位置
        float scaledBorderWidth = mBorderPs[2] - mBorderPs[0];
        float scaledBorderHeight = mBorderPs[7] - mBorderPs[1];

        // 计算居中偏移量，使得图片居中到目标区域
        float offsetX = (targetWidth - scaledBorderWidth) / 2; // 横向居中
        float offsetY = (targetHeight - scaledBorderHeight) / 2; // 纵向居中

        // 将图片移动到居中位置
        move(-mBorderPs[0] + offsetX, -mBorderPs[1] + offsetY);
        mDrawHorizontalGuideLine = false;
        mDrawVerticalGuideLine = false;
        invalidate();
    }


    //---一些工具方法
    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Returns the clockwise angle in degrees of the vector p2→p1 measured from straight up in
     * screen coordinates, in the range -180..180. Right (1,0) gives 90, up gives 0, and down gives
     * -180. Equal points make asin produce NaN, and the method then returns 0.
     */
    public float computeDegree(Point p1, Point p2) {
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree = 0.0f;
        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
        if (!Float.isNaN(angle)) {
            if (tran_x >= 0 && tran_y <= 0) { // 第一象限
                return angle;
            }
            if (tran_x <= 0 && tran_y <= 0) { // 第二象限
                return angle;
            }
            if (tran_x <= 0 && tran_y >= 0) { // 第三象限
                return -180 - angle;
            }
            if (tran_x >= 0 && tran_y >= 0) { // 第四象限
                return 180 - angle;
            }
        }
        return degree;
    }

    /**
     * Only hands the request to the touch listener; this view does not reset anything itself here.
     */
    public void restoreAndMoveToCenter() {
        if (mTouchListener != null) {
            mTouchListener.restoreAndMoveCenter();
        }
    }

    public void setNeedDraw(boolean needDraw) {
        isNeedDraw = needDraw;
        postInvalidate();
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }

    public void supportDrawGuideLine(boolean enable) {
        mDrawGuideLine = enable;
    }

    /**
     * Rebuilds the point arrays and matrices from mStartX and mStartY, which drops every move,
     * scale, rotation and flip.
     */
    public void restore() {
        gDebug.d("==> restore");
        initPs();
        initMatrix();
        initCanvasPosition();
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
        invalidate();
    }

    /**
     * A wrapping border is a solid line along the image quad; otherwise it is a dashed rectangle
     * around the view, with 4dp dashes and gaps 0.75dp longer.
     */
    public void setBorderWrapPhoto(boolean isBorderWrapPhoto) {
        this.isBorderWrapPhoto = isBorderWrapPhoto;
        int margin = SizeUtils.dp2px(4);
        int strokeWidth = SizeUtils.dp2px(1.5f);
        mBorderPaint.setPathEffect(isBorderWrapPhoto ? null : new DashPathEffect(new float[]{margin, margin + strokeWidth / 2.0f}, 0));
        mBorderPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Returns the axis-aligned bounds of the border quad in view coordinates, taking the min and
     * max over the four corners so rotated or flipped items are covered. A missing or short array
     * gives an empty rect.
     */
    public RectF getBoundingRect() {
        if (mBorderPs == null || mBorderPs.length < 8) {
            return new RectF();
        }

        float left = Math.min(mBorderPs[0], mBorderPs[2]);
        left = Math.min(left, mBorderPs[4]);
        left = Math.min(left, mBorderPs[6]);

        float right = Math.max(mBorderPs[0], mBorderPs[2]);
        right = Math.max(right, mBorderPs[4]);
        right = Math.max(right, mBorderPs[6]);

        float top = Math.min(mBorderPs[1], mBorderPs[3]);
        top = Math.min(top, mBorderPs[5]);
        top = Math.min(top, mBorderPs[7]);

        float bottom = Math.max(mBorderPs[1], mBorderPs[3]);
        bottom = Math.max(bottom, mBorderPs[5]);
        bottom = Math.max(bottom, mBorderPs[7]);

        return new RectF(left, top, right, bottom);
    }

    private enum ClickType {
        MIRROR, DELETE, SCALE, EDIT, IMAGE, OUT, SCALE_BORDER, MOVE_BORDER
    }

    /**
     * Turns detector callbacks into item actions, each chosen by the mClickType set in the latest
     * hit test.
     */
    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
            gDebug.d("==> onSingleTapConfirmed");
            switch (mClickType) {
                case EDIT:
                    edit();
                    break;
                case IMAGE:
                    singleTap();
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent event, float distanceX, float distanceY) {
            gDebug.d("==> onScroll");
            switch (mClickType) {
                case IMAGE:
                    if (event.getPointerCount() == 2) {
                        // A zero sum means the baseline was cleared when a finger went down or
                        // came up, so the current two finger positions become the new baseline.
                        if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                            setDoubleDownPoints(event.getX(0), event.getY(0),
                                    event.getX(1), event.getY(1));
                        }
                        controller(event);
                        move(-distanceX, -distanceY);
                    } else if (event.getPointerCount() == 1) {
                        move(-distanceX, -distanceY);
                    }
                    break;
                case SCALE:
                    if (event.getPointerCount() > 1) {
                        break;
                    }
                    controller(event);
                    break;
                case MOVE_BORDER:
                    moveBorder(-distanceX, -distanceY);
                    break;
                case SCALE_BORDER:
                    scale(event, mDstPs, mSrcMatrix);
                    scale(event, mBorderPs, mBorMatrix);
                    break;
                default:
                    break;
            }
            if ((mClickType == ClickType.SCALE
                    || mClickType == ClickType.SCALE_BORDER
                    || mClickType == ClickType.IMAGE)
                    && mTouchListener != null) {
                mTouchListener.onMoveOrScale(true);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            if (mClickType == ClickType.IMAGE) {
                restoreAndMoveToCenter();
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            calculateClickType((int) event.getX(), (int) event.getY());
            if (mClickType == ClickType.IMAGE
                    || mClickType == ClickType.SCALE_BORDER
                    || mClickType == ClickType.MOVE_BORDER) {
                top();
            } else if (mClickType == ClickType.OUT) {
                outClick();
            }
            return true;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            gDebug.d("==> onLongPress");
            calculateClickType((int) e.getX(), (int) e.getY());
            if (mClickType != ClickType.OUT) {
                isDragMode = true;
                top();
                // 提供一点点触觉反馈
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(40);
                }
            }
        }
    }
}
