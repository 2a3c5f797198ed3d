package com.galmerix.editor.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.galmerix.editor.R;
import com.galmerix.editor.aitools.faceswap.view.EditAIPortraitsActivity;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;
import com.welvelix.photoeditor.more.customerback.bean.PushResourceBean;
import com.welvelix.photoeditor.more.customerback.ui.activity.PushUpgradeActivity;
import com.welvelix.photoeditor.pro.unsubscriberestore.dialog.UnSubscribeRestoreDialogFragment;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * Offers that lead a free user to Pro from elsewhere in the app: the face-swap crown opens the
 * dark paywall, a "customer back" upgrade push opens the paywall, the upgrade offer page shows the
 * offer a push carries, and a lapsed subscriber's win-back dialog shows its price and leads to the
 * paywall or lets the user give up. The app stays unpaid throughout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProOffersTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Started before the app exists, so that the licence client's host points here.
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        Utils.init(mApp);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void faceSwapCrownOpensTheDarkPaywallWhichStaysUnpaid() throws Exception {
        File face = new File(mApp.getCacheDir(), "face.png");
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", face);
        StyleItem style = new StyleItem(21, 2, "classic_1", "", "image", 1, false, false, false, true, "", "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditAIPortraitsActivity.start(host, style, face.getPath());
        EditAIPortraitsActivity result = Robolectric.buildActivity(EditAIPortraitsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        MakerScreens.tapShown(result.findViewById(R.id.lottie_animation_view));
        Intent intent = nextStarted(result, ProLicenseUpgradeActivity.class);
        assertEquals("ai_portraits_top_pro", intent.getStringExtra("key_from_media"));
        ProLicenseUpgradeActivity paywall = Robolectric.buildActivity(ProLicenseUpgradeActivity.class, intent).setup().get();
        // The dark variant keeps the system's night mode and a black navigation bar.
        assertNotEquals(AppCompatDelegate.MODE_NIGHT_NO, paywall.getDelegate().getLocalNightMode());
        assertEquals(Color.BLACK, paywall.getWindow().getNavigationBarColor());
        RecyclerView plans = paywall.findViewById(R.id.rv_pro_license_upgrade_option);
        await(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);

        MakerScreens.tapShown(paywall.findViewById(R.id.tv_pro_license_upgrade_subscribe));
        await(() -> "PAYMENT_CANCELLED".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ProLicenseController.getInstance(mApp).isPro());
    }

    @Test
    public void upgradePushOpensThePaywallForAFreeUser() {
        ConfigHost.setHasShownAcceptPolicyPage(mApp, true);
        Intent push = new Intent(mApp, MainActivity.class).setAction("action_jump_customer_back_upgrade");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, push).setup().get();

        Intent intent = nextStarted(home, ProLicenseUpgradeActivity.class);
        assertEquals("push_upgrade", intent.getStringExtra("key_from_media"));
    }

    /**
     * The upgrade offer page, opened with the offer a "customer back" push carries, shows that
     * offer and the price of the customer-back plan; buying it is left, so the app stays unpaid.
     */
    @Test
    public void upgradeOfferPageShowsThePushedOfferAndStaysUnpaid() throws Exception {
        PushResourceBean offer = new PushResourceBean("action_jump_customer_back_upgrade", "g1", "",
                "Back again", "Pro at a discount", "");
        Intent intent = new Intent(mApp, PushUpgradeActivity.class).putExtra("customer_back_bean", offer);
        PushUpgradeActivity page = Robolectric.buildActivity(PushUpgradeActivity.class, intent).setup().get();
        assertEquals("Back again", ((TextView) page.findViewById(R.id.tv_feature_title)).getText().toString());
        TextView price = page.findViewById(R.id.tv_upgrade_price);
        await(() -> price.getText().toString().startsWith("Discount year price"));
        assertEquals("Pro at a discount", ((TextView) page.findViewById(R.id.tv_feature_refer)).getText().toString());

        MakerScreens.tapShown(page.findViewById(R.id.tv_feature_confirm));
        await(() -> "PAYMENT_CANCELLED".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ProLicenseController.getInstance(mApp).isPro());
    }

    /**
     * The win-back dialog shows the discounted plan against its original price; "continue" opens the paywall, and closing
     * then giving up dismisses both dialogs. It is offered at most twice.
     */
    @Test
    public void winBackDialogLeadsToThePaywallOrLetsTheUserGiveUp() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(UnSubscribeRestoreDialogFragment.showIfNeeded(main));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment offer = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("UnSubscribeRestoreDialogFragment");
        assertEquals(1, ConfigHost.getUnSubscribeRestoreDialogShowCount(mApp));
        TextView price = offer.requireView().findViewById(R.id.tv_unsubscribe_restore_price);
        await(() -> price.getText().length() > 0);
        // The original price, which ends the line, is struck out.
        Spanned shown = (Spanned) price.getText();
        StrikethroughSpan struck = shown.getSpans(0, shown.length(), StrikethroughSpan.class)[0];
        assertEquals(shown.length(), shown.getSpanEnd(struck));

        MakerScreens.tapShown(offer.requireView().findViewById(R.id.tv_unsubscribe_restore_continue));
        assertEquals("pro_upgrade", nextStarted(main, ProLicenseUpgradeActivity.class).getStringExtra("key_from_media"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("UnSubscribeRestoreDialogFragment"));

        assertTrue(UnSubscribeRestoreDialogFragment.showIfNeeded(main));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment again = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("UnSubscribeRestoreDialogFragment");
        MakerScreens.tapShown(again.requireView().findViewById(R.id.iv_close));
        DialogFragment confirm = (DialogFragment) again.getChildFragmentManager()
                .findFragmentByTag("ConfirmGiveUpSubscribeDialogFragment");
        MakerScreens.tapShown(confirm.requireView().findViewById(R.id.tv_confirm_give_up_subscribe));
        await(() -> main.getSupportFragmentManager().findFragmentByTag("UnSubscribeRestoreDialogFragment") == null);

        assertFalse(UnSubscribeRestoreDialogFragment.showIfNeeded(main));
        assertFalse(ProLicenseController.getInstance(mApp).isPro());
    }

    /** The next activity that the screen started of the given class, skipping any others. */
    private static Intent nextStarted(Activity activity, Class<?> target) {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && target.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError(target.getSimpleName() + " was not started");
    }

    /**
     * Runs the main looper, where billing and the licence client answer and delayed steps fall
     * due, until the condition holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
