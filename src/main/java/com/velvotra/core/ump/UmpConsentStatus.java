/*
 * Mirrors the SDK consent status as an enum and converts from the SDK int and from a name string.
 * A status can therefore be stored as text via getName and read back with parse(String).
 */
package com.velvotra.core.ump;

import com.google.android.ump.ConsentInformation;

public enum UmpConsentStatus {
    Unknown("Unknown"),
    NotRequired("NotRequired"),
    Required("Required"),
    Obtained("Obtained");

    private final String mName;

    UmpConsentStatus(String name) {
        mName = name;
    }

    /**
     * Any int other than the four SDK constants maps to Unknown.
     */
    public static UmpConsentStatus parse(int status) {
        switch (status) {
            case ConsentInformation.ConsentStatus.UNKNOWN:
                return Unknown;
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                return NotRequired;
            case ConsentInformation.ConsentStatus.REQUIRED:
                return Required;
            case ConsentInformation.ConsentStatus.OBTAINED:
                return Obtained;
        }
        return Unknown;
    }

    /**
     * Inverse of getName, where unmatched text maps to Unknown. A switch on a null string throws
     * NullPointerException.
     */
    public static UmpConsentStatus parse(String name) {
        switch (name) {
            case "Unknown":
                return Unknown;
            case "NotRequired":
                return NotRequired;
            case "Required":
                return Required;
            case "Obtained":
                return Obtained;
        }
        return Unknown;
    }

    public String getName() {
        return mName;
    }
}
