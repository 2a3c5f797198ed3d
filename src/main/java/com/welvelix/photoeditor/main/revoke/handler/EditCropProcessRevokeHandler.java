/*
 * Undoes and redoes crop edits through EditCropRevokeBridge, splitting by op type. REPLACE_BITMAP
 * data swaps the view's bitmap, and any other op type is handled as a crop transform. Bitmap swaps
 * always tag the item as MainItemType.CROP rather than reading the item type from the data.
 */
package com.welvelix.photoeditor.main.revoke.handler;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.bridge.BaseRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.common.ReplaceBitmapRevokeData;
import com.welvelix.photoeditor.main.revoke.model.crop.CropTransformOpRevokeData;

public class EditCropProcessRevokeHandler extends BaseProcessRevokeHandler {

    private final EditCropRevokeBridge revokeBridge;

    public EditCropProcessRevokeHandler(EditCropRevokeBridge revokeBridge) {
        this.revokeBridge = revokeBridge;
    }

    @Override
    public BaseRevokeBridge getRevokeBridge() {
        return revokeBridge;
    }

    @Override
    protected void undoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData) {
        // Reading the op type directly relies on the base class having already rejected null data.
        if (revokeData.getOpType() == OpType.REPLACE_BITMAP){
            if (revokeBridge != null && revokeData instanceof ReplaceBitmapRevokeData){
                revokeBridge.replaceBitmapForEditView(hasCustomIdBaseView,((ReplaceBitmapRevokeData) revokeData).getOriginalData(),MainItemType.CROP);
            }
        }else {
            // Undo applies the stored inverse transform rather than restoring a saved state. The
            // view only returns to where it started if that inverse matches the recorded op.
            if (revokeBridge != null && revokeData instanceof CropTransformOpRevokeData){
                revokeBridge.changeOpTransformToEditView(hasCustomIdBaseView,((CropTransformOpRevokeData) revokeData).getInverseOp());
            }
        }
    }

    @Override
    protected void redoRevoke(HasCustomIdBaseView hasCustomIdBaseView, BaseRevokeData revokeData) {
        // Redo mirrors undo: it applies the current bitmap for a replacement and the forward op
        // for a transform.
        if (revokeData.getOpType() == OpType.REPLACE_BITMAP){
            if (revokeBridge != null && revokeData instanceof ReplaceBitmapRevokeData){
                revokeBridge.replaceBitmapForEditView(hasCustomIdBaseView,((ReplaceBitmapRevokeData) revokeData).getCurrentData(),MainItemType.CROP);
            }
        }else {
            if (revokeBridge != null && revokeData instanceof CropTransformOpRevokeData){
                revokeBridge.changeOpTransformToEditView(hasCustomIdBaseView,((CropTransformOpRevokeData) revokeData).getOp());
            }
        }
    }
}
