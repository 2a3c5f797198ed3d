/*
 * Stores an active yearly subscription, opens MainActivity, then waits until the home screen adds
 * the fragment tagged UnSubscribeRestoreDialogFragment. By that point the start-up check must have
 * turned the stored Pro state back to free. StandInServer is started before the purchase is saved
 * and is stopped after the test.
 */
package com.welvelix.license.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galmerix.editor.main.ui.MainActivity;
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

import standin.StandInServer;

/**
 * When the app's home screen opens, a stored Pro licence that neither Play nor the licence server
 * confirms falls back to free, and the home offers the lapsed subscriber the win-back deal.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseDowngradeAtStartTest {

    @After
    public void tearDown() {
        // Runs even when the test fails, so the server does not stay up for later tests.
        StandInServer.stop();
    }

    @Test
    public void unconfirmedProFallsBackToFreeAndWinBackIsOffered() throws Exception {
        StandInServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        ThinkLicenseController.getInstance().savePurchaseData("default", new PurchaseData.Builder()
                .packageName(app.getPackageName())
                .purchaseType(SkuType.SUBS)
                .skuId("pro_yearly")
                .isActive(true)
                .expireTimestamp(System.currentTimeMillis() + 86_400_000L)
                .build());
        // Establishes that the stored record alone makes the app Pro. The later false must
        // therefore come from the start-up check.
        assertTrue(ProLicenseController.getInstance(app).isPro());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Up to 600 rounds of 50 ms, about 30 s. Sleeping before each drain gives background work
        // time to post its results to the main looper.
        for (int i = 0; i < 600 && main.getSupportFragmentManager().findFragmentByTag("UnSubscribeRestoreDialogFragment") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The check ran before the dialog appeared, so the licence is already free here.
        assertFalse(ProLicenseController.getInstance(app).isPro());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("UnSubscribeRestoreDialogFragment"));
    }
}
