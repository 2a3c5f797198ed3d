/*
 * Lazily builds, under double-checked locking, the single OkHttpClient with 15-second connect and
 * read timeouts.
 */
package com.welvelix.common.push.data.remote;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the push server requests.
 */
final class PushOkHttpClientSingleton {
    private static volatile OkHttpClient gOkHttpClient;

    private PushOkHttpClientSingleton() {
    }

    static OkHttpClient getOkHttpClient() {
        if (gOkHttpClient == null) {
            synchronized (PushOkHttpClientSingleton.class) {
                if (gOkHttpClient == null) {
                    // Built once on first use; the volatile field lets threads that skip the lock
                    // see the finished client. The write timeout keeps OkHttp's default.
                    gOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return gOkHttpClient;
    }
}
