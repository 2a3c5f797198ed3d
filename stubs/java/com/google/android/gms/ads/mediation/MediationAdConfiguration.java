package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads mediation API's MediationAdConfiguration (com.google.android.gms.ads.mediation).
 */
public class MediationAdConfiguration {
    private final Context mContext;
    private final Bundle mServerParameters;

    public MediationAdConfiguration(Context context, Bundle serverParameters) {
        mContext = context;
        mServerParameters = serverParameters;
    }

    public Context getContext() {
        return mContext;
    }

    public Bundle getServerParameters() {
        return mServerParameters;
    }
}
