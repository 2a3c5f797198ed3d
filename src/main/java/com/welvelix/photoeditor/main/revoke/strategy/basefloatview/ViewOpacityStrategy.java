/*
 * Restores a float view's opacity from OpacityRevokeData, applying the pre-change value on undo
 * and the post-change value on redo via the bridge.
 */
package com.welvelix.photoeditor.main.revoke.strategy.basefloatview;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.BaseFloatViewRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.OpacityRevokeData;

/**
 * 改变某个浮动 view 透明度引发的撤销操作处理的策略类
 */
public class ViewOpacityStrategy extends AbsFloatViewStrategy {

    @Override
    public void undo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        // Mismatched data is skipped without error, so a wrong OpType registration would show up
        // as an undo that does nothing.
        if (data instanceof OpacityRevokeData) {
            OpacityRevokeData realData = (OpacityRevokeData)data;
            revokeBridge.changeOpacityToView(targetItem, realData.getOriginalValue());
        }
    }

    @Override
    public void redo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        if (data instanceof OpacityRevokeData) {
            // Same type check as undo; the stored current value goes to the bridge unchanged.
            OpacityRevokeData realData = (OpacityRevokeData)data;
            revokeBridge.changeOpacityToView(targetItem, realData.getCurrentValue());
        }
    }
}
