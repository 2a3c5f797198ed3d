/*
 * A face-slimming brush view that shows a bitmap fitted and centred in the view and lets the user
 * drag across it to warp a 151 by 151 vertex mesh laid over the image. A press records a start
 * point, a move past half the touch slop switches to drag feedback, and a release past that slop
 * calls warp to shift the vertices near the start point, then pushes a copy of the mesh onto the
 * undo stack. onDraw renders the bitmap through the current mesh, or through the untouched grid
 * while the original is being shown, and then draws the brush overlay in view coordinates. Undo
 * and redo swap array copies between two stacks, and getResultBitmap replays the mesh at full
 * bitmap resolution. setBitmap must run before any touch, since warp and the undo reset read the
 * bitmap and the grid it builds.
 */
package com.welvelix.photoeditor.components.ai.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.Locale;
import java.util.Stack;

public class SmallFaceView extends View {

    private static final ThLog gDebug = ThLog.createCommonLogger("SmallFaceView");

    /**
     * Mesh divisions in each direction, so the mesh has WIDTH + 1 by HEIGHT + 1 vertices, 151 by
     * 151.
     */
    private static final int WIDTH = 150;
    private static final int HEIGHT = 150;
    private static final int COUNT = (WIDTH + 1) * (HEIGHT + 1);

    /**
     * Bitmaps with either side at or above this size get stronger curvature values in zoomBitmap,
     * so a drag still moves enough pixels.
     */
    private static final int RESHAPE_MAX_SUPPORT = 2048;

    private static final float BORDER_WIDTH = 6f;

    /**
     * Dash and gap lengths for the dashed start circle; setParentViewMatrixValues divides them by
     * the parent scale.
     */
    private static final float INTERVALS_SOLID_LINE_WIDTH = Utils.dpToPx(7);
    private static final float INTERVALS_DOTTED_LINE_WIDTH = Utils.dpToPx(5);

    /**
     * Brush radius. It is in view pixels (divided by the parent scale) for the overlay, but warp
     * uses it unchanged in bitmap pixels.
     */
    private final float mRadius = 75f;

    private Bitmap mBitmap;

    /**
     * Top-left offset of the fitted bitmap inside the view, set by zoomBitmap and inverted by toX
     * and toY.
     */
    private int mDx = 0;
    private int mDy = 0;

    private float mScale = 1;

    /**
     * Touch-down point in view coordinates; it is both the overlay centre and the warp origin.
     */
    private float mStartX;
    private float mStartY;

    private float mMoveX;
    private float mMoveY;

    private static final float LIGHT_MODE_VALUE = 2f;

    /**
     * Curvature multipliers for the warp weight; zoomBitmap raises both for large bitmaps.
     */
    private float mLightModeValue = LIGHT_MODE_VALUE;
    private float mHeavyModeValue = 4f;

    private Paint mBorderPaint;
    private Paint mCirclePaint;
    private Paint mDownBorderPaint;
    private Paint mDrawRectYellowPaint;
    private Paint mDrawRectWhitePaint;

    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    /**
     * the scale value of the parent layer
     */
    private float mParentScale = 1f;

    private enum DrawState {
        Init,
        Draw_Down,
        Draw_Move
    }

    /**
     * Init draws no overlay, Draw_Down draws the dashed circle at the start point, and Draw_Move
     * adds the drag line and the circle at the finger.
     */
    private DrawState mDrawState = DrawState.Init;

    /**
     * Interleaved x,y pairs in row-major order, so vertex (col, row) is at 2 * (row * (WIDTH + 1)
     * + col), in bitmap pixel coordinates. warp edits it in place, and undo and redo replace it
     * with copies.
     */
    private float[] mVert = new float[2 * (1 + WIDTH) * (1 + HEIGHT)];
    /**
     * Evenly spaced grid that is never warped; it is the base for undo past the first step and for
     * showing the original.
     */
    private final float[] mOriginal = new float[2 * (1 + WIDTH) * (1 + HEIGHT)];

    /**
     * Set by the first warp. Until then onDraw draws the plain bitmap and getResultBitmap returns
     * the input instance.
     */
    private boolean mHasOperationReshape = false;

    private float mShapeCurvature = mLightModeValue;

    /**
     * Each entry is a snapshot of mVert taken after a warp, so the top of the undo stack always
     * matches the mesh on screen.
     */
    private Stack<float[]> mUndoStack;
    private Stack<float[]> mRedoStack;

    private float mSupportMinScrollSlop;

    private OnActionEventListener mActionEventListener;

    private OnStepChangeListener mOnStepChangeListener;

    private boolean mShowOrigin;

    public SmallFaceView(Context context) {
        super(context);

        init();
    }

    public SmallFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SmallFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(BORDER_WIDTH);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setAntiAlias(true);

        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setAlpha(68);
        mCirclePaint.setAntiAlias(true);

        mDownBorderPaint = new Paint();
        mDownBorderPaint.setStyle(Paint.Style.STROKE);
        mDownBorderPaint.setStrokeWidth(BORDER_WIDTH);
        mDownBorderPaint.setPathEffect(new DashPathEffect(
                new float[]{INTERVALS_SOLID_LINE_WIDTH, INTERVALS_DOTTED_LINE_WIDTH}, 0));
        mDownBorderPaint.setColor(getResources().getColor(R.color.draw_reshape_circle_color, null));
        mDownBorderPaint.setAntiAlias(true);

        mDrawRectYellowPaint = new Paint();
        mDrawRectYellowPaint.setStyle(Paint.Style.FILL);
        mDrawRectYellowPaint.setColor(getResources().getColor(R.color.draw_reshape_circle_color, null));
        mDrawRectYellowPaint.setAntiAlias(true);

        mDrawRectWhitePaint = new Paint();
        mDrawRectWhitePaint.setStyle(Paint.Style.FILL);
        mDrawRectWhitePaint.setColor(Color.WHITE);
        mDrawRectWhitePaint.setAntiAlias(true);

        // Half the system touch slop, so shorter drags count as a stroke than a scroll would need.
        mSupportMinScrollSlop = ViewConfiguration.get(AppContext.get()).getScaledTouchSlop() / 2f;

        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        mUndoStack = new Stack<>();
        mRedoStack = new Stack<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Centres the move point only on the first sizing, while both coordinates are still zero.
        if (mMoveX == 0 && mMoveY == 0) {
            mMoveX = w / 2f;
            mMoveY = h / 2f;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        mBitmap = bitmap;
        // Fitting runs from a posted runnable, so it reads the view size when the runnable runs
        // rather than at the time of this call.
        post(() -> {
            zoomBitmap(mBitmap, getWidth(), getHeight());
            postInvalidate();
        });
        postInvalidate();
    }

    public Bitmap getResultBitmap() {
        if (mBitmap == null) {
            return null;
        }

        if (!mHasOperationReshape) {
            return mBitmap;
        }

        // The mesh is in bitmap coordinates, so drawing it onto a bitmap-sized canvas gives the
        // warped image at full resolution.
        Bitmap resultBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        canvas.drawBitmapMesh(mBitmap, WIDTH, HEIGHT, mVert, 0, null, 0, null);
        return resultBitmap;
    }

    /**
     * Rebuilds both grids for the current bitmap size. For a 3000 px wide bitmap, column x sits at
     * 3000 * x / 150, so 20 px apart.
     */
    private void restoreVerts() {
        float bitmapWidth = mBitmap.getWidth();
        float bitmapHeight = mBitmap.getHeight();

        int index = 0;

        for (int y = 0; y < HEIGHT + 1; y++) {
            float fy = bitmapHeight * y / HEIGHT;
            for (int x = 0; x < WIDTH + 1; x++) {
                float fx = bitmapWidth * x / WIDTH;
                mVert[index * 2] = fx;
                mOriginal[index * 2] = fx;
                mVert[index * 2 + 1] = fy;
                mOriginal[index * 2 + 1] = fy;
                index += 1;
            }
        }
    }

    /**
     * Picks the scale that fits the bitmap into the view and centres it. For a 3000x2000 bitmap in
     * a 1080x1920 view, both sides are larger, so scale = min(0.36, 0.96) = 0.36, the drawn size
     * is 1080x720, mDx = 0 and mDy = 960 - 360 = 600.
     */
    private void zoomBitmap(Bitmap bitmap, int viewWidth, int viewHeight) {
        if (bitmap == null) {
            return;
        }
        int dw = bitmap.getWidth();
        int dh = bitmap.getHeight();

        float scale = 1;
        if (dw > viewWidth && dh <= viewHeight) {
            scale = viewWidth * 1.0f / dw;
        }
        if (dh > viewHeight && dw < viewWidth) {
            scale = viewHeight * 1.0f / dh;
        }

        if (dw > viewWidth && dh > viewHeight) {
            scale = Math.min(viewWidth * 1.0f / dw, viewHeight * 1.0f / dh);
        }

        if (dw < viewWidth && dh < viewHeight) {
            scale = Math.min(viewWidth * 1.0f / dw, viewHeight * 1.0f / dh);
        }

        if (dw == viewWidth && dh > viewHeight) {
            scale = viewHeight * 1.0f / dh;
        }

        int width = (int) (dw * scale + 0.5f);
        int height = (int) (dh * scale + 0.5f);

        mDx = viewWidth / 2 - width / 2;
        mDy = viewHeight / 2 - height / 2;

        mScale = scale;

        // Integer division gives the ratio here. In the 3000x2000 example, maxScale = max(2, 1) =
        // 2, so light = 2 * 2 * 2 = 8 and heavy = 16. The current curvature is also reset to the
        // light value.
        if (dw >= RESHAPE_MAX_SUPPORT || dh >= RESHAPE_MAX_SUPPORT) {
            gDebug.d(String.format(Locale.getDefault(),
                    "==> (dw:%d , dh:%d) > (width:%d, height:%d)", dw, dh, viewWidth, viewHeight));

            int maxScale = Math.max(dw / viewWidth, dh / viewHeight);

            float lightModeValue = LIGHT_MODE_VALUE * maxScale * 2;
            mLightModeValue = mShapeCurvature = lightModeValue;
            mHeavyModeValue = mLightModeValue * 2;

            gDebug.d("==> light mode value: " + mLightModeValue +
                    ", heavy mode value: " + mHeavyModeValue);
        }

        // Resets the mesh, which also drops any earlier warps, because the vertices are measured
        // in this bitmap's pixels.
        restoreVerts();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBitmap == null) {
            return;
        }

        // Translate then scale, so bitmap point p is drawn at mDx + p * mScale; toX and toY undo
        // exactly this mapping.
        canvas.save();
        canvas.translate(mDx, mDy);
        canvas.scale(mScale, mScale);

        if (mHasOperationReshape) {
            if (mShowOrigin) {
                canvas.drawBitmapMesh(mBitmap, WIDTH, HEIGHT, mOriginal, 0, null, 0, null);
            } else {
                canvas.drawBitmapMesh(mBitmap, WIDTH, HEIGHT, mVert, 0, null, 0, null);
            }
        } else {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }

        // The overlay is drawn after restore, so it stays in untransformed view coordinates like
        // the touch points.
        canvas.restore();

        drawCircleAndLines(canvas);
    }

    /**
     * draw dynamic circle for reshape.
     */
    private void drawCircleAndLines(Canvas canvas) {
        if (mDrawState == DrawState.Draw_Down) {
            drawDownState(canvas);
        } else if (mDrawState == DrawState.Draw_Move) {
            drawDownState(canvas);
            drawMoveState(canvas);
        }
    }

    /**
     * Draws a dashed circle plus four short marks, each a third of the radius long, placed from
     * one to two thirds of the radius out to the left, above, right and below. Each mark's
     * thickness is BORDER_WIDTH over the parent scale and it lies on one side of its axis, because
     * the far edge subtracts that same amount back to the centre line.
     */
    private void drawDownState(Canvas canvas) {
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        canvas.drawCircle(mStartX, mStartY, mRadius / mParentScale, mDownBorderPaint);

        float radius = mRadius / mParentScale;

        canvas.drawRoundRect(mStartX - radius + radius / 3, mStartY - BORDER_WIDTH / mParentScale,
                mStartX - radius + radius / 3 + radius / 3, mStartY + BORDER_WIDTH / mParentScale - BORDER_WIDTH / mParentScale,
                radius, radius, mDrawRectYellowPaint);
        canvas.drawRoundRect(mStartX - BORDER_WIDTH / mParentScale, mStartY - radius + radius / 3,
                mStartX + BORDER_WIDTH / mParentScale - BORDER_WIDTH / mParentScale, mStartY - radius + radius / 3 + radius / 3,
                radius, radius, mDrawRectYellowPaint);
        canvas.drawRoundRect(mStartX + radius / 3, mStartY - BORDER_WIDTH / mParentScale,
                mStartX + radius / 3 + radius / 3, mStartY + BORDER_WIDTH / mParentScale - BORDER_WIDTH / mParentScale,
                radius, radius, mDrawRectYellowPaint);
        canvas.drawRoundRect(mStartX - BORDER_WIDTH / mParentScale, mStartY + radius / 3,
                mStartX + BORDER_WIDTH / mParentScale - BORDER_WIDTH / mParentScale, mStartY + radius / 3 + radius / 3,
                radius, radius, mDrawRectYellowPaint);
    }

    /**
     * Same layout as the down state, centred on the finger, with a translucent filled circle and a
     * solid line back to the start point.
     */
    private void drawMoveState(Canvas canvas) {
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        canvas.drawLine(mStartX, mStartY, mMoveX, mMoveY, mBorderPaint);
        canvas.drawCircle(mMoveX, mMoveY, mRadius / mParentScale, mCirclePaint);
        canvas.drawCircle(mMoveX, mMoveY, mRadius / mParentScale, mBorderPaint);

        float radius = mRadius / mParentScale;

        canvas.drawRoundRect(mMoveX - radius + radius / 3, mMoveY - BORDER_WIDTH / mParentScale,
                mMoveX - radius + radius / 3 + radius / 3, mMoveY + BORDER_WIDTH / mParentScale - BORDER_WIDTH / mParentScale,
                radius, radius, mDrawRectWhitePaint);
        canvas.drawRoundRect(mMoveX - BORDER_WIDTH / mParentScale, mMoveY - radius + radius / 3,
                mMoveX + BORDER_WIDTH / mParentScale - BORDER_WIDTH / mParentScale, mMoveY - radius + radius / 3 + radius / 3,
                radius, radius, mDrawRectWhitePaint);
        canvas.drawRoundRect(mMoveX + radius / 3, mMoveY - BORDER_WIDTH / mParentScale,
                mMoveX + radius / 3 + radius / 3, mMoveY + BORDER_WIDTH / mParentScale - BORDER_WIDTH / mParentScale,
                radius, radius, mDrawRectWhitePaint);
        canvas.drawRoundRect(mMoveX - BORDER_WIDTH / mParentScale, mMoveY + radius / 3,
                mMoveX + BORDER_WIDTH / mParentScale - BORDER_WIDTH / mParentScale, mMoveY + radius / 3 + radius / 3,
                radius, radius, mDrawRectWhitePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so pointer-down and pointer-up actions from extra fingers fall
        // through to default.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDrawState = DrawState.Draw_Down;
                mStartX = event.getX();
                mStartY = event.getY();
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveX = event.getX();
                mMoveY = event.getY();
                if (Math.abs(mMoveX - mStartX) >= mSupportMinScrollSlop ||
                        Math.abs(mMoveY - mStartY) >= mSupportMinScrollSlop) {
                    mDrawState = DrawState.Draw_Move;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only UP applies the warp, and only drags beyond the slop change the mesh or
                // record a step.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && (Math.abs(event.getX() - mStartX) >= mSupportMinScrollSlop ||
                        Math.abs(event.getY() - mStartY) >= mSupportMinScrollSlop)) {
                    warp(mStartX, mStartY, event.getX(), event.getY());
                    record();
                    EasyTracker.getInstance().sendEvent("CLK_UseBrushToReshape", null);
                }
                mDrawState = DrawState.Init;
                postInvalidate();
                break;
            default:
                break;
        }

        // On UP and CANCEL the state has already been reset to Init, so isDrawing is false for
        // those events.
        if (mActionEventListener != null) {
            mActionEventListener.onEvent(event, mDrawState == DrawState.Draw_Move);
        }
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    /**
     * record state for reshape
     */
    private void record() {
        // warp changes mVert in place, so the snapshot must be a separate array or later strokes
        // would change it.
        float[] array = new float[mVert.length];
        System.arraycopy(mVert, 0, array, 0, array.length);
        // A new stroke removes the redo history.
        if (!mRedoStack.isEmpty()) {
            mRedoStack.clear();
        }
        mUndoStack.push(array);

        sendStepState();
    }

    /**
     * undo state for reshape
     */
    public void undo() {
        if (mUndoStack.isEmpty()) {
            return;
        }
        // The popped top is the state on screen, and moving it to redo is what lets redo bring it
        // back.
        float[] vertsCurrent = mUndoStack.pop();
        mRedoStack.push(vertsCurrent);
        if (!mUndoStack.isEmpty()) {
            // work on a copy so later warps don't alter the saved state
            mVert = mUndoStack.peek().clone();
        } else {
            // With no earlier snapshot, the mesh goes back to a copy of the untouched grid;
            // mHasOperationReshape stays set, so the identity mesh is drawn.
            float[] array = new float[mOriginal.length];
            System.arraycopy(mOriginal, 0, array, 0, array.length);
            mVert = array;
        }
        postInvalidate();

        sendStepState();
    }

    /**
     * redo state for reshape
     */
    public void redo() {
        if (mRedoStack.isEmpty()) {
            return;
        }
        float[] vertsCurrent = mRedoStack.pop();
        mUndoStack.push(vertsCurrent);
        // Clones so the next warp cannot change the array now sitting on the undo stack.
        mVert = vertsCurrent.clone();
        postInvalidate();

        sendStepState();
    }

    public boolean undoIsEmpty() {
        return mUndoStack.isEmpty();
    }

    /**
     * Sends the two emptiness flags after each record, undo or redo, so callers can enable or
     * disable their buttons.
     */
    private void sendStepState() {
        if (mOnStepChangeListener != null) {
            mOnStepChangeListener.onStepChange(mUndoStack.isEmpty(), mRedoStack.isEmpty());
        }
    }

    /**
     * Only affects drawing after a warp, since before that onDraw draws the plain bitmap either
     * way.
     */
    public void setShowOrigin(boolean isShow) {
        mShowOrigin = isShow;
        postInvalidate();
    }

    /**
     * adjust stroke widths and dash intervals when the parent's scale changed
     *
     * @param value scale of the parent layer
     */
    public void setParentViewMatrixValues(float value) {
        // The value divides every width, so zero is not a valid scale. With a scale of 2, the
        // stroke width becomes 3 and the dashes become half as long, which keeps their on-screen
        // size.
        mParentScale = value;

        mBorderPaint.setStrokeWidth(BORDER_WIDTH / mParentScale);
        mDownBorderPaint.setStrokeWidth(BORDER_WIDTH / mParentScale);
        mDownBorderPaint.setPathEffect(new DashPathEffect(
                new float[]{INTERVALS_SOLID_LINE_WIDTH / mParentScale, INTERVALS_DOTTED_LINE_WIDTH / mParentScale}, 0));

        postInvalidate();
    }

    // moves mesh vertices inside the brush circle along the drag vector,
    // weight = curvature * ((R^2 - r^2) / (R^2 - r^2 + d^2))^2
    private void warp(float x0, float y0, float x, float y) {
        // The start and end points are mapped into bitmap pixels so the mesh, the radius test and
        // the shift all share one space.
        mHasOperationReshape = true;
        float x_argument = toX(x0);
        float y_argument = toY(y0);
        float x1_argument = toX(x);
        float y1_argument = toY(y);

        float dx = x1_argument - x_argument;
        float dy = y1_argument - y_argument;
        float dx2 = dx * dx;
        float dy2 = dy * dy;
        float d = (float) Math.sqrt(dx2 + dy2);

        // The drag length is raised to at least 150, so short drags are weighted as if 150 long,
        // which keeps the d squared term large. At the brush centre r2 = 0, so the weight is (5625
        // / 28125)^2 * 2 = 0.08, and a 150 px drag moves the vertex 12 px.
        d = Math.max(d, WIDTH);

        float radius = mRadius * mRadius;
        int index = 0;

        for (int y_row = 0; y_row < HEIGHT + 1; y_row++) {
            for (int x_col = 0; x_col < WIDTH + 1; x_col++) {
                // Vertices in the outer row and column are skipped, so the image edges never move.
                if (y_row >= 1 && y_row <= HEIGHT - 1
                        && x_col >= 1 && x_col <= WIDTH - 1) {
                    // The distance is taken from the vertex's current, already warped position, so
                    // strokes build on one another.
                    float rx = mVert[index * 2] - x_argument;
                    float ry = mVert[index * 2 + 1] - y_argument;
                    float rx2 = rx * rx;
                    float ry2 = ry * ry;
                    float r2 = rx2 + ry2;
                    if (r2 < radius) {
                        float deltaRadius = radius - r2;
                        double deltaWeight = (double) (deltaRadius * deltaRadius /
                                ((deltaRadius + d * d) * (deltaRadius + d * d))) * mShapeCurvature;
                        double offsetX = dx * deltaWeight;
                        double offsetY = deltaWeight * dy;
                        mVert[index * 2] = (float) (mVert[index * 2] + offsetX);
                        mVert[index * 2 + 1] = (float) (mVert[index * 2 + 1] + offsetY);

                        // Clamps each moved vertex to the bitmap bounds so the mesh never samples
                        // outside the image.
                        if (mVert[index * 2] < 0) {
                            mVert[index * 2] = 0;
                        }

                        if (mVert[index * 2] > mBitmap.getWidth()) {
                            mVert[index * 2] = mBitmap.getWidth();
                        }

                        if (mVert[index * 2 + 1] < 0) {
                            mVert[index * 2 + 1] = 0;
                        }

                        if (mVert[index * 2 + 1] > mBitmap.getHeight()) {
                            mVert[index * 2 + 1] = mBitmap.getHeight();
                        }
                    }
                }
                index += 1;
            }
        }

        postInvalidate();
    }

    private float toX(float x) {
        return (x - mDx) / mScale;
    }

    private float toY(float y) {
        return (y - mDy) / mScale;
    }

    /**
     * Changes only the curvature used by later warps; existing strokes keep their shape, and a
     * later zoomBitmap on a large bitmap resets it to the light value.
     */
    public void setHeavyMode() {
        mShapeCurvature = mHeavyModeValue;
    }

    public void setLightMode() {
        mShapeCurvature = mLightModeValue;
    }

    public void setOnActionEventListener(OnActionEventListener listener) {
        mActionEventListener = listener;
    }

    public void setOnStepChangeListener(OnStepChangeListener listener) {
        mOnStepChangeListener = listener;
    }

    /**
     * Receives every touch event, together with whether a drag past the slop is in progress.
     */
    public interface OnActionEventListener {
        void onEvent(MotionEvent event, boolean isDrawing);
    }

    /**
     * Flags report whether undo and redo currently have no steps.
     */
    public interface OnStepChangeListener {
        void onStepChange(boolean undoIsEmpty, boolean redoIsEmpty);
    }
}
