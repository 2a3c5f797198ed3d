package com.velvotra.core.model;

/**
 * The ad formats. getName() is the constant's own name, so a stored name reads back with valueOf.
 */
public enum AdType {
    Interstitial,
    Rewarded,
    RewardedInterstitial,
    Native,
    FullScreenNative,
    Banner,
    AppOpen;

    public String getName() {
        return name();
    }
}
