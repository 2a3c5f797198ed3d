/*
 * Drives the scrapbook flow under Robolectric on a 360 x 800 dp screen. A plain host activity asks
 * the function controller to start the scrapbook, and the picker start that this records is
 * dropped. The controller is then handed generated photos as though they were picked, which starts
 * the maker screen. One test checks that each photo becomes a page item and that Save writes an
 * image that decodes. The other taps where the first photo's top-right corner is drawn and checks
 * that both photos remain. StandInServer runs around each test, and the screens are closed before
 * it stops.
 */
package com.welvelix.photoeditor.scrapbook;

import static com.welvelix.photoeditor.testing.MakerScreens.awaitSavedImages;
import static com.welvelix.photoeditor.testing.MakerScreens.closeStarted;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.idle;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.startNext;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.ui.activity.MakerScrapbookActivity;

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

/** Making a scrapbook: the picked photos lie free on the page, one item each, and saving writes the page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ScrapbookMakerTest {
    /**
     * Set in setUp and read by the tests to see which activities the app starts.
     */
    private Application mApp;

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        // App code reads its context from AppContext, so this is set before any screen is built.
        AppContext.set(mApp);
        // What the merged manifest's utilcode provider does at start.
        Utils.init(mApp);
    }

    @After
    public void tearDown() {
        // Screens close first so that their work ends before the server goes away.
        closeStarted();
        StandInServer.stop();
    }

    @Test
    public void pickedPhotosBecomeASavedScrapbook() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().startScrapbook(home, PhotoSelectStartSource.NORMAL);
        // Drops the picker's start, so the next recorded start, which startNext reads, is the
        // maker's.
        shadowOf(mApp).getNextStartedActivity();
        // Hands two generated photos on as the picker's choice, which starts the maker screen.
        FunctionController.getInstance().decideStartActivity(home, photos(2));

        MakerScrapbookActivity maker = startNext(MakerScrapbookActivity.class);
        // One item per picked photo: two photos give two items.
        assertEquals(2, findView(maker.getWindow().getDecorView(), ScrapbookView.class).getScrapbookItemViewList().size());

        // tapShown refuses a view that is hidden, has no size or lies outside the window, and only
        // then clicks.
        tapShown(maker.findViewById(R.id.view_save_container));
        // Waits until the save folder holds at least one file, then takes the first one listed.
        File saved = awaitSavedImages(1)[0];
        // decodeFile returns null for a file that is not a readable image, so this checks that
        // real pixels were written.
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }

    /** A tap at the top-right corner of a photo that is not selected, where no delete button shows, keeps the photo. */
    @Test
    public void cornerTapOnAnUnselectedPhotoKeepsIt() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().startScrapbook(home, PhotoSelectStartSource.NORMAL);
        shadowOf(mApp).getNextStartedActivity();
        FunctionController.getInstance().decideStartActivity(home, photos(2));
        MakerScrapbookActivity maker = startNext(MakerScrapbookActivity.class);
        ScrapbookView page = findView(maker.getWindow().getDecorView(), ScrapbookView.class);

        // The first photo and its top-right corner, in the window.
        ScrapbookItemView photo = page.getScrapbookItemViewList().get(0);
        // Top-right corner in the photo's own coordinates, before the item's move, scale and turn
        // are applied.
        float[] corner = {photo.getImageWidth(), 0};
        // The border matrix maps that corner to where the border is drawn inside the item view.
        photo.getBorderMatrix().mapPoints(corner);
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        // Adding the item's position in the window gives window coordinates. Example: item at (20,
        // 100) with a mapped corner of (150, 30) gives (170, 130).
        float x = at[0] + corner[0];
        float y = at[1] + corner[1];
        long t = SystemClock.uptimeMillis();
        View root = photo.getRootView();
        // Sent through the root view so that hit-testing picks the target as it would for a real
        // finger; the up follows the down 50 ms later.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap counts once no second tap follows.
        idle(Duration.ofMillis(500));

        // Neither photo was removed, and the one that was tapped still shows.
        assertEquals(2, page.getScrapbookItemViewList().size());
        assertEquals(View.VISIBLE, photo.getVisibility());
    }
}
