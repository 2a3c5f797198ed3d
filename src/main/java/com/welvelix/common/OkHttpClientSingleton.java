/*
 * Lazily builds a single OkHttpClient with 30-second connect and read timeouts. Every caller gets
 * the same instance, so their requests share its connection pool and threads.
 */
package com.welvelix.common;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient that the framework's own requests share.
 */
public final class OkHttpClientSingleton {
    private static volatile OkHttpClient gOkHttpClient;

    private OkHttpClientSingleton() {
    }

    public static OkHttpClient getInstance() {
        // volatile makes the fully built client visible to threads that skip the lock. The second
        // check under the lock stops two racing threads from each building a client.
        if (gOkHttpClient == null) {
            synchronized (OkHttpClientSingleton.class) {
                if (gOkHttpClient == null) {
                    gOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return gOkHttpClient;
    }
}
