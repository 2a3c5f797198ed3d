/*
 * Plain mutable holder for one text's style that can be filled field by field and read back later.
 * Nothing is checked or copied: each setter stores what it is given, and each getter returns the
 * stored value. A new instance has null for the font and the three wrapped styles, false for bold,
 * italic and underline, and 0 for alpha and text size. So any field that was never set comes back
 * with these defaults.
 */
package com.welvelix.photoeditor.main.model.data;

import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBgData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextShadowColorData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;

/**
 * The plain style of a text (font, background, color, shadow color, bold/italic/underline,
 * placement and size), kept so that undoing a watermark can restore it.
 */
public class ApplyTextInfoData {
    /**
     * Null until setFontDataItem is called; readers must handle a style saved without a font.
     */
    private FontDataItem fontDataItem;
    private WrapTextBgData textBgData;
    private WrapTextColorData textColorData;
    /**
     * Kept apart from the color wrap, so restoring the color alone does not restore its alpha; 0
     * unless set.
     */
    private int textColorAlpha;
    private WrapTextShadowColorData textShadowColorData;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    /**
     * The setter keeps the caller's array itself, so later writes to that array also change what
     * this holder returns.
     */
    private float[] matrixValues;
    /**
     * Text size of the paint, 0 when never set.
     */
    private float paintTextSize;

    public FontDataItem getFontDataItem() {
        return fontDataItem;
    }

    public void setFontDataItem(FontDataItem fontDataItem) {
        this.fontDataItem = fontDataItem;
    }

    public WrapTextBgData getTextBgData() {
        return textBgData;
    }

    public void setTextBgData(WrapTextBgData textBgData) {
        this.textBgData = textBgData;
    }

    public WrapTextColorData getTextColorData() {
        return textColorData;
    }

    public void setTextColorData(WrapTextColorData textColorData) {
        this.textColorData = textColorData;
    }

    public int getTextColorAlpha() {
        return textColorAlpha;
    }

    public void setTextColorAlpha(int textColorAlpha) {
        this.textColorAlpha = textColorAlpha;
    }

    public WrapTextShadowColorData getTextShadowColorData() {
        return textShadowColorData;
    }

    public void setTextShadowColorData(WrapTextShadowColorData textShadowColorData) {
        this.textShadowColorData = textShadowColorData;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public float[] getMatrixValues() {
        return matrixValues;
    }

    public void setMatrixValues(float[] matrixValues) {
        // Stores the reference, not a copy; callers that reuse the array must pass a fresh one for
        // each saved style.
        this.matrixValues = matrixValues;
    }

    public float getPaintTextSize() {
        return paintTextSize;
    }

    public void setPaintTextSize(float paintTextSize) {
        this.paintTextSize = paintTextSize;
    }
}
