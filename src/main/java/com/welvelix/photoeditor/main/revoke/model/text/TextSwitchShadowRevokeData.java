/*
 * Holds one text item's pair of shadow on/off flags for an undo record tagged
 * CHANGE_TEXT_SWITCH_SHADOW. The flags are final and the getters return them unchanged.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * 改变文字的阴影开关状态
 */
public class TextSwitchShadowRevokeData extends BaseRevokeData {

    private final boolean originalValue;
    private final boolean currentValue;

    /**
     * Accepts equal flags as well as different ones, since nothing compares the two values.
     */
    public TextSwitchShadowRevokeData(String itemId, MainItemType mainItemType,
                                      boolean originalValue, boolean currentValue) {
        super(itemId, mainItemType, OpType.CHANGE_TEXT_SWITCH_SHADOW);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Fixes the item type to TEXT, so callers pass only the id and the two flags, for example true
     * then false when the shadow is switched off.
     */
    public static TextSwitchShadowRevokeData applyTextSwitchData(String itemId, boolean originalValue, boolean currentValue) {
        return new TextSwitchShadowRevokeData(itemId, MainItemType.TEXT, originalValue, currentValue);
    }

    public boolean getOriginalValue() {
        return originalValue;
    }

    public boolean getCurrentValue() {
        return currentValue;
    }
}
