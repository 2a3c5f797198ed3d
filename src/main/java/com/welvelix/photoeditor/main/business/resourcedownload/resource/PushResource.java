/*
 * Downloads the push index into a temporary tree path, copies it to the live server tree after a
 * successful download, and then saves the push update time. getLastUpdateTime reads that saved
 * time back through ConfigHost with the context held by BaseResource.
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
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;

public class PushResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(PushResource.class);

    public PushResource() {
    }

    /**
     * Passes the order and download unit up unchanged; this class keeps no fields beyond its
     * logger.
     */
    public PushResource(int order, ResourceDownloadUnit downloadUnit) {
        super(order, downloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        return ConfigHost.getLastUpdatePushSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download push resource");
        // The push index is written to the temporary path, leaving the live tree to the copy step
        // in onSuccess.
        File tmpFile = PathHelper.getSourceTmpServerTree(AssetsDirDataType.PUSH);
        EditRequestCenter.getInstance().downloadPushIndex(tmpFile.getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                //this is network callback, do nothing.
            }

            @Override
            public void onSuccess(Object responseObj) {
                File resultFile = (File) responseObj;
                gDebug.d("download push success ==> " + resultFile.getAbsolutePath());
                // Copies from the temporary to the live path, both recomputed by type; resultFile
                // only feeds the log.
                boolean copyResult = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.PUSH),
                        PathHelper.getSourceServerTree(AssetsDirDataType.PUSH));
                if (copyResult) {
                    // Reached only when the copy reports success; the time is in milliseconds
                    // since the epoch.
                    ConfigHost.setLastUpdatePushSourceTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed download is logged and leaves the saved push time unchanged.
                gDebug.d("download push failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }
}
