/*
 * Holds one JSON catalog string listing a single billing item: a yearly subscription with a
 * three-day free trial and a discount_percent of 0.8, which is also named as the recommended item.
 */
package com.minebex.editor.common.billing;

public class CustomerBackPlayBillingConstants {


    /**
     * The recommended_iab_item_id repeats the product_item_id of the only entry in the array, so
     * both must change together.
     */
    public static final String PLAY_IAB_PRODUCT_ITEMS_JSON = "{\n" +
            "            \"iab_product_items\": [\n" +
            "                {\n" +
            "                    \"iab_item_type\": \"subs\",\n" +
            "                    \"product_item_id\": \"photocutly.subscription_1y_01\",\n" +
            "                    \"subscription_period\": \"1y\",\n" +
            "                    \"support_free_trial\": true,\n" +
            "                    \"free_trial_days\": 3,\n" +
            "                    \"discount_percent\": 0.8\n" +
            "                }\n" +
            "            ],\n" +
            "            \"recommended_iab_item_id\": \"photocutly.subscription_1y_01\"\n" +
            "        }";
}
