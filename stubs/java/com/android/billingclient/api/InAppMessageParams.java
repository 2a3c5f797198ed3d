/*
 * The category setter drops its value, so the built params carry nothing.
 */
package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's InAppMessageParams (com.android.billingclient.api).
 */
public class InAppMessageParams {

    public interface InAppMessageCategoryId {
        int UNKNOWN_IN_APP_MESSAGE_CATEGORY_ID = 0;
        int TRANSACTIONAL = 2;
    }

    private InAppMessageParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder addInAppMessageCategoryToShow(int categoryId) {
            return this;
        }

        public InAppMessageParams build() {
            return new InAppMessageParams();
        }
    }
}
