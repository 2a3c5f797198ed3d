/*
 * Restores whether a float view is shown or hidden from VisibleStateRevokeData, applying the value
 * from before the change on undo and the value from after it on redo through the bridge.
 */
package com.welvelix.photoeditor.main.revoke.strategy.basefloatview;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.BaseFloatViewRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.VisibleStateRevokeData;

/**
 * 显示/隐藏某个浮动 view 引发的撤销操作处理的策略类
 */
public class ViewVisibleStateStrategy extends AbsFloatViewStrategy {

    @Override
    public void undo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        // Data of another type makes undo a no-op with no error.
        if (data instanceof VisibleStateRevokeData) {
            VisibleStateRevokeData realData = (VisibleStateRevokeData)data;
            revokeBridge.changeVisibleStateToView(targetItem, realData.getOriginalValue());
        }
    }

    @Override
    public void redo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        if (data instanceof VisibleStateRevokeData) {
            VisibleStateRevokeData realData = (VisibleStateRevokeData)data;
            // Redo re-applies the recorded post-change value, so undo then redo ends in the edited
            // visibility.
            revokeBridge.changeVisibleStateToView(targetItem, realData.getCurrentValue());
        }
    }
}
