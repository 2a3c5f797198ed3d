package com.velvotra.segment;

/**
 * One eCPM segment: users whose interstitial average eCPM exceeds the threshold get these unit
 * ids in place of the default ones. A null id keeps the default for that format.
 */
public class AdSegment {
    public final String name;
    public final double ecpmThreshold;
    public final String interstitial;
    public final String rewarded;
    public final String nativeAd;
    public final String banner;
    public final String appOpen;
    public final String appOpenAdmobFallback;
    public final boolean appOpenAdmobAlwaysFallback;
    public final String rewardedInterstitial;

    public AdSegment(String name, double ecpmThreshold, String interstitial, String rewarded,
                     String nativeAd, String banner, String appOpen, String appOpenAdmobFallback,
                     boolean appOpenAdmobAlwaysFallback, String rewardedInterstitial) {
        this.name = name;
        this.ecpmThreshold = ecpmThreshold;
        this.interstitial = interstitial;
        this.rewarded = rewarded;
        this.nativeAd = nativeAd;
        this.banner = banner;
        this.appOpen = appOpen;
        this.appOpenAdmobFallback = appOpenAdmobFallback;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
        this.rewardedInterstitial = rewardedInterstitial;
    }
}
