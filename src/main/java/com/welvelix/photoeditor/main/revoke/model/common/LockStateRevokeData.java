/*
 * Records a lock-state change as two booleans, the state before and after, tagged
 * CHANGE_LOCK_STATE. Being primitives, neither value can be null and the record cannot change once
 * built. The three factories fix the item type to STICKER, TEXT or FLOAT_PHOTO; any other type
 * needs the constructor. Nothing checks that the two values differ, so a record with equal values
 * is accepted as is.
 */
package com.welvelix.photoeditor.main.revoke.model.common;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * Description：锁定操作的数据
 */
public class LockStateRevokeData extends BaseRevokeData {
    private final boolean originalValue;   // 修改之前的数据
    private final boolean currentValue;    // 修改之后的数据

    public LockStateRevokeData(String viewId, MainItemType mainItemType, boolean originalValue, boolean currentValue) {
        super(viewId, mainItemType, OpType.CHANGE_LOCK_STATE);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static LockStateRevokeData applyStickerLockState(String viewId, boolean originalValue, boolean currentValue) {
        return new LockStateRevokeData(viewId, MainItemType.STICKER, originalValue, currentValue);
    }

    public static LockStateRevokeData applyTextLockState(String viewId, boolean originalValue, boolean currentValue) {
        return new LockStateRevokeData(viewId, MainItemType.TEXT, originalValue, currentValue);
    }

    public static LockStateRevokeData applyFloatPhotoLockState(String viewId, boolean originalValue, boolean currentValue) {
        return new LockStateRevokeData(viewId, MainItemType.FLOAT_PHOTO, originalValue, currentValue);
    }

    public boolean getOriginalValue() {
        return originalValue;
    }

    public boolean getCurrentValue() {
        return currentValue;
    }
}
