/*
 * Loads and shows one AdMob rewarded interstitial ad at a time, using the shared Ads
 * configuration. doLoadAd runs a chain of gates before it sends a request: config, unit id, ready,
 * loading, foreground, the global callback and the held activity. The load callback either stores
 * the ad or hands a reload to AdRetryHelper with backoff. showAd attaches revenue, full-screen and
 * reward callbacks to the stored ad, and each dismissal or show failure clears it and starts a
 * fresh load. mLoadTime and mRewardedInterstitialAd are the shared state that isLoadingAd and
 * isAdReady read to stop duplicate requests.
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
import com.velvotra.core.AdsCallback;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.AdsUtils;
import com.velvotra.core.HeldActivity;
import com.velvotra.core.model.AdType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.welvelix.common.ThLog;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

class AdmobRewardedInterstitialAdProvider implements Ads.RewardedInterstitialAdProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger("AdmobRewardedInterstitialAdProvider");

    private final Context mAppContext;
    private final Ads mAds;
    private final AdRetryHelper mAdRetryHelper;
    /**
     * Holds the loaded ad until it is shown or fails to show; null means there is nothing to show.
     */
    private RewardedInterstitialAd mRewardedInterstitialAd;
    /**
     * Elapsed-realtime start of the current request, or 0 when no request is in flight.
     */
    private long mLoadTime;
    /**
     * When the held ad finished loading, used by isAdReady to age the ad out.
     */
    private long mAdLoadedTime;

    AdmobRewardedInterstitialAdProvider(Context context) {
        // The application context is kept rather than the given one, so the provider can outlive
        // any activity passed in.
        mAppContext = context.getApplicationContext();
        mAds = Ads.getInstance();
        mAdRetryHelper = AdRetryHelper.newInstance();
    }

    @Override
    public void loadAd() {
        // A fresh external load starts the backoff from zero; retries call doLoadAd directly, so
        // their count keeps growing.
        mAdRetryHelper.reset();
        doLoadAd();
    }

    private void doLoadAd() {
        gDebug.d("==> doLoadAd, retriedTimes: " + mAdRetryHelper.getLoadRetryTimes());

        AdsConfig adsConfig = mAds.getAdsConfig();
        if (adsConfig == null) {
            return;
        }

        String rewardedInterstitialAdUnitId = adsConfig.rewardedInterstitialAdUnitId;
        if (TextUtils.isEmpty(rewardedInterstitialAdUnitId)) {
            gDebug.d("RewardedInterstitialAdUnitId is empty, do not load");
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

        // With background loading off, a request is made only while the process is foreground or
        // visible.
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isForeground()) {
            gDebug.d("Skip loading, not foreground");
            return;
        }

        AdsCallback adsCallback = mAds.getAdsCallback();
        if (!adsCallback.shouldLoadAdGlobally(AdType.RewardedInterstitial)) {
            gDebug.d("Skip loading, should not load");
            return;
        }

        Activity activity = HeldActivity.getInstance().get();
        if (activity == null) {
            gDebug.d("HeldActivity is empty, do not load");
            return;
        }

        // Set before the request so isLoadingAd blocks repeat calls until a callback clears it or
        // 60 seconds pass.
        mLoadTime = SystemClock.elapsedRealtime();

        AdRequest.Builder builder = new AdRequest.Builder();
        AdmobUtils.setContentUrl(builder);
        RewardedInterstitialAd.load(activity, rewardedInterstitialAdUnitId, builder.build(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                String adSourceName = AdmobUtils.getAdSourceName(rewardedInterstitialAd.getResponseInfo());
                gDebug.d("==> onAdLoaded, adSourceName: " + adSourceName);
                mRewardedInterstitialAd = rewardedInterstitialAd;
                // A success resets the backoff, so the next failure waits the shortest delay
                // again.
                mAdRetryHelper.reset();
                mAdLoadedTime = SystemClock.elapsedRealtime();
                mLoadTime = 0L;

                AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onAdLoaded(AdType.RewardedInterstitial));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                gDebug.e("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage());
                mRewardedInterstitialAd = null;
                // Cleared before retrying so the retried doLoadAd is not skipped by its own
                // isLoadingAd check.
                mLoadTime = 0L;

                mAdRetryHelper.retryAd(() -> {
                    doLoadAd();
                });
            }
        });
    }


    @Override
    public boolean isLoadingAd() {
        // The 60-second window lets a new load start even if no callback ever arrives; for
        // example, a request started 61 s ago no longer counts as loading.
        return (mLoadTime > 0 && SystemClock.elapsedRealtime() - mLoadTime < 60 * 1000);
    }

    @Override
    public boolean isAdReady() {
        // Ready only while an ad is held and AdsUtils.isTimeLessThanNHoursAgo, given 4 hours,
        // accepts its load time.
        return (mRewardedInterstitialAd != null && AdsUtils.isTimeLessThanNHoursAgo(4, mAdLoadedTime));
    }

    @Override
    public void showAd(Activity activity, String scene, Ads.ShowRewardedInterstitialAdCallback callback) {
        if (!mAds.getAdsCallback().shouldShowAdGlobally(AdType.RewardedInterstitial, scene)) {
            gDebug.d("Skip showAd, should not show");
            callback.onAdFailedToShow();
            return;
        }

        if (!isAdReady()) {
            gDebug.e("Rewarded Ad is not ready, fail to to show");
            callback.onAdFailedToShow();
            return;
        }

        // The local copy keeps the callbacks below tied to this ad even after the field is
        // cleared.
        RewardedInterstitialAd rewardedInterstitialAd = mRewardedInterstitialAd;

        // One id per show, shared by the revenue, show, click and close events so they can be
        // matched.
        final String impressionId = UUID.randomUUID().toString();

        rewardedInterstitialAd.setOnPaidEventListener(value -> {
            AdmobAdRevenueReportHelper.reportAdRevenue(mAppContext, AdType.RewardedInterstitial, rewardedInterstitialAd.getAdUnitId(),
                    rewardedInterstitialAd.getResponseInfo(), value, scene, impressionId);
        });

        // The reward callback only records the grant; the reward is delivered on dismissal, before
        // onAdClosed.
        final AtomicBoolean rewardEarned = new AtomicBoolean(false);
        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                gDebug.d("==> onAdDismissedFullScreenContent");
                if (rewardEarned.get()) {
                    callback.onUserEarnedReward();
                    AdsListenerManager.getInstance().trigger(adsListener ->
                            adsListener.onRewardedAdEarned(AdType.RewardedInterstitial, scene));
                }

                callback.onAdClosed();
                // Cleared before doLoadAd so isAdReady is false and the reload is not skipped as
                // already loaded.
                mRewardedInterstitialAd = null;
                doLoadAd();
                AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onAdClosed(AdType.RewardedInterstitial,
                        scene, impressionId));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                gDebug.d("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode() + ", msg: " + adError.getMessage());
                callback.onAdFailedToShow();
                // A failed show also discards the ad and requests a replacement.
                mRewardedInterstitialAd = null;
                doLoadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                String adSourceName = AdmobUtils.getAdSourceName(rewardedInterstitialAd.getResponseInfo());
                gDebug.d("==> onAdShowedFullScreenContent, ad source name: " + adSourceName);
                callback.onAdShowed();
                AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onAdShowed(AdType.RewardedInterstitial,
                        scene, impressionId));
            }

            @Override
            public void onAdClicked() {
                gDebug.d("=> onAdClicked");
                AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onAdClicked(AdType.RewardedInterstitial,
                        scene, impressionId));
            }
        });
        rewardedInterstitialAd.show(activity, rewardItem -> {
            gDebug.d("The user earned the reward.");
            rewardEarned.set(true);
        });
    }

    @Override
    public void resumeLoadAd() {
        gDebug.d("==> resumeLoadAd");

        // Returns early when an ad is already ready or loading, so loadAd does not reset the retry
        // state.
        if (isAdReady() || isLoadingAd()) {
            gDebug.d("Is ready or loading, no need to load ad");
            return;
        }

        loadAd();
    }

    @Override
    public void pauseLoadAd() {
        gDebug.d("==> pauseLoadAd");

        // Only clears the retry count and cancels any pending retry; a request already in flight
        // still completes.
        mAdRetryHelper.reset();
    }
}
