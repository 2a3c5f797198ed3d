/*
 * An immutable set of upload target and temporary credentials from the STS service. All eight
 * values are fixed in the constructor and read through getters, and expiration is the only numeric
 * field.
 */
package com.welvelix.photoeditor.ai.sts;

/**
 * The upload target and temporary credentials the STS service hands out; expiration is in
 * seconds.
 */
public class OssInfo {
    private final String bucketName;
    private final String bucketRegion;
    private final String endPoint;
    private final String dataFolder;
    /**
     * The access key id, key secret and security token are issued together and are used as one set
     * of temporary credentials.
     */
    private final String accessKeyId;
    private final String accessKeySecret;
    /**
     * Temporary credentials must carry this token next to the key pair. Without it the key pair
     * alone is not accepted.
     */
    private final String securityToken;
    /**
     * The only field with a unit: seconds, as the class comment says. Compare it with a seconds
     * value, not with a millisecond clock.
     */
    private final long expiration;

    /**
     * Takes the bucket region but has no getter for it, so only this object holds that value.
     */
    public OssInfo(String bucketName, String bucketRegion, String endPoint, String dataFolder, String accessKeyId, String accessKeySecret, String securityToken, long expiration) {
        this.bucketName = bucketName;
        this.bucketRegion = bucketRegion;
        this.endPoint = endPoint;
        this.dataFolder = dataFolder;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getDataFolder() {
        return dataFolder;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
