package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK's initialization configuration (com.applovin.sdk).
 */
public class AppLovinSdkInitializationConfiguration {
    private final String mSdkKey;
    private final String mMediationProvider;

    private AppLovinSdkInitializationConfiguration(String sdkKey, String mediationProvider) {
        mSdkKey = sdkKey;
        mMediationProvider = mediationProvider;
    }

    /**
     * The context is ignored, and nothing in this stub reads the built configuration's values.
     */
    public static Builder builder(String sdkKey, Context context) {
        return new Builder(sdkKey);
    }

    public static class Builder {
        private final String mSdkKey;
        private String mMediationProvider;

        Builder(String sdkKey) {
            mSdkKey = sdkKey;
        }

        public Builder setMediationProvider(String mediationProvider) {
            mMediationProvider = mediationProvider;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(mSdkKey, mMediationProvider);
        }
    }
}
