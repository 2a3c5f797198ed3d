/*
 * Keeps a local JSON of user-return messages current. The message tree downloads into a temporary
 * folder, and only a successful request copies it into the live user-return tree. ConfigHost
 * records the current time just when that copy reports success. getLastUpdateTime reads that
 * stored value back for BaseResource, so a failed request or a failed copy leaves the resource as
 * stale as it was.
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

public class UserReturnResource extends BaseResource {
    private static final ThLog gDebug =
            ThLog.fromClass(UserReturnResource.class);

    /**
     * Forwards the interval and download unit to BaseResource unchanged.
     */
    public UserReturnResource(int downloadInterval, ResourceDownloadUnit resourceDownloadUnit) {
        super(downloadInterval, resourceDownloadUnit);
    }

    public UserReturnResource() {

    }


    @Override
    protected long getLastUpdateTime() {
        // Returns the user-return key, the one written after a successful copy.
        return ConfigHost.getLastUpdateUserReturnMessageSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download user return resource" );
        EditRequestCenter.getInstance()
                .downloadUserReturnMessageTree(PathHelper.getSourceTmpServerTree(AssetsDirDataType.USER_RETURN).getAbsolutePath(), new DisposeDownloadListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        // Assumes the response is a File; another type throws ClassCastException
                        // before the copy runs.
                        gDebug.d("download user return success ==> " + ((File) responseObj).getAbsolutePath());
                        // Source and target both use USER_RETURN, so only this resource's live
                        // JSON is replaced.
                        boolean isCopySuccess = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.USER_RETURN), PathHelper.getSourceServerTree(AssetsDirDataType.USER_RETURN));
                        if (isCopySuccess) {
                            // Skipped when the copy returns false, so the stored time stays at its
                            // last successful value.
                            ConfigHost.setLastUpdateUserReturnMessageSourceTime(context, System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Logs the failure message only; the live JSON and the stored time stay as
                        // they were.
                        gDebug.d("download user return failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());

                    }
                });
    }

}
