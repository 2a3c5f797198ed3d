/*
 * Holds one text item's pair of int shadow blur values for an undo record tagged
 * CHANGE_TEXT_SHADOW_DIFFUSION. Both fields are final and the getters return them unchanged, so
 * the record stays as it was when it was built.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * 改变文字的阴影模糊度
 */
public class TextShadowDiffusionRevokeData extends BaseRevokeData {

    private final int originalValue;
    private final int currentValue;

    /**
     * Does no range check on either value, so zero, negative or equal values are stored as given.
     */
    public TextShadowDiffusionRevokeData(String itemId, MainItemType mainItemType,
                                         int originalValue, int currentValue) {
        super(itemId, mainItemType, OpType.CHANGE_TEXT_SHADOW_DIFFUSION);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Fixes the item type to TEXT, so callers pass only the id and the two values.
     */
    public static TextShadowDiffusionRevokeData applyTextShadowDiffusionData(String itemId, int originalValue, int currentValue) {
        return new TextShadowDiffusionRevokeData(itemId, MainItemType.TEXT, originalValue, currentValue);
    }

    public int getOriginalValue() {
        return originalValue;
    }

    public int getCurrentValue() {
        return currentValue;
    }
}
