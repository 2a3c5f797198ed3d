/*
 * Lets crop undo and redo either swap the edit view's bitmap or apply a transform.
 * EditCropProcessRevokeHandler uses the first for REPLACE_BITMAP data and the second for every
 * other op type.
 */
package com.welvelix.photoeditor.main.revoke.bridge;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.TransformOp;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;

/**
 * 裁剪界面的撤销桥接
 */
public interface EditCropRevokeBridge extends BaseRevokeBridge{

    void replaceBitmapForEditView(HasCustomIdBaseView baseView, WrapBitmapData originalData, MainItemType mainItemType);

    void changeOpTransformToEditView(HasCustomIdBaseView baseView, TransformOp transformOp);
}
