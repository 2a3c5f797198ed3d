/*
 * Holds one text item's pair of shadow colour wrappers for an undo record tagged
 * CHANGE_TEXT_SHADOW_COLOR. Each wrapper carries a colour int and an index.
 * WrapTextShadowColorData has only final fields, so the stored pair keeps the values it had when
 * the record was made.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextShadowColorData;

/**
 * 改变文字的阴影颜色
 */
public class TextShadowColorRevokeData extends BaseRevokeData {

    private final WrapTextShadowColorData originalValue;
    private final WrapTextShadowColorData currentValue;

    /**
     * Stores the two wrapper references without copying them and without a null check, so a getter
     * can return null if null was passed in.
     */
    public TextShadowColorRevokeData(String itemId, MainItemType mainItemType,
                                     WrapTextShadowColorData originalValue, WrapTextShadowColorData currentValue) {
        super(itemId, mainItemType, OpType.CHANGE_TEXT_SHADOW_COLOR);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Fixes the item type to TEXT, so callers pass only the id and the two wrappers.
     */
    public static TextShadowColorRevokeData applyTextShadowColorData(String itemId, WrapTextShadowColorData originalValue, WrapTextShadowColorData currentValue) {
        return new TextShadowColorRevokeData(itemId, MainItemType.TEXT, originalValue, currentValue);
    }

    public WrapTextShadowColorData getOriginalValue() {
        return originalValue;
    }

    public WrapTextShadowColorData getCurrentValue() {
        return currentValue;
    }
}
