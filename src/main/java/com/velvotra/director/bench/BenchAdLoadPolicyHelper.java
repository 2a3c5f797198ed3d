/*
 * Process-wide holder of the remote auto-load config, answering when providers should start a
 * load. Each query is false until set supplies a config, then reads one boolean key.
 */
package com.velvotra.director.bench;

import com.welvelix.common.remoteconfig.ThJSONObject;

public class BenchAdLoadPolicyHelper {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BenchAdLoadPolicyHelper gInstance;

    private ThJSONObject mAutoLoadConfigJson = null;

    public static BenchAdLoadPolicyHelper getInstance() {
        if (gInstance == null) {
            synchronized (BenchAdLoadPolicyHelper.class) {
                if (gInstance == null) {
                    gInstance = new BenchAdLoadPolicyHelper();
                }
            }
        }
        return gInstance;
    }

    public void set(ThJSONObject autoLoadConfigJson) {
        // Replacing the config changes the answers of later queries at once; passing null turns
        // all of them back to false.
        mAutoLoadConfigJson = autoLoadConfigJson;
    }

    public boolean shouldAutoLoadAfterAdFailedToLoad() {
        if (mAutoLoadConfigJson == null) {
            return false;
        }

        return mAutoLoadConfigJson.getBoolean("ad_failed_to_load");
    }

    public boolean shouldAutoLoadAfterAdClosed() {
        if (mAutoLoadConfigJson == null) {
            return false;
        }

        return mAutoLoadConfigJson.getBoolean("ad_closed");
    }

    public boolean shouldAutoLoadAfterAppGoForeground() {
        if (mAutoLoadConfigJson == null) {
            return false;
        }

        return mAutoLoadConfigJson.getBoolean("app_go_foreground");
    }

    public boolean shouldAutoLoadWhenReportShowOpportunity() {
        if (mAutoLoadConfigJson == null) {
            return false;
        }

        return mAutoLoadConfigJson.getBoolean("going_to_show_but_ad_tiny_no_ads");
    }
}
