package com.welvelix.license.business.model;

/**
 * Why a purchase did not end in a Pro licence. The code is what purchase tracking reports.
 */
public enum PurchaseError {
    PAYMENT_CANCELLED(1),
    SKU_ALREADY_PURCHASED(2),
    NO_USER_TOKEN(3),
    USER_TOKEN_INVALID(4),
    PLAY_IAB_ERROR(5),
    CONFIRM_ERROR(6),
    CONFIRM_NOT_PURCHASED(7),
    OTHER(0);

    private final int mErrorCode;

    PurchaseError(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
