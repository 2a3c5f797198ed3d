// Stand-in for com.aliyun.dpa:oss-android-sdk (OSSRequest).
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
    private CRC64Config mCRC64 = CRC64Config.NULL;

    public enum CRC64Config {
        NULL, YES, NO
    }

    /**
     * The value is only stored; the OSS SDK uses it to decide whether to verify the upload's
     * CRC64.
     */
    public void setCRC64(CRC64Config crc64) {
        mCRC64 = crc64;
    }
}
