/*
 * Records a change of a text item's background alpha as two ints, before and after, tagged
 * CHANGE_TEXT_BG_ALPHA under the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

public class TextBGAlphaRevokeData extends BaseRevokeData {

    /**
     * Plain ints stored exactly as the caller passes them; nothing here clamps them to a range.
     */
    private final int originalValue;
    private final int currentValue;

    public TextBGAlphaRevokeData(String currentGuid, MainItemType mainItemType, int originalValue, int currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_BG_ALPHA);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static TextBGAlphaRevokeData applyTextBGAlphaData(String currentGuid, int originalValue, int currentValue) {
        return new TextBGAlphaRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public int getOriginalValue() {
        return originalValue;
    }

    public int getCurrentValue() {
        return currentValue;
    }
}
