/*
 * Shows a bitmap through a transform matrix and lets finger strokes hide parts of it (Eraser) or
 * bring them back (any other type, recorded as Restore). It can then export the edited pixels at
 * the bitmap's own size. Strokes are painted live into a view-sized mask bitmap, and the mask's
 * opaque pixels are cut out of the displayed image with DST_OUT inside a separate layer. Each
 * finished stroke is pushed with its type and width onto an undo deque, and undo, redo and reset
 * repaint the mask from that history, oldest first. Export replays the same history through the
 * inverse matrix into source-bitmap coordinates.
 */
package com.welvelix.photoeditor.floatphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;


public class GraffitiFloatImageItemView extends View {

    private static final ThLog gDebug = ThLog.createCommonLogger("GraffitiFloatImageItemView");

    /*
    绘制移动线最小宽度
     */
    private static final int MIN_MOVE_LENGTH = 20;

    /**
     * Alpha of the image while a stroke is in progress, so the image is partly see-through during
     * the move; it is set back to 255 after each frame.
     */
    private static final int NORMAL_ALPHA_VALUE = 180;

    /**
     * Added to the slider progress in setPaintWidth, so progress 0 still gives a 15-pixel brush
     * before the zoom division.
     */
    private static final int PAINT_MIN_WIDTH = 15;

    /**
     * Only the starting capacity of each deque; ArrayDeque grows past it, so the history has no
     * fixed limit.
     */
    private static final int NORMAL_CAPACITY_SIZE = 32;

    /**
     * Dimensions of the source bitmap, not of the view; they give the corner and center points
     * built in initPs.
     */
    private final int mViewWidth, mViewHeight;

    /**
     * Brush diameter in view pixels; the preview rings use half of it as radius, and each recorded
     * stroke keeps the value current at release.
     */
    private float mPaintWidth = PAINT_MIN_WIDTH;
    /**
     * Last accepted touch point: the center of the moving ring and the control point of the next
     * curve segment.
     */
    private float mStartX, mStartY;
    private Paint mPaint;
    /**
     * Draws strokes into the mask and the mask onto the layer; its transfer mode is switched for
     * each use and set back to null afterwards.
     */
    private Paint mTempPaint;
    private Paint mCircleBorderPaint;
    private Paint mBorderPaint;
    @NonNull
    private final Bitmap mBitmapSrc;

    // 保存操作的path，方便撤销和恢复

    private final Deque<Pair<FloatPhotoGraffitiType, Pair<Path, Float>>> mUndoPathList = new ArrayDeque<>(NORMAL_CAPACITY_SIZE);
    /**
     * Both deques hold (type, (path in view coordinates, brush width)) with the newest entry at
     * the head; this one holds undone strokes and is emptied whenever a touch ends.
     */
    private final Deque<Pair<FloatPhotoGraffitiType, Pair<Path, Float>>> mRedoPathList = new ArrayDeque<>(NORMAL_CAPACITY_SIZE);

    /**
     * Set by the visible flag of setPaintWidth to show a brush-size ring at the view center;
     * cleared when a touch ends.
     */
    private boolean mDrawCircle = false;
    /**
     * True while a finger moves: the ring follows the touch point in place of the border, and the
     * image alpha is lowered.
     */
    private boolean mDrawMoveCircle = false;

    private boolean mShowOriginal = false;

    /**
     * Chooses which path a touch extends and whether its stroke adds to the mask (Eraser) or
     * clears it (any other value).
     */
    private FloatPhotoGraffitiType mGraffitiType = FloatPhotoGraffitiType.Eraser;

    @NonNull
    private final Path mEraserPath;
    @NonNull
    private final Path mRestorePath;
    private float zoomScale = 1.0f;
    /**
     * Alpha mask in view coordinates whose opaque pixels hide the image; created by initMaskLayers
     * once the view has a size and recycled on detach.
     */
    @Nullable
    private Bitmap mBrushMaskBitmap;
    private Canvas mBrushMaskCanvas;

    /**
     * setPath is called before each getLength, because a PathMeasure does not follow later changes
     * to its path.
     */
    @NonNull
    private final PathMeasure mErasePathMeasure;
    @NonNull
    private final PathMeasure mRestorePathMeasure;

    @Nullable
    private OnStepChangeListener mOnStepChangeListener;

    // 底部控制图片边框底部
    private float[] mBorderPs;
    // 记录原始图片边框矩阵点SrcPs
    private float[] mSrcPs;
    /**
     * Maps source-bitmap coordinates to view coordinates; used for drawing and inverted for
     * export.
     */
    private Matrix mSrcMatrix;

    public interface OnStepChangeListener {
        /**
         * Receives whether each history deque is empty after every record, undo, redo and reset.
         */
        void onStepChange(boolean isUndoEmpty, boolean isRedoEmpty);
    }

    public void setOnStepChangeListener(final OnStepChangeListener onStepChangeListener) {
        mOnStepChangeListener = onStepChangeListener;
    }

    /**
     * The bitmap is kept by reference and drawn from on every frame and on export, so it must stay
     * unrecycled while the view is used; zoomScale is still 1 when initPaints runs, so the stroke
     * paints start at 15 pixels.
     */
    public GraffitiFloatImageItemView(final Context context, final Bitmap bitmap, final float defaultZoomScale) {
        super(context);
        mViewWidth = bitmap.getWidth();
        mViewHeight = bitmap.getHeight();
        mBitmapSrc = bitmap;

        // 初始化相关Paint属性
        initPaints();
        initPs();
        initMatrix(defaultZoomScale);

        mEraserPath = new Path();
        mRestorePath = new Path();
        // Bound here only so the final fields are set; setPath rebinds them before each
        // measurement.
        mErasePathMeasure = new PathMeasure(mEraserPath, false);
        mRestorePathMeasure = new PathMeasure(mRestorePath, false);
    }

    /**
     * The mask has to match the view size because touch coordinates and mask pixels share view
     * coordinates.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gDebug.d("==> on size changed");

        int layerWidth = getWidth();
        int layerHeight = getHeight();

        initMaskLayers(layerWidth, layerHeight);
    }

    /**
     * Recreates the mask after a detach recycled it, since onSizeChanged fires only when the size
     * actually changes.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mBrushMaskBitmap == null && getWidth() > 0 && getHeight() > 0) {
            initMaskLayers(getWidth(), getHeight());
        }
    }

    /**
     * Drops the listener and both deques, so a re-attached view starts with an empty mask and no
     * undo steps.
     */
    @Override
    protected void onDetachedFromWindow() {
        gDebug.d("==> detached from window and release resource");
        mOnStepChangeListener = null;
        mUndoPathList.clear();
        mRedoPathList.clear();

        mEraserPath.reset();
        mRestorePath.reset();

        if (mBrushMaskBitmap != null && !mBrushMaskBitmap.isRecycled()) {
            mBrushMaskBitmap.recycle();
            mBrushMaskBitmap = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * Keeps the current mask when the size matches, otherwise replaces it; a new mask starts fully
     * transparent, and the history is painted into it only by the next undo, redo or reset.
     */
    private void initMaskLayers(int layerWidth, int layerHeight) {
        if (mBrushMaskBitmap != null) {
            // 假如之前的宽高不一致，删除重新创建
            if (mBrushMaskBitmap.getWidth() != layerWidth || mBrushMaskBitmap.getHeight() != layerHeight) {
                if (!mBrushMaskBitmap.isRecycled()) {
                    mBrushMaskBitmap.recycle();
                }
                mBrushMaskBitmap = null;
            } else {
                return;
            }
        }

        mBrushMaskBitmap = Bitmap.createBitmap(layerWidth, layerHeight, Bitmap.Config.ARGB_8888);
        mBrushMaskCanvas = new Canvas(mBrushMaskBitmap);
    }

    private void initPaints() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mPaintWidth / zoomScale);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        // No color is set, so the default opaque black is used; only the alpha of the mask matters
        // to DST_OUT.
        mTempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTempPaint.setStyle(Paint.Style.STROKE);
        mTempPaint.setStrokeCap(Paint.Cap.ROUND);
        mTempPaint.setStrokeJoin(Paint.Join.ROUND);
        mTempPaint.setStrokeWidth(mPaintWidth / zoomScale);
        mTempPaint.setAntiAlias(true);
        mTempPaint.setDither(true);

        mCircleBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleBorderPaint.setStyle(Paint.Style.STROKE);
        mCircleBorderPaint.setStrokeWidth(SizeUtils.dp2px(2));
        mCircleBorderPaint.setColor(Color.WHITE);
        mCircleBorderPaint.setAntiAlias(true);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true); //指定是否使用抗锯齿功能
        mBorderPaint.setDither(true); //使用抖动效果
        mBorderPaint.setStrokeCap(Paint.Cap.ROUND);
        mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mBorderPaint.setStrokeWidth(SizeUtils.dp2px(2));
        mBorderPaint.setColor(ContextCompat.getColor(getContext(), R.color.main_color));
    }

    /**
     * Ten floats are five x,y pairs; mBorderPs starts as a copy and is overwritten with mapped
     * positions by setMatrixValues.
     */
    public void initPs() {
        int count = 10;
        mSrcPs = new float[count];

        //图片原矩阵点集(左上、右上、右下、左下、中心)
        mSrcPs[0] = 0;
        mSrcPs[1] = 0;
        mSrcPs[2] = mViewWidth;
        mSrcPs[3] = 0;
        mSrcPs[4] = mViewWidth;
        mSrcPs[5] = mViewHeight;
        mSrcPs[6] = 0;
        mSrcPs[7] = mViewHeight;

        mSrcPs[8] = mViewWidth / 2f;
        mSrcPs[9] = mViewHeight / 2f;

        //dst矩阵点集(用来生成边框的矩阵点集)
        mBorderPs = mSrcPs.clone();
    }

    /**
     * Uniform scale about the origin, e.g. 0.5 shows a 2000x1000 bitmap as 1000x500 at the top
     * left; setMatrixValues replaces it wholesale.
     */
    public void initMatrix(float defaultZoomScale) {
        mSrcMatrix = new Matrix();
        mSrcMatrix.postScale(defaultZoomScale, defaultZoomScale);
    }

    /**
     * Paint order: masked image, then either the moving ring or the border, then the optional
     * center ring on top.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        drawBitmapReal(canvas);

        mCircleBorderPaint.setStrokeWidth(SizeUtils.dp2px(2) / zoomScale);
        if (mDrawMoveCircle) {
            canvas.drawCircle(mStartX, mStartY, mPaintWidth / 2, mCircleBorderPaint);
        } else {
            drawBorder(canvas);
        }
        drawEraserCircle(canvas);
    }

    /**
     * i takes 0, 2, 4, 6: each step joins two consecutive corners, and at i == 6 the last corner
     * joins the first to close the frame; the center pair is not drawn.
     */
    private void drawBorder(Canvas canvas) {
        mBorderPaint.setStrokeWidth(SizeUtils.dp2px(2) / zoomScale);
        for (int i = 0; i < 7; i = i + 2) {
            if (i == 6) {
                canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[0], mBorderPs[1], mBorderPaint);
                break;
            }
            canvas.drawLine(mBorderPs[i], mBorderPs[i + 1], mBorderPs[i + 2], mBorderPs[i + 3], mBorderPaint);
        }
    }

    private void drawEraserCircle(Canvas canvas) {
        if (!mDrawCircle) {
            return;
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mPaintWidth / 2, mCircleBorderPaint);
    }

    private void sendStepState() {
        if (mOnStepChangeListener != null) {
            mOnStepChangeListener.onStepChange(mUndoPathList.isEmpty(), mRedoPathList.isEmpty());
        }
    }

    /**
     * 原图 - 蒙层 = 可见图像
     * initial image -> matrix map -> Appear
     *
     * @param values Matrix.getValues
     */
    public void setMatrixValues(float[] values) {
        // values holds nine entries as produced by Matrix.getValues; null leaves the matrix and
        // border unchanged.
        if (values != null) {
            mSrcMatrix.reset();
            mSrcMatrix.setValues(values);
            // 图片边框矩阵points
            mSrcMatrix.mapPoints(mBorderPs, mSrcPs);
            invalidate();
            updateImageBounds();
        }
    }

    private void updateImageBounds() {
        float[] srcPs = new float[]{0, 0, mViewWidth, 0, mViewWidth, mViewHeight, 0, mViewHeight};
        mSrcMatrix.mapPoints(srcPs);
    }

    /**
     * 1.绘制原图
     * 2.绘制蒙层
     */
    private void drawBitmapReal(final Canvas canvas) {
        // Until the mask exists, not even the image is drawn.
        if (mBrushMaskBitmap == null) return;

        // The original view uses no layer and no mask, at full alpha.
        if (mShowOriginal) {
            canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
            return;
        }

        // The layer makes DST_OUT remove pixels only from the image drawn into it, not from what
        // lies behind the view; restoreToCount then composites the layer.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

        if (mDrawMoveCircle) {
            // 绘制Alpha图层
            mPaint.setAlpha(NORMAL_ALPHA_VALUE);
        }

        // 绘制原图
        canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);

        // 擦除蒙层
        mTempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Drawn at 0,0 without the matrix because the mask is already in view coordinates.
        canvas.drawBitmap(mBrushMaskBitmap, 0, 0, mTempPaint);
        mTempPaint.setXfermode(null);

        canvas.restoreToCount(saveCount);
        mPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gDebug.d("==> onTouchEvent");

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();

                // Returning false on down means this gesture sends the view no further events.
                if (!isPointInImage(mStartX, mStartY)) {
                    return false;
                }

                if (mGraffitiType == FloatPhotoGraffitiType.Eraser) {
                    mEraserPath.moveTo(mStartX, mStartY);
                } else {
                    mRestorePath.moveTo(mStartX, mStartY);
                }
                // True on down so the view keeps receiving move and up events.
                return true;

            case MotionEvent.ACTION_MOVE:
                gDebug.d("==> onTouchEvent ACTION_MOVE");

                float moveX = event.getX();
                float moveY = event.getY();

                if (!isPointInImage(moveX, moveY)) {
                    invalidate();
                    return true;
                }

                // Moves under 5 pixels from the last accepted point are dropped and keep that
                // point as anchor, e.g. (100,100) to (103,103) is about 4.2 pixels.
                float length = (float) Math.sqrt((moveX - mStartX) * (moveX - mStartX) + (moveY - mStartY) * (moveY - mStartY));
                if (length < 5) {
                    return true;
                }

                // Midpoint smoothing: the previous point is the control point and the midpoint the
                // end, e.g. from (0,0) to (10,0) adds quadTo(0,0,5,0), and the next segment curves
                // from (5,0) through (10,0).
                float cX = (mStartX + moveX) / 2;
                float cY = (mStartY + moveY) / 2;

                if (mGraffitiType == FloatPhotoGraffitiType.Eraser) {
                    mEraserPath.quadTo(mStartX, mStartY, cX, cY);
                } else {
                    mRestorePath.quadTo(mStartX, mStartY, cX, cY);
                }
                mStartX = moveX;
                mStartY = moveY;

                mDrawMoveCircle = true;

                // The whole current path is drawn into the mask again on every accepted move, not
                // only the new segment.
                if (mGraffitiType == FloatPhotoGraffitiType.Eraser) {
                    mTempPaint.setXfermode(null);
                    // Not divided by zoomScale here; setPaintWidth has already done that.
                    mTempPaint.setStrokeWidth(mPaintWidth);
                    // 当笔刷长度小于指定数值时，不绘制
                    mErasePathMeasure.setPath(mEraserPath, false);
                    if (mErasePathMeasure.getLength() > MIN_MOVE_LENGTH) {
                        mBrushMaskCanvas.drawPath(mEraserPath, mTempPaint);
                    }
                } else {
                    // CLEAR sets the mask alpha to zero under restore strokes, so the image shows
                    // there again.
                    mTempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    mTempPaint.setStrokeWidth(mPaintWidth);
                    mRestorePathMeasure.setPath(mRestorePath, false);
                    if (mRestorePathMeasure.getLength() > MIN_MOVE_LENGTH) {
                        mBrushMaskCanvas.drawPath(mRestorePath, mTempPaint);
                    }
                }
                break;

            // Each of these ends the stroke: the rings are hidden and the path is recorded.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mDrawMoveCircle = false;
                mDrawCircle = false;
                if (isPointInImage(mStartX, mStartY)) {
                    record();
                }
                break;
            default: break;
        }

        invalidate();

        return true;
    }

    /**
     * The path is copied because the live path is reset right after and reused by the next
     * gesture; redo is cleared and the listener told on every release, even when the stroke was
     * too short to keep.
     */
    private void record() {
        if (!isPointInImage(mStartX, mStartY)) {
            return;
        }

        if (mGraffitiType == FloatPhotoGraffitiType.Eraser) {
            Path copyEraserPath = new Path(mEraserPath);
            mErasePathMeasure.setPath(copyEraserPath, false);

            if (mErasePathMeasure.getLength() > MIN_MOVE_LENGTH) {
                mUndoPathList.push(new Pair<>(FloatPhotoGraffitiType.Eraser, new Pair<>(copyEraserPath, mPaintWidth)));
            }
            mEraserPath.reset();
        } else {
            Path copyRestorePath = new Path(mRestorePath);
            mErasePathMeasure.setPath(copyRestorePath, false);

            if (mErasePathMeasure.getLength() > MIN_MOVE_LENGTH) {
                mUndoPathList.push(new Pair<>(FloatPhotoGraffitiType.Restore, new Pair<>(copyRestorePath, mPaintWidth)));
            }
            mRestorePath.reset();
        }
        mRedoPathList.clear();
        sendStepState();
    }

    /**
     * A single stroke cannot be taken out of a raster mask, so the mask is rebuilt from the
     * strokes left in the history.
     */
    public void undo() {
        if (mUndoPathList.isEmpty()) {
            return;
        }
        Pair<FloatPhotoGraffitiType, Pair<Path, Float>> peek = mUndoPathList.pop();
        mRedoPathList.push(peek);
        redrawMaskFromUndoList();
        invalidate();
        sendStepState();
    }

    public void redo() {
        if (mRedoPathList.isEmpty()) {
            return;
        }
        Pair<FloatPhotoGraffitiType, Pair<Path, Float>> peek = mRedoPathList.pop();
        mUndoPathList.push(peek);
        redrawMaskFromUndoList();
        invalidate();
        sendStepState();
    }

    /**
     * With both deques empty, the rebuild leaves the mask fully transparent and the whole image
     * visible.
     */
    public void reset() {
        mUndoPathList.clear();
        mRedoPathList.clear();
        redrawMaskFromUndoList();
        invalidate();
        sendStepState();
    }

    /**
     * Clears the mask and replays strokes oldest first through descendingIterator, so later
     * strokes win: a restore clears earlier erasing, and a later erase covers it again. Each
     * stroke uses its own stored width; nothing happens while the mask canvas does not exist.
     */
    private void redrawMaskFromUndoList() {
        if (mBrushMaskCanvas != null) {
            // 清空之前绘制的内容
            mBrushMaskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            Paint canvasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvasPaint.setStyle(Paint.Style.STROKE);
            canvasPaint.setStrokeJoin(Paint.Join.ROUND);
            canvasPaint.setStrokeCap(Paint.Cap.ROUND);
            canvasPaint.setAntiAlias(true);
            canvasPaint.setDither(true);

            gDebug.d("==> undo path list size:" + mUndoPathList.size());

            Iterator<Pair<FloatPhotoGraffitiType, Pair<Path, Float>>> iterator = mUndoPathList.descendingIterator();
            while (iterator.hasNext()) {
                Pair<FloatPhotoGraffitiType, Pair<Path, Float>> item = iterator.next();
                Path path = item.second.first;
                canvasPaint.setStrokeWidth(item.second.second);

                if (item.first == FloatPhotoGraffitiType.Eraser) {
                    gDebug.d("==> draw brush path");
                    canvasPaint.setXfermode(null);
                } else {
                    gDebug.d("==> draw eraser path");
                    canvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    mRestorePathMeasure.setPath(path, false);
                }
                mBrushMaskCanvas.drawPath(path, canvasPaint);
            }
        }
    }

    /**
     * Integer sum, then float division: progress 25 at zoomScale 2 gives (25 + 15) / 2 = 20.
     */
    public void setPaintWidth(int progress, boolean visible) {
        mPaintWidth = (progress + PAINT_MIN_WIDTH) / zoomScale;
        mDrawCircle = visible;
        invalidate();
    }

    /**
     * Read on every touch event, not only on touch down.
     */
    public void setGraffitiType(FloatPhotoGraffitiType type) {
        mGraffitiType = type;
    }

    public void setShowOriginState(boolean isOrigin) {
        mShowOriginal = isOrigin;
        invalidate();
    }

    /**
     * The result starts as a copy of the source pixels; erase strokes are cut out with DST_OUT,
     * and the restore mask, filled with source pixels, is drawn back on top.
     */
    @NonNull
    public Bitmap getFinalEditedBitmap() {
        gDebug.d("==> start get final bitmap");

        int viewWidth  = mBitmapSrc.getWidth();
        int viewHeight = mBitmapSrc.getHeight();

        // 最终合成的bitmap，与原图像宽高一致并且做了擦除编辑的效果
        Bitmap result = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        resultCanvas.drawBitmap(mBitmapSrc, 0, 0, null);

        // 逆矩阵，将view中的坐标转换到原图的对应的坐标
        Matrix inverseMatrix = new Matrix();
        mSrcMatrix.invert(inverseMatrix);
        // Converts view-pixel stroke widths to source pixels: at scale 2, a 30-pixel stroke
        // becomes 15.
        float scale = getMatrixScaleIgnoreRotation(mSrcMatrix);

        // Eraser mask
        Bitmap eraseMaskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas eraseMaskBitmapCanvas = new Canvas(eraseMaskBitmap);
        Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setColor(Color.BLACK);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);

        // Restore mask
        Bitmap restoreMaskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas restoreMaskBitmapCanvas = new Canvas(restoreMaskBitmap);
        Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        restorePaint.setStyle(Paint.Style.STROKE);
        restorePaint.setColor(Color.BLACK);
        restorePaint.setStrokeJoin(Paint.Join.ROUND);
        restorePaint.setStrokeCap(Paint.Cap.ROUND);

        // The deque is pushed at the head, so the descending iterator visits strokes from oldest
        // to newest. Erase and restore strokes go into separate masks here, and each erase stroke
        // also clears the restore mask, so a later erase overrides an earlier restore.
        Iterator<Pair<FloatPhotoGraffitiType, Pair<Path, Float>>> iterator = mUndoPathList.descendingIterator();
        while (iterator.hasNext()) {
            Pair<FloatPhotoGraffitiType, Pair<Path, Float>> item = iterator.next();
            Path path = item.second.first;
            Path copyPath = new Path();

            // 将手势绘制的path经过逆矩阵变换到原图坐标
            path.transform(inverseMatrix, copyPath);
            float finalStrokeWidth = item.second.second / scale;

            if (item.first == FloatPhotoGraffitiType.Eraser) {
                erasePaint.setStrokeWidth(finalStrokeWidth);
                eraseMaskBitmapCanvas.drawPath(copyPath, erasePaint);
                erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                restoreMaskBitmapCanvas.drawPath(copyPath, erasePaint);
                erasePaint.setXfermode(null);
            } else {
                restorePaint.setStrokeWidth(finalStrokeWidth);
                restoreMaskBitmapCanvas.drawPath(copyPath, restorePaint);
            }
        }

        // 从结果图像中去除擦除区域
        Paint eraseCutBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraseCutBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        resultCanvas.drawBitmap(eraseMaskBitmap, 0, 0, eraseCutBitmapPaint);
        eraseCutBitmapPaint.setXfermode(null);

        // 使用原图像只保留恢复区域的内容
        Paint restoreLeftBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps source pixels only where the restore mask is opaque, turning the mask into
        // patches of the original image.
        restoreLeftBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        restoreMaskBitmapCanvas.drawBitmap(mBitmapSrc, 0, 0, restoreLeftBitmapPaint);
        restoreLeftBitmapPaint.setXfermode(null);

        // 把原图中恢复的部分的与当前要结果图像的擦除区域进行叠加
        resultCanvas.drawBitmap(restoreMaskBitmap, 0, 0, null);

        // 释放资源
        eraseMaskBitmap.recycle();
        restoreMaskBitmap.recycle();

        return result;
    }

    /**
     * Averages the lengths of the mapped x and y axis vectors: a uniform scale of 2 rotated 90°
     * has MSCALE_X 0 and MSKEW_Y 2, giving 2 per axis and 2 overall; axis scales of 2 and 4 give
     * 3.
     */
    private float getMatrixScaleIgnoreRotation(@NonNull Matrix matrix) {
        float[] matrixValue = new float[9];
        matrix.getValues(matrixValue);
        //获取倾斜值
        float scaleX = (float) Math.sqrt(matrixValue[Matrix.MSCALE_X] * matrixValue[Matrix.MSCALE_X] + matrixValue[Matrix.MSKEW_Y] * matrixValue[Matrix.MSKEW_Y]);
        float scaleY = (float) Math.sqrt(matrixValue[Matrix.MSCALE_Y] * matrixValue[Matrix.MSCALE_Y] + matrixValue[Matrix.MSKEW_X] * matrixValue[Matrix.MSKEW_X]);
        return (scaleX + scaleY) / 2;
    }

    /**
     * Affects later setPaintWidth results and the border and ring widths; the current mPaintWidth
     * is not recomputed.
     */
    public void setZoomScale(float scale) {
        this.zoomScale = scale;
        invalidate();
    }

    private boolean isPointInImage(float x, float y) {
        return true;
    }
}
