/*
 * Puts each adapter through the same check. A RecyclerView in a plain FragmentActivity is laid out
 * empty, given three items and then one. After each step, its child count must equal the items
 * plus the adapter's own extra rows. Where adapters of the same name exist in two packages, both
 * get the same items. The short helper uses a vertical linear layout and no extra rows; adapters
 * with headers, padding, horizontal bars or a grid pass their own layout and extra-row count.
 */
package com.galmerix.editor.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.MainPageBottomFunData;
import com.galmerix.editor.main.ui.PreferencesActivity.PreferencesItemData;
import com.welvelix.photoeditor.ai.aifilter.models.AIFilterCategoryModel;
import com.welvelix.photoeditor.components.effects.magicBg.adapter.MagicBgCategoryAdapter;
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgCategoryInfo;
import com.welvelix.photoeditor.components.effects.neon.adapter.NeonCategoryAdapter;
import com.welvelix.photoeditor.components.effects.neon.data.NeonCategoryInfo;
import com.welvelix.photoeditor.draft.adapter.DraftItemAdapter;
import com.welvelix.photoeditor.draft.bean.adapter.DraftAdapterBean;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.template.straight.StraightLayoutHelper;
import com.welvelix.photoeditor.main.ui.adapter.HistoryAdapter;
import com.welvelix.photoeditor.main.ui.adapter.ShowMoreLayoutAdapter;
import com.welvelix.photoeditor.main.ui.adapter.StoreCenterFilterItemImageAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter.ChangeBackgroundGradientAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter.ChangeBgBorderAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.BorderLineItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.ChangeBgBroderItem;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.TutorialVersionType;
import com.welvelix.photoeditor.scrapbook.adapter.ScrapbookStyleAdapter;
import com.welvelix.photoeditor.scrapbook.bean.ScrapbookStyleItemBean;
import com.welvelix.photoeditor.template.adapter.EditTemplateCategoryAdapter;
import com.welvelix.photoeditor.template.model.details.TemplateCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A list shown in a RecyclerView and then replaced by a shorter one shows the new rows only: no
 * stale rows, no inconsistency crash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SetListAdaptersTest {

    /**
     * JUnit creates a new instance for every test method, so each test gets a fresh activity.
     * Within one test, each list replaces the previous one as the activity's content.
     */
    private final FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void aiCreateFunctionsShowANewList() {
        // The supplier builds a new object on each call, so the lists hold distinct items.
        Supplier<MainPageBottomFunData> fun = () -> new MainPageBottomFunData(MainItemType.EDIT, R.drawable.ic_preferences_edit, R.string.text_preference_edit, 0, false);
        MainPagePlusAICreateFunAdapter adapter = new MainPagePlusAICreateFunAdapter();
        showThreeThenOne(adapter, adapter::setDataList, fun);
        // The same-named adapter in the photoeditor package gets the same data.
        com.welvelix.photoeditor.main.ui.adapter.MainPagePlusAICreateFunAdapter twin = new com.welvelix.photoeditor.main.ui.adapter.MainPagePlusAICreateFunAdapter();
        showThreeThenOne(twin, twin::setDataList, fun);
    }

    @Test
    public void preferencesShowANewList() {
        Supplier<PreferencesItemData> item = () -> new PreferencesItemData(MainItemType.EDIT, R.drawable.ic_preferences_edit, R.string.text_preference_edit);
        // This adapter's setter is setAllItemDataList, passed as the Consumer.
        PreferencesFunAdapter adapter = new PreferencesFunAdapter();
        showThreeThenOne(adapter, adapter::setAllItemDataList, item);
        com.welvelix.photoeditor.main.ui.adapter.PreferencesFunAdapter twin = new com.welvelix.photoeditor.main.ui.adapter.PreferencesFunAdapter();
        showThreeThenOne(twin, twin::setAllItemDataList, item);
    }

    @Test
    public void tutorialsShowANewList() {
        Supplier<TutorialVersionType> tutorial = () -> new TutorialVersionType(R.string.text_preference_edit, R.string.text_preference_edit, R.drawable.ic_preferences_edit, null);
        // Two tutorial adapters of the same simple name from different packages share one
        // supplier.
        com.welvelix.photoeditor.ai.remove.adapter.ListTutorialAdapter remove = new com.welvelix.photoeditor.ai.remove.adapter.ListTutorialAdapter();
        showThreeThenOne(remove, remove::setTutorialInfoList, tutorial);
        com.welvelix.photoeditor.components.cutout.adapter.ListTutorialAdapter cutout = new com.welvelix.photoeditor.components.cutout.adapter.ListTutorialAdapter();
        showThreeThenOne(cutout, cutout::setTutorialInfoList, tutorial);
    }

    @Test
    public void aiFilterCategoriesShowANewList() {
        Supplier<AIFilterCategoryModel> category = () -> new AIFilterCategoryModel("id", "Name", 1, false, true);
        // Both filter category adapters take the activity in their constructor.
        com.welvelix.photoeditor.components.ai.aifilter.adapter.AIFilterCategoryAdapter adapter = new com.welvelix.photoeditor.components.ai.aifilter.adapter.AIFilterCategoryAdapter(page);
        showThreeThenOne(adapter, adapter::setData, category);
        com.welvelix.photoeditor.ai.aifilter.adapter.AIFilterCategoryAdapter twin = new com.welvelix.photoeditor.ai.aifilter.adapter.AIFilterCategoryAdapter(page);
        showThreeThenOne(twin, twin::setData, category);
    }

    @Test
    public void categoryBarsShowANewList() {
        NeonCategoryAdapter neon = new NeonCategoryAdapter(page);
        // Category bars scroll sideways, so they get a horizontal layout; three short rows still
        // fit on screen.
        showThreeThenOne(neon, neon::setData, () -> new NeonCategoryInfo("guid", "Name", "", 0, true, new ArrayList<>()),
                new LinearLayoutManager(page, RecyclerView.HORIZONTAL, false), 0);
        EditTemplateCategoryAdapter templates = new EditTemplateCategoryAdapter(page);
        // The no-argument constructor serves as the supplier.
        showThreeThenOne(templates, templates::setData, TemplateCategory::new);
        MagicBgCategoryAdapter magicBg = new MagicBgCategoryAdapter(page);
        showThreeThenOne(magicBg, magicBg::setData, () -> new MagicBgCategoryInfo("guid", "Name", "", 0, true, new ArrayList<>()),
                new LinearLayoutManager(page, RecyclerView.HORIZONTAL, false), 0);
    }

    @Test
    public void draftsShowANewList() {
        DraftItemAdapter adapter = new DraftItemAdapter(300);
        showThreeThenOne(adapter, adapter::setData, DraftAdapterBean::new);
    }

    @Test
    public void historyShowsANewList() {
        HistoryAdapter adapter = new HistoryAdapter();
        // An odd count is padded to even, then one bottom row is added: two rows more.
        showThreeThenOne(adapter, adapter::setHistoryList, () -> R.drawable.ic_preferences_edit, new LinearLayoutManager(page), 2);
    }

    @Test
    public void moreLayoutsShowANewList() {
        // The second argument is a quarter of the screen width, one cell of the four-column grid
        // below.
        ShowMoreLayoutAdapter adapter = new ShowMoreLayoutAdapter(page, page.getResources().getDisplayMetrics().widthPixels / 4);
        // Wraps the two-argument refresh so it fits the Consumer the helper expects.
        Consumer<List<LayoutLayout>> refresh = layouts -> adapter.refreshData(layouts, -1);
        // Four columns, so all three items sit in one grid row and are all laid out as children.
        showThreeThenOne(adapter, refresh, () -> StraightLayoutHelper.getAllThemeLayout(2).get(1), new GridLayoutManager(page, 4), 0);
    }

    @Test
    public void storeFilterPreviewsShowANewList() {
        StoreCenterFilterItemImageAdapter adapter = new StoreCenterFilterItemImageAdapter("http://127.0.0.1/");
        showThreeThenOne(adapter, adapter::refreshData, () -> "preview.jpg");
    }

    @Test
    public void backgroundBordersShowANewList() {
        ChangeBgBorderAdapter adapter = new ChangeBgBorderAdapter(null);
        // The "none" header row comes before the borders.
        showThreeThenOne(adapter, adapter::setBorderList, () -> new ChangeBgBroderItem("id", R.drawable.ic_preferences_edit, 0, (BorderLineItem) null),
                new LinearLayoutManager(page), 1);
    }

    @Test
    public void backgroundGradientsShowANewList() {
        ChangeBackgroundGradientAdapter adapter = new ChangeBackgroundGradientAdapter(null);
        // The gradient items come from the no-argument constructor.
        showThreeThenOne(adapter, adapter::setGradientBackgroundList, GradientBackground::new);
    }

    @Test
    public void scrapbookStylesShowANewList() {
        ScrapbookStyleAdapter adapter = new ScrapbookStyleAdapter(2);
        // Wraps the two-argument setData so it fits the Consumer the helper expects.
        Consumer<List<ScrapbookStyleItemBean>> setStyles = styles -> adapter.setData(styles, 2);
        showThreeThenOne(adapter, setStyles, ScrapbookStyleItemBean::new);
    }

    private <T> void showThreeThenOne(RecyclerView.Adapter<?> adapter, Consumer<List<T>> setList, Supplier<T> item) {
        // The default is a vertical linear layout with no extra rows.
        showThreeThenOne(adapter, setList, item, new LinearLayoutManager(page), 0);
    }

    /**
     * Lays out the empty list, sets three items, then one item, checking the rows shown each time:
     * the items plus the adapter's own extra rows.
     */
    private <T> void showThreeThenOne(RecyclerView.Adapter<?> adapter, Consumer<List<T>> setList, Supplier<T> item,
                                      RecyclerView.LayoutManager layout, int extraRows) {
        // A new list each call, set as the activity's content so it is attached and laid out at
        // the screen's size; a list that is not attached lays out no children.
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(layout);
        page.setContentView(list);
        list.setAdapter(adapter);
        // Laying out the empty list first makes the next step an update to a list already on
        // screen, the case where stale rows or inconsistency errors would show.
        idle();
        // List.of is immutable, so the items are copied into an ArrayList in case the adapter
        // changes or keeps the list it receives.
        setList.accept(new ArrayList<>(List.of(item.get(), item.get(), item.get())));
        idle();
        // getChildCount counts laid-out views, which equals the row count only while every row
        // fits on screen, as three or four rows do here.
        assertEquals(3 + extraRows, list.getChildCount());
        setList.accept(new ArrayList<>(List.of(item.get())));
        idle();
        // A smaller child count shows that the removed rows were dropped, not only rebound.
        assertEquals(1 + extraRows, list.getChildCount());
    }

    private static void idle() {
        // Advances the paused main looper by 100 ms so that posted layout passes run before
        // children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
