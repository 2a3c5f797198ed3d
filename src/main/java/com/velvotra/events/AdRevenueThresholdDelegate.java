/*
 * Parses the ads_AdRevenueThresholdEvents remote string as a JSON array of objects, each with a
 * name and a threshold. For each valid entry, it adds the revenue to a total stored under that
 * name in AdRevenueConfigHost. The event carries the total that was reached, and that total is
 * then zeroed. Each entry counts on its own, separately from the others.
 */
package com.velvotra.events;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.model.AdRevenue;
import com.welvelix.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a named event each time the accumulated revenue for that name reaches its remotely configured threshold.
 */
class AdRevenueThresholdDelegate implements AdRevenueReporter.Delegate {
    private static final ThLog gDebug = ThLog.createCommonLogger(AdRevenueThresholdDelegate.class.getSimpleName());

    @Override
    public synchronized void reportAdRevenue(final Context context, AdRevenue adRevenue) {
        String thresholdConfig = AppRemoteConfigController.getInstance().getString("ads_AdRevenueThresholdEvents", null);
        // When the config is missing, nothing is accumulated, so revenue earned in that time never
        // counts toward any threshold.
        if (TextUtils.isEmpty(thresholdConfig)) {
            return;
        }

        gDebug.d("thresholdConfig: " + thresholdConfig);

        try {
            JSONArray thresholdConfigJsonArray = new JSONArray(thresholdConfig);
            for (int i = 0; i < thresholdConfigJsonArray.length(); i++) {
                // Elements that are not objects, entries without a name, and entries whose
                // threshold is missing or not positive are skipped and accumulate nothing.
                JSONObject thresholdConfigJsonObject = thresholdConfigJsonArray.optJSONObject(i);
                if (thresholdConfigJsonObject != null) {
                    String eventName = thresholdConfigJsonObject.optString("name", "");
                    if (TextUtils.isEmpty(eventName)) {
                        continue;
                    }

                    double threshold = thresholdConfigJsonObject.optDouble("threshold", 0);
                    if (threshold <= 0) {
                        continue;
                    }

                    // The total is stored before the comparison, so revenue below the threshold
                    // carries over. With threshold 0.05, a stored 0.03 plus revenue 0.01 stores
                    // 0.04 and sends nothing; a following 0.02 reaches about 0.06, sends it as
                    // value, and resets the total to 0.
                    float totalRevenue = AdRevenueConfigHost.getAdRevenueThresholdSum(context, eventName) + (float) adRevenue.revenue;
                    AdRevenueConfigHost.setAdRevenueThresholdSum(context, eventName, totalRevenue);

                    if (totalRevenue < threshold) {
                        continue;
                    }

                    EasyTracker.getInstance().sendEvent(eventName, new EasyTracker.EventParamBuilder()
                            .add("currency", StringUtils.nonNullString(adRevenue.currency, "USD"))
                            .add("value", (double) totalRevenue)
                            .add(AdEvents.AD_EVENT_PARAMETER_TINY_VERSION, 10600)
                            .build());

                    AdRevenueConfigHost.setAdRevenueThresholdSum(context, eventName, 0);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a JSONException from malformed JSON, is logged and ends this
            // report; totals already updated for earlier entries keep their new values.
            gDebug.e(e);
        }
    }
}
