/*
 * Checks the app's entry points outside its screens under Robolectric. A data message handed to
 * PushFirebaseMessagingService must become one notification whose tap opens the landing screen
 * with action_jump_json. A new token must POST the installation register call and store a uid. The
 * toolbar notification's buttons and the two widgets' buttons must start the landing screen or
 * MainActivity with the expected actions and extras. Before each tap, the tests drain the
 * activities started while the app came up, so getNextStartedActivity returns only what the tap
 * started.
 */
package com.welvelix.photoeditor.main.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.FrameLayout;

import com.welmero.photoeditor.R;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.welvelix.common.push.PushConfigHost;
import com.welvelix.common.push.service.PushFirebaseMessagingService;
import com.galmerix.editor.main.ui.MainActivity;
import com.welvelix.photoeditor.main.ui.widget.CollageWidget;
import com.welvelix.photoeditor.main.widget.GalmeRixWidget;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.toolbar.service.ToolbarService;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Collections;

import standin.StandInServer;

/**
 * What the app shows outside its screens: pushes through its own set-up (the Application's
 * PushManager init and handler) become notifications, a new FCM token registers the installation,
 * and the toolbar notification and home-screen widgets open the app at their features.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationEntriesTest {

    @Before
    public void setUp() throws Exception {
        // Started before the lazily created application is fetched.
        StandInServer.start(0);
        // What the startup provider does on a device, once a process; the widgets schedule their
        // refresh work.
        if (!WorkManager.isInitialized()) {
            // WorkManager.initialize may be called only once per process, hence the isInitialized
            // guard.
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void dataPushPostsNotificationThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The app is in the background: only then does the factory send.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        PushFirebaseMessagingService service =
                Robolectric.buildService(PushFirebaseMessagingService.class).create().get();

        // RemoteMessage reads its fields from this Bundle: a push_id and a data JSON whose
        // action_info title is expected as the notification title.
        Bundle message = new Bundle();
        message.putString("push_id", "p1");
        message.putString("data", "{\"custom_action_type\":\"type_normal\","
                + "\"action_info\":{\"guid\":\"g1\",\"title\":\"New stickers\",\"content\":\"Try them\"}}");
        service.onMessageReceived(new RemoteMessage(message));
        // The factory posts to the main thread, then sends on its worker thread a second later.
        for (int i = 0; i < 100 && notifications.size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }

        // Exactly one: the loop stops as soon as the first notification is posted.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New stickers", shown.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent returns the Intent inside the PendingIntent, so the tap target is checked
        // without sending it.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("action_jump_json", open.getAction());
        // The expected class comes from getLandingClassType, so the assertion follows whichever
        // landing class is configured.
        assertEquals(AppModuleUtils.getLandingClassType().getName(), open.getComponent().getClassName());
    }

    @Test
    public void newTokenRegistersInstallation() throws Exception {
        PushFirebaseMessagingService service =
                Robolectric.buildService(PushFirebaseMessagingService.class).create().get();

        service.onNewToken("token-1");
        Application app = RuntimeEnvironment.getApplication();
        // Polls up to 100 times at 50 ms, about 5 s, until the registration has stored a uid.
        for (int i = 0; i < 100 && PushConfigHost.getUid(app) == null; i++) {
            Thread.sleep(50);
        }

        // contains compares whole elements, so the logged entry must equal this method and path
        // exactly.
        assertTrue(StandInServer.requests().contains("POST /push/api/v1/installation/register"));
        // String.valueOf turns a missing uid into "null", so the prefix check fails instead of
        // throwing.
        assertTrue(String.valueOf(PushConfigHost.getUid(app)).startsWith("push-"));
    }

    @Test
    public void toolbarNotificationOpensEditor() {
        Application app = RuntimeEnvironment.getApplication();
        // Creating the service puts it in the foreground with the toolbar notification, which the
        // shadow records.
        ToolbarService service = Robolectric.buildService(ToolbarService.class).create().get();

        Notification toolbar = shadowOf(service).getLastForegroundNotification();
        assertEquals(1002, shadowOf(service).getLastForegroundNotificationId());
        // The RemoteViews are inflated into real views so their click PendingIntents fire on
        // performClick.
        View shown = toolbar.contentView.apply(app, new FrameLayout(app));
        // The empty body is intended: each call removes one queued start until none is left.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drop what the app started while it came up.
        }
        shown.findViewById(R.id.toolbar_edit).performClick();

        // The edit button starts the landing screen with action_jump_edit, not the editor itself.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("action_jump_edit", open.getAction());
        assertEquals(AppModuleUtils.getLandingClassType().getName(), open.getComponent().getClassName());
        // The gallery button goes straight to the app's home.
        shown.findViewById(R.id.toolbar_gallery).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetOpensEditorThroughLanding() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // createWidget binds a new widget of this provider and layout and returns the id that
        // getViewFor needs.
        int id = shadowOf(widgets).createWidget(GalmeRixWidget.class, R.layout.photo_art_widget);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drop what the app started while it came up.
        }

        shadowOf(widgets).getViewFor(id).findViewById(R.id.rl_edit_container).performClick();

        Intent open = shadowOf(app).getNextStartedActivity();
        // The action is action_jump joined with keyOfWidgetsAction, and the extra under
        // keyOfWidgetsFunctionCode is that key plus _edit.
        assertEquals("action_jumpkeyOfWidgetsAction", open.getAction());
        assertEquals("keyOfWidgetsFunctionCode_edit", open.getStringExtra("keyOfWidgetsFunctionCode"));
        assertEquals(AppModuleUtils.getLandingClassType().getName(), open.getComponent().getClassName());
    }

    @Test
    public void collageWidgetButtonsOpenTheirFeaturesFromHome() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(CollageWidget.class, R.layout.collage_pro_widget);

        // Both buttons start MainActivity; the start type comes from the screen MainActivity then
        // opens: LAYOUT for the layout button, EDIT for the edit button.
        assertEquals(StartType.LAYOUT, openFromHome(app, shadowOf(widgets).getViewFor(id).findViewById(R.id.rl_layout_container)));
        assertEquals(StartType.EDIT, openFromHome(app, shadowOf(widgets).getViewFor(id).findViewById(R.id.rl_edit_container)));
    }

    /** Taps the widget button, opens the home with what it sent and returns the picker's start type. */
    private static Object openFromHome(Application app, View button) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drop what the app started meanwhile.
        }
        button.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // Collage widget taps go to MainActivity, not to the landing screen.
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Setting up MainActivity with the widget's intent makes it start the next screen, whose
        // startup_type extra is returned.
        Robolectric.buildActivity(MainActivity.class, open).setup();
        return shadowOf(app).getNextStartedActivity().getSerializableExtra("startup_type");
    }
}
