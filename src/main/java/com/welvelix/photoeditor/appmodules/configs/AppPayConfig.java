/*
 * Holds a public key string and four offer JSON strings as an immutable object assembled through
 * the nested Builder: standard upgrade, customer back, pro promotion and special offer. The
 * strings are stored and returned exactly as given. Nothing here decodes the key or parses the
 * JSON, so a malformed value only shows up where another class reads it. Any value not set on the
 * builder stays null.
 */
package com.welvelix.photoeditor.appmodules.configs;

public class AppPayConfig {

    /**
     * base64PlayApiPublicKey
     */
    private final String base64PlayApiPublicKey;

    /**
     * 标准升级
     */
    private final String standardUpgradePlayIabJson;

    /**
     * 降价提示
     */
    private final String customerBackPlayIabJson;

    /**
     * pro 促销
     */
    private final String proPromotionPlayIabJson;

    /**
     * 特别优惠
     */
    private final String specialOfferPlayIabJson;

    /**
     * 构造Builder方法
     */
    public static Builder builder() {
        return new Builder();
    }


    /**
     * This returns the raw string given to the builder; this class does no Base64 decoding.
     */
    public String getBase64PlayApiPublicKey() {
        return base64PlayApiPublicKey;
    }


    /**
     * The JSON text is returned untouched; its structure is neither checked nor parsed here.
     */
    public String getStandardUpgradePlayIabJson() {
        return standardUpgradePlayIabJson;
    }


    public String getCustomerBackPlayIabJson() {
        return customerBackPlayIabJson;
    }

    public String getProPromotionPlayIabJson() {
        return proPromotionPlayIabJson;
    }


    public String getSpecialOfferPlayIabJson() {
        return specialOfferPlayIabJson;
    }

    /**
     * The five strings are copied once, so the builder can be reused or changed afterwards without
     * affecting this object.
     */
    public AppPayConfig(Builder builder) {
        this.base64PlayApiPublicKey = builder.base64PlayApiPublicKey;
        this.standardUpgradePlayIabJson = builder.standardUpgradePlayIabJson;
        this.customerBackPlayIabJson = builder.customerBackPlayIabJson;
        this.proPromotionPlayIabJson = builder.proPromotionPlayIabJson;
        this.specialOfferPlayIabJson = builder.specialOfferPlayIabJson;
    }

    /**
     * AppPayConfig.java Builder类
     */
    public static class Builder {

        /**
         * base64PlayApiPublicKey
         */
        private String base64PlayApiPublicKey;

        /**
         * 标准升级
         */
        private String standardUpgradePlayIabJson;

        /**
         * 降价提示
         */
        private String customerBackPlayIabJson;

        /**
         * pro 促销
         */
        private String proPromotionPlayIabJson;

        /**
         * 特别优惠
         */
        private String specialOfferPlayIabJson;


        /**
         * 设置base64PlayApiPublicKey
         * @param base64PlayApiPublicKey base64PlayApiPublicKey
         * @return this
         */
        public Builder Base64PlayApiPublicKey(String base64PlayApiPublicKey) {
            // Unlike every other builder setter in these config classes, this one starts with a
            // capital letter. Chained calls must therefore spell it Base64PlayApiPublicKey(...).
            this.base64PlayApiPublicKey = base64PlayApiPublicKey;
            return this;
        }

        /**
         * 设置标准升级
         * @param standardUpgradePlayIabJson 标准升级
         * @return this
         */
        public Builder standardUpgradePlayIabJson(String standardUpgradePlayIabJson) {
            this.standardUpgradePlayIabJson = standardUpgradePlayIabJson;
            return this;
        }

        /**
         * 设置降价提示
         * @param customerBackPlayIabJson 降价提示
         * @return this
         */
        public Builder customerBackPlayIabJson(String customerBackPlayIabJson) {
            this.customerBackPlayIabJson = customerBackPlayIabJson;
            return this;
        }

        /**
         * 设置pro 促销
         * @param proPromotionPlayIabJson pro 促销
         * @return this
         */
        public Builder proPromotionPlayIabJson(String proPromotionPlayIabJson) {
            this.proPromotionPlayIabJson = proPromotionPlayIabJson;
            return this;
        }

        /**
         * 设置特别优惠
         * @param specialOfferPlayIabJson 特别优惠
         * @return this
         */
        public Builder specialOfferPlayIabJson(String specialOfferPlayIabJson) {
            this.specialOfferPlayIabJson = specialOfferPlayIabJson;
            return this;
        }

        /**
         * A new object is returned on each call, and any field left unset stays null.
         */
        public AppPayConfig build() {
            return new AppPayConfig(this);
        }

    }
}
