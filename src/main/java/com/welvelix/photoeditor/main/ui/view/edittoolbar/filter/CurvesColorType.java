package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

/**
 * Channel that a curve adjusts: all three together, or red, green or blue alone.
 */
public enum CurvesColorType {
    RGB,
    RED,
    GREEN,
    BLUE
}
