// Stand-in for com.aliyun.dpa:oss-android-sdk (OSSStsTokenCredentialProvider): temporary STS
// credentials that sign each request.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider {
    public final String accessKeyId;
    public final String secretKeyId;
    public final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }
}
