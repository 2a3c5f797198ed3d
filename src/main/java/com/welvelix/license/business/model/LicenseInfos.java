/*
 * Models the user's license as a small class tree. A base class holds the source and status, a
 * period base adds a month count and begin and end timestamps, and concrete free, lifetime, trial
 * and subscription kinds extend them. Each kind reports its LicenseType and whether it counts as
 * pro: lifetime and subscription do, free and trial do not. equals is layered so that each
 * subclass first runs its parent's check and then requires the same concrete class.
 */
package com.welvelix.license.business.model;

public interface LicenseInfos {

    abstract class ThinkLicenseInfo {
        public LicenseSourceType licenseSourceType;
        private LicenseStatus mLicenseStatus;

        public LicenseStatus getLicenseStatus() {
            return mLicenseStatus;
        }

        public void setLicenseStatus(LicenseStatus licenseStatus) {
            mLicenseStatus = licenseStatus;
        }

        public abstract LicenseType getLicenseType();

        public abstract boolean isProLicense();

        /**
         * Two licenses are equal when both have the same source type and status; these are
         * compared by reference, since both are enums.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            if (obj == this) {
                return true;
            }

            if (obj instanceof ThinkLicenseInfo) {
                ThinkLicenseInfo thinkLicenseInfo = (ThinkLicenseInfo) obj;
                return thinkLicenseInfo.licenseSourceType == this.licenseSourceType
                        && thinkLicenseInfo.mLicenseStatus == this.mLicenseStatus;
            }
            return false;
        }
    }

    abstract class PeriodThinkLicenseInfo extends ThinkLicenseInfo {

        public int licensePeriodMonth;

        public long beginDate;

        public long endDate;

        @Override
        public boolean equals(Object obj) {
            // The parent check runs first, so source and status must also match before the month
            // count and both timestamps are compared.
            if (!super.equals(obj)) {
                return false;
            }

            if (obj instanceof PeriodThinkLicenseInfo) {
                PeriodThinkLicenseInfo periodThinkLicenseInfo = (PeriodThinkLicenseInfo) obj;
                return periodThinkLicenseInfo.licensePeriodMonth == this.licensePeriodMonth
                        && periodThinkLicenseInfo.beginDate == this.beginDate
                        && periodThinkLicenseInfo.endDate == this.endDate;
            }
            return false;
        }
    }

    /*
     * Free License
     */
    class FreeThinkLicenseInfo extends ThinkLicenseInfo {

        /**
         * Takes part in equality, so two free licenses that differ only in this flag are not
         * equal.
         */
        public boolean isTrialLicenseCreated;

        @Override
        public LicenseType getLicenseType() {
            return LicenseType.Free;
        }

        @Override
        public boolean isProLicense() {
            return false;
        }

        @Override
        public boolean equals(Object obj) {
            if (!super.equals(obj)) {
                return false;
            }

            // The instanceof check keeps equality symmetric with the other kinds: a free license
            // never equals a lifetime one that has the same source and status.
            return obj instanceof FreeThinkLicenseInfo
                    && ((FreeThinkLicenseInfo) obj).isTrialLicenseCreated == this.isTrialLicenseCreated;
        }
    }

    /*
     * Pro lifetime License
     */
    class ProLifetimeThinkLicenseInfo extends ThinkLicenseInfo {

        @Override
        public LicenseType getLicenseType() {
            return LicenseType.ProLifetime;
        }

        @Override
        public boolean isProLicense() {
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj) && obj instanceof ProLifetimeThinkLicenseInfo;
        }
    }

    /*
     * Trial License
     */
    class TrialThinkLicenseInfo extends PeriodThinkLicenseInfo {

        @Override
        public LicenseType getLicenseType() {
            return LicenseType.Trial;
        }

        @Override
        public boolean isProLicense() {
            return false;
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj) && obj instanceof TrialThinkLicenseInfo;
        }
    }

    /*
     * Pro subscription License
     */
    class ProSubsThinkLicenseInfo extends PeriodThinkLicenseInfo {

        /**
         * None of these four fields takes part in equals. Two subscriptions with the same source,
         * status, month count and dates therefore compare equal even when their tokens differ.
         */
        public String subscriptionId;
        public boolean isPaymentStateValid;
        public boolean isPaused;
        public String purchaseToken;

        @Override
        public LicenseType getLicenseType() {
            return LicenseType.ProSubs;
        }

        @Override
        public boolean isProLicense() {
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj) && obj instanceof ProSubsThinkLicenseInfo;
        }
    }
}
