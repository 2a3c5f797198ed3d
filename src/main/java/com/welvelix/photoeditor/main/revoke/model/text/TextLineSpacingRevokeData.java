/*
 * Records a change of text line spacing as two floats, before and after, tagged
 * CHANGE_TEXT_LINE_SPACING under the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

public class TextLineSpacingRevokeData extends BaseRevokeData {

    /**
     * Kept exactly as passed, with no rounding or bounds, so the getters return the caller's
     * values bit for bit.
     */
    private final float originalValue;
    private final float currentValue;

    public TextLineSpacingRevokeData(String currentGuid, MainItemType mainItemType, float originalValue, float currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_LINE_SPACING);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static TextLineSpacingRevokeData applyTextLineSpacingData(String currentGuid, float originalValue, float currentValue) {
        return new TextLineSpacingRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public float getOriginalValue() {
        return originalValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }
}
