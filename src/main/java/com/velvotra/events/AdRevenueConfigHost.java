/*
 * Stores running revenue totals in the ilrd_ad_config preference file through one shared
 * ConfigProxy, and every read defaults to 0. A global sum, a sum per threshold name and an
 * estimate sum live under separate keys. TotalAdRevenue001Delegate, AdRevenueThresholdDelegate and
 * ThAdRevenueEstimateDelegate each read, add to and reset their own total.
 */
package com.velvotra.events;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

/**
 * Configuration host for Ad Revenue.
 */
public class AdRevenueConfigHost {

    private static final String FILE_NAME = "ilrd_ad_config";
    private static final String KEY_AD_REVENUE_SUM = "ad_revenue_sum";
    private static final String KEY_AD_REVENUE_ESTIMATE_SUM = "ad_revenue_estimate_sum";

    protected static final ConfigProxy gConfigProxy = PreferenceFactory.create(FILE_NAME);

    public static float getAdRevenueSum(Context context) {
        return gConfigProxy.getValue(context, KEY_AD_REVENUE_SUM, 0f);
    }

    public static void setAdRevenueSum(Context context, float adRevenueSum) {
        gConfigProxy.setValue(context, KEY_AD_REVENUE_SUM, adRevenueSum);
    }

    public static float getAdRevenueThresholdSum(Context context, String thresholdName) {
        // An empty or null name has no key: reads return 0 and writes are dropped.
        if (TextUtils.isEmpty(thresholdName)) {
            return 0f;
        }

        // The key is ad_revenue_sum_ plus the name, for example ad_revenue_sum_level1 for the name
        // level1, so it never matches the plain global ad_revenue_sum key.
        return gConfigProxy.getValue(context, KEY_AD_REVENUE_SUM + "_" + thresholdName, 0f);
    }

    public static void setAdRevenueThresholdSum(Context context, String thresholdName, float adRevenueSum) {
        if (TextUtils.isEmpty(thresholdName)) {
            return;
        }
        gConfigProxy.setValue(context, KEY_AD_REVENUE_SUM + "_" + thresholdName, adRevenueSum);
    }

    public static float getAdRevenueEstimateSum(Context context) {
        return gConfigProxy.getValue(context, KEY_AD_REVENUE_ESTIMATE_SUM, 0f);
    }

    public static void setAdRevenueEstimateSum(Context context, float adRevenueEstimate) {
        gConfigProxy.setValue(context, KEY_AD_REVENUE_ESTIMATE_SUM, adRevenueEstimate);
    }
}
