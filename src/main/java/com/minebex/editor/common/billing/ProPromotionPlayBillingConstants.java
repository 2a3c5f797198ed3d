/*
 * Holds a JSON catalog for the pro promotion offer with two yearly subscriptions, both at
 * discount_percent 0.6: one without a free trial and one with a three-day trial.
 */
package com.minebex.editor.common.billing;

public class ProPromotionPlayBillingConstants {

    /**
     * The recommended id points at the first entry, the one without a trial, rather than the trial
     * entry that follows it.
     */
    public static final String PLAY_IAB_PLAY_JSON_FOR_PRO_PROMOTION = "{\n" +
            "  \"iab_product_items\": [\n" +
            "    {\n" +
            "      \"iab_item_type\": \"subs\",\n" +
            "      \"product_item_id\": \"galmerix_subscription_1y01\",\n" +
            "      \"subscription_period\": \"1y\",\n" +
            "      \"support_free_trial\": false,\n" +
            "      \"discount_percent\": 0.6\n" +
            "    },\n" +
            "    {\n" +
            "      \"iab_item_type\": \"subs\",\n" +
            "      \"product_item_id\": \"galmerix_subscription_1y02\",\n" +
            "      \"subscription_period\": \"1y\",\n" +
            "      \"support_free_trial\": true,\n" +
            "      \"free_trial_days\": 3,\n" +
            "      \"discount_percent\": 0.6\n" +
            "    }\n" +
            "  ],\n" +
            "  \"recommended_iab_item_id\": \"galmerix_subscription_1y01\"\n" +
            "}";
}
