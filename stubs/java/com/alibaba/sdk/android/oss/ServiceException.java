// Stand-in for com.aliyun.dpa:oss-android-sdk (ServiceException): the storage server answered with
// an error status.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int mStatusCode;
    private final String mErrorCode;
    private final String mRawMessage;

    public ServiceException(int statusCode, String message, String errorCode, String rawMessage) {
        super(message);
        mStatusCode = statusCode;
        mErrorCode = errorCode;
        mRawMessage = rawMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getRawMessage() {
        return mRawMessage;
    }

    /** The part of a multipart upload that failed; a single put has none. */
    public int getPartNumber() {
        return 0;
    }
}
