/*
 * Refreshes one watermark index JSON for each WatermarkType. For every enum constant, the
 * lowercased constant name picks both the temporary and live subfolder and is also passed to the
 * request. Each success callback copies its own type's JSON from the temporary subfolder into the
 * live one. A successful copy for any type writes the single shared watermark time that
 * getLastUpdateTime returns, so that time can advance even when other types' downloads fail.
 */
package com.welvelix.photoeditor.main.business.resourcedownload.resource;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.resourcedownload.ResourceDownloadUnit;
import com.welvelix.photoeditor.main.business.resourcedownload.base.BaseResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.WatermarkType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;

public class WaterMarkResource extends BaseResource {
    private static final ThLog gDebug =
            ThLog.fromClass(WaterMarkResource.class);

    /**
     * Passes the interval and download unit through to BaseResource.
     */
    public WaterMarkResource(int downloadInterval, ResourceDownloadUnit resourceDownloadUnit) {
        super(downloadInterval, resourceDownloadUnit);
    }

    public WaterMarkResource() {

    }

    @Override
    protected long getLastUpdateTime() {
        // One time covers every watermark type, not one time per type.
        return ConfigHost.getLastUpdateWatermarkSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download watermark resource" );

        // Issues one request for each enum constant; adding a constant adds a request and a
        // subfolder.
        WatermarkType[] types = WatermarkType.values();
        for (int i = 0; i < types.length; i++) {
            WatermarkType type = types[i];
            // Declared final so each anonymous listener captures its own type's name and copies
            // the matching subfolder, whatever order the callbacks arrive in.
            final String waterMarkTypeName = type.name().toLowerCase();
            EditRequestCenter.getInstance()
                    .downloadWatermarkIndex(PathHelper.getSourceTmpServerTree(AssetsDirDataType.WATERMARK, waterMarkTypeName)
                                    .getAbsolutePath(), waterMarkTypeName,
                            new DisposeDownloadListener() {
                                @Override
                                public void onProgress(int progress) {

                                }

                                @Override
                                public void onSuccess(Object responseObj) {
                                    gDebug.d("download watermark success ==> " + ((File) responseObj).getAbsolutePath());
                                    // The type name is passed to both paths, so one type's success
                                    // copies only that type's JSON.
                                    boolean isCopySuccess = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.WATERMARK, waterMarkTypeName), PathHelper.getSourceServerTree(AssetsDirDataType.WATERMARK, waterMarkTypeName));
                                    if (isCopySuccess) {
                                        // Shared across types: with two types where the first
                                        // copies and the second request fails, this still stamps
                                        // the current time.
                                        ConfigHost.setLastUpdateWatermarkSourceTime(context, System.currentTimeMillis());
                                    }
                                }

                                @Override
                                public void onFailure(Object reasonObj) {
                                    // Logs only; this type's live JSON stays as it was, and
                                    // another type may still update the shared time.
                                    gDebug.d("download watermark failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
                                }
                            });
        }
    }

}
