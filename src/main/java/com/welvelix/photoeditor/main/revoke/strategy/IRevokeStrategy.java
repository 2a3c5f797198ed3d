package com.welvelix.photoeditor.main.revoke.strategy;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.BaseRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;

/**
 * 操作类型对应的不同撤销、恢复处理方法
 * <p>不同{@link com.welvelix.photoeditor.main.revoke.model.OpType}的撤销、恢复操作，
 * 需要实现当前接口，实现对应的还原操作
 */
public interface IRevokeStrategy<T extends BaseRevokeBridge> {

    /**
     * 撤销操作
     */
    void undo(HasCustomIdBaseView targetItem, BaseRevokeData data, T revokeBridge);

    /**
     * 重做操作
     */
    void redo(HasCustomIdBaseView targetItem, BaseRevokeData data, T revokeBridge);
}
