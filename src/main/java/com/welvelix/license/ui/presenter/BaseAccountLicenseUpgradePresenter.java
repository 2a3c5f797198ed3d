/*
 * Adds a logout-then-show-login step to the upgrade presenter. Subclasses supply logoutAccount,
 * which runs off the main thread.
 */
package com.welvelix.license.ui.presenter;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThThread;
import com.welvelix.license.ui.contract.AccountLicenseUpgradeContract;

public abstract class BaseAccountLicenseUpgradePresenter extends LicenseUpgradePresenter<AccountLicenseUpgradeContract.V> implements AccountLicenseUpgradeContract.P {

    @Override
    public void logoutAccountAndShowLogin(String account) {
        // Nothing starts when no view is attached.
        AccountLicenseUpgradeContract.V view = getView();
        if (view == null) {
            return;
        }

        // 注销账号，放到另一个线程执行，完成后在主线程显示登录
        new ThThread(() -> {
            logoutAccount();
            AppContext.runOnMainUiThread(() -> {
                // Fetched again because the view may have detached during logout.
                AccountLicenseUpgradeContract.V view1 = getView();
                if (view1 == null) {
                    return;
                }
                view1.showLogin(account);
            });
        }).start();
    }

    /**
     * Called on the worker thread, so it may block.
     */
    public abstract void logoutAccount();
}
