package com.welvelix.license.business.model;

/**
 * Why a licence fell back to free. getValue and valueOf are inverse, so the type can travel in a
 * Bundle as an int.
 */
public enum DowngradeType {
    SUBS_TO_FREE_EXPIRED(1),
    SUBS_TO_FREE_PAUSED(2),
    LIFETIME_TO_FREE(3),
    OTHER(4);

    private final int mValue;

    DowngradeType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static DowngradeType valueOf(int value) {
        for (DowngradeType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return OTHER;
    }
}
