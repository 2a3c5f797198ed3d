/*
 * Holds the border color state before and after a change, as two WrapTextBorderColorData objects
 * tagged CHANGE_TEXT_BORDER_COLOR. The factory files the record under the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBorderColorData;

public class TextBorderColorRevokeData extends BaseRevokeData {

    /**
     * Kept by reference; the getters hand back the same wrapper objects.
     */
    private final WrapTextBorderColorData originalValue;
    private final WrapTextBorderColorData currentValue;

    public TextBorderColorRevokeData(String currentGuid, MainItemType mainItemType, WrapTextBorderColorData originalValue, WrapTextBorderColorData currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_BORDER_COLOR);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * getOriginalValue and getCurrentValue return the arguments in the order given here, so
     * swapping the two arguments swaps what the getters report.
     */
    public static TextBorderColorRevokeData applyTextBorderColorData(String currentGuid, WrapTextBorderColorData originalValue, WrapTextBorderColorData currentValue) {
        return new TextBorderColorRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public WrapTextBorderColorData getOriginalValue() {
        return originalValue;
    }

    public WrapTextBorderColorData getCurrentValue() {
        return currentValue;
    }
}
