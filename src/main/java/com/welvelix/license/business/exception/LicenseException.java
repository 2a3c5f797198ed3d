package com.welvelix.license.business.exception;

import org.json.JSONObject;

/**
 * A licence server call failed. The code is the server's error code, or 1000 (no answer) or 1001
 * (an answer that could not be read).
 */
public class LicenseException extends Exception {

    private final int mErrorCode;
    private final JSONObject mErrorData;

    public LicenseException(String message, int errorCode) {
        this(message, errorCode, null);
    }

    public LicenseException(String message, int errorCode, JSONObject errorData) {
        super(message);
        mErrorCode = errorCode;
        mErrorData = errorData;
    }

    public LicenseException(int errorCode, Exception cause) {
        super(cause);
        mErrorCode = errorCode;
        mErrorData = null;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * The account that the purchase is already bound to, when the server names one.
     */
    public String getBoundAccount() {
        return mErrorData == null ? null : mErrorData.optString("account", null);
    }
}
