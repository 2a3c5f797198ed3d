/*
 * App-supplied hooks that gate ad loading and showing per ad type and scene; only the two global
 * checks must be implemented, and the rest default to doing nothing or returning false.
 */
package com.velvotra.core;

import android.app.Activity;

import com.velvotra.core.model.AdType;

public interface AdsCallback {
    default void onPreInitialize() {
    }

    default void onPostInitialize() {
    }

    boolean shouldLoadAdGlobally(AdType adType);

    boolean shouldShowAdGlobally(AdType adType, String scene);

    default boolean shouldShowAppOpenAdBackToFrontActivity(Activity activity) {
        return false;
    }
}
