package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK's privacy settings (com.applovin.sdk).
 */
public class AppLovinPrivacySettings {
    private static boolean sHasUserConsent;
    private static boolean sDoNotSell;

    /**
     * These flags are stored, but nothing here reads them.
     */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        sHasUserConsent = hasUserConsent;
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        sDoNotSell = doNotSell;
    }
}
