/*
 * Refreshes the face-swap JSON from the server. downloadResource requests the tree into a
 * temporary folder, copies the JSON into the live face-swap tree on success, and records the time
 * in ConfigHost only if that copy succeeds. getLastUpdateTime exposes the stored time to
 * BaseResource, reading the same key that the success path writes.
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

public class SwapFaceResource extends BaseResource {
    private static final ThLog gDebug =
            ThLog.fromClass(SwapFaceResource.class);



    /**
     * Forwards the interval and download unit to BaseResource unchanged.
     */
    public SwapFaceResource(int downloadInterval, ResourceDownloadUnit resourceDownloadUnit) {
        super(downloadInterval, resourceDownloadUnit);
    }

    public SwapFaceResource() {
    }

    /**
     * Unlike the sibling resources, this one logs nothing when the download starts; only the
     * success and failure callbacks write to the log.
     */
    @Override
    protected void downloadResource() {
        EditRequestCenter.getInstance()
                .downloadFaceSwapTree(PathHelper.getSourceTmpServerTree(AssetsDirDataType.SWAP_FACE).getAbsolutePath(),
                        new DisposeDownloadListener() {
                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onSuccess(Object responseObj) {
                                // Casts the response to File for the log line; a response of any
                                // other type throws ClassCastException before the copy.
                                gDebug.d("download face swap success ==> " + ((File) responseObj).getAbsolutePath());
                                // Copying from the temporary to the live tree keeps a failed
                                // request from touching the live JSON, since the failure path
                                // never copies.
                                boolean isCopySuccess = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.SWAP_FACE), PathHelper.getSourceServerTree(AssetsDirDataType.SWAP_FACE));
                                if (isCopySuccess) {
                                    // Writes the time that getLastUpdateTime reads below; when the
                                    // copy returns false, this step is skipped and the old value
                                    // stays.
                                    ConfigHost.setLastUpdateSwapSourceTime(context, System.currentTimeMillis());
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                // Expects an OkHttpException and only logs its message, so the
                                // stored time is unchanged after a failed request.
                                gDebug.d("download face swap failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
                            }
                        });
    }

    @Override
    protected long getLastUpdateTime() {
        // Reads the swap key written in onSuccess above.
        return ConfigHost.getLastUpdateSwapSourceTime(context);
    }
}
