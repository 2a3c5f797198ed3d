package com.welvelix.photoeditor.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxErrorCode;
import com.galmerix.editor.main.ui.MainActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.galmerix.editor.main.ui.StartScreensTest;
import com.velvotra.core.Ads;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.BackgroundResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.StickerResource;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroupAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceLockConfigHost;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.photopicker.ui.PhotosSelectorActivity;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * The resource store, started as the app starts it: the startup sync brings the store's lists
 * from the server, a pack downloads from the store and from its preview, the preview's "use"
 * opens the photo picker with the pack chosen, a sticker pack's Use opens the editor with its
 * stickers under no Pro banner, the manager lists and deletes a downloaded pack with its files, a
 * locked pack's download asks to watch an ad and stays locked when none comes, the Fonts tab's
 * download brings a font, and the store's sticker search lists a server sticker with its thumbnail
 * and opens its pack; for a free user the sticker and background lists hold an ad row, which shows
 * its placeholder while no ad fills; its top bar, like the poster centre's, starts just below the
 * status band.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class StoreCenterTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Started before the app exists, so that every base URL it builds points here.
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void startupSyncBringsTheStoreLists() throws Exception {
        File stickers = PathHelper.getSourceServerTree(AssetsDirDataType.STICKER);
        File backgrounds = PathHelper.getSourceServerTree(AssetsDirDataType.BACKGROUND);
        File fonts = PathHelper.getSourceServerTree(AssetsDirDataType.FONT);
        File filters = PathHelper.getSourceServerTree(AssetsDirDataType.FILTER);
        await(() -> stickers.exists() && backgrounds.exists() && fonts.exists() && filters.exists());
        assertTrue(ConfigHost.getLastUpdateSourceTime(mApp) > 0);
    }

    @Test
    public void storeListsServerPacksAndDownloadsOne() throws Exception {
        File stickers = storeList(new StickerResource()::downloadResource, AssetsDirDataType.STICKER);
        StoreCenterActivity store = Robolectric.buildActivity(StoreCenterActivity.class,
                new Intent(mApp, StoreCenterActivity.class)).setup().get();
        View empty = store.findViewById(R.id.rlStoreDataEmpty);
        await(() -> empty.getVisibility() == View.GONE);

        StickerItemGroup group = DataHelper.parseStickerItemGroupDataList(FileHelper.readFileAsStr(stickers), false).get(0);
        boolean[] done = new boolean[1];
        store.startDownloadStickerSource(group, 0, new OnResourceDownloadListener() {
            @Override
            public void onDownloadProgress(String serverPath, int percent) {
            }

            @Override
            public void onResourceDownloadStart(String serverPath) {
            }

            @Override
            public void onResourceDownloadFailed() {
            }

            @Override
            public void onResourceUnzipComplete(boolean isSuccess) {
                done[0] = isSuccess;
            }
        });
        await(() -> done[0]);
        File folder = new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER), group.getGuid());
        assertTrue(new File(folder, group.getStickerChildPaths().get(0)).length() > 0);
        assertTrue(SourceDownloadConfigHost.getStickerDownloadInfo().containsKey(group.getGuid()));

        MakerScreens.tapShown(store.findViewById(R.id.tv_res_manager));
        assertEquals(LocalResManagerActivity.class.getName(),
                shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewDownloadsAPackAndUseOpensThePickerWithIt() throws Exception {
        File backgrounds = storeList(new BackgroundResource()::downloadResource, AssetsDirDataType.BACKGROUND);
        BackgroundItemGroup group = DataHelper.parseBackgroundGroupDataList(FileHelper.readFileAsStr(backgrounds), false).get(0);

        Intent intent = new Intent(mApp, StoreCenterPreviewActivity.class).putExtra("extra_data", group);
        StoreCenterPreviewActivity preview = Robolectric.buildActivity(StoreCenterPreviewActivity.class, intent).setup().get();
        View button = preview.findViewById(R.id.progress_btn_download);
        MakerScreens.tapShown(button);
        await(() -> SourceDownloadConfigHost.getBackgroundDownloadInfo().containsKey(group.getGuid()));
        File folder = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND), group.getGuid());
        assertTrue(new File(folder, group.getBackgroundChildPaths().get(0)).length() > 0);

        shadowOf(Looper.getMainLooper()).idle();
        MakerScreens.tapShown(button);
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertNotNull(picker);
        FunctionController.LayoutStartConfig config = FunctionController.getInstance().getLayoutStartConfig();
        assertEquals(StoreUseType.BACKGROUND, config.getStoreUseType());
        assertEquals(group.getGuid(), config.getStoreUseGuid());
    }

    /**
     * The store's Use of a downloaded free pack opens the editor on the picked photo with the
     * pack's stickers and no Pro banner, and its sticker saves with no Pro page; a sticker of a
     * locked pack, downloaded on trial, brings the banner.
     */
    @Test
    public void stickerPackUseOpensTheEditorWithItsStickersAndNoProBanner() throws Exception {
        StoreCenterActivity store = openStoreFromHome();
        // The config server's answer that locked packs download on trial, its default.
        MakerScreens.activateRemoteConfig("app_SupportTrialEnabled", "true");
        RecyclerView list = shownView(store.getWindow().getDecorView(), R.id.store_fragment_recycler_view);
        MakerScreens.await(() -> rowTitled(list, "Dots") != null);
        MakerScreens.tapShown(rowTitled(list, "Marks").findViewById(R.id.progress_btn_common_download));
        MakerScreens.tapShown(rowTitled(list, "Dots").findViewById(R.id.progress_btn_common_download));
        MakerScreens.await(() -> SourceDownloadConfigHost.getStickerDownloadInfo().keySet().containsAll(List.of("s2", "s3")));
        MakerScreens.idle(Duration.ofMillis(500));
        MakerScreens.tapShown(rowTitled(list, "Dots").findViewById(R.id.progress_btn_common_download));
        assertEquals(PhotosSelectorActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        // The picker hands the picked photo on.
        shadowOf(mApp).clearNextStartedActivities();
        FunctionController.getInstance().decideStartActivity(store, MakerScreens.photos(1));
        Intent edit = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MakerEditActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<MakerEditActivity> editing = Robolectric.buildActivity(MakerEditActivity.class, edit).setup();
        MakerEditActivity editor = editing.get();

        // The editor opens on the Sticker tool with the pack's stickers, under no banner.
        MakerScreens.await(() -> !editor.mEditToolBarItemStack.isEmpty());
        assertEquals(EditToolBarType.STICKER, editor.mEditToolBarItemStack.peek().getToolBarType());
        View tool = editor.mEditToolBarItemStack.peek().getView();
        RecyclerView stickers = tool.findViewById(R.id.recyclerview_sticker_normal);
        MakerScreens.await(() -> stickers.isShown() && stickers.getAdapter().getItemCount() == 2);
        assertFalse(tool.findViewById(R.id.view_extra).isShown());
        MakerScreens.tap(stickers, 0);
        MakerScreens.await(() -> editor.mEditRootView.getBitmapStickers().size() == 1);
        assertFalse(tool.findViewById(R.id.view_extra).isShown());
        MakerScreens.tapShown(tool.findViewById(R.id.view_sticker_close));
        MakerScreens.idle(Duration.ofMillis(500));
        shadowOf(mApp).clearNextStartedActivities();
        MakerScreens.tapShown(editor.findViewById(R.id.view_save_container));
        MakerScreens.await(() -> editor.mFileSavePath != null);
        assertTrue(new File(editor.mFileSavePath).length() > 0);
        assertNull(shadowOf(mApp).getNextStartedActivity());

        // Back in the editor, the Sticker tool's Marks, a locked pack, places a sticker under the banner.
        Fragment result = editor.getSupportFragmentManager().findFragmentByTag("PhotoSaveResultFragment");
        View back = result.requireView().findViewById(R.id.cl_photo_save_container).findViewById(R.id.iv_save_pic_back);
        MakerScreens.await(back::isShown);
        MakerScreens.tapShown(back);
        MakerScreens.idle(Duration.ofMillis(500));
        MakerScreens.tap(editor.findViewById(R.id.recyclerview_function), editor.mEditToolBarAdapter.getEditToolBarItemList()
                .stream().map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(EditToolBarType.STICKER));
        View panel = editor.mEditToolBarItemStack.peek().getView();
        RecyclerView packs = panel.findViewById(R.id.recyclerview_sticker_title);
        MakerScreens.tap(packs, StickerItemGroupAdapter.HEADER_COUNT + ((StickerItemGroupAdapter) packs.getAdapter())
                .getStickerItemGroupList().stream().map(StickerItemGroup::getGuid).collect(Collectors.toList()).indexOf("s2"));
        MakerScreens.tap(panel.findViewById(R.id.recyclerview_sticker_normal), 0);
        MakerScreens.await(() -> editor.mEditRootView.getBitmapStickers().size() == 2);
        assertTrue(panel.findViewById(R.id.view_extra).isShown());
        // The user leaves the editor, so no late frame of its window runs into the next test.
        editing.pause();
    }

    @Test
    public void managerListsADownloadedPackAndDeletesIt() throws Exception {
        File stickers = storeList(new StickerResource()::downloadResource, AssetsDirDataType.STICKER);
        StickerItemGroup group = DataHelper.parseStickerItemGroupDataList(FileHelper.readFileAsStr(stickers), false).get(0);
        File folder = new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER), group.getGuid());
        assertTrue(folder.mkdirs() && new File(folder, "1.png").createNewFile());
        SourceDownloadConfigHost.addStickerDownloadInfo(group.getGuid(), System.currentTimeMillis());

        LocalResManagerActivity manager = Robolectric.buildActivity(LocalResManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.rv_data);
        await(() -> list.getAdapter().getItemCount() == 1);
        MakerScreens.idle(Duration.ofMillis(100));
        MakerScreens.tapShown(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) manager.getSupportFragmentManager()
                .findFragmentByTag("ConfirmDeleteLocalResDialogFragment");
        MakerScreens.tapShown(confirm.getDialog().findViewById(R.id.btn_delete));

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.rl_data_empty_container).getVisibility());
        await(() -> !SourceDownloadConfigHost.getStickerDownloadInfo().containsKey(group.getGuid()));
        // The delete frees the pack's files, not only its download record.
        assertFalse(folder.exists());
    }

    @Test
    public void lockedPackAsksToWatchAnAdAndStaysLockedWithoutFill() throws Exception {
        StoreCenterActivity store = openStoreFromHome();
        // The config server's answer that locked packs unlock before they download.
        MakerScreens.activateRemoteConfig("app_SupportTrialEnabled", "false");
        RecyclerView list = shownView(store.getWindow().getDecorView(), R.id.store_fragment_recycler_view);
        MakerScreens.await(() -> rowTitled(list, "Marks") != null);
        MakerScreens.tapShown(rowTitled(list, "Marks").findViewById(R.id.progress_btn_common_download));

        DialogFragment ask = (DialogFragment) store.getSupportFragmentManager()
                .findFragmentByTag("AskUserToViewRewardVideoDialogFragment");
        View dialog = ask.getDialog().getWindow().getDecorView();
        assertTrue(shownText(dialog.findViewById(R.id.tv_subtitle)).length() > 0);
        View watch = dialog.findViewById(R.id.view_unlock_free_container);
        assertTrue(shownText(watch).length() > 0);
        MakerScreens.tapShown(watch);
        MakerScreens.idle(Duration.ofSeconds(10));
        assertTrue(MaxErrorCode.getLoadedAdUnitIdsForTest().contains(Ads.getInstance().getAdsConfig().rewardedAdUnitId));
        assertTrue(dialog.findViewById(R.id.cpb_ad_loading).isShown());
        assertFalse(ResourceLockConfigHost.isResourceUnlocked(store, "s2"));
        assertFalse(new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER), "s2").exists());

        // The Pro offer stays open beside the watch button.
        MakerScreens.tapShown(dialog.findViewById(R.id.view_update_premium_container));
        Intent paywall = shadowOf(store).getNextStartedActivity();
        assertEquals(ProLicenseUpgradeActivity.class.getName(), paywall.getComponent().getClassName());
    }

    @Test
    public void storeSearchListsStickersAndARowOpensItsPack() throws Exception {
        StoreCenterActivity store = openStoreFromHome();
        MakerScreens.tapShown(shownView(store.getWindow().getDecorView(), R.id.iv_search));
        ResourceSearchActivity search = Robolectric.buildActivity(ResourceSearchActivity.class,
                shadowOf(store).getNextStartedActivityForResult().intent).setup().get();
        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("circle");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_search_content);
        MakerScreens.await(() -> results.getAdapter().getItemCount() > 0);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("sticker_items")));

        // The row shows its thumbnail from the server, and its pack's preview the pack's art.
        MakerScreens.await(() -> StandInServer.requests().contains("GET /files/stickers/s1/1.png"));
        MakerScreens.tap(results, 0);
        Robolectric.buildActivity(StoreCenterPreviewActivity.class,
                shadowOf(search).getNextStartedActivityForResult().intent).setup();
        MakerScreens.await(() -> StandInServer.requests().contains("GET /files/stickers/s1_big.png"));
        assertFalse(StandInServer.requests().stream().anyMatch(r -> r.contains("/files/null") || r.contains("/files/http")));
    }

    @Test
    public void stickerAndBackgroundListsShowEveryPackAndTheAdPlaceholder() throws Exception {
        StoreCenterActivity store = openStoreFromHome();
        View window = store.getWindow().getDecorView();
        MakerScreens.await(() -> shownView(window, R.id.store_fragment_recycler_view) != null);
        assertEquals(List.of("Shapes", "Marks", "ad", "Dots"), rows(shownView(window, R.id.store_fragment_recycler_view)));
        showTab(store, R.string.background);
        assertEquals(List.of("Plain", "Bright", "ad", "Soft"), rows(shownView(window, R.id.store_fragment_recycler_view)));
    }

    @Test
    public void fontsTabDownloadsAFont() throws Exception {
        StoreCenterActivity store = openStoreFromHome();
        File fonts = PathHelper.getSourceServerTree(AssetsDirDataType.FONT);
        MakerScreens.await(fonts::exists);
        showTab(store, R.string.font);
        View page = shownView(store.getWindow().getDecorView(), R.id.vp_font_page);
        assertNotNull("the Fonts tab shows no page", page);
        MakerScreens.await(() -> shownView(page, R.id.store_fragment_recycler_view) != null);
        RecyclerView list = shownView(page, R.id.store_fragment_recycler_view);
        MakerScreens.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        MakerScreens.tapShown(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.progress_btn_font_download));

        FontDataItem first = DataHelper.parseFontDataItemList(mApp, FileHelper.readFileAsStr(fonts), false).get(0);
        MakerScreens.await(() -> SourceDownloadConfigHost.getFontDownloadInfo().containsKey(first.getGuid()));
        File font = new File(PathHelper.getSourceDir(AssetsDirDataType.FONT), new File(first.getPath()).getName());
        assertTrue(font.length() > 0);
        // The row's button now reads "Use".
        MakerScreens.idle(Duration.ofMillis(500));
        View button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.progress_btn_font_download);
        Canvas canvas = new Canvas(Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888));
        button.draw(canvas);
        assertEquals(mApp.getString(R.string.use), shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    /**
     * The store's and the poster centre's top bars start just below a 48 px status band, clear of
     * its colour, and at the top with none.
     */
    @Test
    public void topBarsSitJustBelowTheStatusBand() {
        for (int band : new int[] {48, 0}) {
            Activity store = Robolectric.buildActivity(StoreCenterActivity.class).setup().get();
            assertEquals(band, topUnderStatusBand(store, R.id.store_center_tool_bar, band));
            Activity posters = Robolectric.buildActivity(PosterCenterActivity.class).setup().get();
            assertEquals(band, topUnderStatusBand(posters, R.id.poster_center_tool_bar, band));
        }
    }

    /** Sends the screen's window a status band of the given height and returns where the bar starts. */
    static int topUnderStatusBand(Activity activity, int bar, int band) {
        View window = activity.getWindow().getDecorView();
        ViewCompat.dispatchApplyWindowInsets(window, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, band, 0, 0)).build());
        // Laid out at once: a later frame would send the window's own insets, none here, again.
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        // The view BarUtils lays to colour the band ends where the bar starts, over none of it.
        View colour = window.findViewWithTag("TAG_STATUS_BAR");
        int[] at = new int[2];
        colour.getLocationInWindow(at);
        int colourEnd = at[1] + colour.getHeight();
        activity.findViewById(bar).getLocationInWindow(at);
        assertTrue(band == 0 || colourEnd == at[1]);
        return at[1];
    }

    /**
     * Opens the store with the home screen's store button, as a user does, once the startup sync
     * has brought the sticker list, and waits for its first page.
     */
    private static StoreCenterActivity openStoreFromHome() throws Exception {
        MainActivity home = StartScreensTest.startToHome();
        MakerScreens.await(PathHelper.getSourceServerTree(AssetsDirDataType.STICKER)::exists);
        // The home page's store button; the home's own layout holds the older home's, gone.
        MakerScreens.tapShown(home.findViewById(R.id.vp_main_module).findViewById(R.id.iv_home_store));
        Intent next;
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && !StoreCenterActivity.class.getName().equals(next.getComponent().getClassName()));
        StoreCenterActivity store = Robolectric.buildActivity(StoreCenterActivity.class, next).setup().get();
        View empty = shownView(store.getWindow().getDecorView(), R.id.rlStoreDataEmpty);
        assertNotNull("the store shows no page", empty);
        MakerScreens.await(() -> empty.getVisibility() == View.GONE);
        return store;
    }

    /** The view with that id on the page the user sees (the pager keeps the pages beside it too). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T shownView(View view, int id) {
        return MakerScreens.find(view, v -> v.getId() == id && v.getGlobalVisibleRect(new Rect()));
    }

    /** The store list's row of the pack with that title, scrolled to as a user's swipe does. */
    private static View rowTitled(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.tv_store_common_title);
            if (text != null && title.contentEquals(text.getText())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Taps the store's tab with that title, as a user does, and lets the pager slide to its page. */
    private static void showTab(StoreCenterActivity store, int title) throws InterruptedException {
        View tab = MakerScreens.findText(store.findViewById(R.id.common_tab_layout), store.getString(title));
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        MakerScreens.tapShown(tab);
        // The pager slides to the page as its frames are drawn.
        MakerScreens.idle(Duration.ofSeconds(1));
        MakerScreens.drawFrame(tab);
    }

    /**
     * What the list's rows show, scrolled to one by one: a pack's title, or "ad" for an ad row
     * whose placeholder is shown with a size.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            ViewGroup ad = row.findViewById(R.id.ll_ad_container);
            View shown = ad == null ? row.findViewById(R.id.tv_store_common_title) : ad.getChildAt(0);
            String words = ad == null ? shownText(shown) : "ad";
            rows.add(shown != null && shown.isShown() && shown.getHeight() > 0 ? words : "hidden");
        }
        return rows;
    }

    /** The words a user reads in the view: those of its shown texts. */
    private static String shownText(View view) {
        StringBuilder words = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            words.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return words.toString().trim();
    }

    /**
     * Fetches a store list from the server as the startup sync does, and returns its file.
     */
    private static File storeList(Runnable download, AssetsDirDataType type) throws InterruptedException {
        File tree = PathHelper.getSourceServerTree(type);
        download.run();
        await(tree::exists);
        return tree;
    }

    /**
     * Runs the main looper, where downloads and loads report back, until the condition holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
