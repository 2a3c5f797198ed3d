/*
 * Each test opens a fresh three-photo collage through CollagePhotoToolsTest.openCollage in @Before
 * and keeps the activity, its decor view and the LayoutView in fields. Tools are opened by
 * openTool, which finds a tool's position by its type, and cells are chosen by touch, which sends
 * a tap to the centre of a piece's area. Results are read back from LayoutView, EditRootView and
 * ConfigHost, and after most taps the main looper is idled so that posted work has run before
 * anything is checked. StandInServer is started once for the class.
 */
package com.welvelix.photoeditor.layout;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layoutgroup.LayoutGroupModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioModelItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * The collage screen's tools: the layout group picks a layout and a ratio, the background tool
 * fills the canvas with a solid colour or a gradient, the filter tool picks the filter that the
 * store hands back, and a selected cell swaps with another and is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CollageToolsTest {
    /**
     * Replaced in openCollage before every test, so no test sees the screen that another test left
     * behind.
     */
    private MakerLayoutActivity mMaker;
    private View mDecor;
    private LayoutView mLayoutView;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void openCollage() throws Exception {
        mMaker = CollagePhotoToolsTest.openCollage(photos(3));
        mDecor = mMaker.getWindow().getDecorView();
        mLayoutView = findView(mDecor, LayoutView.class);
    }

    @Test
    public void layoutGroupPicksALayoutAndARatio() {
        // The collage opens with its layout panel slid in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The layout group panel is found anywhere under the decor view and must be showing as
        // soon as the collage opens.
        LayoutGroupModelItem group = findView(mDecor, LayoutGroupModelItem.class);
        assertTrue(group.isShown());
        // Given at most the screen's height, the panel leaves its tool's list room below the divider.
        heightGivenTheScreen(group);
        // A zero height here means the panel took all of the screen's height and left its tool's
        // list no room.
        assertTrue(group.findViewById(R.id.view_container).getHeight() > 0);
        String before = mLayoutView.getLayoutLayout().getId();
        // Tapping the third layout in the list must change the layout's id; the id from before the
        // tap is the baseline.
        tap(findView(group, LayoutModelItem.class).getRecyclerView(), 2);
        assertNotEquals(before, mLayoutView.getLayoutLayout().getId());

        // The group's second tab opens the ratio list, and its fourth entry must size the root
        // view to 4:3; for example 1080 × 810 gives 1.333, within 0.02.
        tap(group.findViewById(R.id.recycler_view_layout_group), 1);
        tap(findView(group, RatioModelItem.class).findViewById(R.id.recyclerview_ratio), 3);
        ViewGroup.LayoutParams size = findView(mDecor, EditRootView.class).getLayoutParams();
        assertEquals(4 / 3f, size.width / (float) size.height, 0.02f);
    }

    @Test
    public void backgroundTakesASolidColourThenAGradient() {
        openTool(EditToolBarType.BACKGROUND);
        BackgroundModelItem background = findView(mDecor, BackgroundModelItem.class);
        // The palette header opens the colour picker, which gets room at the screen's height, and
        // its close brings the colour lists back.
        RecyclerView solids = background.findViewById(R.id.recycler_view_solid);
        // The row is scrolled and the looper idled first, because findViewHolderForAdapterPosition
        // gives null for a position that is not bound.
        solids.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        tapShown(solids.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.colorSelectorView));
        heightGivenTheScreen(background);
        int picker = background.findViewById(R.id.color_picker_view).getHeight();
        // The colour picker must get some height, yet less than 800, when laid out at the screen's
        // height.
        assertTrue(picker > 0 && picker < 800);
        tapShown(background.findViewById(R.id.iv_palette_close));
        EditRootView root = findView(mDecor, EditRootView.class);
        // A solid swatch must set a ColorDrawable on the root and be recorded in ConfigHost as the
        // last background type.
        tap(background.findViewById(R.id.recycler_view_solid), 3);
        Drawable solid = root.getBackgroundImageDrawable();
        assertTrue(solid instanceof ColorDrawable);
        assertEquals(BackgroundType.SOLID_COLOR.name(), ConfigHost.getLastBackgroundResourceType(mMaker));

        tap(background.findViewById(R.id.recycler_view_gradient), 1);
        // The gradient must replace the solid drawable with another object and switch the recorded
        // type to GRADIENT.
        assertNotSame(solid, root.getBackgroundImageDrawable());
        assertEquals(BackgroundType.GRADIENT.name(), ConfigHost.getLastBackgroundResourceType(mMaker));
    }

    @Test
    public void aPacksChosenBackgroundWearsTheRing() throws Exception {
        openTool(EditToolBarType.BACKGROUND);
        BackgroundModelItem background = findView(mDecor, BackgroundModelItem.class);
        // The first pack, once its title shows, is downloaded and lists its backgrounds.
        RecyclerView packs = background.findViewById(R.id.recyclerview_background_group);
        // More than two items must be listed before position 2 is used; the list is filled
        // asynchronously.
        await(() -> packs.getAdapter().getItemCount() > 2);
        packs.scrollToPosition(2);
        // The pack's row must be bound and laid out with a height before it can be tapped.
        await(() -> packs.findViewHolderForAdapterPosition(2) != null && packs.findViewHolderForAdapterPosition(2).itemView.getHeight() > 0);
        tap(packs, 2);
        // Downloading the pack is what makes its background cells appear, so they are awaited
        // rather than read at once.
        tapShown(background.findViewById(R.id.background_progress_btn_download));
        RecyclerView cells = background.findViewById(R.id.recyclerview_background_item);
        await(() -> cells.isShown() && cells.getChildCount() > 1);
        tap(cells, 1);
        // The swatches' ring lies over the chosen background's picture.
        View cell = cells.findViewHolderForAdapterPosition(1).itemView;
        Rect ring = new Rect();
        Rect preview = new Rect();
        assertTrue(cell.findViewById(R.id.view_border).getGlobalVisibleRect(ring));
        cell.findViewById(R.id.iv_background_preview).getGlobalVisibleRect(preview);
        // The ring and the preview are compared in screen coordinates, so both must cover the same
        // rectangle exactly.
        assertEquals(preview, ring);
    }

    /** A filter that the store's Use hands back is the one the filter tool picks. */
    @Test
    public void theStoresFilterIsPicked() {
        openTool(EditToolBarType.FILTER);
        FilterModelItem filter = findView(mDecor, FilterModelItem.class);
        tapShown(filter.findViewById(R.id.iv_filter_store));
        // The store is opened for a result, and its intent is taken so that the result below can
        // be delivered to it.
        Intent store = shadowOf(mMaker).getNextStartedActivityForResult().intent;
        RecyclerView list = filter.findViewById(R.id.recyclerview_filter);
        // The fourth filter's guid is handed back as if the store's Use had chosen it, with
        // StoreUseType.FILTER as the result type.
        String guid = ((FilterItemAdapter) list.getAdapter()).getAdapterList().get(3).getFilterItemInfo().getGuid();
        shadowOf(mMaker).receiveResult(store, Activity.RESULT_OK, new Intent()
                .putExtra("key_edit_result_type", StoreUseType.FILTER).putExtra("key_edit_result_guid", guid));
        // The selected filter is scrolled to and bound before its selection mark is checked.
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.view_filter_selected).isShown());
    }

    @Test
    public void aSelectedCellSwapsWithAnotherAndIsDeleted() {
        selectCell(0);
        RecyclerView actions = findView(mDecor, AdjustModelItem.class).findViewById(R.id.recyclerview_adjust);
        // The second piece's drawable is kept so that, after the swap, the first piece can be
        // shown to hold the very same object.
        Drawable second = mLayoutView.getLayoutPieces().get(1).getDrawable();
        tapAction(actions, AdjustType.SWAP);
        // With swap on, a tap on the second cell is the swap target.
        touch(1);
        assertSame(second, mLayoutView.getLayoutPieces().get(0).getDrawable());
        // A swap also records that the swap guide has been shown.
        assertTrue(ConfigHost.isShownSwapPictureGuide(mMaker));

        // The swap leaves no cell selected, so the first cell is tapped again to bring back its
        // adjust panel before delete.
        selectCell(0);
        tapAction(findView(mDecor, AdjustModelItem.class).findViewById(R.id.recyclerview_adjust), AdjustType.DELETE);
        // Deleting one of three cells must leave both the layout and the list of pieces at two.
        assertEquals(2, mLayoutView.getLayoutLayout().getAreaCount());
        assertEquals(2, mLayoutView.getLayoutPieces().size());
    }

    /** A tap on a cell that isn't selected opens its adjust panel. */
    private void selectCell(int index) {
        touch(index);
    }

    private void openTool(EditToolBarType type) {
        RecyclerView tools = mMaker.findViewById(R.id.recyclerview_function);
        List<EditToolBarType> types = ((EditToolBarAdapter) tools.getAdapter()).getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList());
        // indexOf gives −1 for a tool that is not in the list, and the tap then has no real
        // position to go to.
        tap(tools, types.indexOf(type));
        // The tool's panel slides in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets the window lay the open panel out at the phone's size, and gives its height. */
    private static int heightGivenTheScreen(View panel) {
        // Idling lets the window run its pending layout, so the height read next reflects the
        // phone's screen.
        shadowOf(Looper.getMainLooper()).idle();
        return panel.getHeight();
    }

    private void touch(int piece) {
        // The area is read before the touch, so the tap lands on the piece's centre at its current
        // size.
        Area area = mLayoutView.getLayoutPieces().get(piece).getArea();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap rather than a drag.
        mLayoutView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, area.centerX(), area.centerY(), 0));
        mLayoutView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, area.centerX(), area.centerY(), 0));
        // The looper is idled so that the panel opened by the tap has been shown before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the actions' row to the action with that label, as a user does, and taps it. */
    private void tapAction(RecyclerView actions, AdjustType type) {
        // Actions are matched by their shown label, taken from the type's text resource, not by
        // position.
        String label = mMaker.getString(type.getTxtRes());
        for (int i = 0; i < actions.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and idled before lookup, since an unbound position has
            // no view holder.
            actions.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = actions.findViewHolderForAdapterPosition(i).itemView;
            // contentEquals compares the label with the CharSequence from getText by content,
            // whatever its type.
            if (label.contentEquals(((TextView) item.findViewById(R.id.iv_adjust_func_text)).getText())) {
                tapShown(item);
                return;
            }
        }
        // Reached only when no item in the row carries the action's label.
        throw new AssertionError("no action " + type);
    }
}
