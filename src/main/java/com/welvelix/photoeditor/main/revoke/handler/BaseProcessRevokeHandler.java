/*
 * Base of the per-screen undo/redo handlers. It finds the target view by its custom id, then hands
 * the revoke data either to a strategy looked up by op type or to the subclass's undoRevoke or
 * redoRevoke hook. Subclasses supply the bridge through getRevokeBridge. The strategy path is
 * tried only when that bridge implements BaseFloatViewRevokeBridge.
 */
package com.welvelix.photoeditor.main.revoke.handler;

import android.text.TextUtils;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.ViewIdManager;
import com.welvelix.photoeditor.main.revoke.bridge.BaseFloatViewRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.BaseRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.RevokeResult;
import com.welvelix.photoeditor.main.revoke.strategy.IRevokeStrategy;
import com.welvelix.photoeditor.main.revoke.strategy.RevokeStrategyFactory;

public abstract class BaseProcessRevokeHandler {

    public void startProcessRevokeData(RevokeResult revokeResult, BaseRevokeData revokeData){
        if (revokeResult == null || revokeData == null){
            return;
        }
        String targetViewId = revokeData.getViewId();
        // Data with an empty view id, or whose id resolves to no view, is dropped silently.
        if (!TextUtils.isEmpty(targetViewId)){
            HasCustomIdBaseView baseView = getViewByTargetId(targetViewId);
            if (baseView != null){
                BaseRevokeBridge baseRevokeBridge = getRevokeBridge();
                // If the bridge is a floating-view bridge and a strategy is found, the strategy
                // runs and the return skips the subclass hooks. If the factory has no strategy for
                // this op type, control falls through to undoRevoke or redoRevoke.
                if (baseRevokeBridge instanceof BaseFloatViewRevokeBridge){
                    BaseFloatViewRevokeBridge baseFloatViewRevokeBridge = (BaseFloatViewRevokeBridge)baseRevokeBridge;
                    IRevokeStrategy<BaseFloatViewRevokeBridge> baseRevokeStrategy = RevokeStrategyFactory.getStrategy(revokeData.getOpType());
                    if (baseRevokeStrategy != null){
                        if (revokeResult.type == RevokeResult.Type.UNDO){
                            baseRevokeStrategy.undo(baseView,revokeData,baseFloatViewRevokeBridge);
                        }else {
                            baseRevokeStrategy.redo(baseView,revokeData,baseFloatViewRevokeBridge);
                        }
                        return;
                    }
                }
                if (revokeResult.type == RevokeResult.Type.UNDO){
                    undoRevoke(baseView,revokeData);
                }else {
                    redoRevoke(baseView,revokeData);
                }
            }
        }
    }

    protected abstract BaseRevokeBridge getRevokeBridge();

    /**
     * Overridable lookup; by default it reads the view from ViewIdManager.
     */
    protected HasCustomIdBaseView getViewByTargetId(String targetId) {
        return ViewIdManager.getView(targetId);
    }

    /**
     * 撤销数据所处的实际操作
     */
    protected abstract void undoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData);

    /**
     * 重做数据所处的实际操作
     */
    protected abstract void redoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData);
}
