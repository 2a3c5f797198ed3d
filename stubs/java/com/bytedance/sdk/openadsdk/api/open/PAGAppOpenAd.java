package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

/**
 * Stand-in for the Pangle SDK's PAGAppOpenAd (com.bytedance.sdk.openadsdk.api.open). No ad is served: a
 * load ends in the listener's no-fill error, so no instance exists.
 */
public abstract class PAGAppOpenAd {

    public static void loadAd(String adUnitId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(PAGErrorModel.NO_FILL, "no fill"));
    }

    public abstract void setAdInteractionListener(PAGAppOpenAdInteractionCallback callback);

    public abstract void show(Activity activity);
}
