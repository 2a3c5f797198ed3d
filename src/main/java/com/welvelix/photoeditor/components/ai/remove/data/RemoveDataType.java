package com.welvelix.photoeditor.components.ai.remove.data;

/**
 * Together with the guid, this value decides RemoveData equality.
 */
public enum RemoveDataType {
    SRC_BITMAP,
    REMOVE_BITMAP,
    INTELLIGENT, //智能
    BRUSH, //笔刷
    ERASER, //橡皮擦
    LASSO //套索
}
