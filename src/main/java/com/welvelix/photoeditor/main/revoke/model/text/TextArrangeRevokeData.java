/*
 * Records a change of text arrangement as the TextArrangeType before and after, tagged
 * CHANGE_TEXT_ARRANGE_TYPE. The factory files it under the TEXT item type.
 */
package com.welvelix.photoeditor.main.revoke.model.text;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.template.model.details.TextArrangeType;

public class TextArrangeRevokeData extends BaseRevokeData {

    private final TextArrangeType originalValue;
    private final TextArrangeType currentValue;

    /**
     * The op type is fixed here whatever item type is passed in, so a direct caller chooses only
     * the guid, the item type and the two values.
     */
    public TextArrangeRevokeData(String currentGuid, MainItemType mainItemType, TextArrangeType originalValue, TextArrangeType currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_TEXT_ARRANGE_TYPE);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static TextArrangeRevokeData applyTextArrangeData(String currentGuid, TextArrangeType originalValue, TextArrangeType currentValue) {
        return new TextArrangeRevokeData(currentGuid, MainItemType.TEXT, originalValue, currentValue);
    }

    public TextArrangeType getOriginalValue() {
        return originalValue;
    }

    public TextArrangeType getCurrentValue() {
        return currentValue;
    }
}
