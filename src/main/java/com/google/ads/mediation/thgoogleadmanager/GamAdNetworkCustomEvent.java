/*
 * A Google Mobile Ads mediation adapter that the SDK calls to initialize, to report adapter and
 * SDK versions, and to load banner, native, interstitial and rewarded ads. Each load method builds
 * a fresh per-format ad object from the configuration and load callback it receives, then calls
 * that object's load method. The ad object reports success or failure back through the callback on
 * its own. Version numbers are parsed from the BuildConfig strings, and initialization reports
 * success at once.
 */
package com.google.ads.mediation.thgoogleadmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

/**
 * 自定义 admob 中介适配器
 */
public class GamAdNetworkCustomEvent extends Adapter {
    /**
     * One log tag shared by every method of the adapter.
     */
    private static final String TAG = "$GamAdNetwork";

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        Log.d(TAG, "initialize");
        // Success is reported synchronously, and the context and configuration list are not read.
        // Each ad unit id is resolved later, inside the per-format load.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public VersionInfo getVersionInfo() {
        String versionStr = BuildConfig.GAM_ADAPTER_VERSION_NAME;
        String[] splits = versionStr.split("\\.");
        // Fewer than four parts falls back to 0.0.0 with a warning. A part that is not a number
        // makes Integer.parseInt throw NumberFormatException instead.
        if (splits.length >= 4) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]) * 100 + Integer.parseInt(splits[3]);
            if (splits.length >= 5) {
                micro = micro * 100 + Integer.parseInt(splits[4]);
            }
            return new VersionInfo(major, minor, micro);
        } else {
            String logStr = String.format(
                    "Unexpected adapter version format: %s. Returning 0.0.0 for adapter version.",
                    BuildConfig.GAM_ADAPTER_VERSION_NAME);
            Log.w(TAG, logStr);
            return new VersionInfo(0, 0, 0);
        }
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        // "24.9.0" gives 24.9.0. Any parts after the third are ignored, and fewer than three fall
        // back to 0.0.0.
        String versionStr = BuildConfig.GAM_SDK_VERSION_NAME;
        String[] splits = versionStr.split("\\.");
        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]);
            return new VersionInfo(major, minor, micro);
        } else {
            String logStr = String.format("Unexpected sdk version format: %s. Returning 0.0.0 for sdk version.", versionStr);
            Log.w(TAG, logStr);
            return new VersionInfo(0, 0, 0);
        }
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        Log.d(TAG, "loadBannerAd");
        // A new banner object is made for each request and the adapter keeps no reference to it.
        // Results reach the SDK only through the passed callback.
        new GamBannerAd(mediationBannerAdConfiguration, mediationAdLoadCallback)
                .load();
    }

    @Override
    public void loadNativeAd(MediationNativeAdConfiguration mediationNativeAdConfiguration, MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        Log.d(TAG, "loadNativeAd");
        new GamNativeAd(mediationNativeAdConfiguration, mediationAdLoadCallback)
                .load();
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        Log.d(TAG, "loadInterstitialAd");
        new GamInterstitialAd(mediationInterstitialAdConfiguration, mediationAdLoadCallback)
                .load();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        Log.d(TAG, "loadRewardedAd");
        // Rewarded requests use the same construct-then-load pattern as the other formats.
        new GamRewardedAd(mediationRewardedAdConfiguration, mediationAdLoadCallback)
                .load();
    }
}
