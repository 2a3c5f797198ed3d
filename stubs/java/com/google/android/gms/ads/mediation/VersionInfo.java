package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads mediation API's VersionInfo (com.google.android.gms.ads.mediation).
 */
public class VersionInfo {
    private final int mMajorVersion;
    private final int mMinorVersion;
    private final int mMicroVersion;

    public VersionInfo(int majorVersion, int minorVersion, int microVersion) {
        mMajorVersion = majorVersion;
        mMinorVersion = minorVersion;
        mMicroVersion = microVersion;
    }

    public int getMajorVersion() {
        return mMajorVersion;
    }

    public int getMinorVersion() {
        return mMinorVersion;
    }

    public int getMicroVersion() {
        return mMicroVersion;
    }
}
