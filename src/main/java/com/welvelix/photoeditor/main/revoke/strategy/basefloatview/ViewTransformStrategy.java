/*
 * Restores a float view's transform from whole matrices stored in TransformRevokeData: undo sets
 * the matrix saved before the change, redo the one saved after, and both pass the item type along
 * to the bridge.
 */
package com.welvelix.photoeditor.main.revoke.strategy.basefloatview;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.BaseFloatViewRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.TransformRevokeData;

/**
 * 浮动 view 发生位移、缩放、旋转操作引发的撤销操作处理的策略类
 */
public class ViewTransformStrategy extends AbsFloatViewStrategy {

    @Override
    public void undo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        if (data instanceof TransformRevokeData) {
            TransformRevokeData realData = (TransformRevokeData)data;
            // Non-TransformRevokeData input is ignored; the item type is read from the shared base
            // data, not the cast value.
            revokeBridge.transformView(targetItem, data.getMainItemType(), realData.getOriginalMatrix());
        }
    }

    @Override
    public void redo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        if (data instanceof TransformRevokeData) {
            TransformRevokeData realData = (TransformRevokeData)data;
            // Redo passes the post-change matrix with the same item type that undo uses.
            revokeBridge.transformView(targetItem, data.getMainItemType(), realData.getCurrentMatrix());
        }
    }
}
