/*
 * Single-method callback that reports a click on a warp item.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.wrap;

public interface WarpListener {
    void warpItemClicked();
}
