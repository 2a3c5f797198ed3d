/*
 * BaseData carrying a text watermark object and an int position, each stored as given by plain
 * accessors with no checks; the watermark starts null and the position starts at 0 until set.
 */
package com.welvelix.photoeditor.main.model.data;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextWatermarkData;

public class WatermarkData extends BaseData {

    private TextWatermarkData mTextWatermarkData; // 主对象
    private int mPosition;

    public WatermarkData() {

    }

    public void setTextWatermarkData(TextWatermarkData textWatermarkData) {
        this.mTextWatermarkData = textWatermarkData;
    }

    public TextWatermarkData getTextWatermarkData() {
        return mTextWatermarkData;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
