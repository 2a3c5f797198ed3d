/*
 * Loads one AppLovin MAX native ad at a time and either hands it straight to a waiting presenter
 * or holds it until consumeAd is called. doLoadAd first runs a chain of guards: config, unit id,
 * ready, loading, foreground, global policy and held activity. It then replaces the previous
 * loader, registers a listener, starts loading and opens a Firebase performance trace. On failure
 * the listener hands the next attempt to AdRetryHelper. Both hand-off paths clear mNativeAd and
 * mNativeAdLoader before calling doLoadAd again, so the provider drops the ad it gave out and
 * preloads the next one.
 */
package com.velvotra.max;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velvotra.core.AdRetryHelper;
import com.velvotra.core.Ads;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.AdsUtils;
import com.velvotra.core.HeldActivity;
import com.velvotra.core.NativeAdPresenterManager;
import com.velvotra.core.model.AdType;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ThLog;

class MaxNativeAdProvider implements Ads.NativeAdProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger("MaxNativeAdProvider");

    private final Ads mAds = Ads.getInstance();
    private final AdRetryHelper mAdRetryHelper = AdRetryHelper.newInstance();
    /**
     * Chooses AdType.FullScreenNative or AdType.Native for the global load policy and the loaded
     * event, and selects which presenter queue is popped.
     */
    private final boolean mIsFullScreenNative;

    /**
     * Elapsed-realtime start of the current load; 0 means no load is in flight, and it is zeroed
     * on both success and failure.
     */
    private long mLoadTime;
    private long mAdLoadedTime;
    private MaxAd mNativeAd;
    private MaxNativeAdLoader mNativeAdLoader;
    private Trace mPerfTrace;

    MaxNativeAdProvider(boolean isFullScreenNative) {
        mIsFullScreenNative = isFullScreenNative;
    }

    @Override
    public boolean isLoadingAd() {
        // A load counts as in progress for at most 60 s. For a load started at 100000 ms, this is
        // true at 159999 and false at 160000, so a callback that never arrives cannot block new
        // loads forever.
        return mLoadTime > 0 && (SystemClock.elapsedRealtime() - mLoadTime) < 60 * 1000L;
    }

    @Override
    public boolean isAdReady() {
        return mNativeAd != null && AdsUtils.isTimeLessThanNHoursAgo(4, mAdLoadedTime);
    }

    @Override
    public void loadAd() {
        // A public load starts a fresh retry count; retries and preloads call doLoadAd directly,
        // so the count carries across them.
        mAdRetryHelper.reset();
        doLoadAd();
    }

    /**
     * For internal use only, client code should not call this.
     */
    private void doLoadAd() {
        gDebug.d("==> doLoadAd, retriedTimes: " + mAdRetryHelper.getLoadRetryTimes());
        AdsConfig adsConfig = mAds.getAdsConfig();
        if (adsConfig == null) {
            return;
        }

        final String nativeAdUnitId = adsConfig.nativeAdUnitId;
        if (TextUtils.isEmpty(nativeAdUnitId)) {
            gDebug.d("NativeAdUnitId is empty, do not load");
            return;
        }

        if (isAdReady()) {
            gDebug.d("Skip loading, already loaded");
            return;
        }

        if (isLoadingAd()) {
            gDebug.d("Skip loading, already loading");
            return;
        }

        if (!adsConfig.backgroundLoading) {
            if (!AdsAppStateController.isForeground()) {
                gDebug.d("Skip loading, not foreground");
                return;
            }
        }

        if (!mAds.getAdsCallback().shouldLoadAdGlobally(mIsFullScreenNative ?
                AdType.FullScreenNative : AdType.Native)) {
            gDebug.d("Skip loading, should not load");
            return;
        }

        Activity activity = HeldActivity.getInstance().get();
        if (activity == null) {
            gDebug.d("HeldActivity is empty, do not load");
            return;
        }

        // The timestamp is set before the loader exists, so any re-entrant doLoadAd is rejected by
        // isLoadingAd.
        mLoadTime = SystemClock.elapsedRealtime();
        // This point is reached only when no fresh ad is held, for example one older than 4 hours,
        // so the stale ad and its loader are destroyed before replacement.
        if (mNativeAdLoader != null) {
            if (mNativeAd != null) {
                mNativeAdLoader.destroy(mNativeAd);
                mNativeAd = null;
            }
            mNativeAdLoader.destroy();
        }
        mNativeAdLoader = new MaxNativeAdLoader(nativeAdUnitId, activity);
        mNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                gDebug.d("==> onNativeAdLoaded, revenue: " + ad.getRevenue());

                // Stored first so that, if no presenter is waiting, this ad becomes the ready one
                // for consumeAd.
                mNativeAd = ad;

                // Reset retry attempt
                mAdRetryHelper.reset();

                mAdLoadedTime = SystemClock.elapsedRealtime();
                // Zeroing ends the loading window; otherwise the preload below would be skipped as
                // already loading.
                mLoadTime = 0;

                AdsListenerManager.getInstance().trigger(listener -> listener.onAdLoaded(mIsFullScreenNative ?
                        AdType.FullScreenNative : AdType.Native));

                if (mPerfTrace != null) {
                    mPerfTrace.stop();
                }

                // A presenter that asked for an ad before one was loaded is served right away; if
                // none is queued, the ad stays held.
                Ads.NativeAdPresenter nativeAdPresenter = NativeAdPresenterManager.getInstance()
                        .pop(mIsFullScreenNative);
                if (nativeAdPresenter instanceof MaxNativeAdPresenter) {
                    MaxNativeAdPresenter maxNativeAdPresenter = (MaxNativeAdPresenter) nativeAdPresenter;
                    maxNativeAdPresenter.onAdLoaded(ad, mNativeAdLoader, null, mIsFullScreenNative);

                    // Ready to show, should reset ad at this time, otherwise a loaded ad will be shown twice.
                    mNativeAd = null;
                    mNativeAdLoader = null;

                    // Preload next
                    doLoadAd();
                }
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                gDebug.d("==> onNativeAdLoadFailed, code: " + maxError.getCode() + ", msg: " + maxError.getMessage());

                // The retry is given doLoadAd rather than loadAd, so AdRetryHelper's attempt count
                // is not reset.
                mNativeAd = null;
                mLoadTime = 0;

                mAdRetryHelper.retryAd(() -> doLoadAd());
            }
        });
        mNativeAdLoader.loadAd();

        // The trace starts after the load request and is stopped only on success.
        mPerfTrace = FirebasePerformance.getInstance().newTrace("MaxNativeAdLoad");
        mPerfTrace.start();
    }

    @Override
    public void consumeAd(Ads.NativeAdPresenter nativeAdPresenter) {
        // Does nothing unless an ad and its loader are held and the presenter is the MAX
        // implementation.
        if (mNativeAd == null || mNativeAdLoader == null || !(nativeAdPresenter instanceof MaxNativeAdPresenter)) {
            return;
        }

        MaxNativeAdPresenter maxNativeAdPresenter = (MaxNativeAdPresenter) nativeAdPresenter;
        // The presenter now owns the ad and loader; dropping the references below keeps the next
        // doLoadAd from destroying them.
        maxNativeAdPresenter.onAdLoaded(mNativeAd, mNativeAdLoader, null, mIsFullScreenNative);

        // Ready to show, should reset ad at this time, otherwise a loaded ad will be shown twice.
        mNativeAd = null;
        mNativeAdLoader = null;

        // Preload next
        doLoadAd();
    }

    @Override
    public void resumeLoadAd() {
        gDebug.d("==> resumeLoadAd");

        // Only a provider that is neither ready nor loading starts a new load, and it does so with
        // a fresh retry count.
        if (isAdReady() || isLoadingAd()) {
            gDebug.d("Is ready or loading, no need to load ad");
            return;
        }
        loadAd();
    }

    @Override
    public void pauseLoadAd() {
        // Pausing only resets retry state; a load already in flight is not cancelled.
        gDebug.d("==> pauseLoadAd");
        // We stop the retry logic for this load time.
        mAdRetryHelper.reset();
    }
}
