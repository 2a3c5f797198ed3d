package com.bytedance.sdk.openadsdk.api.model;

/**
 * Stand-in for the Pangle SDK's PAGErrorModel (com.bytedance.sdk.openadsdk.api.model).
 */
public class PAGErrorModel {
    public static final int NO_FILL = 20001;

    private final int mErrorCode;
    private final String mErrorMessage;

    public PAGErrorModel(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
