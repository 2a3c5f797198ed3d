/*
 * Reads and writes the notification toolbar settings in the "toolbar" preference store through one
 * shared ConfigProxy: an enabled flag, a style code and a maximum SDK level. The enabled flag has
 * no fixed default. When no value has been saved, it falls back to whether the running SDK level
 * is at or below the stored maximum. Each setter returns the proxy's boolean result unchanged.
 */
package com.welvelix.photoeditor.toolbar;

import android.content.Context;
import android.os.Build;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.photoeditor.toolbar.model.ToolbarStyle;

/**
 * Host for toolbar configurations.
 */
public class ToolbarConfigHost {

    private static final String CONFIG_FILE_NAME = "toolbar";

    private static final String KEY_NOTIFICATION_TOOLBAR_ENABLED = "notification_toolbar_enabled";
    private static final String KEY_NOTIFICATION_TOOLBAR_STYLE = "notification_toolbar_style";

    private static final String KEY_NOTIFICATION_TOOLBAR_SUPPORT_MAX_VERSION = "notification_toolbar_support_max_version";

    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    public static boolean getNotificationToolbarEnabled(Context context) {
        long androidVersionMax = ToolbarConfigHost.getNotificationToolbarSupportMaxVersion(context);
        // With the fallback maximum of 33, an SDK 33 device reads true and an SDK 34 device reads
        // false until setNotificationToolbarEnabled saves a value.
        return gConfigProxy.getValue(
            context, KEY_NOTIFICATION_TOOLBAR_ENABLED, Build.VERSION.SDK_INT <= androidVersionMax);
    }

    public static boolean setNotificationToolbarEnabled(Context context, boolean enable) {
        return gConfigProxy.setValue(context, KEY_NOTIFICATION_TOOLBAR_ENABLED, enable);
    }

    public static int getNotificationToolbarStyle(Context context) {
        // Falls back to FollowSystem (1) when no style has been saved.
        return gConfigProxy.getValue(context, KEY_NOTIFICATION_TOOLBAR_STYLE, ToolbarStyle.FollowSystem);
    }

    public static boolean setNotificationToolbarStyle(Context context, @ToolbarStyle.Style int style) {
        return gConfigProxy.setValue(context, KEY_NOTIFICATION_TOOLBAR_STYLE, style);
    }

    private static long getNotificationToolbarSupportMaxVersion(Context context) {
        // The fallback is a long, and the setter below stores a long, so the key always holds a
        // long value.
        return gConfigProxy.getValue(context, KEY_NOTIFICATION_TOOLBAR_SUPPORT_MAX_VERSION, 33L);
    }

    public static boolean setNotificationToolbarSupportMaxVersion(Context context, long androidVersionMax) {
        return gConfigProxy.setValue(context, KEY_NOTIFICATION_TOOLBAR_SUPPORT_MAX_VERSION, androidVersionMax);
    }
}
