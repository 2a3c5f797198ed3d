package com.bytedance.sdk.openadsdk.api.open;

/**
 * Stand-in for the Pangle SDK's PAGAppOpenRequest (com.bytedance.sdk.openadsdk.api.open).
 */
public class PAGAppOpenRequest {
    private int mTimeout;

    /**
     * Load timeout in milliseconds.
     */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }
}
