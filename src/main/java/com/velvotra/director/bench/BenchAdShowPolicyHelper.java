/*
 * Decides whether bench ads may be shown under each show policy, based on a show-policy JSON
 * object installed through set(). A policy counts as enabled only when BenchAds itself is enabled
 * and a config is present. It then prefers a nested object stored under the policy's key and reads
 * that object's "enabled" flag, falling back to a plain boolean stored under the same key. Typed
 * per-policy parameters are read from the same nested object by getParam, which returns the
 * caller's default whenever the object or the key is absent. getAllEnabledShowPolicies applies the
 * enabled check to every enum constant in declaration order.
 */
package com.velvotra.director.bench;

import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.ThJSONObject;

import java.util.ArrayList;
import java.util.List;

public class BenchAdShowPolicyHelper {
    private static final ThLog gDebug = ThLog.createCommonLogger("BenchAdShowPolicy");
    private static final String KEY_SHOW_COUNT_BEFORE_ALTERNATE = "show_count_before_alternate";
    private static final String KEY_SHOULD_FORCE_SHOW_VELVOTRA_ADS_AFTER_SHOW_BENCH_ADS = "should_force_show_velvotra_ads_after_show_bench_ads";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BenchAdShowPolicyHelper gInstance;

    /**
     * Replaced as a whole by set; while null, every policy reads as disabled and every parameter
     * as its default.
     */
    private ThJSONObject mConfigJson = null;

    public static BenchAdShowPolicyHelper getInstance() {
        if (gInstance == null) {
            synchronized (BenchAdShowPolicyHelper.class) {
                if (gInstance == null) {
                    gInstance = new BenchAdShowPolicyHelper();
                }
            }
        }
        return gInstance;
    }

    public void set(ThJSONObject showPolicyConfigJson) {
        mConfigJson = showPolicyConfigJson;
    }

    public boolean shouldShowWhenVelvoTraNoAds() {
        return isEnabled(BenchAdShowPolicy.POLICY_VELVOTRA_NO_ADS);
    }

    public boolean shouldShowWhenAdRevenueMoreThanVelvoTraLastShow() {
        return isEnabled(BenchAdShowPolicy.POLICY_LOADED_AD_REVENUE_MORE_THAN_VELVOTRA_LAST_SHOW);
    }

    public boolean shouldShowAlternately() {
        return isEnabled(BenchAdShowPolicy.POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA);
    }

    public int getShowCountBeforeAlternate() {
        // Falls back to 3 when the alternate policy has no nested object or the object lacks this
        // key.
        return getParam(BenchAdShowPolicy.POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA, KEY_SHOW_COUNT_BEFORE_ALTERNATE, 3);
    }


    public boolean shouldForceShowVelvoTraAdsAfterShowBenchAds() {
        // Falls back to true when the policy has no nested object or the object lacks this key.
        return getParam(BenchAdShowPolicy.POLICY_LOADED_AD_REVENUE_MORE_THAN_VELVOTRA_LAST_SHOW, KEY_SHOULD_FORCE_SHOW_VELVOTRA_ADS_AFTER_SHOW_BENCH_ADS, true);
    }

    /**
     * For example, {"k": {"enabled": true}} under policy key "k" is answered from the nested
     * "enabled" flag, while {"k": true} yields no nested object and is answered by reading "k"
     * itself as a boolean.
     */
    private boolean isEnabled(BenchAdShowPolicy showPolicy) {
        BenchAds benchAds = BenchAds.getInstance();
        if (!benchAds.isEnabled()) {
            return false;
        }
        if (mConfigJson == null) {
            return false;
        }
        ThJSONObject configJsonObject = getConfig(showPolicy.getPolicyKey());
        if (configJsonObject != null) {
            return configJsonObject.getBoolean("enabled");
        }
        return mConfigJson.getBoolean(showPolicy.getPolicyKey());
    }

    private ThJSONObject getConfig(String categoryName) {
        if (mConfigJson == null) {
            return null;
        }
        return mConfigJson.getJSONObject(categoryName);
    }

    /**
     * The getter is chosen from the runtime class of defaultValue: getParam(p, key, 3) reads with
     * getInt and boxes an Integer. A default of any other class, or a ClassCastException, which is
     * logged, falls through to returning the default.
     */
    @SuppressWarnings("unchecked")
    private <T> T getParam(BenchAdShowPolicy showPolicy, String key, T defaultValue) {
        ThJSONObject configJsonObject = getConfig(showPolicy.getPolicyKey());
        if (configJsonObject != null) {
            if (configJsonObject.has(key)) {
                try {
                    if (defaultValue instanceof Boolean) {
                        return (T) Boolean.valueOf(configJsonObject.getBoolean(key));
                    }

                    if (defaultValue instanceof Integer) {
                        return (T) Integer.valueOf(configJsonObject.getInt(key));
                    }

                    if (defaultValue instanceof String) {
                        return (T) configJsonObject.getString(key);
                    }

                    if (defaultValue instanceof Double) {
                        return (T) Double.valueOf(configJsonObject.getDouble(key));
                    }

                    if (defaultValue instanceof Long) {
                        return (T) Long.valueOf(configJsonObject.getLong(key));
                    }

                    // Shouldn't happen
                } catch (ClassCastException e) {
                    gDebug.e(String.format("getParam, key: %s, defaultValue: %s", key, defaultValue), e);
                }
            }
        }
        return defaultValue;
    }

    public List<BenchAdShowPolicy> getAllEnabledShowPolicies() {
        List<BenchAdShowPolicy> enabledBenchAdShowPolicies = new ArrayList<>();
        // The result follows enum declaration order, and getReadyAd tries the policies in that
        // order.
        for (BenchAdShowPolicy policy : BenchAdShowPolicy.values()) {
            if (isEnabled(policy)) {
                enabledBenchAdShowPolicies.add(policy);
            }
        }
        return enabledBenchAdShowPolicies;
    }
}
