/*
 * Holds the fields sent for purchase verification and converts them to and from a flat JSON object
 * keyed by the KEY_ constants. An instance is built either through the builder from newBuilder,
 * which fills one held instance via the public setters, or through parse, which reads a JSON
 * string back. toJsonString and parse use the same five keys. The order ID is neither written nor
 * read, so it does not survive a round trip.
 */
package com.welvelix.license.business.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPurchaseParam {

    private static final String KEY_PACKAGE_NAME = "PACKAGE_NAME";
    private static final String KEY_USER_TOKEN = "USER_TOKEN";
    private static final String KEY_PURCHASE_TOKEN = "PURCHASE_TOKEN";
    private static final String KEY_SKU_ID = "SKU_ID";
    private static final String KEY_LICENSE_TYPE = "LICENSE_TYPE";

    /**
     * Each call returns a fresh builder, and each builder owns exactly one instance.
     */
    public static VerifyPurchaseParamBuilder newBuilder() {
        return new VerifyPurchaseParamBuilder();
    }

    /**
     * Google Play 账号下购买此商品的凭证。
     */
    private String mPurchaseToken;

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    /**
     * 用户令牌。
     */
    private String mUserToken;

    public String getUserToken() {
        return mUserToken;
    }

    /**
     * 购买发生的包名。
     */
    private String mPackageName;

    public String getPackageName() {
        return mPackageName;
    }

    /**
     * 商品 ID。
     */
    private String mSkuId;

    public String getSkuId() {
        return mSkuId;
    }

    public void setSkuId(String skuId) {
        mSkuId = skuId;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public SkuType getSkuType() {
        return mSkuType;
    }

    /**
     * Although named setPurchaseType, this sets the SKU type that toJsonString writes under
     * LICENSE_TYPE.
     */
    public void setPurchaseType(SkuType skuType) {
        mSkuType = skuType;
    }

    /**
     * 类型。
     */
    private SkuType mSkuType;

    /**
     * 订单号。
     */
    private String mOrderId;

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    /**
     * mSkuType must be non-null here because getName is called on it. A checked JSONException is
     * rethrown as a RuntimeException, so callers need no try block.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PACKAGE_NAME, mPackageName);
            json.put(KEY_USER_TOKEN, mUserToken);
            json.put(KEY_PURCHASE_TOKEN, mPurchaseToken);
            json.put(KEY_LICENSE_TYPE, mSkuType.getName());
            json.put(KEY_SKU_ID, mSkuId);

            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Malformed JSON surfaces as a RuntimeException wrapping the JSONException. Missing keys do
     * not fail: optString yields an empty string, and the SKU type is whatever SkuType.nameOf
     * returns for that string.
     */
    public static VerifyPurchaseParam parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            VerifyPurchaseParam params = new VerifyPurchaseParam();
            params.mPackageName = json.optString(KEY_PACKAGE_NAME);
            params.mUserToken = json.optString(KEY_USER_TOKEN);
            params.mPurchaseToken = json.optString(KEY_PURCHASE_TOKEN);
            params.mSkuType = SkuType.nameOf(json.optString(KEY_LICENSE_TYPE));
            params.mSkuId = json.optString(KEY_SKU_ID);

            return params;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return "VerifyPurchaseParam{" +
                "mPackageName='" + mPackageName + '\'' +
                ", mUserToken='" + mUserToken + '\'' +
                ", mPurchaseToken='" + mPurchaseToken + '\'' +
                ", mSkuId='" + mSkuId + '\'' +
                ", mSkuType=" + mSkuType +
                '}';
    }

    /**
     * Every setter returns this so calls can chain. build returns the held instance itself, not a
     * copy, so calling build twice or setting fields after build changes the object already handed
     * out.
     */
    public static class VerifyPurchaseParamBuilder {

        public VerifyPurchaseParamBuilder() {
        }

        private final VerifyPurchaseParam mParam = new VerifyPurchaseParam();

        public VerifyPurchaseParamBuilder packageName(String value) {
            mParam.setPackageName(value);
            return this;
        }

        public VerifyPurchaseParamBuilder userToken(String value) {
            mParam.setUserToken(value);
            return this;
        }

        public VerifyPurchaseParamBuilder skuId(String value) {
            mParam.setSkuId(value);
            return this;
        }

        public VerifyPurchaseParamBuilder purchaseToken(String purchaseToken) {
            mParam.setPurchaseToken(purchaseToken);
            return this;
        }

        public VerifyPurchaseParamBuilder orderId(String orderId) {
            mParam.setOrderId(orderId);
            return this;
        }

        public VerifyPurchaseParamBuilder licenseType(SkuType value) {
            mParam.setPurchaseType(value);
            return this;
        }

        public VerifyPurchaseParam build() {
            return mParam;
        }
    }
}
