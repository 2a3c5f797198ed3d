/*
 * Records finger strokes as graffiti (line, word, eraser and picture-pattern strokes) and renders
 * them into an offscreen painting bitmap clipped to an effective rectangle. Touch input flows from
 * onTouchEvent through touchStart, touchMove and touchUp. While a finger is down, onDraw paints
 * the live stroke through patternDynamicDraw. On touch up the stroke is frozen into a
 * GraffitiBrushItem on the draw stack, and drawGraffiti erases the bitmap and replays every item,
 * which is also how undo and redo take effect. Style setters replace paints with copies so
 * committed items keep their own look. The host must call adjustGraffitiViewSize, setRealRectF,
 * setLocation and setCurrentZoomScale before strokes can reach the bitmap, and startDrawContent
 * exports the cropped result on a background thread.
 */
package com.welvelix.photoeditor.components.graffiti.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.graffiti.data.GraffitiBrushItem;
import com.welvelix.photoeditor.components.graffiti.data.GraffitiBrushType;
import com.welvelix.photoeditor.components.graffiti.data.GraffitiPatternModel;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushItem;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushType;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushItemInfo;
import com.welvelix.photoeditor.components.graffiti.data.WordBrushStyleOption;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Stack;
import java.util.UUID;

/**
 * Drawable view.
 * Paint Graffiti on this view.
 */
public class GraffitiDrawView extends View {

    /**
     * Initial stroke width passed to setBrushStrokeWidth by initBrush.
     */
    public static final int BRUSH_ERASER_DEFAULT_SIZE = 30;
    /**
     * Multiplies half the pattern size to give mPatternScale; a size of 50 gives 25 × 0.011 =
     * 0.275.
     */
    private static final float KEY_ZOOM_FACTOR = 0.011f;
    /**
     * Minimum width and height of the result bitmap (px).
     */
    private static final int MIN_RESULT_BITMAP_SIZE = 200;
    /**
     * Default text of the word brush.
     */
    private static final String DEFAULT_WORD_BRUSH_TEXT = AppContext.get().getString(R.string.app_name);
    /**
     * Minimum movement (px) before the path is extended.
     */
    private static final float TOUCH_TOLERANCE = 5.0f;
    /**
     * Used only to log double taps.
     */
    private static final ThLog gDebug = ThLog.fromClass(GraffitiDrawView.class);
    /**
     * Maps a picture brush guid to the index of the next source bitmap to stamp. Entries are
     * seeded with 0 by setRemoteBrushShape and advanced with wraparound on every stamp. Because
     * the map is static, indices are shared by all instances of this view.
     */
    private static final HashMap<String, Integer> mGraffitiPatternIndices = new HashMap<>();
    /**
     * Committed items in drawing order; drawGraffitiContent replays them from bottom to top, and
     * undo pops from the top.
     */
    private final Stack<GraffitiBrushItem> mDrawGraffitiItemStack = new Stack<>();
    /**
     * Items removed by undo and waiting for redo; any new commit clears it, so redo cannot reapply
     * steps over a newer history.
     */
    private final Stack<GraffitiBrushItem> mRevokeGraffitiItemStack = new Stack<>();
    /**
     * Chooses which path the touch handlers extend and which branch of touchUp commits the stroke.
     */
    private GraffitiBrushType mBrushType = GraffitiBrushType.LINE_BRUSH;
    /**
     * Filled by startDrawContent with the info of locked picture brushes found in the draw stack,
     * then passed to onGraffitiResult.
     */
    private final List<PicBrushItemInfo> mPicBrushItemInfoList = new ArrayList<>();
    // The size of the view to operate.
    private int mDrawViewWidth = 0;
    /**
     * Stays 0 until onMeasure or adjustGraffitiViewSize sets it; drawNormalGraffiti draws nothing
     * while either dimension is 0.
     */
    private int mDrawViewHeight = 0;
    // The size of the operation view
    private int mOriginalViewWidth = 0;
    /**
     * Target size that startDrawContent scales the cropped layer to.
     */
    private int mOriginalViewHeight = 0;
    /**
     * Last user-selected color. In neon or stroke mode the core paint is white, and this color
     * goes to the shadow or to the outline paint instead.
     */
    private int mSelectedColor = Color.WHITE;
    /**
     * Shadow color reapplied by setBrushStrokeWidth whenever neon mode is on, so resizing keeps
     * the glow color.
     */
    private int mNeonColor = Color.WHITE;

    // For dot line
    private float mLineLength = 10;
    /**
     * Dash gap, always set to twice mLineLength by setBrushStrokeWidth; both values are converted
     * with dpToPx before use.
     */
    private float mIntervalLength = 10;
    /**
     * Scale applied to source pattern bitmaps; recomputed by setPatternGraffitiSize.
     */
    private float mPatternScale = 0.2f;
    /**
     * Neon draws a white core with a colored shadow layer, and applyHardnessMask removes any blur
     * while it is set.
     */
    private boolean mIsNeonModel = false;
    /**
     * Stroke mode draws mStrokePaint (double width) under the core path, leaving a colored
     * outline.
     */
    private boolean mIsStrokeMode = false;
    private boolean mIsDottedMode = false;
    /**
     * True from touchStart until touchUp, cancel or setLocation; patternDynamicDraw only stamps
     * live patterns while it is set.
     */
    private boolean mIsPatternDraw = false;
    /**
     * Cleared by the first colorPicker selection and set again by any other color source.
     */
    private boolean mIsFirstColorPicker = true;
    /**
     * Sizes are stored unscaled; setEditType divides them by mCurrentZoomScale when it applies
     * them.
     */
    private int mLineBrushSize = 20;
    private int mPicBrushSize = 50;
    private int mEraserBrushSize = 20;

    /** Brush opacity, 1–100. */
    private int mBrushAlphaPercent = 100;
    /** Line brush edge hardness, 1–100 (100 = fully hard edge). */
    private int mBrushHardnessPercent = 100;
    /** Eraser hardness, 1–100. */
    private int mEraserHardnessPercent = 100;
    /**
     * Outline ring of the size indicator drawn by drawStrokeSize.
     */
    private Paint mTouchPaint;
    /**
     * Filled disc of the size indicator, copied from mTouchPaint with FILL style.
     */
    private Paint mTouchBgPaint;
    /**
     * Live paint for line and word brushes. Setters replace it with a copy before changing it, so
     * a paint already handed to a committed item is never mutated.
     */
    private Paint mBrushPaint;
    /**
     * Live stroke path; on commit the item takes this Path object and the field gets a new one.
     */
    private Path mBrushPath;
    /**
     * Live eraser paint; its CLEAR transfer mode removes pixels instead of painting them.
     */
    private Paint mEraserPaint;
    private Path mEraserPath;
    /**
     * Paint used when stamping pattern bitmaps; its alpha follows mBrushAlphaPercent.
     */
    private Paint mPatternPaint;
    /**
     * Shown only while the eraser is touching, or when the host turns it on.
     */
    private boolean mNeedShowStrokeSize;
    /**
     * Last size given to setStrokeSize; the indicator radius is dp2px(size / 5).
     */
    private float mShowStrokeSize;
    /**
     * Shadow radius for neon, set to 0.8 × stroke width by setBrushStrokeWidth.
     */
    private float mShowNeonSize;
    /**
     * Last accepted touch point; touchMove measures the tolerance from it and uses it as the
     * quadratic control point.
     */
    private float mPathX;
    private float mPathY;
    /**
     * Unscaled source pattern bitmaps supplied by setRemoteBrushShape; indices into it come from
     * mGraffitiPatternIndices.
     */
    private List<Bitmap> mBitmapMapList = new ArrayList<>();
    /** Cached scaled pattern bitmaps. */
    private final List<Bitmap> mScaledPatternBitmapsCache = new ArrayList<>();
    /**
     * Scaled bitmaps gathered during the current pattern stroke by updateBitmapListCache; touchUp
     * copies them into the item and then clears the list.
     */
    private final List<Bitmap> mTempBitmapMapList = new ArrayList<>();
    /**
     * Stamp centers of the current pattern stroke. patternMoveStart assigns a new list each time,
     * so the list a committed item holds is not changed afterward.
     */
    private List<GraffitiPatternModel> mGraffitiPatternModelList = new ArrayList<>();
    /**
     * Outline paint for stroke mode, kept at twice the brush width.
     */
    private Paint mStrokePaint;
    private GestureDetector mGestureDetector;
    private OnPaintIsNullClickListener mOnPaintIsNullClickListener;
    /**
     * Center of the size indicator, in the same coordinates as the drawn paths.
     */
    private final Point mEraserMovePoint = new Point();
    /**
     * Touch coordinates and stroke sizes are divided by this value so they land in painting-bitmap
     * units.
     */
    private float mCurrentZoomScale = 1f;
    // The offset of the imageview and the layout
    private float[] mLocation = new float[9];
    // Cutout picture effective area
    private RectF mRealRectF = new RectF();

    // input canvas
    private Bitmap mPaintingBitmap = null;
    /**
     * Canvas backed by mPaintingBitmap; drawGraffiti replays items into it only once both exist.
     */
    private Canvas mPaintingCanvas = null;
    /**
     * Left edge of the last stamped pattern bitmap; verticalDistance holds its top edge.
     */
    private int horizontalDistance;//gap
    private int verticalDistance;

    // Draw graffiti type = picture
    private GraffitiPatternModel mGraffitiPatternModel;
    // The picture currently drawn
    private Bitmap mScaledBitmap;
    // The picture brush currently selected
    private PicBrushItemInfo mCurrentPicBrushItem;
    /**
     * Center of the last stamp in the current pattern stroke; patternMove measures spacing from
     * it.
     */
    private int mLastX;
    private int mLastY;
    /**
     * Starting index into the scaled cache for live stamping, synced from mGraffitiPatternIndices
     * at each touch down.
     */
    private int mGraffitiPatternIndex = 0;
    /**
     * Shared measurer; touchUp and drawWordOnPath each call setPath before reading a length,
     * replacing any earlier path.
     */
    private PathMeasure pathMeasure;
    private String mWordBrushText = DEFAULT_WORD_BRUSH_TEXT;
    /**
     * First default style, used until setWordBrushStyle is called or whenever it is given null.
     */
    private WordBrushStyleOption mWordBrushStyle = WordBrushStyleOption.defaultOptions().get(0);

    public GraffitiDrawView(Context context) {
        this(context, null);
    }

    public GraffitiDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so init runs once however the view is inflated.
     */
    public GraffitiDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        drawNormalGraffiti(canvas);
    }

    /**
     * The clip keeps both the bitmap and the live stroke inside the effective cutout area.
     */
    private void drawNormalGraffiti(Canvas canvas) {
        canvas.clipRect(mRealRectF);
        if (mDrawViewWidth > 0 && mDrawViewHeight > 0) {
            // Canvas layerID
            int layerId = canvas.saveLayer(0, 0, this.mDrawViewWidth, this.mDrawViewHeight, null, Canvas.ALL_SAVE_FLAG);
            // Null until adjustGraffitiViewSize runs.
            if (mPaintingBitmap != null) {
                // Draw painting board
                canvas.drawBitmap(mPaintingBitmap, 0, 0, null);
            }
            // Draw the graphics of the current real-time operation
            patternDynamicDraw(canvas);
            canvas.restoreToCount(layerId);
            // The indicator is drawn after the layer is restored, so the eraser's CLEAR cannot cut
            // into it.
            drawStrokeSize(canvas);
        }
    }

    /**
     * Once a size is known it overrides measurement. Before that, getWidth and getHeight are
     * recorded, and these are 0 before the first layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.mDrawViewWidth != 0 && this.mDrawViewHeight != 0) {
            setMeasuredDimension(this.mDrawViewWidth, this.mDrawViewHeight);
        } else {
            this.mDrawViewWidth = getWidth();
            this.mDrawViewHeight = getHeight();
        }
    }

    /**
     * Order matters here. initPatternPaint creates pathMeasure, and initStrokePaint runs before
     * initBrush because setBrushStrokeWidth copies mStrokePaint.
     */
    private void init() {
        // Software layers make BlurMaskFilter (hardness) and shadow layers on paths (neon) render;
        // hardware acceleration does not apply them to these draws.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initTouchLocation();
        initPatternPaint();
        initEffectPaint();
        initStrokePaint(Color.RED);

        initBrush(this.mSelectedColor);
        initEraser();

        mGestureDetector = new GestureDetector(getContext(), new GraffitiGestureListener());
    }

    /**
     * Draws a white 3dp ring, then a filled disc of the resource color with the same radius. A
     * size of 30 gives a radius of dp2px(6).
     */
    private void drawStrokeSize(Canvas canvas) {
        if (mNeedShowStrokeSize) {
            mTouchPaint.setColor(Color.WHITE);
            mTouchPaint.setStrokeWidth(Utils.dpToPx(3));
            canvas.drawCircle(mEraserMovePoint.x, mEraserMovePoint.y, SizeUtils.dp2px(mShowStrokeSize / 5), mTouchPaint);

            mTouchBgPaint.setColor(getResources().getColor(R.color.graffiti_paint_size, null));
            canvas.drawCircle(mEraserMovePoint.x, mEraserMovePoint.y, SizeUtils.dp2px(mShowStrokeSize / 5), mTouchBgPaint);
        }
    }

    /**
     * Replays items in stack order into the given canvas. Eraser items carry a CLEAR paint, so
     * they remove only the pixels of items below them. Word items are text along a path, pattern
     * items are bitmap stamps, and everything else is a path with an optional outline.
     */
    private void drawGraffitiContent(Canvas canvas) {
        for (GraffitiBrushItem item : mDrawGraffitiItemStack) {
            if (item.isWordType()) {
                drawWordOnPath(canvas, item.getBrushPath(), item.getBrushPaint(), item.getWordText(), item.getWordPathOffset());
            } else if (item.isPatternType()) {
                Paint paint = item.getBrushPaint();
                // i cycles through the item's bitmap cache and wraps to 0; with 3 models and 2
                // bitmaps the stamps use 0, 1, 0. It advances for skipped null models too, which
                // keeps positions paired with the same bitmap.
                int i = 0;
                for (GraffitiPatternModel graffitiPatternModel : item.getGraffitiPatternModelList()) {
                    if (graffitiPatternModel != null && !item.getBitmapCacheList().isEmpty()) {
                        mScaledBitmap = item.getBitmapCacheList().get(i);
                        if (mScaledBitmap != null && !mScaledBitmap.isRecycled()) {
                            // Centers the stamp on the model point: x = 100 with width 40 gives a
                            // left edge of 80.
                            horizontalDistance = graffitiPatternModel.getX() - (mScaledBitmap.getWidth() / 2);
                            verticalDistance = graffitiPatternModel.getY() - (mScaledBitmap.getHeight() / 2);
                            canvas.drawBitmap(mScaledBitmap, horizontalDistance, verticalDistance, paint);
                        }
                    }
                    i++;
                    if (i >= item.getBitmapCacheList().size()) {
                        i = 0;
                    }
                }
            } else {
                // Draw edge brush
                if (item.getStrokePaint() != null) {
                    // The wider outline is drawn first so the core path sits on top of it.
                    canvas.drawPath(item.getBrushPath(), item.getStrokePaint());
                }
                // Draw line brush
                canvas.drawPath(item.getBrushPath(), item.getBrushPaint());

            }
        }
    }

    /**
     * Draws the stroke not yet committed on every frame. A word brush draws only its text along
     * mBrushPath and returns.
     */
    private void patternDynamicDraw(Canvas canvas) {
        if (mBrushType == GraffitiBrushType.WORD_BRUSH) {
            drawWordOnPath(canvas, mBrushPath, mBrushPaint, mWordBrushText, mWordBrushStyle.getPathOffset());
            return;
        }
        if (mIsStrokeMode) {
            // Draw edge brush
            canvas.drawPath(this.mBrushPath, this.mStrokePaint);
        }
        // Draw line brush
        canvas.drawPath(mBrushPath, mBrushPaint);
        // draw eraser
        canvas.drawPath(this.mEraserPath, this.mEraserPaint);
        // Pattern stamps are drawn only during a stroke and only when source bitmaps and stamp
        // points exist.
        if (mBrushType == GraffitiBrushType.PIC_BRUSH && mIsPatternDraw) {
            if (!mBitmapMapList.isEmpty() && !mGraffitiPatternModelList.isEmpty()) {
                // Rebuilt lazily when setPatternGraffitiSize or release has emptied it.
                if (mScaledPatternBitmapsCache.isEmpty()) {
                    rebuildScaledPatternBitmapsCache();
                }
                if (mScaledPatternBitmapsCache.isEmpty()) {
                    return;
                }
                // A local index is used so every frame starts from the same bitmap and each stamp
                // keeps its image between redraws.
                int graffitiPatternIndex = this.mGraffitiPatternIndex;
                int patternFolderCount = mScaledPatternBitmapsCache.size();

                // Every model consumes one index, drawn or skipped, so a start index of 1 with 3
                // cached bitmaps yields 1, 2, 0, 1.
                for (GraffitiPatternModel model : mGraffitiPatternModelList) {
                    if (model == null) {
                        graffitiPatternIndex++;
                        if (graffitiPatternIndex >= patternFolderCount) {
                            graffitiPatternIndex = 0;
                        }
                        continue;
                    }
                    if (graffitiPatternIndex >= patternFolderCount) {
                        graffitiPatternIndex = 0;
                    }
                    Bitmap scaledBitmap = mScaledPatternBitmapsCache.get(graffitiPatternIndex);
                    // Null, recycled or empty cache entries are skipped but still advance the
                    // index.
                    if (scaledBitmap != null && !scaledBitmap.isRecycled() && scaledBitmap.getWidth() > 0 && scaledBitmap.getHeight() > 0) {
                        mScaledBitmap = scaledBitmap;
                        horizontalDistance = (int) (model.getX() - scaledBitmap.getWidth() / 2.0f);
                        verticalDistance = (int) (model.getY() - scaledBitmap.getHeight() / 2.0f);
                        canvas.drawBitmap(scaledBitmap, horizontalDistance, verticalDistance, mPatternPaint);
                        graffitiPatternIndex++;
                        if (graffitiPatternIndex >= patternFolderCount) {
                            graffitiPatternIndex = 0;
                        }
                    } else {
                        graffitiPatternIndex++;
                        if (graffitiPatternIndex >= patternFolderCount) {
                            graffitiPatternIndex = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Begins a stroke at the mapped point; picture brushes delegate to patternMoveStart.
     */
    private void touchStart(float x, float y) {
        mIsPatternDraw = true;
        mPathX = x;
        mPathY = y;
        switch (mBrushType) {
            case LINE_BRUSH:
            case WORD_BRUSH:
                mBrushPath.moveTo(x, y);
                break;
            case ERASER:
                mEraserMovePoint.set((int) mPathX, (int) mPathY);
                mEraserPath.moveTo(x, y);
                break;
            case PIC_BRUSH:
                patternMoveStart(x, y);
                break;
            default:
        }
    }

    /**
     * Movements under 5 px on both axes are ignored and mPathX/mPathY stay put, so small steps add
     * up. From (0,0), a move to (3,4) is dropped, while (6,2) is accepted.
     */
    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mPathX);
        float dy = Math.abs(y - mPathY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            switch (mBrushType) {
                case LINE_BRUSH:
                case WORD_BRUSH:
                    // Uses the previous point as control and the midpoint as end, which smooths
                    // the curve.
                    mBrushPath.quadTo(mPathX, mPathY, (x + mPathX) / 2, (y + mPathY) / 2);
                    break;
                case ERASER:
                    mEraserMovePoint.set((int) x, (int) y);
                    mEraserPath.quadTo(mPathX, mPathY, (x + mPathX) / 2, (y + mPathY) / 2);
                    break;
                case PIC_BRUSH:
                    patternMove(x, y);
                    break;
                default:
            }
            mPathX = x;
            mPathY = y;
            // The listener hears onTouchStart on each accepted move, not on the down event.
            if (mOnPaintIsNullClickListener != null) {
                mOnPaintIsNullClickListener.onTouchStart();
            }
        }
        invalidate();
    }

    /**
     * Commits the live stroke as an item. Synchronized with undo, redo, drawGraffiti and the
     * snapshot in startDrawContent so the stack is not changed during a replay or copy.
     */
    private synchronized void touchUp() {
        switch (this.mBrushType) {
            case LINE_BRUSH:
                // Strokes no longer than 5 px, such as taps, are discarded. The early return skips
                // onTouchEnd and the replay at the end of this method.
                pathMeasure.setPath(mBrushPath, false);
                if (pathMeasure.getLength() <= TOUCH_TOLERANCE) {
                    mBrushPath = new Path();
                    return;
                }

                // The item gets its own paint copy and takes ownership of the current Path object.
                Paint mBrushPaint = new Paint(this.mBrushPaint);
                // Stays null outside stroke mode, which tells drawGraffitiContent to skip the
                // outline.
                Paint strokePaintCopy = null;
                if (mIsStrokeMode && this.mStrokePaint != null) {
                    strokePaintCopy = new Paint(this.mStrokePaint);
                }
                GraffitiBrushItem item = new GraffitiBrushItem(UUID.randomUUID().toString(),
                        mBrushPath,
                        mBrushPaint,
                        strokePaintCopy,
                        false);
                mDrawGraffitiItemStack.push(item);

                // A new commit clears redo history.
                if (!mRevokeGraffitiItemStack.isEmpty()) {
                    mRevokeGraffitiItemStack.clear();
                }
                mBrushPath = new Path();
                // The live paint is replaced again, so later setters cannot reach the item's
                // paint.
                this.mBrushPaint = new Paint(this.mBrushPaint);
                if (mIsStrokeMode && this.mStrokePaint != null) {
                    this.mStrokePaint = new Paint(this.mStrokePaint);
                }
                break;
            case WORD_BRUSH:
                pathMeasure.setPath(mBrushPath, false);
                if (pathMeasure.getLength() <= TOUCH_TOLERANCE) {
                    mBrushPath = new Path();
                    return;
                }
                // The text and path offset are captured too, so later text or style changes leave
                // committed words unchanged.
                Paint wordPaint = new Paint(this.mBrushPaint);
                GraffitiBrushItem wordItem = new GraffitiBrushItem(
                        UUID.randomUUID().toString(),
                        mBrushPath,
                        wordPaint,
                        mWordBrushText,
                        mWordBrushStyle.getPathOffset()
                );
                mDrawGraffitiItemStack.push(wordItem);
                if (!mRevokeGraffitiItemStack.isEmpty()) {
                    mRevokeGraffitiItemStack.clear();
                }
                mBrushPath = new Path();
                this.mBrushPaint = new Paint(this.mBrushPaint);
                break;
            case ERASER:
                pathMeasure.setPath(mEraserPath, false);
                if (pathMeasure.getLength() <= TOUCH_TOLERANCE) {
                    mEraserPath = new Path();
                    return;
                }

                // Eraser items replay with their own CLEAR paint copy and no outline.
                Paint mEraserPaint = new Paint(this.mEraserPaint);
                GraffitiBrushItem eraserItem = new GraffitiBrushItem(UUID.randomUUID().toString(),
                        mEraserPath,
                        mEraserPaint,
                        null,
                        false);
                mDrawGraffitiItemStack.push(eraserItem);

                if (!mRevokeGraffitiItemStack.isEmpty()) {
                    mRevokeGraffitiItemStack.clear();
                }
                mEraserPath = new Path();
                this.mEraserPaint = new Paint(this.mEraserPaint);
                break;
            case PIC_BRUSH:
                // Picture strokes do not use mBrushPath; it is reset so nothing from it is drawn.
                mBrushPath.reset();

                // The item owns this copy of the bitmaps scaled during the stroke.
                List<Bitmap> bitmapMapList = new ArrayList<>(mTempBitmapMapList);
                // Appends one more scaled bitmap and advances the brush's index. With 3 sources
                // and a stored index of 2, bitmap 2 is scaled and 0 is stored.
                if (mCurrentPicBrushItem != null && mGraffitiPatternIndices != null) {
                    String picId = mCurrentPicBrushItem.getGuid();
                    if (mGraffitiPatternIndices.containsKey(picId)) {
                        Integer currPatternIndex = mGraffitiPatternIndices.get(picId);
                        if (currPatternIndex == null) {
                            return;
                        }

                        if (currPatternIndex >= mBitmapMapList.size()) {
                            currPatternIndex = 0;
                        }

                        // The else branch is reached only for a negative index, and it then
                        // appends scaled copies of every source.
                        if (currPatternIndex >= 0 && currPatternIndex < mBitmapMapList.size()) {
                            Bitmap bitmap = mBitmapMapList.get(currPatternIndex);
                            bitmapMapList.add(ImageUtils.scale(bitmap, mPatternScale, mPatternScale));
                        } else {
                            for (int i = 0; i < mBitmapMapList.size(); i++) {
                                Bitmap bitmap = mBitmapMapList.get(i);
                                bitmapMapList.add(ImageUtils.scale(bitmap, mPatternScale, mPatternScale));
                            }
                        }

                        // 更新缓存列表中的下一个图标索引
                        int nextIndex = currPatternIndex + 1;
                        if (nextIndex >= mBitmapMapList.size()) {
                            nextIndex = 0;
                        }
                        mGraffitiPatternIndices.put(picId, nextIndex);
                    }
                }
                // Cleared so the next stroke starts with no collected bitmaps.
                mTempBitmapMapList.clear();

                Paint patternPaint = new Paint(this.mPatternPaint);
                // The item stores the current stamp-point list directly along with the brush info
                // used by isHaveVipItem and startDrawContent.
                GraffitiBrushItem patternItem = new GraffitiBrushItem(UUID.randomUUID().toString(),
                        patternPaint,
                        true,
                        mPatternScale,
                        bitmapMapList,
                        mGraffitiPatternModelList,
                        mCurrentPicBrushItem);
                mDrawGraffitiItemStack.push(patternItem);
                this.mPatternPaint = new Paint(this.mPatternPaint);

                if (!mRevokeGraffitiItemStack.isEmpty()) {
                    mRevokeGraffitiItemStack.clear();
                }

                invalidate();
                break;
            default:
        }
        mIsPatternDraw = false;
        if (mOnPaintIsNullClickListener != null) {
            mOnPaintIsNullClickListener.onTouchEnd();
        }
        // Rebuilds the painting bitmap from the whole stack, turning the finished live stroke into
        // committed pixels.
        drawGraffiti();
    }

    /**
     * Undo
     */
    public synchronized void undo() {
        // Moves the top item to the redo stack. The replay runs even when nothing was undone.
        if (!mDrawGraffitiItemStack.isEmpty()) {
            // tracking event
            EasyTracker.getInstance().sendEvent("CLK_UndoLastStep", null);

            GraffitiBrushItem undoGraffitiItem = mDrawGraffitiItemStack.pop();
            mRevokeGraffitiItemStack.push(undoGraffitiItem);
        }
        drawGraffiti();
    }

    /**
     * Redo
     */
    public synchronized void redo() {
        // Moves the most recently undone item back onto the draw stack and replays.
        if (!this.mRevokeGraffitiItemStack.isEmpty()) {
            // Tracking events
            EasyTracker.getInstance().sendEvent("CLK_RestoreNextStep", null);
            GraffitiBrushItem revokeGraffitiItem = this.mRevokeGraffitiItemStack.pop();
            this.mDrawGraffitiItemStack.push(revokeGraffitiItem);
        }
        drawGraffiti();
    }

    /**
     * Set the color of the brush
     */
    public void setBrushColor(int color, String typeName) {
        // In neon mode the core turns white and the color becomes the shadow. In stroke mode the
        // core turns white and the color goes to the outline. Otherwise the core takes the color
        // and the shadow is cleared.
        this.mSelectedColor = color;
        if (Objects.equals(typeName, "colorPicker")) {
            if (mIsFirstColorPicker) {
                mIsFirstColorPicker = false;
            }
        } else {
            mIsFirstColorPicker = true;
        }
        if (mIsNeonModel) {
            this.setBrushPaintColor(Color.WHITE);
            mNeonColor = color;
            // mBrushPaint is now the copy made by setBrushPaintColor, so the shadow lands on the
            // live paint only.
            mBrushPaint.setShadowLayer(mShowNeonSize, 0, 0, color);
        } else if (mIsStrokeMode) {
            mBrushPaint.clearShadowLayer();
            this.setBrushPaintColor(Color.WHITE);
            this.setStrokePaintColor(color);
        } else {
            mBrushPaint.clearShadowLayer();
            this.setBrushPaintColor(color);
        }
        invalidate();
    }

    /**
     * Set the color of the edge brush
     */
    public void setStrokePaintColor(int color) {
        // Copies first so an outline paint held by a committed item is not recolored. Alpha and
        // blur are reapplied only for a line brush in stroke mode.
        this.mStrokePaint = new Paint(this.mStrokePaint);
        this.mStrokePaint.setColor(color);
        if (this.mBrushType == GraffitiBrushType.LINE_BRUSH && this.mIsStrokeMode) {
            applyLineBrushVisualStyle();
        }
    }

    /**
     * Set the color of the pen
     */
    private void setBrushPaintColor(int color) {
        // Copies first for the same reason, then reapplies alpha and hardness when the brush is a
        // line brush.
        this.mBrushPaint = new Paint(this.mBrushPaint);
        this.mBrushPaint.setColor(color);
        if (this.mBrushType == GraffitiBrushType.LINE_BRUSH) {
            applyLineBrushVisualStyle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps screen points to bitmap space as (raw − translation) / zoom. With raw 300, offset
        // 100 and zoom 2, the result is 100.
        float x = calculateClickEventX(event);
        float y = calculateClickEventY(event);
        // Only single-pointer events are handled, and only once a listener is set; anything else
        // goes to the default View handling.
        if (event.getPointerCount() == 1 && mOnPaintIsNullClickListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The size indicator follows the finger only for the eraser.
                    if (this.mBrushType == GraffitiBrushType.ERASER) {
                        this.mNeedShowStrokeSize = true;
                    }
                    touchStart(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMove(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.mBrushType == GraffitiBrushType.ERASER) {
                        this.mNeedShowStrokeSize = false;
                    }
                    touchUp();

                    // Sent after every up, even when the stroke was discarded.
                    mOnPaintIsNullClickListener.onUpdateUndoRedo();
                    break;
                // Cancel discards the live path without committing it.
                case MotionEvent.ACTION_CANCEL:
                    mBrushPath.reset();
                    mEraserPath.reset();
                    mTempBitmapMapList.clear();
                    mIsPatternDraw = false;
                    invalidate();
                    mOnPaintIsNullClickListener.onUpdateUndoRedo();
                    break;
            }
            // The detector sees each handled event so double taps reach the listener; returning
            // true keeps the gesture's later events coming here.
            mGestureDetector.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Starts a pattern stroke with a fresh point list holding the down point. It picks the scaled
     * bitmap whose size sets stamp spacing, then syncs mGraffitiPatternIndex from the brush's
     * stored index.
     */
    private void patternMoveStart(float x, float y) {
        this.mGraffitiPatternModelList = new ArrayList<>();
        this.mGraffitiPatternModel = new GraffitiPatternModel();
        this.mGraffitiPatternModel.setX((int) x);
        this.mLastX = (int) x;
        this.mGraffitiPatternModel.setY((int) y);
        this.mLastY = (int) y;
        this.mGraffitiPatternModelList.add(this.mGraffitiPatternModel);

        if (mScaledPatternBitmapsCache.isEmpty()) {
            rebuildScaledPatternBitmapsCache();
        }
        if (!mScaledPatternBitmapsCache.isEmpty()) {
            // Falls back to 0 when the stored index is outside the cache.
            int safeIdx = this.mGraffitiPatternIndex;
            if (safeIdx < 0 || safeIdx >= mScaledPatternBitmapsCache.size()) {
                safeIdx = 0;
            }
            Bitmap bitmap = mScaledPatternBitmapsCache.get(safeIdx);
            // If that entry is unusable, mScaledBitmap keeps the bitmap from an earlier stroke.
            if (bitmap != null && !bitmap.isRecycled()) {
                mScaledBitmap = bitmap;
            }
        }

        // Get the index of the icon currently selected
        if (mCurrentPicBrushItem != null && GraffitiDrawView.mGraffitiPatternIndices != null) {
            String picId = mCurrentPicBrushItem.getGuid();
            if (GraffitiDrawView.mGraffitiPatternIndices.containsKey(picId)) {
                Integer currPatternIndex = GraffitiDrawView.mGraffitiPatternIndices.get(picId);
                if (currPatternIndex == null) {
                    return;
                }

                // Wraps an index beyond the current source list to 0.
                if (currPatternIndex >= mBitmapMapList.size()) {
                    currPatternIndex = 0;
                }
                // 按照缓存列表大小缩小索引
                if (currPatternIndex >= 0 && currPatternIndex < mBitmapMapList.size()) {
                    // Live stamping starts from the same image that updateBitmapListCache will
                    // scale next.
                    this.mGraffitiPatternIndex = currPatternIndex;
                }
            }
        }
    }

    /**
     * Stamps are spaced one bitmap size apart. Distances are compared as squares: a move of at
     * least √2 bitmap widths (or heights) on one axis inserts evenly spaced stamps, and a smaller
     * move that still reaches one width or height adds one stamp at the finger.
     */
    private void patternMove(float x, float y) {
        int currentX = (int) x;
        int currentY = (int) y;
        // Calculation
        int dx = currentX - mLastX;
        int dy = currentY - mLastY;

        // No stamps are placed until a scaled bitmap has been chosen.
        if (mScaledBitmap == null) {
            return;
        }

        double widthNum = Math.pow(mScaledBitmap.getWidth(), 2);
        double heightNum = Math.pow(mScaledBitmap.getHeight(), 2);
        double dxNum = Math.pow(dx, 2);
        double dyNum = Math.pow(dy, 2);

        if (dxNum >= widthNum * 2 || dyNum >= heightNum * 2) {
            // With width 40 and dx 130, 16900 ≥ 3200, and floor(√(16900/1600)) = 3 stamps at
            // offsets 33, 65 and 98. The current point itself gets no stamp but becomes the new
            // last point.
            int numPoints = (int) Math.sqrt(Math.max(dxNum / widthNum, dyNum / heightNum));
            for (int j = 1; j <= numPoints; j++) {
                // Using j / (n + 1) keeps every inserted stamp strictly between the last point and
                // the finger.
                float interpolationRatio = (float) j / (float) (numPoints + 1);
                int xj = mLastX + Math.round(interpolationRatio * (float) dx);
                int yj = mLastY + Math.round(interpolationRatio * (float) dy);
                GraffitiPatternModel model = new GraffitiPatternModel();
                model.setX(xj);
                model.setY(yj);
                mGraffitiPatternModelList.add(model);
                // Each stamp also appends a scaled bitmap and advances the brush's index, keeping
                // bitmaps paired with points.
                updateBitmapListCache();

            }
            mLastX = currentX;
            mLastY = currentY;
        } else {
            double dxNum2 = Math.pow(dx, 2);
            double dyNum2 = Math.pow(dy, 2);
            double widthNum2 = Math.pow(mScaledBitmap.getWidth(), 2);
            double heightNum2 = Math.pow(mScaledBitmap.getHeight(), 2);
            // With a 40×40 bitmap, a move of (30, 20) is ignored and a move of (45, 0) places a
            // stamp.
            if (dxNum2 / widthNum2 < 1 && dyNum2 / heightNum2 < 1) {
                return;
            }
            mGraffitiPatternModel = new GraffitiPatternModel();
            mGraffitiPatternModel.setX(currentX);
            mGraffitiPatternModel.setY(currentY);
            // Add model
            mGraffitiPatternModelList.add(mGraffitiPatternModel);
            // Current coordinates
            mLastX = currentX;
            mLastY = currentY;

            // Add the picture model
            updateBitmapListCache();
        }
    }

    /**
     * Scales the source at the brush's stored index into the temporary list and stores the next
     * index with wraparound. With 3 sources and index 2, bitmap 2 is used and 0 is stored. Each
     * call creates a new scaled bitmap.
     */
    private void updateBitmapListCache() {
        // Get the index of the icon currently selected
        if (mCurrentPicBrushItem != null && mGraffitiPatternIndices != null) {
            String picId = mCurrentPicBrushItem.getGuid();
            if (mGraffitiPatternIndices.containsKey(picId)) {
                Integer currPatternIndex = mGraffitiPatternIndices.get(picId);
                if (currPatternIndex == null) {
                    return;
                }

                if (currPatternIndex >= this.mBitmapMapList.size()) {
                    currPatternIndex = 0;
                }
                // 按照缓存列表大小缩小索引
                if (currPatternIndex >= 0 && currPatternIndex < this.mBitmapMapList.size()) {
                    Bitmap bitmap = this.mBitmapMapList.get(currPatternIndex);
                    bitmap = ImageUtils.scale(bitmap, mPatternScale, mPatternScale);
                    mTempBitmapMapList.add(bitmap);
                } else {
                    for (int i = 0; i < this.mBitmapMapList.size(); i++) {
                        Bitmap bitmap = this.mBitmapMapList.get(i);
                        bitmap = ImageUtils.scale(bitmap, mPatternScale, mPatternScale);
                        mTempBitmapMapList.add(bitmap);
                    }
                }

                // 更新缓存列表中的下一个图标索引
                int nextIndex = currPatternIndex + 1;
                if (nextIndex >= this.mBitmapMapList.size()) {
                    nextIndex = 0;
                }
                mGraffitiPatternIndices.put(picId, nextIndex);
            }
        }
    }

    /**
     * stroke size.
     */
    public void setLineBrushSize(int size) {
        // Only stored; the size takes effect at the next setEditType.
        this.mLineBrushSize = size;
    }

    /**
     * Only stored; setEditType or setRemoteBrushShape apply it, clamped for the pattern size.
     */
    public void setPicBrushSize(int size) {
        this.mPicBrushSize = size;
    }

    /**
     * Only stored; setEditType(ERASER) applies it.
     */
    public void setEraserBrushSize(int size) {
        this.mEraserBrushSize = size;
    }

    /**
     * The clamped opacity is applied to the paint of the active type; the eraser ignores it.
     */
    public void setBrushAlphaPercent(int percent) {
        this.mBrushAlphaPercent = clampBrushPercent(percent);
        if (this.mBrushType == GraffitiBrushType.LINE_BRUSH) {
            applyLineBrushVisualStyle();
            invalidate();
        } else if (this.mBrushType == GraffitiBrushType.WORD_BRUSH) {
            applyWordBrushVisualStyle();
            invalidate();
        } else if (this.mBrushType == GraffitiBrushType.PIC_BRUSH) {
            applyPatternPaintAlpha();
            invalidate();
        }
    }

    /**
     * Reapplied at once only for a line brush; other types pick it up when
     * applyLineBrushVisualStyle next runs.
     */
    public void setBrushHardnessPercent(int percent) {
        this.mBrushHardnessPercent = clampBrushPercent(percent);
        if (this.mBrushType == GraffitiBrushType.LINE_BRUSH) {
            applyLineBrushVisualStyle();
            invalidate();
        }
    }

    /**
     * Reapplied at once only while the eraser is active.
     */
    public void setEraserHardnessPercent(int percent) {
        this.mEraserHardnessPercent = clampBrushPercent(percent);
        if (this.mBrushType == GraffitiBrushType.ERASER) {
            applyEraserVisualStyle();
            invalidate();
        }
    }

    /**
     * Keeps the value in 1–100: 0 becomes 1 and 150 becomes 100.
     */
    private static int clampBrushPercent(int percent) {
        return Math.max(1, Math.min(100, percent));
    }

    /**
     * Converts percent to a rounded 0–255 alpha (50 gives 128) and sets hardness blur on the core.
     * The outline gets the same treatment only in stroke mode.
     */
    private void applyLineBrushVisualStyle() {
        if (this.mBrushType != GraffitiBrushType.LINE_BRUSH) {
            return;
        }
        int alpha = (int) (255f * this.mBrushAlphaPercent / 100f + 0.5f);
        this.mBrushPaint.setAlpha(alpha);
        applyHardnessMask(this.mBrushPaint, false);
        if (this.mIsStrokeMode && this.mStrokePaint != null) {
            this.mStrokePaint.setAlpha(alpha);
            applyHardnessMask(this.mStrokePaint, true);
        }
    }

    /**
     * Stamps use the same rounded alpha as line brushes.
     */
    private void applyPatternPaintAlpha() {
        int alpha = (int) (255f * this.mBrushAlphaPercent / 100f + 0.5f);
        this.mPatternPaint.setAlpha(alpha);
    }

    /**
     * Word text takes the alpha but never a blur mask.
     */
    private void applyWordBrushVisualStyle() {
        int alpha = (int) (255f * this.mBrushAlphaPercent / 100f + 0.5f);
        this.mBrushPaint.setAlpha(alpha);
        this.mBrushPaint.setMaskFilter(null);
    }

    /**
     * Below 100, the blur radius is max(0.5, width × 0.45) × (100 − h) / 99. Width 20 with
     * hardness 1 gives 9; with hardness 50 it gives about 4.55.
     */
    private void applyEraserVisualStyle() {
        if (this.mEraserHardnessPercent >= 100) {
            this.mEraserPaint.setMaskFilter(null);
            return;
        }
        float maxBlur = Math.max(0.5f, this.mEraserPaint.getStrokeWidth() * 0.45f);
        float radius = maxBlur * ((100f - this.mEraserHardnessPercent) / 99f);
        this.mEraserPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Recycles only the scaled copies this cache owns; the source bitmaps are left alone.
     */
    private void recycleScaledPatternBitmapsCache() {
        for (Bitmap bitmap : mScaledPatternBitmapsCache) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mScaledPatternBitmapsCache.clear();
    }

    /**
     * Keeps one entry per source, with nulls for unusable sources, so cache indices match
     * mBitmapMapList indices.
     */
    private void rebuildScaledPatternBitmapsCache() {
        recycleScaledPatternBitmapsCache();
        if (mBitmapMapList == null || mBitmapMapList.isEmpty()) {
            return;
        }
        for (Bitmap source : mBitmapMapList) {
            if (source == null || source.isRecycled()) {
                mScaledPatternBitmapsCache.add(null);
                continue;
            }
            mScaledPatternBitmapsCache.add(
                    BitmapUtils.scaleBitmap(source, mPatternScale, mPatternScale));
        }
    }

    /**
     * Neon and full hardness remove the mask. Otherwise the radius scales with stroke width: 0.45
     * for the core and 0.3 for the outline. A core of width 30 at hardness 1 gets 13.5; its
     * width-60 outline gets 18.
     */
    private void applyHardnessMask(Paint paint, boolean outerStroke) {
        if (this.mIsNeonModel) {
            paint.setMaskFilter(null);
            return;
        }
        if (this.mBrushHardnessPercent >= 100) {
            paint.setMaskFilter(null);
            return;
        }
        float maxBlur = Math.max(0.5f, paint.getStrokeWidth() * (outerStroke ? 0.3f : 0.45f));
        float radius = maxBlur * ((100f - this.mBrushHardnessPercent) / 99f);
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Applies the stored size for the chosen type, divided by zoom; a line size of 20 at zoom 2
     * gives width 10.
     */
    public void setEditType(GraffitiBrushType type) {
        this.mBrushType = type;
        switch (type) {
            case LINE_BRUSH:
                setBrushStrokeWidth(this.mLineBrushSize / this.mCurrentZoomScale);
                // Pattern length never goes below 20 before zoom.
                float patternLen = Math.max(this.mLineBrushSize, 20) / this.mCurrentZoomScale;
                setPatternGraffitiSize(patternLen);
                break;
            case WORD_BRUSH:
                clearLineBrushEffectsForNonLineMode();
                this.mIsStrokeMode = false;
                this.mIsNeonModel = false;
                this.mIsDottedMode = false;
                this.mBrushPaint.clearShadowLayer();
                this.setBrushPaintColor(this.mSelectedColor);
                setBrushStrokeWidth(this.mLineBrushSize / this.mCurrentZoomScale);
                applyWordBrushVisualStyle();
                break;
            case ERASER:
                clearLineBrushEffectsForNonLineMode();
                // Recenters the size indicator on the view.
                mEraserMovePoint.set(this.getWidth() / 2, this.getHeight() / 2);
                setEraserStrokeWidth(this.mEraserBrushSize / this.mCurrentZoomScale);
                break;
            case PIC_BRUSH:
                clearLineBrushEffectsForNonLineMode();
                // Pattern size is clamped to 20–150.
                float picBrushStroke = Math.min(Math.max(20, this.mPicBrushSize), 150);
                setBrushStrokeWidth(this.mPicBrushSize / this.mCurrentZoomScale);
                setPatternGraffitiSize(picBrushStroke / this.mCurrentZoomScale);
                break;
            default:
                break;
        }
    }

    /**
     * Neon / stroke effects must not bleed into picture, eraser, or word brushes.
     */
    private void clearLineBrushEffectsForNonLineMode() {
        // Resets mask and alpha on the live core and outline paints; the shadow layer is not
        // touched here.
        this.mBrushPaint.setMaskFilter(null);
        this.mBrushPaint.setAlpha(255);
        this.mStrokePaint.setMaskFilter(null);
        this.mStrokePaint.setAlpha(255);
    }

    /**
     * Switches to the picture brush for the given bitmaps and records the selected brush. A guid
     * seen for the first time starts at index 0; a guid used before keeps its stored index.
     */
    public void setRemoteBrushShape(List<Bitmap> bitmapList, PicBrushItemInfo picBrushItem) {
        mBrushType = GraffitiBrushType.PIC_BRUSH;

        clearLineBrushEffectsForNonLineMode();
        // Assigned before setPatternGraffitiSize so its cache rebuild scales the new bitmaps.
        this.mBitmapMapList = bitmapList;
        // Same sizing as setEditType(PIC_BRUSH).
        float picBrushStroke = Math.min(Math.max(20, this.mPicBrushSize), 150);
        setBrushStrokeWidth(mPicBrushSize / this.mCurrentZoomScale);
        setPatternGraffitiSize(picBrushStroke / this.mCurrentZoomScale);

        this.mCurrentPicBrushItem = picBrushItem;
        if (!mGraffitiPatternIndices.containsKey(picBrushItem.getGuid())) {
            mGraffitiPatternIndices.put(mCurrentPicBrushItem.getGuid(), 0);
        }

        // tracking event
        EasyTracker.getInstance().sendEvent("CLK_ChoosePaintbrush", new EasyTracker.EventParamBuilder()
                .add("paintbrush", picBrushItem.getGuid())
                .build());
    }

    /**
     * For neon and stroke brushes, when the selection is still plain white and the item defines a
     * stroke color, that color string is parsed and used. Otherwise the selected color is used.
     */
    private int getStrokeColor(LineBrushItem lineBrushItem) {
        if (lineBrushItem.getLineBrushType() == LineBrushType.NEON ||
                lineBrushItem.getLineBrushType() == LineBrushType.STROKE) {
            if (mSelectedColor == Color.WHITE && !TextUtils.isEmpty(lineBrushItem.getStrokeColor())) {
                return Color.parseColor(lineBrushItem.getStrokeColor());
            } else {
                return mSelectedColor;
            }
        }
        return mSelectedColor;
    }

    /**
     * Set brush shape.
     *
     * @param lineBrushItem The line brush to use.
     */
    public void setBrushShape(LineBrushItem lineBrushItem) {
        // Switches to a line brush and sets neon, stroke, dotted and path effect from the item's
        // type, then reapplies alpha and hardness.
        mBrushType = GraffitiBrushType.LINE_BRUSH;

        // tracking event
        EasyTracker.getInstance().sendEvent("CLK_ChoosePaintbrush", new EasyTracker.EventParamBuilder()
                .add("paintbrush", lineBrushItem.getBrushName())
                .build());

        // Current path paint
        Paint pathPaint = this.mBrushPaint;
        // Copy and update current paint
        this.mBrushPaint = new Paint(pathPaint);
        this.mIsStrokeMode = lineBrushItem.getLineBrushType() == LineBrushType.STROKE;
        this.mIsNeonModel = lineBrushItem.getLineBrushType() == LineBrushType.NEON;
        if (this.mIsNeonModel) {
            setBrushPaintColor(Color.WHITE);
            mNeonColor = getStrokeColor(lineBrushItem);
            mBrushPaint.setShadowLayer(mShowNeonSize, 0, 0, mNeonColor);
        } else if (this.mIsStrokeMode) {
            mBrushPaint.clearShadowLayer();
            this.setBrushPaintColor(Color.WHITE);
            int strokeColor = getStrokeColor(lineBrushItem);
            this.setStrokePaintColor(strokeColor);
        } else {
            mBrushPaint.clearShadowLayer();
            this.setBrushPaintColor(mSelectedColor);
        }

        // Dotted dashes come from the lengths set by setBrushStrokeWidth; a size of 20 gives a 10
        // dp dash and a 20 dp gap, with the gap also used as phase.
        this.mIsDottedMode = lineBrushItem.getLineBrushType() == LineBrushType.DOTTED;
        if (lineBrushItem.getLineBrushType() == LineBrushType.DOTTED) {
            this.mBrushPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(mLineLength),
                    Utils.dpToPx(mIntervalLength)},
                    Utils.dpToPx(mIntervalLength)));
        } else {
            // Other types take the item's own path effect.
            this.mBrushPaint.setPathEffect(lineBrushItem.getPathEffect());
        }

        applyLineBrushVisualStyle();
        invalidate();
    }

    /**
     * Stores the trimmed text; null or blank input falls back to the default.
     */
    public void setWordBrushText(String text) {
        if (text == null || text.trim().isEmpty()) {
            mWordBrushText = DEFAULT_WORD_BRUSH_TEXT;
        } else {
            mWordBrushText = text.trim();
        }
        invalidate();
    }

    public String getWordBrushText() {
        return mWordBrushText;
    }

    /**
     * Restyles the live paint at once only while the word brush is active; setBrushStrokeWidth
     * applies the style otherwise.
     */
    public void setWordBrushStyle(WordBrushStyleOption styleOption) {
        if (styleOption == null) {
            mWordBrushStyle = WordBrushStyleOption.defaultOptions().get(0);
        } else {
            mWordBrushStyle = styleOption;
        }
        if (this.mBrushType == GraffitiBrushType.WORD_BRUSH) {
            applyWordStyleToPaint(this.mBrushPaint);
            applyWordBrushVisualStyle();
        }
        invalidate();
    }

    /**
     * Words are filled glyphs with no stroke width. Font type 1 selects serif, 2 selects monospace
     * and anything else sans serif.
     */
    private void applyWordStyleToPaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0f);
        Typeface typeface;
        switch (mWordBrushStyle.getFontType()) {
            case 1:
                typeface = Typeface.SERIF;
                break;
            case 2:
                typeface = Typeface.MONOSPACE;
                break;
            default:
                typeface = Typeface.SANS_SERIF;
                break;
        }
        paint.setTypeface(typeface);
        paint.setFakeBoldText(mWordBrushStyle.isBold());
        paint.setLetterSpacing(mWordBrushStyle.getLetterSpacing());
    }

    /**
     * Repeats the text along the path: each copy starts after the previous copy's width plus
     * spacing, and the last copy is cut to the prefix that still fits. A 300 px path with 120 px
     * text and size 40 gives copies at 0 and 134, then a prefix fitting the last 32 px.
     */
    private void drawWordOnPath(Canvas canvas, Path path, Paint paint, String text, float pathOffset) {
        if (path == null || paint == null || text == null || text.isEmpty()) {
            return;
        }
        pathMeasure.setPath(path, false);
        float pathLength = pathMeasure.getLength();
        if (pathLength <= 0f) {
            return;
        }
        float textSize = paint.getTextSize();
        // Gap between repeated texts, relative to the text size.
        float spacing = Math.max(textSize * 0.35f, 8f);
        float distance = 0f;
        while (distance < pathLength) {
            float remainWidth = pathLength - distance;
            if (remainWidth <= 0f) {
                break;
            }
            // Only draw the part of the text that fits in the remaining path length.
            int maxLen = getMaxPrefixLengthThatFits(paint, text, remainWidth);
            if (maxLen <= 0) {
                break;
            }
            String renderText = text.substring(0, maxLen);
            // The 1 px floor keeps distance growing, so the loop ends.
            float textWidth = Math.max(1f, paint.measureText(renderText));
            canvas.drawTextOnPath(renderText, path, distance, pathOffset, paint);
            distance += textWidth + spacing;
        }
    }

    /**
     * Prefix length that fits in {@code maxWidth} using {@code Paint#measureText} (binary search).
     */
    private static int getMaxPrefixLengthThatFits(Paint paint, String text, float maxWidth) {
        int n = text.length();
        if (n <= 0) {
            return 0;
        }
        if (maxWidth <= 0f) {
            return 0;
        }
        // Returns at once when the whole text fits.
        if (paint.measureText(text) <= maxWidth) {
            return n;
        }
        int lo = 0;
        int hi = n - 1;
        while (lo < hi) {
            int mid = (lo + hi + 1) >>> 1;
            float width = paint.measureText(text, 0, mid);
            if (width <= maxWidth) {
                lo = mid;
            } else {
                hi = mid - 1;
            }
        }
        return lo;
    }

    /**
     * Set brush size.
     */
    private void setBrushStrokeWidth(float size) {
        // Copies the paint, then sets width and text size 1.1 × size with a floor of 12; a size of
        // 30 gives text size 33.
        Paint pathPaint = this.mBrushPaint;
        this.mBrushPaint = new Paint(pathPaint);
        mBrushPaint.setStrokeWidth(size);
        this.mBrushPaint.setTextSize(Math.max(size * 1.1f, 12f));
        // The word brush needs FILL, while other types get stroke settings back after a word
        // brush.
        if (this.mBrushType == GraffitiBrushType.WORD_BRUSH) {
            applyWordStyleToPaint(this.mBrushPaint);
        } else {
            restoreLineBrushPaintForStroke(this.mBrushPaint, size);
        }
        // The neon glow radius follows width: a size of 30 gives 24.
        mShowNeonSize = size * 0.8f;//发光

        Paint patternPaint = this.mStrokePaint;
        this.mStrokePaint = new Paint(patternPaint);
        // The outline is twice the width, so with a core of 30 it shows 15 px beyond each side of
        // the core.
        this.mStrokePaint.setStrokeWidth(size * 2);

        setStrokeSize(size);
        // A size of 20 gives a 10 px dash and a 20 px gap before dp conversion.
        mLineLength = size / 2;
        mIntervalLength = mLineLength * 2;
        if (this.mIsDottedMode) {
            this.mBrushPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(mLineLength), Utils.dpToPx(mIntervalLength)},
                    Utils.dpToPx(mIntervalLength)));
        }
        if (mIsNeonModel) {
            mBrushPaint.setShadowLayer(mShowNeonSize, 0, 0, mNeonColor);
        } else {
            mBrushPaint.clearShadowLayer();
        }
        // Line brushes get alpha and hardness reapplied to the new paint copy.
        if (this.mBrushType == GraffitiBrushType.LINE_BRUSH) {
            applyLineBrushVisualStyle();
        }
        invalidate();
    }

    /**
     * Line brush must be stroke; WORD_BRUSH uses FILL — resetting here when switching back.
     */
    private void restoreLineBrushPaintForStroke(Paint paint, float size) {
        // Clears word settings (typeface, bold, letter spacing) and restores round stroke
        // geometry.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTypeface(null);
        paint.setFakeBoldText(false);
        paint.setLetterSpacing(0f);
    }

    /**
     * The size of the picture brush.
     * Pattern scale = size / 2 * KEY_ZOOM_FACTOR.
     */
    private void setPatternGraffitiSize(float size) {
        // A size of 50 gives 0.275, and 150 gives 0.825. The scaled cache is rebuilt at each call,
        // recycling the previous copies.
        this.mPatternPaint = new Paint(this.mPatternPaint);
        this.mPatternScale = size / 2 * KEY_ZOOM_FACTOR;

        setStrokeSize(size);
        rebuildScaledPatternBitmapsCache();

        if (this.mBrushType == GraffitiBrushType.PIC_BRUSH) {
            applyPatternPaintAlpha();
        }
        invalidate();
    }

    /**
     * Copies the eraser paint, sets width, reapplies hardness blur for the new width and updates
     * the indicator size.
     */
    private void setEraserStrokeWidth(float size) {
        mEraserPaint = new Paint(mEraserPaint);
        mEraserPaint.setStrokeWidth(size);
        applyEraserVisualStyle();
        setStrokeSize(size);

        invalidate();
    }

    private void setStrokeSize(float size) {
        this.mShowStrokeSize = size;
    }

    /**
     * Whether to display the size of the lines being drawn.
     *
     * @param show whether to show the size indicator
     */
    public void shouldShowStrokeSize(boolean show) {
        this.mNeedShowStrokeSize = show;
        mEraserMovePoint.set(this.getWidth() / 2, this.getHeight() / 2);
        this.invalidate();
    }


    /**
     * 通过绘制路径，保留画布的提笔信息
     * Draw paths to keep canvas stroke information.
     */
    private synchronized void drawGraffiti() {
        if (mPaintingCanvas != null && mPaintingBitmap != null) {
            // Clipping is applied to the same canvas on every call, so it is saved and restored
            // around the replay.
            int saveCount = mPaintingCanvas.save();
            mPaintingCanvas.clipRect(mRealRectF);
            mPaintingBitmap.eraseColor(Color.TRANSPARENT);
            drawGraffitiContent(mPaintingCanvas);
            mPaintingCanvas.restoreToCount(saveCount);
            invalidate();
        }
    }

    /**
     * 开始绘制
     * start draw
     */
    public void startDrawContent() {
        // Runs on a single background thread. It snapshots under the view's lock, crops the bitmap
        // to mRealRectF, scales it to the original size and lets CutUtils trim it. Results smaller
        // than 200 px on a side are centered on a padded canvas. A null result, when nothing is
        // drawn or no bitmap exists, leads to onFinish.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Pair<int[], Bitmap>>() {
            @Override
            public Pair<int[], Bitmap> doInBackground() {
                final Bitmap fullGraffitiLayerBitmap;
                // Locks the same monitor as the synchronized methods, so the stack and bitmap do
                // not change while they are copied.
                synchronized (GraffitiDrawView.this) {
                    if (mDrawGraffitiItemStack.isEmpty()) {
                        return null;
                    }
                    for (GraffitiBrushItem item : mDrawGraffitiItemStack) {
                        if (item.isPatternType() && item.getPicBrushItemInfo() != null && item.getPicBrushItemInfo().getIsLock()) {
                            mPicBrushItemInfoList.add(item.getPicBrushItemInfo());
                        }
                    }

                    if (mPaintingBitmap == null) {
                        return null;
                    }

                    // Crop bounds are truncated to whole pixels.
                    fullGraffitiLayerBitmap = Bitmap.createBitmap(mPaintingBitmap, (int) mRealRectF.left, (int) mRealRectF.top,
                            (int) mRealRectF.width(), (int) mRealRectF.height());
                }
                // Scaling and trimming work on the copy outside the lock.
                Bitmap realBitmap = BitmapUtils.zoomBitmap(fullGraffitiLayerBitmap, mOriginalViewWidth, mOriginalViewHeight);
                Pair<int[], Bitmap> cutoutRealBitmapAndSize = CutUtils.getCutoutRealBitmapAndSize(realBitmap);
                Bitmap bitmap = cutoutRealBitmapAndSize.second;
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                // A 120×300 result becomes a 200×300 canvas with a 40 px horizontal margin and no
                // vertical margin.
                if (bitmapWidth < MIN_RESULT_BITMAP_SIZE || bitmapHeight < MIN_RESULT_BITMAP_SIZE) {
                    float horizontalMargin = (Math.max(MIN_RESULT_BITMAP_SIZE, bitmapWidth) - bitmap.getWidth()) / 2.0f;
                    float verticalMargin = (Math.max(MIN_RESULT_BITMAP_SIZE, bitmapHeight) - bitmap.getHeight()) / 2.0f;
                    Bitmap canvasBitmap = Bitmap.createBitmap(Math.max(MIN_RESULT_BITMAP_SIZE, bitmapWidth),
                            Math.max(MIN_RESULT_BITMAP_SIZE, bitmapHeight), Bitmap.Config.ARGB_4444);
                    Canvas bitmapCanvas = new Canvas(canvasBitmap);
                    bitmapCanvas.drawBitmap(bitmap, horizontalMargin, verticalMargin, null);
                    int[] rectPosition = cutoutRealBitmapAndSize.first;
                    // Entries 0 and 2 of the position array are shifted by the horizontal and
                    // vertical margins so they match the padded bitmap.
                    rectPosition[0] = (int) (rectPosition[0] - horizontalMargin);
                    rectPosition[2] = (int) (rectPosition[2] - verticalMargin);
                    return new Pair<>(rectPosition, canvasBitmap);
                } else {
                    return cutoutRealBitmapAndSize;
                }
            }

            @Override
            public void onSuccess(Pair<int[], Bitmap> result) {
                if (mOnPaintIsNullClickListener != null) {
                    if (result != null) {
                        mOnPaintIsNullClickListener.onGraffitiResult(result, mPicBrushItemInfoList);
                    } else {
                        mOnPaintIsNullClickListener.onFinish();
                    }
                }
            }
        });
    }

    /**
     * 初始化边缘笔刷
     */
    private void initStrokePaint(int color) {
        //笔刷
        this.mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mStrokePaint.setDither(true);
        this.mStrokePaint.setColor(color);
        this.mStrokePaint.setXfermode(null);
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        this.mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initTouchLocation() {
        // The fill paint is copied from this outline paint, so both share dither and
        // anti-aliasing.
        this.mTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mTouchPaint.setDither(true);
        this.mTouchPaint.setColor(Color.GRAY);
        this.mTouchPaint.setStyle(Paint.Style.STROKE);
        this.mTouchBgPaint = new Paint(this.mTouchPaint);
        this.mTouchBgPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 初始化特效笔刷
     */
    private void initEffectPaint() {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255);

    }

    private void initPatternPaint() {
        // Also creates the one PathMeasure shared by touchUp and drawWordOnPath.
        mPatternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPatternPaint.setColor(getResources().getColor(R.color.colorAccent, null));
        mPatternPaint.setStyle(Paint.Style.STROKE);
        mPatternPaint.setStrokeWidth(3);
        pathMeasure = new PathMeasure();
    }

    /**
     * 初始化画笔
     */
    private void initBrush(int color) {
        // Sets the default width through setBrushStrokeWidth, which also sizes the outline, glow
        // and dashes.
        this.mBrushPath = new Path();
        this.mBrushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 防止锯齿
        this.mBrushPaint.setDither(true);//递色
        this.mBrushPaint.setColor(color);
        this.mBrushPaint.setXfermode(null);
        this.mBrushPaint.setStyle(Paint.Style.STROKE);
        this.mBrushPaint.setStrokeJoin(Paint.Join.ROUND);
        this.mBrushPaint.setStrokeCap(Paint.Cap.ROUND);

        setBrushStrokeWidth(BRUSH_ERASER_DEFAULT_SIZE);
    }

    private void initEraser() {
        this.mEraserPath = new Path();
        // CLEAR makes the paint color irrelevant: strokes remove pixels.
        this.mEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mEraserPaint.setDither(true);
        this.mEraserPaint.setColor(Color.TRANSPARENT);
        this.mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.mEraserPaint.setStyle(Paint.Style.STROKE);
        this.mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
        this.mEraserPaint.setStrokeCap(Paint.Cap.ROUND);
        // Starts at the unscaled eraser size.
        setEraserStrokeWidth(this.mEraserBrushSize);
    }

    /**
     * 相关动作回调
     */
    public void setOnPaintIsNullClickListener(OnPaintIsNullClickListener listener) {
        this.mOnPaintIsNullClickListener = listener;
    }

    /**
     * 双击事件
     */
    private final class GraffitiGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Only reports the double tap to the listener; returning false leaves the event
         * unconsumed.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            gDebug.d("onDoubleTap");
            if (mOnPaintIsNullClickListener != null) {
                mOnPaintIsNullClickListener.onDoubleTap();
            }
            return false;
        }
    }

    private float calculateClickEventX(MotionEvent event) {
        // Index 2 of the location array holds the x translation of a 3×3 matrix value array; index
        // 5 is read for y.
        return (event.getX() - this.mLocation[2]) / this.mCurrentZoomScale;
    }

    private float calculateClickEventY(MotionEvent event) {
        return (event.getY() - this.mLocation[5]) / this.mCurrentZoomScale;
    }

    public boolean isUndoStackEmpty() {
        return this.mDrawGraffitiItemStack.empty();
    }

    /**
     * True when there is nothing to redo.
     */
    public boolean isRedoStickerEmpty() {
        return this.mRevokeGraffitiItemStack.empty();
    }

    /**
     * Adjust the size of the view to do the graph
     *
     * @param sx The actual width of the drawing board
     * @param sy The actual height of the drawing board
     */
    public void adjustGraffitiViewSize(float sx, float sy) {
        // Returns early when the requested size is already in use. Non-positive values leave that
        // dimension as it was.
        if (this.mDrawViewWidth == sx && this.mDrawViewHeight == sy) {
            return;
        }
        if (sx > 0) {
            this.mDrawViewWidth = (int) sx;
        }
        if (sy > 0) {
            this.mDrawViewHeight = (int) sy;
        }
        // New canvas bitmap
        if (mPaintingBitmap == null) {
            // The bitmap and canvas are created only on the first call; later calls change only
            // the measured size.
            mPaintingBitmap = Bitmap.createBitmap(mDrawViewWidth, mDrawViewHeight, Bitmap.Config.ARGB_8888);
        }
        if (mPaintingCanvas == null) {
            mPaintingCanvas = new Canvas(mPaintingBitmap);
        }
        // Triggers onMeasure, which now reports the stored size.
        this.requestLayout();
    }

    /**
     * Affects later touch mapping and the sizes the next setEditType applies.
     */
    public void setCurrentZoomScale(float scale) {
        this.mCurrentZoomScale = scale;
    }

    /**
     * Set the offset between the drawing view and the screen
     *
     * @param location location
     */
    public void setLocation(float[] location) {
        // Keeps the given array itself and stops live pattern stamping.
        this.mLocation = location;
        this.mIsPatternDraw = false;
    }

    /**
     * Checks only committed items; undone items on the redo stack are not counted.
     */
    public boolean isHaveVipItem() {
        for (GraffitiBrushItem item : mDrawGraffitiItemStack) {
            if (item.isPatternType() && item.getPicBrushItemInfo() != null && item.getPicBrushItemInfo().getIsLock()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties both stacks and the source list and recycles the scaled cache and the painting
     * bitmap.
     */
    public void release() {
        mDrawGraffitiItemStack.clear();
        mRevokeGraffitiItemStack.clear();
        mBitmapMapList.clear();
        mScaledBitmap = null;
        recycleScaledPatternBitmapsCache();
        if (mPaintingBitmap != null && !mPaintingBitmap.isRecycled()) {
            mPaintingBitmap.recycle();
        }
    }

    public void setRealRectF(RectF realRectF) {
        // Keeps this rectangle itself; it clips onDraw and drawGraffiti and sets the crop in
        // startDrawContent.
        this.mRealRectF = realRectF;
    }

    /**
     * Returns the live stack, not a copy.
     */
    public Stack<GraffitiBrushItem> getDrawGraffitiItemStack() {
        return mDrawGraffitiItemStack;
    }

    public void setOriginalViewSize(int width, int height) {
        this.mOriginalViewWidth = width;
        this.mOriginalViewHeight = height;
    }

    /**
     * onTouchStart fires on each accepted move, onTouchEnd after a committed stroke,
     * onUpdateUndoRedo after every up or cancel, and onFinish or onGraffitiResult when
     * startDrawContent completes.
     */
    public interface OnPaintIsNullClickListener {
        void onTouchStart();

        void onTouchEnd();

        void onDoubleTap();

        void onFinish();

        /**
         * 更新 undo/redo 状态
         */
        void onUpdateUndoRedo();

        /**
         * 渲染结果
         *
         * @param result result
         */
        void onGraffitiResult(Pair<int[], Bitmap> result, List<PicBrushItemInfo> picBrushItemInfoList);
    }
}
