/*
 * Shows one bitmap as a layer the user can move, scale and rotate, drawn through a matrix, with an
 * optional eraser that cuts strokes out of it. Ten-float arrays hold the four corners and the
 * centre in bitmap space (mSrcPs), mapped to the view by mSrcMatrix (mDstPs) and by mBorMatrix
 * (mBorderPs). Each transform step updates a matrix and then remaps its array, and drawing, hit
 * testing and angle snapping all read those arrays. Touches go either to the eraser recorder or to
 * a GestureDetector, whose onDown picks a ClickType that the later scroll, tap and long-press
 * callbacks act on. Changes to the using state are deferred in a Runnable and applied on the next
 * tap or scroll, and listener callbacks and EventBus events report state to the host.
 */
package com.welvelix.photoeditor.components.effects.doubleexpose.view;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.welvelix.photoeditor.layout.OnFloatImageItemClickListener;
import com.welvelix.photoeditor.main.business.event.UpdateEraserViewStateEvent;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoubleExposeView extends View {
    private final static ThLog gDebug = ThLog.createCommonLogger(DoubleExposeView.class.getSimpleName());
    /**
     * Half-width in degrees of the zone around each right-angle orientation inside which rotation
     * snaps; calculateTargetAngle compares against it.
     */
    private final static int ANGLE_AUTO_ADJUST = 5;
    /**
     * Extra length in pixels added beyond the scaled image at each end of the reference lines
     * drawn by drawLines.
     */
    private final static int LENGTH_REFERENCE_LINE = 60;

    /**
     * Deferred change of the using state, stored by setUsingDelay and run at most once by
     * applyUsing.
     */
    private Runnable usingApply;
    private boolean mIsUsing = false;
    /**
     * Set when the last down landed outside the image quad; onTouchEvent returns its negation, so
     * a down outside is not consumed and the rest of that gesture goes elsewhere.
     */
    private boolean mIsOut = false;
    private boolean mEnableTouch = true;
    /**
     * When false, the border is not drawn and singleTap does not notify the listener.
     */
    private boolean ifCanEnterEditMode = true;

    /**
     * Allows one snap onto the target angle per computed target; cleared after the snap and set
     * again when calculateTargetAngle computes a new target.
     */
    private boolean mAutoAdjust = true;

    /**
     * Set by onScroll and read at gesture end to tell a drag from a tap.
     */
    private boolean isScrolled = false;
    protected float mLastSingleDegree;
    /**
     * Previous angles from computeDegree, used to turn absolute finger angles into per-event
     * deltas; 1000 in mLastDoubleDegree marks that no two-finger angle has been taken yet, since
     * computeDegree stays within -180..180.
     */
    protected float mLastDoubleDegree;
    /**
     * Baseline positions of pointer 0 (suffix 1) and pointer 1 (suffix 2) for two-finger scaling;
     * all four zero means no baseline.
     */
    private float mDownX1, mDownX2, mDownY1, mDownY2;
    /**
     * Rotation accumulated while inside a snap zone, applied only once its magnitude exceeds 5
     * degrees.
     */
    protected float mIncrement;
    /**
     * Rotation still needed to land exactly on the nearby right-angle orientation; values within
     * 0.01 of zero count as none.
     */
    protected float mTargetDegree;
    /**
     * Angle of the bottom-right corner around the centre in the unrotated image, the reference
     * that the snap orientations are measured from.
     */
    protected float mInitDegree;
    /**
     * Last touch point of the eraser stroke, used as the quadratic control point.
     */
    private float mPreX, mPreY;
    /**
     * Side of the square hit box, centred on the touch point, used to find the corner handles.
     */
    private int mBtSize;
    /**
     * Closed quad of the border corners, rebuilt on each draw and used for hit testing.
     */
    protected Path mPath;
    /**
     * mStartMatrix holds the initial scale and offset; mSrcMatrix maps bitmap space to the view
     * for the image, and mBorMatrix does the same for the border.
     */
    protected Matrix mStartMatrix, mSrcMatrix, mBorMatrix;
    /**
     * In-progress eraser stroke in view coordinates, emptied on finger lift.
     */
    protected Path eraserPath;
    private Paint circlePaint = new Paint();
    /**
     * Shared by image drawing and erasing; its alpha, xfermode and stroke width are changed for
     * each use and put back afterwards.
     */
    protected Paint mPaint;
    protected Paint mIconPaint;
    protected Paint mBorderPaint;
    protected Paint mAuxiliaryPaint;
    protected GestureDetector mGestureDetector;
    /**
     * Logical image size in bitmap-space units and the base of mSrcPs; the drawn bitmap is scaled
     * to cover it.
     */
    protected int mViewWidth;
    protected int mViewHeight;

    protected int mStartX;
    protected int mStartY;

    protected Bitmap mBitmapSrc;
    protected Bitmap mBitmap;

    /**
     * Layout of each ten-float array: x,y pairs for top-left, top-right, bottom-right and
     * bottom-left, then the centre.
     */
    protected float[] mSrcPs;
    protected float[] mDstPs;
    protected float[] mBorderPs;

    private OnFloatImageItemClickListener mClickListener;
    /**
     * Set on each down by calculateClickType and read by every later gesture callback.
     */
    private ClickType mClickType = ClickType.IMAGE;
    /**
     * Which right-angle orientation, if any, the image is currently near; set by
     * calculateTargetAngle.
     */
    private RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;

    private boolean mIsImageUse;
    private int mIndex;

    /**
     * Matrix values saved just before the last public scale call, so that restore can undo that
     * one step.
     */
    private float[] mScaleMatrixValues;
    private float[] mScaleBorderMatrixValues;
    /**
     * Bitmaps recycled by release; the border is drawn only while this list is non-empty.
     */
    private final List<Bitmap> mNeedClearUpBitmaps = new ArrayList<>();
    /**
     * 虚线的效果，使虚线的间隔跟屏幕dp密度对应
     */
    private final DashPathEffect dashPathEffect = new DashPathEffect(new float[]{SizeUtils.dp2px(4), SizeUtils.dp2px(4)}, 0);

    /**
     * 透明度
     */
    private float mOpacity = 1.0f;

    /**
     * Stroke width in pixels for new eraser strokes and the diameter of the preview circle.
     */
    private int eraserWidth = 10;
    private boolean isDrawCircle = false;

    public DoubleExposeView(Context context) {
        super(context);
    }

    public void setOnFloatImageItemClickListener(OnFloatImageItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * The bitmap's own size becomes the logical size, so getScaledBitmap uses scale 1 here. The
     * init calls must run in this order: the start point and corner arrays first, then the
     * matrices, then initCanvasPosition, which maps the arrays through them.
     */
    public DoubleExposeView(Context context, int index, Bitmap bitmap, int x, int y, float scale, float initRotate) {
        super(context);
        mIndex = index;
        mViewWidth = bitmap.getWidth();
        mViewHeight = bitmap.getHeight();
        mBitmapSrc = getScaledBitmap(bitmap);
        mBitmap = mBitmapSrc;
        initPaints();
        // The corner handles' hit boxes are as wide as the poster delete icon, as in the other
        // float item views.
        mBtSize = Utils.getBitmapFromVectorDrawable(context, R.drawable.ic_vector_poster_delete).getWidth();
        initStartPoint(x, y);
        initPs();
        initMatrix(scale);

        initCanvasPosition();
        eraserPath = new Path();
        mPath = new Path();
        // For a 100x100 bitmap the bottom-right corner is at (100,100) and the centre at (50,50),
        // so computeDegree gives 180 minus 45, that is 135.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight), new Point(mViewWidth / 2, mViewHeight / 2));
        mLastDoubleDegree = 1000.0f;
        mGestureDetector = new GestureDetector(context, new PosterGestureListener());
        // The helper rotates by its argument minus mLastSingleDegree, so adding mLastSingleDegree
        // here yields a net turn of exactly initRotate about the centre.
        rotate(mDstPs, mSrcMatrix, mLastSingleDegree + initRotate);
    }

    public DoubleExposeView(Context context, int index, Bitmap bitmap, int x, int y, float initRotate) {
        this(context, index, bitmap, x, y, 1.0f, initRotate);
    }

    /**
     * 将尚未加入的bitmap添加到需要清理的图片列表中
     */
    private void addBitmapToClearUpList(List<Bitmap> clearUpBitmaps) {
        // Adds only bitmaps not already listed, so each appears once.
        for (Bitmap bitmap : clearUpBitmaps) {
            if (!mNeedClearUpBitmaps.contains(bitmap)) {
                mNeedClearUpBitmaps.add(bitmap);
            }
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public void initStartPoint(int x, int y) {
        mStartX = x;
        mStartY = y;
    }

    public void initPs() {
        // Float halves keep an exact centre for odd sizes; a width of 101 gives 50.5.
        mSrcPs = new float[]{0, 0, mViewWidth, 0, mViewWidth, mViewHeight, 0, mViewHeight, mViewWidth / 2f, mViewHeight / 2f};
        // Clones give each array its own storage, because mapPoints writes into them in place.
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
    }

    protected void initPaints() {
        // The stroke settings serve the eraser; bitmap filtering serves drawBitmap.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(SizeUtils.dp2px(10));
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStrokeWidth(SizeUtils.dp2px(3));
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);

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

    public void initMatrix(float scale) {
        mStartMatrix = new Matrix();
        // All three start as a pure scale; initCanvasPosition then adds the offset and replaces
        // the other two.
        mStartMatrix.postScale(scale, scale);
        mSrcMatrix = new Matrix();
        mSrcMatrix.postScale(scale, scale);
        mBorMatrix = new Matrix();
        mBorMatrix.postScale(scale, scale);
    }

    public void initCanvasPosition() {
        // postTranslate after postScale maps (x,y) to (s*x+startX, s*y+startY); with scale 0.5 and
        // start (10,20), the corner (100,0) lands at (60,20).
        mStartMatrix.postTranslate(mStartX, mStartY);
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        // Copies, so later edits of the image and border matrices change neither the start matrix
        // nor each other.
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: the image is drawn first, then the hit-test path is rebuilt from the
        // current border corners, then the border and the circle go on top.
        drawBitmapReal(canvas);
        resizePath();
        if (mIsUsing && ifCanEnterEditMode && !CollectionUtils.isEmpty(mNeedClearUpBitmaps)) {
            drawBorder(canvas);
        }

        drawEraserCircle(canvas);
    }


    private void resizePath() {
        // Built from the border corners, not the image corners, so taps are tested against the
        // drawn outline.
        mPath.reset();
        mPath.moveTo(mBorderPs[0], mBorderPs[1]);
        mPath.lineTo(mBorderPs[2], mBorderPs[3]);
        mPath.lineTo(mBorderPs[4], mBorderPs[5]);
        mPath.lineTo(mBorderPs[6], mBorderPs[7]);
        mPath.lineTo(mBorderPs[0], mBorderPs[1]);
    }

    private void drawBorder(Canvas canvas) {
        // i steps 0, 2, 4, 6 over the corner pairs; the last edge joins bottom-left back to
        // top-left and closes the quad.
        for (int i = 0; i < 7; i = i + 2) {
            if (i != 6) {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[i + 2], mBorderPs[i + 3], mBorderPaint);
            } else {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[0], mBorderPs[1], mBorderPaint);
            }
        }

    }

    private void drawLines(Canvas canvas) {
        // Draws dashed cross lines through the centre, each spanning the scaled image plus
        // LENGTH_REFERENCE_LINE at both ends; at 90 and 270 degrees width and height swap because
        // the image lies turned.
        switch (mRotateAngle) {
            case ANGLE_0:
            case ANGLE_180:
                // Example: width 200 at scale 0.5 gives a horizontal line from centreX-110 to
                // centreX+110.
                canvas.drawLine(mDstPs[8] - mViewWidth * getScaleValue() / 2 - LENGTH_REFERENCE_LINE,
                        mDstPs[9], mDstPs[8] + mViewWidth * getScaleValue() / 2 + LENGTH_REFERENCE_LINE, mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewHeight * getScaleValue() / 2 - LENGTH_REFERENCE_LINE,
                        mDstPs[8], mDstPs[9] + mViewHeight * getScaleValue() / 2 + LENGTH_REFERENCE_LINE, mAuxiliaryPaint);
                break;
            case ANGLE_90:
            case ANGLE_270:
                canvas.drawLine(mDstPs[8] - mViewHeight * getScaleValue() / 2 - LENGTH_REFERENCE_LINE,
                        mDstPs[9], mDstPs[8] + mViewHeight * getScaleValue() / 2 + LENGTH_REFERENCE_LINE, mDstPs[9], mAuxiliaryPaint);
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewWidth * getScaleValue() / 2 - LENGTH_REFERENCE_LINE,
                        mDstPs[8], mDstPs[9] + mViewWidth * getScaleValue() / 2 + LENGTH_REFERENCE_LINE, mAuxiliaryPaint);
                break;
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In eraser mode every event goes to the stroke recorder, and the gesture detector never
        // sees it.
        if (isEraserMode) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    eraserPath.moveTo(event.getX(), event.getY());
                    mPreX = event.getX();
                    mPreY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Ending each segment at the midpoint, with the previous point as control
                    // point, gives a smooth curve through the sampled touches.
                    float endX = (mPreX + event.getX()) / 2;
                    float endY = (mPreY + event.getY()) / 2;
                    eraserPath.quadTo(mPreX, mPreY, endX, endY);
                    mPreX = event.getX();
                    mPreY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    Region region1 = new Region(0, 0, getMeasuredWidth(), getMeasuredHeight());
                    Region region = new Region();
                    Path path = new Path();
                    path.moveTo(mDstPs[0], mDstPs[1]);
                    path.lineTo(mDstPs[2], mDstPs[3]);
                    path.lineTo(mDstPs[4], mDstPs[5]);
                    path.lineTo(mDstPs[6], mDstPs[7]);
                    path.lineTo(mDstPs[0], mDstPs[1]);
                    // The region now covers the image quad on screen, clipped to the view's
                    // measured size.
                    region.setPath(path, region1);
                    Paint strokePaint = new Paint(mPaint);
                    strokePaint.setStrokeWidth(eraserWidth);
                    Path strokePath = new Path();
                    strokePaint.getFillPath(eraserPath, strokePath);
                    // Replacing it with the stroke outline clipped to that quad leaves it empty
                    // when the stroke misses the image, and such strokes are dropped.
                    region.setPath(strokePath, region);
                    if (!region.isEmpty()) {
                        // Copied because eraserPath is reset below and reused for the next stroke.
                        Path erasedPath = new Path(eraserPath);
                        eraserPathList.addLast(new Pair<>(erasedPath, eraserWidth));
                        // The flag tells whether the undo list is empty, which is false right
                        // after an add.
                        EventBus.getDefault().post(new UpdateEraserViewStateEvent(CollectionUtils.isEmpty(eraserPathList)));
                    }
                    eraserPath.reset();
                    break;
                default:
                    break;
            }
            postInvalidate();
            return true;
        }
        // With touch disabled, the default View handling applies and no gesture runs.
        if (!mEnableTouch) {
            return super.onTouchEvent(event);
        }
        // On a down, onDown runs inside this call, so mClickType and mIsOut are already set for
        // the checks below and the return value.
        mGestureDetector.onTouchEvent(event);
        // getAction() keeps the pointer index in its upper bits, so 262 matches the pointer with
        // index 1 lifting, which plain ACTION_POINTER_UP (6) does not. Lifts of pointers with
        // higher indices are not matched. A cancel resets the gesture state too.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_POINTER_UP == event.getAction() || 6 == event.getAction() || 262 == event.getAction()) {
            // The border goes back to solid once the fingers lift.
            mBorderPaint.setPathEffect(null);
            mIsImageUse = false;
            // A drag applies the deferred using state at gesture end and reports a tap with
            // isScroll true. A cancelled drag does neither.
            if (isScrolled && MotionEvent.ACTION_CANCEL != event.getAction()) {
                isScrolled = false;
                setUsingDelay(true);
                applyUsing();
                singleTap(true);
            }
            // Clearing the baseline and the sentinel makes the next two-finger gesture start
            // fresh.
            setDoubleDownPoints(0, 0, 0, 0);
            mLastDoubleDegree = 1000.0f;
            // Baseline for the next single-finger angle: the bottom-right corner measured around
            // the centre.
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[4], (int) mDstPs[5]), new Point((int) mDstPs[8], (int) mDstPs[9]));
            postInvalidate();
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
     * Corner handles are tested first and in a fixed order, so a touch inside the image but within
     * half a handle of a corner selects that handle, and where boxes overlap the earlier corner
     * wins.
     */
    private void calculateClickType(int x, int y) {
        RectF rt = new RectF(x - mBtSize / 2f, y - mBtSize / 2f, x + mBtSize / 2f, y + mBtSize / 2f);
        if (rt.contains(mBorderPs[0], mBorderPs[1])) {
            mClickType = ClickType.MIRROR;
        } else if (rt.contains(mBorderPs[2], mBorderPs[3])) {
            mClickType = ClickType.DELETE;
        } else if (rt.contains(mBorderPs[4], mBorderPs[5])) {
            mClickType = ClickType.SCALE;
            // Resetting the baselines makes the first rotate delta of a handle drag near zero,
            // since the touch then sits close to the bottom-right corner measured from the
            // top-right one.
            mLastDoubleDegree = 1000.0f;
            mLastSingleDegree = computeDegree(new Point((int) mDstPs[2], (int) mDstPs[3]), new Point((int) mDstPs[4], (int) mDstPs[5]));
        } else if (rt.contains(mBorderPs[6], mBorderPs[7])) {
            mClickType = ClickType.EDIT;
        } else {
            RectF rectF = new RectF();
            // The region is clipped to the path's own bounds, with the int casts truncating
            // fractional edges.
            mPath.computeBounds(rectF, true);
            Region region = new Region();
            region.setPath(mPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

            if (region.contains(x, y)) {
                if (mIsOut) {
                    mIsOut = false;
                }
                // Only a deferred request is stored here; the using state changes at the next tap,
                // long press or scroll.
                if (!mIsUsing) {
                    setUsingDelay(true);
                }
                mClickType = ClickType.IMAGE;
            } else {
                // Deselection is deferred the same way.
                if (mIsUsing) {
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
        // Raises this view above its siblings before notifying the listener.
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

    private void singleTap(boolean isScroll) {
        if (ifCanEnterEditMode && mClickListener != null) {
            mClickListener.onSingleTap(isScroll);
        }
    }

    /**
     * Scales about the view origin, so the position scales too: factor 2 moves a corner at (50,40)
     * to (100,80). The saved values let restore undo this last call, and a second call overwrites
     * them.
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

    public void restore() {
        // Before any scale call nothing is saved, and only a redraw happens.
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

    private void move(float distanceX, float distanceY) {
        // Distances are in view pixels, since postTranslate applies after the current mapping.
        mSrcMatrix.postTranslate(distanceX, distanceY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mBorMatrix.postTranslate(distanceX, distanceY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    private void moveBorder(float distanceX, float distanceY) {
        move(distanceX, distanceY);
        mBorMatrix.postTranslate(distanceX, distanceY);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    private void controller(MotionEvent ev) {
        // Scale runs before rotate, so rotate reads corners already moved by this event's scale.
        scale(ev, mDstPs, mSrcMatrix);
        rotate(ev);
    }

    private void scale(MotionEvent ev, float[] point, Matrix mScrMatrix) {
        float x1, y1, x2, y2, x3, y3, x4, y4;
        // With two fingers, the factor is the current finger span over the span stored at the
        // previous event. With one finger on the scale handle, it is the touch's distance from the
        // top-left corner over the current diagonal.
        if (ev.getPointerCount() == 2) {
            x1 = mDownX2;
            y1 = mDownY2;
            x2 = mDownX1;
            y2 = mDownY1;
            x3 = ev.getX(1);
            y3 = ev.getY(1);
            x4 = ev.getX(0);
            y4 = ev.getY(0);
        } else {
            x1 = point[4];
            y1 = point[5];
            x2 = point[0];
            y2 = point[1];
            x3 = ev.getX();
            y3 = ev.getY();
            x4 = x2;
            y4 = y2;
        }

        float l1 = getDistanceOfTwoPoints(x1, y1, x2, y2);
        float l2 = getDistanceOfTwoPoints(x3, y3, x4, y4);
        // Example: a stored span of 200 and a current span of 220 give len 1.1.
        float len = l2 / l1;

        // Stops shrinking once the scale is under 0.3; the check runs before this step, so one
        // step can end slightly below it.
        if (getScaleValue() < 0.3f && len < 1) {
            return;
        }

        // The pivot is the current centre, so the centre stays put; the border matrix is scaled
        // about that same point.
        mScrMatrix.postScale(len, len, point[8], point[9]);
        mScrMatrix.mapPoints(point, mSrcPs);
        mBorMatrix.postScale(len, len, point[8], point[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
        if (ev.getPointerCount() == 2) {
            // Storing the current points makes the next event scale relative to this one rather
            // than to the gesture start.
            setDoubleDownPoints(x4, y4, x3, y3);
        }
    }

    private void rotate(MotionEvent ev) {
        mIsImageUse = true;
        float degree;
        // The delta is how far an angle has turned since the previous event: with two fingers, the
        // line between them; with one, the direction from the top-right corner to the touch.
        if (ev.getPointerCount() == 2) {
            float sx1 = ev.getX(0), sy1 = ev.getY(0), sx2 = ev.getX(1), sy2 = ev.getY(1);
            Point point1 = new Point((int) sx1, (int) sy1);
            Point point2 = new Point((int) sx2, (int) sy2);
            float lastDegree = computeDegree(point1, point2);
            // The first two-finger event after a reset takes the current angle as baseline, so its
            // delta is zero.
            if (mLastDoubleDegree == 1000.0f) {
                mLastDoubleDegree = lastDegree;
            }
            degree = lastDegree - mLastDoubleDegree;
            mLastDoubleDegree = lastDegree;
        } else {
            Point pointCenter = new Point((int) mDstPs[2], (int) mDstPs[3]);
            Point point2 = new Point((int) ev.getX(), (int) ev.getY());
            float lastDegree = computeDegree(pointCenter, point2);
            degree = lastDegree - mLastSingleDegree;
            mLastSingleDegree = lastDegree;
        }
        // Inside a snap zone the first event turns straight onto the axis by mTargetDegree; after
        // that, deltas collect in mIncrement and are applied only once they exceed 5 degrees, so
        // the image holds at the axis until the finger moves clearly away.
        calculateTargetAngle(mDstPs);
        if (mRotateAngle != RotateAngle.ANGLE_NONE) {
            if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
                rotate(mTargetDegree);
                mAutoAdjust = false;
            } else if (Math.abs(mIncrement += degree) > 5) {
                rotate(mIncrement);
                mIncrement = 0;
                mTargetDegree = 0;
            }
        } else {
            rotate(degree);
        }
        postInvalidate();
    }

    public void rotate(float degree) {
        // Image and border each turn about their own mapped centre.
        mSrcMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);

        mBorMatrix.postRotate(degree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }

    private void calculateTargetAngle(float[] point) {
        // Measures the bottom-right corner around the centre, the same pair that defines
        // mInitDegree, so the difference from mInitDegree tracks the turn applied.
        float angle = computeDegree(new Point((int) point[4], (int) point[5]), new Point((int) point[8], (int) point[9]));
        // Example with a square image: mInitDegree is 135, so the axis angles are 135, 45, -45 and
        // -135; an angle of 132 lies within 5 of 135, giving ANGLE_0 and, with no target pending,
        // mTargetDegree 3, which rotate turns back to 135.
        if (Math.abs(angle - (mInitDegree - 0)) < ANGLE_AUTO_ADJUST) {
            // A pending target is kept, so the snap amount is fixed when the zone is entered.
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 0 - angle;
            }
            mRotateAngle = RotateAngle.ANGLE_0;
        } else if (Math.abs(angle - (mInitDegree - 90)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 90 - angle;
            }
            mRotateAngle = RotateAngle.ANGLE_90;
        } else if (Math.abs(angle - (mInitDegree - 180)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 180 - angle;
            }
            mRotateAngle = RotateAngle.ANGLE_180;
        } else if (Math.abs(angle - (mInitDegree - 270)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = mInitDegree - 270 - angle;
            }
            mRotateAngle = RotateAngle.ANGLE_270;
        } else {
            // Leaving every zone drops any pending target.
            mTargetDegree = 0;
            mRotateAngle = RotateAngle.ANGLE_NONE;
        }
    }

    private void rotate(float[] point, Matrix mScrMatrix, float degree) {
        // Turns by the difference from mLastSingleDegree rather than by degree itself.
        mScrMatrix.postRotate(degree - mLastSingleDegree, point[8], point[9]);
        mScrMatrix.mapPoints(point, mSrcPs);

        mBorMatrix.postRotate(degree - mLastSingleDegree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    public float getScaleValue() {
        // Compares the centre-to-top-left distance after and before mapping; rotation and
        // translation keep lengths, so the ratio is the uniform scale. Example: 70.7 in bitmap
        // space and 141.4 on screen give 2.
        float minx = mSrcPs[8], miny = mSrcPs[9], maxx = mSrcPs[0], maxy = mSrcPs[1];
        float minx2 = mDstPs[8], miny2 = mDstPs[9], maxx2 = mDstPs[0], maxy2 = mDstPs[1];
        return (float) Math.sqrt((((minx2 - maxx2) * (minx2 - maxx2)) + (miny2 - maxy2) * (miny2 - maxy2))
                / (((minx - maxx) * (minx - maxx)) + (miny - maxy) * (miny - maxy)));
    }


    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    public float computeDegree(Point p1, Point p2) {
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree = 0.0f;
        // asin gives -90..90 from the horizontal offset over the distance, and the branches below
        // extend this to -180..180 using the sign of the vertical offset. Screen y grows downward,
        // so 0 means p1 straight above p2, 90 means p1 to its right and -180 means p1 straight
        // below.
        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
        // Identical points give 0/0 and a NaN angle, and the method then returns 0.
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
     * 把bitmap缩放到刚好覆盖view尺寸的大小
     */
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Taking the larger ratio overflows one side instead of leaving a gap: a 100x100 bitmap
        // for a 200x100 logical size gets scale 2 and becomes 200x200.
        float scale = Math.max((float) mViewWidth * 1 / bitmapWidth, (float) mViewHeight * 1 / bitmapHeight);
        // Filtering is on, and the int casts truncate, so 2.5 times 99 gives 247.
        return Bitmap.createScaledBitmap(bitmap, (int) (scale * bitmapWidth), (int) (scale * bitmapHeight), true);
    }

    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            gDebug.d("onDown");
            // Each gesture starts unscrolled and with a fresh click type.
            isScrolled = false;
            calculateClickType((int) e.getX(), (int) e.getY());
            // Handle hits neither raise the view nor notify here.
            if (mClickType == ClickType.IMAGE || mClickType == ClickType.SCALE_BORDER || mClickType == ClickType.MOVE_BORDER) {
                top();
            } else if (mClickType == ClickType.OUT) {
                outClick();
            }
            // Returning true keeps the detector delivering the rest of the gesture.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            gDebug.d("onSingleTapUp");
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed tap commits the using change stored by onDown; then EDIT calls onEdit
            // and IMAGE reports a tap with isScroll false.
            applyUsing();
            switch (mClickType) {
                case MIRROR:
                    break;
                case DELETE:
                    break;
                case SCALE:
                    break;
                case EDIT:
                    edit();
                    break;
                case IMAGE:
                    singleTap(false);
                    break;
                case OUT:
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Since this listener also serves double taps, onSingleTapConfirmed fires only after
            // the double-tap timeout passes.
            return mClickType == ClickType.IMAGE;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            switch (mClickType) {
                case MIRROR:
                    break;
                case DELETE:
                    break;
                case SCALE:
                    break;
                case EDIT:
                    break;
                case IMAGE:
                    gDebug.d("onLongPress");
                    // A long press on the image acts like a tap.
                    applyUsing();
                    singleTap(false);
                    break;
                case OUT:
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scroll commits the deferred using change, so dragging selects the image at
            // once.
            isScrolled = true;
            applyUsing();
            switch (mClickType) {
                case MIRROR:
                    break;
                case DELETE:
                    break;
                case SCALE:
                    // The handle drag works with one finger only; a second finger freezes it.
                    if (e2.getPointerCount() > 1) {
                        break;
                    }
                    if (mBorderPaint.getPathEffect() != dashPathEffect) {
                        mBorderPaint.setPathEffect(dashPathEffect);
                    }
                    controller(e2);
                    break;
                case EDIT:
                    break;
                case IMAGE:
                    if (mBorderPaint.getPathEffect() != dashPathEffect) {
                        mBorderPaint.setPathEffect(dashPathEffect);
                    }
                    if (mClickListener != null) {
                        mClickListener.onDrag();
                    }
                    if (e2.getPointerCount() == 2) {
                        // All four at zero means no baseline yet, so the first two-finger scroll
                        // event stores the current points.
                        if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                            setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                        }
                        controller(e2);
                    } else if (e2.getPointerCount() == 1) {
                        // GestureDetector distances are previous minus current, hence the negation
                        // to follow the finger.
                        move(-distanceX, -distanceY);
                    }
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
    }

    public void setEnableTouch(boolean mEnableTouch) {
        this.mEnableTouch = mEnableTouch;
        postInvalidate();
    }

    public boolean isEnableTouch() {
        return mEnableTouch;
    }

    public void setUsing(boolean using) {
        mIsUsing = using;
        postInvalidate();
    }

    public boolean isUsing() {
        return mIsUsing;
    }

    /**
     * Replaces any pending request, so only the latest one is applied. The listener hears onUsing
     * only when selecting, not when deselecting.
     */
    protected void setUsingDelay(boolean using) {
        usingApply = () -> {
            setUsing(using);
            if (using) {
                if (mClickListener != null) {
                    mClickListener.onUsing();
                }
            }
        };
    }

    protected void applyUsing() {
        // Runs the pending change once and clears it, so repeated calls within a gesture do
        // nothing more.
        if (usingApply != null) {
            usingApply.run();
            usingApply = null;
        }
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }

    public void setOpacity(float opacity) {
        // This leaves eraser mode, baking any strokes already recorded into the bitmap.
        exitEraserMode();
        mOpacity = opacity;
        invalidate();
    }

    public float getOpacity() {
        // Returns the 0..1 opacity on a 0..255 scale, so 0.5 gives 127.5, while setOpacity takes
        // 0..1.
        return mOpacity * 255;
    }

    private boolean isEraserMode;
    /**
     * Committed eraser strokes with their widths in view pixels, oldest first; undo removes from
     * the end.
     */
    private final LinkedList<Pair<Path, Integer>> eraserPathList = new LinkedList<>();

    public void setEraserMode(boolean isEraserMode, int eraserWidth, boolean isDrawCircle) {
        // Turning the mode off while it is on bakes the strokes and keeps the old width and circle
        // flag; any other call stores all three values.
        if (this.isEraserMode && !isEraserMode) {
            exitEraserMode();
        } else {
            this.isEraserMode = isEraserMode;
            this.isDrawCircle = isDrawCircle;
            this.eraserWidth = eraserWidth;
        }
        invalidate();
    }

    public void exitEraserMode() {
        if (isEraserMode) {
            isEraserMode = false;

            // The copy has mBitmap's size and ARGB_8888, so erased pixels can become transparent.
            Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);

            Matrix reverse = new Matrix();
            // Strokes were recorded in view coordinates; the inverse maps them back into bitmap
            // pixels and scales their widths along with the paths.
            mSrcMatrix.invert(reverse);

            canvas.setMatrix(reverse);

            // CLEAR makes the touched pixels fully transparent.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            for (Pair<Path, Integer> path : eraserPathList) {
                mPaint.setStrokeWidth(path.second);
                canvas.drawPath(path.first, mPaint);
            }
            mPaint.setXfermode(null);
            mPaint.setStrokeWidth(eraserWidth);

            this.mBitmap = bitmap;
            // Both fields point to the baked bitmap, so drawing and later baking use it.
            mBitmapSrc = mBitmap;
            eraserPathList.clear();
            // Reports an empty undo list.
            EventBus.getDefault().post(new UpdateEraserViewStateEvent(CollectionUtils.isEmpty(eraserPathList)));
            postInvalidate();
        }
    }

    public boolean canUndoEraser() {
        return !eraserPathList.isEmpty();
    }

    public void undoEraser() {
        if (!eraserPathList.isEmpty()) {
            // Only the latest stroke is undone; strokes already baked by exitEraserMode stay.
            eraserPathList.removeLast();
            EventBus.getDefault().post(new UpdateEraserViewStateEvent(CollectionUtils.isEmpty(eraserPathList)));
        }
        postInvalidate();
    }

    private void drawEraserCircle(Canvas canvas) {
        if (!isDrawCircle) {
            return;
        }
        // The preview sits at the view centre with diameter eraserWidth.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, eraserWidth / 2f, this.circlePaint);
    }

    private void drawBitmapReal(Canvas canvas) {
        // Opacity 0.5 gives alpha 127.
        mPaint.setAlpha((int) (255 * mOpacity));

        // An offscreen layer keeps the CLEAR strokes below from punching through whatever lies
        // under this view; they clear only this layer's image pixels.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        if (mBitmapSrc != null && !mBitmapSrc.isRecycled()) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // The bitmap goes through mSrcMatrix, but the eraser paths below are drawn
            // untransformed, in view coordinates.
            canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
        }
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (Pair<Path, Integer> path : eraserPathList) {
            mPaint.setStrokeWidth(path.second);
            canvas.drawPath(path.first, mPaint);
        }
        // The live stroke uses the current width.
        mPaint.setStrokeWidth(eraserWidth);
        if (!eraserPath.isEmpty()) {
            canvas.drawPath(eraserPath, mPaint);
        }
        mPaint.setXfermode(null);

        canvas.restoreToCount(layerId);
        // Alpha is put back because mPaint is shared with baking and with the stroke-outline copy
        // in onTouchEvent.
        mPaint.setAlpha(255);
    }


    public void setBitmap(Bitmap bitmap, AdjustType adjustType) {
        if (bitmap == null) {
            Log.e("ScrapbookItemView", "setBitmap: bitmap == null");
            return;
        }

        // ROTATE swaps the logical sides; REPLACE keeps the width and takes the new aspect, so
        // width 300 with a 400x200 bitmap gives height 150; CROP takes the bitmap's size; other
        // types keep the size.
        switch (adjustType) {
            case ROTATE_LEFT:
            case ROTATE_RIGHT:
                int temp = mViewHeight;
                mViewHeight = mViewWidth;
                mViewWidth = temp;
                break;
            case REPLACE:
                mViewHeight = (int) (bitmap.getHeight() * 1f / bitmap.getWidth() * mViewWidth);
                break;
            case CROP:
                mViewWidth = bitmap.getWidth();
                mViewHeight = bitmap.getHeight();
                break;
        }

        initPs();
        // Remapping through the current matrices keeps position, scale and rotation for the new
        // logical size.
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);

        mBitmapSrc = getScaledBitmap(bitmap);
        mBitmap = mBitmapSrc;
        // The snap reference and the single-finger baseline are recomputed for the new
        // proportions.
        mInitDegree = mLastSingleDegree = computeDegree(new Point(mViewWidth, mViewHeight), new Point(mViewWidth / 2, mViewHeight / 2));
        postInvalidate();
    }

    public void release() {
        // Skips null and already recycled entries, then empties the list.
        if (!CollectionUtils.isEmpty(mNeedClearUpBitmaps)) {
            gDebug.d("==> start release bitmaps:" + mNeedClearUpBitmaps.size());
            for (Bitmap bmp : mNeedClearUpBitmaps) {
                if (bmp == null || bmp.isRecycled()) {
                    continue;
                }
                bmp.recycle();
            }
            mNeedClearUpBitmaps.clear();
        }
    }

    private enum RotateAngle {
        /**
         * ANGLE_NONE means outside every snap zone.
         */
        ANGLE_NONE, ANGLE_0, ANGLE_90, ANGLE_180, ANGLE_270
    }

    private enum ClickType {
        MIRROR, DELETE, SCALE, EDIT, IMAGE, OUT, SCALE_BORDER, MOVE_BORDER
    }
}
