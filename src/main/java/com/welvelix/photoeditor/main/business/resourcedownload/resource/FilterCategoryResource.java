/*
 * Downloads the AI filter category data into a temporary tree path, copies it to the live server
 * tree on success, and then records the time of that update. downloadResource starts the request,
 * and the listener's success branch does the copy and writes the timestamp that getLastUpdateTime
 * reads, using the context inherited from BaseResource.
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

public class FilterCategoryResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(FilterCategoryResource.class);

    public FilterCategoryResource() {
    }

    public FilterCategoryResource(int order, ResourceDownloadUnit downloadUnit) {
        super(order, downloadUnit);
    }

    @Override
    protected void downloadResource() {
        gDebug.d("==> start download ai filter resource");
        // The request targets the temporary path; the live tree changes only through the copy in
        // onSuccess.
        File tmpFile = PathHelper.getSourceTmpServerTree(AssetsDirDataType.FILTER_CATEGORY);
        EditRequestCenter.getInstance().downloadAIFilterCategoryRequest(tmpFile.getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                //this is network callback, do nothing.
            }

            @Override
            public void onSuccess(Object responseObj) {
                File resultFile = (File) responseObj;
                gDebug.d("download filter_category success ==> " + resultFile.getAbsolutePath());
                // The source path is looked up again from PathHelper with the same type instead of
                // taken from resultFile; the boolean result decides whether the timestamp moves.
                boolean copyResult = Utils.copyJsonFile(
                        PathHelper.getSourceTmpServerTree(AssetsDirDataType.FILTER_CATEGORY),
                        PathHelper.getSourceServerTree(AssetsDirDataType.FILTER_CATEGORY));
                if (copyResult) {
                    // Milliseconds since the epoch; a failed copy leaves the previous value in
                    // place.
                    ConfigHost.setLastUpdateAIFilterSourceTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Casts the reason to OkHttpException; a failure is only logged and the stored
                // time stays unchanged.
                gDebug.d("download filter_category failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }

    @Override
    protected long getLastUpdateTime() {
        return ConfigHost.getLastUpdateAIFilterSourceTime(context);
    }
}
