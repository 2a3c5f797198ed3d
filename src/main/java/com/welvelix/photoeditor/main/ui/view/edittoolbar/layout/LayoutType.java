package com.welvelix.photoeditor.main.ui.view.edittoolbar.layout;

/**
 * Which layout tree is read: the bundled local one or the downloaded one of all layouts; the
 * lower-case name is the tree's folder name.
 */
public enum LayoutType {
    LOCAL,
    ALL_LAYOUTS
}
