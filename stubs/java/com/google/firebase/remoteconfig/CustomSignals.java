// Stand-in for com.google.firebase:firebase-config (CustomSignals): key-value signals the app
// reports for targeting.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class CustomSignals {
    final Map<String, String> customSignals;

    private CustomSignals(Builder builder) {
        customSignals = builder.mSignals;
    }

    public static class Builder {
        private final Map<String, String> mSignals = new HashMap<>();

        public Builder put(String key, String value) {
            mSignals.put(key, value);
            return this;
        }

        public Builder put(String key, long value) {
            mSignals.put(key, Long.toString(value));
            return this;
        }

        public CustomSignals build() {
            return new CustomSignals(this);
        }
    }
}
