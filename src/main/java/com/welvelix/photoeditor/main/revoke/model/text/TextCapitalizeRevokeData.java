/*
 * Records a change of capitalization mode on a text item as the TextCapitalizeType before and
 * after, tagged CHANGE_TEXT_CAPITALIZE_TYPE. Its factory files the record under the TEXT item
 * type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextCapitalizeType;

public class TextCapitalizeRevokeData extends BaseRevokeData {

    /**
     * The two constants come from the caller and never change after construction.
     */
    private final TextCapitalizeType originalValue;
    private final TextCapitalizeType currentValue;

    public TextCapitalizeRevokeData(String currentGuid, MainItemType mainItemType, TextCapitalizeType originalValue, TextCapitalizeType currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_CAPITALIZE_TYPE);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Builds a fresh record on each call, with the values in the order original first, current
     * second.
     */
    public static TextCapitalizeRevokeData applyTextCapitalizeData(String currentGuid, TextCapitalizeType originalValue, TextCapitalizeType currentValue) {
        return new TextCapitalizeRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public TextCapitalizeType getOriginalValue() {
        return originalValue;
    }

    public TextCapitalizeType getCurrentValue() {
        return currentValue;
    }
}
