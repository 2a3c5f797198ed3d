/*
 * Maps each native ad placement to a NativeAdViewIdsGenerator that pairs an ad layout with the
 * placeholder layout. Each method returns either the library's native6 generator or a new one
 * built from two layout ids. Layouts come from two R classes: the ad library's, imported here, and
 * the app's, written with its full package.
 */
package com.welvelix.photoeditor.ads;

import com.velvotra.director.NativeAdViewIdsFactory;
import com.velvotra.director.NativeAdViewIdsGenerator;
import com.velvotra.director.R;

public class AppNativeAdViewIdsFactory {

    /**
     * Bottom and page-bottom-middle placements both use the library's native6. Changing one method
     * here does not change the other.
     */
    public static NativeAdViewIdsGenerator newBottomNativeAdView() {
        return NativeAdViewIdsFactory.native6();
    }

    /**
     * Both layouts come from the ad library's R.
     */
    public static NativeAdViewIdsGenerator newMiddleNativeAdView() {
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_4, R.layout.view_ads_native_4_placeholder);
    }

    public static NativeAdViewIdsGenerator pageBottomMiddleNativeAdView() {
        return NativeAdViewIdsFactory.native6();
    }

    /**
     * Uses the main-feature ad layout but reuses the store-center placeholder.
     */
    public static NativeAdViewIdsGenerator mainFeaturePageNativeAdView() {
        return new NativeAdViewIdsGenerator(com.welmero.photoeditor.R.layout.view_app_ads_main_feature, com.welmero.photoeditor.R.layout.view_app_ads_store_center_placeholder);
    }

    public static NativeAdViewIdsGenerator storeCenterNativeAdView() {
        return new NativeAdViewIdsGenerator(com.welmero.photoeditor.R.layout.view_app_ads_native_store_center, com.welmero.photoeditor.R.layout.view_app_ads_store_center_placeholder);
    }

    public static NativeAdViewIdsGenerator posterCenterNativeAdView() {
        return new NativeAdViewIdsGenerator(com.welmero.photoeditor.R.layout.view_app_ads_native_poster_center, com.welmero.photoeditor.R.layout.view_app_ads_poster_center_placeholder);
    }

    public static NativeAdViewIdsGenerator mainSmallMiddleNativeAdView() {
        return new NativeAdViewIdsGenerator(com.welmero.photoeditor.R.layout.view_app_ads_native_5, com.welmero.photoeditor.R.layout.view_app_ads_native_5_placeholder);
    }

    public static NativeAdViewIdsGenerator photoSaveProgressNativeAdView() {
        // The placeholder is a dark variant, paired with the save-progress ad layout.
        return new NativeAdViewIdsGenerator(com.welmero.photoeditor.R.layout.view_app_ads_native_photo_save_progress, com.welmero.photoeditor.R.layout.view_ads_native_photo_save_dark_placeholder);
    }

    /**
     * The ad layout comes from the app, while the placeholder comes from the ad library.
     */
    public static NativeAdViewIdsGenerator lightNative1() {
        return new NativeAdViewIdsGenerator(com.welmero.photoeditor.R.layout.view_ads_light_native_1, R.layout.view_ads_native_1_placeholder);
    }
}
