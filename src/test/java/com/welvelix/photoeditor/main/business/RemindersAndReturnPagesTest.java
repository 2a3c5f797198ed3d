/*
 * Runs the reminder worker directly and checks the draft notification, taps the returning-user
 * pages' learn-more button, and turns on the developer page's unpublished refresh, with one
 * StandInServer for the whole class. saveDraft sets the state so that the draft reminder is the
 * only candidate. runReminderWork builds NotificationRemindWorker through the default factory and
 * calls doWork on the test thread, so its notification is posted before it returns. setUp fetches
 * the application, initialises utilcode and drains the activities started while the app came up.
 */
package com.welvelix.photoeditor.main.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.Utils;
import com.galmerix.editor.developer.DeveloperOnlineActivity;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.reminditem.NotificationReminderConfigHost;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.more.customerback.bean.PushResourceBean;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.more.customerback.constants.CustomerBackConstants;
import com.welvelix.photoeditor.more.customerback.ui.activity.CustomerBackCommonActivity;
import com.welvelix.photoeditor.more.customerback.ui.activity.PushResourceActivity;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.UUID;

import standin.StandInServer;

/**
 * The periodic reminder work posts the draft reminder, the returning-user pages' "learn more"
 * opens the store or the pushed poster, and the developer online page refreshes resources with its publish flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class RemindersAndReturnPagesTest {
    /**
     * Used with findViewById, so the page's refresh-with-unpublished row must carry view id 3.
     */
    private static final int ONLINE_ROW_REFRESH_UNPUBLISHED = 3;
    private Application mApp;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class, not per test; stopServer stops it after the last test.
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        Utils.init(mApp);
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Drop what the app started while it came up.
        }
    }

    /** A saved draft on a fresh install, reminder list refreshed today: only the draft reminder can be due. */
    private void saveDraft() throws Exception {
        // One timestamp feeds both the install time and the reminder-list date, so the two agree.
        long now = System.currentTimeMillis();
        ConfigHost.setInstallTime(mApp, now);
        NotificationReminderConfigHost.setUpdateLocalNotificationDate(mApp, now);
        ConfigHost.setDraftSaveType(mApp, "draft_save_normal");
        // A one-byte file named d1 in the draft directory makes a saved draft exist.
        try (FileOutputStream out = new FileOutputStream(
                new File(PathHelper.getSourceDir(AssetsDirDataType.DRAFT), "d1"))) {
            out.write(1);
        }
    }

    private ListenableWorker.Result runReminderWork() {
        WorkerFactory factory = WorkerFactory.getDefaultWorkerFactory();
        // The background executor runs tasks on the calling thread; the task executor and the
        // progress and foreground updaters are null because doWork is called directly, not
        // scheduled.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, factory, null, null);
        // createWorkerWithDefaultFallback returns a ListenableWorker; the cast exposes doWork.
        return ((NotificationRemindWorker) factory.createWorkerWithDefaultFallback(
                mApp, NotificationRemindWorker.class.getName(), params)).doWork();
    }

    private Notification draftNotification() {
        // The draft reminder is looked up by the id 180806; null means nothing was posted under
        // that id.
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(180806);
    }

    @Test
    public void reminderWorkPostsDraftReminderThatOpensTheDraft() throws Exception {
        saveDraft();
        // Last shown 4 × 60 × 60 × 1000 = 14,400,000 ms ago, which is long enough for the reminder
        // to be due.
        NotificationReminderConfigHost.setDraftUpdateLastTime(mApp, System.currentTimeMillis() - 4 * 60 * 60 * 1000L);

        assertEquals(ListenableWorker.Result.success(), runReminderWork());

        Notification shown = draftNotification();
        assertEquals("action_jump_draft_update", shadowOf(shown.contentIntent).getSavedIntent().getAction());
        // The show count goes from 0 to 1 after a single post.
        assertEquals(1, NotificationReminderConfigHost.getDraftUpdateShowCount(mApp));
    }

    @Test
    public void draftReminderFirstOnlyStartsItsClockAndStopsAfterThreeShows() throws Exception {
        saveDraft();

        // First run with no last time: the worker only records the time and posts nothing.
        runReminderWork();
        assertNull(draftNotification());
        assertTrue(NotificationReminderConfigHost.getDraftUpdateLastTime(mApp) > 0);

        // A last time of 1 ms leaves the reminder long overdue, so only the show count of 3 can
        // keep it hidden.
        NotificationReminderConfigHost.setDraftUpdateLastTime(mApp, 1);
        NotificationReminderConfigHost.setDraftUpdateShowCount(mApp, 3);
        runReminderWork();
        assertNull(draftNotification());
    }

    @Test
    public void returnPageLearnMoreOpensStickerStore() {
        // SELECTED_ID "sticker" picks the sticker variant of the returning-user page.
        Intent intent = new Intent(mApp, CustomerBackCommonActivity.class)
                .putExtra(CustomerBackConstants.SELECTED_ID, "sticker");
        CustomerBackCommonActivity page = Robolectric.buildActivity(CustomerBackCommonActivity.class, intent).setup().get();

        MakerScreens.tapShown(page.findViewById(R.id.tv_learn_more));
        // Idling runs the work that the click posted before the started activities are checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(mApp).getNextStartedActivity();
        assertEquals(StoreCenterActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(StoreCenterType.STICKER, store.getSerializableExtra(StoreCenterActivity.KEY_SELECTED_ITEM));
        assertTrue(page.isFinishing());
        // The page records its own id in the shown list, here just "sticker".
        assertEquals("sticker", ConfigHost.getCustomerBackHasShownList(mApp));
    }

    @Test
    public void pushedReturnPageLearnMoreOpensPushedPoster() {
        // The bean carries the poster action and guid p1; the poster screen is expected to get p1
        // as select_poster_guid and from_push set.
        Intent intent = new Intent(mApp, PushResourceActivity.class).putExtra("customer_back_bean",
                new PushResourceBean("action_jump_customer_back_poster", "p1", null, "Posters", "New", null));
        PushResourceActivity page = Robolectric.buildActivity(PushResourceActivity.class, intent).setup().get();

        MakerScreens.tapShown(page.findViewById(R.id.tv_learn_more));
        shadowOf(Looper.getMainLooper()).idle();

        Intent poster = shadowOf(mApp).getNextStartedActivity();
        assertEquals(PosterCenterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("p1", poster.getStringExtra("select_poster_guid"));
        assertTrue(poster.getBooleanExtra("from_push", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void developerRefreshWithUnpublishedAsksServerForThem() throws Exception {
        DeveloperOnlineActivity online = Robolectric.buildActivity(DeveloperOnlineActivity.class).setup().get();

        // The request centre keeps the first test's application; a device has only one.
        Field instance = EditRequestCenter.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Clearing sInstance makes the next request build a new centre bound to this test's
        // application.
        instance.set(null, null);

        // The one tap both sets the include-unpublished flag and starts a refresh request.
        MakerScreens.tapShown(online.findViewById(ONLINE_ROW_REFRESH_UNPUBLISHED));
        // Polls up to 100 rounds of main-looper idle plus a 50 ms sleep, about 5 s, for a logged
        // request containing include_unpublished=true.
        for (int i = 0; i < 100 && StandInServer.requests().stream()
                .noneMatch(r -> r.contains("include_unpublished=true")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(ConfigHost.isIncludeUnpublishedEnabled(mApp));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("include_unpublished=true")));
    }
}
