/*
 * Fetches the filters tree from the server into a temporary path and, once the download succeeds,
 * copies the JSON into the live server tree and stamps the filters update time. BaseResource
 * receives the order and download unit and provides context; getLastUpdateTime exposes the same
 * stored time that the success callback writes.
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

public class FiltersResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(FiltersResource.class);

    public FiltersResource() {
    }

    public FiltersResource(int order, ResourceDownloadUnit downloadUnit) {
        super(order, downloadUnit);
    }

    @Override
    protected void downloadResource() {
        gDebug.d("==> start download filters resource");
        // Only the temporary path is handed to the request; the live tree is written by the copy
        // step alone.
        File tmpFile = PathHelper.getSourceTmpServerTree(AssetsDirDataType.FILTER);
        EditRequestCenter.getInstance().downloadFiltersTree(tmpFile.getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                //this is network callback, do nothing.
            }

            @Override
            public void onSuccess(Object responseObj) {
                // The listener is expected to deliver the downloaded File; its path is used just
                // for logging.
                File resultFile = (File) responseObj;
                gDebug.d("download filters success ==> " + resultFile.getAbsolutePath());
                // When copyJsonFile returns false the timestamp is left as it was, so the previous
                // update time still stands.
                boolean copyResult = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.FILTER),
                        PathHelper.getSourceServerTree(AssetsDirDataType.FILTER));
                if (copyResult) {
                    ConfigHost.setLastUpdateFiltersSourceTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Failures are logged and nothing else changes.
                gDebug.d("download filters failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }

    @Override
    protected long getLastUpdateTime() {
        return ConfigHost.getLastUpdateFiltersSourceTime(context);
    }
}
