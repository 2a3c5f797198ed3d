/*
 * Static entry point that the app calls in order: init once with its ParamsCallback, then
 * onRemoteConfigReady, and onRemoteConfigRefreshed as remote config changes. init adds a listener
 * that records show times and today's interstitial count. It then sets Ads up with a callback
 * whose load and show decisions combine the app's veto, the AdConfigHost switches and remote
 * config. Every refresh rebuilds a whole AdsConfig in buildAdsConfig from the shared
 * sParamsCallback and sCurrentSegment and hands it to Ads.refreshAdsConfig.
 */
package com.velvotra.director;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velvotra.core.Ads;
import com.velvotra.core.AdsCallback;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsListener;
import com.velvotra.core.model.AdType;
import com.velvotra.core.ump.AdsUmp;
import com.velvotra.core.ump.UmpCallback;
import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.velvotra.director.bench.BenchAds;
import com.velvotra.events.AdEvents;
import com.velvotra.max.MaxAdMediationFactory;
import com.velvotra.segment.AdSegment;
import com.velvotra.segment.AdSegmentsController;
import com.welvelix.common.ThLog;

import java.util.Arrays;

/**
 * Joins the ad library to the app: sets Ads up with the unit ids of the app (or of remote config,
 * or of the user's eCPM segment) and answers whether an ad may be shown, which the app's own
 * ParamsCallback can always refuse (a Pro user sees no ads).
 */
public class VelvoTraDirector {
    private static final ThLog gDebug = ThLog.fromClass(VelvoTraDirector.class);

    /**
     * Null until init. refreshAdUnitIds returns early while it is null, and buildAdsConfig reads
     * it for the default ids and the landing activity class.
     */
    private static ParamsCallback sParamsCallback;
    /**
     * Segment chosen by AdSegmentsController, or null when none applies. buildAdsConfig lets its
     * non-empty ids replace the others.
     */
    @Nullable
    private static AdSegment sCurrentSegment;

    public interface ParamsCallback {
        boolean shouldDisableAd();

        Class<? extends BaseAppOpenLandingActivity<?>> getBackToFrontAppOpenLandingActivityClass();

        AdsUnitIdsConfig getDefaultAdsUnitIdsConfig();
    }

    public static void init(Application application, ParamsCallback paramsCallback) {
        // Stored first, because buildAdsConfig, called in setup below, reads it.
        sParamsCallback = paramsCallback;

        Ads ads = Ads.getInstance();
        ads.setLogEnabled(AdConfigHost.isAdLogEnabled(application));
        ads.setTestAdsEnabled(AdConfigHost.isTestAdsEnabled(application));
        AdEvents.getInstance().setup(application, ads);
        ads.addAdsListener(new AdsListener() {
            @Override
            public void onAdShowed(AdType adType, String scene, String impressionId) {
                // Wall-clock millis per ad type. Interstitials also bump today's count, which
                // isUnderDailyLimit compares with the remote maximum.
                AdConfigHost.setLastShowTime(application, adType, System.currentTimeMillis());
                if (adType == AdType.Interstitial) {
                    AdConfigHost.setInterstitialShowCountToday(application,
                            AdConfigHost.getInterstitialShowCountToday(application) + 1);
                }
            }
        });

        ads.setup(application, buildAdsConfig(application), new MaxAdMediationFactory(), new AdsCallback() {
            @Override
            public boolean shouldLoadAdGlobally(AdType adType) {
                // Loading ignores the format: only the app's veto and the two global enable
                // switches decide it.
                return isAdAllowed(application);
            }

            @Override
            public boolean shouldShowAdGlobally(AdType adType, String scene) {
                // A show needs all three checks: ads allowed, the scene not disabled, and, for
                // interstitials, the daily cap not yet reached.
                return isAdAllowed(application) && isSceneEnabled(application, scene)
                        && isUnderDailyLimit(application, adType);
            }

            @Override
            public boolean shouldShowAppOpenAdBackToFrontActivity(Activity activity) {
                // Back-to-front app-open ads also need both remote switches on.
                return isAdAllowed(application) && AdRemoteConfigHelper.isAppOpenAdForBackToFrontEnabled()
                        && AdRemoteConfigHelper.isAppOpenAdEnabled();
            }
        });
    }

    public static void onRemoteConfigReady(Application application) {
        gDebug.d("==> onRemoteConfigReady");
        // The listener keeps sCurrentSegment in step when the segment changes later and pushes the
        // new unit ids at once.
        sCurrentSegment = AdSegmentsController.getInstance().setup(application, Ads.getInstance(),
                (oldSegment, newSegment) -> {
                    sCurrentSegment = newSegment;
                    refreshAdUnitIds(application);
                });
        refreshAdUnitIds(application);
        BenchAds.getInstance().refreshAdsConfig();
        // Loading starts only after the unit ids are refreshed, so the first requests already use
        // the remote or segment ids.
        Ads.getInstance().startLoading();
    }

    public static void onRemoteConfigRefreshed(Application application) {
        gDebug.d("==> onRemoteConfigRefreshed");
        // Unlike onRemoteConfigReady, this does not start loading. It only re-reads the segment
        // and rebuilds the unit ids.
        sCurrentSegment = AdSegmentsController.getInstance().onRemoteConfigRefreshed();
        refreshAdUnitIds(application);
        BenchAds.getInstance().refreshAdsConfig();
    }

    public static void refreshAdUnitIds(Context context) {
        // Before init there are no app defaults to fall back on, so nothing is pushed.
        if (sParamsCallback == null) {
            return;
        }
        Ads.getInstance().refreshAdsConfig(buildAdsConfig(context));
    }

    public static boolean shouldShowAd(Context context, AdType adType, String scene) {
        return Ads.getInstance().shouldShowAd(adType, scene);
    }

    /**
     * Asks for consent where remote config (or, without it, the SIM's country) wants it; else
     * the callback runs at once.
     */
    public static void handleUmp(Activity activity, UmpCallback callback) {
        // Both callbacks still fire, network first, so the caller carries on as if consent
        // handling had finished.
        if (!AdRemoteConfigHelper.isUmpEnabled(activity)) {
            gDebug.d("UMP not enabled, skip");
            callback.onNetworkRequestComplete();
            callback.onComplete();
            return;
        }
        // The remote switch is stored before the flow starts.
        AdsUmp.setUseLastConsentStatusEnabled(activity, AdRemoteConfigHelper.isUmpUseLastConsentStatusEnabled());
        AdsUmp.handleUmp(activity, callback);
    }

    private static boolean isAdAllowed(Context context) {
        // The app's veto wins over every stored and remote switch. Before init there is no veto.
        if (sParamsCallback != null && sParamsCallback.shouldDisableAd()) {
            return false;
        }
        return AdConfigHost.isAdsEnabled(context) && AdRemoteConfigHelper.isAdEnabled();
    }

    private static boolean isSceneEnabled(Context context, String scene) {
        // The developer switch overrides the remote disable list.
        if (AdConfigHost.isAllScenesEnabled(context)) {
            return true;
        }
        String[] disabledScenes = AdRemoteConfigHelper.getDisabledScenes();
        // A null list disables no scene. Otherwise an exact match disables it: a list ["exit"]
        // refuses the scene "exit" but not "exit2".
        return disabledScenes == null || !Arrays.asList(disabledScenes).contains(scene);
    }

    private static boolean isUnderDailyLimit(Context context, AdType adType) {
        // Only interstitials are capped, and the always-show switch lifts the cap.
        if (adType != AdType.Interstitial || AdConfigHost.isAlwaysShowAdsEnabled(context)) {
            return true;
        }
        int maxCount = AdRemoteConfigHelper.getMaxShowCountPerDay(adType);
        // Zero or a negative value means no cap. With a max of 3, counts 0 to 2 pass, so the
        // fourth show of the day is refused.
        return maxCount <= 0 || AdConfigHost.getInterstitialShowCountToday(context) < maxCount;
    }

    /**
     * Remote config's unit ids win over the app's defaults, and a segment's ids over both.
     */
    private static AdsConfig buildAdsConfig(Context context) {
        AdsUnitIdsConfig unitIds = AdRemoteConfigHelper.getAdsUnitIdsConfig();
        // Remote ids are used as a whole when present. The app defaults are used only when the
        // remote helper returns null.
        if (unitIds == null) {
            unitIds = sParamsCallback.getDefaultAdsUnitIdsConfig();
        }

        AdsConfig adsConfig = new AdsConfig();
        // With neither source, the ids stay null and only the switches below are filled.
        if (unitIds != null) {
            adsConfig.mediationAppId = unitIds.mediationAppId;
            adsConfig.interstitialAdUnitId = unitIds.interstitial;
            adsConfig.rewardedAdUnitId = unitIds.rewarded;
            adsConfig.rewardedInterstitialAdUnitId = unitIds.rewardedInterstitial;
            adsConfig.nativeAdUnitId = unitIds.nativeAd;
            adsConfig.fullScreenNativeAdUnitId = unitIds.fullScreenNativeAd;
            adsConfig.bannerAdUnitId = unitIds.banner;
            adsConfig.bannerAdSceneToAdUnit = unitIds.bannerOfScene;
            adsConfig.appOpenAdUnitId = unitIds.appOpen;
            // Only the first entry of the fallback array is used.
            if (unitIds.appOpenAdmobFallback != null && unitIds.appOpenAdmobFallback.length > 0) {
                adsConfig.appOpenAdUnitId_AdmobFallback = unitIds.appOpenAdmobFallback[0];
            }
            adsConfig.appOpenAdmobAlwaysFallback = unitIds.appOpenAdmobAlwaysFallback;
        }

        // Read once into a local, so every override below comes from one segment.
        AdSegment segment = sCurrentSegment;
        if (segment != null) {
            // Segment ids override only where non-empty: "" or null keeps the remote or default
            // id, while "seg_id" replaces it. The mediation app id and the full-screen native id
            // are never overridden.
            adsConfig.interstitialAdUnitId = pick(segment.interstitial, adsConfig.interstitialAdUnitId);
            adsConfig.rewardedAdUnitId = pick(segment.rewarded, adsConfig.rewardedAdUnitId);
            adsConfig.rewardedInterstitialAdUnitId = pick(segment.rewardedInterstitial, adsConfig.rewardedInterstitialAdUnitId);
            adsConfig.nativeAdUnitId = pick(segment.nativeAd, adsConfig.nativeAdUnitId);
            adsConfig.bannerAdUnitId = pick(segment.banner, adsConfig.bannerAdUnitId);
            adsConfig.appOpenAdUnitId = pick(segment.appOpen, adsConfig.appOpenAdUnitId);
            adsConfig.appOpenAdUnitId_AdmobFallback = pick(segment.appOpenAdmobFallback, adsConfig.appOpenAdUnitId_AdmobFallback);
            // OR: a segment can switch always-fallback on but never off.
            adsConfig.appOpenAdmobAlwaysFallback |= segment.appOpenAdmobAlwaysFallback;
        }

        // Without the remote switch, the activity class stays null.
        if (AdRemoteConfigHelper.isAppOpenAdForBackToFrontEnabled()) {
            adsConfig.backToFrontActivityClass = sParamsCallback.getBackToFrontAppOpenLandingActivityClass();
        }
        // These switches always come from remote config, whatever the source of the unit ids.
        adsConfig.retryInterval = AdRemoteConfigHelper.getRetryInterval();
        adsConfig.mute = AdRemoteConfigHelper.isMuteEnabled();
        adsConfig.disableBackupAdLoading = AdRemoteConfigHelper.shouldDisableBackupAdLoading();
        adsConfig.disableAutoAdLoading = AdRemoteConfigHelper.shouldDisableAutoAdLoading();
        adsConfig.backgroundLoading = AdRemoteConfigHelper.shouldEnableBackgroundLoading();
        return adsConfig;
    }

    private static String pick(String segmentValue, String defaultValue) {
        // TextUtils.isEmpty treats null and "" alike.
        return TextUtils.isEmpty(segmentValue) ? defaultValue : segmentValue;
    }
}
