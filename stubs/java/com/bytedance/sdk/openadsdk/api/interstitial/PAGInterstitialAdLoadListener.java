package com.bytedance.sdk.openadsdk.api.interstitial;

/**
 * Stand-in for the Pangle SDK's PAGInterstitialAdLoadListener (com.bytedance.sdk.openadsdk.api.interstitial).
 */
public interface PAGInterstitialAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGInterstitialAd ad);
}
