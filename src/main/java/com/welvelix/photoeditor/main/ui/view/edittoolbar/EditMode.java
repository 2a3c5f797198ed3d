package com.welvelix.photoeditor.main.ui.view.edittoolbar;

/**
 * How a toolbar entry is entered: a plain tool, one with a sub menu, one that runs on its own
 * screen, or editing of the selected text, sticker, photo or floating image.
 */
public enum EditMode {
    NORMAL,
    SUPPORT_SUB_MENU,
    INDEPENDENT_FUN,
    EDIT_TEXT,
    EDIT_STICKER,
    EDIT_PHOTO,
    EDIT_FLOAT_IMAGE
}
