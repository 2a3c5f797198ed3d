package com.google.android.gms.ads.mediation;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads mediation API's MediationRewardedAd (com.google.android.gms.ads.mediation).
 */
public interface MediationRewardedAd {
    void showAd(Context context);
}
