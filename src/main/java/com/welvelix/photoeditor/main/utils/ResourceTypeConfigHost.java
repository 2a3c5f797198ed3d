/*
 * Stores per-resource VIP flags in the "resource_type" preference file through a ConfigProxy,
 * keyed by resource guid. Guids never set read as not VIP, and setIsResourceVip returns whatever
 * the proxy's setValue reports.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

import java.io.File;

public class ResourceTypeConfigHost {

    private static final String CONFIG_FILE_NAME = "resource_type";
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    public static File getConfigFile(Context context) {
        return gConfigProxy.getConfigFile(context);
    }

    public static boolean isResourceVip(Context context,String resourceGuid){
        return gConfigProxy.getValue(context,resourceGuid,false);
    }

    public static boolean setIsResourceVip(Context context,String resourceGuid,boolean isVip){
        return gConfigProxy.setValue(context,resourceGuid,isVip);

    }
}
