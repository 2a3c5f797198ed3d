/*
 * Reads ad-related settings from remote config under the shared "ads" prefix and returns a fixed
 * default when a key has no value. Every getter asks the controller's singleton on each call, so
 * nothing is cached in this class.
 */
package com.welvelix.photoeditor.common;

import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.photoeditor.ads.AmazonAdsHelper;

public class AppAdsRemoteConfigHelper {
    private static final String PREFIX = "ads";
    private static final String KEY_SHOW_LOADING_BEFORE_OPEN_ADS = "ShowLoadingBeforeOpenInterstitialAd";
    private static final String KEY_AMAZON_ADS_ENABLED = "amazon_ads_enabled";
    private static final String KEY_AMAZON_ADS_APP_ID = "amazon_ads_app_id";
    private static final String KEY_AMAZON_ADS_BANNER_SLOT_ID = "amazon_ads_banner_slot_id";

    public static boolean getAmazonAdsEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX, KEY_AMAZON_ADS_ENABLED, false);
    }
    /**
     * Defaults to true, unlike the Amazon switch, so the loading step before an interstitial ad
     * stays on unless remote config turns it off.
     */
    public static boolean getShowLoadingBeforeOpenAds() {
        return AppRemoteConfigController.getInstance().getBoolean(PREFIX, KEY_SHOW_LOADING_BEFORE_OPEN_ADS, true);
    }

    public static String getAmazonAdsAppId() {
        // Both Amazon identifiers fall back to constants in AmazonAdsHelper when the remote value
        // is missing.
        return AppRemoteConfigController.getInstance().getString(PREFIX, KEY_AMAZON_ADS_APP_ID, AmazonAdsHelper.DEFAULT_AMAZON_APP_ID);
    }

    public static String getAmazonAdsBannerSlotId() {
        return AppRemoteConfigController.getInstance().getString(PREFIX, KEY_AMAZON_ADS_BANNER_SLOT_ID, AmazonAdsHelper.DEFAULT_AMAZON_BANNER_AD_SLOT_ID);
    }
}
