package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the UMP SDK's ConsentDebugSettings (com.google.android.ump).
 */
public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_DISABLED = 0;
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    /**
     * The constructor and setters ignore their arguments here, so the built settings carry no
     * debug geography or test device, unlike the UMP SDK.
     */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
