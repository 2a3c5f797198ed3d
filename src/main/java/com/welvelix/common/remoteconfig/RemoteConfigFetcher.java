package com.welvelix.common.remoteconfig;

/**
 * Raw access to the values of one remote config source.
 */
public interface RemoteConfigFetcher {
    boolean exist(String key);

    /**
     * The value as text, null when the key does not exist.
     */
    String getString(String key);

    long getVersionId();

    void refresh();
}
