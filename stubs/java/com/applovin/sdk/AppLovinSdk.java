package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin SDK (com.applovin.sdk). Initialization completes at once without a
 * network; the ad classes of this stand-in never fill.
 */
public class AppLovinSdk {
    private static AppLovinSdk sInstance;

    private final AppLovinSdkSettings mSettings = new AppLovinSdkSettings();
    private final AppLovinSdkConfiguration mConfiguration = new AppLovinSdkConfiguration();
    private boolean mInitialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk();
        }
        return sInstance;
    }

    public void initialize(AppLovinSdkInitializationConfiguration initializationConfiguration, SdkInitializationListener listener) {
        mInitialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(mConfiguration));
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public AppLovinSdkSettings getSettings() {
        return mSettings;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return mConfiguration;
    }

    /**
     * The debugger lists the mediated networks; the stand-in mediates none, so there is nothing
     * to show.
     */
    public void showMediationDebugger() {
    }
}
