/*
 * Drives the collage flow through FunctionController. startLayout from a bare FragmentActivity
 * must launch PhotosSelectorActivity, then decideStartActivity with the picked photos leads to
 * MakerLayoutActivity, which startNext brings up. Before each test setUp starts StandInServer and
 * sets the Robolectric application on AppContext and utilcode's Utils, and tearDown stops the
 * server. The first test goes on to confirm the layout panel and save, then decodes the written
 * file; the second hands in a chosen LayoutLayout and checks that the collage screen opens with
 * its id.
 */
package com.welvelix.photoeditor.layout;

import static com.welvelix.photoeditor.testing.MakerScreens.awaitSavedImages;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.idle;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.startNext;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.photopicker.ui.PhotosSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import standin.StandInServer;

/**
 * Making a collage: the home screen's start opens the picker, the picked photos open the collage
 * screen with one cell each, and saving writes the collage to the photo folder; a collage started
 * from a given layout opens with it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CollageMakerTest {
    /**
     * The Robolectric application, kept so that each test can read the activities started on it
     * through shadowOf.
     */
    private Application mApp;

    @Before
    public void setUp() throws IOException {
        // Started before each test and stopped in tearDown, so no test sees the previous test's
        // server.
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        // Set before any FunctionController call, since those calls are made in the tests with
        // this application as the context.
        AppContext.set(mApp);
        // What the merged manifest's utilcode provider does at start.
        Utils.init(mApp);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void pickedPhotosBecomeASavedCollage() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().startLayout(home, StoreUseType.NONE, "");
        // Taking the picker's intent off the application's queue of started activities leaves the
        // collage screen's intent as the next one.
        Intent picker = shadowOf(mApp).getNextStartedActivity();
        assertEquals(PhotosSelectorActivity.class.getName(), picker.getComponent().getClassName());

        // The picker hands the chosen photos back to the same controller.
        FunctionController.getInstance().decideStartActivity(home, photos(3));
        // Three photos handed to the controller must give a layout with exactly three areas.
        MakerLayoutActivity maker = startNext(MakerLayoutActivity.class);
        LayoutView layoutView = findView(maker.getWindow().getDecorView(), LayoutView.class);
        assertNotNull(layoutView);
        assertEquals(3, layoutView.getLayoutLayout().getAreaCount());

        // The collage opens with its layout panel over the top bar; its apply brings the bar back.
        idle(Duration.ofMillis(500));
        // The first wait lets the layout panel slide in before its confirm is tapped; the second
        // lets the top bar return before its save is tapped.
        tapShown(maker.findViewById(R.id.iv_layout_group_confirm));
        idle(Duration.ofMillis(500));
        tapShown(maker.findViewById(R.id.view_save_container));
        // Waits for one saved image; decodeFile returns null for a file that is not a readable
        // picture, which fails the last assertion.
        File saved = awaitSavedImages(1)[0];
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }

    @Test
    public void aCollageStartsFromAGivenLayout() throws Exception {
        // The fifth of the three-photo layouts, whose id the collage screen must keep.
        LayoutLayout chosen = LayoutUtils.getLayoutLayouts(3).get(4);
        // An item for a three-photo straight layout with id "l1", handed to startLayout together
        // with the chosen layout.
        LayoutDataItem item = new LayoutDataItem("", "", "l1", "", "", "", false, false,
                "straight", 3, 0, 0, true, true);
        FragmentActivity explore = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().startLayout(explore, item, chosen);
        // The picker's intent is taken off the queue and not checked here; only the layout the
        // collage opens with matters.
        shadowOf(mApp).getNextStartedActivity();
        FunctionController.getInstance().decideStartActivity(explore, photos(3));

        MakerLayoutActivity maker = startNext(MakerLayoutActivity.class);
        // Ids are compared, not objects, so the screen may hold its own LayoutLayout as long as it
        // carries the chosen id.
        assertEquals(chosen.getId(), findView(maker.getWindow().getDecorView(), LayoutView.class).getLayoutLayout().getId());
    }
}
