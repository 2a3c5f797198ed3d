/*
 * Copies bundled asset folders into a "data" folder under the app's files directory, on a
 * background thread pool. A lazily created singleton prepares that folder once. copyAssetsToPhone
 * copies every AssetsDirDataType and records the bundled items' guids in the download-info maps.
 * It then clears the copying flag, stores a finished flag and posts a sticky event. The per-type
 * copy methods each submit one folder copy, and the layout and banner ones also re-run layout
 * registration. copyAssetsToDst walks the asset tree recursively, treating any name that lists no
 * children as a file.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.event.AssetsLocalResourceCopyCompletedEvent;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Copy assets resource to phone's local directory
 */
public class AssetsUtils {

    private static final ThLog gDebug = ThLog.createCommonLogger(AssetsUtils.class.getSimpleName());
    /**
     * Volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * reference to a partly built instance.
     */
    private static volatile AssetsUtils gInstance;
    private static final String FOLDER_DATA_NAME = "data";
    /**
     * Whether the initial assets are currently being copied
     */
    private volatile boolean mIsCopyingInitAssets = false;

    /**
     * The first caller builds the instance, and the constructor reads AppContext.get(), so the
     * application context must already be set by then.
     */
    public static AssetsUtils getInstance() {
        if (gInstance == null) {
            synchronized (AssetsUtils.class) {
                if (gInstance == null) {
                    gInstance = new AssetsUtils();
                }
            }
        }
        return gInstance;
    }

    private AssetsUtils() {
        Context context = AppContext.get();
        // Prepare data folder
        final File targetDir = new File(context.getFilesDir(), FOLDER_DATA_NAME);
        // A failed mkdirs is only logged; later copies then find the folder missing and return
        // early.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            gDebug.e("copyAssetsToDst: file data make failed!");
        }
    }

    /**
     * Because the field is volatile, callers on any thread see the value the background task last
     * wrote.
     */
    public boolean IsCopyingInitAssets() {
        return mIsCopyingInitAssets;
    }

    public void copyAssetsToPhone() {
        // Set on the calling thread before the task is queued, so the flag reads true right away,
        // even while the task is still waiting for a pool thread.
        mIsCopyingInitAssets = true;
        gDebug.d("==> start copy local resources");
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Context context = AppContext.get();
            // Folders are copied one after another in the enum's declared order, on a single pool
            // thread.
            for (AssetsDirDataType type : AssetsDirDataType.values()) {
                copyAssetsToDst(type.getName());
            }
            // Runs after all copies so the local tree files it reads already exist. The flag, the
            // stored finished flag and the event are set only if this call returns normally.
            initLocalSource(context);
            mIsCopyingInitAssets = false;
            ConfigHost.setCopyAssetsDataFinish(context, true);
            // A sticky post keeps the event for subscribers that register after the copy has
            // finished.
            EventBus.getDefault().postSticky(new AssetsLocalResourceCopyCompletedEvent());
        });
    }

    public void copyAssetsLayoutToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.LAYOUT.getName());
            // Re-registers layout guids from the freshly copied layout tree.
            initLayoutSource();
        });
    }

    public void copyAssetsBannerToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.BANNER.getName());
            initLayoutSource();
        });
    }

    /**
     * This and the following copy methods only copy files; they record nothing and post no event,
     * so callers are not told when the copy ends.
     */
    public void copyAssetsMaterialsToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.MATERIALS.getName());
        });
    }

    public void copyAssetsBackdropCategoriesToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.BACKDROP_CATEGORIES.getName());
        });
    }

    public void copyAssetsCutDemoToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.GUIDE_DEMO.getName());
        });
    }

    public void copyAssetsWatermarkToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.WATERMARK.getName());
        });
    }

    public void copyAssetsExploreToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.EXPLORE.getName());
        });
    }

    public void copyAssetsNeonToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.NEON.getName());
        });
    }

    public void copyAssetsLightFxToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.LIGHT_FX.getName());
        });
    }

    public void copyAssetsDoubleExploreToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.DOUBLE_EXPOSE_IMAGE.getName());
        });
    }

    public void copyAssetsMagicBgToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.MAGIC_BG.getName());
        });
    }

    public void copyAssetsBlueBackgroundToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.BLUR_BACKGROUND.getName());
        });
    }

    public void copyAssetsRemoveDemoToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.REMOVE_DEMO.getName());
        });
    }

    public void copyAssetsEnhanceDemoToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.ENHANCE_DEMO.getName());
        });
    }

    public void copyAssetsAIFilterDemoToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.AI_FILTER_DEMO.getName());
        });
    }

    public void copyAssetsFilterCategoryToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            copyAssetsToDst(AssetsDirDataType.FILTER_CATEGORY.getName());
        });
    }

    public void copyAssetsExploreRecommendFeedToPhone() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() ->
                copyAssetsToDst(AssetsDirDataType.EXPLORE_RECOMMEND_FEED.getName()));
    }

    /**
     * Records the bundled layout, poster, background, sticker and font items as downloaded
     **/
    private void initLocalSource(Context context) {
        initLayoutSource();
        // One timestamp is shared by every item newly registered in this pass.
        long currentTime = System.currentTimeMillis();
        // init poster local source
        Map<String, Long> posterDownloadInfoMap = SourceDownloadConfigHost.getPosterDownloadInfo();
        final String posterLocalTreeStr = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.POSTER));
        List<PosterItem> posterList = DataHelper.parsePosterDataList(context, posterLocalTreeStr, true);
        for (PosterItem item : posterList) {
            // putIfAbsent keeps any earlier timestamp. For example, if the map holds {A: t0} and
            // the list has A and B, the result is {A: t0, B: now}.
            posterDownloadInfoMap.putIfAbsent(item.getGuid(), currentTime);
        }
        // The whole updated map is written back; background, sticker and font repeat this same
        // read, merge and write pattern.
        SourceDownloadConfigHost.setPosterDownloadInfo(posterDownloadInfoMap);

        // init background local source
        Map<String, Long> backgroundDownloadInfoMap = SourceDownloadConfigHost.getBackgroundDownloadInfo();
        final String backgroundLocalTreeStr = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.BACKGROUND));
        List<BackgroundItemGroup> backgroundList = DataHelper.parseBackgroundGroupDataList(backgroundLocalTreeStr, true);
        for (BackgroundItemGroup item : backgroundList) {
            backgroundDownloadInfoMap.putIfAbsent(item.getGuid(), currentTime);
        }
        SourceDownloadConfigHost.setBackgroundDownloadInfo(backgroundDownloadInfoMap);

        // init sticker local source
        Map<String, Long> stickerDownloadInfoMap = SourceDownloadConfigHost.getStickerDownloadInfo();
        final String stickerLocalTreeStr = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.STICKER));
        List<StickerItemGroup> stickerList = DataHelper.parseStickerItemGroupDataList(stickerLocalTreeStr, true);
        for (StickerItemGroup item : stickerList) {
            stickerDownloadInfoMap.putIfAbsent(item.getGuid(), currentTime);
        }
        SourceDownloadConfigHost.setStickerDownloadInfo(stickerDownloadInfoMap);

        // init font local source
        Map<String, Long> fontDownloadInfoMap = SourceDownloadConfigHost.getFontDownloadInfo();
        final String fontLocaTreelStr = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.FONT));
        List<FontDataItem> fontList = DataHelper.parseFontDataItemList(context, fontLocaTreelStr, true);
        for (FontDataItem item : fontList) {
            fontDownloadInfoMap.putIfAbsent(item.getGuid(), currentTime);
        }
        SourceDownloadConfigHost.setFontDownloadInfo(fontDownloadInfoMap);
    }

    private void initLayoutSource() {
        long currentTime = System.currentTimeMillis();

        // init layout local source
        Map<String, Long> layoutDownloadInfoMap = SourceDownloadConfigHost.getLayoutDownloadInfo();
        gDebug.d("initLocalSource (layout): " + layoutDownloadInfoMap);
        final String layoutLocalTreeStr = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.LAYOUT));
        List<LayoutDataItem> layoutList = DataHelper.parseLayoutDataItemList(layoutLocalTreeStr, true);
        for (LayoutDataItem item : layoutList) {
            // Layouts whose subt is "local_layout", in any letter case, are never recorded as
            // downloaded.
            if (!"local_layout".equalsIgnoreCase(item.getSubt())) {
                layoutDownloadInfoMap.putIfAbsent(item.getGuid(), currentTime);
            }
        }
        SourceDownloadConfigHost.setLayoutDownloadInfo(layoutDownloadInfoMap);
    }

    /**
     * Copy asset resource to local directory
     */
    private void copyAssetsToDst(String subName) {
        try {
            Context context = AppContext.get();
            // Get all the files contained in the assets directory
            String[] fileNames = context.getAssets().list(subName);

            if (fileNames == null) {
                gDebug.e("copyAssetsToDst: get assets is null!");
                return;
            }

            File targetBaseDir = new File(context.getFilesDir(), FOLDER_DATA_NAME);
            if (!targetBaseDir.exists()) {
                gDebug.e("copyAssetsToDst: data folder is not exits!");
                return;
            }

            File targetDir = new File(targetBaseDir, subName);

            // An empty listing means subName is copied as one file to targetDir's path. An
            // existing file there is truncated and overwritten. For a missing path, open throws
            // and the catch below logs it.
            if (fileNames.length <= 0) {
                try (InputStream is = context.getAssets().open(subName);
                     FileOutputStream fos = new FileOutputStream(targetDir)) {
                    // Copies in 4 KB chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[4096];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                }
            } else {
                if (!targetDir.exists()) {
                    // The mkdirs result is not checked. If the folder can't be made, each child
                    // copy fails when its output opens, and that failure is logged.
                    targetDir.mkdirs();
                }

                // Each child is visited with the path subName/fileName; an empty subName (the
                // assets root) uses the bare name.
                for (String fileName : fileNames) {
                    if (!subName.isEmpty()) {
                        // Every recursive call has its own catch, so a failure on one file stops
                        // only that file, and this loop goes on with its siblings.
                        copyAssetsToDst(subName + File.separator + fileName);
                    } else {
                        copyAssetsToDst(fileName);
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions are only logged at debug level, and no error reaches the caller.
            gDebug.d("==> copy error exception:" + e.getMessage());
        }

    }

    /**
     * Overwrites the tags and the background and sticker local trees with the bundled assets
     */
    public void updateAssetsTags() {
        // Copies the tags folder, then overwrites the background and sticker local_tree.json files
        // with the bundled versions, all on the pool thread.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(()->{
            copyAssetsToDst(AssetsDirDataType.TAGS.getName());
            Context context = AppContext.get();
            try {
                File targetBaseDir = new File(context.getFilesDir(), FOLDER_DATA_NAME);
                File backgroundTargetFile = new File(targetBaseDir, "background/local_tree.json");
                // If opening the bundled background tree throws, the outer catch skips the sticker
                // file as well. Output failures are caught inside copyFile, so the sticker copy
                // still runs after them.
                copyFile(context.getAssets().open("background/local_tree.json"), backgroundTargetFile);
                File stickerTargetFile = new File(targetBaseDir, "sticker/local_tree.json");
                copyFile(context.getAssets().open("sticker/local_tree.json"), stickerTargetFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

        });

    }

    private void copyFile(InputStream inputStream, File targetFile) {
        try {
            // The try-with-resources takes ownership of the passed stream, so it is closed even
            // when the output file cannot be opened.
            try (InputStream in = inputStream;
                 FileOutputStream fos = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[4096];
                int byteCount;
                while ((byteCount = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
