/*
 * Draws one bitmap on screen under a transform and lets the user drag, pinch-scale, rotate,
 * mirror, delete or erase it, with a frame and four corner buttons while it is selected. Two
 * matrices, mSrcMatrix for the bitmap and mBorMatrix for the frame, map the same five source
 * points (four corners and the centre) into mDstPs and mBorderPs; scale, move and rotate calls
 * post-concatenate onto both and remap the points. In eraser mode touches become freehand strokes
 * kept in undo and redo lists; otherwise a GestureDetector classifies each down by the corner or
 * area it hits, and the scroll and tap callbacks act on that class. Rotation within 5 degrees of
 * 0, 90, 180 or 270 from the starting angle snaps and shows dashed guide lines. exitEraserMode
 * bakes strokes into a new bitmap, and release() recycles the bitmaps this view created.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BodyFloatItemView extends View {
    private static final ThLog gDebug = ThLog.createCommonLogger("FloatImageItemView");

    /**
     * Which part of the item the current touch started on; calculateClickType sets it at each down
     * and the gesture callbacks read it to choose the action.
     */
    private enum ClickType {
        MIRROR,
        DELETE,
        SCALE,
        EDIT,
        IMAGE,
        OUT,
        SCALE_BORDER,
        MOVE_BORDER
    }

    /**
     * Which snap angle, counted from mInitDegree, the current rotation lies within 5 degrees of;
     * ANGLE_NONE means none and also suppresses the guide lines.
     */
    private enum RotateAngle {
        ANGLE_NONE,
        ANGLE_0,
        ANGLE_90,
        ANGLE_180,
        ANGLE_270
    }

    // geometry data
    protected int mViewWidth;
    /**
     * With mViewWidth, the item size before any matrix; the source points span 0..mViewWidth by
     * 0..mViewHeight, and setBitmap recomputes this height from the new bitmap's aspect ratio.
     */
    protected int mViewHeight;

    // for touch event data
    private float mPreX;
    /**
     * With mPreX, the previous eraser touch point; each move curves to the midpoint between it and
     * the new point, which smooths the stroke.
     */
    private float mPreY;
    /**
     * Finger positions at the last pinch step; all four zero is treated as not yet recorded, and
     * onScroll seeds them then.
     */
    private float mDownX1;
    private float mDownY1;
    private float mDownX2;
    private float mDownY2;

    // for touch event mGestureDetector
    protected GestureDetector mGestureDetector;
    /**
     * Angles come from computeDegree and lie in -180..180, so 1000 in mLastDoubleDegree marks that
     * no two-finger sample exists yet; mInitDegree is the centre-to-bottom-right angle of the
     * unrotated item and is the reference for snapping.
     */
    protected float mLastSingleDegree, mInitDegree, mLastDoubleDegree;

    // for control button data
    private Bitmap mBtDelete;
    private Bitmap mBtMirror;
    private Bitmap mBtScale;
    private Bitmap mBtEdit;
    private Bitmap mBtBorderScale;
    private Bitmap mBtBorderTranslate;
    /**
     * The delete icon's width stands for every button, both for drawing offsets and as the side of
     * the touch square in calculateClickType.
     */
    private int mBtSize;

    // for painters
    protected Paint mPaint;
    protected Paint mIconPaint;
    protected Paint mBorderPaint; // canvas border paint
    protected Paint mAuxiliaryPaint; // canvas center auxiliary paint

    // for bitmaps
    protected Bitmap mBitmap;
    /**
     * The bitmap onDraw paints; it refers either to mBitmap or to mBitmapMirror depending on the
     * mirror state.
     */
    protected Bitmap mBitmapSrc;
    /**
     * Horizontal flip made lazily by mirror; set back to null whenever the bitmap is replaced so
     * the next mirror rebuilds it.
     */
    protected Bitmap mBitmapMirror;

    // for position data, mStartX, mStartY meaning the start position in container
    protected int mStartX, mStartY;

    // for matrix
    protected Matrix mBorMatrix;
    /**
     * Scale-then-translate start transform; initCanvasPosition copies it into mSrcMatrix and
     * mBorMatrix, which change on their own afterwards.
     */
    protected Matrix mStartMatrix;
    protected Matrix mSrcMatrix;
    /**
     * Matrix values saved just before the last scale(float, float) call so restore() can return to
     * them; null until that call happens.
     */
    private float[] mScaleMatrixValues;
    private float[] mScaleBorderMatrixValues;

    // for point data
    protected float[] mSrcPs;
    /**
     * Points mapped by mSrcMatrix as x,y pairs: top-left, top-right, bottom-right, bottom-left at
     * indices 0..7 and the centre at 8,9.
     */
    protected float[] mDstPs;
    /**
     * The same five points under mBorMatrix; the frame, the button positions and the hit-test path
     * are built from these.
     */
    protected float[] mBorderPs;

    // for judge state
    private boolean mIsUsing = false;
    /**
     * Set when the last down fell outside the item; onTouchEvent then returns false so the event
     * is not consumed.
     */
    private boolean mIsOut = false;
    /**
     * True while a rotation gesture is running; guide lines are drawn only then, and up events and
     * single tap up clear it.
     */
    private boolean mIsImageUse;
    private boolean mEnableTouch = true;
    private boolean mMirrorEnable = true;
    private OnBodyFloatItemClickListener mClickListener;
    /**
     * When false, the frame, the delete hit and the tap callbacks are all suppressed.
     */
    private boolean ifCanEnterEditMode = true;
    // auto adjust if close to special angle
    private boolean mAutoAdjust = true;
    private boolean mIsNeedDrawBorder = true;
    /**
     * Set by onScroll, cleared at each down and by the first up that follows a drag.
     */
    private boolean isScrolled = false;
    private ClickType mClickType = ClickType.IMAGE;
    private RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;
    /**
     * Pending selection change from setUsingDelay; applyUsing runs it at most once, so a down only
     * changes selection when a scroll, long press, confirmed tap or drag end follows.
     */
    private Runnable usingApply;
    /**
     * Degrees gathered while inside a snap zone; they are applied only once their size exceeds 5,
     * e.g. steps of 2, 2, 2 reach 6 and rotate by 6 in one go.
     */
    protected float mIncrement; // for mAutoAdjust
    /**
     * Correction that lands the item exactly on the snap angle; a size of 0.01 or less means none
     * is pending.
     */
    protected float mTargetDegree;

    /**
     * Dashed frame effect used during drags; onScroll compares it by identity so it is set once
     * per drag.
     */
    private final DashPathEffect dashPathEffect = new DashPathEffect
            (new float[]{SizeUtils.dp2px(4f), SizeUtils.dp2px(4f)}, 0);

    // for canvas auxiliary lines
    private static final int ANGLE_AUTO_ADJUST = 5;
    /**
     * Pixels the guide lines reach past the item's half extent on each side.
     */
    private static final int LENGTH_REFERENCE_LINE = 60;
    /**
     * Bitmaps created here that release() recycles; onDraw draws the frame only while this list is
     * non-empty, so no frame appears after release.
     */
    private final List<Bitmap> mNeedClearUpBitmaps = new ArrayList<>();

    private float mOpacity = 1f;
    private boolean isEraserMode;
    private boolean isNeedDrawEraserWidth = false;
    /**
     * Width for new eraser strokes and diameter of the size preview circle.
     */
    private int eraserWidth = 10;

    protected Path eraserPath;
    protected Path mPath;
    /**
     * Redo stack of strokes taken off by undoEraser; eraserPathList below is the active stroke
     * list, each entry a path with its stroke width.
     */
    private final LinkedList<Pair<Path, Integer>> tempPathList = new LinkedList<>();
    private final LinkedList<Pair<Path, Integer>> eraserPathList = new LinkedList<>();


    public BodyFloatItemView(Context context) {
        super(context);
    }

    /**
     * Uses the bitmap's own size as the item size with scale 1, so getScaledBitmap keeps the
     * pixels at their size.
     */
    public BodyFloatItemView(Context context, Bitmap bitmap, int x, int y, float initialDegreeOffset) {
        this(context, bitmap, bitmap.getWidth(), bitmap.getHeight(), x, y, 1f, initialDegreeOffset);
    }

    /**
     * The size fields are set before getScaledBitmap, which reads them; initStartPoint and initPs
     * must run before initMatrix and initCanvasPosition, which map the point arrays through the
     * start translation.
     */
    public BodyFloatItemView(Context context, Bitmap bitmap, int viewWidth, int viewHeight, int x, int y, float scale, float initialDegreeOffset) {
        super(context);
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        gDebug.d("==> init float image item view, srcBitmap:" + bitmap);
        // Scaled so the bitmap covers viewWidth by viewHeight.
        mBitmapSrc = getScaledBitmap(bitmap);
        gDebug.d("==> get scale bitmap:" + mBitmapSrc);
        mBitmap = mBitmapSrc;

        initPaints();
        initStartPoint(x, y);
        initButtons();
        initPs();
        initMatrix(scale);
        initCanvasPosition();

        eraserPath = new Path();
        mPath = new Path();

        // Angle of the vector from the centre to the bottom-right corner; for a 200 by 100 item
        // the vector is (100, 50), giving about 116.6 degrees.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight),
                new Point(mViewWidth / 2, mViewHeight / 2));
        // No two-finger sample yet.
        mLastDoubleDegree = 1000;
        mGestureDetector = new GestureDetector(context, new PosterGestureListener());

        // This variant rotates by degree minus mLastSingleDegree, so adding mLastSingleDegree here
        // turns the item by exactly initialDegreeOffset about its centre.
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree + initialDegreeOffset);
    }

    /**
     * Skips bitmaps already listed so each is held once.
     */
    private void addBitmapToClearUpList(List<Bitmap> needClearUpBitmaps){
        for (Bitmap bitmap : needClearUpBitmaps){
            if (!mNeedClearUpBitmaps.contains(bitmap)){
                mNeedClearUpBitmaps.add(bitmap);
            }
        }
    }

    public void initButtons() {
        mBtDelete = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_delete);
        mBtMirror = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_mirror);
        mBtScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_scale);
        mBtEdit = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_edit);
        mBtBorderScale = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_enlarge);
        mBtBorderTranslate = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_poster_move);
        // All buttons are taken to be the delete icon's size.
        mBtSize = mBtDelete.getWidth();
        addBitmapToClearUpList(CollectionUtils.newArrayList(mBtDelete, mBtMirror, mBtScale, mBtEdit, mBtBorderScale, mBtBorderTranslate));
    }

    /**
     * Creates fresh arrays holding the unmapped points, so callers must remap mDstPs and mBorderPs
     * through the matrices afterwards, as setBitmap does.
     */
    public void initPs() {
        mSrcPs = new float[]{
                0, 0, mViewWidth, 0, mViewWidth, mViewHeight, 0, mViewHeight, mViewWidth / 2f,
                mViewHeight / 2f
        };
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
    }

    /**
     * mPaint is a round-capped stroke paint that draws both the bitmap (with opacity) and the
     * eraser strokes (in CLEAR mode); the 10dp width is replaced per stroke.
     */
    protected void initPaints() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(SizeUtils.dp2px(10f));
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        mIconPaint = new Paint();
        mIconPaint.setAntiAlias(true);
        mIconPaint.setDither(true);
        mIconPaint.setFilterBitmap(true);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStrokeWidth(Utils.dpToPx(2f));
        mBorderPaint.setColor(ContextCompat.getColor(getContext(), R.color.poster_border));

        mAuxiliaryPaint = new Paint();
        mAuxiliaryPaint.setAntiAlias(true);
        mAuxiliaryPaint.setStrokeWidth(Utils.dpToPx(1.5f));
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4f), Utils.dpToPx(2f)}, 0));
        mAuxiliaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_material));
    }

    /**
     * All three matrices start with the same uniform scale; initCanvasPosition then replaces
     * mSrcMatrix and mBorMatrix with copies of the translated start matrix.
     */
    public void initMatrix(float scale) {
        mStartMatrix = new Matrix();
        mStartMatrix.postScale(scale, scale);
        mSrcMatrix = new Matrix();
        mSrcMatrix.postScale(scale, scale);
        mBorMatrix = new Matrix();
        mBorMatrix.postScale(scale, scale);
    }

    /**
     * With scale 2 and start (10, 20), the source corner (100, 0) maps to (210, 20).
     */
    public void initCanvasPosition() {
        mStartMatrix.postTranslate(mStartX, mStartY);
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
    }

    /**
     * The bitmap layer is drawn first, then mPath is rebuilt from the frame for hit testing, then
     * guide lines and frame only while selected and editable, and last the eraser size preview at
     * the view centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing floating pictures
        drawBitmapReal(canvas);
        // Rebuilt on every draw, so hit tests in calculateClickType use the frame as last drawn.
        resizePath();
        if (mIsUsing && ifCanEnterEditMode) {
            // Drawing auxiliary lines
            if (mRotateAngle != RotateAngle.ANGLE_NONE && mIsImageUse) {
                drawLines(canvas);
            }
            // Frame for border drawing pictures
            if (mIsNeedDrawBorder && !CollectionUtils.isEmpty(mNeedClearUpBitmaps)) {
                // Also skipped once release() has emptied the list, since the button bitmaps would
                // be recycled.
                drawBorder(canvas);
            }
        }
        // Preview circle whose diameter is the eraser width, drawn while the width is being
        // chosen.
        if (isNeedDrawEraserWidth){
            canvas.drawCircle((float) getWidth() /2 , (float) getHeight() /2, (float) eraserWidth /2, mBorderPaint);
        }
    }

    /**
     * Closed outline through the four frame corners; calculateClickType tests touches against it.
     */
    private void resizePath(){
        mPath.reset();
        mPath.moveTo(mBorderPs[0], mBorderPs[1]);
        mPath.lineTo(mBorderPs[2], mBorderPs[3]);
        mPath.lineTo(mBorderPs[4], mBorderPs[5]);
        mPath.lineTo(mBorderPs[6], mBorderPs[7]);
        mPath.lineTo(mBorderPs[0], mBorderPs[1]);
    }

    /**
     * The loop draws edges 0 to 1, 1 to 2 and 2 to 3, and at i equal to 6 closes 3 back to 0;
     * buttons are centred on corners: delete at top-left, edit at top-right, scale at
     * bottom-right, mirror at bottom-left.
     */
    private void drawBorder(Canvas canvas) {
        for (int i = 0; i < 7; i += 2) {
            if (i == 6) {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[0], mBorderPs[1], mBorderPaint);
                break;
            }
            canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[i + 2], mBorderPs[i + 3], mBorderPaint);
        }

        if (!isEraserMode) {
            if (isNeedDrawDeleteIcon()) {
                canvas.drawBitmap(mBtDelete, mBorderPs[0] - mBtSize / 2f, mBorderPs[1] - mBtSize / 2f, mIconPaint);
            }
            if (isNeedDrawEditIcon()) {
                canvas.drawBitmap(mBtEdit, mBorderPs[2] - mBtSize / 2f, mBorderPs[3] - mBtSize / 2f, mIconPaint);
            }
            if (isNeedDrawScaleIcon()) {
                canvas.drawBitmap(mBtScale, mBorderPs[4] - mBtSize / 2f, mBorderPs[5] - mBtSize / 2f, mIconPaint);
            }
            if (isNeedDrawBorderScaleIcon()) {
                canvas.drawBitmap(mBtBorderScale, mBorderPs[4] - mBtSize / 2f, mBorderPs[5] - mBtSize / 2f, mIconPaint);
            }
            if (isNeedDrawMirrorIcon()) {
                canvas.drawBitmap(mBtMirror, mBorderPs[6] - mBtSize / 2f, mBorderPs[7] - mBtSize / 2f, mIconPaint);
            }
            if (isNeedDrawBorderTranslateIcon()) {
                canvas.drawBitmap(mBtBorderTranslate, mBorderPs[6] - mBtSize / 2f, mBorderPs[7] - mBtSize / 2f, mIconPaint);
            }
        }
    }

    /**
     * Dashed cross through the centre; at 90 or 270 the width and height are swapped because the
     * item lies on its side. With width 200 and scale 1.5 at 0 degrees, the horizontal line runs
     * 150 + 60 pixels each way.
     */
    private void drawLines(Canvas canvas) {
        switch (mRotateAngle) {
            case ANGLE_0:
            case ANGLE_180:
                canvas.drawLine(mDstPs[8] - mViewWidth * getScaleValue() / 2f - LENGTH_REFERENCE_LINE, mDstPs[9],
                        mDstPs[8] + mViewWidth * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewHeight * getScaleValue() / 2f - LENGTH_REFERENCE_LINE,
                        mDstPs[8], mDstPs[9] + mViewHeight * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mAuxiliaryPaint);
                break;
            case ANGLE_90:
            case ANGLE_270:
                canvas.drawLine(mDstPs[8] - mViewHeight * getScaleValue() / 2f - LENGTH_REFERENCE_LINE, mDstPs[9],
                        mDstPs[8] + mViewHeight * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewWidth * getScaleValue() / 2f - LENGTH_REFERENCE_LINE,
                        mDstPs[8], mDstPs[9] + mViewWidth * getScaleValue() / 2f + LENGTH_REFERENCE_LINE, mAuxiliaryPaint);
                break;
            default:
                break;
        }
    }

    /**
     * In eraser mode every event goes to the stroke recorder; otherwise it goes to the gesture
     * detector, then up and cancel events reset the gesture state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEraserMode) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Starts a new subpath at the finger.
                    eraserPath.moveTo(event.getX(), event.getY());
                    mPreX = event.getX();
                    mPreY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    // 闭合区域限制
                    Region globalRegion = new Region(0, 0,
                            getMeasuredWidth(), getMeasuredHeight());
                    Region region = new Region();
                    Path bitmapPath = new Path();
                    bitmapPath.moveTo(mDstPs[0], mDstPs[1]);
                    bitmapPath.lineTo(mDstPs[2], mDstPs[3]);
                    bitmapPath.lineTo(mDstPs[4], mDstPs[5]);
                    bitmapPath.lineTo(mDstPs[6], mDstPs[7]);
                    bitmapPath.lineTo(mDstPs[0], mDstPs[1]);
                    // region becomes the item outline clipped to the view; the next setPath
                    // replaces it with the stroke outline clipped to that, so it is empty when the
                    // stroke misses the item.
                    region.setPath(bitmapPath, globalRegion);
                    Paint strokePaint = new Paint(mPaint);
                    strokePaint.setStrokeWidth(eraserWidth);
                    Path strokePath = new Path();
                    // Turns the centre line into the area the stroke would cover at eraserWidth
                    // with round caps.
                    strokePaint.getFillPath(eraserPath, strokePath);
                    region.setPath(strokePath, region);
                    if (!region.isEmpty()) {
                        // Copied because eraserPath is reset right after.
                        eraserPathList.addLast(new Pair<>(new Path(eraserPath), eraserWidth));
                    }
                    //path绘制完成后清除当前路径
                    eraserPath.reset();
                    if (mClickListener != null) {
                        // Both flags are emptiness tests: the first is true when nothing can be
                        // undone, the second when nothing can be redone.
                        mClickListener.onCanUndoAndRedo(CollectionUtils.isEmpty(eraserPathList), CollectionUtils.isEmpty(tempPathList));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Quadratic curve toward the midpoint: previous (0, 0) and new (10, 4) give a
                    // curve controlled by (0, 0) ending at (5, 2).
                    float endX = (mPreX + event.getX()) / 2;
                    float endY = (mPreY + event.getY()) / 2;
                    eraserPath.quadTo(mPreX, mPreY, endX, endY);
                    mPreX = event.getX();
                    mPreY = event.getY();
                default:
                    break;
            }
            postInvalidate();
            // Returning true for all eraser events keeps the gesture detector out, so the item
            // cannot move while erasing.
            return true;
        }
        // With touch disabled the default View handling applies.
        if (!mEnableTouch) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        // The last clause matches ACTION_POINTER_UP for the pointer with index 1, which the plain
        // constant does not match. A cancel resets the gesture state too.
        if (MotionEvent.ACTION_UP == event.getAction() ||
                MotionEvent.ACTION_CANCEL == event.getAction() ||
                MotionEvent.ACTION_POINTER_UP == event.getAction() ||
                MotionEvent.ACTION_POINTER_UP == event.getAction() ||
                (MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)) == event.getAction()) {

            // Drops the dashed frame used during drags.
            mBorderPaint.setPathEffect(null);
            mIsImageUse = false;
            // A finished drag keeps the item selected and reports a tap with isScroll true. The
            // flag is cleared first so later pointer-up events do not repeat this. A cancelled drag
            // does neither.
            if (isScrolled && MotionEvent.ACTION_CANCEL != event.getAction()) {
                isScrolled = false;  // only once
                // keep the item selected after a drag ends
                setUsingDelay(true);
                applyUsing();
                singleTap(true);
            }

            // Zeroing the pinch points makes onScroll reseed them at the next two-finger drag; the
            // sentinel does the same for the two-finger angle.
            setDoubleDownPoints(0, 0, 0, 0);
            mLastDoubleDegree = 1000;
            // Reseeds the one-finger angle from the current frame; a down on the scale button
            // replaces it in calculateClickType.
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]), new Point((int) mDstPs[8], (int) mDstPs[9]));
            postInvalidate();
        }
        // mIsOut was set by onDown during the detector call above.
        return !mIsOut;
    }

    /**
     * The order sets priority: delete (only while selected and editable), edit, scale, mirror,
     * then inside the outline, else outside. A corner counts as hit when it lies in a button-sized
     * square around the touch: with size 48 and touch (100, 100), corner (120, 90) is inside
     * 76..124.
     */
    private void calculateClickType(int eventX, int eventY) {

        // touch area around the event point
        RectF touchRect = new RectF(eventX - mBtSize / 2f, eventY - mBtSize / 2f, eventX + mBtSize / 2f, eventY + mBtSize / 2f);

        if (mIsUsing && ifCanEnterEditMode && touchRect.contains(mBorderPs[0], mBorderPs[1])) {
            mClickType = ClickType.DELETE;
            return;
        }

        if (touchRect.contains(mBorderPs[2], mBorderPs[3])) {
            mClickType = ClickType.EDIT;
            return;
        }

        if (touchRect.contains(mBorderPs[4], mBorderPs[5])) {
            mClickType = ClickType.SCALE;
            mLastDoubleDegree = 1000;
            // The finger starts near bottom-right and rotate(MotionEvent) measures the angle from
            // the finger to the top-right corner, so the reference is the bottom-right to
            // top-right angle.
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[2], (int) mDstPs[3]), new Point((int) mDstPs[4], (int) mDstPs[5]));
            return;
        }

        if (touchRect.contains(mBorderPs[6], mBorderPs[7])) {
            mClickType = ClickType.MIRROR;
            return;
        }

        // The clip region comes from the outline's bounds truncated to integers.
        RectF bounds = new RectF();
        mPath.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(mPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        if (region.contains(eventX, eventY)) {
            if (mIsOut) {
                mIsOut = false;
            }
            if (!mIsUsing) {
                // Selection is only scheduled here; applyUsing makes it take effect.
                setUsingDelay(true);
            }
            mClickType = ClickType.IMAGE;
            return;
        }

        // A touch outside schedules deselection and marks the touch as out.
        if (mIsUsing) {
            setUsingDelay(false);
        }
        if (!mIsOut) {
            mIsOut = true;
        }
        mClickType = ClickType.OUT;
    }

    /**
     * Brings this item above its siblings and notifies the listener.
     */
    private void top() {
        bringToFront(); // picture move to top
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
     * mMirrorEnable true means the next tap shows the flipped bitmap, and false returns to
     * mBitmap. The flipped copy is made from mBitmapSrc at the first mirror after each new or
     * erased bitmap.
     */
    private void mirror() {
        if (mMirrorEnable) {
            if (mBitmapMirror == null) {    //create the mirror bitmap
                initMirrorBitmap();
            }
            mBitmapSrc = mBitmapMirror;
        } else {
            mBitmapSrc = mBitmap;
        }
        mMirrorEnable = !mMirrorEnable;
        // Only mDstPs is remapped; the flip lives in the bitmap itself, not in mSrcMatrix.
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
        if (mClickListener != null) {
            mClickListener.onMirror(mBitmapSrc);
        }

    }

    /**
     * Hides the view and notifies the listener; bitmaps are left for release().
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

    /**
     * isScroll tells the listener whether the tap reports the end of a drag.
     */
    private void singleTap(boolean isScroll) {
        if (!ifCanEnterEditMode) {
            return;
        }
        if (mClickListener != null) {
            mClickListener.onSingleTap(isScroll);
        }
    }

    /**
     * Scales about the view origin, not the centre: scale(2, 2) moves a point at (50, 50) to (100,
     * 100). The values before the call are saved for restore().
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
     * Returns both matrices to the values saved by the last scale(float, float); repeated calls
     * restore the same state, and any change made after that scale is lost too.
     */
    public void restore() {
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
     * Both matrices move together so frame and bitmap stay aligned.
     */
    private void move(float moveX, float moveY) {
        mSrcMatrix.postTranslate(moveX, moveY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postTranslate(moveX, moveY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * mBorMatrix gets this translation here in addition to the one move applies.
     */
    private void moveBorder(float moveX, float moveY) {
        move(moveX, moveY);
        mBorMatrix.postTranslate(moveX, moveY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * One event drives both the scale and the rotation step.
     */
    private void controller(MotionEvent event) {
        scale(event, mDstPs, mSrcMatrix);
        rotate(event);
    }

    public void setIsNeedDrawBorder(boolean isNeedDrawBorder) {
        this.mIsNeedDrawBorder = isNeedDrawBorder;
        postInvalidate();
    }

    /**
     * Two fingers: ratio of the current finger distance to the last recorded one. One finger on
     * the scale button: distance from top-left to the finger over the top-left to bottom-right
     * diagonal, e.g. 220 over 200 gives 1.1. Both matrices scale about the centre.
     */
    private void scale(MotionEvent event, float[] dstPs, Matrix srcMatrix) {
        float x1, y1;
        float x2, y2;
        float curX1, curY1;
        float curX2, curY2;

        if (event.getPointerCount() == 2) {
            x1 = mDownX2;
            y1 = mDownY2;
            x2 = mDownX1;
            y2 = mDownY1;
            curX1 = event.getX(0);
            curY1 = event.getY(0);
            curX2 = event.getX(1);
            curY2 = event.getY(1);
        } else {
            x1 = dstPs[4];
            y1 = dstPs[5];
            x2 = dstPs[0];
            y2 = dstPs[1];
            curX1 = dstPs[0];
            curY1 = dstPs[1];
            curX2 = event.getX();
            curY2 = event.getY();
        }

        float oldValid = getDistanceOfTwoPoints(x1, y1, x2, y2);
        float newValid = getDistanceOfTwoPoints(curX1, curY1, curX2, curY2);
        float scale = newValid / oldValid;

        srcMatrix.postScale(scale, scale, dstPs[8], dstPs[9]);
        srcMatrix.mapPoints(dstPs, mSrcPs);

        mBorMatrix.postScale(scale, scale, dstPs[8], dstPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();

        // Storing the current points makes the next pinch step relative to this one.
        if (event.getPointerCount() == 2) {
            setDoubleDownPoints(curX1, curY1, curX2, curY2);
        }
    }

    /**
     * Two fingers give the angle between the fingers; one finger gives the angle from the finger
     * to the top-right corner. Outside snap zones the step is applied; on entering a zone the
     * pending target is applied once; inside a zone steps build up until they exceed 5 degrees.
     */
    private void rotate(MotionEvent event) {
        mIsImageUse = true;
        float degreeCurrent, degreeStep;
        if (event.getPointerCount() == 2) {
            degreeCurrent = computeDegree(new Point((int) event.getX(0), (int) event.getY(0)), new Point((int) event.getX(1), (int) event.getY(1)));
            // The first two-finger sample seeds the angle, so its step is 0.
            if (mLastDoubleDegree == 1000) {
                mLastDoubleDegree = degreeCurrent;
            }
            degreeStep = degreeCurrent - mLastDoubleDegree;
            mLastDoubleDegree = degreeCurrent;
        } else {
            degreeCurrent = computeDegree(new Point((int) mDstPs[2], (int) mDstPs[3]), new Point((int) event.getX(), (int) event.getY()));
            degreeStep = degreeCurrent - mLastSingleDegree;
            mLastSingleDegree = degreeCurrent;
        }

        // Checks the snap zones using the points before this step is applied.
        calculateTargetAngle(mDstPs);
        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            rotate(degreeStep);
        } else if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
            rotate(mTargetDegree);
            mAutoAdjust = false;
        } else {
            mIncrement += degreeStep;
            if (Math.abs(mIncrement) > ANGLE_AUTO_ADJUST) {
                rotate(mIncrement);
                mIncrement = 0;
                mTargetDegree = 0;
            }
        }
        postInvalidate();
    }

    /**
     * Rotates both matrices about their own centres without requesting a redraw; callers redraw.
     */
    public void rotate(float targetDegree) {
        mSrcMatrix.postRotate(targetDegree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postRotate(targetDegree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }

    /**
     * Compares the centre-to-bottom-right angle with mInitDegree minus 0, 90, 180 and 270.
     * mInitDegree lies between 90 and 180, so every target stays in -180..180. For a square item
     * it is 135; a current angle of 47 falls within 5 of 45, giving ANGLE_90 and a target of -2
     * when none is pending.
     */
    private void calculateTargetAngle(float[] dstPs) {
        float currentRotateAngle = computeDegree(new Point((int) dstPs[4], (int) dstPs[5]), new Point((int) dstPs[8], (int) dstPs[9]));
        float targetRotateAngle = mInitDegree - 0;
        if (Math.abs(currentRotateAngle - targetRotateAngle) < 5) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = targetRotateAngle - currentRotateAngle;
            }
            mRotateAngle = RotateAngle.ANGLE_0;
            return;
        }
        targetRotateAngle = mInitDegree - 90;
        if (Math.abs(currentRotateAngle - targetRotateAngle) < 5) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = targetRotateAngle - currentRotateAngle;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
            return;
        }

        targetRotateAngle = mInitDegree - 180;
        if (Math.abs(currentRotateAngle - targetRotateAngle) < 5) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = targetRotateAngle - currentRotateAngle;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
            return;
        }

        targetRotateAngle = mInitDegree - 270;
        if (Math.abs(currentRotateAngle - targetRotateAngle) < 5) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = targetRotateAngle - currentRotateAngle;
            }
            mRotateAngle = RotateAngle.ANGLE_270;
            return;
        }

        mTargetDegree = 0;
        mRotateAngle = RotateAngle.ANGLE_NONE;
    }

    /**
     * Rotates by the difference from mLastSingleDegree and does not update it.
     */
    private void rotate(float[] dstPs, Matrix srcMatrix, float degree) {
        srcMatrix.postRotate(degree - mLastSingleDegree, dstPs[8], dstPs[9]);
        srcMatrix.mapPoints(dstPs, mSrcPs);

        mBorMatrix.postRotate(degree - mLastSingleDegree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Ratio of the current centre-to-top-left distance to the unscaled one, which rotation does
     * not affect: a 200 by 100 item has half-diagonal 111.8, and if that maps to 223.6 the result
     * is 2.
     */
    public float getScaleValue() {
        return (float) Math.sqrt
                (((mDstPs[8] - mDstPs[0]) * (mDstPs[8] - mDstPs[0]) +
                        (mDstPs[9] - mDstPs[1]) * (mDstPs[9] - mDstPs[1])) /
                        ((mSrcPs[8] - mSrcPs[0]) * (mSrcPs[8] - mSrcPs[0]) +
                                (mSrcPs[9] - mSrcPs[1]) * (mSrcPs[9] - mSrcPs[1])));
    }

    /**
     * The width is kept and the height follows the aspect ratio: width 300 with an 800 by 600
     * bitmap gives 225. Points are remapped through the existing matrices, so position and
     * rotation carry over, while the mirror state and reference angles reset.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            Log.e("ScrapbookItemView", "setBitmap: bitmap == null");
            return;
        }
        mViewHeight = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * mViewWidth);
        initPs();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        mBitmapSrc = getScaledBitmap(bitmap);
        mBitmap = mBitmapSrc;
        mBitmapMirror = null;
        mMirrorEnable = true;

        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight),
                new Point(mViewWidth / 2, mViewHeight / 2));
        postInvalidate();
    }

    /**
     * Flipped copy with filtering, added to the release list.
     */
    private void initMirrorBitmap() {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1); //mirror Flip horizontally
        mBitmapMirror = Bitmap.createBitmap(mBitmapSrc, 0, 0, mBitmapSrc.getWidth(), mBitmapSrc.getHeight(), matrix, true);
        addBitmapToClearUpList(CollectionUtils.newArrayList(mBitmapMirror));
        gDebug.d("==> get mirror bitmap:" + mBitmapMirror);
    }

    /**
     * Shows or hides the centre preview circle and sets the width.
     */
    public void setNeedDrawEraserWidth(boolean draw, int width) {
        isNeedDrawEraserWidth = draw;
        eraserWidth = width;
        invalidate();
    }

    /**
     * Opacity 0.5 gives alpha 127. Stored strokes are drawn with their own widths and the live
     * stroke with the current width, all in view coordinates; the xfermode is cleared before
     * restoring so later drawing is normal.
     */
    private void drawBitmapReal(Canvas canvas){
        // draw into a separate layer so the eraser paths only clear this bitmap
        mPaint.setAlpha((int) (255 * mOpacity));
        // An offscreen layer the size of the view, merged back by restoreToCount.
        int saveCount = canvas.saveLayer(0,0,getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        if (mBitmapSrc != null && !mBitmapSrc.isRecycled()) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter
                    (0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
        }
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (Pair<Path, Integer> pair : eraserPathList) {
            mPaint.setStrokeWidth(pair.second);
            canvas.drawPath(pair.first, mPaint);
        }
        mPaint.setStrokeWidth(eraserWidth);
        if (!eraserPath.isEmpty()) {
            canvas.drawPath(eraserPath, mPaint);
        }
        mPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Uses the larger factor so the result covers the item size: 400 by 300 into 200 by 200 gives
     * factors 0.5 and 0.667, producing 266 by 200.
     */
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float factor = Math.max((mViewWidth * 1.0f) / w, (mViewHeight * 1.0f) / h);
        return Bitmap.createScaledBitmap(bitmap, (int) (w * factor), (int) (h * factor), true);
    }

    public void setEnableTouch(boolean enableTouch) {
        mEnableTouch = enableTouch;
        postInvalidate();
    }

    public void setUsing(boolean isUsing) {
        mIsUsing = isUsing;
        postInvalidate();
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Angle of the vector from p2 to p1, clockwise from straight up on screen in -180..180: up is
     * 0, right 90, left -90, down -180. asin of the x share gives -90..90, and the lower quadrants
     * are folded out from that.
     */
    public float computeDegree(Point p1, Point p2) {
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree = 0.0f;
        float angle = 0.0f; // rotation angle
        float hypotenuse = (float) Math.sqrt(tran_x * tran_x + tran_y * tran_y);
        float cos = tran_x / hypotenuse;

        double radian = Math.asin(cos); //The included angle between the rotation line and the centerX line
        degree = (float) (radian * 180 / Math.PI);

        // Equal points give a zero length and NaN, reported as 0.
        if (Float.isNaN(degree)) {
            return 0;
        }

        // Modify the rotation angle due to different finger operation positions
        if (tran_x >= 0 && tran_y <= 0) {
            return degree;
        } else if (tran_x <= 0 && tran_y <= 0) {
            return degree;
        } else if (tran_x <= 0 && tran_y >= 0) {
            angle = -180;
        } else if (tran_x >= 0 && tran_y >= 0) {
            angle = 180;
        } else {
            return 0;
        }
        degree = angle - degree;

        return degree;
    }

    /**
     * Replaces any earlier pending change, so only the latest one runs.
     */
    protected void setUsingDelay(final boolean b) {

        usingApply = new Runnable() {
            @Override
            public void run() {
                setUsing(b);
                if (b && mClickListener != null) {
                    mClickListener.onUsing();
                }
            }
        };
    }

    /**
     * Runs the pending change once and clears it.
     */
    protected void applyUsing() {
        if (usingApply != null) {
            usingApply.run();
            usingApply = null;
        }
    }

    /**
     * Turns off eraser mode without exitEraserMode, so stored strokes stay in the list and are
     * still drawn.
     */
    public void setOpacity(float opacity) {
        isEraserMode = false;
        mOpacity = opacity;
        invalidate();
    }

    /**
     * Only sets the mode and width; strokes are recorded by onTouchEvent.
     */
    public void setEraserMode(boolean isEraser, int eraserWidth) {
        isEraserMode = isEraser;
        this.eraserWidth = eraserWidth;
        invalidate();
    }

    /**
     * Copies the bitmap, then draws each stroke in CLEAR mode through the inverse of mSrcMatrix so
     * view-coordinate paths land on bitmap pixels: with scale 2 and translate (10, 20), view (110,
     * 120) becomes (50, 50).
     */
    public void exitEraserMode() {
        if (isEraserMode) {
            isEraserMode = false;
            Bitmap newBitmap = Bitmap.createBitmap(mBitmapSrc.getWidth(), mBitmapSrc.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(mBitmapSrc, 0, 0, null);
            Matrix revertMatrix = new Matrix();
            mSrcMatrix.invert(revertMatrix);
            canvas.setMatrix(revertMatrix);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            for (Pair<Path, Integer> pair : eraserPathList) {
                mPaint.setStrokeWidth(pair.second);
                canvas.drawPath(pair.first, mPaint);
            }
            mPaint.setXfermode(null);
            mPaint.setStrokeWidth(eraserWidth);
            // Both references now point to the erased copy, so if the item was mirrored the
            // flipped pixels become the new base and mirroring starts over.
            mBitmap = mBitmapSrc = newBitmap;
            mBitmapMirror = null;
            mMirrorEnable = true;
            eraserPathList.clear();
            postInvalidate();
        }
    }

    /**
     * True while at least one stroke is active.
     */
    public boolean canUndoEraser() {
        return !eraserPathList.isEmpty();
    }

    /**
     * Moves the newest stroke onto the redo stack.
     */
    public void undoEraser() {
        if (!eraserPathList.isEmpty()) {
            tempPathList.add(eraserPathList.getLast());
            eraserPathList.removeLast();
        }
        postInvalidate();
    }

    public boolean canRedoEraser() {
        return !tempPathList.isEmpty();
    }

    /**
     * Moves the newest undone stroke back to the active list.
     */
    public void redoEraser() {
        if (!tempPathList.isEmpty()) {
            eraserPathList.add(tempPathList.getLast());
            tempPathList.removeLast();
        }
        postInvalidate();
    }

    /**
     * Recycles the icons and mirror copies listed so far; after this onDraw skips the frame.
     */
    public void release() {
        if (!CollectionUtils.isEmpty(mNeedClearUpBitmaps)){
            gDebug.d("==> start release bitmaps:" + mNeedClearUpBitmaps.size());
            for (Bitmap btm : mNeedClearUpBitmaps) {
                if (btm != null) {
                    if (!btm.isRecycled()) {
                        btm.recycle();
                    }
                }
            }
            mNeedClearUpBitmaps.clear();
        }
    }

    /**
     * Fixed switches read by drawBorder: the two border icons are never drawn, the other four are
     * drawn whenever the frame is and erasing is off.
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
        return true;
    }

    private boolean isNeedDrawMirrorIcon() {
        return true;
    }

    private boolean isNeedDrawScaleIcon() {
        return true;
    }

    /**
     * All four zero marks the pinch points as unset for onScroll.
     */
    private void setDoubleDownPoints(float x1, float y1, float x2, float y2) {
        mDownX1 = x1;
        mDownY1 = y1;
        mDownX2 = x2;
        mDownY2 = y2;
    }

    /**
     * Callbacks from mGestureDetector that act on mClickType as set at the last down.
     */
    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Consumes a double tap on the image without any other effect.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return mClickType == ClickType.IMAGE;
        }

        /**
         * Clears the drag flag, classifies the touch, and for hits on the image brings it to front
         * and reports a tap; touches outside are reported as out. It always returns true so the
         * detector keeps sending events.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            isScrolled = false;
            calculateClickType((int) event.getX(), (int) event.getY());
            if (mClickType == ClickType.IMAGE || mClickType == ClickType.SCALE_BORDER || mClickType == ClickType.MOVE_BORDER) {
                top();
                mIsNeedDrawBorder = true;
                invalidate();
                singleTap(false);
            } else if (mClickType == ClickType.OUT) {
                outClick();
            }
            return true;
        }

        /**
         * A long press on the image applies any pending selection and reports a tap.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            if (mClickType == ClickType.IMAGE) {
                applyUsing();
                singleTap(false);
            }
        }

        /**
         * Any pending selection is applied first. Dragging the image with one finger moves it;
         * with two it pinches and rotates; dragging the scale button scales and rotates with one
         * finger.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            isScrolled = true;
            applyUsing();
            switch (mClickType) {
                case IMAGE:
                    if (mBorderPaint.getPathEffect() != dashPathEffect) {
                        mBorderPaint.setPathEffect(dashPathEffect);
                    }
                    if (mClickListener != null) {
                        mClickListener.onDrag();
                    }
                    if (e2.getPointerCount() == 2) {
                        // First two-finger step of this drag.
                        if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                            setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                        }
                        controller(e2);
                    } else if (e2.getPointerCount() == 1) {
                        mIsNeedDrawBorder = true;
                        // distanceX and distanceY are previous minus current, so negating gives
                        // the finger's movement.
                        move(-distanceX, -distanceY);
                    }
                    break;
                case DELETE:
                    break;
                case EDIT:
                    break;
                case SCALE:
                    // A second finger on the scale button is ignored.
                    if (e2.getPointerCount() > 1) {
                        break;
                    }
                    if (mBorderPaint.getPathEffect() != dashPathEffect) {
                        mBorderPaint.setPathEffect(dashPathEffect);
                    }
                    controller(e2);
                    break;
                case OUT:
                    break;
                case MOVE_BORDER:
                    moveBorder(-distanceX, -distanceY);
                    break;
                case SCALE_BORDER:
                    if (mBorderPaint.getPathEffect() != dashPathEffect) {
                        mBorderPaint.setPathEffect(dashPathEffect);
                    }
                    scale(e2, mDstPs, mSrcMatrix);
                    scale(e2, mBorderPs, mBorMatrix);
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Fires only once a double tap is ruled out and not after a drag, so buttons act on a
         * clean tap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            applyUsing();
            switch (mClickType) {
                case DELETE:
                    delete();
                    break;
                case EDIT:
                    edit();
                    break;
                case SCALE:
                    break;
                case MIRROR:
                    mirror();
                    break;
                case IMAGE:
                case OUT:
                case SCALE_BORDER:
                case MOVE_BORDER:
                default:
                    break;
            }
            return true;
        }

        /**
         * Hides the frame until the next down shows it again.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            mIsNeedDrawBorder = false;
            mIsImageUse = false;
            if (mClickListener != null) {
                mClickListener.onSingleTapUp();
            }
            return true;
        }
    }

    /**
     * Returns the field itself, so changes by the caller alter what is drawn without remapping
     * mBorderPs.
     */
    public Matrix getBorderMatrix() {
        return mBorMatrix;
    }

    /**
     * Returned on a 0..255 scale, unlike setOpacity's 0..1: 0.5 gives 127.5.
     */
    public float getOpacity() {
        return mOpacity * 255;
    }

    public Matrix getSrcMatrix() {
        return mSrcMatrix;
    }

    /**
     * Takes effect only if called before initCanvasPosition.
     */
    public void initStartPoint(int x, int y) {
        mStartX = x;
        mStartY = y;
    }

    public boolean isEnableTouch() {
        return mEnableTouch;
    }

    public boolean isUsing() {
        return mIsUsing;
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }

    public void setOnFloatImageItemClickListener(OnBodyFloatItemClickListener clickListener) {
        mClickListener = clickListener;
    }
}
