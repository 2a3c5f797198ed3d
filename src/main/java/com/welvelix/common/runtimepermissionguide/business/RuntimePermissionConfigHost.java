package com.welvelix.common.runtimepermissionguide.business;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.common.runtimepermissionguide.model.RuntimePermissionGroup;

/**
 * Which permission groups the user has denied with "don't ask again", so that the request goes to
 * the app's settings page instead of the system dialog.
 */
public class RuntimePermissionConfigHost {
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create("runtime_permission");
    private static final String KEY_ALWAYS_DENIED_PREFIX = "always_denied_";

    private RuntimePermissionConfigHost() {
    }

    public static boolean isPermissionChooseAlwaysDenied(Context context, RuntimePermissionGroup group) {
        return gConfigProxy.getValue(context, KEY_ALWAYS_DENIED_PREFIX + group.name(), false);
    }

    public static void setPermissionChooseAlwaysDenied(Context context, RuntimePermissionGroup group, boolean alwaysDenied) {
        gConfigProxy.setValue(context, KEY_ALWAYS_DENIED_PREFIX + group.name(), alwaysDenied);
    }
}
