/*
 * Drives the collage layout flow under Robolectric on a 360x800dp xhdpi screen. One test goes from
 * the home's layout entry, through three photos, to the collage maker, opens the all-layouts page
 * from the layout panel, taps the sixth tile and hands that page's result back to the maker. The
 * other downloads the layout resource, waits for the catalogue file and reloads the list from it.
 * Both rely on setUp having set AppContext and initialised utilcode before app code runs, and on
 * tearDown emptying the process-wide catalogue so the next test sees the built-in list.
 */
package com.welvelix.photoeditor.layout;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.idle;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.startNext;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.LayoutResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity;
import com.welvelix.photoeditor.main.ui.activity.ShowMoreLayoutsActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutType;
import com.welvelix.photoeditor.main.utils.PathHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * The collage layouts: a layout chosen among all layouts on the "more" page is applied to the
 * collage, and the layout catalogue fetched from the server becomes the layout list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class LayoutCatalogueTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Started before getApplication, which under lazy loading is the call that creates the
        // application, so the server is up before any app code runs.
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        // Set before any app class that reads AppContext is touched.
        AppContext.set(mApp);
        // What the merged manifest's utilcode provider does at start.
        Utils.init(mApp);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        // The catalogue is held for the whole process; later tests start from the built-in one.
        ServerLayoutExtraDataController.getInstance().setServerLayoutExtraDataList(new ArrayList<>());
    }

    @Test
    public void aLayoutChosenAmongAllLayoutsIsApplied() throws Exception {
        // A bare FragmentActivity serves as the caller that startLayout and decideStartActivity
        // start their screens from.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().startLayout(home, StoreUseType.NONE, "");
        // Discards the screen startLayout started, so the next started activity is the one
        // decideStartActivity opens for three photos.
        shadowOf(mApp).getNextStartedActivity();
        FunctionController.getInstance().decideStartActivity(home, photos(3));
        // The collage maker for the three photos, built from the next started activity.
        MakerLayoutActivity maker = startNext(MakerLayoutActivity.class);
        // The collage opens with its layout panel slid in.
        idle(Duration.ofMillis(500));
        // Taps the show-more control inside the first LayoutModelItem in the maker's window; the
        // maker starts the all-layouts page for a result.
        tapShown(findView(maker.getWindow().getDecorView(), LayoutModelItem.class).findViewById(R.id.ll_show_more_layouts));
        // This request's intent is used twice: to build the all-layouts page and to pair that
        // page's result with the request.
        ShadowActivity.IntentForResult more = shadowOf(maker).getNextStartedActivityForResult();
        ShowMoreLayoutsActivity all = Robolectric.buildActivity(ShowMoreLayoutsActivity.class, more.intent).setup().get();
        RecyclerView grid = all.findViewById(R.id.rv_layouts);
        // Waits for at least six items so that position 5 exists.
        await(() -> grid.getAdapter().getItemCount() > 5);
        // Position 5 is the sixth layout; choosing it finishes the page.
        tap(grid, 5);
        assertTrue(all.isFinishing());

        // Robolectric does not pass a result from one built activity to another, so the page's
        // result code and intent are handed to the maker by hand.
        shadowOf(maker).receiveResult(more.intent, shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
        idle(Duration.ofSeconds(1));
        // Index 5 of getLayoutLayouts(3) must be the layout the grid showed at position 5, so the
        // grid and this list share one order for three photos.
        assertEquals(LayoutUtils.getLayoutLayouts(3).get(5).getId(),
                findView(maker.getWindow().getDecorView(), LayoutView.class).getLayoutLayout().getId());
    }

    /** The server lists two layouts for two photos; the list shows them, highest order first. */
    @Test
    public void theServersCatalogueBecomesTheLayoutList() throws Exception {
        // Starts the download that writes the catalogue under the layout server tree, in the
        // folder named by ALL_LAYOUTS in lower case.
        new LayoutResource().downloadResource();
        File catalogue = PathHelper.getSourceServerTree(AssetsDirDataType.LAYOUT, LayoutType.ALL_LAYOUTS.name().toLowerCase());
        await(catalogue::exists);

        // A one-element array lets the callback set a flag that the await condition can read.
        boolean[] loaded = new boolean[1];
        ServerLayoutExtraDataController.getInstance().loadLayoutsListFormJson(() -> loaded[0] = true);
        await(() -> loaded[0]);
        // For two photos the list must hold exactly the slant layout and then the straight one.
        assertEquals(List.of(LayoutThemeType.SLANT_LAYOUT, LayoutThemeType.STRAIGHT_LAYOUT), LayoutUtils.getLayoutLayouts(2)
                .stream().map(layout -> layout.getLayoutInfo().themeType).collect(Collectors.toList()));
    }

}
