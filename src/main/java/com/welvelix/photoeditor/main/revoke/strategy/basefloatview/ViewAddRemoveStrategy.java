/*
 * Reverses or replays adding and deleting a float view: undo does the opposite of the recorded
 * operation and redo repeats it.
 */
package com.welvelix.photoeditor.main.revoke.strategy.basefloatview;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.BaseFloatViewRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * 添加、删除浮动 view 引发的撤销操作处理的策略类
 */
public class ViewAddRemoveStrategy extends AbsFloatViewStrategy {

    @Override
    public void undo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        // Any op type other than ADD, including REMOVE, counts as a removal here, so undo adds the
        // view back.
        if (data.getOpType() == OpType.ADD) {
            revokeBridge.removeViewFromEditor(targetItem);
        } else {
            revokeBridge.addViewToEditor(targetItem);
        }
    }

    @Override
    public void redo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        // Example: for a recorded REMOVE, redo removes the view again.
        if (data.getOpType() == OpType.ADD) {
            revokeBridge.addViewToEditor(targetItem);
        } else {
            revokeBridge.removeViewFromEditor(targetItem);
        }
    }
}
