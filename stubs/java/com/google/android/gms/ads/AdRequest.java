package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms.ads).
 */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Every setter here drops its argument, which the SDK's request carries.
         */
        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public Builder setNeighboringContentUrls(List<String> neighboringContentUrls) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
