/*
 * Adapts the static FrcHelper to AppRemoteConfigProvider. init() gives FrcHelper the
 * default-config resource id and the common params, and relays its ready and refresh callbacks to
 * the caller. On ready, the caller gets an FrcRemoteConfigFetcher whose every method forwards to
 * FrcHelper.
 */
package com.welvelix.common.remoteconfig;

import android.content.Context;

/**
 * The AppRemoteConfigProvider over Firebase Remote Config through FrcHelper, with the app's
 * defaults from an XML resource.
 */
public class FirebaseRemoteConfigProvider implements AppRemoteConfigProvider {

    public interface DefaultConfigResIdProvider {
        int getDefaultConfigResId();
    }

    private final DefaultConfigResIdProvider mDefaultConfigResIdProvider;
    /**
     * Read by init(), so setCommonParams must come first; otherwise null is passed to FrcHelper.
     */
    private RemoteConfigParams mCommonParams;

    public FirebaseRemoteConfigProvider(DefaultConfigResIdProvider defaultConfigResIdProvider) {
        mDefaultConfigResIdProvider = defaultConfigResIdProvider;
    }

    @Override
    public void setCommonParams(RemoteConfigParams commonParams) {
        mCommonParams = commonParams;
    }

    @Override
    public void init(Context context, RemoteConfigProviderInitCallback initCallback) {
        // The resource id is asked for only now, at init time.
        FrcHelper.init(mDefaultConfigResIdProvider.getDefaultConfigResId(), mCommonParams, new FrcHelper.FrcHelperCallback() {
            @Override
            public void onReady() {
                // A new fetcher per onReady call. It holds no state, so every instance reads the
                // same FrcHelper values.
                initCallback.onReady(new FrcRemoteConfigFetcher());
            }

            @Override
            public void onRefresh() {
                initCallback.onRefresh();
            }
        });
    }

    private static class FrcRemoteConfigFetcher implements RemoteConfigFetcher {
        @Override
        public boolean exist(String key) {
            return FrcHelper.exist(key);
        }

        @Override
        public String getString(String key) {
            return FrcHelper.getString(key);
        }

        @Override
        public long getVersionId() {
            return FrcHelper.getVersionId();
        }

        @Override
        public void refresh() {
            FrcHelper.refresh();
        }
    }
}
