package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads SDK's own AdMob adapter class (com.google.ads.mediation.admob);
 * the code uses its class name to tell AdMob-served responses and to key network extras.
 */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
