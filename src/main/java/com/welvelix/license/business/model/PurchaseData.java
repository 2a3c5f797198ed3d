/*
 * Wraps a JSON object that describes a license purchase and reads its fields through typed
 * getters. When a key is missing, each getter falls back to the org.json default: an empty string,
 * false or 0. Builder writes the same keys into a fresh JSONObject and hands it to the
 * constructor, so both sides depend on the shared key constants. The timestamp getters multiply
 * the stored values by 1000, treating them as seconds and returning milliseconds. equals and
 * hashCode delegate to the wrapped JSONObject.
 */
package com.welvelix.license.business.model;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseData {
    private static final String JSON_KEY_TYPE = "type";
    // 应用包名
    private static final String JSON_KEY_PACKAGE_NAME = "package_name";
    // 是否可续订
    private static final String JSON_KEY_IS_RENEWABLE = "is_renewable";
    // 是否为消费类型
    private static final String JSON_KEY_IS_CONSUMABLE = "is_consumable";
    private static final String JSON_KEY_SKU_ID = "sku_id";
    // 商品组id
    private static final String JSON_KEY_SKU_GROUP = "sku_group";
    // 上次查询时为有效
    private static final String JSON_KEY_IS_ACTIVE = "is_active";
    // 购买时间
    private static final String JSON_KEY_PURCHASE_TIMESTAMP = "purchase_timestamp";
    // 过期时间
    private static final String JSON_KEY_EXPIRE_TIMESTAMP = "expires_timestamp";
    // 免费试用中
    private static final String JSON_KEY_IS_IN_FREE_TRIAL = "is_in_free_trial";
    // 自动续订
    private static final String JSON_KEY_IS_IN_AUTO_RENEWING = "is_in_auto_renewing";
    // 暂停中
    private static final String JSON_KEY_IS_PAUSED = "is_paused";

    /**
     * Kept by reference and read on every call, so later changes to this object change what the
     * getters return.
     */
    private final JSONObject mJsonObject;

    public PurchaseData(JSONObject json) {
        mJsonObject = json;
    }

    public JSONObject getJsonObject() {
        return mJsonObject;
    }

    public SkuType getSkuType(){
        // When the type key is absent, an empty string is passed to SkuType.nameOf.
        return SkuType.nameOf(mJsonObject.optString(JSON_KEY_TYPE));
    }

    public String getPackageName() {
        return mJsonObject.optString(JSON_KEY_PACKAGE_NAME);
    }

    public boolean isRenewable() {
        return mJsonObject.optBoolean(JSON_KEY_IS_RENEWABLE);
    }

    public String getSkuId(){
        return mJsonObject.optString(JSON_KEY_SKU_ID);
    }

    public String getSkuGroup(){
        return mJsonObject.optString(JSON_KEY_SKU_GROUP);
    }

    public boolean isActive() {
        return mJsonObject.optBoolean(JSON_KEY_IS_ACTIVE);
    }

    public long getPurchaseTime() {
        // Example: a stored 60 returns 60000; a missing key gives 0.
        return mJsonObject.optLong(JSON_KEY_PURCHASE_TIMESTAMP) * 1000;
    }

    public long getExpireTime() {
        return mJsonObject.optLong(JSON_KEY_EXPIRE_TIMESTAMP) * 1000;
    }

    public boolean isInFreeTrial(){
        return mJsonObject.optBoolean(JSON_KEY_IS_IN_FREE_TRIAL);
    }

    public boolean isInAutoRenewing(){
        return mJsonObject.optBoolean(JSON_KEY_IS_IN_AUTO_RENEWING);
    }

    public boolean isPaused(){
        return mJsonObject.optBoolean(JSON_KEY_IS_PAUSED);
    }

    public boolean isConsumable(){
        return mJsonObject.optBoolean(JSON_KEY_IS_CONSUMABLE);
    }

    @Override
    public String toString() {
        return mJsonObject.toString();
    }

    /**
     * @return 是否已到期
     */
    public boolean isExpired(){
        // Checked against the device clock. A missing expire key reads as 0, so the purchase
        // counts as expired. At the exact expire millisecond the difference is 0, so it is not yet
        // expired.
        return System.currentTimeMillis() - getExpireTime() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PurchaseData that = (PurchaseData) o;
        // Equality is whatever JSONObject.equals gives for the two wrapped objects.
        return Objects.equals(mJsonObject, that.mJsonObject);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mJsonObject);
    }

    /**
     * Every setter writes one key into a single JSONObject, and build wraps that same object, so
     * setters called after build also change the PurchaseData already built.
     */
    public final static class Builder {

        JSONObject mJSONObject;

        public Builder() {
            mJSONObject = new JSONObject();
        }

        public Builder purchaseType(SkuType skuType) {
            // Stores skuType.getName(), which getSkuType later passes to SkuType.nameOf; a null
            // skuType throws NullPointerException here.
            putString(JSON_KEY_TYPE, skuType.getName());
            return this;
        }

        public Builder packageName(String packageName) {
            putString(JSON_KEY_PACKAGE_NAME, packageName);
            return this;
        }

        public Builder isRenewable(boolean isRenewable) {
            putBoolean(JSON_KEY_IS_RENEWABLE, isRenewable);
            return this;
        }

        public Builder isConsumable(boolean isConsumable) {
            putBoolean(JSON_KEY_IS_CONSUMABLE, isConsumable);
            return this;
        }

        public Builder skuId(String skuId) {
            putString(JSON_KEY_SKU_ID, skuId);
            return this;
        }

        public Builder skuGroup(String skuGroup) {
            putString(JSON_KEY_SKU_GROUP, skuGroup);
            return this;
        }

        public Builder isActive(boolean isActive) {
            putBoolean(JSON_KEY_IS_ACTIVE, isActive);
            return this;
        }

        public Builder purchaseTimestamp(long timestamp) {
            // Stores the raw value, and getPurchaseTime multiplies it by 1000, so passing seconds
            // gives milliseconds back; expireTimestamp works the same way.
            putLong(JSON_KEY_PURCHASE_TIMESTAMP, timestamp);
            return this;
        }

        public Builder expireTimestamp(long expireTimestamp) {
            putLong(JSON_KEY_EXPIRE_TIMESTAMP, expireTimestamp);
            return this;
        }

        public Builder isInFreeTrial(boolean isInFreeTrial){
            putBoolean(JSON_KEY_IS_IN_FREE_TRIAL, isInFreeTrial);
            return this;
        }

        public Builder isInAutoRenewing(boolean isInAutoRenewing){
            putBoolean(JSON_KEY_IS_IN_AUTO_RENEWING, isInAutoRenewing);
            return this;
        }

        public Builder isPaused(boolean isPaused){
            putBoolean(JSON_KEY_IS_PAUSED, isPaused);
            return this;
        }

        public PurchaseData build(){
            return new PurchaseData(mJSONObject);
        }

        private void putString(String key, String value){
            try {
                // A null value removes the key, so the getter reads it back as an empty string; a
                // JSONException is rethrown unchecked.
                mJSONObject.put(key, value);
            }catch (JSONException e){
                throw new RuntimeException(e);
            }
        }

        private void putBoolean(String key, boolean value){
            try {
                mJSONObject.put(key, value);
            }catch (JSONException e){
                throw new RuntimeException(e);
            }
        }

        private void putLong(String key, long value){
            try {
                mJSONObject.put(key, value);
            }catch (JSONException e){
                throw new RuntimeException(e);
            }
        }
    }

}
