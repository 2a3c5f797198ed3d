/*
 * Bundles a TextWatermarkData with two selection indices, a title one and a content one. These
 * three are final. An ApplyTextInfoData can be attached after construction through its setter, so
 * callers that need it must set it before reading it.
 */
package com.welvelix.photoeditor.main.revoke.model.text.wrap;

import com.welvelix.photoeditor.main.model.data.ApplyTextInfoData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextWatermarkData;

public class WrapTextWaterMarkData {
    private final TextWatermarkData watermarkData;
    private final int contentSelectIndex;
    private final int titleSelectIndex;
    /**
     * Not final and not set by the constructor. It stays null until setApplyTextInfoData is
     * called, and it can be replaced at any time.
     */
    private ApplyTextInfoData applyTextInfoData;


    /**
     * The parameter order is title index, then content index, which is the reverse of the field
     * order above. Swapping the two int arguments would still compile but would mix up the
     * selections.
     */
    public WrapTextWaterMarkData(TextWatermarkData watermarkData, int titleSelectIndex, int contentSelectIndex) {
        this.watermarkData = watermarkData;
        this.titleSelectIndex = titleSelectIndex;
        this.contentSelectIndex = contentSelectIndex;
    }

    public TextWatermarkData getWatermarkData() {
        return watermarkData;
    }

    public int getContentSelectIndex() {
        return contentSelectIndex;
    }

    public int getTitleSelectIndex() {
        return titleSelectIndex;
    }

    public ApplyTextInfoData getApplyTextInfoData() {
        return applyTextInfoData;
    }

    public void setApplyTextInfoData(ApplyTextInfoData applyTextInfoData) {
        this.applyTextInfoData = applyTextInfoData;
    }
}
