/*
 * Loads and shows one AdMob app-open ad at a time. loadAd resets retry state and calls doLoadAd,
 * which requests an ad only after several checks pass: the config has a unit id, no ad is ready,
 * no load is running, the app's foreground state allows it, and the global callback agrees. A
 * successful load stores the ad and its load time, and a failed load hands a new attempt to
 * AdRetryHelper. showAd checks the same kind of gates again, attaches the full-screen and
 * paid-event listeners, and clears the stored ad once it is shown, dismissed or fails to show.
 * After a dismissal or a failure to show, it starts loading the next ad.
 */
package com.velvotra.admob;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvotra.core.AdRetryHelper;
import com.velvotra.core.Ads;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.AdsUtils;
import com.velvotra.core.model.AdType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ThLog;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

class AdmobAppOpenAdProvider implements Ads.AppOpenAdProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger("AdmobAppOpenAdProvider");

    /**
     * The loaded ad waiting to be shown. It is set on load success and cleared by each full-screen
     * outcome callback, so one loaded ad is shown at most once.
     */
    private AppOpenAd mAppOpenAd;

    private final Context mAppContext;
    private final Ads mAds;
    private final AdRetryHelper mAdRetryHelper;

    /**
     * Elapsed-realtime timestamp of the last successful load, which isAdReady uses for its
     * four-hour freshness check.
     */
    private long mAdLoadedTime = 0;

    /**
     * Elapsed-realtime timestamp of the request in flight, or 0 when none is running. Both load
     * callbacks set it back to 0.
     */
    private long mLoadTime;

    /**
     * Firebase trace for the latest request. It is stopped only in onAdLoaded, so a failed load
     * leaves its trace unstopped.
     */
    private Trace mPerfTrace;

    AdmobAppOpenAdProvider(Context application) {
        mAppContext = application.getApplicationContext();
        mAds = Ads.getInstance();
        mAdRetryHelper = AdRetryHelper.newInstance();
    }

    @Override
    public void loadAd() {
        // Resets so that an explicit load starts with a fresh retry count. Retries scheduled from
        // onAdFailedToLoad call doLoadAd directly, so the count keeps growing across them.
        mAdRetryHelper.reset();
        doLoadAd();
    }

    private void doLoadAd() {
        gDebug.d("==> doLoadAd, retriedTimes: " + mAdRetryHelper.getLoadRetryTimes());

        AdsConfig adsConfig = mAds.getAdsConfig();
        if (adsConfig == null) {
            return;
        }

        String appOpenAdUnitId = adsConfig.appOpenAdUnitId;
        if (TextUtils.isEmpty(appOpenAdUnitId)) {
            gDebug.d("AppOpenAdUnitId is empty, do not load");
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

        // When backgroundLoading is false, a load proceeds only while AdsAppStateController
        // reports the app in the foreground.
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isForeground()) {
            gDebug.d("Skip loading, not foreground");
            return;
        }

        if (!mAds.getAdsCallback().shouldLoadAdGlobally(AdType.AppOpen)) {
            gDebug.d("Skip loading, should not load");
            return;
        }

        // Only the first id of the result is requested. For example, ["a","b"] yields {"a","b"}
        // and loads "a", while a plain "a" yields {"a"}.
        String[] appOpenAdUnitIdArray = parseWaterfallUnitIds(appOpenAdUnitId);
        if (appOpenAdUnitIdArray == null || appOpenAdUnitIdArray.length == 0) {
            gDebug.d("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: " + appOpenAdUnitId);
            return;
        }

        // Set before the request so that isLoadingAd returns true and any doLoadAd call made
        // during the request returns early.
        mLoadTime = SystemClock.elapsedRealtime();

        AdRequest.Builder builder = new AdRequest.Builder();
        AdmobUtils.setContentUrl(builder);
        AdRequest adRequest = builder.build();
        AppOpenAd.load(mAppContext, appOpenAdUnitIdArray[0], adRequest,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        String adSourceName = AdmobUtils.getAdSourceName(appOpenAd.getResponseInfo());
                        gDebug.d("==> onAdLoaded, adSourceName: " + adSourceName);

                        mAppOpenAd = appOpenAd;

                        mAdRetryHelper.reset();

                        mLoadTime = 0;

                        mAdLoadedTime = SystemClock.elapsedRealtime();

                        AdsListenerManager.getInstance().trigger(listener -> listener.onAdLoaded(AdType.AppOpen));

                        if (mPerfTrace != null) {
                            mPerfTrace.stop();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        gDebug.e("==> onAdLoadFailed, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() +
                                ", retried: " + mAdRetryHelper.getLoadRetryTimes());

                        mLoadTime = 0;

                        // The retry runs doLoadAd again, so every gate above is checked once more
                        // before the next request.
                        mAdRetryHelper.retryAd(() -> doLoadAd());
                    }
                });
        mPerfTrace = FirebasePerformance.getInstance().newTrace("AdmobAppOpenAdLoad");
        mPerfTrace.start();
    }

    private static String[] parseWaterfallUnitIds(String adUnitIdStr) {
        // A string without '[' is taken as a single id. Any string with '[' must parse as a JSON
        // array; otherwise this returns null and doLoadAd gives up.
        if (!adUnitIdStr.contains("[")) {
            return new String[]{adUnitIdStr};
        }

        try {
            JSONArray adUnitIdArray = new JSONArray(adUnitIdStr);
            String[] unitIdList = new String[adUnitIdArray.length()];
            for (int i = 0; i < unitIdList.length; i++) {
                unitIdList[i] = adUnitIdArray.getString(i);
            }
            return unitIdList;
        } catch (JSONException e) {
            gDebug.e(e);
            return null;
        }
    }

    @Override
    public boolean isLoadingAd() {
        // A load counts as running for at most one minute, even if no callback arrives. Example: a
        // start at 10,000 ms still counts at 69,999 ms, but at 70,000 ms the difference is 60,000,
        // so a new load may begin.
        return mLoadTime > 0 && ((SystemClock.elapsedRealtime() - mLoadTime) < 60 * 1000);
    }

    @Override
    public boolean isAdReady() {
        // mAdLoadedTime is not reset when the ad is consumed; the null check alone keeps a used ad
        // from counting as ready.
        return mAppOpenAd != null && AdsUtils.isTimeLessThanNHoursAgo(4, mAdLoadedTime);
    }

    @Override
    public void showAd(@NonNull Activity activity, String scene, Ads.ShowAppOpenAdCallback callback) {
        gDebug.d("==> showAd, activity: " + activity + ", scene: " + scene);

        // Every early exit below reports onAdFailedToShow to the callback when one is given, so
        // the caller always gets an outcome.
        if (!mAds.getAdsCallback().shouldShowAdGlobally(AdType.AppOpen, scene)) {
            gDebug.d("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        if (!isAdReady()) {
            gDebug.e("AppOpen Ad is not ready, fail to show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        // This local copy is captured by the listeners, which still need the ad after mAppOpenAd
        // is cleared on show.
        AppOpenAd appOpenAd = mAppOpenAd;
        if (appOpenAd == null) {
            gDebug.e("mAppOpenAd is null, should not be here");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        // One random id per show call links the showed, clicked, closed and revenue events of this
        // display.
        final String impressionId = UUID.randomUUID().toString();

        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad before doLoadAd lets isAdReady return false, so the preload is
                // not skipped.
                mAppOpenAd = null;

                if (callback != null) {
                    callback.onAdClosed();
                }

                //preload next ad
                doLoadAd();

                AdsListenerManager.getInstance().trigger(listener ->
                        listener.onAdClosed(AdType.AppOpen, scene, impressionId));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                gDebug.e("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode() + ", msg: " + adError.getMessage());

                mAppOpenAd = null;

                if (callback != null) {
                    callback.onAdFailedToShow();
                }

                //preload next ad
                doLoadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                String adSourceName = AdmobUtils.getAdSourceName(appOpenAd.getResponseInfo());
                gDebug.d("==> onAdShowedFullScreenContent, ad source name: " + adSourceName);

                // Clearing the ad here means isAdReady is false while the ad is on screen, so
                // resumeLoadAd may fetch the next one during the display.
                mAppOpenAd = null;

                if (callback != null) {
                    callback.onAdShowed();
                }

                AdsListenerManager.getInstance().trigger(listener ->
                        listener.onAdShowed(AdType.AppOpen, scene, impressionId));
            }

            @Override
            public void onAdImpression() {
                gDebug.d("==> onAdImpression");
            }

            @Override
            public void onAdClicked() {
                gDebug.d("==> onAdClicked");
                AdsListenerManager.getInstance().trigger(listener ->
                        listener.onAdClicked(AdType.AppOpen, scene, impressionId));
            }
        });

        // Revenue is reported with the same scene and impression id as the other events of this
        // display.
        appOpenAd.setOnPaidEventListener(adValue -> AdmobAdRevenueReportHelper.reportAdRevenue(mAppContext, AdType.AppOpen,
                appOpenAd.getAdUnitId(), appOpenAd.getResponseInfo(), adValue, scene, impressionId));

        appOpenAd.show(activity);
    }

    @Override
    public void resumeLoadAd() {
        gDebug.d("==> resumeLoadAd");
        // Goes through loadAd rather than doLoadAd, so resuming also resets the retry count.
        if (!isAdReady() && !isLoadingAd()) {
            loadAd();
        } else {
            gDebug.d("Is ready or loading, no need to load ad");
        }
    }

    @Override
    public void pauseLoadAd() {
        gDebug.d("==> pauseLoadAd");
        // Only the retry helper is reset; mLoadTime, any request in flight and a stored ad are
        // left as they are.
        mAdRetryHelper.reset();
    }
}
