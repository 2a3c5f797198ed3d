package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for Amazon Publisher Services' AdRegistration (com.amazon.device.ads): registering
 * succeeds without a network; bids are never returned.
 */
public class AdRegistration {
    private static String sAppId;

    public static void getInstance(String appId, Context context) {
        sAppId = appId;
    }

    public static boolean isInitialized() {
        return sAppId != null;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo adNetworkInfo) {
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }
}
