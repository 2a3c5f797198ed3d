/*
 * Checks that ProLicenseController's isPro follows the purchase record stored through
 * ThinkLicenseController. Storing an active subscription that expires in a day gives Pro and a
 * cached ProSubs licence. Storing an inactive record under the same "default" key gives free, a
 * downgrade change type and a Free licence. Clearing the data keeps the app free. Each step reads
 * state that the previous step stored in the singletons, so the order matters.
 */
package com.welvelix.license.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.welvelix.common.AppContext;
import com.welvelix.license.business.model.LicenseInfos;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.photoeditor.main.business.ProLicenseController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app asks ProLicenseController whether the user is Pro; the answer follows the stored licence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProLicenseStateTest {

    /**
     * Set in setUp before each test.
     */
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Makes the application context available before any controller is created in the test.
        AppContext.set(mApp);
    }

    @Test
    public void proOnlyWhileAnActivePurchaseIsStored() {
        ThinkLicenseController controller = ThinkLicenseController.getInstance();
        assertFalse(ProLicenseController.getInstance(mApp).isPro());

        // Expires 86,400,000 ms, or 24 hours, from now, so the record is still valid while the
        // test runs.
        PurchaseData active = new PurchaseData.Builder()
                .packageName(mApp.getPackageName())
                .purchaseType(SkuType.SUBS)
                .skuId("pro_monthly")
                .isActive(true)
                .expireTimestamp(System.currentTimeMillis() + 86_400_000L)
                .build();
        // The save reports success, and the Pro check right after it depends on the stored record.
        assertTrue(controller.savePurchaseData("default", active));
        assertTrue(ProLicenseController.getInstance(mApp).isPro());
        assertTrue(controller.getCachedLicenseInfo() instanceof LicenseInfos.ProSubsThinkLicenseInfo);

        // No expiry is set. The isActive flag alone marks this record as lapsed.
        PurchaseData expired = new PurchaseData.Builder()
                .packageName(mApp.getPackageName())
                .purchaseType(SkuType.SUBS)
                .skuId("pro_monthly")
                .isActive(false)
                .build();
        controller.savePurchaseData("default", expired);
        assertFalse(ProLicenseController.getInstance(mApp).isPro());
        // Replacing the active record with an inactive one under "default" is reported as a
        // downgrade.
        assertTrue(controller.geLicenseChangeType("default").isDowngrade());
        assertTrue(controller.getCachedLicenseInfo() instanceof LicenseInfos.FreeThinkLicenseInfo);

        // Removes the stored record. With nothing stored, the app stays free.
        controller.clearPurchaseData();
        assertFalse(ProLicenseController.getInstance(mApp).isPro());
    }
}
