/*
 * Callback contract for objects told a new keyboard height together with an orientation.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight;

public interface IKeyboardHeightAware {
    void onKeyboardHeightChanged(int orientation, int height);
}
