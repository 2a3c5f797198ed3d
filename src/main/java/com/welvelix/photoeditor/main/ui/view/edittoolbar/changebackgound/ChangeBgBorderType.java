/*
 * Tells whether a border preset carries a line, a background, or both.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound;

public enum ChangeBgBorderType {
    LINE,
    BG,
    ALL
}
