/*
 * Callback that hands reloadFilterPhoto a bitmap together with an index.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import android.graphics.Bitmap;

public interface FilterListener{
    void reloadFilterPhoto(int index, Bitmap bitmap);
}
