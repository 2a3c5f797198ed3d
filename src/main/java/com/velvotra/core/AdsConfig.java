/*
 * Plain holder of ad unit ids and loading switches: callers fill its public fields directly, and
 * getAdUnitId maps each AdType to the one id field for that format. In this document,
 * VelvoTraDirector.buildAdsConfig builds a fresh instance each time and passes the whole of it to
 * Ads.
 */
package com.velvotra.core;

import android.app.Activity;

import com.velvotra.core.model.AdType;

import java.util.Map;
import java.util.Set;

/**
 * Unit ids and loading switches that Ads and the providers read. The app builds one from its unit
 * ids and remote config and hands it to Ads.setup or Ads.refreshAdsConfig.
 */
public class AdsConfig {
    public String mediationAppId;

    public String interstitialAdUnitId;
    public String rewardedAdUnitId;
    public String rewardedInterstitialAdUnitId;
    public String nativeAdUnitId;
    public String fullScreenNativeAdUnitId;
    public String bannerAdUnitId;
    public Map<String, String> bannerAdSceneToAdUnit;
    public String appOpenAdUnitId;
    /**
     * Second app-open unit id. buildAdsConfig takes it from the first entry of the remote or
     * default fallback array, or from a non-empty segment value.
     */
    public String appOpenAdUnitId_AdmobFallback;
    /**
     * buildAdsConfig ORs the segment's flag into this. Once the unit-id config sets it true, a
     * segment cannot clear it.
     */
    public boolean appOpenAdmobAlwaysFallback;

    public Set<String> admobWaterfallUnits;

    public int admobFullScreenNativeAdMediaAspectRatio;
    public boolean admobFullScreenNativeAdVideoStartMuted = true;
    public int admobFullScreenNativeAdAdChoicesPosition = 1;

    public Class<? extends Activity> backToFrontActivityClass;

    /**
     * buildAdsConfig overwrites this 1000 default with the remote-config value, so the default
     * holds only for configs filled elsewhere.
     */
    public long retryInterval = 1000;
    public boolean mute;
    public boolean backgroundLoading;
    public boolean disableAutoAdLoading;
    public boolean disableBackupAdLoading;

    /**
     * Returns only the single id per format. The banner scene map, the AdMob app-open fallback and
     * the waterfall units are not consulted, and an unset field gives null.
     */
    public String getAdUnitId(AdType adType) {
        switch (adType) {
            case Interstitial:
                return interstitialAdUnitId;
            case Rewarded:
                return rewardedAdUnitId;
            case RewardedInterstitial:
                return rewardedInterstitialAdUnitId;
            case Native:
                return nativeAdUnitId;
            case FullScreenNative:
                return fullScreenNativeAdUnitId;
            case Banner:
                return bannerAdUnitId;
            case AppOpen:
                return appOpenAdUnitId;
        }
        // Reached only by a constant that has no case above. A null adType fails at the switch
        // with a NullPointerException instead.
        return null;
    }

    @Override
    public String toString() {
        // Lists the ids and the switches only. The scene map, waterfall set, native media options,
        // retry interval and activity class are left out.
        return "AdsConfig{mediationAppId='" + mediationAppId + '\''
                + ", interstitial='" + interstitialAdUnitId + '\''
                + ", rewarded='" + rewardedAdUnitId + '\''
                + ", rewardedInterstitial='" + rewardedInterstitialAdUnitId + '\''
                + ", native='" + nativeAdUnitId + '\''
                + ", fullScreenNative='" + fullScreenNativeAdUnitId + '\''
                + ", banner='" + bannerAdUnitId + '\''
                + ", appOpen='" + appOpenAdUnitId + '\''
                + ", appOpenAdmobFallback='" + appOpenAdUnitId_AdmobFallback + '\''
                + ", mute=" + mute
                + ", backgroundLoading=" + backgroundLoading
                + ", disableAutoAdLoading=" + disableAutoAdLoading
                + ", disableBackupAdLoading=" + disableBackupAdLoading + '}';
    }
}
