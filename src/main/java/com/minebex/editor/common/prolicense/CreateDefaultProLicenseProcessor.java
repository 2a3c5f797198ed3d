/*
 * Maps three pro-license requests to three different screens, all taking context and media from
 * the same ProLicenseParameter type. Only the full upgrade page also receives the night-mode flag.
 */
package com.minebex.editor.common.prolicense;

import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.galmerix.editor.main.ui.ProPromotionActivity;
import com.welvelix.photoeditor.appmodules.prolicense.AppModuleProLicenseListener;
import com.welvelix.photoeditor.appmodules.prolicense.ProLicenseParameter;

/**
 * Forwards pro-license requests to the upgrade and promotion screens, unpacking the parameter
 * object into their static launch methods.
 */
public class CreateDefaultProLicenseProcessor implements AppModuleProLicenseListener {

    @Override
    public void openProLicensePage(ProLicenseParameter proLicenseParameter) {

        ProLicenseUpgradeActivity.showLicenseUpgradePage(
                proLicenseParameter.getContext(),
                proLicenseParameter.isNightMode(),
                proLicenseParameter.getBannerType(),
                proLicenseParameter.getMedia());
    }

    @Override
    public void openSingleProLicensePage(ProLicenseParameter singleProLicenseParameter) {
        // The night-mode value set on the parameter is not read here, so it has no effect on this
        // page. Only context, banner type and media are forwarded.
        ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(
                singleProLicenseParameter.getContext(),
                singleProLicenseParameter.getBannerType(),
                singleProLicenseParameter.getMedia());
    }

    @Override
    public void openProPromotionPage(ProLicenseParameter proLicenseParameter) {
        // Banner type and night mode are dropped for the promotion page; only context and media
        // are passed on.
        ProPromotionActivity.showProPromotionPage(proLicenseParameter.getContext(), proLicenseParameter.getMedia());
    }
}
