package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

/**
 * Stand-in for the Pangle SDK's PAGInterstitialAd (com.bytedance.sdk.openadsdk.api.interstitial). No ad is served: a
 * load ends in the listener's no-fill error, so no instance exists.
 */
public abstract class PAGInterstitialAd {

    public static void loadAd(String adUnitId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(PAGErrorModel.NO_FILL, "no fill"));
    }

    public abstract void setAdInteractionListener(PAGInterstitialAdInteractionCallback callback);

    public abstract void show(Activity activity);
}
