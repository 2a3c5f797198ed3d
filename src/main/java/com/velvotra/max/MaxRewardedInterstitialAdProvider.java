/*
 * Loads and shows rewarded interstitial ads through the Google Mobile Ads SDK, using the ad unit
 * id from the shared ads configuration, and keeps at most one loaded ad in a field. loadAd clears
 * the retry state and calls doLoadAd, which checks a series of guards before it sends a request.
 * The load callback either stores the ad and notifies listeners, or clears the state and hands
 * doLoadAd to the retry helper. showAd attaches revenue reporting and full-screen callbacks to the
 * stored ad and shows it; after dismissal or a show failure it clears the ad and starts a new
 * load. isLoadingAd and isAdReady read the stored ad and the two timestamps that the load paths
 * set.
 */
package com.velvotra.max;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvotra.core.AdRetryHelper;
import com.velvotra.core.Ads;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsContentUrlReporter;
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

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

class MaxRewardedInterstitialAdProvider implements Ads.RewardedInterstitialAdProvider {
    private static final ThLog gDebug = ThLog.createCommonLogger("MaxRewardedInterstitialAdProvider");

    private final Context mAppContext;
    private final Ads mAds;
    private final AdRetryHelper mAdRetryHelper;
    /**
     * Set on a successful load and set back to null on load failure, dismissal or show failure.
     */
    private RewardedInterstitialAd mRewardedInterstitialAd;

    /**
     * Elapsed-realtime when the pending request started, or 0 when no request is pending;
     * isLoadingAd counts a request as loading for 60 seconds after this value.
     */
    private long mLoadTime;
    /**
     * Elapsed-realtime of the last successful load; isAdReady uses it to expire the ad after 4
     * hours.
     */
    private long mAdLoadedTime;

    MaxRewardedInterstitialAdProvider(Context context) {
        mAppContext = context.getApplicationContext();
        mAds = Ads.getInstance();
        mAdRetryHelper = AdRetryHelper.newInstance();
    }

    @Override
    public void loadAd() {
        // Clears the helper's retry state, so retry counting starts again from this call.
        mAdRetryHelper.reset();
        doLoadAd();
    }

    private void doLoadAd() {
        gDebug.d("==> doLoadAd, retriedTimes: " + mAdRetryHelper.getLoadRetryTimes());
        AdsConfig adsConfig = mAds.getAdsConfig();
        // Without a config there is nothing to load, and this path schedules no retry.
        if (adsConfig == null) {
            return;
        }

        String adUnitId = adsConfig.rewardedInterstitialAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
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

        // When background loading is off, a load attempted in the background is dropped rather
        // than queued; resumeLoadAd or loadAd has to start it again later.
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isForeground()) {
            gDebug.d("Skip loading, not foreground");
            return;
        }

        if (!mAds.getAdsCallback().shouldLoadAdGlobally(AdType.RewardedInterstitial)) {
            gDebug.d("Skip loading, should not load");
            return;
        }

        // The SDK load call here takes an Activity, and the held one may no longer exist.
        Activity activity = HeldActivity.getInstance().get();
        if (activity == null) {
            // Can't load RewardedAd without Activity
            gDebug.d("HeldActivity is empty, do not load");
            return;
        }

        // Set before the request, so a second doLoadAd is skipped by the isLoadingAd guard until a
        // callback clears this value or 60 seconds pass.
        mLoadTime = SystemClock.elapsedRealtime();

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        List<String> urls = AdsContentUrlReporter.getInstance().getContentUrls();
        // A single url is sent as the content url, and two or more are sent as neighboring content
        // urls; an empty list adds neither.
        if (!urls.isEmpty()) {
            if (urls.size() == 1) {
                adRequestBuilder.setContentUrl(urls.get(0));
                gDebug.d("Request ad and add content url: " + urls.get(0));
            } else {
                adRequestBuilder.setNeighboringContentUrls(urls);
                gDebug.d("Request ad and add content url: " + Arrays.toString(urls.toArray(new String[0])));
            }
        }

        RewardedInterstitialAd.load(activity,
                adUnitId, adRequestBuilder.build(),
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        gDebug.e("==> onAdFailedToLoad, errorCode: "
                                + loadAdError.getCode() + ", msg: " + loadAdError.getMessage());
                        mRewardedInterstitialAd = null;
                        // Clearing the start time makes isLoadingAd false, so the retried doLoadAd
                        // is not stopped by the loading guard.
                        mLoadTime = 0L;
                        // The retry helper decides whether and when doLoadAd runs again; each
                        // retry passes through every guard again.
                        mAdRetryHelper.retryAd(() -> doLoadAd());
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        gDebug.d("==> onAdLoaded");
                        mRewardedInterstitialAd = rewardedInterstitialAd;
                        // A success clears the failure history, so a later failure starts retry
                        // counting from the beginning.
                        mAdRetryHelper.reset();
                        mAdLoadedTime = SystemClock.elapsedRealtime();
                        mLoadTime = 0;
                        AdsListenerManager.getInstance().trigger(listener -> listener.onAdLoaded(AdType.RewardedInterstitial));
                    }
                });
    }

    @Override
    public boolean isLoadingAd() {
        // Example: a load that starts at 10,000 ms elapsed still counts as loading at 69,999 ms
        // but not at 70,000 ms, so a callback that never arrives stops blocking new loads after
        // one minute.
        return mLoadTime > 0 && SystemClock.elapsedRealtime() - mLoadTime < 60_000;
    }

    @Override
    public boolean isAdReady() {
        // A stored ad older than 4 hours counts as not ready, so doLoadAd goes past its ready
        // guard and requests a new ad even though the field is not null.
        return mRewardedInterstitialAd != null && AdsUtils.isTimeLessThanNHoursAgo(4, mAdLoadedTime);
    }

    @Override
    public void showAd(final Activity activity, final String scene, Ads.ShowRewardedInterstitialAdCallback callback) {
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

        // Captured in a local so the callbacks below refer to this ad even after the field is
        // cleared or replaced by a new load.
        final RewardedInterstitialAd rewardedInterstitialAd = mRewardedInterstitialAd;
        // One id per show ties the revenue, show, click and close events of this impression
        // together.
        final String impressionId = UUID.randomUUID().toString();

        rewardedInterstitialAd.setOnPaidEventListener(adValue ->
                MaxAdRevenueReporter.getInstance().reportAdmobAdRevenue(mAppContext, "admob",
                        AdType.RewardedInterstitial, "rewarded_interstitial_unit",
                        rewardedInterstitialAd.getAdUnitId(), adValue,
                        MaxAdRevenueReporter.getRevenuePrecisionName(adValue.getPrecisionType()),
                        scene, impressionId,
                        rewardedInterstitialAd.getResponseInfo()));

        // The reward listener only records that a reward was earned; it is reported at dismissal,
        // so the caller gets onUserEarnedReward before onAdClosed.
        final AtomicBoolean rewardEarned = new AtomicBoolean(false);

        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                gDebug.d("==> onAdDismissedFullScreenContent");
                if (rewardEarned.get()) {
                    callback.onUserEarnedReward();
                    AdsListenerManager.getInstance().trigger(listener ->
                            listener.onRewardedAdEarned(AdType.RewardedInterstitial, scene));
                }
                callback.onAdClosed();
                // Cleared before doLoadAd, so isAdReady is false and the reload is not skipped as
                // already loaded.
                mRewardedInterstitialAd = null;

                doLoadAd();

                AdsListenerManager.getInstance().trigger(listener ->
                        listener.onAdClosed(AdType.RewardedInterstitial,
                                scene, impressionId));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                gDebug.d("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode()
                        + ", msg: " + adError.getMessage());
                callback.onAdFailedToShow();
                // Cleared for the same reason as on dismissal, so the reload below passes the
                // ready guard.
                mRewardedInterstitialAd = null;

                doLoadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                gDebug.d("==> onAdShowedFullScreenContent");
                callback.onAdShowed();
                AdsListenerManager.getInstance().trigger(listener ->
                        listener.onAdShowed(AdType.RewardedInterstitial,
                                scene, impressionId));
            }

            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                gDebug.d("=> onAdClicked");
                AdsListenerManager.getInstance().trigger(listener ->
                        listener.onAdClicked(AdType.RewardedInterstitial,
                                scene, impressionId));
            }
        });

        // The reward listener may run while the ad is on screen; the reward reaches the caller
        // only from onAdDismissedFullScreenContent.
        rewardedInterstitialAd.show(activity, item -> {
            gDebug.d("The user earned the reward.");
            rewardEarned.set(true);
        });
    }

    @Override
    public void resumeLoadAd() {
        gDebug.d("==> resumeLoadAd");
        // Unlike a direct loadAd, this leaves the retry state alone while a request is pending or
        // an ad is waiting.
        if (isAdReady() || isLoadingAd()) {
            gDebug.d("Is ready or loading, no need to load ad");
            return;
        }
        loadAd();
    }

    @Override
    public void pauseLoadAd() {
        gDebug.d("==> pauseLoadAd");
        // Only the retry helper is reset here; a request already sent keeps going and its callback
        // still runs.
        mAdRetryHelper.reset();
    }
}
