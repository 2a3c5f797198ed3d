/*
 * Pannable, pinch-zoomable FrameLayout whose children are drawn through one live matrix,
 * mSrcMatrix, which onDraw installs on the canvas. Gestures reach a GestureDetector only after
 * setEnableTouch(true). One-finger scrolls translate, two-finger scrolls scale about the finger
 * midpoint with the result clamped, and a double tap restores the start transform. The container
 * rectangle and its centre are kept as five points, and mDstPs tracks them under the current
 * matrix so getScaleValue can read the zoom. When a gesture ends, the matrix's scale and
 * translation are pushed to the attached EditRootView.
 */
package com.welvelix.photoeditor.main.ui.rootview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.viewmodel.EditLayerViewModel;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 底层的编辑View
 */
public class ContainerView extends BaseViewModelView<EditLayerViewModel> {

    private static final ThLog gDebug = ThLog.createCommonLogger("ContainerView");
    
    /**
     * Bounds on getScaleValue that are enforced only by the pinch path; scale(float, float) and
     * move do not clamp.
     */
    private static final float MAX_SCALE = 5.0F;
    private static final float MIN_SCALE = 1.0F;

    /**
     * Holds only the translation to (mStartX, mStartY); restore rebuilds the live matrix from it.
     */
    protected Matrix mStartMatrix;
    /**
     * Live transform set on the canvas; every scale and move posts onto it, so changes compose in
     * view coordinates.
     */
    protected Matrix mSrcMatrix;

    /**
     * Container corners run clockwise from top-left in indices 0 to 7, with the centre in 8 and 9,
     * all in untransformed coordinates.
     */
    protected float[] mSrcPs;
    /**
     * mSrcPs mapped by mSrcMatrix; it is remapped after each matrix change because getScaleValue
     * reads it.
     */
    protected float[] mDstPs;
    /**
     * mSrcPs mapped by mStartMatrix as of the last init or restore; scale and move leave it
     * untouched.
     */
    protected float[] mBorderPs;

    protected Path mPath;

    protected int mContainerWidth;
    protected int mContainerHeight;

    protected int mStartX;
    protected int mStartY;
    
    private EditRootView mEditRootView;

    protected GestureDetector mGestureDetector;

    private boolean mEnableTouch = false;
    /**
     * Pointer positions from the previous pinch event; all four being zero marks the baseline as
     * unset.
     */
    private float mDownX1;
    private float mDownY1;
    private float mDownX2;
    private float mDownY2;

    /**
     * Zero until the first pinch that yields a non-NaN scale, then fixed at that scale rounded to
     * two decimals; restore leaves it as it is.
     */
    private float mDefaultScaleValue;

    protected class EditGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (e2.getPointerCount() == 2) {
                // Seeding the baseline from this same event makes the first pinch step a ratio of
                // 1, so the zoom starts without a jump.
                if (mDownX1 + mDownY1 + mDownX2 + mDownY2 == 0) {
                    setDoubleDownPoints(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
                }
                controller(e2);
                // Translation still applies during a pinch, so two fingers pan and zoom together.
                move(-distanceX, -distanceY);
            } else if (e2.getPointerCount() == 1) {
                move(-distanceX, -distanceY);
            }
            
            // Every scroll step, not only a confirmed tap, sends the click event.
            if (mViewModel != null) {
                mViewModel.sendOnClickEvent();
            }
            
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mViewModel != null) {
                mViewModel.sendOnClickEvent();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            restoreAndMoveToCenter();
            return false;
        }
    }

    public ContainerView(Context context) {
        this(context, null);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the point arrays and matrices must exist before initCanvasPosition writes
     * into them, and resizePath reads mBorderPs. Width and height are still 0 here, so every point
     * sits at the origin until onMeasure supplies a size.
     */
    public ContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this, the matrix would never be set on the
        // canvas.
        setWillNotDraw(false);
        mPath = new Path();
        mGestureDetector = new GestureDetector(getContext(), new EditGestureListener());
        initStartPoint(0, 0);
        initPs();
        initMatrix();
        initCanvasPosition();
        resizePath();
    }

    @Override
    protected Class<EditLayerViewModel> getViewModelClass() {
        return EditLayerViewModel.class;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the sizes from the measure specs, not the measured dimensions that super computed.
        setContainerViewSize(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        // Resets the point arrays to the new size but keeps the matrices; mDstPs is mapped again by
        // the current matrix.
        initPs();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
    }

    private void setContainerViewSize(int measuredWidth, int measuredHeight) {
        mContainerWidth = measuredWidth;
        mContainerHeight = measuredHeight;
    }
    
    public void setEditRootView(EditRootView editRootView) {
        mEditRootView = editRootView;
    }

    public void setDividingLines(float baseOblique, float baseXAxis, float canvasWidth, float canvasHeight) {
        if (mEditRootView != null) {
            mEditRootView.setDividingLines(baseOblique, baseXAxis, canvasWidth, canvasHeight);
        }
    }

    public void initStartPoint(int startX, int startY) {
        mStartX = startX;
        mStartY = startY;
    }

    public void initPs() {
        mSrcPs = new float[]{
                0, 0,
                mContainerWidth, 0,
                mContainerWidth, mContainerHeight,
                0, mContainerHeight,
                mContainerWidth / 2f, mContainerHeight / 2f
        };
        mDstPs = mSrcPs.clone();
        mBorderPs = mSrcPs.clone();
    }

    public void initMatrix() {
        mStartMatrix = new Matrix();
        mSrcMatrix = new Matrix();
    }

    public void initCanvasPosition() {
        mStartMatrix.postTranslate(mStartX, mStartY);
        mStartMatrix.mapPoints(mDstPs, mSrcPs);
        mStartMatrix.mapPoints(mBorderPs, mSrcPs);
        mSrcMatrix = new Matrix(mStartMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Set after super.onDraw, so it governs what is drawn later in the pass, which for a
        // ViewGroup is the children in dispatchDraw; setMatrix replaces the canvas matrix rather
        // than concatenating onto it.
        canvas.setMatrix(mSrcMatrix);
    }

    private void resizePath() {
        mPath.reset();
        mPath.moveTo(mBorderPs[0], mBorderPs[1]);
        mPath.lineTo(mBorderPs[2], mBorderPs[3]);
        mPath.lineTo(mBorderPs[4], mBorderPs[5]);
        mPath.lineTo(mBorderPs[6], mBorderPs[7]);
        mPath.lineTo(mBorderPs[0], mBorderPs[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While touch is disabled, events get the default handling and the gesture detector sees
        // none of them.
        if (!mEnableTouch) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);

        // A finger joining or leaving the pinch also clears the baseline, so the next pair
        // reseeds it.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            setDoubleDownPoints(0, 0, 0, 0);
        }
        // The unmasked action is enough here because ACTION_UP and ACTION_CANCEL carry no pointer
        // index bits.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setDoubleDownPoints(0, 0, 0, 0);
                // Indices 0, 4, 2 and 5 are Matrix MSCALE_X, MSCALE_Y, MTRANS_X and MTRANS_Y; with
                // only scaling and translation applied, these describe the whole transform.
                float[] values = new float[9];
                mSrcMatrix.getValues(values);
                float scaleX = values[0];
                float scaleY = values[4];
                float translateX = values[2];
                float translateY = values[5];
                if (mEditRootView != null) {
                    mEditRootView.updateChildViewScaleAndTranslateValue(scaleX, scaleY, translateX, translateY);
                }
                break;
        }
        // Always consumes the event when enabled, so the detector receives the full gesture
        // stream.
        return true;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.mEnableTouch = enableTouch;
        postInvalidate();
    }

    private void setDoubleDownPoints(float downX1, float downY1, float downX2, float downY2) {
        mDownX1 = downX1;
        mDownY1 = downY1;
        mDownX2 = downX2;
        mDownY2 = downY2;
    }

    public void scale(float scaleX, float scaleY) {
        // Scales about the view origin rather than the centre, so the content also shifts toward
        // or away from (0,0).
        mSrcMatrix.postScale(scaleX, scaleY);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
    }

    public void move(float x, float y) {
        mSrcMatrix.postTranslate(x, y);
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        postInvalidate();
    }

    private void controller(MotionEvent event) {
        scale(event, mDstPs, mSrcMatrix);
    }

    /**
     * Rescales the live matrix about the finger midpoint by the ratio of the current finger
     * spacing to the spacing at the previous event. It then stores the current fingers as the new
     * baseline, so each event applies only the incremental change. The clamp rewrites the ratio so
     * the scale lands exactly on the bound: at scale 4.0 a ratio of 1.5 targets 6.0, so the ratio
     * becomes 5.0 / 4.0 = 1.25; at 1.2 a ratio of 0.5 targets 0.6, so with a minimum of 1.0 it
     * becomes 1.0 / 1.2 ≈ 0.833.
     */
    private void scale(MotionEvent event, float[] outPoints, Matrix srcMatrix) {
        float x1;
        float y1;
        float x2;
        float y2;
        float ox1;
        float oy1;
        float ox2;
        float oy2;
        if (event.getPointerCount() == 2) {
            // Only the distance between the baseline points is used, so their swapped order does
            // not matter.
            ox1 = mDownX2;
            oy1 = mDownY2;
            ox2 = mDownX1;
            oy2 = mDownY1;
            x1 = event.getX(0);
            y1 = event.getY(0);
            x2 = event.getX(1);
            y2 = event.getY(1);
        } else {
            ox1 = outPoints[0];
            oy1 = outPoints[1];
            ox2 = outPoints[4];
            oy2 = outPoints[5];
            x1 = event.getX();
            y1 = event.getY();
            x2 = outPoints[0];
            y2 = outPoints[1];
        }
        float oldD = getDistanceOfTwoPoints(ox1, oy1, ox2, oy2);
        float nowD = getDistanceOfTwoPoints(x1, y1, x2, y2);
        float scaleValue = nowD / oldD;
        float currentScale = getScaleValue();
        // getScaleValue is NaN while the container has no size, so capture waits for a real value;
        // the BigDecimal rounding turns, for example, 0.8765 into 0.88.
        if (mDefaultScaleValue == 0 && !Float.isNaN(currentScale)) {
            mDefaultScaleValue = new BigDecimal(currentScale).setScale(2, RoundingMode.HALF_UP).floatValue();
        }
        currentScale = currentScale * scaleValue;
        // Never shrink below the initial fit scale (or 1.0)
        float minScale = Math.max(MIN_SCALE, mDefaultScaleValue);
        if (currentScale < minScale) {
            scaleValue = minScale / getScaleValue();
        } else if (currentScale > MAX_SCALE) {
            scaleValue = MAX_SCALE / getScaleValue();
        }

        gDebug.d("==> scaleValue:" + scaleValue + ", currentScale:" + getScaleValue() + ", targetScale:" + currentScale +
                ", minScale:" + minScale + ", mDefaultScaleValue:" + mDefaultScaleValue);
        srcMatrix.postScale(
                scaleValue,
                scaleValue,
                (x1 + x2) / 2f,
                (y1 + y2) / 2f
        );
        srcMatrix.mapPoints(outPoints, mSrcPs);
        if (event.getPointerCount() == 2) {
            setDoubleDownPoints(x1, y1, x2, y2);
        }
        postInvalidate();
    }

    /**
     * Derives the uniform zoom as the centre-to-top-left distance after transformation divided by
     * the same distance before it. For a 1000x800 container, mSrcPs gives 640.3; under a 2x scale
     * mDstPs gives 1280.6, so the result is 2.0. Translation cancels out, and with a zero-sized
     * container both distances are 0 and the result is NaN.
     */
    public float getScaleValue() {
        float ox = mSrcPs[8];
        float oy = mSrcPs[9];
        float nx = mSrcPs[0];
        float ny = mSrcPs[1];
        float cx = mDstPs[8];
        float cy = mDstPs[9];
        float cx1 = mDstPs[0];
        float cy1 = mDstPs[1];
        return (float) Math.sqrt(((cx - cx1) * (cx - cx1) + (cy - cy1) * (cy - cy1))
                / ((ox - nx) * (ox - nx) + (oy - ny) * (oy - ny)));
    }

    /**
     * 图片根据ContainerView重置位置并居中
     */
    public void restoreAndMoveToCenter() {
        // restore must run first so that moveToCenter measures freshly reset border points.
        restore();
        moveToCenter(new int[]{mContainerWidth, mContainerHeight});
        if (mEditRootView != null) {
            mEditRootView.restoreChildViewScaleAndTranslateValue();
        }
    }

    /**
     * The fit factor and offset come from mBorderPs, which scale and move do not change, so
     * cImageWidth equals imageWidth. After restore the border is the container rectangle shifted
     * by the start point; for a 1080x1920 container with start (0,0), min is 1 and dx and dy are
     * 0.
     */
    private void moveToCenter(int[] containerSize) {
        float imageWidth = mBorderPs[2] - mBorderPs[0];
        float imageHeight = mBorderPs[7] - mBorderPs[1];
        int containerWidth = containerSize[0];
        int containerHeight = containerSize[1];
        float realWidth = containerWidth;
        float realHeight = containerHeight;
        float min = Math.min(realWidth / imageWidth, realHeight / imageHeight);
        scale(min, min);
        float cImageWidth = mBorderPs[2] - mBorderPs[0];
        float cImageHeight = mBorderPs[7] - mBorderPs[1];
        float dx = (realWidth - cImageWidth) / 2f - mBorderPs[0];
        float dy = (realHeight - cImageHeight) / 2f - mBorderPs[1];
        move(dx, dy);
        postInvalidate();
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Rebuilds the points for the current container size, a fresh pair of identity matrices and
     * the start translation, which discards all zoom and pan; the root view is redrawn as well as
     * this one.
     */
    public void restore() {
        initPs();
        initMatrix();
        initCanvasPosition();
        mSrcMatrix = new Matrix(mStartMatrix);
        if (mEditRootView != null) {
            mEditRootView.postInvalidate();
        }
        postInvalidate();
    }
}
