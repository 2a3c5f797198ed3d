package com.welvelix.photoeditor.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.BackgroundResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.StickerResource;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The resource store, started as the app starts it: the startup sync brings the store's lists
 * from the server, a pack downloads from the store and from its preview, the preview's "use"
 * opens the photo picker with the pack chosen, the manager lists and deletes a downloaded pack and
 * the sticker search finds a server sticker and shows its thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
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

        store.findViewById(R.id.tv_res_manager).performClick();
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
        button.performClick();
        await(() -> SourceDownloadConfigHost.getBackgroundDownloadInfo().containsKey(group.getGuid()));
        File folder = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND), group.getGuid());
        assertTrue(new File(folder, group.getBackgroundChildPaths().get(0)).length() > 0);

        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertNotNull(picker);
        FunctionController.LayoutStartConfig config = FunctionController.getInstance().getLayoutStartConfig();
        assertEquals(StoreUseType.BACKGROUND, config.getStoreUseType());
        assertEquals(group.getGuid(), config.getStoreUseGuid());
    }

    @Test
    public void managerListsADownloadedPackAndDeletesIt() throws Exception {
        File stickers = storeList(new StickerResource()::downloadResource, AssetsDirDataType.STICKER);
        StickerItemGroup group = DataHelper.parseStickerItemGroupDataList(FileHelper.readFileAsStr(stickers), false).get(0);
        File folder = new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER), group.getGuid());
        assertTrue(folder.mkdirs());
        SourceDownloadConfigHost.addStickerDownloadInfo(group.getGuid(), System.currentTimeMillis());

        LocalResManagerActivity manager = Robolectric.buildActivity(LocalResManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.rv_data);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) manager.getSupportFragmentManager()
                .findFragmentByTag("ConfirmDeleteLocalResDialogFragment");
        confirm.getDialog().findViewById(R.id.btn_delete).performClick();

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.rl_data_empty_container).getVisibility());
        await(() -> !SourceDownloadConfigHost.getStickerDownloadInfo().containsKey(group.getGuid()));
    }

    @Test
    public void stickerSearchFindsAServerSticker() throws Exception {
        Intent intent = new Intent(mApp, ResourceSearchActivity.class).putExtra("search_type", 1);
        ResourceSearchActivity search = Robolectric.buildActivity(ResourceSearchActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("circle");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_search_content);
        await(() -> results.getAdapter().getItemCount() > 0);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("sticker_items")));

        // The result shows its thumbnail, and its pack's preview the pack's art, from the server.
        Runnable layOut = () -> {
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            results.layout(0, 0, 1080, 2000);
        };
        layOut.run();
        await(() -> StandInServer.requests().contains("GET /files/stickers/s1/1.png"));
        // A later update of the list unbinds its rows until the next layout, as a device's next frame lays it out.
        await(() -> {
            layOut.run();
            return results.findViewHolderForAdapterPosition(0) != null;
        });
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Robolectric.buildActivity(StoreCenterPreviewActivity.class,
                shadowOf(search).getNextStartedActivityForResult().intent).setup();
        await(() -> StandInServer.requests().contains("GET /files/stickers/s1_big.png"));
        assertFalse(StandInServer.requests().stream().anyMatch(r -> r.contains("/files/null") || r.contains("/files/http")));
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
