package com.google.android.gms.ads.mediation;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads mediation API's MediationInterstitialAd (com.google.android.gms.ads.mediation).
 */
public interface MediationInterstitialAd {
    void showAd(Context context);
}
