/*
 * Loads and shows one ad at a time for a subclass-supplied SDK and parameter, and retries failed
 * loads. startLoadingAds initializes the SDK if needed, then calls the private doLoadAd. That
 * method marks a load in progress, runs the subclass loader on a new thread and waits on a latch
 * for its result. Success records the load time and a fresh impression id; failure may schedule a
 * retry through AdRetryHelper, capped by MaxBenchAds. showAd hands the ad to the subclass, covers
 * a missing callback with a 2 s watchdog, and may reload after close or failure according to
 * BenchAdLoadPolicyHelper.
 */
package com.velvotra.director.bench;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.velvotra.core.AdRetryHelper;
import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.AdsUtils;
import com.velvotra.core.model.AdType;
import com.velvotra.director.bench.max.MaxBenchAds;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.model.AdRevenue;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public abstract class BaseRetryBenchAdProvider<PARAM> extends AutoLoadBenchAdProvider {
    private static final ThLog gDebug = ThLog.createCommonLogger("BaseRetryBenchAdProvider");

    private final PARAM mAdParam;

    /**
     * Regenerated on each successful load and passed with show and close events, tying them to the
     * loaded ad.
     */
    private volatile String mImpressionId = UUID.randomUUID().toString();

    /**
     * Start of the current load, or 0 when none is running; read by isLoadingAd.
     */
    private volatile long mLoadTime;
    /**
     * When the current ad finished loading, or 0 if none is ready; isAdReady depends on it.
     */
    private volatile long mAdLoadedTime;

    private final AdRetryHelper mAdRetryHelper = AdRetryHelper.newInstance();
    /**
     * True from when doShow returns until a show, failure or dismiss callback or the watchdog
     * clears it. The show and failure callbacks check it so that only one of them, or the
     * watchdog, reports the outcome to the caller.
     */
    private boolean mIsShowing;

    protected BaseRetryBenchAdProvider(PARAM adParam, String signature) {
        super(signature);
        mAdParam = adParam;
    }

    public String getImpressionId() {
        return mImpressionId;
    }

    @Override
    public final void startLoadingAds() {
        debugLog("startLoadingAds");

        // A fresh start clears the retry count, so a provider stopped at the retry cap loads
        // again.
        mAdRetryHelper.reset();

        if (!getAdSdk().isInit()) {
            debugLog("Ads not init, init ads first");
            // Loading goes ahead whatever the init success flag says.
            getAdSdk().init(AppContext.get(), (success) -> doLoadAd());
            return;
        }

        doLoadAd();
    }

    @Override
    public final void stopLoadingAds() {
        debugLog("stopLoadingAds");

        mAdRetryHelper.reset();
    }

    private void doLoadAd() {
        // An ad that is not ready has either never loaded or expired, so its load time is cleared
        // before a new load.
        if (isAdReady()) {
            debugLog("Already loaded, cancel loadAd");
            return;
        }

        mAdLoadedTime = 0;

        if (isLoadingAd()) {
            debugLog("Is loading ad, pass");
            return;
        }

        // Loading ad now
        mLoadTime = SystemClock.elapsedRealtime();

        // Created on the calling thread, so doLoadAd must run on a thread with a Looper; retries
        // are posted back to that thread.
        final Handler handler = new Handler();

        new Thread(() -> {
            CountDownLatch countDownLatch = new CountDownLatch(1);

            debugLog("doLoadAd, param: " + mAdParam + ", retried: " + mAdRetryHelper.getLoadRetryTimes() + ", object: " + BaseRetryBenchAdProvider.this);
            doLoadAd(mAdParam, new LoadCallback() {
                @Override
                public void onError(int errorCode, String message) {
                    errorLog("==> onError, param: " + mAdParam + ", retried: " + mAdRetryHelper.getLoadRetryTimes() + ", errorCode: " + errorCode
                            + ", msg: " + message);
                    // Failure only releases the latch; the waiting thread decides whether to
                    // retry.
                    countDownLatch.countDown();
                }

                @Override
                public void onAdLoaded() {
                    debugLog("==> onAdLoaded, param: " + mAdParam);
                    mImpressionId = UUID.randomUUID().toString();
                    // Set before the latch is released so that the waiting thread's isAdReady
                    // check sees the ad.
                    mAdLoadedTime = SystemClock.elapsedRealtime();
                    mAdRetryHelper.reset();
                    mLoadTime = 0;
                    countDownLatch.countDown();

                    AdsListenerManager.getInstance().trigger((listener) -> listener.onAdLoaded(getAdType()));
                }
            });

            try {
                // Blocks this worker thread until the subclass reports through either callback.
                countDownLatch.await();
                if (isAdReady()){
                    return;
                }
            } catch (InterruptedException e) {
                gDebug.e(e);
            }

            if (!isAdReady()) {
                errorLog("Load ad failed.");

                mLoadTime = 0;
                if (BenchAdLoadPolicyHelper.getInstance().shouldAutoLoadAfterAdFailedToLoad()) {
                    int maxRetryTime = MaxBenchAds.getMaxRetryTimes();
                    // A cap of 0 or less means unlimited retries; with a cap of 3, a retry count
                    // of 4 ends retrying until startLoadingAds resets it.
                    if (maxRetryTime > 0 && mAdRetryHelper.getLoadRetryTimes() > maxRetryTime) {
                        debugLog("Ad Retry reach max retry times: " + maxRetryTime + ", don't retry until startLoadingAds called");
                        return;
                    }

                    mAdRetryHelper.retryAd(() -> {
                        // Retries go through the Handler so the next load starts on the original
                        // thread, not on this worker.
                        handler.post(this::doLoadAd);
                    });

                    debugLog("Retry: " + mAdRetryHelper.getLoadRetryTimes() + ", DelayTime: " + mAdRetryHelper.getLastDelayTime());
                } else {
                    debugLog("Should not auto load after ad failed to load, don't retry");
                }
            }
        }).start();
    }

    @Override
    public final void showAd(Context context, String scene, BenchAdShowCallback callback) {
        debugLog("showAd, scene: " + scene);
        if (!isAdReady()) {
            errorLog("Ad not ready, cancel to show ad");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        // Ads are shown only from an Activity context; anything else fails at once.
        if (!(context instanceof Activity)) {
            errorLog("context is not activity, cancel to show ad");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        doShow(context, scene, new ShowCallback() {
            @Override
            public void onAdShowed() {
                debugLog("onAdShowed, " + mAdParam );
                // Only the first of the show and failure callbacks reaches the caller, and only
                // before the watchdog fires.
                if (mIsShowing) {
                    if (callback != null) {
                        callback.onAdShown();
                    }
                    mIsShowing = false;
                }
                AdsListenerManager.getInstance().trigger((listener) -> listener.onAdShowed(getAdType(), scene , mImpressionId));
            }

            @Override
            public void onAdRevenue(AdRevenue adRevenue) {
                AdsListenerManager.getInstance().trigger((listener) -> listener.onAdRevenue(adRevenue));
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                debugLog("onAdShowFailed, param: " + mAdParam + ", code: " + code + ", message: " + message);
                if (mIsShowing) {
                    if (callback != null) {
                        callback.onAdFailedToShow();
                    }
                    mIsShowing = false;
                    if (BenchAdLoadPolicyHelper.getInstance().shouldAutoLoadAfterAdClosed()) {
                        doLoadAd();
                    } else {
                        gDebug.d("Should not load ad after onAdShowFailed by config: shouldAutoLoadAfterAdClosed");
                    }
                }
            }

            @Override
            public void onAdDismissed() {
                debugLog("onAdDismissed, param: " + mAdParam );
                // Dismissal is always forwarded, even after the watchdog has already reported
                // failure.
                if (callback != null) {
                    callback.onAdClosed();
                }
                mIsShowing = false;

                if (BenchAdLoadPolicyHelper.getInstance().shouldAutoLoadAfterAdClosed()) {
                    doLoadAd();
                } else {
                    gDebug.d("Should not load ad after onAdDismissed by config: shouldAutoLoadAfterAdClosed");
                }

                AdsListenerManager.getInstance().trigger((listener) -> listener.onAdClosed(getAdType(), scene, mImpressionId));
            }
        });

        // Set after doShow returns; the 2000 ms check below treats it still being true as a silent
        // show failure.
        mIsShowing = true;
        new Handler().postDelayed(() -> {
            //noinspection ConstantConditions
            if (mIsShowing) {
                errorLog("Call showAd for 2s, but no callback called. Just call onAdFailedToShow, param: " + mAdParam);
                if (callback != null) {
                    callback.onAdFailedToShow();
                }
                mIsShowing = false;
                // Asks the subclass to drop its show listener before a reload may start.
                removeShowListener();
                if (BenchAdLoadPolicyHelper.getInstance().shouldAutoLoadAfterAdClosed()) {
                    doLoadAd();
                } else {
                    gDebug.d("Should not load ad after ad failed to show by config: shouldAutoLoadAfterAdClosed");
                }
            }
        }, 2000);
    }

    /**
     * A load older than 60 s counts as finished. One started 30 s ago is still loading; one
     * started 61 s ago is not, which lets a new load begin.
     */
    private boolean isLoadingAd() {
        debugLog("mLoadTime: " + mLoadTime  + ", interval: " + (SystemClock.elapsedRealtime() - mLoadTime));
        // 超过一分钟前取广告，就认为Loading超时，防止因为bug，导致loading标记错误
        return mLoadTime > 0 && SystemClock.elapsedRealtime() - mLoadTime < 60 * 1000;
    }

    @Override
    public boolean isAdReady() {
        // Not ready when nothing is loaded; otherwise AdsUtils.isTimeLessThanNHoursAgo with 12
        // decides whether the load time is recent enough.
        return mAdLoadedTime > 0 && AdsUtils.isTimeLessThanNHoursAgo(12, mAdLoadedTime);
    }

    protected abstract void doLoadAd(PARAM adParam, LoadCallback callback);

    protected abstract void doShow(Context context, String scene, ShowCallback callback);

    protected abstract AdSdk getAdSdk();

    protected abstract void removeShowListener();

    /**
     * Interstitial maps to the interstitial ad type; every other bench type is reported as
     * AppOpen.
     */
    protected AdType getAdType() {
        AdType adType;
        if (getBenchAdType() == BenchAdType.Interstitial) {
            adType = AdType.Interstitial;
        } else {
            // Assert provider type is AppOpen
            adType = AdType.AppOpen;
        }
        return adType;
    }

    private void debugLog(String log) {
        gDebug.d("[" + getAdType().getName() + "] " + log);
    }

    private void errorLog(String log) {
        gDebug.e("[" + getAdType().getName() + "] " + log);
    }

    public interface ShowCallback {

        void onAdShowed();

        void onAdRevenue(AdRevenue adRevenue);

        void onAdShowFailed(int code, String message);

        void onAdDismissed();
    }

    public interface LoadCallback {
        void onError(int errorCode, String message);

        void onAdLoaded();
    }
}
