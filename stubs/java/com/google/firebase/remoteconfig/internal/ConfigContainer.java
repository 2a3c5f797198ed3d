// Stand-in for com.google.firebase:firebase-config (ConfigContainer): one set of config values.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

public class ConfigContainer {
    private final JSONObject mConfigs;

    public ConfigContainer(JSONObject configs) {
        mConfigs = configs;
    }

    public JSONObject getConfigs() {
        return mConfigs;
    }
}
