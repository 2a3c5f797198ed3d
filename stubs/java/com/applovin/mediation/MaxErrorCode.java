package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for AppLovin MAX's MaxErrorCode (com.applovin.mediation), with the no-fill answer that
 * every load of this stand-in gets, on the main thread. The unit ids that loads asked for are kept,
 * in order, so that a test can tell an ad was requested.
 */
public class MaxErrorCode {
    public static final int NO_FILL = 204;

    private static final List<String> sLoadedAdUnitIds = new CopyOnWriteArrayList<>();

    public static List<String> getLoadedAdUnitIdsForTest() {
        return sLoadedAdUnitIds;
    }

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

    public static void postNoFill(String adUnitId, Runnable failure) {
        sLoadedAdUnitIds.add(adUnitId);
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
