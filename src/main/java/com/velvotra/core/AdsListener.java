package com.velvotra.core;

import android.app.Activity;

import com.velvotra.core.model.AdType;
import com.velvotra.core.model.ILRDInfo;
import com.welvelix.common.track.model.AdRevenue;

/**
 * Every callback has an empty default body, so a listener overrides only the events it needs.
 * Apart from onAdLoaded and onAdEnterScene, the ad callbacks also receive the provider name and ad
 * unit id along with the type.
 */
public interface AdsListener {

    /**
     * Called when ad is loaded.
     *
     * @param adType Ad Type.
     */
    default void onAdLoaded(AdType adType) {
    }

    /**
     * Called when ad showed.
     *
     * @param adType Ad Type.
     */
    default void onAdShowed(AdType adType, String adProvider, String adUnitId) {
    }

    /**
     * Called when ad not show.
     *
     * @param adType Ad Type.
     */
    default void onAdNotShow(AdType adType, String adProvider, String adUnitId) {
    }

    /**
     * Called when ad closed.
     *
     * @param adType Ad Type.
     */
    default void onAdClosed(AdType adType, String adProvider, String adUnitId) {
    }

    /**
     * Called when ad clicked.
     *
     * @param adType Ad Type.
     */
    default void onAdClicked(AdType adType, String adProvider, String adUnitId) {
    }

    /**
     * Called when the Activity enters a scene and show ads.
     *
     * @param scene The scene that this Activity enters.
     */
    default void onAdEnterScene(AdType adType, String scene) {
    }

    /**
     * Called when the back-to-front app open ad is skipped.
     *
     * @param activity Front activity.
     */
    default void onBackToFrontAppOpenAdSkipped(Activity activity) {
    }

    /**
     * Called when rewarded ad earned.
     *
     * @param adType The Ad type that earned reward.
     */
    default void onRewardedAdEarned(AdType adType, String placementId) {
    }

    /**
     * Called when ad revenue.
     *
     * @param adRevenue AdRevenue
     */
    default void onAdRevenue(AdRevenue adRevenue) {
    }

    default void onILRDInfo(ILRDInfo ilrdInfo) {
    }
}
