package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads mediation API's MediationNativeAdCallback (com.google.android.gms.ads.mediation).
 */
public interface MediationNativeAdCallback extends MediationAdCallback {
}
