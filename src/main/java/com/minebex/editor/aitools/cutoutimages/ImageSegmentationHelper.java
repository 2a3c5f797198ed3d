/*
 * Wraps a MediaPipe ImageSegmenter built from a downloaded background model file. The constructor
 * tries to create the segmenter at once. If the file is missing, fails its MD5 check or cannot be
 * loaded, the segmenter stays null and startSegmentation returns null. Callers should call close
 * when done; after that, segmentation also returns null.
 */
package com.minebex.editor.aitools.cutoutimages;

import android.content.Context;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.Delegate;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult;
import com.welvelix.photoeditor.ai.remove.utils.MD5Util;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.AIModelDataParseUtil;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;

public class ImageSegmentationHelper {
    private final Context mContext;
    /**
     * Null until init succeeds and again after close; both public methods check it before use.
     */
    private ImageSegmenter mImageSegmenter;

    public ImageSegmentationHelper(Context context) {
        mContext = context;
        init();
    }

    private boolean checkBlurBackgroundModelIsExists() {
        File blurModelFile = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND);
        return blurModelFile.exists();
    }

    /**
     * Hashes the same BLUR_BACKGROUND file as the existence check and compares the result with the
     * MD5 loaded by AIModelDataParseUtil, so a file whose hash differs is rejected.
     */
    private boolean checkRemoveModelFileIsComplete() {
        File removeModelFile = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND);
        String removeModelDownMD5 = MD5Util.getFileMD5(removeModelFile);
        String removeModelMD5 = AIModelDataParseUtil.loadAIModelItemMD5();
        return removeModelMD5.equals(removeModelDownMD5);
    }

    private void init() {
        BaseOptions.Builder basicaOptionBuilder = BaseOptions.builder();
        basicaOptionBuilder.setDelegate(Delegate.CPU);
        File blurModelFile = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND);
        String modeAssetPath = blurModelFile.getPath();
        // The existence check runs first, so the MD5 is never computed for a missing file.
        if (!checkBlurBackgroundModelIsExists() || !checkRemoveModelFileIsComplete()) {
            return;
        }
        basicaOptionBuilder.setModelAssetPath(modeAssetPath);
        try {
            BaseOptions baseOptions = basicaOptionBuilder.build();
            // IMAGE mode segments one still image per call, and only the category mask is
            // produced, which is what CutoutImageLocalProcessor reads.
            ImageSegmenter.ImageSegmenterOptions.Builder optionsBuilder =
                    ImageSegmenter.ImageSegmenterOptions.builder()
                            .setBaseOptions(baseOptions)
                            .setRunningMode(RunningMode.IMAGE)
                            .setOutputCategoryMask(true)
                            .setOutputConfidenceMasks(false);
            ImageSegmenter.ImageSegmenterOptions options = optionsBuilder.build();
            mImageSegmenter = ImageSegmenter.createFromOptions(mContext, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImageSegmenterResult startSegmentation(MPImage image) {
        if (mImageSegmenter != null) {
            return mImageSegmenter.segment(image);
        }
        return null;
    }

    public void close() {
        if (mImageSegmenter != null) {
            mImageSegmenter.close();
            mImageSegmenter = null;
        }
    }
}
