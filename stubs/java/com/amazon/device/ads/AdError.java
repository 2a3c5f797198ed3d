/*
 * Holds a code and a message; the enum has only three codes, fewer than Amazon's ErrorCode.
 */
package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services' AdError (com.amazon.device.ads).
 */
public class AdError {
    public enum ErrorCode {
        NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }

    private final ErrorCode mCode;
    private final String mMessage;

    public AdError(ErrorCode code, String message) {
        mCode = code;
        mMessage = message;
    }

    public ErrorCode getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
