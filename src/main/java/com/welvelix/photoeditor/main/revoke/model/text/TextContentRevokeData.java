/*
 * Records an edit of a text item's string content, before and after, tagged CHANGE_TEXT_CONTENT
 * under the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

public class TextContentRevokeData extends BaseRevokeData {

    /**
     * Java strings are immutable, so the stored text cannot change after the record is made, even
     * if the caller reassigns its own variables.
     */
    private final String originalValue;
    private final String currentValue;

    public TextContentRevokeData(String currentGuid, MainItemType mainItemType, String originalValue, String currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_CONTENT);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static TextContentRevokeData applyTextContentData(String currentGuid, String originalValue, String currentValue) {
        return new TextContentRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public String getCurrentValue() {
        return currentValue;
    }
}
