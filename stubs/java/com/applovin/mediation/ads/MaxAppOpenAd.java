package com.applovin.mediation.ads;

import android.content.Context;

/**
 * Stand-in for AppLovin MAX's MaxAppOpenAd (com.applovin.mediation.ads); it never fills.
 */
public class MaxAppOpenAd extends BaseMaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }
}
