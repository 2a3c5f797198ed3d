/*
 * Base view for one movable poster element. It keeps the element's pose in three matrices and
 * three ten-float corner-and-centre arrays, and draws a selection frame with corner handles over
 * whatever the subclass draws. Touch gestures become move, scale, rotate, mirror, delete, edit and
 * drag actions. Setup must run in order before drawing or touch: sizes and start point,
 * initButtons, initPs, initPaints, initMatrix, then initCanvasPosition; mPath and mGestureDetector
 * also need values. Touches reach a GestureDetector driving PosterGestureListener, whose onDown
 * hit-tests the last drawn frame to choose a ClickType that later callbacks act on. Selection
 * changes found on down are deferred until a callback calls applyUsing, and rotation snaps to
 * quarter turns within five degrees.
 */
package com.welvelix.photoeditor.poster;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * Subclasses supply the content drawing, the PhotoType, and which corner icons appear; everything
 * about pose and gestures lives here.
 */
public abstract class PosterItemView extends View {

    private static final String TAG = "PosterPhotoItemView";

    protected Paint mPaint;
    protected Paint mFramePaint;
    protected Paint mNotePaint;
    protected Paint mAuxiliaryPaint;

    protected GestureDetector mGestureDetector;

    private OnPosterItemClickListener mClickListener;

    /**
     * Selected state; the frame and handles are drawn only while this and ifCanEnterEditMode are
     * both true.
     */
    private boolean mIsUsing = false;
    /**
     * True when the last down landed outside the frame path; onTouchEvent returns its negation, so
     * a down outside makes the view decline the rest of that touch stream.
     */
    private boolean mIsOut = true;
    private boolean mEnableTouch = true;

    /**
     * True means the next mirror() call switches to the flipped bitmap, false means it switches
     * back to mBitmap.
     */
    private boolean mMirrorEnable = true;
    /**
     * Set while a rotate step runs and cleared on up, so reference lines show only during
     * rotation.
     */
    private boolean mIsImageUse;
    private boolean ifCanEnterEditMode = true;

    /**
     * Reference positions of the two fingers for two-finger scale; all four summing to zero is
     * treated as not yet recorded.
     */
    private float mDownX1;
    private float mDownY1;
    private float mDownX2;
    private float mDownY2;

    /**
     * Selection as it was when the current gesture went down, restored after a scroll and on
     * double tap.
     */
    private boolean isUsingBeforeDown = false;
    private boolean isScrolled = false;


    /**
     * mBitmap is the unflipped image, mBitmapSrc the one currently in use, and mBitmapMirror a
     * flipped copy built on first mirror.
     */
    protected Bitmap mBitmap;
    protected Bitmap mBitmapSrc;
    protected Bitmap mBitmapDst;
    protected Bitmap mBitmapMirror;

    /**
     * mSrcMatrix places the image, mBorMatrix places the frame, and mStartMatrix holds the
     * starting pose both are reset to.
     */
    protected Matrix mSrcMatrix;
    protected Matrix mStartMatrix;
    protected Matrix mBorMatrix;

    private Bitmap mBtMirror;
    private Bitmap mBtDelete;
    private Bitmap mBtScale;
    private Bitmap mBtEdit;

    private Bitmap mBtBorderScale;
    private Bitmap mBtBorderTranslate;
    protected Path mPath;

    protected int mStartX;
    protected int mStartY;
    protected int mViewWidth;
    protected int mViewHeight;

    /**
     * Each array holds four corners (top-left, top-right, bottom-right, bottom-left) then the
     * centre as x,y pairs: mSrcPs untransformed, mDstPs through mSrcMatrix, mBorderPs through
     * mBorMatrix.
     */
    protected float[] mSrcPs;
    protected float[] mDstPs;
    protected float[] mBorderPs;
    private int mBtSize;
    private PhotoType mPhotoType;

    /**
     * Angle from the previous one-finger rotate step, so each step applies only the change since
     * then.
     */
    protected float mLastSingleDegree;

    /**
     * 1000 means no previous two-finger angle; computeDegree only returns values in -180..180, so
     * it can never match a real angle.
     */
    protected float mLastDoubleDegree = 1000;
    /**
     * Degrees collected while the image sits on a snap angle; applied in one go once they pass
     * ANGLE_AUTO_ADJUST.
     */
    protected float mIncrement;

    /**
     * Allows one jump onto the snap angle; cleared after the jump so the image can then be rotated
     * away.
     */
    private boolean mAutoAdjust = true;

    /**
     * Reference angle the snap targets are measured from; targets are this value plus or minus
     * multiples of 90.
     */
    protected float mInitDegree;
    /**
     * Rotation still needed to land exactly on the nearby snap angle; about zero means none is
     * pending.
     */
    protected float mTargetDegree;
    private ClickType mClickType = ClickType.IMAGE;

    /**
     * Both are set true on down; the first two-finger scroll step that measures a distance change
     * keeps only one for the rest of the gesture.
     */
    private boolean mIsOnlyScale;
    private boolean mIsOnlyRotate;


    /**
     * Pixels each reference line runs past the scaled image on both ends.
     */
    protected static final int LENGTH_REFERENCE_LINE = 60;
    /**
     * Upper bound checked before a gesture scale step; a step may still end slightly above it.
     */
    protected static final float MAX_SCALE = 5.0f;
    /**
     * Label of the ClipData started by a long press; its text is the photo index.
     */
    public static final CharSequence DRAG_LABEL = "poster_drag";

    /**
     * Degrees within which an edge counts as near a snap angle, and the size collected rotation
     * must pass to leave it.
     */
    private static final int ANGLE_AUTO_ADJUST = 5;

    /**
     * Chooses which handles calculateClickType tests: FREE and LIMIT get frame scale and frame
     * move, ICON_MODIFY and TEXT_MODIFY get mirror, delete, scale and edit, and the others get
     * none.
     */
    protected enum PhotoType {
        FREE,
        FIXED,
        LIMIT,
        ICON,
        ICON_MODIFY,
        TEXT_MODIFY
    }

    /**
     * The snap angle the image is near, or ANGLE_NONE when rotating freely; the 90 and 270 values
     * swap width and height in drawLines.
     */
    protected enum RotateAngle {
        ANGLE_NONE,
        ANGLE_0,
        ANGLE_90,
        ANGLE_180,
        ANGLE_270
    }

    protected RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;

    /**
     * What the current gesture's down hit, decided once in onDown and read by every later
     * callback.
     */
    private enum ClickType {
        MIRROR,
        DELETE,
        SCALE,
        EDIT,
        IMAGE,
        TEXT,
        OUT,
        SCALE_BORDER,
        MOVE_BORDER
    }

    /**
     * Implemented by subclasses whose image can be dragged out by long press; the index travels in
     * the drag clip.
     */
    public interface PhotoPoster {
        int getPhotoIndex();
        void setPhotoIndex(int index);
    }

    /**
     * Only the placeholder is decoded here; paints, matrices, arrays and icons come from the init
     * methods.
     */
    public PosterItemView(Context context) {
        super(context);

        mPlaceHolderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_add_poster_image);
    }

    public void setOnPosterItemClickListener(OnPosterItemClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Caches the type for hit testing and transforms; text items never show the placeholder.
     */
    public void initType() {
        mPhotoType = getPhotoType();
        if (mPhotoType == PhotoType.TEXT_MODIFY) {
            mShowPlaceHolderImage = false;
        }
    }

    public void initStartPoint(int px, int py) {
        mStartX = px;
        mStartY = py;
    }

    /**
     * Scaling x by -1 flips the image left to right; the new bitmap is made from whatever
     * mBitmapSrc is at the first mirror.
     */
    private void initMirrorBitmap() {
        Matrix m = new Matrix();
        m.postScale(-1, 1);
        mBitmapMirror = Bitmap.createBitmap(mBitmapSrc, 0, 0, mBitmapSrc.getWidth(), mBitmapSrc.getHeight(), m, true);
    }

    /**
     * Loads the six handle icons from vector drawables.
     */
    public void initButtons() {
        mBtDelete = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_delete);
        mBtMirror = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_mirror);
        mBtScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_scale);
        mBtEdit = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_edit);
        mBtBorderScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_enlarge);
        mBtBorderTranslate = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_move);

        // This one size is used as the drawing offset and the square hit box for every icon.
        mBtSize = mBtDelete.getWidth();
    }

    /**
     * For a 200 by 100 view this gives {0,0, 200,0, 200,100, 0,100, 100,50}; the clones keep the
     * three arrays independent, and mViewWidth and mViewHeight must already be set.
     */
    public void initPs() {
        mSrcPs = new float[]{0, 0, mViewWidth, 0, mViewWidth, mViewHeight, 0, mViewHeight, mViewWidth / 2.0f, mViewHeight / 2.0f};
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
    }

    /**
     * The frame paint starts solid and gets a dash only while a scroll is under way; the
     * reference-line paint uses 4dp dashes with 2dp gaps.
     */
    protected void initPaints() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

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
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(new float[]{
                Utils.dpToPx(4), Utils.dpToPx(2)}, 0));

        mAuxiliaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_material));
    }

    /**
     * Identity matrices; initCanvasPosition then adds the start offset.
     */
    public void initMatrix() {
        mStartMatrix = new Matrix();
        mSrcMatrix = new Matrix();
        mBorMatrix = new Matrix();
    }

    public void initCanvasPosition() {
        // postTranslate adds to what mStartMatrix already holds, so calling this twice without
        // initMatrix doubles the offset.
        mStartMatrix.postTranslate(mStartX, mStartY);
        restoreMatrix();
    }

    /**
     * Puts image and frame back at the start pose, dropping all user moves, scales and rotations;
     * the copies keep later posts on mSrcMatrix and mBorMatrix from altering mStartMatrix.
     */
    public void restoreMatrix() {
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
    }


    /**
     * Content is drawn first, then the path is rebuilt from the frame corners for the next hit
     * test, then the frame and icons go on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears no flags and sets anti-aliasing and bitmap filtering on every paint drawn through
        // this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        drawBitmapReal(canvas);
        resizePath();

        if (mIsUsing && ifCanEnterEditMode) {
            if (mRotateAngle != RotateAngle.ANGLE_NONE && mIsImageUse) {
                drawLines(canvas);
            }
            drawBorder(canvas);
        }
    }


    /**
     * Closed quadrilateral through the four frame corners; the centre pair is not part of it.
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
     * The loop visits i = 0, 2, 4, 6, drawing edges 0-1, 1-2 and 2-3, and at 6 the closing edge
     * back to corner 0.
     */
    private void drawBorder(Canvas canvas) {
        for (int i = 0; i < 7; i += 2) {
            if (i == 6) {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[0], mBorderPs[1], mFramePaint);
                break;
            }
            canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[i + 2], mBorderPs[i + 3], mFramePaint);
        }

        // Icons are centred on frame corners; scale shares the bottom-right corner with frame
        // scale, and edit shares the bottom-left with frame move, so if both of a pair are enabled
        // the later one is drawn over the first.
        if (isNeedDrawMirrorIcon()) {
            canvas.drawBitmap(mBtMirror, mBorderPs[0] - mBtSize / 2.0f, mBorderPs[1] - mBtSize / 2.0f, mPaint);
        }

        if (isNeedDrawDeleteIcon()) {
            canvas.drawBitmap(mBtDelete, mBorderPs[2] - mBtSize / 2.0f, mBorderPs[3] - mBtSize / 2.0f, mPaint);
        }

        if (isNeedDrawScaleIcon()) {
            canvas.drawBitmap(mBtScale, mBorderPs[4] - mBtSize / 2.0f, mBorderPs[5] - mBtSize / 2.0f, mPaint);
        }

        if (isNeedDrawBorderScaleIcon()) {
            canvas.drawBitmap(mBtBorderScale, mBorderPs[4] - mBtSize / 2.0f, mBorderPs[5] - mBtSize / 2.0f, mPaint);
        }

        if (isNeedDrawEditIcon()) {
            canvas.drawBitmap(mBtEdit, mBorderPs[6] - mBtSize / 2.0f, mBorderPs[7] - mBtSize / 2.0f, mPaint);
        }

        if (isNeedDrawBorderTranslateIcon()) {
            canvas.drawBitmap(mBtBorderTranslate, mBorderPs[6] - mBtSize / 2.0f, mBorderPs[7] - mBtSize / 2.0f, mPaint);
        }

    }

    /**
     * Draws a dashed cross through the image centre. At ANGLE_0 with width 200 and scale 1.5, the
     * horizontal line runs from centre minus 210 to centre plus 210. At 90 and 270 the image lies
     * sideways, so height sets the horizontal line and width the vertical one.
     */
    protected void drawLines(Canvas canvas) {
        switch (mRotateAngle) {
            case ANGLE_0:
            case ANGLE_180:
                canvas.drawLine(mDstPs[8] - mViewWidth * getScaleValue() / 2.0f - LENGTH_REFERENCE_LINE,
                        mDstPs[9],
                        mDstPs[8] + mViewWidth * getScaleValue() / 2.0f + LENGTH_REFERENCE_LINE,
                        mDstPs[9], mAuxiliaryPaint);

                canvas.drawLine(mDstPs[8],
                        mDstPs[9] - mViewHeight * getScaleValue() / 2.0f - LENGTH_REFERENCE_LINE,
                        mDstPs[8],
                        mDstPs[9] + mViewHeight * getScaleValue() / 2.0f + LENGTH_REFERENCE_LINE,
                        mAuxiliaryPaint);
                break;

            case ANGLE_90:
            case ANGLE_270:
                canvas.drawLine(mDstPs[8] - mViewHeight * getScaleValue() / 2.0f - LENGTH_REFERENCE_LINE,
                        mDstPs[9],
                        mDstPs[8] + mViewHeight * getScaleValue() / 2.0f + LENGTH_REFERENCE_LINE,
                        mDstPs[9], mAuxiliaryPaint);

                canvas.drawLine(mDstPs[8],
                        mDstPs[9] - mViewWidth * getScaleValue() / 2.0f - LENGTH_REFERENCE_LINE,
                        mDstPs[8],
                        mDstPs[9] + mViewWidth * getScaleValue() / 2.0f + LENGTH_REFERENCE_LINE,
                        mAuxiliaryPaint);
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableTouch) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);

        // getAction() includes the pointer index bits, so only cancel and up events for pointer
        // index 0 and 1 match here.
        if (MotionEvent.ACTION_UP == event.getAction() ||
                MotionEvent.ACTION_CANCEL == event.getAction() ||
                MotionEvent.ACTION_POINTER_UP == event.getAction() ||
                MotionEvent.ACTION_POINTER_1_UP == event.getAction() ||
                MotionEvent.ACTION_POINTER_2_UP == event.getAction()) {
            mFramePaint.setPathEffect(null);
            mIsImageUse = false;
            // Only a gesture that scrolled puts the selection back to its pre-down state; taps
            // keep the selection set by the deferred change.
            if (isScrolled) {
                setUsing(isUsingBeforeDown);
            }
            // Clears the two-finger references and the angle sentinel so the next gesture starts
            // fresh.
            setDoubleDownPoints(0, 0, 0, 0);
            mLastDoubleDegree = 1000;
            // Reseeds the one-finger angle from the right edge, corner 1 to corner 2, in its
            // current pose.
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[2], (int) mDstPs[3]), new Point((int) mDstPs[4], (int) mDstPs[5]));
            postInvalidate();
        }

        return !mIsOut;
    }

    /**
     * Passing all zeros marks the two-finger references as unset.
     */
    private void setDoubleDownPoints(float x1, float y1, float x2, float y2) {
        this.mDownX1 = x1;
        this.mDownY1 = y1;
        this.mDownX2 = x2;
        this.mDownY2 = y2;
    }

    /**
     * The hit box is an mBtSize square centred on the touch, and a handle is hit when its corner
     * lies inside. With mBtSize 48 and a touch at (100,100), the box is 76..124, so a corner at
     * (110,95) hits. Checks run in order and the first match wins. FREE and LIMIT handles are
     * tested even when not selected, ICON_MODIFY and TEXT_MODIFY only when selected. If no handle
     * matches, the touch is tested against the frame path.
     */
    private void calculateClickType(int x, int y) {
        RectF subRectF = new RectF(
                x - mBtSize / 2.0f,
                y - mBtSize / 2.0f,
                x + mBtSize / 2.0f,
                y + mBtSize / 2.0f);

        switch (mPhotoType) {
            case FREE:
            case LIMIT:
                if (subRectF.contains(mBorderPs[4], mBorderPs[5])) {
                    mClickType = ClickType.SCALE_BORDER;
                    return;
                }

                if (subRectF.contains(mBorderPs[6], mBorderPs[7])) {
                    mClickType = ClickType.MOVE_BORDER;
                    return;
                }

                break;

            case ICON_MODIFY:
            case TEXT_MODIFY:
                if (!mIsUsing) {
                    break;
                }

                if (subRectF.contains(mBorderPs[0], mBorderPs[1])) {
                    mClickType = ClickType.MIRROR;
                    return;
                }

                if (subRectF.contains(mBorderPs[2], mBorderPs[3])) {
                    mClickType = ClickType.DELETE;
                    return;
                }

                if (subRectF.contains(mBorderPs[4], mBorderPs[5])) {
                    mClickType = ClickType.SCALE;
                    return;
                }

                if (subRectF.contains(mBorderPs[6], mBorderPs[7])) {
                    mClickType = ClickType.EDIT;
                    return;
                }

                break;

            default:
                break;
        }

        // The region clip is the path bounds truncated to ints, and mPath holds the frame as last
        // drawn.
        RectF bound = new RectF();
        mPath.computeBounds(bound, true);

        Region region = new Region();

        Region realRegion = new Region((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom);
        region.setPath(mPath, realRegion);
        if (region.contains(x, y)) {
            if (mIsOut) {
                mIsOut = false;
            }

            if (!mIsUsing) {
                // Selection is queued rather than set, so it takes effect when a gesture callback
                // calls applyUsing.
                setUsingDelay(true);
            }


            if (mPhotoType == PhotoType.TEXT_MODIFY) {
                mClickType = ClickType.TEXT;
            } else {
                mClickType = ClickType.IMAGE;
            }


        } else {

            // A touch outside queues deselection and marks the type OUT, which onDown reports to
            // the listener.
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
     * Raises this view above its siblings in the parent's drawing and touch order, then tells the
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
     * Alternates between the flipped copy and mBitmap; the matrices are untouched, so position,
     * scale and rotation stay the same.
     */
    public void mirror() {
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
     * Acts only on a selected item and hides it with GONE rather than removing it; the listener
     * decides what follows.
     */
    public void delete() {
        if (mIsUsing) {
            setVisibility(View.GONE);
            if (mClickListener != null) {
                mClickListener.onDelete();
            }
        }
    }

    private void edit() {
        if (mClickListener != null) {
            mClickListener.onEdit();
        }
    }

    /**
     * With the placeholder showing, a tap deselects and asks the listener for a photo; otherwise
     * it reports a plain tap. Nothing happens when edit mode is barred.
     */
    private void singleTap() {
        if (ifCanEnterEditMode) {
            if (mShowPlaceHolderImage) {
                mIsUsing = false;
                if (mClickListener != null) {
                    mClickListener.onSelectPhoto();
                }
            } else if (mClickListener != null) {
                mClickListener.onSingleTap();
            }
        }
    }

    /**
     * The frame follows only for ICON_MODIFY and TEXT_MODIFY; for the other types the frame stays
     * put while the image moves under it.
     */
    public void move(float dx, float dy) {
        mSrcMatrix.postTranslate(dx, dy);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        if (mPhotoType == PhotoType.ICON_MODIFY || mPhotoType == PhotoType.TEXT_MODIFY) {
            mBorMatrix.postTranslate(dx, dy);
            mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        }
        postInvalidate();
    }

    /**
     * MOVE_BORDER arises only for FREE and LIMIT, where move() leaves the frame alone, so the
     * frame is translated once, together with the image.
     */
    private void moveBorder(float dx, float dy) {
        move(dx, dy);
        mBorMatrix.postTranslate(dx, dy);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Single-finger scrolls never change the flags set true on down, so a handle drag can scale
     * and rotate together.
     */
    private void controller(MotionEvent event) {
        if (mIsOnlyScale) {
            scale(event, mDstPs, mSrcMatrix);
        }
        if (mIsOnlyRotate) {
            rotate(event);
        }
    }

    /**
     * With two fingers, the pivot is their midpoint and the ratio compares their current distance
     * with the stored one, which is then replaced so each step is incremental. With one finger,
     * the pivot is the centre and the ratio is the finger's distance from corner 0 over the corner
     * 0 to corner 2 diagonal: finger 120 px away on a 100 px diagonal gives 1.2.
     */
    private void scale(MotionEvent event, float[] ps, Matrix srcMatrix) {
        PointF pivot = new PointF();
        float downPointX2 = 0;
        float downPointY2 = 0;
        float downPointX = 0;
        float downPointY = 0;
        float lastX = 0;
        float lastY = 0;
        float upX = 0;
        float upY = 0;

        if (event.getPointerCount() == 2) {
            pivot.x = (event.getX(0) + event.getX(1)) / 2;
            pivot.y = (event.getY(0) + event.getY(1)) / 2;
            downPointX2 = mDownX2;
            downPointY2 = mDownY2;
            downPointX = mDownX1;
            downPointY = mDownY1;
            upX = event.getX(1);
            upY = event.getY(1);
            lastX = event.getX(0);
            lastY = event.getY(0);
        } else {
            pivot.x = ps[8];
            pivot.y = ps[9];
            downPointX2 = ps[4];
            downPointY2 = ps[5];
            downPointX = ps[0];
            downPointY = ps[1];
            upX = event.getX();
            upY = event.getY();
            lastX = downPointX;
            lastY = downPointY;
        }


        float downDis = getDistanceOfTwoPoints(downPointX2, downPointY2, downPointX, downPointY);
        float upDis = getDistanceOfTwoPoints(upX, upY, lastX, lastY);

        // A zero downDis gives infinity or NaN, which fails both ranges below, so nothing is
        // applied.
        float downUpScale = upDis / downDis;
        float scaleValue = getScaleValue();

        // Shrink steps need a current scale above 0.75 and a ratio in (0.75, 1); grow steps need a
        // scale below MAX_SCALE and a ratio in (1, 2.5). The check uses the scale before the step,
        // so 4.9 times 1.1 reaches 5.39.
        if (scaleValue > 0.75f && downUpScale < 1 && downUpScale > 0.75f || scaleValue < MAX_SCALE && downUpScale > 1 && downUpScale < 2.5f) {
            srcMatrix.postScale(downUpScale, downUpScale, pivot.x, pivot.y);
            srcMatrix.mapPoints(ps, mSrcPs);
            if (mPhotoType == PhotoType.ICON_MODIFY || mPhotoType == PhotoType.TEXT_MODIFY) {
                mBorMatrix.postScale(downUpScale, downUpScale, pivot.x, pivot.y);
                mBorMatrix.mapPoints(mBorderPs, mSrcPs);
            }
            postInvalidate();

            if (event.getPointerCount() == 2) {
                setDoubleDownPoints(lastX, lastY, upX, upY);
            }
        }

        // The listener hears every scale attempt, including ones the range check rejected.
        if (mClickListener != null) {
            mClickListener.onScale();
        }

    }

    /**
     * Sets an absolute scale on image and frame, each about its own centre, and requests no
     * redraw.
     */
    public void zoomToSpecifiedRatio(float ratio) {
        float[] matrixValues = new float[9];
        mSrcMatrix.getValues(matrixValues);
        // Averages the lengths of the two matrix axes, so rotation and flips do not change it.
        // Example: a scale of 2 and target ratio 3 give postScale(1.5) about the centre.
        float currentRatio = getMatrixScale(matrixValues);
        float scaleValue = ratio / currentRatio;
        mSrcMatrix.postScale(scaleValue, scaleValue, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        float[] matrixBorValues = new float[9];
        mBorMatrix.getValues(matrixBorValues);
        float currentBorderRatio = getMatrixScale(matrixBorValues);
        float scaleBorderValue = ratio / currentBorderRatio;
        mBorMatrix.postScale(scaleBorderValue, scaleBorderValue, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }

    private float getMatrixScale(float[] values) {
        // Each hypot is the length of one transformed axis; after a 90 degree turn at scale 2,
        // MSCALE_X is 0 and MSKEW_Y is 2, so scaleX is still 2.
        float scaleX = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        float scaleY = (float) Math.hypot(values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y]);
        return (scaleX + scaleY) / 2f;
    }

    /**
     * Finds this step's angle change, then applies snapping. Two fingers use the angle between
     * them, and the sentinel makes the first delta zero. One finger uses the angle from corner 1
     * to the finger. Free rotation applies the delta directly. Entering a snap zone jumps once by
     * mTargetDegree: at 3 degrees off the snap angle it rotates by -3. After that, deltas collect
     * until they pass 5 degrees: steps of 2, 2 and 2 reach 6 and rotate by 6 at once.
     */
    private void rotate(MotionEvent event) {
        boolean isDouble = false;
        float degree;
        mIsImageUse = true;

        if (event.getPointerCount() == 2) {
            float currentDegree = computeDegree(new Point((int) event.getX(0), (int) event.getY(0)), new Point((int) event.getX(1), (int) event.getY(1)));

            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = currentDegree;
            }

            if (mPhotoType == PhotoType.ICON_MODIFY || mPhotoType == PhotoType.TEXT_MODIFY) {
                isDouble = true;
            }

            degree = currentDegree - mLastDoubleDegree;
            mLastDoubleDegree = currentDegree;
        } else {
            float currentDegree = computeDegree(new Point((int) mDstPs[2], (int) mDstPs[3]), new Point((int) event.getX(), (int) event.getY()));

            degree = currentDegree - mLastSingleDegree;
            mLastSingleDegree = currentDegree;
            if (mPhotoType == PhotoType.ICON_MODIFY || mPhotoType == PhotoType.TEXT_MODIFY) {
                isDouble = true;
            }
        }

        calculateTargetAngle(mDstPs);

        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            rotate(degree, isDouble);
        } else if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
            rotate(mTargetDegree, isDouble);
            mAutoAdjust = false;
        } else {
            mIncrement = mIncrement + degree;
            if (Math.abs(mIncrement) > ANGLE_AUTO_ADJUST) {
                rotate(mIncrement, isDouble);
                mIncrement = 0;
                mTargetDegree = 0;
            }
        }

        postInvalidate();
    }

    /**
     * The image turns about its own centre; the frame turns about its own centre only when
     * isDouble is set.
     */
    public void rotate(float degree, boolean isDouble) {
        mSrcMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        if (isDouble) {
            mBorMatrix.postRotate(degree, mBorderPs[8], mBorderPs[9]);
            mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        }
    }

    /**
     * Allows different x and y factors and checks no limits, unlike the gesture scale.
     */
    public void scale(float scalX, float scaleY, boolean isDouble) {
        mSrcMatrix.postScale(scalX, scaleY, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        if (isDouble) {
            mBorMatrix.postScale(scalX, scaleY, mBorderPs[8], mBorderPs[9]);
            mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        }

    }

    /**
     * Measures the right edge, corner 1 to corner 2, which reads 0 when unrotated, against
     * mInitDegree plus or minus 0, 90, 180 and 270 in that order. A pending target is never
     * overwritten, because a new one is set only when the old one is about zero. Outside every
     * zone, the target is dropped and ANGLE_NONE is set.
     */
    private void calculateTargetAngle(float[] ps) {
        float currentDegree = computeDegree(new Point((int) ps[2], (int) ps[3]), new Point((int) ps[4], (int) ps[5]));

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
        } else if (Math.abs(currentDegree - (mInitDegree + 90)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree + 90 - currentDegree;
            }

            mRotateAngle = RotateAngle.ANGLE_90;
        } else if (Math.abs(currentDegree - (mInitDegree - 180)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 180 - currentDegree;
            }

            mRotateAngle = RotateAngle.ANGLE_180;
        } else if (Math.abs(currentDegree - (mInitDegree + 180)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree + 180 - currentDegree;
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

    /**
     * Ratio of the centre-to-top-left distance after and before the image transform. For 200 by
     * 100, the half diagonal is about 111.8, so 223.6 after doubling gives 2. Rotation and
     * translation do not affect it, and it reads only the image, never the frame.
     */
    public float getScaleValue() {
        float va = mSrcPs[8];
        float vb = mSrcPs[0];
        float vc = mSrcPs[9];
        float vd = mSrcPs[1];

        float vw = mDstPs[8];
        float vx = mDstPs[0];
        float vy = mDstPs[9];
        float vz = mDstPs[1];


        float numerator = ((vw - vx) * (vw - vx) + (vy - vz) * (vy - vz));
        float denominator = ((va - vb) * (va - vb) + (vc - vd) * (vc - vd));

        float scaleValue = (float) Math.sqrt(numerator / denominator);

        return scaleValue;
    }

    /**
     * When false, onTouchEvent hands events to the default View handling, and no gesture code
     * runs.
     */
    public void setEnableTouch(boolean isEnable) {
        this.mEnableTouch = isEnable;
        postInvalidate();
    }

    public boolean isEnableTouch() {
        return mEnableTouch;
    }

    /**
     * Takes effect immediately, unlike setUsingDelay, and requests a redraw.
     */
    public void setUsing(boolean using) {
        mIsUsing = using;
        postInvalidate();
    }

    public boolean isUsing() {
        return mIsUsing;
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        float diffX = x1 - x2;
        float diffY = y1 - y2;
        return (float) Math.sqrt(diffX * diffX + diffY * diffY);
    }

    /**
     * Returns the direction of p1 seen from p2 in -180..180: 0 when p1 is straight above p2, 90
     * when it is straight to the right, 180 or -180 straight below. Coincident points give NaN
     * from asin and return 0. Integer points drop sub-pixel movement.
     */
    public float computeDegree(Point p1, Point p2) {
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree = 0.0f;
        float angle = 0.0f;

        angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);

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

    /**
     * With fewer than two pointers, getX(1) throws; the exception is caught and 0 degrees is
     * returned.
     */
    private float getDegree(MotionEvent event) {
        double delta_x;
        double delta_y;
        double radians = 0;
        try {
            delta_x = (event.getX(0) - event.getX(1));
            delta_y = (event.getY(0) - event.getY(1));
            radians = Math.atan2(delta_y, delta_x);
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        }
        return (float) Math.toDegrees(radians);
    }

    /**
     * When false, the frame is not drawn, and single taps do nothing.
     */
    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }

    public boolean isUsingBeforeDown() {
        return isUsingBeforeDown;
    }

    /**
     * Rebuilds the arrays and matrices at the start pose and redraws; mBitmapSrc is untouched, so
     * mirroring survives.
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
     * Tests only the unrotated starting rectangle, edges included, and ignores every later move,
     * scale or rotation.
     */
    public boolean containsPoint(float x, float y) {
        if (x >= mStartX && x <= mStartX + mViewWidth &&
                y >= mStartY && y <= mStartY + mViewHeight) {
            return true;
        }
        return false;
    }

    /**
     * Every callback that changes state runs applyUsing first, so a selection queued in onDown is
     * in place before it acts.
     */
    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            if (mShowPlaceHolderImage) {
                return;
            }
            applyUsing();
            if (mClickType == ClickType.IMAGE && PosterItemView.this instanceof PhotoPoster) {
                PosterItemView.this.startDrag(ClipData.newPlainText(DRAG_LABEL, ""+((PhotoPoster) PosterItemView.this).getPhotoIndex()), new View.DragShadowBuilder() {
                    private final Paint paint = new Paint();

                    @Override
                    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                        // The shadow is 1.2 times the bitmap with the touch point at its centre,
                        // while the bitmap is drawn unscaled at the top-left.
                        outShadowSize.x = (int) (mBitmap.getWidth() * 1.2f);
                        outShadowSize.y = (int) (mBitmap.getHeight() * 1.2f);
                        outShadowTouchPoint.x = outShadowSize.x / 2;
                        outShadowTouchPoint.y = outShadowSize.y / 2;
                    }

                    @Override
                    public void onDrawShadow(Canvas canvas) {
                        canvas.drawBitmap(mBitmap, 0, 0, paint);
                    }
                }, null,0);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mClickType == ClickType.IMAGE) {
                applyUsing();

                restore();
                setUsing(isUsingBeforeDown);
                return true;
            }

            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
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

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mShowPlaceHolderImage) {
                return false;
            }
            isScrolled = true;
            applyUsing();
            // Runs only while both flags are still true. The first two-finger step just records
            // finger positions. The next compares distances: a change above 0.3 percent, such as
            // 200 to 201 px (1.005), locks scale for the gesture, and anything smaller locks
            // rotation.
            if (e2.getPointerCount() == 2 && mIsOnlyScale && mIsOnlyRotate) {
                if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                    setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                    return true;
                }

                float downDis = getDistanceOfTwoPoints(mDownX2, mDownY2, mDownX1, mDownY1);
                float upDis = getDistanceOfTwoPoints(e2.getX(1), e2.getY(1), e2.getX(0), e2.getY(0));
                float scaleValue = upDis / downDis;
                Log.e(TAG, "onScroll scaleValue: " + scaleValue);

                if (Math.abs(scaleValue - 1) > 0.003f) {
                    mIsOnlyScale = true;
                    mIsOnlyRotate = false;
                } else {
                    mIsOnlyRotate = true;
                    mIsOnlyScale = false;
                }
            }

            switch (mClickType) {
                case TEXT:
                case IMAGE:
                    // The dash effect is one shared instance, so an identity check avoids
                    // resetting it on every scroll step.
                    if (mFramePaint.getPathEffect() != dashPathEffect) {
                        mFramePaint.setPathEffect(dashPathEffect);
                    }

                    if (mClickListener != null) {
                        mClickListener.onDrag();
                    }

                    // Two fingers go to controller, after the references are seeded if unset; one
                    // finger moves the image.
                    if (e2.getPointerCount() == 2) {
                        if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                            setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                        }
                        controller(e2);

                    } else if (e2.getPointerCount() == 1) {
                        move(-distanceX, -distanceY);
                    }

                    break;
                // Extra fingers are ignored on the scale handle. Unless an earlier two-finger step
                // cleared a flag, controller both scales and rotates.
                case SCALE:
                    if (e2.getPointerCount() > 1) {
                        break;
                    }

                    if (mFramePaint.getPathEffect() != dashPathEffect) {
                        mFramePaint.setPathEffect(dashPathEffect);
                    }

                    controller(e2);
                    break;
                case SCALE_BORDER:
                    if (mFramePaint.getPathEffect() != dashPathEffect) {
                        mFramePaint.setPathEffect(dashPathEffect);
                    }
                    // Image and frame must scale from the same two-finger references. They are
                    // saved, the image pass may overwrite them, the frame pass then starts from
                    // the saved copy, and the image pass's values are put back. Both passes are
                    // bounded by the image scale, and the listener hears onScale twice.
                    float[] downPoints = {mDownX1, mDownY1, mDownX2, mDownY2};
                    scale(e2, mDstPs, mSrcMatrix);
                    float[] imagePoints = {mDownX1, mDownY1, mDownX2, mDownY2};
                    setDoubleDownPoints(downPoints[0], downPoints[1], downPoints[2], downPoints[3]);
                    scale(e2, mBorderPs, mBorMatrix);
                    setDoubleDownPoints(imagePoints[0], imagePoints[1], imagePoints[2], imagePoints[3]);

                    break;
                case MOVE_BORDER:
                    moveBorder(-distanceX, -distanceY);
                    break;
                default:
                    break;
            }


            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            isScrolled = false;
            isUsingBeforeDown = mIsUsing;
            mIsOnlyScale = true;
            mIsOnlyRotate = true;

            int px = (int) e.getX();
            int py = (int) e.getY();
            calculateClickType(px, py);
            if (mClickType == ClickType.IMAGE || mClickType == ClickType.SCALE_BORDER || mClickType == ClickType.MOVE_BORDER) {
                top();
            } else if (mClickType == ClickType.OUT) {
                outClick();
            }

            return true;
        }
    }

    public boolean showPlaceHolderImage() {
        return mShowPlaceHolderImage;
    }

    /**
     * Pending selection change from the last hit test; a newer one replaces it.
     */
    private Runnable usingApply;

    /**
     * The listener hears onUsing only for selection, never for deselection.
     */
    protected void setUsingDelay(boolean using) {
        usingApply = () -> {
            setUsing(using);
            if (using && mClickListener != null) {
                mClickListener.onUsing();
            }
        };
    }

    /**
     * Runs the queued change once and then drops it, so later callbacks in the same gesture do not
     * repeat it.
     */
    protected void applyUsing() {
        if (usingApply != null) {
            usingApply.run();
            usingApply = null;
        }
    }

    // place holder
    protected boolean mShowPlaceHolderImage;
    /**
     * Recycled by replacePlaceHolderImage and not drawn after that.
     */
    protected Bitmap mPlaceHolderBitmap;

    /**
     * Called first in onDraw, beneath the frame and icons.
     */
    protected abstract void drawBitmapReal(Canvas canvas);

    /**
     * Read once by initType; later logic uses the cached mPhotoType.
     */
    protected abstract PhotoType getPhotoType();

    /**
     * These six checks decide, on each draw of a selected item, which corner icons appear; drawing
     * an icon does not enable its hit test, which depends on PhotoType.
     */
    protected abstract boolean isNeedDrawMirrorIcon();

    protected abstract boolean isNeedDrawDeleteIcon();

    protected abstract boolean isNeedDrawScaleIcon();

    protected abstract boolean isNeedDrawEditIcon();

    protected abstract boolean isNeedDrawBorderScaleIcon();

    protected abstract boolean isNeedDrawBorderTranslateIcon();

    /**
     * The null and isRecycled checks keep a second call from recycling twice; the redraw then
     * shows the real content.
     */
    protected void replacePlaceHolderImage() {
        mShowPlaceHolderImage = false;
        if (mPlaceHolderBitmap != null && !mPlaceHolderBitmap.isRecycled()) {
            mPlaceHolderBitmap.recycle();
        }
        postInvalidate();
    }

    /**
     * 4dp dashes with 4dp gaps put on the frame during drags and removed on up.
     */
    private final DashPathEffect dashPathEffect = new DashPathEffect(new float[]{
            SizeUtils.dp2px(4), SizeUtils.dp2px(4)}, 0);
}
