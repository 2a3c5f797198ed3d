package com.welvelix.common.remoteconfig;

/**
 * Typed reads of the remote config, each with the value to give when the key does not exist.
 */
public interface RemoteConfigController {
    boolean isReady();

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    long getLong(String key, long defaultValue);

    ThJSONObject getJsonObject(String key, ThJSONObject defaultValue);
}
