/*
 * Lays out a sticker's text with StaticLayout and draws it on the view canvas, with an optional
 * colour fill or SVG watermark background, a dashed frame, an outline pass, a shadow and an
 * arc-curved mode. Most setters only store values in fields or in mTextPaint. resetText then
 * rebuilds, in this order, the layout and view size, the corner points and the backing bitmap. In
 * edit mode it also queues a cropped preview render on a single-thread executor and hands the
 * result to the click listener. The on-screen draw and the preview render call the same three draw
 * helpers while holding this object's monitor. Once watermark data is set, the text is fitted into
 * the watermark's padded box by shrinking the font and, if it is still too long, cutting
 * characters.
 */
package com.welvelix.photoeditor.components.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.lib_svg.Sharp;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextBgType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextCapitalizeType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextWatermarkData;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.template.model.details.TextArrangeType;
import com.welvelix.photoeditor.template.utils.DumpUtils;
import com.welvelix.photoeditor.template.utils.FontHelper;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本贴纸
 */
public class TextSticker extends Sticker {

    private static final ThLog gDebug = ThLog.createCommonLogger("TextSticker");
    /**
     * 默认行高
     */
    private static final int DEFAULT_LINE_HEIGHT = 48;
    /**
     * Fraction applied to the current matrix scale the first time a watermark is set; see
     * setTextWatermark for how it combines with the screen width.
     */
    private static final float APPLY_WATERMARK_SCALE_VALUE = 0.6f;
    /**
     * 超出屏幕宽度缩放系数
     */
    private static final float EXCEEDS_SCREEN_WIDTH_SCALE = 0.9f;
    /**
     * 最小密度文字缩放比例
     */
    private static final float MIN_DENSITY_TEXT_SCALE_RATIO = 0.75F;
    /**
     * Alpha from 0 to 255 that is given to mTextColorBg each time the colour background is drawn;
     * setTextBgAlpha only stores it, so it shows on the next draw.
     */
    private int mTextBgAlpha = 255;
    /**
     * 贴纸背景位置
     *
     */
    private int mTextBgPosition = -1;
    private int mTextColor;
    /**
     * 字体颜色位置
     *
     */
    private int mTextColorPosition = -1;
    /**
     * 背景类型
     */
    private TextBgType mTextBgType = TextBgType.SOLID;
    /**
     * 是否透明
     */
    private boolean mIsTransparent = false;
    /**
     * 对齐方式
     */
    private Layout.Alignment mTextAlign = Layout.Alignment.ALIGN_CENTER;
    /**
     * 文字是否竖排
     */
    private TextArrangeType mArrangeType = TextArrangeType.HORIZONTAL;
    /**
     * 行间距
     */
    private float mSpacingAdd;
    /**
     * Main paint for fill colour, size, typeface, letter spacing, skew, underline and shadow;
     * getStaticLayout changes its text size while fitting watermark text.
     */
    private TextPaint mTextPaint;
    /**
     * Stroke copy of mTextPaint for the outline pass; resetSize rebuilds it from mTextPaint
     * whenever the outline is on, so font and size changes reach it on the next relayout.
     */
    private TextPaint mTextPaintContour;
    /**
     * Stored text, already case-converted by setTextContent; the vertical copy below holds the
     * same text with a newline after each char and is laid out when the arrangement is vertical.
     */
    private String mTextContent;
    private String mVerticalTextContent;
    /**
     * Built by resetSize and by the copy constructor; drawText, drawTextBg and the template
     * constructor read it, so it must exist before those run. The contour layout stays null until
     * the outline has been switched on, which is why every draw of it is null-checked.
     */
    private StaticLayout mStaticLayout;
    private StaticLayout mStaticLayoutContour;
    /**
     * View-sized bitmap that the edit-mode preview renders into; it is created on the first
     * preview, then erased and reused.
     */
    private Bitmap mDrawLayerTextBitmap;
    private Paint mTextBorderPaint;
    private Path mPath;
    /**
     * 阴影开关
     */
    private boolean mIsSwitchShadow;
    /**
     * 外框开关
     */
    private boolean mIsSwitchContour;
    /**
     * 文字背景的颜色填充
     */
    private Drawable mTextColorBg;
    /**
     * 水印使用的背景
     */
    private Drawable mTextWatermarkBg;
    /**
     * 字体批量水印数据
     */
    private TextWatermarkData mTextWatermarkData;
    /**
     * Set by setFontDataItem; clones share the same item with their source.
     */
    private FontDataItem fontDataItem;
    /**
     * 是否从模板还原
     */
    private boolean mAddFromTemplate = false;
    /**
     * 水印背景是否改变
     */
    private boolean mTextWatermarkChange;
    /**
     * 批量水印选中位置
     */
    private int mTextWatermarkTitleSelectedIndex;
    /**
     * -1 is the value setTextBg restores, together with title index 0, when a colour background
     * replaces a watermark.
     */
    private int mTextWatermarkContentSelectedIndex = -1;
    /**
     * 是否已应用水印缩放
     */
    private boolean mScaleTextView = false;
    /**
     * 是否改变文字角度
     */
    private boolean mChangeTextRadian = false;
    /**
     * 字体角度
     */
    private int mTextRadian = 0;
    /**
     * 字体大小写转换
     */
    private TextCapitalizeType mTextCapitalizeType = TextCapitalizeType.CAPS_DEFAULT;
    /**
     * 字体阴影颜色
     */
    private int mShadowColor = 0;
    /**
     * 字体阴影扩散度
     */
    private int mShadowRadius = 1;
    private int mShadowAlpha = 255;
    /**
     * 字体外框颜色
     */
    private int mBorderColor = Color.WHITE;
    /**
     * 外框大小
     */
    private float mBorderSize = 0.f;
    /**
     * Starts from the sticker_text_size dimension resource; setTextSize and the template
     * constructor overwrite it, while watermark fitting changes only the paint's size and leaves
     * this field alone.
     */
    private float mTextSize = getResources().getDimensionPixelSize(R.dimen.sticker_text_size);
    private boolean mIsBold = false;
    private boolean mIsItalic = false;
    private boolean mIsUnderline = false;
    private String mTextSourceGuid;
    /**
     * 阴影颜色选择位置
     */
    private int mShadowColorIndex = 0;
    /**
     * 外框颜色选择位置
     */
    private int mBorderColorIndex = 0;
    /**
     * 最后的默认值
     */
    private String mLastDefaultText;
    /**
     * One worker thread, so the preview renders queued by resetText run one at a time, in the
     * order they were queued.
     */
    private final Executor mTextExecutor = Executors.newSingleThreadExecutor();

    /**
     * 供模板使用的构造函数
     */
    public TextSticker(Context context, String textContent, int canvasWidth, int canvasHeight, int textWidth, int textHeight, float rotation,
                       String fontFamily, int textColor, float textCharSpacing, float lineSpacing, int textSize, int fontWeight,
                       String textStyle, int templateWidth, int templateHeight, int lineHeight, int textAlign, String fontFile,
                       float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
        super(context);
        // Marks the sticker as built from a template, which makes resetSize wrap text at
        // mViewWidth instead of at the measured line width.
        mAddFromTemplate = true;
        this.mTextContent = textContent;
        mVerticalTextContent = convertStrH2V(this.mTextContent);
        init(context, textWidth, textHeight);
        // The view size is set to the template's text box so that calculateFontSize compares that
        // box with the template size.
        this.mViewWidth = textWidth;
        this.mViewHeight = textHeight;
        if (rotation != 0) {
            rotate(rotation);
        }
        setTextColor(textColor, 0);
        setTextCharSpacing(textCharSpacing);
        mSpacingAdd = lineSpacing;
        // Scales the template font by the smaller of the box-to-template ratios; see
        // calculateFontSize for a worked case.
        float initFontSize = calculateFontSize(templateWidth, templateHeight, textSize);
        mTextSize = initFontSize;
        mTextPaint.setTextSize(initFontSize);
        FontHelper.applyPreciseWeight(mTextPaint, fontWeight, initFontSize);
        setItalic("italic".equals(textStyle));
        //行高超出默认行高的部分作为行间距
        if (lineHeight - DEFAULT_LINE_HEIGHT > 0) {
            // A lineHeight of 60 gives mSpacingAdd 12 and replaces the lineSpacing argument; a
            // lineHeight of 48 or less keeps lineSpacing.
            mSpacingAdd = lineHeight - DEFAULT_LINE_HEIGHT;
        }
        // Template alignment codes map 0 to ALIGN_NORMAL and 1 to ALIGN_OPPOSITE; any other value
        // gives ALIGN_CENTER.
        if (textAlign == 0) {
            setAlign(Layout.Alignment.ALIGN_NORMAL);
        } else if (textAlign == 1) {
            setAlign(Layout.Alignment.ALIGN_OPPOSITE);
        } else {
            setAlign(Layout.Alignment.ALIGN_CENTER);
        }
        // If the file name is empty or the file is absent, the typeface stays as it was, which is
        // the bold default from initPaints unless changed since.
        applyFontFamily(fontFamily, fontFile);
        // A shadow is applied if any of radius, dx or dy is positive, so negative offsets with a
        // zero radius leave the text unshadowed.
        if (shadowRadius > 0 || shadowDx > 0 || shadowDy > 0) {
            setTextShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
        // Lays the text out at its final size and style so that the layout height can be compared
        // with the template box below.
        resetText();
        int layoutHeight = mStaticLayout.getHeight();
        gDebug.d("==> textHeight:" + layoutHeight + ",height:" + mViewHeight);
        // When the laid-out text is taller than the box, the offset moves up by half the overflow:
        // canvasHeight 500, box 80 and layout 120 give 480.
        int yOffset = canvasHeight;
        if (layoutHeight > textHeight) {
            yOffset = canvasHeight - (layoutHeight - textHeight) / 2;
        }
        //重置matrix
        mMatrix.reset();
        initOriginalOffset(canvasWidth, yOffset);
        initCanvasPosition();
        postInvalidate();
    }

    /**
     * 普通构造函数
     */
    public TextSticker(Context context, String textContent, int setX, int setY) {
        super(context);
        this.mTextContent = textContent;
        mVerticalTextContent = convertStrH2V(this.mTextContent);
        // setX and setY go into the same init slots that the template constructor fills with the
        // text box size.
        init(context, setX, setY);
    }

    /**
     * 计算适合文本框的字体大小
     *
     * @return 返回可用字体大小
     */
    private int calculateFontSize(int canvasWidth, int canvasHeight, int textSize) {
        // Truncates the result to int. Example: a 300 × 200 view in a 600 × 200 template gives
        // ratios 0.5 and 1.0, so a size of 40 becomes 20; a zero template width or height returns
        // the size unchanged.
        if ((0 != canvasWidth) && (0 != canvasHeight)) {
            float widthRatio = 1.0f * mViewWidth / canvasWidth;
            float heightRatio = 1.0f * mViewHeight / canvasHeight;
            float miniRatio = Math.min(widthRatio, heightRatio);
            return (int) (textSize * miniRatio);
        } else {
            return textSize;
        }
    }

    /**
     * 设置本地字体
     *
     * @param fontFamily 字体所在目录
     * @param fontFile   字体文件名
     */
    private void applyFontFamily(String fontFamily, String fontFile) {
        if (!TextUtils.isEmpty(fontFile)) {
            // The font path is the template source dir, then the fontFamily subfolder, then the
            // fontFile name.
            File localTemplateSingleDir = new File(PathHelper.getSourceDir(AssetsDirDataType.TEMPLATE), fontFamily);
            File localTemplateSingleFileDir = new File(localTemplateSingleDir, fontFile);
            if (localTemplateSingleFileDir.exists()) {
                Typeface tf = Typeface.createFromFile(localTemplateSingleFileDir);
                mTextPaint.setTypeface(tf);
            }
        }
    }

    @Override
    protected void initSize() {
        // Size comes first, because resetBitmap sizes the bitmap from the mViewWidth and
        // mViewHeight that resetSize sets.
        resetSize();
        resetBitmap();
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setFilterBitmap(true);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mTextPaint.setTextSize(mTextSize);
        mTextColor = Color.WHITE;
        mTextPaint.setColor(mTextColor);

        // The contour paint starts as a copy of the text paint, so it inherits size, typeface and
        // colour until resetSize or the border setters set its stroke and colour.
        mTextPaintContour = new TextPaint(mTextPaint);
        mTextPaintContour.setStyle(Paint.Style.STROKE);

        mPath = new Path();

        //添加虚线和框
        mTextBorderPaint = new Paint();
        mTextBorderPaint.setStyle(Paint.Style.STROKE);
        mTextBorderPaint.setAntiAlias(true);
        // A 1 dp dashed stroke, 4 dp on and 2 dp off, used only around a watermark's padded text
        // box in drawTextBorder.
        mTextBorderPaint.setStrokeWidth(Utils.dpToPx(1));
        mTextBorderPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4), Utils.dpToPx(2)}, 0));
        mTextBorderPaint.setColor(Color.parseColor("#FFC0C3C8"));
    }

    @Override
    protected synchronized void drawBitmapReal(Canvas canvas, boolean showRoundFrame) {
        // The method is synchronized on this, the same monitor the preview job in resetText takes,
        // so the shared paints, path and layouts are not used by both threads at once.
        long startTime = System.currentTimeMillis();
        gDebug.d("==> start draw text");
        // Everything is drawn into an offscreen layer the size of the view, and restoreToCount
        // composites it, which also drops the clip set below.
        int saveLayerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Clips to the dividing lines only when at least one horizontal bound and at least one
        // vertical bound are nonzero.
        if (mLeftDividingLine != 0 || mRightDividingLine != 0) {
            if (mTopDividingLine != 0 || mBottomDividingLine != 0) {
                canvas.clipRect(mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine);
            }
        }
        // The call order sets the stacking: background at the bottom, then frame, then text, then
        // guide lines on top.
        drawTextBg(canvas);
        drawTextBorder(canvas, showRoundFrame);
        drawText(canvas);
        drawGuideLines(canvas);
        canvas.restoreToCount(saveLayerId);
        gDebug.d("==> start draw text completed,cost time:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 绘制背景
     */
    private void drawTextBg(Canvas canvas) {
        // A watermark background takes precedence over the colour background and forces
        // mTextRadian to 0, so curved drawing is off while a watermark is shown.
        if (mTextWatermarkBg != null) {
            gDebug.d("==> start draw text watermark bg,view id:" + getCustomViewId());
            canvas.save();
            mTextRadian = 0;
            // Bounds are set once after each SVG load, to the watermark's full width and height in
            // unscaled space; mMatrix then places the drawable.
            if (mTextWatermarkChange) {
                mTextWatermarkChange = false;
                Rect bounds = new Rect(0, 0, mTextWatermarkData.getWidth(), mTextWatermarkData.getHeight());
                mTextWatermarkBg.setBounds(bounds);
            }
            canvas.concat(mMatrix);
            mTextWatermarkBg.draw(canvas);
            canvas.restore();
        } else if (mTextColorBg != null) {
            if (mTextRadian == 0) {
                canvas.save();
                // For straight text, the background covers exactly the laid-out text box.
                Rect bounds = new Rect(0, 0, mStaticLayout.getWidth(), mStaticLayout.getHeight());
                mTextColorBg.setAlpha(mTextBgAlpha);
                mTextColorBg.setBounds(bounds);
            } else {
                String text = mStaticLayout.getText().toString();
                if (text.contains("\n")) {
                    text = text.replace("\n", "");
                }
                float measureText = mTextPaint.measureText(text);
                Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
                float textHeight = metrics.descent - metrics.ascent;
                float[] values = new float[9];
                mMatrix.getValues(values);
                // values[0] and values[4] are the matrix's x and y scale entries; the smaller one
                // scales the arc height.
                float minScaleRatioValue = Math.min(values[0], values[4]);
                canvas.save();
                // Uses the same arc maths as drawText so the background matches the arc box. A
                // measured width of 300 and mTextRadian 50 give a diameter of 300 / 2 / 75 × 50 =
                // 100. At scale 1.2 the radius is 120, and with a text height of 40 the bounds are
                // 300 × 60. A radius below the text height falls back to the whole view size.
                float diameter = (measureText / 2 / 75) * Math.abs(mTextRadian);
                float radius = diameter * minScaleRatioValue;
                Rect bounds;
                if (radius >= textHeight) {
                    bounds = new Rect(0, 0, (int) measureText, (int) radius / 2);
                } else {
                    bounds = new Rect(0, 0, mViewWidth, mViewHeight);
                }
                mTextColorBg.setAlpha(mTextBgAlpha);
                mTextColorBg.setBounds(bounds);
            }
            canvas.concat(mMatrix);
            mTextColorBg.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 绘制文字边框
     */
    private void drawTextBorder(Canvas canvas, boolean showRoundFrame) {
        // Drawn only when a watermark is present and the caller asks for the frame; the preview
        // render in resetText passes false, so the dashed box does not appear in the layer bitmap.
        if (mTextWatermarkBg != null && showRoundFrame) {
            mTextRadian = 0;
            canvas.save();
            Matrix textMatrix = new Matrix();
            textMatrix.postTranslate(mTextWatermarkData.getPaddingLeft(), mTextWatermarkData.getPaddingTop());
            // The padded box is the watermark width minus left and right padding, by the height
            // minus top and bottom padding, placed at the left and top padding before mMatrix is
            // applied.
            int textWidth = (int) Math.floor(
                    mTextWatermarkData.getWidth()
                            - mTextWatermarkData.getPaddingLeft()
                            - mTextWatermarkData.getPaddingRight());
            int textHeight = (int) Math.floor(
                    mTextWatermarkData.getHeight()
                            - mTextWatermarkData.getPaddingTop()
                            - mTextWatermarkData.getPaddingBottom());
            Rect bounds = new Rect(0, 0, textWidth, textHeight);
            textMatrix.postConcat(mMatrix);
            canvas.concat(textMatrix);
            canvas.drawRect(bounds, mTextBorderPaint);
            canvas.restore();
        }
    }

    /**
     * 绘制文本
     */
    private void drawText(Canvas canvas) {
        canvas.save();
        String text = mStaticLayout.getText().toString();
        if (mTextWatermarkData != null) {
            // Before each draw, calStartPoint, initPs and updatePosition are given the size of
            // what is about to be drawn: the view size here and in straight mode, the arc box in
            // curved mode.
            calStartPoint(mViewWidth, mViewHeight);
            initPs();
            updatePosition();
            Matrix textMatrix = new Matrix();
            textMatrix.postTranslate(mTextWatermarkData.getPaddingLeft(), mTextWatermarkData.getPaddingTop());
            Rect bounds = new Rect();
            mTextPaint.getTextBounds(text, 0, text.length(), bounds);
            int textRealHeight = (int) Math.floor(
                    mTextWatermarkData.getHeight()
                            - mTextWatermarkData.getPaddingTop()
                            - mTextWatermarkData.getPaddingBottom());
            // Centres the layout vertically inside the padded height: a height of 200 with 20 top
            // and 20 bottom padding leaves 160, so a 100 px layout is shifted down by 30.
            textMatrix.postTranslate(0, (textRealHeight - mStaticLayout.getHeight()) / 2f);
            textMatrix.postConcat(mMatrix);
            canvas.concat(textMatrix);
            mStaticLayout.draw(canvas);
            // The outline layout is drawn after the fill layout, so the stroke lies over the
            // filled glyphs.
            if (mIsSwitchContour) {
                if (mStaticLayoutContour != null) {
                    mStaticLayoutContour.draw(canvas);
                }
            }
        } else {
            canvas.concat(mMatrix);
            //画曲线文字
            if (mChangeTextRadian) {
                // Curved mode joins all lines into one string, because drawTextOnPath draws a
                // single run along the arc.
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                if (text.contains("\n")) {
                    text = text.replace("\n", "");
                }
                mPath.reset();
                float measureText = mTextPaint.measureText(text);
                Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
                float textHeight = metrics.descent - metrics.ascent;

                float[] values = new float[9];
                mMatrix.getValues(values);
                float minScaleRatioValue = Math.min(values[0], values[4]);

                // The arc's oval box is measureText wide and radius high; the radius grows
                // linearly with the absolute mTextRadian and with the matrix scale.
                float diameter = (measureText / 2 / 75) * Math.abs(mTextRadian);
                float radius = diameter * minScaleRatioValue;
                float startAngle;
                float sweepAngle;
                // Worked angles: mTextRadian 50 gives a start of 225 and a sweep of −270, which is
                // counter-clockwise on Android; −50 gives a start of 135 and a sweep of 270, which
                // is clockwise.
                if (mTextRadian < 0) {
                    startAngle = 180 + mTextRadian * 1.8f / 2;
                    sweepAngle = 180 - mTextRadian * 1.8f;
                    mPath.addArc(0, 0, measureText, radius, startAngle, sweepAngle);
                } else {
                    startAngle = 180 + mTextRadian * 1.8f / 2;
                    sweepAngle = -1 * (180 + mTextRadian * 1.8f);
                    mPath.addArc(0, 0, measureText, radius, startAngle, sweepAngle);
                }
                gDebug.d(String.format(Locale.getDefault(), "==> startAngle %f,sweepAngle:%f,textRadian:%d", startAngle, sweepAngle, mTextRadian));
                // Arc text is used only when the arc is at least one text height tall; otherwise
                // the straight layout is drawn even though the radian is nonzero.
                if (radius >= textHeight) {
                    //文字沿路径居中
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    int canvasWidth = (int) measureText;
                    int canvasHeight = (int) radius / 2;
                    // Positive radians shift the arc up by 1.25 × half the radius, negative ones
                    // shift it down by a quarter of the radius: a radius of 120 moves it up 75 or
                    // down 30.
                    if (mTextRadian > 0) {
                        canvas.translate(0, -1.25f * canvasHeight);
                    } else {
                        canvas.translate(0, canvasHeight / 2f);
                    }
                    calStartPoint(canvasWidth, canvasHeight);
                    initPs(canvasWidth, canvasHeight);
                    updatePosition();
                    canvas.drawTextOnPath(text, mPath, 0f, 0f, mTextPaint);
                } else {
                    calStartPoint(mViewWidth, mViewHeight);
                    initPs();
                    updatePosition();
                    mStaticLayout.draw(canvas);
                }
            } else {
                // Resets the shared paint to LEFT, since the curved branch can leave it set to
                // CENTER; the StaticLayout alignment comes from mTextAlign instead.
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                calStartPoint(mViewWidth, mViewHeight);
                initPs();
                updatePosition();
                mStaticLayout.draw(canvas);
                if (mIsSwitchContour) {
                    if (mStaticLayoutContour != null) {
                        mStaticLayoutContour.draw(canvas);
                    }
                }
            }
            gDebug.d("==> matrix value" + DumpUtils.dumpMatrix(mMatrix));
        }
        canvas.restore();
    }

    private void resetSize() {
        // Regenerates the vertical copy, so switching arrangement always lays out the current
        // text.
        mVerticalTextContent = convertStrH2V(mTextContent);
        String text = mArrangeType == TextArrangeType.VERTICAL ? mVerticalTextContent : mTextContent;
        long startTime = System.currentTimeMillis();
        gDebug.d("==> start resize");
        // Case conversion is applied again on every relayout, so a capitalize type set after
        // setTextContent still takes effect.
        if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAPITAL) {
            text = text.toUpperCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_LOWER_CASE) {
            text = text.toLowerCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAP_FIRST_LETTER) {
            text = capitalizeEachWord(text);
        }
        //获取文字实际的宽度
        int textWidth = 100;
        // The width is the widest line with a floor of 100: lines measuring 30 and 180 give 180,
        // and one short line gives 100.
        String[] lines = text.split("\\n");
        for (String line : lines) {
            textWidth = (int) Math.max(mTextPaint.measureText(line), textWidth);
        }
        // Template stickers wrap at their fixed box width; other stickers wrap at the measured
        // width, so their lines normally stay as typed.
        if (mAddFromTemplate) {
            mStaticLayout = getStaticLayout(text, mTextPaint, mTextAlign, mSpacingAdd, mViewWidth);
        } else {
            mStaticLayout = getStaticLayout(text, mTextPaint, mTextAlign, mSpacingAdd, textWidth);
        }
        // The contour paint is rebuilt from mTextPaint on each relayout, so it picks up font, size
        // and skew changes, then gets the stored border colour and width.
        if (mIsSwitchContour) {
            mTextPaintContour = new TextPaint(mTextPaint);
            mTextPaintContour.setColor(mBorderColor);
            mTextPaintContour.setStyle(Paint.Style.STROKE);
            mTextPaintContour.setStrokeWidth(mBorderSize);
            mStaticLayoutContour = getStaticLayout(text, mTextPaintContour, mTextAlign, mSpacingAdd,
                    mAddFromTemplate ? mViewWidth : textWidth);
        }
        int targetWidth = mStaticLayout.getWidth();
        int targetHeight = mStaticLayout.getHeight();
        gDebug.d("==> cal text:" + text + ",text targetWidth:" + targetWidth
                + ",targetHeight:" + targetHeight);
        // With watermark data, the view takes the watermark's size rather than the text's size.
        if (mTextWatermarkData != null) {
            targetWidth = mTextWatermarkData.getWidth();
            targetHeight = mTextWatermarkData.getHeight();
        }
        gDebug.d("==> start resize completed,cost time:" + (System.currentTimeMillis() - startTime));
        // The floors mean an empty text still yields a view of at least 100 × 40.
        mViewWidth = Math.max(targetWidth, 100);
        mViewHeight = Math.max(targetHeight, 40);
    }

    private void resetBitmap() {
        long startTime = System.currentTimeMillis();
        gDebug.d("==> start reset bitmap");
        int targetWidth = mViewWidth;
        int targetHeight = mViewHeight;
        // With watermark data, the bitmap covers only the padded text box, clamped to at least 1 ×
        // 1 so createBitmap gets positive sizes.
        if (mTextWatermarkData != null) {
            int left = mTextWatermarkData.getPaddingLeft();
            int top = mTextWatermarkData.getPaddingTop();
            int right = mTextWatermarkData.getPaddingRight();
            int bottom = mTextWatermarkData.getPaddingBottom();
            targetWidth = Math.max(1, mViewWidth - left - right);
            targetHeight = Math.max(1, mViewHeight - top - bottom);
        }
        gDebug.d("==> reset bitmap target width:" + targetWidth + ",target height:" + targetHeight);
        // A bitmap of the same size is cleared and reused; otherwise both old bitmaps are recycled
        // and a new one is allocated.
        if (mBitmap != null && !mBitmap.isRecycled()
                && mBitmap.getWidth() == targetWidth
                && mBitmap.getHeight() == targetHeight) {
            gDebug.d("==> reset bitmap try reused");
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.eraseColor(Color.TRANSPARENT);
            }
        } else {
            gDebug.d("==> reset bitmap need rebuild");
            //清理回收
            BitmapUtils.recycleBitmap(mBitmap);
            BitmapUtils.recycleBitmap(mSrcBitmap);
            try {
                mBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                // mSrcBitmap and mBitmap become the same object, so the next rebuild recycles that
                // one bitmap through both fields.
                mSrcBitmap = mBitmap;
            } catch (OutOfMemoryError e) {
                gDebug.e("resetBitmap: out of memory creating main bitmap", e);
                mBitmap = null;
                mSrcBitmap = null;
            }
        }
        gDebug.d("==> start reset bitmap completed,cost time:" + (System.currentTimeMillis() - startTime));
    }

    public void resetText() {
        // Order matters: resetSize sets the view size that resetPoints and resetBitmap read, and
        // matrixMap is called last, after the new points exist.
        resetSize();
        resetPoints();
        resetBitmap();
        matrixMap();
        gDebug.d("==> current edit type:" + mEditRevokeViewModel.getEditMainType());
        // The preview layer bitmap is produced only in edit mode.
        if (mEditRevokeViewModel.getEditMainType() == MainItemType.EDIT) {
            // Posted 100 ms later on the UI thread and then run on mTextExecutor; the view width
            // and height are read again there, and a zero size skips the render.
            postDelayed(() -> {
                gDebug.d("==> start create text sticker preview bitmap");
                mTextExecutor.execute(() -> {
                    int width = getWidth();
                    int height = getHeight();
                    if (width != 0 && height != 0) {
                        if (mDrawLayerTextBitmap == null) {
                            mDrawLayerTextBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        } else if (!mDrawLayerTextBitmap.isRecycled()) {
                            mDrawLayerTextBitmap.eraseColor(Color.TRANSPARENT);
                        }
                        Canvas textCanvas = new Canvas(mDrawLayerTextBitmap);
                        float left;
                        float top;
                        float right;
                        float bottom;
                        // Draws while holding the same monitor as drawBitmapReal and reads mDstPs
                        // inside it, so the corners belong to the frame just drawn.
                        synchronized (this) {
                            drawTextBg(textCanvas);
                            drawTextBorder(textCanvas, false);
                            drawText(textCanvas);

                            // Bounding box of the four transformed corners in mDstPs, with x
                            // values at indices 0, 2, 4 and 6 and y values at 1, 3, 5 and 7.
                            left = Math.min(Math.min(mDstPs[0], mDstPs[2]), Math.min(mDstPs[4], mDstPs[6]));
                            top = Math.min(Math.min(mDstPs[1], mDstPs[3]), Math.min(mDstPs[5], mDstPs[7]));
                            right = Math.max(Math.max(mDstPs[0], mDstPs[2]), Math.max(mDstPs[4], mDstPs[6]));
                            bottom = Math.max(Math.max(mDstPs[1], mDstPs[3]), Math.max(mDstPs[5], mDstPs[7]));
                        }

                        int padding = 16;
                        int bitmapWidth = mDrawLayerTextBitmap.getWidth();
                        int bitmapHeight = mDrawLayerTextBitmap.getHeight();

                        // Adds 16 px on each side, clamps to the bitmap, and keeps at least 16 px
                        // where the bitmap allows.
                        // Example: corners spanning x 100–300 and y 50–150 on a 1080 × 1920 bitmap
                        // → crop at (84, 34), size 232 × 132.
                        int x = Math.max(0, Math.min((int) (left - padding), bitmapWidth - 1));
                        int y = Math.max(0, Math.min((int) (top - padding), bitmapHeight - 1));
                        int newRight = Math.min(Math.max(x + 16, (int) (right + padding)), bitmapWidth);
                        int newBottom = Math.min(Math.max(y + 16, (int) (bottom + padding)), bitmapHeight);

                        Bitmap crop = Bitmap.createBitmap(mDrawLayerTextBitmap, x, y, newRight - x, newBottom - y);
                        gDebug.d("==> create crop bitmap,w:" + crop.getWidth() + ",h:" + crop.getHeight());

                        // With no listener set, the cropped bitmap is not handed anywhere.
                        if (mOnStickerClickListener != null) {
                            mOnStickerClickListener.refreshLayerBitmap(this, crop);
                        }
                    }
                });
            }, 100);
        }
    }

    private void resetPoints() {
        //四个角点加中心点
        float halfWidth = mViewWidth / 2f;
        float halfHeight = mViewHeight / 2f;
        mSrcPs = new float[]{0f, 0f, mViewWidth, 0f, mViewWidth,
                mViewHeight, 0f, mViewHeight, halfWidth, halfHeight};
    }

    public TextSticker setTextContent(String textContent) {
        // Converts case at store time using the current type and rebuilds the vertical copy; the
        // layout and view size change only on the next resetText.
        if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAPITAL) {
            this.mTextContent = textContent.toUpperCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_LOWER_CASE) {
            this.mTextContent = textContent.toLowerCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAP_FIRST_LETTER) {
            this.mTextContent = capitalizeEachWord(textContent);
        } else {
            this.mTextContent = textContent;
        }
        mVerticalTextContent = convertStrH2V(mTextContent);
        return this;
    }

    public String getTextContent() {
        return mTextContent;
    }

    private String capitalizeEachWord(String input) {
        // Uppercases the first char at the start and after any whitespace, and leaves every other
        // char unchanged: "hello  wORLD" becomes "Hello  WORLD". Null and empty input are returned
        // as they are.
        if (input == null || input.isEmpty()) {
            return input;
        }
        StringBuilder result = new StringBuilder();
        char[] chars = input.toCharArray();
        boolean capitalizeNext = true;
        for (char c : chars) {
            if (Character.isWhitespace(c)) {
                result.append(c);
                capitalizeNext = true;
            } else if (capitalizeNext) {
                result.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    public TextSticker setTextColor(int color, int textColorPosition) {
        this.mTextColor = color;
        this.mTextColorPosition = textColorPosition;
        mTextPaint.setColor(color);
        return this;
    }

    public TextSticker setTextBg(Drawable bg, boolean isTransparent, int textBgAlpha, int textBgPosition, TextBgType textBgType) {
        // Choosing a colour background clears any watermark: the watermark drawable, the watermark
        // data and both selection indices are reset, so later relayouts use normal wrapping
        // instead of watermark fitting. A transparent choice stores no drawable at all.
        gDebug.d("==> clear text watermark bg,view id:" + getCustomViewId());
        this.mTextBgAlpha = textBgAlpha;
        this.mTextBgPosition = textBgPosition;
        this.mTextBgType = textBgType;
        this.mIsTransparent = isTransparent;
        if (mIsTransparent) {
            mTextColorBg = null;
        } else {
            mTextColorBg = bg;
        }
        mTextWatermarkTitleSelectedIndex = 0;
        mTextWatermarkContentSelectedIndex = -1;
        mTextWatermarkBg = null;
        mTextWatermarkData = null;
        return this;
    }

    public boolean getTransparent() {
        return mIsTransparent;
    }

    public Drawable getTextColorBg() {
        return mTextColorBg;
    }

    public Drawable getTextWatermarkBg() {
        return mTextWatermarkBg;
    }

    public void setTextWatermarkBg(Drawable textWatermarkBg) {
        // Does not set mTextWatermarkChange, so drawTextBg leaves this drawable's bounds untouched
        // until that flag is set.
        this.mTextWatermarkBg = textWatermarkBg;
    }

    public TextWatermarkData getTextWatermarkData() {
        return mTextWatermarkData;
    }

    public int getTextBgPosition() {
        return mTextBgPosition;
    }

    public int getTextColorPosition() {
        return mTextColorPosition;
    }

    public TextBgType getTextBgType() {
        return mTextBgType;
    }

    public TextSticker setTextBgAlpha(int alpha) {
        this.mTextBgAlpha = alpha;
        return this;
    }

    public int getTextBgAlpha() {
        return mTextBgAlpha;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public TextSticker setTextAlpha(int alpha) {
        // The alpha is kept only on the paint, not in mTextColor; a later setTextColor replaces it
        // with the new colour's own alpha.
        mTextPaint.setAlpha(alpha);
        return this;
    }

    public int getTextAlpha() {
        return mTextPaint.getAlpha();
    }

    public int getTextRadian() {
        return mTextRadian;
    }

    public TextSticker setTextCharSpacing(float charSpacing) {
        mTextPaint.setLetterSpacing(charSpacing);
        return this;
    }

    public float getTextCharSpacing() {
        return mTextPaint.getLetterSpacing();
    }

    public TextSticker setTextLineSpacing(float lineSpacing) {
        // Stored only; resetSize passes it to StaticLayout as the extra line spacing on the next
        // relayout.
        this.mSpacingAdd = lineSpacing;
        return this;
    }


    public float getTextLineSpacing() {
        return mSpacingAdd;
    }

    public TextArrangeType getTextArrangeType() {
        return mArrangeType;
    }

    public TextSticker setHorizontal() {
        mArrangeType = TextArrangeType.HORIZONTAL;
        return this;
    }

    public TextSticker setVertical() {
        // resetSize reads the arrangement; vertical lays out the copy that has one char per line.
        mArrangeType = TextArrangeType.VERTICAL;
        return this;
    }

    public TextSticker setAlign(Layout.Alignment textAlign) {
        this.mTextAlign = textAlign;
        return this;
    }

    public Layout.Alignment getTextAlign() {
        return mTextAlign;
    }

    public TextSticker setStickerScale(float scale) {
        zoomToSpecifiedRatio(scale);
        return this;
    }

    public float getTextScaleValue() {
        return getScaleValue();
    }

    public TextCapitalizeType getTextCapitalizeType() {
        return mTextCapitalizeType;
    }

    public TextSticker switchShadow(boolean isShadow) {
        // Turning the shadow on applies a fixed 1 px radius, 2 px offsets and a preset colour
        // without writing mShadowColor or mShadowRadius; turning it off clears the paint's shadow
        // layer.
        this.mIsSwitchShadow = isShadow;
        if (isShadow) {
            setTextShadow(1, 2.f, 2.f, Color.parseColor("#66000000"));
        } else {
            clearTextShadow();
        }
        return this;
    }

    /**
     * 设置阴影颜色
     *
     * @param shadowColor         阴影颜色Int
     * @param textColorShadowMenu 递进到选中阴影色的位置
     */
    public TextSticker setShadowColor(int shadowColor, int textColorShadowMenu) {
        this.mShadowColorIndex = textColorShadowMenu;
        this.mShadowColor = shadowColor;
        // Offsets stay fixed at 2 and 2, and the stored diffusion is reused as the radius.
        setTextShadow(mShadowRadius, 2.f, 2.f, shadowColor);
        return this;
    }

    public TextSticker setShadowDiffusion(int diffusion) {
        this.mShadowRadius = diffusion;
        setTextShadow(mShadowRadius, 2.f, 2.f, mShadowColor);
        return this;
    }

    public TextSticker setShadowAlpha(int alpha) {
        this.mShadowAlpha = alpha;
        int r = Color.red(mShadowColor);
        int g = Color.green(mShadowColor);
        int b = Color.blue(mShadowColor);
        // Replaces the alpha of the stored shadow colour and keeps its RGB: 0xFF112233 with alpha
        // 128 becomes 0x80112233.
        mShadowColor = Color.argb(mShadowAlpha, r, g, b);
        setTextShadow(mShadowRadius, 2.f, 2.f, mShadowColor);
        return this;
    }

    public TextSticker setTextShadow(float radius, float dx, float dy, int shadowColor) {
        // Any call marks the shadow as on, including a call with zero radius.
        mIsSwitchShadow = true;
        mTextPaint.setShadowLayer(radius, dx, dy, shadowColor);
        return this;
    }

    public TextSticker clearTextShadow() {
        mIsSwitchShadow = false;
        mTextPaint.clearShadowLayer();
        return this;
    }

    public boolean isSwitchShadow() {
        return mIsSwitchShadow;
    }

    /**
     * 改变文字外框开关
     *
     * @param switchStatus 是否开关状态&是否显示边框
     */
    public TextSticker switchContour(boolean switchStatus) {
        // Sets only the flag; setBorderColor and setBorderSize recompute the flag and override
        // this value.
        this.mIsSwitchContour = switchStatus;
        return this;
    }

    public boolean isSwitchContour() {
        return mIsSwitchContour;
    }

    /**
     * 设置边框颜色
     *
     * @param borderColor          边框颜色Int
     * @param colorBoarderSelected 边框选择颜色位置
     */
    public TextSticker setBorderColor(int borderColor, int colorBoarderSelected) {
        this.mBorderColor = borderColor;
        this.mBorderColorIndex = colorBoarderSelected;
        // The outline counts as on only when both the colour and the size are nonzero: a colour
        // with size 0 keeps it off, and so does colour 0 with any size.
        mIsSwitchContour = mBorderColor != 0 && mBorderSize != 0.f;
        if (mIsSwitchContour) {
            mTextPaintContour.setColor(borderColor);
        }
        return this;
    }

    public TextSticker setBorderSize(float borderSize) {
        this.mBorderSize = borderSize;
        mIsSwitchContour = mBorderColor != 0 && mBorderSize != 0.f;
        if (mIsSwitchContour) {
            mTextPaintContour.setStrokeWidth(borderSize);
        }
        return this;
    }

    public float getBorderSize() {
        return mBorderSize;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public int getShadowRadius() {
        return mShadowRadius;
    }

    public int getShadowAlpha() {
        return mShadowAlpha;
    }

    public TextSticker setTextCapitalizeType(TextCapitalizeType textCapitalizeType) {
        // Takes effect on the next resetSize and on later setTextContent calls.
        this.mTextCapitalizeType = textCapitalizeType;
        return this;
    }

    public void setTextTypeface(Typeface textTypeface) {
        // Replaces the whole typeface, including any bold style applied by setBold, and requests a
        // redraw.
        mTextPaint.setTypeface(textTypeface);
        gDebug.d("typeface = " + textTypeface);
        postInvalidate();
    }

    /**
     * 设置粗体
     *
     * @param bold 是否设置成粗体
     */
    public TextSticker setBold(boolean bold) {
        mIsBold = bold;
        if (bold) {
            // Derives a bold or normal style from the current typeface instead of keeping a
            // separate bold font.
            mTextPaint.setTypeface(Typeface.create(mTextPaint.getTypeface(), Typeface.BOLD));
        } else {
            mTextPaint.setTypeface(Typeface.create(mTextPaint.getTypeface(), Typeface.NORMAL));
        }
        postInvalidate();
        return this;
    }

    /**
     * 设置文本样式为斜体
     */
    public TextSticker setItalic(boolean italic) {
        mIsItalic = italic;
        if (italic) {
            // Italic is a horizontal skew of −0.25 on the paint, not an italic typeface, so it
            // applies whatever font is set.
            mTextPaint.setTextSkewX(-0.25f);
        } else {
            mTextPaint.setTextSkewX(0);
        }
        postInvalidate();
        return this;
    }

    /**
     * 设置下划线
     */
    public TextSticker setUnderline(boolean underline) {
        mIsUnderline = underline;
        mTextPaint.setUnderlineText(underline);
        postInvalidate();
        return this;
    }

    public boolean isIsBold() {
        return mIsBold;
    }

    public boolean isIsItalic() {
        return mIsItalic;
    }

    public boolean isIsUnderline() {
        return mIsUnderline;
    }

    public int getShadowColorIndex() {
        return mShadowColorIndex;
    }

    public int getBorderColorIndex() {
        return mBorderColorIndex;
    }

    public int getTextWatermarkTitleSelectedIndex() {
        return mTextWatermarkTitleSelectedIndex;
    }

    public void setTextWatermarkTitleSelectedIndex(int textWatermarkTitleSelectedIndex) {
        this.mTextWatermarkTitleSelectedIndex = textWatermarkTitleSelectedIndex;
    }

    public int getTextWatermarkContentSelectedIndex() {
        return mTextWatermarkContentSelectedIndex;
    }

    public void setTextWatermarkContentSelectedIndex(int textWatermarkContentSelectedIndex) {
        this.mTextWatermarkContentSelectedIndex = textWatermarkContentSelectedIndex;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float size) {
        // Clears the applied-scale flag so the next setTextWatermark rescales, and stores the new
        // size in mTextSize.
        mScaleTextView = false;
        mTextSize = size;
        mTextPaint.setTextSize(size);
    }

    public void setTextRadian(int radian) {
        this.mTextRadian = radian;
        // The curved-mode flag follows the value, so a radian of 0 turns arc drawing off.
        mChangeTextRadian = mTextRadian != 0;
        postInvalidate();
    }

    private String convertStrH2V(String s) {
        // Puts a newline after every char, including the last: "AB" becomes "A\nB\n". It steps
        // through UTF-16 units, so a surrogate pair ends up split across two lines.
        if (s == null) {
            return null;
        }
        char[] chars = s.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char aChar : chars) {
            sb.append(aChar).append('\n');
        }
        return sb.toString();
    }

    public FontDataItem getFontDataItem() {
        return fontDataItem;
    }

    public void setFontDataItem(FontDataItem fontDataItem) {
        // Needs a non-null item; it stores the item's guid first, then applies its typeface, which
        // also requests a redraw.
        this.fontDataItem = fontDataItem;
        setTextSourceGuid(fontDataItem.getGuid());
        setTextTypeface(fontDataItem.getTypeface());
    }

    public void setTextSourceGuid(String textSourceGuid) {
        this.mTextSourceGuid = textSourceGuid;
    }

    public String getTextSourceGuid() {
        return mTextSourceGuid;
    }

    /**
     * 设置水印相关参数
     *
     * @param textWatermarkData 批量水印数据类
     */
    public TextSticker setTextWatermark(TextWatermarkData textWatermarkData) {
        mTextWatermarkData = textWatermarkData;
        // Needs non-null data. info.json sits in the watermark source dir named by the data's
        // guid, and its svg and typeface keys name files in that same dir.
        File templateDir = new File(PathHelper.getSourceDir(AssetsDirDataType.WATERMARK), mTextWatermarkData.getGuid());
        File infoFile = new File(templateDir, "info.json");
        if (infoFile.exists()) {
            String info = FileHelper.readFileAsStr(infoFile);
            try {
                JSONObject infoObject = new JSONObject(info);
                String svgName = infoObject.optString("svg");
                String fontName = infoObject.optString("typeface");

                Sharp.setLogLevel(Log.DEBUG);
                Sharp sharp = Sharp.loadFile(new File(templateDir, svgName));
                // When the picture callback runs, it swaps in the SVG drawable, drops the colour
                // background and sets mTextWatermarkChange so drawTextBg sizes the drawable on the
                // next draw.
                sharp.getSharpPictureSync(picture -> {
                    mTextWatermarkBg = picture.getDrawable();
                    mTextColorBg = null;
                    mTextWatermarkChange = true;
                    postInvalidate();
                });

                Typeface textWatermarkTypeface;
                // A font file that is missing or unreadable falls back to the default normal
                // typeface, and the exception is reported to Crashlytics.
                try {
                    textWatermarkTypeface = Typeface.createFromFile(new File(templateDir, fontName));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    textWatermarkTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                }
                String text = mTextContent;
                String textDefault = mTextWatermarkData.getDefaultText();
                // The text is replaced by the watermark default only if it is the input
                // placeholder, empty, or the previous watermark's default, so text the user typed
                // survives a watermark switch.
                if (text.equals(getContext().getString(R.string.please_input_text))
                        || TextUtils.isEmpty(text) || text.equals(mLastDefaultText)) {
                    setTextContent(textDefault);
                } else {
                    setTextContent(text);
                }
                // Remembered so the next switch can tell an untouched default from text the user
                // typed.
                mLastDefaultText = textDefault;
                setTextColor(mTextWatermarkData.getTextColor(), -1);
                setTextTypeface(textWatermarkTypeface);
                float radius = mTextWatermarkData.getShadowRadius();
                float dx = mTextWatermarkData.getShadowDx();
                float dy = mTextWatermarkData.getShadowDy();
                // A shadow is applied only with a positive radius and at least one positive
                // offset; otherwise the current shadow is left as it was.
                if (radius > 0 && (dx > 0 || dy > 0)) {
                    setTextShadow(radius, dx, dy, mTextWatermarkData.getShadowColor());
                }
            } catch (JSONException e) {
                // A JSON failure only logs; mTextWatermarkData stays set, so later layouts still
                // fit into the watermark box.
                gDebug.e("==> set text water marker failed,error message:" + e.getMessage());
            }
        }
        //首次应用水印时调整缩放和位置
        if (!mScaleTextView) {
            // Runs once, until setTextSize clears the flag.
            mScaleTextView = true;
            //修正缩放比例和中心点
            float[] values = new float[9];
            mMatrix.getValues(values);
            float scaleRatioValue = values[0];
            int screenWidth = ScreenUtils.getScreenWidth();

            float scaleValue = APPLY_WATERMARK_SCALE_VALUE;
            // With matrix scale 2 and watermark width 500 the target is 600 px, which fits a 1080
            // px screen, so the scale is 0.6. A width of 1000 gives 1200, which is at least 1080,
            // so the scale becomes 1080 / 1200 × 0.6 × 0.9 = 0.486 and the target width becomes
            // 972.
            float targetWidth = mTextWatermarkData.getWidth() * scaleRatioValue * APPLY_WATERMARK_SCALE_VALUE;
            if (targetWidth >= screenWidth) {
                scaleValue = (screenWidth / targetWidth) * APPLY_WATERMARK_SCALE_VALUE * EXCEEDS_SCREEN_WIDTH_SCALE;
                targetWidth = screenWidth * EXCEEDS_SCREEN_WIDTH_SCALE;
            } else {
                targetWidth = mTextWatermarkData.getWidth() * scaleRatioValue * APPLY_WATERMARK_SCALE_VALUE;
            }
            gDebug.d("==> scale value: " + scaleValue + ",target width:" + targetWidth);
            // Centres the target width after the current x translation: a translation of 100 and a
            // width of 600 give (1080 − 700) / 2 = 190. The vertical shift is the watermark
            // height.
            float transX = (screenWidth - (values[2] + targetWidth)) / 2;
            float transY = mTextWatermarkData.getHeight();
            mMatrix.postScale(scaleValue, scaleValue);
            mMatrix.postTranslate(transX, transY);
            matrixMap();
        }
        return this;
    }

    private StaticLayout getStaticLayout(String text, TextPaint textPaint, Layout.Alignment textAlign,
                                         float lineSpacingAdd, int areaMaxWidth) {
        // With watermark data, areaMaxWidth is ignored and the text wraps at the padded watermark
        // width, without include-pad.
        if (mTextWatermarkData != null) {
            int maxLines = mTextWatermarkData.getMaxLines();
            int maxTextSize = mTextWatermarkData.getMaxTextSize();
            int minTextSize = mTextWatermarkData.getMinTextSize();
            int textWidth = (int) Math.floor(
                    mTextWatermarkData.getWidth()
                            - mTextWatermarkData.getPaddingLeft()
                            - mTextWatermarkData.getPaddingRight());
            int textHeight = (int) Math.floor(
                    mTextWatermarkData.getHeight()
                            - mTextWatermarkData.getPaddingTop()
                            - mTextWatermarkData.getPaddingBottom());
            float textSizeStep = 0.5F;
            float autoTextSize = maxTextSize;
            StaticLayout staticLayout;
            // Tries sizes from maxTextSize downward in 0.5 steps and stops at the first layout
            // within maxLines and the padded height. With max 30 and min 20, if 25 is the first
            // size that fits, that layout is kept; if nothing fits, the last layout built is at
            // 20.5. The size is set on the passed paint, so mTextPaint keeps the fitted size
            // afterwards.
            while (true) {
                textPaint.setTextSize(autoTextSize);
                staticLayout = new StaticLayout(text, textPaint,
                        textWidth, textAlign, 1.0f, lineSpacingAdd, false);
                autoTextSize -= textSizeStep;
                if (autoTextSize <= minTextSize
                        || (staticLayout.getLineCount() <= maxLines
                        && staticLayout.getHeight() <= textHeight)) {
                    break;
                }
            }
            //最小字号下仍超出最大行数时，逐字截断文本
            if (autoTextSize <= minTextSize) {
                if (staticLayout.getLineCount() > maxLines) {
                    int textLength = text.length();
                    // Drops one char per pass until the line count fits, then drops one more if
                    // any chars remain: a 40-char text that first fits at 35 chars ends at 34.
                    while (true) {
                        textLength--;
                        staticLayout = new StaticLayout(text.substring(0, textLength), textPaint,
                                textWidth, textAlign, 1.0f, lineSpacingAdd, false);
                        if (staticLayout.getLineCount() <= maxLines) {
                            textLength--;
                            if (textLength > 0) {
                                staticLayout = new StaticLayout(text.substring(0, textLength), textPaint,
                                        textWidth, textAlign, 1.0f, lineSpacingAdd, false);
                            }
                            break;
                        }
                    }
                }
            }
            return staticLayout;
        } else {
            // Without watermark data, it uses the fields mTextAlign and mSpacingAdd rather than
            // the passed align and spacing, and includes font padding.
            return new StaticLayout(text, textPaint, areaMaxWidth, mTextAlign, 1.0f,
                    mSpacingAdd, true);
        }
    }

    @Override
    public TextSticker clone() {
        return new TextSticker(this);
    }

    public TextSticker(TextSticker other) {
        // Paints and the path are copied into new objects, while drawables, watermark data and the
        // font item are shared references with the source.
        super(other);

        mTextSourceGuid = other.mTextSourceGuid;
        mTextBgAlpha = other.mTextBgAlpha;
        mTextBgPosition = other.mTextBgPosition;
        mTextColorPosition = other.mTextColorPosition;
        mTextBgType = other.mTextBgType;
        mSpacingAdd = other.mSpacingAdd;
        mIsSwitchShadow = other.mIsSwitchShadow;
        mIsSwitchContour = other.mIsSwitchContour;
        mTextContent = other.mTextContent;
        mVerticalTextContent = other.mVerticalTextContent;
        mLastDefaultText = other.mLastDefaultText;
        mTextColor = other.mTextColor;
        mTextBorderPaint = new Paint(other.mTextBorderPaint);
        mTextPaint = new TextPaint(other.mTextPaint);
        mTextPaintContour = new TextPaint(other.mTextPaintContour);
        mTextAlign = other.mTextAlign;
        mArrangeType = other.mArrangeType;
        mTextColorBg = other.mTextColorBg;
        mTextWatermarkBg = other.mTextWatermarkBg;
        mTextWatermarkData = other.mTextWatermarkData;
        fontDataItem = other.fontDataItem;
        mTextWatermarkChange = other.mTextWatermarkChange;
        mTextWatermarkTitleSelectedIndex = other.mTextWatermarkTitleSelectedIndex;
        mTextWatermarkContentSelectedIndex = other.mTextWatermarkContentSelectedIndex;
        mChangeTextRadian = other.mChangeTextRadian;
        mTextRadian = other.mTextRadian;
        mPath = new Path(other.mPath);
        mShadowColor = other.mShadowColor;
        mShadowRadius = other.mShadowRadius;
        mBorderColor = other.mBorderColor;
        mBorderSize = other.mBorderSize;
        mShadowAlpha = other.mShadowAlpha;
        mIsBold = other.mIsBold;
        mIsItalic = other.mIsItalic;
        mIsUnderline = other.mIsUnderline;
        mShadowColorIndex = other.mShadowColorIndex;
        mBorderColorIndex = other.mBorderColorIndex;
        mTextCapitalizeType = other.mTextCapitalizeType;
        mIsTransparent = other.mIsTransparent;
        mAddFromTemplate = other.mAddFromTemplate;

        // Layouts are rebuilt from the raw content at the measured width with a floor of 100,
        // whether or not the source came from a template, and stay that way until the next
        // resetText.
        int textWidth = 100;
        String[] lines = mTextContent.split("\\n");
        for (String line : lines) {
            textWidth = (int) Math.max(mTextPaint.measureText(line), textWidth);
        }
        mStaticLayout = getStaticLayout(mTextContent, mTextPaint, mTextAlign, mSpacingAdd, textWidth);
        // The contour paint gets the stored border stroke, and the contour layout is built here
        // whatever the outline switch says.
        mTextPaintContour.setStyle(Paint.Style.STROKE);
        mTextPaintContour.setColor(mBorderColor);
        mTextPaintContour.setStrokeWidth(mBorderSize);
        mStaticLayoutContour = getStaticLayout(mTextContent, mTextPaintContour, mTextAlign, mSpacingAdd, textWidth);
    }

    @Override
    protected float getStickerScaleRatio() {
        // Text stickers return the fixed 0.75 ratio.
        return MIN_DENSITY_TEXT_SCALE_RATIO;
    }

    @Override
    protected boolean isNervousEditing() {
        return false;
    }

    @Override
    protected boolean needDrawCopy() {
        return true;
    }

    @Override
    protected boolean needDrawDelete() {
        return true;
    }

    @Override
    protected boolean needDrawEdit() {
        return true;
    }

    @Override
    protected boolean needDrawMirror() {
        return false;
    }

    @Override
    protected boolean needDrawScale() {
        return true;
    }
}
