/*
 * Android view for refining a cutout: the user paints over a photo, and brush strokes restore
 * parts of the image while eraser strokes remove them. Touch positions are mapped into image
 * coordinates using the zoom scale and translation set by the host, smoothed into Paths, and
 * pushed on release onto an undo stack of (path, paint) entries. After each change, doTask
 * snapshots that stack and the in-progress paths and renders a mask bitmap on a single background
 * thread. onDraw then applies the mask to the original bitmap with DST_IN over a checkerboard and
 * hands the composed frame to a listener for a magnifier preview. The render callback uses the
 * buttons and loading view without null checks, and layout already starts a render, so setButtons
 * and setLoadingModal are needed first.
 */
package com.welvelix.photoeditor.components.cutout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ThreadUtils;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.cutout.data.CutoutEditType;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class CutoutDrawView extends View {
    private static final ThLog gDebug = ThLog.fromClass(CutoutDrawView.class);

    /**
     * Minimum movement in pixels, on either axis, before a move extends the current path.
     */
    private static final float TOUCH_TOLERANCE = 4.0f;

    /**
     * True while a finger is down; together with needShowStrokeSize it decides whether onDraw
     * draws the brush marker circle.
     */
    private boolean needDrawTouchLocation;

    /**
     * Diameter of the marker circle in view units, derived from the chosen stroke size divided by
     * the zoom scale at the time it was set.
     */
    private int mShowStrokeSize;

    /**
     * Committed strokes, oldest at the bottom; each entry holds a path with the paint it was drawn
     * with, plus a bitmap slot that is null for every entry this class pushes and marks a reset
     * point in undo when set.
     */
    private final Stack<Pair<Pair<Path, Paint>, Bitmap>> cuts = new Stack<>();
    /**
     * Strokes taken off cuts by undo, available to redo and redoAllData; the top is the most
     * recently undone.
     */
    private final Stack<Pair<Pair<Path, Paint>, Bitmap>> undoneCuts = new Stack<>();

    /**
     * Offscreen copy of the composed frame (checkerboard plus masked image) that is passed to the
     * preview listener as the magnifier source.
     */
    private Bitmap baseBitmap;
    private Canvas baseCanvas;
    /**
     * Low-alpha paint used to draw the original faintly under the masked image in brush mode.
     */
    private Paint bitmapPaint;
    /**
     * Tiled checkerboard shader paint built in configurePaint; it fills baseBitmap on every draw.
     */
    private Paint backgroundPaint;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set after a touch ends and through shouldShowStrokeSize, so the marker circle stays visible
     * while not drawing.
     */
    private boolean needShowStrokeSize = false;
    private Paint mBrushBorderPaint, mEraserInnerPaint;
    private View loadingModal;
    /**
     * When true, onDraw uses onDrawProcess instead of the masked eraser or restore rendering.
     */
    private boolean needDrawEffect;
    /**
     * Controls the small dot at the real finger position; touchStart clears it and touchUp sets
     * it, so the dot shows only between strokes.
     */
    private boolean needDrawOffset = true;

    /**
     * Finger position in image coordinates used to place the marker; onSizeChanged starts it at
     * the view centre.
     */
    private final Point mEndPoint = new Point();
    /**
     * Last point added to the active path, already shifted up by the brush offset; touchMove uses
     * it as the curve control point and as the reference for the tolerance test.
     */
    private final Point mStartPoint = new Point();
    /**
     * Raw view coordinates of the latest touch, passed to the preview listener and checked for a
     * negative x.
     */
    private final Point mCurrentPoint = new Point();
    private Paint mTouchPaint;
    /**
     * Latest mask produced by the background task; written from the task callback and read in
     * onDraw, hence volatile. Opaque pixels keep the original, transparent pixels hide it.
     */
    private volatile Bitmap currentMaskBitmap;
    /**
     * Source photo, resized to the view in resizeSrcBitmap and drawn centred.
     */
    private Bitmap srcOriginalBitmap;
    /**
     * Starting mask that each background render draws first, before the strokes are replayed on
     * top.
     */
    private Bitmap srcMaskBitmap;

    private CutoutEditType editType = CutoutEditType.BRUSH;

    private Paint mEffectPaint;
    private Paint mStatusPaint;
    private Path brushPath;
    private Paint brushPaint;
    private Paint eraserPaint;
    private Path eraserPath;
    private PathMeasure mBrushPathMeasure;
    private PathMeasure mErasePathMeasure;

    private OnTouchPreviewListener mOnTouchPreviewListener;

    private ImageView undoButton;
    private ImageView redoButton;
    private ImageView saveBtn;

    /**
     * Vertical offset in dp between the finger and the drawn stroke point, so the stroke is not
     * hidden under the finger; 0 disables it.
     */
    private int mBrushOffsetSize = 0;
    private boolean mIsEnabled = true;
    /**
     * Reused arrays holding the x and y offsets that centre each bitmap in the view: (view size -
     * bitmap size) / 2.
     */
    private final float[] drawSrcOriginalBitmapOffset = new float[2];
    private final float[] drawCurrentMaskBitmap = new float[2];
    private final float[] drawSrcMaskBitmap = new float[2];
    /**
     * View width and height recorded at the last onDraw; the background render and
     * getCurrentMaskBitmap size their bitmaps from it.
     */
    private final int[] canvasSize = new int[2];
    private boolean mIsMove = false;
    /**
     * Zoom factor of the host transform; touch positions, stroke widths and marker sizes are
     * divided by it to stay constant on screen.
     */
    private float mCurrentZoomScale = 1.0f;
    /**
     * Matrix values array of the host transform; only the MTRANS_X and MTRANS_Y entries are read
     * when mapping touches.
     */
    private float[] mLocation = new float[9];
    private float mRealTouchX = 0;
    private float mRealTouchY = 0;
    /**
     * Area of the view actually covered by the image: onDraw clips to it, the preview is shown
     * only for touches inside it, and getCurrentMaskBitmap crops to its size.
     */
    private final RectF mImageRealRectF = new RectF();

    /**
     * Magnifier size: the preview corner squares are 2 * mRadius on a side, and the value is
     * forwarded to the listener.
     */
    private float mRadius;

    public CutoutDrawView(Context context, AttributeSet attr) {
        super(context, attr);
        // Renders in software, because the marker paints rely on setShadowLayer, which hardware
        // acceleration ignores for shapes on older platform versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initTouchLocation();
        initEffectPaint();
        initBrush();
        initEraser();
        initBrushSizePaint();
        configurePaint();
    }

    public void setOnTouchPreviewListener(OnTouchPreviewListener touchPreviewListener) {
        mOnTouchPreviewListener = touchPreviewListener;
    }

    private void initTouchLocation() {
        mTouchPaint = new Paint();
        mTouchPaint.setAntiAlias(true);
        mTouchPaint.setDither(true);
        mTouchPaint.setColor(Color.WHITE);
        mTouchPaint.setStyle(Paint.Style.FILL);
        // The integer expression 255 / 255 * 100 evaluates to 1 * 100, so the shadow alpha is 100.
        mTouchPaint.setShadowLayer(4.0f, 0, 2.0f, Color.argb(255 / 255 * 100, 0, 0, 0));
    }

    private void initEffectPaint() {
        mEffectPaint = new Paint();
        mEffectPaint.setStyle(Paint.Style.STROKE);
        mEffectPaint.setAlpha(95);

        mStatusPaint = new Paint();
    }

    private void initBrush() {
        brushPath = new Path();

        brushPaint = new Paint();
        brushPaint.setColor(Color.TRANSPARENT);
        // SRC with a stroke replaces pixels under the stroke; the background render recolours
        // copies of this paint white, turning the mask opaque where the brush passes.
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);

        bitmapPaint = new Paint();
        // Alpha 52 of 255 makes the unmasked original show through at roughly one fifth strength
        // in restore mode, so removed areas stay visible as a guide.
        bitmapPaint.setAlpha(52);

        mBrushPathMeasure = new PathMeasure(brushPath, false);
    }

    private void initEraser() {
        eraserPath = new Path();

        eraserPaint = new Paint();
        eraserPaint.setColor(Color.TRANSPARENT);
        // CLEAR makes stroked pixels fully transparent whatever the colour, which is how eraser
        // strokes hide parts of the mask.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);

        mErasePathMeasure = new PathMeasure(eraserPath, false);
    }

    private void initBrushSizePaint() {
        mBrushBorderPaint = new Paint();
        mBrushBorderPaint.setDither(true);
        mBrushBorderPaint.setAntiAlias(true);
        mBrushBorderPaint.setColor(Color.WHITE);
        mBrushBorderPaint.setStyle(Paint.Style.STROKE);
        mBrushBorderPaint.setStrokeWidth(4.0f);
        mBrushBorderPaint.setShadowLayer(8.0f, 0, 4.0f, Color.argb(255 / 255 * 100, 0, 0, 0));

        mEraserInnerPaint = new Paint();
        mEraserInnerPaint.setColor(Color.TRANSPARENT);
        // The inner paint draws transparent colour in SRC_OVER, so it leaves the pixels under the
        // inner circle as they are.
        mEraserInnerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mEraserInnerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Assigns the effect interface button
     *
     * @param undoButton The undo button
     * @param redoButton The redo button
     * @param saveButton The save button
     */
    public void setButtons(ImageView undoButton, ImageView redoButton, ImageView saveButton) {
        // These buttons are dereferenced without null checks in touchStart, undo, redo and the
        // render callback, so this must be called before any of those run.
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.saveBtn = saveButton;
    }

    @Override
    protected void onDetachedFromWindow() {
        gDebug.d("==> cutout draw view on detach from window");
        // Drops the pending delayed doTask retries posted by onDraw so they cannot run after the
        // view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Starts the marker at the view centre and renders a first mask for the new size.
        mEndPoint.set(getWidth() / 2, getHeight() / 2);
        doTask();
        gDebug.d("onSizeChanged");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Everything outside the image area is clipped; until setImageRealRectF gives a non-empty
        // rectangle, nothing drawn here is visible.
        canvas.clipRect(mImageRealRectF);

        canvasSize[0] = getWidth();
        canvasSize[1] = getHeight();

        // baseBitmap is created once, at the view size of the first draw; later size changes do
        // not recreate it.
        if (baseBitmap == null || baseCanvas == null) {
            baseBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            baseCanvas = new Canvas(baseBitmap);
        }
        // Refills the offscreen copy with the checkerboard on each frame before the mode-specific
        // drawing adds the image to it.
        baseCanvas.drawPaint(backgroundPaint);

        // onDrawProcess replays the raw stroke paths; otherwise the latest background mask is
        // used, with a faint original underneath only in brush mode.
        if (needDrawEffect) {
            onDrawProcess(canvas);
        } else {
            if (editType == CutoutEditType.ERASER) {
                onDrawEraserEffect(canvas);
            } else {
                onDrawRestoreEffect(canvas);
            }
        }

        // Draw a brush thumbnail preview and draw the touch point
        if (needDrawTouchLocation || needShowStrokeSize) {
            if (mEndPoint != null) {
                // Marker centre is the finger position moved up by the brush offset in pixels
                // divided by the zoom, matching where touchStart and touchMove put the path; the
                // outline radius is 4 units larger than half the stroke size.
                canvas.drawCircle(mEndPoint.x, mEndPoint.y - Utils.dpToPx(mBrushOffsetSize) / mCurrentZoomScale,
                        mShowStrokeSize / 2f + 4.0f, mBrushBorderPaint);
                mEraserInnerPaint.clearShadowLayer();
                canvas.drawCircle(mEndPoint.x, mEndPoint.y - Utils.dpToPx(mBrushOffsetSize) / mCurrentZoomScale,
                        mShowStrokeSize / 2f, mEraserInnerPaint);

                // The dot at the real finger position is drawn only between strokes and only when
                // an offset separates it from the marker.
                if (needDrawOffset && mBrushOffsetSize != 0) {
                    canvas.drawCircle(mEndPoint.x, mEndPoint.y, Utils.dpToPx(3.0f) / mCurrentZoomScale, mTouchPaint);
                }
            }
        } else {
            // With no marker to show, the listener is told to close any preview.
            if (mOnTouchPreviewListener != null) {
                mOnTouchPreviewListener.onTouchPreviewEnd();
            }
        }

        // Until the first background render delivers a mask, another render is scheduled 60 ms
        // after each draw, so the view keeps retrying as long as draws continue.
        if (currentMaskBitmap == null) {
            mHandler.postDelayed(this::doTask, 60);
        }
    }

    /**
     * Draws the original masked by currentMaskBitmap onto both the view canvas and baseBitmap, so
     * the preview source matches the screen. Nothing is drawn until the original, the mask and
     * baseCanvas all exist.
     */
    private void onDrawEraserEffect(Canvas canvas) {
        if (srcOriginalBitmap != null && currentMaskBitmap != null && baseCanvas != null) {
            // Each bitmap is centred separately, so an original and a mask of different sizes
            // still line up on their centres.
            drawSrcOriginalBitmapOffset[0] = (getWidth() - srcOriginalBitmap.getWidth()) / 2f;
            drawSrcOriginalBitmapOffset[1] = (getHeight() - srcOriginalBitmap.getHeight()) / 2f;
            drawCurrentMaskBitmap[0] = (getWidth() - currentMaskBitmap.getWidth()) / 2f;
            drawCurrentMaskBitmap[1] = (getHeight() - currentMaskBitmap.getHeight()) / 2f;

            // Separate layers are needed so that DST_IN applies only to the original just drawn
            // and not to the checkerboard or earlier content; the mask's alpha then decides which
            // original pixels survive when the layers are restored.
            final int id1 = canvas.saveLayer(0f, 0f, getMeasuredWidth(), getMeasuredHeight(),
                    null, Canvas.ALL_SAVE_FLAG);
            final int id2 = baseCanvas.saveLayer(0f, 0f, getMeasuredWidth(), getMeasuredHeight(),
                    null, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(srcOriginalBitmap, drawSrcOriginalBitmapOffset[0],
                    drawSrcOriginalBitmapOffset[1], null);
            baseCanvas.drawBitmap(srcOriginalBitmap, drawSrcOriginalBitmapOffset[0],
                    drawSrcOriginalBitmapOffset[1], null);

            mStatusPaint.setAlpha(255);
            // DST_IN keeps the destination, the original, only where the mask is opaque, scaled by
            // the mask alpha.
            mStatusPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(currentMaskBitmap, drawCurrentMaskBitmap[0],
                    drawCurrentMaskBitmap[1], mStatusPaint);
            baseCanvas.drawBitmap(currentMaskBitmap, drawCurrentMaskBitmap[0],
                    drawCurrentMaskBitmap[1], mStatusPaint);
            mStatusPaint.setXfermode(null);
            gDebug.d("onDraw bitmap index = " + currentMaskBitmap.toString());

            canvas.restoreToCount(id1);
            baseCanvas.restoreToCount(id2);
        }
    }

    /**
     * Same masked drawing as the eraser mode, preceded by a faint full copy of the original, so
     * removed regions appear dimmed and the user can see what a brush stroke would restore.
     */
    private void onDrawRestoreEffect(Canvas canvas) {
        if (srcOriginalBitmap != null && currentMaskBitmap != null && baseCanvas != null) {
            drawSrcOriginalBitmapOffset[0] = (getWidth() - srcOriginalBitmap.getWidth()) / 2f;
            drawSrcOriginalBitmapOffset[1] = (getHeight() - srcOriginalBitmap.getHeight()) / 2f;
            drawCurrentMaskBitmap[0] = (getWidth() - currentMaskBitmap.getWidth()) / 2f;
            drawCurrentMaskBitmap[1] = (getHeight() - currentMaskBitmap.getHeight()) / 2f;

            // Must run before the masked layer so the full-strength masked image lands on top of
            // the faint copy.
            drawMaskBitmap(canvas);

            final int id1 = canvas.saveLayer(0f, 0f, getMeasuredWidth(), getMeasuredHeight(),
                    null, Canvas.ALL_SAVE_FLAG);
            final int id2 = baseCanvas.saveLayer(0f, 0f, getMeasuredWidth(), getMeasuredHeight(),
                    null, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(srcOriginalBitmap, drawSrcOriginalBitmapOffset[0],
                    drawSrcOriginalBitmapOffset[1], null);
            baseCanvas.drawBitmap(srcOriginalBitmap, drawSrcOriginalBitmapOffset[0],
                    drawSrcOriginalBitmapOffset[1], null);

            mStatusPaint.setAlpha(255);
            mStatusPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(currentMaskBitmap, drawCurrentMaskBitmap[0],
                    drawCurrentMaskBitmap[1], mStatusPaint);
            baseCanvas.drawBitmap(currentMaskBitmap, drawCurrentMaskBitmap[0],
                    drawCurrentMaskBitmap[1], mStatusPaint);
            mStatusPaint.setXfermode(null);

            canvas.restoreToCount(id1);
            baseCanvas.restoreToCount(id2);
        }
    }

    /**
     * Draws the whole original at bitmapPaint's low alpha on both canvases, each in its own layer;
     * it relies on the offsets computed by the caller.
     */
    private void drawMaskBitmap(Canvas canvas) {
        final int id1 = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
        final int id2 = baseCanvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);

        // Uses drawSrcOriginalBitmapOffset as already set by onDrawRestoreEffect, so it must not
        // be called before those offsets are computed.
        canvas.drawBitmap(srcOriginalBitmap, drawSrcOriginalBitmapOffset[0], drawSrcOriginalBitmapOffset[1], bitmapPaint);
        baseCanvas.drawBitmap(srcOriginalBitmap, drawSrcOriginalBitmapOffset[0], drawSrcOriginalBitmapOffset[1], bitmapPaint);
        mStatusPaint.setXfermode(null);

        canvas.restoreToCount(id1);
        baseCanvas.restoreToCount(id2);
    }

    /**
     * Draws the original at full strength, then, in a separate layer, the committed stroke paths
     * and the in-progress brush and eraser paths with their own paints. It requires both the mask
     * and the original to be set.
     */
    private void onDrawProcess(Canvas canvas) {
        if (srcMaskBitmap != null && srcOriginalBitmap != null) {
            canvas.drawBitmap(srcOriginalBitmap, (getWidth() - srcOriginalBitmap.getWidth()) / 2f,
                    (getHeight() - srcOriginalBitmap.getHeight()) / 2f, null);

            final int id1 = canvas.saveLayer(0f, 0f, getMeasuredWidth(), getMeasuredHeight(),
                    null, Canvas.ALL_SAVE_FLAG);
            drawSrcMaskBitmap[0] = (getWidth() - srcMaskBitmap.getWidth()) / 2f;
            drawSrcMaskBitmap[1] = (getHeight() - srcMaskBitmap.getHeight()) / 2f;

            // Entries with a null path pair are skipped; the paint stored with each entry keeps
            // the stroke width it had when the stroke was committed.
            if (cuts != null && !cuts.isEmpty()) {
                for (Pair<Pair<Path, Paint>, Bitmap> cut : cuts) {
                    if (cut.first != null) {
                        canvas.drawPath(cut.first.first, cut.first.second);
                    }
                }
            }

            // The in-progress paths are drawn last so the current stroke sits above the committed
            // ones.
            canvas.drawPath(brushPath, brushPaint);
            canvas.drawPath(eraserPath, eraserPaint);

            canvas.restoreToCount(id1);
        }
    }

    /**
     * Decides where the magnifier may sit and reports the preview state to the listener after each
     * accepted move.
     */
    private void onDrawMagnifierImp() {
        // Squares of side 2 * mRadius in the top-left and bottom-left corners; for example, a
        // radius of 100 gives 200 by 200 squares, the second spanning from getHeight() - 200 down
        // to the bottom.
        Rect leftTopRect = new Rect(0, 0, (int) mRadius * 2, (int) mRadius * 2);
        Rect leftBottomRect = new Rect(0, getHeight() - (int) mRadius * 2, (int) mRadius * 2, getHeight());
        // A corner is usable only if the current stroke point does not fall inside it, so the
        // magnifier never covers the point being drawn.
        boolean showLeftTop = !leftTopRect.contains(mStartPoint.x, mStartPoint.y);
        boolean showLeftBottom = !leftBottomRect.contains(mStartPoint.x, mStartPoint.y);
        gDebug.d("showLeftTop = " + leftTopRect);
        gDebug.d("showLeftBottom = " + leftBottomRect);

        float strokeWidth = 0;
        // The stroke width forwarded to the preview follows the active tool; for any edit type not
        // listed here it stays 0.
        switch (editType) {
            case BRUSH:
                strokeWidth = brushPaint.getStrokeWidth();
                break;
            case ERASER:
                strokeWidth = eraserPaint.getStrokeWidth();
                break;
        }

        // A preview is sent only during an actual move whose image-space point lies inside the
        // image area; baseBitmap is passed as is, so the listener sees the frame composed in the
        // last onDraw.
        if (mOnTouchPreviewListener != null && mIsMove && touchPointIsIntersectRealRectF(mRealTouchX, mRealTouchY)) {
            mOnTouchPreviewListener.onTouchPreview(
                    baseBitmap,
                    mCurrentPoint.x, mCurrentPoint.y, mStartPoint.x, mStartPoint.y,
                    showLeftTop, showLeftBottom, mRadius, strokeWidth, mCurrentZoomScale, editType);
        } else {
            if (mOnTouchPreviewListener != null) {
                mOnTouchPreviewListener.onTouchPreviewEnd();
            }
        }
        // A touch left of the view's left edge also closes the preview, even if one was just sent
        // above.
        if (mCurrentPoint.x < 0) {
            if (mOnTouchPreviewListener != null) {
                mOnTouchPreviewListener.onTouchPreviewEnd();
            }
        }
    }

    /**
     * Start touch
     *
     * @param x Touch screen x coordinates
     * @param y Touch screen y coordinates
     */
    private void touchStart(float x, float y) {
        // Shows the marker, hides the idle stroke-size circle and the offset dot, and records the
        // starting point in image coordinates.
        needDrawTouchLocation = true;
        needShowStrokeSize = false;
        // Turned back on in touchUp, so the offset dot is not drawn during the stroke.
        needDrawOffset = false;
        mStartPoint.x = (int) x;
        mStartPoint.y = (int) y;
        switch (editType) {
            case BRUSH:
                brushPath.moveTo(x, y);
                break;
            case ERASER:
                eraserPath.moveTo(x, y);
                break;
        }

        // A new stroke starts a new branch of history, so redo is disabled when nothing remains to
        // redo.
        if (undoneCuts.isEmpty()) {
            redoButton.setEnabled(false);
        }

        invalidate();
    }

    /**
     * Touch moves
     *
     * @param x Touch screen x coordinates
     * @param y Touch screen y coordinates
     */
    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mStartPoint.x);
        float dy = Math.abs(y - mStartPoint.y);
        // When the path is close to a point, do not draw to prevent path falsification
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            switch (editType) {
                case BRUSH:
                    // The previous point is the control point and the midpoint to the new point is
                    // the end point, which smooths the line; for example, from (10,10) a move to
                    // (16,12) passes the 4-pixel test on x and adds a curve ending at (13,11).
                    brushPath.quadTo(mStartPoint.x, mStartPoint.y, (x + mStartPoint.x) / 2, (y + mStartPoint.y) / 2);
                    break;
                case ERASER:
                    eraserPath.quadTo(mStartPoint.x, mStartPoint.y, (x + mStartPoint.x) / 2, (y + mStartPoint.y) / 2);
                    break;
            }
            // Marks that a real move happened, which onDrawMagnifierImp requires before it sends a
            // preview; a mask render is then queued for the updated path.
            mIsMove = true;
            mStartPoint.x = (int) x;
            mStartPoint.y = (int) y;
            onDrawMagnifierImp();
            invalidate();
            doTask();
        }
    }

    /**
     * End touch, do the recovery operation
     */
    private void touchUp() {
        // Switches the marker from the drawing state to the idle state with the size circle and
        // the offset dot.
        needDrawTouchLocation = false;
        needShowStrokeSize = true;
        needDrawOffset = true;
        switch (editType) {
            case BRUSH:
                // PathMeasure is reused, so the path is set each time before reading its length.
                mBrushPathMeasure.setPath(brushPath, false);
                float brushLength = mBrushPathMeasure.getLength();
                // Strokes of 20 units or less count as taps and are discarded; the early return
                // also skips the button update and the preview-end call below.
                if (brushLength <= 20) {
                    brushPath = new Path();
                    return;
                }
                // The path object itself is stored and a new Path replaces it, so later moves
                // cannot change a committed stroke; the paint is shared, but the stroke-width
                // setters replace the paint instead of mutating it.
                cuts.push(new Pair<>(new Pair<>(brushPath, brushPaint), null));
                this.brushPath = new Path();
                break;
            case ERASER:
                // Filter out too short paths
                mErasePathMeasure.setPath(eraserPath, false);
                float eraserLength = mErasePathMeasure.getLength();
                if (eraserLength <= 20) {
                    eraserPath = new Path();
                    return;
                }
                cuts.push(new Pair<>(new Pair<>(eraserPath, eraserPaint), null));
                this.eraserPath = new Path();
                break;
        }

        // Update button status
        if (undoButton != null && redoButton != null && saveBtn != null) {
            // Undo and save depend on having committed strokes, redo on having undone ones.
            undoButton.setEnabled(!cuts.isEmpty());
            redoButton.setEnabled(!undoneCuts.isEmpty());
            saveBtn.setEnabled(!cuts.isEmpty());
        }
        if (mOnTouchPreviewListener != null) {
            mOnTouchPreviewListener.onTouchPreviewEnd();
        }
    }

    /**
     * Builds a 40 by 40 tile of four 20 by 20 squares: the first colour fills (0,0) and (20,20),
     * the second fills (0,20) and (20,0), giving a checkerboard that the REPEAT shader tiles
     * across baseBitmap.
     */
    private void configurePaint() {
        Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        Canvas c = new Canvas(bmp);
        Rect rect = new Rect(0, 0, 20, 20);
        paint.setColor(Color.parseColor("#878787"));
        c.drawRect(rect, paint);
        rect.offset(20, 20);
        c.drawRect(rect, paint);
        paint.setColor(Color.parseColor("#6B6D70"));
        rect.offset(-20, 0);
        c.drawRect(rect, paint);
        rect.offset(20, -20);
        c.drawRect(rect, paint);

        backgroundPaint = new Paint();
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        backgroundPaint.setShader(shader);
    }

    /**
     * Moves every undone stroke back onto cuts and re-renders when anything was restored. Entries
     * with a bitmap are dropped instead of restored.
     */
    public synchronized void redoAllData() {
        while (!undoneCuts.isEmpty()) {
            Pair<Pair<Path, Paint>, Bitmap> pair = undoneCuts.pop();
            // Only stroke entries with no bitmap are moved back. The stack is popped from the top,
            // so the last entry undone is pushed first.
            if (pair.second == null) {
                cuts.push(pair);
            }
        }
        undoneCuts.clear();
        if (!cuts.isEmpty()) {
            invalidate();
            doTask();
        }
    }

    /**
     * Undo the last cut operation
     */
    public synchronized void undo() {
        // A popped entry carrying a bitmap acts as a reset point: all committed strokes are
        // cleared and every undone stroke is replayed through redoAllData; a plain stroke simply
        // moves to the redo stack.
        Log.d("DrawView", "undo");
        if (!cuts.isEmpty()) {
            final Pair<Pair<Path, Paint>, Bitmap> cut = cuts.pop();
            if (cut.second != null) {
                cuts.clear();
                redoAllData();
            } else {
                undoneCuts.push(cut);
            }
            // The buttons are used without null checks here, so setButtons must have been called.
            undoButton.setEnabled(!cuts.isEmpty());
            redoButton.setEnabled(!undoneCuts.isEmpty());
            saveBtn.setEnabled(!cuts.isEmpty());
            invalidate();
            doTask();
        }
    }

    /**
     * Inner redo operation
     */
    public synchronized void redo() {
        // Moves the most recently undone entry back onto cuts whether or not it carries a bitmap,
        // then refreshes the buttons and re-renders the mask.
        Log.d("DrawView", "redo");
        if (!undoneCuts.isEmpty()) {
            Pair<Pair<Path, Paint>, Bitmap> cut = undoneCuts.pop();
            cuts.push(cut);
            undoButton.setEnabled(!cuts.isEmpty());
            redoButton.setEnabled(!undoneCuts.isEmpty());
            saveBtn.setEnabled(!cuts.isEmpty());
            invalidate();
            doTask();
        }
    }

    /**
     * Return true if the cut stack is empty, otherwise false.
     *
     * @return Return true if the cut stack is empty, otherwise false.
     */
    public boolean isCutStackEmpty() {
        return cuts.isEmpty();
    }

    /**
     * Single entry point used after every change to request a new background mask render.
     */
    private void doTask() {
        startClearTask();
    }

    /**
     * Check the operation, judge and draw the touch-to-touch path
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only once a mask exists and setIsEnabled has not turned input off;
        // otherwise the event goes to the default View handling.
        if (srcMaskBitmap != null && mIsEnabled) {
            int pointCount = event.getPointerCount();
            // Handling multi-touch
            if (pointCount >= 2) {
                // A second finger ends the current stroke immediately through touchUp, so a pinch
                // gesture commits what was drawn so far, provided it is longer than 20 units.
                mIsMove = false;
                calculateClickEventPoint(event);
                mEndPoint.set((int) mRealTouchX, (int) mRealTouchY);
                invalidate();
                touchUp();
                return true;
            }
            switch (event.getAction()) {
                // Received touch
                case MotionEvent.ACTION_DOWN: {
                    mIsMove = false;
                    // mCurrentPoint keeps raw view coordinates for the preview, while
                    // calculateClickEventPoint fills the image-space mRealTouchX and mRealTouchY.
                    mCurrentPoint.set((int) (event.getX()), (int) event.getY());
                    calculateClickEventPoint(event);
                    // The stroke starts above the finger by the offset in pixels divided by the
                    // zoom; for example, a 60-pixel offset at zoom 2 moves it up 30 units.
                    touchStart(mRealTouchX, mRealTouchY - Utils.dpToPx(mBrushOffsetSize) / mCurrentZoomScale);
                    // To show the image preview to follow the drawing top
                    if (mOnTouchPreviewListener != null) {
                        mOnTouchPreviewListener.onFirstTouch();
                    }
                    return true;
                }
                // Touch move
                case MotionEvent.ACTION_MOVE: {
                    mCurrentPoint.set((int) (event.getX()), (int) event.getY());
                    calculateClickEventPoint(event);
                    mEndPoint.set((int) mRealTouchX, (int) mRealTouchY);
                    // The marker follows the real finger position, while the path receives the
                    // offset position.
                    touchMove(mRealTouchX, mRealTouchY - Utils.dpToPx(mBrushOffsetSize) / mCurrentZoomScale);
                    return true;
                }
                // The touch is raised
                case MotionEvent.ACTION_UP: {
                    mIsMove = false;
                    mCurrentPoint.set((int) (event.getX()), (int) event.getY());
                    calculateClickEventPoint(event);
                    mEndPoint.set((int) mRealTouchX, (int) mRealTouchY);
                    invalidate();
                    touchUp();
                    if (mOnTouchPreviewListener != null) {
                        mOnTouchPreviewListener.onCutoutTouchUp();
                    }
                    return true;
                }
                // Cancel only clears the move flag and the marker state; the in-progress path is
                // left as it is.
                case MotionEvent.ACTION_CANCEL:
                    mIsMove = false;
                    needDrawTouchLocation = false;
                    return true;
                // Treats a button press as a final move followed by the end of the stroke.
                case MotionEvent.ACTION_BUTTON_PRESS: {
                    calculateClickEventPoint(event);
                    touchMove(mRealTouchX, mRealTouchY - Utils.dpToPx(mBrushOffsetSize) / mCurrentZoomScale);
                    mEndPoint.set((int) mRealTouchX, (int) mRealTouchY);
                    invalidate();
                    touchUp();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Convert a touch event position that is from the touch position on the image to the position on the bitmap
     *
     * @param event The touch event
     */
    private void calculateClickEventPoint(MotionEvent event) {
        // Removes the host translation and divides by the zoom; for example, x = 300 with a
        // translation of 100 at zoom 2 maps to 100.
        mRealTouchX = (event.getX() - mLocation[Matrix.MTRANS_X]) / mCurrentZoomScale;
        mRealTouchY = (event.getY() - mLocation[Matrix.MTRANS_Y]) / mCurrentZoomScale;
    }

    /**
     * Resizes the original toward the given size: if the bitmap is relatively taller than the
     * view, it is scaled to the view height keeping its aspect ratio, otherwise it is resized to
     * the given size as is.
     */
    private void resizeSrcBitmap(int width, int height) {
        if (width > 0 && height > 0 && srcOriginalBitmap != null) {
            float viewRatio = (float) getWidth() / (getHeight() * 1.0f);
            float bitmapRatio = (srcOriginalBitmap.getWidth() * 1.0f) / (srcOriginalBitmap.getHeight() * 1.0f);
            // For a 1080 by 1920 view (ratio 0.5625), a 500 by 1000 bitmap (ratio 0.5) takes this
            // branch: the scale 1920 / 1000 = 1.92 gives 960 by 1920. A 1000 by 1000 bitmap skips
            // it and is resized to 1080 by 1920.
            if (bitmapRatio < viewRatio) {
                float hRatio = (float) getHeight() / (float) srcOriginalBitmap.getHeight();
                float wRatio = (float) getWidth() / (float) srcOriginalBitmap.getWidth();
                width = (int) (hRatio * srcOriginalBitmap.getWidth());
                height = (int) (hRatio * srcOriginalBitmap.getHeight());
            }
            // The resized bitmap replaces the field, and alpha is enabled so the DST_IN masking
            // can make pixels transparent.
            srcOriginalBitmap = CutUtils.getResizedBitmap(srcOriginalBitmap, width, height);
            srcOriginalBitmap.setHasAlpha(true);
        } else {
            return;
        }
        invalidate();
    }

    private void resizeMaskBitmap(int width, int height) {
        if (width > 0 && height > 0 && srcMaskBitmap != null) {
            float viewRatio = (float) getWidth() / (getHeight() * 1.0f);
            float bitmapRatio = (srcMaskBitmap.getWidth() * 1.0f) / (srcMaskBitmap.getHeight() * 1.0f);
            if (bitmapRatio < viewRatio) {
                float hRatio = (float) getHeight() / (float) srcMaskBitmap.getHeight();
                float wRatio = (float) getWidth() / (float) srcMaskBitmap.getWidth();
                // In this branch bitmapRatio < viewRatio implies hRatio < wRatio, so the minimum
                // is the height ratio and the result matches resizeSrcBitmap.
                float ratio = Math.min(hRatio, wRatio);
                width = (int) (ratio * srcMaskBitmap.getWidth());
                height = (int) (ratio * srcMaskBitmap.getHeight());
            }
            srcMaskBitmap = CutUtils.getResizedBitmap(srcMaskBitmap, width, height);
            srcMaskBitmap.setHasAlpha(true);
        } else {
            return;
        }
        invalidate();
    }

    public void setSrcOriginalBitmap(Bitmap srcOriginalBitmap) {
        if (srcOriginalBitmap != null) {
            this.srcOriginalBitmap = srcOriginalBitmap;
            resizeSrcBitmap(getWidth(), getHeight());
        }
    }

    /**
     * Creates an empty view-sized mask; its ratio equals the view's, so the resize keeps the view
     * size and both centring offsets are 0. It has no effect until the view has been laid out.
     */
    public void setSrcMaskBitmap() {
        if (getWidth() > 0 && getHeight() > 0) {
            // An empty ARGB_4444 mask is fully transparent, so the image starts hidden until brush
            // strokes restore it.
            srcMaskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            resizeMaskBitmap(getWidth(), getHeight());
            drawSrcMaskBitmap[0] = (getWidth() - srcMaskBitmap.getWidth()) / 2f;
            drawSrcMaskBitmap[1] = (getHeight() - srcMaskBitmap.getHeight()) / 2f;
        } else {
            gDebug.d("setSrcMaskBitmap: Invalid size");
        }
    }

    /**
     * Installs a caller-supplied starting mask, resized like the original so the two line up when
     * centred; it is ignored with a log message before layout.
     */
    public void setSrcMaskBitmap(Bitmap srcMaskBitmap) {
        if (getWidth() > 0 && getHeight() > 0) {
            this.srcMaskBitmap = srcMaskBitmap;
            resizeMaskBitmap(getWidth(), getHeight());
            drawSrcMaskBitmap[0] = (getWidth() - this.srcMaskBitmap.getWidth()) / 2f;
            drawSrcMaskBitmap[1] = (getHeight() - this.srcMaskBitmap.getHeight()) / 2f;
        } else {
            gDebug.d("setSrcMaskBitmap: Invalid size");
        }
    }

    public void setNeedDrawOffset(boolean needDrawOffset) {
        this.needDrawOffset = needDrawOffset;
        invalidate();
    }

    /**
     * The offset is in dp and is converted to pixels and divided by the zoom wherever it is
     * applied.
     */
    public void setBrushOffsetSize(int mBrushOffsetSize) {
        this.mBrushOffsetSize = mBrushOffsetSize;
        invalidate();
    }

    public void setEditType(CutoutEditType editType) {
        this.editType = editType;
        invalidate();
    }

    /**
     * Sizes below 1 are raised to 1. A new Paint copy is made so strokes already on the undo stack
     * keep their own width.
     */
    public void setBrushStrokeWidth(int size) {
        if (size < 1) {
            size = 1;
        }

        brushPaint = new Paint(brushPaint);
        // Width is divided by the zoom at the time of this call, so at zoom 2 a size of 40 gives a
        // 20-unit stroke; changing the zoom later does not update it.
        brushPaint.setStrokeWidth(size / mCurrentZoomScale);
        setStrokeSize(size);
        invalidate();
    }

    public void setEraserStrokeWidth(int size) {
        if (size < 1) {
            size = 1;
        }
        eraserPaint = new Paint(eraserPaint);
        eraserPaint.setStrokeWidth(size / mCurrentZoomScale);
        setStrokeSize(size);
        invalidate();
    }

    private void setStrokeSize(int size) {
        // The int cast truncates; for example, a size of 25 at zoom 2 gives 12.
        mShowStrokeSize = (int) (size / mCurrentZoomScale);
    }

    public void shouldShowStrokeSize(boolean show) {
        needShowStrokeSize = show;
        invalidate();
    }

    public void setLoadingModal(View loadingModal) {
        this.loadingModal = loadingModal;
    }

    /**
     * Switches onDraw between the raw stroke rendering and the masked image rendering.
     */
    public void showDrawEffect(boolean show) {
        this.needDrawEffect = show;
        invalidate();
    }

    /**
     * Produces the cut-out result: the original masked by the latest mask, composed at the canvas
     * size of the last draw and then cropped around the centre to the size of the image area. It
     * returns null when the original, the mask or a non-empty image area is missing.
     */
    public Bitmap getCurrentMaskBitmap() {
        if (srcOriginalBitmap != null && currentMaskBitmap != null &&
                mImageRealRectF.width() > 0 && mImageRealRectF.height() > 0) {
            // Uses canvasSize, so at least one onDraw must have happened; the bitmap offsets use
            // the current width and height.
            Bitmap targetBits = Bitmap.createBitmap(canvasSize[0], canvasSize[1], Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(targetBits);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            canvas.save();

            canvas.drawBitmap(srcOriginalBitmap, (getWidth() - srcOriginalBitmap.getWidth()) / 2f,
                    (getHeight() - srcOriginalBitmap.getHeight()) / 2f, null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            canvas.drawBitmap(currentMaskBitmap, (getWidth() - currentMaskBitmap.getWidth()) / 2f,
                    (getHeight() - currentMaskBitmap.getHeight()) / 2f, paint);

            paint.setXfermode(null);
            canvas.restore();

            // The image-area size is truncated to whole pixels.
            Bitmap realBitmap = Bitmap.createBitmap((int) mImageRealRectF.width(),
                    (int) mImageRealRectF.height(), Bitmap.Config.ARGB_8888);

            Canvas realCanvas = new Canvas(realBitmap);
            // Centring the larger frame in the smaller bitmap crops equal borders; for example, a
            // 1920-high frame in a 1440-high area is drawn at y = -240, dropping 240 rows at top
            // and bottom.
            realCanvas.drawBitmap(
                    targetBits,
                    (mImageRealRectF.width() - targetBits.getWidth()) / 2f,
                    (mImageRealRectF.height() - targetBits.getHeight()) / 2f,
                    null
            );
            // The intermediate frame is released here; only the cropped bitmap is returned, and
            // the caller owns it.
            targetBits.recycle();
            return realBitmap;
        }
        return null;
    }

    /**
     * Only stores the value; stroke widths already set keep the scale they were computed with.
     */
    public void setCurrentZoomScale(float currentZoomScale) {
        mCurrentZoomScale = currentZoomScale;
    }


    /**
     * Keeps the caller's array itself, so later changes the caller makes to it affect touch
     * mapping directly.
     */
    public void setLocation(float[] location) {
        mLocation = location;
        invalidate();
    }

    /**
     * Values are copied into the field, then the view redraws with the new clip and the mask is
     * re-rendered.
     */
    public void setImageRealRectF(RectF imageRealRectF) {
        mImageRealRectF.set(imageRealRectF);
        invalidate();
        doTask();
    }

    /**
     * Determines whether the given point is within the actual area of the image
     *
     * @param touchX The x coordinate of the given point
     * @param touchY The y coordinate of the given point
     * @return true if the given point is within the actual area of the image, otherwise false
     */
    private boolean touchPointIsIntersectRealRectF(float touchX, float touchY) {
        return mImageRealRectF.contains(touchX, touchY);
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    /**
     * Renders the mask off the main thread from snapshots taken on the calling thread, so touches
     * that change brushPath, eraserPath or the stacks during the render cannot affect it.
     */
    private void startClearTask() {
        // The list copy holds the same path and paint objects; committed entries are not modified
        // after touchUp, which keeps sharing them workable.
        final List<Pair<Pair<Path, Paint>, Bitmap>> cutsSnapshot = new ArrayList<>(cuts);
        final Path brushPathSnapshot = new Path(brushPath);
        final Paint brushPaintSnapshot = new Paint(brushPaint);
        final Path eraserPathSnapshot = new Path(eraserPath);
        final Paint eraserPaintSnapshot = new Paint(eraserPaint);
        // executeBySingle runs tasks one at a time in submission order, so the mask delivered last
        // reflects the latest snapshot.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {

            @Override
            public Bitmap doInBackground() {
                gDebug.d("startClearTask thread name = " + Thread.currentThread().getName());
                // Before the first onDraw the canvas size is unknown, and an empty bitmap of the
                // current view size is returned instead of a rendered mask.
                if (canvasSize[0] <= 0 || canvasSize[1] <= 0) {
                    return Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
                }
                Bitmap currentMaskBitmap = Bitmap.createBitmap(canvasSize[0], canvasSize[1], Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(currentMaskBitmap);
                final int id = canvas.saveLayer(0f, 0f, getWidth(), getHeight(),
                        null, Canvas.ALL_SAVE_FLAG);
                // The starting mask is drawn first and centred; strokes are then replayed over it
                // in stack order, so later strokes override earlier ones.
                if (srcMaskBitmap != null && !srcMaskBitmap.isRecycled()) {
                    canvas.drawBitmap(srcMaskBitmap, (getWidth() - srcMaskBitmap.getWidth()) / 2f,
                            (getHeight() - srcMaskBitmap.getHeight()) / 2f, null);
                }
                for (Pair<Pair<Path, Paint>, Bitmap> cut : cutsSnapshot) {
                    if (cut.first != null) {
                        // Each paint is copied and recoloured white, so brush strokes (SRC) write
                        // opaque pixels, while eraser strokes (CLEAR) still clear them regardless
                        // of colour.
                        Paint cutPaint = new Paint(cut.first.second);
                        cutPaint.setColor(Color.WHITE);
                        canvas.drawPath(cut.first.first, cutPaint);
                    }
                }

                Paint paint = new Paint(brushPaintSnapshot);
                paint.setColor(Color.WHITE);
                canvas.drawPath(brushPathSnapshot, paint);
                // The eraser paint snapshot is used unchanged, since CLEAR ignores colour.
                canvas.drawPath(eraserPathSnapshot, eraserPaintSnapshot);
                canvas.restoreToCount(id);
                gDebug.d("startClearTask currentMaskBitmap index = " + currentMaskBitmap);
                return currentMaskBitmap;
            }

            @Override
            public void onSuccess(Bitmap result) {
                // The result replaces the current mask, which also stops the 60 ms retries in
                // onDraw; the buttons and loading view are used without null checks.
                currentMaskBitmap = result;
                // Button states are recomputed from the live stacks, not from the snapshot used
                // for this render.
                undoButton.setEnabled(!cuts.isEmpty());
                redoButton.setEnabled(!undoneCuts.isEmpty());
                saveBtn.setEnabled(!cuts.isEmpty());
                loadingModal.setVisibility(INVISIBLE);
                invalidate();
            }
        });
    }

    /**
     * Receives magnifier and touch lifecycle events from the view, all called from its touch and
     * draw handling.
     */
    public interface OnTouchPreviewListener {
        /**
         * Called on each ACTION_DOWN before any preview is sent.
         */
        void onFirstTouch();

        /**
         * Called after accepted moves inside the image area, with the composed frame, the raw view
         * point, the image-space stroke point, the usable corners, the magnifier radius, the tool
         * stroke width, the zoom and the tool.
         */
        void onTouchPreview(Bitmap cacheBitmap, float moveX, float moveY, float downX, float downY,
                            boolean isShowLeftTop, boolean isShowLeftBottom, float radius, float brushSize, float scale,
                            CutoutEditType cutoutEditType);

        /**
         * May be called repeatedly: on every draw with no marker showing, after committed strokes,
         * and when a move falls outside the image or left of the view.
         */
        void onTouchPreviewEnd();

        /**
         * Called after ACTION_UP once the stroke has been committed or discarded.
         */
        void onCutoutTouchUp();
    }

    /**
     * Set if it can receive touch events
     *
     * @param enabled true means touch events can be received, otherwise the others
     */
    public void setIsEnabled(boolean enabled) {
        // Separate from View.setEnabled; only onTouchEvent reads this flag, and when it is false
        // events fall through to the default View handling.
        mIsEnabled = enabled;
    }
}
