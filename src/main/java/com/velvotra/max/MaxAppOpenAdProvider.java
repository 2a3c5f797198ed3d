/*
 * Serves app-open ads through two interchangeable loaders, one built on the AppLovin MAX SDK and
 * one on Google Mobile Ads, behind the Ads.AppOpenAdProvider interface. doLoadAd checks config,
 * readiness, an in-flight load, foreground state and the global load gate, then picks a loader. It
 * hands that loader a LoadAdCallback that records timing, resets or schedules retries and stops a
 * Firebase Performance trace. showAd uses whichever loader holds a ready ad, checking Google
 * Mobile Ads first, wires a revenue listener tagged with a fresh impression ID, and relays show
 * events to the caller and to AdsListenerManager. A closed or failed show triggers doLoadAd, and
 * ads count as stale four hours after loading.
 */
package com.velvotra.max;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velvotra.core.AdRetryHelper;
import com.velvotra.core.Ads;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsContentUrlReporter;
import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.AdsUtils;
import com.velvotra.core.HeldActivity;
import com.velvotra.core.model.AdType;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ThLog;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Callbacks share state through fields: mLoadTime marks an in-flight load, mAdLoadedTime stamps
 * the last success, and each loader keeps its own ad object; no field here is synchronized or
 * volatile.
 */
class MaxAppOpenAdProvider implements Ads.AppOpenAdProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger("MaxAppOpenAdProvider");

    private final Context mAppContext;
    private final Ads mAds;
    /**
     * Counts consecutive failed loads; loadAd resets it, while onAdLoadFailed retries through
     * doLoadAd so the count keeps growing across retries.
     */
    private final AdRetryHelper mAdRetryHelper;

    private final MaxAppOpenAdLoader mMaxAppOpenAdLoader;
    private final AdmobAppOpenAdLoader mAdmobAppOpenAdLoader;

    /**
     * Elapsed-realtime stamp of the load in progress, 0 when none; it is set just before the
     * loader is called, cleared on either result, and read by isLoadingAd.
     */
    private long mLoadTime;

    /**
     * Stamp of the last successful load seen by this provider; isAdReady requires it to be under
     * four hours old, on top of the loader's own age check.
     */
    private long mAdLoadedTime;

    /**
     * Trace for the current load, replaced by each doLoadAd that reaches a loader and stopped only
     * in onAdLoaded.
     */
    private Trace mPerfTrace;

    MaxAppOpenAdProvider(Context context) {
        mAppContext = context.getApplicationContext();
        mAds = Ads.getInstance();
        mAdRetryHelper = AdRetryHelper.newInstance();
        mMaxAppOpenAdLoader = new MaxAppOpenAdLoader(context);
        mAdmobAppOpenAdLoader = new AdmobAppOpenAdLoader(context);
    }

    @Override
    public void loadAd() {
        // A fresh load clears the failure count; retries go through doLoadAd instead, so they keep
        // counting.
        mAdRetryHelper.reset();
        doLoadAd();
    }

    private void doLoadAd() {
        gDebug.d("==> doLoadAd, retriedTimes: " + mAdRetryHelper.getLoadRetryTimes());

        // Without config there are no unit IDs, so nothing can load.
        AdsConfig adsConfig = mAds.getAdsConfig();
        if (adsConfig == null) {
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

        AppOpenAdLoader appOpenAdLoader;
        String appOpenAdUnitId;
        // Admob is chosen when the Ads layer is not initialized, the MAX unit ID is missing, or
        // config forces the fallback; its unit ID may be a JSON array, see parseWaterfallUnitIds.
        if (!mAds.isInitialized() || TextUtils.isEmpty(adsConfig.appOpenAdUnitId) || adsConfig.appOpenAdmobAlwaysFallback) {
            gDebug.d("Load with Admob");
            appOpenAdLoader = mAdmobAppOpenAdLoader;
            appOpenAdUnitId = mAds.getAdsConfig().appOpenAdUnitId_AdmobFallback;
        } else {
            gDebug.d("Load with Max");
            appOpenAdLoader = mMaxAppOpenAdLoader;
            appOpenAdUnitId = mAds.getAdsConfig().appOpenAdUnitId;
        }

        if (TextUtils.isEmpty(appOpenAdUnitId)) {
            gDebug.d("AppOpenAdUnitId is empty, do not load");
            return;
        }

        // Unless background loading is enabled, loads start only in the foreground; this early
        // return schedules no retry.
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isForeground()) {
            gDebug.d("Skip loading, not foreground");
            return;
        }

        if (!mAds.getAdsCallback().shouldLoadAdGlobally(AdType.AppOpen)) {
            gDebug.d("Skip loading, should not load");
            return;
        }

        // Set before the loader is called, so isLoadingAd already blocks a second doLoadAd while
        // this one is in flight.
        mLoadTime = SystemClock.elapsedRealtime();
        appOpenAdLoader.loadAd(appOpenAdUnitId, new LoadAdCallback() {
            @Override
            public void onAdLoaded() {
                gDebug.d("==> onAdLoaded");
                // Success ends the retry chain and clears the loading flag before global listeners
                // hear of the load.
                mAdRetryHelper.reset();
                mAdLoadedTime = SystemClock.elapsedRealtime();
                mLoadTime = 0;
                AdsListenerManager.getInstance().trigger(listener -> listener.onAdLoaded(AdType.AppOpen));

                if (mPerfTrace != null) {
                    mPerfTrace.stop();
                }
            }

            @Override
            public void onAdLoadFailed() {
                gDebug.e("==> onAdLoadFailed, retried: " + mAdRetryHelper.getLoadRetryTimes());
                mLoadTime = 0;
                // mLoadTime is cleared first so the retried doLoadAd is not skipped as still
                // loading.
                mAdRetryHelper.retryAd(MaxAppOpenAdProvider.this::doLoadAd);
            }
        });

        // Each load that reaches a loader gets a fresh trace under the same name, whichever
        // network serves it.
        mPerfTrace = FirebasePerformance.getInstance().newTrace("MaxAppOpenAdLoad");
        mPerfTrace.start();
    }

    @Override
    public boolean isLoadingAd() {
        // 0 means no load is in flight.
        if (mLoadTime <= 0) {
            return false;
        }

        // Loading is considered timed out after 60 seconds
        long timePass = SystemClock.elapsedRealtime() - mLoadTime;
        // Example: a load started 45,000 ms ago counts as loading; at 60,000 ms or more it does
        // not, so doLoadAd may start another even if the SDK never called back.
        if (timePass < 60000L) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isAdReady() {
        // Both checks must pass: a loader holding an unexpired ad, and this provider's own load
        // stamp under four hours old, checked via AdsUtils rather than wasTimeLessThanNHoursAgo.
        AppOpenAdLoader readyLoader = getReadyLoader();
        return null != readyLoader
                && AdsUtils.isTimeLessThanNHoursAgo(4, mAdLoadedTime);
    }

    private AppOpenAdLoader getReadyLoader() {
        // Google Mobile Ads is checked first, the same order showAd uses, so when both loaders
        // hold ads the Admob one wins.
        if (mAdmobAppOpenAdLoader.isAdReady()) {
            return mAdmobAppOpenAdLoader;
        }

        if (mMaxAppOpenAdLoader.isAdReady()) {
            return mMaxAppOpenAdLoader;
        }

        return null;
    }

    @Override
    public void showAd(Activity activity, String scene, Ads.ShowAppOpenAdCallback callback) {
        gDebug.d("==> showAd, activity: " + activity + ", scene: " + scene);

        // The global gate is checked before readiness; a refusal reports failure to the caller but
        // does not trigger a reload.
        if (!mAds.getAdsCallback().shouldShowAdGlobally(AdType.AppOpen, scene)) {
            gDebug.d("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        // One random ID ties together the revenue report, the MAX local extras and the showed,
        // clicked and closed listener events of this single impression.
        String impressionId = UUID.randomUUID().toString();

        AppOpenAdLoader appOpenAdLoader = null;
        if (mAdmobAppOpenAdLoader.isAdReady()) {
            gDebug.d("Show with Admob");
            appOpenAdLoader = mAdmobAppOpenAdLoader;
            // The revenue listener is replaced on every show before the ad is displayed, so paid
            // events carry this call's scene and impression ID.
            mAdmobAppOpenAdLoader.setRevenueListener(((ad, adValue) -> MaxAdRevenueReporter.getInstance()
                    .reportAdmobAdRevenue(mAppContext, "admob", AdType.AppOpen, "app_open_unit",
                            ad.getAdUnitId(), adValue,
                            MaxAdRevenueReporter.getRevenuePrecisionName(adValue.getPrecisionType()),
                            scene, impressionId, ad.getResponseInfo())));
        } else if (mMaxAppOpenAdLoader.isAdReady()) {
            gDebug.d("Show with Max");
            appOpenAdLoader = mMaxAppOpenAdLoader;
            mMaxAppOpenAdLoader.setRevenueListener(
                    maxAd -> MaxAdRevenueReporter.getInstance().reportAdRevenue(mAppContext, AdType.AppOpen, maxAd, scene, impressionId));
        }

        if (appOpenAdLoader != null) {
            // The wrapper forwards to the caller's callback, which may be null, and adds reloading
            // and global listener events.
            appOpenAdLoader.showAd(activity, scene, impressionId, new Ads.ShowAppOpenAdCallback() {
                @Override
                public void onAdFailedToShow() {
                    gDebug.e("==> onAdFailedToShow, scene: " + scene);
                    if (callback != null) {
                        callback.onAdFailedToShow();
                    }
                    // A failed show starts the next load right away; both loaders drop the failed
                    // ad first, so doLoadAd does not skip it as already loaded.
                    doLoadAd();
                }

                @Override
                public void onAdShowed() {
                    gDebug.d("==> onAdShowed, scene: " + scene);
                    if (callback != null) {
                        callback.onAdShowed();
                    }
                    AdsListenerManager.getInstance().trigger(l -> l.onAdShowed(AdType.AppOpen, scene, impressionId));
                }

                @Override
                public void onAdClicked() {
                    gDebug.d("==> onAdClicked, scene: " + scene);
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                    AdsListenerManager.getInstance().trigger(l -> l.onAdClicked(AdType.AppOpen, scene, impressionId));
                }

                @Override
                public void onAdClosed() {
                    gDebug.d("==> onAdClosed, scene: " + scene);
                    if (callback != null) {
                        callback.onAdClosed();
                    }

                    // The reload is requested before the global onAdClosed listeners run; both
                    // loaders have already dropped the shown ad by now, so doLoadAd is not skipped
                    // as already loaded.
                    doLoadAd();

                    AdsListenerManager.getInstance().trigger(l -> l.onAdClosed(AdType.AppOpen, scene, impressionId));
                }
            });
            return;
        }

        // Reached when neither loader holds an unexpired ad.
        gDebug.e("AppOpen Ad is not ready, fail to show");
        if (callback != null) {
            callback.onAdFailedToShow();
        }
    }

    @Override
    public void resumeLoadAd() {
        gDebug.d("==> resumeLoadAd");

        // Resume does nothing while an ad is ready or a load is in flight; otherwise loadAd starts
        // over with a cleared retry count.
        if (isAdReady() || isLoadingAd()) {
            gDebug.d("Is ready or loading, no need to load ad");
            return;
        }

        loadAd();
    }

    @Override
    public void pauseLoadAd() {
        gDebug.d("==> pauseLoadAd");

        // Only the retry count is cleared; a load already in flight and mLoadTime are left as they
        // are.
        mAdRetryHelper.reset();
    }

    /**
     * Compares elapsed realtime, which keeps counting during deep sleep, against hours in
     * milliseconds: 4 hours is 4 × 3600 × 1000 = 14,400,000 ms. With adLoadedTime 0 the result
     * depends only on device uptime, so both loaders pair it with a check that an ad object
     * exists.
     */
    static boolean wasTimeLessThanNHoursAgo(long adLoadedTime, long hours) {
        return SystemClock.elapsedRealtime() - adLoadedTime < hours * 3600 * 1000L;
    }

    /**
     * Shared contract for both networks: loadAd reports through LoadAdCallback, and showAd adapts
     * network callbacks to Ads.ShowAppOpenAdCallback.
     */
    private interface AppOpenAdLoader {
        void loadAd(String adUnitId, LoadAdCallback callback);

        void showAd(Activity activity, String scene, String impressionId, Ads.ShowAppOpenAdCallback callback);
    }

    private interface LoadAdCallback {
        void onAdLoaded();

        void onAdLoadFailed();
    }

    /**
     * Wraps one MaxAppOpenAd at a time; its listener is swapped from a load-phase adapter to a
     * show-phase adapter, so each phase sees only its own events.
     */
    private static class MaxAppOpenAdLoader implements AppOpenAdLoader {

        private static final ThLog gDebug = ThLog.createCommonLogger("MaxAppOpenAdLoader");

        private final Context mAppContext;

        private MaxAppOpenAd mMaxAppOpenAd;

        /**
         * Set on load success; isAdReady rejects the ad four hours later.
         */
        private long mAdLoadedTime = 0;

        /**
         * Read when revenue is paid rather than when the ad is shown, so the latest
         * setRevenueListener call decides who is told.
         */
        private RevenueListener mRevenueListener;

        MaxAppOpenAdLoader(Context appContext) {
            mAppContext = appContext;
        }

        @Override
        public void loadAd(String adUnitId, LoadAdCallback callback) {
            // An unexpired ready ad is reported as loaded without a new request.
            if (isAdReady()) {
                gDebug.d("Skip loading, already loaded");
                callback.onAdLoaded();
                return;
            }

            // The ad is built with the held Activity when there is one, otherwise with the stored
            // context.
            Context context = HeldActivity.getInstance().get();
            if (context == null) {
                // If the context is null, use the app context.
                gDebug.d("HeldActivity is empty, use app context as context to create MaxAppOpenAd");
                context = mAppContext;
            }
            // Each load replaces the previous MaxAppOpenAd object, so a loaded but expired ad is
            // discarded here.
            mMaxAppOpenAd = new MaxAppOpenAd(adUnitId, context);
            mMaxAppOpenAd.setListener(new LoadMaxAppOpenCallback() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    gDebug.d("==> onAdLoaded");
                    mAdLoadedTime = SystemClock.elapsedRealtime();
                    callback.onAdLoaded();
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    gDebug.e("==> onAdLoadFailed, errorCode: " + maxError.getCode() + ", message: " + maxError.getMessage());
                    callback.onAdLoadFailed();
                }
            });
            mMaxAppOpenAd.loadAd();
        }

        public boolean isAdReady() {
            // Needs an ad object, the SDK's own ready flag and a load under four hours old.
            return mMaxAppOpenAd != null && mMaxAppOpenAd.isReady() &&
                    wasTimeLessThanNHoursAgo(mAdLoadedTime, 4L);
        }

        @Override
        public void showAd(Activity activity, String scene, String impressionId, Ads.ShowAppOpenAdCallback callback) {
            gDebug.d("==> showAd, activity: " + activity + ", scene: " + scene);

            if (!isAdReady()) {
                gDebug.e("AppOpen Ad is not ready, fail to show");
                callback.onAdFailedToShow();
                return;
            }

            if (mMaxAppOpenAd == null) {
                // CHECK should not be here
                gDebug.e("mMaxAppOpenAd is null, should not be here");
                callback.onAdFailedToShow();
                return;
            }

            // Replacing the listener drops the load-phase adapter, so from here on only display,
            // hide, click and display-failure events are handled.
            mMaxAppOpenAd.setListener(new ShowMaxAppOpenCallback() {
                @Override
                public void onAdDisplayed(MaxAd ad) {
                    gDebug.d("==> onAdDisplayed, scene: " + scene);
                    callback.onAdShowed();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    gDebug.d("==> onAdHidden, scene: " + scene);
                    // The shown ad is dropped before the close callback, which starts the reload,
                    // so isAdReady() turns false and the new MaxAppOpenAd is kept.
                    mMaxAppOpenAd = null;
                    callback.onAdClosed();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    gDebug.d("==> onAdClicked, scene: " + scene);
                    callback.onAdClicked();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                    gDebug.e("==> onAdDisplayFailed, errCode: " + maxError.getCode() + ", msg: " + maxError.getMessage() + ", scene: " + scene);
                    // Dropping the failed ad lets the provider's reload build a new one instead of
                    // skipping as already loaded.
                    mMaxAppOpenAd = null;
                    callback.onAdFailedToShow();
                }
            });
            // Scene and impression ID travel with the ad as local extras, so SDK-side callbacks
            // can tell this impression apart.
            mMaxAppOpenAd.setLocalExtraParameter("scene", scene);
            mMaxAppOpenAd.setLocalExtraParameter("impression_id", impressionId);
            // Forwards through the field, which stays null if showAd is called without
            // setRevenueListener.
            mMaxAppOpenAd.setRevenueListener(ad -> {
                if (mRevenueListener != null) {
                    mRevenueListener.onAdRevenuePaid(ad);
                }
            });
            mMaxAppOpenAd.showAd();
        }

        public void setRevenueListener(RevenueListener revenueListener) {
            mRevenueListener = revenueListener;
        }

        interface RevenueListener {
            void onAdRevenuePaid(MaxAd ad);
        }
    }

    /**
     * Loads with AppOpenAd.load against the application context and keeps the single loaded
     * AppOpenAd until it shows or fails.
     */
    private static class AdmobAppOpenAdLoader implements AppOpenAdLoader {

        private static final ThLog gDebug = ThLog.createCommonLogger("AdmobAppOpenAdLoader");

        private final Context mAppContext;

        private AppOpenAd mAppOpenAd;
        private RevenueListener mRevenueListener;
        private long mAdLoadedTime = 0;

        AdmobAppOpenAdLoader(Context context) {
            mAppContext = context.getApplicationContext();
        }

        @Override
        public void loadAd(String adUnitId, LoadAdCallback callback) {
            gDebug.d("==> loadAd");

            if (isAdReady()) {
                gDebug.d("Skip loading, already loaded");
                callback.onAdLoaded();
                return;
            }

            // Example: a JSON array of two IDs yields both, but only index 0 is requested below;
            // an empty array or malformed JSON reports failure, which the provider turns into a
            // retry.
            String[] appOpenAdUnitIds = parseWaterfallUnitIds(adUnitId);
            if (appOpenAdUnitIds == null || appOpenAdUnitIds.length == 0) {
                gDebug.d("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: " + adUnitId);
                callback.onAdLoadFailed();
                return;
            }

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // A single reported content URL is sent as the content URL; two or more are sent as
            // neighboring content URLs.
            List<String> contentUrls = AdsContentUrlReporter.getInstance().getContentUrls();
            if (!contentUrls.isEmpty()) {
                if (contentUrls.size() == 1) {
                    requestBuilder.setContentUrl(contentUrls.get(0));
                    gDebug.d("Request ad and add content url: " + contentUrls.get(0));
                } else {
                    requestBuilder.setNeighboringContentUrls(contentUrls);
                    gDebug.d("Request ad and add content url: " + Arrays.toString(contentUrls.toArray(new String[0])));
                }
            }
            AdRequest adRequest = requestBuilder.build();

            AppOpenAd.load(mAppContext, appOpenAdUnitIds[0], adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    gDebug.d("==> onAdLoaded");
                    // The ad and its load time are stored before the callback, so the provider's
                    // later readiness checks see the ad.
                    mAppOpenAd = appOpenAd;
                    mAdLoadedTime = SystemClock.elapsedRealtime();
                    callback.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    gDebug.e("==> onAdLoadFailed, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage());
                    callback.onAdLoadFailed();
                }
            });
        }

        /**
         * Any string containing '[' is parsed as a JSON array with each element read as a string;
         * anything else is treated as one ID as-is.
         */
        private static String[] parseWaterfallUnitIds(String appOpenAdUnitId) {
            // Not a platform waterfall
            if (!appOpenAdUnitId.contains("[")) {
                return new String[]{appOpenAdUnitId};
            }

            try {
                JSONArray jsonArray = new JSONArray(appOpenAdUnitId);
                String[] appOpenAdUnitIds = new String[jsonArray.length()];
                for (int i = 0, length = appOpenAdUnitIds.length; i < length; ++i) {
                    appOpenAdUnitIds[i] = jsonArray.getString(i);
                }
                return appOpenAdUnitIds;
            } catch (JSONException e) {
                gDebug.e(e);
                return null;
            }
        }

        public boolean isAdReady() {
            // This loader has no SDK ready flag to check; holding an ad object under four hours
            // old is enough.
            return mAppOpenAd != null && wasTimeLessThanNHoursAgo(mAdLoadedTime, 4L);
        }

        @Override
        public void showAd(Activity activity, String scene, String impressionId, Ads.ShowAppOpenAdCallback callback) {
            gDebug.d("==> showAd, activity: " + activity + ", scene: " + scene);

            if (!isAdReady()) {
                gDebug.e("AppOpen Ad is not ready, fail to show");
                if (callback != null) {
                    callback.onAdFailedToShow();
                }
                return;
            }

            // The local copy keeps the shown ad reachable from the callbacks below after
            // mAppOpenAd is cleared.
            AppOpenAd appOpenAd = mAppOpenAd;
            if (appOpenAd == null) {
                // CHECK should not be here
                gDebug.e("mAppOpenAd is null, should not be here");
                if (callback != null) {
                    callback.onAdFailedToShow();
                }
                return;
            }

            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    mAppOpenAd = null;
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    gDebug.e("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode() + ", msg: " + adError.getMessage());
                    mAppOpenAd = null;
                    if (callback != null) {
                        callback.onAdFailedToShow();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    gDebug.d("==> onAdShowedFullScreenContent, adUnitId: " + appOpenAd.getAdUnitId());
                    // The ad is dropped as soon as it shows, so it cannot be shown twice and the
                    // reload after close is not skipped; the dismissed and failed callbacks clear
                    // the field too.
                    mAppOpenAd = null;
                    if (callback != null) {
                        callback.onAdShowed();
                    }
                }

                @Override
                public void onAdImpression() {
                    gDebug.d("==> onAdImpression");
                }

                @Override
                public void onAdClicked() {
                    gDebug.d("==> onAdClicked");
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                }
            });
            // Paid events report the local ad rather than the field, since the field is already
            // null once the ad has shown.
            appOpenAd.setOnPaidEventListener(adValue -> {
                if (mRevenueListener != null) {
                    mRevenueListener.onAdRevenuePaid(appOpenAd, adValue);
                }
            });
            appOpenAd.show(activity);
        }

        public void setRevenueListener(RevenueListener revenueListener) {
            mRevenueListener = revenueListener;
        }

        interface RevenueListener {
            void onAdRevenuePaid(AppOpenAd appOpenAd, AdValue adValue);
        }
    }

    /**
     * Load-phase adapter: display, hide, click and display-failure events are ignored, leaving
     * subclasses to implement onAdLoaded and onAdLoadFailed.
     */
    private abstract static class LoadMaxAppOpenCallback implements MaxAdListener {

        @Override
        public void onAdDisplayed(MaxAd maxAd) {

        }

        @Override
        public void onAdHidden(MaxAd maxAd) {

        }

        @Override
        public void onAdClicked(MaxAd maxAd) {

        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

        }

    }

    /**
     * Show-phase adapter: load events are ignored, so a load callback arriving after showAd
     * changes nothing.
     */
    private abstract static class ShowMaxAppOpenCallback implements MaxAdListener {

        @Override
        public void onAdLoaded(MaxAd maxAd) {

        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {

        }

    }
}
