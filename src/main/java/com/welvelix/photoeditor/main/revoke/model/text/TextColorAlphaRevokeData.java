/*
 * Records a change of text color alpha as two ints, before and after, tagged
 * CHANGE_TEXT_COLOR_ALPHA. The factory files it under the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

public class TextColorAlphaRevokeData extends BaseRevokeData {

    /**
     * Stored as the caller passes them; nothing here clamps them to an alpha range.
     */
    private final int originalValue;
    private final int currentValue;

    public TextColorAlphaRevokeData(String currentGuid, MainItemType mainItemType, int originalValue, int currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_COLOR_ALPHA);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static TextColorAlphaRevokeData applyTextColorAlphaData(String currentGuid, int originalValue, int currentValue) {
        return new TextColorAlphaRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public int getOriginalValue() {
        return originalValue;
    }

    public int getCurrentValue() {
        return currentValue;
    }
}
