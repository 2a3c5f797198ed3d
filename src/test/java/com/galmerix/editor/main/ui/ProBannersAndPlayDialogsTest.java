package com.galmerix.editor.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galmerix.editor.R;
import com.welvelix.license.ui.model.LoadPriceError;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The home screen's Pro banners lead a free user to the Pro page, and the Pro page closes behind
 * the dialog that tells the user that Play billing is unavailable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProBannersAndPlayDialogsTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Started before the app exists, so that the licence client's host points here.
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * After the first save the bottom banner pops up, and its tap opens the Pro page and closes it
     * for good; the next home screen shows the top banner instead, whose subscribe tap opens the
     * Pro page too and keeps the banner from coming back.
     */
    @Test
    public void homeBannersOpenTheProPage() throws Exception {
        ConfigHost.setPhotoSaveSuccessFirstTime(mApp, true);
        ConfigHost.setEnterPhotoSelectPageState(mApp, true);
        ConfigHost.setNeedShowMainPageBottomFunTip(mApp, false);
        ConfigHost.setNeedShowMainRecommendFunDialog(mApp, false);
        shadowOf(mApp).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup().visible();
        View bottomBanner = first.get().findViewById(R.id.bottom_banner_container);
        await(() -> bottomBanner.getVisibility() == View.VISIBLE);
        shadowOf(mApp).clearNextStartedActivities();
        MakerScreens.tapShown(first.get().findViewById(R.id.ll_text_container));
        assertProPage("main_bottom_banner");
        assertTrue(ConfigHost.getMainBottomBannerIsClose(mApp));
        first.pause().stop().destroy();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View topBanner = second.findViewById(R.id.i_main_pro_promotion_banner);
        assertEquals(View.VISIBLE, topBanner.getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.bottom_banner_container).getVisibility());
        shadowOf(mApp).clearNextStartedActivities();
        MakerScreens.tapShown(second.findViewById(R.id.tv_pro_promotion_banner_subscribe));
        assertProPage("pro_promotion_banner");
        assertEquals(View.GONE, topBanner.getVisibility());
        assertEquals(3, ConfigHost.getMainBannerShowCount(mApp));
        assertFalse(ProLicenseController.getInstance(mApp).isPro());
    }

    /**
     * When Play answers that billing is unavailable, the Pro page tells so and closes once the user
     * has read it, leaving the app unpaid.
     */
    @Test
    public void billingUnavailableDialogClosesTheProPage() throws Exception {
        ShowProLicenseUpgradeUtils.openProLicensePage(mApp, "home_crown");
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        ProLicenseUpgradeActivity paywall = Robolectric.buildActivity(ProLicenseUpgradeActivity.class, intent).setup().get();
        idle();

        // What the licence presenter reports when Play answers BILLING_UNAVAILABLE.
        paywall.showLoadingPriceFailed(LoadPriceError.BILLING_SERVICE_UNAVAILABLE);
        idle();
        DialogFragment dialog = (DialogFragment) paywall.getSupportFragmentManager().findFragmentByTag("GPBillingUnavailableDialogFragment");
        assertNotNull(dialog);
        assertFalse(paywall.isFinishing());
        MakerScreens.tapShown(((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        assertTrue(paywall.isFinishing());
        assertFalse(ProLicenseController.getInstance(mApp).isPro());
    }

    private void assertProPage(String scene) {
        Intent pro = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ProLicenseUpgradeActivity.class.getName(), pro.getComponent().getClassName());
        assertEquals(scene, pro.getStringExtra("key_from_media"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
