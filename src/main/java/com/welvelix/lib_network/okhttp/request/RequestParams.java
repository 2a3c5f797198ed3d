package com.welvelix.lib_network.okhttp.request;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The name-value pairs of a request, sent as query, form, multipart or JSON by CommonRequest.
 */
public class RequestParams {
    public final ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();

    /**
     * A null key or value is left out.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }
}
