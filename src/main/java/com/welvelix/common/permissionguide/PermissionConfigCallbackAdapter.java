package com.welvelix.common.permissionguide;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * A PermissionConfigCallback with no icon or screen picture and a white slide background, for
 * apps to override what they have.
 */
public abstract class PermissionConfigCallbackAdapter implements PermissionConfigCallback {
    @Override
    public Drawable getAppIcon() {
        return null;
    }

    @Override
    public int getSlidesBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public Drawable getMainScreenDrawable() {
        return null;
    }
}
