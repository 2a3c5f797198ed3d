/*
 * Undoes and redoes filter and adjustment edits by passing the original or current value of
 * FilterOrAdjustRevokeData to the bridge.
 */
package com.welvelix.photoeditor.main.revoke.handler;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.BaseRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.filter.FilterOrAdjustRevokeData;

public class EditFilterOrAdjustProcessRevokeHandler extends BaseProcessRevokeHandler {

    private final EditFilterOrAdjustRevokeBridge revokeBridge;

    public EditFilterOrAdjustProcessRevokeHandler(EditFilterOrAdjustRevokeBridge revokeBridge) {
        this.revokeBridge = revokeBridge;
    }

    @Override
    public BaseRevokeBridge getRevokeBridge() {
        return revokeBridge;
    }

    @Override
    protected void undoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData) {
        // Unlike the crop handler, this one takes the item type from the revoke data itself, so it
        // follows whatever item the data was recorded for. A null bridge or any other data type
        // does nothing.
        if (revokeBridge != null && revokeData instanceof FilterOrAdjustRevokeData){
            revokeBridge.changeFilterOrAdjust(hasCustomIdBaseView,((FilterOrAdjustRevokeData) revokeData).getOriginalValue(),revokeData.getMainItemType());
        }
    }

    @Override
    protected void redoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData) {
        // Redo sends the current value with the same item type.
        if (revokeBridge != null && revokeData instanceof FilterOrAdjustRevokeData){
            revokeBridge.changeFilterOrAdjust(hasCustomIdBaseView,((FilterOrAdjustRevokeData) revokeData).getCurrentValue(),revokeData.getMainItemType());
        }
    }
}
