/*
 * Reads ad settings from remote config under the "ads" prefix, calling
 * AppRemoteConfigController.getInstance() on every call. Nothing is cached here, so each result
 * reflects what the controller holds at that moment. Every lookup supplies a default that callers
 * get when the key is absent: ads and app-open ads on, most other switches off, and intervals 0,
 * except retry (500) and the app-open load duration (8000). Unit-id blocks become AdsUnitIdsConfig
 * through AdsUnitIdsConfig.parse, either from a fixed key or by matching a region or build channel
 * against a map's keys. The other methods return scene lists, per-scene intervals and modes, UMP
 * test entries, and raw JSON for callers to interpret.
 */
package com.velvotra.director;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velvotra.core.model.AdType;
import com.velvotra.core.ump.AdsUmp;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.remoteconfig.ThJSONArray;
import com.welvelix.common.remoteconfig.ThJSONObject;

import java.util.Iterator;
import java.util.Map;

public class AdRemoteConfigHelper {
    /**
     * Every key below is read under this prefix.
     */
    private static final String PREFIX_ADS = "ads";

    private static final String KEY_IS_AD_ENABLED = "IsAdEnabled";
    private static final String KEY_IS_APP_OPEN_AD_ENABLED = "IsAppOpenAdEnabled";
    private static final String KEY_IS_APP_OPEN_AD_FOR_BACK_TO_FRONT_ENABLED = "IsAppOpenAdForBackToFrontEnabled";
    private static final String KEY_DISABLED_SCENES = "DisabledScenes";
    private static final String KEY_INTERSTITIAL_AD_SHOW_INTERVAL = "InterstitialInterval";
    private static final String KEY_LOAD_APP_OPEN_AD_DURATION = "LoadAppOpenAdDuration";
    private static final String KEY_INTERSTITIAL_AD_SHOW_INTERVAL_BY_SCENE = "InterstitialIntervalByScene";
    private static final String KEY_APP_OPEN_AD_SHOW_INTERVAL_BY_SCENE = "AppOpenIntervalByScene";
    private static final String KEY_DELAY_SHOW_INTERVAL_SINCE_FIRST_OPEN_BY_SCENE = "DelayShowIntervalSinceFirstOpenByScene";
    private static final String KEY_INTERSTITIAL_AD_SHOW_INTERVAL_BETWEEN_APP_OPEN = "InterstitialIntervalBetweenAppOpen";
    private static final String KEY_APP_OPEN_AD_SHOW_INTERVAL = "AppOpenInterval";
    private static final String KEY_APP_OPEN_AD_WHITELIST = "AppOpenAdWhitelist";
    private static final String KEY_APP_OPEN_AD_BLACKLIST = "AppOpenAdBlacklist";
    private static final String KEY_TRACK_ADAPTER_CREDENTIALS_ENABLED = "TrackAdapterCredentialsEnabled";
    private static final String KEY_ADS_UNIT_IDS = "UnitIds";
    private static final String KEY_VPN_USER_UNIT_IDS = "VpnUserUnitIds";
    private static final String KEY_BUILD_CHANNEL_UNIT_IDS = "BuildChannelUnitIds";
    private static final String KEY_REGION_UNIT_IDS = "RegionUnitIds";
    private static final String KEY_VPN_DISABLE_ADS_ENABLED = "VpnDisableAds";
    private static final String KEY_VPN_USER_SPECIFIC_UNIT_IDS_ENABLED = "VpnUserSpecificUnitIdsEnabled";
    private static final String KEY_DISABLE_ADS_REGION = "DisableAdsRegion";
    private static final String KEY_RETRY_INTERVAL = "RetryInterval";
    /**
     * The full key is this prefix plus the ad type's name; see getMaxShowCountPerDay.
     */
    private static final String KEY_MAX_SHOW_COUNT_PER_DAY_PREFIX = "MaxShowCountPerDay_";
    private static final String KEY_MUTE_ENABLED = "IsMuteEnabled";
    private static final String KEY_SHOULD_DISABLE_BACKUP_AD_LOADING = "DisableBackupAdLoading";
    private static final String KEY_SHOULD_DISABLE_AUTO_AD_LOADING = "DisableAutoAdLoading";
    private static final String KEY_SHOULD_ENABLE_BACKGROUND_LOADING = "EnableBackgroundLoading";
    private static final String KEY_UMP_TEST = "UmpTest";
    private static final String KEY_HANDLE_UMP_ENABLED = "UmpEnabled";
    private static final String KEY_UMP_USE_LAST_CONSENT_STATUS_ENABLED = "UmpUseLastConsentStatusEnabled";
    private static final String KEY_INTERSTITIAL_AD_SHOW_INTERVAL_EXCLUDE_SCENES = "InterstitialIntervalExcludeScenes";
    private static final String KEY_INTERSTITIAL_PROGRESS_MODE = "InterstitialProgressMode";
    private static final String KEY_INTERSTITIAL_PROGRESS_MODE_BY_SCENE = "InterstitialProgressModeByScene";

    private static final String KEY_ONE_IMPRESSION_CLICK_THRESHOLD = "OneImpressionClickThreshold";
    private static final String KEY_ONE_IMPRESSION_CLICK_LIMIT_AD_TYPES = "OneImpressionClickAdTypes";
    private static final String KEY_BENCH_AD_CONFIG = "BenchAdConfig";
    private static final String KEY_INTERSTITIAL_LOADING_PROGRESS_TIME = "InterstitialLoadingProgressTime";
    private static final String KEY_INTERSTITIAL_COUNTDOWN_PROGRESS_TIME = "InterstitialCountDownProgressTime";

    public static boolean isAdEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_IS_AD_ENABLED, true);
    }

    /**
     * Null when the UnitIds object is absent; otherwise parse fills each field from whatever the
     * object holds.
     */
    public static @Nullable AdsUnitIdsConfig getAdsUnitIdsConfig() {
        ThJSONObject jsonObject = AppRemoteConfigController.getInstance().getJsonObject(PREFIX_ADS, KEY_ADS_UNIT_IDS, null);
        if (jsonObject == null) {
            return null;
        }
        return AdsUnitIdsConfig.parse(jsonObject);
    }

    public static @Nullable AdsUnitIdsConfig getVpnUserUnitIds() {
        ThJSONObject jsonObject = AppRemoteConfigController.getInstance().getJsonObject(PREFIX_ADS, KEY_VPN_USER_UNIT_IDS, null);
        if (jsonObject == null) {
            return null;
        }
        return AdsUnitIdsConfig.parse(jsonObject);
    }

    public static @Nullable AdsUnitIdsConfig getRegionUnitIds(String userRegion) {
        return getUnitIdsByMap(KEY_REGION_UNIT_IDS, userRegion);
    }

    public static @Nullable AdsUnitIdsConfig getBuildChannelUnitIds(String buildChannel) {
        return getUnitIdsByMap(KEY_BUILD_CHANNEL_UNIT_IDS, buildChannel);
    }

    /**
     * Shared by the region and build-channel lookups; the parameter named userRegion carries
     * either value.
     */
    private static @Nullable AdsUnitIdsConfig getUnitIdsByMap(String key, String userRegion) {
        // An empty or null value returns null before config is read, since an empty string is
        // contained in every key and would match the first one.
        if (TextUtils.isEmpty(userRegion)) {
            return null;
        }
        ThJSONObject jsonObject = AppRemoteConfigController.getInstance().getJsonObject(PREFIX_ADS, key, null);
        if (jsonObject == null) {
            return null;
        }
        // Keys are matched case-insensitively by substring, and the first key in iteration order
        // that contains the value wins; for example, the value "ca" matches the key "US,CA" and
        // returns the object under it. With no match the result is null.
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String jsonKey = iterator.next();
            if (jsonKey.toLowerCase().contains(userRegion.toLowerCase())) {
                return AdsUnitIdsConfig.parse(jsonObject.getJSONObject(jsonKey));
            }
        }
        return null;
    }

    public static long getRetryInterval() {
        // 500 when unset.
        return AppRemoteConfigController.getInstance().getInterval(PREFIX_ADS, KEY_RETRY_INTERVAL, 500L);
    }

    public static boolean isAppOpenAdEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_IS_APP_OPEN_AD_ENABLED, true);
    }

    public static boolean isAppOpenAdForBackToFrontEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_IS_APP_OPEN_AD_FOR_BACK_TO_FRONT_ENABLED, true);
    }

    @Nullable
    public static String[] getDisabledScenes() {
        // Null rather than an empty array when unset, so callers must null-check; the other list
        // getters behave the same way.
        return AppRemoteConfigController.getInstance().getStringArray(PREFIX_ADS, KEY_DISABLED_SCENES, null);
    }

    @Nullable
    public static String[] getInterstitialAdShowIntervalExcludeScenes() {
        return AppRemoteConfigController.getInstance().getStringArray(PREFIX_ADS, KEY_INTERSTITIAL_AD_SHOW_INTERVAL_EXCLUDE_SCENES, null);
    }

    public static long getLoadAppOpenAdDuration() {
        return AppRemoteConfigController.getInstance().getInterval(PREFIX_ADS, KEY_LOAD_APP_OPEN_AD_DURATION, 8000L);
    }

    public static long getInterstitialAdShowInterval() {
        // The global, between-app-open and app-open intervals all default to 0.
        return AppRemoteConfigController.getInstance().getInterval(PREFIX_ADS, KEY_INTERSTITIAL_AD_SHOW_INTERVAL, 0);
    }

    public static long getAppOpenAdShowIntervalByScene(String sceneName) {
        // Both a missing object and a missing scene entry give 0; for example, an object holding
        // only "Main" queried with "Settings" yields 0.
        ThJSONObject intervalByScene = AppRemoteConfigController.getInstance().getJsonObject(PREFIX_ADS, KEY_APP_OPEN_AD_SHOW_INTERVAL_BY_SCENE, null);
        if (intervalByScene == null) {
            return 0;
        }
        return intervalByScene.getInterval(sceneName, 0L);
    }

    public static long getInterstitialAdShowIntervalByScene(String sceneName) {
        ThJSONObject intervalByScene = AppRemoteConfigController.getInstance().getJsonObject(PREFIX_ADS, KEY_INTERSTITIAL_AD_SHOW_INTERVAL_BY_SCENE, null);
        if (intervalByScene == null) {
            return 0;
        }
        return intervalByScene.getInterval(sceneName, 0L);
    }

    public static long getDelayShowIntervalSinceFirstOpenByScene(String sceneName) {
        ThJSONObject intervalByScene = AppRemoteConfigController.getInstance().getJsonObject(PREFIX_ADS, KEY_DELAY_SHOW_INTERVAL_SINCE_FIRST_OPEN_BY_SCENE, null);
        if (intervalByScene == null) {
            return 0;
        }
        return intervalByScene.getInterval(sceneName, 0L);
    }

    public static long getInterstitialAdShowIntervalBetweenAppOpen() {
        return AppRemoteConfigController.getInstance().getInterval(PREFIX_ADS, KEY_INTERSTITIAL_AD_SHOW_INTERVAL_BETWEEN_APP_OPEN, 0);
    }

    public static long getAppOpenAdShowInterval() {
        return AppRemoteConfigController.getInstance().getInterval(PREFIX_ADS, KEY_APP_OPEN_AD_SHOW_INTERVAL, 0);
    }

    @Nullable
    public static String[] getAppOpenAdWhitelist() {
        return AppRemoteConfigController.getInstance().getStringArray(PREFIX_ADS, KEY_APP_OPEN_AD_WHITELIST, null);
    }

    @Nullable
    public static String[] getAppOpenAdBlacklist() {
        return AppRemoteConfigController.getInstance().getStringArray(PREFIX_ADS, KEY_APP_OPEN_AD_BLACKLIST, null);
    }

    public static boolean isTrackAdapterCredentialsEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_TRACK_ADAPTER_CREDENTIALS_ENABLED, false);
    }

    public static boolean isVpnUserSpecificUnitIdsEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_VPN_USER_SPECIFIC_UNIT_IDS_ENABLED, false);
    }

    public static boolean isVpnDisableAdsEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_VPN_DISABLE_ADS_ENABLED, false);
    }

    public static boolean isAdsDisabledByRegion(String region) {
        // Exact match ignoring case, unlike the substring match in getUnitIdsByMap: a list ["US"]
        // disables ads for "us" but not for "USA". A null region matches nothing and gives false.
        String[] regions = AppRemoteConfigController.getInstance().getStringArray(PREFIX_ADS, KEY_DISABLE_ADS_REGION, null);
        if (regions == null) {
            return false;
        }
        for (String needDisableAdsRegion : regions) {
            if (needDisableAdsRegion.equalsIgnoreCase(region)) {
                return true;
            }
        }
        return false;
    }

    public static int getMaxShowCountPerDay(AdType adType) {
        // Read as a long and narrowed to int; an unset key reads as 0.
        return (int) AppRemoteConfigController.getInstance().getLong(PREFIX_ADS, KEY_MAX_SHOW_COUNT_PER_DAY_PREFIX + adType.getName(), 0);
    }

    public static boolean isMuteEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_MUTE_ENABLED, false);
    }
    
    public static boolean shouldDisableBackupAdLoading() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_SHOULD_DISABLE_BACKUP_AD_LOADING, false);
    }

    public static boolean shouldDisableAutoAdLoading() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_SHOULD_DISABLE_AUTO_AD_LOADING, false);
    }

    public static boolean shouldEnableBackgroundLoading() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_SHOULD_ENABLE_BACKGROUND_LOADING, false);
    }

    public static boolean isUmpEnabled(Context context) {
        // The default comes from AdsUmp.isEEAUserBySim and is computed on every call, even when
        // the remote value is present, because Java evaluates arguments before the call.
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_HANDLE_UMP_ENABLED, AdsUmp.isEEAUserBySim(context));
    }

    public static boolean isUmpUseLastConsentStatusEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX_ADS, KEY_UMP_USE_LAST_CONSENT_STATUS_ENABLED, true);
    }

    public static @Nullable UmpTestData getUmpTestData(String gaid) {
        if (TextUtils.isEmpty(gaid)) {
            return null;
        }
        // UmpTest is an array of objects, each holding a "gaid" string; the first entry whose gaid
        // equals the argument exactly wins, and no match gives null.
        ThJSONArray jsonArray = AppRemoteConfigController.getInstance().getJsonArray(PREFIX_ADS, KEY_UMP_TEST, null);
        if (jsonArray == null) {
            return null;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            ThJSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject == null) {
                // Null entries are skipped instead of ending the search.
                continue;
            }
            if (gaid.equals(jsonObject.getString("gaid"))) {
                UmpTestData umpTestData = new UmpTestData();
                // Missing fields default to debug_eea_enabled false and ump_enabled true.
                umpTestData.debugEeaEnabled = jsonObject.getBoolean("debug_eea_enabled", false);
                umpTestData.umpEnabled = jsonObject.getBoolean("ump_enabled", true);
                return umpTestData;
            }
        }
        return null;
    }

    public static String getInterstitialProgressMode(String from) {
        // A per-scene value wins whenever the map has the scene as a key; otherwise the global
        // mode is returned, which is null when unset. With map {"Exit":"not_show"} and global "x",
        // the scene "Exit" gives "not_show" and "Home" gives "x".
        Map<String, String> progressModeByScene = AppRemoteConfigController.getInstance().getStringMap(PREFIX_ADS, KEY_INTERSTITIAL_PROGRESS_MODE_BY_SCENE, null);
        if (progressModeByScene != null && progressModeByScene.containsKey(from)) {
            return progressModeByScene.get(from);
        }
        return AppRemoteConfigController.getInstance().getString(PREFIX_ADS, KEY_INTERSTITIAL_PROGRESS_MODE, null);
    }

    /**
     * A loading dialog goes before the interstitial unless the scene's progress mode is
     * "not_show"; no mode at all means loading.
     */
    public static boolean shouldShowLoadingBeforeOpenInterstitialAd(String scene) {
        return InterstitialAdController.ProgressMode.fromValue(getInterstitialProgressMode(scene))
                != InterstitialAdController.ProgressMode.NOT_SHOW;
    }

    public static long getOneImpressionClickThreshold(long defaultValue) {
        // The caller's default is returned when the key is unset, as in the click-limit and
        // progress-time getters below.
        return AppRemoteConfigController.getInstance().getLong(PREFIX_ADS, KEY_ONE_IMPRESSION_CLICK_THRESHOLD, defaultValue);
    }

    public static String[] getOneImpressionClickLimitAdTypes(String[] defaultValue) {
        return AppRemoteConfigController.getInstance().getStringArray(PREFIX_ADS, KEY_ONE_IMPRESSION_CLICK_LIMIT_AD_TYPES, defaultValue);
    }

    @Nullable
    public static ThJSONObject getBenchAdConfig() {
        // Returned raw; the caller interprets its structure.
        return AppRemoteConfigController.getInstance().getJsonObject(PREFIX_ADS, KEY_BENCH_AD_CONFIG, null);
    }

    public static long getInterstitialLoadingProgressWaitingTime(long defaultValue) {
        return AppRemoteConfigController.getInstance().getInterval(PREFIX_ADS, KEY_INTERSTITIAL_LOADING_PROGRESS_TIME, defaultValue);
    }

    public static long getInterstitialCountDownProgressWaitingTime(long defaultValue) {
        return AppRemoteConfigController.getInstance().getInterval(PREFIX_ADS, KEY_INTERSTITIAL_COUNTDOWN_PROGRESS_TIME, defaultValue);
    }
}
