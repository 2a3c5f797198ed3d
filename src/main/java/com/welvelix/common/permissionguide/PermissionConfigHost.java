/*
 * Stores whether the user has been sent to grant each permission type, in the permission_guide
 * preferences. Each type has its own key made of the prefix and the id, for example
 * permission_checked_5 for type 5. A key that was never set reads as false.
 */
package com.welvelix.common.permissionguide;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

/**
 * Which permission types the user has been sent to grant.
 */
class PermissionConfigHost {
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create("permission_guide");
    private static final String KEY_PERMISSION_CHECKED_PREFIX = "permission_checked_";

    private PermissionConfigHost() {
    }

    static boolean isPermissionChecked(Context context, int permissionType) {
        return gConfigProxy.getValue(context, KEY_PERMISSION_CHECKED_PREFIX + permissionType, false);
    }

    static void setPermissionChecked(Context context, int permissionType, boolean checked) {
        gConfigProxy.setValue(context, KEY_PERMISSION_CHECKED_PREFIX + permissionType, checked);
    }
}
