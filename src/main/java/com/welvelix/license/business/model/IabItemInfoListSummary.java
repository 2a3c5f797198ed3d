/*
 * Bundles the product list shown for purchase with display hints: which entry to recommend,
 * whether to show a per-unit price, and the period that unit price is expressed in.
 */
package com.welvelix.license.business.model;

import java.util.List;

public class IabItemInfoListSummary {
    private final List<IabItemInfos.IabProductInfo> mIabProductItemInfoList;
    /**
     * Taken as given by the constructor, with no range check against the product list.
     */
    private final int mRecommendItemProductIndex;
    private final boolean mShowUnitPrice;
    private final BillingPeriod.PeriodType mUnitPricePeriodType;

    public IabItemInfoListSummary(List<IabItemInfos.IabProductInfo> iabProductItemInfoList, int recommendItemProductIndex, boolean showUnitPrice, BillingPeriod.PeriodType unitPricePeriodType) {
        mIabProductItemInfoList = iabProductItemInfoList;
        mRecommendItemProductIndex = recommendItemProductIndex;
        mShowUnitPrice = showUnitPrice;
        mUnitPricePeriodType = unitPricePeriodType;
    }

    public List<IabItemInfos.IabProductInfo> getIabProductItemInfoList() {
        return mIabProductItemInfoList;
    }

    public int getRecommendItemProductIndex() {
        return mRecommendItemProductIndex;
    }

    public BillingPeriod.PeriodType getUnitPricePeriodType() {
        return mUnitPricePeriodType;
    }

    public boolean shouldShowUnitPrice() {
        return mShowUnitPrice;
    }
}
