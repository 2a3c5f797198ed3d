/*
 * Holds a paywall's product list together with the item to recommend and how to show unit prices.
 * It is filled once by the constructor and only read after that; the list is kept as given, not
 * copied.
 */
package com.welvelix.license.business.model;

import java.util.List;

/**
 * The products a paywall offers, as the pay config lists them, with the recommended one and the
 * unit-price settings.
 */
public class SkuListSummary {
    private final List<SkuItems.BaseSkuItem> mSkuItems;
    /**
     * Index into mSkuItems; the constructor does not check it against the list size.
     */
    private final int mRecommendSkuIndex;
    private final boolean mShowUnitPrice;
    /**
     * The period that unit prices are given per, used alongside shouldShowUnitPrice.
     */
    private final BillingPeriod.PeriodType mUnitPricePeriodType;

    public SkuListSummary(List<SkuItems.BaseSkuItem> skuItems, int recommendSkuIndex, boolean showUnitPrice,
                          BillingPeriod.PeriodType unitPricePeriodType) {
        mSkuItems = skuItems;
        mRecommendSkuIndex = recommendSkuIndex;
        mShowUnitPrice = showUnitPrice;
        mUnitPricePeriodType = unitPricePeriodType;
    }

    public List<SkuItems.BaseSkuItem> getSkuItems() {
        return mSkuItems;
    }

    public int getRecommendSkuIndex() {
        return mRecommendSkuIndex;
    }

    public boolean shouldShowUnitPrice() {
        return mShowUnitPrice;
    }

    public BillingPeriod.PeriodType getUnitPricePeriodType() {
        return mUnitPricePeriodType;
    }
}
