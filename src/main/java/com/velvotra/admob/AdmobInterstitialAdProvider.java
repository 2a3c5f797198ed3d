/*
 * Keeps at most one preloaded Google Mobile Ads interstitial and shows it on request. loadAd
 * resets the retry count and calls doLoadAd, which runs a chain of guards and then starts an
 * asynchronous load. The load callbacks update mInterstitialAd, mAdLoadedTime and mLoadTime, which
 * isAdReady and isLoadingAd read to avoid duplicate loads. A failed load hands doLoadAd to the
 * retry helper, and each dismissed or failed show clears the ad and starts the next load. The
 * state lives in unsynchronized fields, so the annotated main-thread entry points are expected.
 */
package com.velvotra.admob;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.velvotra.core.AdRetryHelper;
import com.velvotra.core.Ads;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.AdsUtils;
import com.velvotra.core.HeldActivity;
import com.velvotra.core.model.AdType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ThLog;

import java.util.UUID;

class AdmobInterstitialAdProvider implements Ads.InterstitialAdProvider {
    private static final ThLog gDebug = ThLog.createCommonLogger("AdmobInterstitialAdProvider");

    private final Context mAppContext;
    private final Ads mAds;
    private final AdRetryHelper mAdRetryHelper;

    private InterstitialAd mInterstitialAd;
    /**
     * elapsedRealtime of the last successful load; isAdReady uses it to reject ads older than 4
     * hours.
     */
    private long mAdLoadedTime;
    /**
     * elapsedRealtime when the in-flight load started, or 0 when no load is pending.
     */
    private long mLoadTime;
    /**
     * Replaced on each doLoadAd and stopped only when a load succeeds.
     */
    private Trace mPerfTrace;

    AdmobInterstitialAdProvider(Context context) {
        mAppContext = context.getApplicationContext();
        mAds = Ads.getInstance();
        mAdRetryHelper = AdRetryHelper.newInstance();
    }

    @Override
    @MainThread
    public void loadAd() {
        // An explicit load starts from a zero retry count; retries and reloads after a show call
        // doLoadAd directly and keep the count.
        mAdRetryHelper.reset();

        doLoadAd();
    }

    private void doLoadAd() {
        gDebug.d("==> doLoadAd, retriedTimes: " + mAdRetryHelper.getLoadRetryTimes());

        AdsConfig adsConfig = mAds.getAdsConfig();
        if (adsConfig == null) {
            return;
        }

        String adUnitId = adsConfig.interstitialAdUnitId;

        if (TextUtils.isEmpty(adUnitId)) {
            gDebug.d("InterstitialAdUnitId is empty, do not load");
            return;
        }

        // A fresh ad already held is kept, and a pending load is not duplicated.
        if (isAdReady()) {
            gDebug.d("Skip loading, already loaded");
            return;
        }

        if (isLoadingAd()) {
            gDebug.d("Skip loading, already loading");
            return;
        }

        // When background loading is off, loads start only while the app is in the foreground.
        if (!adsConfig.backgroundLoading) {
            if (!AdsAppStateController.isForeground()) {
                gDebug.d("Skip loading, not foreground");
                return;
            }
        }

        if (!mAds.getAdsCallback().shouldLoadAdGlobally(AdType.Interstitial)) {
            gDebug.d("Skip loading, should not load");
            return;
        }

        // The load needs a held Activity; without one, nothing is requested and nothing is
        // retried.
        Activity activity = HeldActivity.getInstance().get();
        if (activity == null) {
            gDebug.d("HeldActivity is empty, do not load");
            return;
        }

        // Set before the request so isLoadingAd is true until a callback clears it, or for at most
        // 60 seconds.
        mLoadTime = SystemClock.elapsedRealtime();

        final AdRequest.Builder builder = new AdRequest.Builder();
        AdmobUtils.setContentUrl(builder);

        InterstitialAd.load(activity, adUnitId, builder.build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                String adSourceName = AdmobUtils.getAdSourceName(interstitialAd.getResponseInfo());
                gDebug.d("==> onAdLoaded, adSourceName: " + adSourceName);

                mInterstitialAd = interstitialAd;
                // A success resets the retry count and clears mLoadTime, ending the loading state.
                mAdRetryHelper.reset();
                mAdLoadedTime = SystemClock.elapsedRealtime();
                mLoadTime = 0;

                AdsListenerManager.getInstance().trigger(listener -> listener.onAdLoaded(AdType.Interstitial));

                if (mPerfTrace != null) {
                    mPerfTrace.stop();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                gDebug.e("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode()
                        + ", msg: " + loadAdError.getMessage()
                        + ", retried: " + mAdRetryHelper.getLoadRetryTimes());

                mInterstitialAd = null;
                mLoadTime = 0;

                // The retry helper decides when, or whether, doLoadAd runs again; the ad and
                // loading state are already cleared so that run is not skipped.
                mAdRetryHelper.retryAd(() -> doLoadAd());
            }
        });

        // The trace starts right after the asynchronous load call, before any callback can stop
        // it.
        mPerfTrace = FirebasePerformance.getInstance().newTrace("AdmobInterstitialAdLoad");
        mPerfTrace.start();
    }

    @Override
    public boolean isLoadingAd() {
        // Loading counts as pending for 60 s at most; with mLoadTime at 1,000 ms, it reads false
        // from 61,000 ms, so a load that never calls back stops blocking new loads.
        return mLoadTime > 0 && SystemClock.elapsedRealtime() - mLoadTime < 60 * 1000;
    }

    @Override
    public boolean isAdReady() {
        // Ready means an ad is held and it loaded less than 4 hours ago by AdsUtils' check.
        return mInterstitialAd != null && AdsUtils.isTimeLessThanNHoursAgo(4, mAdLoadedTime);
    }

    @Override
    @MainThread
    public void showAd(Activity activity, String scene, final Ads.ShowInterstitialAdCallback callback) {
        // The global show gate is checked before readiness, and both failures pass a null network
        // name.
        if (!mAds.getAdsCallback().shouldShowAdGlobally(AdType.Interstitial, scene)) {
            gDebug.d("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow(null);
            }
            return;
        }

        if (isAdReady()) {
            // A local copy keeps the listeners tied to this ad after the field is cleared or
            // replaced by a new load.
            final InterstitialAd interstitialAd = mInterstitialAd;

            // One id per show, shared by the revenue, shown, clicked and closed events of this ad.
            String impressionId = UUID.randomUUID().toString();

            interstitialAd.setOnPaidEventListener(adValue -> {
                gDebug.d("onPaidEventListener, adValue: " + adValue.getValueMicros() / 1000000.0
                        + ", currency: " + adValue.getCurrencyCode());

                AdmobAdRevenueReportHelper.reportAdRevenue(mAppContext,
                        AdType.Interstitial, interstitialAd.getAdUnitId(),
                        interstitialAd.getResponseInfo(), adValue, scene, impressionId);
            });

            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    gDebug.d("==> onAdDismissedFullScreenContent");

                    if (callback != null) {
                        callback.onAdClosed();
                    }

                    // Cleared before doLoadAd so its isAdReady check does not skip the reload.
                    mInterstitialAd = null;

                    AdsListenerManager.getInstance().trigger(listener ->
                            listener.onAdClosed(AdType.Interstitial, scene, impressionId));

                    doLoadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    gDebug.d("==> onAdFailedToShowFullScreenContent, errorCode: "
                            + adError.getCode() + ", msg: " + adError.getMessage());

                    if (callback != null) {
                        // The network name comes from the ad's response info, so the caller can
                        // tell which source failed.
                        callback.onAdFailedToShow(
                                AdmobAdRevenueReportHelper.getNetworkName(interstitialAd.getResponseInfo()));
                    }

                    mInterstitialAd = null;

                    doLoadAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    String adSourceName = AdmobUtils.getAdSourceName(interstitialAd.getResponseInfo());
                    gDebug.d("==> onAdShowedFullScreenContent, ad source name: " + adSourceName);

                    if (callback != null) {
                        callback.onAdShowed();
                    }

                    AdsListenerManager.getInstance().trigger(listener ->
                            listener.onAdShowed(AdType.Interstitial, scene, impressionId));
                }

                @Override
                public void onAdClicked() {
                    gDebug.d("==> onAdClicked");

                    AdsListenerManager.getInstance().trigger(listener ->
                            listener.onAdClicked(AdType.Interstitial, scene, impressionId));
                }
            });

            interstitialAd.show(activity);
        } else {
            gDebug.e("Interstitial Ad is not ready, fail to to show");
            if (callback != null) {
                callback.onAdFailedToShow(null);
            }
        }
    }

    @Override
    public void resumeLoadAd() {
        gDebug.d("==> resumeLoadAd");

        // Starts through loadAd, resetting retries, only when no fresh ad is held and no load is
        // pending.
        if (!isAdReady() && !isLoadingAd()) {
            loadAd();
        } else {
            gDebug.d("Is ready or loading, no need to load ad");
        }
    }

    @Override
    public void pauseLoadAd() {
        gDebug.d("==> pauseLoadAd");
        // Only the retry count is reset; a load already in flight still completes and updates
        // state.
        mAdRetryHelper.reset();
    }
}
