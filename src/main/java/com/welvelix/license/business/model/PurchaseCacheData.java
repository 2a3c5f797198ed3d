/*
 * Caches the identifying parts of a Play Billing purchase (product id, order id and purchase
 * token) and round-trips them through a JSON string with fixed upper-case keys. toJsonString
 * writes the three fields, and parse reads them back into a fresh instance through the no-argument
 * constructor.
 */
package com.welvelix.license.business.model;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseCacheData {

    private static final String KEY_ORDER_ID = "ORDER_ID";
    private static final String KEY_PURCHASE_TOKEN = "PURCHASE_TOKEN";
    private static final String KEY_SKU_ID = "SKU_ID";

    private String skuId;
    private String orderId;
    private String purchaseToken;

    public PurchaseCacheData() {
    }

    public PurchaseCacheData(Purchase purchase) {
        // Only the first product id is kept; a purchase with no products stores an empty string.
        this.skuId = !purchase.getProducts().isEmpty() ? purchase.getProducts().get(0) : "";
        this.orderId = purchase.getOrderId();
        this.purchaseToken = purchase.getPurchaseToken();
    }

    public PurchaseCacheData(String skuId, String purchaseToken, String orderId) {
        this.skuId = skuId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null field is not written, since JSONObject.put with a null value removes the key;
            // parse then reads it back as an empty string.
            jsonObject.put(KEY_PURCHASE_TOKEN, getPurchaseToken());
            jsonObject.put(KEY_ORDER_ID, getOrderId());
            jsonObject.put(KEY_SKU_ID, getSkuId());
            return jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static PurchaseCacheData parse(String jsonString) {
        try {
            // Malformed JSON surfaces as a RuntimeException wrapping the JSONException; missing
            // keys become empty strings through optString.
            JSONObject jsonObject = new JSONObject(jsonString);
            PurchaseCacheData data = new PurchaseCacheData();
            data.orderId = jsonObject.optString(KEY_ORDER_ID);
            data.skuId = jsonObject.optString(KEY_SKU_ID);
            data.purchaseToken = jsonObject.optString(KEY_PURCHASE_TOKEN);
            return data;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public String getSkuId() {
        return skuId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
