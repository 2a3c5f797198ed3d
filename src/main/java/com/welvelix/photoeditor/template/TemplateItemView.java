/*
 * Draws one image or text item inside a selectable border that can be dragged, scaled, rotated,
 * mirrored and deleted, with subclasses supplying the item type, the actual drawing and which
 * corner icons appear. Geometry lives in three point arrays of four corners plus a centre: a fixed
 * source array, an image array mapped through mSrcMatrix and a border array mapped through
 * mBorMatrix, and every transform posts onto a matrix and then remaps its array. Setup runs
 * initType, initButtons, initPaints, initMatrix, initPs (after the size fields are set),
 * initStartPoint and initCanvasPosition, and mPath and mGestureDetector must be assigned before
 * the first draw or touch. Touches go to the gesture detector, whose listener classifies the down
 * point once, then scrolls transform the item and confirmed taps fire the icon actions. Selection
 * changes found on down are held in a pending runnable and applied only when a tap, scroll, long
 * press or double tap follows.
 */
package com.welvelix.photoeditor.template;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.Utils;

/**
 * 用于表示带有边框、可进行放大、缩小、旋转等操作的View
 */
public abstract class TemplateItemView extends View {

    /**
     * Used only as the log tag for the scale ratio logged while a two-finger scroll is being
     * classified.
     */
    private static final String TAG = "PosterPhotoItemView";
    /**
     * 长按时发起拖动的Tag标记
     */
    public static final CharSequence DRAG_LABEL = "poster_drag";

    /**
     * Degrees of finger rotation that must build up in mIncrement before an image held at a
     * snapped angle turns again.
     */
    private static final int ANGLE_AUTO_ADJUST = 5;
    /**
     * Pixels the dashed guide lines extend past each edge of the scaled image.
     */
    protected static final int LENGTH_REFERENCE_LINE = 60;
    /**
     * Upper bound on getScaleValue; an enlarging gesture step is ignored once the image has
     * reached it.
     */
    protected static final float MAX_SCALE = 5.0f;

    /**
     * Bitmap currently displayed; mirror() switches it between the plain and the flipped bitmap.
     */
    protected Bitmap mBitmapSrc;
    protected Bitmap mBitmap;   //原始的bitmap
    protected Bitmap mBitmapMirror; //镜像

    protected Matrix mStartMatrix;  //初始的Matrix
    protected Matrix mSrcMatrix;    //改变图片尺寸、位置和角度的Matrix
    protected Matrix mBorMatrix;    //改变边框尺寸、位置和角度的Matrix

    /**
     * True when the next mirror() call should show the flipped bitmap, false when it should go
     * back to mBitmap.
     */
    private boolean mMirrorEnable = true;
    //用于绘制图片的paint
    protected Paint mPaint;
    //用于绘制边框的paint
    protected Paint mFramePaint;
    //用于绘制辅助功能相关的paint
    protected Paint mAuxiliaryPaint;
    //消息框中提示文字paint
    protected Paint mNotePaint;
    //边框区域的path，用于判断点击位置
    protected Path mPath;

    //图片当前的四个边角和中心坐标
    protected float[] mDstPs;
    //用来记录原始绘制区域的四个边角和中心的坐标，不会发生变化
    protected float[] mSrcPs;
    //边框当前的四个边角和中心坐标
    protected float[] mBorderPs;

    /**
     * Icon bitmaps drawn centred on the border corners; which ones appear is decided by the
     * subclass flags.
     */
    private Bitmap mBtDelete;
    private Bitmap mBtScale;
    private Bitmap mBtEdit;
    private Bitmap mBtMirror;
    private Bitmap mBtBorderScale;
    private Bitmap mBtBorderTranslate;

    //各种点击事件的按钮尺寸，方形
    private int mBtSize;

    //记录双手指操作时的各手指位置，用于计算缩放比例
    private float mDownX1;
    /**
     * Together with mDownX1, these hold the previous two-finger positions, and all four at zero
     * mean that no baseline has been recorded yet.
     */
    private float mDownY1;
    private float mDownX2;
    private float mDownY2;

    //上一次双指的角度
    protected float mLastDoubleDegree = 1000;

    /**
     * Angle from the image's top-right corner to the single finger at the last rotate step, so
     * each step turns only by the change.
     */
    protected float mLastSingleDegree;
    /**
     * Reference angle that calculateTargetAngle measures the snap windows from; at 0 an unrotated
     * image reads as aligned.
     */
    protected float mInitDegree;
    protected float mOriginalDegree;
    /**
     * When true, the next rotate step jumps straight by mTargetDegree once, then stays false until
     * a new snap window is entered.
     */
    private boolean mAutoAdjust = true;
    /**
     * Remaining correction needed to reach the nearest snap angle; a value within 0.01 of zero
     * means no snap is pending.
     */
    protected float mTargetDegree;
    /**
     * Finger rotation gathered while the image sits at a snapped angle, applied in one step once
     * it passes ANGLE_AUTO_ADJUST.
     */
    protected float mIncrement;

    /**
     * Selected state; the border, icons and guide lines are drawn only while it is true.
     */
    private boolean mIsUsing = false;
    /**
     * Whether the last down landed outside the border path; onTouchEvent returns its inverse so
     * that outside touches are left for other views.
     */
    private boolean mIsOut = true;
    /**
     * When false, touches bypass the gesture handling and go to the default View behaviour.
     */
    private boolean mEnableTouch = true; // 是否接收触摸事件
    private OnTemplateItemClickListener mClickListener;
    /**
     * Pending selection change prepared by setUsingDelay and run at most once by applyUsing.
     */
    private Runnable usingApply;

    /**
     * When false, the border is not drawn and single taps do not reach the listener, though hit
     * testing and gestures still run.
     */
    private boolean ifCanEnterEditMode = true;
    private boolean isUsingBeforeDown = false; // 用于记录down事件发生时是显示状态还是隐藏状态
    /**
     * Set by any scroll in the gesture so that the finger lift can put the selection back to how
     * it was before the down.
     */
    private boolean isScrolled = false;

    /**
     * Both flags are reset to true on each down; a two-finger scroll then clears one of them, so
     * controller either scales or rotates.
     */
    private boolean mIsOnlyScale; // 是否仅是缩放
    private boolean mIsOnlyRotate; // 是否仅是旋转

    /**
     * Must be assigned before the first touch, since onTouchEvent uses it without a null check.
     */
    protected GestureDetector mGestureDetector;
    /**
     * Hit-test result of the latest down, read by the scroll, tap and long-press handlers.
     */
    private ClickType mClickType = ClickType.IMAGE;
    /**
     * True only while a rotate gesture is running; guide lines are drawn only then, and a finger
     * lift clears it.
     */
    private boolean mIsImageUse;
    /**
     * Cached by initType and switched on in calculateClickType, so initType must run before the
     * first touch or that switch throws on null.
     */
    private PhotoType mPhotoType;

    /**
     * Item kinds: the two MODIFY kinds get four icon hit targets and a border that follows the
     * image, LIMIT and FREE get border scale and move handles, and other kinds are hit-tested on
     * the border path only.
     */
    protected enum PhotoType {
        FREE,
        FIXED,
        LIMIT,
        ICON,
        ICON_MODIFY,
        TEXT_MODIFY;
    }

    //旋转的角度
    protected enum RotateAngle {
        /**
         * ANGLE_NONE means the image is outside every snap window; any other value also picks
         * which guide-line lengths drawLines uses.
         */
        ANGLE_NONE, ANGLE_0, ANGLE_90, ANGLE_180, ANGLE_270;
    }

    /**
     * Target of the current gesture, picked once on the down by calculateClickType.
     */
    private enum ClickType {
        MIRROR, DELETE, SCALE, EDIT, IMAGE, TEXT, OUT, SCALE_BORDER, MOVE_BORDER
    }

    //用来实现虚线
    private final DashPathEffect dashPathEffect = new DashPathEffect(new float[]{SizeUtils.dp2px(4), SizeUtils.dp2px(4)}, 0);
    //图片尺寸
    protected int mViewWidth;
    /**
     * Content size in pixels, used to build the source corner array in initPs and to size the
     * guide lines.
     */
    protected int mViewHeight;
    //控件初始的起始点
    protected int mStartX;
    /**
     * Start offset applied by initCanvasPosition and also used by containsPoint, which ignores
     * later moves.
     */
    protected int mStartY;

    //控制图片旋转角度
    protected RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;

    /**
     * Only the context is set here; bitmaps, paints, matrices and points come from the separate
     * init methods.
     */
    public TemplateItemView(Context context) {
        super(context);
    }

    public void setOnPosterItemClickListener(OnTemplateItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * 添加默认类型
     */
    public void initType() {
        // The type is read once here, so a later change in what the subclass returns has no effect
        // until this runs again.
        mPhotoType = getPhotoType();
    }

    /**
     * 用于获取PhotoType的方法，由子类实现
     *
     * @return 当前控件的类型
     */
    protected abstract PhotoType getPhotoType();

    /**
     * 设置初始坐标
     *
     * @param startX 坐标x
     * @param startY 坐标y
     */
    public void initStartPoint(int startX, int startY) {
        // Must be set before initCanvasPosition, which translates the start matrix by these
        // values.
        mStartX = startX;
        mStartY = startY;
    }

    /**
     * 获取镜像，创建mirrorBitmap
     */
    private void initMirrorBitmap() {

        // A scale of -1 on x flips the bitmap horizontally; createBitmap uses the bounds of the
        // transformed rectangle, so the result stays at the original size. mBitmapSrc must be
        // non-null and still unflipped on the first call, since the result is kept and reused.
        Matrix mirrorMatrix = new Matrix();
        mirrorMatrix.postScale(-1, 1);//镜像水平翻转
        mBitmapMirror = Bitmap.createBitmap(mBitmapSrc, 0, 0, mBitmapSrc.getWidth(), mBitmapSrc.getHeight(), mirrorMatrix, true);
    }

    /**
     * 实例化按钮，并记录按钮尺寸，px
     */
    public void initButtons() {
        // All six icons are loaded, but only the delete icon's width is recorded, so every icon is
        // drawn and hit-tested as a square of that width.
        mBtDelete = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_delete);
        mBtMirror = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_mirror);
        mBtScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_scale);
        mBtEdit = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_edit);
        mBtBorderScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_enlarge);
        mBtBorderTranslate = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_move);

        mBtSize = mBtDelete.getWidth();
    }

    /**
     * 初始化点击事件用的坐标，需要在确定内容宽高之后调用
     */
    public void initPs() {
        // Index order is top-left, top-right, bottom-right, bottom-left, then centre at 8 and 9,
        // and all other code relies on it. For a 200 by 100 item the centre is (100, 50). The two
        // clones keep the image and border arrays independent of the source.
        mSrcPs = new float[]{
                0, 0, //左上角
                mViewWidth, 0,//右上角
                mViewWidth, mViewHeight, //右下角
                0, mViewHeight,//左下角
                mViewWidth / 2f, mViewHeight / 2f};//中心
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
    }

    /**
     * 初始化画笔的一些参数,供子类调用
     */
    protected void initPaints() {
        //初始化画笔的参数
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        // The frame is drawn solid here, and onScroll switches it to dashPathEffect while dragging
        // until the finger lifts.
        mFramePaint = new Paint();
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStrokeWidth(Utils.dpToPx(2));
        mFramePaint.setColor(ContextCompat.getColor(getContext(), R.color.poster_border));

        mNotePaint = new Paint();
        mNotePaint.setAntiAlias(true);
        mNotePaint.setStyle(Paint.Style.FILL);
        mNotePaint.setColor(ContextCompat.getColor(getContext(), R.color.poster_text_note));

        mAuxiliaryPaint = new Paint();
        mAuxiliaryPaint.setAntiAlias(true);
        mAuxiliaryPaint.setStrokeWidth(Utils.dpToPx(1.5f));
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4), Utils.dpToPx(2)}, 0));
        mAuxiliaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_material));
    }

    /**
     * 初始化矩阵
     */
    public void initMatrix() {
        // All three matrices start as identity; restore depends on this so that the start
        // translation is applied fresh rather than added twice.
        mStartMatrix = new Matrix();
        mSrcMatrix = new Matrix();
        mBorMatrix = new Matrix();
    }

    /**
     * 初始化Matrix的大小和位置
     */
    public void initCanvasPosition() {
        //将图片原始的位置移动到设置时指定的位置
        mStartMatrix.postTranslate(mStartX, mStartY);
        //利用mStartMatrix为两个边角数组赋值
        restoreMatrix();
    }

    /**
     * 恢复到最初的位置
     */
    public void restoreMatrix() {
        // Both working arrays are mapped from the untouched source points. With a start of (30,
        // 40) and a 200 by 100 item, the top-left becomes (30, 40) and the centre (130, 90). The
        // working matrices become copies so that later post calls leave mStartMatrix as it is.
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        //需要改变Matrix，因为移动位置后，应该将偏移量考虑进去
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
    }

    /**
     * Order matters: the content is drawn first, then the hit path is rebuilt from the current
     * border corners so that the next down is tested against what is on screen, and the frame and
     * guide lines go on top only when the item is selected.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The draw filter forces anti-aliasing and bitmap filtering on every paint used during
        // this draw.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //实际绘制图形部分
        drawBitmapReal(canvas);
        resizePath();
        if (mIsUsing && ifCanEnterEditMode) {
            drawBorder(canvas);
            if (mRotateAngle != RotateAngle.ANGLE_NONE && mIsImageUse) {
                drawLines(canvas);
            }
        }
    }

    /**
     * Builds a closed quadrilateral through the four border corners; calculateClickType turns it
     * into a region, so the tappable area follows the border rather than the image.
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
     * 用于绘制选中状态的边框
     *
     * @param canvas 画板
     */
    private void drawBorder(Canvas canvas) {
        // The loop visits i at 0, 2 and 4 because the body and the loop header both advance it,
        // drawing top, right and bottom edges, and then at 6 draws the closing left edge back to
        // the top-left and stops.
        for (int i = 0; i < 7; i++) {
            if (i == 6) {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[0], mBorderPs[1], mFramePaint);
                break;
            }
            canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[i + 2], mBorderPs[i + 3], mFramePaint);
            i++;
        }
        // Each icon is centred on a corner: mirror at top-left, delete at top-right, scale or
        // border scale at bottom-right, edit or border move at bottom-left, matching the order
        // tested in calculateClickType.
        if (isNeedDrawMirrorIcon()) {
            canvas.drawBitmap(mBtMirror, mBorderPs[0] - mBtSize / 2f, mBorderPs[1] - mBtSize / 2f, mPaint);
        }

        if (isNeedDrawDeleteIcon()) {
            canvas.drawBitmap(mBtDelete, mBorderPs[2] - mBtSize / 2f, mBorderPs[3] - mBtSize / 2f, mPaint);
        }

        if (isNeedDrawScaleIcon()) {
            canvas.drawBitmap(mBtScale, mBorderPs[4] - mBtSize / 2f, mBorderPs[5] - mBtSize / 2f, mPaint);
        }

        if (isNeedDrawBorderScaleIcon()) {
            canvas.drawBitmap(mBtBorderScale, mBorderPs[4] - mBtSize / 2f, mBorderPs[5] - mBtSize / 2f, mPaint);
        }

        if (isNeedDrawEditIcon()) {
            canvas.drawBitmap(mBtEdit, mBorderPs[6] - mBtSize / 2f, mBorderPs[7] - mBtSize / 2f, mPaint);
        }

        if (isNeedDrawBorderTranslateIcon()) {
            canvas.drawBitmap(mBtBorderTranslate, mBorderPs[6] - mBtSize / 2f, mBorderPs[7] - mBtSize / 2f, mPaint);
        }
    }

    /**
     * 绘制辅助线
     */
    protected void drawLines(Canvas canvas) {
        // Each line passes through the image centre and spans half the scaled side plus
        // LENGTH_REFERENCE_LINE on both sides; with width 200 and scale 1.5 the horizontal line
        // reaches 150 + 60 pixels each way. At 90 or 270 degrees the sides swap because the image
        // lies turned.
        switch (mRotateAngle) {
            case ANGLE_0:
            case ANGLE_180:
                canvas.drawLine(mDstPs[8] - (mViewWidth * getScaleValue() / 2) - LENGTH_REFERENCE_LINE, mDstPs[9], mDstPs[8] + (mViewWidth * getScaleValue() / 2) + LENGTH_REFERENCE_LINE, mDstPs[9], mAuxiliaryPaint);//水平辅助线
                canvas.drawLine(mDstPs[8], mDstPs[9] - (mViewHeight * getScaleValue() / 2) - LENGTH_REFERENCE_LINE, mDstPs[8], mDstPs[9] + (mViewHeight * getScaleValue() / 2) + LENGTH_REFERENCE_LINE, mAuxiliaryPaint);//竖直辅助线
                break;
            case ANGLE_90:
            case ANGLE_270:
                canvas.drawLine(mDstPs[8] - (mViewHeight * getScaleValue() / 2) - LENGTH_REFERENCE_LINE, mDstPs[9], mDstPs[8] + (mViewHeight * getScaleValue() / 2) + LENGTH_REFERENCE_LINE, mDstPs[9], mAuxiliaryPaint);//水平辅助线
                canvas.drawLine(mDstPs[8], mDstPs[9] - (mViewWidth * getScaleValue() / 2) - LENGTH_REFERENCE_LINE, mDstPs[8], mDstPs[9] + (mViewWidth * getScaleValue() / 2) + LENGTH_REFERENCE_LINE, mAuxiliaryPaint);//竖直辅助线
                break;
            default:
                break;
        }
    }

    /**
     * 具体实现在子类中完成，由子类设置边框，绘制图片
     *
     * @param canvas 画板
     */
    protected abstract void drawBitmapReal(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, nothing is classified or transformed, and the default View handling
        // decides consumption.
        if (!mEnableTouch) {
            return super.onTouchEvent(event);
        }
        // The detector runs first so that onDown has updated mIsOut before this method returns its
        // inverse for the same event.
        mGestureDetector.onTouchEvent(event);
        // On a finger lift or a cancelled gesture the two-finger baseline, the selection outcome
        // and the rotation baselines are all reset for the next gesture.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_POINTER_UP
                || event.getAction() == MotionEvent.ACTION_POINTER_1_UP
                || event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
            // Puts the frame back to solid after a drag made it dashed.
            mFramePaint.setPathEffect(null);
            // 释放图片
            mIsImageUse = false;
            // A drag puts the selection back to its state before the down, so moving or scaling
            // never leaves a selection change behind.
            if (isScrolled) {
                setUsing(isUsingBeforeDown);
            }
            setDoubleDownPoints(0, 0, 0, 0);
            // 1000 lies outside the -180 to 180 range of computeDegree, so the next two-finger
            // rotation takes its first angle as the baseline instead of jumping.
            mLastDoubleDegree = 1000;
            // The baseline becomes the angle from the top-right to the bottom-right corner, where
            // the scale icon sits, so a fresh drag of that icon starts with no turn.
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[2], (int) mDstPs[3]), new Point((int) mDstPs[4], (int) mDstPs[5]));
            postInvalidate();
        }

        // True keeps the gesture here when the down hit the item; false lets the touch pass to
        // views underneath.
        return !mIsOut;
    }

    /**
     * Zeroing all four values marks the two-finger baseline as missing for onScroll and scale.
     */
    private void setDoubleDownPoints(float x1, float y1, float x2, float y2) {
        mDownX1 = x1;
        mDownY1 = y1;
        mDownX2 = x2;
        mDownY2 = y2;
    }

    /**
     * 通过按下的位置，判断单击事件的类型
     *
     * @param downX 按下时的x
     * @param downY 按下时的y
     */
    private void calculateClickType(int downX, int downY) {
        // A square of icon size around the touch containing a corner is the same as the touch
        // lying inside that corner's icon. Corners are tested top-left, top-right, bottom-right,
        // bottom-left and the first hit wins. The MODIFY icons count only when selected, while
        // LIMIT and FREE handles are hit even when not selected.
        final RectF iconBounds = new RectF(downX - mBtSize / 2f, downY - mBtSize / 2f, downX + mBtSize / 2f, downY + mBtSize / 2f);
        switch (mPhotoType) {
            case TEXT_MODIFY:
            case ICON_MODIFY:
                if (!mIsUsing) {
                    break;
                }
                if (iconBounds.contains(mBorderPs[0], mBorderPs[1])) {
                    mClickType = ClickType.MIRROR;
                    return;
                }
                if (iconBounds.contains(mBorderPs[2], mBorderPs[3])) {
                    mClickType = ClickType.DELETE;
                    return;
                }
                if (iconBounds.contains(mBorderPs[4], mBorderPs[5])) {
                    mClickType = ClickType.SCALE;
                    return;
                }
                if (iconBounds.contains(mBorderPs[6], mBorderPs[7])) {
                    mClickType = ClickType.EDIT;
                    return;
                }
                break;
            case LIMIT:
            case FREE:
                if (iconBounds.contains(mBorderPs[4], mBorderPs[5])) {
                    mClickType = ClickType.SCALE_BORDER;
                    return;
                }
                if (iconBounds.contains(mBorderPs[6], mBorderPs[7])) {
                    mClickType = ClickType.MOVE_BORDER;
                    return;
                }
                break;
            default:
                break;
        }

        // Region.setPath needs a clip region, so the path's bounding box, truncated to whole
        // pixels, serves as the clip.
        final RectF imageBounds = new RectF();
        mPath.computeBounds(imageBounds, true);
        final Region region = new Region();
        region.setPath(mPath, new Region((int) imageBounds.left, (int) imageBounds.top, (int) imageBounds.right, (int) imageBounds.bottom));
        // Inside the border, a selection is only scheduled, not applied, so a double tap can still
        // put it back. Outside, a deselection is scheduled and the type becomes OUT.
        if (region.contains(downX, downY)) {
            if (mIsOut) {
                mIsOut = false;
            }
            if (!mIsUsing) {
                setUsingDelay(true);
            }

            if (mPhotoType == PhotoType.TEXT_MODIFY) {
                mClickType = ClickType.TEXT;
            } else {
                mClickType = ClickType.IMAGE;
            }

        } else {
            if (mIsUsing) {
                setUsingDelay(false);
            }
            if (!mIsOut) {
                mIsOut = true;
            }
            mClickType = ClickType.OUT;
        }
    }

    /**
     * 点击边框时，界面叠层操作
     */
    private void top() {
        // bringToFront raises this view above its siblings before the listener hears onTop.
        bringToFront();
        invalidate();
        if (mClickListener != null) {
            mClickListener.onTop();
        }
    }

    /**
     * 点击边框以外的地方，取消显示操作选项
     */
    private void outClick() {
        if (mClickListener != null) {
            mClickListener.onOut();
        }
    }

    /**
     * 镜像图片
     */
    public void mirror() {
        // Only the displayed bitmap changes; the matrix and corners stay the same, so the item
        // keeps its place, size and angle.
        if (mMirrorEnable) {
            if (mBitmapMirror == null) {
                initMirrorBitmap();
            }
            mBitmapSrc = mBitmapMirror;
        } else {
            mBitmapSrc = mBitmap;
        }
        mMirrorEnable = !mMirrorEnable;

        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        postInvalidate();
    }

    /**
     * 删除自己
     */
    public void delete() {
        //需要再检查一下，是否是选中状态的View，如果不是选中状态，不能执行删除
        if (mIsUsing) {
            // Deletion hides the view and tells the listener, and it does nothing unless the item
            // is selected.
            setVisibility(GONE);
            if (mClickListener != null) {
                mClickListener.onDelete();
            }
        }
    }

    /**
     * 文字编辑
     */
    private void edit() {
        if (mClickListener != null) {
            mClickListener.onEdit();
        }
    }

    /**
     * 微编辑单击回调
     */
    private void singleTap() {
        // The tap reaches the listener only while edit mode is allowed.
        if (ifCanEnterEditMode) {
            if (mClickListener != null) {
                mClickListener.onSingleTap();
            }
        }
    }

    /**
     * 移动
     *
     * @param distanceX 偏移距离x
     * @param distanceY 偏移距离y
     */
    public void move(float distanceX, float distanceY) {
        // The image always moves, but the border follows only for the MODIFY kinds, so for other
        // kinds the image pans inside a fixed frame.
        mSrcMatrix.postTranslate(distanceX, distanceY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        if (mPhotoType == PhotoType.ICON_MODIFY || mPhotoType == PhotoType.TEXT_MODIFY) {
            mBorMatrix.postTranslate(distanceX, distanceY);
            mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        }
        postInvalidate();
    }

    /**
     * 移动边框
     *
     * @param distanceX 偏移距离x
     * @param distanceY 偏移距离y
     */
    private void moveBorder(float distanceX, float distanceY) {
        // MOVE_BORDER arises only for LIMIT and FREE, where move leaves the border alone, so image
        // and border each shift exactly once here.
        move(distanceX, distanceY);
        mBorMatrix.postTranslate(distanceX, distanceY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * 根据触摸点同时进行缩放和旋转
     *
     * @param event 触摸事件
     */
    private void controller(MotionEvent event) {
        // A single-finger drag of the scale icon keeps both flags true, so one event both scales
        // and rotates.
        if (mIsOnlyScale) {
            scale(event, mDstPs, mSrcMatrix);
        }
        if (mIsOnlyRotate) {
            rotate(event);
        }
    }

    /**
     * 缩放
     *
     * @param event  触摸事件
     * @param dstPs  缩放的对象(dst边框或者border边框)，需要将对应的坐标参数改变
     * @param matrix 需要缩放的矩阵
     */
    private void scale(MotionEvent event, float[] dstPs, Matrix matrix) {
        // With two fingers, the old spacing comes from the stored baseline, the new spacing from
        // the current pointers, and the pivot is their midpoint. With one finger, the old spacing
        // is the diagonal from bottom-right to top-left, the new one from the finger to top-left,
        // and the pivot is the centre; a 200-pixel diagonal with the finger 220 from the corner
        // gives 1.1.
        float deltaX1;
        float deltaX2;
        float deltaY1;
        float deltaY2;
        float currentX1;
        float currentX2;
        float currentY1;
        float currentY2;
        PointF centerPoint = new PointF();
        if (event.getPointerCount() == 2) {
            centerPoint.x = (event.getX(0) + event.getX(1)) / 2;
            centerPoint.y = (event.getY(0) + event.getY(1)) / 2;
            deltaX1 = mDownX2;
            deltaY1 = mDownY2;
            deltaX2 = mDownX1;
            deltaY2 = mDownY1;
            currentX1 = event.getX(1);
            currentY1 = event.getY(1);
            currentX2 = event.getX(0);
            currentY2 = event.getY(0);
        } else {
            centerPoint.x = dstPs[8];
            centerPoint.y = dstPs[9];
            deltaX1 = dstPs[4];
            deltaY1 = dstPs[5];
            deltaX2 = dstPs[0];
            deltaY2 = dstPs[1];
            currentX1 = event.getX();
            currentY1 = event.getY();
            currentX2 = deltaX2;
            currentY2 = deltaY2;
        }
        final float oldSpacing = getDistanceOfTwoPoints(deltaX1, deltaY1, deltaX2, deltaY2);
        final float newSpacing = getDistanceOfTwoPoints(currentX1, currentY1, currentX2, currentY2);
        final float scale = newSpacing / oldSpacing;
        float currentScale = getScaleValue();
        //放大缩小都有范围限制
        if ((currentScale > 0.6f && scale < 1 && scale > 0.6f) || (currentScale < MAX_SCALE && scale > 1 && scale < 2.5f)) {
            matrix.postScale(scale, scale, centerPoint.x, centerPoint.y);
            matrix.mapPoints(dstPs, mSrcPs);
            // 静态图片或文字，border随图片一起缩放
            if (mPhotoType == PhotoType.ICON_MODIFY || mPhotoType == PhotoType.TEXT_MODIFY) {
                mBorMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);
                mBorMatrix.mapPoints(mBorderPs, mSrcPs);
            }
            postInvalidate();
            if (event.getPointerCount() == 2) {
                setDoubleDownPoints(currentX2, currentY2, currentX1, currentY1);
            }
        }
        // onScale fires on every call, including steps rejected by the limits.
        if (mClickListener != null) {
            mClickListener.onScale();
        }
    }

    /**
     * 将图片缩放到某一个特定尺寸（根据基准边框dst进行缩放）
     *
     * @param showRatio 需要将图片的实际显示尺寸调整到多大
     */
    public void zoomToSpecifiedRatio(float showRatio) {
        // The border is brought to the same absolute scale about its own centre. Neither this
        // method nor rotate(float, boolean) or scale(float, float, boolean) invalidates, so the
        // caller must redraw.
        float[] matrixValues = new float[9];
        //获取当前Matrix的Value值
        mSrcMatrix.getValues(matrixValues);
        // Current scale is the mean of the two axis scale lengths. With 2.0 and a requested
        // showRatio of 1.0, postScale is 0.5.
        float scaleOfStart = getMatrixScale(matrixValues);

        float postScale = showRatio / scaleOfStart;

        mSrcMatrix.postScale(postScale, postScale, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        //同时调整border
        matrixValues = new float[9];
        mBorMatrix.getValues(matrixValues);
        postScale = showRatio / getMatrixScale(matrixValues);
        mBorMatrix.postScale(postScale, postScale, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }

    /**
     * Scale is the length of the mapped x and y unit vectors, which ignores rotation and
     * mirroring; a 90-degree turn at scale 2 has MSCALE_X 0 and MSKEW_Y 2, giving 2.
     */
    private float getMatrixScale(float[] values) {
        float scaleX = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        float scaleY = (float) Math.hypot(values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y]);
        return (scaleX + scaleY) / 2f;
    }

    /**
     * 根据触摸事件旋转，并判断是否需要同时旋转边框
     *
     * @param event 触摸事件
     */
    private void rotate(MotionEvent event) {
        // calculateTargetAngle sees the corners before this step. Outside a snap window the finger
        // delta is applied directly. On entering one, the pending correction is applied once, and
        // later deltas build up in mIncrement until they pass 5 degrees. With mInitDegree 0 and
        // the image at -3, the target is 3, the image jumps to 0, and it turns again only after
        // more than 5 degrees of finger motion.
        float deltaDegree = 0;
        boolean needChangeBorder = false;

        mIsImageUse = true;
        //在原有角度的基础上增加角度（传入的都是一个具体的角度）
        if (event.getPointerCount() == 2) {
            float doubleDegree = computeDegree(new Point((int) event.getX(0), (int) event.getY(0)), new Point((int) event.getX(1), (int) event.getY(1)));
            // The first two-finger event only sets the baseline, so its delta is zero.
            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = doubleDegree;
            }
            deltaDegree = doubleDegree - mLastDoubleDegree;

            mLastDoubleDegree = doubleDegree;
            needChangeBorder = mPhotoType == PhotoType.ICON_MODIFY || mPhotoType == PhotoType.TEXT_MODIFY;
        } else {
            // One-finger rotation measures the finger angle around the top-right corner rather
            // than around the centre.
            float singleDegree = computeDegree(new Point((int) mDstPs[2], (int) mDstPs[3]), new Point((int) event.getX(), (int) event.getY()));
            deltaDegree = singleDegree - mLastSingleDegree;
            mLastSingleDegree = singleDegree;
            needChangeBorder = mPhotoType == PhotoType.ICON_MODIFY || mPhotoType == PhotoType.TEXT_MODIFY;
        }
        calculateTargetAngle(mDstPs);

        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            rotate(deltaDegree, needChangeBorder);
        } else if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
            rotate(mTargetDegree, needChangeBorder);
            mAutoAdjust = false;
        } else {
            mIncrement += deltaDegree;
            if (Math.abs(mIncrement) > ANGLE_AUTO_ADJUST) {
                rotate(mIncrement, needChangeBorder);
                mIncrement = 0;
                mTargetDegree = 0;
            }
        }

        postInvalidate();
    }

    /**
     * 旋转图片
     *
     * @param deltaDegree       增加的角度
     * @param changeBorderToo   是否同时改变边框
     */
    public void rotate(float deltaDegree, boolean changeBorderToo) {
        // The image turns about its own centre and the border about its own, which may differ for
        // kinds whose border does not follow the image.
        mSrcMatrix.postRotate(deltaDegree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        if (changeBorderToo) {
            mBorMatrix.postRotate(deltaDegree, mBorderPs[8], mBorderPs[9]);
            mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        }
    }

    /**
     * 水平镜像 (水平翻转)
     */
    public void flipHorizontal() {
        // Both matrices flip about the image centre, so a border centred elsewhere is mirrored
        // across that point. Unlike mirror(), this changes the matrices and leaves the bitmap
        // unchanged.
        float centerX = mDstPs[8];
        float centerY = mDstPs[9];
        float signedX = -1;
        float signedY = 1;
        //会围绕中心pivot发生翻转
        mSrcMatrix.postScale(signedX, signedY, centerX, centerY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        //同时更新border
        mBorMatrix.postScale(signedX, signedY, centerX, centerY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        //更新显示
        postInvalidate();
    }

    /**
     * 竖直镜像 (竖直翻转)
     */
    public void flipVertical() {
        float centerX = mDstPs[8];
        float centerY = mDstPs[9];
        float signedX = 1;
        float signedY = -1;
        //会围绕中心pivot发生翻转
        mSrcMatrix.postScale(signedX, signedY, centerX, centerY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        //同时更新border
        mBorMatrix.postScale(signedX, signedY, centerX, centerY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        //更新显示
        postInvalidate();
    }

    /**
     * 缩放
     *
     * @param scaleX          x方向的缩放比例
     * @param scaleY          y方向的缩放比例
     * @param changeBorderToo 是否改变border
     */
    public void scale(float scaleX, float scaleY, boolean changeBorderToo) {
        // No limits are applied here, and x and y may differ, unlike the uniform gesture scaling.
        mSrcMatrix.postScale(scaleX, scaleY, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        if (changeBorderToo) {
            mBorMatrix.postScale(scaleX, scaleY, mBorderPs[8], mBorderPs[9]);
            mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        }
    }

    /**
     * 用来修正旋转角度，使图片尽量自动接近0、90、180、270几个方向
     *
     * @param ps 用来反应所有点当前坐标的数组
     */
    private void calculateTargetAngle(float[] ps) {
        // The angle of the right edge is measured from top-right to bottom-right; an unrotated
        // item reads 0, since that edge points straight down. Windows span 5 degrees either side
        // of the reference, the reference minus 90, plus 90, minus 180, plus 180 and minus 270. A
        // target is computed only when none is pending, so it is fixed at the moment a window is
        // entered.
        float currentDegree = computeDegree(new Point((int) ps[2], (int) ps[3]), new Point((int) ps[4], (int) ps[5]));
        int angleRange = 5;
        boolean upDown = Math.abs(currentDegree - (mInitDegree - 0)) < angleRange;
        boolean rightLeft = Math.abs(currentDegree - (mInitDegree - 90)) < angleRange;
        boolean down = Math.abs(currentDegree - (mInitDegree + 90)) < angleRange;
        boolean left = Math.abs(currentDegree - (mInitDegree - 180)) < angleRange;
        boolean top = Math.abs(currentDegree - (mInitDegree + 180)) < angleRange;
        boolean leftTop = Math.abs(currentDegree - (mInitDegree - 270)) < angleRange;

        if (upDown) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 0 - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_0;
        } else if (rightLeft) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 90 - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
        } else if (down) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree + 90 - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
        } else if (left) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 180 - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
        } else if (top) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree + 180 - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
        } else if (leftTop) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 270 - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_270;
        } else {
            // Leaving all windows clears the target, so the next window entered computes a fresh
            // correction.
            mTargetDegree = 0;
            mRotateAngle = RotateAngle.ANGLE_NONE;
        }
    }

    /**
     * 计算当前图片相对原始尺寸的缩放比例
     *
     * @return 整体的放大缩小值
     */
    public float getScaleValue() {
        // Ratio of the current centre-to-top-left distance to the source half-diagonal, which does
        // not change with rotation; for 200 by 100 the half-diagonal is about 111.8, and 223.6 now
        // gives 2. A zero-size source makes this 0/0, which is NaN.
        return (float) Math.sqrt(((mDstPs[8] - mDstPs[0]) * (mDstPs[8] - mDstPs[0]) + (mDstPs[9] - mDstPs[1]) * (mDstPs[9] - mDstPs[1])) / ((mSrcPs[8] - mSrcPs[0]) * (mSrcPs[8] - mSrcPs[0]) + (mSrcPs[9] - mSrcPs[1]) * (mSrcPs[9] - mSrcPs[1])));
    }

    public void setEnableTouch(boolean enableTouch) { // 接受触摸屏幕事件
        mEnableTouch = enableTouch;
        postInvalidate();
    }

    /**
     * 设置控件选中状态
     *
     * @param using 控件当前编辑状态(选中/非选中)
     */
    public void setUsing(boolean using) {
        // Applies at once, unlike setUsingDelay, which waits for the next gesture callback.
        mIsUsing = using;
        postInvalidate();
    }

    public boolean isUsing() {
        return mIsUsing;
    }

    /**
     * 计算斜边
     *
     * @param x1 点1X
     * @param y1 点1Y
     * @param x2 点2X
     * @param y2 点2Y
     * @return 两点间距离
     */
    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Returns degrees in the range -180 to 180 for the vector from p2 to p1, with 0 when p2 is
     * directly below p1. With p1 at (0,0) and p2 at (10,0), tran_x is -10, asin gives -90, and the
     * lower branch keeps -90. Coincident points give 0/0, a NaN that becomes 0.
     */
    public float computeDegree(Point p1, Point p2) {
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree1 = 0;
        double diagonal = Math.sqrt(tran_x * tran_x + tran_y * tran_y);
        //反正弦函数
        degree1 = (float) (Math.asin(tran_x / diagonal) * 180 / Math.PI);
        if (Float.isNaN(degree1)) {
            return 0;
        }
        //point2 在 point1的右下角
        if (tran_x >= 0 && tran_y <= 0) {

        } else if (tran_x <= 0 && tran_y <= 0) {  //左下角

        } else if (tran_x <= 0 && tran_y >= 0) {  //左上角
            // In the upper half the arcsine is folded outward, so that p2 directly above p1 gives
            // -180 rather than 0 and the result keeps growing past 90 degrees.
            degree1 = -180 - degree1;
        } else if (tran_x >= 0 && tran_y >= 0) {  //右上角
            degree1 = 180 - degree1;
        }
        return degree1;
    }

    /**
     * Long-press dragging works only for views that implement this, and the photo index is sent as
     * the drag text.
     */
    public interface PhotoPoster {

        void setPhotoIndex(int index);

        int getPhotoIndex();
    }

    /**
     * The subclass flags pair with corners in drawBorder; the bottom-right and bottom-left corners
     * each serve two icons, so setting both flags of a pair draws them on top of each other.
     */
    protected abstract boolean isNeedDrawMirrorIcon();


    protected abstract boolean isNeedDrawDeleteIcon();


    protected abstract boolean isNeedDrawScaleIcon();

    protected abstract boolean isNeedDrawBorderScaleIcon();


    protected abstract boolean isNeedDrawEditIcon();

    protected abstract boolean isNeedDrawBorderTranslateIcon();

    /**
     * Hides the frame and blocks single-tap callbacks, while hit testing and transforms still
     * work.
     */
    public void setIfCanEnterEditMode(boolean can) {
        ifCanEnterEditMode = can;
    }

    public boolean isUsingBeforeDown() {
        return isUsingBeforeDown;
    }

    /**
     * Rebuilds points and matrices from the current size and start point, dropping every move,
     * scale, rotation and flip. The mirrored bitmap and the snap state in mTargetDegree and
     * mIncrement stay as they are.
     */
    public void restore() {
        initPs();
        initMatrix();
        initCanvasPosition();
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
        invalidate();
    }

    /**
     * Returns the live matrix, so changes the caller makes alter the drawing directly.
     */
    public Matrix getSrcMatrix() {
        return mSrcMatrix;
    }

    /**
     * Tests the rectangle at the start position and size, ignoring later moves, scaling and
     * rotation.
     */
    public boolean containsPoint(float x, float y) {
        return x >= mStartX && x <= mStartX + mViewWidth && y >= mStartY && y <= (mStartY + mViewHeight);
    }

    /**
     * A newer call replaces any pending change, so the last decision before applyUsing wins.
     */
    protected void setUsingDelay(boolean isUsing) {
        usingApply = () -> {
            setUsing(isUsing);
            if (isUsing && mClickListener != null) {
                mClickListener.onUsing();
            }
        };
    }

    /**
     * Clearing after running ensures that each scheduled change is applied at most once.
     */
    protected void applyUsing() {
        if (usingApply != null) {
            usingApply.run();
            usingApply = null;
        }
    }

    /**
     * Subclasses pass this to mGestureDetector; onDown classifies the touch, and the other
     * callbacks act on mClickType.
     */
    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Per-gesture flags are reset before classifying. Returning true is needed so that the
            // detector goes on to deliver scrolls and taps. An OUT touch calls onOut here and
            // again if it becomes a confirmed single tap.
            isScrolled = false;
            isUsingBeforeDown = mIsUsing;
            mIsOnlyScale = true;
            mIsOnlyRotate = true;
            calculateClickType((int) e.getX(), (int) e.getY());
            if (mClickType == ClickType.IMAGE || mClickType == ClickType.SCALE_BORDER || mClickType == ClickType.MOVE_BORDER) {
                top();
            } else if (mClickType == ClickType.OUT) {
                outClick();
            }

            return true;
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Actions wait for onSingleTapConfirmed, so a double tap does not also fire a
            // single-tap action.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The pending selection is applied and then overridden by the state from before the
            // down, so a double tap resets the geometry without changing selection.
            if (mClickType == ClickType.IMAGE) {
                applyUsing();
                restore();
                setUsing(isUsingBeforeDown);
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

            // Any pending selection is applied whatever was pressed. The shadow is 1.2 times the
            // bitmap size with the touch point at its centre, while the unmirrored bitmap is drawn
            // at its own size from the top-left.
            applyUsing();
            if (mClickType == ClickType.IMAGE) {
                if (!(TemplateItemView.this instanceof PhotoPoster)) {
                    return;
                }
                TemplateItemView.this.startDrag(
                        ClipData.newPlainText(DRAG_LABEL, String.valueOf(((PhotoPoster) TemplateItemView.this).getPhotoIndex())),
                        new DragShadowBuilder() {
                            final Paint paint = new Paint();

                            @Override
                            public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                                outShadowSize.x = (int) (mBitmap.getWidth() * 1.2f);
                                outShadowSize.y = (int) (mBitmap.getHeight() * 1.2f);
                                outShadowTouchPoint.x = outShadowSize.x / 2;
                                outShadowTouchPoint.y = outShadowSize.y / 2;
                            }

                            @Override
                            public void onDrawShadow(Canvas canvas) {
                                canvas.drawBitmap(mBitmap, 0, 0, paint);
                            }
                        }, null, 0);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first two-finger scroll only records the baseline. The next one fixes the mode
            // for the rest of the gesture: spacing changed by more than 0.3 percent means
            // scale-only, otherwise rotate-only; 200 to 201 pixels is a ratio of 1.005 and picks
            // scaling. Once one flag is false, this block is skipped.
            isScrolled = true;
            applyUsing();
            if (e2.getPointerCount() == 2 && mIsOnlyScale && mIsOnlyRotate) {
                // Baseline presence is judged by the sum, so coordinates that add up to zero also
                // count as missing.
                if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                    setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                    return true;
                } else {
                    float oldSpace = getDistanceOfTwoPoints(mDownX2, mDownY2, mDownX1, mDownY1);
                    float newSpace = getDistanceOfTwoPoints(e2.getX(1), e2.getY(1), e2.getX(0), e2.getY(0));
                    float scale = newSpace / oldSpace;
                    Log.e(TAG, "onScroll scaleValue: " + scale);
                    if (Math.abs(scale - 1) > 0.003f) {
                        mIsOnlyScale = true;
                        mIsOnlyRotate = false;
                    } else {
                        mIsOnlyRotate = true;
                        mIsOnlyScale = false;
                    }
                }
            }
            switch (mClickType) {
                case MIRROR:
                    break;
                case DELETE:
                    break;
                case SCALE:
                    // The scale icon reacts only to one finger; adding a second finger pauses it.
                    if (e2.getPointerCount() > 1) {
                        break;
                    }
                    if (mFramePaint.getPathEffect() != dashPathEffect) {
                        mFramePaint.setPathEffect(dashPathEffect);
                    }
                    controller(e2);
                    break;
                case EDIT:
                    break;
                case TEXT:
                case IMAGE:
                    if (mFramePaint.getPathEffect() != dashPathEffect) {
                        mFramePaint.setPathEffect(dashPathEffect);
                    }
                    if (mClickListener != null) {
                        mClickListener.onDrag();
                    }
                    if (e2.getPointerCount() == 2) {
                        if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                            setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                        }
                        controller(e2);
                    } else if (e2.getPointerCount() == 1) {
                        // GestureDetector reports previous minus current position, so the
                        // distances are negated to follow the finger.
                        move(-distanceX, -distanceY);
                    }
                    break;
                case MOVE_BORDER:
                    moveBorder(-distanceX, -distanceY);
                    break;
                case SCALE_BORDER:
                    if (mFramePaint.getPathEffect() != dashPathEffect) {
                        mFramePaint.setPathEffect(dashPathEffect);
                    }
                    // The image and the border each scale against their own corner array, both
                    // from the same two-finger baseline. The second call checks its limits against
                    // getScaleValue, which already reflects the first call, and onScale fires twice.
                    float[] downPoints = {mDownX1, mDownY1, mDownX2, mDownY2};
                    scale(e2, mDstPs, mSrcMatrix);
                    // The first call may have replaced the baseline with the current pointers.
                    // That result is saved, the original baseline is restored for the border's
                    // call, and then the image's result is put back so that the next event
                    // measures from it.
                    float[] imagePoints = {mDownX1, mDownY1, mDownX2, mDownY2};
                    setDoubleDownPoints(downPoints[0], downPoints[1], downPoints[2], downPoints[3]);
                    scale(e2, mBorderPs, mBorMatrix);
                    setDoubleDownPoints(imagePoints[0], imagePoints[1], imagePoints[2], imagePoints[3]);
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The pending selection is applied before the action, so delete sees an item selected
            // by this very tap. SCALE does nothing on a tap.
            applyUsing();
            switch (mClickType) {
                case MIRROR:
                    mirror();
                    break;
                case DELETE:
                    delete();
                    break;
                case SCALE:
                    break;
                case EDIT:
                    edit();
                    break;
                case TEXT:
                case IMAGE:
                    singleTap();
                    break;
                case OUT:
                    outClick();
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
