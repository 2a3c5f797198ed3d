/*
 * Keeps the list of custom stickers saved to disk, the GUIDs of custom stickers in use, and the
 * editor's eraser, edit-mode and current-sticker state, shared with the UI as LiveData. The
 * constructor loads the saved list on the thread pool. addCustomSticker and deleteSticker change
 * the list on that pool and then call syncStorage, which rewrites the whole file. Each change to
 * the list goes through stickerLock and latestStickers. syncStorage waits until the first load has
 * finished, so a sticker added during startup is saved together with the cached stickers and does
 * not replace them.
 */
package com.welvelix.photoeditor.main.viewmodel;

import android.graphics.Path;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.main.model.data.CustomStickerData;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

@SuppressWarnings("FieldCanBeLocal")
public class StickerViewModel extends ViewModel {
    private final static String TAG = "StickerViewModel";
    private final Gson gson = new Gson();

    /**
     * UI-side handler, set through setController; it stays null until then, so callers that may
     * run earlier use optController.
     */
    private CustomStickerController controller;

    /**
     * Starts as an empty list. Only postValue is overridden, so a list set with setValue leaves
     * latestStickers unchanged.
     */
    private final MutableLiveData<List<CustomStickerData>> customStickersData = new MutableLiveData<List<CustomStickerData>>(new ArrayList<>()) {
        @Override
        public void postValue(List<CustomStickerData> value) {
            // A list posted from outside, such as the editor's reload from disk, is the latest too.
            synchronized (stickerLock) {
                latestStickers = value;
            }
            super.postValue(value);
        }
    };
    /**
     * The overridden postValue reads this field only when it is called. LiveData's constructor
     * stores the first value directly, so declaring the lock after customStickersData does not
     * matter.
     */
    private final Object stickerLock = new Object();
    // Latest sticker list, guarded by stickerLock. It is replaced, never mutated in place.
    private List<CustomStickerData> latestStickers = new ArrayList<>();
    /**
     * Set once, by the constructor's load task, inside stickerLock. Until then syncStorage only
     * records syncPending and writes nothing.
     */
    private boolean stickersLoaded = false;
    /**
     * Records that a save was asked for before loading finished, so the load task can run it
     * afterwards.
     */
    private boolean syncPending = false;
    private final MutableLiveData<List<String>> usedCustomStickersData = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> customEditModeData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mIsEraserTouch = new MutableLiveData<>(false);
    /**
     * Eraser starts switched off, with size 20. A change replaces the whole EraserData, because
     * its fields are final.
     */
    private final MutableLiveData<EraserData> eraserData = new MutableLiveData<>(new EraserData(false, 20));
    private final MutableLiveData<Sticker> currentStickerData = new MutableLiveData<>();
    private final MutableLiveData<List<Pair<Path, Integer>>> eraserPathListData = new MutableLiveData<>(new LinkedList<>());

    /**
     * The disk read runs on the pool, so the list is empty until step 3 posts the loaded list.
     */
    public StickerViewModel() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // step 1. initialize customStickers cache.
            File tree = PathHelper.getCustomStickerTree();
            // Creates the file on first run, so the read below gets empty content instead of
            // failing.
            FileUtils.createOrExistsFile(tree);

            // step 2. read customStickers data from persistence
            String cacheJson = FileIOUtils.readFile2String(tree);
            // An empty or new file skips parsing, but the block below still marks the load as
            // done.
            if (!TextUtils.isEmpty(cacheJson)) {
                Type type = new TypeToken<List<CustomStickerData>>() {
                }.getType();
                List<CustomStickerData> cachedStickers = gson.fromJson(cacheJson, type);
                // A file holding "[]" or "null" produces an empty or null list, so nothing is
                // posted.
                if (CollectionUtils.isNotEmpty(cachedStickers)) {
                    synchronized (stickerLock) {
                        // Stickers added before the load finished stay first, ahead of the cached ones.
                        List<CustomStickerData> stickers = new ArrayList<>(latestStickers);
                        stickers.addAll(cachedStickers);
                        latestStickers = stickers;
                        // step 3. notify the new data
                        customStickersData.postValue(stickers);
                    }
                }
            }
            // Setting stickersLoaded and checking syncPending under the same lock as syncStorage's
            // own check means a save asked for during loading runs once here, or finds the flag
            // already set.
            synchronized (stickerLock) {
                stickersLoaded = true;
                if (syncPending) {
                    // Queues a new task. That task takes the lock only after this block releases
                    // it.
                    syncStorage();
                }
            }
        });
    }

    public MutableLiveData<List<CustomStickerData>> getCustomStickersData() {
        return customStickersData;
    }

    public LiveData<List<String>> getUsedCustomStickersData() {
        return usedCustomStickersData;
    }

    public MutableLiveData<Boolean> getCustomEditModeData() {
        return customEditModeData;
    }

    public boolean isCustomEditMode() {
        // A null value counts as not in edit mode.
        return Optional.ofNullable(this.customEditModeData.getValue()).orElse(false);
    }

    public MutableLiveData<Boolean> getIsEraserTouch() {
        return mIsEraserTouch;
    }

    public MutableLiveData<EraserData> getEraserData() {
        return this.eraserData;
    }

    public boolean isEraserMode(){
        return Optional.ofNullable(this.eraserData.getValue())
                .map(it -> it.isEraserMode)
                .orElse(false);
    }

    /**
     * Changes the current list in place and posts that same list. List.remove drops only the first
     * match, so a GUID added twice stays in the list once.
     */
    public void removeUsedSticker(String guid) {
        List<String> usedStickers = Optional.ofNullable(usedCustomStickersData.getValue()).orElseGet(ArrayList::new);
        if (usedStickers.remove(guid)) {
            usedCustomStickersData.postValue(usedStickers);
        } else {
            Log.w(TAG, "remove not used sticker:" + guid);
        }
    }

    /**
     * Every entry whose GUID matches is removed. For example, with [A, B, A] and item A, the
     * result is [B].
     */
    public void deleteSticker(CustomStickerData item) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // step 1. remove the sticker in list
            synchronized (stickerLock) {
                List<CustomStickerData> newStickers = latestStickers.stream()
                        .filter(i -> !Objects.equals(item.getGuid(), i.getGuid()))
                        .collect(Collectors.toList());
                latestStickers = newStickers;
                customStickersData.postValue(newStickers);
            }

            // step 2. remove the used sticker
            List<String> usedStickers = Optional.ofNullable(usedCustomStickersData.getValue()).orElseGet(ArrayList::new);
            // Unlike removeUsedSticker, this builds a new list and drops every copy of the GUID.
            usedStickers = usedStickers.stream()
                    .filter(it -> !Objects.equals(it, item.getGuid()))
                    .collect(Collectors.toList());
            usedCustomStickersData.postValue(usedStickers);

            // step 3. sync the data to disk
            syncStorage();
        });
    }

    /**
     * If the copy fails, the method returns early: the list does not change, the callback is never
     * called and nothing is saved. On success, the callback runs on the pool thread, not the main
     * thread.
     */
    public void addCustomSticker(String path, Consumer<CustomStickerData> callback) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // step 0. make sure the custom_stickers dir exists.
            File customStickerDir = PathHelper.getCustomStickerDir();
            FileUtils.createOrExistsDir(customStickerDir);

            // step 1. initialize the sticker data
            String guid = CustomStickerData.createID();
            CustomStickerData int_data = new CustomStickerData();
            int_data.setGuid(guid);

            // step 2. copy the path to custom_stickers
            File coping = new File(customStickerDir, guid + ".png");
            if (FileUtils.copy(new File(path), coping)) {
                int_data.setPath(coping.getAbsolutePath());
            } else {
                Log.w(TAG, "addCustomSticker => something error: " + path);
                return;
            }

            // step 3. add to list
            synchronized (stickerLock) {
                List<CustomStickerData> stickers = new ArrayList<>(latestStickers);
                // Newest sticker goes first. A new list is built and posted; the current one is not mutated.
                stickers.add(0, int_data);
                latestStickers = stickers;
                customStickersData.postValue(stickers);
            }

            // step 4. handle callback event
            callback.accept(int_data);

            // step 5. sync the data to disk
            syncStorage();
        });
    }

    /**
     * Appends to the current list without a duplicate check and posts that same list.
     */
    public void addUsedSticker(CustomStickerData item) {
        List<String> usedStickers = Optional.ofNullable(usedCustomStickersData.getValue()).orElseGet(ArrayList::new);
        usedStickers.add(item.getGuid());
        usedCustomStickersData.postValue(usedStickers);
    }

    public CustomStickerController getController() {
        return controller;
    }

    public void setController(CustomStickerController controller) {
        this.controller = controller;
    }

    public Optional<CustomStickerController> optController() {
        return Optional.ofNullable(controller);
    }

    public LiveData<Sticker> getCurrentStickerData() {
        return this.currentStickerData;
    }

    public void setCurrentSticker(Sticker sticker) {
        this.currentStickerData.postValue(sticker);
    }

    public MutableLiveData<List<Pair<Path, Integer>>> getEraserPathListData() {
        return eraserPathListData;
    }

    /**
     * Writes the whole list from the latest sticker list, in the same JSON form the constructor
     * reads. A null value is written as an empty list.
     */
    private void syncStorage() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            synchronized (stickerLock) {
                if (!stickersLoaded) {
                    syncPending = true;
                    return;
                }
                // latestStickers is null only after a postValue(null).
                List<CustomStickerData> stickers = Optional.ofNullable(latestStickers).orElseGet(ArrayList::new);
                File tree = PathHelper.getCustomStickerTree();
                FileUtils.createOrExistsFile(tree);
                FileIOUtils.writeFileFromString(tree, gson.toJson(stickers));
            }
        });
    }

    public interface CustomStickerController {
        void applyCustomSticker(CustomStickerData data);
        void undoEraser();
    }

    /**
     * Immutable. The eraser is switched or resized by posting a new instance to eraserData.
     */
    public final static class EraserData {
        public final boolean isEraserMode;
        public final int eraserSize;

        public EraserData(boolean isEraserMode, int eraserSize) {
            this.isEraserMode = isEraserMode;
            this.eraserSize = eraserSize;
        }
    }
}
