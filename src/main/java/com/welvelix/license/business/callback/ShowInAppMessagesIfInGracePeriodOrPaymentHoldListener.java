/*
 * Listener with three no-op default outcomes: payment fixed, no action needed, or error.
 */
package com.welvelix.license.business.callback;

public interface ShowInAppMessagesIfInGracePeriodOrPaymentHoldListener {

    default void onPaymentFixed() {
    }

    default void onNoActionNeeded() {
    }

    default void onError() {
    }
}
