/*
 * Holds one text item's pair of int tilt values for an undo record tagged CHANGE_TEXT_RADIAN. Both
 * fields are final and the getters return them as given, so a record cannot change after it is
 * built.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * 改变字体倾斜度
 */
public class TextRadianRevokeData extends BaseRevokeData {

    private final int originalValue;
    private final int currentValue;

    /**
     * Takes any item type and does no range check, so equal or out-of-range values are stored as
     * they are.
     */
    public TextRadianRevokeData(String itemId, MainItemType mainItemType,
                                int originalValue, int currentValue) {
        super(itemId, mainItemType, OpType.CHANGE_TEXT_RADIAN);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Fixes the item type to TEXT, so callers supply only the id and the two values.
     */
    public static TextRadianRevokeData applyTextRadianData(String itemId, int originalValue, int currentValue) {
        return new TextRadianRevokeData(itemId, MainItemType.TEXT, originalValue, currentValue);
    }

    public int getOriginalValue() {
        return originalValue;
    }

    public int getCurrentValue() {
        return currentValue;
    }
}
