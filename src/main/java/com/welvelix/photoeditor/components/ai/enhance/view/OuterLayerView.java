/*
 * Draws a before/after comparison overlay on top of the image shown by the ImageView base: a
 * vertical divider with a round handle, label bitmaps cropped at the divider, optional resolution
 * text and an optional hint. onMeasure calls initRect, which bakes the label text into bitmaps and
 * builds the paints and rectangles. When their flags are set, drawText and drawResolution
 * re-derive the crop rectangles from mCenterRect's center x on each frame. Dragging near the
 * handle moves that center through setCenterLinePosition and reports the clamped x to an
 * OnCenterChangedListener. The text setters rebuild through initRect, so they need a prior measure
 * pass to get real sizes.
 */
package com.welvelix.photoeditor.components.ai.enhance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.Utils;

/**
 * The photo itself is drawn by the AppCompatImageView base in super.onDraw, and every other
 * element is painted over it in the order onDraw sets.
 */
public class OuterLayerView extends AppCompatImageView {

    /**
     * Measured size cached by onMeasure. It stays 0 until the first measure, so rects built by
     * setters before then are laid out for a zero-size view.
     */
    private int width;
    private int height;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * The divider is drawn in two segments split at three quarters of the height, where the
     * handle's center sits. initPaint gives both paints the same color and stroke width.
     */
    private Paint mTopCenterLinePaint;
    private Paint mBottomCenterLinePaint;

    /**
     * 中间线宽度，默认是 2
     */
    private int mCenterLineWidth;
    /**
     * 中间线颜色，默认是白色
     */
    private int mCenterLineColor;
    /**
     * 中间线图标
     */
    private Bitmap mCenterLineBitmap;
    /**
     * Square of side 2 * mCenterIconWidth around the handle. Its centerX is the divider x that
     * every draw and update method reads, and its vertical center stays at three quarters of the
     * height.
     */
    private Rect mCenterRect;
    /**
     * 中间图标的宽
     */
    private int mCenterIconWidth;

    /**
     * 动态前和动态后的位置
     */
    private int mBeforeDistanceOffset;
    /**
     * Both offsets come from one attribute and act as the labels' inset from the top and from
     * their own side edge.
     */
    private int mAfterDistanceOffset;
    // bitmap 用来显示动态前的分辨率
    private Rect mBeforeResolutionRect;
    /**
     * Each source rect crops a bitmap and its target rect places the crop. While the divider lies
     * across a bitmap, the update methods keep both the same width, so the crop is not stretched.
     */
    private Rect mBeforeResolutionTargetRect;
    private Rect mAfterResolutionRect;
    private Rect mAfterResolutionTargetRect;
    /**
     * 动态前后的文字
     */
    private Bitmap mBeforeTextBitmap;
    private Rect mBeforeTextBitmapRect;
    private Rect mBeforeTextBitmapTargetRect;
    private Bitmap mAfterTextBitmap;
    private Rect mAfterTextBitmapRect;
    private Rect mAfterTextBitmapTargetRect;
    // 文字起始位置
    private int mTextStartX;

    /**
     * initRect overwrites this with the tv_guide_move_slider string, which drawTip paints.
     */
    private String mText = "Move the slider!";
    /**
     * The labels are baked into bitmaps by initRect. A later change needs setLeftText or
     * setRightText, which rebuild those bitmaps.
     */
    private String mLeftText = getResources().getString(R.string.enhance_before);
    private String mRightText = getResources().getString(R.string.enhance_after);

    /**
     * 中间线左右边界
     */
    private int mBeforeRight;
    /**
     * Distance in px from the divider to the right edge. setCenterLinePosition sets it to the
     * measured width minus x, and setCenterRect turns it back into the handle's center x.
     */
    private int mAfterWidth;

    /**
     * Horizontal slack in px on each side of the handle for the hit test in onTouchEvent. It
     * widens to 5000 on ACTION_DOWN and goes back to 50 on UP or CANCEL.
     */
    private int mTouchScope = 50;
    /**
     * 监听中间线位置的接口
     */
    private OnCenterChangedListener mOnCenterChangedListener;

    /**
     * 前后分辨率的文字
     */
    private Bitmap mBeforeResolutionBitmap = null;
    private Bitmap mAfterResolutionBitmap = null;

    /**
     * Hint box above the handle. Its vertical placement comes from initRect, and only its x
     * follows the divider.
     */
    private Rect mTipRect;
    private Bitmap mTipLineBitmap;
    /**
     * These flags are read on every onDraw. Apart from setIsNeedShowTip, their setters do not
     * invalidate, so a change appears on the next redraw.
     */
    private boolean mIsNeedShowTip = false;
    private boolean mIsNeedShowText = true;
    private boolean mIsDrawResolution = false;
    /**
     * Y for drawTip's text, computed once in initRect from mTipRect. It remains valid because
     * setCenterRect recomputes the box with the same vertical formula.
     */
    private float mBaseline;
    private Paint mTextPaint;
    private boolean mCenterIconIsNeedShadow = true;



    /**
     * Receives the touch x in px, clamped to 0..measured width, on each ACTION_MOVE that passes
     * the hit test.
     */
    public interface OnCenterChangedListener {
        void onCenterChanged(float centerX);
    }

    public OuterLayerView(Context context) {
        this(context, null);
    }

    public OuterLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the EffectComparison attributes before any measure. Size-dependent bitmaps and rects
     * are built later, in onMeasure.
     */
    public OuterLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStyleable(context, attrs, defStyleAttr);

    }

    private void loadStyleable(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EffectComparison, defStyleAttr, 0);
        // Attribute indices 2 and 3 must resolve to BitmapDrawables, because the results are cast
        // and unwrapped without a check.
        mCenterLineBitmap = ((BitmapDrawable) ta.getDrawable(2)).getBitmap();
        mTipLineBitmap = ((BitmapDrawable) ta.getDrawable(3)).getBitmap();

        // Defaults are raw pixel counts: a 2 px line, white, a 15 px handle half-size and a 16 px
        // inset.
        mCenterLineWidth = ta.getDimensionPixelSize(6, 2);

        mCenterLineColor = ta.getColor(0, Color.WHITE);
        mCenterIconWidth = ta.getDimensionPixelSize(5, 15);
        mBeforeDistanceOffset = mAfterDistanceOffset = ta.getDimensionPixelSize(1, 16);
        ta.recycle();
    }

    /**
     * Runs initRect on every measure pass. This decodes the label background again, rebuilds all
     * bitmaps and paints, and recreates mCenterRect at the horizontal middle, which discards any
     * drag position.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        initRect(width, height);
    }

    /**
     * The line paints take the current mCenterLineColor and mCenterLineWidth, so later changes to
     * either need another initRect to show.
     */
    private void initPaint(int width, int height) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);

        mTopCenterLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTopCenterLinePaint.setDither(true);
        mTopCenterLinePaint.setColor(mCenterLineColor);
        mTopCenterLinePaint.setStrokeWidth(mCenterLineWidth);

        mBottomCenterLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBottomCenterLinePaint.setDither(true);
        mBottomCenterLinePaint.setColor(mCenterLineColor);
        mBottomCenterLinePaint.setStrokeWidth(mCenterLineWidth);

        mBeforeRight = width / 2;
        mAfterWidth = height / 2;

    }

    /**
     * The label bitmaps are built first because their sizes feed the target rects. mCenterRect
     * must exist before mTipRect is placed around it, and initPaint runs last.
     */
    private void initRect(int width, int height) {
        // Both labels use the img_before_text background. The right label is built second, so its
        // inset is the value left in mTextStartX.
        mBeforeTextBitmap = setTextToImg(BitmapFactory.decodeResource(getResources(), R.drawable.img_before_text), mLeftText);
        mAfterTextBitmap = setTextToImg(BitmapFactory.decodeResource(getResources(), R.drawable.img_before_text), mRightText);

        // updateBeforeTextBitmapRect replaces both of these rects in each drawText, so their first
        // values are overwritten before use.
        mBeforeTextBitmapRect = new Rect(0, 0, mBeforeTextBitmap.getWidth(), mBeforeTextBitmap.getHeight());
        mBeforeTextBitmapTargetRect = new Rect(0,
                mBeforeDistanceOffset,
                mBeforeTextBitmap.getWidth(),
                mBeforeTextBitmap.getHeight());

        // Resolution rects are created only if a resolution bitmap was set before this call.
        // drawResolution draws only when both bitmaps exist.
        if (mBeforeResolutionBitmap != null) {
            mBeforeResolutionRect = new Rect(0, mBeforeTextBitmapRect.bottom, mBeforeResolutionBitmap.getWidth(), mBeforeTextBitmapRect.bottom + mBeforeResolutionBitmap.getHeight());
            mBeforeResolutionTargetRect = new Rect(0,
                    mBeforeDistanceOffset + mBeforeTextBitmapTargetRect.bottom,
                    mBeforeResolutionBitmap.getWidth(),
                    mBeforeTextBitmapTargetRect.bottom + mBeforeResolutionBitmap.getHeight());
        }

        // updateAfterTextBitmapRect changes only the left edges. This rect's right, top and
        // bottom, and the target's right edge, stay as set here on every draw.
        mAfterTextBitmapRect = new Rect(0, 0, mAfterTextBitmap.getWidth(), mAfterTextBitmap.getHeight());
        // Right-aligned. With width 1080, inset 16 and a 300 px bitmap, the target spans 764..1064
        // horizontally.
        mAfterTextBitmapTargetRect = new Rect(width - mAfterTextBitmap.getWidth() - mAfterDistanceOffset,
                mAfterDistanceOffset,
                width - mAfterDistanceOffset,
                mAfterTextBitmap.getHeight() + mAfterDistanceOffset);

        if (mAfterResolutionBitmap != null) {
            mAfterResolutionRect = new Rect(0, mAfterTextBitmapRect.bottom, mAfterResolutionBitmap.getWidth(), mAfterResolutionBitmap.getHeight() + mAfterTextBitmapRect.bottom);
            mAfterResolutionTargetRect = new Rect(width - mAfterResolutionBitmap.getWidth() - mAfterDistanceOffset,
                    mAfterDistanceOffset + mAfterTextBitmapTargetRect.bottom,
                    width - mAfterDistanceOffset,
                    mAfterResolutionBitmap.getHeight() + mAfterDistanceOffset + mAfterTextBitmapTargetRect.bottom);
        }


        // With a 1080 x 1920 view and the 15 px default, the box is (525, 1425, 555, 1455).
        mCenterRect = new Rect(width / 2 - mCenterIconWidth,
                height * 3 / 4 - mCenterIconWidth,
                width / 2 + mCenterIconWidth,
                height * 3 / 4 + mCenterIconWidth);

        // Center alignment makes drawTip's x the middle of the text rather than its start.
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mTextPaint.setTextSize(40);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mText = getResources().getString(R.string.tv_guide_move_slider);

        int mTextWidth = (int) mTextPaint.measureText(mText);
        int tipLineWidth = Utils.dpToPx(25);

        // The box is twice the hint's text width, centered on the handle, with its vertical center
        // 3 * mCenterIconWidth above the handle's. With a 1920 px height, a 15 px half-size and
        // Utils.dpToPx(25) returning 75, it spans 1320..1470 vertically.
        mTipRect = new Rect(mCenterRect.centerX() - mTextWidth,
                getMeasuredHeight() * 3 / 4 - tipLineWidth - mCenterIconWidth * 3,
                mCenterRect.centerX() + mTextWidth,
                getMeasuredHeight() * 3 / 4 + tipLineWidth - mCenterIconWidth * 3);
        mBaseline = mTipRect.centerY();


        initPaint(width, height);
    }

    /**
     * Scales bmp so its width becomes the text width plus Utils.dpToPx(24) and its height the text
     * height plus Utils.dpToPx(12). For a 60 px background, 100 px of text and 72 from dpToPx(24),
     * scaleX is 172 / 60, about 2.87, giving a 172 px wide result.
     */
    private Bitmap zoomImg(Bitmap bmp, float width, float height) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        float scaleX = (width + Utils.dpToPx(24)) / bmpWidth;
        float scaleY = (height + Utils.dpToPx(12)) / bmpHeight;
        // 产生reSize后的Bitmap对象
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        // createBitmap already applies the matrix, and the source is then drawn onto the result
        // again with that same matrix.
        Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        Canvas cv = new Canvas(resizeBmp);
        cv.drawBitmap(bmp, matrix, new Paint());
        return resizeBmp;
    }

    /**
     * Works on a mutable ARGB_8888 copy of src, so the decoded resource is not drawn on. As a side
     * effect it sets mTextStartX, which drawResolutionText2Bitmap reads.
     */
    private Bitmap setTextToImg(Bitmap src, String txt) {
        if (src == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(Utils.dpToPx(15));
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // Can be stroke or fill
        paint.setStrokeWidth(2);
        //文字颜色
        paint.setColor(Color.parseColor("#FFFFFFFF"));

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        //获取字体所占高度
        float textHigh = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;

//        底色
        Bitmap bm = zoomImg(src.copy(Bitmap.Config.ARGB_8888, true),
                paint.measureText(txt), textHigh);
        Canvas canvas = new Canvas(bm);

        // The baseline centers the font box, at half the bitmap height minus (top + bottom) / 2.
        // With top -40, bottom 10 and a 60 px bitmap it is 45, so the box spans 5..55.
        float baseline;        //文本绘制基线位置

        // 文字居中放置在 Rect 内
        baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + bm.getHeight() / 2f;
        //文本水平居中显示
        mTextStartX = (int) ((bm.getWidth() - paint.measureText(txt)) / 2f);
        // mTextStartX is (bitmap width - text width) / 2. With 172 and 100 it is 36.
        canvas.drawText(txt, mTextStartX, baseline, paint);
        return bm;
    }

    /**
     * Uses mTextStartX from the last setTextToImg call as its side inset, and that value is 0
     * before any initRect. The bitmap has no background image.
     */
    private Bitmap drawResolutionText2Bitmap(String txt) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(Utils.dpToPx(12));
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // Can be stroke or fill
        paint.setStrokeWidth(2);
        //文字颜色
        paint.setColor(Color.parseColor("#FFFFFFFF"));
        // Gives the white text a dark halo, since nothing sits behind it in this bitmap.
        paint.setShadowLayer(5f, 0, 0, 0xff000000);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        //获取字体所占高度
        float textHigh = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;

        // Width is the text width plus twice the inset. For example, 90 px of text with inset 36
        // gives 162 px.
        Bitmap bm = Bitmap.createBitmap((int) paint.measureText(txt) + mTextStartX * 2, (int) textHigh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // 文字居中放置在 Rect 内
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + bm.getHeight() / 2f;
        //文本水平居中显示
        canvas.drawText(txt, mTextStartX, baseline, paint);
        return bm;
    }

    /**
     * The existing paints keep their old stroke width until initRect runs initPaint again.
     */
    public void setCenterLineWidth(int width) {
        mCenterLineWidth = Utils.dpToPx(width);
    }

    /**
     * Crops the left label at the divider, with source and target widths both centerRight minus
     * the inset. With inset 16, a 200 px label and the divider at 100, the source is 0..84 and the
     * target 16..100, so there is no scaling.
     */
    private void updateBeforeTextBitmapRect() {
        int bitmapHeight = mBeforeDistanceOffset + mBeforeTextBitmap.getHeight();
        //中心线
        int centerRight = mCenterRect.centerX();
        // On API 28 and lower the right edge is capped at the label's end. On newer versions it
        // follows the divider without a cap.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && centerRight > mBeforeDistanceOffset + mBeforeTextBitmap.getWidth()) {
            centerRight = mBeforeDistanceOffset + mBeforeTextBitmap.getWidth();
        }
        mBeforeTextBitmapRect.set(0, 0, centerRight - mBeforeDistanceOffset, mBeforeTextBitmap.getHeight());

        mBeforeTextBitmapTargetRect.set(mBeforeDistanceOffset,
                mBeforeDistanceOffset,
                centerRight,
                bitmapHeight);
    }

    /**
     * Shows only the part of the right label to the right of the divider, by moving the source's
     * left edge as far into the label as the divider is.
     */
    private void updateAfterTextBitmapRect() {
        int top = mAfterDistanceOffset;
        int bottom = mAfterDistanceOffset + mAfterTextBitmap.getHeight();
        //比如（1080-10-360=710 1080-10=1070）
        int left = getMeasuredWidth() - mAfterDistanceOffset - mAfterTextBitmap.getWidth();
        int right = mAfterTextBitmapTargetRect.right;
        // Extending the example above with the divider at 800, the source left is 90 and the
        // target is 800..1070, both 270 px wide.
        mAfterTextBitmapRect.set(mCenterRect.centerX() - left, mAfterTextBitmapRect.top, mAfterTextBitmapRect.right, mAfterTextBitmapRect.bottom);
        // On API 28 and lower, the target's left edge stops at the label's resting left edge when
        // the divider is further left.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            mAfterTextBitmapTargetRect.set(Math.max(mCenterRect.centerX(), left), top, right, bottom);
        } else {
            mAfterTextBitmapTargetRect.set(mCenterRect.centerX(), top, right, bottom);
        }
    }

    /**
     * Same crop as the left label, applied to the resolution bitmap and placed Utils.dpToPx(4)
     * below the label's target.
     */
    private void updateBeforeResolutionRect() {
        int right = mCenterRect.centerX();

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && right > mBeforeDistanceOffset + mBeforeResolutionBitmap.getWidth()) {
            right = mBeforeDistanceOffset + mBeforeResolutionBitmap.getWidth();
        }

        mBeforeResolutionRect.set(0, 0, right - mBeforeDistanceOffset, mBeforeResolutionBitmap.getHeight());
        mBeforeResolutionTargetRect.set(mBeforeDistanceOffset,
                mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4),
                right,
                mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4) + mBeforeResolutionBitmap.getHeight());
    }

    /**
     * Mirrors updateAfterTextBitmapRect, but rebuilds the whole source rect and uses the cached
     * width field instead of getMeasuredWidth.
     */
    private void updateAfterResolutionRect() {
        if (mAfterResolutionRect == null) {
            return;
        }
        int top = mAfterTextBitmapTargetRect.bottom + Utils.dpToPx(4);
        int bottom = top + mAfterResolutionBitmap.getHeight();
        int left = width - mAfterDistanceOffset - mAfterResolutionBitmap.getWidth();
        int right = width - mAfterDistanceOffset;
        mAfterResolutionRect.set(mCenterRect.centerX() - left, 0, mAfterResolutionBitmap.getWidth(), mAfterResolutionBitmap.getHeight());
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            mAfterResolutionTargetRect.set(Math.max(mCenterRect.centerX(), left), top, right, bottom);
        } else {
            mAfterResolutionTargetRect.set(mCenterRect.centerX(), top, right, bottom);
        }
    }

    private void updateResolutionTextRect(){
        mBeforeResolutionRect.set(0, 0, mBeforeResolutionBitmap.getWidth(), mBeforeResolutionBitmap.getHeight());
        mBeforeResolutionTargetRect.set(mBeforeDistanceOffset,
                mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4),
                mBeforeResolutionBitmap.getWidth() + mBeforeDistanceOffset,
                mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4) + mBeforeResolutionBitmap.getHeight());

        mAfterResolutionRect.set(0, 0, mAfterResolutionBitmap.getWidth(), mAfterResolutionBitmap.getHeight());
        mAfterResolutionTargetRect.set(width - mAfterDistanceOffset - mAfterResolutionBitmap.getWidth(),
                mAfterTextBitmapTargetRect.bottom + Utils.dpToPx(4),
                width - mAfterDistanceOffset,
                mAfterTextBitmapTargetRect.bottom + Utils.dpToPx(4) + mAfterResolutionBitmap.getHeight());
    }

    /**
     * Drawing order sets the stacking: text first, then the divider, then the handle over it, and
     * the hint on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mIsNeedShowText) {
            drawText(canvas);
        }
        if(mIsDrawResolution) {
            drawResolution(canvas);
        }
        drawNormalLine(canvas);
        drawCenterBitmap(canvas);
        if(mIsNeedShowTip) {
            drawTip(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only x is tested, so a touch at any height inside the handle's column plus mTouchScope
        // is taken.
        if (event.getX() >= (mCenterRect.left - mTouchScope) && event.getX() <= (mCenterRect.right + mTouchScope)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Once down, the wide scope lets later events anywhere in the view pass the
                    // test, so the finger can leave the handle without losing the drag.
                    mTouchScope = 5000;
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTouchScope = 50;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // An x of -20 becomes 0, and 1200 in a 1080 px view becomes 1080.
                    float x = Math.max(0, Math.min(event.getX(), getMeasuredWidth()));
                    if (mOnCenterChangedListener != null) {
                        // The listener gets the touch x, kept within the view's bounds, before
                        // the handle moves.
                        mOnCenterChangedListener.onCenterChanged(x);
                    }
                    setCenterLinePosition(x);
                    invalidate();
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void drawText(Canvas canvas) {
        updateBeforeTextBitmapRect();
        canvas.drawBitmap(mBeforeTextBitmap, mBeforeTextBitmapRect, mBeforeTextBitmapTargetRect, mPaint);
        updateAfterTextBitmapRect();
        canvas.drawBitmap(mAfterTextBitmap, mAfterTextBitmapRect, mAfterTextBitmapTargetRect, mPaint);
    }

    /**
     * Draws nothing until both resolution texts are set, whatever mIsDrawResolution holds.
     */
    private void drawResolution(Canvas canvas) {
        if (mBeforeResolutionBitmap != null && mAfterResolutionBitmap != null) {
            updateBeforeResolutionRect();
            updateAfterResolutionRect();
            canvas.drawBitmap(mBeforeResolutionBitmap, mBeforeResolutionRect, mBeforeResolutionTargetRect, mPaint);
            canvas.drawBitmap(mAfterResolutionBitmap, mAfterResolutionRect, mAfterResolutionTargetRect, mPaint);
        }
    }

    /**
     * Paints a Utils.dpToPx(3) wide strip on each side of the divider that fades from translucent
     * black at the divider to transparent, then draws the line. Paints and shaders are allocated
     * on every draw.
     */
    private void drawNormalLine(Canvas canvas) {
        Paint backgroundPainLeft = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPainLeft.setDither(true);
        int begin = mCenterRect.centerX() - Utils.dpToPx(3);
        int end = mCenterRect.centerX();

        backgroundPainLeft.setShader(new LinearGradient(end, 0, begin, 0,
                Color.parseColor("#19000000"), 0x00000000, Shader.TileMode.MIRROR));
        RectF rectFLeft = new RectF(begin, 0,
                end, getMeasuredHeight());
        canvas.drawRect(rectFLeft, backgroundPainLeft);

        Paint backgroundPainRight = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPainRight.setDither(true);
        end = mCenterRect.centerX() + Utils.dpToPx(3);
        begin = mCenterRect.centerX();

        backgroundPainRight.setShader(new LinearGradient(begin, 0, end, 0,
                Color.parseColor("#19000000"), 0x00000000, Shader.TileMode.MIRROR));
        RectF rectFRight = new RectF(end, 0,
                begin, getMeasuredHeight());
        canvas.drawRect(rectFRight, backgroundPainRight);

        canvas.drawLine(mCenterRect.centerX(), 0, mCenterRect.centerX(), height * 3 / 4f, mTopCenterLinePaint);
        canvas.drawLine(mCenterRect.centerX(), height * 3 / 4f, mCenterRect.centerX(), getMeasuredHeight(), mBottomCenterLinePaint);
    }

    /**
     * The circle's radius is half the icon's width plus Utils.dpToPx(3), with a radial fade from
     * light gray to transparent. The icon is then scaled into mCenterRect.
     */
    private void drawCenterBitmap(Canvas canvas) {
        Paint backgroundPain = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPain.setDither(true);

        // 设置背景色
        float radius = mCenterLineBitmap.getWidth() / 2f + Utils.dpToPx(3);

        Shader radialGradient = new RadialGradient(mCenterRect.centerX(), mCenterRect.centerY(), radius, 0xffcccccc, 0x00000000, Shader.TileMode.MIRROR);

        // With the shadow off the circle is still drawn, in the Paint's default opaque black.
        if (mCenterIconIsNeedShadow) {
            backgroundPain.setShader(radialGradient);
        }

        canvas.drawCircle(mCenterRect.centerX(), mCenterRect.centerY(), radius, backgroundPain);
        // 放中心画的圆
        canvas.drawBitmap(mCenterLineBitmap, null, mCenterRect, mPaint);
    }

    private void drawTip(Canvas canvas) {
        canvas.drawBitmap(mTipLineBitmap, null, mTipRect, mPaint);
        canvas.drawText(mText, mTipRect.centerX(), mBaseline, mTextPaint);
    }

    /**
     * This is the only flag setter that invalidates.
     */
    public void setIsNeedShowTip(boolean isNeedShowTip) {
        mIsNeedShowTip = isNeedShowTip;
        invalidate();
    }

    /**
     * Truncates x to whole px. It needs a prior measure, because mCenterRect and mTipRect come
     * from initRect, and it does not call the listener.
     */
    public void setCenterLinePosition(float x) {
        mBeforeRight = (int) x;
        mAfterWidth = getMeasuredWidth() - mBeforeRight;
        setCenterRect();
        postInvalidate();
    }

    /**
     * Moves the handle and hint boxes horizontally and keeps their vertical positions. The hint
     * box width here is 2 * Utils.dpToPx(70) instead of twice the text width.
     */
    private void setCenterRect() {
        mCenterRect.set(
                getMeasuredWidth() - mAfterWidth - mCenterIconWidth,
                mCenterRect.top,
                getMeasuredWidth() - mAfterWidth + mCenterIconWidth,
                mCenterRect.bottom
        );
        int textWidth = Utils.dpToPx(70);
        int tipLineWidth = Utils.dpToPx(25);
        mTipRect.set(getMeasuredWidth() - mAfterWidth - textWidth,
                getMeasuredHeight() * 3 / 4 - tipLineWidth - mCenterIconWidth * 3,
                getMeasuredWidth() - mAfterWidth + textWidth,
                getMeasuredHeight() * 3 / 4 + tipLineWidth - mCenterIconWidth * 3);
    }

    /**
     * Rebuilds everything through initRect, which also puts the handle back in the middle.
     */
    public void setLeftText(String leftText) {
        mLeftText = leftText;
        initRect(width, height);
        postInvalidate();
    }

    public void setRightText(String rightText) {
        mRightText = rightText;
        initRect(width, height);
        postInvalidate();
    }

    public void setOnCenterChangedListener(OnCenterChangedListener listener) {
        mOnCenterChangedListener = listener;
    }

    /**
     * The bitmap is rendered before initRect, so its inset comes from the labels of the previous
     * initRect. This setter does not invalidate.
     */
    public void setBeforeResolutionText(String resolution) {
        mBeforeResolutionBitmap = drawResolutionText2Bitmap(resolution);
        initRect(width, height);
    }

    public void setAfterResolutionText(String resolution) {
        mAfterResolutionBitmap = drawResolutionText2Bitmap(resolution);
        initRect(width, height);
    }

    /**
     * Read in drawCenterBitmap, so it applies on the next redraw.
     */
    public void setCenterIconIsNeedShadow(boolean centerIconIsNeedShadow) {
        mCenterIconIsNeedShadow = centerIconIsNeedShadow;
    }

    /**
     * Applies on the next redraw, and only once both resolution texts are set.
     */
    public void setIsDrawResolution(boolean mIsDrawResolution) {
        this.mIsDrawResolution = mIsDrawResolution;
    }

    public void setIsNeedShowText(boolean isNeed) {
        this.mIsNeedShowText = isNeed;
    }

}
