package com.welvelix.photoeditor.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.AdRemoteConfigHelper;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.common.AppAdsRemoteConfigHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.fragment.LoadingProgressDialogFragment;
import com.welvelix.photoeditor.main.business.ProLicenseController;

import java.lang.ref.WeakReference;

/**
 * Shows interstitial ads on behalf of one LifecycleOwner. The stored callback and any pending
 * delayed show are dropped when that owner is destroyed.
 */
public final class AppInterstitialAdHelper {
    private static final ThLog gDebug = ThLog.createCommonLogger("AppInterstitialAdHelper");
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LifecycleOwner mLifecycleOwner;
    private InterstitialAdsCallback mInterstitialAdsCallback;

    private AppInterstitialAdHelper(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;

        // Registered at construction. On ON_DESTROY it removes queued posts and nulls the
        // callback, so a delayed show never runs after the owner is gone.
        mLifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                gDebug.d("LifecycleOwner is destroyed: NativeAdHelper start destroyAd");
                clearResources();
            }
        });
    }

    /**
     * 创建 {@link AppInterstitialAdHelper}
     *
     * @param lifecycleOwner {@link LifecycleOwner}
     * @return {@link AppInterstitialAdHelper}
     */
    public static AppInterstitialAdHelper newInstance(LifecycleOwner lifecycleOwner) {
        return new AppInterstitialAdHelper(lifecycleOwner);
    }

    public void showAds(FragmentActivity activity, String sceneString, InterstitialAdsCallback interstitialAdsCallback) {
        showAds(activity, sceneString, interstitialAdsCallback, null);
    }

    public void showAds(FragmentActivity activity, final String sceneString, final InterstitialAdsCallback interstitialAdsCallback, final AdSceneTracker adSceneTracker) {
        // A destroyed owner or a null activity reports onAdClosed(false) immediately. The callback
        // argument must therefore be non-null.
        if (mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || activity == null) {
            interstitialAdsCallback.onAdClosed(false);
            clearResources();
            return;
        }
        // Kept in a field so clearResources can null it. The delayed task and the ad callbacks
        // read this field, not the parameter.
        mInterstitialAdsCallback = interstitialAdsCallback;

        // 插屏广告之前是否显示loading，由远控决定
        if (AppAdsRemoteConfigHelper.getShowLoadingBeforeOpenAds()) {
            gDebug.d("showAds loading");
            LoadingProgressDialogFragment loadingProgressDialogFragment;
            // 进度条加载，需要 foreground 。
            if (AndroidUtils.isForeground()) {
                loadingProgressDialogFragment = LoadingProgressDialogFragment.newInstance(activity.getString(R.string.loading_sponsor_content));
                loadingProgressDialogFragment.setCancelable(false);
                loadingProgressDialogFragment.showDialog(activity, "LoadingAdsProgressDialogFragment");
            } else {
                loadingProgressDialogFragment = null;
            }
            // A weak reference, so the pending task does not keep the activity alive during the
            // delay.
            final WeakReference<FragmentActivity> reference = new WeakReference<>(activity);
            // Cancels any earlier pending show. Repeated calls within the delay leave only the
            // latest one queued.
            mHandler.removeCallbacksAndMessages(null);
            final LoadingProgressDialogFragment finalLoadingProgressDialogFragment = loadingProgressDialogFragment;
            // After 1000 ms, a finished or collected activity reports onAdClosed(false). Otherwise
            // the dialog is dismissed and the ad is shown.
            mHandler.postDelayed(() -> {
                gDebug.d("showAds postDelayed enter");
                final FragmentActivity fragmentActivity = reference.get();
                if (fragmentActivity == null || fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
                    if (mInterstitialAdsCallback != null) {
                        mInterstitialAdsCallback.onAdClosed(false);
                    }
                    return;
                }
                gDebug.d("showAds loading dismiss" + (finalLoadingProgressDialogFragment != null));
                if (finalLoadingProgressDialogFragment != null) {
                    finalLoadingProgressDialogFragment.dismissDialog(fragmentActivity);
                }
                showAdsWithoutLoadingProgress(fragmentActivity, sceneString, mInterstitialAdsCallback, adSceneTracker);
            }, 1000);
        } else {
            showAdsWithoutLoadingProgress(activity, sceneString, mInterstitialAdsCallback, adSceneTracker);
        }
    }

    public void showAdsWithoutLoadingProgress(FragmentActivity activity, String sceneString, final InterstitialAdsCallback interstitialAdsCallback) {
        showAdsWithoutLoadingProgress(activity, sceneString, interstitialAdsCallback, null);
    }

    public void showAdsWithoutLoadingProgress(FragmentActivity activity, final String sceneString, final InterstitialAdsCallback interstitialAdsCallback, final AdSceneTracker adSceneTracker) {
        if (mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || activity == null) {
            interstitialAdsCallback.onAdClosed(false);
            clearResources();
            return;
        }
        final WeakReference<FragmentActivity> activityRef = new WeakReference<>(activity);
        mInterstitialAdsCallback = interstitialAdsCallback;
        // Callbacks below read mInterstitialAdsCallback at call time. A later showAds call
        // therefore redirects events from an ad already in flight, and destruction silences them.
        Ads.getInstance().showInterstitialAd(activity, sceneString, new Ads.ShowInterstitialAdCallback() {
            @Override
            public void onAdShowed() {
                gDebug.d("onAdShowed");
                final FragmentActivity act = activityRef.get();
                // With the activity gone, neither the shown flag nor onAdShowed is reported.
                if (act == null || act.isFinishing() || act.isDestroyed()) {
                    return;
                }
                // The flag is set when the ad appears. A separate post clears it after 10 seconds
                // even if the ad is still open, and onAdClosed clears it as well.
                ConfigHost.setIsShownInterstitialAds(act.getBaseContext(), true);
                Handler handler = new Handler();
                handler.postDelayed(() -> ConfigHost.setIsShownInterstitialAds(AppContext.get(), false), 10000L); //10秒后关闭开关
                if (mInterstitialAdsCallback != null) {
                    mInterstitialAdsCallback.onAdShowed();
                }
            }

            @Override
            public void onAdFailedToShow(String error) {
                gDebug.d("onAdFailedToShow");
                if (mInterstitialAdsCallback != null) {
                    mInterstitialAdsCallback.onAdClosed(false);
                }
            }

            @Override
            public void onAdClosed() {
                gDebug.d("onAdClosed");
                final FragmentActivity act = activityRef.get();
                // With the activity gone, neither the tracker nor the callback runs, so the caller
                // receives no onAdClosed for this ad.
                if (act == null || act.isFinishing() || act.isDestroyed()) {
                    return;
                }

                ConfigHost.setIsShownInterstitialAds(act.getBaseContext(), false);
                // The scene is counted as a success only after the ad has been closed, not when it
                // is shown.
                if (adSceneTracker != null) {
                    adSceneTracker.onShowAdsSuccess(sceneString);
                }

                if (mInterstitialAdsCallback != null) {
                    mInterstitialAdsCallback.onAdClosed(true);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return Ads.getInstance().isInterstitialAdReady();
    }

    public boolean isAdInitialized() {
        return Ads.getInstance().isInitialized();
    }

    public boolean isAdSceneDisabled(String sceneString) {
        // A null scene is never treated as disabled. Matching ignores case, so "Edit" matches a
        // disabled "edit".
        if (sceneString == null) {
            return false;
        }

        String[] disabledScenes = AdRemoteConfigHelper.getDisabledScenes();
        if (disabledScenes != null) {
            for (String disabledScene : disabledScenes) {
                if (disabledScene.equalsIgnoreCase(sceneString)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean shouldShowAds(Context context, String sceneString) {
        final ProLicenseController proLicenseController = ProLicenseController.getInstance(context);
        // Pro users never get ads, and the && short-circuit skips the Ads query entirely for them.
        return !proLicenseController.isPro() && Ads.getInstance().shouldShowAd(AdType.Interstitial, sceneString);
    }

    public boolean shouldShowAdAndAdLoaded(Context context, String sceneString) {
        final ProLicenseController proLicenseController = ProLicenseController.getInstance(context);
        return !proLicenseController.isPro() && Ads.getInstance().shouldShowAd(AdType.Interstitial, sceneString) && Ads.getInstance().isInterstitialAdReady();
    }

    private void clearResources() {
        mHandler.removeCallbacksAndMessages(null);
        mInterstitialAdsCallback = null;
    }

    public interface InterstitialAdsCallback {
        default void onAdShowed() {
        }

        /**
         * showAd is true only after an ad was shown and closed. Every skip, failure or missing
         * activity before showing passes false.
         */
        void onAdClosed(boolean showAd);
    }
}
