package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Play Billing's ProductDetails (com.android.billingclient.api). There is no store
 * catalogue: a subscription is one base plan whose period the product id names (year, week, else
 * month) and a one-time product has one price, all in USD.
 */
public class ProductDetails {

    public interface RecurrenceMode {
        int INFINITE_RECURRING = 1;
        int FINITE_RECURRING = 2;
        int NON_RECURRING = 3;
    }

    private final String mProductId;
    private final String mProductType;

    ProductDetails(String productId, String productType) {
        mProductId = productId;
        mProductType = productType;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductType() {
        return mProductType;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.SkuType.SUBS.equals(mProductType)) {
            return null;
        }
        String id = mProductId.toLowerCase(Locale.US);
        PricingPhase basePhase;
        if (id.contains("year") || id.contains("annual")) {
            basePhase = new PricingPhase(29_990_000L, "P1Y");
        } else if (id.contains("week")) {
            basePhase = new PricingPhase(2_990_000L, "P1W");
        } else {
            basePhase = new PricingPhase(4_990_000L, "P1M");
        }
        return Collections.singletonList(new SubscriptionOfferDetails("offer-token-" + mProductId, basePhase));
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        if (!BillingClient.SkuType.INAPP.equals(mProductType)) {
            return null;
        }
        return new OneTimePurchaseOfferDetails(19_990_000L);
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + mProductId + "', productType='" + mProductType + "'}";
    }

    private static String format(long priceAmountMicros) {
        return String.format(Locale.US, "$%.2f", priceAmountMicros / 1_000_000.0);
    }

    public static class SubscriptionOfferDetails {
        private final String mOfferToken;
        private final PricingPhases mPricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhase basePhase) {
            mOfferToken = offerToken;
            mPricingPhases = new PricingPhases(Collections.singletonList(basePhase));
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public String getBasePlanId() {
            return "base";
        }

        /**
         * The base plan has no offer id.
         */
        public String getOfferId() {
            return null;
        }

        public PricingPhases getPricingPhases() {
            return mPricingPhases;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> mPricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            mPricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return mPricingPhaseList;
        }
    }

    public static class PricingPhase {
        private final long mPriceAmountMicros;
        private final String mBillingPeriod;

        PricingPhase(long priceAmountMicros, String billingPeriod) {
            mPriceAmountMicros = priceAmountMicros;
            mBillingPeriod = billingPeriod;
        }

        public long getPriceAmountMicros() {
            return mPriceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return "USD";
        }

        public String getFormattedPrice() {
            return format(mPriceAmountMicros);
        }

        public String getBillingPeriod() {
            return mBillingPeriod;
        }

        public int getBillingCycleCount() {
            return 0;
        }

        public int getRecurrenceMode() {
            return RecurrenceMode.INFINITE_RECURRING;
        }
    }

    public static class OneTimePurchaseOfferDetails {
        private final long mPriceAmountMicros;

        OneTimePurchaseOfferDetails(long priceAmountMicros) {
            mPriceAmountMicros = priceAmountMicros;
        }

        public long getPriceAmountMicros() {
            return mPriceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return "USD";
        }

        public String getFormattedPrice() {
            return format(mPriceAmountMicros);
        }
    }
}
