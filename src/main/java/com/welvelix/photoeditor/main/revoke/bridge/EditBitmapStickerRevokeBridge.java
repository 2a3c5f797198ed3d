/*
 * Adds one operation to the floating-view set: it applies stored eraser bitmap data to a bitmap
 * sticker view.
 */
package com.welvelix.photoeditor.main.revoke.bridge;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;

/**
 * 位图贴纸界面的撤销桥接
 */
public interface EditBitmapStickerRevokeBridge extends BaseFloatViewRevokeBridge{

    void changeEraserPathToView(HasCustomIdBaseView baseView, WrapBitmapData wrapBitmapData);

}
