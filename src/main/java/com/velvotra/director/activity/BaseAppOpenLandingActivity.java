/*
 * Runs a landing screen through three stages: wait for remote config, handle UMP consent, then try
 * to show an app-open ad. It finishes once that ad closes or cannot be shown. mState records the
 * current stage. Each asynchronous step (remote config observer, UMP callback, countdown timer,
 * delayed handler posts) first checks isPaused(). If the screen is paused, the step stores a
 * "...ButViewPaused" state instead of acting, and actionWhenOnResume resumes from it. Ad readiness
 * is polled up to a remote-configured limit, then a bench ad is tried. Delayed checks cover show
 * and close callbacks that never arrive.
 */
package com.velvotra.director.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.OnBackPressedCallback;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.AdRemoteConfigHelper;
import com.velvotra.director.VelvoTraDirector;
import com.velvotra.director.bench.BenchAdProvider;
import com.velvotra.director.bench.BenchAdShowCallback;
import com.velvotra.director.bench.BenchAdShowPolicy;
import com.velvotra.director.bench.BenchAdType;
import com.velvotra.director.bench.BenchAds;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * 该 Activity 主要用于在 App Open Ads 显示完成后，直接 finish, 回到之前的页面
 */
public abstract class BaseAppOpenLandingActivity<P extends Presenter> extends
    ThemedBaseActivity<P> {

    private static final ThLog gDebug = ThLog.createCommonLogger("BaseAppOpenLandingActivity");

    /**
     * Main-looper handler used for the 1 s pre-show delays and the 2 s show watchdog; created in
     * onCreate, so it is null before then.
     */
    private Handler mHandler;

    /**
     * At most one timer is live: tryToShowAppOpenAd cancels the previous one before creating
     * another, and onDestroy cancels it so onTick/onFinish stop firing.
     */
    private CountDownTimer mTimer;

    /**
     * Reset by every showAppOpenAdOrNot call, so the bench-ad opportunity is reported at most once
     * per show attempt.
     */
    private boolean mHasReportedShowOpportunityOfBenchAds;

    /**
     * 广告关闭回调是否已被调用
     */
    private boolean mIsOnAdClosedCallbackCalled;

    /**
     * 状态：
     * 1. 启动的时候，初始化 Remote Config 并等待初始化完成
     * 2. 初始化完成后，若界面未退出，处理 UMP
     * 3. 若界面未退出，开始 Show 逻辑
     * 4. Show 成功后，Failed 后，回调即可
     */

    private enum State {
        Idle,
        WaitingForRemoteConfigReady,
        RemoteConfigReadyButViewPaused,
        HandingUmp,
        UmpHandledButViewPaused,
        ShowingAds,
        ReadyToShowButViewPaused,
        /**
         * Set when the load wait timed out while paused; on resume only the bench-ad fallback is
         * retried, not the app-open ad.
         */
        ReadyToShowBenchAdsButViewPaused,
        /**
         * Stays set after the ad closes, because actionWhenAdClosed does not change mState.
         */
        AdShown,
        AdFailedToShow,
        AdFailedToShowButViewPaused
    }

    /**
     * Per instance, so a recreated activity starts from Idle and is not affected by an earlier
     * instance's callbacks.
     */
    private State mState = State.Idle;

    /**
     * @return ad in this class can wait how much limit time.
     */
    protected long getAppOpenAdsLoadDurationMaxLimit() {
        // Used as the CountDownTimer total in milliseconds, so it bounds how long the ad is polled
        // before the bench fallback.
        return AdRemoteConfigHelper.getLoadAppOpenAdDuration();
    }

    protected void onFailedToShowAppOpenAds() {
        // Default ends the landing screen; reached from actionWhenFailedToShowAds only when the
        // activity is not paused and not finishing.
        nextAction();
    }
    protected void onAppOpenAdsClosed() {
        nextAction();
    }

    protected void nextAction() {
        // overridePendingTransition(0, 0) right after finish suppresses the exit animation.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Reads the current state.
     */
    protected boolean hasShownAd() {
        // True from actionWhenAdShowed onward, for either the regular or the bench ad.
        return mState == State.AdShown;
    }

    protected boolean shouldWaitRemoteConfigReady() {
        // Returning false makes onPostCreate skip the remote config wait even when config is not
        // ready yet.
        return true;
    }

    /**
     * 是否需要在 Activity OnPostCreate 的时候调用 UMP, 或额外显示 Ad
     */
    protected boolean shouldHandleUMP() {
        return true;
    }

    /**
     * 如果 shouldHandleUMP 为真，则调用该方法。可以在这里额外的事情
     */
    protected void willHandleUmpAndShowAppOpen() {
    }

    /**
     * 如果 shouldHandleUMP 为真，Ump 处理完成后，调用该方法。可以在这里额外的事情
     */
    protected void onCompleteHandlingUMP() {
    }

    /**
     * Invoked from actionWhenAdShowed after mState becomes AdShown.
     */
    protected void onAdShown() {
    }

    protected boolean shouldShowAppOpenAds() {
        // When false, showAppOpenAdOrNot reports reason "other", unless an earlier check already
        // failed.
        return true;
    }

    /**
     * Scene passed to enterScene, shouldShowAd, the show calls and every notShowAds report.
     */
    protected abstract String getScene();

    private final AppRemoteConfigController.RemoteConfigStatusObserver mRemoteConfigInitObserver =
        new AppRemoteConfigController.RemoteConfigStatusObserver() {
            @Override
            public void onReady() {
                // Wait remote config ready
                gDebug.d("Remote config is ready");
                // Unregistering first means onReady continues the flow at most once for this
                // observer.
                AppRemoteConfigController.getInstance().unregisterObserver(mRemoteConfigInitObserver);
                // While paused, only the state is recorded. onResume continues from
                // RemoteConfigReadyButViewPaused by handling UMP first, then the show.
                if (isPaused()) {
                    // Postpone
                    mState = State.RemoteConfigReadyButViewPaused;
                    return;
                }

                // True means UMP started and its callback will trigger the ad step, so showing
                // here would run it twice.
                boolean isHandling = handleUMP();
                if (!isHandling) {
                    showAppOpenAdOrNot();
                }
            }

            @Override
            public void onRefresh() {
            }
        };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler(Looper.getMainLooper());

        // An enabled callback with an empty body swallows back presses, so the user cannot leave
        // this screen with Back.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        gDebug.d("onPostCreate");
        // Skips all ad work if the activity is already finishing, for example when onCreate called
        // finish.
        if (isFinishing()) {
            return;
        }

        // Entered before any waiting so the scene is recorded even when no ad is shown.
        Ads.getInstance().enterScene(AdType.AppOpen, getScene());

        // While waiting, the observer's onReady continues the flow; otherwise UMP starts at once,
        // or, for a page that does not handle UMP, the ad.
        if (shouldWaitRemoteConfigReady() && !AppRemoteConfigController.getInstance().isReady()) {
            gDebug.d("Wait for remote config ready");
            // This state tells onDestroy the observer is still registered and must be removed.
            mState = State.WaitingForRemoteConfigReady;
            AppRemoteConfigController.getInstance().registerObserver(mRemoteConfigInitObserver);
            return;
        }

        if (!handleUMP()) {
            showAppOpenAdOrNot();
        }
    }

    @Override
    protected void onDestroy() {
        // Only while still waiting; once onReady ran it has already unregistered itself.
        if (mState == State.WaitingForRemoteConfigReady) {
            AppRemoteConfigController.getInstance().unregisterObserver(mRemoteConfigInitObserver);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private boolean handleUMP() {
        if (!shouldHandleUMP()) {
            gDebug.d("Should not handle UMP by sub class's shouldHandleUMP override, class: " + getClass().getSimpleName());
            return false;
        }

        // Runs before the UMP state is set, so a subclass sees the prior state in this hook.
        willHandleUmpAndShowAppOpen();

        gDebug.d("start handling UMP");

        mState = State.HandingUmp;
        VelvoTraDirector.handleUmp(this, () -> {
            gDebug.d("Handle UMP complete");

            // Runs even when paused; only the show is deferred, via UmpHandledButViewPaused.
            onCompleteHandlingUMP();

            if (isPaused()) {
                mState = State.UmpHandledButViewPaused;
                return;
            }
            showAppOpenAdOrNot();
        });
        // A true result means the UMP callback, not the caller, owns the next step.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        gDebug.d("onResume, state: " + mState);
        actionWhenOnResume();
    }

    private void actionWhenOnResume() {
        if (mState == State.RemoteConfigReadyButViewPaused) {
            gDebug.d("Remote config ready while view paused, continue to handle UMP");
            // Same UMP-then-show order as onReady, resumed from where pausing stopped it.
            if (!handleUMP()) {
                showAppOpenAdOrNot();
            }
        } else if (mState == State.UmpHandledButViewPaused ||
            mState == State.ReadyToShowButViewPaused) {
            gDebug.d("Show ad blocked by view paused, continue to show ad");
            // Restarts the whole decision, including the enable checks and a fresh load timer.
            showAppOpenAdOrNot();
        } else if (mState == State.ReadyToShowBenchAdsButViewPaused) {
            gDebug.d("Showing bench ad blocked by view paused, continue to show bench ad");
            // Setting ShowingAds before the 1 s post makes a second resume in that window land in
            // the "showing" branch instead of scheduling another attempt.
            mState = State.ShowingAds;
            mHandler.postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }

                if (isPaused()) {
                    gDebug.d("Current activity is paused, cancel current show.");
                    // Paused again during the delay, so the bench attempt is deferred to the next
                    // resume.
                    mState = State.ReadyToShowBenchAdsButViewPaused;
                    return;
                }

                boolean isBenchAdsShowing = showBenchAdsIfAvailable();
                if (!isBenchAdsShowing) {
                    mHandler.post(() -> {
                        actionWhenFailedToShowAds();
                        Ads.getInstance().notShowAds(AdType.AppOpen, getScene(), "not_ready");
                    });
                }
            }, 1000);
        } else if (mState == State.AdShown) {
            gDebug.d("HasShownAd, wait 2s to check if ad close callback is called.");
            // Handler() binds to the current (main) looper. After returning from a shown ad, if no
            // close callback arrived within 2 s, the close path is forced so the screen does not
            // hang.
            new Handler().postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }

                if (!mIsOnAdClosedCallbackCalled) {
                    gDebug.d("HasShownAd, but ad close callback didn't call." +
                        "Force triggerAppOpenAdCloseCallback");
                    actionWhenAdClosed();
                }
            }, 2000);
        } else if (mState == State.AdFailedToShowButViewPaused) {
            gDebug.d("Last ad failed to show but view paused, just call next action");
            // Calls nextAction directly rather than onFailedToShowAppOpenAds, so a subclass
            // override of that hook is bypassed on this path.
            nextAction();
            mState = State.AdFailedToShow;
        } else if (mState == State.WaitingForRemoteConfigReady) {
            gDebug.d("Is waiting for remote config, do nothing but wait");
        } else if (mState == State.HandingUmp) {
            gDebug.d("Is handling ump, do nothing but wait");
        } else if (mState == State.ShowingAds) {
            gDebug.d("Is showing ad, do nothing but wait");
        } else {
            gDebug.d("Other state: " + mState + ", do nothing");
        }
    }

    @Override
    protected void onPause() {
        gDebug.d("onPause");
        super.onPause();
    }

    protected void showAppOpenAdOrNot() {
        // Marks the attempt in progress before any check; the 2 s watchdog and actionWhenOnResume
        // rely on ShowingAds.
        mState = State.ShowingAds;

        mHasReportedShowOpportunityOfBenchAds = false;

        boolean isAppOpenAdEnabled = AdRemoteConfigHelper.isAppOpenAdEnabled();
        boolean shouldShowAd = VelvoTraDirector.shouldShowAd(this, AdType.AppOpen, getScene());
        boolean shouldShowAppOpenByChildActivity = shouldShowAppOpenAds();
        gDebug.d("showAppOpenAdOrNot, isAppOpenAdEnabled: " + isAppOpenAdEnabled
            + ", shouldShowAd: " + shouldShowAd
            + ", shouldShowAppOpenByChildActivity: " + shouldShowAppOpenByChildActivity);
        // Reasons are checked in order. Example: enabled=true, shouldShowAd=true, subclass=false →
        // "other"; enabled=false wins regardless of the rest.
        if (!isAppOpenAdEnabled || !shouldShowAd || !shouldShowAppOpenByChildActivity) {
            actionWhenFailedToShowAds();

            String reason;
            if (!isAppOpenAdEnabled) {
                reason = "not_enabled";
            } else if (!shouldShowAd) {
                reason = "should_not_show";
            } else {
                reason = "other";
            }
            gDebug.d("onFailedToShowAppOpenAds, reason: " + reason);
            Ads.getInstance().notShowAds(AdType.AppOpen, getScene(), reason);
            return;
        }

        gDebug.d("Begin to show app open ads");
        tryToShowAppOpenAd();
    }

    /**
     * @return True, showAds called. False, no showAds called.
     */
    private boolean showBenchAdsIfAvailable() {
        // Returns null when no bench ad is ready, which makes this method return false.
        BenchAdProvider benchAdProvider = BenchAds.getInstance().getReadyAd(
                BenchAdType.AppOpen,
                BenchAdShowPolicy.POLICY_VELVOTRA_NO_ADS
        );
        if (benchAdProvider != null) {
            // Bench callbacks route into the same actionWhen* handlers as the regular ad, so state
            // and subclass hooks behave the same.
            runOnUiThread(() -> benchAdProvider.showAd(BaseAppOpenLandingActivity.this,
                getScene(),
                new BenchAdShowCallback() {
                @Override
                public void onAdShown() {
                    actionWhenAdShowed();
                }

                @Override
                public void onAdFailedToShow() {
                    actionWhenFailedToShowAds();
                    Ads.getInstance().notShowAds(AdType.AppOpen, getScene(), "failed_to_show");
                }

                @Override
                public void onAdClosed() {
                    actionWhenAdClosed();
                }
            }));
            return true;
        }
        return false;
    }

    private void tryToShowAppOpenAd() {
        gDebug.d("tryToShowAppOpenAd");

        if (mTimer != null) {
            mTimer.cancel();
        }

        long maxInterval = getAppOpenAdsLoadDurationMaxLimit();
        // Polls every 200 ms. Example: a 10000 ms limit gives roughly 50 ticks, then onFinish.
        mTimer = new CountDownTimer(maxInterval, 200) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!Ads.getInstance().isAppOpenAdReady()) {
                    gDebug.d("Ad not ready, millisUntilFinished: " + millisUntilFinished + ", maxInterval: " + maxInterval);
                    // Example with a 10000 ms limit: the first not-ready tick under 3000 ms left
                    // (around 2800) reports the bench opportunity once.
                    if (millisUntilFinished < 3000) {
                        if (!mHasReportedShowOpportunityOfBenchAds) {
                            gDebug.d("Report BenchAds show opportunity");
                            BenchAds.getInstance().reportGoingToShowButVelvoTraNoAds(BenchAdType.AppOpen);
                            mHasReportedShowOpportunityOfBenchAds = true;
                        }
                    }
                    return;
                }
                // Cancelling stops further ticks and prevents onFinish, so the bench fallback
                // cannot also run.
                mTimer.cancel();
                gDebug.d("App open is ready, begin to show");
                // Waits 1 s before showing, then rechecks finishing and pause state, since either
                // may have changed.
                mHandler.postDelayed(() -> {
                    if (isFinishing()) {
                        // ActivityDestroyed, no longer show ad
                        return;
                    }

                    if (isPaused()) {
                        gDebug.d("Current activity is paused, cancel current show.");
                        // On resume this state calls showAppOpenAdOrNot, restarting the check and
                        // timer rather than showing the already-ready ad directly.
                        mState = State.ReadyToShowButViewPaused;
                        return;
                    }

                    Ads.getInstance().showAppOpenAd(
                        BaseAppOpenLandingActivity.this,
                        getScene(),
                        new Ads.ShowAppOpenAdCallback() {
                            @Override
                            public void onAdFailedToShow() {
                                gDebug.e("Fail to show app open ad");
                                actionWhenFailedToShowAds();
                                Ads.getInstance().notShowAds(AdType.AppOpen, getScene(), "failed_to_show");
                            }

                            @Override
                            public void onAdShowed() {
                                actionWhenAdShowed();
                            }

                            @Override
                            public void onAdClosed() {
                                actionWhenAdClosed();
                            }
                        });

                    // If mState is still ShowingAds after 2 s, neither onAdShowed nor
                    // onAdFailedToShow arrived.
                    mHandler.postDelayed(() -> {
                        if (mState == State.ShowingAds && !isFinishing()) {
                            // onAdShowed and onAdFailedToShow is not called
                            gDebug.e("onAdShowed or onAdFailedToShow not called after 2s when try to show app open ad.");

                            if (isPaused()) {
                                gDebug.d("Current activity is paused, ad shown paused");
                                // While paused, a missing callback is assumed to mean the ad may
                                // still appear; resume retries the show instead of failing.
                                mState = State.ReadyToShowButViewPaused;
                                return;
                            }

                            gDebug.d("Current activity not paused, assume ad failed to show");

                            actionWhenFailedToShowAds();
                            Ads.getInstance().notShowAds(AdType.AppOpen, getScene(), "failed_to_show");
                        }
                    }, 2000);
                }, 1000);
            }

            @Override
            public void onFinish() {
                // Posted to the main handler so the timeout logic runs on the UI thread alongside
                // the other state changes.
                mHandler.post(() -> {
                    gDebug.d("wait timeout");
                    if (isFinishing()) {
                        // ActivityDestroyed, no longer show ad
                        return;
                    }

                    if (isPaused()) {
                        gDebug.d("Current activity is paused, cancel current show.");
                        // The timeout is not retried on resume; only the bench fallback is.
                        mState = State.ReadyToShowBenchAdsButViewPaused;
                        return;
                    }

                    boolean isBenchAdsShowing = showBenchAdsIfAvailable();
                    if (!isBenchAdsShowing) {
                        // Neither ad is available, so the failure is reported with reason
                        // "not_ready".
                        actionWhenFailedToShowAds();
                        Ads.getInstance().notShowAds(AdType.AppOpen, getScene(), "not_ready");
                    }
                });
            }
        }.start();
    }

    protected boolean isHandingUMP() {
        // Lets subclasses tell whether the UMP callback is still pending.
        return mState == State.HandingUmp;
    }

    private void actionWhenFailedToShowAds() {
        // While paused, only the state is stored; actionWhenOnResume later calls nextAction.
        if (isPaused()) {
            mState = State.AdFailedToShowButViewPaused;
            gDebug.d("actionWhenFailedToShowAds, mState: " + mState);
        } else {
            mState = State.AdFailedToShow;
            // Avoids running the hook, which by default calls finish, on an activity that is
            // already finishing.
            if (!isFinishing()) {
                onFailedToShowAppOpenAds();
            }
            gDebug.d("actionWhenFailedToShowAds, mState: " + mState);
        }
    }

    private void actionWhenAdShowed() {
        gDebug.d("App open ad showed");
        mState = State.AdShown;
        onAdShown();
    }

    private void actionWhenAdClosed() {
        gDebug.d("on app open ad closed");

        // 只调用一次 onAppOpenAdsClosed
        if (isFinishing() || mIsOnAdClosedCallbackCalled) {
            gDebug.d("finishing or has called mIsOnAdClosedCallbackCalled, dont' call again");
        } else {
            onAppOpenAdsClosed();
            mIsOnAdClosedCallbackCalled = true;
        }
    }
}
