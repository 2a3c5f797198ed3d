/*
 * Holds the frame info before and after a frame change, tagged CHANGE_FRAME. applyFrameRevokeData
 * fixes the item type to FRAME, while the public constructor accepts any item type.
 */
package com.welvelix.photoeditor.main.revoke.model.frame;

import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

public class FrameRevokeData extends BaseRevokeData {

    /**
     * Kept by reference; the FrameItemInfo objects are not copied.
     */
    private final FrameItemInfo originalValue;
    private final FrameItemInfo currentValue;

    public FrameRevokeData(String currentGuid, MainItemType mainItemType, FrameItemInfo originalValue, FrameItemInfo currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_FRAME);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * Builds a new record on each call and passes the two values through in the same order,
     * original first.
     */
    public static FrameRevokeData applyFrameRevokeData(String currentGuid, FrameItemInfo originalValue, FrameItemInfo currentValue) {
        return new FrameRevokeData(currentGuid, MainItemType.FRAME, originalValue, currentValue);
    }

    public FrameItemInfo getOriginalValue() {
        return originalValue;
    }

    public FrameItemInfo getCurrentValue() {
        return currentValue;
    }
}
