/*
 * Reads the work_manager_enabled flag from the "work_manager" preference file.
 */
package com.welvelix.photoeditor.main.business.workmanager;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

public class WorkManagerConfigHost {

    private static final String CONFIG_FILE_NAME = "work_manager";

    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    private static final String KEY_WORK_MANAGER_ENABLED = "work_manager_enabled";

    public static boolean getWorkManagerEnabled(Context context) {

        // Defaults to true, so the flag reads as enabled until false has been stored.
        return gConfigProxy.getValue(context, KEY_WORK_MANAGER_ENABLED, true);
    }

}
