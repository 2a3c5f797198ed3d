/*
 * Lets the user reshape a photo by dragging on it: the bitmap is drawn through a 33-by-33 vertex
 * mesh, and a finished drag pushes vertices near its start point toward its end. setBitmap stores
 * the image and, once posted work runs, fits it to the view and rebuilds the mesh. onTouchEvent
 * tracks the gesture, picks the circle overlay that onDraw paints, and on release calls warp then
 * record. mVert holds the current mesh and mOriginal the undeformed grid; the undo and redo stacks
 * hold snapshots of mVert, and listeners hear about step availability and every touch event.
 */
package com.welvelix.photoeditor.effect.beauty.view;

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
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.Locale;
import java.util.Stack;

public class SmallFaceView extends View {

    private static final ThLog gDebug = ThLog.createCommonLogger("SmallFaceView");

    /**
     * Cell counts of the mesh: 32 cells per side means 33 vertices per row and column, hence COUNT
     * = 33 * 33 = 1089; drawBitmapMesh is given these cell counts and reads (WIDTH+1)*(HEIGHT+1)
     * vertices.
     */
    private static final int WIDTH = 32;
    private static final int HEIGHT = 32;
    private static final int COUNT = 33 * 33;
    /**
     * Bitmaps at least this many pixels wide or tall get larger curvature values in zoomBitmap.
     */
    private static final int RESHAPE_MAX_SUPPORT = 2048;

    /**
     * 控制点圆环的边框宽度px
     */
    private static final float BORDER_WIDTH = 6;
    /**
     * Dash and gap lengths of the dashed ring around the drag start point;
     * setParentViewMatrixValues divides them by the parent scale.
     */
    private static final float INTERVALS_SOLID_LINE_WIDTH = Utils.dpToPx(7);
    private static final float INTERVALS_DOTTED_LINE_WIDTH = Utils.dpToPx(5);

    /**
     * mScale and mDx/mDy map bitmap pixels to view pixels as view = d + scale * bitmap; onDraw
     * applies them and toX/toY invert them.
     */
    private float mScale = 1; // 图片大小与控件大小的比例
    private int mDx, mDy; //图片需要平移的距离
    /**
     * Curvature multipliers for light and heavy mode; zoomBitmap raises both for large bitmaps.
     */
    private float mLightModeValue = 2;
    private float mHeavyModeValue = 4;
    private float mParentScale = 1;
    /**
     * Used both as the warp radius, compared in bitmap pixels, and as the overlay circle radius in
     * view pixels divided by mParentScale.
     */
    private final float mRadius = 75;

    private Bitmap mBitmap;
    /**
     * Interleaved x,y pairs row by row: vertex (x, y) sits at index (y * 33 + x) * 2. mVert is the
     * deformed mesh, mOriginal the evenly spaced grid used for the show-original view and as the
     * base once undo empties the stack.
     */
    private final float[] mVert = new float[COUNT * 2];
    private final float[] mOriginal = new float[COUNT * 2];
    private Paint mBorderPaint, mCirclePaint, mDrawRectWhitePaint;
    private Paint mDownBorderPaint, mDrawRectYellowPaint;
    private float mSupportMinScrollSlop;
    /**
     * Touch-down point and latest move point, in view coordinates.
     */
    private float mStartX, mStartY, mMoveX, mMoveY;

    private enum DrawState{
        Init, Draw_Down, Draw_Move
    }

    /**
     * Init draws no overlay, Draw_Down the dashed start ring, Draw_Move that ring plus the line
     * and the ring under the finger.
     */
    private DrawState mDrawState = DrawState.Init;

    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    private boolean mShowOrigin;

    /**
     * Each entry is a full copy of mVert taken after a warp; the top of mUndoStack matches the
     * mesh being shown.
     */
    private Stack<float[]> mUndoStack;
    private Stack<float[]> mRedoStack;

    private OnStepChangeListener mOnStepChangeListener;
    private OnActionEventListener mActionEventListener;

    /**
     * Stays false until the first warp after setBitmap, so an untouched image is drawn and
     * returned as the plain bitmap.
     */
    private boolean mHasOperationReshape = false;

    /**
     * 塑形的曲率
     */
    private float mShapeCurvature = mLightModeValue;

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
        mDownBorderPaint.setPathEffect(new DashPathEffect(new float[]{INTERVALS_SOLID_LINE_WIDTH, INTERVALS_DOTTED_LINE_WIDTH}, 0));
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

        // Half the system touch slop; a drag shorter than this on both axes shows no move overlay
        // and leaves the mesh unchanged.
        mSupportMinScrollSlop =
                ViewConfiguration.get(AppContext.get()).getScaledTouchSlop() / 2f;

        // Adds anti-aliasing and bitmap filtering on canvases it is set on, smoothing the
        // stretched mesh triangles and the overlay shapes.
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        mUndoStack = new Stack<>();
        mRedoStack = new Stack<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Put the move point at the view center only while it is still unset at (0, 0); later size
        // changes keep it.
        if (mMoveX == 0 && mMoveY == 0) {
            this.mMoveX = w / 2f;
            this.mMoveY = h / 2f;
        }
    }

    public void setBitmap(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        mBitmap = bitmap;
        // A new image starts with no history, so listeners are told both stacks are empty.
        mUndoStack.clear();
        mRedoStack.clear();
        mHasOperationReshape = false;
        sendStepState();
        // Deferred with post so getWidth and getHeight are read later on the UI thread, not during
        // this call, which may come before the view is measured.
        post(() ->  {
            zoomBitmap(mBitmap, getWidth(), getHeight());
            invalidate();
        });
    }

    /**
     * 获取处理结果
     */
    public synchronized Bitmap getResultBitmap() {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return null;
        }

        // Without any warp the source bitmap itself is returned, so the caller shares it with this
        // view.
        if (!mHasOperationReshape) {
            return mBitmap;
        }

        // Rendered at the bitmap's own size because mVert is in bitmap pixels; the view's scale
        // and offset are not applied here.
        Bitmap temp = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        canvas.setDrawFilter(mPaintFlagsDrawFilter);

        //使用网格点的副本进行绘制
        final float[] verts = mVert.clone();
        canvas.drawBitmapMesh(mBitmap, WIDTH, HEIGHT, verts, 0, null, 0, null);
        return temp;
    }

    /**
     * 重置网格的点
     */
    private void restoreVerts() {
        // Spreads the vertices evenly across the bitmap and makes mVert and mOriginal equal,
        // discarding any deformation. Example: for a 640-pixel-wide bitmap column x = 1 lies at
        // 640 * 1 / 32 = 20 and x = 32 at 640.
        float dw = mBitmap.getWidth();
        float dh = mBitmap.getHeight();
        int index = 0;
        for (int y = 0; y < HEIGHT + 1; y++) {
            float fy = dh * y / HEIGHT;
            for (int x = 0; x < WIDTH + 1; x++) {
                float fx = dw * x / WIDTH;
                mVert[index * 2] = fx;
                mOriginal[index * 2] = fx;
                mVert[index * 2 + 1] = fy;
                mOriginal[index * 2 + 1] = fy;
                index += 1;
            }
        }
    }

    /**
     * 调整图片以适应屏幕大小。
     */
    private void zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null)
            return;
        // The checks below run in order and a later match overwrites an earlier scale; a size
        // matching none keeps scale 1. Example: a 2000 x 1000 bitmap in a 1000 x 1500 view hits
        // only the first check, so scale = 0.5.
        int dw = bitmap.getWidth();
        int dh = bitmap.getHeight();
        float scale = 1f;

        /* 如果图片宽度大于控件宽度，且高度不大于控件高度，则按宽度缩放 */
        if (dw > width && dh <= height) {
            scale = 1.0f * width / dw;
        }

        /* 如果图片高度大于控件高度，且宽度小于控件宽度，则按高度缩放 */
        if (dh > height && dw < width) {
            scale = 1.0f * height / dh;
        }

        /* 如果宽度与高度都大于新图片宽度和高度，则应适当的缩小 */
        if (dw > width && dh > height) {
            scale = Math.min(1.0f * width / dw, 1.0f * height / dh);
        }

        /* 如果宽度与高度都小于新图片宽度和高度，则应适当的放大 */
        if (dw < width && dh < height) {
            scale = Math.min(1.0f * width / dw, 1.0f * height / dh);
        }

        if (dw == width && dh > height) {
            scale = 1.f * height / dh;
        }

        // 需要平移的x和y
        mDx = width / 2 - (int) (dw * scale + 0.5f) / 2;
        mDy = height / 2 - (int) (dh * scale + 0.5f) / 2;
        mScale = scale;

        if (dw >= RESHAPE_MAX_SUPPORT || dh >= RESHAPE_MAX_SUPPORT) {
            gDebug.d(String.format(Locale.getDefault(), "==> (dw:%d , dh:%d) > (width:%d, height:%d)", dw, dh, width, height));
            // dw / width and dh / height are int divisions, so the quotient is truncated. Example:
            // 4000 x 3000 in 1000 x 1500 gives max(4, 2) = 4, light value 16, heavy value 32, and
            // the curvature is set back to light mode. Nothing lowers these values for a later
            // smaller bitmap.
            float maxScale = Math.max(dw / width, dh/ height);
            mLightModeValue = 2f * maxScale * 2;
            mShapeCurvature = mLightModeValue;
            mHeavyModeValue = mLightModeValue * 2;
            gDebug.d("==> light mode value: " + mLightModeValue + ", heavy mode value: " + mHeavyModeValue);
        }
        // Rebuilt last so the mesh matches the new bitmap's size.
        restoreVerts();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        // Translate then scale, so bitmap pixel p lands at d + mScale * p, the mapping toX and toY
        // undo.
        canvas.save();
        canvas.translate(mDx, mDy);
        canvas.scale(mScale, mScale);
        try {
            // Until a warp happens the bitmap is drawn directly; afterwards the mesh is used, and
            // mOriginal while the show-original flag is set.
            if (mHasOperationReshape) {
                if (mShowOrigin) {
                    canvas.drawBitmapMesh(mBitmap, WIDTH, HEIGHT, mOriginal, 0, null, 0, null);
                } else {
                    canvas.drawBitmapMesh(mBitmap, WIDTH, HEIGHT, mVert, 0, null, 0, null);
                }
            } else {
                canvas.drawBitmap(mBitmap, 0, 0, null);
            }
        } catch (Exception e) {
            // A failed draw is only logged; restore below still runs.
            gDebug.e("==> draw bitmap failed:" + e.getMessage());
        }
        // Restored before the overlay so circles and lines are drawn in view coordinates at the
        // touch points.
        canvas.restore();

        drawCircleAndLines(canvas);
    }

    private void drawCircleAndLines(Canvas canvas) {
        // In the move state the dashed start ring stays visible beside the ring that follows the
        // finger.
        if (mDrawState == DrawState.Draw_Down) {
            drawDownState(canvas);
        } else if (mDrawState == DrawState.Draw_Move) {
            drawDownState(canvas);
            drawMoveState(canvas);
        }
    }

    private void drawDownState(Canvas canvas) {
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        // Sizes are divided by mParentScale, so with scale 2 the ring radius becomes 37.5.
        canvas.drawCircle(mStartX, mStartY, mRadius / mParentScale, mDownBorderPaint);

        // Four short bars inside the ring on the left, top, right and bottom, each gap = radius /
        // 3 long and BORDER_WIDTH / mParentScale thick. Example at scale 1: radius 75, gap 25, the
        // left bar spans x - 50 to x - 25 and the bottom one y + 25 to y + 50.
        float x = mStartX, y = mStartY, gap = mRadius / mParentScale / 3, radius = mRadius / mParentScale;
        canvas.drawRoundRect(x - radius + gap, y - BORDER_WIDTH / mParentScale , x - radius + gap + gap,
                y - BORDER_WIDTH / mParentScale + BORDER_WIDTH / mParentScale,
                radius, radius, mDrawRectYellowPaint);

        canvas.drawRoundRect(x - BORDER_WIDTH / mParentScale, y - radius + gap,
                x - BORDER_WIDTH / mParentScale + BORDER_WIDTH / mParentScale,
                y - radius + gap + gap,
                radius, radius, mDrawRectYellowPaint);

        canvas.drawRoundRect(x + gap, y - BORDER_WIDTH / mParentScale,
                x + gap + gap,
                y - BORDER_WIDTH / mParentScale + BORDER_WIDTH / mParentScale,
                radius, radius, mDrawRectYellowPaint);

        canvas.drawRoundRect(x - BORDER_WIDTH / mParentScale, y + gap,
                x - BORDER_WIDTH / mParentScale + BORDER_WIDTH / mParentScale,
                y + gap + gap,
                radius, radius, mDrawRectYellowPaint);
    }

    private void drawMoveState(Canvas canvas) {
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        // Line from start point to finger, then a translucent fill (alpha 68 of 255) and a solid
        // white ring at the finger, with white bars laid out as in drawDownState.
        canvas.drawLine(mStartX, mStartY, mMoveX, mMoveY, mBorderPaint);
        canvas.drawCircle(mMoveX, mMoveY, mRadius / mParentScale, mCirclePaint);
        canvas.drawCircle(mMoveX, mMoveY, mRadius / mParentScale, mBorderPaint);

        float x = mMoveX, y = mMoveY, gap = mRadius / mParentScale / 3, radius = mRadius / mParentScale;
        canvas.drawRoundRect(x - radius + gap, y - BORDER_WIDTH / mParentScale , x - radius + gap + gap,
                y - BORDER_WIDTH / mParentScale + BORDER_WIDTH / mParentScale,
                radius, radius, mDrawRectWhitePaint);

        canvas.drawRoundRect(x - BORDER_WIDTH / mParentScale, y - radius + gap,
                x - BORDER_WIDTH / mParentScale + BORDER_WIDTH / mParentScale,
                y - radius + gap + gap,
                radius, radius, mDrawRectWhitePaint);

        canvas.drawRoundRect(x + gap, y - BORDER_WIDTH / mParentScale,
                x + gap + gap,
                y - BORDER_WIDTH / mParentScale + BORDER_WIDTH / mParentScale,
                radius, radius, mDrawRectWhitePaint);

        canvas.drawRoundRect(x - BORDER_WIDTH / mParentScale, y + gap,
                x - BORDER_WIDTH / mParentScale + BORDER_WIDTH / mParentScale,
                y + gap + gap,
                radius, radius, mDrawRectWhitePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() is not masked, so secondary-pointer actions carry a pointer index and match
        // no case; they only reach the action listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDrawState = DrawState.Draw_Down;
                mStartX = event.getX();
                mStartY = event.getY();

                postInvalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                mMoveX = event.getX();
                mMoveY = event.getY();
                // Once either axis passes the slop the state stays Draw_Move for the rest of the
                // gesture, even if the finger returns near the start.
                if (Math.abs(mMoveX - mStartX) >= mSupportMinScrollSlop
                        || Math.abs(mMoveY - mStartY) >= mSupportMinScrollSlop) {
                    mDrawState = DrawState.Draw_Move;
                }
                postInvalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release that moved at least the slop on some axis warps and records; a
                // cancel or a tap leaves mesh and history unchanged.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && (Math.abs(event.getX() - mStartX) >= mSupportMinScrollSlop
                        || Math.abs(event.getY() - mStartY) >= mSupportMinScrollSlop)) {
                    warp(mStartX, mStartY, event.getX(), event.getY());

                   record();
                }
                mDrawState = DrawState.Init;
                postInvalidate();
                break;
        }

        // The listener sees every event; after a release or cancel the state is already Init, so
        // isMoving is false.
        if (mActionEventListener != null) {
            mActionEventListener.onEvent(event, mDrawState == DrawState.Draw_Move);
        }

        // Returning true keeps the gesture, so the move and up events keep arriving.
        return true;
    }

    private void record() {
        // Snapshot of the mesh after the warp; a new step makes anything redoable obsolete, so the
        // redo stack is dropped.
        float[] temp = new float[mVert.length];
        System.arraycopy(mVert, 0, temp, 0, temp.length);
        if (!mRedoStack.isEmpty()) {
            mRedoStack.clear();
        }
        mUndoStack.push(temp);

        sendStepState();
    }

    public void undo() {
        if (mUndoStack.isEmpty()) {
            return;
        }
        // The popped top equals the current mesh, so after moving it to redo the mesh becomes the
        // new top, or mOriginal when none is left. Example: after warps A and B, undo shows A; a
        // second undo shows the original grid, with A above B on the redo stack.
        mRedoStack.push(mUndoStack.pop());

        if (!mUndoStack.isEmpty()) {
            float[] verts = mUndoStack.peek();
            System.arraycopy(verts, 0, mVert, 0, mVert.length);
        } else {
            System.arraycopy(mOriginal, 0, mVert, 0, mVert.length);
        }

        postInvalidate();

        sendStepState();
    }

    public void redo() {
        if (mRedoStack.isEmpty()) {
            return;
        }

        // The snapshot goes back on the undo stack, keeping its top equal to the current mesh; the
        // stack keeps the array itself and only its contents are copied into mVert.
        float[] verts = mRedoStack.pop();
        mUndoStack.push(verts);
        System.arraycopy(verts, 0, mVert, 0, mVert.length);
        postInvalidate();

        sendStepState();
    }

    /**
     * 当前没有可撤销操作
     */
    public boolean undoIsEmpty() {
        return this.mUndoStack.isEmpty();
    }

    /**
     * 发出可回退、可恢复状态
     */
    private void sendStepState() {
        // isUndoEmpty true means nothing can be undone; setBitmap, record, undo and redo all send
        // both flags.
        if (mOnStepChangeListener != null) {
            mOnStepChangeListener.onStepChange(this.mUndoStack.isEmpty(), this.mRedoStack.isEmpty());
        }
    }

    public interface OnStepChangeListener {
        void onStepChange(boolean isUndoEmpty, boolean isRedoEmpty);
    }

    public void setShowOrigin(boolean showOrigin) {
        // Only switches which mesh onDraw uses, so it has a visible effect once a warp has
        // happened.
        this.mShowOrigin = showOrigin;
        postInvalidate();
    }

    public void setParentViewMatrixValues(float scale) {
        this.mParentScale = scale;
        // Stroke widths and dash lengths shrink with the scale like the overlay radii; the dash
        // effect is built anew because its intervals are set when it is constructed.
        mBorderPaint.setStrokeWidth(BORDER_WIDTH / mParentScale);
        mDownBorderPaint.setStrokeWidth(BORDER_WIDTH / mParentScale);
        mDownBorderPaint.setPathEffect(new DashPathEffect(new float[]{INTERVALS_SOLID_LINE_WIDTH / mParentScale,
                        INTERVALS_DOTTED_LINE_WIDTH / mParentScale}, 0));
        postInvalidate();
    }

    /**
     * 转换为网格的x坐标
     */
    private float toX(float x) {
        // Inverse of the transform in onDraw: with mDx 0 and mScale 0.5, view x 100 maps to bitmap
        // x 200.
        return (x - mDx) / mScale;
    }

    /**
     * 转换为网格的y坐标
     */
    private float toY(float y) {
        return (y - mDy) / mScale;
    }

    private void warp(float fromX, float fromY, float curX, float curY) {
        mHasOperationReshape = true;
        fromX = toX(fromX);
        fromY = toY(fromY);
        curX = toX(curX);
        curY = toY(curY);

        float warpX = curX - fromX;
        float warpY = curY - fromY;

        // f is the drag length but at least 2 * mRadius = 150 bitmap pixels; it damps the weight
        // for long drags.
        float f = Math.max((float) Math.sqrt(warpX * warpX + warpY * warpY), mRadius * 2);

        float point_x, point_y;
        int index = 0;
        for (int y = 0; y < HEIGHT + 1; y++) {
            for (int x = 0; x < WIDTH + 1; x++) {
                //边缘的控制点不参与计算
                if (y < 1 || y > HEIGHT - 1 || x < 1 || x > WIDTH - 1) {
                    index += 1;
                    continue;
                }

                // Distance is taken from the vertex's current, possibly already warped, position,
                // so successive drags compound.
                point_x = mVert[index * 2] - fromX;
                point_y = mVert[index * 2 + 1] - fromY;
                float dist_square = point_x * point_x + point_y * point_y;
                if (dist_square < mRadius * mRadius) {
                    // weight = (delta / (delta + f²))² * curvature with delta = r² - d², largest
                    // at the start point and zero at the radius. Example: vertex at the start,
                    // 150-pixel drag, curvature 2: delta 5625, f² 22500, ratio 0.2, weight 0.08,
                    // shift 12 pixels. A 300-pixel drag gives weight about 0.0069 and a shift of
                    // about 2 pixels, since f grows with the drag.
                    float delta = mRadius * mRadius - dist_square;
                    float denominator = delta + f * f;
                    double weight = (double) (delta * delta / (denominator * denominator)) * mShapeCurvature;

                    mVert[index * 2] += warpX * weight;
                    mVert[index * 2 + 1] += weight * warpY;

                    // Clamped to the bitmap bounds so no vertex leaves the image.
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
                index += 1;
            }
        }

        postInvalidate();
    }

    public void setLightMode() {
        // Affects only later warps; deformation already applied stays as it is.
        mShapeCurvature = mLightModeValue;
    }

    public void setHeavyMode() {
        mShapeCurvature = mHeavyModeValue;
    }

    public void setOnStepChangeListener(OnStepChangeListener listener) {
        this.mOnStepChangeListener = listener;
    }

    public void setOnActionEventListener(OnActionEventListener listener) {
        this.mActionEventListener = listener;
    }

    public interface OnActionEventListener {
        void onEvent(MotionEvent event, boolean isMoving);
    }
}
