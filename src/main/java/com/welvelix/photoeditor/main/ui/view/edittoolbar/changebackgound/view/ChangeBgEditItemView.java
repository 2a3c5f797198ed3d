/*
 * Draws one bitmap as a movable sticker with an optional outline or background path around it, and
 * turns touches into move, pinch-scale, rotate, mirror and reset operations. Three matrices work
 * side by side: mSrcMatrix places the bitmap, mBorMatrix places the selection frame, and
 * mPathMatrix is mostly rebuilt as a one-step delta that is applied in place to the outline and
 * background paths. Each matrix maps the same ten source floats (four corners, then the centre)
 * into its own array, mDstPs, mBorderPs or mPathPs, which drawing and hit tests read. onTouchEvent
 * clears pinch state on finger lift and passes events to a GestureDetector, whose onDown picks a
 * ClickType that the later scroll and tap callbacks dispatch on. Rotation snaps onto the starting
 * angle plus multiples of 90 degrees inside a 5-degree window, and guide lines are drawn while
 * snapped.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.edit.OnEditItemClickListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.BorderBgItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.BorderLineItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.ChangeBgBroderItem;
import com.welvelix.photoeditor.main.utils.Utils;

/**
 * Only the six-argument constructor builds the bitmaps, paints, point arrays, matrices and gesture
 * detector that drawing and touch handling read.
 */
public class ChangeBgEditItemView extends View {
    private static final ThLog gDebug = ThLog.fromClass(ChangeBgEditItemView.class);

    /**
     * Extra length in pixels that each guide line in drawLines reaches past the scaled image edge,
     * on both ends.
     */
    private static final int LENGTH_REFERENCE_LINE = 60;
    
    private Bitmap mBtMirror;
    private Bitmap mBtScale;
    private Bitmap mBtEdit;
    private Bitmap mBtDelete;
    private Bitmap mBtBorderScale;
    private Bitmap mBtBorderTranslate;

    /**
     * Pinch anchor holding the two pointer positions from the previous two-finger step; onScroll
     * treats a sum of all four equal to 0 as no anchor yet.
     */
    private float mDownX1, mDownX2, mDownY1, mDownY2;
    /**
     * When true, restore moves the start position to the location CutUtils reports, and the
     * no-argument moveToCenter skips its realignment.
     */
    private boolean isOriginal = true;
    private boolean mIsUsing = true; // 是否正在使用
    private boolean mIsOut = true;  // 点击是否在外部
    private boolean mMirrorEnable = true;  // 是否需要显示镜像图片
    /**
     * Set true on every press in onDown; it gates the dashed frame with its icons, the single-tap
     * callback and mirroring.
     */
    private boolean ifCanEnterEditMode = false;
    private boolean isBorderWrapPhoto = true; //默认边框贴着照片
    /**
     * onDown always sets this true, so after a drag the finger-lift handler in onTouchEvent
     * restores the selected state.
     */
    private boolean isUsingBeforeDown = false; //之前的isUsing状态
    private boolean isScrolled = false; //用户滑动了贴图吗 ，否表示未滑动
    /**
     * Chosen by calculateClickType on each press and read by onScroll and onSingleTapConfirmed; it
     * starts as IMAGE.
     */
    private ClickType mClickType = ClickType.IMAGE;
    protected GestureDetector mGestureDetector;
    /**
     * Outline and background shapes copied from the border item and then transformed in place by
     * each delta in mPathMatrix, so they carry every move, scale and rotate applied since they
     * were last copied.
     */
    private Path mBorderLinePath = new Path();
    private Path mBorderBgPath = new Path();
    /**
     * mViewWidth and mViewHeight are the bitmap's size in source coordinates; mStartX and mStartY
     * are the first translation into the view.
     */
    protected int mViewWidth, mViewHeight, mStartX, mStartY;
    /**
     * Correction in degrees that lands the current orientation exactly on the nearest snap angle;
     * a value within 0.01 of 0 means none is pending.
     */
    protected float mTargetDegree;
    /**
     * Angle of the bottom-right corner seen from the centre at construction, the reference every
     * snap angle is measured from.
     */
    protected float mInitDegree;
    /**
     * Angle from the centre to the last one-finger position, or to the bottom-right corner after a
     * finger lift, so rotate(event) applies only the change since then.
     */
    protected float mLastSingleDegree;
    /**
     * Angle of the line between the two fingers at the last pinch step; 1000 marks that there is
     * no earlier step, so the first step rotates by zero.
     */
    protected float mLastDoubleDegree;
    /**
     * Rotation gathered while snapped; it is applied only once its size exceeds ANGLE_AUTO_ADJUST,
     * which holds the image on the snap angle against small movements.
     */
    protected float mIncrement;

    /**
     * Source points {x0,y0, x1,y1, x2,y2, x3,y3, cx,cy}: corners clockwise from top-left, then the
     * centre; mDstPs holds the same points mapped by mSrcMatrix.
     */
    protected float[] mSrcPs;
    protected float[] mDstPs;
    protected Matrix mSrcMatrix;
    /**
     * Translation to the start position; restore rebuilds the working matrices as copies of it.
     */
    protected Matrix mStartMatrix;
    /**
     * mBitmapSrc is the bitmap actually drawn; mirror swaps it between mBitmap (upright) and
     * mBitmapMirror (flipped horizontally).
     */
    protected Bitmap mBitmapSrc;
    protected Bitmap mBitmapMirror;
    protected Bitmap mBitmap;

    /**
     * Snap orientation the image is near, or ANGLE_NONE; guide lines are drawn only when it is not
     * ANGLE_NONE.
     */
    private RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;

    protected Paint mFramePaint;
    /**
     * 是否要自动调整
     */
    private boolean mAutoAdjust = true;
    /**
     * When false, onTouchEvent falls back to View's default handling and the gesture detector sees
     * no events.
     */
    private boolean mEnableTouch = true;
    /**
     * Width of the delete icon, used as the side of every button's square hit area and to centre
     * each icon on its corner.
     */
    private int mBtSize;
    private OnEditItemClickListener mClickListener;
    protected Paint mBorderPaint;
    /**
     * Frame corners and centre as mapped by mBorMatrix; these, not mDstPs, drive the frame, icons,
     * hit tests and the pivots for path transforms.
     */
    protected float[] mBorderPs;
    protected Matrix mBorMatrix;

    protected Paint mPaint;
    /**
     * Selected outline/background style; its type decides which of the two paths is copied and how
     * they are drawn.
     */
    private ChangeBgBroderItem mImageBorderItem;
    //pathPaint 绘制边框和背景的画笔
    protected Paint mPathPaint;
    /**
     * Glow pass drawn beneath the outline for neon line styles; its blur and shadow are set again
     * on each neon draw.
     */
    protected Paint mPathNeonPaint;
    /**
     * Closed quad through the four frame corners, rebuilt on each onDraw by resizePath and used by
     * calculateClickType to test whether a press lands on the image.
     */
    protected Path mPath;
    /**
     * mSrcPs mapped by mPathMatrix after its last change; restore uses the centre entries as the
     * pivot for its stored rotation.
     */
    protected float [] mPathPs;
    protected Matrix mPathMatrix;

    //旋转时自动对齐的角度阈值
    private static final int ANGLE_AUTO_ADJUST         = 5;
    /**
     * Whether the paths are currently mirrored; mirrorPath flips it, and setBitmap, resetPath and
     * restore read it after rebuilding.
     */
    private boolean mPathIsMirror = false;
    //画笔宽度
    private int mBorderLinePathSize = 0;
    /**
     * Stroke widths for the line and background paths, taken from the border item and changeable
     * through setBorderPathSize.
     */
    private int mBorderBgPathSize = 0;

    /**
     * calculateClickType assigns MIRROR, SCALE, EDIT, IMAGE or OUT; onScroll and
     * onSingleTapConfirmed switch on the value.
     */
    private enum ClickType {
        MIRROR, DELETE, SCALE, EDIT, IMAGE, OUT, SCALE_BORDER, MOVE_BORDER
    }

    /**
     * Orientation relative to the starting angle, as classified by calculateTargetAngle.
     */
    private enum RotateAngle {
        ANGLE_NONE, ANGLE_0, ANGLE_90, ANGLE_180, ANGLE_270
    }
    /**
     * Axis-aligned box from the top-left to the bottom-right frame corner, refreshed whenever
     * either frame style is drawn.
     */
    private final RectF mBorderRect = new RectF();
    /**
     * True while a pinch or scale-button drag is running; it swaps the dashed frame for the solid
     * one in onDraw and enables guide lines, and is cleared on finger lift and on single tap up.
     */
    private boolean mIsImageUse;

    protected Paint mAuxiliaryPaint;
    private final float scale = 1.0f;
    //线条和背景移动的距离
    private float mPathMoveDistanceX = 0;
    private float mPathMoveDistanceY = 0;
    //记录线条和背景的缩放
    private float mPathScaleX = 1;
    private float mPathScaleY = 1;
    //记录线条和背景的旋转角度
    private float mPathDegree = 0;

    public ChangeBgEditItemView(Context context) {
        super(context);
    }

    /**
     * Builds the sticker at (startX, startY) from bitmap, keeps originalBitmap, and then turns it
     * by degrees about its centre.
     */
    public ChangeBgEditItemView(Context context, Bitmap bitmap, Bitmap originalBitmap, int startX, int startY, float degrees) {
        super(context);
        // Source size equals the bitmap's pixel size.
        mViewWidth = bitmap.getWidth();
        mViewHeight = bitmap.getHeight();

        mOriginalBitmap = originalBitmap;

        // getScaledBitmap returns its argument in this class, so mBitmap and mBitmapSrc start as
        // the same instance.
        mBitmap = mBitmapSrc = getScaledBitmap(bitmap);
        // The flipped copy is made once here, so mirroring later only swaps references.
        Matrix flip = new Matrix();
        flip.postScale(-1f, 1f);
        mBitmapMirror = Bitmap.createBitmap(mBitmapSrc, 0, 0, mBitmapSrc.getWidth(), mBitmapSrc.getHeight(), flip, true);

        // Order matters: initPs needs mViewWidth and mViewHeight, and initCanvasPosition needs the
        // start point and the matrices from initMatrix.
        initPaints();
        initStartPoint(startX, startY);
        initButtons();
        initPs();
        initMatrix();
        initCanvasPosition();
        mPath = new Path();
        // Angle of the bottom-right corner about the centre in source space; for a 200x100 image
        // tran_x=100 and tran_y=50, asin(100/111.8)≈63.4°, and since both offsets are positive the
        // result is 180-63.4≈116.6°.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight), new Point(mViewWidth / 2, mViewHeight / 2));
        mLastDoubleDegree = 1000;
        mGestureDetector = new GestureDetector(context, new PosterGestureListener());
        // rotate(ps, matrix, deg) turns by deg minus mLastSingleDegree, and mLastSingleDegree
        // equals the initial angle here, so the net turn is exactly degrees.
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree + degrees);
        // Re-read the corner angle after the turn so the first one-finger drag measures from the
        // rotated position.
        mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]), new Point((int) mDstPs[8], (int) mDstPs[9]));
    }

    protected Bitmap mOriginalBitmap;

    /**
     * Hook for subclasses; returns the bitmap unchanged here.
     */
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        return bitmap;
    }

    public void setOnEditItemClickListener(OnEditItemClickListener listener) {
        mClickListener = listener;
    }

    public void initStartPoint(int startX, int startY) {
        mStartX = startX;
        mStartY = startY;
    }

    /**
     * Icons are rendered from vector drawables; the delete icon's width is then used for every
     * icon's offset and hit square.
     */
    public void initButtons() {
        mBtDelete = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_delete);
        mBtMirror = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_mirror);
        mBtScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_scale);
        mBtEdit = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_edit);
        mBtBorderScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_enlarge);
        mBtBorderTranslate = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_move);
        mBtSize = mBtDelete.getWidth();
    }

    /**
     * Resets all three point arrays to the unmapped source rectangle, so callers must map them
     * through the matrices again afterwards.
     */
    public void initPs() {
        // 图片的四个点对应的坐标
        mDstPs = (mSrcPs = new float[] {
                0, 0,
                mViewWidth, 0,
                mViewWidth, mViewHeight,
                0, mViewHeight,
                mViewWidth / 2f, mViewHeight / 2f
        }).clone();
        // 边框的四个点对应坐标
        mBorderPs = mSrcPs.clone();
        // 线条和背景的四个点
        mPathPs = mSrcPs.clone();
    }

    protected void initPaints() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        // Dashes of 4dp separated by 2dp gaps.
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4.0f), Utils.dpToPx(2.0f)}, 0));
        // 边框的宽度 dp
        mBorderPaint.setStrokeWidth(SizeUtils.dp2px(1.5f));
        mBorderPaint.setColor(getResources().getColor(R.color.main_color, null));

        mPathPaint = new Paint();
        mPathPaint.setColor(Color.parseColor("#FF07E6"));
        mPathPaint.setStyle(Paint.Style.STROKE);//不填充
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);//设置笔触的结合处的样子
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);//设置笔触的形状
        //画笔的宽度
        mPathPaint.setStrokeWidth(Utils.dpToPx(4.0f));
        mPathPaint.setAntiAlias(true);
        mPathPaint.setDither(true);
        mPathPaint.setFilterBitmap(true);


        mPathNeonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathNeonPaint.setDither(true);
        mPathNeonPaint.setColor(Color.parseColor("#FFB0F7"));
        // SRC transfer mode makes the glow stroke replace the pixels beneath it instead of
        // blending.
        mPathNeonPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mPathNeonPaint.setStyle(Paint.Style.STROKE);
        mPathNeonPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathNeonPaint.setStrokeCap(Paint.Cap.ROUND);
        //画笔的宽度
        mPathNeonPaint.setStrokeWidth(Utils.dpToPx(3.0f));
        // OUTER blur keeps only the halo outside the stroke shape.
        mPathNeonPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.OUTER));
        mPathNeonPaint.setShadowLayer(30, 0, 0, Color.parseColor("#EE88D3"));

        mFramePaint = new Paint();
        mFramePaint.setAntiAlias(true);
        mFramePaint.setColor(getResources().getColor(R.color.main_color, null));
        mFramePaint.setStrokeWidth(SizeUtils.dp2px(1.5f));

        mAuxiliaryPaint = new Paint();
        mAuxiliaryPaint.setAntiAlias(true);
        mAuxiliaryPaint.setStrokeWidth(Utils.dpToPx(1.5f));
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4.0f), Utils.dpToPx(2.0f)}, 0));
        mAuxiliaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));

    }

    /**
     * Fresh identity matrices; initCanvasPosition adds the start translation to mStartMatrix after
     * this.
     */
    public void initMatrix() {
        mStartMatrix = new Matrix();
        mSrcMatrix = new Matrix();
        mBorMatrix = new Matrix();
        mPathMatrix = new Matrix();
    }

    //初始化 Poster View四个点在viewPort中的位置
    public void initCanvasPosition() {
        // Translate by the start point, map all three point arrays, then copy the start matrix
        // into each working matrix so they begin identical.
        mStartMatrix.postTranslate(mStartX, mStartY);
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        mStartMatrix.mapPoints(mPathPs, mSrcPs);
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
        mPathMatrix = new Matrix(mStartMatrix);
    }

    /**
     * Draw order: border paths first so they sit beneath the bitmap, then the bitmap, then the
     * frame and guide lines on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawImageBorder(canvas);
        drawBitmapReal(canvas);
        //重新计算线条和背景四个点的位置
        resizePath();
        // The dashed frame with icons appears only when selected, once edit mode is on and outside
        // a pinch; during a pinch the solid frame below replaces it.
        if (mIsUsing && ifCanEnterEditMode && !mIsImageUse) {
            drawBorder(canvas);
        }

        if (mIsImageUse) {
            drawRotateBorder(canvas);
        }

        if (mRotateAngle != RotateAngle.ANGLE_NONE && mIsImageUse) {
            drawLines(canvas);
        }
    }

    /**
     * Rebuilds mPath through the four frame corners in order top-left, top-right, bottom-right,
     * bottom-left, closing back at top-left.
     */
    private void resizePath() {
        mPath.reset();
        mPath.moveTo(mBorderPs[0], mBorderPs[1]);
        mPath.lineTo(mBorderPs[2], mBorderPs[3]);
        mPath.lineTo(mBorderPs[4], mBorderPs[5]);
        mPath.lineTo(mBorderPs[6], mBorderPs[7]);
        mPath.lineTo(mBorderPs[0], mBorderPs[1]);
    }

    /**
     * When the frame wraps the photo it follows the four transformed corners and centres icons on
     * them; otherwise it outlines the whole view, inset by half the stroke.
     */
    private void drawBorder(Canvas canvas) {
        if (isBorderWrapPhoto) {
            // i runs 0, 2, 4, 6 over the corners; at i=6 the last edge closes back to the first
            // corner.
            for (int i = 0; i < 7; i += 2) {
                if (i == 6) {
                    canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[0], mBorderPs[1], mBorderPaint);
                } else {
                    canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[i + 2], mBorderPs[i + 3], mBorderPaint);
                }
            }

            // 镜像按钮
            if (isNeedDrawMirrorIcon()) {
                // Each icon is offset by half its size so it is centred on its corner: mirror at
                // top-left, delete at top-right, scale at bottom-right, edit at bottom-left.
                canvas.drawBitmap(mBtMirror, mBorderPs[0] - mBtSize / 2f, mBorderPs[1] - mBtSize / 2f, mPaint);
            }

            // 删除按钮
            if (isNeedDrawDeleteIcon()) {
                canvas.drawBitmap(mBtDelete, mBorderPs[2] - mBtSize / 2f, mBorderPs[3] - mBtSize / 2f, mPaint);
            }

            // 缩放按钮
            if (isNeedDrawScaleIcon()) {
                canvas.drawBitmap(mBtScale, mBorderPs[4] - mBtSize / 2f, mBorderPs[5] - mBtSize / 2f, mPaint);
            }

            // 边框缩放按钮
            if (isNeedDrawBorderScaleIcon()) {
                // Shares the bottom-right corner with the scale icon; the isNeedDraw switches
                // decide which one is painted.
                canvas.drawBitmap(mBtBorderScale, mBorderPs[4] - mBtSize / 2f, mBorderPs[5] - mBtSize / 2f, mPaint);
            }

            // 编辑按钮
            if (isNeedDrawEditIcon()) {
                canvas.drawBitmap(mBtEdit, mBorderPs[6] - mBtSize / 2f, mBorderPs[7] - mBtSize / 2f, mPaint);
            }

            // 边框移动按钮
            if (isNeedDrawBorderTranslateIcon()) {
                canvas.drawBitmap(mBtBorderTranslate, mBorderPs[6] - mBtSize / 2f, mBorderPs[7] - mBtSize / 2f, mPaint);
            }

        } else {
            // Half the stroke width keeps the whole stroke inside the measured bounds.
            float width = mBorderPaint.getStrokeWidth() / 2f;
            canvas.drawLine(width, width, getMeasuredWidth() - width, width, mBorderPaint);
            canvas.drawLine(getMeasuredWidth() - width, width, getMeasuredWidth() - width, getMeasuredHeight() - width, mBorderPaint);
            canvas.drawLine(getMeasuredWidth() - width, getMeasuredHeight() - width, width, getMeasuredHeight() - width, mBorderPaint);
            canvas.drawLine(width, getMeasuredHeight() - width, width, width, mBorderPaint);
        }
        mBorderRect.set(mBorderPs[0], mBorderPs[1], mBorderPs[4], mBorderPs[5]);
    }

    /**
     * Solid frame drawn with mFramePaint during a pinch or scale drag, with no icons.
     */
    private void drawRotateBorder(Canvas canvas) {
        for (int i = 0; i < 7; i += 2) {
            if (i == 6) {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[0], mBorderPs[1], mFramePaint);
            } else {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[i + 2], mBorderPs[i + 3], mFramePaint);
            }
        }

        mBorderRect.set(mBorderPs[0], mBorderPs[1], mBorderPs[4], mBorderPs[5]);
    }

    /**
     * Crosshair through the image centre; at 0 or 180 degrees the horizontal line uses the scaled
     * width, and at 90 or 270 width and height swap because the image lies on its side. With width
     * 200 and scale 1.5 at ANGLE_0 the horizontal line reaches 150+60=210 pixels each side of the
     * centre.
     */
    private void drawLines(Canvas canvas) {
        switch (mRotateAngle) {
            case ANGLE_0:
            case ANGLE_180:
                canvas.drawLine(
                        mDstPs[8] - mViewWidth * getScaleValue() / 2f - LENGTH_REFERENCE_LINE,
                        mDstPs[9], mDstPs[8] + mViewWidth * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewHeight * getScaleValue() / 2f - LENGTH_REFERENCE_LINE,
                        mDstPs[8], mDstPs[9] + mViewHeight * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mAuxiliaryPaint);
                break;
            case ANGLE_90:
            case ANGLE_270:
                canvas.drawLine(
                        mDstPs[8] - mViewHeight * getScaleValue() / 2f - LENGTH_REFERENCE_LINE,
                        mDstPs[9], mDstPs[8] + mViewHeight * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewWidth * getScaleValue() / 2f - LENGTH_REFERENCE_LINE,
                        mDstPs[8], mDstPs[9] + mViewWidth * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mAuxiliaryPaint);
                break;
        }
    }

    /**
     * Replaces the drawn bitmap and both dimensions; the mirrored copy is rebuilt by the caller.
     */
    private void resetBitmap(Bitmap bitmap) {
        mViewWidth = bitmap.getWidth();
        mViewHeight = bitmap.getHeight();
        mBitmap = mBitmapSrc = bitmap;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableTouch )
            return super.onTouchEvent(event);
        // On any finger lift or cancel: end pinch mode, restore the selection state if the touch
        // dragged, clear the pinch anchor and the degree sentinel, and measure the one-finger
        // angle from the bottom-right corner again so the next drag starts from the current
        // orientation.
        if (MotionEvent.ACTION_UP == event.getActionMasked() || MotionEvent.ACTION_POINTER_UP == event.getActionMasked() || MotionEvent.ACTION_CANCEL == event.getActionMasked()) {
            mIsImageUse = false;
            if (isScrolled) {
                setUsing(isUsingBeforeDown);
            }
            setDoubleDownPoints(0, 0, 0, 0);
            mLastDoubleDegree = 1000;
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]), new Point((int) mDstPs[8], (int) mDstPs[9]));
        }
        // Lifts also reach the detector so taps and scrolls are still recognised.
        return mGestureDetector.onTouchEvent(event);
    }

    private void setDoubleDownPoints(float x1, float y1, float x2, float y2) {
        mDownX1 = x1;
        mDownY1 = y1;
        mDownX2 = x2;
        mDownY2 = y2;
    }

    /**
     * Tests in a fixed order so overlapping targets go to the first hit: a button-sized square
     * around the press is checked against the mirror, scale and edit corners, then the image quad,
     * else the press is outside. With mBtSize 48, a press within 24 pixels of the top-left corner
     * on both axes counts as MIRROR.
     */
    private void calculateClickType(int x, int y) {
        // 镜像
        RectF touchRect = new RectF(x - mBtSize / 2f, y - mBtSize / 2f, x + mBtSize / 2f, y + mBtSize / 2f);
        if (touchRect.contains(mBorderPs[0], mBorderPs[1])) {
            mClickType = ClickType.MIRROR;
            return;
        }

        // 缩放
        if (touchRect.contains(mBorderPs[4], mBorderPs[5])) {
            mClickType = ClickType.SCALE;
            return;
        }

        // 编辑
        if (touchRect.contains(mBorderPs[6], mBorderPs[7])) {
            mClickType = ClickType.EDIT;
            return;
        }

        // A Region needs a clip, and the path's own bounds are used, so the region covers exactly
        // the filled quad; this also handles rotated images that a plain rectangle test would not.
        RectF pathBounds = new RectF();
        mPath.computeBounds(pathBounds, true);

        Region region = new Region();
        region.setPath(mPath, new Region((int) pathBounds.left, (int) pathBounds.top, (int) pathBounds.right, (int) pathBounds.bottom));
        // 图片
        if (region.contains(x, y)) {
            if (mIsOut)
                mIsOut = false;
            // Selecting an unselected sticker notifies the listener and redraws.
            if (!mIsUsing) {
                mIsUsing = true;
                if (mClickListener != null) {
                    mClickListener.onUsing();
                }
                postInvalidate();
            }
            mClickType = ClickType.IMAGE;
            return;
        }


        // 外部
        if (mIsUsing) {
            mIsUsing = false;
            postInvalidate();
        }
        if (!mIsOut)
            mIsOut = true;
        // A press outside deselects the sticker; onDown then reports it through outClick.
        mClickType = ClickType.OUT;
    }

    /**
     * Raises this view above its siblings so the touched sticker draws on top, then tells the
     * listener.
     */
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

    /**
     * Swaps the drawn bitmap between flipped and upright; mMirrorEnable true means the next call
     * flips. The matrices are unchanged, so the image flips within its current frame.
     */
    private void mirror() {
        if (mMirrorEnable)
            mBitmapSrc = mBitmapMirror;
        else
            mBitmapSrc = mBitmap;
        mMirrorEnable = !mMirrorEnable;
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        setUsing(true);
        if (mClickListener != null) {
            mClickListener.onMirror(mBitmapSrc);
        }
        postInvalidate();
    }

    /**
     * Hides the view with GONE and then notifies the listener.
     */
    public void delete() {
        setVisibility(GONE);
        if (mClickListener != null) {
            mClickListener.onDelete();
        }
    }

    private void edit() {
        if (mClickListener != null) {
            mClickListener.onEdit();
        }
    }

    private void singleTap() {
        if (ifCanEnterEditMode && mClickListener != null) {
            mClickListener.onSingleTap();
        }
    }

    /**
     * Scales image and frame about the view origin with no pivot, unlike the pinch scale, which
     * pivots on the image centre; the border paths are not touched.
     */
    public void scale(float sx, float sy) {
        mSrcMatrix.postScale(sx, sy);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postScale(sx, sy);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Translates image and frame together; the border paths move separately through movePath.
     */
    private void move(float x, float y) {
        mSrcMatrix.postTranslate(x, y);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postTranslate(x, y);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Mirrors the paths horizontally about the midpoint of the frame diagonal, then rotates them
     * by twice the image angle about the same point. A flip turns a shape at angle θ into one at
     * -θ, so the extra 2θ brings it back to θ: at 30° the flipped outline sits at -30° and a 60°
     * turn returns it to 30°.
     */
    private void mirrorPath() {
        mPathMatrix.reset();
        //根据左上角和右下角计算旋转过后线条和背景的中点
        float[] lineCenterPoint = getLineCenterPoint(mBorderPs[0], mBorderPs[1], mBorderPs[4], mBorderPs[5]);
        //镜像线条和背景
        mPathMatrix.postScale(-1.0f, 1.0f, lineCenterPoint[0], lineCenterPoint[1]);
        //线条按照当前角度再次旋转
        mPathMatrix.postRotate(getRotationAngle() * 2, lineCenterPoint[0], lineCenterPoint[1]);
        mPathIsMirror = !mPathIsMirror;
        gDebug.d("mirrorPath = " + mPathIsMirror);
        //用新矩阵转换原图形路径里的点
        mBorderLinePath.transform(mPathMatrix, mBorderLinePath);
        mBorderBgPath.transform(mPathMatrix, mBorderBgPath);
        postInvalidate();
    }

    /**
     * Applies a one-step translation to both paths in place and adds it to the running totals that
     * resetPath replays.
     */
    private void movePath(float x, float y) {
        mPathMatrix.reset();
        mPathMatrix.postTranslate(x, y);
        // mPathPs thus holds only this step's translation of the source points.
        mPathMatrix.mapPoints(mPathPs, mSrcPs);
        mPathMoveDistanceX += x;
        mPathMoveDistanceY += y;
        //用新矩阵转换原图形路径里的点
        mBorderLinePath.transform(mPathMatrix,mBorderLinePath);
        mBorderBgPath.transform(mPathMatrix,mBorderBgPath);
        gDebug.e("mPathMoveDistanceX = " +mPathMoveDistanceX + ", mPathMoveDistanceY = "+ mPathMoveDistanceY);
    }

    /**
     * Used by MOVE_BORDER drags: move shifts image and frame, then the same offset is added to
     * mBorMatrix once more before mBorderPs is mapped again.
     */
    private void moveBorder(float x, float y) {
        move(x, y);
        mBorMatrix.postTranslate(x, y);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * One pinch step: scale first, then rotate, both about the image centre.
     */
    private void controller(MotionEvent event) {
        mIsImageUse = true;
        scale(event, mDstPs, mSrcMatrix);
        rotate(event);
    }

    /**
     * Scale factor is new distance over old distance. With two fingers the old pair is the stored
     * anchor and the new pair is the current pointers. With one finger (scale icon) the distance
     * from the top-left corner to the finger is compared with the top-left to bottom-right
     * diagonal, so dragging that corner outward enlarges: a diagonal of 100 and a finger 120 away
     * give 1.2.
     */
    private void scale(MotionEvent event, float[] ps, Matrix matrix) {
        float curX1, curX2, curY1, curY2;
        float preX1, preX2, preY1, preY2;
        if (event.getPointerCount() == 2) {
            curX1 = mDownX2;
            curY1 = mDownY2;
            preX1 = mDownX1;
            preY1 = mDownY1;
            curX2 = event.getX(1);
            curY2 = event.getY(1);
            preX2 = event.getX(0);
            preY2 = event.getY(0);
        } else {
            curX1 = ps[4];
            curY1 = ps[5];
            preX1 = ps[0];
            preY1 = ps[1];
            curX2 = event.getX();
            curY2 = event.getY();
            preX2 = ps[0];
            preY2 = ps[1];
        }

        float currentDistance = getDistanceOfTwoPoints(curX1, curY1, preX1, preY1);
        float lastDistance = getDistanceOfTwoPoints(curX2, curY2, preX2, preY2);
        float scale = lastDistance / currentDistance;

        //重置 线条和背景的缩放值
        float scaleX = scale;
        float scaleY = scale;
        //当图片被缩小到原来的0.3倍，就不再缩小了
        boolean lessThanLimit = getScaleValue() < 0.3f && scale < 1;
        // Only shrinking is blocked below 0.3; growth is always allowed. The scale is measured
        // before this step, so a single step can end a little under 0.3.
        if (!lessThanLimit) {
            // Image and frame both scale about the image centre ps[8], ps[9], so they stay
            // concentric.
            matrix.postScale(scale, scale, ps[8], ps[9]);
            matrix.mapPoints(ps, mSrcPs);
            mBorMatrix.postScale(scale, scale, ps[8], ps[9]);
            mBorMatrix.mapPoints(mBorderPs, mSrcPs);
            //重新计算线条和背景四个点的位置
            mPathMatrix.reset();
            mPathMatrix.postScale(scale, scale, ps[8], ps[9]);
            mPathMatrix.mapPoints(mPathPs, mSrcPs);
            //记录线条和背景的缩放值
            mPathScaleX = scaleX;
            mPathScaleY = scaleY;
            gDebug.e("scale === mPathScaleX = " +mPathScaleX + ", mPathScaleY = "+ mPathScaleY);
            //用新矩阵转换原图形路径里的点
            mBorderLinePath.transform(mPathMatrix,mBorderLinePath);
            mBorderBgPath.transform(mPathMatrix,mBorderBgPath);

            postInvalidate();

            // The current pointers become the next anchor, so each step scales by the change since
            // the last event, not since the first press.
            if (event.getPointerCount() == 2) {
                setDoubleDownPoints(preX2, preY2, curX2, curY2);
            }
        }
    }

    /**
     * Two fingers use the angle of the line between the pointers; one finger uses the angle from
     * the image centre to the finger. Either way only the change since the last event is applied.
     */
    private void rotate(MotionEvent event) {
        float currentDegree;
        if (event.getPointerCount() == 2) {
            mIsImageUse = true;
            float newDegree = computeDegree(new Point((int) event.getX(0), (int) event.getY(0)), new Point((int) event.getX(1), (int) event.getY(1)));
            if (mLastDoubleDegree == 1000)
                mLastDoubleDegree = newDegree;
            currentDegree = newDegree - mLastDoubleDegree;
            mLastDoubleDegree = newDegree;
        } else {
            float newDegree = computeDegree(new Point((int) event.getX(), (int) event.getY()), new Point((int) mDstPs[8], (int) mDstPs[9]));
            currentDegree = newDegree - mLastSingleDegree;
            mLastSingleDegree = newDegree;
        }

        // Classify the orientation before applying this step, so snapping uses the angle reached
        // by the previous step.
        calculateTargetAngle(mDstPs);
        mPathDegree += currentDegree;
        // Free rotation away from a snap angle. Near one, the first step jumps by mTargetDegree
        // onto it and clears mAutoAdjust; later steps add up in mIncrement and break free only
        // after more than 5 degrees build up, so steps of 2° are held until the third makes 6°,
        // which is then applied at once.
        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            rotate(currentDegree);
        } else if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
            rotate(mTargetDegree);
            mAutoAdjust = false;
        } else {
            mIncrement += currentDegree;
            if (Math.abs(mIncrement) > ANGLE_AUTO_ADJUST) {
                rotate(mIncrement);
                mIncrement = 0f;
                // Clearing the target lets calculateTargetAngle compute a fresh correction when a
                // snap window is entered next.
                mTargetDegree = 0;
            }
        }

        postInvalidate();
    }


    /**
     * Rotates image and frame about their centres and applies the same turn, as a one-step delta,
     * to the border paths about the frame centre.
     */
    public void rotate(float degrees) {
        mSrcMatrix.postRotate(degrees, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postRotate(degrees, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        //重新计算线条和背景四个点的位置
        mPathMatrix.reset();
        mPathMatrix.postRotate(degrees, mBorderPs[8], mBorderPs[9]);
        mPathMatrix.mapPoints(mPathPs, mSrcPs);
        //用新矩阵转换原图形路径里的点
        mBorderLinePath.transform(mPathMatrix, mBorderLinePath);
        mBorderBgPath.transform(mPathMatrix,mBorderBgPath);
    }

    /**
     * Compares the bottom-right corner's angle with the start angle minus 0, 90, 180 and 270;
     * inside a 5-degree window it records which one, and if no correction is pending it stores the
     * degrees needed to land on it. With a start of 116.6° and a current 114°, the result is
     * ANGLE_0 with a target of 2.6°.
     */
    private void calculateTargetAngle(float[] ps) {
        float newDegree = computeDegree(new Point((int) ps[4], (int) ps[5]), new Point((int) ps[8], (int) ps[9]));
        if (Math.abs(newDegree - (mInitDegree - 0.0f)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 0.0f - newDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_0;
        } else if (Math.abs(newDegree - (mInitDegree - 90f)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 90f - newDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
        } else if (Math.abs(newDegree - (mInitDegree - 180.0f)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 180.0f - newDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
        } else if (Math.abs(newDegree - (mInitDegree - 270.0f)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 270.0f - newDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_270;
        } else {
            // Outside every window any pending correction is dropped.
            mTargetDegree = 0.0f;
            mRotateAngle = RotateAngle.ANGLE_NONE;
        }
    }

    /**
     * Turns by degrees minus mLastSingleDegree, i.e. measured against the last one-finger
     * reference, which the constructor uses to reach an absolute angle. Unlike rotate(float), the
     * border paths themselves are not transformed here, only mPathPs.
     */
    private void rotate(float[] ps, Matrix matrix, float degrees) {
        matrix.postRotate(degrees - mLastSingleDegree, ps[8], ps[9]);
        matrix.mapPoints(ps, mSrcPs);
        mBorMatrix.postRotate(degrees - mLastSingleDegree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        //重新计算线条和背景四个点的位置
        mPathMatrix.reset();
        mPathMatrix.postRotate(degrees - mLastSingleDegree, mPathPs[8], mPathPs[9]);
        mPathMatrix.mapPoints(mPathPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Ratio of centre-to-top-left distances after and before mapping, so rotation does not change
     * it; a 100x100 source has half-diagonal 70.7, and a mapped distance of 141.4 gives 2.0.
     */
    public float getScaleValue() {
        // src 0缩放值为1
        float srcLength = (mSrcPs[8] - mSrcPs[0]) * (mSrcPs[8] - mSrcPs[0]) + (mSrcPs[9] - mSrcPs[1]) * (mSrcPs[9] - mSrcPs[1]);
        float disLength = (mDstPs[8] - mDstPs[0]) * (mDstPs[8] - mDstPs[0]) + (mDstPs[9] - mDstPs[1]) * (mDstPs[9] - mDstPs[1]);
        return (float) Math.sqrt(disLength / srcLength);
    }

    /**
     * Swaps in a new bitmap at the current placement: dimensions and points are rebuilt from it,
     * mapped through the existing matrices, the flipped copy is regenerated and the drawn bitmap
     * returns to upright.
     */
    public void setBitmap(Bitmap bitmap) {
        mViewHeight = (int) (bitmap.getHeight() * 1f/bitmap.getWidth() * mViewWidth);
        resetBitmap(bitmap);
        initPs();
        resizePath();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        mPathMatrix.mapPoints(mPathPs, mSrcPs);
        Matrix flip = new Matrix();
        flip.postScale(-1f, 1f);
        mBitmapMirror = Bitmap.createBitmap(mBitmapSrc, 0, 0, mBitmapSrc.getWidth(), mBitmapSrc.getHeight(), flip, true);
        mBitmap = mBitmapSrc;
        mMirrorEnable = true;
        if (mPathIsMirror) {
            mirrorPath();
        }
        postInvalidate();
    }

    /**
     * Resets to the start placement, then moves image and paths so the top-left frame corner lands
     * on the CutUtils location minus the stored offsets.
     */
    public void refreshPath(){
        restore();
        int[] intent = new int[2];
        //背景图的偏移量
        int offsetX = getWidth() - mBitmapSrc.getWidth();
        int offsetY = getHeight() - mBitmapSrc.getHeight();
        intent[0] = mViewWidth + offsetX;
        intent[1] = mViewHeight + offsetY;
        //两张图片的中心点对齐
        moveToCenter(intent);
        //重新计算线条和背景的位置
        movePathToOriginalLocation(intent);

        gDebug.d("refreshPath");
    }


    /**
     * Skipped for a null or recycled bitmap, since drawing a recycled bitmap throws.
     */
    private void drawBitmapReal(Canvas canvas) {
        if (mBitmapSrc != null && !mBitmapSrc.isRecycled()) {
            // The draw filter stays on the canvas and forces anti-aliasing and bitmap filtering,
            // keeping the scaled and rotated bitmap smooth.
            PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(pfd);
            canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
        }
    }

    /**
     * Subtracted from the CutUtils location when realigning; set through setOffsetWidth and
     * setOffsetHeight.
     */
    private float mOffsetHeight;
    private float mOffsetWidth;

    /**
     * Draws by border type: BG strokes the background path; LINE strokes the outline with optional
     * dashes and glow; ALL first strokes the line path with the background colour and width as an
     * underlay, then the outline over it.
     */
    private void drawImageBorder(Canvas canvas) {
        if(mImageBorderItem == null){
            return;
        }
        switch (mImageBorderItem.getType()) {
            case BG:
                if(mImageBorderItem.getBg() == null){
                    return;
                }
                mPathPaint.setPathEffect(null);
                BorderBgItem bgItem = mImageBorderItem.getBg();
                if(bgItem == null){
                    return;
                }
                mPathPaint.setColor(bgItem.getBgPathColor());
                mPathPaint.setStrokeWidth(mBorderBgPathSize);
                canvas.drawPath(mBorderBgPath,mPathPaint);
                break;
            case LINE:
                if(mImageBorderItem.getLine() == null){
                    return;
                }
                BorderLineItem lineItem = mImageBorderItem.getLine();
                if(lineItem == null){
                    return;
                }
                if(lineItem.isDottedLine()){
                    // Dash length equals the stroke size and the gap is capped at 20, both
                    // converted from dp; a size of 30 gives 30dp dashes and 20dp gaps.
                    int size = Math.min(mBorderLinePathSize, 20);
                    mPathPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(mBorderLinePathSize), Utils.dpToPx(size)}, 0));
                }else{
                    mPathPaint.setPathEffect(null);
                }
                mPathPaint.setColor(lineItem.getLineColor());
                mPathPaint.setStrokeWidth(mBorderLinePathSize);
                // The glow is drawn first so the solid stroke sits on top of it.
                if(lineItem.isNeon()){
                    mPathNeonPaint.setStrokeWidth(mBorderLinePathSize);
                    mPathNeonPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.OUTER));
                    mPathNeonPaint.setShadowLayer(30, 0, 0, Color.parseColor("#FF0000"));
                    canvas.drawPath(mBorderLinePath,mPathNeonPaint);
                }
                canvas.drawPath(mBorderLinePath,mPathPaint);
                break;
            case ALL:
                if(mImageBorderItem.getBg() != null){
                    BorderBgItem bgItem2 = mImageBorderItem.getBg();
                    if(bgItem2 != null){
                        mPathPaint.setPathEffect(null);
                        mPathPaint.setColor(bgItem2.getBgPathColor());
                        mPathPaint.setStrokeWidth(mBorderBgPathSize);
                        canvas.drawPath(mBorderLinePath,mPathPaint);
                    }
                }

                if(mImageBorderItem.getLine() == null){
                    return;
                }
                BorderLineItem lineItem2 = mImageBorderItem.getLine();
                if(lineItem2 == null){
                    return;
                }
                if(lineItem2.isDottedLine()){
                    // ALL uses fixed 6dp dashes and gaps with a 6dp phase, whatever the stroke
                    // size.
                    mPathPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(6.0f), Utils.dpToPx(6.0f)}, Utils.dpToPx(6.0f)));
                }else{
                    mPathPaint.setPathEffect(null);
                }
                mPathPaint.setColor(lineItem2.getLineColor());
                mPathPaint.setStrokeWidth(mBorderLinePathSize);
                if(lineItem2.isNeon()){
                    mPathNeonPaint.setStrokeWidth(mBorderLinePathSize);
                    mPathNeonPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.OUTER));
                    mPathNeonPaint.setShadowLayer(30, 0, 0, Color.parseColor("#FF0000"));
                    canvas.drawPath(mBorderLinePath,mPathNeonPaint);
                }
                canvas.drawPath(mBorderLinePath,mPathPaint);
                break;
        }
    }

    /**
     * Makes a filtered copy at the same size, since both factors are 1.0.
     */
    public Bitmap getScaleBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 1.0f), (int) (bitmap.getHeight() * 1.0f), true);
    }

    public void setEnableTouch(boolean enable) {
        mEnableTouch = enable;
        postInvalidate();
    }

    public void setUsing(boolean using) {
        mIsUsing = using;
        postInvalidate();
    }
    /**
     * Dispatches gestures on the ClickType chosen in onDown; each callback returns true so the
     * detector keeps delivering the sequence.
     */
    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // MIRROR flips the bitmap and the paths together, and only once edit mode is on.
            switch (mClickType){
                case DELETE:
                    delete();
                    break;
                case IMAGE:
                    singleTap();
                    break;
                case EDIT:
                    edit();
                    break;
                case MIRROR:
                    if (ifCanEnterEditMode) {
                        mirror();
                        mirrorPath();
                    }
                    break;
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Lets the finger-lift handler in onTouchEvent restore the selection state after a
            // drag.
            isScrolled = true;
            switch (mClickType){
                case IMAGE:
                    if (e2.getPointerCount() == 2) {
                        // A zero sum means no anchor yet, so this first two-finger step seeds it
                        // and therefore scales by 1.
                        if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                            setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                        }
                        controller(e2);
                    } else if (e2.getPointerCount() == 1) {
                        // distanceX and distanceY are previous minus current position, so they are
                        // negated to follow the finger.
                        move(-distanceX, -distanceY);
                        //线条和背景随着图片移动
                        movePath(-distanceX, -distanceY);
                    }
                    break;
                case SCALE:
                    // The scale icon is a one-finger control; a second finger ends its handling.
                    if (e2.getPointerCount() > 1)
                        break;
                    controller(e2);
                    break;
                case SCALE_BORDER:
                    scale(e2, mDstPs, mSrcMatrix);
                    scale(e2, mBorderPs, mBorMatrix);
                    break;
                case MOVE_BORDER:
                    moveBorder(-distanceX, -distanceY);
                    //线条和背景随着图片移动
                    movePath(-distanceX, -distanceY);
                    break;
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Same reset-and-realign sequence as refreshPath.
            restore();
            int[] intent = new int[2];
            //背景图的偏移量
            int offsetX = getWidth() - mBitmapSrc.getWidth();
            int offsetY = getHeight() - mBitmapSrc.getHeight();
            intent[0] = mViewWidth + offsetX;
            intent[1] = mViewHeight + offsetY;

            moveToCenter(intent);
            //重新计算线条和背景的位置
            movePathToOriginalLocation(intent);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Every press turns edit mode on and toggles mIsUsing before hit-testing;
            // calculateClickType then sets it true on the image or false outside, so the toggle
            // stands only for icon presses, and a press on an already selected sticker still calls
            // onUsing.
            ifCanEnterEditMode = true;
            mIsUsing = !mIsUsing;
            isUsingBeforeDown = true;
            isScrolled = false;
            calculateClickType((int) e.getX(), (int) e.getY());
            // Presses on the image or the border controls bring this sticker to the front.
            if (mClickType == ClickType.IMAGE || mClickType == ClickType.SCALE_BORDER || mClickType == ClickType.MOVE_BORDER)
                top();
            else if (mClickType == ClickType.OUT) {
                outClick();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mIsImageUse = false;
            return true;
        }
    }

    /**
     * Translates the paths so the frame's top-left corner reaches the CutUtils location (index 0
     * for x, index 2 for y) minus the stored offsets; moveToCenter(int[]) moves image and frame
     * the same way, and callers run both together.
     */
    public void movePathToOriginalLocation(int[] intent){
        float distanceX = mBorderPs[2] - mBorderPs[0];
        float distanceY = mBorderPs[7] - mBorderPs[1];
        int intentWidth = intent[0];
        int intentHeight = intent[1];
        gDebug.d("moveToCenter: " + distanceX + " " + distanceY + " " + intentWidth + " " + intentHeight + " " + getWidth() + " " + getHeight());
        float moveDistanceX = CutUtils.getLocationSize()[0] - mOffsetWidth;
        float moveDistanceY = CutUtils.getLocationSize()[2] - mOffsetHeight;
        float x = -mBorderPs[0] + moveDistanceX;
        float y = -mBorderPs[1] + moveDistanceY;
        movePath(x, y);
        invalidate();
    }

    /**
     * 两张图片的中心点对齐
     */
    public void moveToCenter(int[] intent) {
        float distanceX = mBorderPs[2] - mBorderPs[0];
        float distanceY = mBorderPs[7] - mBorderPs[1];
        int intentWidth = intent[0];
        int intentHeight = intent[1];
        gDebug.d("moveToCenter: " + distanceX + " " + distanceY + " " + intentWidth + " " + intentHeight + " " + getWidth() + " " + getHeight());
        float moveDistanceX = CutUtils.getLocationSize()[0] - mOffsetWidth;
        float moveDistanceY = CutUtils.getLocationSize()[2] - mOffsetHeight;
        float x = -mBorderPs[0] + moveDistanceX;
        float y = -mBorderPs[1] + moveDistanceY;
        move(x, y);
        invalidate();
    }

    /**
     * Always resets to the start placement, and realigns only when isOriginal is false, because
     * restore already places an original image at the CutUtils location.
     */
    public void moveToCenter() {
        restore();
        int[] intent = new int[2];
        //背景图的偏移量
        int offsetX = getWidth() - mBitmapSrc.getWidth();
        int offsetY = getHeight() - mBitmapSrc.getHeight();
        intent[0] = mViewWidth + offsetX;
        intent[1] = mViewHeight + offsetY;
        if (!isOriginal) {
            //两张图片的中心点对齐
            moveToCenter(intent);
        }
    }

    public boolean isUsing() {
        return mIsUsing;
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Angle of p1 about p2 in degrees, from asin of the x offset over the distance, folded by
     * quadrant; y grows downward, so 0 means p1 is straight above p2 and positive values lie to
     * its right. Offsets (0,-10), (10,0), (10,10) and (-10,0) give 0, 90, 135 and -90. Coincident
     * points make asin return NaN, and the method returns 0.
     */
    public float computeDegree(Point p1, Point p2) {
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree = 0.0f;
        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
        if (!Float.isNaN(angle)) {
            if (tran_x >= 0 && tran_y <= 0) {
                degree = angle;
            } else if (tran_x <= 0 && tran_y <= 0) {
                degree = angle;
            } else if (tran_x <= 0 && tran_y >= 0) {
                degree = -180 - angle;
            } else if (tran_x >= 0 && tran_y >= 0) {
                degree = 180 - angle;
            }
        }
        return degree;
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }

    /**
     * Rebuilds everything from the start position: point arrays, matrices, path totals and fresh
     * path copies from the border item. Since the totals are zeroed first, the replayed translate,
     * scale and rotate reduce to the background's horizontal offset.
     */
    public void restore() {
        initPs();
        initMatrix();
        //  初始化 Poster View四个点在viewPort中的位置
        initCanvasPosition();
        int[] locationSize = CutUtils.getLocationSize();
        float startY = locationSize[2] * 1.0f;
        float startX = locationSize[0] * 1.0f;
        if (isOriginal){
            // An original image starts at the CutUtils location instead of the constructor's start
            // point.
            mStartMatrix.postTranslate(startX - mStartX, startY - mStartY);
        }
        mPathMoveDistanceX = 0;
        mPathMoveDistanceY = 0;
        mPathDegree = 0;
        mPathScaleX = 1;
        mPathScaleY = 1;
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        mStartMatrix.mapPoints(mPathPs, mSrcPs);
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
        mPathMatrix = new Matrix(mStartMatrix);
        mPathMatrix.reset();
        if(mImageBorderItem != null){
            switch (mImageBorderItem.getType()){
                case BG:
                    mBorderBgPath = new Path(mImageBorderItem.getBg().getBgPath());
                    mBorderBgPathSize = mImageBorderItem.getBg().getPathSize();
                    mPathMatrix.setTranslate(-mImageBorderItem.getBg().getOffsetSize(),0);
                    break;
                case LINE:
                    mBorderLinePath  = new Path(mImageBorderItem.getLine().getLinePath());
                    mBorderLinePathSize = mImageBorderItem.getLine().getPathSize();
                    break;
                case ALL:
                    mBorderLinePath  = new Path(mImageBorderItem.getLine().getLinePath());
                    mBorderLinePathSize = mImageBorderItem.getLine().getPathSize();

                    mBorderBgPath = new Path(mImageBorderItem.getBg().getBgPath());
                    mBorderBgPathSize = mImageBorderItem.getBg().getPathSize();
                    mPathMatrix.setTranslate(-mImageBorderItem.getBg().getOffsetSize(),0);
                    break;
            }
            mPathMatrix.postTranslate(mPathMoveDistanceX, mPathMoveDistanceY);
            mPathMatrix.postScale(mPathScaleX,mPathScaleY);
            mPathMatrix.postRotate(mPathDegree, mPathPs[8], mPathPs[9]);
            mPathMatrix.mapPoints(mPathPs, mSrcPs);
            mBorderLinePath.transform(mPathMatrix,mBorderLinePath);
            mBorderBgPath.transform(mPathMatrix,mBorderBgPath);
        }

        // Clears the path mirror flag and calls mirror, which swaps the drawn bitmap between
        // flipped and upright.
        if (mPathIsMirror){
            mPathIsMirror = false;
            mirror();
        }
        postInvalidate();
    }


    public void setBorderWrapPhoto(boolean borderWrapPhoto) {
        isBorderWrapPhoto = borderWrapPhoto;
        int dp = SizeUtils.dp2px(1.5f);
        mBorderPaint.setStrokeWidth(dp);
    }

    /**
     * Fixed switches for which corner icons drawBorder paints; only the mirror and scale icons are
     * on.
     */
    private boolean isNeedDrawEditIcon(){
        return false;
    }

    private boolean isNeedDrawDeleteIcon(){
        return false;
    }

    private boolean isNeedDrawMirrorIcon(){
        return true;
    }

    private boolean isNeedDrawScaleIcon(){
        return true;
    }

    private boolean isNeedDrawBorderScaleIcon() {
        return false;
    }

    private boolean isNeedDrawBorderTranslateIcon(){
        return false;
    }

    /**
     * Copies the item's paths and stroke sizes and fits them to the current placement through
     * resetPath; null empties both paths.
     */
    public void setImageBorderItem(ChangeBgBroderItem imageBorderItem) {
        mImageBorderItem = imageBorderItem;
        if(mImageBorderItem != null){
            switch (mImageBorderItem.getType()){
                case BG:
                    mBorderBgPath = new Path(mImageBorderItem.getBg().getBgPath());
                    mBorderBgPathSize = mImageBorderItem.getBg().getPathSize();
                    break;
                case LINE:
                    mBorderLinePath  = new Path(mImageBorderItem.getLine().getLinePath());
                    mBorderLinePathSize = mImageBorderItem.getLine().getPathSize();
                    break;
                case ALL:
                    mBorderLinePath  = new Path(mImageBorderItem.getLine().getLinePath());
                    mBorderLinePathSize = mImageBorderItem.getLine().getPathSize();

                    mBorderBgPath = new Path(mImageBorderItem.getBg().getBgPath());
                    mBorderBgPathSize = mImageBorderItem.getBg().getPathSize();
                    break;
            }
            resetPath();
        }else{
            mBorderLinePath.reset();
            mBorderBgPath.reset();
            postInvalidate();
        }
    }

    /**
     * Copies fresh source paths and builds one matrix: the background's horizontal offset, the
     * summed drag translation, then the current image rotation and scale about the frame-diagonal
     * midpoint, so a new style lines up with the image as it is now.
     */
    private void resetPath() {
        if(mImageBorderItem != null){
            mPathMatrix.reset();
            //计算线条图形的中点
            float[] lineCenterPoint = getLineCenterPoint(mBorderPs[0], mBorderPs[1], mBorderPs[4], mBorderPs[5]);
            switch (mImageBorderItem.getType()){
                case BG:
                    mBorderBgPath = new Path(mImageBorderItem.getBg().getBgPath());
                    mBorderBgPathSize = mImageBorderItem.getBg().getPathSize();
                    mPathMatrix.postTranslate(-mImageBorderItem.getBg().getOffsetSize(),0);
                    break;
                case LINE:
                    mBorderLinePath  = new Path(mImageBorderItem.getLine().getLinePath());
                    mBorderLinePathSize = mImageBorderItem.getLine().getPathSize();
                    break;
                case ALL:
                    mBorderLinePath  = new Path(mImageBorderItem.getLine().getLinePath());
                    mBorderLinePathSize = mImageBorderItem.getLine().getPathSize();

                    mBorderBgPath = new Path(mImageBorderItem.getBg().getBgPath());
                    mBorderBgPathSize = mImageBorderItem.getBg().getPathSize();
                    mPathMatrix.postTranslate(-mImageBorderItem.getBg().getOffsetSize(),0);
                    break;
            }
            mPathMatrix.postTranslate(mPathMoveDistanceX, mPathMoveDistanceY);
            mPathMatrix.postRotate(getRotationAngle(), lineCenterPoint[0], lineCenterPoint[1]);
            float size = getScaleValue();
            mPathMatrix.postScale(size,size, lineCenterPoint[0], lineCenterPoint[1]);
            mPathMatrix.mapPoints(mPathPs, mSrcPs);
            mBorderLinePath.transform(mPathMatrix,mBorderLinePath);
            mBorderBgPath.transform(mPathMatrix,mBorderBgPath);
            // The flag is cleared first because mirrorPath toggles it back to true while flipping
            // the fresh copies.
            if(mPathIsMirror) {
                mPathIsMirror = false;
                mirrorPath();
            }
            postInvalidate();
        }
    }


    public RectF getImageRect() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public void setOffsetWidth(float offsetWidth) {
        mOffsetWidth = offsetWidth;
    }

    public void setOffsetHeight(float offsetHeight) {
        mOffsetHeight = offsetHeight;
    }

    /**
     * For ALL the background underlay is 30 wider than the line, so a value of 10 gives a line of
     * 10 and a background of 40.
     */
    public void setBorderPathSize(int value) {
       if(mImageBorderItem == null){
           return;
       }
        switch (mImageBorderItem.getType()) {
            case BG:
                mBorderBgPathSize = value;
                break;
            case LINE:
                mBorderLinePathSize = value;
                break;
            case ALL:
                mBorderBgPathSize = 30 + value;
                mBorderLinePathSize = value;
                break;
        }
        postInvalidate();
    }

    private float[] getLineCenterPoint(float x1, float y1, float x2, float y2) {
        float lineCenterX = ( x1 + x2 )/2;
        float lineCenterY = ( y1 + y2 )/2;
        return new float[]{lineCenterX, lineCenterY};
    }

    /**
     * 根据矩阵的变换值来计算图片的角度
     * @return 角度
     */
    private float getRotationAngle() {
        // Reads the rotation from mSrcMatrix: for a rotation with uniform positive scale, skew-y
        // is s·sinθ and scale-y is s·cosθ, so atan2 gives θ before the quadrant adjustments. A 30°
        // rotation at scale 2 gives atan2(1, 1.732) = 30.
        float[] values = new float[9];
        //获取矩阵变换值
        mSrcMatrix.getValues(values);
        float a = values[Matrix.MSCALE_X];
        float c = values[Matrix.MSCALE_Y];
        float b = values[Matrix.MSKEW_Y];
        //图片在 360 度坐标系的角度  (-180, 180]
        float angle = (float) Math.toDegrees(Math.atan2(b,c));
        if(a < 0) {
            // 其所在的象限，特殊处理
            angle = 180 + angle;
        }
        //表换象限 为 [0,360]的坐标系
        angle = c < 0 ? 180 + angle : angle;
        // Adding 360 before the modulo turns negative angles positive, so -30 becomes 330.
        angle = ( angle + 360 ) % 360;
        gDebug.d("The angle is: " + angle);
        return angle;
    }
}
