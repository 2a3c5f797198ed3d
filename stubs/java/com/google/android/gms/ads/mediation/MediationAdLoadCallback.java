package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/**
 * Stand-in for the Google Mobile Ads mediation API's MediationAdLoadCallback (com.google.android.gms.ads.mediation).
 */
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    void onFailure(AdError adError);
}
