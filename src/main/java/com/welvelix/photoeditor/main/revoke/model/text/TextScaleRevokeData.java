/*
 * Holds one text item's pair of float size values for an undo record tagged CHANGE_TEXT_SCALE. The
 * values are final and the getters return them unchanged, with no rounding or clamping along the
 * way.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * 改变字体大小
 */
public class TextScaleRevokeData extends BaseRevokeData {

    private final float originalValue;
    private final float currentValue;

    /**
     * Does no check on the floats, so zero, negative or NaN values pass through as given.
     */
    public TextScaleRevokeData(String itemId, MainItemType mainItemType,
                               float originalValue, float currentValue) {
        super(itemId, mainItemType, OpType.CHANGE_TEXT_SCALE);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Fixes the item type to TEXT, so callers pass only the id and the two values.
     */
    public static TextScaleRevokeData applyTextScaleData(String itemId, float originalValue, float currentValue) {
        return new TextScaleRevokeData(itemId, MainItemType.TEXT, originalValue, currentValue);
    }

    public float getOriginalValue() {
        return originalValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }
}
