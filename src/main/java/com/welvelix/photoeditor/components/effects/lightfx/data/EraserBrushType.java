/*
 * Names the two brush modes an eraser stroke can carry.
 */
package com.welvelix.photoeditor.components.effects.lightfx.data;

public enum EraserBrushType {
    // 擦除
    ERASER,
    // 恢复
    RESTORE
}
