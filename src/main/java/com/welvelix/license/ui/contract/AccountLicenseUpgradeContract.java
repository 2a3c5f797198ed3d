/*
 * Adds account logout to the upgrade presenter and a login screen with a message to the view.
 */
package com.welvelix.license.ui.contract;

public interface AccountLicenseUpgradeContract {
    interface P extends LicenseUpgradeContract.P {
        void logoutAccountAndShowLogin(String extraMessage);
    }

    interface V extends LicenseUpgradeContract.V {
        void showLogin(String extraMessage);
    }
}
