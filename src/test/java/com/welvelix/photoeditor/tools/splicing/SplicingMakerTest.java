/*
 * Robolectric tests that walk the photo-stitching flow from a plain host activity to the
 * long-image screen and check what it produces. Before each test, setUp starts a StandInServer and
 * sets up the shared application context; tearDown stops the server again, so each test starts its
 * own. Both tests begin with openLongImageScreen. It asks FunctionController to start splicing,
 * hands it three photos, taps Next on the order fragment and returns the MakerSplicingActivity
 * that this started. One test confirms the filter tool, saves and checks the saved file and the
 * stacked pieces; the other answers the filter store's request and checks which filter is then
 * selected.
 */
package com.welvelix.photoeditor.tools.splicing;

import static com.welvelix.photoeditor.testing.MakerScreens.awaitSavedImages;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.idle;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.startNext;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.MakerSplicingActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterItemAdapter;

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

/** Stitching photos: the order page hands the photos to the long-image screen, and saving writes one tall image. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SplicingMakerTest {
    /**
     * The Robolectric application, fetched anew in each setUp; openLongImageScreen reads the
     * activities started through it from its shadow.
     */
    private Application mApp;

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        // Set before any activity is built, so every screen the tests open finds the shared
        // context already in place.
        AppContext.set(mApp);
        // What the merged manifest's utilcode provider does at start.
        Utils.init(mApp);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void pickedPhotosBecomeASavedLongImage() throws Exception {
        MakerSplicingActivity maker = openLongImageScreen();

        // The long-image screen opens with its first tool, the filters, over the top bar: the user
        // applies it, and the top bar with Save comes back.
        tapShown(maker.findViewById(R.id.iv_filter_confirm));
        // Lets one second of idle time pass between confirming the filter and tapping Save.
        idle(Duration.ofSeconds(1));
        tapShown(maker.findViewById(R.id.view_save_container));
        // Only the first of the awaited files is checked; a non-empty file shows the save wrote
        // image data.
        File saved = awaitSavedImages(1)[0];
        assertTrue(saved.length() > 0);
        // The pieces stand one below the other, so the image is taller than wide.
        View pieces = findView(maker.getWindow().getDecorView(), SplicingView.class).getScrollView().getChildAt(0);
        // Three children, one for each of the three photos that openLongImageScreen passes in.
        assertEquals(3, ((ViewGroup) pieces).getChildCount());
        assertTrue(pieces.getHeight() > pieces.getWidth());
    }

    /** A filter that the store's Use hands back is the one the filter tool picks. */
    @Test
    public void theStoresFilterIsPicked() throws Exception {
        MakerSplicingActivity maker = openLongImageScreen();
        FilterModelItem filter = findView(maker.getWindow().getDecorView(), FilterModelItem.class);
        tapShown(filter.findViewById(R.id.iv_filter_store));
        // The intent the store tap started is kept, so receiveResult answers that same request.
        Intent store = shadowOf(maker).getNextStartedActivityForResult().intent;
        RecyclerView list = filter.findViewById(R.id.recyclerview_filter);
        // Position 3 of the adapter's list supplies the guid; the same position is scrolled to and
        // checked below.
        String guid = ((FilterItemAdapter) list.getAdapter()).getAdapterList().get(3).getFilterItemInfo().getGuid();
        shadowOf(maker).receiveResult(store, Activity.RESULT_OK, new Intent()
                .putExtra("key_edit_result_type", StoreUseType.FILTER).putExtra("key_edit_result_guid", guid));
        // RecyclerView gives a holder only for a position it has laid out, so item 3 is scrolled
        // into view first and then given 100 ms to lay out.
        list.scrollToPosition(3);
        idle(Duration.ofMillis(100));
        assertTrue(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.view_filter_selected).isShown());
    }

    private MakerSplicingActivity openLongImageScreen() throws Exception {
        // A bare FragmentActivity serves as the home screen that the splicing flow starts from.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().startSplicing(home);
        // Takes the activity that startSplicing launched off the application's queue of started
        // activities; the photos are then handed in directly through decideStartActivity.
        shadowOf(mApp).getNextStartedActivity();
        FunctionController.getInstance().decideStartActivity(home, photos(3));
        idle(Duration.ofSeconds(1));

        // The order page is a fragment that the flow adds to home under this tag; the assertion
        // stops the test here if it was never added.
        Fragment order = home.getSupportFragmentManager().findFragmentByTag("SplicingFragment");
        assertNotNull(order);
        tapShown(order.requireView().findViewById(R.id.splicing_iv_next));
        // Returns the MakerSplicingActivity that the Next tap started.
        return startNext(MakerSplicingActivity.class);
    }
}
