/*
 * Loads a native ad through an AdLoader and adapts it to UnifiedNativeAdMapper so mediation can
 * render it in the app's layout. When the ad arrives, mapNativeAd copies its text, images and
 * optional fields into the mapper. It also attaches an AdChoicesView and turns on override click
 * handling. onSuccess then returns the callback that the AdListener uses for impressions, clicks
 * and opens. When mediation calls trackViews, the asset views, keyed by string ids, are bound to a
 * new NativeAdView that is wrapped around the container's first child. trackViews relies on
 * mNativeAd and mAdChoicesView, which are set by a successful load.
 */
package com.google.ads.mediation.thgoogleadmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GamNativeAd extends UnifiedNativeAdMapper {
    private static final String TAG = "$GamNativeAd";
    private final MediationNativeAdConfiguration mAdConfiguration;
    private final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mAdLoadCallback;
    /**
     * Null until onNativeAdLoaded, so earlier AdListener events are not forwarded.
     */
    private MediationNativeAdCallback mNativeAdCallback;
    /**
     * Kept for trackViews, which binds it to the NativeAdView and takes its media content.
     */
    private NativeAd mNativeAd;
    /**
     * Created in mapNativeAd; the same instance is given to the mapper and later placed in the
     * NativeAdView.
     */
    private AdChoicesView mAdChoicesView;

    public GamNativeAd(MediationNativeAdConfiguration adConfiguration,
                       MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> adLoadCallback) {
        this.mAdConfiguration = adConfiguration;
        this.mAdLoadCallback = adLoadCallback;
    }

    public void load() {
        Bundle serverParameters = mAdConfiguration.getServerParameters();
        String parameter = serverParameters.getString("parameter");
        String adUnitId = GamUtils.getAdUnitId(parameter);
        // Null or empty ids fail with adapter error 202 before any AdLoader is built.
        if (adUnitId == null || TextUtils.isEmpty(adUnitId)) {
            String errorStr = "Failed to load native ad from Gam. Missing or invalid ad unit id. Parameter: " + parameter;
            AdError adError = GamUtils.createAdapterError(202, errorStr);
            Log.e(TAG, errorStr);
            mAdLoadCallback.onFailure(adError);
            return;
        }

        Log.d(TAG, "loading native, adUnitId: " + adUnitId);

        Context context = mAdConfiguration.getContext();
        // The loader asks for the native format only. Failures and user events reach this object
        // through the AdListener set on the same builder.
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                Log.d(TAG, "onAdLoaded");

                // Mapping runs before onSuccess so every mapper field is filled by the time
                // mediation reads it.
                mapNativeAd(nativeAd);
                mNativeAd = nativeAd;

                mNativeAdCallback = mAdLoadCallback.onSuccess(GamNativeAd.this);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e(TAG, "onAdFailedToLoad, " + loadAdError);
                // Load failures are passed on unchanged.
                mAdLoadCallback.onFailure(loadAdError);
            }

            @Override
            public void onAdImpression() {
                Log.d(TAG, "onAdImpression");
                if (mNativeAdCallback != null) {
                    mNativeAdCallback.reportAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
                if (mNativeAdCallback != null) {
                    mNativeAdCallback.reportAdClicked();
                }
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
                if (mNativeAdCallback != null) {
                    mNativeAdCallback.onAdOpened();
                }
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    private void mapNativeAd(@NonNull NativeAd nativeAd) {
        String headline = nativeAd.getHeadline();
        if (headline != null) {
            setHeadline(headline);
        }
        String body = nativeAd.getBody();
        if (body != null) {
            setBody(body);
        }
        String callToAction = nativeAd.getCallToAction();
        if (callToAction != null) {
            setCallToAction(callToAction);
        }
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            setIcon(new NativeMappedImage(icon));
        }
        List<NativeAd.Image> images = nativeAd.getImages();
        // An empty image list leaves the mapper's images unset. Each entry is wrapped in
        // NativeMappedImage because the mapper takes the formats.NativeAd.Image type.
        if (images.size() > 0) {
            List<com.google.android.gms.ads.formats.NativeAd.Image> imageList = new ArrayList<>();
            for (NativeAd.Image image : images) {
                imageList.add(new NativeMappedImage(image));
            }
            setImages(imageList);
        }

        // Each optional field is set only when the loaded ad has a value; otherwise the mapper's
        // default stays.
        if (nativeAd.getStarRating() != null) {
            setStarRating(nativeAd.getStarRating());
        }
        if (nativeAd.getStore() != null) {
            setStore(nativeAd.getStore());
        }
        if (nativeAd.getAdvertiser() != null) {
            setAdvertiser(nativeAd.getAdvertiser());
        }
        if (nativeAd.getPrice() != null) {
            setPrice(nativeAd.getPrice());
        }

        // An empty AdChoicesView made with the configuration's context. It serves as the mapper's
        // AdChoices content and is reused by trackViews.
        mAdChoicesView = new AdChoicesView(mAdConfiguration.getContext());
        setAdChoicesContent(mAdChoicesView);

        // 由适配器自行处理点击事件
        setOverrideClickHandling(true);
    }

    @Override
    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
        // The container must be a ViewGroup, or the cast throws ClassCastException. With no
        // children, nothing is bound and the ad is never attached to any view.
        ViewGroup viewGroup = (ViewGroup) containerView;
        if (viewGroup.getChildCount() <= 0) {
            Log.e(TAG, "containerView child count = 0, cancel trackViews");
            return;
        }

        // A new NativeAdView is made on each call, so calling trackViews twice nests a second
        // wrapper.
        NativeAdView nativeAdView = new NativeAdView(mAdConfiguration.getContext());

        // Each key is looked up in both asset maps, and the view found is bound to the slot set
        // just below. A missing key leaves that slot unbound.
        View bodyView = getViewByAssertName("3004", clickableAssetViews, nonClickableAssetViews);
        if (bodyView != null) {
            nativeAdView.setBodyView(bodyView);
        }

        View iconView = getViewByAssertName("3003", clickableAssetViews, nonClickableAssetViews);
        if (iconView != null) {
            nativeAdView.setIconView(iconView);
        }

        View callToActionView = getViewByAssertName("3002", clickableAssetViews, nonClickableAssetViews);
        if (callToActionView != null) {
            nativeAdView.setCallToActionView(callToActionView);
        }

        View headlineView = getViewByAssertName("3001", clickableAssetViews, nonClickableAssetViews);
        if (headlineView != null) {
            nativeAdView.setHeadlineView(headlineView);
        }

        View imageView = getViewByAssertName("3008", clickableAssetViews, nonClickableAssetViews);
        if (imageView != null) {
            nativeAdView.setImageView(imageView);
        }

        View mediaViewCandidate = getViewByAssertName("3010", clickableAssetViews, nonClickableAssetViews);
        // The view is bound only if it is a MediaView, and it gets the loaded ad's media content.
        // A view of any other type under this key is ignored.
        if (mediaViewCandidate instanceof MediaView) {
            MediaView mediaView = (MediaView) mediaViewCandidate;
            mediaView.setMediaContent(mNativeAd.getMediaContent());
            nativeAdView.setMediaView(mediaView);
        }

        // After a successful mapNativeAd this is always set, so the same AdChoices view shows
        // inside the wrapper.
        if (mAdChoicesView != null) {
            nativeAdView.setAdChoicesView(mAdChoicesView);
        }

        View advertiserView = getViewByAssertName("3005", clickableAssetViews, nonClickableAssetViews);
        if (advertiserView != null) {
            nativeAdView.setAdvertiserView(advertiserView);
        }

        View starRatingView = getViewByAssertName("3009", clickableAssetViews, nonClickableAssetViews);
        if (starRatingView != null) {
            nativeAdView.setStarRatingView(starRatingView);
        }

        View priceView = getViewByAssertName("3007", clickableAssetViews, nonClickableAssetViews);
        if (priceView != null) {
            nativeAdView.setPriceView(priceView);
        }

        View storeView = getViewByAssertName("3006", clickableAssetViews, nonClickableAssetViews);
        if (storeView != null) {
            nativeAdView.setStoreView(storeView);
        }

        // Called after every asset view is registered, so the ad is tied to the complete set.
        nativeAdView.setNativeAd(mNativeAd);

        // 将 containerView 的第一个子 view 移入 nativeAdView，再把 nativeAdView 放回 containerView
        View innerContainerView = viewGroup.getChildAt(0);
        // The first child is detached first because a view with a parent cannot be added to
        // another. Every child goes, and only the first comes back. A container with two children
        // ends with one: the NativeAdView holding the former first child.
        viewGroup.removeAllViews();
        nativeAdView.addView(innerContainerView);
        viewGroup.addView(nativeAdView);
    }

    /**
     * The clickable map wins when both maps hold the key. containsKey is checked, so a key mapped
     * to null still returns null, and null maps throw NullPointerException.
     */
    private View getViewByAssertName(String assertName, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
        if (clickableAssetViews.containsKey(assertName)) {
            return clickableAssetViews.get(assertName);
        }
        if (nonClickableAssetViews.containsKey(assertName)) {
            return nonClickableAssetViews.get(assertName);
        }
        return null;
    }

    /**
     * Adapts a loaded image to the formats.NativeAd.Image type the mapper takes. It copies the
     * drawable, URI and scale once, at construction.
     */
    private static class NativeMappedImage extends com.google.android.gms.ads.formats.NativeAd.Image {

        private final Drawable drawable;
        private final Uri imageUri;
        private final double scale;

        private NativeMappedImage(NativeAd.Image image) {
            this.drawable = image.getDrawable();
            this.imageUri = image.getUri();
            this.scale = image.getScale();
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return imageUri;
        }

        public double getScale() {
            return scale;
        }
    }
}
