/*
 * A view for hand-editing a cutout mask: the user paints (brush) or erases strokes over a mask
 * laid on an image, and finished strokes and mask layers go into an undo stack and a redo stack.
 * Touches run through onTouchEvent into touchStart, touchMove and touchUp, which build the live
 * Path and push it onto cuts on release. doTask then starts a background AsyncTask that renders a
 * mask bitmap and an effect bitmap from srcMaskBitmap plus every stroke in cuts. onDraw shows
 * either the editing composition or the masked image, and while a finger is down it draws a cursor
 * and passes a magnifier bitmap to OnTouchPreviewListener. setButtons and setLoadingModal must be
 * called before touching or undoing, because those paths use the buttons and the loading view
 * directly.
 */
package com.welvelix.photoeditor.components.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Stack;

public class DrawView extends View {
    /**
     * Message code sent to mHandler by setters; the handler answers it with invalidate().
     */
    private final static int HANDLER_MESSAGE_UPDATE_UI = 16;
    /**
     * Minimum move in pixels on at least one axis before touchMove extends the path. From
     * (100,100), a move to (102,103) is ignored because dx=2 and dy=3 are both below 4, while a
     * move to (105,101) is accepted because dx=5.
     */
    private final static float TOUCH_TOLERANCE = 4;

    private static final ThLog gDebug = ThLog.fromClass(DrawView.class);

    /**
     * Tags mask-layer entries pushed by saveSrcMaskBitmap. A new mask of the same model replaces
     * any older entry of that model in cuts.
     */
    public enum CutoutModel {
        QUICK_CUTOUT,
        PRECISE_CUTOUT
    }

    /**
     * Selects which path and paint receive touch input and which stroke width the preview reports.
     */
    public enum EditType {
        BRUSH,
        ERASER
    }

    /**
     * Last accepted touch point in view coordinates, already shifted up by the brush offset. It is
     * the control point for the next quadTo and the centre of the cursor.
     */
    private float pathX;
    private float pathY;
    /**
     * History entries, drawn bottom to top. A stroke entry has first = (path, paint) and second
     * null. A mask-layer entry has first null and second = (model, bitmap).
     */
    private final Stack<Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>>> cuts = new Stack<>();
    /**
     * Entries removed by undo, waiting for redo. touchUp does not clear this stack, so a new
     * stroke leaves older undone entries redoable.
     */
    private final Stack<Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>>> undoneCuts = new Stack<>();
    private Paint brushPaint;
    private Path brushPath;
    private Paint eraserPaint;
    private Path eraserPath;
    /**
     * Offscreen view-sized bitmap the magnifier preview is rendered into. It is created lazily on
     * the first touch frame and reused afterwards.
     */
    private Bitmap baseBitmap;
    private Canvas baseCanvas;
    private ImageView undoButton;
    private ImageView redoButton;
    private boolean needDrawTouchLocation;
    /**
     * Set only while null, from the drawing cache or from the first task result. Its being null is
     * what makes onDraw start a task on every frame.
     */
    private Bitmap currentEffectBitmap;
    private boolean needShowStrokeSize = false;
    private boolean needDrawOffset = true;
    private View loadingModal;
    /**
     * Raw finger position without the brush offset, used for the stroke-size preview after the
     * finger lifts. onSizeChanged resets it to the view centre.
     */
    private final Point mEndPoint = new Point();
    private EditType editType = EditType.BRUSH;
    /**
     * Distance in dp by which the painting point sits above the finger, so the finger does not
     * hide it. Zero puts them on the same spot and hides the finger marker.
     */
    private int mBrushOffsetSize = 50;
    private boolean mIsEnabled = true;
    private int mShowStrokeSize;
    /**
     * One-shot flag: the next magnifier pass rescales currentEffectBitmap and clears it.
     * onPostExecute sets it again whenever it installs a new effect bitmap.
     */
    private boolean mIsZoomEffect = true;
    private Bitmap srcOriginalBitmap;
    private Bitmap srcMaskBitmap;
    /**
     * Latest mask rendered by the background task. onDrawEffect and getCurrentMaskBitmap use it to
     * cut the image.
     */
    private Bitmap currentMaskBitmap;
    private Paint mEffectPaint, mStatusPaint, mTouchPaint, mBrushBorderPaint, mEraserInnerPaint;
    /**
     * Top-left positions that centre each bitmap in the view. The background task reads them so
     * its output lines up with the screen. drawSrcOriginalBitmapOffset is written only in
     * onDrawEffect and drawSrcMaskBitmap only in onDrawProcess, so each stays (0,0) until its draw
     * method has run.
     */
    private final float[] drawSrcOriginalBitmapOffset = new float[2];
    private final float[] drawCurrentMaskBitmap = new float[2];
    private final float[] drawSrcMaskBitmap = new float[2];
    /**
     * View width and height, refreshed on every onDraw. They stay 0 before the first draw, which
     * is why the cache-bitmap creators fall back to the mask size.
     */
    private final int[] canvasSize = new int[2];
    /**
     * True until the first doTask allocates mCacheMaskBitmap. Nothing sets it back, so the cache
     * keeps its first size for the life of the view.
     */
    private boolean mIsCreatedMaskBitmap = true;
    private Bitmap mCacheMaskBitmap;
    private Bitmap mCacheEffectBitmap;
    private boolean mIsCreatedEffectBitmap = true;
    private boolean mDrawBrushPoint = true;
    private OnTouchPreviewListener mOnTouchPreviewListener;
    private PathMeasure mBrushPathMeasure;
    private PathMeasure mErasePathMeasure;
    /**
     * Chooses onDrawEffect (masked image) over onDrawProcess (editing overlay) in onDraw.
     */
    private boolean needDrawEffect;
    /**
     * Magnifier radius, passed to the listener. onDrawMagnifierImp also uses it to size two corner
     * squares of side 2*radius.
     */
    private float mRadius;
    /**
     * Size of the image before resizeSrcBitmap scaled it. getCurrentMaskBitmap uses it to map its
     * result back to this size.
     */
    private int originalWidth;
    private int originalHeight;

    /**
     * Routes redraw requests through the main-thread message queue. Other message codes are
     * ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_MESSAGE_UPDATE_UI) {
                DrawView.this.invalidate();
            }
        }
    };

    /**
     * Builds every paint and path before the first draw, since onDraw and the touch handlers use
     * them without null checks.
     */
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTouchLocation();
        initEffectPaint();
        initBrush();
        initEraser();
        initBrushSizePaint();
    }

    public void setOnTouchPreviewListener(OnTouchPreviewListener onMagnifierEffectListener) {
        this.mOnTouchPreviewListener = onMagnifierEffectListener;
    }

    private void initTouchLocation() {
        mTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchPaint.setDither(true);
        mTouchPaint.setColor(Color.WHITE);
        mTouchPaint.setStyle(Paint.Style.FILL);
    }

    private void initEffectPaint() {
        mEffectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEffectPaint.setStyle(Paint.Style.STROKE);
        // Alpha 95 of 255 draws the mask about 37% opaque, so the image stays visible beneath it
        // while editing.
        mEffectPaint.setAlpha(95);

        mStatusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void initBrush() {
        brushPath = new Path();

        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setDither(true);
        // Translucent red. SRC mode replaces layer pixels instead of blending, so overlapping
        // brush strokes do not build up extra opacity.
        brushPaint.setColor(0x5FFF0000);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);

        // Bound to the live path again in touchUp through setPath, because brushPath is replaced
        // after each committed stroke.
        mBrushPathMeasure = new PathMeasure(brushPath, false);
    }

    private void initEraser() {
        eraserPath = new Path();

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setDither(true);
        eraserPaint.setColor(Color.TRANSPARENT);
        // CLEAR makes pixels transparent inside the layer the path is drawn into. In onDrawProcess
        // this exposes the image under the mask, and in the task's mask canvas it removes mask
        // coverage.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);

        mErasePathMeasure = new PathMeasure(eraserPath, false);
    }

    private void initBrushSizePaint() {
        mBrushBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBrushBorderPaint.setDither(true);
        mBrushBorderPaint.setColor(Color.WHITE);
        mBrushBorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mBrushBorderPaint.setStyle(Paint.Style.STROKE);
        // A 4 px white ring; onDraw draws it 4 px outside the stroke radius so it frames the
        // stroke size.
        mBrushBorderPaint.setStrokeWidth(4);

        mEraserInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEraserInnerPaint.setDither(true);
        mEraserInnerPaint.setColor(Color.TRANSPARENT);
        // Fully transparent with SRC_OVER, so the inner circle leaves the pixels inside the ring
        // unchanged.
        mEraserInnerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mEraserInnerPaint.setStyle(Paint.Style.FILL);
    }

    public void setButtons(ImageView undoButton, ImageView redoButton) {
        this.undoButton = undoButton;
        this.redoButton = redoButton;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeEffectBitmap();
        mEndPoint.set(getWidth() / 2, getHeight() / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //获取画布大小
        canvasSize[0] = getWidth();
        canvasSize[1] = getHeight();

        if (needDrawEffect) {
            onDrawEffect(canvas);
        } else {
            onDrawProcess(canvas);
        }

        if (needDrawTouchLocation) {
            if (mDrawBrushPoint) {
                // Ring radius is half the stroke width plus 4. With mShowStrokeSize 40, the inner
                // circle has radius 20 and the ring radius 24.
                canvas.drawCircle(pathX, pathY, mShowStrokeSize / 2f + 4, mBrushBorderPaint);
            }
            switch (editType) {
                case BRUSH:
                case ERASER:
                    canvas.drawCircle(pathX, pathY, mShowStrokeSize / 2f, mEraserInnerPaint);
                    break;
            }
            // pathY was shifted up by the offset in onTouchEvent, so adding it back puts this dot
            // under the real finger.
            if (mBrushOffsetSize != 0) {
                canvas.drawCircle(pathX, pathY + Utils.dpToPx(mBrushOffsetSize), Utils.dpToPx(6f), mTouchPaint);
            }

            onDrawMagnifierImp();
        } else {
            // Reported on every frame drawn without a finger down, not only once.
            if (mOnTouchPreviewListener != null) {
                mOnTouchPreviewListener.onTouchPreviewEnd();
            }
        }

        // Keeps retrying on each frame until currentEffectBitmap is filled by the magnifier
        // snapshot or by the first task result.
        if (srcOriginalBitmap != null && srcMaskBitmap != null && currentEffectBitmap == null) {
            gDebug.d("==> doTask from OnDraw");
            doTask();
        }

        // Shown after a touch ends or through shouldShowStrokeSize. mEndPoint is the raw finger
        // point, so subtracting the offset puts the circle where painting would happen.
        if (needShowStrokeSize) {
            if (mEndPoint != null) {
                if (mDrawBrushPoint) {
                    canvas.drawCircle(mEndPoint.x, mEndPoint.y - Utils.dpToPx(mBrushOffsetSize), mShowStrokeSize / 2f + 4, mBrushBorderPaint);
                }
                switch (editType) {
                    case BRUSH:
                    case ERASER:
                        canvas.drawCircle(mEndPoint.x, mEndPoint.y - Utils.dpToPx(mBrushOffsetSize), mShowStrokeSize / 2f, mEraserInnerPaint);
                        break;
                }
                if (needDrawOffset && mBrushOffsetSize != 0) {
                    canvas.drawCircle(mEndPoint.x, mEndPoint.y, Utils.dpToPx(3f), mTouchPaint);
                }
            }
        }
    }

    /**
     * Shows the cutout: the image is drawn into a separate layer, and the current mask is drawn
     * over it with DST_IN. Only image pixels under opaque mask pixels survive when the layer is
     * merged. It draws nothing until the first task result exists.
     */
    private void onDrawEffect(Canvas canvas) {
        //处理蒙版
        if (srcOriginalBitmap != null && currentEffectBitmap != null && currentMaskBitmap != null) {
            int layer = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);

            drawSrcOriginalBitmapOffset[0] = (getWidth() - srcOriginalBitmap.getWidth()) / 2f;
            drawSrcOriginalBitmapOffset[1] = (getHeight() - srcOriginalBitmap.getHeight()) / 2f;
            canvas.drawBitmap(srcOriginalBitmap, drawSrcOriginalBitmapOffset[0], drawSrcOriginalBitmapOffset[1], null);


            // DST_IN keeps the destination (image) scaled by the source (mask) alpha; transparent
            // mask pixels remove the image there.
            mStatusPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // bitmap pos
            drawCurrentMaskBitmap[0] = (getWidth() - currentMaskBitmap.getWidth()) / 2f;
            drawCurrentMaskBitmap[1] = (getHeight() - currentMaskBitmap.getHeight()) / 2f;
            canvas.drawBitmap(currentMaskBitmap, drawCurrentMaskBitmap[0], drawCurrentMaskBitmap[1], mStatusPaint);
            // Cleared so the shared paint carries no transfer mode into later draws.
            mStatusPaint.setXfermode(null);

            canvas.restoreToCount(layer);
        }
    }

    /**
     * Editing view: the image is drawn directly, then a layer holds the translucent mask plus
     * every stroke. Eraser strokes clear only that layer, so the image shows through where the
     * mask is erased.
     */
    private void onDrawProcess(Canvas canvas) {
        if (srcMaskBitmap != null && srcOriginalBitmap != null) {
            canvas.drawBitmap(srcOriginalBitmap, (getWidth() - srcOriginalBitmap.getWidth()) / 2f, (getHeight() - srcOriginalBitmap.getHeight()) / 2f, null);
            int layer = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
            drawSrcMaskBitmap[0] = (getWidth() - srcMaskBitmap.getWidth()) / 2f;
            drawSrcMaskBitmap[1] = (getHeight() - srcMaskBitmap.getHeight()) / 2f;
            canvas.drawBitmap(srcMaskBitmap, drawSrcMaskBitmap[0], drawSrcMaskBitmap[1], mEffectPaint);
            if (cuts != null && !cuts.isEmpty()) {
                // A Stack iterates from bottom to top, so later strokes are drawn over earlier
                // ones. A later eraser stroke clears pixels an earlier brush stroke painted.
                for (Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>> cutPair : cuts) {
                    // Mask-layer entries carry no path; their bitmap reaches the screen only
                    // through srcMaskBitmap.
                    if (cutPair.first == null) {
                        continue;
                    }
                    canvas.drawPath(cutPair.first.first, cutPair.first.second);
                }
            }
            // Uncommitted strokes go on top of the committed ones so the current gesture is
            // visible while the finger moves.
            canvas.drawPath(brushPath, brushPaint);
            canvas.drawPath(eraserPath, eraserPaint);
            canvas.restoreToCount(layer);
        }
    }

    /**
     * Renders the editing composition over black into baseBitmap and hands it, with the touch
     * point, radius and tool width, to the listener for a magnifier.
     */
    private void onDrawMagnifierImp() {
        if (baseBitmap == null || baseCanvas == null) {
            // Sized to the view at the first touch and not recreated on later size changes.
            baseBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            baseCanvas = new Canvas(baseBitmap);
        }
        baseCanvas.drawColor(Color.BLACK);
        if (currentEffectBitmap == null) {
            // Snapshot of the view's drawing cache, taken only when no effect bitmap exists yet.
            currentEffectBitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        }
        if (mIsZoomEffect) {
            mIsZoomEffect = false;
            resizeEffectBitmap();
        }
        // rect is the top-left square and rect1 the bottom-left square, each of side 2*radius.
        // With radius 100, rect is (0,0)-(200,200), and a touch at (50,150) gives aboveTop false.
        Rect rect = new Rect(0, 0, (int) mRadius * 2, (int) mRadius * 2);
        Rect rect1 = new Rect(0, getHeight() - (int) mRadius * 2, (int) mRadius * 2, getHeight());
        boolean aboveTop = !rect.contains((int) pathX, (int) pathY);
        boolean belowBottom = !rect1.contains((int) pathX, (int) pathY);
        onDrawProcess(baseCanvas);

        // Width of the stroke the current tool would draw, so the preview can show the brush size.
        float pxSize = 0;
        switch (editType) {
            case BRUSH:
                pxSize = brushPaint.getStrokeWidth();
                break;
            case ERASER:
                pxSize = eraserPaint.getStrokeWidth();
                break;
        }
        if (mOnTouchPreviewListener != null) {
            mOnTouchPreviewListener.onTouchPreview(aboveTop, belowBottom, baseBitmap, pathX, pathY, mRadius, pxSize, editType);
        }
    }

    public void setDrawBrushPoint(boolean drawBrushPoint) {
        this.mDrawBrushPoint = drawBrushPoint;
        invalidate();
    }

    /**
     * Starts a new subpath at the touch point and hides the stroke-size preview while the finger
     * is down.
     */
    private void touchStart(float x, float y) {
        needDrawTouchLocation = true;
        needShowStrokeSize = false;
        needDrawOffset = false;
        this.pathX = x;
        this.pathY = y;
        switch (editType) {
            case BRUSH:
                brushPath.moveTo(pathX, pathY);
                break;
            case ERASER:
                eraserPath.moveTo(pathX, pathY);
                break;
        }
        // redoButton must already be set, since it is used here without a check.
        if (undoneCuts.isEmpty()) {
            redoButton.setEnabled(false);
        }
        invalidate();
    }

    /**
     * Smooths the stroke with a quadratic curve: the previous point is the control and the
     * midpoint is the end. From (100,100) to (120,110), this calls quadTo(100,100,110,105).
     */
    private void touchMove(float x, float y) {
        float dx = Math.abs(x - pathX);
        float dy = Math.abs(y - pathY);

        // Small jitter is dropped and pathX/pathY stay put, so the next move is measured from the
        // last accepted point.
        if (dx < TOUCH_TOLERANCE && dy < TOUCH_TOLERANCE) {
            return;
        }

        switch (editType) {
            case BRUSH:
                brushPath.quadTo(pathX, pathY, (x + pathX) / 2, (y + pathY) / 2);
                break;
            case ERASER:
                eraserPath.quadTo(pathX, pathY, (x + pathX) / 2, (y + pathY) / 2);
                break;
        }
        // Saved only after quadTo, which needs the previous point as its control.
        pathX = x;
        pathY = y;

        invalidate();
    }

    /**
     * Commits the live path if it has length. A tap without movement holds only a moveTo of length
     * 0, so nothing is pushed and no task starts.
     */
    private void touchUp() {
        needDrawTouchLocation = false;
        needShowStrokeSize = true;
        needDrawOffset = true;
        switch (editType) {
            case BRUSH:
                mBrushPathMeasure.setPath(brushPath, false);
                float brushLength = mBrushPathMeasure.getLength();
                if (brushLength <= 0) {
                    return;
                }
                // The path object itself is stored, and brushPath gets a fresh Path so later
                // gestures do not change the committed stroke. The paint is stored too; width
                // setters make a new Paint, so committed strokes keep their width.
                cuts.push(new Pair<>(new Pair<>(brushPath, brushPaint), null));
                brushPath = new Path();
                break;
            case ERASER:
                mErasePathMeasure.setPath(eraserPath, false);
                float eraseLength = mErasePathMeasure.getLength();
                if (eraseLength <= 0) {
                    return;
                }
                cuts.push(new Pair<>(new Pair<>(eraserPath, eraserPaint), null));
                eraserPath = new Path();
                break;
        }
        // Without buttons the commit stands but no render task starts.
        if (undoButton == null || redoButton == null) {
            return;
        }
        // Undo is enabled because something was just pushed. Redo reflects whatever is still in
        // undoneCuts.
        undoButton.setEnabled(!cuts.isEmpty());
        redoButton.setEnabled(!undoneCuts.isEmpty());
        clearingTask();
    }

    /**
     * Redraws and re-renders the mask and effect from the current history.
     */
    public void clearingTask() {
        invalidate();
        doTask();
    }

    /**
     * Moves every entry to undoneCuts newest first, so the oldest entry ends on top.
     */
    public synchronized void undoAllData() {
        for (int i = cuts.size() - 1; i >= 0; i--) {
            undoneCuts.push(cuts.get(i));
        }
        // After the copy cuts is emptied, so the next render shows only srcMaskBitmap.
        cuts.clear();
        invalidate();
        doTask();
    }

    /**
     * Walks from the top of undoneCuts down and pushes only stroke entries back. Mask-layer
     * entries are dropped. After undoAllData on [A,B,C], undoneCuts holds C,B,A with A on top, so
     * this pushes A, B, C and restores the original order.
     */
    public synchronized void redoAllData() {
        for (int i = undoneCuts.size() - 1; i >= 0; i--) {
            Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>> pair = undoneCuts.get(i);
            if (pair.second == null) {
                cuts.push(pair);
            }
        }
        undoneCuts.clear();
        invalidate();
        doTask();
    }

    /**
     * Pops the newest entry. A stroke moves to undoneCuts. A mask-layer entry is discarded along
     * with every remaining entry in cuts, and then redoAllData moves the stroke entries of
     * undoneCuts into cuts, so the mask cannot be redone.
     */
    public synchronized void undo() {
        Log.d("DrawView", "undo");
        if (!cuts.isEmpty()) {
            Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>> pair = cuts.pop();
            if (pair.second != null) {
                cuts.clear();
                redoAllData();
            } else {
                undoneCuts.push(pair);
            }
            undoButton.setEnabled(!cuts.isEmpty());
            redoButton.setEnabled(!undoneCuts.isEmpty());
            invalidate();
            doTask();
        }
    }

    /**
     * Moves the top of undoneCuts back onto cuts, then refreshes buttons and starts a render.
     */
    public synchronized void redo() {
        Log.d("DrawView", "redo");
        if (!undoneCuts.isEmpty()) {
            Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>> cutPair = undoneCuts.pop();
            cuts.push(cutPair);
            undoButton.setEnabled(!cuts.isEmpty());
            redoButton.setEnabled(!undoneCuts.isEmpty());
            invalidate();
            doTask();
        }
    }

    /**
     * Allocates the two cache bitmaps on the first call only, then starts a new render task; each
     * call starts its own task.
     */
    private void doTask() {
        if (mIsCreatedMaskBitmap) {
            createCacheMaskBitmap();
        }
        if (mIsCreatedEffectBitmap) {
            createCacheEffectBitmap();
        }
        new AutomaticPixelClearingTask(this).execute((int) pathX, (int) pathY);
    }

    /**
     * Sized to the last drawn view size, or to the mask when the view has not been drawn yet. This
     * needs srcMaskBitmap to be non-null in that case.
     */
    private void createCacheMaskBitmap() {
        mIsCreatedMaskBitmap = false;
        int canvasWidth = canvasSize[0];
        int canvasHeight = canvasSize[1];
        if (canvasWidth == 0 || canvasHeight == 0) {
            canvasWidth = srcMaskBitmap.getWidth();
            canvasHeight = srcMaskBitmap.getHeight();
        }
        mCacheMaskBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Same sizing rule as createCacheMaskBitmap, for the bitmap holding the rendered effect.
     */
    private void createCacheEffectBitmap() {
        mIsCreatedEffectBitmap = false;
        int canvasWidth = canvasSize[0];
        int canvasHeight = canvasSize[1];
        if (canvasWidth == 0 || canvasHeight == 0) {
            canvasWidth = srcMaskBitmap.getWidth();
            canvasHeight = srcMaskBitmap.getHeight();
        }
        mCacheEffectBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Installs a new mask and scales it to the view. Earlier mask entries of the same model are
     * then removed from cuts, keeping strokes and other-model masks in their order, and the new
     * mask is pushed on top. For example, [S1, M(QUICK), S2] with QUICK becomes [S1, S2,
     * M'(QUICK)]. A null bitmap clears srcMaskBitmap and leaves cuts as it was.
     */
    public void saveSrcMaskBitmap(CutoutModel cutoutModel, Bitmap currentBitmap) {
        srcMaskBitmap = currentBitmap;
        resizeMaskBitmap(getWidth(), getHeight());
        if (srcMaskBitmap != null) {
            Stack<Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>>> tempStack = new Stack<>();
            for (Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>> cutPair : cuts) {
                if (cutPair.second != null) {
                    if (cutPair.second.first != cutoutModel) { // 去除 cuts 里用同一种抠图算法的，保留手绘的笔迹；
                        tempStack.push(cutPair);
                    }
                } else {
                    tempStack.push(cutPair);
                }
            }
            cuts.clear();
            // Stack iteration runs bottom to top, so pushing in that order keeps the original
            // order.
            for (Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>> cutPair : tempStack) {
                cuts.push(cutPair);
            }
            tempStack.clear();
            cuts.push(new Pair<>(null, new Pair<>(cutoutModel, srcMaskBitmap)));
        }
    }

    /**
     * Redoes entries one at a time until undoneCuts is empty. Each redo starts its own render
     * task.
     */
    public void recoverCutoutDate() {
        while (!undoneCuts.isEmpty()) {
            redo();
        }
    }

    /**
     * Touches are passed to View when no mask is loaded or editing is disabled, so nothing is
     * painted then.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (srcMaskBitmap == null || !mIsEnabled) {
            return super.onTouchEvent(event);
        }
        int pointCount = event.getPointerCount();
        // A second finger ends the gesture at once, committing the stroke drawn so far.
        if (pointCount >= 2) {
            mEndPoint.set((int) event.getX(), (int) event.getY());
            touchUp();
            invalidate();
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The painting point is placed Utils.dpToPx(mBrushOffsetSize) pixels above the
                // finger.
                touchStart(event.getX(), event.getY() - Utils.dpToPx(mBrushOffsetSize));
                if (mOnTouchPreviewListener != null) {
                    mOnTouchPreviewListener.onFirstTouch();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mEndPoint.set((int) event.getX(), (int) event.getY());
                touchMove(event.getX(), event.getY() - Utils.dpToPx(mBrushOffsetSize));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mEndPoint.set((int) event.getX(), (int) event.getY());
                touchUp();
                invalidate();
                if (mOnTouchPreviewListener != null) {
                    mOnTouchPreviewListener.onCutoutTouchUp();
                }
                return true;
            // Hides the cursor without committing. The live path is kept, so the next gesture adds
            // a subpath to it and both are committed on the next touchUp.
            case MotionEvent.ACTION_CANCEL:
                needDrawTouchLocation = false;
                invalidate();
                return true;
            // Treated as a final move followed by a release.
            case MotionEvent.ACTION_BUTTON_PRESS:
                touchMove(event.getX(), event.getY() - Utils.dpToPx(mBrushOffsetSize));
                mEndPoint.set((int) event.getX(), (int) event.getY());
                touchUp();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Fits the image to the view. If it is narrower in aspect than the view, it is scaled to the
     * view height keeping its aspect; otherwise it is resized to exactly newWidth x newHeight.
     * View 1080x1920 (0.5625) with image 500x1000 (0.5): rate 1.92 gives 960x1920.
     */
    private void resizeSrcBitmap(int newWidth, int newHeight) {
        int width = newWidth;
        int height = newHeight;
        if (width > 0 && height > 0 && srcOriginalBitmap != null) {

            //调整大小
            float viewRate = getWidth() / (getHeight() * 1.0f);
            float origRate = srcOriginalBitmap.getWidth() * 1.0f / (srcOriginalBitmap.getHeight() * 1.0f);

            if (origRate < viewRate) {
                float rate = getHeight() / (float) srcOriginalBitmap.getHeight();
                float rateW = getWidth() / (float) srcOriginalBitmap.getWidth();

                //用缩放率 将原bitmap缩放成 目标size
                width = (int) (rate * srcOriginalBitmap.getWidth());
                height = (int) (rate * srcOriginalBitmap.getHeight());
            }
            // Replaces the field with the resized bitmap; the width and height passed in are the
            // ones chosen above.
            srcOriginalBitmap = CutUtils.getResizedBitmap(srcOriginalBitmap, width, height);
            srcOriginalBitmap.setHasAlpha(true);
            mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
        }
    }

    /**
     * Applies the same sizing rule as resizeSrcBitmap, so a mask with the image's aspect ratio
     * ends up the same size as the image.
     */
    private void resizeMaskBitmap(int newWidth, int newHeight) {
        int width = newWidth;
        int height = newHeight;
        if (width > 0 && height > 0 && srcMaskBitmap != null) {
            float viewRate = getWidth() / (getHeight() * 1.0f);
            float origRate = srcMaskBitmap.getWidth() * 1.0f / (srcMaskBitmap.getHeight() * 1.0f);

            if (origRate < viewRate) {
                float rate = getHeight() / (float) srcMaskBitmap.getHeight();
                float rateW = getWidth() / (float) srcMaskBitmap.getWidth();

                //用缩放率 将原bitmap缩放成 目标size
                width = (int) (rate * srcMaskBitmap.getWidth());
                height = (int) (rate * srcMaskBitmap.getHeight());
            }
            srcMaskBitmap = CutUtils.getResizedBitmap(srcMaskBitmap, width, height);
            srcMaskBitmap.setHasAlpha(true);
            mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
        }
    }

    /**
     * Matches the effect bitmap to the current image size. Whenever an effect bitmap exists,
     * srcOriginalBitmap must be set.
     */
    private void resizeEffectBitmap() {
        if (currentEffectBitmap != null) {
            currentEffectBitmap = CutUtils.getResizedBitmap(currentEffectBitmap, srcOriginalBitmap.getWidth(), srcOriginalBitmap.getHeight());
            currentEffectBitmap.setHasAlpha(true);
            mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
        }
    }

    /**
     * Records the pre-resize size for getCurrentMaskBitmap. Null is ignored. Before layout the
     * view size is 0 and the bitmap is kept unscaled.
     */
    public void setSrcOriginalBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            srcOriginalBitmap = bitmap;
            originalWidth = srcOriginalBitmap.getWidth();
            originalHeight = srcOriginalBitmap.getHeight();
            resizeSrcBitmap(this.getWidth(), this.getHeight());
        }
    }

    /**
     * Unlike saveSrcMaskBitmap, this adds no history entry. A null mask turns touch editing off.
     */
    public void setSrcMaskBitmap(Bitmap maskBitmap) {
        this.srcMaskBitmap = maskBitmap;
        resizeMaskBitmap(this.getWidth(), this.getHeight());
    }

    public void setNeedDrawOffset(boolean needDrawOffset) {
        this.needDrawOffset = needDrawOffset;
        mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
    }

    public void setBrushOffsetSize(int brushOffsetSize) {
        this.mBrushOffsetSize = brushOffsetSize;
        mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
    }

    /**
     * Takes effect on the next touch event; switching during a gesture sends later moves to the
     * other tool's path.
     */
    public void setEditType(EditType editTypeStatus) {
        this.editType = editTypeStatus;
    }

    /**
     * Clamped to at least 1 and doubled, so the argument acts as a radius. For 10, the stroke and
     * the preview diameter are both 20 px. Copying the paint keeps committed strokes at their old
     * width.
     */
    public void setBrushStrokeWidth(int strokeWidth) {
        if (strokeWidth < 1) {
            strokeWidth = 1;
        }
        brushPaint = new Paint(brushPaint);
        brushPaint.setStrokeWidth(strokeWidth * 2);
        setStrokeSize(strokeWidth * 2);
        mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
    }

    public void setEraserStrokeWidth(int strokeWidth) {
        if (strokeWidth < 1) {
            strokeWidth = 1;
        }
        eraserPaint = new Paint(eraserPaint);
        eraserPaint.setStrokeWidth(strokeWidth * 2);
        setStrokeSize(strokeWidth * 2);
        mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
    }

    private void setStrokeSize(int strokeWidth) {
        mShowStrokeSize = strokeWidth;
    }

    public void shouldShowStrokeSize(boolean show) {
        needShowStrokeSize = show;
        invalidate();
    }

    public void setLoadingModal(View loadingModal) {
        this.loadingModal = loadingModal;
    }

    public void showDrawEffect(boolean showEffect) {
        needDrawEffect = showEffect;
        mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
    }

    /**
     * Composes the image masked by the current mask into a canvas-sized bitmap, then lets
     * CutUtils.getOriginalBitmap map it to the pre-resize size. Returns null until both the image
     * and a rendered mask exist.
     */
    public Bitmap getCurrentMaskBitmap() {
        Bitmap currentMask = null;
        if (srcOriginalBitmap != null && currentMaskBitmap != null) {
            Bitmap baseBitmap = Bitmap.createBitmap(canvasSize[0], canvasSize[1], Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(baseBitmap);
            Paint pastePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            pastePaint.setFilterBitmap(true);
            // Paired with restore() below; the composition itself works on the bitmap's base
            // layer.
            tempCanvas.save();


            //处理蒙版
            tempCanvas.drawBitmap(srcOriginalBitmap, (getWidth() - srcOriginalBitmap.getWidth()) / 2f, (getHeight() - srcOriginalBitmap.getHeight()) / 2f, null);

            pastePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            //draw bitmap pos
            tempCanvas.drawBitmap(currentMaskBitmap, (getWidth() - currentMaskBitmap.getWidth()) / 2f, (getHeight() - currentMaskBitmap.getHeight()) / 2f, pastePaint);
            pastePaint.setXfermode(null);

            tempCanvas.restore();

            currentMask = CutUtils.getOriginalBitmap(baseBitmap, originalWidth, originalHeight);
        }
        return currentMask;
    }

    /**
     * Callbacks for a magnifier and gesture events. onTouchPreviewEnd fires on every frame drawn
     * without a finger down.
     */
    public interface OnTouchPreviewListener {
        public void onTouchPreview(boolean aboveTop, boolean belowBottom, Bitmap bitmap, float pathX, float pathY, float radius, float pxSize, EditType editType);

        public void onTouchPreviewEnd();

        public void onFirstTouch();

        public void onCutoutTouchUp();
    }

    public void setRadius(float radius) {
        this.mRadius = radius;
    }

    /**
     * True when cuts has any entry, stroke or mask layer.
     */
    public boolean getCutStickerSize() {
        return !cuts.isEmpty();
    }

    public int getCutStackSize() {
        return cuts.size();
    }

    public int getRedoStackSize() {
        return undoneCuts.size();
    }

    public void setIsEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    /**
     * Renders the mask and the effect bitmap off the UI thread from a snapshot of cuts.
     * onPostExecute installs them on the UI thread. The weak reference keeps a running task from
     * holding the view.
     */
    private static class AutomaticPixelClearingTask extends AsyncTask<Integer, Void, Map<String, Bitmap>> {
        private static final String KEY_EFFECT_BITMAP = "effect_bitmap";
        private static final String KEY_MASK_BITMAP = "mask_bitmap";
        private final WeakReference<DrawView> drawViewWeakReference;

        AutomaticPixelClearingTask(DrawView drawView) {
            this.drawViewWeakReference = new WeakReference<>(drawView);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading overlay before the background work; onPostExecute hides it again.
            drawViewWeakReference.get().loadingModal.setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, Bitmap> doInBackground(Integer... pos) {
            Map<String, Bitmap> result = new ArrayMap<>();
            try {
                // 蒙版部分截取
                Stack<Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>>> tempStack = new Stack<>();
                if (drawViewWeakReference == null || drawViewWeakReference.get() == null || drawViewWeakReference.get().srcOriginalBitmap == null) {
                    return null;
                }

                Bitmap currentMaskBitmap = drawViewWeakReference.get().mCacheMaskBitmap;
                // Reuses the cache and erases it to transparent, so no earlier render leaks into
                // this one.
                if (currentMaskBitmap == null) {
                    currentMaskBitmap = Bitmap.createBitmap(drawViewWeakReference.get().canvasSize[0], drawViewWeakReference.get().canvasSize[1], Bitmap.Config.ARGB_8888);
                    drawViewWeakReference.get().mCacheMaskBitmap = currentMaskBitmap;
                } else {
                    //Clear mask cache bitmap pixel color
                    currentMaskBitmap.eraseColor(Color.TRANSPARENT);
                }
                gDebug.d("==> maks bitmap size,width:" + currentMaskBitmap.getWidth() + " ,height:" + currentMaskBitmap.getHeight() + " ,bitmap:" + currentMaskBitmap);
                Canvas maskCanvas = new Canvas(currentMaskBitmap);
                // Drawn in a separate layer so eraser strokes clear only the mask drawn here.
                int maskCanvasLayer = maskCanvas.saveLayer(0, 0, drawViewWeakReference.get().getWidth(), drawViewWeakReference.get().getHeight(), null, Canvas.ALL_SAVE_FLAG);
                if (drawViewWeakReference.get().srcMaskBitmap != null && !drawViewWeakReference.get().srcMaskBitmap.isRecycled()) {
                    maskCanvas.drawBitmap(drawViewWeakReference.get().srcMaskBitmap,
                            drawViewWeakReference.get().drawSrcMaskBitmap[0], drawViewWeakReference.get().drawSrcMaskBitmap[1],
                            null);
                }
                tempStack.addAll(drawViewWeakReference.get().cuts);
                for (Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>> tempStackTemp : tempStack) {
                    if (tempStackTemp.first == null) {
                        continue;
                    }
                    // 对已经复位的pixel进行新一轮涂抹覆盖；涉及到原始的Path、Paint...
                    Paint paint = new Paint(tempStackTemp.first.second);
                    paint.setColor(Color.WHITE);
                    maskCanvas.drawPath(tempStackTemp.first.first, paint);
                }
                Paint brushPaint = new Paint(drawViewWeakReference.get().brushPaint);
                brushPaint.setColor(Color.WHITE);
                maskCanvas.drawPath(drawViewWeakReference.get().brushPath, brushPaint);
                // The live eraser path uses its own paint, which still clears mask pixels.
                maskCanvas.drawPath(drawViewWeakReference.get().eraserPath, drawViewWeakReference.get().eraserPaint);
                maskCanvas.restoreToCount(maskCanvasLayer);
                result.put(KEY_MASK_BITMAP, currentMaskBitmap);

                //effect 部分截取
                Bitmap effectBitmap = drawViewWeakReference.get().mCacheEffectBitmap;
                if (effectBitmap == null) {
                    effectBitmap = Bitmap.createBitmap(drawViewWeakReference.get().canvasSize[0], drawViewWeakReference.get().canvasSize[1], Bitmap.Config.ARGB_8888);
                    drawViewWeakReference.get().mCacheEffectBitmap = effectBitmap;
                } else {
                    effectBitmap.eraseColor(Color.TRANSPARENT);
                }
                gDebug.d("==> effect bitmap size,width:" + effectBitmap.getWidth() + " ,height:" + effectBitmap.getHeight() + " ,bitmap:" + effectBitmap);
                Canvas displayCanvas = new Canvas(effectBitmap);
                // Builds the same picture as onDrawProcess: image underneath, then the translucent
                // mask and strokes in a layer above it.
                displayCanvas.drawBitmap(drawViewWeakReference.get().srcOriginalBitmap,
                        drawViewWeakReference.get().drawSrcOriginalBitmapOffset[0], drawViewWeakReference.get().drawSrcOriginalBitmapOffset[1],
                        null);
                int layer = displayCanvas.saveLayer(0, 0, drawViewWeakReference.get().getMeasuredWidth(), drawViewWeakReference.get().getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
                if (drawViewWeakReference.get().srcMaskBitmap != null && !drawViewWeakReference.get().srcMaskBitmap.isRecycled()) {
                    displayCanvas.drawBitmap(drawViewWeakReference.get().srcMaskBitmap,
                            drawViewWeakReference.get().drawSrcMaskBitmap[0], drawViewWeakReference.get().drawSrcMaskBitmap[1],
                            drawViewWeakReference.get().mEffectPaint);
                }
                for (Pair<Pair<Path, Paint>, Pair<CutoutModel, Bitmap>> tempStackTemp : tempStack) {
                    if (tempStackTemp.first == null) {
                        continue;
                    }
                    // 对不带撤回内容的pixel进行新一轮涂抹覆盖；涉及到原始的Path、Paint...
                    displayCanvas.drawPath(tempStackTemp.first.first, tempStackTemp.first.second);
                }
                displayCanvas.drawPath(drawViewWeakReference.get().brushPath, drawViewWeakReference.get().brushPaint);
                displayCanvas.drawPath(drawViewWeakReference.get().eraserPath, drawViewWeakReference.get().eraserPaint);
                displayCanvas.restoreToCount(layer);
                result.put(KEY_EFFECT_BITMAP, effectBitmap);
            } catch (ConcurrentModificationException e) {
                Log.e("DrawView", "ConcurrentModificationException----MaskBitmap");
                if (drawViewWeakReference.get() != null) {
                    drawViewWeakReference.get().cuts.clear();
                }
                result.clear();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Map<String, Bitmap> result) {
            if (result == null) {
                return;
            }
            super.onPostExecute(result);
            drawViewWeakReference.get().currentMaskBitmap = result.get(KEY_MASK_BITMAP);
            if (drawViewWeakReference.get().currentEffectBitmap == null) {
                drawViewWeakReference.get().currentEffectBitmap = result.get(KEY_EFFECT_BITMAP);
                drawViewWeakReference.get().mIsZoomEffect = true;
            }
            //Handle Button ui
            if (!drawViewWeakReference.get().cuts.isEmpty()) {
                drawViewWeakReference.get().undoButton.setEnabled(true);
            }
            drawViewWeakReference.get().loadingModal.setVisibility(View.INVISIBLE);
            drawViewWeakReference.get().invalidate();
        }
    }
}
