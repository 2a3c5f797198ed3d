/*
 * Persists ad switches, counters and timestamps in one preference file named "ad_config", through
 * a single ConfigProxy built when the class is loaded. Every method is a static getter or setter
 * for one key. Each getter passes its own default, so a key that was never written reads as that
 * default: true for the master ads switch, false for the other flags, and 0 for counts, times and
 * revenue. Two pairs of methods build their key per ad type by appending "-" and the type's name.
 * flush passes the request to write held values to disk on to the proxy.
 */
package com.velvotra.director;

import android.content.Context;

import com.velvotra.core.model.AdType;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

public class AdConfigHost {
    private static final String FILE_NAME = "ad_config";

    /**
     * Shared by every method; because the static block creates it, the first call to any method
     * triggers its creation.
     */
    private static final ConfigProxy gConfigProxy;

    static {
        gConfigProxy = PreferenceFactory.create(FILE_NAME);
    }

    public static boolean isAdsEnabled(Context context) {
        // Defaults to true, so ads stay on until false is stored through setIsAdsEnabled.
        return gConfigProxy.getValue(context, KEY_IS_ADS_ENABLED, true);
    }

    public static void setIsAdsEnabled(Context context, boolean enabled) {
        gConfigProxy.setValue(context, KEY_IS_ADS_ENABLED, enabled);
    }

    public static boolean isAllScenesEnabled(Context context) {
        return gConfigProxy.getValue(context, KEY_IS_ALL_SCENE_ENABLED, false);
    }

    public static void setAllScenesEnabled(Context context, boolean enabled) {
        gConfigProxy.setValue(context, KEY_IS_ALL_SCENE_ENABLED, enabled);
    }

    public static boolean isAdLogEnabled(Context context) {
        return gConfigProxy.getValue(context, KEY_IS_AD_LOG_ENABLED, false);
    }

    public static void setIsAdLogEnabled(Context context, boolean enable) {
        gConfigProxy.setValue(context, KEY_IS_AD_LOG_ENABLED, enable);
    }

    public static boolean isTestAdsEnabled(Context context) {
        return gConfigProxy.getValue(context, KEY_IS_TEST_ADS_ENABLED, false);
    }

    public static void setIsTestAdsEnabled(Context context, boolean enabled) {
        gConfigProxy.setValue(context, KEY_IS_TEST_ADS_ENABLED, enabled);
    }

    public static boolean isAlwaysShowAdsEnabled(Context context) {
        return gConfigProxy.getValue(context, KEY_IS_ALWAYS_SHOW_ADS_ENABLED, false);
    }

    public static void setIsAlwaysShowAdsEnabled(Context context, boolean enabled) {
        gConfigProxy.setValue(context, KEY_IS_ALWAYS_SHOW_ADS_ENABLED, enabled);
    }

    public static boolean isToastAdInfoEnabled(Context context) {
        return gConfigProxy.getValue(context, KEY_IS_SHOW_TOAST_AD_INFO_ENABLED, false);
    }

    public static void setIsShowToastWhenShowAdEnabled(Context context, boolean enabled) {
        gConfigProxy.setValue(context, KEY_IS_SHOW_TOAST_AD_INFO_ENABLED, enabled);
    }

    /**
     * Only a bare number is stored, and nothing in this class records which day it belongs to, so
     * resetting it when the day changes is up to the caller.
     */
    public static void setInterstitialShowCountToday(Context context, int count) {
        gConfigProxy.setValue(context, KEY_INTERSTITIAL_SHOW_COUNT_TODAY, count);
    }

    public static int getInterstitialShowCountToday(Context context) {
        return gConfigProxy.getValue(context, KEY_INTERSTITIAL_SHOW_COUNT_TODAY, 0);
    }

    public static void setLastShowTime(Context context, AdType adType, long lastShowTime) {
        // Each ad type gets its own timestamp key, while the prefix stays the same for every type;
        // for a type named "Interstitial" the key is "last_interstitial_show_time-Interstitial".
        String key = KEY_LAST_INTERSTITIAL_SHOW_TIME + "-" + adType.getName();
        gConfigProxy.setValue(context, key, lastShowTime);
    }

    public static long getLastShowTime(Context context, AdType adType) {
        String key = KEY_LAST_INTERSTITIAL_SHOW_TIME + "-" + adType.getName();
        // A type whose time was never stored reads as 0.
        return gConfigProxy.getValue(context, key, 0L);
    }

    public static void setLastVelvoTraAdsAdRevenue(Context context, AdType adType, double lastShowTime) {
        // Uses the same per-type suffix scheme as the show time, but under the revenue prefix; the
        // double argument is the value saved.
        String key = KEY_LAST_AD_TINY_ADS_AD_REVENUE + "-" + adType.getName();
        gConfigProxy.setValue(context, key, lastShowTime);
    }

    public static double getLastVelvoTraAdsAdRevenue(Context context, AdType adType) {
        String key = KEY_LAST_AD_TINY_ADS_AD_REVENUE + "-" + adType.getName();
        return gConfigProxy.getValue(context, key, 0.0);
    }

    public static boolean isLastShowedInterstitialAdFromVelvoTra(Context context) {
        return gConfigProxy.getValue(context, KEY_IS_LAST_SHOWED_INTERSTITIAL_FROM_AD_TINY, false);
    }

    public static void setIsLastShowedInterstitialAdFromVelvoTra(Context context, boolean enabled) {
        gConfigProxy.setValue(context, KEY_IS_LAST_SHOWED_INTERSTITIAL_FROM_AD_TINY, enabled);
    }

    // region Save data to disk.
    public static void flush(Context context) {
        gConfigProxy.flush(context);
    }
    // endregion

    // region Bench ad
    public static int getInterstitialAdShowCountOfVelvoTraAfterShowLastBenchAds(Context context) {
        // The two bench counters are stored independently, and this class never resets one when
        // the other changes, so callers must keep them in step.
        return gConfigProxy.getValue(context, KEY_INTERSTITIAL_AD_SHOW_COUNT_OF_VELVOTRA_AFTER_SHOW_LAST_BENCH_ADS, 0);
    }

    public static void setInterstitialAdShowCountOfVelvoTraAfterShowLastBenchAds(Context context, int count) {
        gConfigProxy.setValue(context, KEY_INTERSTITIAL_AD_SHOW_COUNT_OF_VELVOTRA_AFTER_SHOW_LAST_BENCH_ADS, count);
    }

    public static int getInterstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAds(Context context) {
        return gConfigProxy.getValue(context, KEY_INTERSTITIAL_AD_SHOW_COUNT_OF_BENCH_ADS_AFTER_SHOW_LAST_VELVOTRA_ADS, 0);
    }

    public static void setInterstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAds(Context context, int count) {
        gConfigProxy.setValue(context, KEY_INTERSTITIAL_AD_SHOW_COUNT_OF_BENCH_ADS_AFTER_SHOW_LAST_VELVOTRA_ADS, count);
    }
    // endregion
    
    // region keys
    private static final String KEY_IS_ADS_ENABLED = "is_ads_enabled";
    /**
     * Saved values are found by these strings, not by the constant names, and several names differ
     * from their strings; editing a string leaves values saved under the old one unread. As
     * compile-time constants they are inlined, so declaring them after the methods that use them
     * is fine.
     */
    private static final String KEY_IS_ALL_SCENE_ENABLED = "is_all_scene_enabled";
    private static final String KEY_IS_AD_LOG_ENABLED = "is_ad_log_enabled";
    private static final String KEY_IS_TEST_ADS_ENABLED = "is_test_ads_enabled";
    private static final String KEY_IS_ALWAYS_SHOW_ADS_ENABLED = "is_always_show_ads_enabled";
    private static final String KEY_IS_SHOW_TOAST_AD_INFO_ENABLED = "is_show_toast_ad_info_enabled";
    private static final String KEY_INTERSTITIAL_SHOW_COUNT_TODAY = "interstitial_show_count_today";
    private static final String KEY_LAST_INTERSTITIAL_SHOW_TIME = "last_interstitial_show_time";
    private static final String KEY_LAST_AD_TINY_ADS_AD_REVENUE = "last_ad_tiny_ads_ad_revenue";
    private static final String KEY_INTERSTITIAL_AD_SHOW_COUNT_OF_VELVOTRA_AFTER_SHOW_LAST_BENCH_ADS = "interstitial_ad_show_count_of_ad_tiny_after_show_last_bench_ads";
    private static final String KEY_INTERSTITIAL_AD_SHOW_COUNT_OF_BENCH_ADS_AFTER_SHOW_LAST_VELVOTRA_ADS = "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads";
    private static final String KEY_IS_LAST_SHOWED_INTERSTITIAL_FROM_AD_TINY = "last_showed_interstitial_ad_from_ad_tiny";
    // endregion
}
