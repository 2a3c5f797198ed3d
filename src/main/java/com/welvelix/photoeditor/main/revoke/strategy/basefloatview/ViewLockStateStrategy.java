/*
 * Restores a float view's lock state from LockStateRevokeData: undo applies the value from before
 * the change and redo the value from after it, both through the bridge.
 */
package com.welvelix.photoeditor.main.revoke.strategy.basefloatview;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.BaseFloatViewRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.LockStateRevokeData;

/**
 * 锁定、解锁某个浮动 view 引发的撤销操作处理的策略类
 */
public class ViewLockStateStrategy extends AbsFloatViewStrategy {

    @Override
    public void undo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        // Data of any other type is silently ignored, leaving the view unchanged.
        if (data instanceof LockStateRevokeData) {
            LockStateRevokeData realData = (LockStateRevokeData)data;
            revokeBridge.changeLockStateToView(targetItem, realData.getOriginalValue());
        }
    }

    @Override
    public void redo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        if (data instanceof LockStateRevokeData) {
            LockStateRevokeData realData = (LockStateRevokeData)data;
            // Redo re-applies the value recorded after the change, so undo followed by redo
            // returns the view to its edited lock state.
            revokeBridge.changeLockStateToView(targetItem, realData.getCurrentValue());
        }
    }
}
