/*
 * Describes which products to load. Each item carries a SKU ID, a discount percent and a fixed SKU
 * type, and subscription items add an offer ID. The abstract base sets the ID at construction, and
 * each subclass reports IAP or SUBS through getSkuType.
 */
package com.welvelix.license.business.model;

/**
 * 用于加载的商品的具体项。
 */
public interface SkuItems {

    abstract class BaseSkuItem {

        public BaseSkuItem(String skuId) {
            this.skuId = skuId;
        }

        /**
         * Chains to the one-argument constructor so the ID is set first. The single-argument form
         * leaves discountPercent at 0.0.
         */
        public BaseSkuItem(String skuId, double discountPercent) {
            this(skuId);
            this.discountPercent = discountPercent;
        }

        public String getSkuId() {
            return skuId;
        }

        public double getDiscountPercent() {
            return discountPercent;
        }

        public abstract SkuType getSkuType();

        private final String skuId;

        /**
         * 折扣百分比。
         */
        private double discountPercent;
    }

    /**
     * 一次性收费商品。
     */
    class InappSkuItem extends BaseSkuItem {

        public InappSkuItem(String skuId, double discountPercent) {
            super(skuId, discountPercent);
        }

        @Override
        public SkuType getSkuType() {
            return SkuType.IAP;
        }
    }

    /**
     * 订阅型商品。
     */
    class SubsSkuItem extends BaseSkuItem {

        private final String mOfferId;

        /**
         * offerId is stored as given, and null is not rejected.
         */
        public SubsSkuItem(String skuId, double discountPercent, String offerId) {
            super(skuId, discountPercent);
            mOfferId = offerId;
        }

        @Override
        public SkuType getSkuType() {
            return SkuType.SUBS;
        }

        public String getOfferId() {
            return mOfferId;
        }
    }
}
