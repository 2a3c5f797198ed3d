/*
 * Holds a JSON catalog with one yearly subscription that offers a three-day free trial at
 * discount_percent 0.6.
 */
package com.minebex.editor.common.billing;

public class SpecialOfferPlayBillingConstants {

    /**
     * This catalog follows the same schema as the other billing catalogs. Its single entry and the
     * recommended id share one product id.
     */
    public static final String PLAY_IAB_PLAY_JSON_FOR_SPECIAL_OFFER = "{\n" +
            "  \"iab_product_items\": [\n" +
            "    {\n" +
            "      \"iab_item_type\": \"subs\",\n" +
            "      \"product_item_id\": \"photocutly.subscription_1y_10\",\n" +
            "      \"subscription_period\": \"1y\",\n" +
            "      \"support_free_trial\": true,\n" +
            "      \"free_trial_days\": 3,\n" +
            "      \"discount_percent\": 0.6\n" +
            "    }\n" +
            "  ],\n" +
            "  \"recommended_iab_item_id\": \"photocutly.subscription_1y_10\"\n" +
            "}";
}
