package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin SDK's settings (com.applovin.sdk).
 */
public class AppLovinSdkSettings {
    private final Map<String, String> mExtraParameters = new HashMap<>();
    private boolean mMuted;
    private boolean mVerboseLogging;

    public void setMuted(boolean muted) {
        mMuted = muted;
    }

    public boolean isMuted() {
        return mMuted;
    }

    /**
     * This flag is stored only; no getter or logging here reads it.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        mVerboseLogging = verboseLogging;
    }

    public Map<String, String> getExtraParameters() {
        return new HashMap<>(mExtraParameters);
    }

    /**
     * A null value removes the parameter.
     */
    public void setExtraParameter(String key, String value) {
        if (value == null) {
            mExtraParameters.remove(key);
        } else {
            mExtraParameters.put(key, value);
        }
    }
}
