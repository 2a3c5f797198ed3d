/*
 * Draws a before/after comparison overlay on top of the image. It shows a vertical divider with a
 * soft shadow on each side, a "before" label left of the divider and an "after" label right of it,
 * each cut off at the divider, optional resolution captions under the labels, and an optional
 * guide tip near the handle. Each measure pass runs initRect, which builds the label bitmaps
 * through setTextToImg and zoomImg2, then initPaint, which resets the divider to the centre
 * through setCenterLinePosition. setCenterLinePosition moves mCenterRect and mTipRect, and every
 * onDraw recomputes the clipping rects from mCenterRect.centerX(), the divider x that all drawing
 * reads. mTextStartX carries the label padding over into the caption bitmaps.
 */
package com.welvelix.photoeditor.ai.enhance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.Utils;

/**
 * 美图效果后对比图
 */
public class SimpleOuterLayerView extends AppCompatImageView {
    private OnCenterChangedListener mOnCenterChangedListener;

    /**
     * Measured size cached by onMeasure; the text and caption setters pass these to initRect and
     * updateAfterResolutionRect reads width, so both are 0 until the first measure.
     */
    private int width;
    private int height;

    /**
     * mBeforeRight is the divider x from the left edge, and mAfterWidth is the distance from the
     * divider to the right edge; setCenterRect turns measured width minus mAfterWidth back into
     * the divider x.
     */
    private int mBeforeRight;
    private int mAfterWidth;

    /**
     * Paints are created the first time initPaint or initRect runs and are reused afterwards.
     */
    private Paint mPaint;
    private Paint mTopCenterLinePaint;
    private Paint mBottomCenterLinePaint;
    private Paint mTextPaint;
    private Paint mLeftGradientPaint;
    private Paint mRightGradientPaint;

    private int mCenterLineColor;
    private int mCenterLineWidth;
    /**
     * Half the side of the square mCenterRect around the handle point.
     */
    private int mCenterIconWidth;

    /**
     * Margin of the labels from the top edge and from their side edge; the after margin copies the
     * before margin.
     */
    private int mBeforeDistanceOffset;
    private int mAfterDistanceOffset;
    /**
     * Width of the shadow band drawn on each side of the divider.
     */
    private int mGradientOffset;

    private int mGradientColor;

    /**
     * Square centred on (divider x, 3/4 of the height); its centerX is the divider position used
     * by every draw step.
     */
    private Rect mCenterRect;

    private Bitmap mTipLineBitmap;
    /**
     * Box for the tip bitmap and guide text; setCenterRect keeps it centred on the divider.
     */
    private Rect mTipRect;

    /**
     * Replaced from a string resource on every initRect.
     */
    private String mText = "Move the slider!";
    private String mLeftText = getResources().getString(R.string.explore_before);
    private String mRightText = getResources().getString(R.string.explore_after);

    /**
     * Baseline for the guide text, the vertical centre of mTipRect; setCenterRect keeps the same
     * vertical span, so it stays valid when the divider moves.
     */
    private float mBaseline;
    private int mTouchScope = 50;//px

    private Bitmap mBeforeTextBitmap;
    private Rect mBeforeTextBitmapRect;
    private Rect mBeforeTextBitmapTargetRect;
    /**
     * Horizontal text padding of the most recently built label, reused as padding when caption
     * bitmaps are built.
     */
    private int mTextStartX;

    private Bitmap mAfterTextBitmap;
    private Rect mAfterTextBitmapRect;
    private Rect mAfterTextBitmapTargetRect;

    private Bitmap mBeforeResolutionBitmap = null;
    private Rect mBeforeResolutionRect;
    private Rect mBeforeResolutionTargetRect;

    private Bitmap mAfterResolutionBitmap = null;
    private Rect mAfterResolutionRect;
    private Rect mAfterResolutionTargetRect;

    private RectF mLeftGradientRect;
    private RectF mRightGradientRect;

    private boolean mIsNeedShowTip = false;
    private boolean mIsNeedShowText = true;
    private boolean mIsDrawResolution = false;

    public SimpleOuterLayerView(Context context) {
        this(context, null);
    }

    public SimpleOuterLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleOuterLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStyleable(context, attrs, defStyleAttr);
    }

    private void loadStyleable(Context context, AttributeSet attrs, int defStyleAttr) {
        // Fallback dimensions are raw pixels, not dp: a 2 px line, a 15 px half handle and a 16 px
        // margin, with a white line.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EffectComparison, defStyleAttr, 0);

        // Only a bitmap drawable is kept; any other drawable leaves the tip as text only.
        Drawable drawableTip = array.getDrawable(R.styleable.EffectComparison_img_tip);
        if (drawableTip instanceof BitmapDrawable) {
            mTipLineBitmap = ((BitmapDrawable) drawableTip).getBitmap();
        }

        mCenterLineWidth = array.getDimensionPixelSize(R.styleable.EffectComparison_width_center_line, 2);
        mCenterLineColor = array.getColor(R.styleable.EffectComparison_color_center_line, 0xFFFFFFFF);
        mCenterIconWidth = array.getDimensionPixelSize(R.styleable.EffectComparison_width_center_icon, 15);

        mBeforeDistanceOffset = array.getDimensionPixelSize(R.styleable.EffectComparison_distance_before_and_after, 16);
        mAfterDistanceOffset = mBeforeDistanceOffset;
        mGradientOffset = Utils.dpToPx(3F);
        mGradientColor = Color.parseColor("#19000000");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The whole layout is rebuilt on every measure pass, which decodes the label background
        // and allocates new label bitmaps each time.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        initRect(width, height);
    }

    private void initPaint(int measuredWidth, int measuredHeight) {
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setDither(true);
            mPaint.setColor(Color.parseColor("#989898"));
        }
        if (mTopCenterLinePaint == null) {
            mTopCenterLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTopCenterLinePaint.setDither(true);
        }
        // Colour and width are reapplied on every build, so a value from setCenterLineWidth shows
        // up after the next measure or text setter.
        mTopCenterLinePaint.setColor(mCenterLineColor);
        mTopCenterLinePaint.setStrokeWidth(mCenterLineWidth);

        if (mBottomCenterLinePaint == null) {
            mBottomCenterLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBottomCenterLinePaint.setDither(true);
        }
        mBottomCenterLinePaint.setColor(mCenterLineColor);
        mBottomCenterLinePaint.setStrokeWidth(mCenterLineWidth);

        if (mLeftGradientPaint == null) {
            mLeftGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLeftGradientPaint.setDither(true);
        }
        if (mRightGradientPaint == null) {
            mRightGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mRightGradientPaint.setDither(true);
        }

        if (mLeftGradientRect == null) {
            mLeftGradientRect = new RectF();
        }

        if (mRightGradientRect == null) {
            mRightGradientRect = new RectF();
        }

        // Start centred: for a 1080 px width mBeforeRight is 540, and setCenterLinePosition below
        // replaces the height-based mAfterWidth with 1080 - 540 = 540.
        mBeforeRight = measuredWidth / 2;
        mAfterWidth = measuredHeight / 2;

        // Runs on every measure, so any re-layout or any text setter moves the divider back to the
        // centre.
        setCenterLinePosition(mBeforeRight);
    }

    private void initRect(int measuredWidth, int measuredHeight) {
        // If the background cannot be decoded, nothing else is built, including paints, so the
        // previous layout stays.
        Bitmap tipTextBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_before_text);
        if (tipTextBitmap == null) {
            return;
        }

        mBeforeTextBitmap = setTextToImg(tipTextBitmap, mLeftText);
        mAfterTextBitmap = setTextToImg(tipTextBitmap, mRightText);
        // Recycled only after both labels exist; setTextToImg draws on a copy, so the returned
        // bitmaps do not depend on this one.
        tipTextBitmap.recycle();

        if (mBeforeTextBitmap == null || mAfterTextBitmap == null) {
            return;
        }

        // 原图before的文字处理
        mBeforeTextBitmapRect = new Rect(0, 0, mBeforeTextBitmap.getWidth(), mBeforeTextBitmap.getHeight());
        // targetRect为当前助手图片在整个view中的位置坐标信息
        mBeforeTextBitmapTargetRect = new Rect(0, mBeforeDistanceOffset, mBeforeTextBitmap.getWidth(), mBeforeTextBitmap.getHeight());
        // Caption rects exist only if the caption bitmap was set before this build;
        // updateAfterResolutionRect checks for null because of this.
        if (mBeforeResolutionBitmap != null) {
            mBeforeResolutionRect = new Rect(0, mBeforeTextBitmapRect.bottom, mBeforeResolutionBitmap.getWidth(), mBeforeTextBitmapRect.bottom + mBeforeResolutionBitmap.getHeight());
            mBeforeResolutionTargetRect = new Rect(0, mBeforeDistanceOffset + mBeforeTextBitmapTargetRect.bottom, mBeforeResolutionBitmap.getWidth(), mBeforeTextBitmapTargetRect.bottom + mBeforeResolutionBitmap.getHeight());
        }

        // 美图后after的文字处理
        mAfterTextBitmapRect = new Rect(0, 0, mAfterTextBitmap.getWidth(), mAfterTextBitmap.getHeight());
        // Right-aligned with the margin, e.g. width 1080, label 200, margin 16 gives (864, 16,
        // 1064, 16 + h); updateAfterTextBitmapRect keeps this right edge.
        mAfterTextBitmapTargetRect = new Rect(measuredWidth - mAfterTextBitmap.getWidth() - mAfterDistanceOffset, mAfterDistanceOffset, measuredWidth - mAfterDistanceOffset, mAfterTextBitmap.getHeight() + mAfterDistanceOffset);
        if (mAfterResolutionBitmap != null) {
            mAfterResolutionRect = new Rect(0, mAfterTextBitmapRect.bottom, mAfterResolutionBitmap.getWidth(), mAfterResolutionBitmap.getHeight() + mAfterTextBitmapRect.bottom);
            mAfterResolutionTargetRect = new Rect(measuredWidth - mAfterResolutionBitmap.getWidth() - mAfterDistanceOffset, mAfterDistanceOffset + mAfterTextBitmapTargetRect.bottom, measuredWidth - mAfterDistanceOffset, mAfterResolutionBitmap.getHeight() + mAfterDistanceOffset + mAfterTextBitmapTargetRect.bottom);
        }

        // Example: a 1080 x 1440 view with a 15 px half handle gives (525, 1065, 555, 1095).
        mCenterRect = new Rect(measuredWidth / 2 - mCenterIconWidth, measuredHeight * 3 / 4 - mCenterIconWidth, measuredWidth / 2 + mCenterIconWidth, measuredHeight * 3 / 4 + mCenterIconWidth);
        if (mTextPaint == null) {
            mTextPaint = new Paint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mTextPaint.setStrokeWidth(1f);
            mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mTextPaint.setTextSize(40f);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }

        mText = getResources().getString(R.string.tv_guide_move_slider);
        // Measured with the 40 px bold text paint, only to size this first tip rect.
        int textWidth = (int) mTextPaint.measureText(mText);
        int bottomHeight = Utils.dpToPx(25F);
        // The horizontal span here is twice the text width, but initPaint below calls
        // setCenterRect, which replaces it with ±70dp; vertically the box is 50dp tall, centred
        // three half-handle widths above the 3/4 line.
        mTipRect = new Rect(mCenterRect.centerX() - textWidth, getMeasuredHeight() * 3 / 4 - bottomHeight - mCenterIconWidth * 3, mCenterRect.centerX() + textWidth, getMeasuredHeight() * 3 / 4 + bottomHeight - mCenterIconWidth * 3);
        // The text is aligned to centre only horizontally, so placing the baseline on the box
        // centre puts the glyphs in its upper half.
        mBaseline = mTipRect.centerY();

        // Must come last: it resets the divider, and that needs mCenterRect and mTipRect built
        // above.
        initPaint(measuredWidth, measuredHeight);
    }

    private Bitmap zoomImg2(Bitmap bm, float textWidth, float textHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Pads the background to the text: 12dp on each side and 6dp above and below. E.g. at 3 px
        // per dp, 100 px of text and an 86 px wide background give a scale of (100 + 72) / 86 =
        // 2.0.
        matrix.setScale((textWidth + Utils.dpToPx(24F)) / width, ((textHeight + Utils.dpToPx(12F)) / height));  //按照文字内容计算缩放比例
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
        Canvas canvas = new Canvas(newbm);
        canvas.drawBitmap(bm, matrix, new Paint());
        return newbm;
    }

    private Bitmap setTextToImg(Bitmap src, String text) {
        if (src == null) {
            return null;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(Utils.dpToPx(15.0f));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.parseColor("#FFFFFFFF"));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // A mutable ARGB_8888 copy, so drawing never touches src and the caller may recycle it.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap newbm = zoomImg2(bitmap, paint.measureText(text), paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
        Canvas canvas = new Canvas(newbm);

        //计算offset，为了文字居中
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // Offset that puts the middle of the text box on y: with top -40 and bottom 10 it is 25 -
        // 10 = 15, so for an 80 px bitmap the baseline is 55 and the text spans 15 to 65, centred
        // at 40.
        float baseLineY = ((bottom - top) / 2 - bottom);//基线中间点的y轴计算公式

        // Horizontally centred, which with the zoom padding is about 12dp from the left.
        int x = (int) ((newbm.getWidth() - paint.measureText(text)) / 2.0f);
        float y = newbm.getHeight() / 2.0f + baseLineY;
        // Side effect read by drawResolutionText2Bitmap; initRect builds the right label last, so
        // its padding wins.
        mTextStartX = x;
        canvas.drawText(text, x, y, paint);
        return newbm;
    }

    private Bitmap drawResolutionText2Bitmap(String text) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(Utils.dpToPx(12.0f));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.parseColor("#FFFFFFFF"));
        // The black shadow keeps the white caption readable on light parts of the image.
        paint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.BLACK);

        // 创建一个指定的位图,长,宽,位图尺寸
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Padded on both sides by the label padding, so captions line up with the label text; the
        // padding is 0 before any label has been built.
        int width = (int) paint.measureText(text) + mTextStartX * 2;
        int height = (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
        Bitmap newbm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbm);

        //计算offset，为了文字居中
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        float baseLineY = ((bottom - top) / 2 - bottom);//基线中间点的y轴计算公式

        int x = mTextStartX;
        float y = newbm.getHeight() / 2.0f + baseLineY;
        canvas.drawText(text, x, y, paint);
        return newbm;
    }

    private void setCenterRect() {
        // Left edge = width - mAfterWidth - half handle, so the centre lands on mBeforeRight; the
        // vertical span stays at the 3/4 line.
        mCenterRect.set(getMeasuredWidth() - mAfterWidth - mCenterIconWidth, mCenterRect.top, getMeasuredWidth() - mAfterWidth + mCenterIconWidth, mCenterRect.bottom);

        // The tip gets a fixed 140dp width centred on the divider.
        int halfTipWidth = Utils.dpToPx(70F);
        int bottomHeight = Utils.dpToPx(25F);
        mTipRect.set(getMeasuredWidth() - mAfterWidth - halfTipWidth, getMeasuredHeight() * 3 / 4 - bottomHeight - mCenterIconWidth * 3, getMeasuredWidth() - mAfterWidth + halfTipWidth, getMeasuredHeight() * 3 / 4 + bottomHeight - mCenterIconWidth * 3);
    }

    public void setCenterLineWidth(int width) {
        // Takes dp and stores pixels; it does not redraw, and initPaint applies it on the next
        // build.
        mCenterLineWidth = Utils.dpToPx(width);
    }

    /**
     * Shows only the part of the before label left of the divider, unscaled.
     */
    private void updateBeforeTextBitmapRect() {
        int bottom = mBeforeDistanceOffset + mBeforeTextBitmap.getHeight();

        int right = mCenterRect.centerX();
        // Source width equals target width, so the label is cut rather than squeezed: margin 16,
        // label 200, divider at 100 gives source (0, 0, 84, h) and target (16, 16, 100, 16 + h).
        mBeforeTextBitmapRect.set(0, 0, mCenterRect.centerX() - mBeforeDistanceOffset, mBeforeTextBitmap.getHeight());

        // On API 28 and lower the target stops at the label's own right edge once the divider has
        // passed it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (mCenterRect.centerX() > mBeforeDistanceOffset + mBeforeTextBitmap.getWidth()) {
                right = mBeforeDistanceOffset + mBeforeTextBitmap.getWidth();
            }
        }
        mBeforeTextBitmapTargetRect.set(mBeforeDistanceOffset, mBeforeDistanceOffset, right, bottom);
    }

    /**
     * Shows only the part of the after label right of the divider, unscaled.
     */
    private void updateAfterTextBitmapRect() {
        int top = mAfterDistanceOffset;
        int bottom = mAfterDistanceOffset + mAfterTextBitmap.getHeight();
        int left = getMeasuredWidth() - mAfterDistanceOffset - mAfterTextBitmap.getWidth();
        int right = mAfterTextBitmapTargetRect.right;

        // Skips the label columns left of the divider: with left 864 and the divider at 900,
        // source (36, 0, 200, h) maps onto target (900, 16, 1064, 16 + h), both 164 wide.
        mAfterTextBitmapRect.set(mCenterRect.centerX() - left, mAfterTextBitmapRect.top, mAfterTextBitmapRect.right, mAfterTextBitmapRect.bottom);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            mAfterTextBitmapTargetRect.set(Math.max(mCenterRect.centerX(), left), top, right, bottom);
        } else {
            mAfterTextBitmapTargetRect.set(mCenterRect.centerX(), top, right, bottom);
        }
    }

    /**
     * Same cut for the before caption, placed 4dp under the before label.
     */
    private void updateBeforeResolutionRect() {
        int right = mCenterRect.centerX();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (mCenterRect.centerX() > mBeforeDistanceOffset + mBeforeResolutionBitmap.getWidth()) {
                right = mBeforeDistanceOffset + mBeforeResolutionBitmap.getWidth();
            }
        }

        // Source and target both use the possibly capped right, so their widths stay equal on
        // every API level.
        mBeforeResolutionRect.set(0, 0, right - mBeforeDistanceOffset, mBeforeResolutionBitmap.getHeight());
        mBeforeResolutionTargetRect.set(mBeforeDistanceOffset, mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4F), right, mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4F) + mBeforeResolutionBitmap.getHeight());

    }

    private void updateAfterResolutionRect() {
        // Null when the after caption was not set before the last initRect.
        if (mAfterResolutionRect == null) {
            return;
        }

        int top = mAfterTextBitmapTargetRect.bottom + Utils.dpToPx(4F);
        int bottom = top + mAfterResolutionBitmap.getHeight();
        // Caption's unclipped left edge, using the cached measured width.
        int left = width - mAfterDistanceOffset - mAfterResolutionBitmap.getWidth();
        int right = width - mAfterDistanceOffset;
        mAfterResolutionRect.set(mCenterRect.centerX() - left, 0, mAfterResolutionBitmap.getWidth(), mAfterResolutionBitmap.getHeight());
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            mAfterResolutionTargetRect.set(Math.max(mCenterRect.centerX(), left), top, right, bottom);
        } else {
            mAfterResolutionTargetRect.set(mCenterRect.centerX(), top, right, bottom);
        }
    }

    private void updateResolutionTextRect() {
        mBeforeResolutionRect.set(0, 0, mBeforeResolutionBitmap.getWidth(), mBeforeResolutionBitmap.getHeight());
        mBeforeResolutionTargetRect.set(mBeforeDistanceOffset, mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4F), mBeforeResolutionBitmap.getWidth() + mBeforeDistanceOffset, mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4F) + mBeforeResolutionBitmap.getHeight());

        mAfterResolutionRect.set(0, 0, mAfterResolutionBitmap.getWidth(), mAfterResolutionBitmap.getHeight());
        mAfterResolutionTargetRect.set(width - mAfterDistanceOffset - mAfterResolutionBitmap.getWidth(), mAfterTextBitmapTargetRect.bottom + Utils.dpToPx(4F), width - mAfterDistanceOffset, mAfterTextBitmapTargetRect.bottom + Utils.dpToPx(4F) + mAfterResolutionBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layer order: image, labels, captions, divider, then tip on top.
        if (mIsNeedShowText) {
            drawText(canvas);
        }

        if (mIsDrawResolution) {
            drawResolution(canvas);
        }

        drawNormalLine(canvas);

        if (mIsNeedShowTip) {
            drawTip(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        // Both are null if initRect has not completed yet.
        if (mBeforeTextBitmap == null || mAfterTextBitmap == null) {
            return;
        }

        // 画original文字助手图片
        updateBeforeTextBitmapRect();
        canvas.drawBitmap(mBeforeTextBitmap, mBeforeTextBitmapRect, mBeforeTextBitmapTargetRect, mPaint);

        // 画after文字助手图片
        updateAfterTextBitmapRect();
        canvas.drawBitmap(mAfterTextBitmap, mAfterTextBitmapRect, mAfterTextBitmapTargetRect, mPaint);

        // Leaves the shared bitmap paint fully opaque for drawResolution and drawTip, which reuse
        // it.
        mPaint.setAlpha(255);
    }

    private void drawResolution(Canvas canvas) {
        // Captions are drawn only as a pair.
        if (mBeforeResolutionBitmap == null || mAfterResolutionBitmap == null) {
            return;
        }

        // 画original分辨率图片
        updateBeforeResolutionRect();
        // Both read the label target rects, which are current for this frame only when drawText
        // ran just before; otherwise they hold the last computed values.
        updateAfterResolutionRect();
        canvas.drawBitmap(mBeforeResolutionBitmap, mBeforeResolutionRect, mBeforeResolutionTargetRect, mPaint);

        // 画美图后after分辨率图片
        canvas.drawBitmap(mAfterResolutionBitmap, mAfterResolutionRect, mAfterResolutionTargetRect, mPaint);
    }

    private void drawNormalLine(Canvas canvas) {

        //画左边渐变
        int leftStartX = mCenterRect.centerX() - mGradientOffset;
        int leftEndX = mCenterRect.centerX();
        int leftStartY = 0;
        int leftEndY = getMeasuredHeight();
        // Fades from mGradientColor at the line to transparent 3dp out; the rect limits drawing to
        // that band.
        LinearGradient gradient = new LinearGradient(leftEndX, leftStartY, leftStartX, leftStartY, mGradientColor, Color.TRANSPARENT, Shader.TileMode.MIRROR);  // 线性渐变

        mLeftGradientPaint.setShader(gradient);
        mLeftGradientRect.set(leftStartX, leftStartY, leftEndX, leftEndY);
        canvas.drawRect(mLeftGradientRect, mLeftGradientPaint);

        //画右边渐变
        int rightStartX = mCenterRect.centerX() + mGradientOffset;
        int rightEndX = mCenterRect.centerX();
        int rightStartY = 0;
        int rightEndY = getMeasuredHeight();
        // Mirror of the left band, fading out toward the right.
        LinearGradient rightGradient = new LinearGradient(rightEndX, rightStartY, rightStartX, rightStartY, mGradientColor, Color.TRANSPARENT, Shader.TileMode.MIRROR);  // 线性渐变

        mRightGradientPaint.setShader(rightGradient);
        mRightGradientRect.set(rightStartX, rightStartY, rightEndX, rightEndY);
        canvas.drawRect(mRightGradientRect, mRightGradientPaint);

        // 画center line
        canvas.drawLine(mCenterRect.centerX(), 0, mCenterRect.centerX(), height * 3 / 4F, mTopCenterLinePaint);
        // The line is drawn in two segments split at the handle height, each with its own paint;
        // initPaint gives both the same colour and width.
        canvas.drawLine(mCenterRect.centerX(), height * 3 / 4F, mCenterRect.centerX(), getMeasuredHeight(), mBottomCenterLinePaint);
    }

    private void drawTip(Canvas canvas) {
        if (mTipLineBitmap != null) {
            // A null source rect scales the whole tip bitmap into mTipRect.
            canvas.drawBitmap(mTipLineBitmap, null, mTipRect, mPaint);
        }
        canvas.drawText(mText, mTipRect.centerX(), mBaseline, mTextPaint);
    }

    public void setIsNeedShowTip(boolean isNeedShowTip) {
        mIsNeedShowTip = isNeedShowTip;
        // invalidate must be called on the UI thread, unlike setCenterLinePosition.
        invalidate();
    }

    public void setCenterLinePosition(float position) {
        // Truncated and not clamped: 300.7 in a 1080 px view gives mBeforeRight 300, mAfterWidth
        // 780 and a handle spanning 285 to 315.
        mBeforeRight = (int) position;
        mAfterWidth = getMeasuredWidth() - mBeforeRight;
        setCenterRect();

        // postInvalidate lets a caller off the UI thread move the divider.
        postInvalidate();
    }

    public void setLeftText(String text) {
        mLeftText = text;
        // Rebuilds the label bitmaps with the cached measured size. That also resets the divider
        // to the centre.
        initRect(width, height);
        postInvalidate();
    }

    public void setRightText(String text) {
        mRightText = text;
        // Before the first measure width and height are 0, so the label rects are placed for a
        // zero-size view until onMeasure rebuilds them.
        initRect(width, height);
        postInvalidate();
    }

    public void setIsNeedShowText(boolean isNeedText) {
        // No redraw is requested; the flag is read on the next onDraw.
        mIsNeedShowText = isNeedText;
    }

    public void setIsDrawResolution(boolean isDrawResolution) {
        // Captions appear only after both caption setters have run.
        mIsDrawResolution = isDrawResolution;
    }

    public void setBeforeResolutionText(String beforeAfterResolutionText) {
        // Rebuilt with the padding from the last label build, then initRect creates the caption
        // rects that drawResolution needs; no redraw is requested.
        mBeforeResolutionBitmap = drawResolutionText2Bitmap(beforeAfterResolutionText);
        initRect(width, height);
    }

    public void setAfterResolutionText(String afterAfterResolutionText) {
        mAfterResolutionBitmap = drawResolutionText2Bitmap(afterAfterResolutionText);
        initRect(width, height);
    }

    public void setOnCenterChangedListener(OnCenterChangedListener onCenterChangedListener) {
        mOnCenterChangedListener = onCenterChangedListener;
    }

    public interface OnCenterChangedListener {
        void onCenterChanged(float scrollX);
    }

}
