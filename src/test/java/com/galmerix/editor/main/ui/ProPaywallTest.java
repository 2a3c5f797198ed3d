package com.galmerix.editor.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.activity.SettingsActivity;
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The Pro pages, reached as the app's screens reach them: the main paywall lists the pay config's
 * plans, a purchase the user leaves and a restore the licence server refuses both leave the app
 * unpaid, and leaving offers the retain dialog; the single-feature paywall lists the plans too; and
 * launches of the home screen offer the promotion page, then the automatic paywall; a Pro user
 * manages the subscription from the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProPaywallTest {
    private Application mApp;
    private Activity mHost;

    @Before
    public void setUp() throws Exception {
        // Started before the app exists, so that the licence client's host points here.
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void paywallListsPlansAndLeavesTheAppUnpaid() throws Exception {
        ShowProLicenseUpgradeUtils.openProLicensePage(mHost, "home_crown");
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertEquals(ProLicenseUpgradeActivity.class.getName(), intent.getComponent().getClassName());

        ProLicenseUpgradeActivity paywall = Robolectric.buildActivity(ProLicenseUpgradeActivity.class, intent).setup().get();
        assertEquals("home_crown", paywall.getPurchaseScene());
        RecyclerView plans = paywall.findViewById(R.id.rv_pro_license_upgrade_option);
        await(() -> plans.getAdapter() != null);
        assertEquals(3, plans.getAdapter().getItemCount());
        // The pay config's plans: weekly, then yearly with its 3-day trial, which is recommended.
        MakerScreens.idle(Duration.ofMillis(100));
        assertTrue(planText(plans, 0).startsWith(paywall.getString(R.string.format_period_price,
                paywall.getString(R.string.iab_period_weekly), "")));
        assertTrue(planText(plans, 1).startsWith(paywall.getString(R.string.format_period_price,
                paywall.getString(R.string.iab_period_yearly), "")));
        TextView price = paywall.findViewById(R.id.tv_pro_licence_price);
        assertTrue(price.getText().toString().startsWith(paywall.getString(R.string.free_trial_days_trial_update, 3, "")));

        MakerScreens.tapShown(paywall.findViewById(R.id.tv_pro_license_upgrade_subscribe));
        await(() -> "PAYMENT_CANCELLED".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ProLicenseController.getInstance(mApp).isPro());

        ShadowToast.reset();
        MakerScreens.tapShown(paywall.findViewById(R.id.tv_pro_license_upgrade_restore));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ProLicenseController.getInstance(mApp).isPro());

        MakerScreens.tapShown(paywall.findViewById(R.id.iv_pro_license_upgrade_close));
        assertNotNull(paywall.getSupportFragmentManager().findFragmentByTag("ProLicenseRetainFragment"));
        assertFalse(paywall.isFinishing());
    }

    /**
     * A Pro poster or template opened with the "continue IAP page" flag on routes here.
     */
    @Test
    public void promotionRouteOpensThePromotionPageForItsScene() {
        ShowProLicenseUpgradeUtils.openProPromotionPage(mHost, "poster_item_continue");
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertEquals(ProPromotionActivity.class.getName(), intent.getComponent().getClassName());
        ProPromotionActivity page = Robolectric.buildActivity(ProPromotionActivity.class, intent).setup().get();
        assertEquals("poster_item_continue", page.getPurchaseScene());
    }

    @Test
    public void singleFeaturePaywallListsPlans() throws Exception {
        ShowProLicenseUpgradeUtils.openSingleProLicensePage(mHost, "ai_enhance");
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertEquals(ProLicenseUpgradeSingleFunctionActivity.class.getName(), intent.getComponent().getClassName());

        ProLicenseUpgradeSingleFunctionActivity paywall =
                Robolectric.buildActivity(ProLicenseUpgradeSingleFunctionActivity.class, intent).setup().get();
        RecyclerView plans = paywall.findViewById(R.id.rv_pro_license_upgrade_option);
        await(() -> plans.getAdapter() != null);
        // The single-feature page offers the first two plans only.
        assertEquals(2, plans.getAdapter().getItemCount());
    }

    /**
     * After the first save, later launches of the home screen offer the promotion page, and once
     * it has been shown, the automatic paywall, which is counted so that it does not come back at
     * once.
     */
    @Test
    public void launchesOfferThePromotionThenTheAutoPaywall() {
        ConfigHost.setHasShownAcceptPolicyPage(mApp, true);
        // What earlier launches leave behind: the first launch starts the rating timer.
        ConfigHost.setLaunchTimes(mApp, 3);
        ConfigHost.setRateShowTime(mApp, System.currentTimeMillis());
        ConfigHost.setPhotoSaveSuccessLastTime(mApp, true);
        List<String> first = launchHome();
        assertTrue(first.contains(ProPromotionActivity.class.getName()));
        assertFalse(first.contains(ProLicenseUpgradeActivity.class.getName()));
        Robolectric.buildActivity(ProPromotionActivity.class).setup();

        ConfigHost.setPhotoSaveSuccessLastTime(mApp, true);
        List<String> second = launchHome();
        assertFalse(second.contains(ProPromotionActivity.class.getName()));
        assertTrue(second.contains(ProLicenseUpgradeActivity.class.getName() + " auto_show"));
        assertEquals(1, ConfigHost.getProSubShowCount(mApp));

        ConfigHost.setPhotoSaveSuccessLastTime(mApp, true);
        assertFalse(launchHome().contains(ProLicenseUpgradeActivity.class.getName() + " auto_show"));
    }

    /**
     * A Pro user finds "manage subscription" in the settings, which opens the store's subscription
     * page for this app; a free user has no such row.
     */
    @Test
    public void proUserManagesTheSubscriptionFromSettings() {
        String manage = mApp.getString(R.string.text_manager_subscription);
        SettingsActivity free = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNull(MakerScreens.findText(free.getWindow().getDecorView(), manage));

        ThinkLicenseController.getInstance().savePurchaseData("default", new PurchaseData.Builder()
                .packageName(mApp.getPackageName())
                .purchaseType(SkuType.SUBS)
                .skuId("galmerix_subscription_1y02")
                .isActive(true)
                .expireTimestamp(System.currentTimeMillis() + 86_400_000L)
                .build());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View row = MakerScreens.findText(settings.getWindow().getDecorView(), manage);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // The user scrolls the settings down to the row.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        MakerScreens.tapShown(row);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?package=" + mApp.getPackageName(),
                page.getDataString());
    }

    private static String planText(RecyclerView plans, int position) {
        TextView total = plans.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_pro_license_upgrade_price_item_total);
        return total.getText().toString();
    }

    /**
     * Opens the home screen and lists the screens it starts, the paywall with the scene it names.
     */
    private static List<String> launchHome() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> screens = new ArrayList<>();
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null) {
                String media = started.getStringExtra("key_from_media");
                screens.add(started.getComponent().getClassName() + (media == null ? "" : " " + media));
            }
        }
        return screens;
    }

    /**
     * Runs the main looper, where billing and the licence client answer, until the condition holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
