package com.galmerix.editor.main.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.velvotra.director.activity.EmptyHeldActivity;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The start of the app as its user meets it: the landing screen, the get-started page with its ad
 * consent, and the feature-preference page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class StartScreensTest {

    /**
     * On the very first launch the landing screen copies the bundled resources, asks for
     * notifications and holds its move on until the user answers; the policy page has not been
     * accepted, so it then opens get-started.
     */
    @Test
    public void firstLaunchAsksForNotificationsThenOpensGetStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity landing = Robolectric.buildActivity(LandingActivity.class, launch).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(landing).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        assertNull(run(app, Duration.ofSeconds(12)));

        landing.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GetStartActivity.class.getName(), run(app, Duration.ofSeconds(1)).getComponent().getClassName());
        assertTrue(landing.isFinishing());
        // Meanwhile the bundled resources have been copied to storage.
        assertTrue(ConfigHost.getCopyAssetsDataFinish(app));
        assertTrue(PathHelper.getSourceDir(AssetsDirDataType.GUIDE_DEMO).list().length > 0);
    }

    /** "Get started" runs the ad consent, records the accepted policy and opens the home screen. */
    @Test
    public void getStartedAcceptsPolicyAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(GetStartActivity.class).setup().get();

        MakerScreens.tapShown(page.findViewById(R.id.view_next_container));
        Intent next = run(app, Duration.ofSeconds(3));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ConfigHost.hasShownAcceptPolicyPage(app));
        assertTrue(page.isFinishing());
    }

    /** At most three features can be picked; "Next" stores them and opens get-started. */
    @Test
    public void preferencesStoreAtMostThreePicks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(PreferencesActivity.class).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.rvInterestedFun);
        View next = page.findViewById(R.id.rlNextBtnContainer);
        assertTrue(!next.isEnabled());

        for (int i : new int[]{1, 3, 0, 5}) {
            MakerScreens.tap(list, i);
        }
        MakerScreens.tapShown(next);

        assertEquals("remove,enhance,edit,", ConfigHost.getPreferencesSelectedItem(app));
        Intent started = run(app, Duration.ofMillis(100));
        assertEquals(GetStartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Next", started.getStringExtra("KEY_SOURCE_WAY"));
    }

    /**
     * A later start, once the policy page has been accepted: the launcher opens the landing
     * screen, which hands on to the home screen; returns home, shown.
     */
    public static MainActivity startToHome() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ConfigHost.setHasShownAcceptPolicyPage(app, true);
        ConfigHost.setLaunchTimes(app, 1);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LandingActivity.class, launch).setup();
        Intent home = run(app, Duration.ofSeconds(60));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, home).setup().visible().get();
    }

    /**
     * Runs the main looper for up to the given time, letting background work post back, and
     * returns the first of the app's activities started meanwhile (the permission dialog is not).
     * The ads' held activity, which closes in its own onCreate, is created on the way, as on a device.
     */
    static Intent run(Application app, Duration time) throws InterruptedException {
        for (long spent = 0; spent < time.toMillis(); spent += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                if (!EmptyHeldActivity.class.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
                Robolectric.buildActivity(EmptyHeldActivity.class, started).setup();
            }
            Thread.sleep(5);
        }
        return null;
    }
}
