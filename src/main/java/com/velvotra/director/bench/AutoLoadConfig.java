/*
 * Lazily created, process-wide holder of one remote-config JSON object that decides whether ads
 * reload automatically after particular events. The set method replaces the held object. Each
 * shouldAutoLoad query reads one boolean key from it. Until set receives a non-null object, every
 * query returns false.
 */
package com.velvotra.director.bench;

import com.welvelix.common.remoteconfig.ThJSONObject;

public class AutoLoadConfig {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AutoLoadConfig gInstance;
    private ThJSONObject mAutoLoadConfigJson = null;

    public static AutoLoadConfig getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two racing threads from each creating one.
        if (gInstance == null) {
            synchronized (AutoLoadConfig.class) {
                if (gInstance == null) {
                    gInstance = new AutoLoadConfig();
                }
            }
        }

        return gInstance;
    }

    public boolean shouldAutoLoadAfterAdFailedToLoad() {
        // Reads the field once into a local, so the null check and getBoolean act on the same
        // object even if set runs in between.
        ThJSONObject autoLoadConfigJson = mAutoLoadConfigJson;
        if (autoLoadConfigJson == null) {
            return false;
        }

        return autoLoadConfigJson.getBoolean("AdFailedToLoad");
    }

    public boolean shouldAutoLoadAfterAdClosed() {
        ThJSONObject autoLoadConfigJson = mAutoLoadConfigJson;
        if (autoLoadConfigJson == null) {
            return false;
        }

        return autoLoadConfigJson.getBoolean("AdClosed");
    }

    public boolean shouldAutoLoadAfterAppGoForeground() {
        ThJSONObject autoLoadConfigJson = mAutoLoadConfigJson;
        if (autoLoadConfigJson == null) {
            return false;
        }

        return autoLoadConfigJson.getBoolean("AppGoForeground");
    }

    public boolean shouldAutoLoadWhenReportShowOpportunity() {
        ThJSONObject autoLoadConfigJson = mAutoLoadConfigJson;
        if (autoLoadConfigJson == null) {
            return false;
        }

        return autoLoadConfigJson.getBoolean("ReportShowOpportunity");
    }

    /**
     * Passing null turns every shouldAutoLoad query back to false.
     */
    public void set(ThJSONObject autoLoadConfigJson) {
        mAutoLoadConfigJson = autoLoadConfigJson;
    }
}
