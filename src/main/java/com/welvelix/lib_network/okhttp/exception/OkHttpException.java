package com.welvelix.lib_network.okhttp.exception;

/**
 * A failed request: a code (negative ones come from the client, others from the server) and a
 * message.
 */
public class OkHttpException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int mErrorCode;
    private final String mErrorMsg;

    public OkHttpException(int errorCode, String errorMsg) {
        super(errorMsg);
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
