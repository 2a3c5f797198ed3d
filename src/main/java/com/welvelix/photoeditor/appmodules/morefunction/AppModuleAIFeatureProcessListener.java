/*
 * Callbacks for an AI feature's result, background choice and exit. Each one defaults to a no-op,
 * so implementers override only what they use.
 */
package com.welvelix.photoeditor.appmodules.morefunction;

import android.graphics.Bitmap;

/**
 *更多AI功能的回调监听
 */
public interface AppModuleAIFeatureProcessListener {

    default void processSuccessful(Bitmap bitmap) {

    }

    default void processSuccessful(Bitmap bitmap, boolean isChangeSrcBmp) {

    }

    default void onSelectBackground() {

    }

    default void onExit(Bitmap bitmap) {

    }

}
