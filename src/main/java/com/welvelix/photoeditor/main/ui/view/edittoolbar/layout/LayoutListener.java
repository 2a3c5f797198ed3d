/*
 * Callback that receives the clicked layout and the index of the selected one.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.layout;

import com.welvelix.photoeditor.layout.LayoutLayout;

public interface LayoutListener {
    void layoutItemClicked(LayoutLayout layoutLayout, int currentSelected);
}
