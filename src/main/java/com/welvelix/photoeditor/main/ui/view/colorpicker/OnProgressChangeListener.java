/*
 * Callback contract for passing an integer progress value to a listener.
 */
package com.welvelix.photoeditor.main.ui.view.colorpicker;

public interface OnProgressChangeListener {

    void onProgressChanged(int progress);
}
