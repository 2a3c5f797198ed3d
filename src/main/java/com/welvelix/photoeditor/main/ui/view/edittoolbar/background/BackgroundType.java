package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

/**
 * Kinds of background that can be applied.
 */
public enum BackgroundType {
    NONE,
    /* 纯色 */
    SOLID_COLOR,
    /* 渐变 */
    GRADIENT,
    /* 重复 */
    REPEAT,
    /* 默认 */
    NORMAL
}
