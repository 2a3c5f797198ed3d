/*
 * Callbacks for adjust events: a filtered bitmap for a photo index, exit, filter panel shown or
 * hidden.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust;

import android.graphics.Bitmap;

public interface AdjustListener {
    void reloadFilterPhoto(int photoIndex, Bitmap bitmap);
    void onAdjustExit();
    void viewChangeWhenFilterShow();
    void viewChangeWhenFilterHide();
}
