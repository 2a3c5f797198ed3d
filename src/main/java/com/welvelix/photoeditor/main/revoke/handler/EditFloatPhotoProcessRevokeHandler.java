/*
 * Undoes and redoes image replacement on a floating photo view by passing the original or current
 * bitmap data to the bridge. Because its bridge extends BaseFloatViewRevokeBridge, the base class
 * first asks RevokeStrategyFactory for a strategy. These hooks run only when no strategy exists
 * for the op type.
 */
package com.welvelix.photoeditor.main.revoke.handler;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.common.ReplaceBitmapRevokeData;

public class EditFloatPhotoProcessRevokeHandler extends BaseProcessRevokeHandler {

    private final EditFloatPhotoRevokeBridge revokeBridge;

    public EditFloatPhotoProcessRevokeHandler(EditFloatPhotoRevokeBridge revokeBridge) {
        this.revokeBridge = revokeBridge;
    }

    @Override
    public EditFloatPhotoRevokeBridge getRevokeBridge() {
        return revokeBridge;
    }

    @Override
    protected void undoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData) {
        // Only REPLACE_BITMAP data is handled here; any other op type that has no strategy is
        // ignored.
        if (revokeData.getOpType() == OpType.REPLACE_BITMAP){
            if (revokeBridge != null && revokeData instanceof ReplaceBitmapRevokeData){
                revokeBridge.replaceBitmapForFloatPhotoView(hasCustomIdBaseView,((ReplaceBitmapRevokeData) revokeData).getOriginalData());
            }
        }
    }

    @Override
    protected void redoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData) {
        if (revokeData.getOpType() == OpType.REPLACE_BITMAP){
            // Redo applies the current, replacing bitmap.
            if (revokeBridge != null && revokeData instanceof ReplaceBitmapRevokeData){
                revokeBridge.replaceBitmapForFloatPhotoView(hasCustomIdBaseView,((ReplaceBitmapRevokeData) revokeData).getCurrentData());
            }
        }
    }
}
