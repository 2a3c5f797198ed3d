/*
 * Keeps one preloaded MAX interstitial at a time, shows it on demand and reloads after each show
 * ends. loadAd resets the retry count and runs doLoadAd, which checks config, readiness, any load
 * in flight, foreground state, the global load gate and a held activity, then creates a new ad
 * with a listener that handles only load events. A failed load goes through the retry helper and
 * back into doLoadAd. showAd replaces that listener with one that handles only show events and
 * tags every event with a fresh impression id; when the ad is hidden or fails to display, it
 * destroys the ad and starts the next load.
 */
package com.velvotra.max;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdRetryHelper;
import com.velvotra.core.Ads;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.AdsUtils;
import com.velvotra.core.HeldActivity;
import com.velvotra.core.model.AdType;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ThLog;

import java.util.UUID;

class MaxInterstitialAdProvider implements Ads.InterstitialAdProvider {
    private static final ThLog gDebug = ThLog.createCommonLogger(MaxInterstitialAdProvider.class.getSimpleName());

    private final Ads mAds;

    /**
     * The most recently created ad, whether loading, loaded or being shown. It is set to null once
     * a show ends.
     */
    private MaxInterstitialAd mInterstitialAd;
    // The ad on screen; a load started while it shows must not destroy it.
    private MaxInterstitialAd mShowingInterstitialAd;
    /**
     * The elapsedRealtime at which the current load started, or 0 once it has succeeded or failed.
     * isLoadingAd reads it.
     */
    private long mLoadTime;
    private final AdRetryHelper mAdRetryHelper;
    /**
     * The performance trace for the current load attempt. It is replaced on each doLoadAd and
     * stopped when the load succeeds or fails.
     */
    private Trace mPerfTrace;

    MaxInterstitialAdProvider() {
        mAds = Ads.getInstance();
        mAdRetryHelper = AdRetryHelper.newInstance();
    }

    @Override
    public void loadAd() {
        // Only this public entry point resets the retry count. Retries and reloads after a show
        // call doLoadAd directly, so their count carries on.
        mAdRetryHelper.reset();
        doLoadAd();
    }

    private void doLoadAd() {
        gDebug.d("==> doLoadAd" + ", retriedTimes: " + mAdRetryHelper.getLoadRetryTimes());

        AdsConfig adsConfig = mAds.getAdsConfig();
        if (adsConfig == null) {
            return;
        }

        String interstitialAdUnitId = adsConfig.interstitialAdUnitId;
        if (TextUtils.isEmpty(interstitialAdUnitId)) {
            gDebug.d("InterstitialAdUnitId is empty, do not load");
            return;
        }

        gDebug.d("UnitId: " + interstitialAdUnitId);

        // Readiness is checked before in-flight loading, so a loaded ad that is still fresh is
        // never replaced by a new load.
        if (isAdReady()) {
            gDebug.d("Skip loading, already loaded");
            return;
        }

        if (isLoadingAd()) {
            return;
        }

        // With backgroundLoading off, a load is only started while the app is in the foreground.
        if (!adsConfig.backgroundLoading) {
            if (!AdsAppStateController.isForeground()) {
                gDebug.d("Skip loading, not foreground");
                return;
            }
        }

        if (!Ads.getInstance().getAdsCallback().shouldLoadAdGlobally(AdType.Interstitial)) {
            gDebug.d("Skip loading, should not load");
            return;
        }

        // MaxInterstitialAd is built from the held activity, so no load starts while none is held.
        Activity activity = HeldActivity.getInstance().get();
        if (null == activity) {
            gDebug.d("HeldActivity is empty, do not load");
            return;
        }

        mLoadTime = SystemClock.elapsedRealtime();
        // The previous instance is destroyed unless it is the one on screen. A showing ad is
        // destroyed later by its own show listener.
        if (mInterstitialAd != null && mInterstitialAd != mShowingInterstitialAd) {
            mInterstitialAd.destroy();
        }
        mInterstitialAd = new MaxInterstitialAd(interstitialAdUnitId, activity);
        mInterstitialAd.setListener(new LoadMaxInterstitialCallback() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                gDebug.d("==> onAdLoaded, revenue: " + maxAd.getRevenue());
                mAdRetryHelper.reset();
                // Marks the start of the freshness window that isAdReady checks, and clears
                // mLoadTime so isLoadingAd turns false.
                mAdLoadedTime = SystemClock.elapsedRealtime();
                mLoadTime = 0L;

                AdsListenerManager.getInstance().trigger(l -> l.onAdLoaded(AdType.Interstitial));

                // The trace is stopped but not cleared here; the next doLoadAd replaces it.
                if (mPerfTrace != null) {
                    mPerfTrace.stop();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                gDebug.e("==> onAdLoadFailed"
                        + ", errorCode: " + maxError.getCode()
                        + ", message: " + maxError.getMessage()
                        + ", retried: " + mAdRetryHelper.getLoadRetryTimes());

                mLoadTime = 0L;
                if (mPerfTrace != null) {
                    mPerfTrace.stop();
                    mPerfTrace = null;
                }
                // Retries through doLoadAd rather than loadAd, so the helper's retry count is not
                // reset between attempts.
                mAdRetryHelper.retryAd(() -> doLoadAd());
            }
        });
        mInterstitialAd.loadAd();

        // Each call starts a new trace, so an earlier trace left unstopped is dropped.
        mPerfTrace = FirebasePerformance.getInstance().newTrace("MaxInterstitialAdLoad");
        mPerfTrace.start();
    }

    @Override
    public boolean isLoadingAd() {
        long now = SystemClock.elapsedRealtime();
        // A load counts as in flight for 60 seconds after it starts. For example, mLoadTime 1000
        // at now 30000 gives 29000 < 60000, so it is loading; at now 70000 it gives 69000, so it
        // is not. A load that never calls back therefore stops blocking new loads after a minute.
        return mLoadTime > 0 && (now - mLoadTime) < 60 * 1000;
    }

    @Override
    public boolean isAdReady() {
        // The ad must report ready to MAX and must have been loaded within the last 4 hours,
        // measured from mAdLoadedTime; AdsUtils makes that check.
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            return AdsUtils.isTimeLessThanNHoursAgo(4, mAdLoadedTime);
        }
        return false;
    }

    /**
     * The elapsedRealtime of the last successful load, set in onAdLoaded.
     */
    private long mAdLoadedTime;

    @Override
    public void showAd(@NonNull Activity activity, @NonNull String scene, @Nullable Ads.ShowInterstitialAdCallback callback) {
        // The show gate is checked before readiness. In both failure cases the callback gets a
        // null network.
        if (!mAds.getAdsCallback().shouldShowAdGlobally(AdType.Interstitial, scene)) {
            gDebug.d("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow(null);
            }
            return;
        }

        if (!isAdReady()) {
            gDebug.e("Interstitial Ad is not ready, fail to to show");
            if (callback != null) {
                callback.onAdFailedToShow(null);
            }
            return;
        }

        if (mInterstitialAd != null) {
            // The ad being shown is captured here, so the listener below destroys this instance
            // even if mInterstitialAd later points to a newer one.
            final MaxInterstitialAd interstitialAd = mInterstitialAd;
            mShowingInterstitialAd = interstitialAd;
            // One new id per show. The displayed, clicked, closed and revenue events of this show
            // all carry it.
            final String impressionId = UUID.randomUUID().toString();

            // This replaces the load listener. ShowMaxInterstitialCallback ignores load events, so
            // a show does not trigger the load success or retry logic.
            mInterstitialAd.setListener(new ShowMaxInterstitialCallback() {
                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    gDebug.d("==> onAdDisplayed");

                    if (callback != null) {
                        callback.onAdShowed();
                    }

                    AdsListenerManager.getInstance().trigger(l -> l.onAdShowed(AdType.Interstitial, scene, impressionId));
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    gDebug.d("==> onAdHidden");
                    if (callback != null) {
                        callback.onAdClosed();
                    }

                    // The fields are cleared before doLoadAd runs, so its readiness check fails
                    // and it skips the destroy step for the old ad. mLoadTime is still 0 from the
                    // finished load, so the next load can start.
                    interstitialAd.destroy();
                    mShowingInterstitialAd = null;
                    mInterstitialAd = null;
                    doLoadAd();

                    // Listeners receive onAdClosed only after the replacement load has been
                    // started.
                    AdsListenerManager.getInstance().trigger(l -> l.onAdClosed(AdType.Interstitial, scene, impressionId));
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    gDebug.d("==> onAdClicked");
                    AdsListenerManager.getInstance().trigger(l -> l.onAdClicked(AdType.Interstitial, scene, impressionId));
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    gDebug.e("==> onAdDisplayFailed"
                            + ", errorCode: " + maxError.getCode());
                    if (callback != null) {
                        // Only this failure path passes a network name, taken from the ad and
                        // unified by MaxAdRevenueReporter. Listeners in AdsListenerManager get no
                        // event for a failed display.
                        String network = MaxAdRevenueReporter.getUnifiedNetworkName(maxAd.getNetworkName());
                        callback.onAdFailedToShow(network);
                    }

                    interstitialAd.destroy();
                    mShowingInterstitialAd = null;
                    mInterstitialAd = null;
                    doLoadAd();
                }
            });
            // Scene, impression id and the revenue listener are set before showAd, so revenue from
            // this show is reported with this show's id.
            mInterstitialAd.setLocalExtraParameter("scene", scene);
            mInterstitialAd.setLocalExtraParameter("impression_id", impressionId);
            mInterstitialAd.setRevenueListener(ad -> MaxAdRevenueReporter.getInstance().reportAdRevenue(activity, AdType.Interstitial, ad, scene, impressionId));
            mInterstitialAd.showAd();
        } else {
            gDebug.e("mInterstitialAd is null, should not be here");
            if (callback != null) {
                callback.onAdFailedToShow(null);
            }
        }
    }

    @Override
    public void resumeLoadAd() {
        gDebug.d("==> resumeLoadAd");

        // Loads only when the ad is neither ready nor loading. Because loadAd is called, the retry
        // count is reset.
        boolean needLoad = !isAdReady() && !isLoadingAd();
        if (needLoad) {
            loadAd();
        } else {
            gDebug.d("Is ready or loading, no need to load ad");
        }
    }

    @Override
    public void pauseLoadAd() {
        gDebug.d("==> pauseLoadAd");

        // Only the retry helper is reset; the current ad, any load in flight and the timestamps
        // are left as they are.
        mAdRetryHelper.reset();
    }

    /**
     * Used while loading: the subclass handles only onAdLoaded and onAdLoadFailed, and display,
     * hide, click and display-failure events are dropped.
     */
    private static abstract class LoadMaxInterstitialCallback implements MaxAdListener {
        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            // ignore: Method called when an ad is displayed.
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            // ignore: Method called when an ad is not visible to the user anymore.
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            // ignore: Method called when an ad was clicked.
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            // ignore: Error was encountered while displaying an ad.
        }
    }

    /**
     * Used while showing: load events are dropped, so the subclass handles only display, hide,
     * click and display failure.
     */
    private static abstract class ShowMaxInterstitialCallback implements MaxAdListener {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
            // ignore: Method called when an ad is loaded.
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            // ignore: Method called when an ad is failed to load.
        }
    }
}
