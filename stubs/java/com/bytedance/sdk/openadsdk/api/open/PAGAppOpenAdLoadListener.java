package com.bytedance.sdk.openadsdk.api.open;

/**
 * Stand-in for the Pangle SDK's PAGAppOpenAdLoadListener (com.bytedance.sdk.openadsdk.api.open).
 */
public interface PAGAppOpenAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGAppOpenAd ad);
}
