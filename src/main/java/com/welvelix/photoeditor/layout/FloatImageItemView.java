/*
 * A single transformable image is drawn inside a container, and touch lets the user drag, pinch,
 * rotate, mirror, delete and erase parts of it. Two matrices move together. mSrcMatrix maps the
 * image's corner and center points (mSrcPs) to mDstPs and draws the bitmap, and mBorMatrix maps
 * the same points to mBorderPs, which the border, the icons and hit testing use. Each transform
 * step changes both matrices and re-maps both point arrays. Touches pass through a
 * GestureDetector: onDown classifies the touch, onScroll moves, scales or rotates, and
 * onSingleTapConfirmed runs mirror, delete, edit or tap callbacks. Selection changes found at down
 * are queued and applied later. In eraser mode, touches build stroke paths that are drawn with
 * CLEAR and later baked into a new bitmap.
 */
package com.welvelix.photoeditor.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.business.event.UpdateEraserViewStateEvent;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * The container is expected to call setContainerSize and setChildViewScaleAndTranslateValue, so
 * that dragging is clamped and touch points and stroke widths match the container's zoom and pan.
 */
public class FloatImageItemView extends View {

    private static final ThLog gDebug = ThLog.createCommonLogger("FloatImageItemView");

    /**
     * Border and guide-line width in screen pixels; it is divided by mParentScale before use, so
     * it stays this thick on screen whatever the container's zoom.
     */
    private static final int NORMAL_BORDER_SIZE = Utils.dpToPx(2);
    /**
     * Distance in raw pixels (not dp) that each guide line runs past the image's half-extent on
     * both sides.
     */
    private static final int LENGTH_REFERENCE_LINE = 60;
    /**
     * Tolerance in degrees used twice: it is the band around each right angle where the rotation
     * snaps, and the amount of rotation that must build up before a snapped image turns again.
     */
    private static final int ANGLE_AUTO_ADJUST = 5;
    /**
     * Dash pattern of the guide lines: a dash of this length followed by a gap of the next
     * constant's length.
     */
    private static final float INTERVALS_SOLID_LINE_WIDTH = Utils.dpToPx(5);
    private static final float INTERVALS_DOTTED_LINE_WIDTH = Utils.dpToPx(3);

    /**
     * Once getScaleValue drops below this, pinch or handle scaling that would shrink the image
     * further is ignored, while enlarging still works.
     */
    private static final float MIN_BITMAP_SCALE_RATIO = 0.15f;

    /**
     * Which part of the image the last ACTION_DOWN hit; set in calculateClickType and read by the
     * scroll and tap callbacks.
     */
    private enum ClickType {
        MIRROR, DELETE, SCALE, EDIT, IMAGE, OUT, SCALE_BORDER, MOVE_BORDER
    }

    /**
     * Which right angle, relative to the starting orientation, the image is currently within
     * ANGLE_AUTO_ADJUST degrees of; ANGLE_NONE turns off snapping and the guide lines.
     */
    private enum RotateAngle {
        ANGLE_NONE, ANGLE_0, ANGLE_90, ANGLE_180, ANGLE_270
    }

    private OnFloatImageItemClickListener mClickListener;
    private int mIndex;
    protected GestureDetector mGestureDetector;

    //width and height of source bitmap
    protected int mViewWidth, mViewHeight;
    //the start point
    protected int mStartX, mStartY;

    protected Paint mPaint;

    /**
     * mBitmap is the working bitmap and mBitmapSrc is the one drawn, either mBitmap or the
     * mirrored copy; mBitmapMirror is built on first use and dropped whenever the bitmap changes.
     */
    protected Bitmap mBitmap, mBitmapSrc, mBitmapMirror;
    /**
     * mSrcMatrix maps bitmap pixel coordinates to view coordinates; mStartMatrix holds only the
     * initial scale and translation.
     */
    protected Matrix mSrcMatrix, mStartMatrix;
    /**
     * Five x,y pairs: top-left, top-right, bottom-right and bottom-left corners at indices 0 to 7,
     * then the center at 8 and 9. mSrcPs is in unscaled image space and mDstPs is its image
     * through mSrcMatrix.
     */
    protected float[] mSrcPs, mDstPs;
    /**
     * mPath is the border quad, rebuilt from mBorderPs on each draw for hit testing; eraserPath is
     * the stroke still under the finger.
     */
    protected Path mPath, eraserPath;

    /**
     * Whether the image is active; the border and icons are drawn only while this is true.
     */
    private boolean mIsUsing = false;
    /**
     * True when the last down fell outside the image; onTouchEvent then returns false so the touch
     * is not consumed here.
     */
    private boolean mIsOut = false;
    private boolean mEnableTouch = true;
    /**
     * Set while a rotate step runs and cleared on any finger lift, so the guide lines show only
     * during an actual rotation.
     */
    private boolean mIsImageUse;
    /**
     * When true, the next mirror() switches to the mirrored bitmap; when false, it switches back.
     */
    private boolean mMirrorEnable = true;

    /**
     * When false, the border, guide lines, delete hit area and tap callback are all off.
     */
    private boolean ifCanEnterEditMode = true;

    /**
     * Lets a snap to an exact right angle happen once per entry into a snap band.
     */
    private boolean mAutoAdjust = true;
    /**
     * isScrolled records whether the current gesture dragged, and isUsingBeforeDown holds the
     * selection state from before it, so a drag can restore that state on release.
     */
    private boolean isScrolled = false;
    private boolean isUsingBeforeDown = false;

    /**
     * Rotation built up while the image sits snapped at a right angle; it is applied only after it
     * exceeds ANGLE_AUTO_ADJUST.
     */
    protected float mIncrement;

    /**
     * Bounds for the image center in move(); both stay zero until setContainerSize is called,
     * which clamps the center to the origin.
     */
    private int mContainerWidth, mContainerHeight;

    /**
     * Angle of the bottom-right corner around the center for the unrotated image, the reference
     * for all four snap angles.
     */
    protected float mInitDegree;

    /**
     * Finger positions from the previous two-finger scale step, in container-corrected
     * coordinates; all zero means not set.
     */
    private float mDownX1, mDownY1, mDownX2, mDownY2;
    /**
     * Selection change waiting to be applied by applyUsing; only the latest queued change is kept.
     */
    private Runnable usingApply;

    /**
     * Correction in degrees that would land the image exactly on the current snap angle; zero when
     * none is pending.
     */
    protected float mTargetDegree;
    /**
     * The container's zoom and pan as passed to setChildViewScaleAndTranslateValue; mParentScale
     * is the smaller zoom, used to keep strokes and icons a fixed size on screen.
     */
    private float mTranslateX = 0, mTranslateY = 0, mScaleX = 1, mScaleY = 1, mParentScale = 1;

    /**
     * Width of the delete icon, used as the drawn size of every icon and as the side of the square
     * hit area around each corner.
     */
    private int mBtSize;
    private Bitmap mBtScale;
    private Bitmap mBtMirror;
    private Bitmap mBtEdit;
    private Bitmap mBtDelete;
    private Bitmap mBtBorderTranslate;
    private Bitmap mBtBorderScale;
    private Matrix mirrorMatrix;
    private Matrix deleteMatrix;
    private Matrix scaleMatrix;
    private Matrix borderMatrix;
    private Matrix editMatrix;
    private Matrix translateMatrix;
    /**
     * Matrix values saved before the latest scale or scaleForCenter call, so that restore() can
     * undo exactly that one call.
     */
    private float[] mScaleMatrixValues;
    private float[] mScaleBorderMatrixValues;
    /**
     * Kept in step with mSrcMatrix by every transform method; it positions the border and icons.
     */
    protected Matrix mBorMatrix;
    protected Paint mIconPaint;
    protected Paint mAuxiliaryPaint;
    protected Paint mBorderPaint;
    /**
     * Border points in view coordinates, with the same layout as mDstPs.
     */
    protected float[] mBorderPs;
    /**
     * The corner icons also need this flag; taps set it and deselection clears it.
     */
    private boolean mSelected = false;
    private Paint circlePaint = new Paint();
    private ClickType mClickType = ClickType.IMAGE;
    private RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;
    /**
     * Opacity in the range 0 to 1, turned into a 0 to 255 paint alpha at draw time.
     */
    private float mOpacity = 1f;

    /**
     * Eraser width in screen pixels; it is divided by mParentScale when stroking, so strokes look
     * the same on screen at any zoom.
     */
    private int eraserWidth = 10; // default: 10px
    /**
     * Last eraser point, used as the control point for quadratic smoothing.
     */
    private float mPreX;
    private float mPreY;
    private boolean isDrawCircle = false;
    /**
     * Finished eraser strokes, each with the width in force when it was drawn; undo removes from
     * the end.
     */
    private final LinkedList<Pair<Path, Integer>> eraserPathList = new LinkedList<>();
    private boolean isEraserMode;
    /**
     * Clip rectangle for the image in view coordinates; it is used only when a left or right and a
     * top or bottom value are non-zero.
     */
    private float mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine;
    /**
     * Platform touch slop; a container pan smaller than this is ignored when mapping touch points.
     */
    private float mSupportMinScrollSlop;

    /**
     * Sets up no bitmap, matrices or paints; all of that is done by the other constructor.
     */
    public FloatImageItemView(Context context) {
        super(context);
    }

    /**
     * Setup order matters: the size fields must be set before getScaledBitmap reads them, and
     * initCanvasPosition needs both the points and the matrices. For a 400x200 bitmap at scale 0.5
     * and start point (100,50), the corners map to (100,50), (300,50), (300,150) and (100,150),
     * with the center at (200,100).
     */
    public FloatImageItemView(Context context, int index, Bitmap bitmap,
                              int startX, int startY, float scale, float degrees) {
        super(context);
        mIndex = index;
        mViewWidth = bitmap.getWidth();
        mViewHeight = bitmap.getHeight();
        // The size fields equal the bitmap size here, so the cover ratio in getScaledBitmap is 1.
        mBitmap = getScaledBitmap(bitmap);
        mBitmapSrc = mBitmap;
        initPaints();
        initStartPoint(startX, startY);
        initButtons();
        initPs();
        initMatrix(scale);
        initCanvasPosition();
        eraserPath = new Path();
        mPath = new Path();
        mSupportMinScrollSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // For 400x200, the bottom-right corner sits 200 right and 100 below the center; asin gives
        // 63.43 and the below-center branch turns it into 116.57, which becomes the zero-rotation
        // reference.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight),
                new Point(mViewWidth / 2, mViewHeight / 2));
        // 1000 lies outside computeDegree's range of -180 to 180, so it marks that no two-finger
        // angle has been recorded yet.
        mLastDoubleDegree = 1000;

        mGestureDetector = new GestureDetector(context, new PosterGestureListener());

        // rotate(float[], Matrix, float) turns by the target minus mLastSingleDegree, which here
        // is exactly `degrees`, so the image starts rotated by that amount around its center.
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree + degrees);
    }

    /**
     * init the buttons
     */
    public void initButtons() {
        // Icons are rasterized from vector drawables once per view and reused on every draw.
        mBtDelete = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_delete);
        mBtMirror = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_mirror);
        mBtScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_scale);
        mBtEdit = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_edit);
        mBtBorderScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_enlarge);
        mBtBorderTranslate = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_move);
        // Every icon is drawn and hit-tested with this single size.
        mBtSize = mBtDelete.getWidth();
    }

    /**
     * init points
     */
    public void initPs() {
        // Four corners clockwise from the origin, then the center; later code reads the points by
        // these fixed indices.
        mSrcPs = new float[]{0f, 0f, mViewWidth, 0f, mViewWidth, mViewHeight, 0f, mViewHeight,
                mViewWidth / 2f, mViewHeight / 2f};
        // The clones are placeholders of the right length; initCanvasPosition and the transform
        // methods overwrite them by mapping.
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
    }

    /**
     * init all of the Paints
     */
    protected void initPaints() {
        // One paint does two jobs: it carries the opacity for the bitmap, and its stroke style
        // with round joins and caps draws the eraser strokes.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        // Outline used for the eraser-size preview circle.
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStrokeWidth(NORMAL_BORDER_SIZE);
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);

        mIconPaint = new Paint();
        mIconPaint.setAntiAlias(true);
        mIconPaint.setDither(true);
        mIconPaint.setFilterBitmap(true);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStrokeWidth(NORMAL_BORDER_SIZE);
        // Its width is rescaled by setChildViewScaleAndTranslateValue to match the container zoom.
        mBorderPaint.setColor(ContextCompat.getColor(getContext(), R.color.poster_border));

        mAuxiliaryPaint = new Paint();
        mAuxiliaryPaint.setAntiAlias(true);
        mAuxiliaryPaint.setStrokeWidth(NORMAL_BORDER_SIZE);
        // The guide lines are dashed; the dash intervals are also rescaled with the container
        // zoom.
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(
                new float[]{INTERVALS_SOLID_LINE_WIDTH, INTERVALS_DOTTED_LINE_WIDTH}, 0));
        mAuxiliaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_material));
    }

    /**
     * init matrix
     */
    public void initMatrix(float scale) {
        // initCanvasPosition later replaces mSrcMatrix and mBorMatrix with copies of mStartMatrix,
        // so the start matrix sets their initial state.
        mStartMatrix = new Matrix();
        mStartMatrix.postScale(scale, scale);
        // scale the canvas to the original proportion
        mSrcMatrix = new Matrix();
        mSrcMatrix.postScale(scale, scale);

        mBorMatrix = new Matrix();
        mBorMatrix.postScale(scale, scale);
    }

    /**
     * init the start point in canvas
     *
     * @param x x of start point
     * @param y y of start point
     */
    public void initStartPoint(int x, int y) {
        mStartX = x;
        mStartY = y;
    }

    /**
     * translate the canvas to start point
     */
    public void initCanvasPosition() {
        // trans src to dst
        mStartMatrix.postTranslate(mStartX, mStartY);
        // transform src points to dst points
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        // The border points start identical to the image points.
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);

        // Fresh copies, so later transforms of the image or border never change the start matrix.
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        resizePath();
        drawBitmapReal(canvas);

        if (mIsUsing && ifCanEnterEditMode) {
            // Guide lines need both a snapped angle and a rotation in progress.
            if (mRotateAngle != RotateAngle.ANGLE_NONE && mIsImageUse) {
                drawLines(canvas);
            }
            drawBorder(canvas);
        }
        drawEraserCircle(canvas);
    }

    /**
     * Closed quad TL, TR, BR, BL and back to TL, built from the border points; calculateClickType
     * uses it for hit testing.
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
     * draw borderline and buttons
     */
    private void drawBorder(Canvas canvas) {
        // i takes 0, 2, 4 and 6 to draw the four edges; at 6 the end point wraps to corner 0,
        // closing the outline.
        for (int i = 0; i < 7; i += 2) {
            if (i == 6) {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1],
                        mBorderPs[0], mBorderPs[1], mBorderPaint);
            } else {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1],
                        mBorderPs[i + 2], mBorderPs[i + 3], mBorderPaint);
            }
        }

        // Only the border is drawn while the image is active but not selected.
        if (!mSelected) {
            return;
        }

        // Icons are hidden while erasing so they do not cover the image.
        if (!isEraserMode) {
            float mOffSet = mBtSize / 2f;
            // Inverse container zoom rounded up to one decimal, so icons keep about the same
            // on-screen size: a zoom of 1.5 gives 0.666 and rounds to 0.7.
            float mRatioScale = BigDecimal.valueOf(1 / mParentScale)
                    .setScale(1, RoundingMode.UP).floatValue();

            if (isNeedDrawMirrorIcon()) {
                if (mirrorMatrix == null) {
                    mirrorMatrix = new Matrix();
                } else {
                    mirrorMatrix.reset();
                }
                mirrorMatrix.postScale(mRatioScale, mRatioScale);
                // Centers the scaled icon on the top-left corner by moving it back by half its
                // scaled size.
                mirrorMatrix.postTranslate(mBorderPs[0] - (mOffSet * mRatioScale),
                        mBorderPs[1] - (mOffSet * mRatioScale));

                canvas.drawBitmap(mBtMirror, mirrorMatrix, mIconPaint);
            }

            if (isNeedDrawDeleteIcon()) {
                if (deleteMatrix == null) {
                    deleteMatrix = new Matrix();
                } else {
                    deleteMatrix.reset();
                }

                deleteMatrix.postScale(mRatioScale, mRatioScale);
                // Delete icon is centered on the top-right corner, which calculateClickType tests
                // for DELETE.
                deleteMatrix.postTranslate(mBorderPs[2] - (mOffSet * mRatioScale),
                        mBorderPs[3] - (mOffSet * mRatioScale));

                canvas.drawBitmap(mBtDelete, deleteMatrix, mIconPaint);
            }

            if (isNeedDrawScaleIcon()) {
                if (scaleMatrix == null) {
                    scaleMatrix = new Matrix();
                } else {
                    scaleMatrix.reset();
                }
                scaleMatrix.postScale(mRatioScale, mRatioScale);
                // Scale icon is centered on the bottom-right corner, the SCALE hit area.
                scaleMatrix.postTranslate(mBorderPs[4] - (mOffSet * mRatioScale),
                        mBorderPs[5] - (mOffSet * mRatioScale));
                canvas.drawBitmap(mBtScale, scaleMatrix, mIconPaint);
            }

            if (isNeedDrawBorderScaleIcon()) {
                if (borderMatrix == null) {
                    borderMatrix = new Matrix();
                } else {
                    borderMatrix.reset();
                }
                borderMatrix.postScale(mRatioScale, mRatioScale);
                // Shares the bottom-right corner with the scale icon; the isNeedDraw flags pick
                // which is shown.
                borderMatrix.postTranslate(mBorderPs[4] - (mOffSet * mRatioScale),
                        mBorderPs[5] - (mOffSet * mRatioScale));
                canvas.drawBitmap(mBtBorderScale, borderMatrix, mIconPaint);
            }

            if (isNeedDrawEditIcon()) {
                if (editMatrix == null) {
                    editMatrix = new Matrix();
                } else {
                    editMatrix.reset();
                }
                editMatrix.postScale(mRatioScale, mRatioScale);
                // Edit icon is centered on the bottom-left corner, the EDIT hit area.
                editMatrix.postTranslate(mBorderPs[6] - (mOffSet * mRatioScale),
                        mBorderPs[7] - (mOffSet * mRatioScale));
                canvas.drawBitmap(mBtEdit, editMatrix, mIconPaint);
            }

            if (isNeedDrawBorderTranslateIcon()) {
                if (translateMatrix == null) {
                    translateMatrix = new Matrix();
                } else {
                    translateMatrix.reset();
                }
                translateMatrix.postScale(mRatioScale, mRatioScale);
                // Shares the bottom-left corner with the edit icon.
                translateMatrix.postTranslate(mBorderPs[6] - (mOffSet * mRatioScale),
                        mBorderPs[7] - (mOffSet * mRatioScale));
                canvas.drawBitmap(mBtBorderTranslate, translateMatrix, mIconPaint);
            }
        }
    }

    /**
     * Draws a cross through the center, each arm reaching the image's current half-size plus
     * LENGTH_REFERENCE_LINE; at 90 and 270 degrees width and height trade places because the image
     * is turned. A 400-wide image at scale 0.5 gives a horizontal line from cx-160 to cx+160.
     */
    private void drawLines(Canvas canvas) {
        switch (mRotateAngle) {
            case ANGLE_0:
            case ANGLE_180: {
                canvas.drawLine(mDstPs[8] - ((mViewWidth * getScaleValue()) / 2) - LENGTH_REFERENCE_LINE,
                        mDstPs[9], mDstPs[8] + ((mViewWidth * getScaleValue()) / 2) + LENGTH_REFERENCE_LINE,
                        mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - ((mViewHeight * getScaleValue()) / 2) - LENGTH_REFERENCE_LINE,
                        mDstPs[8], mDstPs[9] + ((mViewHeight * getScaleValue()) / 2)  + LENGTH_REFERENCE_LINE,
                        mAuxiliaryPaint);
                break;
            }
            case ANGLE_90:
            case ANGLE_270: {
                canvas.drawLine(mDstPs[8] - ((mViewHeight * getScaleValue()) / 2) - LENGTH_REFERENCE_LINE,
                        mDstPs[9], mDstPs[8] + ((mViewHeight * getScaleValue()) / 2) + LENGTH_REFERENCE_LINE,
                        mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - ((mViewWidth * getScaleValue()) / 2) - LENGTH_REFERENCE_LINE,
                        mDstPs[8], mDstPs[9] + ((mViewWidth * getScaleValue()) / 2) + LENGTH_REFERENCE_LINE,
                        mAuxiliaryPaint);
                break;
            }
        }
    }

    /**
     * mLastSingleDegree is the reference angle for one-finger rotation; mLastDoubleDegree is the
     * last angle between two fingers, or 1000 when unset.
     */
    protected float mLastSingleDegree, mLastDoubleDegree;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Eraser mode takes every event and skips the gesture detector, so no move, scale or
        // selection happens while erasing.
        if (isEraserMode) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stroke points are stored in container-corrected coordinates, the same space
                    // as mDstPs.
                    final int[] originPosition = resizePosition(x, y);
                    eraserPath.moveTo(originPosition[0], originPosition[1]);
                    mPreX = originPosition[0];
                    mPreY = originPosition[1];
                    return true;
                case MotionEvent.ACTION_MOVE:
                    final int[] relativePosition = resizePosition(x, y);
                    // Midpoint smoothing: the curve ends halfway between the previous and current
                    // points, with the previous point as control. Going from (10,10) to (20,30)
                    // curves to (15,20).
                    final float cX = (relativePosition[0] + mPreX) / 2;
                    final float cY = (relativePosition[1] + mPreY) / 2;
                    eraserPath.quadTo(mPreX, mPreY, cX, cY);
                    mPreX = relativePosition[0];
                    mPreY = relativePosition[1];
                    break;
                case MotionEvent.ACTION_UP:
                    // On release the stroke is kept only if it overlaps the image quad; the image
                    // region is clipped to the view's size.
                    Region clipRegion = new Region(0, 0, getMeasuredWidth(), getMeasuredHeight());

                    final Region region = new Region();
                    final Path imageQuadPath = new Path();
                    imageQuadPath.moveTo(mDstPs[0], mDstPs[1]);
                    imageQuadPath.lineTo(mDstPs[2], mDstPs[3]);
                    imageQuadPath.lineTo(mDstPs[4], mDstPs[5]);
                    imageQuadPath.lineTo(mDstPs[6], mDstPs[7]);
                    imageQuadPath.lineTo(mDstPs[0], mDstPs[1]);
                    region.setPath(imageQuadPath, clipRegion);

                    // The path's outline at the drawn width is tested, not the bare path, so a
                    // stroke that only grazes the image with its thickness still counts.
                    Paint strokePaint = new Paint(mPaint);
                    strokePaint.setStrokeWidth(eraserWidth / mParentScale);
                    Path strokePath = new Path();
                    strokePaint.getFillPath(eraserPath, strokePath);
                    // Intersects the stroke outline with the image region; if the result is empty
                    // the stroke missed the image and adds no undo entry.
                    region.setPath(strokePath, region);
                    if (!region.isEmpty()) {
                        // Copied because eraserPath is reset just below and reused for the next
                        // stroke.
                        eraserPathList.addLast(new Pair<>(new Path(eraserPath), eraserWidth));
                        // Posted only after a stroke is added, so the flag sent is always false
                        // here.
                        EventBus.getDefault().post(new UpdateEraserViewStateEvent(CollectionUtils.isEmpty(eraserPathList)));
                    }

                    eraserPath.reset();

                    break;
            }
            // Reached by MOVE and UP; DOWN returns earlier without a redraw.
            this.postInvalidate();
            return true;
        }

        // With touch disabled the default View handling applies, though eraser mode above still
        // works.
        if (!mEnableTouch) {
            return super.onTouchEvent(event);
        }
        // The detector sees each event first, and its callbacks update click type, selection and
        // geometry before the release handling below.
        mGestureDetector.onTouchEvent(event);

        // The literal action codes are MotionEvent constants: 1 is ACTION_UP, 6 is
        // ACTION_POINTER_UP, and 262 is ACTION_POINTER_UP for the pointer at index 1 (6 | 1 << 8).
        // Any finger lifting, or a cancel, ends the current rotate/scale step.
        if (1 == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction() || 6 == event.getAction() || 6 == event.getAction() || 262 == event.getAction()) {
            // Clearing this hides the guide lines once the fingers lift.
            mIsImageUse = false;

            // A drag may have applied a queued selection in onScroll; this restores the state from
            // before the down, so dragging alone does not change selection.
            if (isScrolled) {
                setUsing(isUsingBeforeDown);
            }
            // Clearing the stored finger points makes the next pinch seed fresh ones.
            setDoubleDownPoints(0, 0, 0, 0);

            mLastDoubleDegree = 1000;
            // Resets the one-finger reference angle to the current bottom-right-to-center angle,
            // ready for the next gesture.
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]),
                    new Point((int) mDstPs[8], (int) mDstPs[9]));
            this.postInvalidate();
        }

        // Touches that began outside the image are not consumed.
        return !mIsOut;
    }

    public void setChildViewScaleAndTranslateValue(float scaleX, float scaleY, float translateX, float translateY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslateX = translateX;
        mTranslateY = translateY;
        // The smaller zoom axis sets the compensation. At zoom 2, the 2dp border is stroked at 1dp
        // in view units so it still looks 2dp on screen.
        mParentScale = Math.min(scaleX, scaleY);

        mBorderPaint.setStrokeWidth(NORMAL_BORDER_SIZE / mParentScale);
        circlePaint.setStrokeWidth(NORMAL_BORDER_SIZE / mParentScale);
        mAuxiliaryPaint.setStrokeWidth(NORMAL_BORDER_SIZE / mParentScale);
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(
                new float[]{INTERVALS_SOLID_LINE_WIDTH / mParentScale, INTERVALS_DOTTED_LINE_WIDTH / mParentScale}, 0));
    }

    /**
     * calculate the type of touching point
     */
    private void calculateClickType(int x, int y) {
        int[] touchPoint = resizePosition(x, y);
        int touchEventX = touchPoint[0];
        int touchEventY = touchPoint[1];

        float mOffSet = mBtSize / 2f;
        RectF mirrorRect = new RectF(touchEventX - mOffSet, touchEventY - mOffSet,
                touchEventX + mOffSet, touchEventY + mOffSet);
        if (mirrorRect.contains(mBorderPs[0], mBorderPs[1])) {
            mClickType = ClickType.MIRROR;
            return;
        }
        if (mIsUsing && ifCanEnterEditMode && mirrorRect.contains(mBorderPs[2], mBorderPs[3])) {
            mClickType = ClickType.DELETE;
            return;
        }
        if (mirrorRect.contains(mBorderPs[4], mBorderPs[5])) {
            mClickType = ClickType.SCALE;
            // Seeds the reference as the angle of the top-right corner around the bottom-right
            // one; the handle sits at bottom-right, so the first rotate step measures from nearly
            // the same point and starts with almost no jump.
            mLastDoubleDegree = 1000;
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[2], (int) mDstPs[3]),
                    new Point((int) mDstPs[4], (int) mDstPs[5]));
            return;
        }

        if (mirrorRect.contains(mBorderPs[6], mBorderPs[7])) {
            mClickType = ClickType.EDIT;
            return;
        }

        // calculate whether it is inside the border path
        RectF bounds = getStickerBoundsRect();
        // The region needs a clip; the path's own bounds, truncated to ints, are used.
        final Region clipRegion = new Region((int) bounds.left, (int) bounds.top,
                (int) bounds.right, (int) bounds.bottom);
        final Region region = new Region();
        region.setPath(mPath, clipRegion);

        if (region.contains(touchEventX, touchEventY)) {
            if (mIsOut) {
                mIsOut = false;
            }
            // Selecting is queued rather than done now; applyUsing applies it on scroll, tap or an
            // outside touch.
            if (!mIsUsing) {
                setUsingDelay(true);
            }

            mClickType = ClickType.IMAGE;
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
     * Exact bounds of the border quad in view coordinates.
     */
    public RectF getStickerBoundsRect() {
        RectF rectF = new RectF();
        mPath.computeBounds(rectF, true);
        return rectF;
    }

    // maps a touch point back through the parent's translation and scale
    private int[] resizePosition(int x, int y) {
        // Only a container pan above the touch slop is corrected. When both zooms exceed 1 the pan
        // is removed and the result divided by the zoom; otherwise only the pan is removed. With
        // pan -50, zoom 2 and x 150: 150 + 50 = 200, then 200 / 2 = 100.
        int[] resizePoint = new int[]{x, y};
        if (Math.abs(mTranslateX) > mSupportMinScrollSlop
                 || Math.abs(mTranslateY) > mSupportMinScrollSlop) {
            //compute position to get the real point
            if (mScaleX > 1f && mScaleY > 1f) {
                int newX = mTranslateX > 0f ? x - (int) mTranslateX : x + Math.abs((int) mTranslateX);
                int newY = mTranslateY > 0f ? y - (int) mTranslateY : y + Math.abs((int) mTranslateY);
                resizePoint = new int[]{(int) Math.abs(newX / mScaleX),
                        (int) Math.abs(newY / mScaleY)};
            } else {
                int newX = mTranslateX > 0f ? x - (int) mTranslateX : x + Math.abs((int) mTranslateX);
                int newY = mTranslateY > 0f ? y - (int) mTranslateY : y + Math.abs((int) mTranslateY);
                resizePoint = new int[]{newX, newY};
            }
        }
        return resizePoint;
    }

    /**
     * top the view
     */
    private void top() {
        // Raises this view above its siblings in the container before telling the listener.
        bringToFront();
        postInvalidate();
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
     * Toggles between the plain and mirrored bitmaps. While mMirrorEnable is true, mBitmapSrc is
     * the plain bitmap, so the mirror is always built from the unmirrored image. The matrix is
     * unchanged; the listener receives the bitmap now shown.
     */
    private void mirror() {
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
        this.postInvalidate();

        if (mClickListener != null) {
            mClickListener.onReplace(mBitmapSrc);
        }
    }

    public void delete() {
        if (mClickListener != null) {
            mClickListener.onDelete();
        }
    }

    private void edit() {
        if (mClickListener != null) {
            mClickListener.onEdit();
        }
    }

    /**
     * The listener is told nothing when editing is disabled.
     */
    private void singleTap() {
        if (!ifCanEnterEditMode) {
            return;
        }

        if (mClickListener != null) {
            mClickListener.onSingleTap(false);
        }
    }

    /**
     * Saves the matrices first so restore() can undo this step. Scaling pivots on the view origin,
     * not the image center, so the image also shifts.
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

    /**
     * scale the image around the center
     *
     * @param scaleX x ratio of scale
     * @param scaleY y ratio of scale
     */
    public void scaleForCenter(float scaleX, float scaleY) {
        mScaleMatrixValues = new float[9];
        mSrcMatrix.getValues(mScaleMatrixValues);
        // Pivots on the current center, so the center stays fixed while the corners move.
        mSrcMatrix.postScale(scaleX, scaleY, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mScaleBorderMatrixValues = new float[9];
        mBorMatrix.getValues(mScaleBorderMatrixValues);
        mBorMatrix.postScale(scaleX, scaleY, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        postInvalidate();
    }

    /**
     * restore the shape by matrix
     */
    public void restore() {
        // Undoes only the latest scale or scaleForCenter call; before any such call, the matrices
        // are left unchanged.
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
     * move the canvas of view
     *
     * @param distanceX distance of X axis
     * @param distanceY distance of Y axis
     */
    public void move(float distanceX, float distanceY) {
        // Clamps the step so the center stays inside 0 to the container size. A center at x 20
        // with a step of -50 gets -20 and lands on 0.
        if (distanceX + mDstPs[8] < 0) { //禁止移动到父view外
            distanceX = -mDstPs[8];
        } else if (distanceX + mDstPs[8] > mContainerWidth) {
            distanceX = mContainerWidth - mDstPs[8];
        }
        if (distanceY + mDstPs[9] < 0) {
            distanceY = -mDstPs[9];
        } else if (distanceY + mDstPs[9] > mContainerHeight) {
            distanceY = mContainerHeight - mDstPs[9];
        }

        mSrcMatrix.postTranslate(distanceX, distanceY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mBorMatrix.postTranslate(distanceX, distanceY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Moves the whole image exactly as move() does.
     */
    private void moveBorder(float distanceX, float distanceY) {
        move(distanceX, distanceY);
    }

    /**
     * Scaling runs first, so rotate measures from the corners after scaling.
     */
    private void controller(MotionEvent event) {
        scale(event, mDstPs, mSrcMatrix);
        rotate(event);
    }

    /**
     * With two fingers, the factor is the current finger distance over the stored one. With one
     * finger on the scale handle, it is the distance from top-left to the touch over the current
     * top-left to bottom-right diagonal: a diagonal of 200 and a touch 240 from top-left give 1.2,
     * applied around the center.
     */
    private void scale(MotionEvent event, float[] ps, Matrix matrix) {
        float lastPX1, lastPY1, lastPX2, lastPY2, mCurPX1, mCurPY1, mCurPX2, mCurPY2;

        // zoom
        if (event.getPointerCount() == 2) {
            lastPX1 = mDownX2;
            lastPY1 = mDownY2;

            lastPX2 = mDownX1;
            lastPY2 = mDownY1;

            int[] touchPoint0 = resizePosition((int) event.getX(0), (int) event.getY(0));
            int[] touchPoint1 = resizePosition((int) event.getX(1), (int) event.getY(1));

            mCurPX1 = touchPoint0[0];
            mCurPY1 = touchPoint0[1];

            mCurPX2 = touchPoint1[0];
            mCurPY2 = touchPoint1[1];
        } else {
            lastPX1 = ps[4];
            lastPY1 = ps[5];

            lastPX2 = ps[0];
            lastPY2 = ps[1];

            int[] touchPoint0 = resizePosition((int) event.getX(), (int) event.getY());

            mCurPX1 = lastPX2;
            mCurPY1 = lastPY2;

            mCurPX2 = touchPoint0[0];
            mCurPY2 = touchPoint0[1];
        }

        // The order of each point pair does not matter for a distance.
        float measureLastDistanceOfTwoPoints = getDistanceOfTwoPoints(lastPX1, lastPY1, lastPX2, lastPY2);
        float measureCurDistanceOfTwoPoints = getDistanceOfTwoPoints(mCurPX1, mCurPY1, mCurPX2, mCurPY2);

        float distance = (measureCurDistanceOfTwoPoints / measureLastDistanceOfTwoPoints);
        //通过mDownPX1，mDownPY1，mDownPX2，mDownPY2四个点的位置计算控制点拉伸的长度
        if (getScaleValue() < MIN_BITMAP_SCALE_RATIO && distance < 1f) { //缩放至最小限制
            return;
        }

        // Both matrices scale about the center of the given point set, so the border follows the
        // image.
        matrix.postScale(distance, distance, ps[8], ps[9]);
        matrix.mapPoints(ps, mSrcPs);

        mBorMatrix.postScale(distance, distance, ps[8], ps[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        // With two fingers, the current positions become the next reference, so each step scales
        // by the change since the last event. With one finger, the live corners already carry that
        // state.
        if (event.getPointerCount() == 2) { //此处区分双指Scale通用Move的巧妙处
            setDoubleDownPoints(mCurPX1, mCurPY1, mCurPX2, mCurPY2);
        }
        postInvalidate();
    }

    /**
     * Two fingers: the change in angle between the fingers since the last event, with zero on the
     * first event because the stored value is seeded from it. One finger: the change in the
     * top-right corner's angle around the touch point.
     */
    private void rotate(MotionEvent event) {
        mIsImageUse = true;

        float degree;

        if (event.getPointerCount() == 2) {
            int[] touchPoint0 = resizePosition((int) event.getX(0), (int) event.getY(0));
            int[] touchPoint1 = resizePosition((int) event.getX(1), (int) event.getY(1));

            float nowDoubleDegree = computeDegree(new Point(touchPoint0[0], touchPoint0[1]),
                    new Point(touchPoint1[0], touchPoint1[1]));
            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = nowDoubleDegree;
            }
            degree = nowDoubleDegree - mLastDoubleDegree;
            mLastDoubleDegree = nowDoubleDegree;
        } else {
            int[] touchPoint0 = resizePosition((int) event.getX(), (int) event.getY());

            float nowSingleDegree = computeDegree(new Point((int) mDstPs[2], (int) mDstPs[3]),
                    new Point(touchPoint0[0], touchPoint0[1]));

            degree = nowSingleDegree - mLastSingleDegree;
            mLastSingleDegree = nowSingleDegree;
        }

        // Away from a right angle, the rotation is applied directly. On entering a snap band the
        // image jumps once by mTargetDegree to the exact angle. After that, steps add up and apply
        // only past 5 degrees: 2, 2 and 2 give 6, which is applied in one step, and both the sum
        // and the target reset.
        calculateTargetAngle(mDstPs);
        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            rotate(degree);
        } else if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
            rotate(mTargetDegree);
            mAutoAdjust = false;
        } else {
            mIncrement += degree;
            if (Math.abs(mIncrement) > ANGLE_AUTO_ADJUST) {
                rotate(mIncrement);
                mIncrement = 0f;
                mTargetDegree = 0f;
            }
        }
        postInvalidate();
    }

    /**
     * Each matrix turns about the center of its own point set, keeping image and border together.
     */
    public void rotate(float degree) {
        mSrcMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mBorMatrix.postRotate(degree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }

    /**
     * Compares the bottom-right-to-center angle with mInitDegree minus 0, 90, 180 and 270. With
     * mInitDegree 116.57 and a current 113, the gap of 3.57 is under 5, so ANGLE_0 is set with a
     * target of 3.57. A target already pending is kept until the image leaves every band.
     */
    private void calculateTargetAngle(float[] ps) {
        float nowDegree = computeDegree(new Point((int) ps[4], (int) ps[5]),
                new Point((int) ps[8], (int) ps[9]));
        if (Math.abs(nowDegree - (mInitDegree - 0f)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 0f - nowDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_0;
        } else if (Math.abs(nowDegree - (mInitDegree - 90f)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 90f - nowDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
        } else if (Math.abs(nowDegree - (mInitDegree - 180f)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 180f - nowDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
        } else if (Math.abs(nowDegree - (mInitDegree - 270f)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 270f - nowDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_270;
        } else {
            mTargetDegree = 0f;
            mRotateAngle = RotateAngle.ANGLE_NONE;
        }
    }

    /**
     * Turns by the target minus mLastSingleDegree around the center; it does not update
     * mLastSingleDegree.
     */
    private void rotate(float[] ps, Matrix matrix, float tarDegree) {
        matrix.postRotate(tarDegree - mLastSingleDegree, ps[8], ps[9]);
        matrix.mapPoints(ps, mSrcPs);

        mBorMatrix.postRotate(tarDegree - mLastSingleDegree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        this.postInvalidate();
    }

    /**
     * @return the value of scale
     */
    public float getScaleValue() {
        return (float) Math.sqrt(((mDstPs[8] - mDstPs[0]) * (mDstPs[8] - mDstPs[0])
                + (mDstPs[9] - mDstPs[1]) * (mDstPs[9] - mDstPs[1]))
                / ((mSrcPs[8] - mSrcPs[0]) * (mSrcPs[8] - mSrcPs[0])
                + (mSrcPs[9] - mSrcPs[1]) * (mSrcPs[9] - mSrcPs[1])));
    }

    /**
     * reset the bitmap of view
     *
     * @param bitmap source bitmap
     */
    public void setBitmap(Bitmap bitmap, AdjustType type) {
        if (bitmap == null ) {
            return;
        }

        switch (type) {
            case CROP:
                mViewWidth = bitmap.getWidth();
                mViewHeight = bitmap.getHeight();
                break;

            case REPLACE:
                float zoomRatio = bitmap.getHeight() * 1.0f / bitmap.getWidth();
                mViewHeight = (int) (zoomRatio * mViewWidth);
                break;
            case ROTATE_LEFT:
            case ROTATE_RIGHT:
                int tempHeight = mViewHeight;
                mViewHeight = mViewWidth;
                mViewWidth = tempHeight;
                break;
        }

        initPs();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        // A new bitmap drops the mirrored copy and resets the toggle, so the next mirror starts
        // from the plain image.
        mBitmap = getScaledBitmap(bitmap);
        mBitmapSrc = mBitmap;
        mBitmapMirror = null;
        mMirrorEnable = true;

        // The snap reference and one-finger reference are recomputed for the new shape.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight),
                new Point(mViewWidth / 2, mViewHeight / 2));

        postInvalidate();
    }

    private void initMirrorBitmap() {
        Matrix mirrorMatrix = new Matrix();
        // Scaling x by -1 flips the image left to right; createBitmap applies it with filtering.
        mirrorMatrix.postScale(-1, 1); // horizontal mirrored
        mBitmapMirror = Bitmap.createBitmap(mBitmapSrc, 0, 0, mBitmapSrc.getWidth(),
                mBitmapSrc.getHeight(), mirrorMatrix, true);
    }

    private void drawBitmapReal(Canvas canvas) {
        // Opacity 0.5 gives alpha 127, applied to the bitmap draw.
        mPaint.setAlpha((int) (mOpacity * 255f));
        // An offscreen layer limits the CLEAR strokes below to this image's pixels; drawn straight
        // on the view canvas, they would also wipe whatever lay beneath.
        final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // Clipping applies only when a horizontal and a vertical line are set; the all-zero
        // default means no clip.
        if ((mLeftDividingLine != 0f || mRightDividingLine != 0f)
                && (mTopDividingLine != 0f || mBottomDividingLine != 0f)) {
            canvas.clipRect(mLeftDividingLine, mTopDividingLine,
                    mRightDividingLine, mBottomDividingLine);
        }

        canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Stored strokes use their own widths; the stroke in progress then uses the current width.
        for (Pair<Path, Integer> pair : eraserPathList) {
            mPaint.setStrokeWidth(pair.second / mParentScale);
            canvas.drawPath(pair.first, mPaint);
        }

        mPaint.setStrokeWidth(eraserWidth / mParentScale);
        if (!eraserPath.isEmpty()) {
            canvas.drawPath(eraserPath, mPaint);
        }
        // Blending returns to normal and alpha returns to full, so the next draw starts from a
        // plain paint.
        mPaint.setXfermode(null);
        mPaint.setColor(Color.TRANSPARENT);
        canvas.restoreToCount(saveCount);
        mPaint.setAlpha(255);
    }

    /**
     * The preview is centered on the view, and its diameter is eraserWidth in view units.
     */
    private void drawEraserCircle(Canvas canvas) {
        if (!isDrawCircle) {
            return;
        }

        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, eraserWidth / 2f, circlePaint);
    }

    /**
     * Cover scaling: a single factor, the larger of the two axis ratios, makes the bitmap at least
     * as large as the size fields on both axes. For a target of 400x300 and a 200x200 bitmap, the
     * ratios are 2 and 1.5, so the result is 400x400.
     */
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        float wRatio = (mViewWidth * 1f) / (bw * 1f);
        float hRatio = (mViewHeight * 1f) / (bh * 1f);
        float scaleRatio = Math.max(wRatio, hRatio);
        return Bitmap.createScaledBitmap(bitmap, (int) (scaleRatio * bw), (int) (scaleRatio * bh), true);
    }

    /**
     * When disabled, onTouchEvent falls back to the default View handling after the eraser check.
     */
    public void setEnableTouch(boolean enableTouch) {
        mEnableTouch = enableTouch;
        postInvalidate();
    }

    /**
     * Deactivating also clears mSelected; activating leaves it unchanged, and a tap or
     * setSelectedState sets it.
     */
    public void setUsing(boolean isUsing){
        gDebug.d( "==> Set Using State: " + isUsing);
        mIsUsing = isUsing;

        if (!isUsing) {
            mSelected = false;
        }

        postInvalidate();
    }

    public void setSelectedState() {
        mSelected = true;

        postInvalidate();
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        float distance;
        float distanceX = x1 - x2;
        float distanceY = y1 - y2;

        distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));

        return distance;
    }

    //get angle from two points
    public float computeDegree(Point tp1, Point tp2) {
        float tran_x = tp1.x - tp2.x;
        float tran_y = tp1.y - tp2.y;
        float degree = 0.0f;

        degree = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
        /*
        point2 is on the:
           1 | 4
           --*--
           2 | 3
        */
        if (!Float.isNaN(degree)) {
            if (!((tran_x >= 0 && tran_y <= 0) || (tran_x <= 0 && tran_y <= 0))) {// 3 4
                degree = (tran_x <= 0 ? -180 : 180) - degree;
            }
        } else {
            degree = 0;
        }

        return degree;
    }

    /**
     * Queues a selection change, replacing any earlier one; onUsing fires only when the image
     * becomes active.
     */
    protected void setUsingDelay(boolean isUsing) {
        this.usingApply = () -> {
            setUsing(isUsing);
            if (isUsing && mClickListener != null) {
                mClickListener.onUsing();
            }
        };
    }

    /**
     * Runs the queued change at most once and then clears it.
     */
    protected void applyUsing() {
        if (usingApply != null) {
            usingApply.run();
            usingApply = null;
        }
    }

    /**
     * Turns off eraser touch handling by clearing the flag directly, without calling
     * exitEraserMode.
     */
    public void setOpacity(float opacity) {
        isEraserMode = false;

        mOpacity = opacity;
        postInvalidate();
    }

    public void setEraserMode(boolean isEraser, int width, boolean isDrawCircle) {
        // Leaving eraser mode goes through exitEraserMode, which bakes the strokes; on that path
        // the width and circle flag stay as they were.
        if (isEraserMode && !isEraser) {
            exitEraserMode();
        } else {
            isEraserMode = isEraser;
            this.isDrawCircle = isDrawCircle;
            eraserWidth = width;
        }

        postInvalidate();
    }

    public void setDrawCircle(boolean isDrawCircle) {
        this.isDrawCircle = isDrawCircle;
        postInvalidate();
    }

    /**
     * Bakes the strokes into a new bitmap of mBitmap's size. The displayed bitmap, mirrored or
     * not, is drawn at the origin, then the canvas takes the inverse of mSrcMatrix so strokes
     * recorded in view coordinates land on the matching bitmap pixels.
     */
    public void exitEraserMode() {
        if (!isEraserMode) {
            return;
        }

        isEraserMode = false;

        gDebug.d( "==> create bitmap from eraser,width: " + mBitmap.getWidth()
                + ",height: " + mBitmap.getHeight());
        final Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(),
                mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(mBitmapSrc, 0, 0, mPaint);

        final Matrix matrix = new Matrix();
        mSrcMatrix.invert(matrix);
        canvas.setMatrix(matrix);

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (Pair<Path, Integer> pair : eraserPathList) {
            // Widths are in view units and shrink through the inverse matrix like the paths,
            // matching what was shown on screen.
            mPaint.setStrokeWidth(pair.second / mParentScale);
            canvas.drawPath(pair.first, mPaint);
        }

        mPaint.setXfermode(null);
        mPaint.setStrokeWidth(eraserWidth / mParentScale);

        // The baked bitmap already includes any mirroring, so it becomes the plain image and the
        // mirror toggle resets.
        mBitmap = bitmap;
        mBitmapSrc = bitmap;
        mBitmapMirror = null;
        mMirrorEnable = true;

        if (mClickListener != null) {
            mClickListener.onReplace(bitmap);
        }

        eraserPathList.clear();
        // Posted after clearing, so the flag sent is always true here.
        EventBus.getDefault().post(new UpdateEraserViewStateEvent(CollectionUtils.isEmpty(eraserPathList)));
        postInvalidate();
    }

    /**
     * Removes the latest stroke; the state event is posted only when one was actually removed.
     */
    public void undoEraser() {
        if (!eraserPathList.isEmpty()) {
            eraserPathList.removeLast();
            EventBus.getDefault().post(new UpdateEraserViewStateEvent(CollectionUtils.isEmpty(eraserPathList)));
        }

        postInvalidate();
    }

    /**
     * Returns the live matrix, so changes made by a caller alter this view's border.
     */
    public Matrix getBorderMatrix() {
        return mBorMatrix;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Returns alpha on a 0 to 255 scale, not the 0 to 1 value setOpacity takes.
     */
    public float getOpacity() {
        return (mOpacity * 255f);
    }

    /**
     * Returns the live matrix used to draw the bitmap.
     */
    public Matrix getSrcMatrix() {
        return mSrcMatrix;
    }

    public boolean isUsing() {
        return mIsUsing;
    }

    /**
     * Clears the container zoom and pan used for touch mapping; mParentScale and the paint widths
     * keep their last values.
     */
    public void restoreChildViewScaleAndTranslateValue() {
        mScaleX = 1;
        mScaleY = 1;
        mTranslateX = 0;
        mTranslateY = 0;
    }

    /**
     * Bounds the image center may occupy in move().
     */
    public void setContainerSize(int containerWidth, int containerHeight) {
        mContainerWidth = containerWidth;
        mContainerHeight = containerHeight;
    }

    /**
     * Clip rectangle in view coordinates for drawBitmapReal.
     */
    public void setDividingLines(float leftDividingLine, float topDividingLine,
                                 float rightDividingLine, float bottomDividingLine) {
        mLeftDividingLine = leftDividingLine;
        mTopDividingLine = topDividingLine;
        mRightDividingLine = rightDividingLine;
        mBottomDividingLine = bottomDividingLine;
    }

    /**
     * Takes effect on the next draw and the next touch classification.
     */
    public void setIfCanEnterEditMode(boolean mIfCanEnterEditMode) {
        this.ifCanEnterEditMode = mIfCanEnterEditMode;
    }

    public void setOnFloatImageItemClickListener(OnFloatImageItemClickListener onFloatImageItemClickListener) {
        mClickListener = onFloatImageItemClickListener;
    }

    /**
     * stores the last positions of the two pointers; all zero means not set
     */
    private void setDoubleDownPoints(float x1, float y1, float x2, float y2) {
        mDownX1 = x1;
        mDownY1 = y1;
        mDownX2 = x2;
        mDownY2 = y2;
    }

    /**
     * Returns true from onDown so the detector keeps getting the rest of the gesture.
     */
    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            gDebug.d("onDown");
            // Captured after classification but before any queued selection is applied, so it
            // holds the state from before this touch.
            isScrolled = false;
            calculateClickType((int) e.getX(), (int) e.getY());
            isUsingBeforeDown = mIsUsing;

            // Touching the image raises the view. Touching outside deselects it, applies the
            // queued deactivation and notifies the listener.
            if (mClickType == ClickType.IMAGE || mClickType == ClickType.SCALE_BORDER || mClickType == ClickType.MOVE_BORDER) {
                top();
            } else if (mClickType == ClickType.OUT) {
                mSelected = false;
                applyUsing();
                outClick();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            // Tap actions wait for onSingleTapConfirmed, which fires only once a double tap is
            // ruled out.
            gDebug.d( "onSingleTapUp");
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            isScrolled = true;
            // Applies any queued selection so the border shows while dragging; the release handler
            // may undo it.
            applyUsing();

            gDebug.d( "mClickType = " + mClickType);
            switch (mClickType) {
                case MIRROR:
                    break;
                case DELETE:
                    break;
                case SCALE:
                    // The scale handle responds to a single finger only.
                    if (e2.getPointerCount() > 1) {
                        break;
                    }
                    controller(e2);
                    break;
                case IMAGE:
                    if (e2.getPointerCount() == 2) {
                        // The first two-finger scroll seeds the reference points so the first
                        // scale step starts near a factor of 1.
                        if ((mDownX1 + mDownY1 + mDownX2 + mDownY2) == 0) {
                            int[] sourcePoint0 = resizePosition((int) e2.getX(0), (int) e2.getY(0));
                            int[] sourcePoint1 = resizePosition((int) e2.getX(1), (int) e2.getY(1));
                            setDoubleDownPoints(sourcePoint0[0], sourcePoint0[1],
                                    sourcePoint1[0], sourcePoint1[1]);
                        }

                        controller(e2);
                    } else if (e2.getPointerCount() == 1) {
                        // Divided by the container zoom so the image tracks the finger on screen;
                        // the detector reports the previous position minus the current one, hence
                        // the negation. At zoom 2, a 20px drag to the right becomes a move of +10.
                        move(-distanceX / mScaleX, -distanceY / mScaleY);
                    }
                    break;
                case MOVE_BORDER:
                    moveBorder(-distanceX, -distanceY);
                    break;
                case SCALE_BORDER:
                    scale(e2, mDstPs, mSrcMatrix);
                    scale(e2, mBorderPs, mBorMatrix);
                    break;
            }

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Consumes a double tap on the image without acting on it.
            return mClickType == ClickType.IMAGE;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            gDebug.d( "onLongPress");
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The queued selection is applied before the action, so the listener sees the updated
            // state.
            applyUsing();

            switch (mClickType) {
                case MIRROR:
                    mirror();
                    break;
                case DELETE:
                    delete();
                    break;
                case EDIT:
                    edit();
                    break;
                case IMAGE:
                    // Selecting makes the corner icons appear on the next draw.
                    mSelected = true;
                    singleTap();
                    break;
            }
            return true;
        }
    }

    /**
     * Fixed flags choose which corner icons are drawn: mirror, delete and scale are shown, while
     * border scale, border move and edit are not.
     */
    private boolean isNeedDrawBorderScaleIcon() {
        return false;
    }

    private boolean isNeedDrawBorderTranslateIcon() {
        return false;
    }

    private boolean isNeedDrawDeleteIcon() {
        return true;
    }

    private boolean isNeedDrawEditIcon() {
        return false;
    }

    private boolean isNeedDrawMirrorIcon() {
        return true;
    }

    private boolean isNeedDrawScaleIcon() {
        return true;
    }
}
