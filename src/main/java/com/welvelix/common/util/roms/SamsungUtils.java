package com.welvelix.common.util.roms;

import android.os.Build;

/**
 * Facts about Samsung devices, read from the build properties.
 */
public class SamsungUtils {
    private SamsungUtils() {
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The Galaxy S8 and S8+ (models SM-G950 and SM-G955).
     */
    public static boolean isSamsungS8() {
        return isSamsung() && Build.MODEL != null
                && (Build.MODEL.startsWith("SM-G950") || Build.MODEL.startsWith("SM-G955"));
    }

    /**
     * A Samsung device on a system older than Android 7, whose settings pages are laid out the old way.
     */
    public static boolean isSamsungOldVersion() {
        return isSamsung() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
