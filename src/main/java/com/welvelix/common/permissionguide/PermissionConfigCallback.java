package com.welvelix.common.permissionguide;

import android.graphics.drawable.Drawable;

/**
 * What the permission guide screens show of the app.
 */
public interface PermissionConfigCallback {
    String getAppName();

    Drawable getAppIcon();

    int getSlidesBackgroundColor();

    Drawable getMainScreenDrawable();
}
