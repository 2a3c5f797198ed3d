package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle SDK's entry point (com.bytedance.sdk.openadsdk.api.init).
 * Initialization succeeds at once without a network; the ads of this stand-in never fill.
 */
public class PAGSdk {
    private static boolean sInitSuccess;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        sInitSuccess = true;
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }
}
