/*
 * Drives four screens under Robolectric while a local HTTP server, started before each test and
 * stopped after it, answers the app's network calls. Each test builds an activity, taps a view
 * through MakerScreens.tapShown, then checks either the next intent recorded on the application's
 * shadow or the server's request log. Work that finishes off the main thread is awaited by bounded
 * loops that advance the paused main looper and sleep in turn, then assert. Queued started intents
 * are drained first where the screen starts activities as it comes up, so only the tap's intent is
 * checked.
 */
package com.welvelix.photoeditor.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsService;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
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

import standin.StandInServer;

/**
 * The web-version promotion hands out the online editor's link and e-mails it to the picked
 * account; the tutorials list shows the server's entries; the older home opens when started directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherScreensTest {

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed on; the tests read the server's base address from it only through the
        // app.
        StandInServer.start(0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The older home, started directly, opens with its top bar, whose store button opens the store. */
    @Test
    public void legacyHomeOpensWithItsStoreButton() {
        Application app = RuntimeEnvironment.getApplication();
        // No browser here offers custom tabs (Robolectric would connect the home's binding to no service).
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        // The unbindable action makes the home's bind for custom tabs fail at once instead of
        // binding to nothing.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each getNextStartedActivity call removes one queued intent, so this empties the queue
        // and the intent read below is the store tap's own.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drop what the home started while it came up.
        }

        MakerScreens.tapShown(home.findViewById(R.id.iv_home_store));
        assertEquals(StoreCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPromotionCopiesAndSharesLink() {
        Application app = RuntimeEnvironment.getApplication();
        WebPromotionActivity promotion = Robolectric.buildActivity(WebPromotionActivity.class).setup().get();

        MakerScreens.tapShown(promotion.findViewById(R.id.ll_web_promotion_link_container));
        // The clipboard is read straight after the tap with no looper run, so the copy has to
        // happen within the click itself.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://fotoart.ai", clipboard.getPrimaryClip().getItemAt(0).getUri().toString());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drop what the app started while it came up.
        }
        MakerScreens.tapShown(promotion.findViewById(R.id.iv_web_promotion_share));
        // The share tap starts a chooser; the send intent rides inside it as EXTRA_INTENT, so
        // action and text are read from that wrapped intent.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://fotoart.ai", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webPromotionEmailsTheLinkToThePickedAccount() throws Exception {
        WebPromotionActivity promotion = Robolectric.buildActivity(WebPromotionActivity.class).setup().get();
        MakerScreens.tapShown(promotion.findViewById(R.id.ll_web_promotion_email_container));
        Intent pick = shadowOf(promotion).getNextStartedActivityForResult().intent;
        // Delivers a RESULT_OK reply carrying an account name to the account pick, as if the user
        // had chosen one, which sets off the send.
        shadowOf(promotion).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com"));
        String sent = promotion.getString(R.string.email_sent);
        // At most 1200 rounds of 50 ms looper time plus a 50 ms sleep, about two minutes in all;
        // the assert below fails if the toast never shows.
        for (int i = 0; i < 1200 && !sent.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        // startsWith lets the request match whatever query or suffix follows the path.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /store/api/v2/email/send_share_link")));
    }

    @Test
    public void tutorialsShowServerEntries() throws Exception {
        TutorialActivity tutorials = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        RecyclerView list = tutorials.findViewById(R.id.rv_tutorial_content);
        // Three local entries show first; the server's list then takes their place.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Two items, not the three local ones, shows the server's list replaced the local entries.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("GET /tutorial")));
    }
}
