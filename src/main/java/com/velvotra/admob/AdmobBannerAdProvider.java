/*
 * Shows a Google Mobile Ads banner inside a caller's container for a named scene. The ad unit
 * comes from the per-scene map in the ads config, falling back to the default banner unit.
 * showBannerAd runs its checks synchronously and returns a presenter right away. The view setup
 * and load request are posted to the container and run on a later turn of the main message queue,
 * where getAdSize reads the container's width. The presenter and the posted task share the
 * destroyed flag, and ad events go to the optional callback, the global listener manager and the
 * revenue report helper.
 */
package com.velvotra.admob;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.Ads;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.model.AdType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.welvelix.common.ThLog;

import java.util.UUID;

/**
 * Holds no per-banner state itself: every call that passes the checks builds a new AdView and
 * presenter, so several banners can be live at once.
 */
class AdmobBannerAdProvider implements Ads.BannerAdProvider {
    private static final ThLog gDebug = ThLog.createCommonLogger("AdmobBannerAdProvider");

    private final Context mAppContext;
    private final Ads mAds;

    AdmobBannerAdProvider(Context context) {
        // The application context is used only for revenue reports; the AdView itself is built
        // from the caller's context.
        mAppContext = context.getApplicationContext();
        mAds = Ads.getInstance();
    }

    @Nullable
    @Override
    @MainThread
    public Ads.BannerAdPresenter showBannerAd(@NonNull Context context,
                                              @NonNull final ViewGroup adContainer,
                                              @NonNull String scene,
                                              @Nullable final Ads.ShowBannerAdCallback callback) {
        // Every early exit below calls onAdFailedToShow once and returns null, so the caller gets
        // no presenter to manage.
        AdsConfig adsConfig = mAds.getAdsConfig();
        if (adsConfig == null) {
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return null;
        }

        String adUnitId = null;
        // A scene that is missing, or mapped to null or an empty string, falls back to
        // bannerAdUnitId; for example {"home": ""} with scene "home" uses the default unit.
        if (adsConfig.bannerAdSceneToAdUnit != null) {
            if (adsConfig.bannerAdSceneToAdUnit.containsKey(scene)) {
                adUnitId = adsConfig.bannerAdSceneToAdUnit.get(scene);
            }
        }

        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = adsConfig.bannerAdUnitId;
        }

        if (TextUtils.isEmpty(adUnitId)) {
            gDebug.d("BannerAdUnitId is empty, do not load");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return null;
        }

        // Both global policy gates must pass, the load gate first and then the scene-specific show
        // gate.
        if (!mAds.getAdsCallback().shouldLoadAdGlobally(AdType.Banner)) {
            gDebug.d("Skip showAd, should not load");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return null;
        }

        if (!mAds.getAdsCallback().shouldShowAdGlobally(AdType.Banner, scene)) {
            gDebug.d("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return null;
        }

        // The AdView is created synchronously so the returned presenter can pause, resume or
        // destroy it even before the posted load has run.
        AdView adView = new AdView(context);
        AdmobBannerAdPresenter admobBannerAdPresenter = new AdmobBannerAdPresenter(scene, adView);

        String finalAdUnitId = adUnitId;
        adContainer.post(() -> {
            // If destroy() ran before this task, the view is neither attached nor loaded.
            if (admobBannerAdPresenter.mDestroyed) {
                return;
            }
            // Each banner keeps its own id. It is replaced on each load of that banner, so its
            // impressions, clicks and revenue report the id from its latest load.
            String[] impressionId = {UUID.randomUUID().toString()};
            adView.setAdUnitId(finalAdUnitId);
            adContainer.addView(adView);
            AdSize adSize = getAdSize(context, adContainer);
            gDebug.d("adContainer.width: " + adContainer.getWidth() + ", adSize: " + adSize);
            adView.setAdSize(adSize);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    gDebug.d("==> onAdLoaded, scene: " + scene);

                    impressionId[0] = UUID.randomUUID().toString();

                    AdsListenerManager.getInstance().trigger(listener -> listener.onAdLoaded(AdType.Banner));
                }

                @Override
                public void onAdImpression() {
                    String adSourceName = AdmobUtils.getAdSourceName(adView.getResponseInfo());
                    gDebug.d("==> onAdImpression, ad source name: " + adSourceName);

                    // The caller's onAdShowed is tied to the impression event, not to onAdLoaded,
                    // so it only fires once the ad is actually counted as seen.
                    if (callback != null) {
                        callback.onAdShowed();
                    }

                    AdsListenerManager.getInstance().trigger(listener ->
                            listener.onAdShowed(AdType.Banner, scene, impressionId[0]));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    gDebug.e("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode()
                            + ", msg: " + loadAdError.getMessage() + ", scene: " + scene);

                    // A load failure arrives after the presenter was already returned, so it is
                    // reported only through the callback.
                    if (callback != null) {
                        callback.onAdFailedToShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    gDebug.d("==> onAdClicked");

                    AdsListenerManager.getInstance().trigger(listener ->
                            listener.onAdClicked(AdType.Banner, scene, impressionId[0]));
                }
            });

            // Reads impressionId[0] when the paid event fires, so revenue carries the id of the
            // load that earned it; the one-element array lets the lambdas see the replaced value.
            adView.setOnPaidEventListener(adValue -> AdmobAdRevenueReportHelper.reportAdRevenue(mAppContext,
                    AdType.Banner, adView.getAdUnitId(),
                    adView.getResponseInfo(), adValue, scene, impressionId[0]));

            // A collapsible banner is requested only when a callback exists and asks for it.
            boolean collapsible = callback != null && callback.isCollapsible();

            AdRequest.Builder builder = new AdRequest.Builder();
            AdmobUtils.setContentUrl(builder);
            if (collapsible) {
                Bundle extras = new Bundle();
                // These network extras ask the AdMob adapter for a collapsible banner anchored to
                // the bottom edge.
                extras.putString("collapsible", "bottom");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            adView.loadAd(builder.build());
        });

        return admobBannerAdPresenter;
    }

    /**
     * Converts the container width from pixels to dp and truncates it, then requests an anchored
     * adaptive size for the current orientation; for example 1080 px at density 2.75 gives 392.7,
     * which becomes 392 dp, and an unmeasured container gives 0 dp.
     */
    private static AdSize getAdSize(Context context, ViewGroup adContainer) {
        Resources resources = adContainer.getResources();
        final float density = resources.getDisplayMetrics().density;
        int adContainerWidthDp = (int) (adContainer.getWidth() / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adContainerWidthDp);
    }

    private static class AdmobBannerAdPresenter implements Ads.BannerAdPresenter {
        private final String mScene;

        private final AdView mAdView;
        /**
         * Read by the posted load task on the main thread and set only by destroy().
         */
        boolean mDestroyed = false;

        AdmobBannerAdPresenter(String scene, AdView adView) {
            mScene = scene;
            mAdView = adView;
        }

        @Override
        public void pause() {
            gDebug.d("==> pause, scene: " + mScene);
            mAdView.pause();
        }

        @Override
        public void resume() {
            gDebug.d("==> resume, scene: " + mScene);
            mAdView.resume();
        }

        @Override
        public void destroy() {
            gDebug.d("==> destroy, scene: " + mScene);
            mAdView.destroy();
            // Set after the view is destroyed; only the posted load task checks it, so pause and
            // resume still reach the AdView afterwards.
            mDestroyed = true;
        }
    }

}
