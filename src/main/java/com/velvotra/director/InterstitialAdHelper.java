/*
 * Shows an interstitial ad for a named scene, optionally behind a short loading indicator, and
 * reports progress to the caller through one callback interface. The public show first asks Ads
 * whether the scene may show an ad and whether one is loaded, and if either check fails it reports
 * a failure at once. Otherwise it picks a progress indicator: the one registered through
 * setDefaultProgressCallback, or else a built-in non-cancelable dialog. The private show then
 * decides per scene, from remote config, whether to display that indicator for sWaitingTimeInMs
 * before doShowAd asks Ads to present the ad. Both static settings are shared by every later call,
 * so set them before calling show.
 */
package com.velvotra.director;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.fragment.DefaultAdLoadingDialogFragment;
import com.welvelix.common.ThLog;

public class InterstitialAdHelper {

    private static final ThLog gDebug = ThLog.createCommonLogger("InterstitialAdHelper");
    private static final String PREPARING_ADS_DIALOG_TAG = "preparing_ads_dialog";

    private static boolean shouldShowProgressBeforeShowAd(@NonNull String scene) {
        return AdRemoteConfigHelper.shouldShowLoadingBeforeOpenInterstitialAd(scene);
    }

    /**
     * Each attempt reports through paired events, and the "Or" methods let a caller react to
     * either of two outcomes without overriding both; for example onAdClosedOrFailedToShow fires
     * whether the ad was closed or never shown.
     */
    public interface ShowAdCallback {

        default void onAdWillShow() {
        }

        default void onAdFailedToShow() {
        }

        default void onAdShown() {
        }

        default void onAdClosed() {
        }

        default void onAdClosedOrFailedToShow() {
        }

        default void onAdShownOrFailedToShow() {
        }

        default void onAdWillShowOrNoNeedToShow() {
        }
    }

    public interface ProgressShowCallback {
        void showProgress(@NonNull FragmentActivity activity);

        void dismissProgress(@NonNull FragmentActivity activity);
    }

    /**
     * While set, replaces the built-in loading dialog for every later show call; null restores the
     * dialog.
     */
    private static ProgressShowCallback sDefaultProgressShowCallback;

    /**
     * Delay in milliseconds between showing the progress indicator and requesting the ad, 1000 by
     * default; it applies even when the indicator was skipped because the activity was not
     * resumed.
     */
    private static long sWaitingTimeInMs = 1000;

    public static void show(@NonNull FragmentActivity activity, @NonNull String adScene, @Nullable ShowAdCallback callback) {
        gDebug.d("Try to show interstitial, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
        if (!Ads.getInstance().shouldShowAd(AdType.Interstitial, adScene)
                || !Ads.getInstance().isInterstitialAdReady()) {
            gDebug.d("Should not show or Interstitial not ready");
            // The four events fire in this fixed order, so a caller can treat the "Or" events as
            // the end of an attempt that never reaches the ad.
            if (callback != null) {
                callback.onAdFailedToShow();
                callback.onAdWillShowOrNoNeedToShow();
                callback.onAdShownOrFailedToShow();
                callback.onAdClosedOrFailedToShow();
            }
            return;
        }

        // A registered default progress callback replaces the built-in DefaultAdLoadingDialogFragment.
        if (sDefaultProgressShowCallback != null) {
            show(activity, adScene, callback, sDefaultProgressShowCallback);
            return;
        }

        show(activity, adScene, callback, new ProgressShowCallback() {
            @Override
            public void showProgress(@NonNull FragmentActivity activity) {
                gDebug.d("show progress dialog, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
                DefaultAdLoadingDialogFragment fragment = new DefaultAdLoadingDialogFragment();
                // Not cancelable, so back cannot remove it; only dismissProgress does, finding it
                // again by PREPARING_ADS_DIALOG_TAG.
                fragment.setCancelable(false);
                fragment.showSafely(activity, PREPARING_ADS_DIALOG_TAG);
            }

            @Override
            public void dismissProgress(@NonNull FragmentActivity activity) {
                gDebug.d("dismiss progress dialog, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
                DefaultAdLoadingDialogFragment fragment = (DefaultAdLoadingDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PREPARING_ADS_DIALOG_TAG);
                if (fragment == null) {
                    return;
                }

                // Only an attached fragment is dismissed; dismissAllowingStateLoss does not fail
                // when the activity state is already saved, and any other IllegalStateException is
                // only logged.
                if (fragment.isAdded() && !fragment.isDetached()) {
                    try {
                        fragment.dismissAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        gDebug.e(e);
                    }
                }
            }
        });
    }

    private static void show(@NonNull FragmentActivity activity, @NonNull String adScene, @Nullable ShowAdCallback showCallback, @Nullable ProgressShowCallback progressCallback) {
        gDebug.d("Show enter interstitial ads: " + adScene + ", activity: " + activity.getClass().getSimpleName());
        if (shouldShowProgressBeforeShowAd(adScene)) {
            if (progressCallback != null) {
                // A dialog is not shown in a paused or stopped activity, but the delay and ad
                // request below still run.
                if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    gDebug.d("Activity resumed, show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
                    progressCallback.showProgress(activity);
                } else {
                    gDebug.d("Activity not resumed, cancel show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
                }
            }
            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one, normally the main thread. If the activity is finishing when the delay
            // ends, nothing runs: no callback fires and the ad is not requested.
            new Handler().postDelayed(() -> {
                if (activity.isFinishing()) {
                    return;
                }
                if (progressCallback != null) {
                    progressCallback.dismissProgress(activity);
                }
                if (showCallback != null) {
                    showCallback.onAdWillShow();
                    showCallback.onAdWillShowOrNoNeedToShow();
                }
                doShowAd(activity, adScene, showCallback);
            }, sWaitingTimeInMs);
        } else {
            if (showCallback != null) {
                showCallback.onAdWillShow();
                showCallback.onAdWillShowOrNoNeedToShow();
            }
            doShowAd(activity, adScene, showCallback);
        }
    }

    private static void doShowAd(@NonNull FragmentActivity activity, @NonNull String adScene, @Nullable ShowAdCallback callback) {
        gDebug.d("doShowAd, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
        // Each Ads event is forwarded as its specific event followed by the matching combined
        // events, so a failure ends with onAdClosedOrFailedToShow just as a close does.
        Ads.getInstance().showInterstitialAd(activity, adScene, new Ads.ShowInterstitialAdCallback() {
            @Override
            public void onAdFailedToShow(String error) {
                gDebug.e("onAdFailedToShow");
                if (callback != null) {
                    callback.onAdFailedToShow();
                    callback.onAdShownOrFailedToShow();
                    callback.onAdClosedOrFailedToShow();
                }
            }

            @Override
            public void onAdShowed() {
                if (callback != null) {
                    callback.onAdShown();
                    callback.onAdShownOrFailedToShow();
                }
            }

            @Override
            public void onAdClosed() {
                if (callback != null) {
                    callback.onAdClosed();
                    callback.onAdClosedOrFailedToShow();
                }
            }
        });
    }

    public static void setDefaultProgressCallback(ProgressShowCallback progressShowCallback) {
        sDefaultProgressShowCallback = progressShowCallback;
    }

    /**
     * Affects only later show calls; a task already posted keeps the delay it was posted with.
     */
    public static void setProgressWaitTime(long waitTime) {
        sWaitingTimeInMs = waitTime;
    }
}
