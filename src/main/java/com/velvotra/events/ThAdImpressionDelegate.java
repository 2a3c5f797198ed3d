/*
 * Sends one th_ad_impression event for every revenue report, with no threshold and no stored
 * state. A missing string field becomes the text "null", a missing currency becomes USD, and a
 * missing country becomes the device region from AndroidUtils.
 */
package com.velvotra.events;

import android.content.Context;

import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.model.AdRevenue;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.StringUtils;

class ThAdImpressionDelegate implements AdRevenueReporter.Delegate {

    /**
     * This value is sent as the string "1" under report_data_version.
     */
    private static final int AD_REPORT_DATA_VERSION = 1;

    @Override
    public synchronized void reportAdRevenue(final Context context, AdRevenue adRevenue) {
        // Negative revenue is clamped to 0 in both publisher_revenue and value, so -0.002 is sent
        // as 0; the ad unit value fills both adunit_id and adunit_name.
        EasyTracker.getInstance().sendEvent("th_ad_impression", new EasyTracker.EventParamBuilder()
                .add("mediation", StringUtils.nonNullString(adRevenue.mediation, "null"))
                .add("report_from", StringUtils.nonNullString(adRevenue.from, "null"))
                .add("report_data_version", String.valueOf(AD_REPORT_DATA_VERSION))
                .add("adunit_id", StringUtils.nonNullString(adRevenue.adUnit, "null"))
                .add("adunit_name", StringUtils.nonNullString(adRevenue.adUnit, "null"))
                .add("adunit_format", adRevenue.adType)
                .add("currency", StringUtils.nonNullString(adRevenue.currency, "USD"))
                .add("publisher_revenue", Math.max(adRevenue.revenue, 0))
                .add("value", Math.max(adRevenue.revenue, 0))
                .add("country", StringUtils.nonNullString(adRevenue.countryCode, AndroidUtils.getRegion(context)))
                .add("precision", adRevenue.precision)
                .add("network_name", StringUtils.nonNullString(adRevenue.network))
                .add("network_placement_id", StringUtils.nonNullString(adRevenue.placement, "null"))
                .add("scene", adRevenue.scene)
                .add("impression_id", StringUtils.nonNullString(adRevenue.impressionId, "null"))
                .add(AdEvents.AD_EVENT_PARAMETER_TINY_VERSION, 10600)
                .build());
    }
}
