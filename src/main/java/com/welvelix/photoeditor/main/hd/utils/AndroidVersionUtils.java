package com.welvelix.photoeditor.main.hd.utils;

import android.os.Build;

public class AndroidVersionUtils {
    /**
     * Check if low Android version.
     *
     * @return Is low Android version.
     */
    public static boolean isLowVersionAndroid() {
        // Android 9 (API 28) and below count as low.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }
}
