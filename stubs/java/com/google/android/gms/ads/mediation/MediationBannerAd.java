package com.google.android.gms.ads.mediation;

import android.view.View;

/**
 * Stand-in for the Google Mobile Ads mediation API's MediationBannerAd (com.google.android.gms.ads.mediation).
 */
public interface MediationBannerAd {
    View getView();
}
