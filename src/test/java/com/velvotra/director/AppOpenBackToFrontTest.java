package com.velvotra.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.welvelix.photoeditor.ads.InsideLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Coming back to the app opens the app-open landing page; when the ad networks have no ad, it
 * closes itself and leaves the user where they were. (A class of its own: the ads are set up once
 * per process, on the first test's application.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenBackToFrontTest {

    @Test
    public void backToFrontLandingLeavesWithoutAnAd() throws Exception {
        // On a device the app's startup provider does this; Robolectric does not run it.
        ProcessLifecycleOwner.init$lifecycle_process_release(RuntimeEnvironment.getApplication());
        // Remote config gets ready, and the ads start with it.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        page.pause().stop();
        // Some time in the background; the device has been up for longer than the 30 s in which a
        // skip asked for before leaving holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        page.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent landing = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(InsideLandingActivity.class.getName(), landing.getComponent().getClassName());

        InsideLandingActivity inside = Robolectric.buildActivity(InsideLandingActivity.class, landing).setup().get();
        assertFalse(inside.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(inside.isFinishing());
    }
}
