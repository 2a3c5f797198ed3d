/*
 * Kinds of license with fixed int codes, plus helpers that map codes back, give a type's name and
 * tell the pro types apart.
 */
package com.welvelix.license.business.model;

public enum LicenseType {

    Unknown(-1),
    Free(0),          // 免费
    ProLifetime(1),   // pro 终生
    ProSubs(2),       // pro 订阅
    Trial(3);         // 试用

    private int mValue;

    LicenseType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Reverses getValue for -1 through 3; any other code throws IllegalArgumentException instead
     * of mapping to Unknown.
     */
    public static LicenseType valueOf(int value) {
        switch (value) {
            case -1:
                return Unknown;
            case 0:
                return Free;
            case 1:
                return ProLifetime;
            case 2:
                return ProSubs;
            case 3:
                return Trial;
            default:
                throw new IllegalArgumentException("Unexpected LicenseType value, value: " + value);
        }
    }

    /**
     * Returns the constant's own name, and "Unknown" for Unknown. A null type throws
     * NullPointerException, because switching on a null enum does.
     */
    public static String getLicenseName(LicenseType type) {
        switch (type) {
            case Free:
                return "Free";
            case Trial:
                return "Trial";
            case ProSubs:
                return "ProSubs";
            case ProLifetime:
                return "ProLifetime";
            case Unknown:
            default:
                return "Unknown";
        }
    }

    /**
     * Only ProLifetime and ProSubs count as pro; Trial, Free and Unknown do not.
     */
    public static boolean isProLicenseType(LicenseType type) {
        return type == ProLifetime || type == ProSubs;
    }
}
