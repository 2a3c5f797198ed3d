/*
 * Immutable record of one billing sale: currency, actual revenue, product ID, purchase type,
 * whether it began as a free trial, and an estimated revenue kept next to the actual one.
 */
package com.welvelix.license.business.model;

public class IabRevenueData {

    public final String currency;
    public final double revenue;
    public final String skuProductId;

    public final String iapType;
    public final boolean isFreeTrial;
    public final double estimateRevenue;

    public IabRevenueData(
            String currency, double revenue,
            String skuProductId,
            String iapType,
            boolean isFreeTrial,
            double estimateRevenue) {
        this.currency = currency;
        this.revenue = revenue;
        this.skuProductId = skuProductId;
        this.iapType = iapType;
        this.isFreeTrial = isFreeTrial;
        this.estimateRevenue = estimateRevenue;
    }
}
