package com.bytedance.sdk.openadsdk.api.interstitial;

/**
 * Stand-in for the Pangle SDK's PAGInterstitialRequest (com.bytedance.sdk.openadsdk.api.interstitial).
 */
public class PAGInterstitialRequest {
}
