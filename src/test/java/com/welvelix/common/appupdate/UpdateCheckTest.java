/*
 * The test initializes UpdateController with a default LatestVersionInfo one version code above
 * the installed build, then opens MainActivity twice. After the first launch and 1.1 s of looper
 * time, the update dialog is found by its fragment tag, its positive button is tapped, and the
 * resulting intent is checked. After the second launch, the same lookup must return null. Both
 * launches fall within a few seconds of the Robolectric clock, so they count as the same day for
 * the Daily frequency.
 */
package com.welvelix.common.appupdate;

import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.galmerix.editor.main.ui.MainActivity;
import com.welvelix.common.appupdate.model.InitParam;
import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.appupdate.model.UpdateMode;
import com.welvelix.photoeditor.common.PCUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A newer version is offered a second after the home screen opens; its update button opens the
 * store page, and the offer isn't shown again the same day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class UpdateCheckTest {

    @Test
    public void newerVersionIsOfferedOnceADayAfterLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        // Remote config names no version here, so the newer version comes as the update module's default.
        LatestVersionInfo latest = new LatestVersionInfo();
        latest.autoPopupEnabled = true;
        // One above the current code makes the offered version strictly newer than the running
        // build.
        latest.versionCode = PCUtils.getVersionCode() + 1;
        // In OpenUrl mode the positive button leads to an intent rather than an in-app update, and
        // Daily limits the automatic popup to once a day.
        latest.updateMode = UpdateMode.OpenUrl;
        latest.frequencyMode = "Daily";
        latest.descriptions = new String[]{"Faster saving"};
        UpdateController.getInstance().init(app, new InitParam.Builder(app)
                .currentVersionCode(PCUtils.getVersionCode()).defaultLatestVersionInfo(latest).build());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // 1100 ms just passes the one-second delay; idleFor runs every delayed message that falls
        // due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        DialogFragment offer = updateDialog(home);
        assertNotNull(offer);

        // Clearing the starts recorded while the home screen came up makes the next intent read
        // below the one produced by the tap.
        shadowOf(app).clearNextStartedActivities();
        tapShown(offer.getDialog().findViewById(R.id.btn_positive));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A view intent whose data contains this app's package name points at the app's own store
        // page.
        assertTrue(store.getDataString().contains(app.getPackageName()));

        // A second launch in the same test and the same simulated day must not show the offer
        // again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(updateDialog(again));
    }

    /**
     * Returns null when no dialog carries the tag, which the test treats as no offer shown.
     */
    private static DialogFragment updateDialog(MainActivity home) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
    }
}
