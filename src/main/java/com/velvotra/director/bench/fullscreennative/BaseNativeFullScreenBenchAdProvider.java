package com.velvotra.director.bench.fullscreennative;

import com.velvotra.core.Ads;
import com.velvotra.director.bench.BaseBenchAdProvider;

/**
 * Bench provider whose ad is the native ad that Ads has loaded, which its full-screen activities
 * take through loadNativeAd. It loads nothing of its own, so it is ready exactly when that native
 * ad is, and it knows no revenue before the show.
 */
public abstract class BaseNativeFullScreenBenchAdProvider extends BaseBenchAdProvider {

    public BaseNativeFullScreenBenchAdProvider(String signature) {
        super(signature);
    }

    @Override
    public boolean isAdReady() {
        return Ads.getInstance().isNativeAdReady();
    }

    @Override
    public double getLoadedAdRevenue() {
        return 0;
    }
}
