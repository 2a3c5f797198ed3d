/*
 * Downloads label data from the server into a temporary tree path, then copies that JSON into the
 * live server tree and saves the label update time when both the download and the copy succeed.
 * BaseResource supplies context and is given the order and download unit; getLastUpdateTime
 * returns the saved label time, and downloadResource is public rather than protected.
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

public class LabelResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(LabelResource.class);

    public LabelResource() {
    }

    public LabelResource(int order, ResourceDownloadUnit downloadUnit) {
        super(order, downloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        return ConfigHost.getLastUpdateLabelSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download label resource");
        // The request writes to the temporary path; the live tree is changed only by the copy in
        // onSuccess.
        File tmpFile = PathHelper.getSourceTmpServerTree(AssetsDirDataType.LABEL);
        EditRequestCenter.getInstance().downloadLabelData(tmpFile.getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                //this is network callback, do nothing.
            }

            @Override
            public void onSuccess(Object responseObj) {
                File resultFile = (File) responseObj;
                gDebug.d("download label success ==> " + resultFile.getAbsolutePath());
                // Copies from the freshly looked-up temporary path, not from resultFile, into the
                // live path.
                boolean copyResult = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.LABEL),
                        PathHelper.getSourceServerTree(AssetsDirDataType.LABEL));
                if (copyResult) {
                    // Stored as milliseconds since the epoch; skipped when copyJsonFile returns
                    // false.
                    ConfigHost.setLastUpdateLabelSourceTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Logs the OkHttpException message and leaves the label time as it was.
                gDebug.d("download label failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }
}
