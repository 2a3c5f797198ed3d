/*
 * Provides a freehand drawing layer for photo editing: touch input builds brush strokes, eraser
 * strokes or trails of stamped pattern bitmaps, which are kept as entries on an undo stack and
 * replayed onto the canvas on every draw. onTouchEvent routes down, move and up to touchStart,
 * touchMove and touchUp; touchUp freezes the live path or stamp list into a stack entry, clears
 * redo history and calls doTask. doTask composites the stack and the live paths into a reusable
 * mask bitmap through AutomaticDrawTask, whose result getCurrentGraffitiBgBitmap returns and whose
 * completion refreshes the undo and redo flags reported to the listener. Marker entries pushed by
 * setMarkInDrawGraffitiStack bound how far undo, redo and clearThisGraffitiRecord go. Width and
 * color setters replace paints with copies, because stack entries keep references to the paints
 * that drew them.
 */
package com.welvelix.photoeditor.components.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.util.DensityUtils;
import com.welvelix.photoeditor.components.graffiti.data.GraffitiPatternModel;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushItem;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushItemInfo;
import com.welvelix.photoeditor.main.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;

/**
 * Graffiti process view.
 */
public class GraffitiView extends View {

    private static final ThLog gDebug = ThLog.fromClass(GraffitiView.class);

    /**
     * Minimum movement in pixels on either axis before touchMove extends a path; smaller moves are
     * dropped without updating the last point, so they accumulate until one axis reaches 4.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Multiplier that setPatternGraffitiSize applies to half the slider progress to get the
     * pattern bitmap scale, e.g. progress 30 gives 15 * 0.011 = 0.165.
     */
    private static final float KEY_ZOOM_FACTOR = 0.011F;
    // <editor-fold desc="define Brush model">
    public static final int BRUSH_ERASER_MIN_SIZE = 10;
    /**
     * Brush width applied in initBrush; the eraser starts at 50 instead, set in initEraser.
     */
    public static final int BRUSH_ERASER_DEFAULT_SIZE = 30;
    // </editor-fold>

    private final Stack<Pair<Pair<Pair<Path, Pair<Pair<Pair<Boolean, Float>,
            List<Bitmap>>, List<GraffitiPatternModel>>>, Pair<Paint, Paint>>, Bitmap>> mDrawGraffitiStack = new Stack<>();
    /**
     * Redo history with the same entry layout as mDrawGraffitiStack: first.first.first is the
     * stroke path, first.first.second holds the pattern flag and scale, the scaled pattern bitmaps
     * and the stamp positions, first.second holds the main and outline paints, and second is a
     * bitmap. An entry with a null first and a non-null bitmap is a swap record that undo and redo
     * exchange with mSrcMaskBitmap.
     */
    private final Stack<Pair<Pair<Pair<Path, Pair<Pair<Pair<Boolean, Float>,
            List<Bitmap>>, List<GraffitiPatternModel>>>, Pair<Paint, Paint>>, Bitmap>> mRevokeGraffitiStack = new Stack<>();

    /**
     * The identity of these three objects, not their content, marks a boundary entry; undo, redo
     * and clearThisGraffitiRecord compare with == and stop there. The path is never added to, so
     * replaying a marker draws nothing.
     */
    private Paint mMarkPaint;
    private Path mMarkPath;
    private Bitmap mMarkBitmap;
    /**
     * Chooses which live path touch input extends and what kind of entry touchUp pushes.
     */
    private EditType editType = EditType.BRUSH;
    /**
     * 笔刷名称
     */
    private final List<String> mBrushNameList = new ArrayList<>();
    /**
     * 笔刷颜色来源
     */
    private final List<String> mColorSourceList = new ArrayList<>();
    /**
     * The width and color setters copy these paints before changing them, because stack entries
     * keep references to the paint that drew each stroke.
     */
    private Paint mBrushPaint;
    private Paint mEraserPaint;

    private Paint mStrokePaint;

    /**
     * Live paths for the stroke in progress; touchUp pushes them onto the stack and starts a new
     * Path so the stored one is not extended.
     */
    private Path mBrushPath;
    private Path mEraserPath;

    /**
     * Reused output of AutomaticDrawTask, allocated once by doTask at the size mSrcMaskBitmap had
     * then.
     */
    private Bitmap mBitmap;
    /**
     * Base image drawn under the strokes: a blank bitmap created on the first sized draw, a
     * restored draft, or a bitmap swapped in by undo and redo.
     */
    private Bitmap mSrcMaskBitmap;

    /**
     * Set by the first successful AutomaticDrawTask; while it is null, each draw starts another
     * task.
     */
    private Bitmap mCurrentEffectBitmap;
    /**
     * Latest mask from AutomaticDrawTask; after a successful task this is mBitmap itself, the same
     * object mCurrentEffectBitmap took from the first task.
     */
    private Bitmap mCurrentGraffitiBitmap;

    /**
     * Last accepted touch point, used as the Bezier control point for the next segment and as the
     * end of the closing lineTo.
     */
    private float mPathX, mPathY;
    /**
     * Current Brush Name
     */
    private String mBrushName = "straightLine";
    /**
     * Current Brush Color Source
     */
    private String mColorSource = "solid";
    /**
     * Size that onMeasure enforces and that sizes the base bitmap and layers; zero until known.
     */
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private int mColor = Color.WHITE;
    /**
     * Glow color of neon brushes, applied as the paint's shadow color while the paint itself is
     * white.
     */
    private int mNeonColor = Color.WHITE;
    /**
     * Dash and gap lengths in dp for dotted brushes, derived from the width in
     * setBrushStrokeWidth.
     */
    private int mLineLength = 10;
    private int mIntervalLength = 10;

    /**
     * Scale applied to pattern bitmaps when drawn live and when frozen in touchUp.
     */
    private float mPatternScale = 0.2F;
    private boolean mIsNeonModel = false;
    // init undo and redo Button
    private boolean mIsFirst = true;
    // <editor-fold desc="pattern model">
    private Paint mPatternPaint;
    /**
     * Scratch bitmap written by both draw paths; patternMove reads its size as the spacing between
     * stamps, so spacing follows whichever pattern bitmap was drawn last.
     */
    private Bitmap mScaledBitmap;
    private boolean mIsTouchEnable = true;
    private boolean mUndoEnable = false;
    private boolean mRedoEnable = false;
    /**
     * Scratch top-left offsets that center a pattern bitmap on its stamp point.
     */
    private int horizontalDistance;
    private int verticalDistance;
    /**
     * Position of the last placed stamp, which patternMove measures the next move against.
     */
    private int mLastX;
    private int mLastY;
    private GraffitiPatternModel mGraffitiPatternModel;
    private boolean mIsStrokeMode = false;
    private boolean mIsDottedMode = false;
    //draw on touching the screen
    private boolean mIsPatternDraw = false;
    // whether the brush shape is a remote pattern
    private boolean mIsRemoteBrushShape = false;
    // the first color select panel
    private boolean mIsFirstColorPicker = true;
    // whether to show the stroke size
    private boolean mNeedShowStrokeSize;
    /**
     * Slider value that drawStrokeSize shows as a circle.
     */
    private int mShowStrokeSize;
    /**
     * Shadow radius for neon brushes, set to 0.8 times the brush width.
     */
    private float mShowNeonSize;
    private boolean mIsRestoreFromDraft = false;
    /**
     * Draft image used as the base in drawGraffitiFromDraft; each frame replaces it with the
     * bitmap created from it.
     */
    private Bitmap mRestoreBitmap;
    private Paint mTouchPaint, mTouchBgPaint;
    private int mStickerBrushSize;
    // judge whether need to draw stroke size
    private boolean mIsNeedDrawStrokeSize = false;
    // whether the mask bitmap still needs to be created
    private boolean mIsNeedCreateBitmap = true;

    /**
     * Source pattern bitmaps of the current remote brush, set by setRemoteBrushShape.
     */
    private List<Bitmap> mBitmapMapList = new ArrayList<>();
    /**
     * Stamp positions of the pattern stroke in progress; patternMoveStart assigns a new list for
     * each touch, so a list pushed in touchUp is not added to later.
     */
    private List<GraffitiPatternModel> mGraffitiPatternModelList = new ArrayList<>();
    // whether the result bitmap still needs to be created
    private boolean mIsCreatedBitmap = true;
    // for brush picker to show stroke size
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Setters post HANDLER_MESSAGE_UPDATE_UI so the redraw runs on the thread whose looper
            // this handler was created with.
            if (msg.what == HANDLER_MESSAGE_UPDATE_UI) {
                invalidate();
            }
        }
    };

    private static final int HANDLER_MESSAGE_UPDATE_UI = 0x10;
    private OnPaintIsNullClickListener mOnPaintIsNullClickListener;

    public GraffitiView(Context context) {
        this(context, null);
    }

    public GraffitiView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public GraffitiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Draws one of three modes: the sticker size preview alone, replay over a blank base, or
     * replay over a restored draft. mIsNeedDrawStrokeSize takes precedence, and while it is set no
     * graffiti is drawn at all.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);
        //draw stroke size(when sticker) alone
        if (mIsNeedDrawStrokeSize) {
            drawStickerBrushSize(canvas);
        } else {
            //normal graffiti
            if (!mIsRestoreFromDraft) {
                drawNormalGraffiti(canvas);
            } else {
                //restore graffiti
                drawGraffitiFromDraft(canvas);
            }
        }

    }

    private void drawNormalGraffiti(Canvas canvas) {
        // Requires a known size; the blank base is created once, on the first sized draw, so later
        // size changes keep the first size.
        if (mViewWidth > 0 && mViewHeight > 0) {

            // 创建图层
            if (mIsNeedCreateBitmap) {
                mIsNeedCreateBitmap = false;
                mSrcMaskBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight,
                        Bitmap.Config.ARGB_8888);
            }

            // 画原图
            canvas.drawBitmap(mSrcMaskBitmap, 0f, 0f, null);

            // Strokes go into an offscreen layer above the base, so the eraser's CLEAR mode and
            // the brush's SRC mode act only on strokes and not on the base drawn before it. The
            // layer id is passed on so patternDynamicDraw can restore to it after drawing stamps.
            int layer = canvas.saveLayer(0, 0, mViewWidth, mViewHeight, null, Canvas.ALL_SAVE_FLAG);

            drawGraffiti(canvas);
            patternDynamicDraw(canvas, layer);

            // Until the first task reports back, every frame starts one; the task's onPostExecute
            // invalidates again.
            if (mCurrentEffectBitmap == null) {
                doTask();
            }

            drawStrokeSize(canvas);
        }
    }

    private void drawGraffitiFromDraft(Canvas canvas) {
        if (mViewWidth > 0 && mViewHeight > 0) {

            // 创建图层
            mSrcMaskBitmap = mRestoreBitmap;

            int layer;
            // A bitmap is made from the draft on each frame and stored back into mRestoreBitmap at
            // the end, so the next frame starts from it.
            Bitmap resultBitmap = Bitmap.createBitmap(mSrcMaskBitmap, 0, 0,
                    mSrcMaskBitmap.getWidth(), mSrcMaskBitmap.getHeight());

            // Unlike the normal mode, the draft is drawn inside the layer, so eraser strokes clear
            // restored content too.
            layer = canvas.saveLayer(0, 0, mViewWidth, mViewHeight, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(resultBitmap, 0f, 0f, null);
            drawGraffiti(canvas);
            patternDynamicDraw(canvas, layer);

            if (mCurrentEffectBitmap == null) {
                doTask();
            }

            drawStrokeSize(canvas);

            mRestoreBitmap = resultBitmap;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getWidth and getHeight report the last layout, so early passes record zero until the
        // view has been laid out; once both fields are nonzero they override the measured size,
        // which is how adjustGraffitiViewSize resizes the view.
        if (mViewWidth == 0 || mViewHeight == 0) {
            mViewWidth = getWidth();
            mViewHeight = getHeight();
        } else {
            setMeasuredDimension(mViewWidth, mViewHeight);
        }
    }

    private void init() {
        // Software rendering lets the shadow layer used by neon brushes draw on stroked paths,
        // which hardware acceleration does not support on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Order matters: initBrush calls setBrushStrokeWidth, which copies mStrokePaint, so
        // initStrokePaint must run before it.
        initTouchLocation();
        initPatternPaint();
        initEffectPaint();
        initStrokePaint(Color.RED);
        initBrush(mColor);
        initEraser();
        initViewZAxisHeight();
    }

    /**
     * Restarts the analytics lists reported by setMarkInDrawGraffitiStack with only the current
     * brush and color source.
     */
    public void clearBrushNameList() {
        mColorSourceList.clear();
        mBrushNameList.clear();
        mColorSourceList.add(mColorSource);
        mBrushNameList.add(mBrushName);
    }

    // <editor-fold desc="draw on touching the screen">
    private void drawStrokeSize(Canvas canvas) {
        // Radius is a fifth of the slider value in dp, e.g. 30 gives 6dp, drawn as a white 3dp
        // ring and then a disc filled with the graffiti_paint_size color.
        if (mNeedShowStrokeSize) {
            //outside stroke paint
            mTouchPaint.setColor(Color.WHITE);
            mTouchPaint.setStrokeWidth(Utils.dpToPx(3));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    SizeUtils.dp2px(mShowStrokeSize / 5f), mTouchPaint);
            //inner fill
            mTouchBgPaint.setColor(getResources().getColor(R.color.graffiti_paint_size));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    SizeUtils.dp2px(mShowStrokeSize / 5f), mTouchBgPaint);
        }
    }

    /**
     * The sticker preview uses half the value as radius, e.g. 40 gives 20dp.
     */
    private void drawStickerBrushSize(Canvas canvas) {
        //outside stroke paint
        mTouchPaint.setColor(Color.WHITE);
        mTouchPaint.setStrokeWidth(Utils.dpToPx(3));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                SizeUtils.dp2px(mStickerBrushSize / 2f), mTouchPaint);
        //inner fill
        mTouchBgPaint.setColor(getResources().getColor(R.color.graffiti_paint_size));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                SizeUtils.dp2px(mStickerBrushSize / 2f), mTouchBgPaint);
    }

    /**
     * Replays every entry from bottom to top onto the given canvas; used both for the screen and
     * for the mask in AutomaticDrawTask. Path entries draw the outline paint first, if any, then
     * the main paint over it, so the wider outline shows around the stroke. Pattern entries draw
     * their stored, already scaled bitmaps centered on each stamp point.
     */
    private void drawGraffiti(Canvas canvas) {
        // 每次都将栈中所有的路径和画笔信息取出重新绘制
        // 相当于执行了很多遍重复的onDraw()操作
        for (Pair<Pair<Pair<Path, Pair<Pair<Pair<Boolean, Float>, List<Bitmap>>,
                List<GraffitiPatternModel>>>, Pair<Paint, Paint>>, Bitmap> pair
                : mDrawGraffitiStack) {
            // An empty entry is a marker just for undo and redo
            if (pair.first == null && pair.second == null) {
                gDebug.d("====> An operation marker on the stack");
                // Ignore
            }
            // Swap records have a null first and only carry a bitmap, so they draw nothing.
            if (pair.first != null) {
                // A false flag marks a path entry; true marks a pattern entry.
                if (!pair.first.first.second.first.first.first) {
                    if (pair.first.second.second != null) {
                        // 轮廓
                        canvas.drawPath(pair.first.first.first, pair.first.second.second);
                    }

                    canvas.drawPath(pair.first.first.first, pair.first.second.first);
                } else {
                    if (mScaledBitmap == null) {
                        return;
                    }
                    // Bitmaps cycle over the stamps: with 3 bitmaps and 5 stamps the order is 0,
                    // 1, 2, 0, 1.
                    int index = 0;
                    for (GraffitiPatternModel patternModel : pair.first.first.second.second) {
                        if (patternModel != null && pair.first.first.second.first.second.size() > 0) {
                            // 图案的x y和画笔的x y变换
                            mScaledBitmap = pair.first.first.second.first.second.get(index);
                            if (mScaledBitmap != null) {
                                if (!mScaledBitmap.isRecycled()) {
                                    // Centering example: a 40px-wide bitmap stamped at x 100 is
                                    // drawn from x 80.
                                    horizontalDistance =
                                            patternModel.getX() - mScaledBitmap.getWidth() / 2;

                                    verticalDistance =
                                            patternModel.getY() - mScaledBitmap.getHeight() / 2;

                                    canvas.drawBitmap(mScaledBitmap,
                                            horizontalDistance,
                                            verticalDistance, mPatternPaint);
                                } else {
                                    return;
                                }
                            }
                        }

                        index++;
                        // cycle through the pattern bitmaps
                        if (index >= pair.first.first.second.first.second.size()) {
                            index = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the stroke in progress over the replayed stack: outline, then brush, then eraser, and
     * while a pattern touch is active each stamp with its bitmap scaled freshly from the source
     * list.
     */
    private void patternDynamicDraw(Canvas canvas, int layer) {
        if (mIsStrokeMode) {
            canvas.drawPath(mBrushPath, mStrokePaint);
        }
        canvas.drawPath(mBrushPath, mBrushPaint);
        canvas.drawPath(mEraserPath, mEraserPaint);
        if (editType == EditType.PATTERN
                && mIsPatternDraw
                && !mBitmapMapList.isEmpty()
                && !mGraffitiPatternModelList.isEmpty()) {
            int index = 0;
            for (GraffitiPatternModel patternModel : mGraffitiPatternModelList) {
                if (patternModel != null) {
                    // Here scaling happens per stamp on every frame; touchUp scales once and
                    // stores the results.
                    mScaledBitmap = ImageUtils.scale(mBitmapMapList.get(index),
                            mPatternScale, mPatternScale);

                    // 图案的x y和画笔的x y变换
                    if (mScaledBitmap != null) {
                        if (!mScaledBitmap.isRecycled()) {
                            horizontalDistance = patternModel.getX()
                                    - mScaledBitmap.getWidth() / 2;
                            verticalDistance = patternModel.getY()
                                    - mScaledBitmap.getHeight() / 2;
                            canvas.drawBitmap(mScaledBitmap,
                                    horizontalDistance,
                                    verticalDistance,
                                    mPatternPaint);
                        }
                    }
                }
                index++;
                // cycle through the pattern bitmaps
                if (index >= mBitmapMapList.size()) {
                    index = 0;
                }
            }
            canvas.restoreToCount(layer);
        }
    }

    /**
     * Records the start point and begins the path for the current mode; an empty redo stack turns
     * redo off at once.
     */
    private void touchStart(float x, float y) {
        mIsPatternDraw = true;
        mPathX = x;
        mPathY = y;

        if (mRevokeGraffitiStack.size() == 0) {
            setRedoEnable(false);
        }

        switch (editType) {
            case BRUSH:
                mBrushPath.moveTo(x, y);
                break;
            case ERASER:
                mEraserPath.moveTo(x, y);
                break;
            case PATTERN:
                patternMoveStart(x, y);
                break;
            default:
                break;
        }
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mPathX);
        float dy = Math.abs(y - mPathY);
        // Example: last point (10, 10) and touch at (20, 30): dx 10 passes the tolerance, and the
        // curve ends at (15, 20) with (10, 10) as control, so the drawn stroke trails half a
        // segment behind the finger.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            switch (editType) {
                case BRUSH:
                    // 二阶贝塞尔：(mPathX, mPathY)是控制点，它与(x, y)的中点是终点
                    mBrushPath.quadTo(mPathX, mPathY, (x + mPathX) / 2, (y + mPathY) / 2);
                    break;
                case ERASER:
                    mEraserPath.quadTo(mPathX, mPathY, (x + mPathX) / 2, (y + mPathY) / 2);
                    break;
                case PATTERN:
                    patternMove(x, y);
                    break;
                default:
                    break;
            }
            mPathX = x;
            mPathY = y;
        }
    }

    /**
     * Freezes the stroke in progress into a stack entry, discards redo history because a new
     * action follows, refreshes undo and redo state and recomposites the mask.
     */
    private void touchUp() {
        switch (editType) {
            case BRUSH:
                // Extends the path to the last accepted point, which the midpoint curves stop
                // short of.
                mBrushPath.lineTo(mPathX, mPathY);
                if (mIsStrokeMode) {
                    // with stroke
                    mDrawGraffitiStack.push(new Pair<>(new Pair<>(
                            new Pair<>(mBrushPath, new Pair<>(new Pair<>(
                                    new Pair<>(false, null), null), null)),
                            new Pair<>(mBrushPaint, mStrokePaint)), null));
                } else {
                    // normal
                    mDrawGraffitiStack.push(new Pair<>(new Pair<>(
                            new Pair<>(mBrushPath, new Pair<>(new Pair<>(
                                    new Pair<>(false, null), null), null)),
                            new Pair<>(mBrushPaint, null)), null));
                }

                // A new stroke makes the redo entries unreachable, so they are dropped.
                if (!mRevokeGraffitiStack.isEmpty()) {
                    mRevokeGraffitiStack.clear();
                }

                // A new Path keeps the pushed one unchanged by later touches.
                mBrushPath = new Path();
                break;
            case ERASER:
                mEraserPath.lineTo(mPathX, mPathY);
                mDrawGraffitiStack.push(new Pair<>(new Pair<>(
                        new Pair<>(mEraserPath, new Pair<>(new Pair<>(new Pair<>(
                                false, null), null), null)),
                        new Pair<>(mEraserPaint, null)), null));

                if (!mRevokeGraffitiStack.isEmpty()) {
                    mRevokeGraffitiStack.clear();
                }

                mEraserPath = new Path();
                break;
            case PATTERN:
                mBrushPath.reset();
                // Scaled bitmaps are made once here, so replaying this entry does not depend on
                // later changes to mPatternScale.
                List<Bitmap> bitmapList = new ArrayList<>();
                for (int i = 0; i < mBitmapMapList.size(); i++) {
                    bitmapList.add(ImageUtils.scale(mBitmapMapList.get(i),
                            mPatternScale, mPatternScale));
                }

                mDrawGraffitiStack.push(new Pair<>(new Pair<>(
                        new Pair<>(null, new Pair<>(new Pair<>(
                                new Pair<>(true, mPatternScale), bitmapList),
                                mGraffitiPatternModelList)),
                        new Pair<>(mPatternPaint, null)), null));

                if (!mRevokeGraffitiStack.isEmpty()) {
                    mRevokeGraffitiStack.clear();
                }
                // Reports each finished stroke made with a remote pattern brush to the listener.
                if (mOnPaintIsNullClickListener != null && mCurrentPicBrushItemInfo != null) {
                    mOnPaintIsNullClickListener.onDrawProGraffiti(mCurrentPicBrushItemInfo);
                }

                invalidate();

                break;
            default:
                break;
        }
        setUndoAndRedoEnable();
        doTask();
        // Ends live stamp drawing; the stamps are now part of the stack.
        mIsPatternDraw = false;
    }

    /**
     * Undo.
     */
    public synchronized void undo() {
        // Moves the newest entry onto the redo stack, refusing at a marker. A swap record instead
        // exchanges bitmaps: the current base goes to the redo stack as a new swap record and the
        // stored bitmap becomes the base.
        if (mDrawGraffitiStack.size() > 0) {
            Pair<Pair<Pair<Path, Pair<Pair<Pair<Boolean, Float>, List<Bitmap>>, List<GraffitiPatternModel>>>,
                    Pair<Paint, Paint>>, Bitmap> pair = mDrawGraffitiStack.peek();

            // A marker on top means the current session has no steps left; undo is turned off and
            // redo reflects what remains.
            if (pair.first.first.first == mMarkPath && pair.first.second.first == mMarkPaint
                    && pair.second == mMarkBitmap) {
                gDebug.d("An operation marker on the stack-undo");
                setUndoAndRedoEnable(false, !mRevokeGraffitiStack.isEmpty());
                return;
            }

            EasyTracker.getInstance().sendEvent("CLK_UndoLastStep", null);
            pair = mDrawGraffitiStack.pop();

            if (pair.second != null) {
                mRevokeGraffitiStack.push(new Pair<>(null, mSrcMaskBitmap));
                mSrcMaskBitmap = pair.second;
            } else {
                mRevokeGraffitiStack.push(pair);
            }

            invalidate();
            doTask();
        }
        setUndoAndRedoEnable();
    }

    /**
     * Derives button state from both stacks, treating a marker on top as nothing to undo, and
     * reports it to the listener.
     */
    private void setUndoAndRedoEnable() {
        if (mDrawGraffitiStack.size() > 0) {
            Pair<Pair<Pair<Path, Pair<Pair<Pair<Boolean, Float>, List<Bitmap>>, List<GraffitiPatternModel>>>,
                    Pair<Paint, Paint>>, Bitmap> pair = mDrawGraffitiStack.peek();

            if (pair.first.first.first == mMarkPath && pair.first.second.first == mMarkPaint
                    && pair.second == mMarkBitmap) {
                gDebug.d("An operation marker on the stack-undo");
                setUndoAndRedoEnable(false, !mRevokeGraffitiStack.isEmpty());
                return;
            }
            setUndoEnable(!mDrawGraffitiStack.isEmpty());
        } else {
            setUndoEnable(false);
        }

        setRedoEnable(!mRevokeGraffitiStack.isEmpty());
        mOnPaintIsNullClickListener.undoAndRedoEnable(!mDrawGraffitiStack.isEmpty(),
                !mRevokeGraffitiStack.isEmpty());
    }

    /**
     * Dereferences mOnPaintIsNullClickListener, so the listener has to be set before touches or
     * undo and redo reach here.
     */
    private void setUndoAndRedoEnable(boolean undoEnable, boolean redoEnable) {
        setUndoEnable(undoEnable);
        setRedoEnable(redoEnable);
        mOnPaintIsNullClickListener.undoAndRedoEnable(undoEnable, redoEnable);
    }

    /**
     * Redo.
     */
    public synchronized void redo() {
        // Mirrors undo: moves the newest redo entry back, or for a swap record exchanges it with
        // the current base, and stops at a marker.
        if (mRevokeGraffitiStack.size() > 0) {
            Pair<Pair<Pair<Path, Pair<Pair<Pair<Boolean, Float>, List<Bitmap>>, List<GraffitiPatternModel>>>,
                    Pair<Paint, Paint>>, Bitmap> pair = mRevokeGraffitiStack.peek();

            if (pair.first.first.first == mMarkPath && pair.first.second.first == mMarkPaint
                    && pair.second == mMarkBitmap) {
                gDebug.d("An operation marker on the stack-undo");
                setUndoAndRedoEnable(!mDrawGraffitiStack.isEmpty(), false);
                return;
            }
            EasyTracker.getInstance().sendEvent("CLK_RestoreNextStep", null);
            pair = mRevokeGraffitiStack.pop();

            if (pair.second != null) {
                mDrawGraffitiStack.push(new Pair<>(null, mSrcMaskBitmap));
                mSrcMaskBitmap = pair.second;
            } else {
                mDrawGraffitiStack.push(pair);
            }

            invalidate();
            doTask();
        }

        setUndoAndRedoEnable();
    }

    /**
     * Set the color of brush.
     *
     * @param color the color you have select
     */
    public void setBrushColor(int color, String colorSource) {
        mColor = color;
        mColorSource = colorSource;
        //忽略取色器重复调用

        if (Objects.equals(mColorSource, "colorPicker")) {
            if (mIsFirstColorPicker) {
                mColorSourceList.add(mColorSource);
                mIsFirstColorPicker = false;
            }
        } else {
            mColorSourceList.add(mColorSource);
            mIsFirstColorPicker = true;
        }

        // Neon draws a white core with the chosen color as glow; outline mode draws a white core
        // over an outline in the color; plain mode paints the color directly.
        if (mIsNeonModel) {
            setBrushPaintColor(Color.WHITE);
            mNeonColor = color;
            mBrushPaint.setShadowLayer(mShowNeonSize, 0, 0, color);
        } else {
            if (mIsStrokeMode) {
                mBrushPaint.clearShadowLayer();
                setBrushPaintColor(Color.WHITE);
                setStrokePaintColor(color);
            } else {
                mBrushPaint.clearShadowLayer();
                setBrushPaintColor(color);
            }
        }
        invalidate();
    }

    /**
     * Set the stroke color of brush.
     *
     * @param color the color you have select.
     */
    public void setStrokePaintColor(int color) {
        // Copies before changing so stack entries that reference the old paint keep their color.
        mStrokePaint = new Paint(mStrokePaint);
        mStrokePaint.setColor(color);
    }

    /**
     * Same copy-then-set pattern as setStrokePaintColor, for the brush paint.
     */
    private void setBrushPaintColor(int color) {
        mBrushPaint = new Paint(mBrushPaint);
        mBrushPaint.setColor(color);
    }

    /**
     * set touch event enable
     *
     * @param isEnable ture or false
     */
    public void setTouchEnable(boolean isEnable) {
        mIsTouchEnable = isEnable;
    }

    /**
     * 初始化时undo与redo不显示
     */
    public void setUndoAndRedoIsEnable() {
        // The first call only clears the flag; every later call turns both buttons off.
        if (!mIsFirst) {
            setUndoAndRedoEnable(false, false);
        }
        mIsFirst = false;
    }

    /**
     * Pushes a boundary entry recognized by its mark objects, at which undo, redo and
     * clearThisGraffitiRecord stop. With isTracker it also reports every brush and color source
     * used, in order and with repeats.
     */
    public void setMarkInDrawGraffitiStack(boolean isTracker) {
        mDrawGraffitiStack.push(new Pair<>(new Pair<>(
                new Pair<>(mMarkPath, new Pair<>(new Pair<>(
                        new Pair<>(false, null), null), null)),
                new Pair<>(mMarkPaint, null)), mMarkBitmap));
        if (isTracker) {
            EasyTracker.getInstance().sendEvent("ACT_FinishGraffiti",
                    new EasyTracker.EventParamBuilder()
                            .add("paintbrush",
                                    Arrays.toString(mBrushNameList.toArray()))
                            .add("colorSource",
                                    Arrays.toString(mColorSourceList.toArray()))
                            .build());
        }
    }

    /**
     * Discards the entries above the newest marker on both stacks, redo first, leaving the marker
     * and older entries in place; each pop triggers a redraw and a new mask task.
     */
    public void clearThisGraffitiRecord() {
        gDebug.d("Clear this graffiti content");
        EasyTracker.getInstance().sendEvent("ACT_CloseGraffiti", null);
        while (mRevokeGraffitiStack.size() > 0) {
            Pair<Pair<Pair<Path, Pair<Pair<Pair<Boolean, Float>, List<Bitmap>>, List<GraffitiPatternModel>>>,
                    Pair<Paint, Paint>>, Bitmap> pair = mRevokeGraffitiStack.peek();

            if (pair.first.first.first == mMarkPath && pair.first.second.first == mMarkPaint
                    && pair.second == mMarkBitmap) {
                gDebug.d("An operation marker on the stack-undo");
                setUndoAndRedoEnable(false, false);
                break;
            }

            mRevokeGraffitiStack.pop();
            invalidate();
            doTask();
        }

        while (mDrawGraffitiStack.size() > 0) {
            Pair<Pair<Pair<Path, Pair<Pair<Pair<Boolean, Float>, List<Bitmap>>, List<GraffitiPatternModel>>>,
                    Pair<Paint, Paint>>, Bitmap> pair = mDrawGraffitiStack.peek();

            if (pair.first.first.first == mMarkPath && pair.first.second.first == mMarkPaint
                    && pair.second == mMarkBitmap) {
                gDebug.d("An operation marker on the stack-undo");
                setUndoAndRedoEnable(false, false);
                break;
            }

            mDrawGraffitiStack.pop();
            invalidate();
            doTask();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While enabled, the view consumes all touch events, including those that arrive before
        // the base bitmap exists and are ignored.
        if (mIsTouchEnable) {
            float x = event.getX(), y = event.getY();

            if (mSrcMaskBitmap != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStart(x, y);
                        mOnPaintIsNullClickListener.onIsHideSizeAdjust(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchMove(x, y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUp();
                        invalidate();
                        mOnPaintIsNullClickListener.onIsHideSizeAdjust(false);
                        break;
                    // A cancelled gesture drops the live paths without pushing an entry.
                    case MotionEvent.ACTION_CANCEL:
                        mBrushPath.reset();
                        mEraserPath.reset();
                        mIsPatternDraw = false;
                        invalidate();
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Starts a fresh stamp list with one stamp at the touch point; touchUp hands this list to the
     * stack entry.
     */
    private void patternMoveStart(float x, float y) {
        mGraffitiPatternModelList = new ArrayList<>();
        mGraffitiPatternModel = new GraffitiPatternModel();
        mGraffitiPatternModel.setX(mLastX = (int) x);
        mGraffitiPatternModel.setY(mLastY = (int) y);

        mGraffitiPatternModelList.add(mGraffitiPatternModel);
    }

    private void patternMove(float x, float y) {
        int moveX = (int) x - mLastX;
        int moveY = (int) y - mLastY;
        // Without a scaled bitmap from an earlier draw there is no spacing, and no stamps beyond
        // the first are added.
        if (mScaledBitmap != null) {
            // Squared ratios: a value of 1 or more means the move along that axis is at least one
            // bitmap width or height, e.g. width 40 and a move of 41 give 1681 / 1600 ≈ 1.05,
            // which places a stamp at the current point.
            double tempX = Math.pow(moveX, 2) / Math.pow(mScaledBitmap.getWidth(), 2);
            double tempY = Math.pow(moveY, 2) / Math.pow(mScaledBitmap.getHeight(), 2);
            // 移动距离达到图案的宽或高时就记录一个新的图案
            if (tempX >= 1 || tempY >= 1) {
                mGraffitiPatternModel = new GraffitiPatternModel();
                mGraffitiPatternModel.setX(mLastX = (int) x);
                mGraffitiPatternModel.setY(mLastY = (int) y);

                mGraffitiPatternModelList.add(mGraffitiPatternModel);
            }
        }
    }

    /**
     * Set edit type(brush or eraser)
     *
     * @param editType: edit type
     */
    public void setEditType(EditType editType, int progress) {
        // With a remote pattern brush active, selecting BRUSH switches back to PATTERN, so the
        // size slider sets both the brush width and the pattern scale. ERASER only sets the eraser
        // width; PATTERN changes no sizes and ignores progress.
        this.editType = editType;
        switch (editType) {
            case BRUSH:
                if (mIsRemoteBrushShape) {
                    setPatternEditType();
                }
                setBrushStrokeWidth(progress);
                setPatternGraffitiSize(progress);
                break;
            case ERASER:
                setEraserStrokeWidth(progress);
                break;
            default:
                break;
        }
    }

    /**
     * Item passed to onDrawProGraffiti after each pattern stroke.
     */
    private PicBrushItemInfo mCurrentPicBrushItemInfo;

    public void setRemoteBrushShape(List<Bitmap> bitmapList, PicBrushItemInfo item) {
        // Switches to pattern mode with the given source bitmaps; as setEditType receives PATTERN,
        // the current pattern scale is kept.
        mIsRemoteBrushShape = true;
        setEditType(EditType.PATTERN, 0);
        mBitmapMapList = bitmapList;
        mBrushName = item.getGuid();
        mBrushNameList.add(mBrushName);
        mCurrentPicBrushItemInfo = item;

        EasyTracker.getInstance().sendEvent("CLK_ChoosePaintbrush",
                new EasyTracker.EventParamBuilder().add("paintbrush", item.getGuid()).build());
    }

    private int getStrokeColor(LineBrushItem item) {
        // When white is selected for a neon or outline brush, the item's stroke color is used if
        // it has one, because the core is painted white in those modes. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        int color = mColor;
        if (item.getNeon() || item.getHaveStroke()) {
            if (mColor == Color.WHITE) {
                String leastStrokeColor = item.getStrokeColor();
                if (!TextUtils.isEmpty(leastStrokeColor)) {
                    color = Color.parseColor(leastStrokeColor);
                }
            }
        }
        return color;
    }

    public void setBrushShape(LineBrushItem item) {
        // Leaves pattern mode and rebuilds the brush paint from the item: neon, outline or plain
        // coloring, then either a dash effect sized from the current width or the item's own path
        // effect.
        mIsRemoteBrushShape = false;
        editType = EditType.BRUSH;

        EasyTracker.getInstance().sendEvent("CLK_ChoosePaintbrush",
                new EasyTracker.EventParamBuilder().add("paintbrush", item.getBrushName()).build());

        mBrushPaint = new Paint(mBrushPaint);
        mIsStrokeMode = item.getHaveStroke();
        mIsNeonModel = item.getNeon();

        mBrushName = item.getBrushName();
        mBrushNameList.add(mBrushName);

        if (mIsNeonModel) {
            setBrushPaintColor(Color.WHITE);
            mNeonColor = getStrokeColor(item);
            mBrushPaint.setShadowLayer(mShowNeonSize, 0, 0, mNeonColor);
        } else {
            if (mIsStrokeMode) {
                mBrushPaint.clearShadowLayer();
                setBrushPaintColor(Color.WHITE);
                setStrokePaintColor(getStrokeColor(item));
            } else {
                mBrushPaint.clearShadowLayer();
                setBrushPaintColor(mColor);
            }
        }

        mIsDottedMode = item.getDottedLine();
        if (item.getDottedLine()) {
            mBrushPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(mLineLength),
                    Utils.dpToPx(mIntervalLength)}, Utils.dpToPx(mIntervalLength)));
        } else {
            mBrushPaint.setPathEffect(item.getPathEffect());
        }

        invalidate();
    }

    /**
     * Set brush stroke width
     *
     * @param progress progress
     */
    private void setBrushStrokeWidth(int progress) {
        // Example progress 30: brush width 30, neon shadow radius 24, outline width 60 so 15px
        // shows on each side, dash 15dp with a 30dp gap. Dash lengths use integer halving, so 31
        // gives the same 15.
        mBrushPaint = new Paint(mBrushPaint);
        mBrushPaint.setStrokeWidth(progress);
        mShowNeonSize = progress * 0.8f;

        mStrokePaint = new Paint(mStrokePaint);
        mStrokePaint.setStrokeWidth(progress * 2);
        setStrokeSize(progress);

        mLineLength = progress / 2;
        mIntervalLength = mLineLength * 2;

        if (mIsDottedMode) {
            mBrushPaint.setPathEffect(new DashPathEffect(
                    new float[]{Utils.dpToPx(mLineLength), Utils.dpToPx(mIntervalLength)},
                    Utils.dpToPx(mIntervalLength)));
        }

        if (mIsNeonModel) {
            mBrushPaint.setShadowLayer(mShowNeonSize, 0, 0, mNeonColor);
        } else {
            mBrushPaint.clearShadowLayer();
        }
        mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
    }

    private void setPatternEditType() {
        editType = EditType.PATTERN;
    }

    private void setPatternGraffitiSize(int progress) {
        // Integer halving rounds odd progress down, e.g. 30 and 31 both give scale 0.165, and 0 or
        // 1 give scale 0.
        int halfProgress = progress / 2;
        mPatternPaint = new Paint(mPatternPaint);
        mPatternScale = halfProgress * KEY_ZOOM_FACTOR;
        setStrokeSize(progress);
        mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
    }

    /**
     * Set eraser stroke width
     *
     * @param progress progress
     */
    private void setEraserStrokeWidth(int progress) {
        // Copies the eraser paint so pushed eraser entries keep their width.
        mEraserPaint = new Paint(mEraserPaint);
        mEraserPaint.setStrokeWidth(progress);
        setStrokeSize(progress);
        mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
    }

    private void setStrokeSize(int progress) {
        mShowStrokeSize = progress;
    }

    public void shouldShowStrokeSize(boolean isShow) {
        // Turns the size circle drawn by drawStrokeSize on or off.
        mNeedShowStrokeSize = isShow;
        mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_UI);
    }

    /**
     * The types of edit mode.
     */
    public enum EditType {
        BRUSH,
        ERASER,
        PATTERN
    }

    /**
     * Composites the mask for doTask. The drawing happens in onPreExecute, on the thread that
     * calls execute, and doInBackground only hands that result to onPostExecute.
     */
    private static class AutomaticDrawTask extends AsyncTask<Integer, Void, Map<String, Bitmap>> {

        private static final String KEY_MASK_BITMAP = "mask_bitmap";

        /**
         * Weak so a pending task does not keep the view reachable; onPostExecute returns if it has
         * been collected.
         */
        private final WeakReference<GraffitiView> drawViewWeakReference;

        AutomaticDrawTask(GraffitiView drawView) {
            drawViewWeakReference = new WeakReference<>(drawView);
        }

        private Map<String, Bitmap> mResultMap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mResultMap = drawMask();
        }

        @Override
        protected Map<String, Bitmap> doInBackground(Integer... params) {
            return mResultMap;
        }

        /**
         * Clears the reused bitmap, then draws into a layer the base, the stack, the live brush
         * path and the eraser path. The live stroke is forced to white but keeps the paint's
         * width, shadow and dash.
         */
        private Map<String, Bitmap> drawMask() {
            Map<String, Bitmap> resultMap = new ArrayMap<>();
            try {
                // This runs on the UI thread, the same thread that changes the view's stacks and
                // paths, so they are read in a consistent state.
                Bitmap maskBitmap = drawViewWeakReference.get().mBitmap;

                Canvas canvas = new Canvas(maskBitmap);

                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                int layer = canvas.saveLayer(0, 0,
                        drawViewWeakReference.get().getMeasuredWidth(),
                        drawViewWeakReference.get().getMeasuredHeight(), null,
                        Canvas.ALL_SAVE_FLAG);

                canvas.drawBitmap(drawViewWeakReference.get().mSrcMaskBitmap, 0f, 0f, null);
                drawViewWeakReference.get().drawGraffiti(canvas);
                // draw the current brush path in white
                Paint fullTransparentPaint = new Paint(drawViewWeakReference.get().mBrushPaint);
                fullTransparentPaint.setColor(Color.WHITE);
                canvas.drawPath(drawViewWeakReference.get().mBrushPath, fullTransparentPaint);

                canvas.drawPath(drawViewWeakReference.get().mEraserPath,
                        drawViewWeakReference.get().mEraserPaint);
                canvas.restoreToCount(layer);
                resultMap.put(KEY_MASK_BITMAP, maskBitmap);
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
                gDebug.d("===> graffiti part\uff1a concurrent modification exception");
            }
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, Bitmap> map) {
            super.onPostExecute(map);

            GraffitiView view = drawViewWeakReference.get();
            if (view == null) {
                return;
            }
            if (view.mCurrentEffectBitmap == null) {
                view.mCurrentEffectBitmap = map.get(KEY_MASK_BITMAP);
            }
            view.mCurrentGraffitiBitmap = map.get(KEY_MASK_BITMAP);

            if (view.mDrawGraffitiStack.size() > 0) {
                // setUndoAndRedoEnable dereferences the listener, which stays null until
                // setOnPaintIsNullClickListener is called.
                try {
                    view.setUndoAndRedoEnable();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            gDebug.d("==> graffiti doTask onPostExecute");
            view.invalidate();
        }
    }

    /**
     * Needs mSrcMaskBitmap to exist; the output bitmap is allocated only on the first call and
     * keeps the base size of that moment.
     */
    private synchronized void doTask() {
        // the final save bitmap(has alpha)
        if (mIsCreatedBitmap) {
            mIsCreatedBitmap = false;
            mBitmap = Bitmap.createBitmap(mSrcMaskBitmap.getWidth(), mSrcMaskBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        // execute runs onPreExecute immediately on this thread, so the mask reflects the view's
        // state at this call.
        new AutomaticDrawTask(this).execute((int) mPathX, (int) mPathY);
    }

    public Bitmap getCurrentGraffitiBgBitmap() {
        return mCurrentGraffitiBitmap;
    }

    /**
     * Switches onDraw to draft mode for the rest of the view's life and exposes the draft as the
     * current result until a task replaces it.
     */
    public void restoreGraffitiFromDraft(Bitmap bitmap) {
        mIsRestoreFromDraft = true;
        mRestoreBitmap = bitmap;
        mCurrentGraffitiBitmap = bitmap;
        postInvalidate();
    }

    private void initViewZAxisHeight() {
        // Raises the view 15dp above siblings with lower elevation.
        setTranslationZ(DensityUtils.dpToPx(getContext(), 15));
    }

    private void initStrokePaint(int color) {
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setDither(true);
        mStrokePaint.setColor(color);
        // SRC makes each stroke replace the layer pixels it covers instead of blending with them,
        // so the brush core fully covers the middle of the outline drawn before it.
        mStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initTouchLocation() {
        mTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchPaint.setDither(true);
        mTouchPaint.setColor(Color.GRAY);
        mTouchPaint.setStyle(Paint.Style.STROKE);
        mTouchBgPaint = new Paint(mTouchPaint);
        mTouchBgPaint.setStyle(Paint.Style.FILL);
    }

    private void initEffectPaint() {
        Paint effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        effectPaint.setStyle(Paint.Style.STROKE);
        effectPaint.setAlpha(0xFF);
    }

    private void initPatternPaint() {
        mPatternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int colorAccent = getResources().getColor(com.velvotra.director.R.color.colorAccent);
        mPatternPaint.setColor(colorAccent);
        mPatternPaint.setStyle(Paint.Style.STROKE);
        mPatternPaint.setStrokeWidth(3);//设置画笔粗细
    }

    private void initBrush(int color) {
        mBrushPath = new Path();
        mBrushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBrushPaint.setDither(true);
        mBrushPaint.setColor(color);
        mBrushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mBrushPaint.setStyle(Paint.Style.STROKE);
        mBrushPaint.setStrokeJoin(Paint.Join.ROUND);
        mBrushPaint.setStrokeCap(Paint.Cap.ROUND);
        setBrushStrokeWidth(BRUSH_ERASER_DEFAULT_SIZE);

        // The mark objects are created once and only compared by identity.
        mMarkPath = new Path();
        mMarkPaint = new Paint();
        mMarkBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    private void initEraser() {
        mEraserPath = new Path();
        mEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEraserPaint.setDither(true);
        mEraserPaint.setColor(Color.TRANSPARENT);
        // CLEAR turns covered pixels transparent, which is how the eraser removes strokes, both on
        // screen and in the mask.
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mEraserPaint.setStyle(Paint.Style.STROKE);
        mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
        mEraserPaint.setStrokeCap(Paint.Cap.ROUND);
        // Initial eraser width, larger than the brush default of 30.
        setEraserStrokeWidth(50);
    }

    public void setOnPaintIsNullClickListener(OnPaintIsNullClickListener onPaintIsNullClickListener) {
        this.mOnPaintIsNullClickListener = onPaintIsNullClickListener;
    }

    public boolean ismUndoEnable() {
        return mUndoEnable;
    }

    public void setUndoEnable(boolean undoEnable) {
        mUndoEnable = undoEnable;
    }

    public boolean ismRedoEnable() {
        return mRedoEnable;
    }

    public void setRedoEnable(boolean redoEnable) {
        mRedoEnable = redoEnable;
    }

    /**
     * Callbacks for hiding the size-adjust panel during a touch, undo and redo availability, and
     * each finished stroke with a remote pattern brush.
     */
    public interface OnPaintIsNullClickListener {

        void onIsHideSizeAdjust(boolean isHide);

        void undoAndRedoEnable(boolean undo, boolean redo);

        void onDrawProGraffiti(PicBrushItemInfo item);
    }

    public void adjustGraffitiViewSize(int newWidth, int newHeight) {
        // Stores the requested size and requests layout so onMeasure enforces it; nonpositive
        // values leave that dimension unchanged, and the base bitmap is not recreated.
        if (mViewWidth == newWidth && mViewHeight == newHeight) {
            return;
        }
        if (newWidth > 0) {
            mViewWidth = newWidth;
        }
        if (newHeight > 0) {
            mViewHeight = newHeight;
        }
        requestLayout();
    }

    public void setIsNeedDrawStrokeSize(boolean isNeed) {
        // While set, onDraw shows only the sticker size circle.
        mIsNeedDrawStrokeSize = isNeed;
        postInvalidate();
    }

    public void setStickerBrushSize(int stickerBrushSize) {
        mStickerBrushSize = stickerBrushSize;
        postInvalidate();
    }
}
