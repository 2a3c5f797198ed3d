// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfigValue): a value with the
// source it came from.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String mValue;
    private final int mSource;

    FirebaseRemoteConfigValue(String value, int source) {
        mValue = value;
        mSource = source;
    }

    public String asString() {
        return mValue;
    }

    public int getSource() {
        return mSource;
    }
}
