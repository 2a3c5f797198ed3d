package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxErrorCode;

/**
 * Stand-in for AppLovin MAX's MaxNativeAdLoader (com.applovin.mediation.nativeAds): every load
 * ends in the listener's no-fill failure.
 */
public class MaxNativeAdLoader {
    private final String mAdUnitId;
    private MaxNativeAdListener mListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        mAdUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        MaxErrorCode.postNoFill(mAdUnitId, () -> {
            if (mListener != null) {
                mListener.onNativeAdLoadFailed(mAdUnitId, MaxErrorCode.noFill());
            }
        });
    }

    /**
     * No ad is ever loaded, so there is nothing to render.
     */
    public boolean render(MaxNativeAdView adView, MaxAd ad) {
        return false;
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
    }
}
