package com.welvelix.common.permissionguide;

import static com.welvelix.photoeditor.testing.MakerScreens.activateRemoteConfig;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.suke.widget.SwitchButton;
import com.welmero.photoeditor.R;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.photoeditor.toolbar.ToolbarConfigHost;
import com.welvelix.photoeditor.toolbar.ui.activity.ToolbarSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Turning the toolbar off without notification access suggests granting it: the app opens the
 * system's notification-access page with its guide on top, and once the user comes back with
 * access granted, the toolbar is turned off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class PermissionGuideTest {

    @Test
    public void grantingNotificationAccessShowsTheGuideThenTurnsTheToolbarOff() {
        Application app = RuntimeEnvironment.getApplication();
        ToolbarConfigHost.setNotificationToolbarEnabled(app, true);
        ActivityController<ToolbarSettingActivity> controller =
                Robolectric.buildActivity(ToolbarSettingActivity.class).setup();
        ToolbarSettingActivity settings = controller.get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drop what the app started while it came up.
        }

        tapShown(settings.findViewById(R.id.tv_cover));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment suggest = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("SuggestGrantPermissionDialogFragment");
        tapShown(suggest.requireView().findViewById(R.id.tv_grant));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The most recent start comes first: the guide, over the system's page.
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        assertEquals(CommonGuideDialogActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(PermissionController.getPermissionUtil().hasPermissionChecked(app, 5));
        CommonGuideDialogActivity guidePage = Robolectric.buildActivity(CommonGuideDialogActivity.class, guide).setup().get();
        TextView message = guidePage.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains(app.getString(R.string.app_name)));
        tapShown(guidePage.findViewById(R.id.btn_got_it));
        assertTrue(guidePage.isFinishing());

        // The user grants access in the system page and comes back.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener");
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ToolbarConfigHost.getNotificationToolbarEnabled(app));
        // The screen shows the toolbar as off too.
        assertFalse(((SwitchButton) settings.findViewById(R.id.btn_switch)).isChecked());
    }

    /**
     * Where the config server forbids a plain turn-off, "turn off" asks a second time; a user who
     * closes that dialog keeps the toolbar, and the screen still shows it on.
     */
    @Test
    public void closingTheSecondTurnOffDialogKeepsTheToolbarShownOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToolbarConfigHost.setNotificationToolbarEnabled(app, true);
        // The app has no notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        ToolbarSettingActivity settings = Robolectric.buildActivity(ToolbarSettingActivity.class).setup().get();
        activateRemoteConfig("app_AllowSimplyTurnOffNotiToolbar", "false");

        tapShown(settings.findViewById(R.id.tv_cover));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment suggest = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("SuggestGrantPermissionDialogFragment");
        tapShown(suggest.requireView().findViewById(R.id.tv_turn_off));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("ConfirmDisableNotificationDialogFragment");
        // The user closes it with the back key.
        confirm.requireDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(confirm.isAdded());
        assertTrue(ToolbarConfigHost.getNotificationToolbarEnabled(app));
        assertTrue(((SwitchButton) settings.findViewById(R.id.btn_switch)).isChecked());
    }
}
