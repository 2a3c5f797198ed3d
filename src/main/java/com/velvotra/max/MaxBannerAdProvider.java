/*
 * Shows a MAX banner in a caller's container for one scene and returns a presenter that pauses,
 * resumes or destroys it. showBannerAd checks the shared Ads config and the global load and show
 * gates; if any check fails it reports failure and returns null. Otherwise it builds the MaxAdView
 * at once, returns a MaxBannerAdPresenter that wraps it, and posts the rest of the setup to the
 * container's queue: the listener, the layout size, the revenue listener, the extra parameters,
 * adding the view and starting the load. The posted setup reads one thing from the presenter, its
 * destroyed flag, so destroying it before the post runs stops the banner from being attached or
 * loaded.
 */
package com.velvotra.max;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.Ads;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.model.AdType;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.welvelix.common.ThLog;

import java.util.Map;
import java.util.UUID;

/**
 * Each showBannerAd call builds its own MaxAdView and keeps its own impression id. Every banner
 * it creates therefore reports the id that its own most recent load set.
 */
class MaxBannerAdProvider implements Ads.BannerAdProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger(MaxBannerAdProvider.class.getSimpleName());

    /**
     * Held as the application context and used only to convert the adaptive banner height to
     * pixels, so the provider holds no reference to the activity passed to showBannerAd.
     */
    private final Context mAppContext;
    private final Ads mAds;
    private String mImpressionId = UUID.randomUUID().toString();

    MaxBannerAdProvider(Context context) {
        mAppContext = context.getApplicationContext();
        mAds = Ads.getInstance();
    }

    @Override
    public Ads.BannerAdPresenter showBannerAd(@NonNull Context activity, @NonNull ViewGroup adContainer, @NonNull String scene, @Nullable Ads.ShowBannerAdCallback callback) {
        // The four checks run in order: config present, unit id non-empty, the global load gate,
        // then the global show gate for this scene. The first one to fail ends the call, so later
        // gates are not consulted.
        AdsConfig adsConfig = mAds.getAdsConfig();
        if (adsConfig == null) {
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return null;
        }

        String bannerAdUnitId = adsConfig.bannerAdUnitId;
        if (TextUtils.isEmpty(bannerAdUnitId)) {
            gDebug.d("BannerAdUnitId is empty, do not load");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return null;
        }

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

        // Created here rather than in the posted block so the presenter can wrap the view and be
        // returned before any setup has run.
        MaxAdView adView = new MaxAdView(bannerAdUnitId, activity);
        MaxBannerAdPresenter presenter = new MaxBannerAdPresenter(scene, adView);
        // Setup waits until the container's queue runs it, so pause, resume or destroy may reach
        // the presenter before the listener is set or loadAd is called.
        adContainer.post(() -> {
            // If destroy ran before this block, the view is already destroyed; returning here
            // keeps it out of the container and never loads it.
            if (presenter.destroyed) {
                return;
            }
            // A one-element array so the listener and revenue lambda can replace the id while
            // sharing it. This first value only covers events that fire before any onAdLoaded.
            String[] impressionId = {UUID.randomUUID().toString()};
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd maxAd) {
                    gDebug.d("==> onAdExpanded");
                }

                @Override
                public void onAdCollapsed(MaxAd maxAd) {
                    gDebug.d("==> onAdCollapsed");
                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    gDebug.d("==> onAdLoaded, scene: " + scene + ", revenue: " + maxAd.getRevenue());
                    // Each load, including each auto-refresh, gets a new id. Display, click and
                    // revenue events read this banner's id when they fire, so they carry the id of
                    // its latest load.
                    impressionId[0] = UUID.randomUUID().toString();
                    // Stored on the view as a local extra parameter, next to the scene that is set
                    // during setup.
                    adView.setLocalExtraParameter("impression_id", impressionId[0]);
                    AdsListenerManager.getInstance().trigger(l -> l.onAdLoaded(AdType.Banner));
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    gDebug.d("==> onAdDisplayed, scene: " + scene);

                    if (callback != null) {
                        callback.onAdShowed();
                    }

                    AdsListenerManager.getInstance().trigger(l -> l.onAdShowed(AdType.Banner, scene, impressionId[0]));
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    gDebug.d("==> onAdHidden, scene: " + scene);
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    gDebug.d("==> onAdClicked, scene: " + scene);
                    AdsListenerManager.getInstance().trigger(l -> l.onAdClicked(AdType.Banner, scene, impressionId[0]));
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    gDebug.d("==> onAdLoadFailed, errCode: " + maxError.getCode() + ", errMsg: " + maxError.getMessage() + ", scene: " + scene);
                    if (callback != null) {
                        callback.onAdFailedToShow();
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    gDebug.d("==> onAdDisplayFailed, errCode: " + maxError.getCode() + ", errMsg: " + maxError.getMessage() + ", scene: " + scene);
                    if (callback != null) {
                        callback.onAdFailedToShow();
                    }
                }
            });

            // A WRAP_CONTENT container height picks the adaptive banner: the view gets a fixed
            // pixel height and the adaptive_banner flag is set to true. Any other height, fixed or
            // MATCH_PARENT, makes the view fill the container with adaptive_banner set to false.
            if (adContainer.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int height = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
                // The adaptive height is treated as dp and converted to pixels with dpToPx,
                // despite the variable's name.
                int heightDp = AppLovinSdkUtils.dpToPx(mAppContext, height);
                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightDp));
                adView.setExtraParameter("adaptive_banner", "true");
            } else {
                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                adView.setExtraParameter("adaptive_banner", "false");
            }

            // Revenue is reported with the activity, scene and current impression id, read when
            // the revenue event fires.
            adView.setRevenueListener(ad -> MaxAdRevenueReporter.getInstance().reportAdRevenue(activity, AdType.Banner, ad, scene, impressionId[0]));
            adView.setLocalExtraParameter("scene", scene);

            // Added before the caller's extra parameters and the load, so the view is in the
            // container when loading starts.
            adContainer.addView(adView);

            // The caller's extra parameters are set after the scene, so a caller key named scene
            // is written last. With no callback, or a null map, nothing extra is set.
            Map<String, Object> localExtraParameters = callback != null ? callback.getLocalExtraParameters() : null;
            if (localExtraParameters != null) {
                for (Map.Entry<String, Object> entry : localExtraParameters.entrySet()) {
                    adView.setLocalExtraParameter(entry.getKey(), entry.getValue());
                }
            }

            // Called last, after the listener, size, revenue listener and parameters are in place,
            // so the first load sees all of them.
            adView.loadAd();
        });

        return presenter;
    }


    /**
     * Wraps one MaxAdView for one scene. It controls auto-refresh and teardown of a banner that
     * showBannerAd has already created.
     */
    private static class MaxBannerAdPresenter implements Ads.BannerAdPresenter {
        private final String mScene;
        private final MaxAdView mAdView;
        /**
         * Set by destroy and read by the posted setup block in showBannerAd to skip attaching and
         * loading.
         */
        boolean destroyed = false;

        MaxBannerAdPresenter(String mScene, MaxAdView mAdView) {
            this.mScene = mScene;
            this.mAdView = mAdView;
        }

        @Override
        public void pause() {
            gDebug.d("==> pause, " + "scene: " + mScene);
            // This extra parameter is set before stopAutoRefresh is called, and it is set again on
            // every pause.
            mAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            mAdView.stopAutoRefresh();
        }

        @Override
        public void resume() {
            gDebug.d("==> resume, " + "scene: " + mScene);
            // Restarts auto-refresh on the same view. Nothing stops resume from being called after
            // destroy.
            mAdView.startAutoRefresh();
        }

        @Override
        public void destroy() {
            gDebug.d("==> destroy, " + "scene: " + mScene);
            // The view is destroyed before the flag is set. If the setup block has already run,
            // the view stays in the container, because destroy does not remove it.
            mAdView.destroy();
            destroyed = true;
        }
    }
}
