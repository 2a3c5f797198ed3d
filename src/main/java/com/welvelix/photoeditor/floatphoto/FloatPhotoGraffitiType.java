/*
 * The two brush modes that decide whether strokes erase or restore.
 */
package com.welvelix.photoeditor.floatphoto;

public enum FloatPhotoGraffitiType {
    Eraser,//橡皮擦
    Restore,// 恢复
}
