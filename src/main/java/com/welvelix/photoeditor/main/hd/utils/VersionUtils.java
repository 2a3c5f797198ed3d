/*
 * Reports whether the device runs API level 29 (Android 10) or lower: true there, false on any
 * newer level.
 */
package com.welvelix.photoeditor.main.hd.utils;

import android.os.Build;

public class VersionUtils {

    //判断android版本是否不高于29(android 10及以下)
    public static boolean isLowVersionAndroid() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return true;
        } else {
            return false;
        }
    }
}
