/*
 * Names four text capitalization modes; the constants carry no data or behavior of their own.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

public enum TextCapitalizeType {
    CAPS_DEFAULT,
    CAPS_CAPITAL,
    CAPS_LOWER_CASE,
    CAPS_CAP_FIRST_LETTER,
}
