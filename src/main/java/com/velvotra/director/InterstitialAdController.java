/*
 * Decides whether an interstitial may be shown for a scene, optionally behind a loading or
 * countdown dialog, and whether a bench ad or the VelvoTra ad fills the slot. A show call first
 * passes checkShouldShow and starts bench loading when VelvoTra has nothing ready. It then fires
 * onAdWillShow and routes by ProgressMode to doShowAd, either at once or after the dialog goes
 * away, checking the gate again at that point. doShowAd asks getAvailableBenchPolicy for a source,
 * and the show callbacks update the counters in AdConfigHost that the next decision reads. Caller
 * events go through the actionWhen helpers to an optional ShowAdCallback, and dialog handling is
 * swappable through a static ProgressShowCallback.
 */
package com.velvotra.director;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.bench.BenchAdProvider;
import com.velvotra.director.bench.BenchAdShowCallback;
import com.velvotra.director.bench.BenchAdShowPolicy;
import com.velvotra.director.bench.BenchAdShowPolicyHelper;
import com.velvotra.director.bench.BenchAdType;
import com.velvotra.director.bench.BenchAds;
import com.velvotra.director.fragment.DefaultAdAdCountDownDialogFragment;
import com.velvotra.director.fragment.DefaultAdLoadingDialogFragment;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A single lazily created instance per process, so the timer and countdown callback fields below
 * are shared by every caller.
 */
public class InterstitialAdController {

    /**
     * Tag under which any progress dialog is added; dismissProgress and isProgressGone find the
     * dialog only by this tag, so loading and countdown dialogs share it.
     */
    private static final String PREPARING_ADS_DIALOG_TAG = "preparing_ads_dialog";

    private static final ThLog gDebug = ThLog.createCommonLogger("InterstitialAdController");

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile InterstitialAdController gInstance;
    /**
     * Static, so setProgressCallback on the instance replaces the dialog handling for every later
     * show; the static block installs the default dialog implementation first.
     */
    private static ProgressShowCallback sProgressShowCallback;
    /**
     * Holds the latest countdown poller so that a new countdown can cancel the previous one before
     * scheduling its own.
     */
    private Timer mTimer;
    /**
     * Only stored and returned here; other code reads it through
     * getDefaultCountDownProgressCallback.
     */
    private DefaultCountDownProgressCallback mDefaultCountDownProgressCallback;

    static {
        sProgressShowCallback = new ProgressDialogShowCallback();
    }

    /**
     * The unsynchronized check skips the lock after creation, and the second check inside the lock
     * stops two threads that both saw null from each building an instance.
     */
    public static InterstitialAdController getInstance() {
        if (gInstance == null) {
            synchronized (InterstitialAdController.class) {
                if (gInstance == null) {
                    gInstance = new InterstitialAdController();
                }
            }
        }
        return gInstance;
    }

    private InterstitialAdController() {

    }

    public void setProgressCallback(ProgressShowCallback progressShowCallback) {
        sProgressShowCallback = progressShowCallback;
    }

    public void setDefaultCountDownProgressCallback(DefaultCountDownProgressCallback countDownProgressCallback) {
        mDefaultCountDownProgressCallback = countDownProgressCallback;
    }

    public DefaultCountDownProgressCallback getDefaultCountDownProgressCallback() {
        return mDefaultCountDownProgressCallback;
    }

    public void enterScene(String adScene) {
        Ads.getInstance().enterScene(AdType.Interstitial, adScene);
    }

    public void enterSceneAndShow(FragmentActivity activity, String adScene, ShowAdCallback showAdCallback) {
        // The progress mode comes from remote config for the scene; fromValue maps a missing or
        // unknown value to LOADING.
        String progressModeValue = AdRemoteConfigHelper.getInterstitialProgressMode(adScene);
        enterSceneAndShow(activity, adScene, ProgressMode.fromValue(progressModeValue), showAdCallback);
    }

    public void enterSceneAndShow(FragmentActivity activity, String adScene, @NonNull ProgressMode progressMode, ShowAdCallback showAdCallback) {
        // The scene is entered first, so the show checks run only after the core has been told
        // about the scene.
        enterScene(adScene);
        show(activity, adScene, progressMode, showAdCallback);
    }

    public void show(FragmentActivity activity, String adScene, ShowAdCallback showAdCallback) {
        String progressModeValue = AdRemoteConfigHelper.getInterstitialProgressMode(adScene);
        show(activity, adScene, ProgressMode.fromValue(progressModeValue), showAdCallback);
    }

    public void show(FragmentActivity activity, String adScene, @NonNull ProgressMode progressMode, ShowAdCallback showAdCallback) {
        gDebug.d("Try to show interstitial, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());

        // On a failed gate checkShouldShow has already fired the failure events and reported the
        // reason, so returning is enough here.
        if (!checkShouldShow(adScene, showAdCallback)) {
            return;
        }

        // Telling BenchAds that VelvoTra has nothing ready lets bench loading start before the show
        // path picks a source.
        if (!Ads.getInstance().isInterstitialAdReady()) {
            gDebug.d("Normal Interstitial not ready, try to active bench ads loading");
            BenchAds.getInstance().reportGoingToShowButVelvoTraNoAds(BenchAdType.Interstitial);
        }

        // onAdWillShow fires once here, before any dialog, even though the check repeated after
        // the dialog may still fail and fire failure events later.
        actionWhenWillAdShow(showAdCallback);

        // NOT_SHOW shows at once, LOADING waits a fixed time behind a dialog, and every other
        // mode, in practice COUNTDOWN, waits until the countdown dialog has gone.
        if (progressMode == ProgressMode.NOT_SHOW) {
            doShowAd(activity, adScene, showAdCallback);
        } else if (progressMode == ProgressMode.LOADING) {
            showWithProgress(activity, adScene, showAdCallback);
        } else {
            showWithCountDown(activity, adScene, showAdCallback);
        }
    }

    /**
     * Returns null to mean the VelvoTra interstitial should be shown. Checks run in a fixed order
     * and the first that picks a policy wins: the 30-minute rule, then the revenue comparison,
     * then alternation, then the no-ads fallback.
     */
    @Nullable
    private BenchAdShowPolicy getAvailableBenchPolicy() {
        // Without a ready bench ad no rule can choose bench, so the VelvoTra ad is the answer
        // whatever the policy settings say.
        BenchAdProvider benchAdProvider = BenchAds.getInstance().getReadyAd(BenchAdType.Interstitial);

        if (benchAdProvider == null) {
            gDebug.d("No loaded bench ad");
            return null;
        }

        // The 30-minute rule is checked only when VelvoTra itself is ready; otherwise the later
        // rules decide.
        if (Ads.getInstance().isInterstitialAdReady()) {
            long lastVelvoTraAdsShowTime = AdConfigHost.getLastShowTime(AppContext.get(), AdType.Interstitial);

            long intervalFromLastVelvoTraShow = 0;
            if (lastVelvoTraAdsShowTime != 0) {
                intervalFromLastVelvoTraShow = System.currentTimeMillis() - lastVelvoTraAdsShowTime;
            }

            // Half an hour is 30 × 60 × 1000 = 1,800,000 ms. A stored time of 0 leaves the
            // interval at 0, so an VelvoTra interstitial that was never shown does not force VelvoTra
            // here.
            long halfHour = 30 * 60L * 1000L;
            // Example: a last VelvoTra show 45 minutes ago gives 2,700,000 ms, at least 1,800,000,
            // so VelvoTra is forced; 10 minutes ago gives 600,000 and the checks continue.
            if (intervalFromLastVelvoTraShow >= halfHour) {
                gDebug.d("Last show interstitial time is more than 30 mins, force show velvotra ads");
                return null;
            }
        }

        // The revenue rule can only return a bench policy on a strict revenue win; every other
        // outcome in this block falls through to the alternation check.
        if (BenchAdShowPolicyHelper.getInstance().shouldShowWhenAdRevenueMoreThanVelvoTraLastShow()) {
            boolean shouldForceShowVelvoTraAdsAfterShowBenchAds = BenchAdShowPolicyHelper.getInstance().shouldForceShowVelvoTraAdsAfterShowBenchAds();
            gDebug.d("shouldShowWhenAdRevenueMoreThanVelvoTraLastShow: true, shouldForceShowVelvoTraAdsAfterShowBenchAds: " + shouldForceShowVelvoTraAdsAfterShowBenchAds);

            // With forced alternation on, a bench ad can win on revenue only right after an VelvoTra
            // ad. After a bench ad this branch is skipped and the later rules decide.
            if (shouldForceShowVelvoTraAdsAfterShowBenchAds && !AdConfigHost.isLastShowedInterstitialAdFromVelvoTra(AppContext.get())) {
                gDebug.d("Last interstitial ad shown not from ad tiny, not going to show bench ad");
            } else {
                double lastVelvoTraInterstitialAdRevenue = AdConfigHost.getLastVelvoTraAdsAdRevenue(AppContext.get(), AdType.Interstitial);
                gDebug.d("lastVelvoTraInterstitialAdRevenue: " + lastVelvoTraInterstitialAdRevenue);

                // Revenue is compared only when a positive VelvoTra revenue is stored. The bench ad
                // must be strictly higher, so a tie keeps VelvoTra.
                if (lastVelvoTraInterstitialAdRevenue > 0) {
                    // Example: a stored VelvoTra revenue of 0.002 against a bench revenue of 0.003
                    // returns the revenue policy; a bench revenue of 0.002 or 0.001 falls through.
                    if (benchAdProvider.getLoadedAdRevenue() > lastVelvoTraInterstitialAdRevenue) {
                        gDebug.d("The revenue of Bench ad loaded ad is bigger than lastVelvoTraInterstitialAdRevenue, going to show bench ad. " + "benchAdLoadedAdRevenue: " + benchAdProvider.getLoadedAdRevenue() + ", lastVelvoTraInterstitialAdRevenue: " + lastVelvoTraInterstitialAdRevenue);
                        return BenchAdShowPolicy.POLICY_LOADED_AD_REVENUE_MORE_THAN_VELVOTRA_LAST_SHOW;
                    } else {
                        gDebug.d("The revenue of Bench ad loaded ad is smaller than lastVelvoTraInterstitialAdRevenue, not going to show bench ad, " + "benchAdLoadedAdRevenue: " + benchAdProvider.getLoadedAdRevenue() + ", lastVelvoTraInterstitialAdRevenue: " + lastVelvoTraInterstitialAdRevenue);
                    }
                } else {
                    gDebug.d("lastVelvoTraInterstitialAdRevenue is 0, not going to show bench ad");
                }
            }
        }

        gDebug.d("Bench ad provider: " + benchAdProvider + ", loaded revenue: " + benchAdProvider.getLoadedAdRevenue());
        if (BenchAdShowPolicyHelper.getInstance().shouldShowAlternately()) {

            gDebug.d("shouldShowAlternately: true");

            // Under alternation, an VelvoTra ad that is not ready always yields the bench ad, ahead
            // of the counters.
            if (!Ads.getInstance().isInterstitialAdReady()) {
                gDebug.d("Ad Tiny interstitial ad not ready, force to show bench ad");
                return BenchAdShowPolicy.POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA;
            }

            // Both counters are kept in AdConfigHost and changed only by the shown callbacks in
            // doShowAd and showBenchAdsIfAvailable, so this choice follows past impressions rather
            // than past decisions.
            int showCountBeforeAlternate = BenchAdShowPolicyHelper.getInstance().getShowCountBeforeAlternate();
            int showCountOfVelvoTraAfterShowLastBenchAd = AdConfigHost.getInterstitialAdShowCountOfVelvoTraAfterShowLastBenchAds(AppContext.get());
            int showCountOfBenchAdsAfterShowLastVelvoTraAd = AdConfigHost.getInterstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAds(AppContext.get());

            gDebug.d("showCountBeforeAlternate: " + showCountBeforeAlternate + ", showCountOfVelvoTraAfterShowLastBenchAd: " + showCountOfVelvoTraAfterShowLastBenchAd + ", showCountOfBenchAdsAfterShowLastVelvoTraAd: " + showCountOfBenchAdsAfterShowLastVelvoTraAd);

            // Example with showCountBeforeAlternate = 3: a bench ad is chosen once VelvoTra has
            // shown 3 times since the last bench ad. It keeps being chosen while 1 or 2 bench ads
            // have shown since the last VelvoTra ad, so the two sources alternate in blocks of 3. A
            // value of 0 or less turns this branch off.
            if (showCountBeforeAlternate > 0 && (showCountOfVelvoTraAfterShowLastBenchAd >= showCountBeforeAlternate || (showCountOfBenchAdsAfterShowLastVelvoTraAd > 0 && showCountOfBenchAdsAfterShowLastVelvoTraAd < showCountBeforeAlternate))) {
                gDebug.d("Going to show bench ad");
                return BenchAdShowPolicy.POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA;
            } else {
                gDebug.d("Not going to show bench ad");
            }
        }

        // A bench ad fills in here only when VelvoTra has nothing ready.
        if (BenchAdShowPolicyHelper.getInstance().shouldShowWhenVelvoTraNoAds()) {
            if (!Ads.getInstance().isInterstitialAdReady()) {
                gDebug.d("No interstitial ad ready, going to show bench ad");
                return BenchAdShowPolicy.POLICY_VELVOTRA_NO_ADS;
            }
        }
        // Reached when no rule picks bench, including the case where VelvoTra is ready and every
        // bench rule is switched off.
        return null;
    }

    /**
     * The dialog appears only if the activity is resumed, but the delayed show is posted either
     * way; new Handler() binds to the calling thread's Looper, so the caller must be on a Looper
     * thread.
     */
    private void showWithProgress(FragmentActivity activity, String adScene, ShowAdCallback showAdCallback) {
        boolean isActivated = activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        if (isActivated) {
            gDebug.d("Activity resumed, show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
            sProgressShowCallback.showProgress(activity, ProgressMode.LOADING);
        } else {
            gDebug.d("Activity not resumed, cancel show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
        }

        // The wait comes from remote config, with 1000 ms passed to the lookup as its argument.
        new Handler().postDelayed(() -> {
            // A finishing activity ends the flow here without dismissing the dialog or firing any
            // callback.
            if (activity.isFinishing()) {
                return;
            }

            // The dialog is dismissed before the second check so that it never stays up over a
            // failure; the check is repeated because readiness or limits may have changed during
            // the wait.
            sProgressShowCallback.dismissProgress(activity, ProgressMode.LOADING);

            if (!checkShouldShow(adScene, showAdCallback)) {
                gDebug.d("Should not show after loading dialog");
                return;
            }

            doShowAd(activity, adScene, showAdCallback);
        }, AdRemoteConfigHelper.getInterstitialLoadingProgressWaitingTime(1000));
    }

    private void showWithCountDown(FragmentActivity activity, String adScene, ShowAdCallback showAdCallback) {
        boolean isActivated = activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        // Unlike LOADING, a non-resumed activity ends the countdown path at once with the reason
        // not_resumed, because here the ad only follows the dialog's disappearance.
        if (!isActivated) {
            gDebug.d("Activity not resumed, cancel show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
            actionWhenOnAdFailedToShow(showAdCallback);
            Ads.getInstance().notShowAds(AdType.Interstitial, adScene, "not_resumed");
            return;
        }

        sProgressShowCallback.showProgress(activity, ProgressMode.COUNTDOWN);

        // Cancelling the earlier timer keeps at most one poller running when show is called again
        // before a countdown ends.
        if (mTimer != null) {
            mTimer.cancel();
        }
        final Timer timer = new Timer();
        mTimer = timer;
        // The Timer ticks every 200 ms, after a first delay of 200 ms, on its own background
        // thread, and each tick posts its work to the main looper where the fragment lookup runs.
        mTimer.schedule(new TimerTask() {
            // Ticks posted before timer.cancel() can still run on the main thread after the dialog
            // has gone; this flag lets only the first of them start the ad.
            private boolean mAdShowTriggered;

            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    // True once no fragment carries the tag; the dialog itself decides when it
                    // closes, and the show follows on the next tick.
                    boolean isProgressGone = sProgressShowCallback.isProgressGone(activity, ProgressMode.COUNTDOWN);
                    if (isProgressGone && !mAdShowTriggered) {
                        mAdShowTriggered = true;
                        gDebug.d("Count down progress dismissed");
                        timer.cancel();

                        if (!checkShouldShow(adScene, showAdCallback)) {
                            gDebug.d("Should not show after loading dialog");
                            return;
                        }

                        doShowAd(activity, adScene, showAdCallback);
                    }
                });
            }
        }, 200, 200);
    }

    private void doShowAd(FragmentActivity activity, String adScene, ShowAdCallback showAdCallback) {
        BenchAdShowPolicy availableBenchPolicy = getAvailableBenchPolicy();
        gDebug.d("doShowAd, adScene: " + adScene + ", benchAdShowPolicy: " + availableBenchPolicy + ", activity:" + activity.getClass().getSimpleName());

        // A null policy selects the VelvoTra interstitial; the anonymous callback below maps its
        // events onto the caller's callback and the alternation counters.
        if (availableBenchPolicy == null) {
            gDebug.d("AvailableBenchPolicy is null, show ad tiny interstitial ad");
            Ads.getInstance().showInterstitialAd(activity, adScene, new Ads.ShowInterstitialAdCallback() {
                @Override
                public void onAdFailedToShow(String reason) {
                    gDebug.e("onAdFailedToShow");
                    actionWhenOnAdFailedToShow(showAdCallback);
                    // A VelvoTra show failure is reported with the reason failed_to_show after the
                    // caller has been told.
                    Ads.getInstance().notShowAds(AdType.Interstitial, adScene, "failed_to_show");
                }

                @Override
                public void onAdShowed() {
                    actionWhenOnAdShown(showAdCallback);

                    // Each VelvoTra impression extends the VelvoTra run and ends any bench run. The
                    // alternation check reads these two counters.
                    AdConfigHost.setIsLastShowedInterstitialAdFromVelvoTra(activity, true);
                    int showCountOfVelvoTraAfterShowLastBenchAd = AdConfigHost.getInterstitialAdShowCountOfVelvoTraAfterShowLastBenchAds(activity);
                    AdConfigHost.setInterstitialAdShowCountOfVelvoTraAfterShowLastBenchAds(activity, showCountOfVelvoTraAfterShowLastBenchAd + 1);

                    int showCountOfBenchAdsAfterShowLastVelvoTraAd = AdConfigHost.getInterstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAds(activity);
                    if (showCountOfBenchAdsAfterShowLastVelvoTraAd > 0) {
                        AdConfigHost.setInterstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAds(activity, 0);
                    }
                }

                @Override
                public void onAdClosed() {
                    actionWhenOnAdClose(showAdCallback);
                }
            });
            return;
        }
        gDebug.d("Show bench ad, benchAdShowPolicy: " + availableBenchPolicy);

        // showBenchAdsIfAvailable reports a missing provider to the caller itself, so only a log
        // line is added here.
        boolean showSuccess = showBenchAdsIfAvailable(activity, adScene, availableBenchPolicy, showAdCallback);
        if (!showSuccess) {
            gDebug.e("Failed to show bench ad, adScene: " + adScene);
        }
    }

    /**
     * Called before any dialog and again after it; each false return has already fired the failure
     * events and reported a reason: not_init when Ads is not initialized, otherwise
     * should_not_show or not_ready.
     */
    private boolean checkShouldShow(String adScene, ShowAdCallback showAdCallback) {
        boolean shouldShowAd = Ads.getInstance().shouldShowAd(AdType.Interstitial, adScene);
        if (!shouldShowAd) {
            gDebug.d("Should not show, adScene: " + adScene);
            actionWhenOnAdFailedToShow(showAdCallback);
            String initValue = "not_init";
            if (Ads.getInstance().isInitialized()) {
                initValue = "should_not_show";
            }
            Ads.getInstance().notShowAds(AdType.Interstitial, adScene, initValue);
            return false;
        }

        // When VelvoTra has nothing ready, the show still goes ahead if some bench policy applies
        // and a bench ad is ready for that policy.
        if (!Ads.getInstance().isInterstitialAdReady()) {
            BenchAdShowPolicy availableBenchPolicy = getAvailableBenchPolicy();
            if (availableBenchPolicy != null) {
                gDebug.d("Check if bench ad interstitial ready");
                // The lookup is repeated with the chosen policy, and only a provider returned for
                // that policy lets the show go ahead.
                if (BenchAds.getInstance().getReadyAd(BenchAdType.Interstitial, availableBenchPolicy) != null) {
                    return true;
                }
            }
            gDebug.d("Interstitial not ready");
            actionWhenOnAdFailedToShow(showAdCallback);
            String initValue = "not_init";
            if (Ads.getInstance().isInitialized()) {
                initValue = "not_ready";
            }
            Ads.getInstance().notShowAds(AdType.Interstitial, adScene, initValue);
            return false;
        }

        return true;
    }

    /**
     * Returns true once a bench show has been started, not when it succeeds; without a provider it
     * fires the failure events but reports no reason to Ads.
     */
    private boolean showBenchAdsIfAvailable(final Activity activity, final String adScene, @NonNull BenchAdShowPolicy policy, final ShowAdCallback showAdCallback) {
        BenchAdProvider benchAdProvider = BenchAds.getInstance().getReadyAd(BenchAdType.Interstitial, policy);
        if (benchAdProvider != null) {
            benchAdProvider.showAd(activity, adScene, new BenchAdShowCallback() {
                @Override
                public void onAdShown() {
                    gDebug.d("Bench ad onAdShown");
                    actionWhenOnAdShown(showAdCallback);

                    // Mirror of the VelvoTra bookkeeping: the bench counter grows by one and the
                    // VelvoTra counter goes back to 0.
                    AdConfigHost.setIsLastShowedInterstitialAdFromVelvoTra(activity, false);
                    int showCountOfBenchAdsAfterShowLastVelvoTraAd = AdConfigHost.getInterstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAds(activity);
                    AdConfigHost.setInterstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAds(activity, showCountOfBenchAdsAfterShowLastVelvoTraAd + 1);
                    gDebug.d("Interstitial ad show count of bench ads after show last ad tiny ad: " + AdConfigHost.getInterstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAds(activity));

                    int showCountOfVelvoTraAfterShowLastBenchAd = AdConfigHost.getInterstitialAdShowCountOfVelvoTraAfterShowLastBenchAds(activity);
                    if (showCountOfVelvoTraAfterShowLastBenchAd >= 0) {
                        AdConfigHost.setInterstitialAdShowCountOfVelvoTraAfterShowLastBenchAds(activity, 0);
                        gDebug.d("setInterstitialAdShowCountOfVelvoTraAfterShowLastBenchAds as 0");
                    }
                }

                @Override
                public void onAdFailedToShow() {
                    gDebug.d("Bench ad on ad failed to show");
                    actionWhenOnAdFailedToShow(showAdCallback);
                    Ads.getInstance().notShowAds(AdType.Interstitial, adScene, "failed_to_show");
                }

                @Override
                public void onAdClosed() {
                    gDebug.d("Bench ad on ad closed");
                    actionWhenOnAdClose(showAdCallback);
                }
            });
            // The last-source flag is cleared as soon as the show starts, before onAdShown runs,
            // so the revenue rule sees a bench source even if this show later fails.
            AdConfigHost.setIsLastShowedInterstitialAdFromVelvoTra(activity, false);
            return true;
        }

        actionWhenOnAdFailedToShow(showAdCallback);
        return false;
    }

    private void actionWhenWillAdShow(ShowAdCallback showAdCallback) {
        if (showAdCallback != null) {
            showAdCallback.onAdWillShow();
        }
    }

    /**
     * A failure fires onAdFailedToShow and then both combined events, so a listener on either
     * combined event hears exactly one of them per failure.
     */
    private void actionWhenOnAdFailedToShow(ShowAdCallback showAdCallback) {
        if (showAdCallback != null) {
            showAdCallback.onAdFailedToShow();
            showAdCallback.onAdShownOrFailedToShow();
            showAdCallback.onAdClosedOrFailedToShow();
        }
    }

    /**
     * A shown ad fires onAdShownOrFailedToShow at show time and onAdClosedOrFailedToShow at close,
     * so each combined event still arrives once per show.
     */
    private void actionWhenOnAdClose(ShowAdCallback showAdCallback) {
        if (showAdCallback != null) {
            showAdCallback.onAdClosed();
            showAdCallback.onAdClosedOrFailedToShow();
        }
    }

    private void actionWhenOnAdShown(ShowAdCallback showAdCallback) {
        if (showAdCallback != null) {
            showAdCallback.onAdShown();
            showAdCallback.onAdShownOrFailedToShow();
        }
    }

    /**
     * Every method has an empty default, so callers override only the events they need and a null
     * callback is skipped by the helpers.
     */
    public interface ShowAdCallback {
        default void onAdClosed() {}

        default void onAdClosedOrFailedToShow() {}

        default void onAdFailedToShow() {}

        default void onAdShown() {}

        default void onAdShownOrFailedToShow() {}

        default void onAdWillShow() {}
    }

    public enum ProgressMode {
        NOT_SHOW("not_show"), LOADING("loading"), COUNTDOWN("countdown");

        private final String mValue;

        ProgressMode(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * Matches on the config string; null or an unknown value gives LOADING. Example:
         * "countdown" gives COUNTDOWN, "foo" gives LOADING.
         */
        public static ProgressMode fromValue(String value) {
            for (ProgressMode modeItem : ProgressMode.values()) {
                if (modeItem.getValue().equals(value)) {
                    return modeItem;
                }
            }
            return LOADING;
        }
    }

    /**
     * The countdown path polls isProgressGone and shows the ad once it returns true, so an
     * implementation must make it true when its countdown dialog ends or the ad never shows.
     */
    public interface ProgressShowCallback {
        void showProgress(FragmentActivity activity, @NonNull ProgressMode progressMode);

        void dismissProgress(FragmentActivity activity, @NonNull ProgressMode progressMode);

        boolean isProgressGone(FragmentActivity activity, @NonNull ProgressMode progressMode);
    }

    /**
     * Only shouldSkipShowingAd and onActionButtonClick must be implemented; the display getters
     * default to null.
     */
    public interface DefaultCountDownProgressCallback {
        @Nullable
        default String getTitle(FragmentActivity activity) {
            return null;
        }

        @Nullable
        default String getMessage(FragmentActivity activity) {
            return null;
        }

        @Nullable
        default Drawable getBackgroundDrawable(FragmentActivity activity) {
            return null;
        }

        @Nullable
        default Integer getButtonTextColor() {
            return null;
        }

        @Nullable
        default String getActionButtonText(FragmentActivity activity) {
            return null;
        }

        boolean shouldSkipShowingAd(FragmentActivity activity);

        void onActionButtonClick(FragmentActivity activity);
    }

    /**
     * Default dialog handling; the three interface methods are final, so subclasses can only swap
     * the fragments returned by the two factory methods.
     */
    public static class ProgressDialogShowCallback implements ProgressShowCallback {
        @NonNull
        protected ThinkDialogFragment createLoadingProgressDialog() {
            return DefaultAdLoadingDialogFragment.newInstance();
        }

        @NonNull
        protected ThinkDialogFragment createCountDownProgressDialog() {
            return DefaultAdAdCountDownDialogFragment.newInstance();
        }

        @Override
        public final void showProgress(FragmentActivity activity, @NonNull ProgressMode progressMode) {
            ThinkDialogFragment fragment;
            if (progressMode == ProgressMode.COUNTDOWN) {
                fragment = createCountDownProgressDialog();
            } else if (progressMode == ProgressMode.LOADING) {
                fragment = createLoadingProgressDialog();
            } else {
                gDebug.d("Progress mode is none, don't show progress");
                return;
            }
            // Not cancelable, so a back press or an outside tap cannot close the dialog.
            fragment.setCancelable(false);
            fragment.showSafely(activity, PREPARING_ADS_DIALOG_TAG);
        }

        @Override
        public final void dismissProgress(FragmentActivity activity, @NonNull ProgressMode progressMode) {
            // The mode is not used: whichever dialog carries the shared tag is dismissed.
            ThinkDialogFragment fragment = (ThinkDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PREPARING_ADS_DIALOG_TAG);
            if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
                fragment.dismissSafely(activity);
            }
        }

        @Override
        public final boolean isProgressGone(FragmentActivity activity, @NonNull ProgressMode progressMode) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(PREPARING_ADS_DIALOG_TAG);
            // Gone means no fragment with the tag is in the manager; the mode argument plays no
            // part.
            return fragment == null;
        }
    }
}
