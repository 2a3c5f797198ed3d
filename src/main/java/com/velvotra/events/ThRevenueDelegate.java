/*
 * Keeps its own running ad revenue sum through the nested ConfigHost, under the file name
 * th_revenue_config. It counts apart from the totals in AdRevenueConfigHost. The threshold is read
 * from th_revenue_threshold, 0.01 by default, and the event is typed ads. Unlike the other summing
 * delegates, it flushes its proxy after every report, whether or not the event fires.
 */
package com.velvotra.events;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.model.AdRevenue;
import com.welvelix.common.util.StringUtils;

/**
 * Fires the th_revenue event once the accumulated ad revenue reaches the remotely configured threshold.
 */
class ThRevenueDelegate implements AdRevenueReporter.Delegate {

    @Override
    public synchronized void reportAdRevenue(final Context context, AdRevenue adRevenue) {
        // With the default threshold, a stored 0.006 plus 0.005 gives about 0.011, which is sent
        // as value and then stored as 0.
        float revenueSum = ConfigHost.getAdRevenueSum(context) + (float) adRevenue.revenue;
        ConfigHost.setAdRevenueSum(context, revenueSum);

        revenueSum = ConfigHost.getAdRevenueSum(context);
        double threshold = AppRemoteConfigController.getInstance().getDouble("th_revenue_threshold", 0.01);
        if (revenueSum < threshold) {
            // Flush runs on this early-return path as well as after the reset, so every update is
            // followed by a flush of this proxy.
            ConfigHost.flush(context);
            return;
        }

        EasyTracker.getInstance().sendEvent("th_revenue", new EasyTracker.EventParamBuilder()
                .add("currency", StringUtils.nonNullString(adRevenue.currency, "USD"))
                .add("value", (double) revenueSum)
                .add("type", "ads")
                .add(AdEvents.AD_EVENT_PARAMETER_TINY_VERSION, 10600)
                .build());

        ConfigHost.setAdRevenueSum(context, 0);
        ConfigHost.flush(context);
    }

    /**
     * The key name matches AdRevenueConfigHost's ad_revenue_sum, but the file name differs, so
     * this sum is kept apart from the global one.
     */
    private static class ConfigHost {
        private static final String FILE_NAME = "th_revenue_config";
        private static final String KEY_AD_REVENUE_SUM = "ad_revenue_sum";

        private static final ConfigProxy gConfigProxy = PreferenceFactory.create(FILE_NAME);

        public static float getAdRevenueSum(Context context) {
            return gConfigProxy.getValue(context, KEY_AD_REVENUE_SUM, 0f);
        }

        public static void setAdRevenueSum(Context context, float adRevenueSum) {
            gConfigProxy.setValue(context, KEY_AD_REVENUE_SUM, adRevenueSum);
        }

        public static void flush(Context context) {
            gConfigProxy.flush(context);
        }
    }
}
