package com.welvelix.common.util.roms;

import android.os.Build;

/**
 * Facts about Huawei devices.
 */
public class HuaweiUtils {
    private HuaweiUtils() {
    }

    /**
     * Whether the system is Huawei's EMUI, on Huawei and Honor devices.
     */
    public static boolean isEmui() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
