/*
 * Keeps WrapTextColorData from before and after a change of text color, tagged CHANGE_TEXT_COLOR.
 * The factory files the record under the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextColorData;

public class TextColorRevokeData extends BaseRevokeData {

    /**
     * Held by reference and not copied, so the wrappers stay shared with the caller.
     */
    private final WrapTextColorData originalValue;
    private final WrapTextColorData currentValue;

    public TextColorRevokeData(String currentGuid, MainItemType mainItemType, WrapTextColorData originalValue, WrapTextColorData currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_COLOR);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static TextColorRevokeData applyTextColorData(String currentGuid, WrapTextColorData originalValue, WrapTextColorData currentValue) {
        return new TextColorRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public WrapTextColorData getOriginalValue() {
        return originalValue;
    }

    public WrapTextColorData getCurrentValue() {
        return currentValue;
    }
}
