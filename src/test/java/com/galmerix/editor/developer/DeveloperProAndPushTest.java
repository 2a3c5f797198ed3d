package com.galmerix.editor.developer;

import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.galmerix.editor.R;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.activity.developer.DeveloperMainMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import standin.StandInServer;

/**
 * The developer menu's Pro page opens the dark paywall, resets the free-use count and the retain
 * offer's timer and stores the "enable Pro" switch, which leaves the app unpaid; its push page
 * posts the sample push as a notification and shows a push banner.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class DeveloperProAndPushTest {
    /**
     * These plain numbers are passed to findViewById, so the tests rely on the Pro and push pages
     * giving their rows exactly these ids.
     */
    private static final int PRO_ROW_ENABLE_PRO = 1;
    private static final int PRO_ROW_RESET = 2;
    private static final int PRO_ROW_BLACK_PAYWALL = 7;
    private static final int PRO_ROW_RETAIN = 8;
    private static final int PUSH_ROW_NORMAL = 101;
    private static final int PUSH_ROW_BANNER = 102;

    private Application mApp;
    private DeveloperMainMenuActivity mMenu;

    @Before
    public void setUp() throws Exception {
        // Started before getApplication, which under the lazy application setting is what first
        // creates the Application.
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        mMenu = Robolectric.buildActivity(DeveloperMainMenuActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Returns the intent the tap started, or null if it started none.
     */
    private Intent tap(Activity activity, int id) {
        View row = activity.findViewById(id);
        // The user scrolls the page to the row first.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        tapShown(row);
        // getNextStartedActivity removes the intent it returns, so each tap sees only the activity
        // it started itself.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void proPageOpensDarkPaywallResetsAndKeepsTheAppUnpaid() {
        Intent open = tap(mMenu, R.id.ll_setting_pro);
        assertEquals(DeveloperProSettingActivity.class.getName(), open.getComponent().getClassName());
        DeveloperProSettingActivity page = Robolectric.buildActivity(DeveloperProSettingActivity.class, open).setup().get();

        Intent paywall = tap(page, PRO_ROW_BLACK_PAYWALL);
        assertEquals(ProLicenseUpgradeActivity.class.getName(), paywall.getComponent().getClassName());
        // Night mode and the source label are the two extras that mark the dark paywall opened
        // from this page.
        assertTrue(paywall.getBooleanExtra("key_night_mode", false));
        assertEquals("test", paywall.getStringExtra("key_from_media"));

        // A non-zero time is stored first, so reading 0 afterwards proves that the retain row
        // cleared it.
        ConfigHost.setLastShowSpecialOfferDialogTimeGalmeRix(mApp, System.currentTimeMillis());
        tap(page, PRO_ROW_RETAIN);
        assertEquals(0, ConfigHost.getLastShowSpecialOfferDialogTimeGalmeRix(mApp));

        tap(page, PRO_ROW_RESET);
        assertEquals(-3, ConfigHost.getRemoveFreeUseCount(mApp));
        assertEquals("Reset Pro Successfully!", ShadowToast.getTextOfLatestToast());

        try {
            tapShown(page.findViewById(PRO_ROW_ENABLE_PRO).findViewById(com.welvelix.common.ui.R.id.th_toggle_button));
            // Runs any work the switch posted before the stored flag is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ConfigHost.isEnableProStatus(mApp));
            // The switch is only stored: the licence still decides, and it is unpaid.
            assertFalse(ProLicenseController.getInstance(mApp).isPro());
        } finally {
            // In the finally block, the stored switch is cleared whether or not the asserts pass.
            ConfigHost.setEnableProStatus(mApp, false);
        }
    }

    @Test
    public void pushPagePostsTheSamplePushAndShowsABanner() throws Exception {
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
        // The developer leaves the app: only then does the app send notifications.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                mApp.getPackageName(), Process.myPid(), null);
        // Cached importance marks the process as not in the foreground, the only state in which
        // the app sends notifications.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        Intent open = tap(mMenu, R.id.ll_setting_push_settings);
        assertEquals(DeveloperPushSettingActivity.class.getName(), open.getComponent().getClassName());
        DeveloperPushSettingActivity page = Robolectric.buildActivity(DeveloperPushSettingActivity.class, open).setup().get();

        tap(page, PUSH_ROW_NORMAL);
        // The factory posts to the main thread, then sends on its worker thread a second later.
        for (int i = 0; i < 150 && notifications.size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        // Exactly one notification, so the tap posted the sample push once.
        assertEquals(1, notifications.size());
        assertEquals("New Background",
                notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        tap(page, PUSH_ROW_BANNER);
        // The banner row adds one to the stored push show count.
        assertEquals(1, ConfigHost.getPushShowCount(mApp));
    }
}
