/*
 * Opens Settings with the developer-door and debug flags stored, taps its develop row and follows
 * the started intents into the developer menu and two of its module pages. Two more tests work on
 * the basic page, tapping the debug-log toggle and the image-size row and reading back what
 * ConfigHost stored. Unlike the helper in the ads test, tap here idles the main looper and then
 * reads the next started activity from the application, so starts posted after the click are
 * caught too.
 */
package com.welvelix.photoeditor.main.ui.activity.developer;

import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.galmerix.editor.developer.DeveloperBasicActivity;
import com.minebex.editor.main.ui.SettingsActivity;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Once the developer door is open, Settings offers the developer menu, whose module rows open the
 * app module's pages; the basic page switches debug logging and sets the largest image size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class DeveloperPagesTest {
    /**
     * View ids passed to findViewById.
     */
    private static final int SETTINGS_ROW_DEVELOP = 36;
    private static final int BASIC_ROW_DEBUG_LOG = 101;
    private static final int BASIC_ROW_MAXIMUM_IMAGE_SIZE = 1000;

    /**
     * Returns null if the tap started nothing.
     */
    private Intent tap(android.app.Activity activity, int id) {
        View row = activity.findViewById(id);
        // The user scrolls the page to the row first.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        tapShown(row);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsOpensDeveloperMenuAndItsPages() {
        Application app = RuntimeEnvironment.getApplication();
        // Both flags are stored before Settings is built, so they are already in place when the
        // page sets itself up.
        ConfigHost.setDeveloperDoorOpened(app, true);
        ConfigHost.setDebugEnabled(app, true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each call removes one queued intent, so the loop empties the queue; without it, the next
        // tap would return an intent started during launch.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drop what the app started while it came up.
        }

        Intent menu = tap(settings, SETTINGS_ROW_DEVELOP);
        assertEquals(DeveloperMainMenuActivity.class.getName(), menu.getComponent().getClassName());
        DeveloperMainMenuActivity menuPage = Robolectric.buildActivity(DeveloperMainMenuActivity.class, menu).setup().get();

        // With the queue emptied, each tap's read returns the intent that this tap started.
        assertEquals(DeveloperBasicActivity.class.getName(),
                tap(menuPage, R.id.ll_setting_basic).getComponent().getClassName());
        assertEquals(MiscInfoDebugActivity.class.getName(),
                tap(menuPage, R.id.ll_setting_misc_info).getComponent().getClassName());
    }

    @Test
    public void debugLogSwitchTurnsOnDebugAndScreenshots() {
        Application app = RuntimeEnvironment.getApplication();
        // Starting with debug off makes the single tap prove that the toggle turns debug on, with
        // screenshots alongside.
        ConfigHost.setDebugEnabled(app, false);
        DeveloperBasicActivity basic = Robolectric.buildActivity(DeveloperBasicActivity.class).setup().get();

        tapShown(basic.findViewById(BASIC_ROW_DEBUG_LOG).findViewById(com.welvelix.common.ui.R.id.th_toggle_button));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ConfigHost.isDebugEnabled(app));
        assertTrue(ConfigHost.isEnableScreenShot(app));
    }

    /** The image size row offers the sizes with the largest chosen at first; a pick is kept. */
    @Test
    public void maximumImageSizeRowKeepsThePickedSize() {
        Application app = RuntimeEnvironment.getApplication();
        DeveloperBasicActivity basic = Robolectric.buildActivity(DeveloperBasicActivity.class).setup().get();

        // The row opens a list dialog, and ShadowDialog.getLatestDialog hands back the last one
        // shown.
        tapShown(basic.findViewById(BASIC_ROW_MAXIMUM_IMAGE_SIZE));
        shadowOf(Looper.getMainLooper()).idle();
        ListView sizes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 0 holds the largest size, so it is the item checked when the dialog opens.
        assertEquals(0, sizes.getCheckedItemPosition());
        shadowOf(sizes).performItemClick(4); // P1080
        // The stored resolution is the string "1080", not a number.
        assertEquals("1080", ConfigHost.getPictureResolution(app));
    }
}
