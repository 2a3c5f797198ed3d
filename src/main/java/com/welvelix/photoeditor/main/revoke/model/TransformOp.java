/*
 * Lists the four fixed rotate and flip steps that TransformOpRevokeData records and inverts.
 */
package com.welvelix.photoeditor.main.revoke.model;

/**
 * Description：操作对象（编辑元素）的View操作标识
 */
public enum TransformOp {
    ROTATE_LEFT_90,
    ROTATE_RIGHT_90,
    FLIP_HORIZONTAL,
    FLIP_VERTICAL
}
