/*
 * Wraps the shared Ads instance for interstitial ads. Callers check eligibility with shouldShowAds
 * or shouldShowAdAndAdLoaded, then call showAds, which may show a non-cancellable loading dialog
 * for one second before delegating to showAdsWithoutLoadingProgress. Results come back through
 * InterstitialAdsCallback: onAdClosed(true) after the ad was shown and closed, and
 * onAdClosed(false) for a finishing or destroyed activity or a failed show. An optional
 * AdSceneTracker is told of each success or error. While an ad is up, a ConfigHost flag marks
 * interstitials as shown; it is cleared on close and again ten seconds after the show. The
 * no-argument Handler binds to the calling thread's Looper, so callers need a thread that has one,
 * such as the main thread.
 */
package com.welvelix.photoeditor.ads;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.AdRemoteConfigHelper;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.common.AppAdsRemoteConfigHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.fragment.LoadingProgressDialogFragment;
import com.welvelix.photoeditor.main.business.ProLicenseController;

public class AdsInterstitialHelper {
    private static final ThLog gDebug = ThLog.createCommonLogger("AdsInterstitialHelper");

    public static void enterScene(String adSceneId) {
        Ads.getInstance().enterScene(AdType.Interstitial, adSceneId);
    }

    /**
     * Same as the four-argument form, with no tracker.
     */
    public static void showAds(FragmentActivity activity, String adSceneId, InterstitialAdsCallback showAdsInterface) {
        showAds(activity, adSceneId, showAdsInterface, null);
    }

    public static void showAds(FragmentActivity activity, String adSceneId, InterstitialAdsCallback showAdsInterface, AdSceneTracker adSceneTracker) {
        // A null, finishing or destroyed activity reports onAdClosed(false) straight away. A
        // caller waiting on the callback can then still continue its flow.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (showAdsInterface != null) {
                showAdsInterface.onAdClosed(false);
            }
            return;
        }

        // When remote config asks for it, the ad is requested only after a one-second wait.
        if (AppAdsRemoteConfigHelper.getShowLoadingBeforeOpenAds()) {
            gDebug.d("bugs: showAds loading");
            // The dialog is created only while the app is in the foreground. In the background the
            // one-second wait still happens with nothing shown, which is why later steps check
            // dialogFragment for null.
            final LoadingProgressDialogFragment dialogFragment = AndroidUtils.isForeground() ?
                    LoadingProgressDialogFragment.newInstance(activity.getString(R.string.loading_sponsor_content)) : null;
            if (dialogFragment != null) {
                dialogFragment.setCancelable(false);
                dialogFragment.showDialog(activity, "LoadingAdsProgressDialogFragment");
            }

            // Wait for 1s, we will check activity status.
            new Handler().postDelayed(() -> {
                // The activity may finish during the 1000 ms delay, so its state is checked again
                // before showing anything.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    if (showAdsInterface != null) {
                        showAdsInterface.onAdClosed(false);
                    }
                    return;
                }

                gDebug.d("bugs: showAds loading dismiss" + (dialogFragment != null));

                if (dialogFragment != null) {
                    dialogFragment.dismissDialog(activity);
                }

                showAdsWithoutLoadingProgress(activity, adSceneId, showAdsInterface, adSceneTracker);
            }, 1000);
            // Returning here means the ad is requested once, from the delayed task only.
            return;
        }

        showAdsWithoutLoadingProgress(activity, adSceneId, showAdsInterface, adSceneTracker);
    }

    public static void showAdsWithoutLoadingProgress(FragmentActivity activity, String adSceneId, InterstitialAdsCallback interstitialAdsCallback) {
        showAdsWithoutLoadingProgress(activity, adSceneId, interstitialAdsCallback, null);
    }

    /**
     * Performs the show through the ad library and maps its three callbacks onto the helper's
     * callback and tracker.
     */
    public static void showAdsWithoutLoadingProgress(FragmentActivity activity, String adSceneId, InterstitialAdsCallback interstitialAdsCallback, AdSceneTracker adSceneTracker) {
        Ads.getInstance().showInterstitialAd(activity, adSceneId, new Ads.ShowInterstitialAdCallback() {
            @Override
            public void onAdShowed() {
                gDebug.d("onAdShowed");
                // The flag is set when the ad appears and cleared by a delayed task ten seconds
                // later (10 * 1000 ms). onAdClosed also clears it, so the flag does not depend on
                // a close callback arriving.
                ConfigHost.setIsShownInterstitialAds(activity.getBaseContext(), true);
                new Handler().postDelayed(() -> ConfigHost.setIsShownInterstitialAds(activity.getBaseContext(), false), 10 * 1000);
                if (interstitialAdsCallback != null) {
                    interstitialAdsCallback.onAdShowed();
                }
            }

            @Override
            public void onAdFailedToShow(String reason) {
                gDebug.d("onAdFailedToShow");
                // A failed show counts as an error for the tracker. The caller receives
                // onAdClosed(false) without any onAdShowed, so its flow continues.
                if (adSceneTracker != null) {
                    adSceneTracker.onShowAdsWithError(adSceneId);
                }
                if (interstitialAdsCallback != null) {
                    interstitialAdsCallback.onAdClosed(false);
                }
            }

            @Override
            public void onAdClosed() {
                gDebug.d("onAdClosed");
                // A close counts as success: the tracker gets onShowAdsSuccess and the caller gets
                // onAdClosed(true).
                ConfigHost.setIsShownInterstitialAds(activity.getBaseContext(), false);
                if (adSceneTracker != null) {
                    adSceneTracker.onShowAdsSuccess(adSceneId);
                }
                if (interstitialAdsCallback != null) {
                    interstitialAdsCallback.onAdClosed(true);
                }
            }
        });

    }

    /**
     * Reports whether the library has an interstitial ready. It takes no scene, so it says nothing
     * about whether a given scene is allowed.
     */
    public static boolean isAdLoaded() {
        return Ads.getInstance().isInterstitialAdReady();
    }

    public static boolean isAdInitialized() {
        return Ads.getInstance().isInitialized();
    }

    /**
     * Matches the scene id against the remote disabled list, ignoring case. A remote entry
     * i_tools, for example, disables I_Tools. A null id or a null list gives false.
     */
    public static boolean isAdSceneDisabled(String adSceneId) {
        if (adSceneId == null) {
            return false;
        }

        String[] disabledScenes = AdRemoteConfigHelper.getDisabledScenes();
        if (disabledScenes != null) {
            for (String disabledScene : disabledScenes) {
                if (disabledScene.equalsIgnoreCase(adSceneId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Pro users get no interstitials. For everyone else, the library decides per scene.
     */
    public static boolean shouldShowAds(Context context, String adSceneId) {
        return !ProLicenseController.getInstance(context).isPro()
                && Ads.getInstance().shouldShowAd(AdType.Interstitial, adSceneId);
    }

    /**
     * Adds the readiness check: true means this scene may show an ad and one is loaded now. The &&
     * chain stops at the first false, so a Pro user never reaches the library calls.
     */
    public static boolean shouldShowAdAndAdLoaded(Context context, String adSceneId) {
        return !ProLicenseController.getInstance(context).isPro()
                && Ads.getInstance().shouldShowAd(AdType.Interstitial, adSceneId)
                && Ads.getInstance().isInterstitialAdReady();
    }

    /**
     * onAdShowed has an empty default and is optional. onAdClosed must be implemented, and its
     * flag tells whether the ad ran through to a close.
     */
    public interface InterstitialAdsCallback {
        default void onAdShowed() {
        }

        void onAdClosed(boolean isSuccess);
    }
}
