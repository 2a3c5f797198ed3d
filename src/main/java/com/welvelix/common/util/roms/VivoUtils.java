package com.welvelix.common.util.roms;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts about Vivo devices.
 */
public class VivoUtils {
    private static final VivoUtils gInstance = new VivoUtils();

    private VivoUtils() {
    }

    public static VivoUtils getInstance() {
        return gInstance;
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public boolean isFloatWindowAllowed(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
