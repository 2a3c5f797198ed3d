/*
 * Checks whether an intent can be started by asking the package manager for matching
 * default-category activities; an empty list means none would take it.
 */
package com.welvelix.common.permissionguide.permissionutil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IntentUtil {
    private IntentUtil() {
    }

    /**
     * Whether some activity on the device takes the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
