/*
 * Immutable product model that pairs a SKU type, an ID and a configured discount percent with
 * optional Google Play detail info. Every price, period, trial and offer query is forwarded to
 * that detail object and falls back to null, false or 0 when it is absent. The nested OfferData
 * holds an offer token and offer ID pair.
 */
package com.welvelix.license.business.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Sku {

    /**
     * 实例化 {@link Sku} 类。
     */
    public Sku(@NonNull SkuType skuType, @NonNull String skuId,
               double discountPercent, @Nullable PlaySkuDetailInfo playSkuDetails) {
        // Only skuType and skuId are marked non-null. A null playSkuDetails is allowed and makes
        // every Play-backed getter below return its fallback value.
        mSkuType = skuType;
        mSkuId = skuId;
        mDiscountPercent = discountPercent;
        mPlaySkuDetails = playSkuDetails;
    }

    @NonNull
    private final SkuType mSkuType;

    /**
     * 获取商品类型，例如 {@link SkuType#IAP}（一次性收费）或 {@link SkuType#SUBS}（订阅）。
     */
    @NonNull
    public SkuType getSkuType() {
        return mSkuType;
    }

    /**
     * 商品 ID
     */
    @NonNull
    private final String mSkuId;

    /**
     * 获取该商品的价格信息，具体参见 {@link PriceInfo} 类。
     */
    public PriceInfo getPriceInfo() {
        // Returns null rather than a default price when no Play details were supplied, so callers
        // must null-check before formatting a price.
        if (mPlaySkuDetails != null) {
            return mPlaySkuDetails.getPriceInfo();
        }

        return null;
    }

    /**
     * 获取该商品的计费周期，具体参见 {@link BillingPeriod} 类。
     */
    public BillingPeriod getBillingPeriod() {
        if (mPlaySkuDetails != null) {
            return mPlaySkuDetails.getBillingPeriod();
        }

        return null;
    }

    /**
     * 折扣百分比的数值，请参见 {@link #getDiscountPercent()}。
     */
    private final double mDiscountPercent;

    /**
     * 判断折扣百分比是否大于 0.009。
     * <p>
     * 折扣百分比的数值，请参见 {@link #getDiscountPercent()}。
     */
    public boolean shouldShowDiscountPercent() {
        // The 0.009 threshold treats tiny values as no discount: 0.005 hides the label while 0.01
        // shows it, and 0 or a negative value never shows it.
        return mDiscountPercent > 0.009;
    }

    public double getDiscountPercent() {
        return mDiscountPercent;
    }

    /**
     * 判断该商品是否包含免费试用。
     */
    public boolean hasFreeTrial() {
        // Short-circuits to false when no Play details exist, so a missing detail object counts as
        // no trial.
        return mPlaySkuDetails != null && mPlaySkuDetails.hasFreeTrial();
    }

    /**
     * 获取该商品免费试用的天数。
     */
    public int getFreeTrialDays() {
        if (mPlaySkuDetails != null) {
            return mPlaySkuDetails.getFreeTrialDays();
        }

        // Zero doubles as the no-details answer, so a 0 here cannot tell a missing detail object
        // from a zero-day trial.
        return 0;
    }

    /**
     * 判断该商品是否包含折扣优惠。
     */
    public boolean hasDiscountOffer() {
        return mPlaySkuDetails != null && mPlaySkuDetails.hasDiscountOffer();
    }

    /**
     * 获取折扣优惠价格的计费周期，具体参见 {@link BillingPeriod} 类。
     */
    public BillingPeriod getDiscountOfferPeriod() {
        // Like getDiscountOfferPrice, this returns null without Play details, so check
        // hasDiscountOffer before reading offer values.
        if (mPlaySkuDetails != null) {
            return mPlaySkuDetails.getDiscountOfferPeriod();
        }

        return null;
    }

    /**
     * 获取折扣优惠的价格信息，具体参见 {@link PriceInfo} 类。
     */
    public PriceInfo getDiscountOfferPrice() {
        if (mPlaySkuDetails != null) {
            return mPlaySkuDetails.getDiscountOfferPriceInfo();
        }

        return null;
    }

    /**
     * Returns the cycle count reported by the Play details, or 0 when there are none.
     */
    public int getDiscountOfferCycleCount() {
        if (mPlaySkuDetails != null) {
            return mPlaySkuDetails.getDiscountOfferCycleCount();
        }

        return 0;
    }

    /**
     * 获取商品 ID
     */
    @NonNull
    public String getSkuId() {
        return mSkuId;
    }

    @Nullable
    private final PlaySkuDetailInfo mPlaySkuDetails;

    /**
     * 获取Google Play 商品的信息
     */
    @Nullable
    public PlaySkuDetailInfo getPlaySkuDetails() {
        return mPlaySkuDetails;
    }

    @Override
    public String toString() {
        // Embeds the nested Play details' own toString output, so that part of the text depends on
        // PlaySkuDetailInfo.
        return "Sku{" +
                "mDiscountPercent=" + mDiscountPercent +
                ", mSkuType=" + mSkuType +
                ", mSkuId='" + mSkuId + '\'' +
                ", mPlaySkuDetails=" + mPlaySkuDetails +
                '}';
    }

    /**
     * 订阅商品的优惠信息
     */
    public static class OfferData {

        /**
         * Neither value is checked for null, and both are returned exactly as stored.
         */
        public OfferData(String offerToken, String offerId) {
            this.offerToken = offerToken;
            this.offerId = offerId;
        }

        private final String offerToken;
        private final String offerId;

        public String getOfferToken() {
            return offerToken;
        }

        public String getOfferId() {
            return offerId;
        }

        @Override
        public String toString() {
            // Labels itself SubscriptionOfferInfo in log output, not with the class name.
            return "SubscriptionOfferInfo{" +
                    "offerToken=" + offerToken +
                    ", offerId=" + offerId +
                    '}';
        }
    }
}
