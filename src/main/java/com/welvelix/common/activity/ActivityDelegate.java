/*
 * Activity lifecycle hooks with empty default bodies, so an implementation overrides only the
 * callbacks it needs and inherits no-ops for the rest.
 */
package com.welvelix.common.activity;

import android.content.Context;
import android.os.Bundle;

/**
 * Activity 生命周期回调的代理
 */
public interface ActivityDelegate {

    default void attachBaseContext(Context newBase) {
    }

    default void onPostCreate(Bundle savedInstanceState) {
    }

    default void onCreate(Bundle savedInstanceState) {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }

    default void onSaveInstanceState(Bundle outState) {
    }
}
