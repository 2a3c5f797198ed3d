package com.android.billingclient.api;

import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Play Billing's ProductDetails (com.android.billingclient.api). The store catalogue
 * is the app's own product lists: a subscription is a base plan of the period its entry names
 * ("1w", "1y"; else the period the product id names: year, week, else month), plus a free-trial
 * offer when its entry names one; a one-time product has one price, all in USD.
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
        JSONObject entry = catalogueEntry();
        String id = mProductId.toLowerCase(Locale.US);
        String period = entry != null && entry.has("subscription_period")
                ? "P" + entry.optString("subscription_period").toUpperCase(Locale.US)
                : id.contains("year") || id.contains("annual") ? "P1Y" : id.contains("week") ? "P1W" : "P1M";
        PricingPhase basePhase = new PricingPhase(period.endsWith("Y") ? 29_990_000L
                : period.endsWith("W") ? 2_990_000L : 4_990_000L, period, 0, RecurrenceMode.INFINITE_RECURRING);
        SubscriptionOfferDetails basePlan = new SubscriptionOfferDetails("offer-token-" + mProductId, null,
                Collections.singletonList(basePhase));
        if (entry == null || !entry.optBoolean("support_free_trial")) {
            return Collections.singletonList(basePlan);
        }
        // The trial is an offer on the base plan: one free cycle of the trial's days, then the plan.
        PricingPhase trialPhase = new PricingPhase(0, "P" + entry.optInt("free_trial_days") + "D", 1,
                RecurrenceMode.FINITE_RECURRING);
        return Arrays.asList(basePlan, new SubscriptionOfferDetails("trial-offer-token-" + mProductId, "free-trial",
                Arrays.asList(trialPhase, basePhase)));
    }

    /**
     * This product's entry in the app's product lists (remote config, else the app's defaults), or
     * null when none names it.
     */
    private JSONObject catalogueEntry() {
        String[] lists;
        try {
            lists = new String[]{MainRemoteConfigHelper.getIabProductInfoJson(),
                    MainRemoteConfigHelper.getUpdateStartInAppIabProductInfoJson(),
                    MainRemoteConfigHelper.getSpecialOfferPlayIabProductInfoJson(),
                    MainRemoteConfigHelper.getCustomerBackIabProductInfoJson()};
        } catch (RuntimeException e) {
            // A host without the app module (the licence library alone) has no product lists.
            return null;
        }
        for (String list : lists) {
            try {
                JSONArray items = new JSONObject(list).getJSONArray("iab_product_items");
                for (int i = 0; i < items.length(); i++) {
                    if (mProductId.equals(items.getJSONObject(i).optString("product_item_id"))) {
                        return items.getJSONObject(i);
                    }
                }
            } catch (JSONException | NullPointerException e) {
                // A list that is missing or not JSON names no product.
            }
        }
        return null;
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
        private final String mOfferId;

        SubscriptionOfferDetails(String offerToken, String offerId, List<PricingPhase> phases) {
            mOfferToken = offerToken;
            mOfferId = offerId;
            mPricingPhases = new PricingPhases(phases);
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public String getBasePlanId() {
            return "base";
        }

        /**
         * Null for the base plan itself; an offer on it has its own id.
         */
        public String getOfferId() {
            return mOfferId;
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
        private final int mBillingCycleCount;
        private final int mRecurrenceMode;

        PricingPhase(long priceAmountMicros, String billingPeriod, int billingCycleCount, int recurrenceMode) {
            mPriceAmountMicros = priceAmountMicros;
            mBillingPeriod = billingPeriod;
            mBillingCycleCount = billingCycleCount;
            mRecurrenceMode = recurrenceMode;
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
            return mBillingCycleCount;
        }

        public int getRecurrenceMode() {
            return mRecurrenceMode;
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
