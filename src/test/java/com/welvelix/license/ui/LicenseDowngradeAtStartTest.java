package com.welvelix.license.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.AppContext;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.photoeditor.main.business.ProLicenseController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * When the main screen opens, a stored Pro licence that neither Play nor the licence server
 * confirms falls back to free, and the screen tells the user so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseDowngradeAtStartTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void unconfirmedProFallsBackToFree() throws Exception {
        StandInServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        ThinkLicenseController.getInstance().savePurchaseData("default", new PurchaseData.Builder()
                .packageName(app.getPackageName())
                .purchaseType(SkuType.SUBS)
                .skuId("pro_yearly")
                .isActive(true)
                .expireTimestamp(System.currentTimeMillis() + 86_400_000L)
                .build());
        assertTrue(ProLicenseController.getInstance(app).isPro());

        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LicenseCheckActivityHelper helper = new LicenseCheckActivityHelper(main);
        helper.init();
        helper.startObserveLicenseChange();
        helper.checkLicenseUpdateInBackground();
        for (int i = 0; i < 200 && ProLicenseController.getInstance(app).isPro(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(ProLicenseController.getInstance(app).isPro());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("LicenseDowngradedDialogFragment"));
    }
}
