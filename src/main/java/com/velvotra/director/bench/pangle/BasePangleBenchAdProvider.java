/*
 * Loads Pangle ads by trying the configured layers in list order on a background thread, one
 * request at a time, and stops at the first layer that loads. Subclasses do the actual SDK load,
 * show and listener removal through the abstract hooks and report back through LoadCallback and
 * ShowCallback. The volatile fields are shared between the loader thread and the show callbacks:
 * the loaded layer, the load-success time, the pass start time and a showing flag. startLoadingAds
 * initializes Pangle if needed before the first pass. showAd proceeds only when an ad is ready and
 * the context is an Activity, and treats two seconds of silence as a failed show. After a failure
 * or a close, AutoLoadConfig decides whether a new pass starts.
 */
package com.velvotra.director.bench.pangle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.velvotra.core.AdRetryHelper;
import com.velvotra.core.AdsUtils;
import com.velvotra.core.model.AdType;
import com.velvotra.director.bench.AutoLoadBenchAdProvider;
import com.velvotra.director.bench.AutoLoadConfig;
import com.velvotra.director.bench.BenchAdShowCallback;
import com.velvotra.director.bench.BenchAdType;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.ThJSONArray;
import com.welvelix.common.remoteconfig.ThJSONObject;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.handler.AdRevenueData;
import com.welvelix.common.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class BasePangleBenchAdProvider extends AutoLoadBenchAdProvider {

    /**
     * Builds the layer list from the "layers" array, keeping array order, which is the order
     * doLoadAd tries them; non-object entries are skipped. Returns null, never an empty list, when
     * the key is missing or no layer is usable, so callers must handle null.
     */
    protected static List<BenchAdsPangleParam> createParams(ThJSONObject jsonObject) {
        ThJSONArray jsonArray = jsonObject.getJSONArray("layers");
        if (jsonArray == null) {
            gDebug.d("No json array for key 'layers'");
            return null;
        }

        List<BenchAdsPangleParam> paramsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ThJSONObject layerJsonObject = jsonArray.getJSONObject(i);
            if (layerJsonObject != null) {
                BenchAdsPangleParam param = new BenchAdsPangleParam();
                param.id = layerJsonObject.getString("id");
                param.ecpm = layerJsonObject.getDouble("ecpm");
                paramsList.add(param);
            }
        }

        if (paramsList.isEmpty()) {
            gDebug.e("Unable to get pangle params from json: " + jsonArray);
            return null;
        }

        return paramsList;
    }

    private static final ThLog gDebug = ThLog.createCommonLogger(BasePangleBenchAdProvider.class.getSimpleName());

    /**
     * Counts load retries and schedules the delayed retry; it is reset on start, stop and every
     * successful load, so each counts as a fresh retry budget.
     */
    private final AdRetryHelper mAdRetryHelper = AdRetryHelper.newInstance();

    private final List<BenchAdsPangleParam> mBenchAdsPangleParamList;
    /**
     * The layer that loaded last; written on the loader thread and read in the show callbacks,
     * which may run on another thread.
     */
    private volatile BenchAdsPangleParam mLoadedParam;
    /**
     * elapsedRealtime of the last successful load, or 0 when none is held or the ad was consumed
     * by a dismiss; isAdReady reads it.
     */
    private volatile long mAdLoadedTime;
    /**
     * Start time of the current load pass, or 0 when idle; isLoadingAd treats a nonzero value as
     * in progress for 60 seconds.
     */
    private volatile long mLoadTime;
    /**
     * Armed after doShow and cleared by whichever comes first of a show callback or the 2-second
     * timeout, so only one outcome is reported per show.
     */
    private boolean mIsShowing;

    protected BasePangleBenchAdProvider(List<BenchAdsPangleParam> benchAdsPangleParamList, String name) {
        super(name);
        mBenchAdsPangleParamList = benchAdsPangleParamList;
    }

    @Override
    public void startLoadingAds() {
        debugLog("startLoadingAds");
        // Clearing the count lets a manual start retry again after the max-retry limit stopped
        // automatic retries.
        mAdRetryHelper.reset();
        if (!PangleAds.isInit()) {
            debugLog("Pangle Ads not init, init ads first");
            // The init result is ignored, so a load pass runs even when initialization failed.
            PangleAds.initAds(AppContext.get(), initResult -> doLoadAd());
        } else {
            doLoadAd();
        }
    }

    @Override
    public void stopLoadingAds() {
        debugLog("stopLoadingAds");
        // Only the retry count is cleared; a pass already running on the loader thread keeps
        // going.
        mAdRetryHelper.reset();
    }

    private void doLoadAd() {
        if (isAdReady()) {
            debugLog("Already loaded, cancel loadAd");
            return;
        }
        // Clears a load time that isAdReady rejected, such as one older than 12 hours, so the
        // expired ad is no longer used.
        mAdLoadedTime = 0;

        // A pass begun under 60 s ago blocks a new one: with mLoadTime 10,000 and now 50,000 the
        // gap is 40,000, so this returns; at 75,000 a new pass starts even if the old thread is
        // still waiting.
        if (isLoadingAd()) {
            debugLog("Is loading ad, pass");
            return;
        }
        mLoadTime = SystemClock.elapsedRealtime();

        // Created on the calling thread, so retries are posted back to that thread's Looper; the
        // caller needs one.
        Handler retryHandler = new Handler();
        new Thread(() -> {
            for (BenchAdsPangleParam pangleParam : mBenchAdsPangleParamList) {
                // One latch per layer makes the loop wait for this layer's result before
                // requesting the next.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                debugLog("doLoadAd, ad unit id: " + pangleParam.id
                        + ", ecpm: " + pangleParam.ecpm
                        + ", retried: " + mAdRetryHelper.getLoadRetryTimes()
                        + ", object: " + this);
                doLoadAd(pangleParam, new LoadCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        errorLog("==> onError, , ad unit id: " + pangleParam.id
                                + ", ecpm: " + pangleParam.ecpm
                                + ", retried: " + mAdRetryHelper.getLoadRetryTimes()
                                + ", errorCode: " + errorCode
                                + ", msg: " + msg);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onAdLoaded() {
                        debugLog("==> onAdLoaded, ad unit id: " + pangleParam.id + ", ecpm: " + pangleParam.ecpm);
                        mLoadedParam = pangleParam;
                        mAdLoadedTime = SystemClock.elapsedRealtime();
                        mAdRetryHelper.reset();
                        mLoadTime = 0;
                        countDownLatch.countDown();
                    }
                });

                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    gDebug.e(e);
                    // An interrupted wait skips straight to the next layer without checking
                    // readiness.
                    continue;
                }

                // The first layer that loads ends the pass; later layers are not requested.
                if (isAdReady()) {
                    break;
                }
            }

            if (!isAdReady()) {
                // Try all layers but failed.
                errorLog("Try all layers but failed.");
                // Resetting the pass start lets the retry, or any caller, begin a new pass right
                // away instead of waiting out the 60-second window.
                mLoadTime = 0;
                if (AutoLoadConfig.getInstance().shouldAutoLoadAfterAdFailedToLoad()) {
                    int maxRetryTimes = PangleAds.getMaxRetryTimes();
                    // Retry count is compared strictly: with a limit of 3, retries stop once the
                    // count exceeds 3; a limit of 0, also returned when config is missing, means
                    // no cap.
                    if (maxRetryTimes > 0 && mAdRetryHelper.getLoadRetryTimes() > maxRetryTimes) {
                        debugLog("Ad Retry reach max retry times: " + maxRetryTimes + ", don't retry until startLoadingAds called");
                    } else {
                        // The delayed retry re-enters doLoadAd on the thread that began this pass,
                        // not on the loader thread.
                        mAdRetryHelper.retryAd(() -> retryHandler.post(this::doLoadAd));
                        debugLog("Retry: " + mAdRetryHelper.getLoadRetryTimes() + ", DelayTime: " + mAdRetryHelper.getLastDelayTime());
                    }
                } else {
                    debugLog("Should not auto load after ad failed to load, don't retry");
                }
            }
        }).start();
    }

    @Override
    public void showAd(Context context, String scene, BenchAdShowCallback callback) {
        debugLog("showAd, scene: " + scene);
        if (!isAdReady()) {
            errorLog("Ad not ready, cancel to show ad");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        // The show hook is only given an Activity; any other context fails at once.
        if (!(context instanceof Activity)) {
            errorLog("context is not activity, cancel to show ad");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        doShow(context, new ShowCallback() {

            @Override
            public void onAdShowed() {
                debugLog("onAdShowed, id: " + mLoadedParam.id + ", ecpm: " + mLoadedParam.ecpm);
                // If the timeout already cleared the flag, this late callback reports nothing and
                // tracks no revenue.
                if (mIsShowing) {
                    if (callback != null) {
                        callback.onAdShown();
                    }

                    if (mLoadedParam != null) {
                        // eCPM is revenue per thousand impressions, so one impression is ecpm /
                        // 1000: an ecpm of 2.5 records 0.0025 USD.
                        EasyTracker.getInstance().trackAdRevenue(new AdRevenueData(
                                "self",
                                "USD",
                                mLoadedParam.ecpm / 1000.0,
                                "pangle",
                                mLoadedParam.id,
                                mLoadedParam.id,
                                AndroidUtils.getRegion(context),
                                getAdType().getName(),
                                null
                        ));
                    }
                    mIsShowing = false;
                }
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                debugLog("onAdShowFailed, id: " + mLoadedParam.id + ", ecpm: " + mLoadedParam.ecpm + ", code: " + code + ", message: " + message);
                if (mIsShowing) {
                    if (callback != null) {
                        callback.onAdFailedToShow();
                    }
                    mIsShowing = false;

                    // A reload after a failed show follows the same after-closed setting as a
                    // dismiss.
                    if (AutoLoadConfig.getInstance().shouldAutoLoadAfterAdClosed()) {
                        doLoadAd();
                    } else {
                        gDebug.d("Should not load ad after onAdShowFailed by config: shouldAutoLoadAfterAdClosed");
                    }
                }
            }

            @Override
            public void onAdDismissed() {
                // Not guarded by mIsShowing, so a close is reported even after the timeout fired;
                // zeroing mAdLoadedTime marks the ad used so the next doLoadAd loads afresh.
                debugLog("onAdDismissed, id: " + mLoadedParam.id + ", ecpm: " + mLoadedParam.ecpm);
                if (callback != null) {
                    callback.onAdClosed();
                }
                mIsShowing = false;
                mAdLoadedTime = 0;

                if (AutoLoadConfig.getInstance().shouldAutoLoadAfterAdClosed()) {
                    doLoadAd();
                } else {
                    gDebug.d("Should not load ad after onAdDismissed by config: shouldAutoLoadAfterAdClosed");
                }
            }

        });

        mIsShowing = true;
        // Two-second watchdog: if no show callback has cleared mIsShowing by then, the show counts
        // as failed and the listener is detached.
        new Handler().postDelayed(() -> {
            if (mIsShowing) {
                errorLog("Call showAd for 2s, but no callback called. Just call onAdFailedToShow, id: " + mLoadedParam.id + ", ecpm: " + mLoadedParam.ecpm);
                if (callback != null) {
                    callback.onAdFailedToShow();
                }

                mIsShowing = false;
                removeShowListener();

                if (AutoLoadConfig.getInstance().shouldAutoLoadAfterAdClosed()) {
                    doLoadAd();
                } else {
                    gDebug.d("Should not load ad after ad failed to show by config: shouldAutoLoadAfterAdClosed");
                }
            }
        }, 2_000);
    }

    private boolean isLoadingAd() {
        debugLog("mLoadTime: " + mLoadTime + ", interval: " + (SystemClock.elapsedRealtime() - mLoadTime));
        return mLoadTime > 0 && SystemClock.elapsedRealtime() - mLoadTime < 60_000L;
    }

    @Override
    public boolean isAdReady() {
        // Ready only while a load time is held and AdsUtils reports it as less than 12 hours old.
        return mAdLoadedTime > 0 && AdsUtils.isTimeLessThanNHoursAgo(12, mAdLoadedTime);
    }

    private AdType getAdType() {
        // Any bench type other than Interstitial is reported as AppOpen.
        return getBenchAdType() == BenchAdType.Interstitial ? AdType.Interstitial : AdType.AppOpen;
    }


    private void debugLog(String msg) {
        gDebug.d("[" + getAdType().getName() + "] " + msg);
    }

    private void errorLog(String msg) {
        gDebug.e("[" + getAdType().getName() + "] " + msg);
    }

    /**
     * The loader thread waits until this calls one of the callback methods, so each request must
     * end in onError or onAdLoaded.
     */
    protected abstract void doLoadAd(BenchAdsPangleParam param, LoadCallback callback);
    protected abstract void removeShowListener();
    /**
     * Results go through ShowCallback; only those arriving within two seconds of showAd count
     * toward the show.
     */
    protected abstract void doShow(Context context, ShowCallback showCallback);

    protected interface LoadCallback {
        void onError(int errorCode, String msg);
        void onAdLoaded();
    }

    protected interface ShowCallback {
        void onAdShowed();
        void onAdShowFailed(int code, String message);
        void onAdDismissed();
    }
}
