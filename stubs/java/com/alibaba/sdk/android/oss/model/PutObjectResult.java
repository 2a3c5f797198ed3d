// Stand-in for com.aliyun.dpa:oss-android-sdk (PutObjectResult).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String mETag;

    /**
     * Unlike the SDK's class, which extends OSSResult and is filled through setters, this one
     * takes its ETag here.
     */
    public PutObjectResult(String eTag) {
        mETag = eTag;
    }

    public String getETag() {
        return mETag;
    }
}
