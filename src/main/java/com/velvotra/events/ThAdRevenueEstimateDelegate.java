/*
 * Adds each revenue to the estimate sum held by AdRevenueConfigHost. Once that sum reaches the
 * revenue_estimate_threshold remote value, 0.01 by default, it sends a th_revenue_estimate event
 * of type ads and resets the sum to 0.
 */
package com.velvotra.events;

import android.content.Context;

import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.model.AdRevenue;
import com.welvelix.common.util.StringUtils;

class ThAdRevenueEstimateDelegate implements AdRevenueReporter.Delegate {

    @Override
    public synchronized void reportAdRevenue(final Context context, AdRevenue adRevenue) {
        float estimateRevenueSum = AdRevenueConfigHost.getAdRevenueEstimateSum(context);
        estimateRevenueSum += (float) adRevenue.revenue;
        AdRevenueConfigHost.setAdRevenueEstimateSum(context, estimateRevenueSum);

        // The sum is re-read after the write, so the comparison and the event both use the value
        // as stored.
        estimateRevenueSum = AdRevenueConfigHost.getAdRevenueEstimateSum(context);
        double threshold = AppRemoteConfigController.getInstance().getDouble("revenue_estimate_threshold", 0.01);
        // Below the threshold, the sum carries over: with the default 0.01, reports of 0.004 and
        // 0.007 store 0.004, then about 0.011, which is sent and cleared.
        if (estimateRevenueSum < threshold) {
            return;
        }

        EasyTracker.getInstance().sendEvent("th_revenue_estimate", new EasyTracker.EventParamBuilder()
                .add("currency", StringUtils.nonNullString(adRevenue.currency, "USD"))
                .add("value", (double) estimateRevenueSum)
                .add("type", "ads")
                .add(AdEvents.AD_EVENT_PARAMETER_TINY_VERSION, 10600)
                .build());

        AdRevenueConfigHost.setAdRevenueEstimateSum(context, 0);
    }
}
