/*
 * Records an italic toggle on a text item as the flag before and after, tagged CHANGE_TEXT_ITALIC
 * under the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

public class TextItalicRevokeData extends BaseRevokeData {

    /**
     * Both flags are kept even when they match; nothing here rejects a change such as true to
     * true.
     */
    private final boolean originalValue;
    private final boolean currentValue;

    public TextItalicRevokeData(String currentGuid, MainItemType mainItemType, boolean originalValue, boolean currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_ITALIC);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static TextItalicRevokeData applyTextItalicData(String currentGuid, boolean originalValue, boolean currentValue) {
        return new TextItalicRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public boolean getOriginalValue() {
        return originalValue;
    }

    public boolean getCurrentValue() {
        return currentValue;
    }
}
