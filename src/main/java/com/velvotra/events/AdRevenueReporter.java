/*
 * Sends each AdRevenue to a fixed list of six delegates, built in the constructor and called in
 * insertion order on the calling thread. Each delegate decides for itself whether to send an event
 * or update a stored total.
 */
package com.velvotra.events;

import android.content.Context;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.model.AdRevenue;

import java.util.ArrayList;
import java.util.List;

public class AdRevenueReporter {
    private static final ThLog gDebug = ThLog.createCommonLogger(AdRevenueReporter.class.getSimpleName());
    /**
     * The list is filled only in the constructor and never changed after that, so report iterates
     * over it directly.
     */
    private final List<Delegate> mDelegates = new ArrayList<>();

    public interface Delegate {
        public void reportAdRevenue(final Context context, AdRevenue adRevenue);
    }

    AdRevenueReporter() {
        mDelegates.add(new ThAdImpressionDelegate());
        mDelegates.add(new TotalAdRevenue001Delegate());
        mDelegates.add(new AdRevenueThresholdDelegate());
        mDelegates.add(new ThAdRevenueEstimateDelegate());
        mDelegates.add(new ThRevenueDelegate());
        mDelegates.add(new TrackAdRevenueDelegate());
    }

    void report(final Context context, AdRevenue adRevenue) {
        gDebug.d("report, adRevenue: " + adRevenue);
        // A delegate that throws stops all the delegates after it from seeing this revenue,
        // because nothing here catches the exception.
        for (Delegate delegate : mDelegates) {
            delegate.reportAdRevenue(context, adRevenue);
        }
    }
}
