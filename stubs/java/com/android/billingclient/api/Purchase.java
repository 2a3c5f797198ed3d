package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's Purchase (com.android.billingclient.api), read from the purchase's
 * JSON as the store signs it.
 */
public class Purchase {

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String mOriginalJson;
    private final String mSignature;
    private final JSONObject mParsedJson;
    private boolean mAcknowledged;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        mParsedJson = new JSONObject(jsonPurchaseInfo);
        mAcknowledged = mParsedJson.optBoolean("acknowledged", false);
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getOrderId() {
        return mParsedJson.optString("orderId", null);
    }

    public String getPackageName() {
        return mParsedJson.optString("packageName");
    }

    public String getPurchaseToken() {
        return mParsedJson.optString("purchaseToken", mParsedJson.optString("token"));
    }

    public long getPurchaseTime() {
        return mParsedJson.optLong("purchaseTime");
    }

    /**
     * The JSON keeps 0 for purchased and 4 for pending, as the store writes it.
     */
    public int getPurchaseState() {
        switch (mParsedJson.optInt("purchaseState", 0)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }

    /**
     * Play Billing's Purchase has no such setter: its acknowledged flag comes only from the JSON,
     * while here it can change after parsing.
     */
    void setAcknowledged() {
        mAcknowledged = true;
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray productIds = mParsedJson.optJSONArray("productIds");
        if (productIds != null) {
            for (int i = 0; i < productIds.length(); i++) {
                products.add(productIds.optString(i));
            }
        } else if (mParsedJson.has("productId")) {
            products.add(mParsedJson.optString("productId"));
        }
        return products;
    }

    public List<String> getSkus() {
        return getProducts();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + mOriginalJson;
    }
}
