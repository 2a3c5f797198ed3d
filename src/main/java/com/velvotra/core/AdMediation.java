/*
 * Defines the contract each ad network backend fulfils. A backend reports a name, initializes
 * asynchronously and signals completion through the listener, hands out one provider per ad
 * format, and takes global switches for logging, test ads, privacy, mute and loading behaviour.
 */
package com.velvotra.core;

import android.app.Activity;

import java.util.Set;

public interface AdMediation {
    String getName();

    void initialize(String globalConfigData, OnAdMediationInitializedListener listener);

    Ads.BannerAdProvider bannerAdProvider();

    Ads.InterstitialAdProvider interstitialAdProvider();

    Ads.RewardedAdProvider rewardedAdProvider();

    Ads.RewardedInterstitialAdProvider rewardedInterstitialAdProvider();

    Ads.AppOpenAdProvider appOpenAdProvider();

    Ads.NativeAdProvider nativeAdProvider();

    Ads.NativeAdProvider fullScreenNativeAdProvider();

    /**
     * The wildcard types let each backend choose its own presenter type parameters.
     */
    Ads.BaseNativeAdPresenter<?, ?, ?> createNativeAdPresenter();

    void setLogEnabled(boolean enabled);

    void setTestAdsEnabled(boolean enabled);

    void grantPrivacySettings();

    void setAdmobWaterfallUnits(Set<String> admobWaterfallUnits);

    void setDisableBackupAdsLoading(boolean disableBackupAdsLoading);

    void openTestSuite(Activity activity);

    void setMute(boolean mute);

    interface OnAdMediationInitializedListener {
        void onInitialized();
    }
}
