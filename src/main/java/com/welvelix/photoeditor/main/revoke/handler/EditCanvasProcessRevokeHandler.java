/*
 * Undoes and redoes canvas edits by applying the original or current setting from
 * EditCanvasRevokeData to the view through the injected bridge.
 */
package com.welvelix.photoeditor.main.revoke.handler;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.canvas.EditCanvasRevokeData;

public class EditCanvasProcessRevokeHandler extends BaseProcessRevokeHandler {

    private final EditCanvasRevokeBridge revokeBridge;


    public EditCanvasProcessRevokeHandler(EditCanvasRevokeBridge revokeBridge) {
        this.revokeBridge = revokeBridge;
    }

    /**
     * Returns the narrower bridge type. Unless that object also implements
     * BaseFloatViewRevokeBridge, the base class sends every resolved view to the hooks below.
     */
    @Override
    public EditCanvasRevokeBridge getRevokeBridge() {
        return revokeBridge;
    }

    @Override
    protected void undoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData) {
        // With a null bridge, or data of any other type, undo and redo do nothing.
        if (revokeBridge != null && revokeData instanceof EditCanvasRevokeData){
            revokeBridge.applyCanvasToEditView(hasCustomIdBaseView,((EditCanvasRevokeData) revokeData).getOriginalData());
        }
    }

    @Override
    protected void redoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData) {
        if (revokeBridge != null && revokeData instanceof EditCanvasRevokeData){
            revokeBridge.applyCanvasToEditView(hasCustomIdBaseView,((EditCanvasRevokeData) revokeData).getCurrentData());
        }
    }
}
