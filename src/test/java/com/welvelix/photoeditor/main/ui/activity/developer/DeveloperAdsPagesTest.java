/*
 * Opens two developer-menu rows, follows each started intent into the page it names, taps that
 * page's switch and reads the stored ad setting back. The tap helper scrolls a row into view, taps
 * it through tapShown and returns the next activity the given activity started. The ads-debug test
 * turns ads back on at the end because the setting stays stored after the test.
 */
package com.welvelix.photoeditor.main.ui.activity.developer;

import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.velvotra.director.AdConfigHost;
import com.velvotra.director.activity.AdsDebugActivity;
import com.welvelix.photoeditor.common.ConfigHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The developer menu's ads rows: the ads debug page stores its "Ads enabled" switch, and the ads
 * test page names the mediation and stores the Amazon test-ads toggle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class DeveloperAdsPagesTest {
    /**
     * These three constants are view ids passed to findViewById, not positions in a list.
     */
    private static final int MENU_ROW_TEST_ADS = 31;
    private static final int MENU_ROW_ADS_DEBUG = 32;
    private static final int TEST_ROW_AMAZON_TEST_ADS = 3;

    private Application mApp;
    private DeveloperMainMenuActivity mMenu;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mMenu = Robolectric.buildActivity(DeveloperMainMenuActivity.class).setup().get();
    }

    /**
     * Returns null when the tap started nothing, and a caller that then reads getComponent would
     * throw a NullPointerException.
     */
    private Intent tap(Activity activity, int id) {
        View row = activity.findViewById(id);
        // The user scrolls the page to the row first.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        tapShown(row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void adsDebugPageStoresAdsSwitch() {
        Intent open = tap(mMenu, MENU_ROW_ADS_DEBUG);
        assertEquals(AdsDebugActivity.class.getName(), open.getComponent().getClassName());
        AdsDebugActivity page = Robolectric.buildActivity(AdsDebugActivity.class, open).setup().get();
        // The switch is reached by child position (content root, its first child as the scroll
        // container, that child's first group, that group's first child), so any change to the
        // page's view tree breaks these casts.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        CompoundButton adsEnabled = (CompoundButton) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        // Ads start out enabled, so a single tap must turn them off.
        assertTrue(adsEnabled.isChecked());

        tapShown(adsEnabled);
        assertFalse(AdConfigHost.isAdsEnabled(mApp));
        // Puts the stored flag back to enabled so the off state does not carry into later tests.
        AdConfigHost.setIsAdsEnabled(mApp, true);
    }

    @Test
    public void adsTestPageStoresAmazonTestToggle() {
        Intent open = tap(mMenu, MENU_ROW_TEST_ADS);
        assertEquals(DeveloperAdsTestActivity.class.getName(), open.getComponent().getClassName());
        DeveloperAdsTestActivity page = Robolectric.buildActivity(DeveloperAdsTestActivity.class, open).setup().get();
        // The toggle starts off, so a single tap must turn it on.
        assertFalse(ConfigHost.shouldUseAmazonAdsTestAd(mApp));

        tapShown(page.findViewById(TEST_ROW_AMAZON_TEST_ADS)
                .findViewById(com.welvelix.common.ui.R.id.th_toggle_button));
        // Idling runs the main-thread work the toggle posted, so the stored value is read only
        // after it lands.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfigHost.shouldUseAmazonAdsTestAd(mApp));
    }
}
