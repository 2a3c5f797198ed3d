/*
 * Exercises the scrapbook's tool bar under Robolectric. openScrapbook opens the maker and leaves
 * the screen and its decor view in fields. openTool then finds a tool's position in the adapter's
 * list by its type and taps that row. The ratio test compares the page's layout size before and
 * after a ratio is chosen. The style test runs at two densities: it picks a style, adds a fourth
 * photo through the picker's result, and uses assertOnPage to check that every photo's drawn
 * rectangle stays inside the page. StandInServer runs once for the whole class.
 */
package com.welvelix.photoeditor.scrapbook;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.find;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.startNext;
import static com.welvelix.photoeditor.testing.MakerScreens.startedPicker;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.layout.CollagePhotoToolsTest;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.ui.activity.MakerScrapbookActivity;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioModelItem;
import com.welvelix.photoeditor.scrapbook.toolbar.StyleModelItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * The scrapbook's tool bar: the ratio tool reshapes the square page the scrapbook opens with; a
 * style picked in the style tool, and the style for four photos that a photo added through the add
 * tool brings, keep every photo on the page; a graffiti stroke and mosaic save where they were drawn.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ScrapbookToolsTest {
    /**
     * The screen and its decor view are set by each openScrapbook call, and openTool and the
     * checks read them.
     */
    private MakerScrapbookActivity mMaker;
    private View mDecor;
    /**
     * Every generated photo, including those not picked, so that the add tool can be handed one
     * the page does not hold yet.
     */
    private ArrayList<Photo> mPhotos;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for all tests in the class, and stopped after the last one.
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so AppContext and the utils are pointed
        // at it each time.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        Utils.init(app);
    }

    /** Home → Scrapbook → the first photos of the given ones picked: the scrapbook screen. */
    private void openScrapbook(int picked, int photoCount) throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().startScrapbook(home, PhotoSelectStartSource.NORMAL);
        // Drops the picker's start so that startNext later reads the maker's start.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Example: openScrapbook(3, 4) makes four photos, picks photos 0 to 2 and keeps photo 3
        // for the add tool.
        mPhotos = photos(photoCount);
        // Copies the picked range into a list of its own rather than passing the subList view.
        FunctionController.getInstance().decideStartActivity(home, new ArrayList<>(mPhotos.subList(0, picked)));
        mMaker = startNext(MakerScrapbookActivity.class);
        mDecor = mMaker.getWindow().getDecorView();
    }

    @Test
    public void ratioToolReshapesThePage() throws Exception {
        openScrapbook(2, 2);
        ViewGroup.LayoutParams page = findView(mDecor, EditRootView.class).getLayoutParams();
        // The page opens square.
        assertEquals(page.width, page.height);

        openTool(EditToolBarType.RATIO);
        // Taps the fourth ratio row (index 3), which the next check expects to be 4:3.
        tap(findView(mDecor, RatioModelItem.class).findViewById(R.id.recyclerview_ratio), 3);
        page = findView(mDecor, EditRootView.class).getLayoutParams();
        // 4 / 3 is about 1.333; the 0.02 tolerance covers rounding the page to whole pixels.
        assertEquals(4 / 3f, page.width / (float) page.height, 0.02f);
    }

    /** On a 720 px and on a 1080 px wide screen, as the styles are written in pixels of the page. */
    @Test
    public void stylesKeepEveryPhotoOnThePage() throws Exception {
        // 360 dp is 720 px at xhdpi (2×) and 1080 px at xxhdpi (3×), so styles written in page
        // pixels are checked at both sizes.
        for (String screen : new String[]{"w360dp-h800dp-xhdpi", "w360dp-h800dp-xxhdpi"}) {
            // New qualifiers apply to activities built after this, so openScrapbook builds its
            // screens at this density.
            RuntimeEnvironment.setQualifiers(screen);
            openScrapbook(3, 4);
            ScrapbookView page = findView(mDecor, ScrapbookView.class);

            openTool(EditToolBarType.LAYOUT);
            StyleModelItem style = findView(mDecor, StyleModelItem.class);
            // Index 1 is the second style in the list.
            tap(style.findViewById(R.id.recyclerview_layout), 1);
            // The chosen style shows its ring.
            assertNotNull(find(style, v -> v.getId() == R.id.m_selector && v.isShown()).getBackground());
            // The second style for three photos puts them side by side.
            assertEquals(1, page.getScrapbookItemViewList().stream().mapToInt(ScrapbookItemView::getRowId).distinct().count());
            // assertOnPage gets a label naming the screen and photo count, so a failure shows
            // which case broke.
            assertOnPage(screen + ", three photos", page);
            // Confirming closes the style tool, which brings the tool bar back for the add tool.
            tapShown(style.findViewById(R.id.iv_layout_confirm));

            openTool(EditToolBarType.ADD);
            // startedPicker skips the screen's other starts until it reaches the photo picker's.
            ShadowActivity.IntentForResult picker = startedPicker(mMaker);
            // The scene extra shows that the picker was opened from the layout's add tool.
            assertEquals("add_on_layout", picker.intent.getStringExtra("key_scene"));
            // Delivers photo 3 as the picker's result, under the key that the screen reads added
            // photos from.
            shadowOf(mMaker).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra("customerStickerCutout", new ArrayList<>(mPhotos.subList(3, 4))));
            // The style for four photos gives each photo its own cell (the added one has none until then).
            await(() -> page.getScrapbookItemViewList().stream().allMatch(item -> item.getRowId() > 0)
                    && page.getScrapbookItemViewList().stream()
                    .map(item -> item.getRowId() + "," + item.getColumnId()).distinct().count() == 4);
            assertOnPage(screen + ", four photos", page);
            // Finishes this screen before the next density's run builds a new one.
            mMaker.finish();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokeAndMosaicSaveWhereDrawn() throws Exception {
        openScrapbook(2, 2);
        // The shared check from the collage tests runs with native graphics, so strokes and mosaic
        // are really drawn.
        CollagePhotoToolsTest.assertStrokeAndMosaicSaveWhereDrawn(mMaker);
    }

    /** Each photo as drawn (its picture through its matrix) lies inside the page. */
    private static void assertOnPage(String what, ScrapbookView page) {
        // Page bounds in the page's own coordinates, starting at (0, 0).
        RectF bounds = new RectF(0, 0, page.getWidth(), page.getHeight());
        for (ScrapbookItemView item : page.getScrapbookItemViewList()) {
            // The image's full rectangle is mapped through its source matrix to where it is drawn
            // on the page.
            RectF drawn = new RectF(0, 0, item.getImageWidth(), item.getImageHeight());
            item.getSrcMatrix().mapRect(drawn);
            // contains needs the whole drawn rectangle inside, edges included.
            assertTrue(what + ": " + drawn + " outside " + bounds, bounds.contains(drawn));
        }
    }

    private void openTool(EditToolBarType type) {
        // The tool bar list; the position of each tool depends on the adapter's item list, not on
        // a fixed order.
        RecyclerView tools = mMaker.findViewById(R.id.recyclerview_function);
        tap(tools, ((EditToolBarAdapter) tools.getAdapter()).getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(type));
    }
}
