/*
 * Checks how AppRemoteConfigController answers reads before and after it is ready. Before init,
 * reads return the caller's fallback. After init with Firebase Remote Config backed by the in-app
 * default XML, reads return the XML values. A callback registered while the controller is not
 * ready must run once readiness is reached. Readiness arrives asynchronously, so the test drains
 * the main looper until isReady holds.
 */
package com.welvelix.common.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

/** The app reads its remote config from the in-app defaults once the config is ready. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRemoteConfigControllerTest {

    @Test
    public void servesInAppDefaultsOnceReady() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        FirebaseApp.initializeApp(app);
        AppRemoteConfigController controller = AppRemoteConfigController.getInstance();
        AtomicBoolean ranWhenReady = new AtomicBoolean();
        // Registered before init. The later assertion shows that callbacks queued while not ready
        // are kept and run once the config becomes ready.
        controller.ensureRemoteConfigReady(() -> ranWhenReady.set(true));
        // Not initialised yet, so the caller's fallback of -1 comes back.
        assertEquals(-1L, controller.getLong("app_IntervalLoadRepeatCount", -1L));

        FrcHelper.setOnReadyDelayMode(true);
        controller.init(app, new FirebaseRemoteConfigProvider(() -> R.xml.firebase_remote_config_default),
                new RemoteConfigParams(42, "US", "GP", "GP", 0L, 1), null);
        // Up to 500 rounds of 20 ms, about 10 s. Each round drains the main looper so that
        // readiness work posted there can run.
        for (int i = 0; i < 500 && !controller.isReady(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One more drain, so callbacks posted in the round that made the controller ready also
        // run.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.isReady());
        assertTrue(ranWhenReady.get());
        assertEquals(6L, controller.getLong("app_IntervalLoadRepeatCount", -1L));
        // getString takes the group and the key separately, unlike the single prefixed keys passed
        // to getLong and getBoolean.
        assertEquals("top", controller.getString("app", "PhotoSelectPageBannerPosition", "none"));
        assertTrue(controller.getBoolean("app_IsAddWatermark", false));
        // A key absent from the defaults falls back to the caller's false.
        assertFalse(controller.getBoolean("app_NoSuchKeyInDefaults", false));
    }
}
