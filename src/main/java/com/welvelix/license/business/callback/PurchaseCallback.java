/*
 * Reports the stages of a purchase flow as begin/end pairs for the preparing and confirming
 * phases, plus failure and success results. Every method defaults to doing nothing.
 */
package com.welvelix.license.business.callback;

import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.PurchaseError;

public interface PurchaseCallback {

    default void beginPreparingPurchase() {
    }

    default void showPurchaseFailed(PurchaseError error, String message) {
    }

    default void endPreparingPurchase() {
    }

    default void beginConfirmingPurchase() {
    }

    default void endConfirmingPurchase() {
    }

    default void purchaseSuccessfully(PurchaseData purchaseData) {
    }
}
