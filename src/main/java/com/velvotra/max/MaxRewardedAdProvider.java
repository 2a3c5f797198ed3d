/*
 * Loads and shows an AppLovin MAX rewarded ad, using the instance MaxRewardedAd.getInstance
 * returns for the configured unit id. doLoadAd applies a guard chain, installs a load-only
 * listener, requests the ad and starts a performance trace. showAd checks policy and readiness,
 * then swaps in a show-only listener that captures the scene, a fresh impression id and a reward
 * flag. It also attaches revenue reporting before displaying the ad. When the ad is hidden or
 * fails to display, the provider drops its reference and loads the next one. The two abstract
 * listener bases supply empty bodies for the callbacks each phase ignores.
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
import com.velvotra.core.model.AdType;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ThLog;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

class MaxRewardedAdProvider implements Ads.RewardedAdProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger("MaxRewardedAdProvider");

    private final Ads mAds = Ads.getInstance();
    private final AdRetryHelper mAdRetryHelper = AdRetryHelper.newInstance();

    private long mLoadTime;
    private long mAdLoadedTime;

    private MaxRewardedAd mMaxRewardedAd;
    private Trace mPerfTrace;

    @Override
    public void loadAd() {
        mAdRetryHelper.reset();
        doLoadAd(false);
    }

    /**
     * force skips only the ready check; the loading, foreground, policy and activity guards still
     * apply.
     */
    private void doLoadAd(boolean force) {
        gDebug.d("==> doLoadAd, retriedTimes: " + mAdRetryHelper.getLoadRetryTimes());
        AdsConfig adsConfig = mAds.getAdsConfig();
        if (adsConfig == null) {
            return;
        }

        String rewardedAdUnitId = adsConfig.rewardedAdUnitId;
        if (TextUtils.isEmpty(rewardedAdUnitId)) {
            gDebug.d("RewardedAdUnitId is empty, do not load");
            return;
        }

        if (!force && isAdReady()) {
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

        if (!mAds.getAdsCallback().shouldLoadAdGlobally(AdType.Rewarded)) {
            gDebug.d("Skip loading, should not load");
            return;
        }

        Activity activity = HeldActivity.getInstance().get();
        if (activity == null) {
            gDebug.d("HeldActivity is empty, do not load");
            return;
        }

        mLoadTime = SystemClock.elapsedRealtime();
        // A listener is set on every load because showAd replaces it with the show-phase listener.
        mMaxRewardedAd = MaxRewardedAd.getInstance(rewardedAdUnitId, activity);
        mMaxRewardedAd.setListener(new LoadMaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                gDebug.d("==> onAdLoaded, revenue: " + ad.getRevenue());

                // Reset retry attempt
                mAdRetryHelper.reset();

                mAdLoadedTime = SystemClock.elapsedRealtime();
                // Zeroing mLoadTime ends the loading window so that isLoadingAd does not block the
                // reload after the ad is shown.
                mLoadTime = 0;

                AdsListenerManager.getInstance().trigger(listener -> listener.onAdLoaded(AdType.Rewarded));

                if (mPerfTrace != null) {
                    mPerfTrace.stop();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                gDebug.d("==> onAdLoadFailed, errorCode: " + error.getCode() + ", msg: " + error.getMessage());
                // mMaxRewardedAd is kept here, but isAdReady also requires isReady(), so a failed
                // instance does not count as ready.
                mLoadTime = 0;

                mAdRetryHelper.retryAd(() -> doLoadAd(false));
            }
        });
        mMaxRewardedAd.loadAd();

        // Started after the load request and stopped only in onAdLoaded.
        mPerfTrace = FirebasePerformance.getInstance().newTrace("MaxRewardedAdLoad");
        mPerfTrace.start();
    }

    @Override
    public boolean isLoadingAd() {
        // A load is treated as in progress for 60 s at most. A load started at 50000 ms stops
        // counting at 110000, so a lost callback cannot block loading indefinitely.
        return mLoadTime > 0 && (SystemClock.elapsedRealtime() - mLoadTime) < 60 * 1000L;
    }

    @Override
    public boolean isAdReady() {
        // Ready requires a held instance that MAX reports as ready and that was loaded less than 4
        // hours ago.
        return mMaxRewardedAd != null && mMaxRewardedAd.isReady() && AdsUtils.isTimeLessThanNHoursAgo(4, mAdLoadedTime);
    }

    @Override
    public void showAd(Activity activity, String scene, Ads.ShowRewardedAdCallback callback) {
        // Both rejections report onAdFailedToShow synchronously, and no listener or parameter is
        // changed.
        if (!mAds.getAdsCallback().shouldShowAdGlobally(AdType.Rewarded, scene)) {
            gDebug.d("Skip showAd, should not show");
            callback.onAdFailedToShow();
            return;
        }

        if (!isAdReady()) {
            gDebug.e("Rewarded Ad is not ready, fail to to show");
            callback.onAdFailedToShow();
            return;
        }

        // A mutable holder captured by the listener: onUserRewarded sets it and onAdHidden reads
        // it. The reward is therefore delivered only once the ad closes.
        AtomicBoolean rewardEarned = new AtomicBoolean(false);
        // One random id per showing ties the showed, clicked and closed events and the revenue
        // report together.
        String impressionId = UUID.randomUUID().toString();

        // Replaces the load listener, so this instance's callbacks now go to the show-phase
        // handlers until doLoadAd sets a new one.
        mMaxRewardedAd.setListener(new ShowMaxRewardedAdListener() {
            @Override
            public void onAdDisplayed(MaxAd ad) {
                gDebug.d("==> onAdDisplayed, scene: " + scene);

                callback.onAdShowed();
                AdsListenerManager.getInstance().trigger(listener -> listener.onAdShowed(AdType.Rewarded,
                        scene, impressionId));
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                gDebug.d("==> onAdHidden, scene: " + scene);

                // Reward callbacks fire before the close callbacks, so the client learns of the
                // reward before it handles the close.
                if (rewardEarned.get()) {
                    callback.onUserEarnedReward();
                    AdsListenerManager.getInstance().trigger(listener -> listener.onRewardedAdEarned(AdType.Rewarded, scene));
                }

                // Both close overloads are invoked; the second also carries whether the reward was
                // earned.
                callback.onAdClosed();
                callback.onAdClosed(rewardEarned.get());

                // Dropping the reference makes isAdReady false so that the next load is not
                // skipped as already loaded. The closed event is triggered only after that load
                // has been requested.
                mMaxRewardedAd = null;
                doLoadAd(false);

                AdsListenerManager.getInstance().trigger(listener -> listener.onAdClosed(AdType.Rewarded,
                        scene, impressionId));
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                gDebug.d("==> onAdClicked, scene: " + scene);
                AdsListenerManager.getInstance().trigger(listener -> listener.onAdClicked(AdType.Rewarded,
                        scene, impressionId));
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                gDebug.d("==> onAdDisplayFailed, scene: " + scene + ", errorCode: " + error.getCode() + ", msg: " + error.getMessage());

                callback.onAdFailedToShow();

                mMaxRewardedAd = null;
                // force is passed as true after a display failure; with the reference already
                // cleared, the ready check would fail anyway.
                doLoadAd(true);
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                gDebug.d("==> onUserRewarded, scene: " + scene);
                rewardEarned.set(true);
            }
        });

        // Scene and impression id travel with the ad as local extra parameters.
        mMaxRewardedAd.setLocalExtraParameter("scene", scene);
        mMaxRewardedAd.setLocalExtraParameter("impression_id", impressionId);
        // Revenue for this showing is reported with the same scene and impression id, against the
        // activity passed to showAd.
        mMaxRewardedAd.setRevenueListener(ad -> {
            MaxAdRevenueReporter.getInstance().reportAdRevenue(activity, AdType.Rewarded,
                    ad, scene, impressionId);
        });

        mMaxRewardedAd.showAd();
    }

    @Override
    public void resumeLoadAd() {
        gDebug.d("==> resumeLoadAd");
        // Loads afresh only when the provider is neither ready nor loading, starting with a reset
        // retry count.
        if (isAdReady() || isLoadingAd()) {
            gDebug.d("Is ready or loading, no need to load ad");
            return;
        }
        loadAd();
    }

    @Override
    public void pauseLoadAd() {
        // Only the retry state is reset; an in-flight load continues and its callbacks still run.
        gDebug.d("==> pauseLoadAd");
        // We stop the retry logic for this load time.
        mAdRetryHelper.reset();
    }

    /**
     * Base class for the load phase: the display, click and reward callbacks are no-ops, so the
     * anonymous subclass implements only onAdLoaded and onAdLoadFailed.
     */
    private abstract static class LoadMaxRewardedAdListener implements MaxRewardedAdListener {

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
        }

    }

    /**
     * Base class for the show phase: the load callbacks are no-ops, so a load event that arrives
     * while this listener is installed is ignored.
     */
    private abstract static class ShowMaxRewardedAdListener implements MaxRewardedAdListener {

        @Override
        public void onAdLoaded(MaxAd ad) {

        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {

        }
    }
}
