package com.galmerix.editor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The start command of the README, not a test of the jobs (surefire runs it only with
 * -Dtest=StartApp). It starts the stand-in server, lets Robolectric create the Application from
 * the manifest, launches the launcher activity as Android does and then follows the activities
 * that each screen starts by itself, clicking nothing, and saves a picture of every screen under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class StartApp {
    private static final File SCREENS_DIR = new File("target/screens");
    private static final int MAX_SCREENS = 5;
    /** Time a screen gets to show itself before its picture is taken. */
    private static final Duration SHOW_TIME = Duration.ofMillis(1500);
    /** Time a screen gets to move on by itself. */
    private static final Duration MAX_WAIT = Duration.ofSeconds(30);
    private static final Duration STEP = Duration.ofMillis(100);

    @Before
    public void startServer() throws IOException {
        // Set before the Application exists, so that every base URL it builds points here.
        StandInServer.start(0);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /**
     * The first start after the install: the landing screen, then the policy page, which waits
     * for the user's tap.
     */
    @Test
    public void firstStart() throws Exception {
        start("first", false);
    }

    /**
     * A later start, once the policy page has been accepted: the landing screen, then the home
     * screen with its tabs.
     */
    @Test
    public void laterStart() throws Exception {
        start("later", true);
    }

    private void start(String name, boolean policyAccepted) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user allows notifications when asked; there is no one here to answer the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        if (policyAccepted) {
            // What the first start leaves behind once the user has accepted the policy page. The
            // settings are reached by name, so that this runner compiles whatever is in the build.
            Class<?> configHost = Class.forName("com.welvelix.photoeditor.common.ConfigHost");
            configHost.getMethod("setHasShownAcceptPolicyPage", Context.class, boolean.class).invoke(null, app, true);
            configHost.getMethod("setLaunchTimes", Context.class, int.class).invoke(null, app, 1);
        }

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> previous = null;
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> activityClass =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
            if (previous != null) {
                previous.pause();
            }
            controller.setup();
            if (previous != null && controller.get().isFinishing()) {
                // A page that closes in its own onCreate (the ads' held page) shows nothing; the
                // screen under it comes back, as on a device.
                controller.pause().stop().destroy();
                previous.resume();
                screen--;
                intent = run(app, MAX_WAIT);
                continue;
            }
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            Intent next = run(app, SHOW_TIME);
            save(controller.get(), name + "-" + screen + "-" + activityClass.getSimpleName());
            if (next == null) {
                next = run(app, MAX_WAIT);
            }
            System.out.println(activityClass.getSimpleName()
                    + (next == null ? " stays (it waits for the user)" : " starts " + next.getComponent().getClassName()));
            previous = controller;
            intent = next;
        }
    }

    /**
     * Runs the main looper for up to the given time, letting background work post back, and
     * returns the first activity that was started meanwhile, if any.
     */
    private static Intent run(Application app, Duration time) throws InterruptedException {
        for (Duration spent = Duration.ZERO; spent.compareTo(time) < 0; spent = spent.plus(STEP)) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        SCREENS_DIR.mkdirs();
        File file = new File(SCREENS_DIR, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
