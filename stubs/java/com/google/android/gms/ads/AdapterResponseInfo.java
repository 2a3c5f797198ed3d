package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK's AdapterResponseInfo (com.google.android.gms.ads).
 */
public class AdapterResponseInfo {
    private final String mAdSourceName;
    private final String mAdSourceId;
    private final String mAdSourceInstanceName;
    private final String mAdSourceInstanceId;
    private final Bundle mCredentials;

    public AdapterResponseInfo(String adSourceName, String adSourceId, String adSourceInstanceName,
                               String adSourceInstanceId, Bundle credentials) {
        mAdSourceName = adSourceName;
        mAdSourceId = adSourceId;
        mAdSourceInstanceName = adSourceInstanceName;
        mAdSourceInstanceId = adSourceInstanceId;
        mCredentials = credentials;
    }

    public String getAdSourceName() {
        return mAdSourceName;
    }

    public String getAdSourceId() {
        return mAdSourceId;
    }

    public String getAdSourceInstanceName() {
        return mAdSourceInstanceName;
    }

    public String getAdSourceInstanceId() {
        return mAdSourceInstanceId;
    }

    public Bundle getCredentials() {
        return mCredentials;
    }
}
