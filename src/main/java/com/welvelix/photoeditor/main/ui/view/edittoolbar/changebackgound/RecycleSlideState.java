package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound;

/**
 * Slide positions of the list, read by the layout's touch checks.
 */
public enum RecycleSlideState {
    DOWN,
    UP,
    CENTER;
}
