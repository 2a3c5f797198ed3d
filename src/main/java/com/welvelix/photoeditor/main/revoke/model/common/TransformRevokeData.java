/*
 * Stores an element's transform as two float arrays, the matrix values before and after, tagged
 * TRANSFORM. The arrays are kept by reference and the getters return those same arrays, so a
 * caller that later writes into an array it passed in, or one it got back, changes the stored
 * record.
 */
package com.welvelix.photoeditor.main.revoke.model.common;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

/**
 * Description：编辑元素的基本transform的数据
 */
public class TransformRevokeData extends BaseRevokeData {
    private final float[] originalMatrix;   // 操作前的Matrix
    private final float[] currentMatrix;   // 操作后的Matrix

    public TransformRevokeData(String viewId, MainItemType mainItemType, float[] originalMatrix, float[] currentMatrix) {
        super(viewId, mainItemType, OpType.TRANSFORM);
        this.originalMatrix = originalMatrix;
        this.currentMatrix = currentMatrix;
    }

    /**
     * The three factories differ only in the item type they fix: STICKER, TEXT or FLOAT_PHOTO.
     */
    public static TransformRevokeData applyStickerTransform(String viewId, float[] originalMatrix, float[] currentMatrix) {
        return new TransformRevokeData(viewId, MainItemType.STICKER, originalMatrix, currentMatrix);
    }

    public static TransformRevokeData applyTextTransform(String viewId, float[] originalMatrix, float[] currentMatrix) {
        return new TransformRevokeData(viewId, MainItemType.TEXT, originalMatrix, currentMatrix);
    }

    public static TransformRevokeData applyFloatPhotoTransform(String viewId, float[] originalMatrix, float[] currentMatrix) {
        return new TransformRevokeData(viewId, MainItemType.FLOAT_PHOTO, originalMatrix, currentMatrix);
    }

    public float[] getOriginalMatrix() {
        return originalMatrix;
    }

    public float[] getCurrentMatrix() {
        return currentMatrix;
    }
}
