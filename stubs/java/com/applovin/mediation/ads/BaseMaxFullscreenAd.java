package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxErrorCode;

/**
 * Shared part of the AppLovin MAX full-screen ad stand-ins: a load ends in the listener's no-fill
 * failure, so the ad is never ready and a show is never reached.
 */
abstract class BaseMaxFullscreenAd {
    private final String mAdUnitId;
    private MaxAdListener mListener;

    BaseMaxFullscreenAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setListener(MaxAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        MaxErrorCode.postNoFill(mAdUnitId, () -> {
            if (mListener != null) {
                mListener.onAdLoadFailed(mAdUnitId, MaxErrorCode.noFill());
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void showAd(Activity activity) {
    }

    public void destroy() {
        mListener = null;
    }
}
