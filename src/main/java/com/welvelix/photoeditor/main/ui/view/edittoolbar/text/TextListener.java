/*
 * A callback interface with a single method, textStickerAdded, which takes no arguments.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

public interface TextListener {

    void textStickerAdded();
}
