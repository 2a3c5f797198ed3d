package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK's ResponseInfo (com.google.android.gms.ads). The
 * stand-in serves no ad, so no response names an adapter.
 */
public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }

    public Bundle getResponseExtras() {
        return new Bundle();
    }

    public String getResponseId() {
        return null;
    }
}
