/*
 * Records a font change on a text item as the FontDataItem before and after, tagged
 * CHANGE_TEXT_FONT. Its factory files the record under the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;

public class TextFontItemRevokeData extends BaseRevokeData {

    /**
     * Held by reference; the FontDataItem objects are not copied.
     */
    private final FontDataItem originalValue;
    private final FontDataItem currentValue;

    public TextFontItemRevokeData(String currentGuid, MainItemType mainItemType, FontDataItem originalValue, FontDataItem currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_FONT);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Builds a fresh record on each call and passes both items through unchanged, in the order
     * given.
     */
    public static TextFontItemRevokeData applyTextFontData(String currentGuid,FontDataItem originalValue, FontDataItem currentValue) {
        return new TextFontItemRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public FontDataItem getOriginalValue() {
        return originalValue;
    }

    public FontDataItem getCurrentValue() {
        return currentValue;
    }
}
