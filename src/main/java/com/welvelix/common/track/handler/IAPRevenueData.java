/*
 * Carries one in-app purchase to the trackers as final public fields. These are the currency and
 * amount paid now, the product id, type and scene, the free-trial and discount flags, an estimated
 * revenue, and an optional billing Purchase. The eight-argument constructor delegates to the full
 * one with a null purchase.
 */
package com.welvelix.common.track.handler;

import com.android.billingclient.api.Purchase;

/**
 * One in-app purchase as the trackers report it: what was paid now, and the estimated value over
 * the subscription's life.
 */
public class IAPRevenueData {
    public final String currency;
    /**
     * This is the amount the Facebook and Firebase handlers send as the value; neither of them
     * reads estimateRevenue.
     */
    public final double revenue;
    public final String skuId;
    public final String iapType;
    public final String scene;
    public final boolean isFreeTrial;
    public final boolean isDiscountOffer;
    public final double estimateRevenue;
    /**
     * The purchase reported, null when the caller did not give it.
     */
    public final Purchase purchase;

    public IAPRevenueData(String currency, double revenue, String skuId, String iapType, String scene,
                          boolean isFreeTrial, boolean isDiscountOffer, double estimateRevenue) {
        this(currency, revenue, skuId, iapType, scene, isFreeTrial, isDiscountOffer, estimateRevenue, null);
    }

    public IAPRevenueData(String currency, double revenue, String skuId, String iapType, String scene,
                          boolean isFreeTrial, boolean isDiscountOffer, double estimateRevenue, Purchase purchase) {
        this.currency = currency;
        this.revenue = revenue;
        this.skuId = skuId;
        this.iapType = iapType;
        this.scene = scene;
        this.isFreeTrial = isFreeTrial;
        this.isDiscountOffer = isDiscountOffer;
        this.estimateRevenue = estimateRevenue;
        this.purchase = purchase;
    }

    @Override
    public String toString() {
        // The purchase is left out, so logging this object prints only the plain fields.
        return "IAPRevenueData{currency=" + currency + ", revenue=" + revenue + ", skuId=" + skuId
                + ", iapType=" + iapType + ", scene=" + scene + ", isFreeTrial=" + isFreeTrial
                + ", isDiscountOffer=" + isDiscountOffer + ", estimateRevenue=" + estimateRevenue + "}";
    }
}
