/*
 * Undoes and redoes changes to an edit view by passing stored snapshots to the bridge: undo uses
 * the original values and redo uses the current ones. REPLACE_BITMAP records swap the view's
 * bitmap, keyed by the record's main item type. CHANGE_EDIT_TYPE records restore an edit type,
 * template guid and bitmap together. Records of any other op type, records whose class does not
 * match their op type, and a null bridge all leave the view unchanged.
 */
package com.welvelix.photoeditor.main.revoke.handler;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.common.ChangeEditTypeRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.ReplaceBitmapRevokeData;

public class EditReplaceBitmapProcessRevokeHandler extends BaseProcessRevokeHandler {

    /**
     * May be null; every branch checks it before use, so a handler built with null does nothing on
     * undo or redo.
     */
    private final EditReplaceBitmapRevokeBridge revokeBridge;

    public EditReplaceBitmapProcessRevokeHandler(EditReplaceBitmapRevokeBridge revokeBridge) {
        this.revokeBridge = revokeBridge;
    }

    @Override
    public EditReplaceBitmapRevokeBridge getRevokeBridge() {
        return revokeBridge;
    }

    @Override
    protected void undoRevoke(HasCustomIdBaseView view, BaseRevokeData baseRevokeData) {
        OpType opType = baseRevokeData.getOpType();
        // Both the op type and the runtime class must match. A record tagged REPLACE_BITMAP that
        // is not a ReplaceBitmapRevokeData is skipped instead of failing the cast.
        if (opType == OpType.REPLACE_BITMAP) {
            if (revokeBridge != null && baseRevokeData instanceof ReplaceBitmapRevokeData) {
                ReplaceBitmapRevokeData data = (ReplaceBitmapRevokeData) baseRevokeData;
                revokeBridge.replaceBitmapForEditView(view, data.getOriginalData(), baseRevokeData.getMainItemType());
            }
        } else if (opType == OpType.CHANGE_EDIT_TYPE) {
            if (revokeBridge != null && baseRevokeData instanceof ChangeEditTypeRevokeData) {
                ChangeEditTypeRevokeData data = (ChangeEditTypeRevokeData) baseRevokeData;
                // The view is not passed here; the edit type, template guid and bitmap are all
                // read from the single original value.
                revokeBridge.changeEditType(data.getOriginalValue().getEditType(),
                        data.getOriginalValue().getTemplateGuid(), data.getOriginalValue().getBitmap());
            }
        }
    }

    @Override
    protected void redoRevoke(HasCustomIdBaseView view, BaseRevokeData baseRevokeData) {
        OpType opType = baseRevokeData.getOpType();
        if (opType == OpType.REPLACE_BITMAP) {
            if (revokeBridge != null && baseRevokeData instanceof ReplaceBitmapRevokeData) {
                ReplaceBitmapRevokeData data = (ReplaceBitmapRevokeData) baseRevokeData;
                // Mirrors undo with the current data, so undo followed by redo puts back the
                // bitmap that the edit produced.
                revokeBridge.replaceBitmapForEditView(view, data.getCurrentData(), baseRevokeData.getMainItemType());
            }
        } else if (opType == OpType.CHANGE_EDIT_TYPE) {
            if (revokeBridge != null && baseRevokeData instanceof ChangeEditTypeRevokeData) {
                ChangeEditTypeRevokeData data = (ChangeEditTypeRevokeData) baseRevokeData;
                revokeBridge.changeEditType(data.getCurrentValue().getEditType(),
                        data.getCurrentValue().getTemplateGuid(), data.getCurrentValue().getBitmap());
            }
        }
    }
}
