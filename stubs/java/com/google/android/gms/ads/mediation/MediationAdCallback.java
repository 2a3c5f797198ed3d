package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads mediation API's MediationAdCallback (com.google.android.gms.ads.mediation).
 */
public interface MediationAdCallback {
    void reportAdImpression();

    void reportAdClicked();

    void onAdOpened();

    void onAdClosed();
}
