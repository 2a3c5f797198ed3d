/*
 * Renders a loaded Google native ad into a caller's container from a layout and the view ids in
 * NativeAdViewIds. doShowAd checks the global show policy and readiness, then passes scene and
 * impression id to the listener and registers revenue reporting. It then binds media, icon,
 * headline, body and call-to-action views to a NativeAdView and swaps it into the container.
 * mIsFullScreenNative chooses both the ad type and the ad unit reported, and onDestroy releases
 * the ad and leaves NativeAdPresenterManager.
 */
package com.velvotra.admob;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.Ads;
import com.velvotra.core.NativeAdPresenterManager;
import com.velvotra.core.NativeAdViewIds;
import com.velvotra.core.model.AdType;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welvelix.common.ThLog;

class AdmobNativeAdPresenter extends Ads.BaseNativeAdPresenter<NativeAd, Void, AdmobNativeAdProvider.NativeAdListener> {
    private static final ThLog gDebug = ThLog.createCommonLogger("AdmobNativeAdPresenter");

    private final Ads mAds;

    AdmobNativeAdPresenter() {
        mAds = Ads.getInstance();
    }

    @Override
    public boolean isAdReady() {
        // Ready means an ad is held; unlike the interstitial, no age limit is applied here.
        return mNativeAd != null;
    }

    @Override
    protected void doShowAd(@NonNull final ViewGroup adContainer, NativeAdViewIds nativeAdViewIds,
                            String scene, @Nullable Ads.ShowNativeAdCallback callback) {
        boolean shouldShow = mAds.getAdsCallback()
                .shouldShowAdGlobally(mIsFullScreenNative ? AdType.FullScreenNative : AdType.Native, scene);
        if (!shouldShow) {
            gDebug.d("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        if (!isAdReady()) {
            gDebug.e("Native Ad is not ready, fail to show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        // The listener gets the same scene and impression id as the revenue reports, so its events
        // and revenue match.
        mNativeAdListener.setAdScene(scene);
        final String impressionId = mImpressionId;
        mNativeAdListener.setImpressionId(impressionId);

        final NativeAd nativeAd = mNativeAd;

        // The ad unit id is read from the current config when each paid event fires.
        nativeAd.setOnPaidEventListener(adValue ->
                AdmobAdRevenueReportHelper.reportAdRevenue(adContainer.getContext(),
                        mIsFullScreenNative ? AdType.FullScreenNative : AdType.Native,
                        mIsFullScreenNative ? mAds.getAdsConfig().fullScreenNativeAdUnitId : mAds.getAdsConfig().nativeAdUnitId,
                        nativeAd.getResponseInfo(), adValue, scene, impressionId));

        LayoutInflater layoutInflater = LayoutInflater.from(adContainer.getContext());
        NativeAdView nativeAdView = new NativeAdView(adContainer.getContext());

        // With the NativeAdView as parent, the layout is attached to it and the returned view is
        // the NativeAdView itself.
        View adLayout = layoutInflater.inflate(nativeAdViewIds.layoutResId, nativeAdView);

        ViewGroup mainImageViewContainer = adLayout.findViewById(nativeAdViewIds.mainImageViewContainerId);
        // The media container and icon are optional; the title, body and call-to-action views are
        // used without null checks, so every layout must provide them.
        if (mainImageViewContainer != null) {
            MediaView mediaView = new MediaView(adContainer.getContext());
            mainImageViewContainer.addView(mediaView);
            nativeAdView.setMediaView(mediaView);
        }

        // Icon
        NativeAd.Image iconImage = nativeAd.getIcon();
        if (iconImage != null) {
            ImageView iconImageView = adLayout.findViewById(nativeAdViewIds.iconImageViewId);
            iconImageView.setImageDrawable(iconImage.getDrawable());
            nativeAdView.setIconView(iconImageView);
        }

        // Title
        TextView titleTextView = adLayout.findViewById(nativeAdViewIds.titleTextViewId);
        titleTextView.setText(nativeAd.getHeadline());
        nativeAdView.setHeadlineView(titleTextView);

        // Description
        TextView descriptionTextView = adLayout.findViewById(nativeAdViewIds.bodyTextViewId);
        // An empty body is rebuilt from store details; for example a rating of 4.5, price "$1.99"
        // and store "Store" give "⭐ 4.5 $1.99 Store", while a rating of exactly 4.0 is left out.
        String body = nativeAd.getBody() == null ? "" : nativeAd.getBody();
        if (TextUtils.isEmpty(body)) {
            if (nativeAd.getStarRating() != null && nativeAd.getStarRating() > 4.0) {
                body = "\u2b50 " + nativeAd.getStarRating() + " ";
            }

            if (!TextUtils.isEmpty(nativeAd.getPrice())) {
                body += nativeAd.getPrice() + " ";
            }

            if (!TextUtils.isEmpty(nativeAd.getStore())) {
                body += nativeAd.getStore();
            }
        }
        descriptionTextView.setText(body);
        nativeAdView.setBodyView(descriptionTextView);

        // Action Button
        Button actionButton = adLayout.findViewById(nativeAdViewIds.ctaButtonId);
        actionButton.setText(nativeAd.getCallToAction());
        nativeAdView.setCallToActionView(actionButton);

        // The asset views are all registered before the ad is attached, so the NativeAdView sees
        // them when the ad is set.
        nativeAdView.setNativeAd(nativeAd);

        // Any previous content, such as an earlier ad, is removed first.
        adContainer.removeAllViews();

        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        // The new view copies the container's own width and height, so the container must already
        // have layout params.
        adContainer.addView(nativeAdView, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));

        if (callback != null) {
            callback.onAdShowed();
        }
    }

    @Override
    public void onDestroy() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }

        // The manager entry is removed by the full-screen flag, whether or not an ad was ever
        // loaded.
        NativeAdPresenterManager.getInstance().remove(this, mIsFullScreenNative);
    }
}
