/*
 * Whether a license is active or pending, with an int code for each value that valueOf(int) maps
 * back.
 */
package com.welvelix.license.business.model;

public enum LicenseStatus {

    // OK 、Pending
    OK(1),
    PENDING(2);

    private int mValue;

    LicenseStatus(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Maps 1 and 2 back to their constants; any other number throws IllegalArgumentException.
     */
    public static LicenseStatus valueOf(int value) {
        switch (value) {
            case 1:
                return OK;
            case 2:
                return PENDING;
            default:
                throw new IllegalArgumentException("Unexpected LicenseStatus value, value: " + value);
        }
    }
}
