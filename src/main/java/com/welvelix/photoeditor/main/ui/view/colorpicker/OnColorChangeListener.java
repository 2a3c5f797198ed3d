package com.welvelix.photoeditor.main.ui.view.colorpicker;

/**
 * Receives each computed color as a packed ARGB int whose alpha is always 0xFF.
 */
public interface OnColorChangeListener {
    /**
     * 颜色发生变化
     *
     * @param color
     *  新的颜色
     */
    void colorChanged(int color);
}
