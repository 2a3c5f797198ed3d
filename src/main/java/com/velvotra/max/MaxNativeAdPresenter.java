/*
 * Shows a MAX native ad that the presenter already holds in its inherited state, and reports its
 * show, click and revenue events. isAdReady requires both the inherited ad and its loader.
 * doShowAd checks the global show gate for the native or full-screen native type, wires click and
 * revenue listeners on the loader with the impression id, builds a MaxNativeAdView from the given
 * view ids, renders the ad into it and replaces the container's children with it. onDestroy
 * releases the ad through the loader and unregisters the presenter from NativeAdPresenterManager.
 */
package com.velvotra.max;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.Ads;
import com.velvotra.core.AdsListenerManager;
import com.velvotra.core.NativeAdPresenterManager;
import com.velvotra.core.NativeAdViewIds;
import com.velvotra.core.model.AdType;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.welvelix.common.ThLog;

class MaxNativeAdPresenter extends Ads.BaseNativeAdPresenter<MaxAd, MaxNativeAdLoader, Void> {

    private static final ThLog gDebug = ThLog.createCommonLogger(MaxNativeAdPresenter.class.getSimpleName());

    private final Ads mAds = Ads.getInstance();

    @Override
    public boolean isAdReady() {
        // Both inherited fields must be set: rendering needs the loader and the ad together.
        return mNativeAd != null && mNativeAdLoader != null;
    }

    @Override
    public void onDestroy() {
        if (mNativeAdLoader != null) {
            // The ad is released through the loader that produced it. The presenter is
            // unregistered even when there is no loader.
            mNativeAdLoader.destroy(mNativeAd);
        }

        // The full-screen flag is passed along with the presenter when it is removed from the
        // manager.
        NativeAdPresenterManager.getInstance().remove(this, mIsFullScreenNative);
    }

    private static MaxNativeAdView createNativeAdView(@NonNull Context context, @NonNull NativeAdViewIds viewIds) {
        // Binds each slot of the layout to an id from NativeAdViewIds. The media content goes into
        // the main image container, and the options content goes into its own container.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(viewIds.layoutResId)
                .setTitleTextViewId(viewIds.titleTextViewId)
                .setBodyTextViewId(viewIds.bodyTextViewId)
                .setIconImageViewId(viewIds.iconImageViewId)
                .setMediaContentViewGroupId(viewIds.mainImageViewContainerId)
                .setOptionsContentViewGroupId(viewIds.optionsViewContainerId)
                .setCallToActionButtonId(viewIds.ctaButtonId)
                .build();

        return new MaxNativeAdView(binder, context);
    }

    @Override
    protected void doShowAd(@NonNull ViewGroup adContainer, @NonNull NativeAdViewIds viewIds, @NonNull String scene, @Nullable Ads.ShowNativeAdCallback callback) {
        // The ad type is chosen from the inherited full-screen flag. The same choice is repeated
        // for every event reported below.
        if (!mAds.getAdsCallback().shouldShowAdGlobally(mIsFullScreenNative ? AdType.FullScreenNative : AdType.Native, scene)) {
            gDebug.d("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        if (isAdReady()) {
            // The inherited impression id is read once here, so the click, revenue and show events
            // of this display all carry the same value.
            final String impressionId = mImpressionId;
            // This replaces any earlier listener on the loader; only clicks are reported through
            // it.
            mNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdClicked(MaxAd maxAd) {
                    gDebug.d("==> onNativeAdClicked");

                    AdsListenerManager.getInstance().trigger(l ->
                            l.onAdClicked(mIsFullScreenNative ? AdType.FullScreenNative : AdType.Native, scene, impressionId));
                }
            });
            mNativeAdLoader.setRevenueListener(ad -> MaxAdRevenueReporter.getInstance().reportAdRevenue(adContainer.getContext(), mIsFullScreenNative ? AdType.FullScreenNative : AdType.Native, ad, scene, impressionId));
            mNativeAdLoader.setLocalExtraParameter("scene", scene);
            mNativeAdLoader.setLocalExtraParameter("impression_id", impressionId);

            MaxNativeAdView adView = createNativeAdView(adContainer.getContext(), viewIds);
            // The ad is rendered into the new view before it is attached, so the container never
            // shows an empty template.
            mNativeAdLoader.render(adView, mNativeAd);

            // Any earlier view, such as a previous render in the same container, is removed first,
            // so exactly one ad view stays in the container.
            adContainer.removeAllViews();
            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
            // The view gets a new LayoutParams copying the container's own width and height. For
            // example, a WRAP_CONTENT container height makes the ad view wrap its content.
            adContainer.addView(adView, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));

            // Call Impression Listener
            if (callback != null) {
                // Fired as soon as the view is added, not from a MAX impression event.
                callback.onAdShowed();
            }

            // Broadcast listeners
            AdsListenerManager.getInstance().trigger(l ->
                    l.onAdShowed(mIsFullScreenNative ? AdType.FullScreenNative : AdType.Native, scene, impressionId));
        } else {
            // Reached when the ad or the loader is missing; only the callback is told, and no
            // listener event is sent.
            gDebug.e("Native Ad is not ready, fail to show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
        }
    }
}
