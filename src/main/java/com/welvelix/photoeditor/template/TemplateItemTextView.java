/*
 * Implements an editable text item on a poster template: it keeps the string, paint styles and an
 * optional color or watermark background, lays the text out with StaticLayout and draws it through
 * the inherited source matrix. The constructor applies the template values (color, spacing, font
 * file, scaled size, alignment, shadow, line height) and then calls resetSize before resetBitmap,
 * because the bitmap takes the view size that the layout step sets. Most setters only change
 * fields or paints, so callers follow them with resetText, which rebuilds the layout, corner
 * points, bitmap and mapped points in that order. In watermark mode the text is fitted inside the
 * watermark box minus its padding by shrinking the font, and drawBitmapReal draws the SVG
 * background, a dashed inner frame and the vertically centered text.
 */
package com.welvelix.photoeditor.template;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.lib_svg.Sharp;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextBgType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextCapitalizeType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextWatermarkData;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.template.model.details.TextArrangeType;
import com.welvelix.photoeditor.template.utils.DumpUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text sticker built on TemplateItemView; the base class supplies the matrices, point arrays,
 * paints and gesture handling that the methods here read and update.
 */
public class TemplateItemTextView extends TemplateItemView {

    private static final ThLog gDebug = ThLog.createCommonLogger("TemplateItemTextView");
    /**
     * Baseline design line height; the constructor passes only the excess above it to line
     * spacing, so a design line height of 60 adds 12 px between lines, and 48 or less adds
     * nothing.
     */
    private static final int DEFAULT_LINE_HEIGHT = 48;
    /**
     * True only while the startDrawNote blink animation runs; onDraw draws mPath with mNotePaint
     * only in that window.
     */
    private boolean mIsViewInit = false;

    private String mTextContent;
    private String mTextFontGuid;
    private int mTextColor;
    /**
     * Plain color background; when a watermark drawable is also set, drawBitmapReal draws the
     * watermark instead.
     */
    private Drawable mTextColorBg;
    private Drawable mTextWatermarkBg;

    /**
     * Set when a new watermark drawable arrives so drawBitmapReal resizes its bounds to the
     * watermark width and height once, then clears it.
     */
    private boolean mTextWatermarkChange;
    private TextWatermarkData mTextWatermarkData;
    private int mTextWatermarkTitleSelectedIndex;
    private int mTextWatermarkContentSelectedIndex;

    /**
     * Alpha from 0 to 255, applied to the color background on every draw rather than when it is
     * set.
     */
    private int mTextBgAlpha = 255;
    /**
     * -1 means the color did not come from a palette slot; the constructor and setTextWatermark
     * both pass -1.
     */
    private int mTextColorPosition = -1;
    private int mTextBgPosition = -1;
    private TextBgType mTextBgType = TextBgType.SOLID;
    /**
     * Null leaves text case unchanged in both setTextContent and resetSize.
     */
    private TextCapitalizeType mTextCapitalizeType;

    /**
     * Copy of mTextContent with a newline after every character; the constructor and
     * setTextContent keep it in step with mTextContent.
     */
    private String mVerticalTextContent;
    private Layout.Alignment mTextAlign = Layout.Alignment.ALIGN_CENTER;
    private TextArrangeType mArrangeType = TextArrangeType.HORIZONTAL;

    private TextPaint mTextPaint;
    private TextPaint mTextPaintContour;
    private Paint mTextBorderPaint;

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * resources are available here; the constructor later replaces this with the scaled template
     * size.
     */
    private float mTextSize = getResources().getDimensionPixelSize(R.dimen.sticker_text_size);
    private int mShadowColor = Color.WHITE;
    private int mShadowRadius = 0;
    private int mBorderColor = Color.WHITE;
    private float mBorderSize = 0f;
    private boolean mIsSwitchShadow;
    private boolean mIsSwitchContour;
    private boolean mIsBold = false;
    private boolean mIsItalic = false;
    private boolean mIsUnderline = false;
    private int mShadowColorIndex = 1;
    private int mBorderColorIndex = 1;
    private int mShadowAlpha = 255;
    private String mLastDefaultText;

    /**
     * Rebuilt by resetSize; the fill layout is drawn first and the contour layout over it.
     */
    private StaticLayout mStaticLayout;
    private StaticLayout mStaticLayoutContour;
    private FontDataItem fontDataItem;
    /**
     * Extra pixels between lines, passed to StaticLayout as spacingadd with a line multiplier of
     * 1.
     */
    private float mSpacingAdd;

    public TemplateItemTextView(Context context, int zIndex,
                                String textFontFolder,
                                String contentStr,
                                int posX, int posY, int width, int height,
                                int textColor, float textCharSpacing, float textLineSpacing,
                                int textSize, int textRowCount, int designScreenWidth, int designScreenHeight,
                                int designLineHeight,
                                int textAlign, String fontPath, String textCapitalizeType, float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
        super(context);
        // Collapses each pair of newlines into one, scanning left to right, so "\n\n\n" becomes
        // "\n\n".
        this.mTextContent = contentStr.replace("\n\n","\n");
        if(TextUtils.isEmpty(this.mTextContent)){
            this.mTextContent = "";
        }
        this.mVerticalTextContent = convertStrH2V(this.mTextContent);

        // The template box size is stored first because calculateFontSize scales against it;
        // resetSize later replaces it with the laid-out size.
        mViewWidth = width;
        mViewHeight = height;

        // 初始化画笔
        initType();
        // Must run before setTextColor and the other setters below, since they write to
        // mTextPaint, which is null until initPaints creates it.
        initPaints();
        setTextColor(textColor,-1);
        setTextCharSpacing(textCharSpacing);
        setTextLineSpacing(textLineSpacing);

        // 加载字体资源
        applyFontFamily(textFontFolder,fontPath);

        // 根据设计屏幕大小等比例缩放
        int finalTextSize = calculateFontSize(designScreenWidth, designScreenHeight, textSize);
        // 设置文本大小
        setTextFontSize(finalTextSize);

        // 0 maps to ALIGN_NORMAL, 1 to ALIGN_OPPOSITE, and every other value to ALIGN_CENTER.
        if (textAlign == 0) {
            setAlign(Layout.Alignment.ALIGN_NORMAL);
        } else if (textAlign == 1) {
            setAlign(Layout.Alignment.ALIGN_OPPOSITE);
        } else {
            setAlign(Layout.Alignment.ALIGN_CENTER);
        }
        setTextRowCount(textRowCount);

        // A shadow is set only when some parameter is positive; with radius 0 and only negative
        // offsets the shadow is skipped and mIsSwitchShadow stays false.
        if (shadowRadius > 0 || shadowDx > 0 || shadowDy > 0) {
            setTextShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
        // 设置文本行高
        int spaceLineHeight = designLineHeight - DEFAULT_LINE_HEIGHT;
        // When the design line height is not above the default, the textLineSpacing argument set
        // earlier stays in effect.
        if(spaceLineHeight>0) {
            setTextLineSpacing(spaceLineHeight);
        }
        // resetSize fixes mViewWidth and mViewHeight from the layout, and resetBitmap allocates
        // with those values, so this order cannot be swapped.
        resetSize();
        resetBitmap();

        // The inherited setup is called only after resetSize has fixed the final view size.
        initStartPoint(posX, posY);
        initButtons();
        initPs();
        initMatrix();
        initCanvasPosition();

        mPath = new Path();
        // The reference angle is taken along the right edge of the unrotated box, from its
        // top-right to its bottom-right corner, and also stored as the initial angle.
        mLastSingleDegree = computeDegree(new Point(mViewWidth, 0), new Point(mViewWidth, mViewHeight));
        mInitDegree = mLastSingleDegree;
        mLastDoubleDegree = 1000;

        mGestureDetector = new GestureDetector(context, new PosterGestureListener());
        // The template z-index becomes the view's translation Z, so items with a higher index draw
        // above lower ones.
        setTranslationZ(zIndex);
    }

    /**
     * 设置文字字体
     */
    private void applyFontFamily(String textFontFolder, String fontPath) {
        // Resolves the font as template source dir / textFontFolder / fontPath; when that file is
        // missing the paint keeps the DEFAULT_BOLD face set in initPaints.
        File fontsPath = new File(PathHelper.getSourceDir(AssetsDirDataType.TEMPLATE), textFontFolder);
        File fontFile = new File(fontsPath, fontPath);
        if (fontFile.exists()) {
            Typeface typeface = Typeface.createFromFile(fontFile);
            mTextPaint.setTypeface(typeface);
        }

    }

    /**
     * Scales the template font size by the smaller of the two view-to-design ratios; for a 540x300
     * view, a 1080x1920 design and size 60 the ratios are 0.5 and 0.15625, giving 9.375, truncated
     * to 9. A zero design dimension returns the size unscaled.
     */
    private int calculateFontSize(int designScreenWidth, int designScreenHeight, int defFontSize) {
        if (designScreenWidth == 0 || designScreenHeight == 0) {
            return defFontSize;
        }
        float verticalRatio = ((float) mViewWidth) / ((float) designScreenWidth);
        float horizontalRatio = ((float) mViewHeight) / ((float) designScreenHeight);
        return (int) (defFontSize * Math.min(verticalRatio, horizontalRatio));
    }

    @Override
    protected PhotoType getPhotoType() {
        return PhotoType.TEXT_MODIFY;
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

        // Starts as a copy of the fill paint so it shares typeface and size; resetSize sets its
        // color and stroke width before each contour layout.
        mTextPaintContour = new TextPaint(mTextPaint);

        //Dashed Border Paint
        mFramePaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4f), Utils.dpToPx(2f)}, 0));

        // Dashed 1 dp outline drawn only in watermark mode, around the padded text area inside the
        // watermark.
        mTextBorderPaint = new Paint();
        mTextBorderPaint.setStyle(Paint.Style.STROKE);
        mTextBorderPaint.setAntiAlias(true);
        mTextBorderPaint.setStrokeWidth(Utils.dpToPx(1f));
        mTextBorderPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4f), Utils.dpToPx(2f)}, 0));
        mTextBorderPaint.setColor(Color.parseColor("#FFC0C3C8"));
    }

    /**
     * Draws in three passes, each inside its own save and restore so that no transform carries
     * over: background, watermark text frame, then text.
     */
    @Override
    protected void drawBitmapReal(Canvas canvas) {
        if (mTextWatermarkBg != null) {
            int save = canvas.save();
            // Bounds are updated only on the first draw after a new watermark drawable is set, not
            // on every frame.
            if (mTextWatermarkChange) {
                mTextWatermarkChange = false;
                Rect bounds = new Rect(0, 0, mTextWatermarkData.getWidth(), mTextWatermarkData.getHeight());
                mTextWatermarkBg.setBounds(bounds);
            }
            canvas.concat(mSrcMatrix);
            mTextWatermarkBg.draw(canvas);
            canvas.restoreToCount(save);
        } else if (mTextColorBg != null) {
            int save = canvas.save();
            // The color background is resized to the current layout and has its alpha reapplied on
            // every draw, because setTextBgAlpha only stores the value.
            Rect bounds = new Rect(0, 0, mStaticLayout.getWidth(), mStaticLayout.getHeight());
            mTextColorBg.setAlpha(mTextBgAlpha);
            mTextColorBg.setBounds(bounds);
            canvas.concat(mSrcMatrix);
            mTextColorBg.draw(canvas);
            canvas.restoreToCount(save);
        }

        if (mTextWatermarkBg != null) {
            canvas.save();
            Matrix matrix = new Matrix();
            // Padding offset is applied in item space and then mapped by mSrcMatrix through
            // postConcat, so the frame moves, rotates and scales with the item; a width of 300
            // with left and right padding of 20 gives a 260 px frame.
            matrix.postTranslate(mTextWatermarkData.getPaddingLeft(), mTextWatermarkData.getPaddingTop());
            int width = (int) Math.floor(mTextWatermarkData.getWidth() - mTextWatermarkData.getPaddingLeft() - mTextWatermarkData.getPaddingRight());
            int height = (int) Math.floor(mTextWatermarkData.getHeight() - mTextWatermarkData.getPaddingTop() - mTextWatermarkData.getPaddingBottom());
            Rect bounds = new Rect(0, 0, width, height);
            matrix.postConcat(mSrcMatrix);
            canvas.concat(matrix);
            canvas.drawRect(bounds, mTextBorderPaint);
            canvas.restore();
        }

        int saveCount = canvas.save();

        if (mTextWatermarkData != null) {
            Matrix translateMatrix = new Matrix();
            translateMatrix.postTranslate(mTextWatermarkData.getPaddingLeft(), mTextWatermarkData.getPaddingTop());
            Rect bounds = new Rect();
            String showText = mStaticLayout.getText().toString();
            mTextPaint.getTextBounds(showText, 0, showText.length(), bounds);
            //文字居中
            translateMatrix.postTranslate(0, (((int) Math.floor(mTextWatermarkData.getHeight() - mTextWatermarkData.getPaddingTop() - mTextWatermarkData.getPaddingBottom()) / 2f) - mStaticLayout.getHeight() / 2f));
            translateMatrix.postConcat(mSrcMatrix);
            canvas.concat(translateMatrix);
        } else {
            canvas.concat(mSrcMatrix);
        }
        // The contour layout is drawn after the fill layout, so the stroke sits on top of the
        // glyphs.
        mStaticLayout.draw(canvas);
        if (mIsSwitchContour && mStaticLayoutContour != null) {
            mStaticLayoutContour.draw(canvas);
        }
        gDebug.d("==> matrix value" + DumpUtils.dumpMatrix(mSrcMatrix));
        //恢复画布，撤销平移变换
        canvas.restoreToCount(saveCount);
    }

    /**
     * Draws the highlight path over the item, but only while the startDrawNote animation is
     * running.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mIsViewInit) {
            canvas.drawPath(mPath, mNotePaint);
        }
    }
    /**
     * Blinks the highlight path twice over 1500 ms by animating alpha through 0, 255, 0, 255, 0,
     * and clears mIsViewInit when the animator reports its end.
     */
    public void startDrawNote() {
        mIsViewInit = true;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f, 0f, 1f, 0f);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            mNotePaint.setAlpha((int) (alpha * 255));
            postInvalidate();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                mIsViewInit = false;
            }
        });
        valueAnimator.start();
    }

    /**
     * Chooses the horizontal or vertical string, applies capitalization, measures the widest line
     * for the contour layout and builds the fill layout at the current view width. Outside
     * watermark mode the layout width equals mViewWidth, so the width only changes when it is
     * below 100 (80 becomes 100), and the height follows the layout with a minimum of 40.
     */
    private void resetSize() {
        String content ;
        if (mArrangeType == TextArrangeType.VERTICAL) {
            content = mVerticalTextContent;
        } else {
            content = mTextContent;
        }
        if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAPITAL) {
            content = content.toUpperCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_LOWER_CASE) {
            content = content.toLowerCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAP_FIRST_LETTER) {
            content = capitalizeEachWord(content);
        }
        // In vertical text every character sits on its own line, so the widest line is the widest
        // single glyph.
        String[] split = content.split("\\n");
        // Starting at 10 keeps the contour layout width positive even for empty text.
        int maxLineWidth = 10;
        for (String line : split) {
            maxLineWidth = (int) Math.max(mTextPaint.measureText(line), maxLineWidth);
        }
        gDebug.d("==> cal text width:"+mViewWidth);
        mStaticLayout = getStaticLayout(content, mTextPaint, mTextAlign, mSpacingAdd, mViewWidth);
        if (mIsSwitchContour) {
            mTextPaintContour = new TextPaint(mTextPaint);
            mTextPaintContour.setColor(mBorderColor);
            mTextPaintContour.setStyle(Paint.Style.STROKE);
            mTextPaintContour.setStrokeWidth(mBorderSize);
            mStaticLayoutContour = getStaticLayout(content, mTextPaintContour, mTextAlign, mSpacingAdd, maxLineWidth);
        }
        // This step runs whether or not the contour is switched on, so mStaticLayoutContour is
        // never null after resetSize; drawBitmapReal still draws it only when mIsSwitchContour is
        // true.
        mTextPaintContour.setColor(mBorderColor);
        mTextPaintContour.setStrokeWidth(mBorderSize);
        mStaticLayoutContour = getStaticLayout(content, mTextPaintContour, mTextAlign, mSpacingAdd, maxLineWidth);
        int newWidth = mStaticLayout.getWidth();
        int newHeight = mStaticLayout.getHeight();
        // In watermark mode the view takes the watermark's full size, padding included, rather
        // than the text size.
        if (mTextWatermarkData != null) {
            newWidth = mTextWatermarkData.getWidth();
            newHeight = mTextWatermarkData.getHeight();
        }

        mViewWidth = Math.max(newWidth, 100);
        mViewHeight = Math.max(newHeight, 40);
    }

    /**
     * Allocates an ARGB_8888 bitmap at the view size, or at the view size minus watermark padding;
     * a width or height of zero or less makes createBitmap throw.
     */
    private void resetBitmap() {
        if (mTextWatermarkData != null) {
            mBitmap = Bitmap.createBitmap(mViewWidth - mTextWatermarkData.getPaddingLeft() - mTextWatermarkData.getPaddingRight(), mViewHeight - mTextWatermarkData.getPaddingTop() - mTextWatermarkData.getPaddingBottom(), Bitmap.Config.ARGB_8888);
        } else {
            mBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
        }
        mBitmapSrc = mBitmap;
        Matrix mirrorMatrix = new Matrix();
        // A scale of -1 on x with 1 on y mirrors horizontally; the mirrored copy is made only in
        // watermark mode, and otherwise mBitmapMirror keeps its previous value.
        mirrorMatrix.postScale(-1, 1);
        if (mTextWatermarkData != null) {
            mBitmapMirror = Bitmap.createBitmap(mBitmap, 0, 0, mViewWidth - mTextWatermarkData.getPaddingLeft() - mTextWatermarkData.getPaddingRight(), mViewHeight - mTextWatermarkData.getPaddingTop() - mTextWatermarkData.getPaddingBottom(), mirrorMatrix, true);
        }
        Canvas canvas = new Canvas(mBitmapSrc);
        // The layout is drawn into the bitmap with no matrix; drawing on screen goes through
        // drawBitmapReal.
        mStaticLayout.draw(canvas);
    }


    /**
     * Resizes first, builds corner points from the new size, reallocates the bitmap, then maps the
     * points through the current matrices so the border and handles follow the new size.
     */
    public void resetText() {
        resetSize();
        resetPoints();
        resetBitmap();
        mSrcMatrix.mapPoints(mDstPs, mSrcPs);
        mBorMatrix.mapPoints(mBorderPs, mSrcPs);
        postInvalidate();
    }

    /**
     * Four corners clockwise from the top-left, then the center, stored as x,y pairs in ten
     * floats.
     */
    private void resetPoints() {
        mSrcPs = new float[]{0, 0,
                mViewWidth, 0,
                mViewWidth, mViewHeight,
                0, mViewHeight,
                mViewWidth / 2f, mViewHeight / 2f};
    }

    /**
     * Capitalization is applied to the stored text, so the original case is lost once upper or
     * lower case is chosen; nothing is laid out again until resetText runs.
     */
    public TemplateItemTextView setTextContent(String text) {
        if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAPITAL) {
            mTextContent = text.toUpperCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_LOWER_CASE) {
            mTextContent = text.toLowerCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAP_FIRST_LETTER) {
            mTextContent = capitalizeEachWord(text);
        } else {
            mTextContent = text;
        }
        mVerticalTextContent = convertStrH2V(mTextContent);
        return this;
    }

    /**
     * Uppercases the first character at the start and after each whitespace run and leaves the
     * rest unchanged, so "hello  wORLD" becomes "Hello  WORLD"; null or empty input is returned as
     * is.
     */
    private String capitalizeEachWord(String str) {
        if (str != null && !str.isEmpty()) {
            StringBuilder result = new StringBuilder();

            boolean capitalizeNext = true;
            for (char ch : str.toCharArray()) {
                if (Character.isWhitespace(ch)) {
                    result.append(ch);
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    result.append(Character.toUpperCase(ch));
                    capitalizeNext = false;
                } else {
                    result.append(ch);
                }
            }

            return result.toString();
        } else {
            return str;
        }
    }

    public String getTextContent() {
        return mTextContent;
    }

    public TemplateItemTextView setTextColor(int textColor, int textColorPosition) {
        this.mTextColor = textColor;
        this.mTextColorPosition = textColorPosition;
        this.mTextPaint.setColor(textColor);
        return this;
    }

    /**
     * With needClear set, only the color background is removed and the watermark is kept;
     * otherwise the color background replaces the watermark and its data, so later layouts leave
     * watermark mode. Alpha, position and type are stored in both cases.
     */
    public TemplateItemTextView setTextBg(Drawable textBg, boolean needClear, int alpha, int position, TextBgType textBgType) {
        mTextBgAlpha = alpha;
        mTextBgPosition = position;
        mTextBgType = textBgType;
        if (needClear) {
            mTextColorBg = null;
        } else {
            mTextWatermarkBg = null;
            mTextWatermarkData = null;
            mTextColorBg = textBg;
        }
        return this;
    }

    public TemplateItemTextView setTextCapitalizeType(TextCapitalizeType textCapitalizeType) {
        mTextCapitalizeType = textCapitalizeType;
        return this;
    }

    public TextCapitalizeType getTextCapitalizeType() {
        return mTextCapitalizeType;
    }

    public Drawable getTextColorBg() {
        return mTextColorBg;
    }

    public Drawable getTextWatermarkBg() {
        return mTextWatermarkBg;
    }

    public void setTextWatermarkBg(Drawable drawable) {
        mTextWatermarkBg = drawable;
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

    public TemplateItemTextView setTextBgAlpha(int textBgAlpha) {
        mTextBgAlpha = textBgAlpha;
        return this;
    }

    public int getTextBgAlpha() {
        return mTextBgAlpha;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * Changes only the fill paint; the contour paint picks up the alpha when resetSize copies it
     * while the contour is on.
     */
    public TemplateItemTextView setTextAlpha(int textAlpha) {
        mTextPaint.setAlpha(textAlpha);
        return this;
    }

    public int getTextAlpha() {
        return mTextPaint.getAlpha();
    }

    //设置TextView字符间距
    public TemplateItemTextView setTextCharSpacing(float letterSpacing) {
        mTextPaint.setLetterSpacing(letterSpacing);
        return this;
    }

    public float getTextCharSpacing() {
        return mTextPaint.getLetterSpacing();
    }

    /**
     * Stored only; resetSize and getStaticLayout read it at the next layout.
     */
    public TemplateItemTextView setTextLineSpacing(float spacingAdd) {
        this.mSpacingAdd = spacingAdd;
        return this;
    }

    public float getTextLineSpacing() {
        return mSpacingAdd;
    }

    public TextArrangeType getTextArrangeType() {
        return mArrangeType;
    }

    /**
     * The arrangement only decides which of the two content strings resetSize lays out.
     */
    public TemplateItemTextView setHorizontal() {
        mArrangeType = TextArrangeType.HORIZONTAL;
        return this;
    }

    public TemplateItemTextView setVertical() {
        mArrangeType = TextArrangeType.VERTICAL;
        return this;
    }

    public TemplateItemTextView setAlign(Layout.Alignment textAlign) {
        mTextAlign = textAlign;
        return this;
    }

    public Layout.Alignment getTextAlign() {
        return mTextAlign;
    }

    public float getTextScaleValue() {
        return getScaleValue();
    }

    public TemplateItemTextView setStickerScale(float scale) {
        zoomToSpecifiedRatio(scale);
        return this;
    }

    public boolean isSwitchShadow() {
        return mIsSwitchShadow;
    }

    /**
     * Switching on applies a fixed shadow of radius 1 with offsets 2,2 in a preset color;
     * switching off clears the shadow layer.
     */
    public TemplateItemTextView switchShadow(boolean isSwitchShadow) {
        mIsSwitchShadow = isSwitchShadow;
        if (mIsSwitchShadow) {
            setTextShadow(1f, 2f,2f, Color.parseColor("#66000000"));
        } else {
            clearTextShadow();
        }
        return this;
    }

    /**
     * The second argument is stored as the palette index; the shadow is reapplied with the stored
     * radius and offsets 2,2.
     */
    public TemplateItemTextView setShadowColor(int shadowColor, int color) {
        mShadowColorIndex = color;
        mShadowColor = shadowColor;
        setTextShadow(mShadowRadius,2,2,mShadowColor);
        return this;
    }

    public TemplateItemTextView setShadowDiffusion(int radius) {
        mShadowRadius = radius;
        setTextShadow(mShadowRadius,2,2,mShadowColor);
        return this;
    }

    /**
     * Replaces the alpha channel of mShadowColor and keeps its RGB, so alpha 128 on opaque red
     * gives 0x80FF0000; the shadow is then applied with radius 1 and offsets 2,2.
     */
    public TemplateItemTextView setShadowAlpha(int alpha) {
        mShadowAlpha = alpha;
        int red = Color.red(mShadowColor);
        int green = Color.green(mShadowColor);
        int blue = Color.blue(mShadowColor);
        int newColor = Color.argb(mShadowAlpha, red, green, blue);
        mShadowColor = newColor;
        setTextShadow(1f, 2f,2f, mShadowColor);
        return this;
    }

    /**
     * Any call marks the shadow as on, even with radius 0.
     */
    public TemplateItemTextView setTextShadow(float radius, float dx, float dy, int shadowColor) {
        mIsSwitchShadow = true;
        mTextPaint.setShadowLayer(radius, dx, dy, shadowColor);
        return this;
    }

    public TemplateItemTextView clearTextShadow() {
        mIsSwitchShadow = false;
        mTextPaint.clearShadowLayer();
        return this;
    }

    /**
     * Sets only the flag; setBorderColor and setBorderSize recompute it from color and size.
     */
    public TemplateItemTextView switchContour(boolean isSwitchContour) {
        mIsSwitchContour = isSwitchContour;
        return this;
    }

    public boolean isSwitchContour() {
        return mIsSwitchContour;
    }

    /**
     * The contour is on only when both color and size are nonzero; setting a color while the size
     * is 0 leaves it off, and color 0 switches it off.
     */
    public TemplateItemTextView setBorderColor(int borderColor, int color) {
        mBorderColor = borderColor;
        mBorderColorIndex = color;
        mIsSwitchContour = mBorderColor != 0 && mBorderSize != 0;
        if (mIsSwitchContour) {
            mTextPaintContour.setColor(borderColor);
        }
        return this;
    }

    public TemplateItemTextView setBorderSize(float borderSize) {
        mBorderSize = borderSize;
        mIsSwitchContour = mBorderColor != 0 && mBorderSize != 0;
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

    public int getShadowColorIndex() {
        return mShadowColorIndex;
    }

    public int getBorderColorIndex() {
        return mBorderColorIndex;
    }

    public int getShadowAlpha() {
        return mShadowAlpha;
    }

    public TemplateItemTextView setTextTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        return this;
    }

    /**
     * Derives the bold or normal variant from the current typeface, so a custom font keeps its
     * family.
     */
    public TemplateItemTextView setBold(boolean isBold) {
        mIsBold = isBold;
        if (mIsBold) {
            mTextPaint.setTypeface(Typeface.create(mTextPaint.getTypeface(), Typeface.BOLD));
        } else {
            mTextPaint.setTypeface(Typeface.create(mTextPaint.getTypeface(), Typeface.NORMAL));
        }
        postInvalidate();
        return this;
    }

    public TemplateItemTextView setItalic(boolean isItalic) {
        mIsItalic = isItalic;
        if (mIsItalic) {
            // A negative horizontal skew slants glyphs to the right as a synthetic italic.
            mTextPaint.setTextSkewX((float) -0.25);
        } else {
            mTextPaint.setTextSkewX(0);
        }
        postInvalidate();
        return this;
    }

    public TemplateItemTextView setUnderline(boolean isUnderline) {
        mIsUnderline = isUnderline;
        mTextPaint.setUnderlineText(mIsUnderline);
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

    public Typeface getTextTypeface() {
        return mTextPaint.getTypeface();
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

    /**
     * In watermark mode getStaticLayout overwrites the paint size while fitting, but mTextSize
     * keeps the value set here.
     */
    public TemplateItemTextView setTextFontSize(float textSize) {
        mTextSize = textSize;
        mTextPaint.setTextSize(textSize);
        return this;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * 此处进行了横排转竖排的操作，为字符增加了换行符
     */
    private String convertStrH2V(String origText) {
        if (origText == null) {
            return null;
        }
        char[] chars = origText.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char c : chars) {
            builder.append(c).append('\n');
        }
        return builder.toString();
    }


    public FontDataItem getFontDataItem() {
        return fontDataItem;
    }

    /**
     * Stores the item and applies its guid and typeface; the text is not laid out again here.
     */
    public void setFontDataItem(FontDataItem fontDataItem) {
        this.fontDataItem = fontDataItem;
        setTextFontGuid(fontDataItem.getGuid());
        setTextTypeface(fontDataItem.getTypeface());
    }

    public void setTextFontGuid(String guid){
        this.mTextFontGuid = guid;
    }

    public String getTextFontGuid(){
       return mTextFontGuid;
    }

    /**
     * Reads info.json in the watermark's asset folder to find its SVG and font files; without the
     * file only the data is stored. The SVG callback installs the drawable, drops the color
     * background and flags new bounds. Text is replaced by the watermark default when it is the
     * placeholder, empty, or the previous watermark's default, and color, font and shadow come
     * from the data. Callers still need resetText for a new layout.
     */
    public TemplateItemTextView setTextWatermark(TextWatermarkData textWatermarkData) {
        mTextWatermarkData = textWatermarkData;
        File assetDir = new File(PathHelper.getSourceDir(AssetsDirDataType.WATERMARK), mTextWatermarkData.getGuid());
        File configFile = new File(assetDir, "info.json");
        if (configFile.exists()) {
            String mConfigFileStr = FileHelper.readFileAsStr(configFile);
            try {
                JSONObject jsonObject = new JSONObject(mConfigFileStr);
                String svg = jsonObject.optString("svg");
                String typeface = jsonObject.optString("typeface");
                Sharp.setLogLevel(Log.DEBUG);
                Sharp.loadFile(new File(assetDir, svg)).getSharpPictureSync(sharpPicture -> {
                    mTextWatermarkBg = sharpPicture.getDrawable();
                    mTextColorBg = null;
                    mTextWatermarkChange = true;
                    invalidate();
                });
                Typeface watermarkTypeface;
                try {
                    // A font that cannot be loaded is reported to Crashlytics and replaced by the
                    // default normal face, so the watermark still applies.
                    watermarkTypeface = Typeface.createFromFile(new File(assetDir, typeface));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    watermarkTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                }

                String content;
                if (mArrangeType == TextArrangeType.VERTICAL) {
                    content = mVerticalTextContent;
                } else {
                    content = mTextContent;
                }
                String defaultText = mTextWatermarkData.getDefaultText();
                if (content.equals(getContext().getString(R.string.please_input_text))
                    || TextUtils.isEmpty(content) || content.equals(mLastDefaultText)){
                    setTextContent(defaultText);
                }else {
                    setTextContent(content);
                }
                // Remembered so that a later watermark switch can tell untouched default text from
                // text the user typed.
                mLastDefaultText = defaultText;
                setTextColor(mTextWatermarkData.getTextColor(), -1);
                setTextTypeface(watermarkTypeface);
                setTextShadow(mTextWatermarkData.getShadowRadius(), mTextWatermarkData.getShadowDx(), mTextWatermarkData.getShadowDy(), mTextWatermarkData.getShadowColor());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * In watermark mode the font shrinks from the maximum size in 0.5 steps until the layout fits
     * both maxLines and the padded height, or the size reaches the minimum; with a minimum of 20
     * the last layout built is at 20.5. Outside watermark mode it builds one layout at
     * maxLineWidth using the mTextAlign and mSpacingAdd fields with font padding included.
     */
    private StaticLayout getStaticLayout(String text, TextPaint paint,
                                         Layout.Alignment align, float spacingadd, int maxLineWidth) {
        if (mTextWatermarkData != null) {
            int maxLines = mTextWatermarkData.getMaxLines();
            //最大
            int maxTextSize = mTextWatermarkData.getMaxTextSize();
            //最小字体
            int minTextSize = mTextWatermarkData.getMinTextSize();
            float textSize = maxTextSize;
            int width = (int) Math.floor(mTextWatermarkData.getWidth() - mTextWatermarkData.getPaddingLeft() - mTextWatermarkData.getPaddingRight());
            int height = (int) Math.floor(mTextWatermarkData.getHeight() - mTextWatermarkData.getPaddingTop() - mTextWatermarkData.getPaddingBottom());
            StaticLayout staticLayout;
            do {
                paint.setTextSize(textSize);
                staticLayout = new StaticLayout(text, paint, width, align, 1f, spacingadd, false);
                textSize -= 0.5f;
                if (textSize <= minTextSize || (staticLayout.getLineCount() <= maxLines && staticLayout.getHeight() <= height)) {
                    break;
                }
            } while (true);
            // When lines still overflow at the smallest size, characters are removed from the end
            // one at a time until the text fits maxLines, and then one more character is dropped
            // before the final layout.
            if (textSize <= minTextSize && staticLayout.getLineCount() > maxLines) {
                int cutIndex = text.length();
                while (true) {
                    if (new StaticLayout(text.substring(0, --cutIndex), paint, width, align, 1f, spacingadd, false).getLineCount() <= maxLines) {
                        break;
                    }
                }
                text = text.substring(0, cutIndex - 1);
                return new StaticLayout(text, paint, width, align, 1f, spacingadd, false);
            }
            return staticLayout;
        } else {
            return new StaticLayout(text, paint, maxLineWidth, mTextAlign, 1f, mSpacingAdd, true);
        }
    }

    /**
     * The text item shows edit, scale and delete handles; the mirror, border-scale and
     * border-translate handles are turned off below.
     */
    @Override
    protected boolean isNeedDrawEditIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawScaleIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawDeleteIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawMirrorIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawBorderScaleIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawBorderTranslateIcon() {
        return false;
    }

    // 行数当前不参与排版
    public TemplateItemTextView setTextRowCount(int linesNumber) {
        return this;
    }

}
