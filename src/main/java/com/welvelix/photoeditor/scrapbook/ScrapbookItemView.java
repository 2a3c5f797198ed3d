/*
 * Shows one photo on a scrapbook canvas and lets the user drag, pinch or handle-scale, rotate,
 * mirror, delete and select it by touch. Two matrices place it: mSrcMatrix positions the bitmap
 * and mBorMatrix the outline, and each maps the same five source points (four corners and the
 * center) into mDstPs and mBorderPs, which drawing, hit tests and gestures all read. Touches go
 * from onTouchEvent into the gesture detector, where onDown classifies the touch with
 * calculateClickType and later callbacks act on that type; lifting a finger resets the per-gesture
 * state. Rotation snaps to right angles relative to the starting orientation. Selection changes
 * wait in a pending Runnable until a tap, scroll or outside touch applies them, and events are
 * reported through the click listener.
 */
package com.welvelix.photoeditor.scrapbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.utils.Utils;

/**
 * This class realize the image translation, scale, rotate and deletion gestures.
 * It also implements photo mirror and bringing the photo to the top.
 */
public class ScrapbookItemView extends View {
    private static final ThLog gDebug = ThLog.createCommonLogger("ScrapbookItemView");

    // Threshold in degrees for snapping the rotation to a right angle.
    private static final int ANGLE_AUTO_ADJUST = 5;

    /**
     * Extra length, in canvas units, that each snapping guide line extends past the scaled photo
     * on both ends in drawLines.
     */
    private static final int LENGTH_REFERENCE_LINE = 60;

    /**
     * mStartMatrix keeps only the initial translation, mSrcMatrix carries every later move, scale
     * and rotation of the bitmap, and mBorMatrix the same for the outline.
     */
    protected Matrix mStartMatrix;
    protected Matrix mSrcMatrix;
    protected Matrix mBorMatrix;

    protected Paint mBorderPaint;
    protected Paint mAuxiliaryPaint;
    protected Paint mPaint;
    protected Paint mFramePaint;
    protected Paint mShadowPaint;

    /**
     * Each array holds five x,y pairs: indices 0-1 top-left, 2-3 top-right, 4-5 bottom-right, 6-7
     * bottom-left, 8-9 center. mSrcPs is in bitmap coordinates, mDstPs is mSrcPs through
     * mSrcMatrix and mBorderPs is mSrcPs through mBorMatrix.
     */
    protected float[] mSrcPs;
    protected float[] mDstPs;
    protected float[] mBorderPs;

    /**
     * mIncrement sums finger rotation while the photo is held at a right angle; mTargetDegree is
     * the correction that brings it exactly onto that angle.
     */
    protected float mIncrement;
    protected float mTargetDegree;

    protected int mStartX;
    protected int mStartY;

    /**
     * Size of the source rectangle in mSrcPs; setBitmap changes it, while mImageWidth and
     * mImageHeight keep the constructor size.
     */
    protected int mViewWidth;
    protected int mViewHeight;

    private int mImageWidth;
    private int mImageHeight;

    /**
     * mBitmap is the unmirrored photo, mBitmapMirror a flipped copy built on first mirror, and
     * mBitmapSrc whichever of the two is drawn.
     */
    protected Bitmap mBitmap;
    protected Bitmap mBitmapMirror;
    private Bitmap mBtDelete;
    private Bitmap mBtMirror;
    private Bitmap mBtScale;
    private Bitmap mBtBorderScale;
    private Bitmap mBtBorderTranslate;
    /**
     * Width of the delete icon, used for every icon both as the side of the touch hit box and to
     * center icons on corners.
     */
    private int mBtSize;

    protected Bitmap mBitmapSrc;

    private int mRowId;
    private int mColumnId;

    /**
     * mIsUsing gates drawing of the border and icons; mIsOut records that the last down fell
     * outside the photo; mMirrorEnable true means the next mirror shows the flipped copy.
     */
    private boolean mIsUsing = false;
    private boolean mIsOut = false;
    private boolean mEnableTouch = true;
    private boolean mMirrorEnable = true;
    private boolean ifCanEnterEditMode = true;

    protected Path mPath;

    private OnScrapbookItemClickListener mClickListener;

    private boolean mSelected = false;

    /**
     * Finger positions from the previous two-finger scale step; all four at zero marks them as
     * unset for onScroll.
     */
    private float mDownX1, mDownX2, mDownY1, mDownY2;
    private ClickType mClickType = ClickType.IMAGE;
    /**
     * Which right angle the photo is within five degrees of, or ANGLE_NONE; guide lines are drawn
     * only while it is set and mIsImageUse is true during a rotate gesture.
     */
    private RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;
    private boolean mIsImageUse;
    private boolean mAutoAdjust = true;

    private float mShadowX;
    private float mShadowY;
    private float mShadowRadius;
    private int mShadowColor;
    private Path mShadowPath;

    /**
     * The right angle the current rotation is near, measured from the angle the photo started
     * with.
     */
    private enum RotateAngle {
        ANGLE_NONE,
        ANGLE_0,
        ANGLE_90,
        ANGLE_180,
        ANGLE_270;
    }

    /**
     * Where the last down landed: an icon corner, inside the photo or outside it.
     */
    private enum ClickType {
        MIRROR,
        DELETE,
        SCALE,
        EDIT,
        IMAGE,
        OUT,
        SCALE_BORDER,
        MOVE_BORDER;
    }

    protected GestureDetector mGestureDetector;

    /**
     * Creates an item with no bitmap, so onDraw draws nothing.
     */
    public ScrapbookItemView(Context context) {
        super(context);
    }

    /**
     * Construction for create view
     *
     * @param context Context
     * @param bm
     *            bitmap of the photo which need be showed
     * @param startX
     *            x coordinate of the start point
     * @param startY
     *            y coordinate of the start point
     */
    public ScrapbookItemView(Context context, Bitmap bm, int startX, int startY) {
        // Order matters: the start point, source points and matrices must exist before
        // initCanvasPosition maps them.
        super(context);

        mViewWidth = bm.getWidth();
        mViewHeight = bm.getHeight();

        mImageWidth = mViewWidth;
        mImageHeight = mViewHeight;

        mBitmapSrc = bm;
        mBitmap = bm;

        initPaints();
        initStartPoint(startX, startY);
        initButtons();

        initPs();
        initMatrix();

        initCanvasPosition();

        mPath = new Path();

        // Angle of the bottom-right corner seen from the center in the unrotated photo;
        // calculateTargetAngle snaps relative to it. For a 200x100 bitmap the offset is (100, 50),
        // asin(100/111.8) is 63.43 degrees, and the lower-right case gives 180 - 63.43 = 116.57.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight), new Point(
            mViewWidth / 2, mViewHeight / 2));
        // 1000 is a sentinel meaning no previous two-finger angle; computeDegree returns values
        // between -180 and 180, so it never produces it.
        mLastDoubleDegree = 1000;

        mGestureDetector = new GestureDetector(context, new PosterGestureListener());
    }

    public void setOnScrapbookItemClickListener(OnScrapbookItemClickListener l) {
        mClickListener = l;
    }

    /**
     * A horizontal flip of mBitmapSrc; mirror only builds it while mMirrorEnable is true, when
     * mBitmapSrc is still the unmirrored bitmap.
     */
    private void initMirrorBitmap() {
        Matrix mirrorMatrix = new Matrix();
        mirrorMatrix.postScale(-1, 1);
        mBitmapMirror = Bitmap.createBitmap(mBitmapSrc, 0, 0, mBitmapSrc.getWidth(), mBitmapSrc.getHeight(), mirrorMatrix, true);
    }

    /**
     * Set the top left point of the photo
     *
     * @param x
     *            x coordinate of the point
     * @param y
     *            y coordinate of the point
     */
    public void initStartPoint(int x, int y) {
        // Stored only; it takes effect when initCanvasPosition translates the start matrix.
        mStartX = x;
        mStartY = y;
    }

    public void initButtons() {
        mBtDelete = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_delete);
        mBtMirror = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_mirror);
        mBtScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_scale);
        mBtBorderScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_enlarge);
        mBtBorderTranslate = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_move);

        // Only the delete icon is measured, so all icons are laid out with the same size.
        mBtSize = mBtDelete.getWidth();
    }

    /**
     * Initialization map points.
     */
    public void initPs() {
        // Set the source map points to the four corners and the center point.
        mSrcPs =
            new float[] { 0, 0, mViewWidth, 0, mViewWidth, mViewHeight, 0, mViewHeight, mViewWidth / 2f,
                mViewHeight / 2f };

        // Copies keep the three arrays separate, since mapPoints writes into the destination array
        // in place.
        mDstPs = mSrcPs.clone();

        mBorderPs = mSrcPs.clone();
    }

    /**
     * mPaint draws the bitmap and icons with filtering, mBorderPaint the selection border,
     * mFramePaint the white frame, mShadowPaint the blurred shadow and mAuxiliaryPaint the dashed
     * guides (4 dp on, 2 dp off).
     */
    protected void initPaints() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStrokeWidth(Utils.dpToPx(2.0f));
        mBorderPaint.setColor(ContextCompat.getColor(getContext(), R.color.main_color));

        mFramePaint = new Paint();
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        // Near-hairline width until setFramePadding sets the real frame width.
        mFramePaint.setStrokeWidth(0.01f);
        mFramePaint.setStrokeCap(Paint.Cap.SQUARE);

        mShadowPath = new Path();
        mShadowColor = Color.parseColor("#90000000");
        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setStyle(Paint.Style.STROKE);
        // The shadow color, offset and blur are set by setShadowLayout.
        mShadowPaint.setStrokeWidth(6.0f);

        mAuxiliaryPaint = new Paint();
        mAuxiliaryPaint.setAntiAlias(true);
        mAuxiliaryPaint.setStrokeWidth(Utils.dpToPx(1.5f));
        DashPathEffect dashing = new DashPathEffect(new float[]{Utils.dpToPx(4.0f), Utils.dpToPx(2.0f)}, 0);
        mAuxiliaryPaint.setPathEffect(dashing);
        mAuxiliaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_material));
    }

    /**
     * Returns the unmirrored bitmap even while the mirrored copy is shown.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Three fresh identity matrices; initCanvasPosition then fills them.
     */
    public void initMatrix() {
        mStartMatrix = new Matrix();
        mSrcMatrix = new Matrix();
        mBorMatrix = new Matrix();
    }

    /**
     * Initialization Canvas initial location and size.
     */
    public void initCanvasPosition() {
        // Move the start matrix to the start point.
        mStartMatrix.postTranslate(mStartX, mStartY);
        // Map the source points into the destination and border points.
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        // With a pure translation the points just shift: startX 50, startY 30 on a 200x100 photo
        // gives corners (50,30), (250,30), (250,130), (50,130) and center (150,80).
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);

        // Copy the start matrix into the source and border matrices.
        mSrcMatrix = new Matrix(mStartMatrix);
        // Separate copies, so later moves of the bitmap or outline leave mStartMatrix at the start
        // translation.
        mBorMatrix = new Matrix(mStartMatrix);
    }

    /**
     * Drawing order puts the shadow under the photo and the frame stroke over its edge; the border
     * and icons come last, only while the item is in use and edit mode is allowed.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // First step: draw Bitmap.
        if (mBitmapSrc != null && !mBitmapSrc.isRecycled()) {
            drawShadow(canvas);

            drawBitmapReal(canvas);

            // Rebuilding mPath on each draw keeps the outline used by calculateClickType for
            // inside or outside tests in step with the latest border points.
            resizePath();
            drawWhitePadding(canvas);

            if (!mIsUsing || !ifCanEnterEditMode) {
                return;
            }

            // Guide lines appear only while a rotate gesture is running and the angle is held at a
            // right angle.
            if (mRotateAngle != RotateAngle.ANGLE_NONE && mIsImageUse) {
                drawLines(canvas);
            }

            drawBorder(canvas);
        }
    }

    /**
     * Closed outline through the four border corners, in order top-left, top-right, bottom-right,
     * bottom-left.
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
     * Draw border which consists of four borders and the corner icons.
     *
     * @param canvas canvas to draw on
     */
    private void drawBorder(Canvas canvas) {
        // Draw four lines which form image border and border can be dragged.
        for (int i = 0; i < 7; i++) {
            // The else branch adds one more to the loop step, so i takes 0, 2, 4 and 6: three
            // edges join neighbouring corners and the last joins bottom-left back to top-left.
            if (i == 6) {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[0], mBorderPs[1], mBorderPaint);
            } else {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[i + 2], mBorderPs[i + 3], mBorderPaint);
                i += 1;
            }
        }

        // Icons sit centered on corners: mirror at top-left, delete at top-right, scale at
        // bottom-right, and the border move icon at bottom-left. They appear only after a tap has
        // selected the photo.
        if (mSelected) {
            if (isNeedDrawMirrorIcon()) {
                canvas.drawBitmap(mBtMirror, mBorderPs[0] - mBtSize / 2.0f, mBorderPs[1] - mBtSize / 2.0f, mPaint);
            }

            if (isNeedDrawDeleteIcon()) {
                canvas.drawBitmap(mBtDelete, mBorderPs[2] - mBtSize / 2.0f, mBorderPs[3] - mBtSize / 2.0f, mPaint);
            }

            if (isNeedDrawScaleIcon()) {
                // Scale point.
                canvas.drawBitmap(mBtScale, mBorderPs[4] - mBtSize / 2.0f, mBorderPs[5] - mBtSize / 2.0f, mPaint);
            }

            if (isNeedDrawBorderScaleIcon()) {
                canvas.drawBitmap(
                    mBtBorderScale,
                    mBorderPs[4] - mBtSize / 2.0f,
                    mBorderPs[5] - mBtSize / 2.0f,
                    mPaint);
            }

            if (isNeedDrawBorderTranslateIcon()) {
                canvas.drawBitmap(
                    mBtBorderTranslate,
                    mBorderPs[6] - mBtSize / 2.0f,
                    mBorderPs[7] - mBtSize / 2.0f,
                    mPaint);
            }
        }
    }

    /**
     * Draw auxiliary line.
     *
     * @param canvas canvas to draw on
     */
    private void drawLines(Canvas canvas) {
        // Both guides cross the center. At 0 and 180 degrees the horizontal guide uses the width
        // and the vertical one the height; at 90 and 270 they swap because the photo lies on its
        // side. For width 200 at scale 1.5 the horizontal guide reaches 150 + 60 = 210 each side
        // of the center.
        switch (mRotateAngle) {
            case ANGLE_0:
            case ANGLE_180:
                canvas.drawLine(
                    mDstPs[8] - mViewWidth * getScaleValue() / 2.0f - LENGTH_REFERENCE_LINE,
                    mDstPs[9],
                    mDstPs[8] + mViewWidth * getScaleValue() / 2.0f + LENGTH_REFERENCE_LINE,
                    (mDstPs[9]),
                    mAuxiliaryPaint);

                canvas.drawLine(mDstPs[8],
                    mDstPs[9] - mViewHeight * getScaleValue() / 2 - LENGTH_REFERENCE_LINE,
                    (mDstPs[8]),
                    mDstPs[9] + mViewHeight * getScaleValue() / 2 + LENGTH_REFERENCE_LINE,
                    mAuxiliaryPaint);
                break;
            case ANGLE_90:
            case ANGLE_270:
                canvas.drawLine(
                    mDstPs[8] - mViewHeight * getScaleValue() / 2.0f - LENGTH_REFERENCE_LINE,
                    mDstPs[9],
                    mDstPs[8] + mViewHeight * getScaleValue() / 2.0f + LENGTH_REFERENCE_LINE,
                    (mDstPs[9]),
                    mAuxiliaryPaint);

                canvas.drawLine(mDstPs[8],
                    mDstPs[9] - mViewWidth * getScaleValue() / 2 - LENGTH_REFERENCE_LINE,
                    (mDstPs[8]),
                    mDstPs[9] + mViewWidth * getScaleValue() / 2 + LENGTH_REFERENCE_LINE,
                    mAuxiliaryPaint);
                break;
        }
    }

    /**
     * Same corner walk as drawBorder, stroked with the frame paint whose width setFramePadding
     * controls.
     */
    private void drawWhitePadding(Canvas canvas) {
        // Draw four lines which form image border and border can be dragged.
        for (int i = 0; i < 7; i++) {
            if (i == 6) {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[0], mBorderPs[1], mFramePaint);
                break;
            } else {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[i + 2], mBorderPs[i + 3], mFramePaint);
                i += 1;
            }
        }
    }

    /**
     * The closed outline is stroked before the bitmap, so the photo covers the inner half of the
     * blurred stroke and only the outer part shows.
     */
    private void drawShadow(Canvas canvas) {
        mShadowPath.reset();
        mShadowPath.moveTo(mBorderPs[0], mBorderPs[1]);
        mShadowPath.lineTo(mBorderPs[2], mBorderPs[3]);
        mShadowPath.lineTo(mBorderPs[4], mBorderPs[5]);
        mShadowPath.lineTo(mBorderPs[6], mBorderPs[7]);
        mShadowPath.lineTo(mBorderPs[0], mBorderPs[1]);
        mShadowPath.close();

        canvas.drawPath(mShadowPath, mShadowPaint);
    }

    public boolean onTouchEvent(android.view.MotionEvent e) {
        if (!mEnableTouch) {
            // With touch disabled the view falls back to default handling, and no gesture state
            // changes.
            return super.onTouchEvent(e);
        }

        // The detector runs first, so onDown and onScroll have updated the click type and matrices
        // before the lift handling below resets them.
        mGestureDetector.onTouchEvent(e);

        // 1 is ACTION_UP and 6 is ACTION_POINTER_UP. The raw action is compared, so the
        // second-finger form is listed separately. Any finger lifting ends the current gesture
        // step, and so does a cancel.
        if (1 == e.getAction() || MotionEvent.ACTION_CANCEL == e.getAction() || 6 == e.getAction() || MotionEvent.ACTION_POINTER_UP == e.getAction()
            || MotionEvent.ACTION_POINTER_2_UP == e.getAction()) {
            // Clears any dash effect on the border at the end of a gesture.
            mBorderPaint.setPathEffect(null);
            // Ends the rotate gesture, so guide lines stop drawing.
            mIsImageUse = false;

            // A drag may have applied a pending selection change; restoring the state from before
            // the down makes a drag leave the selection as it was.
            if (isScrolled) {
                setUsing(isUsingBeforeDown);
            }

            // Zeroing marks the two-finger start points as unset, so the next pinch records fresh
            // ones.
            setDoubleDownPoints(0, 0, 0, 0);
            mLastDoubleDegree = 1000;
            // Resets the one-finger angle reference to the bottom-right corner seen from the
            // center.
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]), new Point((int) mDstPs[8],
                (int) mDstPs[9]));

            postInvalidate();
        }
        // Returning false while the last down fell outside the photo leaves that down unconsumed,
        // so Android sends the rest of the gesture elsewhere and other items can take it.
        return !mIsOut;
    }

    /**
     * Selection state captured in onDown and whether the gesture scrolled; onTouchEvent uses both
     * on lift.
     */
    private boolean isUsingBeforeDown = false;
    private boolean isScrolled = false;

    private void setDoubleDownPoints(float downX1, float downY1, float downX2, float downY2) {
        mDownX1 = downX1;
        mDownY1 = downY1;
        mDownX2 = downX2;
        mDownY2 = downY2;
    }

    private void calculateClickType(int x, int y) {
        // A square of side mBtSize around the touch contains a corner exactly when the touch is
        // within half an icon of it on both axes. With mBtSize 48, a touch at (120,80) gives
        // 96..144 by 56..104, which holds a corner at (100,100).
        RectF btRect = new RectF(x - mBtSize / 2.0f, y - mBtSize / 2.0f, x + mBtSize / 2.0f, y + mBtSize / 2.0f);
        // Mirror and delete corners respond only while selected; the scale and bottom-left corners
        // are checked even when not selected.
        if (mSelected && btRect.contains(mBorderPs[0], mBorderPs[1])) {
            mClickType = ClickType.MIRROR;
        } else if (mSelected && btRect.contains(mBorderPs[2], mBorderPs[3])) {
            mClickType = ClickType.DELETE;
        } else if (btRect.contains(mBorderPs[4], mBorderPs[5])) {
            mClickType = ClickType.SCALE;
            // Starting a handle scale resets both angle references so rotation starts from the
            // current pose.
            mLastDoubleDegree = 1000;
            mLastSingleDegree =
                computeDegree(new Point((int) mDstPs[2], (int) mDstPs[3]), new Point((int) mDstPs[4], (int) mDstPs[5]));
        } else if (btRect.contains(mBorderPs[6], mBorderPs[7])) {
            mClickType = ClickType.EDIT;
        } else {
            // Get the region of click
            RectF r = new RectF();
            // Region.setPath needs a clip region; the path's bounding box is used so the whole
            // polygon is kept.
            mPath.computeBounds(r, true);
            Region region = new Region();
            region.setPath(mPath, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
            if (region.contains(x, y)) {
                if (mIsOut) {
                    mIsOut = false;
                }
                if (!mIsUsing) {
                    // Selecting is deferred; applyUsing runs it on a tap, long press or scroll.
                    setUsingDelay(true);
                }
                mClickType = ClickType.IMAGE;
            } else {
                if (mIsUsing) {
                   // Deferred as well, but onDown applies it at once for an outside touch.
                   setUsingDelay(false);
                }
                if (!mIsOut) {
                    mIsOut = true;
                }
                mClickType = ClickType.OUT;
            }
        }
    }

    private void top() {
        // Reorders this view within its parent so it draws above the other items.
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
     * Toggles between mBitmap and the flipped copy, building the copy once and reusing it until
     * setBitmap drops it.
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
        // The matrix is unchanged and the flipped copy has the same size, so the photo keeps its
        // place and pose.
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();

        if (mClickListener != null) {
            // The listener gets the bitmap now being drawn, mirrored or not.
            mClickListener.onMirror(mBitmapSrc);
        }
    }

    public void delete() {
        // Hides the view with GONE and then notifies the listener.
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

    public void onScale() {
        // With edit mode off the listener is not told about scaling, though the scale itself still
        // applies.
        if (ifCanEnterEditMode && mClickListener != null) {
            mClickListener.onScale();
        }
    }

    private void singleTap() {
        if (ifCanEnterEditMode && mClickListener != null) {
            mClickListener.onSingleTap();
        }
    }

    /**
     * Scales both matrices about the canvas origin, not the photo center, so the position scales
     * too: a center at (150,80) scaled by 2 moves to (300,160).
     */
    public void scale(float sx, float sy) {
        gDebug.d("==> scale:");
        mSrcMatrix.postScale(sx, sy);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mBorMatrix.postScale(sx, sy);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        postInvalidate();
    }

    /**
     * The same translation goes to both matrices so the outline stays on the photo.
     */
    private void move(float dx, float dy) {
        gDebug.d("==> move:");
        mSrcMatrix.postTranslate(dx, dy);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mBorMatrix.postTranslate(dx, dy);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        postInvalidate();
    }

    private void moveBorder(float distanceX, float distanceY) {
        move(distanceX, distanceY);
        mBorMatrix.postTranslate(distanceX, distanceY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Scaling runs first and updates mDstPs, so rotation works from the rescaled points of the
     * same event.
     */
    private void controller(MotionEvent e) {
        // Zoom movement.
        scale(e, mDstPs, mSrcMatrix);
        // Rotation.
        rotate(e);
    }

    /**
     * With two fingers the ratio is the current finger spread over the spread at the stored start
     * points. With one finger on the scale handle it is the distance from the top-left corner to
     * the finger over the current top-left to bottom-right diagonal. For a 200x100 photo the
     * diagonal is 223.6, so a finger 335.4 from the corner gives 1.5.
     */
    private void scale(MotionEvent e, float[] ps, Matrix m) {
        // Support gestures.
        float px2 = 0;
        float py2 = 0;
        float px1 = 0;
        float py1 = 0;
        float newX2 = 0;
        float newY2 = 0;
        float newX1 = 0;
        float newY1 = 0;
        if (e.getPointerCount() == 2) {
            px2 = mDownX2;
            py2 = mDownY2;
            px1 = mDownX1;
            py1 = mDownY1;
            newX2 = e.getX(1);
            newY2 = e.getY(1);
            newX1 = e.getX(0);
            newY1 = e.getY(0);
        } else {
            px2 = ps[4];
            py2 = ps[5];
            px1 = ps[0];
            py1 = ps[1];
            newX2 = e.getX();
            newY2 = e.getY();
            newX1 = px1;
            newY1 = py1;
        }

        float downDis = getDistanceOfTwoPoints(px2, py2, px1, py1);
        float distance = getDistanceOfTwoPoints(newX2, newY2, newX1, newY1);
        float scale = distance / downDis;
        // Below a scale of 0.2 further shrinking is ignored, while enlarging still works.
        if (getScaleValue() < 0.2f && scale < 1) {
            return;
        }

        // Scaling pivots on the center so the photo grows or shrinks in place.
        m.postScale(scale, scale, ps[8], ps[9]);
        m.mapPoints(ps, mSrcPs);

        // The outline takes the same factor and pivot so it stays on the photo.
        mBorMatrix.postScale(scale, scale, ps[8], ps[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        onScale();
        postInvalidate();

        if (e.getPointerCount() == 2) {
            // Storing the current fingers makes each step apply only the change since the last
            // event.
            setDoubleDownPoints(newX1, newY1, newX2, newY2);
        }
    }

    /**
     * mInitDegree is the corner angle of the unrotated photo, mLastSingleDegree the previous
     * one-finger angle and mLastDoubleDegree the previous two-finger angle, 1000 when none.
     */
    protected float mInitDegree;
    protected float mLastSingleDegree;
    protected float mLastDoubleDegree;

    private void rotate(MotionEvent rotateEvent) {
        float angle;

        // With two fingers the angle of the line between them is tracked; the first event only
        // records it, so its delta is zero.
        if (rotateEvent.getPointerCount() == 2) {
            float currentDegree = computeDegree(
                new Point((int) rotateEvent.getX(0), (int) rotateEvent.getY(0)),
                new Point((int) rotateEvent.getX(1), (int) rotateEvent.getY(1)));

            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = currentDegree;
            }
            angle = currentDegree - mLastDoubleDegree;

            mLastDoubleDegree = currentDegree;
        } else {
            // With one finger the angle between the finger and the top-right corner is tracked
            // against the previous event.
            float currentDegree = computeDegree(new Point((int) mDstPs[2], (int) mDstPs[3]),
                new Point((int) rotateEvent.getX(), (int) rotateEvent.getY()));
            angle = currentDegree - mLastSingleDegree;

            mLastSingleDegree = currentDegree;
        }
        // Marks a rotate gesture, which lets onDraw show guide lines.
        mIsImageUse = true;
        calculateTargetAngle(mDstPs);
        // Near a right angle the first step snaps exactly onto it by mTargetDegree, then finger
        // rotation builds up in mIncrement and applies only once it passes five degrees. At one
        // degree per event the photo holds still for five events and turns six degrees on the
        // sixth.
        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            rotate(angle);
        } else {
            if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
                rotate(mTargetDegree);
                mAutoAdjust = false;
            } else {
                mIncrement += angle;
                if (Math.abs(mIncrement) > ANGLE_AUTO_ADJUST) {
                    rotate(mIncrement);

                    mIncrement = 0;
                    // Clearing the target lets calculateTargetAngle set a new snap target the next
                    // time the photo nears a right angle.
                    mTargetDegree = 0;
                }
            }
        }

        postInvalidate();
    }

    /**
     * Rotates each matrix about its own current center and remaps the points; it does not
     * invalidate, while rotate(MotionEvent) does.
     */
    public void rotate(float degree) {
        gDebug.d("==> rotate:");
        mSrcMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mBorMatrix.postRotate(degree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }

    /**
     * The corner angle is compared with mInitDegree minus 0, 90, 180 and 270. With mInitDegree
     * 116.57 and a current 113.57 the gap is 3, under 5, so ANGLE_0 is chosen and, with no target
     * pending, the target becomes 3. A new target is set and auto adjust re-armed only while no
     * target is pending.
     */
    private void calculateTargetAngle(float[] currentDstPs) {
        float currentDegree =
            computeDegree(new Point((int) currentDstPs[4], (int) currentDstPs[5]),
                new Point((int) currentDstPs[8], (int) currentDstPs[9]));
        if (Math.abs(currentDegree - (mInitDegree - 0)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 0 - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_0;
        } else if (Math.abs(currentDegree - (mInitDegree - 90)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 90 - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
        } else if (Math.abs(currentDegree - (mInitDegree - 180)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 180 - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
        } else if (Math.abs(currentDegree - (mInitDegree - 270)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 270 - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_270;
        } else {
            mTargetDegree = 0;
            mRotateAngle = RotateAngle.ANGLE_NONE;
        }
    }

    private void rotate(float[] ps, Matrix m, float currentDegree) {
        // Rotate around the center point.
        m.postRotate(currentDegree - mLastSingleDegree, ps[8], ps[9]);
        m.mapPoints(ps, mSrcPs);

        mBorMatrix.postRotate(currentDegree - mLastSingleDegree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        postInvalidate();
    }

    /**
     * Compares the current center to top-left distance with the same distance in the source, so
     * rotation does not affect it. For 200x100 the source distance is 111.8, so a mapped distance
     * of 167.7 reads as 1.5.
     */
    public float getScaleValue() {
        float w1 = mSrcPs[8] - mSrcPs[0];
        float h1 = mSrcPs[9] - mSrcPs[1];
        float w2 = mDstPs[8] - mDstPs[0];
        float h2 = mDstPs[9] - mDstPs[1];

        return (float) Math.sqrt((w2 * w2 + h2 * h2) / (w1 * w1 + h1 * h1));
    }

    public void setScaleValue(float scaleValue) {
        float w1 = mSrcPs[8] - mSrcPs[0];
        float h1 = mSrcPs[9] - mSrcPs[1];
        float w2 = mDstPs[8] - mDstPs[0];
        float h2 = mDstPs[9] - mDstPs[1];

        float currentScaleValue = (float) Math.sqrt((w2 * w2 + h2 * h2) / (w1 * w1 + h1 * h1));
        // Scales by the needed ratio about the canvas origin; from 1.5 to a target of 3 this calls
        // scale(2, 2).
        float distance = scaleValue / currentScaleValue;
        scale(distance, distance);
    }

    public void setBitmap(Bitmap newBitmap, AdjustType type) {
        if (newBitmap == null) {
            Log.e("ScrapbookItemView", "setBitmap: bitmap == null");
            return;
        }

        // Rotations swap width and height, a crop takes the new bitmap's size, and a replace keeps
        // the width and takes the height from the new aspect ratio: width 200 with a 600x900
        // bitmap gives height 300.
        switch (type) {
            case ROTATE_LEFT:
            case ROTATE_RIGHT:
                int temp = mViewHeight;
                mViewHeight = mViewWidth;
                mViewWidth = temp;
                break;
            case CROP:
                mViewWidth = newBitmap.getWidth();
                mViewHeight = newBitmap.getHeight();
                break;
            case REPLACE:
                mViewHeight = (int) (1.0f * newBitmap.getHeight() / newBitmap.getWidth() * mViewWidth);
                break;
            default:
                break;
        }

        // New source points go through the existing matrices, so position, scale and rotation
        // carry over to the new shape.
        initPs();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        Bitmap scaledBitmap = getScaledBitmap(newBitmap);
        mBitmapSrc = scaledBitmap;
        mBitmap = scaledBitmap;
        // Dropping the flipped copy makes the next mirror build it from the new bitmap, and the
        // new bitmap starts unmirrored.
        mBitmapMirror = null;
        mMirrorEnable = true;

        // The reference corner angle follows the new aspect ratio, so snapping and one-finger
        // rotation use the new shape.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight), new Point(
            mViewWidth / 2, mViewHeight / 2));

        postInvalidate();
    }

    /**
     * Returns the live matrix, so changes made by the caller move the photo.
     */
    public Matrix getSrcMatrix() {
        return mSrcMatrix;
    }

    public Matrix getBorderMatrix() {
        return mBorMatrix;
    }

    /**
     * Returns the live array that drawing and gestures update.
     */
    public float[] getDstPs() {
        return mDstPs;
    }

    public void setItemRowAndColumnInfo(int rowId, int columnId) {
        this.mRowId = rowId;
        this.mColumnId = columnId;
    }

    public int getRowId() {
        return mRowId;
    }

    public int getColumnId() {
        return mColumnId;
    }

    /**
     * Size given at construction; setBitmap does not update it.
     */
    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    private void drawBitmapReal(Canvas canvas) {
        // The matrix maps bitmap pixels the same way it maps mSrcPs, so the photo lines up with
        // its points.
        canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
    }

    /**
     * Scale the bitmap so that it covers the view size.
     *
     * @param bitmap Photo which need be dealt with
     * @return Bitmap
     */
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        // Get original bitmap wide and high.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The larger factor makes the result cover both dimensions: a 400x400 bitmap for a 200x300
        // box gives factors 0.5 and 0.75, uses 0.75, and returns 300x300. The int casts truncate
        // fractions.
        float factorX = mViewWidth * 1f / width;
        float factorY = mViewHeight * 1f / height;
        float factor = Math.max(factorX, factorY);
        int newWidth = (int) (width * factor);
        int newHeight = (int) (height * factor);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public void setEnableTouch(boolean enableTouch) {
        mEnableTouch = enableTouch;
        postInvalidate();
    }

    /**
     * Leaving use also clears selection, so the icons stay hidden until the photo is tapped again.
     */
    public void setUsing(boolean isUsing) {
        mIsUsing = isUsing;

        if (!isUsing) {
            mSelected = false;
        }

        postInvalidate();
    }

    public void setFramePadding(float padding) {
        // The stroke is centered on the border path, so half of the padding is used as its width.
        mFramePaint.setStrokeWidth(padding / 2.0f);
        // Rebuilds the shadow paint alongside the frame width.
        setShadowLayout();
        invalidate();
    }

    public void setFrameShadow(float x, float y, float radius) {
        mShadowX = x;
        mShadowY = y;
        mShadowRadius = radius;

        setShadowLayout();
        invalidate();
    }

    private void setShadowLayout() {
        // A zero radius turns off the shadow by making the stroke transparent and removing the
        // shadow layer; the earlier blur mask stays but draws nothing visible.
        if (mShadowRadius == 0) {
            mShadowPaint.setColor(Color.TRANSPARENT);
            mShadowPaint.clearShadowLayer();
        } else {
            mShadowPaint.setColor(mShadowColor);
            // The shadow layer adds the offset copy and the mask filter blurs the stroke by the
            // same radius.
            mShadowPaint.setShadowLayer(mShadowRadius, mShadowX, mShadowY, mShadowColor);
            mShadowPaint.setMaskFilter(new BlurMaskFilter(mShadowRadius, BlurMaskFilter.Blur.NORMAL));
        }
    }

    public boolean isUsing() {
        return mIsUsing;
    }

    /**
     * Get distance between two points.
     *
     * @param x1
     *            first point x-axis position
     * @param y1
     *            first point y-axis position
     * @param x2
     *            second point x-axis position
     * @param y2
     *            second point y-axis position
     * @return distance
     */
    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        float disX = x1 - x2;
        float disY = y1 - y2;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * Returns the direction from p2 to p1 in degrees on screen axes: 0 when p1 is straight above,
     * 90 to the right, -90 to the left, and -180 straight below. asin gives the sideways part and
     * the quadrant checks spread the lower half to -180..-90 and 90..180.
     */
    public float computeDegree(Point p1, Point p2) {
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree = 0.0f;
        float angle = 0.0f;

        degree = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
        // Equal points make the asin argument NaN, and the angle stays 0.
        if (!Float.isNaN(degree)) {
            if (tran_x >= 0 && tran_y <= 0) {
                angle = degree;
            } else if (tran_x <= 0 && tran_y <= 0) {
                angle = degree;
            } else if (tran_x <= 0 && tran_y >= 0) {
                angle = -180 - degree;
            } else if (tran_x >= 0 && tran_y >= 0) {
                angle = 180 - degree;
            }
        }

        return angle;
    }

    /**
     * Pending selection change; each call to setUsingDelay replaces it.
     */
    private Runnable usingApply;

    protected void setUsingDelay(boolean isUsing) {
        // The listener hears onUsing only when the item becomes active, not when it is released.
        usingApply = () -> {
            setUsing(isUsing);
            if (isUsing && mClickListener != null) {
                mClickListener.onUsing();
            }
        };
    }

    /**
     * Runs the pending change at most once and clears it, so later taps or scrolls in the same
     * gesture do nothing.
     */
    protected void applyUsing() {
        if (usingApply != null) {
            usingApply.run();
            usingApply = null;
        }
    }

    /**
     * Set whether editing pattern can enter, open with true, close with false.
     *
     * @param ifCan whether editing mode can be entered
     */
    public void setIfCanEnterEditMode(boolean ifCan) {
        // When false, onDraw skips the border and icons, and the scale and single-tap callbacks
        // stay silent.
        this.ifCanEnterEditMode = ifCan;
    }

    /**
     * Both border icon checks return false, so drawBorder paints only the mirror, delete and scale
     * icons.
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

    private boolean isNeedDrawMirrorIcon() {
        return true;
    }

    private boolean isNeedDrawScaleIcon() {
        return true;
    }

    /**
     * Reacts to detector callbacks using the click type that onDown stored, so every action
     * matches the region first touched.
     */
    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Runs after the detector rules out a double tap; the pending selection is applied
            // before the action.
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
                    // Selecting shows the icons, so a second tap can reach mirror or delete.
                    mSelected = true;
                    singleTap();
                    break;
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press on the photo applies the pending selection and reports a tap, but does
            // not set selection, so icons stay hidden.
            if (mClickType == ClickType.IMAGE) {
                applyUsing();
                singleTap();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Records the state before this touch so onTouchEvent can undo a drag's selection
            // change on lift.
            isScrolled = false;
            isUsingBeforeDown = mIsUsing;
            int x = (int) e.getX();
            int y = (int) e.getY();

            calculateClickType(x, y);

            // Touches on the photo bring it to the front; an outside touch deselects at once and
            // notifies the listener; icon hits wait for a confirmed tap.
            if (!(mClickType == ClickType.IMAGE || mClickType == ClickType.SCALE_BORDER || mClickType == ClickType.MOVE_BORDER)) {
                if (mClickType == ClickType.OUT) {
                    mSelected = false;
                    applyUsing();
                    outClick();
                }
            } else {
                top();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // No action on double tap; it reports handled only for touches on the photo.
            if (mClickType == ClickType.IMAGE) {
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Marks the gesture as a drag and applies any pending selection so the border shows
            // while moving.
            isScrolled = true;
            applyUsing();
            switch (mClickType) {
                case IMAGE:
                    if (mClickListener != null) {
                        mClickListener.onDrag();
                    }

                    if (e2.getPointerCount() == 2) {
                        // Records the finger positions on the first two-finger step, so the pinch
                        // ratio starts at 1.
                        if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                            setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                        }
                        controller(e2);
                    } else if (e2.getPointerCount() == 1) {
                        // The detector reports distance as previous minus current position, so it
                        // is negated to follow the finger.
                        move(-distanceX, -distanceY);
                    }
                    break;
                case OUT:
                    break;
                case SCALE:
                    // The scale handle is one-finger only; a second finger pauses it.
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

            }
            return true;
        }
    }

}
