package com.velvotra.director;

/**
 * Each factory method pairs a native ad layout with its placeholder layout. Every returned
 * generator builds its view ids from the same fixed set, so each layout must define those ids.
 */
public class NativeAdViewIdsFactory {

    /**
     * Creates Ads Native 1 layout NativeAdIds with default view ids
     */
    public static NativeAdViewIdsGenerator native1() {
        // A new generator is returned on each call; none are cached or shared.
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_1, R.layout.view_ads_native_1_placeholder);
    }

    /**
     * Creates Ads Native 2 layout NativeAdIds with default view ids
     */
    public static NativeAdViewIdsGenerator native2() {
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_2, R.layout.view_ads_native_2_placeholder);
    }

    /**
     * Creates Ads Native 3 layout NativeAdIds with default view ids
     */
    public static NativeAdViewIdsGenerator native3() {
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_3, R.layout.view_ads_native_3_placeholder);
    }

    /**
     * Creates Ads Native 4 layout NativeAdIds with default view ids
     */
    public static NativeAdViewIdsGenerator native4() {
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_4, R.layout.view_ads_native_4_placeholder);
    }

    /**
     * Creates Ads Native 5 layout NativeAdIds with default view ids
     */
    public static NativeAdViewIdsGenerator native5() {
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_5, R.layout.view_ads_native_5_placeholder);
    }

    /**
     * Creates Ads Native 6 layout NativeAdIds with default view ids
     */
    public static NativeAdViewIdsGenerator native6() {
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_6, R.layout.view_ads_native_6_placeholder);
    }

    /**
     * Creates Ads Native 7 layout NativeAdIds with default view ids
     */
    public static NativeAdViewIdsGenerator native7() {
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_7, R.layout.view_ads_native_7_placeholder);
    }

    /**
     * Creates Ads Native 8 layout NativeAdIds with default view ids
     */
    public static NativeAdViewIdsGenerator native8() {
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_8, R.layout.view_ads_native_8_placeholder);
    }

    /**
     * Creates Ads Native 9 layout NativeAdIds with default view ids
     */
    public static NativeAdViewIdsGenerator native9() {
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_9, R.layout.view_ads_native_9_placeholder);
    }

    /**
     * Creates Ads Native 10 layout NativeAdIds with default view ids
     */
    public static NativeAdViewIdsGenerator native10() {
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_10, R.layout.view_ads_native_10_placeholder);
    }

    /**
     * Creates Ads Native 11 layout NativeAdIds with default view ids
     */
    public static NativeAdViewIdsGenerator native11() {
        return new NativeAdViewIdsGenerator(R.layout.view_ads_native_11, R.layout.view_ads_native_11_placeholder);
    }

    /**
     * Creates an NativeAdIds with custom layoutId with default view ids
     *
     * @param layoutId the layout id which need to use the default view id.
     * @return The created NativeAdIds with custom layoutId with default view ids
     */
    public static NativeAdViewIdsGenerator customNative(int layoutId) {
        // A placeholder id of 0 means no placeholder, so fillWithPlaceholder on the result always
        // returns false.
        return customNative(layoutId, 0);
    }

    /**
     * Creates an NativeAdIds with custom layoutId with default view ids
     *
     * @param layoutId the layout id which need to use the default view id.
     * @param placeholderLayoutId the layout id of the placeholder, 0 for none.
     * @return The created NativeAdIds with custom layoutId with default view ids
     */
    public static NativeAdViewIdsGenerator customNative(int layoutId, int placeholderLayoutId) {
        // The ids are stored as given and not checked here. The layout must contain the views that
        // create() looks up.
        return new NativeAdViewIdsGenerator(layoutId, placeholderLayoutId);
    }
}
