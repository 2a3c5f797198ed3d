package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxErrorCode;

/**
 * Stand-in for AppLovin MAX's banner MaxAdView (com.applovin.mediation.ads). It stays empty: every
 * load ends in the listener's no-fill failure.
 */
public class MaxAdView extends FrameLayout {
    private final String mAdUnitId;
    private MaxAdViewAdListener mListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        mAdUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    /**
     * This setter and the two after it ignore their arguments, which MAX stores.
     */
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

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
        mListener = null;
    }
}
