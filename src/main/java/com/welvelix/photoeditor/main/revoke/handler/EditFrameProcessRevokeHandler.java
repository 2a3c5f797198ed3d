/*
 * Undoes and redoes frame changes by passing the original or current FrameItemInfo from
 * FrameRevokeData to the view through the bridge.
 */
package com.welvelix.photoeditor.main.revoke.handler;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.BaseRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.frame.FrameRevokeData;

public class EditFrameProcessRevokeHandler extends BaseProcessRevokeHandler {

    private final EditFrameRevokeBridge revokeBridge;

    public EditFrameProcessRevokeHandler(EditFrameRevokeBridge revokeBridge) {
        this.revokeBridge = revokeBridge;
    }

    /**
     * Returns the frame bridge, which the base class checks for BaseFloatViewRevokeBridge before
     * falling back to the hooks below.
     */
    @Override
    public BaseRevokeBridge getRevokeBridge() {
        return revokeBridge;
    }

    @Override
    protected void undoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData) {
        // A null bridge or any other data type leaves the view unchanged; undo restores the
        // original frame.
        if (revokeBridge != null && revokeData instanceof FrameRevokeData){
            revokeBridge.changeFrameToEditView(hasCustomIdBaseView,((FrameRevokeData) revokeData).getOriginalValue());
        }
    }

    @Override
    protected void redoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData) {
        if (revokeBridge != null && revokeData instanceof FrameRevokeData){
            revokeBridge.changeFrameToEditView(hasCustomIdBaseView,((FrameRevokeData) revokeData).getCurrentValue());
        }
    }
}
