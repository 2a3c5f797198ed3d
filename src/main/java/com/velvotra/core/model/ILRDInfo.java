/*
 * Mutable record of one ad impression's revenue data, with public fields that callers can read and
 * write directly. Builder creates a single ILRDInfo and lets callers fill it with chained setters.
 * build hands back that same instance rather than a copy. Fields that are never set stay null, and
 * revenue stays 0.0.
 */
package com.velvotra.core.model;

import android.os.Bundle;

public class ILRDInfo {
    public String mediation;

    public String revenueFrom;

    public String impressionId;

    public String countryCode;

    public String networkName;

    public String adUnitId;

    public String thirdPartyAdPlacementId;

    public AdType adType;

    public String userSegment;

    public String currency;

    /**
     * A primitive, so it cannot be null and defaults to 0.0 when setRevenue is never called.
     */
    public double revenue;

    public String revenuePrecision;

    public String scene;

    public String adapterCredentials;

    /**
     * Stores the Bundle reference as passed, so later changes to that Bundle show up here.
     */
    public Bundle extra;

    @Override
    public String toString() {
        // Wraps String fields in single quotes, so a null field prints as 'null', while adType,
        // revenue and extra print bare. For example, revenue 0.5 with no currency yields
        // "currency='null', revenue=0.5".
        return "ILRDInfo{" +
                "mediation='" + mediation + '\'' +
                ", revenueFrom='" + revenueFrom + '\'' +
                ", impressionId='" + impressionId + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", networkName='" + networkName + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", thirdPartyAdPlacementId='" + thirdPartyAdPlacementId + '\'' +
                ", adType=" + adType +
                ", userSegment='" + userSegment + '\'' +
                ", currency='" + currency + '\'' +
                ", revenue=" + revenue +
                ", revenuePrecision='" + revenuePrecision + '\'' +
                ", scene='" + scene + '\'' +
                ", adapterCredentials='" + adapterCredentials + '\'' +
                ", extra=" + extra +
                '}';
    }

    public static class Builder {
        /**
         * Created once in the constructor; every setter writes straight into this object and
         * returns the builder for chaining.
         */
        private final ILRDInfo mILRDInfo;

        public Builder() {
            mILRDInfo = new ILRDInfo();
        }

        public Builder setMediation(String mediation) {
            mILRDInfo.mediation = mediation;
            return this;
        }

        public Builder setRevenueFrom(String revenueFrom) {
            mILRDInfo.revenueFrom = revenueFrom;
            return this;
        }

        public Builder setImpressionId(String impressionId) {
            mILRDInfo.impressionId = impressionId;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            mILRDInfo.countryCode = countryCode;
            return this;
        }

        public Builder setNetworkName(String networkName) {
            mILRDInfo.networkName = networkName;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            mILRDInfo.adUnitId = adUnitId;
            return this;
        }

        public Builder setThirdPartyAdPlacementId(String thirdPartyAdPlacementId) {
            mILRDInfo.thirdPartyAdPlacementId = thirdPartyAdPlacementId;
            return this;
        }

        public Builder setAdType(AdType adType) {
            mILRDInfo.adType = adType;
            return this;
        }

        public Builder setUserSegment(String userSegment) {
            mILRDInfo.userSegment = userSegment;
            return this;
        }

        /**
         * Sets currency and amount in one call so the two always change together; a null currency
         * still records the amount.
         */
        public Builder setRevenue(String currency, double revenue) {
            mILRDInfo.currency = currency;
            mILRDInfo.revenue = revenue;
            return this;
        }

        public Builder setRevenuePrecision(String revenuePrecision) {
            mILRDInfo.revenuePrecision = revenuePrecision;
            return this;
        }

        public Builder setScene(String scene) {
            mILRDInfo.scene = scene;
            return this;
        }

        public Builder setAdapterCredentials(String adapterCredentials) {
            mILRDInfo.adapterCredentials = adapterCredentials;
            return this;
        }

        public Builder setExtra(Bundle extra) {
            mILRDInfo.extra = extra;
            return this;
        }

        /**
         * Does no validation or copying, so calling build twice returns the same object, and
         * setters called afterwards change an ILRDInfo that was already returned.
         */
        public ILRDInfo build() {
            return mILRDInfo;
        }
    }

}
