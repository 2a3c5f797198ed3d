/*
 * Downloadable resource for the object-removal AI model. downloadResource asks the
 * EditRequestCenter singleton to fetch the model file for the REMOVE assets type, and
 * getLastUpdateTime reports the stored refresh time from ConfigHost.
 */
package com.welvelix.photoeditor.main.business.resourcedownload.resource;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.ai.remove.utils.AIModelDataParseUtil;
import com.welvelix.photoeditor.main.business.resourcedownload.ResourceDownloadUnit;
import com.welvelix.photoeditor.main.business.resourcedownload.base.BaseResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;

public class RemoveAIModelResource extends BaseResource{

    private static final ThLog gDebug = ThLog.fromClass(RemoveAIModelResource.class);
    /**
     * File name passed to the download request for the model.
     */
    private static final String AI_MODEL_FILE_NAME = "model.tflite";

    public RemoveAIModelResource() {
    }

    /**
     * type and downloadUnit are handed to BaseResource unchanged.
     */
    public RemoveAIModelResource(int type, ResourceDownloadUnit downloadUnit) {
        super(type, downloadUnit);
    }

    @Override
    protected void downloadResource() {
        gDebug.d("==> start download AI Model resource");

        // Both the base URL and the item URL come from AIModelDataParseUtil for the REMOVE type,
        // and they are passed together with the file name to the download request.
        String filterBaseUrl = AIModelDataParseUtil.
                loadAIModelBaseUrl(AssetsDirDataType.REMOVE);
        String filterItemUrl = AIModelDataParseUtil.
                loadAIModelItemUrl(AssetsDirDataType.REMOVE);

        EditRequestCenter editRequestCenter =  EditRequestCenter.getInstance();
        editRequestCenter.downloadAIModelRequest(filterBaseUrl, AI_MODEL_FILE_NAME, filterItemUrl,
                AssetsDirDataType.REMOVE, new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object responseObj) {
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }

    @Override
    protected long getLastUpdateTime() {
        // Reads the stored time from ConfigHost through getLastUpdateAIFilterSourceTime, using the
        // inherited context.
        return ConfigHost.getLastUpdateAIFilterSourceTime(context);
    }

}
