/*
 * Stores per-resource unlock flags in the "resource_lock" preference file through a ConfigProxy,
 * with the resource guid as the key. A guid never stored reads as locked (false), and
 * setIsResourceUnlocked returns the proxy's boolean result unchanged.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

import java.io.File;

public class ResourceLockConfigHost {

    private static final String CONFIG_FILE_NAME = "resource_lock";
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    public static File getConfigFile(Context context) {
        return gConfigProxy.getConfigFile(context);
    }

    public static boolean isResourceUnlocked(Context context,String resourceGuid){
        return gConfigProxy.getValue(context,resourceGuid,false);
    }

    public static boolean setIsResourceUnlocked(Context context,String resourceGuid,boolean resourceUnlocked){
        return gConfigProxy.setValue(context,resourceGuid,resourceUnlocked);
    }

}
