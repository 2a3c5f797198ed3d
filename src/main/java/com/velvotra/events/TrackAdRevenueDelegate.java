/*
 * Passes each revenue report with a positive amount to EasyTracker.trackAdRevenue unchanged.
 */
package com.velvotra.events;

import android.content.Context;

import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.model.AdRevenue;

class TrackAdRevenueDelegate implements AdRevenueReporter.Delegate {

    @Override
    public synchronized void reportAdRevenue(final Context context, AdRevenue adRevenue) {
        // Zero and negative amounts stop here; the delegates listed earlier have already handled
        // them.
        if (adRevenue.revenue <= 0) {
            return;
        }
        EasyTracker.getInstance().trackAdRevenue(adRevenue);
    }
}
