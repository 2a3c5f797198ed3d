package com.applovin.mediation.ads;

import android.content.Context;

/**
 * Stand-in for AppLovin MAX's MaxInterstitialAd (com.applovin.mediation.ads); it never fills.
 */
public class MaxInterstitialAd extends BaseMaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId);
    }
}
