/*
 * Exposes two float totals, an ad revenue sum and an estimated ad revenue sum, as static get/set
 * pairs. Both pairs are backed by one shared ConfigProxy over the "ilrd_ad_config" store, and each
 * read passes 0f as its default. flush is forwarded to the same proxy.
 */
package com.velvotra.events;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;

public class ILRDAdConfigHost {

    private static final String FILE_NAME = "ilrd_ad_config";

    private static final String KEY_AD_REVENUE_SUM = "ad_revenue_sum";

    private static final String KEY_AD_REVENUE_ESTIMATE_SUM = "ad_revenue_estimate_sum";

    /**
     * One proxy is shared by every caller; it is protected so subclasses can reach the same store.
     */
    protected static final ConfigProxy gConfigProxy = new ConfigProxy(FILE_NAME);

    public static float getAdRevenueSum(Context context) {
        return gConfigProxy.getValue(context, KEY_AD_REVENUE_SUM, 0f);
    }

    public static void setAdRevenueSum(Context context, float adRevenueSum) {
        gConfigProxy.setValue(context, KEY_AD_REVENUE_SUM, adRevenueSum);
    }

    public static float getAdRevenueEstimateSum(Context context) {
        return gConfigProxy.getValue(context, KEY_AD_REVENUE_ESTIMATE_SUM, 0f);
    }

    public static void setAdRevenueEstimateSum(Context context, float adRevenueEstimateSum) {
        gConfigProxy.setValue(context, KEY_AD_REVENUE_ESTIMATE_SUM, adRevenueEstimateSum);
    }

    public static void flush(Context context) {
        gConfigProxy.flush(context);
    }
}
