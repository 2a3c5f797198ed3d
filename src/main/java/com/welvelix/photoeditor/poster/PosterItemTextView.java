/*
 * Renders one editable text item of a poster and keeps all of its text styling. The constructor
 * turns template geometry and style into TextPaint state, then builds a StaticLayout sized to the
 * text and a bitmap of the same size. Style setters mostly change the paint or a field and return
 * this for chaining; they do not rebuild the layout, so callers follow them with resetText(),
 * which runs resetSize, resetPoints and resetBitmap in that order. drawBitmapReal draws layers
 * under the inherited mSrcMatrix: an optional background (an SVG watermark drawable or a plain
 * drawable), then a dashed content border for watermarks, then the text and its optional contour
 * layout. When watermark data is set, getStaticLayout shrinks the font until the text fits the
 * watermark's padded content box.
 */
package com.welvelix.photoeditor.poster;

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

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State falls into three groups: paints (mTextPaint, mTextPaintContour, mTextBorderPaint), layouts
 * built from them (mStaticLayout, mStaticLayoutContour), and plain style values kept only so
 * getters can report them back to the editing UI.
 */
public class PosterItemTextView extends PosterItemView {

    /**
     * Template line height at which no extra spacing is added; the constructor adds lineHeight
     * minus this as spacing only when the result is positive, so 60 gives 12 and 40 gives none.
     */
    private static final int DEFAULT_LINE_HEIGHT = 48;
    /**
     * True only while the animation started by startDrawNote runs; onDraw draws mPath only while
     * it is set.
     */
    private boolean mIsViewInit = false;
    private TextPaint mTextPaint;
    /**
     * Main text layout, rebuilt by resetSize; drawBitmapReal and resetBitmap read it without a
     * null check, so resetSize must run first, as the constructor ensures.
     */
    private StaticLayout mStaticLayout;
    /**
     * Stroked copy of mTextPaint used for the outline layout; resetSize rebuilds it from
     * mTextPaint when the contour is on, so font, size and skew follow the fill text.
     */
    private TextPaint mTextPaintContour;
    /**
     * Dashed stroke drawn only around the padded content area of a watermark.
     */
    private Paint mTextBorderPaint;
    private TextBgType mTextBgType = TextBgType.SOLID;

    private String mTextContent;

    /**
     * mTextContent with a newline after every character; used when the arrangement is VERTICAL and
     * kept in step by the constructor and setTextContent.
     */
    private String mVerticalTextContent;

    /**
     * Stays null until set; null applies no case change in resetSize or setTextContent.
     */
    private TextCapitalizeType mTextCapitalizeType;

    private TextArrangeType mArrangeType = TextArrangeType.HORIZONTAL;

    /**
     * text bg ui
     */
    private Drawable mTextColorBg;
    /**
     * SVG drawable filled in by setTextWatermark; when non-null it is drawn in place of
     * mTextColorBg.
     */
    private Drawable mTextWatermarkBg;
    /**
     * When non-null, layout switches to fit-to-box mode, the view takes the watermark's width and
     * height, and the text is offset by its paddings.
     */
    private TextWatermarkData mTextWatermarkData;
    /**
     * Read from a dimension resource during field init, then replaced by the constructor through
     * setTextFontSize; setTextBg restores the paint to this value.
     */
    private float mTextSize = getResources().getDimensionPixelSize(R.dimen.sticker_text_size);
    /**
     * font color
     */
    private int mTextColor;
    /**
     * is switch shadow
     */
    private boolean mIsSwitchShadow;
    /**
     * is switch contour
     */
    private boolean mIsSwitchContour;
    /**
     * font bg alpha
     */
    private int mTextBgAlpha = 255;
    /**
     * font color position
     */
    private int mTextColorPosition = -1;
    /**
     * text bg position
     */
    private int mTextBgPosition = -1;
    /**
     * align
     */
    private Layout.Alignment mTextAlign = Layout.Alignment.ALIGN_CENTER;
    /**
     * line spacing
     */
    private float mSpacingAdd;
    /**
     * shadow color
     */
    private int mShadowColor = Color.WHITE;
    /**
     * Blur radius set by setShadowDiffusion; 0 by default, which is why setShadowAlpha substitutes
     * 1.
     */
    private int mShadowRadius = 0;
    /**
     * border color
     */
    private int mBorderColor = Color.WHITE;
    /**
     * Stroke width of the contour; the border setters turn the contour on only when both this and
     * mBorderColor are non-zero.
     */
    private float mBorderSize = 0.0f;
    /**
     * bold
     */
    private boolean mIsBold = false;
    /**
     * italic
     */
    private boolean mIsItalic = false;
    /**
     * underline
     */
    private boolean mIsUnderline = false;

    /**
     * Palette indices and alpha kept only for the getters below, so the editing UI can restore its
     * selection.
     */
    private int mShadowColorIndex = 1;
    private int mBorderColorIndex = 1;
    private int mShadowAlpha = 255;

    private String mTextFontGuid;

    /**
     * Set when a new watermark drawable arrives; drawBitmapReal clears it after setting the
     * drawable's bounds once, so the bounds are not rebuilt on every frame.
     */
    private boolean mTextWatermarkChange;
    private int mTextWatermarkTitleSelectedIndex;
    private int mTextWatermarkContentSelectedIndex;

    /**
     * Default text of the previously applied watermark; lets setTextWatermark replace text that is
     * still an earlier default while keeping text the user typed.
     */
    private String mLastDefaultText;
    /**
     * Outline layout drawn on top of mStaticLayout when mIsSwitchContour is set.
     */
    private StaticLayout mStaticLayoutContour;

    private FontDataItem fontDataItem;

    public PosterItemTextView(Context context, String fontDir, String text,
                              int startX,
                              int startY,
                              int viewWidth,
                              int viewHeight,
                              int textColor,
                              float textLetterSpacing,
                              float textLineSpacing,
                              int textFontSize,
                              int textRowCount,
                              int baseDesignWidth,
                              int baseDesignHeight,
                              int lineHeight,
                              int align,
                              String fontGuid,
                              String typeface,
                              float shadowRadius,
                              float shadowDx,
                              float shadowDy,
                              int shadowColor
    ) {
        // Field initializers such as mTextSize run right after this call, so getResources is
        // already usable when they run.
        super(context);
        mShowPlaceHolderImage = false;

        // Collapses each pair of newlines into one in a single pass, so three newlines become two;
        // text must be non-null here because replace runs before the emptiness check.
        mTextContent = text.replace("\n\n", "\n");
        if (TextUtils.isEmpty(mTextContent)) {
            mTextContent = "";
        }
        mVerticalTextContent = convertStrH2V(mTextContent);
        // The template size is stored first because calculateFontSize scales by it; resetSize
        // replaces both values later with the measured size.
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;

        initType();
        // initPaints must run before the setters below, since they all write to mTextPaint, which
        // it creates.
        initPaints();

        // Passes -1 as the colour position, the same value the field starts with.
        setTextColor(textColor, -1);
        setTextCharSpacing(textLetterSpacing);
        setTextLineSpacing(textLineSpacing);
        setTextFontGuid(fontGuid);
        // When fontGuid is non-empty this stores the same guid again and swaps in the font file's
        // typeface, if the file exists.
        applyFontFamily(fontDir, fontGuid, typeface);

        final int calcFontSize = calculateFontSize(baseDesignWidth, baseDesignHeight, textFontSize, fontGuid);
        setTextFontSize(calcFontSize);

        // Maps 0 to ALIGN_NORMAL, 1 to ALIGN_OPPOSITE and any other value to ALIGN_CENTER.
        if (align == 0) {
            setAlign(Layout.Alignment.ALIGN_NORMAL);
        } else if (align == 1) {
            setAlign(Layout.Alignment.ALIGN_OPPOSITE);
        } else {
            setAlign(Layout.Alignment.ALIGN_CENTER);
        }
        setTextRowCount(textRowCount);
        // A shadow is applied only if the radius or an offset is positive; negative offsets alone
        // leave no shadow.
        if (shadowRadius > 0 || shadowDx > 0 || shadowDy > 0) {
            setTextShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
        // 默认行高 48，大于 48 才设置行距
        final int spacingAdd = lineHeight - DEFAULT_LINE_HEIGHT;
        // Replaces the textLineSpacing set above; when lineHeight is 48 or less the earlier value
        // stays.
        if (spacingAdd > 0) {
            setTextLineSpacing(spacingAdd);
        }

        // resetSize measures the text and sets mViewWidth and mViewHeight; resetBitmap needs that
        // size and layout, and the start point, buttons, points and matrices set up next are built
        // from the final size.
        resetSize();
        resetBitmap();

        initStartPoint(startX, startY);
        initButtons();
        initPs();
        initMatrix();
        initCanvasPosition();

        // 手绘的线
        mPath = new Path();
        // Angle of the right edge from its top to its bottom point, kept both as the last and the
        // initial single-finger angle.
        mLastSingleDegree = computeDegree(new Point(mViewWidth, 0), new Point(mViewWidth, mViewHeight));
        mInitDegree = mLastSingleDegree;
        mLastDoubleDegree = 1000f;

        mGestureDetector = new GestureDetector(context, new PosterGestureListener());
    }

    /**
     * Scales the design font size by the smaller of the two view-to-design ratios so the text fits
     * both axes; for a 540x960 view, a 1080x1920 design and size 40, both ratios are 0.5, giving
     * 20. A zero design dimension or an empty guid returns the size unscaled, and the int cast
     * drops any fraction.
     */
    private int calculateFontSize(int baseDesignWidth, int baseDesignHeight, int textFontSize, String fontGuid) {
        if (baseDesignWidth == 0 || baseDesignHeight == 0 || TextUtils.isEmpty(fontGuid)) {
            return textFontSize;
        }

        final float widthRatio = mViewWidth * 1.0f / baseDesignWidth;
        final float heightRatio = mViewHeight * 1.0f / baseDesignHeight;
        final float ratio = Math.min(widthRatio, heightRatio);
        return (int) (textFontSize * ratio);
    }

    /**
     * Loads the typeface from fontDir/typeface inside the poster source directory; an empty guid
     * returns without storing it, and a missing file leaves the paint's current typeface (bold
     * default from initPaints).
     */
    private void applyFontFamily(String fontDir, String fontGuid, String typeface) {
        if (TextUtils.isEmpty(fontGuid)) {
            return;
        }
        mTextFontGuid = fontGuid;
        final File rootDir = new File(PathHelper.getSourceDir(AssetsDirDataType.POSTER), fontDir);
        final File fontFile = new File(rootDir, typeface);
        if (fontFile.exists()) {
            final Typeface fontTypeface = Typeface.createFromFile(fontFile);
            mTextPaint.setTypeface(fontTypeface);
        }
    }

    @Override
    protected PhotoType getPhotoType() {
        return PhotoType.TEXT_MODIFY;
    }

    /**
     * Base paints come first, then the text paint starts white and bold at mTextSize; the
     * inherited frame paint is dashed 4dp on and 2dp off.
     */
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
        mTextPaint.setColor(Color.WHITE);

        // This copy shares only the initial settings; later paint changes reach it only when
        // resetSize rebuilds it.
        mTextPaintContour = new TextPaint(mTextPaint);

        mFramePaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4), Utils.dpToPx(2)}, 0));

        mTextBorderPaint = new Paint();
        mTextBorderPaint.setStyle(Paint.Style.STROKE);
        mTextBorderPaint.setAntiAlias(true);
        mTextBorderPaint.setStrokeWidth(Utils.dpToPx(1));
        mTextBorderPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4), Utils.dpToPx(2)}, 0));
        mTextBorderPaint.setColor(Color.parseColor("#FFC0C3C8"));
    }

    /**
     * Each of the three layers runs in its own save/restore so a matrix set for one layer never
     * reaches the next.
     */
    @Override
    protected void drawBitmapReal(Canvas canvas) {
        // background
        if (mTextWatermarkBg != null) {
            canvas.save();
            // Bounds are set only on the first draw after a new drawable arrives, to the
            // watermark's full width and height in local coordinates.
            if (mTextWatermarkChange) {
                mTextWatermarkChange = false;
                Rect bounds = new Rect(0, 0, mTextWatermarkData.getWidth(), mTextWatermarkData.getHeight());
                mTextWatermarkBg.setBounds(bounds);
            }
            canvas.concat(mSrcMatrix);
            mTextWatermarkBg.draw(canvas);
            canvas.restore();
        } else if (mTextColorBg != null) {
            canvas.save();
            // The plain background covers the layout's own width and height and is then mapped by
            // mSrcMatrix together with the text.
            Rect bounds = new Rect(0, 0, mStaticLayout.getWidth(), mStaticLayout.getHeight());
            mTextColorBg.setAlpha(mTextBgAlpha);
            mTextColorBg.setBounds(bounds);
            canvas.concat(mSrcMatrix);
            mTextColorBg.draw(canvas);
            canvas.restore();
        }

        // watermark content border
        if (mTextWatermarkBg != null) {
            canvas.save();
            final Matrix textPathMatrix = new Matrix();

            // Translating by the padding before appending mSrcMatrix keeps the offset in the
            // item's local space, so it rotates and scales with the item.
            textPathMatrix.postTranslate(mTextWatermarkData.getPaddingLeft(), mTextWatermarkData.getPaddingTop());
            // Floor of width minus both horizontal paddings; a width of 300 with paddings 20 and
            // 20 gives 260.
            final int contentWidth = (int) Math.floor(mTextWatermarkData.getWidth() - mTextWatermarkData.getPaddingLeft() - mTextWatermarkData.getPaddingRight());
            final int contentHeight = (int) Math.floor(mTextWatermarkData.getHeight() - mTextWatermarkData.getPaddingTop() - mTextWatermarkData.getPaddingBottom());

            final Rect contentRect = new Rect(0, 0, contentWidth, contentHeight);

            textPathMatrix.postConcat(mSrcMatrix);

            canvas.concat(textPathMatrix);
            canvas.drawRect(contentRect, mTextBorderPaint);
            canvas.restore();
        }

        // draw text
        canvas.save();
        // Text is centred vertically in the content area: for a content height of 200 and a layout
        // height of 120, it moves down 40 after the padding offset.
        if (mTextWatermarkData != null) {
            final Matrix textMatrix = new Matrix();
            textMatrix.postTranslate(mTextWatermarkData.getPaddingLeft(), mTextWatermarkData.getPaddingTop());
            final Rect textBounds = new Rect();

            final String textContent = mStaticLayout.getText().toString();

            mTextPaint.getTextBounds(textContent, 0, textContent.length(), textBounds);
            float contentHeight = (int) Math.floor(mTextWatermarkData.getHeight() - mTextWatermarkData.getPaddingTop() - mTextWatermarkData.getPaddingBottom());
            textMatrix.postTranslate(0, contentHeight / 2f - mStaticLayout.getHeight() / 2f);
            textMatrix.postConcat(mSrcMatrix);

            canvas.concat(textMatrix);
        } else {
            canvas.concat(mSrcMatrix);
        }

        mStaticLayout.draw(canvas);
        // Drawn after the fill so the stroke lies over the glyphs.
        if (mIsSwitchContour && mStaticLayoutContour != null) {
            mStaticLayoutContour.draw(canvas);
        }
        canvas.restore();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsViewInit) {
            canvas.drawPath(mPath, mNotePaint);
        }
    }

    /**
     * Animates alpha through 0, 1, 0, 1, 0 over 1500 ms, so the note path fades in and out twice;
     * a value of 0.5 becomes alpha 127. postInvalidate requests each redraw, and the end listener
     * clears the flag so onDraw stops drawing the path.
     */
    public void startDrawNote() {
        mIsViewInit = true;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f, 0f, 1f, 0f);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(animation -> {
            int alpha = (int) ((float) animation.getAnimatedValue() * 255);
            mNotePaint.setAlpha(alpha);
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
     * Picks horizontal or vertical text, applies the case setting, and measures the widest line
     * with a floor of 10 px; for "Hi\nHello" measuring 20 and 45 px, the width is 45. In watermark
     * mode getStaticLayout ignores this width and uses the content box.
     */
    private void resetSize() {
        String currentText;
        if (mArrangeType == TextArrangeType.VERTICAL) {
            currentText = mVerticalTextContent;
        } else {
            currentText = mTextContent;
        }

        if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAPITAL) {
            currentText = currentText.toUpperCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_LOWER_CASE) {
            currentText = currentText.toLowerCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAP_FIRST_LETTER) {
            currentText = capitalizeEachWord(currentText);
        }

        // String.split drops trailing empty strings, so the trailing newline of vertical text adds
        // no empty line to measure.
        String[] text = currentText.split("\\n");
        int textWidth = 10;
        for (String s : text) {
            textWidth = (int) Math.max(mTextPaint.measureText(s), textWidth);
        }
        mStaticLayout = getStaticLayout(currentText, mTextPaint, mTextAlign, mSpacingAdd, textWidth);

        if (mIsSwitchContour) {
            mTextPaintContour = new TextPaint(mTextPaint);
            mTextPaintContour.setColor(mBorderColor);
            mTextPaintContour.setStyle(Paint.Style.STROKE);
            mTextPaintContour.setStrokeWidth(mBorderSize);
            mStaticLayoutContour = getStaticLayout(currentText, mTextPaintContour, mTextAlign, mSpacingAdd, textWidth);
        }
        // Border colour and width are applied and the contour layout is rebuilt whether or not the
        // contour is on; drawBitmapReal draws it only when mIsSwitchContour is set.
        mTextPaintContour.setColor(mBorderColor);
        mTextPaintContour.setStrokeWidth(mBorderSize);

        mStaticLayoutContour = getStaticLayout(currentText, mTextPaintContour, mTextAlign, mSpacingAdd, textWidth);

        int contentWidth = mStaticLayout.getWidth();
        int contentHeight = mStaticLayout.getHeight();

        // In watermark mode the view takes the watermark's full size, paddings included, instead
        // of the layout's size.
        if (mTextWatermarkData != null) {
            contentWidth = mTextWatermarkData.getWidth();
            contentHeight = mTextWatermarkData.getHeight();
        }

        // Enforces a minimum size of 100x40, so a 60x30 layout gives a 100x40 view.
        mViewWidth = Math.max(contentWidth, 100);
        mViewHeight = Math.max(contentHeight, 40);
    }

    /**
     * In watermark mode the bitmap is the view minus the paddings, and only then is a horizontally
     * flipped mirror made; the paddings must leave a positive width and height because
     * Bitmap.createBitmap rejects sizes of zero or less.
     */
    private void resetBitmap() {
        if (mTextWatermarkData != null) {
            mBitmap = Bitmap.createBitmap(mViewWidth - mTextWatermarkData.getPaddingLeft() - mTextWatermarkData.getPaddingRight(), mViewHeight - mTextWatermarkData.getPaddingTop() - mTextWatermarkData.getPaddingBottom(), Bitmap.Config.ARGB_8888);
        } else {
            mBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
        }
        // mBitmapSrc and mBitmap refer to the same bitmap, which receives the layout drawn at its
        // origin.
        mBitmapSrc = mBitmap;
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        if (mTextWatermarkData != null) {
            mBitmapMirror = Bitmap.createBitmap(mBitmap, 0, 0, mViewWidth - mTextWatermarkData.getPaddingLeft() - mTextWatermarkData.getPaddingRight(), mViewHeight - mTextWatermarkData.getPaddingTop() - mTextWatermarkData.getPaddingBottom(), matrix, true);
        }
        Canvas btmCanvas = new Canvas(mBitmapSrc);
        mStaticLayout.draw(btmCanvas);
    }

    /**
     * Call after changing content or style; the points depend on the new size and the bitmap on
     * the new layout, and both point arrays are then remapped through the inherited matrices.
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
     * Four corners clockwise from top-left, then the centre, as x,y pairs; a 200x80 view has its
     * centre at 100,40.
     */
    private void resetPoints() {
        mSrcPs = new float[]{0, 0,
                mViewWidth, 0,
                mViewWidth, mViewHeight,
                0, mViewHeight,
                1f * mViewWidth / 2, 1f * mViewHeight / 2
        };
    }

    /**
     * Applies the current case setting when the text is stored and refreshes the vertical copy;
     * the layout changes only after resetText.
     */
    public PosterItemTextView setTextContent(String textContent) {
        if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAPITAL) {
            mTextContent = textContent.toUpperCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_LOWER_CASE) {
            mTextContent = textContent.toLowerCase();
        } else if (mTextCapitalizeType == TextCapitalizeType.CAPS_CAP_FIRST_LETTER) {
            mTextContent = capitalizeEachWord(textContent);
        } else {
            mTextContent = textContent;
        }
        mVerticalTextContent = convertStrH2V(mTextContent);
        return this;
    }

    /**
     * Uppercases the first character of the input and each character after whitespace and leaves
     * the rest as they are, so "hELLO wORLD" becomes "HELLO WORLD"; null or empty input is
     * returned unchanged.
     */
    private String capitalizeEachWord(String input) {
        if (input != null && !input.isEmpty()) {
            StringBuilder capitalizedString = new StringBuilder();
            boolean capitalizeNext = true; // 用于标记是否需要大写

            // 遍历字符串中的每个字符
            for (char c : input.toCharArray()) {
                if (Character.isWhitespace(c)) {
                    // 如果是空格，继续添加到结果中，并标记下一个字符需要大写
                    capitalizedString.append(c);
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    // 如果字符需要大写，转换为大写并附加到结果字符串
                    capitalizedString.append(Character.toUpperCase(c));
                    capitalizeNext = false; // 标记下一个字符不需要大写
                } else {
                    // 不需要大写的字符直接附加到结果中
                    capitalizedString.append(c);
                }
            }

            return capitalizedString.toString();
        }
        return input;
    }

    @SuppressWarnings("unused")
    public String getTextContent() {
        return mTextContent;
    }

    public PosterItemTextView setTextColor(int textColor, int textColorPosition) {
        mTextColor = textColor;
        mTextColorPosition = textColorPosition;
        mTextPaint.setColor(textColor);
        return this;
    }

    /**
     * With isNoBg only the plain drawable is cleared and any watermark stays. Otherwise the
     * watermark is dropped and the paint's size goes back to mTextSize, because watermark fitting
     * changes the paint's size. Alpha, position and type are stored in both cases.
     */
    public PosterItemTextView setTextBg(Drawable textBg, boolean isNoBg, int textBgAlpha, int textBgPosition, TextBgType textBgType) {
        mTextBgAlpha = textBgAlpha;
        mTextBgPosition = textBgPosition;
        mTextBgType = textBgType;
        if (isNoBg) {
            mTextColorBg = null;
        } else {
            mTextWatermarkBg = null;
            mTextWatermarkData = null;
            mTextPaint.setTextSize(mTextSize);
            mTextColorBg = textBg;
        }
        return this;
    }

    public PosterItemTextView setTextCapitalizeType(TextCapitalizeType textCapitalizeType) {
        mTextCapitalizeType = textCapitalizeType;
        return this;
    }

    public TextCapitalizeType getTextCapitalizeType() {
        return this.mTextCapitalizeType;
    }

    public Drawable getTextColorBg() {
        return mTextColorBg;
    }

    public Drawable getTextWatermarkBg() {
        return mTextWatermarkBg;
    }

    public void setTextWatermarkBg(Drawable textWatermarkBg) {
        this.mTextWatermarkBg = textWatermarkBg;
    }

    @SuppressWarnings("unused")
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

    @SuppressWarnings("unused")
    public PosterItemTextView setTextBgAlpha(int bgAlpha) {
        mTextBgAlpha = bgAlpha;
        return this;
    }

    public int getTextBgAlpha() {
        return mTextBgAlpha;
    }

    public int getTextColor() {
        return mTextColor;
    }

    @SuppressWarnings("unused")
    public PosterItemTextView setTextAlpha(int alpha) {
        mTextPaint.setAlpha(alpha);
        return this;
    }

    public int getTextAlpha() {
        return mTextPaint.getAlpha();
    }

    @SuppressWarnings("unused")
    public PosterItemTextView setTextCharSpacing(float letterSpacing) {
        mTextPaint.setLetterSpacing(letterSpacing);
        return this;
    }

    public float getTextCharSpacing() {
        return mTextPaint.getLetterSpacing();
    }

    @SuppressWarnings("unused")
    public PosterItemTextView setTextLineSpacing(float spacingAdd) {
        mSpacingAdd = spacingAdd;
        return this;
    }

    public float getTextLineSpacing() {
        return mSpacingAdd;
    }


    public TextArrangeType getTextArrangeType() {
        return mArrangeType;
    }

    @SuppressWarnings("unused")
    public PosterItemTextView setHorizontal() {
        mArrangeType = TextArrangeType.HORIZONTAL;
        return this;
    }

    @SuppressWarnings("unused")
    public PosterItemTextView setVertical() {
        mArrangeType = TextArrangeType.VERTICAL;
        return this;
    }

    public PosterItemTextView setAlign(Layout.Alignment align) {
        mTextAlign = align;
        return this;
    }

    public Layout.Alignment getTextAlign() {
        return mTextAlign;
    }

    public float getTextScaleValue() {
        return getScaleValue();
    }

    public PosterItemTextView setStickerScale(float scale) {
        zoomToSpecifiedRatio(scale);
        return this;
    }

    /**
     * Turning it on applies a fixed radius of 1, offset 2,2 and a fixed colour, not mShadowColor
     * or mShadowRadius.
     */
    @SuppressWarnings("unused")
    public PosterItemTextView switchShadow(boolean isSwitchShadow) {
        mIsSwitchShadow = isSwitchShadow;
        if (isSwitchShadow) {
            final String fillShadowColor = "#66000000";
            setTextShadow(1, 2, 2, Color.parseColor(fillShadowColor));
        } else {
            clearTextShadow();
        }
        return this;
    }

    /**
     * Replaces any alpha set by setShadowAlpha with the new colour's own alpha and reapplies the
     * current radius at offset 2,2.
     */
    public PosterItemTextView setShadowColor(int shadowColor, int position) {
        mShadowColorIndex = position;
        mShadowColor = shadowColor;
        setTextShadow(mShadowRadius, 2, 2, mShadowColor);
        return this;
    }

    public PosterItemTextView setShadowDiffusion(int shadowRadius) {
        mShadowRadius = shadowRadius;
        setTextShadow(mShadowRadius, 2, 2, mShadowColor);
        return this;
    }


    /**
     * Keeps red, green and blue of the current shadow colour and rebuilds it with the new alpha.
     */
    public PosterItemTextView setShadowAlpha(int alpha) {
        mShadowAlpha = alpha;
        int red = Color.red(mShadowColor);
        int green = Color.green(mShadowColor);
        int blue = Color.blue(mShadowColor);
        mShadowColor = Color.argb(mShadowAlpha, red, green, blue);
        // Android's setShadowLayer removes the shadow when the radius is 0, so a radius of 1 is
        // used when none has been set.
        setTextShadow(mShadowRadius > 0 ? mShadowRadius : 1, 2, 2, mShadowColor);
        return this;
    }

    /**
     * Marks the shadow as on, whatever the values passed.
     */
    public PosterItemTextView setTextShadow(float radius, float dx, float dy, int shadowColor) {
        mIsSwitchShadow = true;
        mTextPaint.setShadowLayer(radius, dx, dy, shadowColor);
        return this;
    }

    public PosterItemTextView clearTextShadow() {
        mIsSwitchShadow = false;
        mTextPaint.clearShadowLayer();
        return this;
    }

    public boolean isSwitchShadow() {
        return mIsSwitchShadow;
    }

    /**
     * Only sets the flag; the contour layout is built and shown after resetSize.
     */
    public PosterItemTextView switchContour(boolean isSwitchContour) {
        mIsSwitchContour = isSwitchContour;
        return this;
    }

    public boolean isSwitchContour() {
        return mIsSwitchContour;
    }

    /**
     * The contour is on only when colour and size are both non-zero, so setting a colour while the
     * size is 0 keeps it off.
     */
    public PosterItemTextView setBorderColor(int borderColor, int position) {
        mBorderColor = borderColor;
        mBorderColorIndex = position;
        mIsSwitchContour = mBorderColor != 0 && mBorderSize != 0;
        if (mIsSwitchContour) {
            mTextPaintContour.setColor(mBorderColor);
        }
        return this;
    }

    public PosterItemTextView setBorderSize(float borderSize) {
        mBorderSize = borderSize;
        mIsSwitchContour = mBorderColor != 0 && mBorderSize != 0;
        if (mIsSwitchContour) {
            mTextPaintContour.setStrokeWidth(mBorderSize);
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

    public PosterItemTextView setTextTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        return this;
    }


    /**
     * The style is derived from the current typeface, so it also applies to a loaded font file;
     * NORMAL removes bold from it.
     */
    public PosterItemTextView setBold(boolean isBold) {
        mIsBold = isBold;
        if (isBold) {
            mTextPaint.setTypeface(Typeface.create(mTextPaint.getTypeface(), Typeface.BOLD));
        } else {
            mTextPaint.setTypeface(Typeface.create(mTextPaint.getTypeface(), Typeface.NORMAL));
        }
        postInvalidate();
        return this;
    }


    /**
     * A skew of -0.25 slants the glyphs synthetically instead of switching to an italic font.
     */
    public PosterItemTextView setItalic(boolean isItalic) {
        mIsItalic = isItalic;
        if (isItalic) {
            mTextPaint.setTextSkewX(-0.25f);
        } else {
            mTextPaint.setTextSkewX(0f);
        }
        postInvalidate();
        return this;
    }

    public PosterItemTextView setUnderline(boolean isUnderline) {
        mIsUnderline = isUnderline;
        mTextPaint.setUnderlineText(isUnderline);
        postInvalidate();
        return this;
    }


    public boolean isIsBold() {
        return mIsBold;
    }

    @SuppressWarnings("unused")
    public boolean isIsItalic() {
        return mIsItalic;
    }

    public boolean isIsUnderline() {
        return mIsUnderline;
    }

    public Typeface getTextTypeface() {
        return mTextPaint.getTypeface();
    }

    public PosterItemTextView setTextRowCount(int textRowCount) {
        return this;
    }

    public int getTextWatermarkTitleSelectedIndex() {
        return mTextWatermarkTitleSelectedIndex;
    }

    public void setTextWatermarkTitleSelectedIndex(int textWatermarkTitleSelectedIndex) {
        mTextWatermarkTitleSelectedIndex = textWatermarkTitleSelectedIndex;
    }

    public int getTextWatermarkContentSelectedIndex() {
        return mTextWatermarkContentSelectedIndex;
    }

    public void setTextWatermarkContentSelectedIndex(int textWatermarkContentSelectedIndex) {
        mTextWatermarkContentSelectedIndex = textWatermarkContentSelectedIndex;
    }

    /**
     * Stores the size and applies it; watermark fitting later changes the paint's size but not
     * mTextSize.
     */
    public PosterItemTextView setTextFontSize(float textFontSize) {
        mTextSize = textFontSize;
        mTextPaint.setTextSize(textFontSize);
        return this;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * Adds a newline after every character, so "ab" becomes "a\nb\n" and "a\nb" becomes
     * "a\n\n\nb\n"; null is returned as null.
     */
    private String convertStrH2V(String textContent) {
        if (textContent == null) {
            return null;
        }
        char[] charArray = textContent.toCharArray();

        StringBuilder stringBuilder = new StringBuilder();
        for (char c : charArray) {
            stringBuilder.append(c).append('\n');
        }

        return stringBuilder.toString();
    }

    public FontDataItem getFontDataItem() {
        return fontDataItem;
    }

    /**
     * fontDataItem must be non-null, since its guid and typeface are read right away.
     */
    public void setFontDataItem(FontDataItem fontDataItem) {
        this.fontDataItem = fontDataItem;
        setTextFontGuid(fontDataItem.getGuid());
        setTextTypeface(fontDataItem.getTypeface());
    }

    public void setTextFontGuid(String textFontGuid) {
        mTextFontGuid = textFontGuid;
    }

    public String getTextFontGuid() {
        return mTextFontGuid;
    }

    /**
     * Reads info.json from the watermark's guid folder for an SVG file name and a font file name.
     * The SVG callback installs the drawable, drops the plain background, flags the bounds for
     * drawBitmapReal and invalidates. If info.json is missing, only the data is stored; a JSON
     * error is printed and leaves the data set. resetText is not called here.
     */
    public PosterItemTextView setTextWatermark(TextWatermarkData textWatermarkData) {
        mTextWatermarkData = textWatermarkData;

        File rootDir = new File(PathHelper.getSourceDir(AssetsDirDataType.WATERMARK), textWatermarkData.getGuid());

        File familyConfigPath = new File(rootDir, "info.json");

        if (familyConfigPath.exists()) {
            String json = FileHelper.readFileAsStr(familyConfigPath);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String svgFile = jsonObject.optString("svg");
                String fontFamily = jsonObject.optString("typeface");

                Sharp.setLogLevel(Log.DEBUG);
                Sharp.loadFile(new File(rootDir, svgFile)).getSharpPictureSync(picture -> {
                    mTextWatermarkBg = picture.getDrawable();
                    mTextColorBg = null;

                    // fix drawable bounds
                    mTextWatermarkChange = true;
                    invalidate();
                });

                Typeface typeface;
                try {
                    // A font that fails to load is reported to Crashlytics and replaced by the
                    // normal default typeface.
                    typeface = Typeface.createFromFile(new File(rootDir, fontFamily));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                }

                // set default
                String currentText;
                if (mArrangeType == TextArrangeType.VERTICAL) {
                    currentText = mVerticalTextContent;
                } else {
                    currentText = mTextContent;
                }
                final String defaultText = textWatermarkData.getDefaultText();
                // The watermark's default text replaces the current text only when it is the input
                // prompt, empty, or still the previous watermark's default; in vertical mode the
                // vertical copy is what gets compared.
                if (currentText.equals(getContext().getString(R.string.please_input_text)) || TextUtils.isEmpty(currentText) || currentText.equals(mLastDefaultText)) {
                    setTextContent(defaultText);
                } else {
                    // Storing the same text again reapplies the current case setting and refreshes
                    // the vertical copy.
                    setTextContent(mTextContent);
                }

                mLastDefaultText = defaultText;
                setTextColor(textWatermarkData.getTextColor(), -1);
                setTextTypeface(typeface);
                setTextShadow(textWatermarkData.getShadowRadius(), textWatermarkData.getShadowDx(), textWatermarkData.getShadowDy(), mTextWatermarkData.getShadowColor());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * In watermark mode the size starts at the maximum and drops by 0.5 while it stays above the
     * minimum and the layout has too many lines or is too tall. The size drops after each build,
     * so with max 30 and min 29 the last layout may be built at 29.5. The paint keeps the last
     * size tried, which changes mTextPaint when called from resetSize.
     */
    private StaticLayout getStaticLayout(String source, TextPaint paint, Layout.Alignment align, float spacingAdd, int width) {
        // 针对水印进行服务
        if (mTextWatermarkData != null) {
            final int maxLines = mTextWatermarkData.getMaxLines();
            final int maxTextSize = mTextWatermarkData.getMaxTextSize();
            final int minTextSize = mTextWatermarkData.getMinTextSize();

            int contentWidth = (int) Math.floor(mTextWatermarkData.getWidth() - mTextWatermarkData.getPaddingLeft() - mTextWatermarkData.getPaddingRight());
            int contentHeight = (int) Math.floor(mTextWatermarkData.getHeight() - mTextWatermarkData.getPaddingTop() - mTextWatermarkData.getPaddingBottom());

            StaticLayout staticLayout;
            float currentTextSize = maxTextSize;
            do {
                paint.setTextSize(currentTextSize);
                staticLayout = new StaticLayout(source, paint, contentWidth, align,
                        1.0f, spacingAdd, false);
                currentTextSize = currentTextSize - 0.5f;
            } while ((currentTextSize > minTextSize) && (staticLayout.getLineCount() > maxLines || staticLayout.getHeight() > contentHeight));

            // If the text still has too many lines at the smallest size, characters are dropped
            // from the end until the prefix of length textLength - 1 fits, then textLength - 2 are
            // kept; if 40 characters first fit, textLength is 41 and 39 characters remain.
            if (currentTextSize <= minTextSize && staticLayout.getLineCount() > maxLines) {

                int textLength = source.length();
                while (true) {
                    String testTextContent = source.substring(0, textLength - 1);
                    if (new StaticLayout(testTextContent, paint, contentWidth, align,
                            1.0f, spacingAdd, false).getLineCount() > maxLines) {
                        textLength = textLength - 1;
                    } else {
                        break;
                    }
                }
                source = source.substring(0, textLength - 2);
                staticLayout = new StaticLayout(source, paint, contentWidth, align,
                        1.0f, spacingAdd, false);
            }
            return staticLayout;

        } else {
            // Outside watermark mode the layout uses the measured width, mTextAlign and
            // mSpacingAdd with top and bottom padding included; resetSize passes those same
            // values.
            return new StaticLayout(source, paint, width, mTextAlign,
                    1.0f, mSpacingAdd, true);
        }

    }

    /**
     * Handle icons: delete, edit and scale are shown; border scale, border translate and mirror
     * are not.
     */
    @Override
    protected boolean isNeedDrawBorderScaleIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawBorderTranslateIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawDeleteIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawEditIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawMirrorIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawScaleIcon() {
        return true;
    }
}
