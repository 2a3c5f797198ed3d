/*
 * Wraps a MediaPipe image segmenter that runs on the CPU in single-image mode and outputs only a
 * category mask. The segmenter is built once, in the constructor, from the locally stored
 * blur-background model file. It is created only when that file exists and its MD5 matches the
 * recorded value. If either check fails, or creation throws, the field stays null. In that case
 * startSegmentation returns null and isClosed reports true, so a failed setup looks the same to
 * callers as a closed helper.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils;

import android.content.Context;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.Delegate;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult;
import com.welvelix.photoeditor.components.ai.remove.utils.AIModelDataParseUtil;
import com.welvelix.photoeditor.components.ai.remove.utils.MD5Util;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;

public class ImageSegmentationHelper {

    private final Context mContext;

    private ImageSegmenter mImageSegmenter;

    public ImageSegmentationHelper(Context context) {
        this.mContext = context;
        init();
    }

    private boolean checkBlurBackgroundModelIsExists() {
        File file = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND);
        return file.exists();
    }

    /**
     * Hashes the model file and compares the hash with the MD5 recorded for the blur-background
     * model. A missing recorded value counts as incomplete, and because the recorded value is on
     * the left, a null file hash also gives false.
     */
    private boolean checkRemoveModelFileIsComplete() {
        File file = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND);
        String fileMD5 = MD5Util.getFileMD5(file);
        String md5 = AIModelDataParseUtil.loadAIModelItemMD5(AssetsDirDataType.BLUR_BACKGROUND);

        return md5 != null && md5.equals(fileMD5);
    }

    private void init() {
        BaseOptions.Builder builder = BaseOptions.builder();
        builder.setDelegate(Delegate.CPU);
        String modelName = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND).getPath();
        // Skip creating the segmenter when the model is missing or its MD5 doesn't match
        if (!checkBlurBackgroundModelIsExists() || !checkRemoveModelFileIsComplete()) {
            return;
        }
        builder.setModelAssetPath(modelName);

        try {
            BaseOptions baseOptions = builder.build();

            ImageSegmenter.ImageSegmenterOptions options =
                    ImageSegmenter.ImageSegmenterOptions.builder()
                            .setBaseOptions(baseOptions)
                            .setRunningMode(RunningMode.IMAGE)
                            .setOutputCategoryMask(true)
                            .setOutputConfidenceMasks(false)
                            .build();
            mImageSegmenter = ImageSegmenter.createFromOptions(mContext, options);
        } catch (Exception e) {
            // Any exception while building the options or loading the model is printed and
            // swallowed, which leaves mImageSegmenter null.
            e.printStackTrace();
        }
    }

    /**
     * In IMAGE mode, segment runs synchronously on the caller's thread. This returns null when the
     * segmenter was never created or has already been closed.
     */
    public ImageSegmenterResult startSegmentation(MPImage mpImage) {
        return mImageSegmenter != null ? mImageSegmenter.segment(mpImage) : null;
    }

    /**
     * Releases the segmenter and clears the field, so a repeated call does nothing and later
     * segmentation returns null.
     */
    public void close() {
        if (mImageSegmenter != null) {
            mImageSegmenter.close();
            mImageSegmenter = null;
        }
    }

    public boolean isClosed() {
        return mImageSegmenter == null;
    }
}
