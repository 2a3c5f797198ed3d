/*
 * Downloads the popular materials index to a temporary tree path, copies that JSON into the live
 * server tree when the download succeeds, and stores the current time as the materials update
 * time. getLastUpdateTime reads the same stored time through the context inherited from
 * BaseResource, which also receives the order and download unit from the second constructor.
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

public class PopularMaterialsResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(PopularMaterialsResource.class);

    public PopularMaterialsResource() {
    }

    public PopularMaterialsResource(int order, ResourceDownloadUnit downloadUnit) {
        super(order, downloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        return ConfigHost.getLastUpdatePopularMaterialsSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download popular materials resource");
        // The MATERIALS type picks both the temporary target here and the two paths used by the
        // copy in onSuccess.
        File tmpFile = PathHelper.getSourceTmpServerTree(AssetsDirDataType.MATERIALS);
        EditRequestCenter.getInstance().downloadPopularMaterialsIndex(tmpFile.getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                //this is network callback, do nothing.
            }

            @Override
            public void onSuccess(Object responseObj) {
                // The cast assumes the listener passes back the downloaded File; it is only
                // logged.
                File resultFile = (File) responseObj;
                gDebug.d("download popular materials success ==> " + resultFile.getAbsolutePath());
                boolean copyResult = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.MATERIALS),
                        PathHelper.getSourceServerTree(AssetsDirDataType.MATERIALS));
                // When the copy fails the timestamp is not touched, so the old update time is
                // still reported.
                if (copyResult) {
                    ConfigHost.setLastUpdatePopularMaterialsSourceTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // No retry happens here; the failure is logged.
                gDebug.d("download popular materials failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }
}
