package com.welvelix.common.remoteconfig;

import android.content.Context;

/**
 * A source of remote config that tells when its values can be read and when they change.
 */
public interface AppRemoteConfigProvider {
    void setCommonParams(RemoteConfigParams commonParams);

    void init(Context context, RemoteConfigProviderInitCallback initCallback);
}
