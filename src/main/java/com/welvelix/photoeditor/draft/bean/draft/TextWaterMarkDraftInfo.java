/*
 * Keeps the watermark part of a text draft: a transient bitmap, the watermark data, an image URL,
 * and two selection indices for title and content. TextDraftInfo reaches it through its watermark
 * getter and setter. The class has only getters and setters and no dispose method of its own.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextWatermarkData;

public class TextWaterMarkDraftInfo {
    //位图
    private transient Bitmap textWaterMarkBitmap;
    /**
     * The bitmap field above is transient, so this data object and textWaterMarkImageUrl are what
     * serializers that honour the modifier keep.
     */
    private TextWatermarkData textWatermarkData;
    private String textWaterMarkImageUrl;
    /**
     * Both selection indices are primitive ints and read as 0 until set.
     */
    private int textWaterMarkTitleSelectIndex;
    private int textWaterMarkContentSelectIndex;

    public Bitmap getTextWaterMarkBitmap() {
        return textWaterMarkBitmap;
    }

    public void setTextWaterMarkBitmap(Bitmap textWaterMarkBitmap) {
        this.textWaterMarkBitmap = textWaterMarkBitmap;
    }

    public TextWatermarkData getTextWatermarkData() {
        return textWatermarkData;
    }

    public void setTextWatermarkData(TextWatermarkData textWatermarkData) {
        this.textWatermarkData = textWatermarkData;
    }

    public String getTextWaterMarkImageUrl() {
        return textWaterMarkImageUrl;
    }

    public void setTextWaterMarkImageUrl(String textWaterMarkImageUrl) {
        this.textWaterMarkImageUrl = textWaterMarkImageUrl;
    }

    public int getTextWaterMarkTitleSelectIndex() {
        return textWaterMarkTitleSelectIndex;
    }

    public void setTextWaterMarkTitleSelectIndex(int textWaterMarkTitleSelectIndex) {
        this.textWaterMarkTitleSelectIndex = textWaterMarkTitleSelectIndex;
    }

    public int getTextWaterMarkContentSelectIndex() {
        return textWaterMarkContentSelectIndex;
    }

    public void setTextWaterMarkContentSelectIndex(int textWaterMarkContentSelectIndex) {
        this.textWaterMarkContentSelectIndex = textWaterMarkContentSelectIndex;
    }
}
