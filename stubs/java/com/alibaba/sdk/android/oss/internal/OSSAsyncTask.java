// Stand-in for com.aliyun.dpa:oss-android-sdk (OSSAsyncTask): a running request that can be
// cancelled; a cancelled request ends in onFailure with a cancelled ClientException.
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    private volatile Future<?> mFuture;
    private volatile boolean mCanceled;

    public void setFuture(Future<?> future) {
        mFuture = future;
    }

    public void cancel() {
        mCanceled = true;
        Future<?> future = mFuture;
        if (future != null) {
            future.cancel(true);
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }
}
