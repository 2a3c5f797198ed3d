/*
 * Two argument-less callbacks, onReady and onRefresh, for implementers.
 */
package com.welvelix.common.remoteconfig;

public interface AppRemoteConfigInitCallback {
    void onReady();

    void onRefresh();
}
