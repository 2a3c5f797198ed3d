package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads mediation API's MediationBannerAdCallback (com.google.android.gms.ads.mediation).
 */
public interface MediationBannerAdCallback extends MediationAdCallback {
}
