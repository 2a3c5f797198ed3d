/*
 * Turns IAPRevenueData into analytics events through the shared EasyTracker. Estimate events carry
 * estimated revenue, the IAP type flags and the device IP address. Verified events carry actual
 * revenue and the scene. sendPurchaseEvent hands the whole record to the tracker's own revenue
 * tracking.
 */
package com.welvelix.license.business.license;

import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.track.handler.IAPRevenueData;
import com.welvelix.common.util.AndroidUtils;

public class IAPTrackEventHelper {

    public static void sendEstimatePurchaseEvent(IAPRevenueData revenueData, String freeTrialPeriod) {
        EasyTracker.EventParamBuilder eventParamBuilder = new EasyTracker.EventParamBuilder()
                .add("currency", revenueData.currency)
                .add("value", revenueData.estimateRevenue)
                .add("type", "iap")
                .add("iap_type", revenueData.iapType)
                .add("sku_id", revenueData.skuId)
                .add("free_trial", revenueData.isFreeTrial)
                .add("discount_offer", revenueData.isDiscountOffer)
                .add("ip_address", AndroidUtils.getIpAddress());

        // free_trial_period is added only for free trials; otherwise freeTrialPeriod is ignored
        // and may be null.
        if(revenueData.isFreeTrial){
            eventParamBuilder.add("free_trial_period", freeTrialPeriod);
        }

        // The same parameters are built twice and sent under two event names.
        EasyTracker.getInstance().sendEvent("iap_purchase_estimate", eventParamBuilder.build());
        EasyTracker.getInstance().sendEvent("th_revenue_estimate", eventParamBuilder.build());
    }

    public static void sendPurchaseEvent(IAPRevenueData revenueData) {
        EasyTracker.getInstance().trackInAppPurchaseRevenue(revenueData);
    }

    public static void sendPurchaseVerifiedEvent(IAPRevenueData revenueData) {
        // Uses revenue rather than estimateRevenue and leaves out the type and ip_address
        // parameters that the estimate event sends.
        EasyTracker.EventParamBuilder eventParamBuilder = new EasyTracker.EventParamBuilder()
                .add("currency", revenueData.currency)
                .add("value", revenueData.revenue)
                .add("sku_id", revenueData.skuId)
                .add("iap_type", revenueData.iapType)
                .add("scene", revenueData.scene)
                .add("discount_offer", revenueData.isDiscountOffer)
                .add("free_trial", revenueData.isFreeTrial);

        EasyTracker.getInstance().sendEvent("th_in_app_purchase_verified", eventParamBuilder.build());
    }
}
