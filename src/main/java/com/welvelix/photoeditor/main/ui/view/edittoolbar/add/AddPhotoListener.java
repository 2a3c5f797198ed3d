/*
 * Callback for one event: the add-photo toolbar item was clicked.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.add;

public interface AddPhotoListener {
    void addPhotoItemClicked();
}
