/*
 * Holds the full styling of one text layer in a draft: content, colour with its own alpha and
 * palette index, font, and character and line spacing. The background is given as a type, bitmap,
 * URL, index and alpha, alongside a watermark sub-draft, arrangement, radian, alignment, shadow
 * and contour flags, and a matrix array. Field defaults make a new instance usable before any
 * setter runs: opaque white text, a solid background, horizontal arrangement and normal alignment.
 * Only the background bitmap is transient and released by dispose; the watermark bitmap lives in
 * its own object and is not touched here.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import android.graphics.Bitmap;
import android.text.Layout;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextBgType;
import com.welvelix.photoeditor.template.model.details.TextArrangeType;

public class TextDraftInfo {
    private String text;    //文本内容
    /**
     * -1 as a packed ARGB int is 0xFFFFFFFF, fully opaque white.
     */
    private int textColor = -1;
    private int textColorIndex;
    /**
     * Alpha uses the 0 to 255 range, so the default 255 is fully opaque; textBgAlpha uses the same
     * range.
     */
    private int textColorAlpha = 255;
    private FontDataItem fontDataItem;
    private float textCharsPacing;
    private float textLinePacing;
    private TextBgType textBgType = TextBgType.SOLID;
    /**
     * Transient like the image bitmaps in FloatImageDraftInfo, so only textBgImageUrl survives
     * serialization; dispose recycles this bitmap.
     */
    private transient Bitmap textBgBitmap;
    private String textBgImageUrl;
    private int textBgIndex;
    private int textBgAlpha = 255;
    /**
     * Nested watermark draft; its bitmap is recycled neither by dispose here nor by its own class,
     * which has no dispose method.
     */
    private TextWaterMarkDraftInfo textWaterMarkDraftInfo;
    private TextArrangeType arrangeType = TextArrangeType.HORIZONTAL;
    private int textRadian;
    /**
     * ALIGN_NORMAL aligns to the start of the text direction, which is the left edge for
     * left-to-right text.
     */
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private boolean isShadow;
    private boolean isContour;
    /**
     * Stored by reference like the other float arrays in these drafts, so later writes to the
     * passed array also change the stored state.
     */
    private float[] textMatrixValues;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextBgType getTextBgType() {
        return textBgType;
    }

    public void setTextBgType(TextBgType textBgType) {
        this.textBgType = textBgType;
    }

    public Bitmap getTextBgBitmap() {
        return textBgBitmap;
    }

    public void setTextBgBitmap(Bitmap textBgBitmap) {
        this.textBgBitmap = textBgBitmap;
    }

    public String getTextBgImageUrl() {
        return textBgImageUrl;
    }

    public void setTextBgImageUrl(String textBgImageUrl) {
        this.textBgImageUrl = textBgImageUrl;
    }

    public int getTextBgIndex() {
        return textBgIndex;
    }

    public void setTextBgIndex(int textBgIndex) {
        this.textBgIndex = textBgIndex;
    }

    public TextWaterMarkDraftInfo getTextWaterMarkDraftInfo() {
        return textWaterMarkDraftInfo;
    }

    public void setTextWaterMarkDraftInfo(TextWaterMarkDraftInfo textWaterMarkDraftInfo) {
        this.textWaterMarkDraftInfo = textWaterMarkDraftInfo;
    }

    public int getTextBgAlpha() {
        return textBgAlpha;
    }

    public void setTextBgAlpha(int textBgAlpha) {
        this.textBgAlpha = textBgAlpha;
    }

    public FontDataItem getFontDataItem() {
        return fontDataItem;
    }

    public void setFontDataItem(FontDataItem fontDataItem) {
        this.fontDataItem = fontDataItem;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColorIndex() {
        return textColorIndex;
    }

    public void setTextColorIndex(int textColorIndex) {
        this.textColorIndex = textColorIndex;
    }

    public int getTextColorAlpha() {
        return textColorAlpha;
    }

    public void setTextColorAlpha(int textColorAlpha) {
        this.textColorAlpha = textColorAlpha;
    }

    public float getTextCharsPacing() {
        return textCharsPacing;
    }

    public void setTextCharsPacing(float textCharsPacing) {
        this.textCharsPacing = textCharsPacing;
    }

    public float getTextLinePacing() {
        return textLinePacing;
    }

    public void setTextLinePacing(float textLinePacing) {
        this.textLinePacing = textLinePacing;
    }

    public TextArrangeType getArrangeType() {
        return arrangeType;
    }

    public void setArrangeType(TextArrangeType arrangeType) {
        this.arrangeType = arrangeType;
    }

    public int getTextRadian() {
        return textRadian;
    }

    public void setTextRadian(int textRadian) {
        this.textRadian = textRadian;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public boolean isShadow() {
        return isShadow;
    }

    public void setShadow(boolean shadow) {
        isShadow = shadow;
    }

    public boolean isContour() {
        return isContour;
    }

    public void setContour(boolean contour) {
        isContour = contour;
    }

    public float[] getTextMatrixValues() {
        return textMatrixValues;
    }

    public void setTextMatrixValues(float[] textMatrixValues) {
        this.textMatrixValues = textMatrixValues;
    }

    /**
     * 释放资源
     */
    public void dispose() {
        // Recycles the background bitmap only if present and not yet recycled, then sets it to
        // null, so repeated calls are harmless and getTextBgBitmap returns null afterwards.
        if (textBgBitmap != null && !textBgBitmap.isRecycled()) {
            textBgBitmap.recycle();
            textBgBitmap = null;
        }
    }
}
