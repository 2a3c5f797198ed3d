/*
 * Lists the outcomes of a licence refresh and ties each downgrade outcome to the DowngradeType
 * reported to the user; the outcomes that are not downgrades carry null.
 */
package com.welvelix.license.business.model;

/**
 * How the stored licence changed in a refresh.
 */
public enum LicenseChangeType {
    NO_CHANGE(null),
    DATA_CHANGE(null),
    UPGRADE(null),
    DOWNGRADE_SUBS_EXPIRED(DowngradeType.SUBS_TO_FREE_EXPIRED),
    DOWNGRADE_SUBS_PAUSED(DowngradeType.SUBS_TO_FREE_PAUSED),
    DOWNGRADE_LIFE_TIME_TO_FREE(DowngradeType.LIFETIME_TO_FREE),
    DOWNGRADE_OTHER_REASON(DowngradeType.OTHER);

    /**
     * Null exactly for NO_CHANGE, DATA_CHANGE and UPGRADE, which is what isDowngrade tests.
     */
    private final DowngradeType mDowngradeType;

    LicenseChangeType(DowngradeType downgradeType) {
        mDowngradeType = downgradeType;
    }

    public boolean isDowngrade() {
        return mDowngradeType != null;
    }

    /**
     * Null unless this is a downgrade.
     */
    public DowngradeType getDowngradeType() {
        return mDowngradeType;
    }
}
