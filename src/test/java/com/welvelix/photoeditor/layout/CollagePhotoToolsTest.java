/*
 * Runs two collage-screen flows on a collage opened by openCollage, which repeats the home-screen
 * path of CollageMakerTest and is also used by CollageToolsTest. The add test opens three of four
 * photos, goes through the ADD tool, its tip dialog and the picker, then returns the fourth photo
 * as the picker's result, and the grid must reach four pieces. assertStrokeAndMosaicSaveWhereDrawn
 * is public and static, so that other tests can run it on their own editor screen; it uses stroke
 * once in the graffiti panel and once in the mosaic panel, saves, and samples the saved picture's
 * pixels. StandInServer runs once for the whole class rather than once per test.
 */
package com.welvelix.photoeditor.layout;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.awaitSavedImages;
import static com.welvelix.photoeditor.testing.MakerScreens.findText;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.idle;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.startNext;
import static com.welvelix.photoeditor.testing.MakerScreens.startedPicker;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.components.mosaic.data.MosaicData;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

import org.junit.AfterClass;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * The collage's add-photo tool puts a picked photo into the grid, which grows by one cell; its
 * graffiti brush and mosaic save where they were drawn.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CollagePhotoToolsTest {

    /**
     * One server serves every test in the class; it is started before the first test and stopped
     * after the last.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void addedPhotoJoinsTheGrid() throws Exception {
        // Four photos are made so the first three open the collage and the fourth can be returned
        // by the picker.
        ArrayList<Photo> picked = photos(4);
        MakerLayoutActivity maker = openCollage(new ArrayList<>(picked.subList(0, 3)));
        LayoutView grid = findView(maker.getWindow().getDecorView(), LayoutView.class);

        RecyclerView tools = maker.findViewById(R.id.recyclerview_function);
        // The ADD tool's position is looked up by type rather than fixed, so a change in the order
        // of the tool list still finds it; indexOf gives −1 if the tool is absent.
        int add = ((EditToolBarAdapter) tools.getAdapter()).getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(EditToolBarType.ADD);
        tap(tools, add);
        // The add tool's panel slides in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tapShown(maker.findViewById(R.id.tv_add_photo));
        // Adding to the grid shows a tip first; its "got it" goes on to the picker.
        DialogFragment tip = (DialogFragment) maker.getSupportFragmentManager().findFragmentByTag("AddPicToLayoutTipDialogFragment");
        tapShown(findText(tip.getView(), maker.getString(R.string.got_it)));
        // The picker must be opened for a result with the scene "add_to_layout"; its intent is
        // then used to deliver the result below.
        ShadowActivity.IntentForResult picker = startedPicker(maker);
        assertEquals("add_to_layout", picker.intent.getStringExtra("key_scene"));

        ArrayList<Photo> added = new ArrayList<>(picked.subList(3, 4));
        // The picked photo comes back under the extra "customerStickerCutout", which is where the
        // collage screen takes the added photos from.
        shadowOf(maker).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("customerStickerCutout", added));
        // Waits until the grid holds four pieces, then checks that the layout itself was rebuilt
        // with four areas.
        await(() -> grid.getLayoutPieces().size() == 4);
        assertEquals(4, grid.getLayoutLayout().getAreaCount());
    }

    /**
     * Native graphics mode makes the brush and mosaic really draw into the pixels, so the saved
     * picture can be sampled.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokeAndMosaicSaveWhereDrawn() throws Exception {
        // Two photos are enough; only the first one is drawn on.
        MakerLayoutActivity maker = openCollage(photos(2));
        // The collage opens with its layout panel over the top bar; its apply brings the bar back.
        idle(Duration.ofMillis(500));
        tapShown(maker.findViewById(R.id.iv_layout_group_confirm));
        idle(Duration.ofMillis(500));
        assertStrokeAndMosaicSaveWhereDrawn(maker);
    }

    /** Opens the collage from the home screen's layout entry with the picked photos. */
    static MakerLayoutActivity openCollage(ArrayList<Photo> picked) throws Exception {
        // The same application setup as CollageMakerTest's setUp, done here because
        // CollageToolsTest calls this method with no setup of its own.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        Utils.init(app);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().startLayout(home, StoreUseType.NONE, "");
        // Takes the picker's intent off the queue so that startNext finds the collage screen's
        // intent.
        shadowOf(app).getNextStartedActivity();
        FunctionController.getInstance().decideStartActivity(home, picked);
        return startNext(MakerLayoutActivity.class);
    }

    /**
     * Draws a stroke (the brush's white) over the first photo just above the page's middle and a
     * patch of the green picture mosaic across its lower quarter, saves, and finds each in the saved
     * picture where it was drawn.
     */
    public static void assertStrokeAndMosaicSaveWhereDrawn(FragmentActivity maker) throws Exception {
        RecyclerView tools = maker.findViewById(R.id.recyclerview_function);
        // The graffiti tool is found by type, as in the add test, not by a fixed position.
        tap(tools, ((EditToolBarAdapter) tools.getAdapter()).getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(EditToolBarType.GRAFFITI));
        idle(Duration.ofMillis(500));
        tap(maker.findViewById(R.id.rv_effect_fun), 0); // Brushes
        // The stroke is drawn at 0.45 of the page's height and the mosaic at 0.75, so the two
        // never overlap and each can be sampled on its own.
        stroke(maker, "EditGraffitiFragment", 0.45f);
        tap(maker.findViewById(R.id.rv_effect_fun), 1); // Mosaic
        stroke(maker, "EditMosaicFragment", 0.75f);
        tapShown(maker.findViewById(R.id.view_save_container));
        Bitmap saved = BitmapFactory.decodeFile(awaitSavedImages(1)[0].getPath());
        // Both samples are at 3/10 of the width, inside the 0.2 to 0.6 span that stroke drags
        // across; for a 1000 × 800 save the stroke is read at (300, 360) and the patch at (300,
        // 600).
        int stroke = saved.getPixel(saved.getWidth() * 3 / 10, saved.getHeight() * 45 / 100);
        int patch = saved.getPixel(saved.getWidth() * 3 / 10, saved.getHeight() * 3 / 4);
        // The brush's white must come through with red and blue both over 200; the hex colour is
        // the failure message.
        assertTrue(Integer.toHexString(stroke), Color.red(stroke) > 200 && Color.blue(stroke) > 200);
        // The picture mosaic's green must beat red by more than 60, which a plain photo pixel is
        // not expected to do at that spot.
        assertTrue(Integer.toHexString(patch), Color.green(patch) > Color.red(patch) + 60);
    }

    /** Drags a finger from 0.2 to 0.6 of the shown page's width at the given height, and applies. */
    private static void stroke(FragmentActivity maker, String tag, float y) throws Exception {
        // The panel is a fragment found by tag, and it is added asynchronously, so it is awaited
        // before it is read.
        await(() -> maker.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View panel = maker.getSupportFragmentManager().findFragmentByTag(tag).requireView();
        View drawing = panel.findViewById(R.id.gGraffitiView);
        View page = panel.findViewById(R.id.ivImageOriginalView);
        // Drawing starts only once the page has a height and the progress container is hidden;
        // touches sent earlier would land on an empty view.
        await(() -> page.getHeight() > 0 && panel.findViewById(R.id.flProgressContainer).getVisibility() != View.VISIBLE);
        RecyclerView mosaics = panel.findViewById(R.id.rvMosaicType);
        // Only the mosaic panel has a mosaic type list; in the graffiti panel this view is null
        // and no type is picked.
        if (mosaics != null) {
            tap(mosaics, MosaicData.MOSAIC_5.ordinal()); // The picture mosaic
        }
        float top = page.getTop() + page.getHeight() * y;
        long t = SystemClock.uptimeMillis();
        // Eleven events 16 ms apart: DOWN at i = 0, MOVE for 1 to 9, UP at 10, with x stepping
        // 0.04 of the page's width from 0.2 to 0.6.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, page.getLeft() + page.getWidth() * (0.2f + 0.04f * i), top, 0));
        }
        // Applying closes the panel; the wait for the fragment to be gone keeps the next panel or
        // the save from starting while this one is still open.
        tapShown(panel.findViewById(R.id.iv_next_mean));
        await(() -> maker.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }
}
