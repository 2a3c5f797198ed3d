/*
 * Undoes and redoes bitmap replacements on a sticker view through changeEraserPathToView on the
 * bridge. Undo passes the record's original data and redo its current data. Only REPLACE_BITMAP
 * records of class ReplaceBitmapRevokeData are applied. Any other record, or a null bridge, is
 * ignored.
 */
package com.welvelix.photoeditor.main.revoke.handler;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.common.ReplaceBitmapRevokeData;

public class EditStickerProcessRevokeHandler extends BaseProcessRevokeHandler {

    private final EditBitmapStickerRevokeBridge revokeBridge;

    public EditStickerProcessRevokeHandler(EditBitmapStickerRevokeBridge revokeBridge) {
        this.revokeBridge = revokeBridge;
    }

    @Override
    public EditBitmapStickerRevokeBridge getRevokeBridge() {
        return revokeBridge;
    }

    @Override
    protected void undoRevoke(HasCustomIdBaseView view, BaseRevokeData baseRevokeData) {
        OpType opType = baseRevokeData.getOpType();
        // Only bitmap replacement is handled here; a CHANGE_EDIT_TYPE record reaching this handler
        // falls through with no effect.
        if (opType == OpType.REPLACE_BITMAP) {
            if (revokeBridge != null && baseRevokeData instanceof ReplaceBitmapRevokeData) {
                ReplaceBitmapRevokeData data = (ReplaceBitmapRevokeData) baseRevokeData;
                revokeBridge.changeEraserPathToView(view, data.getOriginalData());
            }
        }
    }

    @Override
    protected void redoRevoke(HasCustomIdBaseView view, BaseRevokeData baseRevokeData) {
        OpType opType = baseRevokeData.getOpType();
        if (opType == OpType.REPLACE_BITMAP) {
            if (revokeBridge != null && baseRevokeData instanceof ReplaceBitmapRevokeData) {
                ReplaceBitmapRevokeData data = (ReplaceBitmapRevokeData) baseRevokeData;
                // Uses the current data, so after an undo the sticker gets back the bitmap from
                // its eraser edit.
                revokeBridge.changeEraserPathToView(view, data.getCurrentData());
            }
        }
    }
}
