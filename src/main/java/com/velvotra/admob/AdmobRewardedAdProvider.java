/*
 * Loads a single AdMob rewarded ad and shows it with scene-tagged reporting. doLoadAd runs the
 * same chain of guards as the other providers, then RewardedAd.load either buffers the result or
 * hands a retry to AdRetryHelper. showAd checks the global show callback and readiness, then wires
 * revenue reporting and a FullScreenContentCallback that all share one impression id. The reward
 * is remembered when earned but reported only when the ad is dismissed. Dismissal or failure to
 * show clears the buffered ad and starts the next load.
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
import com.velvotra.core.HeldActivity;
import com.velvotra.core.model.AdType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ThLog;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

class AdmobRewardedAdProvider implements Ads.RewardedAdProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger("AdmobRewardedAdProvider");

    private final Ads mAds;
    private final Context mAppContext;
    private final AdRetryHelper mAdRetryHelper;

    private Trace mPerfTrace;

    /**
     * elapsedRealtime at which a load was started; 0 means no load is in flight.
     */
    private long mLoadTime;
    private long mAdLoadedTime;
    private RewardedAd mRewardedAd;

    AdmobRewardedAdProvider(@NonNull Context context) {
        mAppContext = context.getApplicationContext();
        mAds = Ads.getInstance();
        mAdRetryHelper = AdRetryHelper.newInstance();
    }

    @Override
    public void loadAd() {
        mAdRetryHelper.reset();

        // false keeps the ready check, so an explicit load does nothing while a fresh ad is
        // buffered.
        doLoadAd(false);
    }

    private void doLoadAd(boolean ignoreReady) {
        gDebug.d("==> doLoadAd, retriedTimes: " + mAdRetryHelper.getLoadRetryTimes());

        AdsConfig adsConfig = mAds.getAdsConfig();
        if (adsConfig == null) {
            return;
        }

        String adUnitId = adsConfig.rewardedAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            gDebug.d("RewardedAdUnitId is empty, do not load");
            return;
        }

        // The flag skips only the ready check; the loading, foreground, global-callback and
        // activity checks still apply.
        if (!ignoreReady && isAdReady()) {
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

        if (!mAds.getAdsCallback().shouldLoadAdGlobally(AdType.Rewarded)) {
            gDebug.d("Skip loading, should not load");
            return;
        }

        Activity heldActivity = HeldActivity.getInstance().get();
        if (heldActivity == null) {
            gDebug.d("HeldActivity is empty, do not load");
            return;
        }

        mLoadTime = SystemClock.elapsedRealtime();

        AdRequest.Builder builder = new AdRequest.Builder();
        AdmobUtils.setContentUrl(builder);
        AdRequest request = builder.build();

        // Callbacks update fields of this provider, so a result from an older request can
        // overwrite the buffered ad.
        RewardedAd.load(heldActivity, adUnitId, request, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                gDebug.e("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage());

                mRewardedAd = null;

                // Cleared before retrying, since the retried doLoadAd would otherwise be rejected
                // as still loading.
                mLoadTime = 0;
                mAdRetryHelper.retryAd(() -> doLoadAd(false));
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                String adSourceName = AdmobUtils.getAdSourceName(rewardedAd.getResponseInfo());
                gDebug.d("==> onAdLoaded, adSourceName: " + adSourceName);

                mRewardedAd = rewardedAd;

                // A success resets the retry count, so a later failure starts its retries from
                // zero.
                mAdRetryHelper.reset();

                mAdLoadedTime = SystemClock.elapsedRealtime();

                mLoadTime = 0;

                AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onAdLoaded(AdType.Rewarded));

                if (mPerfTrace != null) {
                    mPerfTrace.stop();
                }
            }
        });

        // Started after load is called and stopped in onAdLoaded; a newer doLoadAd replaces the
        // reference.
        mPerfTrace = FirebasePerformance.getInstance().newTrace("AdmobRewardedAdLoad");
        mPerfTrace.start();
    }

    @Override
    public boolean isLoadingAd() {
        // A load older than 60,000 ms no longer counts, so a request with no callback blocks
        // reloading for one minute at most.
        return mLoadTime > 0 && SystemClock.elapsedRealtime() - mLoadTime < 60 * 1000;
    }

    @Override
    public boolean isAdReady() {
        return mRewardedAd != null && AdsUtils.isTimeLessThanNHoursAgo(4,  mAdLoadedTime);
    }

    @Override
    public void showAd(@NonNull Activity activity, @NonNull String adScene, @NonNull Ads.ShowRewardedAdCallback callback) {
        // Both early exits report onAdFailedToShow and leave the buffered ad and loading state
        // unchanged.
        if (!mAds.getAdsCallback().shouldShowAdGlobally(AdType.Rewarded, adScene)) {
            gDebug.d("Skip showAd, should not show");
            callback.onAdFailedToShow();
            return;
        }

        if (!isAdReady()) {
            gDebug.e("Rewarded Ad is not ready, fail to to show");
            callback.onAdFailedToShow();
            return;
        }

        // Held in a local so the callbacks below keep referring to the ad being shown after
        // mRewardedAd is cleared or replaced.
        RewardedAd rewardedAd = mRewardedAd;

        // One id per showing links revenue, show, click and close events for that showing.
        String impressionId = UUID.randomUUID().toString();

        rewardedAd.setOnPaidEventListener(value -> AdmobAdRevenueReportHelper.reportAdRevenue(mAppContext, AdType.Rewarded, rewardedAd.getAdUnitId(), rewardedAd.getResponseInfo(), value, adScene, impressionId));

        // The reward callback and the dismiss callback are separate, so the earned flag carries
        // the reward from one to the other.
        AtomicBoolean rewardEarned = new AtomicBoolean(false);

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                gDebug.d("==> onAdDismissedFullScreenContent");

                // The reward is reported only at dismissal, and only when the reward callback
                // fired before it.
                if (rewardEarned.get()) {
                    callback.onUserEarnedReward();
                    AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onRewardedAdEarned(AdType.Rewarded, adScene));
                }

                // Both close overloads are called, the second with whether a reward was earned.
                callback.onAdClosed();
                callback.onAdClosed(rewardEarned.get());

                // Cleared before reloading so the ready check in doLoadAd does not stop the new
                // load.
                mRewardedAd = null;

                doLoadAd(false);

                AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onAdClosed(AdType.Rewarded, adScene, impressionId));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                gDebug.d("==> onAdFailedToShowFullScreenContent");

                callback.onAdFailedToShow();

                mRewardedAd = null;

                // Passes true, so this reload skips the ready check.
                doLoadAd(true);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                String sourceName = AdmobUtils.getAdSourceName(rewardedAd.getResponseInfo());
                gDebug.d("==> onAdShowedFullScreenContent, ad source name: " + sourceName);
                callback.onAdShowed();
                AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onAdShowed(AdType.Rewarded, adScene, impressionId));
            }

            @Override
            public void onAdClicked() {
                gDebug.d("==> onAdClicked");
                AdsListenerManager.getInstance().trigger(adsListener -> adsListener.onAdClicked(AdType.Rewarded, adScene, impressionId));
            }
        });

        // This listener only records the reward; callers learn about it at dismissal.
        rewardedAd.show(activity, rewardItem -> {
            gDebug.d("The user earned the reward.");
            rewardEarned.set(true);
        });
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
        // Stops pending retries from counting on; an in-flight load still completes and buffers
        // its ad.
        mAdRetryHelper.reset();
    }
}
