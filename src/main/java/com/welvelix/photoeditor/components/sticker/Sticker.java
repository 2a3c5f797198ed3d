/*
 * Draws a movable, scalable, rotatable sticker on top of an edited photo and turns touch gestures
 * into changes of one Matrix. The sticker's corners and centre in its own coordinates (mSrcPs) are
 * mapped through mMatrix into view coordinates (mDstPs). Drawing, hit tests, rotation pivots and
 * snapping all read mDstPs, so it is remapped after every matrix change. onTouchEvent feeds a
 * GestureDetector: onDown classifies the touch into a ClickType and snapshots the matrix, onScroll
 * moves, scales or rotates, tap callbacks run button actions, and finger-up records an undo
 * operation when the matrix changed. Subclasses supply the size, the content drawing, the visible
 * buttons and the minimum scale; init must run before any drawing or touch handling.
 */
package com.welvelix.photoeditor.components.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.main.revoke.model.TransformOp;
import com.welvelix.photoeditor.main.revoke.model.common.TransformOpRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.TransformRevokeData;
import com.welvelix.photoeditor.main.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public abstract class Sticker extends BaseView {
    /**
     * Extra length, in canvas units, that each rotation guide line reaches past the sticker's
     * scaled half-size on each side of the centre.
     */
    private static final int LENGTH_REFERENCE_LINE = 60;
    /**
     * Tolerance in degrees for snapping to a right-angle orientation. It is also how much rotation
     * must build up while snapped before the sticker breaks away.
     */
    private static final int ANGLE_AUTO_ADJUST = 5;

    protected static final ThLog gDebug = ThLog.createCommonLogger(Sticker.class.getSimpleName());
    /**
     * Upper bound on the sticker's scale during gestures. scale(MotionEvent) also rejects a single
     * growth step of MAX_SCALE / 2 or more.
     */
    protected static final float MAX_SCALE = 5.0f;

    /**
     * Using state captured at onDown; it is restored on finger-up when the gesture turned into a
     * scroll.
     */
    private boolean isUsingBeforeDown = false;

    /**
     * Set by onScroll and cleared by onDown. While true, a long press does not count as a tap, and
     * finger-up restores the using state from before the down.
     */
    private boolean isScrolled;

    /**
     * True when the last down fell outside both the outline and the buttons. onTouchEvent then
     * returns false, so the view does not keep the gesture.
     */
    private boolean mIsOut = false;

    /**
     * Allows the next rotate step inside a snap zone to jump straight to mTargetDegree. It is
     * cleared after that one jump and set again when calculateTargetAngle computes a fresh target.
     */
    private boolean mAutoAdjust = true;
    /**
     * True only while a rotate gesture is running: set in rotate(MotionEvent), cleared on
     * finger-up. It gates drawing of the dashed angle guide lines.
     */
    private boolean mIsImageUse = false;

    protected float mMinScale = 0.6f;

    /**
     * Two-finger baseline positions in sticker coordinates. All four equal to zero means no
     * baseline yet; onScroll tests their sum for that.
     */
    private float mDownX1;
    private float mDownY1;
    private float mDownX2;
    private float mDownY2;

    /**
     * Set on every down by calculateClickType and read by the later gesture callbacks of the same
     * gesture.
     */
    protected ClickType mClickType = ClickType.NONE;

    protected OnStickerClickListener mOnStickerClickListener;

    /**
     * Unscaled content size set by the subclass in initSize; mSrcPs and the angle guide lines are
     * built from it.
     */
    protected int mViewWidth;
    protected int mViewHeight;

    /**
     * Ten floats as x,y pairs: top-left, top-right, bottom-right, bottom-left, then the centre,
     * all in untransformed sticker coordinates.
     */
    protected float[] mSrcPs;
    /**
     * mSrcPs mapped through mMatrix, with the same layout. It is stale until matrixMap,
     * updatePosition, scale(float,float) or rotate(float) remaps it.
     */
    protected float[] mDstPs;

    /**
     * Angle from the sticker centre to the finger at the previous single-finger rotate step. A new
     * step is measured against it.
     */
    protected float mLastSingleDegree;
    /**
     * Angle between the two fingers at the previous pinch step. The value 1000 means no previous
     * step; atan2 results never exceed 180, so it cannot clash with a real angle.
     */
    protected float mLastDoubleDegree;

    /**
     * Direction of the right edge before any rotation. computeDegree((w,0),(w,h)) is atan2(-h,0),
     * which is -90 for any positive height. Snap orientations are measured from this value.
     */
    protected float mInitDegree;
    /**
     * Rotation still needed to land exactly on the nearest snap orientation, or 0 when none is
     * pending.
     */
    protected float mTargetDegree;
    /**
     * Rotation built up while snapped. It is applied all at once when its size passes
     * ANGLE_AUTO_ADJUST.
     */
    protected float mIncrement;

    protected Paint mPaint;

    protected Paint mFramePaint;

    protected Paint mAuxiliaryPaint;

    /**
     * Maps sticker coordinates to view coordinates and holds all translation, scaling, rotation
     * and mirroring.
     */
    protected Matrix mMatrix;

    private GestureDetector mGestureDetector;

    /**
     * Snap orientation the right edge is currently near, as decided by calculateTargetAngle;
     * ANGLE_NONE means rotation is free.
     */
    private RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;

    protected StickerType mStickerType = StickerType.NORMAL;

    private boolean mIsEdit;

    /**
     * attention: bitmap in the list should be recycled by this class.
     */
    private final List<Bitmap> mNeedClearUpBitmaps = new ArrayList<>();

    /**
     * Initial offset that centres the sticker in its border; initCanvasPosition turns it into the
     * first translation.
     */
    protected int mStartX;
    protected int mStartY;

    protected int mBorderHeight;
    protected int mBorderWidth;

    /**
     * Closed outline through the four mapped corners. It is rebuilt in every onDraw and used for
     * hit testing and bounds, so both reflect the last drawn frame.
     */
    protected Path mPath;

    protected Bitmap mSrcBitmap;

    private Bitmap mBtMirror;
    private Bitmap mBtDelete;
    private Bitmap mBtScale;
    private Bitmap mBtEdit;
    private Bitmap mBtAddOne;
    private Bitmap mBtLock;

    /**
     * Width of the delete icon. It serves as the size of every button, both for where icons are
     * drawn and for the hit box.
     */
    private float mBtSize;

    protected Bitmap mBitmap;

    /**
     * Pan and zoom of the parent view, set by setChildViewScaleAndTranslateValue. They turn raw
     * touch positions and scroll distances into sticker coordinates.
     */
    private float mTranslateX = 0;
    private float mTranslateY = 0;

    /**
     * Smaller of the parent's two zoom factors. Stroke widths, dash lengths and icon sizes are
     * divided by it so they keep about the same on-screen size when the parent zooms.
     */
    protected float mParentScale = 1;
    private float mScaleX = 1f;
    private float mScaleY = 1f;

    protected int mEraserWidth = 0;

    /**
     * System touch slop. A parent pan smaller than this is treated as no pan in resizePosition.
     */
    private float mSupportMinScrollSlop;

    /**
     * Matrix values captured at each down. Finger-up compares the live matrix against them to
     * decide whether to record an undo entry.
     */
    private float[] mOriginalMatrixValue;

    /**
     * Only sets the edit flag; the subclass must call init before the sticker is drawn or touched.
     */
    public Sticker(Context context) {
        super(context);
        mIsEdit = false;
    }

    /**
     * Builds an independent duplicate: point arrays are cloned and the path, paints and matrix are
     * constructed anew, so moving the copy does not move the source. Buttons and the gesture
     * detector are recreated for this instance. The listener and the parent pan/zoom values other
     * than mParentScale start at their defaults.
     */
    public Sticker(Sticker resource) {
        super(resource.getContext());

        mStartX = resource.mStartX;
        mStartY = resource.mStartY;
        mBorderHeight = resource.mBorderHeight;
        mBorderWidth = resource.mBorderWidth;

        mViewHeight = resource.mViewHeight;
        mViewWidth = resource.mViewWidth;

        mAutoAdjust = resource.mAutoAdjust;
        mIsImageUse = resource.mIsImageUse;
        mOpacity = resource.mOpacity;

        mSrcPs = resource.mSrcPs.clone();
        mDstPs = resource.mDstPs.clone();

        mLastSingleDegree = resource.mLastSingleDegree;
        mLastDoubleDegree = resource.mLastDoubleDegree;

        mInitDegree = resource.mInitDegree;
        mTargetDegree = resource.mTargetDegree;
        mIncrement = resource.mIncrement;
        mLeftDividingLine = resource.mLeftDividingLine;
        mTopDividingLine = resource.mTopDividingLine;
        mRightDividingLine = resource.mRightDividingLine;
        mBottomDividingLine = resource.mBottomDividingLine;

        mPath = new Path(resource.mPath);

        mPaint = new Paint(resource.mPaint);

        mFramePaint = new Paint(resource.mFramePaint);

        mAuxiliaryPaint = new Paint(resource.mAuxiliaryPaint);

        // A recycled bitmap can no longer be read, so such a source bitmap is skipped and the
        // field stays null.
        if (resource.mSrcBitmap != null && !resource.mSrcBitmap.isRecycled()) {
            this.mSrcBitmap = Bitmap.createBitmap(resource.mSrcBitmap);
        }

        if (resource.mBitmap != null && !resource.mBitmap.isRecycled()) {
            this.mBitmap = Bitmap.createBitmap(resource.mBitmap);
        }
        mMatrix = new Matrix(resource.mMatrix);
        mRotateAngle = resource.mRotateAngle;
        mParentScale = resource.mParentScale;
        // The listener is an inner class bound to this instance, so the source's detector cannot
        // be reused.
        mGestureDetector = new GestureDetector(getContext(), new StickerGestureListener());
        initButtons();
        initGuidePaint();
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        mOnStickerClickListener = listener;
    }

    /**
     * The contains check keeps each bitmap in the list once, so release() never recycles the same
     * one twice.
     */
    private void addBitmapToClearUpList(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (!mNeedClearUpBitmaps.contains(bitmap)) {
                mNeedClearUpBitmaps.add(bitmap);
            }
        }
    }

    /**
     * The order matters. initSize must give mViewWidth/mViewHeight before initStartPoint and
     * initPs read them, and the matrix must exist before initCanvasPosition translates it and maps
     * the points.
     */
    protected void init(Context context, int borderWidth, int borderHeight) {
        initPaints();
        initSize();
        initStartPoint(borderWidth, borderHeight);
        initButtons();
        initPs();
        initMatrix();
        initCanvasPosition();
        mSupportMinScrollSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPath = new Path();

        mInitDegree = computeDegree(new Point(mViewWidth, 0),
                new Point(mViewWidth, mViewHeight));

        mLastSingleDegree = mInitDegree;
        // Sentinel meaning no pinch angle has been recorded yet.
        mLastDoubleDegree = 1000;
        mGestureDetector = new GestureDetector(context, new StickerGestureListener());
        initGuidePaint();
    }

    protected void initStartPoint(int borderWidth, int borderHeight) {
        mBorderWidth = borderWidth;
        mBorderHeight = borderHeight;

        calStartPoint(borderWidth, borderHeight);
    }

    /**
     * Centres the sticker only along an axis where the border is larger. Example: border 1000
     * wide, view 600 wide gives mStartX = (1000-600)/2 = 200. A border no larger leaves the old
     * start value.
     */
    protected void calStartPoint(int borderWidth, int borderHeight) {
        if (borderWidth > mViewWidth) {
            mStartX = (borderWidth - mViewWidth) / 2;
        }

        if (borderHeight > mViewHeight) {
            mStartY = (borderHeight - mViewHeight) / 2;
        }
    }

    /**
     * Overrides the computed start point. It only affects placement if it runs before
     * initCanvasPosition applies the translation.
     */
    protected void initOriginalOffset(int startX, int startY) {
        mStartX = startX;
        mStartY = startY;
    }

    protected abstract void initSize();

    /**
     * Renders the six vector icons into bitmaps and registers them for recycling.
     */
    private void initButtons() {

        mBtMirror = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_sticker_mirror);
        mBtDelete = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_sticker_delete);
        mBtScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_sticker_scale);
        mBtEdit = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_sticker_edit);
        mBtAddOne = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_sticker_copy);
        mBtLock = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_sticker_lock);
        mBtSize = mBtDelete.getWidth();
        addBitmapToClearUpList(CollectionUtils.newArrayList(mBtMirror, mBtDelete, mBtScale, mBtEdit, mBtAddOne, mBtLock));
    }

    /**
     * Example: a 200x100 view gives [0,0, 200,0, 200,100, 0,100, 100,50], with the centre last.
     */
    protected void initPs() {
        int left = 0, top = 0, right = mViewWidth, bottom = mViewHeight;
        mSrcPs = new float[]{left, top, right, top, right, bottom, left, bottom, right / 2f, bottom / 2f};
        mDstPs = mSrcPs.clone();
    }

    /**
     * Same layout as initPs(), but takes an explicit size instead of mViewWidth/mViewHeight.
     */
    protected void initPs(int viewWidth, int viewHeight) {
        int left = 0, top = 0, right = viewWidth, bottom = viewHeight;
        mSrcPs = new float[]{left, top, right, top, right, bottom, left, bottom, right / 2f, bottom / 2f};
        mDstPs = mSrcPs.clone();
    }

    /**
     * mPaint draws the content and buttons, mFramePaint the outline, and mAuxiliaryPaint the
     * dashed rotation guides.
     */
    protected void initPaints() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        mFramePaint = new Paint();
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStrokeWidth(NORMAL_BORDER_SIZE);
        mFramePaint.setColor(ContextCompat.getColor(getContext(), R.color.sticker_border));

        mAuxiliaryPaint = new Paint();
        mAuxiliaryPaint.setAntiAlias(true);
        mAuxiliaryPaint.setStrokeWidth(NORMAL_BORDER_SIZE);
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(
                new float[]{INTERVALS_SOLID_LINE_WIDTH, INTERVALS_DOTTED_LINE_WIDTH}, 0));
        mAuxiliaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_material));
    }

    protected void initMatrix() {
        mMatrix = new Matrix();
    }

    /**
     * Applies the start offset as the first translation and maps the points once, so mDstPs is
     * valid before the first draw.
     */
    protected void initCanvasPosition() {
        mMatrix.postTranslate(mStartX, mStartY);
        mMatrix.mapPoints(mDstPs, mSrcPs);
    }

    protected void updatePosition() {
        mMatrix.mapPoints(mDstPs, mSrcPs);
    }

    /**
     * Example: a parent zoom of 2 halves the stroke width and dash lengths, which keeps their
     * on-screen size unchanged after the parent scales the canvas.
     */
    public void setChildViewScaleAndTranslateValue(float scaleX, float scaleY, float translateX, float translateY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslateX = translateX;
        mTranslateY = translateY;
        mParentScale = Math.min(scaleX, scaleY);
        mFramePaint.setStrokeWidth(NORMAL_BORDER_SIZE / mParentScale);
        gDebug.d("==> current scale value:" + mParentScale);
        mAuxiliaryPaint.setStrokeWidth(NORMAL_BORDER_SIZE / mParentScale);
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(
                new float[]{INTERVALS_SOLID_LINE_WIDTH / mParentScale,
                        INTERVALS_DOTTED_LINE_WIDTH / mParentScale}, 0));
    }

    /**
     * Resets to no parent pan or zoom. Paint stroke widths are left as they were.
     */
    public void restoreChildViewScaleAndTranslateValue() {
        mScaleX = 1f;
        mScaleY = 1f;
        mParentScale = 1f;
        mTranslateX = 0;
        mTranslateY = 0;
    }

    /**
     * The path is rebuilt before the content is drawn, so hit tests made after this frame use the
     * current corners. Controls appear only while the sticker is in use; a locked sticker shows
     * just its frame and the lock icon.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        resizePath();

        drawBitmapReal(canvas, mIsUsing);

        if (mIsUsing) {
            // rotate auxiliary lines
            if (mRotateAngle != RotateAngle.ANGLE_NONE && mIsImageUse) {
                drawAngleLines(canvas);
            }
            if (isLock) {
                drawLock(canvas);
            } else {
                drawLinesAndOthers(canvas);
            }
        }
    }

    /**
     * Replaces the whole transform, for example from a saved array of 9 values, and remaps the
     * points so hit tests follow at once.
     */
    public void setMatrixValue(float[] matrixValue) {
        mMatrix.setValues(matrixValue);
        matrixMap();
    }


    /**
     * Returns a new 9-value array, so changing it does not touch the sticker.
     */
    public float[] getMatrixValues() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values;
    }

    /**
     * Joins top-left, top-right, bottom-right and bottom-left, then returns to top-left to close
     * the outline.
     */
    private void resizePath() {
        mPath.reset();
        mPath.moveTo(mDstPs[0], mDstPs[1]);
        mPath.lineTo(mDstPs[2], mDstPs[3]);
        mPath.lineTo(mDstPs[4], mDstPs[5]);
        mPath.lineTo(mDstPs[6], mDstPs[7]);
        mPath.lineTo(mDstPs[0], mDstPs[1]);
    }

    abstract protected void drawBitmapReal(Canvas canvas, boolean usingState);

    /**
     * Reused across frames, reset on each draw, so no Matrix is allocated per frame.
     */
    private Matrix lockMatrix;

    /**
     * Draws the outline and, when the delete slot is enabled, puts the lock icon on the top-right
     * corner where delete would be. Tapping there gives UNLOCK.
     */
    private void drawLock(Canvas canvas) {
        if (!mSelected) {
            return;
        }
        // i = 0, 2, 4 draw each corner to the next one; i = 6 draws the closing edge from
        // bottom-left back to top-left.
        int numOfLine = 6;
        for (int i = 0; i <= numOfLine; i += 2) {
            if (i == numOfLine) {
                canvas.drawLine(mDstPs[i], mDstPs[i + 1], mDstPs[0], mDstPs[1], mFramePaint);
                break;
            }
            canvas.drawLine(mDstPs[i], mDstPs[i + 1], mDstPs[i + 2], mDstPs[i + 3], mFramePaint);
        }
        // Icon scale is 1/mParentScale rounded up to one decimal. Example: a parent zoom of 3
        // gives 0.333, which becomes 0.4.
        final float scale = BigDecimal.valueOf(1f / mParentScale).setScale(1, RoundingMode.UP).floatValue();
        final float moveUnit = mBtSize / 2f;
        if (needDrawDelete()) {
            if (lockMatrix == null) {
                lockMatrix = new Matrix();
            } else {
                lockMatrix.reset();
            }
            lockMatrix.postScale(scale, scale);
            // Subtracting half the scaled icon size centres the icon on the corner.
            lockMatrix.postTranslate(mDstPs[2] - moveUnit * scale, mDstPs[3] - moveUnit * scale);
            canvas.drawBitmap(mBtLock, lockMatrix, mPaint);
        }
    }


    private Matrix deleteMatrix;
    private Matrix scaleMatrix;
    private Matrix editMatrix;
    private Matrix addMatrix;
    private Matrix mirrorMatrix;

    /**
     * The frame is drawn whenever the sticker is in use, the buttons only when it is selected.
     * Layout: delete at top-right, scale at bottom-right, edit at bottom-left. For BitmapSticker,
     * copy shares bottom-left and mirror sits at top-left; for other stickers copy sits at
     * top-left.
     */
    private void drawLinesAndOthers(Canvas canvas) {
        int numOfLine = 6;
        for (int i = 0; i <= numOfLine; i += 2) {
            if (i == numOfLine) {
                canvas.drawLine(mDstPs[i], mDstPs[i + 1], mDstPs[0], mDstPs[1], mFramePaint);
                break;
            }
            canvas.drawLine(mDstPs[i], mDstPs[i + 1], mDstPs[i + 2], mDstPs[i + 3], mFramePaint);
        }
        if (!mSelected) {
            return;
        }
        final float scale = BigDecimal.valueOf(1f / mParentScale).setScale(1, RoundingMode.UP).floatValue();
        final float moveUnit = mBtSize / 2f;
        if (needDrawDelete()) {
            if (deleteMatrix == null) {
                deleteMatrix = new Matrix();
            } else {
                deleteMatrix.reset();
            }
            deleteMatrix.postScale(scale, scale);
            deleteMatrix.postTranslate(mDstPs[2] - moveUnit * scale, mDstPs[3] - moveUnit * scale);
            canvas.drawBitmap(mBtDelete, deleteMatrix, mPaint);
        }

        if (needDrawScale()) {
            if (scaleMatrix == null) {
                scaleMatrix = new Matrix();
            } else {
                scaleMatrix.reset();
            }
            scaleMatrix.postScale(scale, scale);
            scaleMatrix.postTranslate(mDstPs[4] - moveUnit * scale, mDstPs[5] - moveUnit * scale);
            canvas.drawBitmap(mBtScale, scaleMatrix, mPaint);
        }

        if (needDrawEdit()) {
            if (editMatrix == null) {
                editMatrix = new Matrix();
            } else {
                editMatrix.reset();
            }
            editMatrix.postScale(scale, scale);
            editMatrix.postTranslate(mDstPs[6] - moveUnit * scale, mDstPs[7] - moveUnit * scale);
            canvas.drawBitmap(mBtEdit, editMatrix, mPaint);
        }
        // The corners chosen here must match those tested in calculateClickType, or taps would not
        // line up with the icons.
        if (this instanceof BitmapSticker) {
            if (needDrawCopy()) {
                if (addMatrix == null) {
                    addMatrix = new Matrix();
                } else {
                    addMatrix.reset();
                }
                addMatrix.postScale(scale, scale);
                addMatrix.postTranslate(mDstPs[6] - moveUnit * scale, mDstPs[7] - moveUnit * scale);
                canvas.drawBitmap(mBtAddOne, addMatrix, mPaint);
            }

            if (needDrawMirror()) {
                if (mirrorMatrix == null) {
                    mirrorMatrix = new Matrix();
                } else {
                    mirrorMatrix.reset();
                }
                mirrorMatrix.postScale(scale, scale);
                mirrorMatrix.postTranslate(mDstPs[0] - moveUnit * scale, mDstPs[1] - moveUnit * scale);
                canvas.drawBitmap(mBtMirror, mirrorMatrix, mPaint);
            }
        } else {
            if (needDrawCopy()) {
                if (addMatrix == null) {
                    addMatrix = new Matrix();
                } else {
                    addMatrix.reset();
                }
                addMatrix.postScale(scale, scale);
                addMatrix.postTranslate(mDstPs[0] - moveUnit * scale, mDstPs[1] - moveUnit * scale);
                canvas.drawBitmap(mBtAddOne, addMatrix, mPaint);
            }
        }
    }

    protected abstract boolean needDrawDelete();

    protected abstract boolean needDrawScale();

    protected abstract boolean needDrawEdit();

    protected abstract boolean needDrawCopy();

    protected abstract boolean needDrawMirror();


    /**
     * Draws a cross through the centre as long as the scaled sticker plus LENGTH_REFERENCE_LINE on
     * each side. At 90 and 270 degrees width and height swap, because the sticker lies sideways.
     * Example: width 200 at scale 1.5 gives a horizontal line reaching 150+60 = 210 either side at
     * 0 degrees.
     */
    private void drawAngleLines(Canvas canvas) {
        switch (mRotateAngle) {
            case ANGLE_0:
            case ANGLE_180:
                canvas.drawLine(mDstPs[8] - mViewWidth * getScaleValue() / 2f - LENGTH_REFERENCE_LINE, mDstPs[9],
                        mDstPs[8] + mViewWidth * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewHeight * getScaleValue() / 2f - LENGTH_REFERENCE_LINE
                        , mDstPs[8], mDstPs[9] + mViewHeight * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mAuxiliaryPaint);
                break;
            case ANGLE_90:
            case ANGLE_270:
                canvas.drawLine(mDstPs[8] - mViewHeight * getScaleValue() / 2f - LENGTH_REFERENCE_LINE, mDstPs[9],
                        mDstPs[8] + mViewHeight * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewWidth * getScaleValue() / 2f - LENGTH_REFERENCE_LINE
                        , mDstPs[8], mDstPs[9] + mViewWidth * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mAuxiliaryPaint);
                break;
            default:
                break;
        }
    }

    private void setDoubleDownPoints(float downX1, float downY1, float downX2, float downY2) {
        this.mDownX1 = downX1;
        this.mDownY1 = downY1;
        this.mDownX2 = downX2;
        this.mDownY2 = downY2;
    }

    /**
     * Converts the touch into sticker coordinates. It then tests corners in the order top-left,
     * top-right, bottom-right, bottom-left against a square around the touch point; the first
     * corner inside wins. Without a corner hit, a point-in-outline test decides between IMAGE and
     * OUT, and the using state is changed only through the deferred setUsingDelay.
     */
    private void calculateClickType(int downX, int downY) {
        int[] offset = resizePosition(downX, downY);
        downX = offset[0];
        downY = offset[1];
        // The hit square has a half-side of 0.75 button sizes. Example: a 48-pixel button gives a
        // 72x72 square centred on the touch.
        final float scale = 0.75f;
        RectF mirror = new RectF(downX - mBtSize * scale, downY - mBtSize * scale, downX + mBtSize * scale, downY + mBtSize * scale);
        invalidate();
        if (this instanceof BitmapSticker) {
            gDebug.d("==> click sticker,itemId:" + getCustomViewId());
            if (mirror.contains(mDstPs[0], mDstPs[1])) {
                mClickType = ClickType.MIRROR;
            } else if (mirror.contains(mDstPs[2], mDstPs[3])) {
                if (isLock) {
                    mClickType = ClickType.UNLOCK;
                } else {
                    mClickType = ClickType.DELETE;
                }
            } else if (mirror.contains(mDstPs[4], mDstPs[5])) {
                mClickType = ClickType.SCALE;
                // Resets the rotation baselines to the centre-to-corner direction, so the first
                // drag step of the scale button does not jump.
                mLastDoubleDegree = 1000;
                mLastSingleDegree = computeDegree(new Point((int) mDstPs[8], (int) mDstPs[9]),
                        new Point((int) mDstPs[4], (int) mDstPs[5]));
            } else if (mirror.contains(mDstPs[6], mDstPs[7])) {
                // Edit takes priority over copy at this corner. If neither is shown, mClickType
                // keeps its earlier value.
                if (needDrawEdit()) {
                    mClickType = ClickType.EDITOR;
                } else if (needDrawCopy()) {
                    mClickType = ClickType.COPY;
                }
            } else {
                // Region.setPath, clipped to the path's bounds, turns the possibly rotated outline
                // into a pixel region for a point-in-polygon test.
                Region region = new Region();
                RectF rectF = getStickerBoundsRect();
                region.setPath(mPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                if (region.contains(downX, downY)) {
                    if (mIsOut) {
                        mIsOut = false;
                    }
                    if (!mIsUsing) {
                        // The change is only queued here; applyUsing runs it later from a tap,
                        // scroll or down-out callback.
                        setUsingDelay(true);
                    }
                    mClickType = ClickType.IMAGE;
                } else {
                    if (!mIsOut) {
                        mIsOut = true;
                    }
                    if (mIsUsing) {
                        setUsingDelay(false);
                    }
                    mClickType = ClickType.OUT;
                }
            }
            gDebug.d("==> click sticker,result:" + mClickType);
        } else {
            // Same decision as above, except that top-left means COPY and bottom-left can only
            // mean EDITOR.
            if (mirror.contains(mDstPs[0], mDstPs[1])) {
                mClickType = ClickType.COPY;
            } else if (mirror.contains(mDstPs[2], mDstPs[3])) {
                if (isLock) {
                    mClickType = ClickType.UNLOCK;
                } else {
                    mClickType = ClickType.DELETE;
                }
            } else if (mirror.contains(mDstPs[4], mDstPs[5])) {
                mClickType = ClickType.SCALE;
                mLastDoubleDegree = 1000;
                mLastSingleDegree = computeDegree(new Point((int) mDstPs[8], (int) mDstPs[9]),
                        new Point((int) mDstPs[4], (int) mDstPs[5]));
            } else if (mirror.contains(mDstPs[6], mDstPs[7])) {
                if (needDrawEdit()) {
                    mClickType = ClickType.EDITOR;
                }
            } else {
                Region region = new Region();
                RectF rectF = getStickerBoundsRect();
                region.setPath(mPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                if (region.contains(downX, downY)) {
                    if (mIsOut) {
                        mIsOut = false;
                    }
                    if (!mIsUsing) {
                        setUsingDelay(true);
                    }
                    mClickType = ClickType.IMAGE;
                } else {
                    if (!mIsOut) {
                        mIsOut = true;
                    }
                    if (mIsUsing) {
                        setUsingDelay(false);
                    }
                    mClickType = ClickType.OUT;
                }
            }
        }
    }

    /**
     * Axis-aligned bounds of the outline as of the last onDraw.
     */
    public RectF getStickerBoundsRect() {
        RectF rectF = new RectF();
        mPath.computeBounds(rectF, true);
        return rectF;
    }

    /**
     * Turns a touch in the parent's zoomed and panned view into sticker coordinates. Pans within
     * the touch slop are ignored. Both branches of each ternary subtract the truncated pan. The
     * division by the zoom happens only when both zoom factors exceed 1, and Math.abs turns a
     * negative result positive. Example: pan 100, zoom 2, x 300 gives (300-100)/2 = 100.
     */
    protected int[] resizePosition(int x, int y) {
        int scrollX ;
        int scrollY ;
        if (Math.abs(mTranslateX) > mSupportMinScrollSlop || Math.abs(mTranslateY) > mSupportMinScrollSlop) {
            if (mScaleX > 1.0f && mScaleY > 1.0f) {
                int width = mTranslateX > 0 ? x - (int) mTranslateX : x + Math.abs((int) mTranslateX);
                int height = mTranslateY > 0 ? y - (int) mTranslateY : y + Math.abs((int) mTranslateY);
                scrollX = (int) Math.abs((width / mScaleX));
                scrollY = (int) Math.abs((height / mScaleY));
            } else {
                scrollX = mTranslateX > 0 ? x - (int) mTranslateX : x + Math.abs((int) mTranslateX);
                scrollY = mTranslateY > 0 ? y - (int) mTranslateY : y + Math.abs((int) mTranslateY);
            }
        } else {
            scrollX = x;
            scrollY = y;
        }
        return new int[]{scrollX, scrollY};
    }

    /**
     * Asks the listener to raise this sticker above the others.
     */
    private void top() {
        if (mOnStickerClickListener != null) {
            mOnStickerClickListener.onTop();
        }
        invalidate();
    }

    /**
     * Flips horizontally about the current centre, records a flip for undo, and sends a tracking
     * event for image stickers only.
     */
    private void mirror() {
        mMatrix.postScale(-1, 1, mDstPs[8], mDstPs[9]);
        invalidate();
        if (mEditRevokeViewModel != null) {
            if (this instanceof BitmapSticker) {
                mEditRevokeViewModel.recordOperation(TransformOpRevokeData.applyStickerTransformOp(getCustomViewId(), TransformOp.FLIP_HORIZONTAL));
            } else {
                mEditRevokeViewModel.recordOperation(TransformOpRevokeData.applyTextTransformOp(getCustomViewId(), TransformOp.FLIP_HORIZONTAL));
            }
        }
        if (this instanceof BitmapSticker) {
            EasyTracker.getInstance().sendEvent("ACT_ClickMirrorStkr", null);
        }

    }

    /**
     * Has no effect unless the sticker is in use. The view is hidden rather than detached, and the
     * listener does the removal.
     */
    public void delete() {
        if (mIsUsing) {
            setVisibility(GONE);
            if (mOnStickerClickListener != null) {
                mOnStickerClickListener.onDelete();
            }
        }
    }

    private void singleTapImage() {
        if (mOnStickerClickListener != null) {
            mOnStickerClickListener.onSingleTap();
        }
    }

    private void copy() {
        if (mOnStickerClickListener != null) {
            mOnStickerClickListener.onCopy();
        }
    }

    private void doubleTapImage() {
        if (mOnStickerClickListener != null) {
            mOnStickerClickListener.onDoubleTap();
        }
    }

    private void edit() {
        if (mOnStickerClickListener != null) {
            mOnStickerClickListener.onEdit();
        }

    }

    /**
     * Clears the lock state and notifies the listener.
     */
    public void unlock() {
        isLock = false;
        if (mOnStickerClickListener != null) {
            mOnStickerClickListener.onUnlock();
        }
        gDebug.d("==> set lock state,unlock:false");
        invalidate();
    }

    /**
     * Translates so the top-left corner lands at (x + offsetBottom, y + offsetRight). The
     * guide-line flags are cleared afterwards because move may have set them.
     */
    public void moveTo(float x, float y, float offsetBottom, float offsetRight) {
        move(-(mDstPs[0] - x - offsetBottom), -(mDstPs[1] - y - offsetRight));
        mDrawHorizontalGuideLine = false;
        mDrawVerticalGuideLine = false;
    }

    /**
     * A locked sticker ignores moves. The centre snaps to this view's centre lines with
     * hysteresis: it snaps when the target centre comes within SNAP_THRESHOLD and lets go only
     * past 1.5 times that. While snapped, the delta along that axis is replaced by whatever keeps
     * the centre on the line.
     */
    public void move(float dx, float dy) {
        gDebug.d("==> finger move");
        if (isLock) {
            return;
        }
        float targetX = mDstPs[8] + dx;
        float targetY = mDstPs[9] + dy;
        float centerX = mWidth / 2f;
        float centerY = mHeight / 2f;
        if (!mSnapToVerticalCenter) {
            if (Math.abs(targetX - centerX) < SNAP_THRESHOLD) {
                dx = centerX - mDstPs[8];
                mSnapToVerticalCenter = true;
            }
        } else {
            if (Math.abs(targetX - centerX) > SNAP_THRESHOLD * 1.5f) {
                mSnapToVerticalCenter = false;
            } else {
                dx = centerX - mDstPs[8];
            }
        }

        if (!mSnapToHorizontalCenter) {
            if (Math.abs(targetY - centerY) < SNAP_THRESHOLD) {
                dy = centerY - mDstPs[9];
                mSnapToHorizontalCenter = true;
            }
        } else {
            if (Math.abs(targetY - centerY) > SNAP_THRESHOLD * 1.5f) {
                mSnapToHorizontalCenter = false;
            } else {
                dy = centerY - mDstPs[9];
            }
        }

        // Moves in view coordinates after the snap correction; the points are remapped so later
        // hit tests follow.
        mMatrix.postTranslate(dx, dy);
        matrixMap();
        // The guide lines show exactly while the snap is held.
        mDrawVerticalGuideLine = mSnapToVerticalCenter;
        mDrawHorizontalGuideLine = mSnapToHorizontalCenter;

        invalidate();
    }

    /**
     * Computes the offset from the untransformed points. dx = (border width - sticker width)/2 -
     * left, dy = mViewHeight/2 - top. Example: border 1000, sticker 200 wide at left 0 gives dx =
     * 400. Going through move means lock and snapping still apply.
     */
    public void moveToCenter(int[] borderWidthAndHeight) {
        int width = borderWidthAndHeight[0];
        final float centerOffset = 2f;
        float dx = width - (mSrcPs[2] - mSrcPs[0]);
        dx = dx / centerOffset;
        dx = -mSrcPs[0] + dx;
        float dy = mViewHeight / centerOffset;
        dy = -mSrcPs[1] + dy;

        move(dx, dy);
        invalidate();
    }

    /**
     * Locked stickers ignore scaling and rotation. Both are applied from the same event, scale
     * first.
     */
    private void controller(MotionEvent event) {
        if (isLock) {
            return;
        }
        scale(event);

        rotate(event);
    }

    /**
     * Scale step is the current distance divided by a reference distance. For two fingers the
     * reference is the stored baseline between the fingers. For a scale-button drag it is the
     * top-left to bottom-right diagonal, compared with top-left to finger. Here dx/dy hold a
     * point, not a delta.
     */
    private void scale(MotionEvent event) {
        float x2, y2, x1, y1, dx, dy, x, y;
        if (event.getPointerCount() == 2) {
            x2 = mDownX2;
            y2 = mDownY2;
            x1 = mDownX1;
            y1 = mDownY1;
            int[] offset1 = resizePosition((int) event.getX(0), (int) event.getY(0));
            dx = offset1[0];
            dy = offset1[1];
            int[] offset2 = resizePosition((int) event.getX(1), (int) event.getY(1));
            x = offset2[0];
            y = offset2[1];
        } else {
            x2 = mDstPs[4];
            y2 = mDstPs[5];
            dx = mDstPs[0];
            dy = mDstPs[1];
            int[] offset = resizePosition((int) event.getX(), (int) event.getY());
            x = offset[0];
            y = offset[1];
            x1 = dx;
            y1 = dy;
        }

        float originalDistance = getDistanceOfTwoPoints(x2, y2, x1, y1);
        float nowDistance = getDistanceOfTwoPoints(x, y, dx, dy);

        float scale = nowDistance / originalDistance;
        float nowScale = getScaleValue();
        float minScale = getStickerScaleRatio();
        // A step is applied only when shrinking above the minimum with a ratio above the minimum,
        // or growing below MAX_SCALE with a ratio under MAX_SCALE/2. Example: diagonal 200, finger
        // 220 from top-left gives 1.1, which is applied at scale 1.
        if ((nowScale > minScale && scale < 1 && scale > minScale)
                || (nowScale < MAX_SCALE && scale > 1 && scale < MAX_SCALE / 2f)) {
            float calScale = calScaleValue(scale);
            gDebug.d("==> apply scale value, original:" + scale + ",cal value:" + calScale);
            mMatrix.postScale(calScale, calScale, mDstPs[8], mDstPs[9]);
            matrixMap();
            // After a pinch step the current finger positions become the new baseline, so each
            // step scales relative to the last one.
            if (event.getPointerCount() == 2) {
                setDoubleDownPoints(dx, dy, x, y);
            }
        }

        // The listener is notified on every call, even when the step was rejected.
        if (mOnStickerClickListener != null) {
            mOnStickerClickListener.onScale();
        }

    }

    /**
     * Minimum scale the subclass allows; scale(MotionEvent) refuses to shrink below it.
     */
    protected abstract float getStickerScaleRatio();


    public void zoomToSpecifiedRatio(float ratio) {
        float[] value = new float[9];
        mMatrix.getValues(value);
        // Example: a current scale of 2 with ratio 1 posts a scale of 0.5 about the centre.
        float scale = (float) (Math.hypot(value[Matrix.MSCALE_X], value[Matrix.MSKEW_Y])
                + Math.hypot(value[Matrix.MSCALE_Y], value[Matrix.MSKEW_X])) / 2f;
        scale = ratio / scale;
        mMatrix.postScale(scale, scale, mDstPs[8], mDstPs[9]);
        matrixMap();
    }

    /**
     * Converts finger motion into a rotation delta damped by 0.75. Two fingers: the change in
     * angle between them. One finger: the change in angle from the centre to the finger. Inside a
     * snap zone the first step may jump to the exact orientation, and later steps only build up
     * until they pass ANGLE_AUTO_ADJUST.
     */
    private void rotate(MotionEvent event) {
        mIsImageUse = true;
        float increaseDegree;
        if (event.getPointerCount() == 2) {
            int[] y = resizePosition((int) event.getX(0), (int) event.getY(0));
            int[] x = resizePosition((int) event.getX(1), (int) event.getY(1));
            float nowDegree = computeDegree(new Point(y[0], y[1]), new Point(x[0], x[1]));
            // The first pinch step only records the angle, so it rotates by zero.
            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = nowDegree;
            }
            increaseDegree = (nowDegree - mLastDoubleDegree) * 0.75f;
            mLastDoubleDegree = nowDegree;
        } else {
            int[] offset = resizePosition((int) event.getX(), (int) event.getY());
            float degree = computeDegree(new Point((int) mDstPs[8], (int) mDstPs[9]),
                    new Point(offset[0], offset[1]));
            // Wraps the step into -180..180. Example: last 170, now -175 gives -345, which becomes
            // 15, and 11.25 after damping.
            float step = degree - mLastSingleDegree;
            if (step > 180) {
                step = step - 360;
            } else if (step < -180) {
                step = step + 360;
            }
            increaseDegree = step * 0.75f;
            mLastSingleDegree = degree;
        }

        calculateTargetAngle(mDstPs);
        gDebug.d("==> increaseDegree:" + increaseDegree + ",mTargetDegree:" + mTargetDegree +
                ",mRotateAngle:" + mRotateAngle.name() + ",mLastSingleDegree:" + mLastSingleDegree);
        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            rotate(increaseDegree);
        } else {
            // Snaps at most once per entry into a zone, since mAutoAdjust is cleared until
            // calculateTargetAngle sets it again.
            if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
                // need rotate to target angle.
                rotate(mTargetDegree);
                mAutoAdjust = false;
            } else {
                mIncrement += increaseDegree;
                // Leaving a snap needs more than 5 degrees of built-up turning. The whole amount
                // is then applied and the target cleared.
                if (Math.abs(mIncrement) > ANGLE_AUTO_ADJUST) {
                    rotate(mIncrement);
                    mIncrement = mTargetDegree = 0;
                }
            }
        }
        postInvalidate();
    }

    /**
     * Returns the live matrix, not a copy. Changes made through it are not seen by mDstPs until
     * matrixMap runs.
     */
    @Override
    public Matrix getMatrix() {
        return mMatrix;
    }

    /**
     * Scales about the current centre and remaps the points, without invalidating.
     */
    public void scale(float sx, float sy) {
        mMatrix.postScale(sx, sy, mDstPs[8], mDstPs[9]);
        mMatrix.mapPoints(mDstPs, mSrcPs);
    }

    /**
     * Rotates about the current centre and remaps the points, without invalidating.
     */
    public void rotate(float degree) {
        mMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mMatrix.mapPoints(mDstPs, mSrcPs);
    }

    /**
     * Measures the right edge's direction, computeDegree(top-right, bottom-right), and checks
     * whether it lies within 5 degrees of mInitDegree plus 0, -90, +90, -180, +180 or +270. A new
     * target is set only when none is pending. Example: an edge at -87 is within 5 of -90, so the
     * state is ANGLE_0 with target -3.
     */
    private void calculateTargetAngle(float[] ps) {
        float degree = computeDegree(new Point((int) ps[2], (int) ps[3]), new Point((int) ps[4], (int) ps[5]));
        int falseEffect = 0;
        if (Math.abs(degree - (mInitDegree - falseEffect)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - falseEffect - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_0;
            return;
        }
        if (Math.abs(degree - (mInitDegree - 90)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 90 - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
            return;
        }
        if (Math.abs(degree - (mInitDegree + 90)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree + 90 - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
            return;
        }
        if (Math.abs(degree - (mInitDegree - 180)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 180 - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
            return;
        }

        if (Math.abs(degree - (mInitDegree + 180)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree + 180 - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
            return;
        }

        if (Math.abs(degree - (mInitDegree + 270)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree + 270 - degree;
            }
            mRotateAngle = RotateAngle.ANGLE_270;
            return;
        }

        // Outside every zone, rotation is free and no correction is pending.
        mTargetDegree = 0;
        mRotateAngle = RotateAngle.ANGLE_NONE;
    }

    /**
     * Ratio of the centre-to-top-left distance after and before the transform. This equals the
     * uniform scale whatever the rotation or mirroring. Example: a 200x100 sticker has a source
     * distance of about 111.8; a mapped distance of 223.6 gives 2. A zero-size sticker gives NaN.
     */
    public float getScaleValue() {
        float srcCenterX = mSrcPs[8];
        float srcLeft = mSrcPs[0];
        float srcCenterY = mSrcPs[9];
        float srcTop = mSrcPs[1];

        float dstCenterX = mDstPs[8];
        float dstLeft = mDstPs[0];
        float dstCenterY = mDstPs[9];
        float dstTop = mDstPs[1];
        return (float) Math.sqrt(((dstCenterX - dstLeft) * (dstCenterX - dstLeft) + (dstCenterY - dstTop) * (dstCenterY - dstTop)) /
                ((srcCenterX - srcLeft) * (srcCenterX - srcLeft) + (srcCenterY - srcTop) * (srcCenterY - srcTop)));
    }

    /**
     * Every gesture path calls this after changing the matrix, so drawing and hit tests stay in
     * step.
     */
    protected void matrixMap() {
        mMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
    }

    public boolean isIsEdit() {
        return mIsEdit;
    }

    public void setIsEdit(boolean isEdit) {
        mIsEdit = isEdit;
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void resetBorderSize(int borderWidth, int borderHeight) {
        mBorderWidth = borderWidth;
        mBorderHeight = borderHeight;
        setDividingLines(0f, 0f, borderWidth, borderHeight);

        RectF currentRect = getStickerBoundsRect();
        float currentRight = currentRect.right;
        if (currentRight < mLeftDividingLine || currentRight > mRightDividingLine) {
            float dWidth = currentRight < mLeftDividingLine ?
                    mLeftDividingLine - currentRight : mRightDividingLine - currentRight;
            gDebug.d("==> auto horizontal layout,move: " + dWidth);
            move(dWidth, 0);
        }

        float currentBottom = currentRect.bottom;
        if (currentBottom < mTopDividingLine || currentBottom > mBottomDividingLine) {
            float dHeight = currentBottom < mTopDividingLine ?
                    mTopDividingLine - currentBottom : mBottomDividingLine - currentBottom;
            gDebug.d("==> auto vertical layout,move: " + dHeight);
            move(0, dHeight);
        }
        invalidate();
    }

    /**
     * Angle in degrees of the vector from p2 to p1, in -180..180 with y pointing down. Example:
     * (w,0) and (w,h) give -90.
     */
    public float computeDegree(Point p1, Point p2) {
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        return (float) Math.toDegrees(Math.atan2(tran_y, tran_x));
    }

    /**
     * What the current gesture's down landed on: a button, the sticker body (IMAGE), or outside
     * (OUT).
     */
    protected enum ClickType {
        NONE,
        MIRROR,
        DELETE,
        SCALE,
        EDITOR,
        IMAGE,
        OUT,
        COPY,
        UNLOCK
    }

    /**
     * The detector sees every event first. A lifted pointer or a cancel clears the pinch baseline,
     * so the next two-finger gesture starts fresh.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setDoubleDownPoints(0, 0, 0, 0);
            mLastDoubleDegree = 1000;
        }
        // Values 1 and 6 are ACTION_UP and ACTION_POINTER_UP. getAction() carries the pointer
        // index, so 6 matches only when the first pointer lifts.
        if (1 == event.getAction() || 6 == event.getAction()) {
            mIsImageUse = false;
            mDrawVerticalGuideLine = false;
            mDrawHorizontalGuideLine = false;
            float[] currentMatrixValue = new float[9];
            mMatrix.getValues(currentMatrixValue);
            // An undo entry is recorded only when the matrix differs from the snapshot taken at
            // down, so plain taps add nothing.
            if (mEditRevokeViewModel != null && hasMatrixChanged(mOriginalMatrixValue, currentMatrixValue)) {
                if (this instanceof BitmapSticker) {
                    mEditRevokeViewModel.recordOperation(TransformRevokeData.applyStickerTransform(getCustomViewId(), mOriginalMatrixValue, currentMatrixValue));
                } else {
                    mEditRevokeViewModel.recordOperation(TransformRevokeData.applyTextTransform(getCustomViewId(), mOriginalMatrixValue, currentMatrixValue));
                }
            }
            if (isScrolled) {
                setUsing(isUsingBeforeDown);
            }
            setDoubleDownPoints(0, 0, 0, 0);
            mLastDoubleDegree = 1000;
            // The single-finger baseline is reset to the centre-to-bottom-right direction, which
            // is where the next scale-button drag starts.
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[8], (int) mDstPs[9]),
                    new Point((int) mDstPs[4], (int) mDstPs[5]));
            postInvalidate();
            if (mClickType == ClickType.SCALE) {
                if (this instanceof BitmapSticker) {
                    EasyTracker.getInstance().sendEvent("ACT_RotateStkr", null);
                }
            }
        }
        return !mIsOut;
    }

    /**
     * When the subclass reports true, drags on the body or scale button are ignored.
     */
    protected abstract boolean isNervousEditing();

    private class StickerGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Runs any pending using-state change first, then the action for the touched target. Each
         * button action also checks its needDraw flag, so a hidden button does nothing.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            applyUsing();
            switch (mClickType) {
                case IMAGE:
                    mSelected = true;
                    singleTapImage();
                    break;
                case OUT:
                    break;
                case DELETE:
                    if (needDrawDelete()) {
                        delete();
                    }
                    break;
                case SCALE:
                    break;
                case MIRROR:
                    if (needDrawMirror()) {
                        mirror();
                    }
                    break;
                case EDITOR:
                    if (needDrawEdit()) {
                        edit();
                    }
                    break;
                case COPY:
                    if (needDrawCopy()) {
                        copy();
                    }
                    break;
                case UNLOCK:
                    if (isLock) {
                        unlock();
                    }
                    break;
                case NONE:
                default:
                    break;
            }
            return true;
        }

        /**
         * Only a double tap on the body has an effect: it selects the sticker and notifies the
         * listener.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            switch (mClickType) {
                case IMAGE:
                    applyUsing();
                    setSelectedState();
                    doubleTapImage();
                    break;
                case DELETE:
                case SCALE:
                case NONE:
                case OUT:
                case EDITOR:
                case MIRROR:
                default:
                    break;
            }
            return super.onDoubleTap(e);
        }

        /**
         * A long press on the body without scrolling is reported as a single tap.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            if (mClickType == ClickType.IMAGE) {
                applyUsing();
                if (!isScrolled) {
                    singleTapImage();
                }
            }
        }

        /**
         * Each down resets the scroll flag, remembers the using state, classifies the touch,
         * handles it at once, and snapshots the matrix for the undo comparison made at finger-up.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            isScrolled = false;
            isUsingBeforeDown = mIsUsing;
            calculateClickType((int) e.getX(), (int) e.getY());
            processDownClick();
            mOriginalMatrixValue = new float[9];
            mMatrix.getValues(mOriginalMatrixValue);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            isScrolled = true;
            applyUsing();
            switch (mClickType) {
                case IMAGE:
                    if (isNervousEditing()) {
                        return true;
                    }
                    // The two-finger baseline is taken from the first pinch event if onTouchEvent
                    // has not set one, so the first scale step has a reference.
                    if (e2.getPointerCount() == 2) {
                        if ((mDownX1 + mDownY1 + mDownX2 + mDownY2) == 0) {
                            int[] p1 = resizePosition((int) e2.getX(0), (int) e2.getY(0));
                            int[] p2 = resizePosition((int) e2.getX(1), (int) e2.getY(1));
                            setDoubleDownPoints(p1[0], p1[1], p2[0], p2[1]);
                        }
                        controller(e2);
                        // distanceX is the previous position minus the current one, so it is
                        // negated, then divided by the parent zoom. Example: at zoom 2 a 20-pixel
                        // drag moves the sticker 10 units.
                        move(-distanceX / mScaleX, -distanceY / mScaleY);
                    } else if (e2.getPointerCount() == 1) {
                        move(-distanceX / mScaleX, -distanceY / mScaleY);
                    }
                    break;
                case SCALE:
                    // Dragging the scale button works with one finger only.
                    if (e2.getPointerCount() > 1 || isNervousEditing()) {
                        return true;
                    }
                    controller(e2);
                    break;
                case MIRROR:
                case OUT:
                case DELETE:
                case EDITOR:
                case NONE:
                default:
                    break;
            }
            return true;
        }
    }


    /**
     * A down on the body raises the sticker at once. A down outside deselects it, applies any
     * pending using-state change and notifies the listener.
     */
    private void processDownClick() {
        if (mClickType == ClickType.IMAGE) {
            top();
        } else if (mClickType == ClickType.OUT) {
            mSelected = false;
            applyUsing();
            if (mOnStickerClickListener != null) {
                mOnStickerClickListener.onOut();
            }
        }
    }

    /**
     * Using-state change queued by calculateClickType and run once by applyUsing.
     */
    private Runnable usingApply;

    /**
     * Only the last queued change is kept; an earlier one that has not run is replaced.
     */
    protected void setUsingDelay(boolean isUsing) {
        usingApply = () -> {
            setUsing(isUsing);
            if (mOnStickerClickListener != null) {
                mOnStickerClickListener.onUsing();
            }
        };
    }

    /**
     * Runs the pending change at most once, then clears it.
     */
    protected void applyUsing() {
        if (usingApply != null) {
            this.usingApply.run();
            this.usingApply = null;
        }
    }

    /**
     * Recycles only bitmaps registered through addBitmapToClearUpList, which here are the button
     * icons, so buttons must not be drawn after this call.
     */
    public void release() {
        if (!CollectionUtils.isEmpty(mNeedClearUpBitmaps)) {
            for (Bitmap bitmap : mNeedClearUpBitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            mNeedClearUpBitmaps.clear();
        }
    }

    public StickerType getStickerType() {
        return mStickerType;
    }

    /**
     * Selects the sticker as if its body had been pressed. No matrix snapshot is taken and no
     * using-state change is queued.
     */
    public void SimulateClickSelectSticker() {
        isScrolled = false;
        isUsingBeforeDown = mIsUsing;
        mIsOut = false;
        mClickType = ClickType.IMAGE;
        processDownClick();
    }

    /**
     * Same bounds as getStickerBoundsRect, but returns an empty rect when the path has not been
     * created yet.
     */
    public RectF getCurrentBounds() {
        RectF rect = new RectF();
        if (mPath != null) {
            mPath.computeBounds(rect, true);
        }
        return rect;
    }
}
