/*
 * Describes one purchasable item: whether it is a subscription or a one-time product, its item ID,
 * and optional Play details holding the parsed price. The billing period, free-trial support,
 * trial days and discount percent are filled in after construction through setters. Until then
 * they stay at null, false, 0 and 0.0. The nested PriceInfo creates its Currency on first use and
 * reuses it afterwards.
 */
package com.welvelix.license.business.model;

import com.android.billingclient.api.SkuDetails;

import java.util.Currency;

public class ThinkSku {
    private final SkuType mSkuType;
    private final PlaySkuDetailInfo mPlaySkuDetails;
    private BillingPeriod mBillingPeriod;
    private boolean mSupportFreeTrial = false;
    private int mFreeTrialDays = 0;
    private final String mSkuItemId;
    /**
     * Public even though a getter and a setter exist, so it can also be written directly.
     */
    public double mDiscountPercent = 0.0;

    public ThinkSku(SkuType skuType, String skuItemId, PlaySkuDetailInfo playSkuDetails) {
        mSkuType = skuType;
        mSkuItemId = skuItemId;
        mPlaySkuDetails = playSkuDetails;
    }

    public PriceInfo getPriceInfo() {
        // Null when the item was built without Play details, so callers must handle a missing
        // price.
        return mPlaySkuDetails != null ? mPlaySkuDetails.priceInfo : null;
    }

    @Override
    public String toString() {
        return "ThinkSku{" +
                "mSkuType=" + mSkuType +
                ", mPlaySkuDetails=" + mPlaySkuDetails +
                ", mBillingPeriod=" + mBillingPeriod +
                ", mSupportFreeTrial=" + mSupportFreeTrial +
                ", mFreeTrialDays=" + mFreeTrialDays +
                ", mSkuItemId='" + mSkuItemId + '\'' +
                ", mDiscountPercent=" + mDiscountPercent +
                '}';
    }

    public BillingPeriod getBillingPeriod() {
        return mBillingPeriod;
    }

    public double getDiscountPercent() {
        return mDiscountPercent;
    }

    public int getFreeTrialDays() {
        return mFreeTrialDays;
    }

    public PlaySkuDetailInfo getPlaySkuDetails() {
        return mPlaySkuDetails;
    }

    public String getSkuItemId() {
        return mSkuItemId;
    }

    public SkuType getSkuType() {
        return mSkuType;
    }

    public boolean hasPriceDiscount() {
        // Any percent at or below 0.009 counts as no discount. For example, 0.005 gives false,
        // 0.01 gives true, and any negative value gives false.
        return mDiscountPercent > 0.009;
    }

    public boolean isSupportFreeTrial() {
        return mSupportFreeTrial;
    }

    public void setBillingPeriod(BillingPeriod billingPeriod) {
        mBillingPeriod = billingPeriod;
    }

    public void setDiscountPercent(double discountPercent) {
        mDiscountPercent = discountPercent;
    }

    public void setFreeTrialDays(int freeTrialDays) {
        mFreeTrialDays = freeTrialDays;
    }

    public void setSupportFreeTrial(boolean supportFreeTrial) {
        mSupportFreeTrial = supportFreeTrial;
    }

    public static class PlaySkuDetailInfo {
        private final PriceInfo priceInfo;
        private final SkuDetails skuDetails;

        public PlaySkuDetailInfo(PriceInfo priceInfo, SkuDetails skuDetails) {
            this.priceInfo = priceInfo;
            this.skuDetails = skuDetails;
        }

        @Override
        public String toString() {
            return "PlaySkuDetailInfo{" +
                    "priceInfo=" + priceInfo +
                    ", skuDetails=" + skuDetails +
                    '}';
        }

        public PriceInfo getPriceInfo() {
            return priceInfo;
        }

        public SkuDetails getSkuDetails() {
            return skuDetails;
        }
    }

    /**
     * Holds the price as a number, an ISO currency code and a preformatted display string, plus a
     * Currency that is created on first use.
     */
    public static class PriceInfo {
        public final double value;
        public final String currencyCode;
        public final String displayPrice;
        private Currency mCurrency;

        public PriceInfo(String currencyCode, double value, String displayPrice) {
            this.value = value;
            this.currencyCode = currencyCode;
            this.displayPrice = displayPrice;
        }

        /**
         * 防止重复调用Currency.getInstance
         */
        public String getCurrencySymbol() {
            // Currency.getInstance throws IllegalArgumentException for a code it does not know and
            // NullPointerException for null. Nothing is cached in either case, so each later call
            // tries again.
            if (mCurrency == null) {
                mCurrency = Currency.getInstance(currencyCode);
            }

            // getSymbol uses the default locale, so the same currency code can give different
            // symbols in different locales, such as "US$" rather than "$".
            return mCurrency.getSymbol();
        }
    }

    public enum SkuType {
        ProSubs,
        ProInApp
    }
}
