/*
 * Records a change of text alignment as the Layout.Alignment before and after, tagged
 * CHANGE_TEXT_ALIGN. Its factory files the record under the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import android.text.Layout;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

public class TextAlignRevokeData extends BaseRevokeData {

    /**
     * Layout.Alignment is Android's enum of ALIGN_NORMAL, ALIGN_OPPOSITE and ALIGN_CENTER, so each
     * field holds one of those constants or null.
     */
    private final Layout.Alignment originalValue;
    private final Layout.Alignment currentValue;

    public TextAlignRevokeData(String currentGuid, MainItemType mainItemType, Layout.Alignment originalValue, Layout.Alignment currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_ALIGN);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static TextAlignRevokeData applyTextAlignData(String currentGuid, Layout.Alignment originalValue, Layout.Alignment currentValue) {
        return new TextAlignRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public Layout.Alignment getOriginalValue() {
        return originalValue;
    }

    public Layout.Alignment getCurrentValue() {
        return currentValue;
    }
}
