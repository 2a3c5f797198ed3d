/*
 * Saves the current editing draft to disk. It takes the item from DraftManager when constructed,
 * then on run writes each photo, the thumbnail, the background, stickers, texts, float images and
 * graffiti as PNG files under one folder per draft. The absolute path of each file written is
 * stored back into the draft beans. Last, the whole item is serialized to a JSON file with Gson,
 * so every image saver must run before that write. Progress is published through
 * DraftSingleThreadPoolUtils and sticky EventBus start and end events.
 */
package com.welvelix.photoeditor.draft.task;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.draft.bean.draft.BackgroundDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftBaseInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftGraffitiInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftItemBean;
import com.welvelix.photoeditor.draft.bean.draft.DraftPhoto;
import com.welvelix.photoeditor.draft.bean.draft.FloatImageDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.StickerDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.TextDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.TextWaterMarkDraftInfo;
import com.welvelix.photoeditor.draft.utils.DraftManager;
import com.welvelix.photoeditor.draft.utils.DraftSingleThreadPoolUtils;
import com.welvelix.photoeditor.draft.utils.DraftState;
import com.welvelix.photoeditor.draft.utils.DraftUtils;
import com.welvelix.photoeditor.main.business.event.EndSavingDraftEvent;
import com.welvelix.photoeditor.main.business.event.StartSavingDraftEvent;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundType;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * A Runnable whose draft is fixed at construction, so a later change to the manager's current item
 * does not change what an already created task saves.
 */
public class SaveDraftTask implements Runnable {

    private static final String TAG = "SaveDraftTask";

    private static final ThLog gDebug = ThLog.createCommonLogger(TAG);

    /**
     * May be null; run then returns at once without posting any start or end event.
     */
    private final DraftItemBean draftItem;

    public SaveDraftTask() {
        draftItem = DraftManager.newInstance().getCurrentItem();
    }

    @Override
    public void run() {

        // Returning here skips both setWritingState and setWritingCompletedState, so no saving
        // events are posted for a missing draft.
        if (null == draftItem) {
            return;
        }

        File userDrawableDir = PathHelper.getSourceDir(AssetsDirDataType.DRAFT);

        DraftBaseInfo draftBaseInfo = draftItem.getBaseInfo();
        String draftId = draftBaseInfo.getDraftId();
        gDebug.d("==> start save to draft and set writing state");
        // The start state records the draft id as it is now. If the folder below is replaced, the
        // end event carries the new UUID instead, so the two events can name different ids.
        setWritingState(draftId);
        File draftFold = new File(userDrawableDir, draftId);
        // An existing folder means this draft was saved before. Its files are deleted and it gets
        // a fresh UUID so new files never mix with old ones. If the delete fails, the old folder
        // stays, mkdirs returns false because it exists, and the run ends on the no-save path.
        if (draftFold.exists()) {
            boolean isDeleteSucceed = DraftUtils.deleteDraftFileById(draftId);
            if (isDeleteSucceed) {
                String newDraftId = UUID.randomUUID().toString();
                draftBaseInfo.setDraftId(newDraftId);
                draftFold = new File(userDrawableDir, newDraftId);
            }
        }
        // mkdirs is false both when the folder exists and when creation fails; either way nothing
        // is written and only the completion state is posted.
        boolean isMkdirs = draftFold.mkdirs();
        if (isMkdirs) {
            boolean isFile = DraftUtils.createFile(draftFold, "base_images");
            if (isFile) {
                try {

                    List<DraftPhoto> draftPhotoList = draftBaseInfo.getPhotoList();
                    gDebug.d("==> draft item:"  + draftItem + "\n list:" + draftPhotoList+"\n list size:"+draftPhotoList.size());
                    // With two or more photos, each is saved on a parallel stream; each call
                    // builds its own file names and sets only its own DraftPhoto's fields. One
                    // photo is saved on the current thread, and an empty list writes nothing.
                    if (draftPhotoList.size() > 1){
                        // The lambda needs an effectively final copy because draftFold may have
                        // been reassigned above.
                        File finalDraftFold = draftFold;
                        draftPhotoList.parallelStream().forEach(draftPhoto -> {
                            long currentTimeMillis = System.currentTimeMillis();
                            saveBaseItemImage(finalDraftFold, draftPhoto);
                            // Logs the worker thread name and the milliseconds this one photo
                            // took, despite the start_time label.
                            gDebug.d(
                                    String.format(
                                            Locale.getDefault(),
                                            "thread_name:%s,start_time:%d",
                                            Thread.currentThread().getName(),
                                            (System.currentTimeMillis() - currentTimeMillis)));
                        });
                    }else {
                        if (!draftPhotoList.isEmpty()){
                            saveBaseItemImage(draftFold, draftPhotoList.get(0));
                        }
                    }
                    // The thumbnail path is recorded only when the write succeeds; otherwise the
                    // bean keeps its earlier value.
                    File thumbFile = new File(draftFold, "draft_thumb.png");
                    if (DraftUtils.saveBitmapToDiskImage(thumbFile, draftBaseInfo.getThumbBitmap())) {
                        draftBaseInfo.setThumbImageUrl(thumbFile.getAbsolutePath());
                    }

                    // These savers must all finish before the JSON write, because the paths they
                    // set are what the serialized draft points to.
                    saveDraftBackgroundInfo(draftFold);

                    saveDraftStickerInfo(draftFold);

                    saveDraftTextInfo(draftFold);

                    saveDraftFloatImageInfo(draftFold);

                    saveDraftGraffitiImageInfo(draftFold);

                    // Uses the current id, which may be the new UUID, giving e.g.
                    // draftId_<id>.json inside the same folder.
                    writeDraftInfoToJsonFile(draftFold, String.format("draftId_%s.json", draftBaseInfo.getDraftId()));

                    // Runs only after the JSON write returns; if an earlier step throws, this is
                    // skipped but the finally block still posts completion.
                    DraftManager.newInstance().disposeAndClear();

                } finally {
                    // Reads the id again so the end event reports the id the files were actually
                    // saved under.
                    setWritingCompletedState(draftBaseInfo.getDraftId());
                }
                return;
            }
        }
        gDebug.d("==> no need to save to drafts");
        setWritingCompletedState(draftId);
    }

    /**
     * Posted sticky so a subscriber that registers after the save has started still receives the
     * latest start event.
     */
    private void setWritingState(String draftId) {
        DraftSingleThreadPoolUtils.getInstance().setDraftState(DraftState.WRITING);
        DraftSingleThreadPoolUtils.getInstance().setCurrentSavingDraftId(draftId);
        EventBus.getDefault().postSticky(new StartSavingDraftEvent());
    }

    /**
     * The saving id is cleared before the state becomes WRITE_COMPLETED. The posted event still
     * names the draft that was saved.
     */
    private void setWritingCompletedState(String draftId) {
        DraftSingleThreadPoolUtils.getInstance().setCurrentSavingDraftId(null);
        DraftSingleThreadPoolUtils.getInstance().setDraftState(DraftState.WRITE_COMPLETED);
        EventBus.getDefault().postSticky(new EndSavingDraftEvent(draftId));
    }

    /**
     * Each name combines the photo's sort id with the current time. For sort id 2 that gives
     * original_image_2_<millis>.png and result_image_2_<millis>.png. Each name reads the clock on
     * its own, so the two stamps can differ. A path is set only when its write succeeds.
     */
    private void saveBaseItemImage(File draftFold, DraftPhoto draftPhoto) {
        File baseImageFold = new File(draftFold, "base_images");
        File originalFile = new File(baseImageFold,String.format(
                Locale.getDefault(),
                "original_image_%d_%d.png",
                draftPhoto.getSortId(), System.currentTimeMillis()));
        if (DraftUtils.saveBitmapToDiskImage(originalFile, draftPhoto.getOriginalBitmap())) {
            draftPhoto.setOriginalImageUrl(originalFile.getAbsolutePath());
        }
        File resultFile = new File(baseImageFold, String.format(
                Locale.getDefault(),
                "result_image_%d_%d.png",
                draftPhoto.getSortId(),
                System.currentTimeMillis()));
        if (DraftUtils.saveBitmapToDiskImage(resultFile, draftPhoto.getResultBitmap())) {
            draftPhoto.setResultImageUrl(resultFile.getAbsolutePath());
        }
    }


    /**
     * Nothing is written unless the bitmap exists and is not recycled. For NORMAL backgrounds with
     * a group, the selected source file is copied instead of re-encoding the bitmap. After a copy
     * attempt, successful or not, the method returns. When the group's path list is empty or the
     * index is not below its size, no file is written.
     */
    private void saveDraftBackgroundInfo(File draftFold) {
        BackgroundDraftInfo backgroundInfo = draftItem.getBackgroundInfo();
        if (null != backgroundInfo) {
            Bitmap backgroundBitmap = backgroundInfo.getBackgroundBitmap();
            if (null != backgroundBitmap && !backgroundBitmap.isRecycled()) {
                File backgroundFile = new File(draftFold, "bg_image.png");
                if (backgroundInfo.getResourceType() == BackgroundType.NORMAL) {
                    BackgroundItemGroup backgroundItemGroup = backgroundInfo.getBackgroundItemGroup();
                    if (null != backgroundItemGroup) {
                        List<String> backgroundChildPaths = backgroundItemGroup.getBackgroundChildPaths();
                        if (!CollectionUtils.isEmpty(backgroundChildPaths)) {
                            int size = backgroundChildPaths.size();
                            int groupSelectIndex = backgroundInfo.getGroupSelectIndex();
                            // Example: with three child paths, index 2 copies the third entry from
                            // the background source folder named by the group's guid.
                            if (groupSelectIndex < size) {
                                File backgroundGroupDir = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND), backgroundItemGroup.getGuid());
                                File backgroundChildFile = new File(backgroundGroupDir, backgroundChildPaths.get(groupSelectIndex));
                                if (FileUtils.copy(backgroundChildFile, backgroundFile)) {
                                    backgroundInfo.setImageUrl(backgroundFile.getAbsolutePath());
                                }
                                return;
                            }
                        }
                    } else {
                        // NORMAL backgrounds without a group fall back to encoding the in-memory
                        // bitmap.
                        boolean saved = DraftUtils.saveBitmapToDiskImage(backgroundFile, backgroundBitmap);
                        if (saved) {
                            backgroundInfo.setImageUrl(backgroundFile.getAbsolutePath());
                            return;
                        }
                    }

                } else {
                    // Every other background type is saved from the bitmap.
                    boolean saved = DraftUtils.saveBitmapToDiskImage(backgroundFile, backgroundBitmap);
                    if (saved) {
                        backgroundInfo.setImageUrl(backgroundFile.getAbsolutePath());
                    }
                }

            }
        }

    }

    /**
     * Assumes a non-null list; an empty one creates no sticker folder. The pre-increment in the
     * file name both advances the loop and numbers files from 1, so entry 0 becomes image_1.png.
     */
    private void saveDraftStickerInfo(File draftFold) {
        List<StickerDraftInfo> draftStickerList = draftItem.getStickerInfoList();
        if (!draftStickerList.isEmpty()) {
            boolean isFile = DraftUtils.createFile(draftFold, "sticker_images");
            if (isFile) {
                File stickersFold = new File(draftFold, "sticker_images");
                for (int i = 0; i < draftStickerList.size(); ) {
                    StickerDraftInfo stickerInfo = draftStickerList.get(i);

                    File stickerFile = new File(stickersFold, String.format(Locale.getDefault(), "image_%d.png", ++i));

                    if (DraftUtils.saveBitmapToDiskImage(stickerFile, stickerInfo.getBitmap())) {
                        stickerInfo.setDraftImageUrl(stickerFile.getAbsolutePath());
                    }

                }
            }
        }
    }

    /**
     * Null entries are skipped but still use up their number. For example, if the second entry is
     * null, the next saved text background is bg_image_3.png. A watermark file is written only
     * when the entry has watermark info.
     */
    private void saveDraftTextInfo(File draftFold) {
        List<TextDraftInfo> draftTextList = draftItem.getTextInfoList();
        if (!draftTextList.isEmpty()) {
            boolean fileSucceed = DraftUtils.createFile(draftFold, "text_images");
            if (fileSucceed) {
                File textFile = new File(draftFold, "text_images");
                for (int i = 0; i < draftTextList.size(); i++) {
                    TextDraftInfo textDraftInfo = draftTextList.get(i);
                    if (null != textDraftInfo) {
                        File textBgImage = new File(textFile, String.format(Locale.getDefault(), "bg_image_%d.png", i + 1));
                        if (DraftUtils.saveBitmapToDiskImage(textBgImage, textDraftInfo.getTextBgBitmap())) {
                            textDraftInfo.setTextBgImageUrl(textBgImage.getAbsolutePath());
                        }
                        TextWaterMarkDraftInfo textWaterMarkDraftInfo = textDraftInfo.getTextWaterMarkDraftInfo();
                        if (null != textWaterMarkDraftInfo) {
                            File waterMarkFile = new File(textFile, String.format(Locale.getDefault(), "water_mark_bg_%d.png", i + 1));
                            if (DraftUtils.saveBitmapToDiskImage(waterMarkFile, textWaterMarkDraftInfo.getTextWaterMarkBitmap())) {
                                textWaterMarkDraftInfo.setTextWaterMarkImageUrl(waterMarkFile.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The original and result files share one number because i is incremented once, inside the
     * first name. Entry 0 gives original_image_1.png and result_image_1.png.
     */
    private void saveDraftFloatImageInfo(File draftFold) {

        List<FloatImageDraftInfo> floatImageDraftInfos = draftItem.getFloatImageInfoList();

        if (!floatImageDraftInfos.isEmpty()) {
            boolean isFile = DraftUtils.createFile(draftFold, "float_images");
            if (isFile) {
                File floatImageFile = new File(draftFold, "float_images");
                for (int i = 0; i < floatImageDraftInfos.size(); ) {
                    FloatImageDraftInfo floatImageDraftInfo = floatImageDraftInfos.get(i);

                    File originalFile = new File(floatImageFile, String.format(Locale.getDefault(), "original_image_%d.png", ++i));
                    if (DraftUtils.saveBitmapToDiskImage(originalFile, floatImageDraftInfo.getOriginalBitmap())) {
                        floatImageDraftInfo.setOriginalImageUrl(originalFile.getAbsolutePath());
                    }
                    File resultFile = new File(floatImageFile, String.format(Locale.getDefault(), "result_image_%d.png", i));

                    if (DraftUtils.saveBitmapToDiskImage(resultFile, floatImageDraftInfo.getResultBitmap())) {
                        floatImageDraftInfo.setResultImageUrl(resultFile.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Graffiti is saved only when a bitmap exists, under a name stamped with the current
     * milliseconds. After a successful write the bitmap is recycled and can no longer be drawn, so
     * callers must not reuse it. A failed write leaves both the bitmap and the path unchanged.
     */
    private void saveDraftGraffitiImageInfo(File draftFold) {

        DraftGraffitiInfo draftGraffitiInfo = draftItem.getGraffitiInfo();

        if (null != draftGraffitiInfo) {

            Bitmap graffitiBitmap = draftGraffitiInfo.getBitmap();
            if (null != graffitiBitmap) {
                boolean isFile = DraftUtils.createFile(draftFold, "graffiti_images");
                if (isFile) {
                    File graffitiFile = new File(draftFold, "graffiti_images");

                    File picFile = new File(graffitiFile, String.format(Locale.getDefault(), "graffiti_image_%d.png", System.currentTimeMillis()));

                    boolean isBitmapSave = DraftUtils.saveBitmapToDiskImage(picFile, graffitiBitmap);
                    if (isBitmapSave) {
                        draftGraffitiInfo.setImageUrl(picFile.getAbsolutePath());
                        if (!graffitiBitmap.isRecycled()) {
                            graffitiBitmap.recycle();
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes only when the file does not already exist and createNewFile succeeds; otherwise
     * nothing is written. serializeSpecialFloatingPointValues lets NaN and infinite floats in the
     * draft be written instead of making Gson throw. Any failure while serializing or writing is
     * logged, reported to Crashlytics, and the partial file is deleted, so no truncated JSON is
     * left behind.
     */
    private void writeDraftInfoToJsonFile(File draftFold, String fileName) {
        File jsonFile = new File(draftFold, fileName);
        if (!jsonFile.exists()) {
            try {
                boolean newFile = jsonFile.createNewFile();
                if (newFile) {
                    BufferedWriter bufferedWriter = null;
                    try {
                        String draftJsonStr = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(draftItem);
                        FileOutputStream fileOutputStream = new FileOutputStream(jsonFile, false);
                        OutputStreamWriter streamWriter = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8);
                        bufferedWriter = new BufferedWriter(streamWriter);
                        bufferedWriter.write(draftJsonStr);
                        bufferedWriter.flush();
                    } catch (Exception e) {
                        gDebug.e(e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        jsonFile.delete();
                    } finally {
                        if (null != bufferedWriter) {
                            try {
                                // Closing the BufferedWriter also closes the wrapped writer and
                                // file stream.
                                bufferedWriter.close();
                            } catch (IOException e) {
                                gDebug.e("close buff failed,error:" + e.getMessage());
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // This outer catch covers createNewFile failing; unlike write errors it is only
                // logged, not reported.
                gDebug.e("write draft json failed,error:" + e.getMessage());
            }
        }
    }

}
