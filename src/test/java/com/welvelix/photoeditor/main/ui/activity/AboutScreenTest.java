package com.welvelix.photoeditor.main.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The About screen shows the app's version; a long press on the copyright asks for the developer
 * password before the developer pages open.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    @Test
    public void showsVersionAndGuardsDeveloperPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        String version = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        // An empty version name would make the contains check pass whatever the text is.
        assertFalse(PCUtils.getVersionName().isEmpty());
        assertTrue(version, version.contains(PCUtils.getVersionName()));

        about.findViewById(R.id.tv_copy_right).performLongClick();
        // Showing the dialog commits a fragment transaction on the main looper, so the looper is
        // idled before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(about.getSupportFragmentManager().findFragmentByTag("developerPanelConfirmDialog"));
        assertFalse(ConfigHost.doesDeveloperDoorOpened(about));
    }
}
