/*
 * Receives a provider's fetcher when ready, then each refresh.
 */
package com.welvelix.common.remoteconfig;

public interface RemoteConfigProviderInitCallback {
    void onReady(RemoteConfigFetcher remoteConfigFetcher);

    void onRefresh();
}
