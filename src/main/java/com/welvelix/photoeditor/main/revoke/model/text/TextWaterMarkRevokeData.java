/*
 * Holds one text item's pair of WrapTextWaterMarkData objects for an undo record tagged
 * CHANGE_TEXT_WATER_MARK. The fields are final, but WrapTextWaterMarkData has a setter for its
 * ApplyTextInfoData. A call to that setter after the record is built changes what the getters here
 * expose.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextWaterMarkData;

/**
 * 文字水印
 */
public class TextWaterMarkRevokeData extends BaseRevokeData {

    private final WrapTextWaterMarkData originalValue;
    private final WrapTextWaterMarkData currentValue;

    /**
     * Stores both references as passed, with no copy and no null check.
     */
    public TextWaterMarkRevokeData(String itemId, MainItemType mainItemType,
                                   WrapTextWaterMarkData originalValue, WrapTextWaterMarkData currentValue) {
        super(itemId, mainItemType, OpType.CHANGE_TEXT_WATER_MARK);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Fixes the item type to TEXT, so callers pass only the id and the two wrappers.
     */
    public static TextWaterMarkRevokeData applyTextWaterMarkData(String itemId, WrapTextWaterMarkData originalValue, WrapTextWaterMarkData currentValue) {
        return new TextWaterMarkRevokeData(itemId, MainItemType.TEXT, originalValue, currentValue);
    }

    public WrapTextWaterMarkData getOriginalValue() {
        return originalValue;
    }

    public WrapTextWaterMarkData getCurrentValue() {
        return currentValue;
    }
}
