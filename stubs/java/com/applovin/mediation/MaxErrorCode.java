package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AppLovin MAX's MaxErrorCode (com.applovin.mediation), with the no-fill answer that
 * every load of this stand-in gets, on the main thread.
 */
public class MaxErrorCode {
    public static final int NO_FILL = 204;

    public static MaxError noFill() {
        return new MaxError() {
            @Override
            public int getCode() {
                return NO_FILL;
            }

            @Override
            public String getMessage() {
                return "No Fill";
            }

            @Override
            public String toString() {
                return "MaxError{code=" + NO_FILL + ", message=No Fill}";
            }
        };
    }

    public static void postNoFill(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
