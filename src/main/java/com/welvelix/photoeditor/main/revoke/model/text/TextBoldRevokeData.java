/*
 * Records a bold toggle on a text item as the flag before and after, tagged CHANGE_TEXT_BOLD under
 * the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

public class TextBoldRevokeData extends BaseRevokeData {

    /**
     * Both flags are stored even when they are equal; nothing here rejects a change such as false
     * to false.
     */
    private final boolean originalValue;
    private final boolean currentValue;

    public TextBoldRevokeData(String currentGuid, MainItemType mainItemType, boolean originalValue, boolean currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_BOLD);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Builds a fresh record on each call, with the flags in the order original first, current
     * second.
     */
    public static TextBoldRevokeData applyTextBoldData(String currentGuid, boolean originalValue, boolean currentValue) {
        return new TextBoldRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public boolean getOriginalValue() {
        return originalValue;
    }

    public boolean getCurrentValue() {
        return currentValue;
    }
}
