/*
 * Loads and hands out AdMob native ads for either the regular or the full-screen native slot,
 * chosen once at construction. loadAd resets the retry count and enters doLoadAd, which passes a
 * chain of guards (config, unit id, ready, already loading, foreground, global callback, held
 * activity) before building an AdLoader with a shared NativeAdListener. A loaded ad goes straight
 * to a waiting presenter popped from NativeAdPresenterManager, or else is kept until consumeAd
 * claims it. Either handoff clears the stored ad and listener and starts the next load, so at most
 * one ad is buffered. A failed load schedules another doLoadAd through AdRetryHelper.
 */
package com.velvotra.admob;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvotra.core.AdRetryHelper;
import com.velvotra.core.Ads;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.AdsUtils;
import com.velvotra.core.HeldActivity;
import com.velvotra.core.NativeAdPresenterManager;
import com.velvotra.core.model.AdType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ThLog;

class AdmobNativeAdProvider implements Ads.NativeAdProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger("AdmobNativeAdProvider");

    private final Ads mAds;
    /**
     * Chooses the ad unit id, the AdType reported to listeners and whether media, video and
     * AdChoices options are applied.
     */
    private final boolean mIsFullScreen;
    private final AdRetryHelper mAdRetryHelper;

    private Trace mPerfTrace;

    /**
     * elapsedRealtime at which a request was issued; reset to 0 on load or failure, so 0 means
     * nothing in flight.
     */
    private long mLoadTime;
    private long mAdLoadedTime;
    /**
     * The buffered ad and its listener are set together on load and cleared together on handoff,
     * so consumeAd passes the listener that belongs to the ad.
     */
    private NativeAd mNativeAd;
    private NativeAdListener mNativeAdListener;

    AdmobNativeAdProvider(boolean isFullScreen) {
        mAds = Ads.getInstance();
        mAdRetryHelper = AdRetryHelper.newInstance();
        mIsFullScreen = isFullScreen;
    }

    @Override
    public boolean isLoadingAd() {
        // A request counts as in flight for at most 60,000 ms: started at 100,000, it is loading
        // at 130,000 but not at 170,000, so a load with no callback stops blocking new loads after
        // a minute.
        return mLoadTime > 0 && SystemClock.elapsedRealtime() - mLoadTime < 60 * 1000;
    }

    @Override
    public boolean isAdReady() {
        // Readiness also depends on AdsUtils.isTimeLessThanNHoursAgo being given 4 and the load
        // timestamp, so an old buffered ad is treated as not ready and can be replaced.
        return mNativeAd != null && AdsUtils.isTimeLessThanNHoursAgo(4,  mAdLoadedTime);
    }

    @Override
    public void loadAd() {
        // Resetting the retry count makes the next request count as a first attempt, which lets it
        // use the configured media aspect ratio.
        mAdRetryHelper.reset();

        doLoadAd();
    }

    private void doLoadAd() {
        gDebug.d("==> doLoadAd, retriedTimes: " + mAdRetryHelper.getLoadRetryTimes() + ", isFullScreen: " + mIsFullScreen);

        AdsConfig adsConfig = mAds.getAdsConfig();
        if (adsConfig == null) {
            return;
        }

        String adUnitId;
        if (mIsFullScreen) {
            adUnitId = adsConfig.fullScreenNativeAdUnitId;
        } else {
            adUnitId = adsConfig.nativeAdUnitId;
        }

        if (TextUtils.isEmpty(adUnitId)) {
            gDebug.d("NativeAdUnitId is empty, do not load");
            return;
        }

        // The ready check comes before the loading check, so a buffered ad blocks loading even
        // when no request is in flight.
        if (isAdReady()) {
            gDebug.d("Skip loading, already loaded");
            return;
        }

        if (isLoadingAd()) {
            gDebug.d("Skip loading, already loading");
            return;
        }

        if (!adsConfig.backgroundLoading && !AdsAppStateController.isForeground()) {
            gDebug.d("Skip loading, not foreground");
            return;
        }

        if (!mAds.getAdsCallback().shouldLoadAdGlobally(mIsFullScreen ? AdType.FullScreenNative : AdType.Native)) {
            gDebug.d("Skip loading, should not load");
            return;
        }

        // AdLoader is built with this activity as its context; with no held activity the load is
        // dropped rather than retried.
        Activity heldActivity = HeldActivity.getInstance().get();
        if (heldActivity == null) {
            gDebug.d("HeldActivity is empty, do not load");
            return;
        }

        // Set before the request is issued so that any doLoadAd call made while it runs is
        // rejected by isLoadingAd.
        mLoadTime = SystemClock.elapsedRealtime();

        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                gDebug.e("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() + ", isFullScreen: " + mIsFullScreen);

                mNativeAd = null;

                // Clearing the load time first matters: otherwise the retried doLoadAd would see a
                // load in progress and stop.
                mLoadTime = 0;
                mAdRetryHelper.retryAd(AdmobNativeAdProvider.this::doLoadAd);
            }

            @Override
            public void onAdClicked() {
                gDebug.d("==> onAdClicked");
                // The scene and impression id stay null until their setters are called, so click,
                // close and impression events are forwarded only after a scene has been assigned.
                String adScene = getAdScene();
                if (!TextUtils.isEmpty(adScene)) {
                    AdsListenerManager.getInstance().trigger(
                            adsListener -> adsListener.onAdClicked(mIsFullScreen ? AdType.FullScreenNative : AdType.Native, adScene, this.getImpressionId()));
                }
            }

            @Override
            public void onAdClosed() {
                gDebug.d("==> onAdClosed");
                String adScene = getAdScene();
                if (!TextUtils.isEmpty(adScene)) {
                    AdsListenerManager.getInstance().trigger(
                            adsListener -> adsListener.onAdClosed(mIsFullScreen ? AdType.FullScreenNative : AdType.Native, adScene, this.getImpressionId()));
                }
            }

            @Override
            public void onAdImpression() {
                // Impressions can arrive after the ad has been handed off and mNativeAd cleared,
                // hence the "null" fallback for the source name.
                String sourceName = mNativeAd == null ? "null" : AdmobUtils.getAdSourceName(mNativeAd.getResponseInfo());
                gDebug.d("==> onAdImpression, ad source name: " + sourceName);
                String adScene = getAdScene();
                if (!TextUtils.isEmpty(adScene)) {
                    AdsListenerManager.getInstance().trigger(
                            adsListener -> adsListener.onAdShowed(mIsFullScreen ? AdType.FullScreenNative : AdType.Native, adScene, this.getImpressionId()));
                }
            }
        };

        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();

        if (mIsFullScreen) {
            long retryTimes = mAdRetryHelper.getLoadRetryTimes();
            int mediaAspectRatio = 1;
            // Only the first attempt uses the configured ratio, and only if it is positive; every
            // retry falls back to 1, so a ratio that fails is not requested again.
            if (retryTimes <= 0 && adsConfig.admobFullScreenNativeAdMediaAspectRatio > 0) {
                mediaAspectRatio = adsConfig.admobFullScreenNativeAdMediaAspectRatio;
            }

            builder.setMediaAspectRatio(mediaAspectRatio);

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(adsConfig.admobFullScreenNativeAdVideoStartMuted)
                    .build();

            builder.setVideoOptions(videoOptions);

            builder.setAdChoicesPlacement(adsConfig.admobFullScreenNativeAdAdChoicesPosition);
        }

        AdLoader adLoader = new AdLoader.Builder(heldActivity, adUnitId)
                .forNativeAd(nativeAd -> {
                    String adSourceName = AdmobUtils.getAdSourceName(nativeAd.getResponseInfo());
                    gDebug.d("==> onAdLoaded, adSourceName: " + adSourceName + ", isFullScreen: " + mIsFullScreen);

                    // The ad is buffered before any presenter check, so it can still be claimed
                    // through consumeAd if no presenter is waiting.
                    mNativeAd = nativeAd;
                    mNativeAdListener = listener;
                    mAdRetryHelper.reset();

                    mAdLoadedTime = SystemClock.elapsedRealtime();

                    // Cleared here and not only on failure, so the doLoadAd call below is not
                    // stopped by the loading check.
                    mLoadTime = 0;

                    AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onAdLoaded(mIsFullScreen ? AdType.FullScreenNative : AdType.Native));

                    if (mPerfTrace != null) {
                        mPerfTrace.stop();
                    }

                    // A presenter that asked for an ad before one was ready receives it here
                    // directly; other presenter types leave the ad buffered.
                    Ads.NativeAdPresenter adPresenter = NativeAdPresenterManager.getInstance().pop(mIsFullScreen);
                    if (adPresenter instanceof AdmobNativeAdPresenter) {
                        ((AdmobNativeAdPresenter) adPresenter).onAdLoaded(nativeAd, null, listener, mIsFullScreen);
                        mNativeAd = null;
                        mNativeAdListener = null;
                        // With the buffer emptied, this starts loading a replacement right away.
                        doLoadAd();
                    }
                })
                .withAdListener(listener)
                .withNativeAdOptions(builder.build())
                .build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdmobUtils.setContentUrl(requestBuilder);
        AdRequest adRequest = requestBuilder.build();
        adLoader.loadAd(adRequest);

        // The trace is created after the request is issued and stopped in the load callback; each
        // doLoadAd that gets this far replaces the previous trace object.
        mPerfTrace = FirebasePerformance.getInstance().newTrace("AdmobNativeAdLoad");
        mPerfTrace.start();
    }

    @Override
    public void consumeAd(Ads.NativeAdPresenter presenter) {
        // Does nothing when no ad is buffered or the presenter is not an AdMob presenter, so the
        // ad stays available for a later call.
        if(mNativeAd != null) {
            if (presenter instanceof AdmobNativeAdPresenter) {
                ((AdmobNativeAdPresenter) presenter).onAdLoaded(mNativeAd, null, mNativeAdListener, mIsFullScreen);
                mNativeAd = null;
                mNativeAdListener = null;
                doLoadAd();
            }
        }
    }

    @Override
    public void resumeLoadAd() {
        gDebug.d("==> resumeLoadAd");
        if (!isAdReady() && !isLoadingAd()) {
            loadAd();
        } else {
            gDebug.d("Is ready or loading, no need to load ad");
        }
    }

    @Override
    public void pauseLoadAd() {
        gDebug.d("==> pauseLoadAd");
        // Only the retry count is reset; a request already in flight still finishes and buffers
        // its ad.
        mAdRetryHelper.reset();
    }

    /**
     * Carries the scene and impression id for the ad it listens to; the same instance goes to
     * AdLoader and to whichever presenter receives the ad.
     */
    static class NativeAdListener extends AdListener {
        private String mAdScene = null;
        private String mImpressionId = null;

        public void setAdScene(String adScene) {
            mAdScene = adScene;
        }

        public String getAdScene() {
            return mAdScene;
        }

        public void setImpressionId(String impressionId) {
            mImpressionId = impressionId;
        }

        public String getImpressionId() {
            return mImpressionId;
        }
    }
}
