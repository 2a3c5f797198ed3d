/*
 * Records an image swap on an element as WrapBitmapData before and after, tagged REPLACE_BITMAP.
 * Unlike the other factories in this package, applyReplaceBitmapRevokeData takes the item type
 * from the caller, so the same factory serves any element kind.
 */
package com.welvelix.photoeditor.main.revoke.model.common;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * Description：替换图片的数据
 */
public class ReplaceBitmapRevokeData extends BaseRevokeData {
    private final WrapBitmapData originalData;  // 图片替换前的数据
    private final WrapBitmapData currentData;   // 图片替换后的数据

    /**
     * @param originalData 修改前的数据
     * @param currentData  修改后的数据
     */
    public ReplaceBitmapRevokeData(String viewId, MainItemType mainItemType, WrapBitmapData originalData, WrapBitmapData currentData) {
        super(viewId, mainItemType, OpType.REPLACE_BITMAP);
        this.originalData = originalData;
        this.currentData = currentData;
    }

    /**
     * The argument order differs from the constructor: mainItemType comes last here but second
     * there.
     */
    public static ReplaceBitmapRevokeData applyReplaceBitmapRevokeData(String viewId, WrapBitmapData originalData, WrapBitmapData currentData, MainItemType mainItemType) {
        return new ReplaceBitmapRevokeData(viewId, mainItemType, originalData, currentData);
    }

    public WrapBitmapData getOriginalData() {
        return originalData;
    }

    public WrapBitmapData getCurrentData() {
        return currentData;
    }
}
