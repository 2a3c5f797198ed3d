/*
 * Stores an opacity change as float values before and after, tagged CHANGE_OPACITY. Only sticker
 * and float photo factories exist, so text elements need the constructor. No range is enforced on
 * the floats; whatever the caller passes is kept and returned unchanged by the getters.
 */
package com.welvelix.photoeditor.main.revoke.model.common;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * Description：透明度操作的数据
 */
public class OpacityRevokeData extends BaseRevokeData {
    private final float originalValue;   // 修改之前的数据
    private final float currentValue;    // 修改之后的数据

    public OpacityRevokeData(String viewId, MainItemType mainItemType, float originalValue, float currentValue) {
        super(viewId, mainItemType, OpType.CHANGE_OPACITY);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static OpacityRevokeData applyStickerOpacityData(String viewId, float originalValue, float currentValue) {
        return new OpacityRevokeData(viewId, MainItemType.STICKER, originalValue, currentValue);
    }

    public static OpacityRevokeData applyFloatPhotoOpacityData(String viewId, float originalValue, float currentValue) {
        return new OpacityRevokeData(viewId, MainItemType.FLOAT_PHOTO, originalValue, currentValue);
    }

    public float getOriginalValue() {
        return originalValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }
}
