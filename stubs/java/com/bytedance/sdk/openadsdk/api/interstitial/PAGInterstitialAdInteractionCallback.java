package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

/**
 * Stand-in for the Pangle SDK's PAGInterstitialAdInteractionCallback (com.bytedance.sdk.openadsdk.api.interstitial).
 */
public abstract class PAGInterstitialAdInteractionCallback {
    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdShowFailed(PAGErrorModel error) {
    }
}
