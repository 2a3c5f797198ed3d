/*
 * Replays a recorded transform operation on a float view: undo applies the stored inverse
 * operation and redo the forward one, so the two must be exact inverses for undo to restore the
 * view.
 */
package com.welvelix.photoeditor.main.revoke.strategy.basefloatview;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.BaseFloatViewRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.TransformOpRevokeData;

public class ViewTransformOpStrategy extends AbsFloatViewStrategy {

    @Override
    public void undo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        // Other data types are ignored, leaving the view as it is.
        if (data instanceof TransformOpRevokeData) {
            TransformOpRevokeData realData = (TransformOpRevokeData)data;
            revokeBridge.changeOpTransformToView(targetItem, realData.getInverseOp());
        }
    }

    @Override
    public void redo(HasCustomIdBaseView targetItem, BaseRevokeData data, BaseFloatViewRevokeBridge revokeBridge) {
        if (data instanceof TransformOpRevokeData) {
            TransformOpRevokeData realData = (TransformOpRevokeData)data;
            // Redo hands the forward op to the same bridge method that undo uses for the inverse.
            revokeBridge.changeOpTransformToView(targetItem, realData.getOp());
        }
    }
}
