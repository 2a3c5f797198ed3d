/*
 * Refreshes the explore tree JSON. The file is downloaded to a temporary tree path and, on
 * success, copied into the server tree path. When the copy succeeds, the effect update time is
 * recorded. DoubleExposeResource uses the same stored time, so success here also pushes back its
 * expiry. A failed download is only logged and stores nothing.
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

public class ExploreResource extends BaseResource {
    private static final ThLog gDebug = ThLog.fromClass(ExploreResource.class);

    public ExploreResource() {
        super();
    }

    public ExploreResource(int resourceUpdateCycle, ResourceDownloadUnit resourceDownloadUnit) {
        super(resourceUpdateCycle, resourceDownloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {

        // This stored time is shared with DoubleExposeResource, which both reads and writes it.
        return ConfigHost.getLastUpdateEffectSourceTime(context);
    }

    @Override
    public void downloadResource() {

        gDebug.d("==> start download EXPLORE resource");
        // The download goes to the temporary path; the live tree is replaced only through the copy
        // in onSuccess.
        EditRequestCenter.getInstance().downloadExploreTree(PathHelper.getSourceTmpServerTree(
                AssetsDirDataType.EXPLORE).getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Object responseObj) {
                gDebug.d("download EXPLORE success ==> " + ((File) responseObj).getAbsolutePath());
                // A failed copy records nothing, so the next startDownload tries again.
                boolean success = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.EXPLORE), PathHelper.getSourceServerTree(AssetsDirDataType.EXPLORE));
                if (success) {
                    ConfigHost.setLastUpdateEffectSourceTime(context, System.currentTimeMillis());

                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // reasonObj is cast to OkHttpException for its message; the stored time is
                // unchanged.
                gDebug.d("download EXPLORE failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }
}
