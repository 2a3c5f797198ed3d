/*
 * Robolectric test that taps the "+" tab on the home screen, then polls with its own await until
 * shownList finds a visible explore grid that has three items and laid-out children. It then taps
 * the item at position 1 and checks that the preview activity was started. await sleeps between
 * rounds of idling the main looper, so that work on other threads can progress while the test
 * waits. StandInServer runs for the whole class.
 */
package com.galmerix.editor.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.galmerix.editor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The Explore tab ("+") lists the items of the content server's explore list, and a tap on one
 * opens its preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ExploreTabTest {
    private Application mApp;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Hands the application to blankj's Utils before any activity is built.
        Utils.init(mApp);
    }

    /**
     * The method's qualifiers take the place of the class's for this test, giving a 2400dp-tall
     * screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void exploreTabShowsTheServersItemsAndOpensAPreview() throws Exception {
        // Records the accept-policy page as already shown before the home screen is built.
        ConfigHost.setHasShownAcceptPolicyPage(mApp, true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        MakerScreens.tapShown(home.findViewById(R.id.rl_main_module_homepage_add));
        // A one-element array lets the lambda store the grid it finds, because captured locals
        // must be effectively final.
        RecyclerView[] items = new RecyclerView[1];
        // A child count above zero means the grid has been laid out, so the tap at position 1 has
        // a view to hit.
        await(() -> (items[0] = shownList(home.getWindow().getDecorView())) != null
                && items[0].getAdapter().getItemCount() == 3 && items[0].getChildCount() > 0);
        // Cleared so that the next started activity is the one from the tap.
        shadowOf(mApp).clearNextStartedActivities();
        MakerScreens.tap(items[0], 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ExploreItemPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    /** The shown explore page's item grid, or null while none shows. */
    private static RecyclerView shownList(View view) {
        // isShown is false while the view or any ancestor is hidden, so the grid of a page that
        // isn't showing is skipped.
        if (view.getId() == R.id.rvExploreItem && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            return (RecyclerView) view;
        }
        // Depth-first in child order; returns the first match found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, where the downloads and loads land, until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of 50 ms, about 30 seconds in all, idling the main looper after each
        // sleep.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
