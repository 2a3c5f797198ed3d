package com.velvotra.director;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.welvelix.common.ThLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Displays rewarded interstitial ads.
 */
public class RewardedInterstitialAdController {

    private static final ThLog gDebug = ThLog.createCommonLogger("RewardedInterstitialAdController");

    /**
     * This is volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RewardedInterstitialAdController gInstance;
    private Timer mTimer;
    private boolean mRewardEarned;

    private RewardedInterstitialAdController() {
    }

    public static RewardedInterstitialAdController getInstance() {
        if (gInstance == null) {
            synchronized (RewardedInterstitialAdController.class) {
                if (gInstance == null) {
                    gInstance = new RewardedInterstitialAdController();
                }
            }
        }
        return gInstance;
    }

    /**
     * Returns whether a rewarded interstitial ad is ready to be shown.
     */
    public boolean isAdReady() {
        return Ads.getInstance().isRewardedInterstitialAdReady();
    }

    /**
     * 进入一个广告展示场景
     * 用于记录一次点击会进行广告展示的行为，便于进行广告展示频率控制
     *
     * @param adScene Ad Scene
     */
    public void enterScene(String adScene) {
        Ads.getInstance().enterScene(AdType.RewardedInterstitial, adScene);
    }

    /**
     * @param progressShowCallback When calling {@link Ads#showRewardedInterstitialAd} may cause ad not immediately show up, when it occurs,
     *                             this callback will help showing a loading dialog, and a method to cancel the showing of ad.
     */
    public void show(final FragmentActivity activity, String adScene, ProgressShowCallback progressShowCallback, ShowAdCallback showAdCallback) {
        gDebug.d("Try to show interstitial, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
        // If this check fails, the callback has already been notified and the skip recorded, so
        // nothing more is needed here.
        if (!checkShouldShow(adScene, showAdCallback)) {
            return;
        }

        // onAdWillShow fires before the activity state is checked. A caller may therefore get
        // onAdWillShow followed by onAdFailedToShow.
        actionWhenWillAdShow(showAdCallback);
        showWithCountDown(activity, adScene, progressShowCallback, showAdCallback);
    }

    /**
     * Shows the progress and uses a timer to check when the progress is gone, then shows the ad.
     *
     * @param activity the activity to show the progress and the ad in
     */
    private void showWithCountDown(final FragmentActivity activity,
                                   final String adScene,
                                   final ProgressShowCallback progressShowCallback,
                                   final ShowAdCallback callback) {
        // If the Activity is not in resumed state, then it won't show up. So not proceed.
        if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            gDebug.d("Activity not resumed, cancel show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
            actionWhenOnAdFailedToShow(callback);
            Ads.getInstance().notShowAds(AdType.RewardedInterstitial, adScene, "not_resumed");
            return;
        }

        gDebug.d("showCountDown view, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
        // progressShowCallback is used without a null check, so it is required. The ShowAdCallback
        // may be null.
        progressShowCallback.showProgress(activity);

        // Any earlier poll loop is stopped so that only one countdown drives a show at a time.
        if (mTimer != null) {
            mTimer.cancel();
        }

        final long startTime = SystemClock.elapsedRealtime();
        final Timer timer = new Timer();
        mTimer = timer;
        // The first check runs after 200 ms and then every 200 ms. There is no upper limit;
        // polling continues until isProgressGone returns true.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread. The progress checks, callbacks and ad
                // display are posted to the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (progressShowCallback.isProgressGone(activity)) {
                        gDebug.d("Count down progress dismissed");
                        // The loop stops as soon as the progress is gone, so the ad is attempted
                        // at most once per countdown.
                        if (!cancel()) {
                            return;
                        }
                        timer.cancel();

                        // If the user cancels during the dialog, the ad is not shown and the
                        // callback gets the full failure sequence.
                        if (progressShowCallback.isCancelled(activity)) {
                            gDebug.d("Progress cancelled. Don't show ads");

                            if (callback != null) {
                                actionWhenOnAdFailedToShow(callback);
                            }

                            return;
                        }

                        // Conditions are checked again because the ad may have become unavailable,
                        // or the scene disallowed, while the dialog was showing.
                        if (!checkShouldShow(adScene, callback)) {
                            // Should not show
                            gDebug.d("Should not show after loading dialog");
                            return;
                        }

                        doShowAd(activity, adScene, callback);
                    } else {
                        gDebug.d("Count down view not gone, continue checking. " + (SystemClock.elapsedRealtime() - startTime));
                    }
                });
            }
        }, 200, 200);
    }

    private void doShowAd(FragmentActivity activity, final String adScene, final ShowAdCallback callback) {
        gDebug.d("doShowAd, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
        if (!Ads.getInstance().isRewardedInterstitialAdReady()) {
            return;
        }
        // This is reset before each show so that onAdClosed reports only a reward earned during
        // this showing.
        mRewardEarned = false;
        Ads.getInstance().showRewardedInterstitialAd(activity, adScene, new Ads.ShowRewardedInterstitialAdCallback() {
            @Override
            public void onAdFailedToShow() {
                gDebug.e("onAdFailedToShow");
                actionWhenOnAdFailedToShow(callback);
                Ads.getInstance().notShowAds(AdType.RewardedInterstitial, adScene, "failed_to_show");
            }

            @Override
            public void onUserEarnedReward() {
                gDebug.d("onUserEarnedReward");
                mRewardEarned = true;
                if (callback != null) {
                    callback.onUserEarnedReward();
                }
            }

            @Override
            public void onAdShowed() {
                gDebug.d("onAdShowed");
                actionWhenOnAdShown(callback);
            }

            @Override
            public void onAdClosed() {
                gDebug.d("onAdClosed");
                actionWhenOnAdClose(callback);
            }
        });
    }

    private boolean checkShouldShow(final String adScene, final ShowAdCallback callback) {
        // The scene rule is checked before readiness, so a disallowed scene is reported even when
        // an ad is loaded.
        if (!Ads.getInstance().shouldShowAd(AdType.RewardedInterstitial, adScene)) {
            gDebug.d("Should not show, adScene: " + adScene);
            actionWhenOnAdFailedToShow(callback);

            // "not_init" replaces the specific reason whenever Ads is not initialized.
            String reason = Ads.getInstance().isInitialized() ? "should_not_show" : "not_init";
            Ads.getInstance().notShowAds(AdType.RewardedInterstitial, adScene, reason);
            return false;
        }

        if (!Ads.getInstance().isRewardedInterstitialAdReady()) {
            gDebug.d("Interstitial not ready");
            actionWhenOnAdFailedToShow(callback);

            String reason = Ads.getInstance().isInitialized() ? "not_ready" : "not_init";
            Ads.getInstance().notShowAds(AdType.RewardedInterstitial, adScene, reason);
            return false;
        }
        return true;
    }

    private void actionWhenWillAdShow(final ShowAdCallback callback) {
        if (callback != null) {
            callback.onAdWillShow();
        }
    }

    /**
     * A failure fires onAdFailedToShow and then both combined callbacks. No reward is possible, so
     * false is passed.
     */
    private void actionWhenOnAdFailedToShow(final ShowAdCallback callback) {
        if (callback != null) {
            callback.onAdFailedToShow();
            callback.onAdShownOrFailedToShow();
            callback.onAdClosedOrFailedToShow(false);
        }
    }

    private void actionWhenOnAdClose(final ShowAdCallback callback) {
        if (callback != null) {
            // The reward flag is set by onUserEarnedReward. A close without a reward passes false.
            callback.onAdClosed(mRewardEarned);
            callback.onAdClosedOrFailedToShow(mRewardEarned);
        }
    }

    private void actionWhenOnAdShown(final ShowAdCallback callback) {
        if (callback != null) {
            callback.onAdShown();
            callback.onAdShownOrFailedToShow();
        }
    }

    /**
     * These methods are called with the same activity that was passed to show. isCancelled is only
     * consulted after isProgressGone returns true.
     */
    public interface ProgressShowCallback {
        /**
         * Show the loading dialog for ad loading
         *
         * @param activity The activity which need to use for show the loading dialog
         */
        void showProgress(FragmentActivity activity);

        /**
         * Whether showing the loading dialog has disappeared
         *
         * @param activity The activity which use for showing the loading dialog
         * @return true means disappeared and false means still on display
         */
        boolean isProgressGone(FragmentActivity activity);

        /**
         * Whether the showing of the ad was cancelled while the loading dialog was displayed
         *
         * @param activity The activity which use for showing the loading dialog
         * @return true means don't show the ad after the loading dialog disappeared
         */
        boolean isCancelled(FragmentActivity activity);
    }

    /**
     * All methods default to no-ops, so callers override only the events they need.
     */
    public interface ShowAdCallback {
        default void onAdWillShow() {
        }

        default void onAdFailedToShow() {
        }

        default void onAdClosed(boolean userEarnedReward) {
        }

        default void onUserEarnedReward() {
        }

        default void onAdShown() {
        }

        default void onAdShownOrFailedToShow() {
        }

        default void onAdClosedOrFailedToShow(boolean userEarnedReward) {
        }
    }
}
