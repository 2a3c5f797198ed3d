package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads mediation API's InitializationCompleteCallback (com.google.android.gms.ads.mediation).
 */
public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
