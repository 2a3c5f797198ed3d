package com.velvotra.director.bench;

import android.content.Context;

public interface BenchAdProvider {
    BenchAdType getBenchAdType();

    /**
     * BaseBenchAdProvider bases equals and hashCode on this signature alone.
     */
    String getSignature();

    boolean isAdReady();

    /**
     * 曝光广告
     *
     * @param context  context
     * @param scene    曝光广告所属的 Scene
     * @param callback listener
     */
    void showAd(Context context, String scene, BenchAdShowCallback callback);

    double getLoadedAdRevenue();

    /**
     * BaseBenchAdProvider treats a null or empty scene as allowed.
     */
    boolean containShowPolicy(String scene);
}
