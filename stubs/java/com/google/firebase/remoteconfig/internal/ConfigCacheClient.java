// Stand-in for com.google.firebase:firebase-config (ConfigCacheClient): holds one config container
// (defaults or activated values) in memory.
package com.google.firebase.remoteconfig.internal;

public class ConfigCacheClient {
    private volatile ConfigContainer mContainer;

    /** The container, or null while nothing has been put. */
    public ConfigContainer getBlocking() {
        return mContainer;
    }

    public void put(ConfigContainer container) {
        mContainer = container;
    }
}
