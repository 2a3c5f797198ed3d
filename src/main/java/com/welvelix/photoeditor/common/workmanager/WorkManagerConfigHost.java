/*
 * Reads a persisted on/off switch that decides whether WorkManager is used, falling back to a
 * device-dependent default.
 */
package com.welvelix.photoeditor.common.workmanager;

import android.content.Context;

import com.blankj.utilcode.util.RomUtils;
import com.welvelix.common.preference.ConfigProxy;

public class WorkManagerConfigHost {
    private static final String CONFIG_FILE_NAME = "work_manager";
    
    private static final String KEY_WORK_MANAGER_ENABLED = "work_manager_enabled";
    
    /**
     * One static proxy bound to the "work_manager" config file is shared by every call.
     */
    private static final ConfigProxy gConfigProxy = new ConfigProxy(CONFIG_FILE_NAME);

    /**
     * Whether WorkManager is enabled; defaults to disabled on Vivo ROMs.
     */
    public static boolean getWorkManagerEnabled(Context context) {
        // Applied only when the key has no stored value.
        boolean defaultValue = !RomUtils.isVivo();
        return gConfigProxy.getValue(context, KEY_WORK_MANAGER_ENABLED, defaultValue);
    }
}
