/*
 * Adds each revenue to the global sum in AdRevenueConfigHost. Once the sum reaches
 * total_ads_revenue_threshold, 0.01 by default, it sends Total_Ads_Revenue_001 with that sum and
 * then zeroes it.
 */
package com.velvotra.events;

import android.content.Context;

import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.model.AdRevenue;
import com.welvelix.common.util.StringUtils;

class TotalAdRevenue001Delegate implements AdRevenueReporter.Delegate {

    @Override
    public synchronized void reportAdRevenue(final Context context, AdRevenue adRevenue) {
        float revenueSum = AdRevenueConfigHost.getAdRevenueSum(context);
        revenueSum += (float) adRevenue.revenue;
        AdRevenueConfigHost.setAdRevenueSum(context, revenueSum);

        // The sum is re-read from storage, so the value checked and sent is the stored one. Below
        // the threshold it carries into the next report: 0.004 then 0.008 gives about 0.012, which
        // is sent.
        revenueSum = AdRevenueConfigHost.getAdRevenueSum(context);
        double threshold = AppRemoteConfigController.getInstance().getDouble("total_ads_revenue_threshold", 0.01);
        if (revenueSum < threshold) {
            return;
        }

        EasyTracker.getInstance().sendEvent("Total_Ads_Revenue_001", new EasyTracker.EventParamBuilder()
                .add("currency", StringUtils.nonNullString(adRevenue.currency, "USD"))
                .add("value", (double) revenueSum)
                .add(AdEvents.AD_EVENT_PARAMETER_TINY_VERSION, 10600)
                .build());
        AdRevenueConfigHost.setAdRevenueSum(context, 0);
    }
}
