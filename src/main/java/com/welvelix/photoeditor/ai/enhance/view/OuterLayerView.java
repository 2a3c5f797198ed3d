/*
 * Draws a before/after comparison overlay on top of the image: a vertical divider with a draggable
 * center icon, "before" and "after" label bitmaps cropped so each ends at the divider, optional
 * resolution captions under the labels and an optional guide tip. Each measure pass calls
 * initRect, which renders the labels into scaled bitmaps, lays out every rect with the divider in
 * the middle and recreates the paints; the label and resolution setters re-run it as well. The
 * divider's x is the horizontal center of mCenterRect, which setCenterLinePosition moves and every
 * draw helper reads. A touch near the icon starts a drag whose moves report the clamped x to
 * OnCenterChangedListener and then reposition the divider. onDraw paints over the image in a fixed
 * order: labels, captions, line, icon, tip.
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

public class OuterLayerView extends AppCompatImageView {
    // 正常情况下显示的文字
    private String mText = "Move the slider!";
    /**
     * Label strings are read from resources at construction and replaced through setLeftText and
     * setRightText.
     */
    private String mLeftText = getResources().getString(R.string.enhance_before);
    private String mRightText = getResources().getString(R.string.enhance_after);

    /**
     * Horizontal inset of the text inside the last label bitmap built by setTextToImg;
     * drawResolutionText2Bitmap reuses it as side padding, so captions match the label padding.
     */
    private int mTextStartX;
    private Paint mPaint, mTextPaint, mTopCenterLinePaint, mBottomCenterLinePaint;
    private Bitmap mBeforeTextBitmap, mAfterTextBitmap, mCenterLineBitmap, mTipLineBitmap;
    // mTouchScope增加了触摸范围，判断条件：event.getX() >= mCenterRect.left - mTouchScope && event.getX() <= mCenterRect.right + mTouchScope;
    // 默认是50，按下后触摸范围为5000，抬起后恢复为50，
    // 这样不必精准触摸到线或者按钮上，滑动分割线的交互更顺畅。
    private int mTouchScope = 50;
    // 分割线宽度，默认值为2
    private int mCenterLineWidth;
    // 分割线颜色，默认为白色
    private int mCenterLineColor;
    // 中间图标宽度
    private int mCenterIconWidth;
    // 默认分线为整个view的中间
    private int mBeforeRight, mAfterWidth;
    /**
     * text距离样式边界的偏移
     */
    private int mBeforeDistanceOffset, mAfterDistanceOffset;

    // 判断是否需要展示Resolution
    private boolean mIsDrawResolution;
    // Resolution的Bitmap
    private Bitmap mBeforeResolutionBitmap, mAfterResolutionBitmap;
    // 分割线中间图标的Rect
    private Rect mCenterRect;
    // 指引线文字画笔的基准点
    private float mBaseline;
    // 指引线图片的Rect属性
    private Rect mTipRect;

    // before文字的在图片上的位置（当屏幕宽度扩大view宽度不变时，需要控制before文字的位置）
    private Rect mBeforeTextBitmapRect, mBeforeTextBitmapTargetRect;
    // after文字的在图片上的位置（当屏幕宽度扩大view宽度不变时，需要控制after文字的位置）
    private Rect mAfterTextBitmapRect, mAfterTextBitmapTargetRect;
    // before分辨率文字的在图片上的位置
    private Rect mBeforeResolutionRect, mBeforeResolutionTargetRect;
    // after分辨率文字的在图片上的位置
    private Rect mAfterResolutionRect, mAfterResolutionTargetRect;

    /**
     * 需要需要展示指引线和Before(AFTER)字体样式的bitmap
     */
    private boolean mIsNeedShowTip, mIsNeedShowText = true, mCenterIconIsNeedShadow = true;
    /**
     * Measured size cached in onMeasure; some methods read these while others call
     * getMeasuredWidth/Height, and the two agree once measuring has happened.
     */
    private int width, height;
    private OnCenterChangedListener mOnCenterChangedListener;

    /**
     * Only the ACTION_MOVE branch of onTouchEvent calls this, with the touch x clamped to 0..view
     * width.
     */
    public interface OnCenterChangedListener {
        /**
         * 分割线位置改变监听方法
         *
         * @param offset 分割线位置
         */
        void onCenterChanged(float offset);
    }

    public OuterLayerView(Context context) {
        this(context, null);
    }

    public OuterLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OuterLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStyleable(context, attrs, defStyleAttr);
    }

    private void loadStyleable(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EffectComparison, defStyleAttr, 0);
        // Both image attributes must be set and must resolve to bitmap drawables: a missing
        // attribute gives a null drawable and any other drawable type fails the cast.
        mCenterLineBitmap = ((BitmapDrawable) ta.getDrawable(R.styleable.EffectComparison_img_center_line)).getBitmap();
        mTipLineBitmap = ((BitmapDrawable) ta.getDrawable(R.styleable.EffectComparison_img_tip)).getBitmap();
        // These fallback values are raw pixels, not scaled, because getDimensionPixelSize returns
        // its default unchanged.
        mCenterLineWidth = ta.getDimensionPixelSize(R.styleable.EffectComparison_width_center_line, 2);
        mCenterLineColor = ta.getColor(R.styleable.EffectComparison_color_center_line, Color.WHITE);
        mCenterIconWidth = ta.getDimensionPixelSize(R.styleable.EffectComparison_width_center_icon, 15);
        // One attribute sets both label margins, so the before and after labels sit at the same
        // distance from their edges.
        mAfterDistanceOffset = mBeforeDistanceOffset = ta.getDimensionPixelSize(R.styleable.EffectComparison_distance_before_and_after, 16);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // initRect runs on every measure pass and rebuilds mCenterRect at width/2, so any measure
        // moves the divider back to the middle.
        initRect(width, height);
    }

    /**
     * Called only at the end of initRect, so a new mCenterLineWidth or line color takes effect
     * only after the next measure or text/resolution setter call.
     */
    private void initPaint(int width, int height) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
        mPaint.setColor(Color.parseColor("#989898"));

        mTopCenterLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTopCenterLinePaint.setDither(true);
        mTopCenterLinePaint.setColor(mCenterLineColor);
        mTopCenterLinePaint.setStrokeWidth(mCenterLineWidth);

        mBottomCenterLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBottomCenterLinePaint.setDither(true);
        mBottomCenterLinePaint.setColor(mCenterLineColor);
        mBottomCenterLinePaint.setStrokeWidth(mCenterLineWidth);

        // Matches the divider's starting x in mCenterRect, which initRect centers at width / 2.
        mBeforeRight = width / 2;
        mAfterWidth = height / 2;
    }

    private void initRect(int width, int height) {
        // Both labels start from the same background drawable; the after label is built second, so
        // mTextStartX ends up holding its inset.
        mBeforeTextBitmap = setTextToImg(BitmapFactory.decodeResource(getResources(), R.drawable.img_before_text), mLeftText);
        mAfterTextBitmap = setTextToImg(BitmapFactory.decodeResource(getResources(),
                R.drawable.img_before_text), mRightText);

        // ===============before文字的Rect==================================================================================
        mBeforeTextBitmapRect = new Rect(0, 0, mBeforeTextBitmap.getWidth(), mBeforeTextBitmap.getHeight());
        // These starting rects matter only until drawText runs, because updateBeforeTextBitmapRect
        // and updateAfterTextBitmapRect overwrite them on every frame the labels are shown.
        mBeforeTextBitmapTargetRect = new Rect(0, mBeforeDistanceOffset, mBeforeTextBitmap.getWidth(), mBeforeTextBitmap.getHeight());
        // Resolution rects exist only if the resolution bitmap was already set when initRect ran;
        // the resolution setters call initRect again for that reason.
        if (null != mBeforeResolutionBitmap) {
            mBeforeResolutionRect = new Rect(0, mBeforeTextBitmapRect.bottom, mBeforeResolutionBitmap.getWidth(), mBeforeTextBitmapRect.bottom + mBeforeResolutionBitmap.getHeight());
            mBeforeResolutionTargetRect = new Rect(0, mBeforeDistanceOffset + mBeforeTextBitmapTargetRect.bottom, mBeforeResolutionBitmap.getWidth(), mBeforeTextBitmapTargetRect.bottom + mBeforeResolutionBitmap.getHeight());
        }

        // ===============after文字的Rect==================================================================================
        // Rect算法从左上角开始算起，分别为左，顶，右，底。
        mAfterTextBitmapRect = new Rect(0, 0, mAfterTextBitmap.getWidth(), mAfterTextBitmap.getHeight());
        // Right-aligns the after label inside the margin; e.g. width 1080, label 200 px wide,
        // margin 48 gives left 832, right 1032.
        mAfterTextBitmapTargetRect = new Rect(width - mAfterTextBitmap.getWidth() - mAfterDistanceOffset, mAfterDistanceOffset,
                width - mAfterDistanceOffset, mAfterTextBitmap.getHeight() + mAfterDistanceOffset);
        if (null != mAfterResolutionBitmap) {
            mAfterResolutionRect = new Rect(0, mAfterTextBitmapRect.bottom, mAfterResolutionBitmap.getWidth(), mAfterResolutionBitmap.getHeight() + mAfterTextBitmapRect.bottom);
            mAfterResolutionTargetRect = new Rect(width - mAfterResolutionBitmap.getWidth() - mAfterDistanceOffset, mAfterDistanceOffset + mAfterTextBitmapTargetRect.bottom, width - mAfterDistanceOffset, mAfterResolutionBitmap.getHeight() + mAfterDistanceOffset + mAfterTextBitmapTargetRect.bottom);
        }

        // Square of half-side mCenterIconWidth centered at half width and three-quarter height;
        // e.g. 1080x1440 with icon 45 gives (495, 1035, 585, 1125).
        mCenterRect = new Rect(width / 2 - mCenterIconWidth, height * 3 / 4 - mCenterIconWidth, width / 2 + mCenterIconWidth, height * 3 / 4 + mCenterIconWidth);

        mTextPaint = new Paint();
        // 抗锯齿样式
        mTextPaint.setAntiAlias(true);
        // 设置画笔的样式为填充并描边
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 设置描边的粗细
        mTextPaint.setStrokeWidth(1);
        // 使用系统默认的粗体
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // 设置Paint字体大小
        mTextPaint.setTextSize(40);
        // 文字居中对齐
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mText = getResources().getString(R.string.tv_guide_move_slider);
        // The measured text width is used as the tip's half-width, so the tip image spans twice
        // the text width around the divider.
        int dx = (int) mTextPaint.measureText(mText);
        int dy = Utils.dpToPx(25);
        // The tip is centered vertically at three-quarter height minus three icon widths, above
        // the icon, with half-height dy.
        mTipRect = new Rect(mCenterRect.centerX() - dx, getMeasuredHeight() * 3 / 4 - dy - mCenterIconWidth * 3,
                mCenterRect.centerX() + dx, getMeasuredHeight() * 3 / 4 + dy - mCenterIconWidth * 3);
        // The tip text is drawn with its baseline at the tip rect's vertical center; setCenterRect
        // keeps the same vertical formula, so this value stays valid after drags.
        mBaseline = mTipRect.centerY();

        // Runs last, so the paints and the initial divider fields are rebuilt along with the
        // rects.
        initPaint(width, height);

    }

    /**
     * 缩放图片（放大时，如果无法对bitmap进行重建，则只能使用放大后的图片。放大还存在一定问题，建议使用固定大小的图片）
     *
     * @param bt 位图，width the width of dst
     * @return 缩放后的位图
     */
    private Bitmap zoomImg2(Bitmap bt, float textWidth, float textHeight) {
        //获取这个图片的宽和高
        int width = bt.getWidth();
        // Scale factors stretch the background to the text size plus fixed padding, independent of
        // the drawable's own size.
        int height = bt.getHeight();
        //定义预转换成的图片的宽度和高度
        // 文字宽度加两边空隙
        float newWidth = textWidth + Utils.dpToPx(24);
        // 文字高度加上下空隙
        float newHeight = textHeight + Utils.dpToPx(12);
        // E.g. a 100x40 background, text 60 px wide and dpToPx(24) returning 72 gives newWidth 132
        // and scaleWidth 1.32, so the result is about 132 px wide.
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        //进行位图切割
        Bitmap bitmap = Bitmap.createBitmap(bt, 0, 0, bt.getWidth(), bt.getHeight(), matrix, false);
        // The source is drawn again through the same matrix onto the scaled copy, covering it edge
        // to edge.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        //根据原图的边界大小绘制
        canvas.drawBitmap(bt, matrix, paint);
        return bitmap;
    }

    /**
     * [将文字绘制到图片上]
     */
    private Bitmap setTextToImg(Bitmap bitmap, String text) {
        // A missing background gives null rather than a label bitmap.
        if (bitmap == null) {
            return null;
        }
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setTextSize(Utils.dpToPx(15));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.parseColor("#FFFFFFFF"));

        //写入文字从底部到顶部的距离
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // 重新生成图片
        Bitmap bi = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        //根据文字的实际长度将图片放大（加阴影需要文字字体宽一些）
        float textWidth = mPaint.measureText(text);
        // Ascent-to-descent height sizes the background, while the baseline below uses the wider
        // top-to-bottom metrics.
        float textHeight = mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent;

        Bitmap useBitmap;

        // The mutable ARGB copy is what gets scaled, so the decoded resource bitmap is not drawn
        // on.
        useBitmap = zoomImg2(bi, textWidth, textHeight);


        Canvas canvas = new Canvas(useBitmap);
        // 文字在图片上的高度，文字的底部到上部的距离
        float textH = fm.bottom - fm.top;
        // 绘制文字(文字是以baseline为基线写上去的，不是以文字的中心线)
        float baselineY = (textH) / 2 - fm.bottom + useBitmap.getHeight() / 2f;
        // Centers the text horizontally; e.g. a 132 px bitmap with 60 px text gives an inset of
        // 36, which is also stored for the resolution captions.
        mTextStartX = (int) ((useBitmap.getWidth() - mPaint.measureText(text)) / 2);
        // The baseline is h/2 - (top + bottom)/2, which puts the midpoint between the font's top
        // and bottom at the bitmap's vertical center.
        canvas.drawText(text, mTextStartX, baselineY, mPaint);
        return useBitmap;
    }

    /**
     * [将文字绘制到图片上]
     */
    private Bitmap drawResolutionText2Bitmap(String text) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setTextSize(Utils.dpToPx(12));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.parseColor("#FFFFFFFF"));
        // 加阴影
        mPaint.setShadowLayer(5, 0f, 0f, Color.BLACK);

        //写入文字从底部到顶部的距离
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // 获取一段文字在水平方向上的宽度,并加上两边的边距
        float textWidth = mPaint.measureText(text) + (mTextStartX * 2);
        // 文字整体高度
        int bitmapH = (int) (mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent);
        // 创建文字bitmap
        Bitmap plusSymbolUseBitmap = Bitmap.createBitmap((int) textWidth, bitmapH, Bitmap.Config.ARGB_8888);
        // Width is the caption text plus twice the label inset; e.g. inset 36 adds 72 px, and
        // before any label is built the inset is 0, giving no padding.
        Canvas canvasFirst = new Canvas(plusSymbolUseBitmap);
        // 文字高度
        float textH = fm.bottom - fm.top;
        // 绘制文字(文字是以baseline为基线写上去的，不是以文字的中心线)
        float baselineY = (textH) / 2 - fm.bottom + plusSymbolUseBitmap.getHeight() / 2f;
        // Starting at the inset leaves equal padding on both sides of the caption text.
        canvasFirst.drawText(text, mTextStartX, baselineY, mPaint);

        return plusSymbolUseBitmap;
    }

    /**
     * 设置分割线位置
     */
    private void setCenterRect() {
        // The divider x is width minus mAfterWidth, which equals mBeforeRight after
        // setCenterLinePosition; only the horizontal edges move, the top and bottom are kept.
        mCenterRect.set(getMeasuredWidth() - mAfterWidth - mCenterIconWidth, mCenterRect.top,
                getMeasuredWidth() - mAfterWidth + mCenterIconWidth, mCenterRect.bottom);
        int dx = Utils.dpToPx(70);
        int dy = Utils.dpToPx(25);
        // After a drag the tip uses a fixed 70dp half-width instead of the text-based width from
        // initRect, while its vertical span stays the same.
        mTipRect.set(getMeasuredWidth() - mAfterWidth - dx, getMeasuredHeight() * 3 / 4 - dy - mCenterIconWidth * 3,
                getMeasuredWidth() - mAfterWidth + dx, getMeasuredHeight() * 3 / 4 + dy - mCenterIconWidth * 3);
    }

    /**
     * 设置分割线宽度（dp）
     *
     * @param width 分割线宽度
     */
    public void setCenterLineWidth(int width) {
        // Stores the converted value only; no paint is updated and nothing is redrawn here.
        mCenterLineWidth = Utils.dpToPx(width);
    }

    /**
     * 动态判断Before的图的显示位置
     */
    private void updateBeforeTextBitmapRect() {
        // The label is cropped, not scaled: the source width always equals the destination width,
        // so the visible part ends exactly at the divider.
        int top = mBeforeDistanceOffset;
        int bottom = mBeforeDistanceOffset + mBeforeTextBitmap.getHeight();
        int center = mCenterRect.centerX();
        // On API 28 and below the divider is clamped to the label's right edge; e.g. margin 48,
        // label 200, divider 500 becomes 248, and the whole label shows.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && center > mBeforeDistanceOffset + mBeforeTextBitmap.getWidth()) {
            center = mBeforeDistanceOffset + mBeforeTextBitmap.getWidth();
        }
        // E.g. margin 48 and divider 150 give source (0, 0, 102, h) and target (48, top, 150,
        // bottom): the left 102 px of the label.
        mBeforeTextBitmapRect.set(0, 0, center - mBeforeDistanceOffset, mBeforeTextBitmap.getHeight());
        mBeforeTextBitmapTargetRect.set(mBeforeDistanceOffset, top, center, bottom);

    }

    /**
     * 动态判断After的图的显示位置
     */
    private void updateAfterTextBitmapRect() {
        int left, right, top, bottom;
        top = mAfterDistanceOffset;
        bottom = mAfterDistanceOffset + mAfterTextBitmap.getHeight();

        // The label's left edge when right-aligned; e.g. width 1080, margin 48, label 200 gives
        // 832, and divider 900 crops the source from x 68, showing the right 132 px from 900 to
        // 1032.
        int relativeLeft = getMeasuredWidth() - mAfterDistanceOffset - mAfterTextBitmap.getWidth();
        // The right edge keeps the value set in initRect, width minus the margin.
        right = mAfterTextBitmapTargetRect.right;
        // 从分割线对应的位置开始裁剪图
        mAfterTextBitmapRect.set(mCenterRect.centerX() - relativeLeft, mAfterTextBitmapRect.top,
                mAfterTextBitmapRect.right, mAfterTextBitmapRect.bottom);
        // API 28及以下，左边界不小于图片实际的左边
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // On API 28 and below the target never starts left of the label's own left edge.
            left = Math.max(mCenterRect.centerX(), relativeLeft);
            mAfterTextBitmapTargetRect.set(left, top, right, bottom);
        } else {
            left = mCenterRect.centerX();
            mAfterTextBitmapTargetRect.set(left, top, right, bottom);
        }
    }

    /**
     * 动态判断Before的分辨率线的显示区域
     */
    private void updateBeforeResolutionRect() {
        int left, top, bottom;
        // 分辨率文字不用考虑腾出来的阴影空间
        left = 0;
        top = 0;
        // The caption is cropped from its top-left corner, with no shadow margin taken off.
        bottom = mBeforeResolutionBitmap.getHeight();
        int center = mCenterRect.centerX();
        // Same clamp as the before label, but against the caption's own width.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && center > mBeforeDistanceOffset + mBeforeResolutionBitmap.getWidth()) {
            center = mBeforeDistanceOffset + mBeforeResolutionBitmap.getWidth();
        }
        // The source width equals the target width, so the caption is cropped at the divider
        // rather than squeezed.
        mBeforeResolutionRect.set(left, top, center - mBeforeDistanceOffset, bottom);

        // 分辨率在Before文字下面，与Before文字的底部间隔4dp
        mBeforeResolutionTargetRect.set(mBeforeDistanceOffset, mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4), center,
                mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4) + mBeforeResolutionBitmap.getHeight());
    }

    /**
     * 动态判断After的分辨率线的显示区域
     */
    private void updateAfterResolutionRect() {

        // The rect is created only by initRect when an after resolution bitmap existed at that
        // point.
        if (mAfterResolutionRect == null) {
            return;
        }

        int left, right, top, bottom;
        left = 0;
        // The caption sits 4dp below the after label's current target rect, which drawText has
        // already updated on frames that show the labels.
        top = mAfterTextBitmapTargetRect.bottom + Utils.dpToPx(4);
        bottom = top + mAfterResolutionBitmap.getHeight();
        // 分辨率文字在view中右对齐时的左边位置
        int relativeLeft = width - mAfterDistanceOffset - mAfterResolutionBitmap.getWidth();
        right = width - mAfterDistanceOffset;

        // Crops the part of the caption that lies left of the divider, as
        // updateAfterTextBitmapRect does for the label.
        mAfterResolutionRect.set(mCenterRect.centerX() - relativeLeft, 0, mAfterResolutionBitmap.getWidth(), mAfterResolutionBitmap.getHeight());
        // API 28及以下，左边界不小于文字实际的左边
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // On API 28 and below the caption target never starts left of its right-aligned
            // position.
            left = Math.max(mCenterRect.centerX(), relativeLeft);
            mAfterResolutionTargetRect.set(left, top, right, bottom);
        } else {
            left = mCenterRect.centerX();
            mAfterResolutionTargetRect.set(left, top, right, bottom);
        }

    }

    /**
     * 在Before文字下面显示分辨率
     */
    private void updateResolutionTextRect() {
        // Before分辨率文字
        mBeforeResolutionRect.set(0, 0, mBeforeResolutionBitmap.getWidth(), mBeforeResolutionBitmap.getHeight());
        mBeforeResolutionTargetRect.set(mBeforeDistanceOffset, mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4),
                mBeforeResolutionBitmap.getWidth() + mBeforeDistanceOffset,
                mBeforeTextBitmapTargetRect.bottom + Utils.dpToPx(4) + mBeforeResolutionBitmap.getHeight());
        // After分辨率文字
        mAfterResolutionRect.set(0, 0, mAfterResolutionBitmap.getWidth(), mAfterResolutionBitmap.getHeight());
        mAfterResolutionTargetRect.set(width - mAfterDistanceOffset - mAfterResolutionBitmap.getWidth(),
                mAfterTextBitmapTargetRect.bottom + Utils.dpToPx(4), width - mAfterDistanceOffset,
                mAfterTextBitmapTargetRect.bottom + Utils.dpToPx(4) + mAfterResolutionBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything below is drawn over the image in this order, so the divider, icon and tip
        // stay on top of the labels and captions.
        super.onDraw(canvas);

        if (mIsNeedShowText) {
            // 展示before和after文字
            drawText(canvas);
        }

        if (mIsDrawResolution) {
            // 展示before和after下面的分辨率
            drawResolution(canvas);
        }

        // 画分割线
        drawNormalLine(canvas);

        // 画中间滑动提示的点
        drawCenterBitmap(canvas);
        if (mIsNeedShowTip) {
            // 画提示
            drawTip(canvas);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit band around the icon; e.g. icon 495..585 with scope 50 accepts x from 445 to 635.
        if (event.getX() >= mCenterRect.left - mTouchScope && event.getX() <= mCenterRect.right + mTouchScope) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a DOWN inside the band returns true, which keeps the rest of the
                    // gesture coming here; the huge scope then lets moves anywhere on the view
                    // drag the divider.
                    mTouchScope = 5000;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Clamps x into 0..width so the divider never leaves the view.
                    float x = Math.max(0, Math.min(event.getX(), getMeasuredWidth()));
                    if (mOnCenterChangedListener != null) {
                        // The listener gets x, kept within the view's bounds, before the divider
                        // moves.
                        mOnCenterChangedListener.onCenterChanged(x);
                    }
                    setCenterLinePosition(x);
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Restores the narrow band so the next gesture must start near the icon again.
                    mTouchScope = 50;
                    return true;
            }
        }
        // Events outside the band go to the default image view handling.
        return super.onTouchEvent(event);
    }

    /**
     * 画before和after文字
     */
    private void drawText(Canvas canvas) {
        // Each rect is recomputed from the current divider just before its bitmap is drawn.
        updateBeforeTextBitmapRect();
        canvas.drawBitmap(mBeforeTextBitmap, mBeforeTextBitmapRect, mBeforeTextBitmapTargetRect, mPaint);
        updateAfterTextBitmapRect();
        canvas.drawBitmap(mAfterTextBitmap, mAfterTextBitmapRect, mAfterTextBitmapTargetRect, mPaint);
        // Leaves mPaint fully opaque for the captions, icon and tip drawn with it later.
        mPaint.setAlpha(255);
    }

    private void drawResolution(Canvas canvas) {
        // Captions need both bitmaps; setting only one of them draws neither.
        if (mBeforeResolutionBitmap == null || mAfterResolutionBitmap == null) {
            return;
        }
        // 判断哪些要显示
        updateBeforeResolutionRect();
        // Runs after the before update; the order between them does not matter, but both depend on
        // the label rects from drawText.
        updateAfterResolutionRect();

        // 画before后的分辨率
        canvas.drawBitmap(mBeforeResolutionBitmap, mBeforeResolutionRect, mBeforeResolutionTargetRect, mPaint);
        // 画after后的分辨率文字
        canvas.drawBitmap(mAfterResolutionBitmap, mAfterResolutionRect, mAfterResolutionTargetRect, mPaint);
    }

    /**
     * 画分割线
     */
    private void drawNormalLine(Canvas canvas) {
        // 分割线左侧颜色渐变
        Paint mLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLeftPaint.setDither(true);
        // A 3dp band left of the divider fades from a faint translucent black to fully
        // transparent, giving the line a soft shadow.
        LinearGradient mLeftGradient = new LinearGradient(mCenterRect.centerX(), 0, mCenterRect.centerX() - Utils.dpToPx(3), 0,
                Color.parseColor("#19000000"), 0, Shader.TileMode.MIRROR);
        mLeftPaint.setShader(mLeftGradient);
        // The shadow band spans the full view height, not only the line segments.
        RectF leftF = new RectF(mCenterRect.centerX() - Utils.dpToPx(3), 0, mCenterRect.centerX(),
                getMeasuredHeight());
        canvas.drawRect(leftF, mLeftPaint);

        // 分割线右侧颜色渐变
        Paint mRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRightPaint.setDither(true);
        // Mirror of the left band on the right side of the divider.
        LinearGradient mRightGradient = new LinearGradient(mCenterRect.centerX(), 0, mCenterRect.centerX() + Utils.dpToPx(3), 0,
                Color.parseColor("#19000000"), 0, Shader.TileMode.MIRROR);
        mRightPaint.setShader(mRightGradient);
        RectF rightF = new RectF(mCenterRect.centerX() + Utils.dpToPx(3), 0, mCenterRect.centerX(),
                getMeasuredHeight());
        canvas.drawRect(rightF, mRightPaint);

        // 从顶端画到3/4高度处
        canvas.drawLine(mCenterRect.centerX(), 0, mCenterRect.centerX(), height * 3 / 4f, mTopCenterLinePaint);
        // 从3/4高度处画到底端
        canvas.drawLine(mCenterRect.centerX(), height * 3 / 4f, mCenterRect.centerX(), getMeasuredHeight(), mBottomCenterLinePaint);
    }

    private void drawCenterBitmap(Canvas canvas) {
        // 圆的阴影效果
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setDither(true);
        RadialGradient mRadialGradient;
        // 阴影的半径，比中间图标稍宽一些
        float offset = mCenterLineBitmap.getWidth() / 2f + Utils.dpToPx(3);
        // The shadow radius comes from the icon bitmap's own width plus 3dp, not from the size of
        // mCenterRect it is drawn into.
        mRadialGradient = new RadialGradient(mCenterRect.centerX(), mCenterRect.centerY(), offset,
                Color.LTGRAY, Color.TRANSPARENT, Shader.TileMode.MIRROR);
        // With the shadow turned off the circle is still drawn, only without the gradient shader.
        if (mCenterIconIsNeedShadow) {
            shadowPaint.setShader(mRadialGradient);
        }
        // Drawn before the icon so the icon covers the center of the circle.
        canvas.drawCircle(mCenterRect.centerX(), mCenterRect.centerY(), offset, shadowPaint);

        // 画图片
        canvas.drawBitmap(mCenterLineBitmap, null, mCenterRect, mPaint);
    }

    /**
     * 画提示
     */
    private void drawTip(Canvas canvas) {
        // The tip image is stretched to mTipRect and the text is drawn over it.
        canvas.drawBitmap(mTipLineBitmap, null, mTipRect, mPaint);
        // The text paint is center-aligned, so the x passed here is the text's horizontal
        // midpoint.
        canvas.drawText(mText, mTipRect.centerX(), mBaseline, mTextPaint);
    }

    /**
     * 初始状态下是否需要指引线
     */
    public void setIsNeedShowTip(boolean isNeedShowTip) {
        // Unlike the other flag setters, this one requests a redraw at once.
        mIsNeedShowTip = isNeedShowTip;
        invalidate();
    }

    /**
     * 定义外部调用设置分割线的位置
     *
     * @param x 分割线在View上的离左边距的距离
     */
    public void setCenterLinePosition(float x) {
        // The float is truncated; e.g. width 1080 and x 300.7 give 300 and 780, and setCenterRect
        // puts the divider at 1080 - 780 = 300.
        mBeforeRight = (int) x;
        mAfterWidth = getMeasuredWidth() - mBeforeRight;
        setCenterRect();
        // postInvalidate also works off the UI thread, unlike invalidate.
        postInvalidate();
    }

    // 更新Before文字
    public void setLeftText(String leftText) {
        mLeftText = leftText;
        // Rebuilding through initRect also recenters the divider and recreates the paints, so a
        // drag position is lost.
        initRect(width, height);
        postInvalidate();
    }

    /**
     * 设置是否展示中心点的阴影
     */
    public void setCenterIconIsNeedShadow(boolean centerIconIsNeedShadow) {
        // No redraw is requested; the change shows on the next draw.
        mCenterIconIsNeedShadow = centerIconIsNeedShadow;
    }

    // 更新after文字
    public void setRightText(String rightText) {
        mRightText = rightText;
        initRect(width, height);
        postInvalidate();
    }

    /**
     * 是否需要默认的text
     */
    public void setIsNeedShowText(boolean isNeedShowText) {
        // Takes effect on the next draw; no redraw is requested here.
        mIsNeedShowText = isNeedShowText;
    }

    /**
     * 是否绘制分辨率
     */
    public void setIsDrawResolution(boolean isDrawResolution) {
        // Captions also need both resolution bitmaps set before anything is drawn.
        mIsDrawResolution = isDrawResolution;
    }

    /**
     * 定义外部由分辨率拼接的text绘制成bitmap，用于绘图
     *
     * @param resolutionText 分辨率文字
     */
    public void setBeforeResolutionText(String resolutionText) {
        // Padding comes from the current mTextStartX, so calling this before the view is measured
        // gives a caption with no side padding.
        mBeforeResolutionBitmap = drawResolutionText2Bitmap(resolutionText);
        // initRect creates the caption rects now that the bitmap exists, and like the text setters
        // it recenters the divider.
        initRect(width, height);
    }

    /**
     * 定义外部由分辨率拼接的text绘制成bitmap，用于绘图
     *
     * @param resolutionText 分辨率文字
     */
    public void setAfterResolutionText(String resolutionText) {
        mAfterResolutionBitmap = drawResolutionText2Bitmap(resolutionText);
        initRect(width, height);
    }

    public void setOnCenterChangedListener(OnCenterChangedListener listener) {
        // Only one listener is kept; a new one replaces the previous one, and null stops
        // notifications.
        this.mOnCenterChangedListener = listener;
    }
}
