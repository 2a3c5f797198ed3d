/*
 * Draws one movable photo layer on the editing canvas and turns touches into moves, pinch scaling,
 * rotation, mirroring, deletion, unlocking and eraser strokes. The bitmap's four corners and
 * centre live in mSrcPs. They are mapped through mSrcMatrix into mDstPs for the image and through
 * mBorMatrix into mBorderPs for the outline and its corner icons, and each transform remaps both
 * arrays so they stay in step. A touch is hit-tested in onDown to fix a click type, the
 * GestureDetector callbacks act on that type, and onTouchEvent ends the gesture by recording an
 * undo entry when the matrix changed. In eraser mode touches instead build paths that are drawn
 * with CLEAR and later baked into a new bitmap by exitEraserMode.
 */
package com.welvelix.photoeditor.floatphoto;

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
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.layout.OnFloatImageItemClickListener;
import com.welvelix.photoeditor.main.business.event.UpdateEraserViewStateEvent;
import com.welvelix.photoeditor.main.revoke.model.TransformOp;
import com.welvelix.photoeditor.main.revoke.model.common.TransformOpRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.TransformRevokeData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields such as mIsUsing, mSelected, isLock, isEraserMode, mWidth and mHeight are not declared in
 * this class; they come from BaseView.
 */
public class FloatImageItemView extends BaseView {

    private static final ThLog gDebug = ThLog.createCommonLogger("FloatImageItemView");
    /**
     * Lower bound on getScaleValue below which scale(MotionEvent, ...) refuses any further
     * shrinking; enlarging is still allowed.
     */
    private static final float MIN_BITMAP_SCALE_RATIO = 0.15F;
    private final int mIndex;
    private boolean mEnableTouch = true;
    /**
     * Maps the bitmap's own pixel space to view space; it is used to draw the bitmap and to
     * produce mDstPs.
     */
    protected Matrix mSrcMatrix;
    /**
     * Outline matrix; each transform keeps it in step with mSrcMatrix, and it places the border
     * and its icons through mBorderPs.
     */
    protected Matrix mBorMatrix;
    protected GestureDetector mGestureDetector;
    /**
     * Every assignment in this class keeps it equal to mBitmapSrc; exitEraserMode reads its size
     * when building the erased bitmap.
     */
    public Bitmap mBitmap;
    public Bitmap mBitmapSrc;
    protected Paint mPaint;
    protected Paint mIconPaint;
    protected Paint mBorderPaint;
    private Paint mCircleBorderPaint;
    protected Paint mAuxiliaryPaint;
    protected Path mPath;
    protected int mViewWidth;
    protected int mViewHeight;
    /**
     * Ten floats in bitmap pixels: the corners top-left, top-right, bottom-right and bottom-left,
     * then the centre; corners start at index 0, 2, 4 and 6, and the centre is at index 8.
     */
    protected float[] mSrcPs;
    /**
     * mSrcPs mapped through mSrcMatrix; index 8 and 9 are the pivot for rotation, scaling and
     * mirroring, and index 4 and 5 give the corner used for angles.
     */
    protected float[] mDstPs;
    /**
     * mSrcPs mapped through mBorMatrix; it is drawn as the outline, rebuilt into mPath for hit
     * tests, and used as the anchor points for the icons.
     */
    protected float[] mBorderPs;
    private Bitmap mBtDelete;
    private Bitmap mBtMirror;
    private Bitmap mBtScale;
    private Bitmap mBtEdit;
    private Bitmap mBtLock;
    private Bitmap mBtBorderTranslate;
    /**
     * Icon edge length in pixels, taken from the delete icon and used for every icon's placement
     * and hit box.
     */
    private int mBtSize;
    /**
     * Extra length in view pixels by which each snap guide line overshoots the image at both ends.
     */
    private static final int LENGTH_REFERENCE_LINE = 60;
    protected int mStartX;
    protected int mStartY;
    /**
     * Scale-then-translate matrix built at construction; both working matrices start as copies of
     * it.
     */
    protected Matrix mStartMatrix;
    /**
     * Finger positions from the previous two-finger step; all four at zero means there is no
     * baseline yet, and onScroll then seeds them from the current event.
     */
    private float mDownX1, mDownY1;
    private float mDownX2, mDownY2;
    private Matrix scaleMatrix;
    private Matrix deleteMatrix;
    private Matrix mirrorMatrix;
    private Matrix editMatrix;
    private Matrix lockMatrix;
    private Matrix translateMatrix;
    /**
     * True when the last down landed outside the image; onTouchEvent then returns false so the
     * rest of that gesture is not consumed.
     */
    private boolean mIsOut = false;
    private enum ClickType { MIRROR, DELETE, SCALE, EDIT, IMAGE, OUT, SCALE_BORDER, MOVE_BORDER, UNLOCK }
    /**
     * When false, the border, icons and guides are not drawn, the icons cannot be hit, and single
     * taps never reach onSingleTap.
     */
    private boolean ifCanEnterEditMode = true;

    /**
     * Angle from the previous single-finger rotation step, as computed by computeDegree;
     * rotate(MotionEvent) turns the image by the change from it.
     */
    protected float mLastSingleDegree;
    /**
     * Angle of the line between the two fingers in the previous step; 1000 lies outside
     * computeDegree's range and marks that the next step must take a fresh baseline.
     */
    protected float mLastDoubleDegree;
    /**
     * Permits the one-off jump to mTargetDegree once a right-angle snap is found; it is cleared
     * after that jump and set again by calculateTargetAngle.
     */
    private boolean mAutoAdjust = true;
    /**
     * Matrix values captured in onDown and compared with the values at gesture end to decide
     * whether an undo entry is recorded.
     */
    private float[] mOriginalMatrixValue;
    private boolean isScrolled = false;
    /**
     * mIsUsing as it was at the last down; it is restored at gesture end when the gesture
     * scrolled.
     */
    private boolean isUsingBeforeDown = false;
    /**
     * Pending change of the using state, queued by setUsingDelay and run at most once by
     * applyUsing.
     */
    private Runnable usingApply;

    private ClickType mClickType = ClickType.IMAGE;


    /**
     * Rotation still needed to land exactly on the nearby right angle; a magnitude of 0.01 or less
     * counts as none pending.
     */
    protected float mTargetDegree;
    /**
     * Angle of the bottom-right corner seen from the centre of the unrotated bitmap; the 0, 90,
     * 180 and 270 degree snaps are measured from it.
     */
    protected float mInitDegree;
    /**
     * Rotation held back while snapped; it is added up each step and applied only once its
     * magnitude passes ANGLE_AUTO_ADJUST.
     */
    protected float mIncrement;
    private static final int ANGLE_AUTO_ADJUST = 5; // 0~5
    /**
     * Which right angle the image is snapped to, or ANGLE_NONE; it selects what drawLines draws.
     */
    private RotateAngle mRotateAngle = RotateAngle.ANGLE_NONE;
    /**
     * True while a scale-and-rotate step is running and reset at gesture end; guide lines are
     * drawn only while it is set.
     */
    private boolean mIsImageUse = false;
    //EraserMode
    protected Path eraserPath;
    private Paint circlePaint = new Paint();
    private final float mSupportMinScrollSlop;
    /**
     * Brush diameter in screen pixels; it is divided by the parent zoom wherever it is used as a
     * stroke width.
     */
    private int eraserWidth = 30;
    private boolean isDrawCircle = false;
    /**
     * Finished eraser strokes in drawing order, each paired with the brush width it was drawn
     * with, so later width changes leave it unchanged; undoEraser removes the last one.
     */
    private final LinkedList<Pair<Path, Integer>> eraserPathList = new LinkedList<>();
    /**
     * Last eraser touch point in local coordinates; it is the control point for the next curve
     * segment and the centre of the ring under the finger.
     */
    private float mPreX = 0F, mPreY = 0F;
    /**
     * Pan and zoom of the parent container, set by setChildViewScaleAndTranslateValue and used by
     * resizePosition to map touches back into local space.
     */
    private float mTranslateX = 0F, mTranslateY = 0F;
    private float mScaleX = 1f, mScaleY = 1f;
    /**
     * Smaller of the two parent zooms; stroke widths, icon sizes and hit boxes are divided by it
     * so they keep the same on-screen size when zoomed.
     */
    private float mParentScale = 1f;
    /**
     * True between an eraser down and up, which makes onDraw draw the ring under the finger.
     */
    private boolean mDrawCircleBorder = false;

    public void setOnFloatImageItemClickListener(OnFloatImageItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    private OnFloatImageItemClickListener mClickListener;

    /**
     * Creates the layer around a sticker bitmap placed at (startX, startY) with the given scale
     * and extra rotation. The steps run in a fixed order: sizes come from the bitmap before initPs
     * uses them, and the start point and matrices must exist before initCanvasPosition maps the
     * corners.
     */
    public FloatImageItemView(Context context, int index, Bitmap sticker, int startX, int startY, float initScale, float initDegree) {
        super(context);
        mIndex = index;
        mViewWidth = sticker.getWidth();
        mViewHeight = sticker.getHeight();
        mBitmapSrc = sticker;
        mBitmap = mBitmapSrc;
        initPaints();
        initStartPoint(startX, startY);
        initButtons();
        initPs();
        initMatrix(initScale);
        initCanvasPosition();
        eraserPath = new Path();
        mPath = new Path();
        // Touch slop that resizePosition treats as the smallest parent pan worth taking into
        // account.
        mSupportMinScrollSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 用于观察图片的角度时使用
        int centerX = mViewWidth / 2;
        int centerY = mViewHeight / 2;
        // For a 200 by 200 sticker, the corner (200, 200) seen from the centre (100, 100) gives
        // 135 degrees, which becomes the zero reference for snapping.
        mInitDegree = computeDegree(new Point(mViewWidth, mViewHeight), new Point(centerX, centerY));
        mLastSingleDegree = mInitDegree;
        // 1000 is the sentinel meaning no two-finger angle has been taken yet.
        mLastDoubleDegree = 1000;
        mGestureDetector = new GestureDetector(context, new PosterGestureListener());
        // rotate(float[], Matrix, float) turns by its degree minus mLastSingleDegree, so adding
        // mLastSingleDegree here leaves a net turn of exactly initDegree; an initDegree of 30
        // turns the image 30 degrees about its centre.
        rotate(mDstPs, mSrcMatrix, (mLastSingleDegree + initDegree));
        initGuidePaint();
    }

    public int getIndex() {
        return mIndex;
    }

    public void initStartPoint(int startX, int startY) {
        this.mStartX = startX;
        this.mStartY = startY;
    }



    /**
     * Loads the six icon bitmaps from vector drawables; mBtSize comes from the delete icon, so the
     * other icons are placed and hit-tested with that same size.
     */
    public void initButtons() {
        mBtDelete = Utils.getBitmapFromVectorDrawable(getContext(),
                R.drawable.ic_vector_poster_delete);
        mBtMirror = Utils.getBitmapFromVectorDrawable(getContext(),
                R.drawable.ic_vector_poster_mirror);
        mBtScale = Utils.getBitmapFromVectorDrawable(getContext(),
                R.drawable.ic_vector_poster_scale);
        mBtEdit = Utils.getBitmapFromVectorDrawable(getContext(),
                R.drawable.ic_vector_poster_edit);
        mBtBorderTranslate = Utils.getBitmapFromVectorDrawable(getContext(),
                R.drawable.ic_vector_poster_move);
        mBtLock = Utils.getBitmapFromVectorDrawable(getContext(),
                R.drawable.ic_vector_sticker_lock);
        mBtSize = mBtDelete.getWidth();
    }





    /**
     * Rebuilds the corner and centre array from mViewWidth and mViewHeight and copies it into both
     * mapped arrays; callers must remap the copies afterwards, because until then they hold
     * unmapped bitmap coordinates.
     */
    public void initPs() {
        mSrcPs = new float[]{
                0, 0,
                mViewWidth, 0,
                mViewWidth, mViewHeight,
                0, mViewHeight,
                mViewWidth / 2f, mViewHeight / 2f
        };
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
    }

    protected void initPaints() {
        // mPaint is a round-capped stroke paint because it also draws the eraser strokes; its
        // width is set for each stroke just before drawing.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
        //EraserMode
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStrokeWidth(NORMAL_BORDER_SIZE);
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setShadowLayer(8.0f, 0.0f, 4.0f, Color.argb(100, 0, 0, 0));
        //EraserMode
        mCircleBorderPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        mCircleBorderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        mCircleBorderPaint.setStrokeWidth(SizeUtils.dp2px(2));
        mCircleBorderPaint.setColor(Color.WHITE);
        mCircleBorderPaint.setAntiAlias(true);
        mCircleBorderPaint.setShadowLayer(8.0f, 0.0f, 4.0f, Color.argb(100, 0, 0, 0));
        mIconPaint = new Paint();
        mIconPaint.setAntiAlias(true);
        mIconPaint.setDither(true);
        mIconPaint.setFilterBitmap(true);
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setDither(true);
        mBorderPaint.setStrokeCap(Paint.Cap.ROUND);
        mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mBorderPaint.setStrokeWidth(NORMAL_BORDER_SIZE);
        mBorderPaint.setColor(ContextCompat.getColor(getContext(), R.color.poster_border));


        mAuxiliaryPaint = new Paint();
        mAuxiliaryPaint.setAntiAlias(true);
        mAuxiliaryPaint.setStrokeWidth(NORMAL_BORDER_SIZE);
        // Dash pattern for the guide lines; setChildViewScaleAndTranslateValue rebuilds it divided
        // by the parent zoom.
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(new float[] {INTERVALS_SOLID_LINE_WIDTH,INTERVALS_DOTTED_LINE_WIDTH}, 0));
        mAuxiliaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_material));
    }

    /**
     * Starts all three matrices at a uniform scale; initCanvasPosition then adds the start offset.
     */
    public void initMatrix(float initScale) {
        mStartMatrix = new Matrix();
        mStartMatrix.postScale(initScale, initScale);
        mSrcMatrix = new Matrix();
        mSrcMatrix.postScale(initScale, initScale);
        mBorMatrix = new Matrix();
        mBorMatrix.postScale(initScale, initScale);
    }

    /**
     * The offset is added after the scale, so it is in view pixels and is not itself scaled. With
     * scale 0.5 and start (100, 50), a 200 by 100 sticker maps to the corners (100, 50), (200,
     * 50), (200, 100) and (100, 100), with the centre at (150, 75). The working matrices are
     * replaced by copies, so later transforms leave mStartMatrix unchanged.
     */
    public void initCanvasPosition() {
        mStartMatrix.postTranslate(mStartX, mStartY);
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        mSrcMatrix = new Matrix(mStartMatrix);
        mBorMatrix = new Matrix(mStartMatrix);
    }

    /**
     * Rebuilds the hit-test outline from the border corners, then draws the image with its eraser
     * holes, then the border or the lock frame, but only while the layer is in use and edit mode
     * is allowed. The eraser preview circle and the ring under the finger are drawn last so they
     * sit on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mPath is rebuilt on every draw, so calculateClickType and getStickerBoundsRect work with
        // the outline as of the last frame.
        resizePath();
        drawBitmapReal(canvas);

        if (mIsUsing && ifCanEnterEditMode) {
            // 绘制辅助线
            if (mRotateAngle != RotateAngle.ANGLE_NONE && mIsImageUse) {
                drawLines(canvas);
            }
            if (isLock) {
                drawLock(canvas);
            } else {
                drawBorder(canvas);
            }

        }

        drawEraserCircle(canvas);
        if (mDrawCircleBorder) {
            // The radius is half the brush width divided by the parent zoom, which matches the
            // stroke width used in onTouchEvent and drawBitmapReal.
            canvas.drawCircle(mPreX,mPreY, eraserWidth/2f/mParentScale, mCircleBorderPaint);
        }

    }

    public Matrix getSrcMatrix() {
        return mSrcMatrix;
    }

    public Matrix getBorderMatrix() {
        return mBorMatrix;
    }

    /**
     * Closed quad through the four border corners; the centre entry is left out.
     */
    private void resizePath() {
        mPath.reset();
        mPath.moveTo(mBorderPs[0],mBorderPs[1]);
        mPath.lineTo(mBorderPs[2],mBorderPs[3]);
        mPath.lineTo(mBorderPs[4],mBorderPs[5]);
        mPath.lineTo(mBorderPs[6],mBorderPs[7]);
        mPath.lineTo(mBorderPs[0],mBorderPs[1]);
    }

    /**
     * Draws the outline of a locked layer from the image corners and puts the lock icon on the
     * top-right corner, the spot where calculateClickType turns a tap into UNLOCK.
     */
    private void drawLock(Canvas canvas) {
        // 标记选中后的操作按钮及线
        if (!mSelected) {
            return;
        }
        // Passes i = 0, 2 and 4 draw each edge to the next corner, and i = 6 closes the shape back
        // to corner 0, so the centre pair at index 8 is never part of the outline.
        for (int i = 0; i < 7; ) {
            if (i == 6) {
                canvas.drawLine(mDstPs[i], mDstPs[i + 1]
                        , mDstPs[0], mDstPs[1], mBorderPaint);
                break;
            }
            canvas.drawLine(mDstPs[i], mDstPs[i + 1]
                    , mDstPs[i + 2], mDstPs[i + 3], mBorderPaint);
            i += 2;
        }
        float halfSize = mBtSize / 2f;
        // Icons are scaled by the inverse of the parent zoom so they keep a fixed on-screen size;
        // the shift of half a scaled icon centres each one on its corner.
        float inverseScale = 1f/mParentScale;
        Matrix m;
        if (isNeedDrawDeleteIcon()) {
            m = lockMatrix;
            if (m == null) {
                lockMatrix = new Matrix();
            } else {
                m.reset();
            }
            lockMatrix.postScale(inverseScale,inverseScale);
            lockMatrix.postTranslate(mDstPs[2] - halfSize * inverseScale, mDstPs[3] - halfSize * inverseScale);
            canvas.drawBitmap(mBtLock, lockMatrix, mPaint);
        }
    }
    /**
     * Draws the outline from the border corners. When the layer is selected and not erasing, it
     * also draws the mirror icon at top-left, delete at top-right and scale at bottom-right, the
     * same corners that calculateClickType tests.
     */
    private void drawBorder(Canvas canvas) {
        for (int i = 0; i < 7; ) {
            if (i == 6) {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1]
                        , mBorderPs[0], mBorderPs[1], mBorderPaint);
                break;
            }
            canvas.drawLine(mBorderPs[i], mBorderPs[i + 1]
                    , mBorderPs[i + 2], mBorderPs[i + 3], mBorderPaint);
            i += 2;
        }

        // 标记选中后的操作按钮及线
         if (!mSelected||isEraserMode){
             return;
         }

        float halfSize = mBtSize / 2f;
        float inverseScale = 1f/mParentScale;
        Matrix m;
        // 镜像
        if (isNeedDrawMirrorIcon()) {
            m = mirrorMatrix;
            if (m == null) {
                mirrorMatrix = new Matrix();
            } else {
                m.reset();
            }
            // Reset, then scale, then translate: with mBtSize 48 and a parent zoom of 2, the icon
            // is drawn 24 pixels wide and shifted 12 pixels up and left so its centre sits on the
            // corner.
            mirrorMatrix.postScale(inverseScale,inverseScale);
            mirrorMatrix.postTranslate(mBorderPs[0] - halfSize * inverseScale, mBorderPs[1] - halfSize * inverseScale);
            canvas.drawBitmap(mBtMirror, mirrorMatrix, mIconPaint);
        }
        if (isNeedDrawDeleteIcon()) {
            m = deleteMatrix;
            if (m == null) {
                deleteMatrix = new Matrix();
            } else {
                m.reset();
            }
            deleteMatrix.postScale(inverseScale,inverseScale);
            deleteMatrix.postTranslate(mBorderPs[2] - halfSize * inverseScale, mBorderPs[3] - halfSize * inverseScale);
            canvas.drawBitmap(mBtDelete, deleteMatrix, mIconPaint);
        }

        // 缩放
        if (isNeedDrawScaleIcon()) {
            m = scaleMatrix;
            if (m == null) {
                scaleMatrix = new Matrix();
            } else {
                m.reset();
            }
            scaleMatrix.postScale(inverseScale,inverseScale);
            scaleMatrix.postTranslate(mBorderPs[4] - halfSize * inverseScale, mBorderPs[5] - halfSize * inverseScale);
            canvas.drawBitmap(mBtScale, scaleMatrix, mIconPaint);
        }
        // 编辑按钮
        if (isNeedDrawEditIcon()) {
            m = editMatrix;
            if (m == null) {
                editMatrix = new Matrix();
            } else {
                m.reset();
            }
            editMatrix.postScale(inverseScale,inverseScale);
            editMatrix.postTranslate(mBorderPs[6] - halfSize * inverseScale, mBorderPs[7] - halfSize * inverseScale);
            canvas.drawBitmap(mBtEdit, editMatrix, mIconPaint);
        }

        // The edit and move icons share the bottom-left corner, and both of their flags return
        // false, so neither is drawn.
        if (isNeedDrawBorderTranslateIcon()) {
            m = translateMatrix;
            if (m == null) {
                translateMatrix = new Matrix();
            } else {
                m.reset();
            }
            translateMatrix.postScale(inverseScale,inverseScale);
            translateMatrix.postTranslate(mBorderPs[6] - halfSize * inverseScale, mBorderPs[7] - halfSize * inverseScale);
            canvas.drawBitmap(mBtBorderTranslate, translateMatrix, mIconPaint);
        }

    }

    /**
     * Fixed switches for which icons are drawn; isNeedDrawEditIcon is also checked by the hit
     * test.
     */
    private boolean isNeedDrawMirrorIcon() {
        return true;
    }

    private boolean isNeedDrawEditIcon() {
        return false;
    }

    private boolean isNeedDrawScaleIcon() {
        return true;
    }

    private boolean isNeedDrawDeleteIcon() {
        return true;
    }

    private boolean isNeedDrawBorderTranslateIcon() {
        return false;
    }

    private void drawLines(Canvas canvas) {
        switch (mRotateAngle) {
            case ANGLE_0:
            case ANGLE_180:
                // 横
                canvas.drawLine(mDstPs[8] - mViewWidth * getScaleValue() / 2 - LENGTH_REFERENCE_LINE
                        , mDstPs[9]
                        , mDstPs[8] + mViewWidth * getScaleValue() / 2 + LENGTH_REFERENCE_LINE
                        , mDstPs[9], mAuxiliaryPaint);
                // 竖
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewHeight * getScaleValue() / 2 - LENGTH_REFERENCE_LINE
                        , mDstPs[8]
                        , mDstPs[9] + mViewHeight * getScaleValue() / 2 + LENGTH_REFERENCE_LINE
                        , mAuxiliaryPaint);
                break;
            case ANGLE_90:
            case ANGLE_270:
                // 横
                canvas.drawLine(mDstPs[8] - mViewHeight * getScaleValue() / 2 - LENGTH_REFERENCE_LINE, mDstPs[9]
                        , mDstPs[8] + mViewHeight * getScaleValue() / 2 + LENGTH_REFERENCE_LINE
                        , mDstPs[9], mAuxiliaryPaint);
                // 竖
                canvas.drawLine(mDstPs[8], mDstPs[9] - mViewWidth * getScaleValue() / 2 - LENGTH_REFERENCE_LINE
                        , mDstPs[8], mDstPs[9] + mViewWidth * getScaleValue() / 2 + LENGTH_REFERENCE_LINE
                        , mAuxiliaryPaint);
                break;
            default:
                break;
        }
    }


    //EraserMode
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //橡皮擦模式
        if (isEraserMode){
            // In eraser mode every event is consumed and no gesture detection runs.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mDrawCircleBorder=true;
                    // The touch is mapped into local coordinates first so the path lines up with
                    // the image under the parent's zoom and pan.
                    int[] point = resizePosition((int)event.getX(), (int)event.getY());
                    eraserPath.moveTo(point[0], point[1]);
                    mPreX = point[0];
                    mPreY = point[1];
                }
                // A down returns without calling postInvalidate, so the ring first appears on the
                // next redraw.
                return true;
                case MotionEvent.ACTION_UP: {
                    mDrawCircleBorder=false;
                    // The stroke is kept only if it touches the image. The image quad is clipped
                    // to the view bounds, the stroke is turned into its filled outline at the
                    // on-screen brush width, and the two are intersected. A stroke drawn wholly
                    // beside the image gives an empty region and is dropped.
                    Region globalRegion = new Region(0, 0, getMeasuredWidth(), getMeasuredHeight());
                    Region stickerRegion = new Region();
                    Path path = new Path();
                    path.moveTo(mDstPs[0],mDstPs[1]);
                    path.lineTo(mDstPs[2],mDstPs[3]);
                    path.lineTo(mDstPs[4],mDstPs[5]);
                    path.lineTo(mDstPs[6],mDstPs[7]);
                    path.lineTo(mDstPs[0],mDstPs[1]);
                    stickerRegion.setPath(path, globalRegion);
                    Path strokePath = new Path();
                    mPaint.setStrokeWidth(eraserWidth / mParentScale);
                    mPaint.getFillPath(eraserPath, strokePath);
                    // Region.setPath keeps only the part of the path that lies inside the clip
                    // region, so passing stickerRegion as the clip yields the overlap.
                    stickerRegion.setPath(strokePath, stickerRegion);
                    if (!stickerRegion.isEmpty()) {
                        // A copy is stored because eraserPath is reset and reused for the next
                        // stroke; the event carries false, since the list now holds at least one
                        // stroke.
                        eraserPathList.addLast(new Pair<>(new Path(eraserPath), this.eraserWidth));
                        EventBus.getDefault().post(new UpdateEraserViewStateEvent(CollectionUtils.isEmpty(eraserPathList)));
                    }
                    eraserPath.reset();
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    int[] point = resizePosition((int)event.getX(), (int)event.getY());
                    // Each move adds a quadratic curve with the previous point as control and the
                    // midpoint as end, which smooths the line: a previous point of (10, 10) and a
                    // new one of (20, 30) give a curve ending at (15, 20).
                    float x = (mPreX + point[0]) / 2;
                    float y = (mPreY + point[1]) / 2;
                    eraserPath.quadTo(mPreX, mPreY, x, y);
                    mPreX = point[0];
                    mPreY = point[1];
                }
                break;
                default:
                    break;
            }
            postInvalidate();
            return true;
        }

        //禁用手势
        if (!mEnableTouch) {
            return super.onTouchEvent(event);
        }
        // The detector runs first so that onDown and onScroll have acted before the gesture-end
        // handling below.
        mGestureDetector.onTouchEvent(event);
        // Matches ACTION_UP, ACTION_CANCEL and the pointer-up actions for pointer index 0 or 1;
        // each of these ends the current transform step.
        if (MotionEvent.ACTION_UP == event.getAction()|| MotionEvent.ACTION_CANCEL == event.getAction()|| MotionEvent.ACTION_POINTER_1_UP == event.getAction()||
                MotionEvent.ACTION_POINTER_UP == event.getAction() || MotionEvent.ACTION_POINTER_2_UP == event.getAction()) {
            mIsImageUse = false;
            mDrawVerticalGuideLine = false;
            mDrawHorizontalGuideLine = false;
            if (isScrolled) {
                // A drag leaves the using state as it was before the down, reversing any change
                // that applyUsing made during the scroll.
                setUsing(isUsingBeforeDown);
            }
            float[] currentMatrixValue = new float[9];
            mSrcMatrix.getValues(currentMatrixValue);
            // Records at most one undo entry per gesture, and only when the matrix values differ
            // from those captured in onDown. A cancelled gesture records none.
            if (MotionEvent.ACTION_CANCEL != event.getAction() && mEditRevokeViewModel != null && hasMatrixChanged(mOriginalMatrixValue, currentMatrixValue)) {
                mEditRevokeViewModel.recordOperation(TransformRevokeData.applyFloatPhotoTransform(getCustomViewId(),mOriginalMatrixValue,currentMatrixValue));
            }
            // Zeroing the two-finger baseline and setting the 1000 sentinel makes the next
            // two-finger gesture start fresh instead of jumping from stale points.
            setDoubleDownPoints(0, 0, 0, 0);
            mLastDoubleDegree = 1000;
            // 重新定义最后转动的其实位置
            mLastSingleDegree = computeDegree(
                    new Point((int) mDstPs[4], (int) mDstPs[5]),
                    new Point((int) mDstPs[8], (int) mDstPs[9]));
            postInvalidate();
        }
        gDebug.d("==> onTouchEvent mIsOut = " + mIsOut);
        // Returning false for a down outside the image lets the event go elsewhere, and by
        // Android's dispatch rules stops the later events of that gesture from reaching this view.
        if (mIsOut) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Acts on the click type chosen in onDown; the detector calls these methods from onTouchEvent.
     */
    protected class PosterGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            gDebug.d("==> onSingleTapConfirmed");
            // Any using-state change queued by the down is applied before the action, so a single
            // tap both selects and acts.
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
                    mSelected = true;
                    singleTap();
                    break;
                case UNLOCK:
                    // UNLOCK is only chosen for a locked layer at hit-test time, and the lock flag
                    // is checked again here.
                    if (isLock) {
                        unlock();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            gDebug.d("onDown");
            isScrolled = false;
            // Captures what the gesture-end code compares against: mIsUsing for restoring after a
            // drag, and the matrix values for undo.
            isUsingBeforeDown = mIsUsing;
            mOriginalMatrixValue = new float[9];
            mSrcMatrix.getValues(mOriginalMatrixValue);
            // Hit testing runs on every down, so the click type for the rest of the gesture is
            // fixed here.
            calculateClickType((int)e.getX(), (int)e.getY());
            processDownClick();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            gDebug.d("onSingleTapUp");
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            gDebug.d("onLongPress");
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            isScrolled = true;
            applyUsing();
            gDebug.d("mClickType = " + mClickType);
            switch (mClickType) {
                case IMAGE:
                    if (e2.getPointerCount() == 2) {
                        // All four stored coordinates summing to zero is taken to mean no
                        // baseline; the first two-finger scroll seeds them from the current
                        // fingers, so that first step scales by one.
                        if ((mDownX1 + mDownY1 + mDownX2 + mDownY2) == 0) {
                            int[] currentPos1 = resizePosition((int)e2.getX(0), (int)e2.getY(0));
                            int[] currentPos2 = resizePosition((int)e2.getX(1), (int)e2.getY(1));
                            setDoubleDownPoints(currentPos1[0], currentPos1[1], currentPos2[0], currentPos2[1]);
                        }
                        controller(e2);
                    } else if (e2.getPointerCount() == 1) {
                        // distanceX is the previous position minus the current one, so it is
                        // negated; dividing by the parent zoom turns screen pixels into local
                        // pixels, so a 20 pixel drag at zoom 2 moves the image 10.
                        move(-distanceX / mScaleX, -distanceY / mScaleY);
                    }
                    break;
                case SCALE:
                    // The scale handle reacts to one finger only; a second finger stops it.
                    if (e2.getPointerCount() > 1) {
                        break;
                    } else {
                        controller(e2);
                    }
                    break;
                case MOVE_BORDER:
                    moveBorder(-distanceX,-distanceY);
                    break;
                case SCALE_BORDER:
                    scale(e2,mDstPs,mSrcMatrix);
                    scale(e2,mBorderPs,mBorMatrix);
                    break;
                default:
                    break;
            }
            return true;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Consumes double taps on the image; anywhere else it returns false.
            return mClickType == ClickType.IMAGE;
        }
    }

    /**
     * Stores the parent's zoom and pan for touch mapping, and divides the stroke widths and dash
     * lengths by the smaller zoom so lines look the same on screen; a border width of W at zoom 2
     * is drawn as W/2 in local space.
     */
    public void setChildViewScaleAndTranslateValue(float lastScaleX, float lastScaleY, float lastX, float lastY) {
        mScaleX = lastScaleX;
        mScaleY = lastScaleY;
        mTranslateX = lastX;
        mTranslateY = lastY;
        mParentScale = Math.min(mScaleX, mScaleY);
        mBorderPaint.setStrokeWidth(NORMAL_BORDER_SIZE / mParentScale);
        circlePaint.setStrokeWidth(NORMAL_BORDER_SIZE / mParentScale);
        mAuxiliaryPaint.setStrokeWidth(NORMAL_BORDER_SIZE / mParentScale);
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(new float[] {INTERVALS_SOLID_LINE_WIDTH/mParentScale,INTERVALS_DOTTED_LINE_WIDTH/mParentScale}, 0));
    }

    /**
     * Resets to no zoom and no pan, which returns every width and dash length to its base value.
     */
    public void restoreChildViewScaleAndTranslateValue() {
        mScaleX = 1f;
        mScaleY = 1f;
        mTranslateX = 0;
        mTranslateY = 0;
        mParentScale = Math.min(mScaleX, mScaleY);
        mBorderPaint.setStrokeWidth(NORMAL_BORDER_SIZE / mParentScale);
        circlePaint.setStrokeWidth(NORMAL_BORDER_SIZE / mParentScale);
        mAuxiliaryPaint.setStrokeWidth(NORMAL_BORDER_SIZE / mParentScale);
        mAuxiliaryPaint.setPathEffect(new DashPathEffect(new float[] {INTERVALS_SOLID_LINE_WIDTH/mParentScale,INTERVALS_DOTTED_LINE_WIDTH/mParentScale}, 0));
        invalidate();
    }

    private void setDoubleDownPoints(float downX1, float downY1, float downX2, float downY2) {
        mDownX1 = downX1;
        mDownY1 = downY1;
        mDownX2 = downX2;
        mDownY2 = downY2;
    }

    /**
     * Maps the touch into local space and picks the click type for the gesture, testing the mirror
     * icon, the delete or unlock icon, the scale icon and the edit icon in that order, then the
     * image body, and otherwise treating the touch as outside. An icon is hit when its corner lies
     * within half an icon of the touch on both axes; with mBtSize 48 at a parent zoom of 2 that is
     * 12 local pixels. Icons count only while they are drawn, that is, when the layer is in use,
     * editable and selected.
     */
    private void calculateClickType(int x, int y) {
        int[] positions = resizePosition(x, y);
        x = positions[0];
        y = positions[1];
        float halfSize = mBtSize / 2f / mParentScale;
        boolean showIcons = mIsUsing && ifCanEnterEditMode && mSelected;
        // 镜像
        RectF mirrorButton = new RectF(
                x - halfSize,
                y - halfSize,
                x + halfSize,
                y + halfSize
        );
        if (showIcons && mirrorButton.contains(mBorderPs[0], mBorderPs[1])) {
            mClickType = ClickType.MIRROR;
            gDebug.d("==> mClickType = " + mClickType);
            return;
        }
        // 删除
        mirrorButton = new RectF(
                x - halfSize,
                y - halfSize,
                x + halfSize,
                y + halfSize
        );
        // The top-right corner holds the delete icon, or the lock icon when the layer is locked,
        // so the same hit gives UNLOCK in that case.
        if (showIcons && mirrorButton.contains(mBorderPs[2], mBorderPs[3])) {
            if (isLock) {
                mClickType = ClickType.UNLOCK;
            } else {
                mClickType = ClickType.DELETE;
            }
            gDebug.d("==> mClickType = " + mClickType);
            return;
        }
        // 调整大小
        mirrorButton = new RectF(
                x - halfSize,
                y - halfSize,
                x + halfSize,
                y + halfSize
        );
        if (showIcons && mirrorButton.contains(mBorderPs[4], mBorderPs[5])) {
            mClickType = ClickType.SCALE;
            // 重新获得初始角度
            mLastDoubleDegree = 1000;
            mLastSingleDegree = computeDegree(
                    new Point((int) mDstPs[2], (int) mDstPs[3]),
                    new Point((int) mDstPs[4], (int) mDstPs[5]));
            gDebug.d("==> mClickType = " + mClickType);
            return;
        }
        // 编辑
        mirrorButton = new RectF(
                x - halfSize,
                y - halfSize,
                x + halfSize,
                y + halfSize
        );
        if (showIcons && isNeedDrawEditIcon() && mirrorButton.contains(mBorderPs[6], mBorderPs[7])) {
            mClickType = ClickType.EDIT;
            gDebug.d("==> mClickType = " + mClickType);
            return;
        }

        // The body test fills the outline path clipped to its own integer bounds and checks the
        // touch against that region, so a rotated image is tested by its true shape rather than by
        // a box.
        RectF bounds = getStickerBoundsRect();
        Region region = new Region();
        region.setPath(mPath, new Region((int)bounds.left, (int)bounds.top,(int)bounds.right, (int)bounds.bottom ));
        if (region.contains(x, y)) {
            if (mIsOut) {
                mIsOut = false;
            }
            if (!mIsUsing) {
                // Selection changes are only queued here; they run on tap confirm or scroll, or,
                // for an outside down, in processDownClick.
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
     * Bounds of mPath, which onDraw rebuilds, so the result reflects the last drawn frame.
     */
    public RectF getStickerBoundsRect() {
        RectF rectF = new RectF();
        this.mPath.computeBounds(rectF, true);
        return rectF;
    }

    /**
     * Turns a touch in view pixels into this layer's local pixels by removing the parent pan and,
     * when both zooms exceed one, dividing by the zoom. Both branches of each offset line give the
     * coordinate minus the truncated pan. With a pan of (100, 0), zoom 2 and a touch at (300, 50),
     * the point becomes (100, 25), provided the pan exceeds the touch slop. When the pan is within
     * the slop on both axes, the point is returned as is, with no zoom removed.
     */
    private int[] resizePosition(int x, int y) {
        if (Math.abs(mTranslateX) > mSupportMinScrollSlop || Math.abs(mTranslateY) > mSupportMinScrollSlop) {
            if ((mScaleX > 1f && mScaleY > 1f)) {
                //重新计算X,Y位置
                int finalX = mTranslateX > 0 ? x - (int) mTranslateX : x + Math.abs((int) mTranslateX);
                int finalY = mTranslateY > 0 ? y - (int) mTranslateY : y + Math.abs((int) mTranslateY);
                x = (int) Math.abs(finalX / mScaleX);
                y = (int) Math.abs(finalY / mScaleY);
            } else {
                x = mTranslateX > 0 ? x - (int) mTranslateX : x + Math.abs((int) mTranslateX);
                y = mTranslateY > 0 ? y - (int) mTranslateY : y + Math.abs((int) mTranslateY);
            }
            return new int[]{x,y};
        }
        return new int[]{x,y};
    }

    /**
     * Asks the listener to raise this layer and redraws.
     */
    private void top() {
        if (mClickListener != null) {
            mClickListener.onTop();
        }
        postInvalidate();
    }

    private void outClick() {
        if (mClickListener != null) {
            mClickListener.onOut();
        }
    }

    /**
     * Flips horizontally about the centre of each array, remaps both arrays, and records the flip
     * as a single undo step; a locked layer is left as it is. Because the pivot stays fixed,
     * mirroring twice returns the matrix to where it was.
     */
    private void mirror() {
        if (isLock) {
            return;
        }
        mSrcMatrix.postScale(-1f, 1f, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postScale(-1f, 1f, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        if (mEditRevokeViewModel != null) {
            mEditRevokeViewModel.recordOperation(
                    TransformOpRevokeData.applyFloatPhotoTransformOp(getCustomViewId(),TransformOp.FLIP_HORIZONTAL));
        }
        invalidate();
    }

    /**
     * Only notifies the listener; the removal itself is left to it.
     */
    public void delete() {
        if (mClickListener != null) {
            mClickListener.onDelete();
        }
    }

    /**
     * Clears the lock flag before notifying, so the redraw shows the normal border and icons.
     */
    public void unlock() {
        isLock = false;
        if (mClickListener != null) {
            mClickListener.onUnlock();
        }
        invalidate();
    }

    private void edit() {
        if (mClickListener != null) {
            mClickListener.onEdit();
        }
    }

    private void singleTap() {
        // A tap on the image reaches the listener only when edit mode is allowed.
        if (ifCanEnterEditMode && mClickListener != null) {
            mClickListener.onSingleTap(false);
        }
    }

    /**
     * Scales both matrices about the image centre; unlike the gesture paths, it ignores the lock
     * and does not redraw.
     */
    public void scale(float scaleX, float scaleY) {
        mSrcMatrix.postScale(scaleX, scaleY, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postScale(scaleX, scaleY, mDstPs[8], mDstPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }

    /**
     * Moves both matrices by (dx, dy) in local pixels and pulls the centre onto the container's
     * centre line on each axis. Snapping starts once the centre would come within SNAP_THRESHOLD
     * of a centre line and holds until it would pass 1.5 times that distance, so small drags do
     * not make it flicker on and off. While the snap holds, dx or dy is replaced by the exact
     * distance to the line.
     */
    public void move(float dx, float dy) {
        if (isLock) {
            return;
        }
        
        float currentX = mDstPs[8] + dx;
        float currentY = mDstPs[9] + dy;
        
        float screenCenterX = mWidth / 2f;
        float screenCenterY = mHeight / 2f;
        
        if (!mSnapToVerticalCenter) {
            if (Math.abs(currentX - screenCenterX) < SNAP_THRESHOLD) {
                dx = screenCenterX - mDstPs[8];
                mSnapToVerticalCenter = true;
            }
        } else {
            if (Math.abs(currentX - screenCenterX) > SNAP_THRESHOLD * 1.5f) {
                mSnapToVerticalCenter = false;
            } else {
                dx = screenCenterX - mDstPs[8];
            }
        }
        
        if (!mSnapToHorizontalCenter) {
            if (Math.abs(currentY - screenCenterY) < SNAP_THRESHOLD) {
                dy = screenCenterY - mDstPs[9];
                mSnapToHorizontalCenter = true;
            }
        } else {
            if (Math.abs(currentY - screenCenterY) > SNAP_THRESHOLD * 1.5f) {
                mSnapToHorizontalCenter = false;
            } else {
                dy = screenCenterY - mDstPs[9];
            }
        }
        
        mSrcMatrix.postTranslate(dx, dy);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postTranslate(dx, dy);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        
        // The guide flags follow the snap state, and onTouchEvent clears them when the gesture
        // ends.
        mDrawVerticalGuideLine = mSnapToVerticalCenter;
        mDrawHorizontalGuideLine = mSnapToHorizontalCenter;
        
        invalidate();
    }

    /**
     * The size of the float image view that holds this item; moves snap to its centre.
     */
    public void setContainerSize(int containerWidth, int containerHeight) {
        mWidth = containerWidth;
        mHeight = containerHeight;
    }

    /**
     * Dragging the border moves the whole layer the same way as dragging the image.
     */
    private void moveBorder(float dx , float dy) {
        move(dx,dy);
    }

    /**
     * One scale-and-rotate step shared by the two-finger gesture and the scale handle; it does
     * nothing when the layer is locked.
     */
    private void controller(MotionEvent event) {

        if (isLock) {
            return;
        }
        scale(event, mDstPs, mSrcMatrix);
        rotate(event);
    }

    /**
     * Scales by the ratio of the current span to the previous one. With two fingers the span is
     * between the fingers, and the baseline is the last step's points, stored again at the end so
     * each step is relative. With one finger the span runs from the top-left corner to the finger
     * and is compared with the top-left to bottom-right diagonal; a diagonal of 100 with the
     * finger 120 from the top-left gives 1.2 before calScaleValue. The outline is always scaled
     * through mBorMatrix, whichever matrix is passed in.
     */
    private void scale(MotionEvent event, float[] pos, Matrix matrix) {
        float lastX, lastY, originX, originY;
        float currentX, currentY, currentOriginX, currentOriginY;
        if (event.getPointerCount() == 2) {
            lastX = mDownX2;
            lastY = mDownY2;
            originX = mDownX1;
            originY = mDownY1;
            int[] originPos = resizePosition((int)event.getX(0), (int)event.getY(0));
            currentOriginX = originPos[0];
            currentOriginY = originPos[1];
            int[] currentPos = resizePosition((int)event.getX(1), (int)event.getY(1));
            currentX = currentPos[0];
            currentY = currentPos[1];
        } else {
            lastX = pos[4]; // 右下
            lastY = pos[5];
            originX = pos[0]; // 左上
            originY = pos[1];
            int[] currentPos = resizePosition((int)event.getX(), (int)event.getY());
            currentX = currentPos[0];
            currentY = currentPos[1];
            currentOriginX = originX;
            currentOriginY = originY;
        }
        float lastLength = getDistanceOfTwoPoints(lastX, lastY, originX, originY);
        float currentLength = getDistanceOfTwoPoints(currentX, currentY, currentOriginX, currentOriginY);
        float value = currentLength / lastLength;
        // Below MIN_BITMAP_SCALE_RATIO only shrinking is refused, so the user can still grow the
        // image back.
        if (getScaleValue() < MIN_BITMAP_SCALE_RATIO && value < 1) {
            return;
        }

        float calValue = calScaleValue(value);
        gDebug.d("==> apply scale value, original:" + value + ",cal value:" + calValue);
        matrix.postScale(calValue, calValue, pos[8], pos[9]);
        matrix.mapPoints(pos, mSrcPs);
        mBorMatrix.postScale(calValue, calValue, pos[8], pos[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        if (event.getPointerCount() == 2) {
            setDoubleDownPoints(currentOriginX, currentOriginY, currentX, currentY);
        }
        postInvalidate();
    }

    /**
     * Measures the turn since the last step, damps it, and applies it subject to right-angle
     * snapping. Two fingers use the angle of the line between them; one finger uses the angle of
     * the top-right corner seen from the finger. Away from any right angle the damped turn is
     * applied at once. On first reaching a right angle the image jumps onto it once; after that,
     * small turns add up in mIncrement and are applied only when their sum passes
     * ANGLE_AUTO_ADJUST, so the image holds until dragged firmly away.
     */
    private void rotate(MotionEvent event) {
        mIsImageUse = true;
        float increaseDegree;
        //双指操作
        if (event.getPointerCount() == 2) {
            int[] originPoint = resizePosition((int)event.getX(0),(int)event.getY(0));
            int[] currentPoint =  resizePosition((int)event.getX(1),(int)event.getY(1));
            // 双指操作时重新获得角度
            float currentDegree = computeDegree(
                    new Point(originPoint[0], originPoint[1]),
                    new Point(currentPoint[0], currentPoint[1]));
            // The first two-finger step only sets the baseline, which gives a turn of zero.
            if (mLastDoubleDegree == 1000) { // 重置角度
                mLastDoubleDegree = currentDegree;
            }
            increaseDegree = shortestAngleDeltaDeg(currentDegree, mLastDoubleDegree);
            mLastDoubleDegree = currentDegree;
        } else { // 单指操作
            // 获得当前点的角度
            int[] currentPoint = resizePosition((int)event.getX(),(int)event.getY());
            float currentDegree = computeDegree(
                    new Point((int)mDstPs[2], (int)mDstPs[3]),
                    new Point(currentPoint[0], currentPoint[1]));
            increaseDegree  = shortestAngleDeltaDeg(currentDegree, mLastSingleDegree);
            mLastSingleDegree = currentDegree;
        }
        // 每次的旋转角度乘以0.75的系数，使旋转更加平滑
        increaseDegree *= 0.75f;
        calculateTargetAngle(mDstPs);
        if (mRotateAngle == RotateAngle.ANGLE_NONE) {
            gDebug.d("==> start rotate increaseDegree:" + increaseDegree);
            rotate(increaseDegree);
        } else if (mAutoAdjust && Math.abs(mTargetDegree) > 0.01f) {
            gDebug.d("==> start rotate mTargetDegree:" + mTargetDegree);
            rotate(mTargetDegree);
            mAutoAdjust = false;
        } else{
            // mIncrement is updated inside the test itself. Damped turns of 2, 2 and 2 degrees sum
            // to 6, which passes 5, so 6 degrees are applied at once and the sum starts over.
            if (Math.abs(mIncrement += increaseDegree) > ANGLE_AUTO_ADJUST) {
                gDebug.d("==> start rotate mIncrement:" + mIncrement);
                rotate(mIncrement);
                mIncrement = 0;
                mTargetDegree = 0;
            }
        }
        postInvalidate();
    }
    /**
     * Turns each matrix about its own array's centre and remaps both arrays; there is no redraw
     * and no lock check here.
     */
    public void rotate(float degree) {
        mSrcMatrix.postRotate(degree, mDstPs[8], mDstPs[9]);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.postRotate(degree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
    }

    /**
     * Replaces both matrices with the same nine values and remaps, so the image and the outline
     * line up again; these are values in the same form that onDown captures and gesture end
     * compares.
     */
    public void setMatrixValue(float[] matrixValue) {
        mSrcMatrix.setValues(matrixValue);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.setValues(matrixValue);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }


    /**
     * Compares the current angle of the bottom-right corner around the centre with mInitDegree,
     * the same measure taken from the unrotated bitmap, and tests 0, 90, 180 and 270 degrees in
     * that order. Inside a window it sets mRotateAngle and, if no correction is pending, stores
     * the turn that lands exactly on that angle and re-enables mAutoAdjust. With mInitDegree 135
     * and a current angle of 132, it picks ANGLE_0 with a target of 3. Outside every window both
     * values are cleared.
     */
    private void calculateTargetAngle(float[] currentPs) {
        float currentDegree = computeDegree(
                new Point((int) currentPs[4],(int) currentPs[5]),
                new Point((int) currentPs[8],(int) currentPs[9]));
        float originDegree = mInitDegree - 0;
        if (Math.abs(currentDegree - originDegree) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = originDegree - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_0;

        } else if (Math.abs(currentDegree - (originDegree - 90f)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = (originDegree - 90f) - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_90;

        } else if (Math.abs(currentDegree - (originDegree - 180f)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = (originDegree - 180f) - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_180;

        } else if (Math.abs(currentDegree - (originDegree - 270f)) < ANGLE_AUTO_ADJUST) {
            if (Math.abs(mTargetDegree) <= 0.01f) {
                mAutoAdjust = true;
                mTargetDegree = (originDegree - 270f) - currentDegree;
            }
            mRotateAngle = RotateAngle.ANGLE_270;

        } else {
            mTargetDegree = 0;
            mRotateAngle = RotateAngle.ANGLE_NONE;
        }
    }

    /**
     * Turns by degree minus mLastSingleDegree about each array's centre, which is why the
     * constructor passes mLastSingleDegree plus the turn it wants.
     */
    private void rotate(float[] pos, Matrix matrix, float degree) {
        matrix.postRotate(degree - mLastSingleDegree, pos[8], pos[9]);
        matrix.mapPoints(pos, mSrcPs);
        mBorMatrix.postRotate(degree - mLastSingleDegree, mBorderPs[8], mBorderPs[9]);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }
    /**
     * Uniform scale taken as the ratio of the centre-to-top-left distance in the mapped points to
     * the same distance in the source points. For a 200 by 100 bitmap that distance squared is
     * 12500; if the mapped one is 50000, the ratio is 4 and the scale is 2. Rotation and mirroring
     * do not change the result.
     */
    public float getScaleValue() {
        float srcCpx = mSrcPs[8],
                srcCpy = mSrcPs[9],
                srcSpx = mSrcPs[0],
                srcSpy = mSrcPs[1],
                dstCpx = mDstPs[8],
                dstCpy = mDstPs[9],
                dstSpx = mDstPs[0],
                dstSpy = mDstPs[1];
        return (float) Math.sqrt(
                ((dstCpx - dstSpx) * (dstCpx - dstSpx) +
                        (dstCpy - dstSpy) * (dstCpy - dstSpy)) /
                        ((srcCpx - srcSpx) * (srcCpx - srcSpx) +
                                (srcCpy - srcSpy) * (srcCpy - srcSpy)));
    }

    /**
     * 按调整类型更新显示尺寸并替换图片
     * @param bitmap Bitmap
     */
    public void setBitmap(Bitmap bitmap, AdjustType adjustType) {
        if (bitmap == null) {
            return;
        }
        // Rotation swaps the sides, replacement keeps the width and takes the new bitmap's aspect,
        // and crop takes the bitmap's own size; replacing with a 400 by 300 bitmap at width 200
        // gives a height of 150. CROP then falls through to default, which adds nothing.
        switch (adjustType) {
            case ROTATE_LEFT:
            case ROTATE_RIGHT:
                int temp = mViewHeight;
                mViewHeight = mViewWidth;
                mViewWidth = temp;
                break;
            case REPLACE:
               mViewHeight = (int)(bitmap.getHeight()*1f/bitmap.getWidth()*mViewWidth);
                break;
            case CROP:
                mViewWidth = bitmap.getWidth();
                mViewHeight = bitmap.getHeight();
            default:
                break;
        }
        // The rebuilt corners are mapped through the existing matrices, so the position, scale,
        // rotation and flip carry over to the new size.
        initPs();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        mBitmapSrc = getScaledBitmap(bitmap);
        mBitmap = mBitmapSrc;
        int centerX = mViewWidth / 2;
        int centerY = mViewHeight / 2;
        // The angle reference is recomputed for the new proportions, and the right-angle snap
        // points move with it.
        mInitDegree = computeDegree(new Point(mViewWidth, mViewHeight), new Point(centerX, centerY));
        mLastSingleDegree = mInitDegree;
        postInvalidate();
    }

    /**
     * Draws the image into its own layer so that the eraser strokes, drawn with CLEAR, cut holes
     * only in this image and not in whatever lies below. Finished strokes use their stored widths
     * and the current stroke uses the current width, all divided by the parent zoom. The paint's
     * mode and alpha are reset afterwards because mPaint is also used for the eraser stroke
     * outline and for baking.
     */
    private void drawBitmapReal(Canvas canvas) {
        mPaint.setAlpha((int) (getOpacity() * 255.0f));
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);//创建图片layer
        // Clipping applies only when a left or right line is set and a top or bottom line is also
        // set.
        if (mLeftDividingLine!=0 || mRightDividingLine!= 0) {
            if (mTopDividingLine!=0 || mBottomDividingLine!=0) {
                canvas.clipRect(mLeftDividingLine,mTopDividingLine,mRightDividingLine,mBottomDividingLine);//裁剪局部
            }
        }
        canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
        drawGuideLines(canvas);

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));//设置mode
        for (Pair<Path, Integer> pair : eraserPathList) {
            mPaint.setStrokeWidth(pair.second  / mParentScale);
            canvas.drawPath(pair.first, mPaint);
        }
        mPaint.setStrokeWidth(eraserWidth / mParentScale);
        if (!eraserPath.isEmpty()) {
            canvas.drawPath(eraserPath, mPaint);
        }
        mPaint.setXfermode(null);
        mPaint.setColor(Color.TRANSPARENT);
        canvas.restoreToCount(saveCount);
        mPaint.setAlpha(255);
    }
    //EraserMode
    private void drawEraserCircle(Canvas canvas) {
        // Preview ring of the current brush diameter at the view centre, drawn only while
        // isDrawCircle is set.
        if (!isDrawCircle) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radiusWrapper = eraserWidth / 2f;
        canvas.drawCircle(cx, cy, radiusWrapper, circlePaint);
    }
    //EraserMode
    public Bitmap getScaledBitmap(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        float scaleWidth = (1.0f * mViewWidth) / width;
        float scaleHeight = (1.0f * mViewHeight) / height;
        float scale = Math.max(scaleWidth, scaleHeight);
        int scaledWidth = (int) (scale * width);
        int scaledHeight = (int) (scale * height);
        return Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, true);
    }

    public void setEnableTouch(boolean enableTouch) {//禁用手势
        mEnableTouch = enableTouch;
        postInvalidate();
    }

    /**
     * Wraps the difference into -180 to 180 so that crossing the ±180 seam does not give a
     * near-full-turn jump. For example, target = -170 and source = 170 give -340, which wraps to 20.
     */
    private static float shortestAngleDeltaDeg(float target, float source) {
        float delt = target - source;
        if (delt > 180.0f) {
            delt -= 360.0f;
        } else if (delt < -180.0f) {
            delt += 360.0f;
        }
        return delt;
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Angle of point a seen from point b, in degrees from -180 to 180, with 0 straight up in
     * screen coordinates and positive values toward the right. asin only covers -90 to 90, so
     * points below b are folded to the far side by quadrant. With a 100 to the right of and 100
     * below b the result is 135; with a directly above b it is 0; two equal points give NaN from
     * asin and so return 0.
     */
    public float computeDegree(Point a, Point b) {
        float tran_x = a.x - b.x;
        float tran_y = a.y - b.y;
        float degree = 0f;
        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
        if (!Float.isNaN(angle)) {
            if (tran_x >= 0 && tran_y <= 0) { // 第一象限
                degree = angle;
            } else if (tran_x <= 0 && tran_y <= 0) { // 第2象限
                degree = angle;
            } else if (tran_x <= 0 && tran_y >= 0) { // 第三象限
                degree = -180 - angle;
            } else if (tran_x >= 0 && tran_y >= 0) { // 第四象限
                degree = 180 - angle;
            }
        }
        return degree;
    }

    /**
     * Reacts at once to a down. On the image or the border handles, the layer is raised; outside,
     * it is deselected, the queued change to not in use is applied and the listener is told. A
     * down on an icon does nothing until the tap is confirmed.
     */
    private void processDownClick() {
        switch (mClickType) {
            case IMAGE:
            case SCALE_BORDER:
            case MOVE_BORDER:
                top();
                break;
            case OUT:
                mSelected = false;
                applyUsing();
                outClick();
                break;
            default:
                break;
        }
        postInvalidate();
    }

    /**
     * Queues the change rather than applying it, so a down alone does not alter the using state;
     * the listener hears onUsing only when the state turns on.
     */
    protected void setUsingDelay(boolean isUsing) {
        gDebug.d("==> setUsingDelay");
        usingApply = () -> {
            setUsing(isUsing);
            if (isUsing && mClickListener != null) {
                mClickListener.onUsing();
            }
        };
    }
    /**
     * 执行延迟的使用状态切换
     */
    protected void applyUsing() {
        if (usingApply != null) {
            usingApply.run();
            usingApply = null;
        }
    }
   public void setIfCanEnterEditMode(boolean ifCanEnterEditMode){
        this.ifCanEnterEditMode = ifCanEnterEditMode;
   }
   //EraserMode
    public void setEraserMode(boolean selected, int width,boolean isDrawCircle) {
        //退出橡皮擦模式条件,从选中-》未选中的状态
        if (isEraserMode && !selected) {
            // Switching the mode off while it is on bakes the strokes into a new bitmap through
            // exitEraserMode, and the width and preview flag are left as they were; any other call
            // sets the mode, the preview flag and the brush width.
            exitEraserMode();
        } else {
            this.isEraserMode = selected;
            this.isDrawCircle = isDrawCircle;
            eraserWidth = width;
        }
        postInvalidate();
    }

    //EraserMode
    public void setDrawCircle(boolean drawCircle) {
        isDrawCircle = drawCircle;
        postInvalidate();
    }
    /**
     * Acts like a down on the image without a touch: the layer is raised, but no hit test runs and
     * no using change is queued.
     */
    public void SimulateClickSelectSticker(){
        isScrolled = false;
        isUsingBeforeDown = mIsUsing;
        mIsOut = false;
        mClickType = ClickType.IMAGE;
        processDownClick();
    }
    //EraserMode
    public boolean getEraserMode() {
        return isEraserMode;
    }

    //EraserMode
    public void exitEraserMode() {
        // Bakes the strokes into a new bitmap the size of the current one and hands that bitmap to
        // the listener.
        if (isEraserMode) {
            isEraserMode = false;
            //生成新的bitmap
            gDebug.d("==> create bitmap from eraser,width: " + mBitmap.getWidth() + ",height: " + mBitmap.getHeight());
            Bitmap newBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            // The current bitmap is drawn at the origin, so the new bitmap starts as a copy of it
            // in bitmap pixels.
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);//设置原图片
            Matrix reverseMatrix = new Matrix();
            // Strokes were recorded in view coordinates; the inverse of mSrcMatrix maps them onto
            // bitmap pixels, so they land where they were seen even when the image is rotated or
            // mirrored.
            mSrcMatrix.invert(reverseMatrix);//反向矩阵
            canvas.setMatrix(reverseMatrix);//设置反向矩阵更好生成新的擦除轨迹
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));//设置混合模式
            for (Pair<Path, Integer> pair : eraserPathList) {
                mPaint.setStrokeWidth(pair.second  / mParentScale);
                canvas.drawPath(pair.first, mPaint);
            }
            mPaint.setXfermode(null);
            mPaint.setStrokeWidth(eraserWidth / mParentScale);//笔刷宽度
            mBitmap = newBitmap;
            mBitmapSrc = newBitmap;
            if (mClickListener != null) {
                mClickListener.onReplace(newBitmap);
            }
            // The list is cleared after baking so the strokes are not drawn a second time over the
            // new bitmap; the event then carries true.
            eraserPathList.clear();
            EventBus.getDefault().post(new UpdateEraserViewStateEvent(CollectionUtils.isEmpty(eraserPathList)));
            postInvalidate();
        }
    }

    //EraserMode
    public void undoEraser() {
        // Removes the newest stroke; on an empty list it only redraws.
        if (!eraserPathList.isEmpty()) {
            eraserPathList.removeLast();
            EventBus.getDefault().post(new UpdateEraserViewStateEvent(CollectionUtils.isEmpty(eraserPathList)));
        }
        postInvalidate();
    }

}
