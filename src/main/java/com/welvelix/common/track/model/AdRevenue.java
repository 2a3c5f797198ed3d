/*
 * Describes one ad revenue event: the mediation source, currency, amount, ad network, unit,
 * placement and related labels, plus a Bundle of free-form extras. Instances are made only through
 * the nested Builder. The Builder creates a single object up front, and each setter writes one
 * field and returns the Builder for chaining. build() hands back that same object rather than a
 * copy. Because every field is public, the result can still be changed after build().
 */
package com.welvelix.common.track.model;

import android.os.Bundle;

public class AdRevenue {
    public static final String MEDIATION_ADMOB = "admob";
    public static final String MEDIATION_MAX = "max";

    public String mediation;
    public String currency;
    /**
     * Stays 0 unless setRevenue is called, so an unset amount cannot be told apart from a real
     * zero.
     */
    public double revenue = 0;
    public String network;
    public String adUnit;
    public String placement;
    public String countryCode;
    public String adType;
    public String scene;
    public String from;
    public String impressionId;
    public String precision;
    /**
     * Starts as an empty Bundle, so it is never null on a fresh instance; addExtra merges into it
     * instead of replacing it.
     */
    public Bundle extra = new Bundle();


    /**
     * Private so that callers must go through Builder.
     */
    private AdRevenue() {
    }

    @Override
    public String toString() {
        return "AdRevenue{" +
                "mediation='" + mediation + '\'' +
                ", currency='" + currency + '\'' +
                ", revenue=" + revenue +
                ", network='" + network + '\'' +
                ", adUnit='" + adUnit + '\'' +
                ", placement='" + placement + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", adType='" + adType + '\'' +
                ", scene='" + scene + '\'' +
                ", from='" + from + '\'' +
                ", impressionId='" + impressionId + '\'' +
                ", precision='" + precision + '\'' +
                ", extra=" + extra +
                '}';
    }

    public static class Builder {
        /**
         * The one instance this Builder fills; every setter and build() work on it.
         */
        private final AdRevenue mAdRevenue;

        public Builder() {
            mAdRevenue = new AdRevenue();
        }

        public Builder setMediation(String mediation) {
            mAdRevenue.mediation = mediation;
            return this;
        }

        public Builder setFrom(String from) {
            mAdRevenue.from = from;
            return this;
        }

        public Builder setImpressionId(String impressionId) {
            mAdRevenue.impressionId = impressionId;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            mAdRevenue.countryCode = countryCode;
            return this;
        }

        public Builder setNetworkName(String networkName) {
            mAdRevenue.network = networkName;
            return this;
        }

        public Builder setAdUnit(String adUnit) {
            mAdRevenue.adUnit = adUnit;
            return this;
        }

        public Builder setPlacement(String placement) {
            mAdRevenue.placement = placement;
            return this;
        }

        public Builder setAdType(String adType) {
            mAdRevenue.adType = adType;
            return this;
        }

        public Builder setCurrency(String currency) {
            mAdRevenue.currency = currency;
            return this;
        }

        public Builder setRevenue(double revenue) {
            mAdRevenue.revenue = revenue;
            return this;
        }

        public Builder setPrecision(String precision) {
            mAdRevenue.precision = precision;
            return this;
        }

        public Builder setScene(String scene) {
            mAdRevenue.scene = scene;
            return this;
        }

        public Builder addExtra(Bundle extra) {
            // Uses putAll, so keys already present are overwritten by the incoming Bundle and
            // other keys are kept. Calling it twice accumulates both Bundles.
            mAdRevenue.extra.putAll(extra);
            return this;
        }

        public AdRevenue build() {
            // Returns the same object each time, so setters called after build() still change the
            // instance already handed out.
            return mAdRevenue;
        }
    }
}
