package com.welvelix.photoeditor.main.ui.view.edittoolbar.layout;

/**
 * Family of a collage layout: straight cells, slanted cells, or irregular shapes.
 */
public enum LayoutThemeType {
    STRAIGHT_LAYOUT,
    SLANT_LAYOUT,
    IRREGULAR_LAYOUT
}
