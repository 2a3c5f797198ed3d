/*
 * Keeps one rotate or flip step of the crop editor together with the step that cancels it, tagged
 * CROP_TRANSFORM_OP. The static factory files the record under the CROP item type and works out
 * the inverse from the step, so callers pass only the step itself. The public constructor instead
 * takes both transforms and any item type.
 */
package com.welvelix.photoeditor.main.revoke.model.crop;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.TransformOp;

public class CropTransformOpRevokeData extends BaseRevokeData {

    /**
     * The transform that was applied; replaying it repeats the step.
     */
    private final TransformOp op;
    /**
     * The transform that cancels op, for example ROTATE_RIGHT_90 when op is ROTATE_LEFT_90.
     */
    private final TransformOp inverseOp;

    /**
     * Stores the given inverse as it is; only applyEditTransformOp derives it from op.
     */
    public CropTransformOpRevokeData(String currentGuid, MainItemType mainItemType, TransformOp op, TransformOp inverseOp) {
        super(currentGuid, mainItemType, OpType.CROP_TRANSFORM_OP);
        this.op = op;
        this.inverseOp = inverseOp;
    }

    public static CropTransformOpRevokeData applyEditTransformOp(String currentGuid, TransformOp op) {
        return new CropTransformOpRevokeData(currentGuid, MainItemType.CROP, op, getInverseOp(op));
    }

    // Rotations undo each other; flips undo themselves.
    private static TransformOp getInverseOp(TransformOp op) {
        TransformOp inverseOp;
        switch (op) {
            case ROTATE_LEFT_90:
                inverseOp = TransformOp.ROTATE_RIGHT_90;
                break;
            case ROTATE_RIGHT_90:
                inverseOp = TransformOp.ROTATE_LEFT_90;
                break;
            case FLIP_HORIZONTAL:
                inverseOp = TransformOp.FLIP_HORIZONTAL;
                break;
            case FLIP_VERTICAL:
                inverseOp = TransformOp.FLIP_VERTICAL;
                break;
            default:
                // Any TransformOp constant outside the four cases ends here, so a new constant
                // needs its own case before the factory can record it; a null op fails earlier,
                // with a NullPointerException from the switch.
                throw new IncompatibleClassChangeError();
        }
        return inverseOp;
    }

    public TransformOp getOp() {
        return op;
    }

    public TransformOp getInverseOp() {
        return inverseOp;
    }
}
