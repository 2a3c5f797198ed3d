/*
 * Singleton that loads the background, sticker and font catalogs from JSON on disk and deletes
 * downloaded resource files. Each getter parses its catalog again on every call. It prefers the
 * server-side tree file when that exists and falls back to the bundled local tree, marks entries
 * that have a recorded download time as downloaded, stores each entry's locked flag as its VIP
 * status, refreshes its cache and returns a copy. Delete methods return at once and remove files
 * and records on a shared thread pool, so a getter called straight after a delete may still show
 * the item as downloaded.
 */
package com.welvelix.photoeditor.main.repositorys;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.FileUtils;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResourceRepository {
    private static final ThLog gDebug = ThLog.createCommonLogger("ResourceRepository");

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built repository.
     */
    private static volatile ResourceRepository instance;

    /**
     * Each cache is replaced wholesale on every getter call; callers receive a copy, so changing a
     * returned list leaves the cache as it was.
     */
    private final List<BackgroundItemGroup> backgroundCache = new ArrayList<>();
    private final List<StickerItemGroup> stickerCache = new ArrayList<>();
    private final List<FontDataItem> textCache = new ArrayList<>();

    private ResourceRepository() {
    }

    public static ResourceRepository getInstance() {
        if (instance == null) {
            synchronized (ResourceRepository.class) {
                if (instance == null) {
                    instance = new ResourceRepository();
                }
            }
        }
        return instance;
    }

    public List<BackgroundItemGroup> getBackgrounds() {
        // Parses the file again every time; the previous cache contents are never used as a
        // shortcut.
        List<BackgroundItemGroup> backgrounds = loadBackgroundsFromJson();

        backgroundCache.clear();
        backgroundCache.addAll(backgrounds);

        return new ArrayList<>(backgroundCache);
    }

    public List<StickerItemGroup> getStickers() {
        List<StickerItemGroup> stickers = loadStickersFromJson();

        stickerCache.clear();
        stickerCache.addAll(stickers);

        return new ArrayList<>(stickerCache);
    }

    public List<FontDataItem> getTexts() {
        List<FontDataItem> texts = loadTextsFromJson();

        textCache.clear();
        textCache.addAll(texts);

        return new ArrayList<>(textCache);
    }

    /**
     * The parser gets false for the server tree and true for the bundled local tree, and recorded
     * download times are merged only on the server path.
     */
    private List<BackgroundItemGroup> loadBackgroundsFromJson() {
        List<BackgroundItemGroup> backgrounds;
        Context appContext = AppContext.get();

        File file = PathHelper.getSourceServerTree(AssetsDirDataType.BACKGROUND);
        if (file.exists()) {
            String backgroundGroupDataStr = FileHelper.readFileAsStr(file);
            backgrounds = DataHelper.parseBackgroundGroupDataList(backgroundGroupDataStr, false);

            Map<String, Long> downloadInfoMap = SourceDownloadConfigHost.getBackgroundDownloadInfo();

            for (BackgroundItemGroup backgroundItemGroup : backgrounds) {
                // Any recorded time, even 0, marks the group downloaded. Stickers need a positive
                // time, so a stored 0 marks a background downloaded but not a sticker.
                final Long downloadTime = downloadInfoMap.get(backgroundItemGroup.getGuid());
                if (downloadTime != null) {
                    backgroundItemGroup.setDownloadState(DownloadState.DOWNLOADED);
                    backgroundItemGroup.setStartDownloadTime(downloadTime);
                }
            }
        } else {
            backgrounds = DataHelper.parseBackgroundGroupDataList(
                    FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.BACKGROUND)), true);
        }

        // VIP flags are written for every group from either source, so each getBackgrounds call
        // also updates stored resource config.
        for (BackgroundItemGroup backgroundItemGroup : backgrounds) {
            ResourceTypeConfigHost.setIsResourceVip(appContext, backgroundItemGroup.getGuid(), backgroundItemGroup.isLocked());
        }
        return backgrounds;
    }

    private List<StickerItemGroup> loadStickersFromJson() {
        List<StickerItemGroup> stickers;
        Context appContext = AppContext.get();

        File file = PathHelper.getSourceServerTree(AssetsDirDataType.STICKER);
        if (file.exists()) {
            String stickerItemGroupDataStr = FileHelper.readFileAsStr(file);
            stickers = DataHelper.parseStickerItemGroupDataList(stickerItemGroupDataStr, false);

            Map<String, Long> downloadInfoMap = SourceDownloadConfigHost.getStickerDownloadInfo();

            for (StickerItemGroup stickerItemGroup : stickers) {
                final Long downloadTime = downloadInfoMap.get(stickerItemGroup.getGuid());
                // Needs a positive time; with a stored 0 or no entry, the sticker keeps its parsed
                // download state.
                if (downloadTime != null && downloadTime > 0) {
                    stickerItemGroup.setDownloadState(DownloadState.DOWNLOADED);
                    stickerItemGroup.setStartDownloadTime(downloadTime);
                }
            }
        } else {
            stickers = DataHelper.parseStickerItemGroupDataList(
                    FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.STICKER)), true);
        }
        for (StickerItemGroup stickerItemGroup : stickers) {
            ResourceTypeConfigHost.setIsResourceVip(appContext, stickerItemGroup.getGuid(), stickerItemGroup.isLocked());
        }
        return stickers;
    }

    private List<FontDataItem> loadTextsFromJson() {
        List<FontDataItem> fonts;
        // Holds the fonts to return; the server branch fills it, and the local-tree branch
        // replaces it with the full parsed list.
        List<FontDataItem> fontDataItems = new ArrayList<>();
        Context appContext = AppContext.get();
        File file = PathHelper.getSourceServerTree(AssetsDirDataType.FONT);
        if (file.exists()) {
            String fontDataItemStr = FileHelper.readFileAsStr(file);
            fonts = DataHelper.parseFontDataItemList(appContext, fontDataItemStr, false);

            // Only fonts that have been downloaded are kept from the server tree
            Map<String, Long> downloadInfoMap = SourceDownloadConfigHost.getFontDownloadInfo();
            for (FontDataItem fontDataItem : fonts) {
                final Long downloadTime = downloadInfoMap.get(fontDataItem.getGuid());
                // A time of 0 still counts here. For example, if the server lists fonts A, B and C
                // and the download map has only B, the result is [B].
                if (downloadTime != null) {
                    fontDataItem.setDownloadState(DownloadState.DOWNLOADED);
                    fontDataItem.setStartDownloadTime(downloadTime);
                    fontDataItems.add(fontDataItem);
                }
            }
        } else {
            fontDataItems = DataHelper.parseFontDataItemList(appContext, FileHelper.readFileAsStr(
                    PathHelper.getSourceLocalTree(AssetsDirDataType.FONT)), true);
        }
        // Copy of the chosen list; VIP flags are recorded for each font in it before it is
        // returned.
        List<FontDataItem> fontItems = new ArrayList<>(fontDataItems);
        for (FontDataItem fontDataItem : fontItems) {
            ResourceTypeConfigHost.setIsResourceVip(appContext, fontDataItem.getGuid(), fontDataItem.isLocked());
        }
        return fontItems;
    }

    /**
     * Null input is ignored. The folder named by the guid under the background source dir is
     * removed together with its download record. If that folder is absent, the record stays.
     * Errors are logged and swallowed, so the caller never learns of a failure.
     */
    public void deleteBackground(BackgroundItemGroup data) {
        if (data == null) {
            return;
        }
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String guid = data.getGuid();
            final File file;
            try {
                file = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND), guid);
                gDebug.d("==> start delete background file,path:" + file.getAbsolutePath());
                if (file.exists()) {
                    FileUtils.deleteRecursively(file);
                    // Reached only if the recursive delete did not throw, so a failed delete keeps
                    // the item recorded as downloaded.
                    SourceDownloadConfigHost.removeBackgroundDownloadInfo(guid);
                }
            } catch (Exception e) {
                gDebug.e("delete background file error:" + e.getMessage());
                return;
            }

        });
    }

    /**
     * Same flow as deleteBackground, but under the sticker source dir and using the sticker
     * download record.
     */
    public void deleteSticker(StickerItemGroup data) {
        if (data == null) {
            return;
        }
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            final File file;
            try {
                String guid = data.getGuid();
                file = new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER), guid);
                gDebug.d("==> start delete sticker file,path:" + file.getAbsolutePath());
                if (file.exists()) {
                    FileUtils.deleteRecursively(file);
                    SourceDownloadConfigHost.removeStickerDownloadInfo(guid);
                }
            } catch (Exception e) {
                gDebug.e("delete sticker file error:" + e.getMessage());
                return;
            }
        });
    }

    /**
     * Nothing is scheduled unless both path and thumb are non-empty; thumb is checked here and not
     * used after that.
     */
    public void deleteFont(FontDataItem data) {
        if (data == null) {
            return;
        }
        final String path = data.getPath();
        final String thumb = data.getThumb();
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(thumb)) {
            return;
        }
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                String guid = data.getGuid();
                gDebug.d("==> delete font guid:" + guid);
                // Unlike backgrounds and stickers, the record is removed without checking for a
                // file on disk. The font was saved under the path's last segment.
                String[] fileNameArray = path.split("/");
                // For example, a path of a/b/Foo.ttf deletes Foo.ttf in the font source dir, and a
                // path with no slash uses the whole string.
                FileUtils.deleteRecursively(new File(PathHelper.getSourceDir(AssetsDirDataType.FONT),
                        fileNameArray[fileNameArray.length - 1]));
                // Runs whenever deleteRecursively returns without throwing, whether or not the
                // file existed.
                SourceDownloadConfigHost.removeFontDownloadInfo(guid);
            } catch (Exception e) {
                gDebug.e("delete font file error:" + e.getMessage());
            }
        });
    }
}
