package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdError (com.google.android.gms.ads).
 */
public class AdError {
    private final int mCode;
    private final String mMessage;
    private final String mDomain;

    public AdError(int code, String message, String domain) {
        mCode = code;
        mMessage = message;
        mDomain = domain;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getDomain() {
        return mDomain;
    }

    @Override
    public String toString() {
        // Plain text here; the Mobile Ads AdError gives JSON instead.
        return "AdError{code=" + mCode + ", message='" + mMessage + "', domain='" + mDomain + "'}";
    }
}
