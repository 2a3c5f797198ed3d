package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's LoadAdError (com.google.android.gms.ads). noFill()
 * is the answer every load of this stand-in gets, on the main thread.
 */
public class LoadAdError extends AdError {
    private final ResponseInfo mResponseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
        mResponseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", null, null);
    }

    /**
     * Hands the no-fill failure to the callback after the current main-thread work, as a network
     * answer would arrive.
     */
    public static void postNoFill(LoadFailure failure) {
        new Handler(Looper.getMainLooper()).post(() -> failure.onAdFailedToLoad(noFill()));
    }

    public interface LoadFailure {
        void onAdFailedToLoad(LoadAdError loadAdError);
    }
}
