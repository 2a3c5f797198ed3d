/*
 * Holds one text item's pair of int shadow alpha values for an undo record tagged
 * CHANGE_TEXT_SHADOW_ALPHA. Both fields are final and the getters return them unchanged, so a
 * record stays as it was built.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * 改变文字阴影的透明度
 */
public class TextShadowAlphaRevokeData extends BaseRevokeData {

    private final int originalValue;
    private final int currentValue;


    /**
     * Does no range check on the alpha values, so any int is stored, including ones outside a
     * colour channel's range.
     */
    public TextShadowAlphaRevokeData(String itemId, MainItemType mainItemType,
                                     int originalValue, int currentValue) {
        super(itemId, mainItemType, OpType.CHANGE_TEXT_SHADOW_ALPHA);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Fixes the item type to TEXT, so callers pass only the id and the two values.
     */
    public static TextShadowAlphaRevokeData applyTextShadowAlphaData(String itemId, int originalValue, int currentValue) {
        return new TextShadowAlphaRevokeData(itemId, MainItemType.TEXT, originalValue, currentValue);
    }

    public int getOriginalValue() {
        return originalValue;
    }

    public int getCurrentValue() {
        return currentValue;
    }
}
