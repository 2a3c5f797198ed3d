/*
 * Holds one text item's pair of outline on/off flags for an undo record tagged
 * CHANGE_TEXT_SWITCH_CONTOUR. The flags are final and the getters return them unchanged.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * 改变字体的描边开关状态
 */
public class TextSwitchContourRevokeData extends BaseRevokeData {


    private final boolean originalValue;
    private final boolean currentValue;

    /**
     * Accepts equal flags as well as different ones, since nothing compares the two values.
     */
    public TextSwitchContourRevokeData(String itemId, MainItemType mainItemType,
                                       boolean originalValue, boolean currentValue) {
        super(itemId, mainItemType, OpType.CHANGE_TEXT_SWITCH_CONTOUR);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Fixes the item type to TEXT, so callers pass only the id and the two flags, for example
     * false then true when the outline is switched on.
     */
    public static TextSwitchContourRevokeData applyTextSwitchContourData(String itemId, boolean originalValue, boolean currentValue) {
        return new TextSwitchContourRevokeData(itemId, MainItemType.TEXT, originalValue, currentValue);
    }

    public boolean getOriginalValue() {
        return originalValue;
    }

    public boolean getCurrentValue() {
        return currentValue;
    }
}
