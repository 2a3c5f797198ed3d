/*
 * Refreshes the AI filter tree JSON. The server file is downloaded to a temporary tree path and,
 * on success, copied into the server tree path. The stored update time, which BaseResource uses to
 * decide when the next download is due, is written only when that copy succeeds. A failed download
 * is only logged, so the resource stays due and the next startDownload tries again.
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

public class AIFilterResource extends BaseResource {
    private static final ThLog gDebug = ThLog.fromClass(AIFilterResource.class);

    public AIFilterResource() {
        super();
    }

    public AIFilterResource(int resourceUpdateCycle, ResourceDownloadUnit resourceDownloadUnit) {
        super(resourceUpdateCycle, resourceDownloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {

        // BaseResource adds the update cycle to this stored time to get the expiry.
        return ConfigHost.getLastUpdateAIFilterSourceTime(context);
    }

    @Override
    protected void downloadResource() {
        gDebug.d("==> start download ai filter resource");
        // The download goes to the temporary tree path. The live server tree changes only through
        // the copy in onSuccess.
        EditRequestCenter.getInstance().downloadAIFilterTree(PathHelper.getSourceTmpServerTree(
                AssetsDirDataType.AI_FILTER).getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object responseObj) {
                // responseObj is cast to File; the path is used only for logging.
                gDebug.d("download AIFilter success ==> " + ((File) responseObj).getAbsolutePath());
                // The timestamp is recorded only if the copy returns true. A failed copy leaves
                // the resource expired, so it is fetched again on the next startDownload.
                boolean success = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.AI_FILTER), PathHelper.getSourceServerTree(AssetsDirDataType.AI_FILTER));
                if (success) {
                    ConfigHost.setLastUpdateAIFilterSourceTime(context, System.currentTimeMillis());

                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                // reasonObj is cast to OkHttpException for its message. The timestamp is not
                // touched, so the next call retries.
                gDebug.d("download aiFilter failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });

    }
}
