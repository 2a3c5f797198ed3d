/*
 * Tests FrameCategoryAdapter inside a real RecyclerView on a Robolectric activity. The first test
 * builds the adapter from cached categories, then replaces them through updateNewData with shorter
 * and longer lists. It checks that the number of laid-out rows follows the newest list each time.
 * The second test selects a late row by tapping it, swaps in a one-item list and selects index 0
 * again. It then checks that the first row's view reports itself selected. The idle helper must
 * run after each change so that the posted layout passes complete before children are counted.
 */
package com.welvelix.photoeditor.components.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.photoeditor.components.frame.bean.FrameGroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The frame panel shows the cached categories first and then the server's: the strip shows the
 * server's categories only, however many there are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class FrameCategoryListTest {

    @Test
    public void theServersCategoriesReplaceTheCachedOnes() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        page.setContentView(list);
        // Starts with three cached categories and a click listener that does nothing, so taps
        // cannot change selection here.
        FrameCategoryAdapter adapter = new FrameCategoryAdapter("https://resource.example", categories(3), (item, position) -> { });
        list.setAdapter(adapter);
        idle();
        // getChildCount counts only rows that are laid out; on the 800dp-high screen all of them
        // fit, so it equals the item count.
        assertEquals(3, list.getChildCount());

        // Shrinking to one and then growing to two shows that each update replaces the whole list
        // rather than merging it with the cached rows.
        adapter.updateNewData("https://resource.example", categories(1));
        idle();
        assertEquals(1, list.getChildCount());
        adapter.updateNewData("https://resource.example", categories(2));
        idle();
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void theFirstCategoryIsSelectedAfterAShorterServerList() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        page.setContentView(list);
        // Like the frame panel, a tap selects the tapped category.
        list.setAdapter(new FrameCategoryAdapter("https://resource.example", categories(3),
                (item, position) -> ((FrameCategoryAdapter) list.getAdapter()).updateSelectedItem(position)));
        // Lets the first layout run so that row 2 exists before it is clicked.
        idle();
        // Selects index 2, a position that will not exist once the list shrinks to one item.
        list.getChildAt(2).performClick();
        idle();

        // The server's list replaces the cached one and selection goes back to the first category.
        FrameCategoryAdapter adapter = (FrameCategoryAdapter) list.getAdapter();
        // After this call the old selection, 2, is outside the new one-item list, so selection is
        // reset to 0 explicitly on the next line.
        adapter.updateNewData("https://resource.example", categories(1));
        adapter.updateSelectedItem(0);
        idle();
        // Checks the view state of the row at position 0, not the adapter's field, so the rebind
        // must already have happened in idle().
        assertTrue(list.getChildAt(0).isSelected());
    }

    /**
     * Builds count items whose ids, names and thumbnails carry the index, so every item is
     * distinct; for example, count 2 gives group0 and group1.
     */
    private static List<FrameCategoryAdapter.AdapterItem> categories(int count) {
        List<FrameCategoryAdapter.AdapterItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new FrameCategoryAdapter.AdapterItem(new FrameGroupInfo("group" + i, "Group " + i, "thumb" + i + ".png")));
        }
        return items;
    }

    /**
     * Advances the main looper's clock by 100 ms and runs everything that becomes due, including
     * posted layout and delayed work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
