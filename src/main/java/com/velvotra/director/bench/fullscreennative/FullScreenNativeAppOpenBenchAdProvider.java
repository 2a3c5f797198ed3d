/*
 * Shows a full-screen native app-open ad by starting NativeAppOpenActivity from the caller's
 * activity and relaying that activity's events to the optional BenchAdShowCallback. The activity's
 * onShow becomes onAdShown, onDismiss becomes onAdClosed, and onFailToShow becomes
 * onAdFailedToShow.
 */
package com.velvotra.director.bench.fullscreennative;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.director.bench.BenchAdShowCallback;
import com.velvotra.director.bench.BenchAdType;
import com.velvotra.director.bench.fullscreennative.ui.activity.NativeAppOpenActivity;
import com.welvelix.common.ThLog;

public class FullScreenNativeAppOpenBenchAdProvider extends BaseNativeFullScreenBenchAdProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger("FullScreenNativeAppOpenBenchAdProvider");

    public FullScreenNativeAppOpenBenchAdProvider(@NonNull String sceneId) {
        super(sceneId);
    }

    @Override
    public void showAd(@NonNull Context context, @NonNull String sceneId, @Nullable BenchAdShowCallback callback) {
        // The activity launcher needs an Activity to start from, so any other context fails at
        // once and nothing is started.
        if (!(context instanceof Activity)) {
            gDebug.e("Context is not activity");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        // The sceneId given to this call is what reaches the activity, not the one passed to the
        // constructor.
        NativeAppOpenActivity.startNativeAppOpen((Activity) context, sceneId, new NativeAppOpenActivity.Callback() {
            @Override
            public void onShow() {
                if (callback != null) {
                    callback.onAdShown();
                }
            }

            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onFailToShow() {
                if (callback != null) {
                    callback.onAdFailedToShow();
                }
            }
        });
    }

    @NonNull
    @Override
    public BenchAdType getBenchAdType() {
        // Callers use this type to tell this provider apart from the interstitial one.
        return BenchAdType.AppOpen;
    }
}
