/*
 * Records one discrete rotate or flip on an element together with the step that undoes it, tagged
 * TRANSFORM_OP. The factories compute the inverse through getInverseOp, so callers supply only the
 * step taken; the constructor instead accepts any pair without checking it. Each factory fixes the
 * item type to STICKER, TEXT or FLOAT_PHOTO.
 */
package com.welvelix.photoeditor.main.revoke.model.common;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.TransformOp;

/**
 * Description：编辑元素的矩阵操作的数据
 */
public class TransformOpRevokeData extends BaseRevokeData {
    private final TransformOp op;   // 执行的矩阵操作
    private final TransformOp inverseOp;   // 矩阵操作的逆向操作

    public TransformOpRevokeData(String viewId, MainItemType mainItemType, TransformOp op, TransformOp inverseOp) {
        super(viewId, mainItemType, OpType.TRANSFORM_OP);
        this.op = op;
        this.inverseOp = inverseOp;
    }

    public static TransformOpRevokeData applyStickerTransformOp(String viewId, TransformOp op) {
        return new TransformOpRevokeData(viewId, MainItemType.STICKER, op, getInverseOp(op));
    }

    public static TransformOpRevokeData applyTextTransformOp(String viewId, TransformOp op) {
        return new TransformOpRevokeData(viewId, MainItemType.TEXT, op, getInverseOp(op));
    }

    public static TransformOpRevokeData applyFloatPhotoTransformOp(String viewId, TransformOp op) {
        return new TransformOpRevokeData(viewId, MainItemType.FLOAT_PHOTO, op, getInverseOp(op));
    }

    /**
     * Rotations undo each other, so ROTATE_LEFT_90 maps to ROTATE_RIGHT_90 and back, while a flip
     * applied twice restores the element, so each flip is its own inverse. A null op makes the
     * switch throw NullPointerException; the default branch throws IncompatibleClassChangeError
     * for any value outside the four listed.
     */
    private static TransformOp getInverseOp(TransformOp op) {
        switch (op) {
            case ROTATE_LEFT_90:
                return TransformOp.ROTATE_RIGHT_90;
            case ROTATE_RIGHT_90:
                return TransformOp.ROTATE_LEFT_90;
            case FLIP_HORIZONTAL:
                return TransformOp.FLIP_HORIZONTAL;
            case FLIP_VERTICAL:
                return TransformOp.FLIP_VERTICAL;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    public TransformOp getOp() {
        return op;
    }

    public TransformOp getInverseOp() {
        return inverseOp;
    }
}
