/*
 * Marks that an element was removed, with no payload beyond the base identity and the fixed REMOVE
 * operation type. Like AddRevokeData, its factories pick STICKER, TEXT or FLOAT_PHOTO as the item
 * type; under the base equals, an add record and a remove record never compare equal because their
 * classes and op types differ.
 */
package com.welvelix.photoeditor.main.revoke.model.common;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * Description：移除操作的数据
 */
public class RemoveRevokeData extends BaseRevokeData {

    /**
     * @param viewId 对应操作对象的viewId
     */
    public RemoveRevokeData(String viewId, MainItemType mainItemType) {
        super(viewId, mainItemType, OpType.REMOVE);
    }

    public static RemoveRevokeData applyRemoveStickerState(String viewId) {
        return new RemoveRevokeData(viewId, MainItemType.STICKER);
    }

    public static RemoveRevokeData applyRemoveTextState(String viewId) {
        return new RemoveRevokeData(viewId, MainItemType.TEXT);
    }

    public static RemoveRevokeData applyRemoveFloatPhotoState(String viewId) {
        return new RemoveRevokeData(viewId, MainItemType.FLOAT_PHOTO);
    }
}
