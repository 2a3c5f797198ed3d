/*
 * Requests the blur background model file, model.tflite, using a base URL and an item URL from
 * AIModelDataParseUtil, under the BLUR_BACKGROUND asset type. All three callbacks are empty, so
 * this class never records an update time or reports a result. Its due check reads the same stored
 * time that AIFilterResource reads and writes.
 */
package com.welvelix.photoeditor.main.business.resourcedownload.resource;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.resourcedownload.ResourceDownloadUnit;
import com.welvelix.photoeditor.main.business.resourcedownload.base.BaseResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.AIModelDataParseUtil;

public class BlurBackgroundAIModelResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(BlurBackgroundAIModelResource.class);
    private static final String AI_MODEL_FILE_NAME = "model.tflite";


    /**
     * With no explicit call, Java runs BaseResource(), which gives a one-day cycle.
     */
    public BlurBackgroundAIModelResource() {
    }

    public BlurBackgroundAIModelResource(int resourceUpdateCycle, ResourceDownloadUnit resourceDownloadUnit) {
        super(resourceUpdateCycle, resourceDownloadUnit);
    }

    @Override
    protected void downloadResource() {
        gDebug.d("==> start download Blur Background AIModel resource");
        // Progress, success and failure are all ignored here.
        EditRequestCenter.getInstance().downloadAIModelRequest(AIModelDataParseUtil.loadAIModelBaseUrl(), AI_MODEL_FILE_NAME, AIModelDataParseUtil.loadAIModelItemUrl(), AssetsDirDataType.BLUR_BACKGROUND, new DisposeDownloadListener() {
            @Override
            public void onSuccess(Object responseObj) {
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    @Override
    protected long getLastUpdateTime() {
        // This is the AI filter timestamp. Only AIFilterResource's successful copy moves it
        // forward; this class never writes it.
        return ConfigHost.getLastUpdateAIFilterSourceTime(context);
    }
}
