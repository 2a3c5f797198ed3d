/*
 * Drives the poster screens under Robolectric against a local HTTP server. setUp clears the shared
 * poster list and waits until the server's list file is on disk, and each test then reaches a
 * screen through openDownloadedPoster or openCentre. Activities are not launched by the system: a
 * test reads the intent an activity started from its Robolectric shadow, builds the next activity
 * from it and hands results back by hand. The tests share singletons such as PosterController,
 * PosterDataUtil, FunctionController and DownloadManager.
 */
package com.welvelix.photoeditor.poster;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.idle;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.asynctask.LoadPosterDataTask;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.ui.PhotosSelectorActivity;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.PosterResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.activity.MakerPosterActivity;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.poster.PosterIModelItem;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.PosterDataUtil;
import com.welvelix.photoeditor.poster.model.PosterItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * Posters: the poster screen switches to a poster picked in the poster centre, and photos picked
 * for its empty cells come back to it and fill them; the poster centre's search and ratio filter
 * list the server's matching posters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PosterSwitchAndSearchTest {
    /**
     * Robolectric application; started activities are read from its shadow, and it serves as
     * context for downloads and package lookups.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        AppContext.set(mApp);
        // What the merged manifest's utilcode provider does at start.
        Utils.init(mApp);
        // A poster centre left open by an earlier test keeps its list; a new process has none.
        PosterDataUtil.getInstance().release();
        // The app fetches the poster list at start.
        new PosterResource().downloadResource();
        // await polls until the list file exists, so every test starts with the server's poster
        // list on disk.
        File list = PathHelper.getSourceServerTree(AssetsDirDataType.POSTER);
        await(list::exists);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so the next test starts its own.
        StandInServer.stop();
    }

    @Test
    public void aPosterPickedInTheCentreReplacesTheOpenOne() throws Exception {
        MakerPosterActivity maker = openDownloadedPoster().get();
        // Kept for comparison after the switch: the poster shown now and the first child the
        // poster view laid out for it.
        PosterItem poster = PosterController.getInstance().getPosterItem();
        PosterView posterView = findView(maker.getWindow().getDecorView(), PosterView.class);
        View shown = posterView.getChildAt(0);

        RecyclerView tools = maker.findViewById(R.id.recyclerview_function);
        // The POSTER tool's adapter position is found from the items' types rather than assumed.
        List<EditToolBarType> types = ((EditToolBarAdapter) tools.getAdapter()).getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList());
        tap(tools, types.indexOf(EditToolBarType.POSTER));
        // Tapping the poster panel's header starts the poster centre for a result, and the shadow
        // records that request so the centre can be built from its intent.
        tapShown(findView(maker.getWindow().getDecorView(), PosterIModelItem.class).findViewById(R.id.view_header));
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        PosterCenterActivity centre = Robolectric.buildActivity(PosterCenterActivity.class, pick.intent).setup().get();
        // The list loads asynchronously, so the test waits until the recycler view exists and has
        // bound position 0 before tapping it.
        await(() -> centre.findViewById(R.id.poster_fragment_recycler_view) != null
                && ((RecyclerView) centre.findViewById(R.id.poster_fragment_recycler_view)).findViewHolderForAdapterPosition(0) != null);
        tap(centre.findViewById(R.id.poster_fragment_recycler_view), 0);
        // Picked for the open poster screen: no Pro offer, the choice goes back to it.
        assertTrue(centre.isFinishing());

        // Robolectric does not deliver the result by itself, so the centre's result code and
        // intent are handed to the maker together with the original request intent.
        shadowOf(maker).receiveResult(pick.intent, shadowOf(centre).getResultCode(), shadowOf(centre).getResultIntent());
        idle(Duration.ofSeconds(1));
        // Position 0 is the same poster opened earlier, so the guid matches while the PosterItem
        // object is a new one.
        assertNotSame(poster, PosterController.getInstance().getPosterItem());
        assertEquals(poster.getGuid(), PosterController.getInstance().getPosterItem().getGuid());
        // The poster is laid out again from the chosen one, a photo cell waiting to be filled.
        assertNotSame(shown, posterView.getChildAt(0));
        assertEquals(1, posterView.getUnReplaceDefaultCount());
    }

    /**
     * The poster screen asks for as many photos as it has empty cells; the picked photos come back
     * to the open screen (it is the task's one poster screen) and fill them.
     */
    @Test
    public void photosPickedForTheOpenPosterFillItsEmptyCells() throws Exception {
        ActivityController<MakerPosterActivity> maker = openDownloadedPoster();
        PosterView posterView = findView(maker.get().getWindow().getDecorView(), PosterView.class);

        // Asks for as many photos as the poster view has empty cells; openDownloadedPoster left
        // exactly one.
        FunctionController.getInstance().startPosterFromCount(maker.get(), posterView.getUnReplaceDefaultCount(), true);
        // The request goes out as an ordinary activity start, read back from the application's
        // shadow.
        Intent pick = shadowOf(mApp).getNextStartedActivity();
        assertEquals(PhotosSelectorActivity.class.getName(), pick.getComponent().getClassName());
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity plays the picker; decideStartActivity receives one photo from
        // photos(1) and starts the next screen.
        FunctionController.getInstance().decideStartActivity(picker, photos(1));
        Intent back = shadowOf(mApp).getNextStartedActivity();
        ActivityInfo screen = mApp.getPackageManager().getActivityInfo(back.getComponent(), 0);
        // The started screen is declared singleTask, so a real launch would reuse the open maker;
        // newIntent delivers the intent to it in the same way.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.launchMode);
        maker.newIntent(back);
        // The count reaches zero once the maker has placed the photo.
        await(() -> posterView.getUnReplaceDefaultCount() == 0);
    }

    @Test
    public void theCentresSearchListsTheServersPosters() throws Exception {
        PosterCenterActivity centre = openCentre();
        // The search icon starts ResourceSearchActivity for a result, and that activity is built
        // here from the recorded intent.
        tapShown(centre.findViewById(R.id.iv_search));
        ShadowActivity.IntentForResult search = shadowOf(centre).getNextStartedActivityForResult();
        ResourceSearchActivity screen = Robolectric.buildActivity(ResourceSearchActivity.class, search.intent).setup().get();

        EditText input = screen.findViewById(R.id.et_search_input);
        input.setText("square");
        // IME_ACTION_SEARCH triggers the search as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = screen.findViewById(R.id.rv_search_content);
        await(() -> results.getAdapter().getItemCount() == 1);
        // The server records each request line; the search must have called the posters_search
        // endpoint with the typed label as its last parameter.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("GET /collage/api/v2/posters_search?")
                && r.endsWith("label=square")));
        tap(results, 0);
        // A tapped result opens the poster details as a dialog fragment, found here by its tag.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("ShowPosterItemDetailsDialogFragment"));
    }

    /** The filter's 2:3 chip lists the server's upright 2:3 poster alone. */
    @Test
    public void theTwoByThreeChipListsTheUprightPoster() throws Exception {
        PosterCenterActivity centre = openCentre();
        await(() -> centre.findViewById(R.id.poster_fragment_recycler_view) != null);
        tapShown(centre.findViewById(R.id.iv_poster_filter));
        // The filter dialog is found by tag; requireView throws, failing the test, if its view has
        // not been created.
        View filter = centre.getSupportFragmentManager().findFragmentByTag("PosterFilterTabDialogFragment").requireView();
        // The chips: 1:1, 4:3, 16:9, 2:3.
        tap(filter.findViewById(R.id.rvFilterRatio), 3);
        tapShown(filter.findViewById(R.id.tvFilterPosterBtn));
        RecyclerView posters = centre.findViewById(R.id.poster_fragment_recycler_view);
        // Filtering is asynchronous, so the test waits until exactly one poster remains and is
        // bound.
        await(() -> posters.getAdapter().getItemCount() == 1 && posters.findViewHolderForAdapterPosition(0) != null);
        View picture = posters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_image_container);
        // Integer check of the 2:3 shape: an image container 300 px wide must be 300 * 3 / 2 = 450
        // px high.
        assertEquals(picture.getWidth() * 3 / 2, picture.getHeight());
    }

    /**
     * Opens the server's one-photo poster, downloaded as the poster tool downloads it, as the
     * poster centre opens it: with an empty photo cell.
     */
    private ActivityController<MakerPosterActivity> openDownloadedPoster() throws InterruptedException {
        // Holder that the task's callback writes to and that the test thread polls.
        Object[] listed = new Object[1];
        LoadPosterDataTask task = new LoadPosterDataTask(1);
        task.setListener(new LoadPosterDataTask.OnTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(List<PosterItem> posterItems) {
                // Only the first loaded poster is kept; the tests rely on it having one photo
                // cell.
                listed[0] = posterItems.get(0);
            }
        });
        CustomAsyncTask.executeParallel(task);
        // The task runs asynchronously, so await polls until onComplete stores the poster.
        await(() -> listed[0] != null);
        PosterItem poster = (PosterItem) listed[0];
        // Downloads the poster's resources as the poster tool does; its state turns DOWNLOADED
        // when the download is done.
        DownloadManager.getInstance().downloadPosterResource(mApp, poster, 0, null);
        await(() -> poster.getDownloadState() == DownloadState.DOWNLOADED);

        FragmentActivity centre = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PosterCenter.startPosterWithPhotos(centre, poster, false, GlideEngine.getInstance());
        // The maker's launch intent is read back from the application's shadow and built with
        // setup.
        ActivityController<MakerPosterActivity> maker = Robolectric.buildActivity(MakerPosterActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup();
        PosterView posterView = findView(maker.get().getWindow().getDecorView(), PosterView.class);
        // Waits until the layout shows the poster's one unfilled cell before the maker is handed
        // back.
        await(() -> posterView.getUnReplaceDefaultCount() == 1);
        return maker;
    }

    /** Opens the poster centre as the home screen's entry does. */
    private PosterCenterActivity openCentre() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start launches the centre by intent from a plain activity, and the centre is built from
        // that intent.
        PosterCenterActivity.start(home);
        return Robolectric.buildActivity(PosterCenterActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup().get();
    }
}
