/*
 * Holds one text item's pair of underline flags for an undo record tagged CHANGE_TEXT_UNDERLINE.
 * The flags are final and the getters return them unchanged.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * 字体下划线
 */
public class TextUnderlineRevokeData extends BaseRevokeData {

    private final boolean originalValue;
    private final boolean currentValue;

    /**
     * Accepts equal flags as well as different ones, since nothing compares the two values.
     */
    public TextUnderlineRevokeData(String itemId, MainItemType mainItemType,
                                   boolean originalValue, boolean currentValue) {
        super(itemId, mainItemType, OpType.CHANGE_TEXT_UNDERLINE);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Fixes the item type to TEXT, so callers pass only the id and the two flags, for example
     * false then true when underline is turned on.
     */
    public static TextUnderlineRevokeData applyTextUnderlineData(String itemId, boolean originalValue, boolean currentValue) {
        return new TextUnderlineRevokeData(itemId, MainItemType.TEXT, originalValue, currentValue);
    }

    public boolean getOriginalValue() {
        return originalValue;
    }

    public boolean getCurrentValue() {
        return currentValue;
    }
}
