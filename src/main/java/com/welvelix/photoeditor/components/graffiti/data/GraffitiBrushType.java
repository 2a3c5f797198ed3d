package com.welvelix.photoeditor.components.graffiti.data;

/**
 * 涂鸦画笔类型
 */

public enum GraffitiBrushType {

    /**
     * Which tool is drawing; ERASER stands beside the three brush kinds.
     */
    LINE_BRUSH,//线条画笔
    PIC_BRUSH,//图片画笔
    WORD_BRUSH,//文字画笔
    ERASER,//橡皮擦

}
