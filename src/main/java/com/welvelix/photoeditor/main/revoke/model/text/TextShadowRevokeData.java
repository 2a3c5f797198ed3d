/*
 * Holds one text item's pair of WrapTextShadowData objects for an undo record tagged
 * CHANGE_TEXT_SHADOW. The fields are final, but they hold references, so only the choice of object
 * is fixed, not that object's contents.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextShadowData;

/**
 * 改变文字阴影
 */
public class TextShadowRevokeData extends BaseRevokeData {

    private final WrapTextShadowData originalValue;
    private final WrapTextShadowData currentValue;

    /**
     * Stores the references as passed, with no copy and no null check. If either object is changed
     * later, the getters return the changed object.
     */
    public TextShadowRevokeData(String itemId, MainItemType mainItemType,
                                WrapTextShadowData originalValue, WrapTextShadowData currentValue) {
        super(itemId, mainItemType, OpType.CHANGE_TEXT_SHADOW);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Fixes the item type to TEXT, so callers pass only the id and the two objects.
     */
    public static TextShadowRevokeData applyTextShadowData(String itemId, WrapTextShadowData originalValue, WrapTextShadowData currentValue) {
        return new TextShadowRevokeData(itemId, MainItemType.TEXT, originalValue, currentValue);
    }

    public WrapTextShadowData getOriginalValue() {
        return originalValue;
    }

    public WrapTextShadowData getCurrentValue() {
        return currentValue;
    }
}
