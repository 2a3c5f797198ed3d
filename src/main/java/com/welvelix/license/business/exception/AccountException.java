package com.welvelix.license.business.exception;

/**
 * An account server call failed; the code is the server's error code, or -1 when there is none.
 */
public class AccountException extends Exception {

    private final int mErrorCode;

    public AccountException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }

    public AccountException(Exception cause) {
        super(cause);
        mErrorCode = -1;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
