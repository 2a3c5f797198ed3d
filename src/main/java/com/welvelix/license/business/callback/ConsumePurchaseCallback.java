/*
 * Receives the outcome of consuming an in-app purchase; each handler defaults to doing nothing, so
 * implementers override only what they need.
 */
package com.welvelix.license.business.callback;

import com.welvelix.license.business.model.BillingError;

public interface ConsumePurchaseCallback {

    default void onConsumed(String originalJson, String signatureBase64, String skuId) {
    }

    default void onNoInappPurchase() {
    }

    default void onError(BillingError error) {
    }
}
