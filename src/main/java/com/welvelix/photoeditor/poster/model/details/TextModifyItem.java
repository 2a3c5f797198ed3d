/*
 * Detail entry for an editable text block, carrying font, layout, color, text and shadow settings
 * alongside the base strings from DetailsItem. Its own fields are final: each is copied from the
 * constructor and returned unchanged by its getter. Character spacing is the one exception, since
 * it is scaled at construction time. Nothing here checks ranges, so zero or negative sizes and
 * null strings are stored as given.
 */
package com.welvelix.photoeditor.poster.model.details;

public class TextModifyItem extends DetailsItem {
    private final String mFontFamily;
    private final int mRowCount;
    private final int mTextOrientation;
    private final float mLineSpacing;
    private final boolean mIsSuspension;
    /**
     * Holds the scaled value, one hundredth of the constructor argument, not the raw input.
     */
    private final float mCharSpacing;
    private final int mFontSize;
    private final int mHorAlign;
    private final int mVerAlign;
    private final String mTextColor;
    private final String mText;
    /**
     * Width and height of the text view that the block is laid out in, kept as whole numbers.
     */
    private final int mTextViewWidth;
    private final int mTextViewHeight;
    private final int mLineHeight;
    private final String mFontGuid;
    private final float mShadowRadius;
    private final float mShadowX;
    private final float mShadowY;
    private final String mShadowColor;


    /**
     * The orientation parameter fills mTextOrientation, and fontGuid comes after lineHeight rather
     * than next to fontFamily, so positional calls must follow this exact order.
     */
    public TextModifyItem(String dataType,
                          String frame,
                          String itemType,
                          String fontFamily,
                          int rowCount,
                          int orientation,
                          float lineSpacing,
                          boolean isSuspension,
                          float charSpacing,
                          int fontSize,
                          int horAlign,
                          int verAlign,
                          String textColor,
                          String text,
                          int textViewWidth,
                          int textViewHeight,
                          int lineHeight,
                          String fontGuid,
                          float shadowRadius,
                          float shadowX,
                          float shadowY,
                          String shadowColor) {
        super(dataType, frame, itemType);
        mFontFamily = fontFamily;
        mRowCount = rowCount;
        mTextOrientation = orientation;
        mLineSpacing = lineSpacing;
        mIsSuspension = isSuspension;
        // Dividing by the float 100f keeps the fraction: 50 becomes 0.5f, 5 becomes 0.05f and -20
        // becomes -0.2f, where integer division would give 0 for the first two.
        mCharSpacing = charSpacing / 100f;
        mFontSize = fontSize;
        mHorAlign = horAlign;
        mVerAlign = verAlign;
        mTextColor = textColor;
        mText = text;
        mTextViewWidth = textViewWidth;
        mTextViewHeight = textViewHeight;
        mLineHeight = lineHeight;
        mFontGuid = fontGuid;
        mShadowRadius = shadowRadius;
        mShadowX = shadowX;
        mShadowY = shadowY;
        mShadowColor = shadowColor;
    }

    public String getFontFamily() {
        return mFontFamily;
    }

    public int getRowCount() {
        return mRowCount;
    }

    public int getTextOrientation() {
        return mTextOrientation;
    }

    public float getLineSpacing() {
        return mLineSpacing;
    }

    public boolean isSuspension() {
        return mIsSuspension;
    }

    public float getCharSpacing() {
        return mCharSpacing;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public int getHorAlign() {
        return mHorAlign;
    }

    public int getVerAlign() {
        return mVerAlign;
    }

    public String getTextColor() {
        return mTextColor;
    }

    public String getText() {
        return mText;
    }

    public int getTextViewWidth() {
        return mTextViewWidth;
    }

    public int getTextViewHeight() {
        return mTextViewHeight;
    }

    public int getLineHeight() {
        return mLineHeight;
    }

    public String getFontGuid() {
        return mFontGuid;
    }

    public float getShadowRadius() {
        return mShadowRadius;
    }

    public float getShadowX() {
        return mShadowX;
    }

    public float getShadowY() {
        return mShadowY;
    }

    public String getShadowColor() {
        return mShadowColor;
    }


    /**
     * Prints the scaled character spacing, not the constructor argument, and leaves out the view
     * width, view height and line height.
     */
    @Override
    public String toString() {
        return "\nTextModifyItem{" +
                "mFontFamily='" + mFontFamily + '\'' +
                ", mRowCount=" + mRowCount +
                ", mTextOrientation=" + mTextOrientation +
                ", mLineSpacing=" + mLineSpacing +
                ", mIsSuspension=" + mIsSuspension +
                ", mCharSpacing=" + mCharSpacing +
                ", mFontSize=" + mFontSize +
                ", mHorAlign=" + mHorAlign +
                ", mVerAlign=" + mVerAlign +
                ", mTextColor='" + mTextColor + '\'' +
                ", mText='" + mText + '\'' +
                ", mFontGuid='" + mFontGuid + '\'' +
                ", mShadowRadius='" + mShadowRadius + '\'' +
                ", mShadowX='" + mShadowX + '\'' +
                ", mShadowY='" + mShadowY + '\'' +
                ", mShadowColor='" + mShadowColor + '\'' +
                '}' +
                '\n';
    }
}
