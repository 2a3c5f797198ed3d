/*
 * Lets the user paint effect strokes over a photo, erase them, and export the result as a trimmed
 * bitmap. An effect bitmap (blur, frosted, grid, triangle, hexagon or tiled image) is built lazily
 * at the size of mRealRectF and set as a repeating BitmapShader on the stroke paint, so each
 * stroke reveals the effect beneath it. Touch points are mapped into content coordinates using the
 * translation in mLocation and mCurrentZoomScale. Each finished stroke becomes a PathMosaicItem
 * added to pathMosaicList and the undo stack, and onDraw replays that list into an offscreen layer
 * so CLEAR eraser strokes remove earlier strokes. Touches are only handled once a listener is set,
 * and the view size, mRealRectF and original image must be in place before an effect is switched
 * on, or the effect bitmap stays null. startDrawContent redraws a snapshot of the strokes in a
 * background task, crops, rescales, trims and pads the result, and hands it to the listener.
 */
package com.welvelix.photoeditor.components.mosaic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.mosaic.data.MosaicDrawType;
import com.welvelix.photoeditor.components.mosaic.data.MosaicType;
import com.welvelix.photoeditor.components.mosaic.data.PathMosaicItem;
import com.welvelix.photoeditor.components.mosaic.utils.BitmapUtil;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MosaicView extends View {

    private static final ThLog gDebug = ThLog.fromClass(MosaicView.class);
    /**
     * Minimum measured stroke length in content pixels: live paths shorter than this are not
     * drawn, and on finish a path of this length or less is discarded instead of committed.
     */
    private static final float TOUCH_TOLERANCE = 5f;
    /**
     * Lower bound for each side of the exported bitmap; a 150 x 300 trimmed result is padded to
     * 200 x 300.
     */
    private static final int MIN_RESULT_BITMAP_SIZE = 200;

    /**
     * Committed strokes in draw order, with mosaic and eraser items mixed; it holds the same items
     * in the same order as undoStack, because commit and redo add to both and undo removes the
     * newest from both.
     */
    private final List<PathMosaicItem> pathMosaicList = new ArrayList<>();

    /**
     * Any newly committed stroke empties redoStack, so redo only replays strokes undone since the
     * last commit.
     */
    private final Stack<PathMosaicItem> undoStack = new Stack<>();
    private final Stack<PathMosaicItem> redoStack = new Stack<>();


    private Paint mMosaicPaint;       //马赛克画笔
    private Paint mEraserPaint;       //橡皮擦画笔
    /**
     * Recorded into every committed item, eraser items included, so getUsedMosaicNames also
     * reports the effect that was selected during an eraser stroke.
     */
    private MosaicType mCurrentMosaicType = MosaicType.BLUR;
    /**
     * In-progress strokes, one per mode; replaced on ACTION_DOWN and set to null once the stroke
     * is committed, dropped or cancelled, which stops onDraw from drawing them live.
     */
    private Path mMosaicPath = new Path();
    private Path mEraserPath = new Path();
    /**
     * Shared by onDraw and finishMosaicPath to measure path length; setPath resets it before each
     * use.
     */
    private PathMeasure pathMeasure;

    /**
     * Decides which live path touch events build and which brush size the indicator circle shows.
     */
    private MosaicDrawType mMosaicDrawType = MosaicDrawType.MOSAIC;
    /**
     * Visible image area in view coordinates: it clips all drawing, sets the size of every effect
     * bitmap except the tiled image, and is the crop rectangle for export.
     */
    private RectF mRealRectF = new RectF();
    /**
     * Last touch point in content coordinates, truncated to ints, used as the centre of the brush
     * indicator.
     */
    private final Point mEraserMovePoint = new Point();
    private Paint mTouchPaint;
    private Paint mTouchBgPaint;

    /**
     * Touch input is only consumed while this is non-null; the callbacks also report undo state
     * and export results.
     */
    private OnPaintIsNullClickListener mOnPaintIsNullClickListener;

    /**
     * Each effect bitmap is built only while its field is null; nothing in this class clears them,
     * so later switches reuse the first build.
     */
    private Bitmap mBlurMosaicBitmap; // 模糊
    private Bitmap mFrostedGlassMosaicBitmap; // 做旧
    private Bitmap mGridMosaicBitmap; // 网格
    private Bitmap mTrimMosaicBitmap; //三角形
    private Bitmap mHexagonMosaicBitmap;//六边形
    private Bitmap mImageMosaicBitmap; //图片

    private Bitmap mOriginalImage;//原始图片

    /**
     * Export target size: the cropped visible area is scaled to these dimensions before trimming.
     */
    private int mOriginalViewWidth = 0, mOriginalViewHeight = 0; // 图片最初原始宽高
    /**
     * Once both are non-zero, onMeasure forces the view to this size; they also bound the
     * offscreen layer and the export canvas.
     */
    private int mDrawViewWidth = 0, mDrawViewHeight = 0; // 当前view的宽高
    /**
     * Brush sizes already divided by the zoom in effect when they were set; see
     * setMosaicBrushSize.
     */
    private int mMosaicBrushSize = 50, mEraserBrushSize = 50; // 画笔粗细程度
    private float mCurrentZoomScale = 1.0f; // 当前的缩放因子

    /**
     * Values in Android Matrix.getValues order; only index 2 (translate x) and index 5 (translate
     * y) are read, by the touch mapping.
     */
    private float[] mLocation = new float[9]; //当前图片的位置
    /**
     * True while a finger is down, or when set from outside; drawStrokeSize draws nothing
     * otherwise.
     */
    private boolean mNeedShowStrokeSize = false; //当前显示笔触大小
    private boolean mNeedShowMosaic = true; // 是否需要显示马赛克

    public MosaicView(Context context) {
        this(context, null);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MosaicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor chains to this one, so the paints and the gesture detector exist
        // before the first draw or touch.
        init();
    }

    private void init() {
        mMosaicPaint = new Paint();
        mMosaicPaint.setAntiAlias(true);
        mMosaicPaint.setStyle(Paint.Style.STROKE);
        mMosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        mMosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        // With the defaults, 50 / 1.0 gives a 50 px stroke; setMosaicBrushSize later swaps in a
        // paint with its own width.
        mMosaicPaint.setStrokeWidth(mMosaicBrushSize / mCurrentZoomScale);
        pathMeasure = new PathMeasure();

        initEraser();
        initTouchLocation();
        // Fed only from onTouchEvent's single-pointer branch, so double taps are only detected
        // while a listener is set.
        mGestureDetector = new GestureDetector(getContext(), new MosaicGestureListener());
    }
    private GestureDetector mGestureDetector;

    /**
     * Forwards double taps to the listener; the boolean it returns goes unused, because
     * onTouchEvent ignores the detector's result.
     */
    private final class MosaicGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            gDebug.d("onDoubleTap");
            if (mOnPaintIsNullClickListener != null) {
                mOnPaintIsNullClickListener.onDoubleTap();
            }
            return false;
        }
    }

    /**
     * The CLEAR mode makes every pixel this paint strokes fully transparent in the layer it is
     * drawn into, whatever shader or colour the paint carries. Its width stays the Paint default
     * until setEraserSize runs.
     */
    private void initEraser() {
        mEraserPath = new Path();
        mEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEraserPaint.setDither(true);
        mEraserPaint.setColor(Color.TRANSPARENT);
        PorterDuffXfermode mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mEraserPaint.setXfermode(mPorterDuffXfermode);
        mEraserPaint.setStyle(Paint.Style.STROKE);
        mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
        mEraserPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Outline and fill paints for the brush indicator; the fill paint copies the outline paint and
     * only changes its style.
     */
    private void initTouchLocation() {
        mTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchPaint.setDither(true);
        mTouchPaint.setColor(Color.GRAY);
        mTouchPaint.setStyle(Paint.Style.STROKE);
        mTouchBgPaint = new Paint(mTouchPaint);
        mTouchBgPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clip is set before saveLayer, so it survives restoreToCount and the indicator circle
        // is also cut at the image edges.
        canvas.clipRect(mRealRectF);
        // Hiding the mosaic skips everything below, the brush indicator included.
        if (!mNeedShowMosaic) {
            return;
        }
        //将绘制内容用离屏缓存
        int saveCount = canvas.saveLayer(0, 0, mDrawViewWidth, mDrawViewHeight, null, Canvas.ALL_SAVE_FLAG);
        //画之前的马赛克
        for (PathMosaicItem mosaicItem : pathMosaicList) {
            // Items draw in list order, so an eraser item clears only strokes committed before it,
            // and later strokes paint over the cleared area. Because everything goes into one
            // offscreen layer, CLEAR removes only stroke pixels before the layer is composited
            // back at restoreToCount.
            drawMosaicForPath(canvas, mosaicItem);
        }
        // The live stroke is drawn after the committed ones so it shows on top; its length is
        // measured again on every frame during a touch.
        if (mMosaicPath != null && pathMeasure != null) {
            pathMeasure.setPath(mMosaicPath, false);
            //过滤太短的路径
            float length = pathMeasure.getLength();
            // Taps and jitter shorter than TOUCH_TOLERANCE are not drawn while the finger is down.
            if (length >= TOUCH_TOLERANCE) {
                canvas.drawPath(mMosaicPath, mMosaicPaint);
            }
        }
        // Drawn last inside the layer, so a live eraser stroke clears committed strokes at once,
        // before it is committed itself.
        if (mEraserPath != null && pathMeasure != null) {
            pathMeasure.setPath(mEraserPath, false);
            //过滤太短的路径
            float length = pathMeasure.getLength();
            if (length >= TOUCH_TOLERANCE) {
                canvas.drawPath(mEraserPath, mEraserPaint);
            }
        }

        canvas.restoreToCount(saveCount);
        // Drawn after the layer is restored, so eraser CLEAR strokes never wipe the indicator.
        drawStrokeSize(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Once both sizes are known, they override whatever size the parent asked for.
        if (mDrawViewWidth != 0 && mDrawViewHeight != 0) {
            setMeasuredDimension(mDrawViewWidth, mDrawViewHeight);
        } else {
            // getWidth and getHeight report the last layout, so on a first measure they can be 0;
            // the fields then stay 0 until a later pass or adjustGraffitiViewSize sets them.
            mDrawViewWidth = getWidth();
            mDrawViewHeight = getHeight();
        }
    }

    /**
     * 矫正View自身宽高
     *
     * @param dWidth  view宽度
     * @param dHeight view高度
     */
    public void adjustGraffitiViewSize(float dWidth, float dHeight) {
        // The float arguments are compared with int fields, so a fractional size such as 719.6
        // never matches the stored 719, and every call with it requests layout again.
        if (mDrawViewWidth == dWidth && mDrawViewHeight == dHeight) {
            return;
        }
        // Non-positive values keep the current dimension: (0, 500) changes only the height.
        if (dWidth > 0) {
            mDrawViewWidth = (int) dWidth;
        }
        if (dHeight > 0) {
            mDrawViewHeight = (int) dHeight;
        }
        requestLayout();
    }

    /**
     * 设置展示的预览图片
     *
     * @param showBitmap 预览图
     */
    public void setOriginalImage(Bitmap showBitmap) {
        // The bitmap is used at once, so null throws here. Only the blur effect is built now, and
        // only if none exists yet; a blur made from an earlier image is reused.
        mOriginalImage = showBitmap;
        gDebug.d("setShowBitmap size 1 = " + mOriginalImage.getWidth() + " -- " + mOriginalImage.getHeight());
        switchMosaicImage(MosaicType.BLUR);
    }

    /**
     * Effect bitmap whose shader is on mMosaicPaint; each committed mosaic item keeps a reference
     * to it.
     */
    private Bitmap currentMosaicImage;

    /**
     * 切换效果类型
     *
     * @param mosaicType 类型
     */
    public void switchMosaicImage(MosaicType mosaicType) {
        // Each case builds its effect on first use. A generator returns null while the view size
        // is unknown; the cache then stays null and is tried again on the next switch, and the
        // paint keeps its previous shader.
        mCurrentMosaicType = mosaicType;
        switch (mosaicType) {
            case BLUR:
                if (mBlurMosaicBitmap == null) {
                    mBlurMosaicBitmap = getBlurMosaic();
                }
                this.currentMosaicImage = mBlurMosaicBitmap;
                invalidate();
                break;
            case FROSTED_GLASS:
                if (mFrostedGlassMosaicBitmap == null) {
                    mFrostedGlassMosaicBitmap = getFrostedGlassMosaic();
                }
                currentMosaicImage = mFrostedGlassMosaicBitmap;
                invalidate();
                break;
            case GRID:
                if (mGridMosaicBitmap == null) {
                    mGridMosaicBitmap = getGridMosaic();
                }
                currentMosaicImage = mGridMosaicBitmap;
                invalidate();
                break;
            case TRIANGLE:
                if (mTrimMosaicBitmap == null) {
                    mTrimMosaicBitmap = getTriangleMosaic();
                }
                currentMosaicImage = mTrimMosaicBitmap;
                invalidate();
                break;
            case HEXAGON:
                if (mHexagonMosaicBitmap == null) {
                    mHexagonMosaicBitmap = getHexagonMosaic();
                }
                currentMosaicImage = mHexagonMosaicBitmap;
                invalidate();
                break;

            case IMAGE:
                if (mImageMosaicBitmap == null) {
                    // The tiled-image effect decodes its drawable resource each time it has to be
                    // built, and it covers the whole view instead of mRealRectF.
                    mImageMosaicBitmap = getImageMosaic(BitmapFactory.decodeResource(getResources(), R.drawable.emoji_p001));
                }
                currentMosaicImage = mImageMosaicBitmap;
                invalidate();
                break;
        }
        if (currentMosaicImage != null) {
            // REPEAT tiling fills areas outside the effect bitmap with copies of it instead of
            // leaving them empty.
            BitmapShader bitmapShader = new BitmapShader(currentMosaicImage, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            Matrix matrix = new Matrix();
            // Centres the effect bitmap in the view: a 900 px wide effect in a 1080 px view gives
            // dx = 90, which lines up with the photo when mRealRectF is centred. The tiled-image
            // effect is view sized, so its offset is zero when getWidth matches mDrawViewWidth.
            float dx = (getWidth() - currentMosaicImage.getWidth()) / 2f;
            float dy = (getHeight() - currentMosaicImage.getHeight()) / 2f;
            matrix.setTranslate(dx, dy);
            bitmapShader.setLocalMatrix(matrix);
            // Only the current paint gets this shader; drawMosaicForPath gives each committed item
            // a shader of its own bitmap.
            mMosaicPaint.setShader(bitmapShader);
        }
    }

    /**
     * 开始马赛克路径
     *
     * @param x x坐标
     * @param y y坐标
     */
    private void startNewMosaicPath(float x, float y) {
        gDebug.d("startNewMosaicPath mMosaicDrawType " + mMosaicDrawType);
        // Only the path for the current mode is replaced; the other keeps its value, which is null
        // after any finished or cancelled stroke.
        switch (mMosaicDrawType) {
            case MOSAIC:
                mMosaicPath = new Path();
                mMosaicPath.moveTo(x, y);
                break;
            case ERASER:
                mEraserPath = new Path();
                mEraserPath.moveTo(x, y);
                break;
        }
    }

    /**
     * 更新马赛克路径
     *
     * @param x x坐标
     * @param y y坐标
     */
    private void updateMosaicPath(float x, float y) {
        switch (mMosaicDrawType) {
            case MOSAIC:
                // The path is null when no ACTION_DOWN started it in this mode, for example after
                // a cancel or a mode switch mid-stroke, so moves are ignored until the next down.
                if (mMosaicPath != null) {
                    mMosaicPath.lineTo(x, y);
                }
                break;
            case ERASER:
                if (mEraserPath != null) {
                    mEraserPath.lineTo(x, y);
                }
                break;
        }
        // Called on every move without a null check; onTouchEvent only reaches this method while
        // the listener is set.
        mOnPaintIsNullClickListener.onTouchStart();
    }

    /**
     * 完成马赛克路径
     */
    private void finishMosaicPath() {
        switch (mMosaicDrawType) {
            case MOSAIC:
                //过滤太短的路径
                pathMeasure.setPath(mMosaicPath, false);
                float mosaicLength = pathMeasure.getLength();
                if (mosaicLength <= TOUCH_TOLERANCE) {
                    mMosaicPath = null;
                    return;
                }
                // The item keeps references to the current path and effect bitmap, and its own copy
                // of the paint. Because of this, each stroke starts a new Path.
                PathMosaicItem mosaicItem = new PathMosaicItem(mCurrentMosaicType, mMosaicPath, currentMosaicImage, new Paint(mMosaicPaint));
                // Commit order: append to the draw list, push for undo, then drop the redo
                // history.
                pathMosaicList.add(mosaicItem);
                undoStack.push(mosaicItem);
                redoStack.clear();
                break;
            case ERASER:
                pathMeasure.setPath(mEraserPath, false);
                float eraserLength = pathMeasure.getLength();
                if (eraserLength <= TOUCH_TOLERANCE) {
                    mEraserPath = null;
                    return;
                }
                // Eraser items hold the shared mEraserPaint, not a copy; they keep their width
                // because setEraserSize swaps in a new Paint instead of changing this one. The
                // original image stored here only receives a shader in drawMosaicForPath, and
                // CLEAR ignores it.
                PathMosaicItem eraserMosaicItem = new PathMosaicItem(mCurrentMosaicType, mEraserPath, mOriginalImage, mEraserPaint);
                pathMosaicList.add(eraserMosaicItem);
                undoStack.push(eraserMosaicItem);
                redoStack.clear();
                break;
        }
        if (mOnPaintIsNullClickListener != null) {
            // canDrawNext is true whenever at least one stroke can be undone.
            mOnPaintIsNullClickListener.onTouchEnd(!undoStack.empty());
        }
        // Both live paths are cleared so onDraw stops drawing them and the next stroke starts from
        // a new path.
        mMosaicPath = null;
        mEraserPath = null;
    }

    private void drawStrokeSize(Canvas canvas) {
        if (mNeedShowStrokeSize) {
            mTouchPaint.setColor(Color.WHITE);
            // The outline width is divided by the zoom: at zoom 2, a 3 dp outline becomes 1.5 dp.
            mTouchPaint.setStrokeWidth(1 / mCurrentZoomScale * Utils.dpToPx(3f));
            switch (mMosaicDrawType) {
                case MOSAIC:
                    // The radius is a fifth of the brush size in dp: size 50 gives 10 dp, which is
                    // 30 px on a 3x screen. The white outline is drawn first, then the fill over
                    // the same circle.
                    canvas.drawCircle(mEraserMovePoint.x, mEraserMovePoint.y, SizeUtils.dp2px(mMosaicBrushSize / 5f), mTouchPaint);
                    mTouchBgPaint.setColor(this.getResources().getColor(R.color.graffiti_paint_size, null));
                    canvas.drawCircle(mEraserMovePoint.x, mEraserMovePoint.y, SizeUtils.dp2px(mMosaicBrushSize / 5f), mTouchBgPaint);
                    break;
                case ERASER:
                    canvas.drawCircle(mEraserMovePoint.x, mEraserMovePoint.y, SizeUtils.dp2px(mEraserBrushSize / 5f), mTouchPaint);
                    mTouchBgPaint.setColor(this.getResources().getColor(R.color.graffiti_paint_size, null));
                    canvas.drawCircle(mEraserMovePoint.x, mEraserMovePoint.y, SizeUtils.dp2px(mEraserBrushSize / 5f), mTouchBgPaint);
                    break;
            }

        }
    }

    /**
     * 绘制马赛克
     *
     * @param canvas        画布
     * @param mosaicItem 马赛克路径
     */
    private void drawMosaicForPath(Canvas canvas, PathMosaicItem mosaicItem) {
        Bitmap mosaicBitmap = mosaicItem.getMosaicImage();
        Path mosaicPath = mosaicItem.getPath();
        // The shader is rebuilt on every draw with the same centring as switchMosaicImage and set
        // on the item's own paint, so the item always shows the effect bitmap it was committed
        // with.
        if (mosaicBitmap != null) {
            BitmapShader bitmapShader = new BitmapShader(mosaicBitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            Matrix matrix = new Matrix();
            float dx = (getWidth() - mosaicBitmap.getWidth()) / 2f;
            float dy = (getHeight() - mosaicBitmap.getHeight()) / 2f;
            gDebug.d("mosaicImage size = " + mosaicBitmap.getWidth() + " -- " + mosaicBitmap.getHeight());
            matrix.setTranslate(dx, dy);
            bitmapShader.setLocalMatrix(matrix);
            mosaicItem.getPaint().setShader(bitmapShader);
            canvas.drawPath(mosaicPath, mosaicItem.getPaint());
        } else {
            // Without an effect bitmap, the path is drawn with whatever shader the item's paint
            // already has.
            canvas.drawPath(mosaicPath, mosaicItem.getPaint());
        }
    }

    /**
     * 回退
     */
    public void undo() {
        // The newest stroke moves to redo and leaves the draw list through List.remove(Object);
        // with an empty stack nothing changes.
        if (!undoStack.isEmpty()) {
            PathMosaicItem popItem = undoStack.pop();
            redoStack.push(popItem);
            pathMosaicList.remove(popItem);
            invalidate();
        }
        // The listener gets the undo state even when nothing was undone.
        if (mOnPaintIsNullClickListener != null) {
            mOnPaintIsNullClickListener.onTouchEnd(!undoStack.empty());
        }
    }

    /**
     * 恢复
     */
    public void redo() {
        // Redo appends to the end of the draw list, which is where the stroke was before, because
        // undo always removes the newest one.
        if (!redoStack.isEmpty()) {
            PathMosaicItem popItem = redoStack.pop();
            undoStack.push(popItem);
            pathMosaicList.add(popItem);
            invalidate();
        }
        if (mOnPaintIsNullClickListener != null) {
            mOnPaintIsNullClickListener.onTouchEnd(!undoStack.empty());
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //在触摸范围中画
        float x = calculateClickEventX(event);
        float y = calculateClickEventY(event);
        // The mapping runs for every event, so the indicator follows the finger on every event
        // this view receives.
        mEraserMovePoint.set((int) x, (int) y);
        // Only single-pointer events are handled, and only while a listener is set. With a second
        // finger down, MOVE events fall through to super, so the stroke stops growing until only
        // one finger remains.
        if (event.getPointerCount() == 1 && mOnPaintIsNullClickListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Starts a path and shows the indicator at the touch point.
                    startNewMosaicPath(x, y);
                    mNeedShowStrokeSize = true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateMosaicPath(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Commits or drops the stroke, hides the indicator, then lets the listener
                    // refresh the undo and redo state.
                    finishMosaicPath();
                    mNeedShowStrokeSize = false;
                    invalidate();
                    mOnPaintIsNullClickListener.onUpdateUndoRedo();
                    break;
                // On cancel, the unfinished path is discarded without being stored.
                case MotionEvent.ACTION_CANCEL:
                    mMosaicPath = null;
                    mEraserPath = null;
                    mNeedShowStrokeSize = false;
                    invalidate();
                    mOnPaintIsNullClickListener.onUpdateUndoRedo();
                    break;
            }
            // Double-tap detection sees only the events handled here; the method returns true
            // whatever the detector reports.
            mGestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Distinct effect names in order of first use across committed strokes; eraser items count
     * under the effect recorded when they were made.
     */
    public List<String> getUsedMosaicNames() {
        List<String> mosaicTypeList = new ArrayList<>();
        for (PathMosaicItem mosaicItem : pathMosaicList) {
            String mosaicType = mosaicItem.getMosaicType().name();
            if (!mosaicTypeList.contains(mosaicType)) {
                mosaicTypeList.add(mosaicType);
            }
        }
        return mosaicTypeList;
    }

    public void startDrawContent() {
        // The snapshot is taken on the calling thread with copied paints, because
        // drawMosaicForPath sets shaders on the paint it draws with; paths and bitmaps stay shared
        // with the live items.
        final List<PathMosaicItem> drawList = new ArrayList<>();
        for (PathMosaicItem item : pathMosaicList) {
            drawList.add(new PathMosaicItem(item.getMosaicType(), item.getPath(), item.getMosaicImage(), new Paint(item.getPaint())));
        }
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Pair<int[], Bitmap>>() {
            @Override
            public Pair<int[], Bitmap> doInBackground() {
                // With nothing to export, null makes onSuccess call onFinish.
                if (drawList.isEmpty()) {
                    return null;
                }
                // The strokes are redrawn the way onDraw does it: a view-size bitmap, a clip to
                // mRealRectF, and an offscreen layer for the eraser.
                Bitmap mosaicBitmap = Bitmap.createBitmap(mDrawViewWidth, mDrawViewHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mosaicBitmap);
                canvas.clipRect(mRealRectF);
                int saveCount = canvas.saveLayer(0, 0, mDrawViewWidth, mDrawViewHeight, null, Canvas.ALL_SAVE_FLAG);
                //画之前的马赛克
                for (PathMosaicItem mosaicItem : drawList) {
                    drawMosaicForPath(canvas, mosaicItem);
                }
                // After the layer is composited, the crop uses the truncated rect: (90.5, 200.7,
                // 990.5, 1100.7) gives x 90, y 200 and a 900 x 900 area, which is then scaled to
                // the original view size.
                canvas.restoreToCount(saveCount);
                //截取可见区域bitmap
                Bitmap cropBitmap = Bitmap.createBitmap(mosaicBitmap, (int) mRealRectF.left, (int) mRealRectF.top, (int) mRealRectF.width(), (int) mRealRectF.height());
                //恢复到初次的bitmap大小
                cropBitmap = BitmapUtils.zoomBitmap(cropBitmap, mOriginalViewWidth, mOriginalViewHeight);
                gDebug.d("originalSizeBitmap mosaic 1 = " + cropBitmap.getWidth() + " -- " + cropBitmap.getHeight());
                //获取详细的数据
                Pair<int[], Bitmap> pair = CutUtils.getCutoutRealBitmapAndSize(cropBitmap);
                // CutUtils returns an int array and a bitmap; only the bitmap's size decides
                // whether padding is needed.
                Bitmap resultBitmap = pair.second;
                int targetWidth = resultBitmap.getWidth();
                int targetHeight = resultBitmap.getHeight();
                // Example: a 150 x 300 result becomes a 200 x 300 ARGB_4444 bitmap with the
                // original drawn at dx = 25, dy = 0. A result with both sides at least 200 is
                // returned unchanged.
                if (targetWidth < MIN_RESULT_BITMAP_SIZE || targetHeight < MIN_RESULT_BITMAP_SIZE) {
                    float dx = (Math.max(MIN_RESULT_BITMAP_SIZE, targetWidth) - resultBitmap.getWidth()) / 2f;
                    float dy = (Math.max(MIN_RESULT_BITMAP_SIZE, targetHeight) - resultBitmap.getHeight()) / 2f;
                    resultBitmap = Bitmap.createBitmap(Math.max(MIN_RESULT_BITMAP_SIZE, targetWidth), Math.max(MIN_RESULT_BITMAP_SIZE, targetHeight), Bitmap.Config.ARGB_4444);
                    new Canvas(resultBitmap).drawBitmap(pair.second, dx, dy, null);
                    // Index 0 moves by the horizontal padding and index 2 by the vertical padding.
                    // The compound assignment narrows the float back to int by truncation, so 100
                    // - 24.5 stores 75.
                    pair.first[0] -= dx;
                    pair.first[2] -= dy;
                    return new Pair<>(pair.first, resultBitmap);
                } else {
                    return pair;
                }
            }

            @Override
            public void onSuccess(Pair<int[], Bitmap> result) {
                // Results are only delivered while a listener is set; an empty snapshot reports
                // onFinish instead.
                if (mOnPaintIsNullClickListener != null) {
                    if (result != null) {
                        mOnPaintIsNullClickListener.onGraffitiResult(result);
                    } else {
                        mOnPaintIsNullClickListener.onFinish();
                    }
                }
            }
        });
    }

    /**
     * 计算当前触摸的X坐标
     *
     * @param event 触摸事件
     * @return 实际的X坐标
     */
    private float calculateClickEventX(MotionEvent event) {
        // Removes the image translation and the zoom: touch x 600 with translate 60 at zoom 2 maps
        // to 270.
        return (event.getX() - mLocation[2]) / mCurrentZoomScale;
    }

    /**
     * 计算当前触摸的Y坐标
     *
     * @param event 触摸事件
     * @return 实际的Y坐标
     */
    private float calculateClickEventY(MotionEvent event) {
        // Same mapping with the vertical translation at index 5.
        return (event.getY() - mLocation[5]) / mCurrentZoomScale;
    }

    /**
     * 设置画笔粗细程度
     *
     * @param size 尺寸
     */
    public void setMosaicBrushSize(int size) {
        // Divided by the zoom at call time: size 40 at zoom 2 gives 40 * 1.5 / 2 = 30 px. A later
        // zoom change does not update it.
        mMosaicBrushSize = (int) (size * 1.5f / mCurrentZoomScale);
        // The copy keeps the current shader and style, and the previous Paint object is left as it
        // was.
        mMosaicPaint = new Paint(mMosaicPaint);
        mMosaicPaint.setStrokeWidth(mMosaicBrushSize);
        invalidate();
    }

    /**
     * 设置模式
     *
     * @param drawType 类型
     */
    public void setMosaicDrawType(MosaicDrawType drawType) {
        // Takes effect from the next ACTION_DOWN; a stroke already in progress only keeps growing
        // if its path belongs to the new mode.
        mMosaicDrawType = drawType;
        invalidate();
    }

    /**
     * 设置橡皮擦粗细程度
     *
     * @param size 尺寸
     */
    public void setEraserSize(int size) {
        // Same scaling as the mosaic brush. The paint is replaced instead of having its width set,
        // so committed eraser items, which share the old object, keep their old width.
        mEraserBrushSize = (int) (size * 1.5f / mCurrentZoomScale);
        mEraserPaint = new Paint(mEraserPaint);
        mEraserPaint.setStrokeWidth(mEraserBrushSize);
        invalidate();
    }

    /**
     * 设置前景图可见部分的位置
     *
     * @param realRectF 位置
     */
    public void setRealRectF(RectF realRectF) {
        // The reference is kept, not copied, so later changes by the caller apply here too. No
        // redraw is requested, and effect bitmaps already built keep their old size.
        mRealRectF = realRectF;
    }

    /**
     * 更新缩放比
     *
     * @param currentZoomScale 最新缩放比
     */
    public void setCurrentZoomScale(float currentZoomScale) {
        // Affects the touch mapping and the indicator outline from now on; brush widths already
        // set keep the zoom they were computed with.
        mCurrentZoomScale = currentZoomScale;
        invalidate();
    }

    /**
     * 更新图片位置坐标
     *
     * @param location 位置
     */
    public void setLocation(float[] location) {
        // The array is kept by reference; only indices 2 and 5 are read on each touch.
        mLocation = location;
    }

    /**
     * 设置原始图片大小的宽高
     *
     * @param originalViewWidth  宽
     * @param originalViewHeight 高
     */
    public void setOriginalViewSize(int originalViewWidth, int originalViewHeight) {
        this.mOriginalViewWidth = originalViewWidth;
        this.mOriginalViewHeight = originalViewHeight;
        gDebug.d("setOriginalViewSize mosaic 1 = " + mOriginalViewWidth + " -- " + mOriginalViewHeight);
    }

    /**
     * 撤销栈是否为空
     *
     * @return 是否
     */
    public boolean isUndoStackEmpty() {
        return undoStack.empty();
    }

    /**
     * 恢复栈是否为空
     *
     * @return 是否
     */
    public boolean isRedoStickerEmpty() {
        return redoStack.empty();
    }

    /**
     * 设置绘制状态监听
     *
     * @param listener 监听
     */
    public void setOnPaintIsNullClickListener(OnPaintIsNullClickListener listener) {
        // Setting null turns off touch handling and all callbacks.
        mOnPaintIsNullClickListener = listener;
    }

    /**
     * 设置当前是否需要显示笔触
     *
     * @param needShowStrokeSize 是否需要显示
     */
    public void setNeedShowStrokeSize(boolean needShowStrokeSize) {
        mNeedShowStrokeSize = needShowStrokeSize;
        invalidate();
    }

    /**
     * onTouchStart fires on every handled move, and onTouchEnd reports whether undo is possible
     * after each commit, undo and redo. onUpdateUndoRedo follows each lift or cancel, onFinish or
     * onGraffitiResult comes from startDrawContent, and onDoubleTap from the gesture detector.
     */
    public interface OnPaintIsNullClickListener {
        void onTouchStart();

        void onTouchEnd(boolean canDrawNext);

        void onFinish();

        void onGraffitiResult(Pair<int[], Bitmap> cropInfoBitmapPair);

        void onUpdateUndoRedo();
        void onDoubleTap();
    }

    private Bitmap getBlurMosaic() {
        // Needs a known view size and an image; the photo is fitted to the size of mRealRectF
        // before blurring.
        if (mDrawViewWidth > 0 && mDrawViewHeight > 0 && mOriginalImage != null) {
            Bitmap originalBitmap = BitmapUtils.fitXYBitmap(mOriginalImage, (int) mRealRectF.width(), (int) mRealRectF.height());
            //模糊效果
            return BitmapUtil.blur(originalBitmap);
        }
        return null;
    }


    private Bitmap getFrostedGlassMosaic() {
        if (mDrawViewWidth > 0 && mDrawViewHeight > 0 && mOriginalImage != null) {
            Bitmap originalBitmap = BitmapUtils.fitXYBitmap(mOriginalImage, (int) mRealRectF.width(), (int) mRealRectF.height());
            //做旧效果
            for (int i = 0; i < 3; i++) {
                Bitmap lastBitmap = BitmapUtil.blur(originalBitmap);
                if (originalBitmap != lastBitmap) {
                    originalBitmap.recycle();
                }
                originalBitmap = lastBitmap;
            }
            Canvas frostedGlassCanvas = new Canvas(originalBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // A white veil at alpha 45 of 255, about 18 percent, is drawn over the whole result.
            paint.setColor(Color.argb(45, 255, 255, 255));
            frostedGlassCanvas.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
            return originalBitmap;
        }
        return null;
    }

    /**
     * Cell edge in effect-bitmap pixels, shared by the grid and triangle effects.
     */
    private final int mGridWidth = 30;

    private Bitmap getGridMosaic() {
        if (mDrawViewWidth > 0 && mDrawViewHeight > 0) {
            Bitmap mosaicBitmap = BitmapUtils.fitXYBitmap(mOriginalImage, (int) mRealRectF.width(), (int) mRealRectF.height());
            int width = mosaicBitmap.getWidth();
            int height = mosaicBitmap.getHeight();
            // ARGB_4444 stores 4 bits per channel, so cell colours are coarsened.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            // The ceiling covers a partial last cell: width 100 gives 4 columns, the last spanning
            // 90 to 100.
            int horizontalNum = (int) Math.ceil(width / (mGridWidth * 1f));
            int verticalNum = (int) Math.ceil(height / (mGridWidth * 1f));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            //网格
            for (int i = 0; i < horizontalNum; i++) {
                for (int j = 0; j < verticalNum; j++) {
                    int left = i * mGridWidth;
                    int top = j * mGridWidth;
                    int right = Math.min(left + mGridWidth, width);
                    int bottom = Math.min(top + mGridWidth, height);
                    // Each cell takes the colour of its top-left pixel.
                    int color = mosaicBitmap.getPixel(left, top);
                    Rect rect = new Rect(left, top, right, bottom);
                    paint.setColor(color);
                    canvas.drawRect(rect, paint);
                }
            }
            return bitmap;
        }
        return null;
    }


    private Bitmap getTriangleMosaic() {
        if (mDrawViewWidth > 0 && mDrawViewHeight > 0) {
            Bitmap mosaicBitmap = BitmapUtils.fitXYBitmap(mOriginalImage, (int) mRealRectF.width(), (int) mRealRectF.height());
            int width = mosaicBitmap.getWidth();
            int height = mosaicBitmap.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int horizontalNum = (int) Math.ceil(width / (mGridWidth * 1f));
            int verticalNum = (int) Math.ceil(height / (mGridWidth * 1f));
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            for (int i = 0; i < horizontalNum; i++) {
                // Runs one extra row above and below the grid. Sample points are clamped into the
                // bitmap, so the row at j = -1 (top -30, bottom 0) reads row 0.
                for (int j = -1; j <= verticalNum; j++) {
                    int left = i * mGridWidth;
                    int top = j * mGridWidth;
                    int right = Math.min(left + mGridWidth, width);
                    int bottom = Math.min(top + mGridWidth, height);

                    int color1 = mosaicBitmap.getPixel(Math.max(Math.min(left, width - 1), 0), Math.max(Math.min(top, height - 1), 0));
                    int color2 = mosaicBitmap.getPixel(Math.max(Math.min(left, width - 1), 0), Math.max(Math.min(bottom - 1, height - 1), 0));

                    // Each cell is split along the diagonal from top-right to bottom-left: the
                    // upper-left triangle takes the top-left pixel's colour, the lower-right one
                    // the bottom-left pixel's colour.
                    Path firstPath = new Path();
                    firstPath.moveTo(left, top);
                    firstPath.lineTo(right, top);
                    firstPath.lineTo(left, bottom);
                    firstPath.close();
                    paint.setColor(color1);
                    canvas.drawPath(firstPath, paint);

                    Path secondPath = new Path();
                    secondPath.moveTo(right, bottom);
                    secondPath.lineTo(left, bottom);
                    secondPath.lineTo(right, top);
                    secondPath.close();
                    paint.setColor(color2);
                    canvas.drawPath(secondPath, paint);
                }
            }
            return bitmap;
        }
        return null;
    }


    private Bitmap getHexagonMosaic() {
        if (mDrawViewWidth > 0 && mDrawViewHeight > 0) {
            Bitmap mosaicBitmap = BitmapUtils.fitXYBitmap(mOriginalImage, (int) mRealRectF.width(), (int) mRealRectF.height());
            int width = mosaicBitmap.getWidth();
            int height = mosaicBitmap.getHeight();
            // 创建结果位图和画布
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT); // 清空画布

            Paint paint = new Paint();
            paint.setAntiAlias(true); // 开启抗锯齿

            // 六边形参数
            float hexSize = 30; // 六边形外接圆半径
            // Flat-topped hexagons of radius 30 are 60 wide and about 51.96 tall. Rows step by the
            // truncated 51 and columns by 45, three quarters of the width, so neighbouring columns
            // interlock.
            float rowHeight = (float) (Math.sqrt(3) * hexSize); // 行高
            int rowStep = (int) rowHeight; // 垂直间距
            int columnStep = 45; // 水平间距
            // Rows repeat every 51 px, so the 75 px shift lowers alternate columns 24 px below a
            // row of their neighbours.
            float columnOffset = 75; // 偶数列的垂直偏移量
            // 遍历六边形网格
            for (int y = -rowStep; y < height + rowHeight; y += rowStep) {
                for (int x = -columnStep; x < width + (float) columnStep; x += columnStep) {
                    // x / columnStep runs -1, 0, 1, 2 and on; Java's float remainder keeps the
                    // sign, so only indices 0, 2, 4 and so on get the offset.
                    float centerY = y + ((x / (float) columnStep) % 2 == 0 ? columnOffset : 0);
                    // Skips centres that the offset pushes past the bottom margin.
                    if (centerY >= height + rowHeight) {
                        continue;
                    }
                    // 获取中心点颜色
                    int color = mosaicBitmap.getPixel(Math.min(Math.max(x, 0), width - 1),
                            Math.min(Math.max((int) centerY, 0), height - 1));

                    // 创建六边形路径
                    Path hexagonPath = createHexagonPath(x, centerY, hexSize);

                    // 绘制六边形
                    paint.setColor(color);
                    // Each hexagon is filled with the colour at its centre, clamped into the
                    // bitmap; later hexagons overlap earlier ones where they meet.
                    canvas.drawPath(hexagonPath, paint);
                }
            }
            return bitmap;
        }
        return null;
    }

    /**
     * 创建六边形路径
     *
     * @param centerX 中心点X坐标
     * @param centerY 中心点Y坐标
     * @param size    六边形外接圆半径
     * @return 六边形路径
     */
    private Path createHexagonPath(float centerX, float centerY, float size) {
        Path path = new Path();
        // Vertices sit at 0, 60 through 300 degrees; the pairs at 60 and 120 and at 240 and 300
        // share y values, which gives flat top and bottom edges.
        for (int i = 0; i < 6; i++) {
            double angle = (float) (Math.PI / 3 * i);
            float x = (float) (centerX + size * Math.cos(angle));
            float y = (float) (centerY + size * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /**
     * 是否需要显示马赛克
     *
     * @param needShowMosaic 是否
     */
    public void setNeedShowMosaic(boolean needShowMosaic) {
        // False also hides the brush indicator, because onDraw returns right after clipping.
        this.mNeedShowMosaic = needShowMosaic;
        invalidate();
    }


    private Bitmap getImageMosaic(Bitmap waterMark) {
        if (mDrawViewWidth > 0 && mDrawViewHeight > 0) {
            // Unlike the other effects, this one is view sized and ignores the photo: a fixed
            // background colour with the drawable tiled over it.
            Bitmap bitmap = Bitmap.createBitmap(mDrawViewWidth, mDrawViewHeight, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(bitmap);
            mCanvas.drawColor(Color.parseColor("#FFFFCB"));
            int CELL_SIZE = 60;
            // The first count runs across the width and the second down the height; cells are 60
            // px, with the ceiling covering partial edge cells.
            int mWaterMarkVerticalCells = (int) Math.ceil(mDrawViewWidth / (1f * CELL_SIZE));
            int mWaterMarkHorizontalCells = (int) Math.ceil(mDrawViewHeight / (1f * CELL_SIZE));
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);

            // The drawable is scaled to 60 x 120 and then drawn into each 60 x 60 cell, so it is
            // squeezed to half its scaled height; smaller edge cells squeeze it further.
            Bitmap scaledTextBitmap = Bitmap.createScaledBitmap(waterMark, CELL_SIZE, CELL_SIZE * 2, false);
            //网格
            for (int i = 0; i < mWaterMarkVerticalCells; i++) {
                for (int j = 0; j < mWaterMarkHorizontalCells; j++) {
                    int left = i * CELL_SIZE;
                    int top = j * CELL_SIZE;
                    int right = Math.min(left + CELL_SIZE, mDrawViewWidth);
                    int bottom = Math.min(top + CELL_SIZE, mDrawViewHeight);
                    Rect rect = new Rect(left, top, right, bottom);
                    // 绘制水印
                    mCanvas.drawBitmap(scaledTextBitmap, new Rect(0, 0, scaledTextBitmap.getWidth(), scaledTextBitmap.getHeight()), rect, mPaint);
                }
            }
            return bitmap;
        }

        return null;
    }

}
