/*
 * Downloads the poster tree into a temporary path, then on success copies the JSON into the live
 * server tree and saves the poster update time through ConfigHost. getLastUpdateTime returns that
 * saved time using the context from BaseResource, and downloadResource is public so it can be
 * called from outside the class hierarchy.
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

public class PosterResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(PosterResource.class);

    public PosterResource() {
    }

    public PosterResource(int order, ResourceDownloadUnit downloadUnit) {
        super(order, downloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        return ConfigHost.getLastUpdatePosterSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download poster resource");
        // The temporary path is the request's target; the live tree is written by the copy below.
        File tmpFile = PathHelper.getSourceTmpServerTree(AssetsDirDataType.POSTER);
        EditRequestCenter.getInstance().downloadPosterTree(tmpFile.getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                //this is network callback, do nothing.
            }

            @Override
            public void onSuccess(Object responseObj) {
                File resultFile = (File) responseObj;
                // resultFile is used only for this log line; the copy looks its paths up again
                // from PathHelper.
                gDebug.d("load poster success ==> " + resultFile.getAbsolutePath());
                boolean copyResult = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.POSTER),
                        PathHelper.getSourceServerTree(AssetsDirDataType.POSTER));
                if (copyResult) {
                    // Stored in milliseconds since the epoch, and skipped if copyJsonFile returns
                    // false.
                    ConfigHost.setLastUpdatePosterSourceTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // The reason is cast to OkHttpException to read its message; nothing else changes
                // on failure.
                gDebug.d("load poster failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }
}
