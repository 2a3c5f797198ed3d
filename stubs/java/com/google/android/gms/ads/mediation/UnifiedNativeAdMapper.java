package com.google.android.gms.ads.mediation;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads mediation API's UnifiedNativeAdMapper (com.google.android.gms.ads.mediation).
 */
public abstract class UnifiedNativeAdMapper {
    /**
     * Each setter here only stores its value in one of these fields, and the stub has no getters,
     * so nothing reads the values back; the SDK's mapper exposes each asset through a matching
     * getter.
     */
    private String mHeadline;
    private String mBody;
    private String mCallToAction;
    private NativeAd.Image mIcon;
    private List<NativeAd.Image> mImages;
    private Double mStarRating;
    private String mStore;
    private String mAdvertiser;
    private String mPrice;
    private View mAdChoicesContent;
    private boolean mOverrideClickHandling;

    public void setHeadline(String headline) {
        mHeadline = headline;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setCallToAction(String callToAction) {
        mCallToAction = callToAction;
    }

    public void setIcon(NativeAd.Image icon) {
        mIcon = icon;
    }

    public void setImages(List<NativeAd.Image> images) {
        mImages = images;
    }

    public void setStarRating(Double starRating) {
        mStarRating = starRating;
    }

    public void setStore(String store) {
        mStore = store;
    }

    public void setAdvertiser(String advertiser) {
        mAdvertiser = advertiser;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setAdChoicesContent(View adChoicesContent) {
        mAdChoicesContent = adChoicesContent;
    }

    public void setOverrideClickHandling(boolean overrideClickHandling) {
        mOverrideClickHandling = overrideClickHandling;
    }

    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
    }
}
