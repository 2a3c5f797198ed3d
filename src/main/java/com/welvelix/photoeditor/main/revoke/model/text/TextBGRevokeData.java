/*
 * Keeps a WrapTextBgData snapshot from before and after a change of text background, tagged
 * CHANGE_TEXT_BG. Its factory files the record under the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBgData;

public class TextBGRevokeData extends BaseRevokeData {

    /**
     * Held by reference and not copied, so the getters return the same wrapper objects the caller
     * passed in.
     */
    private final WrapTextBgData originalValue;
    private final WrapTextBgData currentValue;

    public TextBGRevokeData(String currentGuid, MainItemType mainItemType, WrapTextBgData originalValue, WrapTextBgData currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_BG);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static TextBGRevokeData applyTextBGData(String currentGuid, WrapTextBgData originalValue, WrapTextBgData currentValue) {
        return new TextBGRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public WrapTextBgData getOriginalValue() {
        return originalValue;
    }

    public WrapTextBgData getCurrentValue() {
        return currentValue;
    }
}
