/*
 * One callback: applies a background drawable together with its BackgroundType.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import android.graphics.drawable.Drawable;

public interface BackgroundListener {
    void setCustomBackgroundDrawable(BackgroundType selectedTagDataType, Drawable drawable);
}
