package com.google.android.gms.ads.mediation;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads mediation API's MediationConfiguration (com.google.android.gms.ads.mediation).
 */
public class MediationConfiguration {
    private final Bundle mServerParameters;

    public MediationConfiguration(Bundle serverParameters) {
        mServerParameters = serverParameters;
    }

    public Bundle getServerParameters() {
        return mServerParameters;
    }
}
