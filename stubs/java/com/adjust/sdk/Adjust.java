// Stand-in for com.adjust.sdk (Adjust SDK): keeps the global callback parameters and the session
// state, and logs what the SDK would send at the configured level; nothing is sent.
package com.adjust.sdk;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Adjust {
    private static final String TAG = "Adjust";
    private static final Map<String, String> sGlobalCallbackParameters = new LinkedHashMap<>();
    private static AdjustConfig sConfig;
    private static boolean sResumed;

    private Adjust() {
    }

    public static synchronized void initSdk(AdjustConfig config) {
        if (sConfig != null) {
            Log.e(TAG, "Adjust already initialized");
            return;
        }
        sConfig = config;
        log(LogLevel.INFO, "initSdk " + config.environment + ", callback parameters " + sGlobalCallbackParameters);
    }

    public static synchronized void addGlobalCallbackParameter(String key, String value) {
        sGlobalCallbackParameters.put(key, value);
    }

    /**
     * Play Billing throws on a missing token at build(), but this stub does not. Here this only
     * sets the flag that log uses to add "(in background)"; the Adjust SDK starts or resumes a
     * session here.
     */
    public static synchronized void onResume() {
        sResumed = true;
    }

    public static synchronized void onPause() {
        sResumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        log(LogLevel.DEBUG, "trackEvent " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        log(LogLevel.DEBUG, "trackAdRevenue " + adRevenue);
    }

    private static synchronized void log(LogLevel level, String message) {
        if (sConfig == null) {
            Log.e(TAG, "Adjust not initialized, dropped: " + message);
        } else if (level.ordinal() >= sConfig.logLevel.ordinal()) {
            Log.d(TAG, message + (sResumed ? "" : " (in background)"));
        }
    }
}
