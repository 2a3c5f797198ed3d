// Stand-in for com.aliyun.dpa:oss-android-sdk (ClientException): a failure on the client side, such
// as no connection, an unreadable file or a cancelled task.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    private final boolean mCanceled;

    public ClientException(String message, Throwable cause, boolean canceled) {
        super(message, cause);
        mCanceled = canceled;
    }

    public boolean isCanceledException() {
        return mCanceled;
    }
}
