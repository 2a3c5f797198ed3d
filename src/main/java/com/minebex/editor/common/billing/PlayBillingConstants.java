/*
 * Holds a Base64 public key string and a JSON catalog of three purchasable items: a weekly
 * subscription without a trial, a yearly subscription with a three-day trial, and a one-time item
 * typed iap.
 */
package com.minebex.editor.common.billing;

public class PlayBillingConstants {

    public static final String BASE64_PLAY_API_PUBLIC_KEY = "YOUR_BASE64_PLAY_API_PUBLIC_KEY";

    /**
     * Entries typed subs carry subscription_period and support_free_trial, while the iap entry
     * carries only its id and discount_percent. free_trial_days appears only where
     * support_free_trial is true. The recommended id points at the yearly trial subscription.
     */
    public static final String PLAY_IAB_PRODUCT_ITEMS_JSON = "{\n" +
            "  \"iab_product_items\": [\n" +
            "    {\n" +
            "      \"iab_item_type\": \"subs\",\n" +
            "      \"product_item_id\": \"galmerix_subscription_1w01\",\n" +
            "      \"subscription_period\": \"1w\",\n" +
            "      \"support_free_trial\": false\n" +
            "    },\n" +
            "    {\n" +
            "      \"iab_item_type\": \"subs\",\n" +
            "      \"product_item_id\": \"galmerix_subscription_1y02\",\n" +
            "      \"subscription_period\": \"1y\",\n" +
            "      \"support_free_trial\": true,\n" +
            "      \"free_trial_days\": 3,\n" +
            "      \"discount_percent\": 0.6\n" +
            "    },\n" +
            "    {\n" +
            "      \"iab_item_type\": \"iap\",\n" +
            "      \"product_item_id\": \"galmerix.inapp_premium_01\",\n" +
            "      \"discount_percent\": 0.4\n" +
            "    }\n" +
            "  ],\n" +
            "  \"recommended_iab_item_id\": \"galmerix_subscription_1y02\"\n" +
            "}";
}
