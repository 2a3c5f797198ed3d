/*
 * Bundles what the store shows for one product offer: its base price and billing period, the
 * ProductDetails and Sku.OfferData it came from, and optional free-trial and discount terms. All
 * fields are final and are set only through the two constructors. The four-argument form delegates
 * to the full one and leaves the trial and discount slots empty. The boolean flags are stored
 * apart from the periods and prices they describe, and the getters return each value exactly as
 * given.
 */
package com.welvelix.license.business.model;

import com.android.billingclient.api.ProductDetails;

public class PlaySkuDetailInfo {

    private final PriceInfo mPriceInfo;

    private final BillingPeriod mBillingPeriod;

    private final ProductDetails mProductDetails;

    private final Sku.OfferData mOfferData;

    private final boolean mHasFreeTrial; // 是否有免费试用

    private final BillingPeriod mFreeTrialPeriod; // 免费试用期

    private final boolean mHasDiscountOffer; // 是否有折扣

    private final BillingPeriod mDiscountOfferPeriod; // 促销订阅周期

    private final PriceInfo mDiscountOfferPriceInfo; // 促销价格

    private final int mDiscountOfferCycleCount; // 促销周期数

    public PlaySkuDetailInfo(PriceInfo priceInfo, BillingPeriod billingPeriod,
                             ProductDetails productDetails, Sku.OfferData offerData) {
        // No trial or discount: both flags are false, the two periods and the discount price are
        // null, and the cycle count is 0.
        this(priceInfo, billingPeriod, productDetails, offerData,
                false, null,
                false, null, null, 0);
    }

    /**
     * Values are stored as given; nothing here checks that a true flag comes with a non-null
     * period or price, or that the cycle count is positive.
     */
    public PlaySkuDetailInfo(PriceInfo priceInfo,
                             BillingPeriod billingPeriod,
                             ProductDetails productDetails,
                             Sku.OfferData offerData,
                             boolean hasFreeTrial,
                             BillingPeriod freeTrialPeriod,
                             boolean hasDiscountOffer,
                             BillingPeriod discountOfferPeriod,
                             PriceInfo discountOfferPriceMicros,
                             int discountOfferCycleCount) {
        mPriceInfo = priceInfo;
        mBillingPeriod = billingPeriod;
        mProductDetails = productDetails;
        mOfferData = offerData;
        mHasFreeTrial = hasFreeTrial;
        mFreeTrialPeriod = freeTrialPeriod;
        mHasDiscountOffer = hasDiscountOffer;
        mDiscountOfferPeriod = discountOfferPeriod;
        mDiscountOfferPriceInfo = discountOfferPriceMicros;
        mDiscountOfferCycleCount = discountOfferCycleCount;
    }

    public PriceInfo getPriceInfo() {
        return mPriceInfo;
    }

    public boolean hasFreeTrial() {
        return mHasFreeTrial;
    }

    public BillingPeriod getFreeTrialPeriod() {
        return mFreeTrialPeriod;
    }

    /**
     * Converts the trial period to days: a trial of 1 WEEK gives 7, and one of 3 DAY gives 3. With
     * no trial period it gives 0, whatever mHasFreeTrial holds.
     */
    public int getFreeTrialDays() {
        return mFreeTrialPeriod != null ? mFreeTrialPeriod.getPeriodInDays() : 0;
    }

    public boolean hasDiscountOffer() {
        return mHasDiscountOffer;
    }

    public BillingPeriod getDiscountOfferPeriod() {
        return mDiscountOfferPeriod;
    }

    public PriceInfo getDiscountOfferPriceInfo() {
        return mDiscountOfferPriceInfo;
    }

    /**
     * Returns the Sku.OfferData that was passed to the constructor as offerData.
     */
    public Sku.OfferData getSubscriptionOfferInfo() {
        return mOfferData;
    }

    public ProductDetails getProductDetails() {
        return mProductDetails;
    }

    @Override
    public String toString() {
        return "PlaySkuDetailInfo{" +
                "mPriceInfo=" + mPriceInfo +
                ", mBillingPeriod=" + mBillingPeriod +
                ", mProductDetails=" + mProductDetails +
                ", mOfferData=" + mOfferData +
                ", mHasFreeTrial=" + mHasFreeTrial +
                ", mFreeTrialPeriod=" + mFreeTrialPeriod +
                ", mHasDiscountOffer=" + mHasDiscountOffer +
                ", mDiscountOfferPeriod=" + mDiscountOfferPeriod +
                ", mDiscountOfferPriceInfo=" + mDiscountOfferPriceInfo +
                ", mDiscountOfferCycleCount=" + mDiscountOfferCycleCount +
                '}';
    }
    /**
     * The number of discount cycles from the Chinese field note; it is 0 when the object was built
     * with the four-argument constructor.
     */
    public int getDiscountOfferCycleCount() {
        return mDiscountOfferCycleCount;
    }

    public BillingPeriod getBillingPeriod() {
        return mBillingPeriod;
    }
}
