/*
 * Marks that an element was added; it carries no values beyond the base identity, and the
 * operation type is always ADD. The three factories differ only in the item type they fix:
 * STICKER, TEXT or FLOAT_PHOTO.
 */
package com.welvelix.photoeditor.main.revoke.model.common;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * Description：添加操作的数据
 */
public class AddRevokeData extends BaseRevokeData {

    /**
     * @param viewId 操作对象对应的viewId
     */
    public AddRevokeData(String viewId, MainItemType mainItemType) {
        super(viewId, mainItemType, OpType.ADD);
    }

    public static AddRevokeData applyAddStickerState(String viewId) {
        return new AddRevokeData(viewId, MainItemType.STICKER);
    }

    public static AddRevokeData applyAddTextState(String viewId) {
        return new AddRevokeData(viewId, MainItemType.TEXT);
    }

    public static AddRevokeData applyAddFloatPhotoState(String viewId) {
        return new AddRevokeData(viewId, MainItemType.FLOAT_PHOTO);
    }
}
