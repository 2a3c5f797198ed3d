/*
 * Records a visibility change as two booleans, before and after, tagged CHANGE_VISIBLE_STATE, in
 * the same shape as LockStateRevokeData. The factories fix the item type to STICKER, TEXT or
 * FLOAT_PHOTO; other types need the constructor.
 */
package com.welvelix.photoeditor.main.revoke.model.common;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * Description：可见操作的数据
 */
public class VisibleStateRevokeData extends BaseRevokeData {
    /**
     * The base equals ignores these two values and the viewId, so two visibility records with the
     * same item type compare equal whatever they hold, for example one going true to false and
     * another going false to true.
     */
    private final boolean originalValue;   // 修改之前的数据
    private final boolean currentValue;    // 修改之后的数据

    public VisibleStateRevokeData(String viewId, MainItemType mainItemType, boolean originalValue, boolean currentValue) {
        super(viewId, mainItemType, OpType.CHANGE_VISIBLE_STATE);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static VisibleStateRevokeData applyStickerVisibleState(String viewId, boolean originalValue, boolean currentValue) {
        return new VisibleStateRevokeData(viewId, MainItemType.STICKER, originalValue, currentValue);
    }

    public static VisibleStateRevokeData applyTextVisibleState(String viewId, boolean originalValue, boolean currentValue) {
        return new VisibleStateRevokeData(viewId, MainItemType.TEXT, originalValue, currentValue);
    }

    public static VisibleStateRevokeData applyFloatPhotoVisibleState(String viewId, boolean originalValue, boolean currentValue) {
        return new VisibleStateRevokeData(viewId, MainItemType.FLOAT_PHOTO, originalValue, currentValue);
    }

    public boolean getOriginalValue() {
        return originalValue;
    }

    public boolean getCurrentValue() {
        return currentValue;
    }
}
