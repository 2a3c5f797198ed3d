/*
 * Downloads the neon effect tree into a temporary path, copies it to the live server tree after a
 * successful download, and records the time of that copy. The record goes to the effect timestamp
 * also used by LightFxResource and MagicBgResource, so the value getLastUpdateTime returns moves
 * whenever any of the three finishes a successful copy.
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

public class NeonResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(NeonResource.class);

    public NeonResource() {
    }

    public NeonResource(int order, ResourceDownloadUnit downloadUnit) {
        super(order, downloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        return ConfigHost.getLastUpdateEffectSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download NEON resource");
        // The request receives the temporary path; the live tree is written by the copy in
        // onSuccess.
        File tmpFile = PathHelper.getSourceTmpServerTree(AssetsDirDataType.NEON);
        EditRequestCenter.getInstance().downloadNeonTree(tmpFile.getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                //this is network callback, do nothing.
            }

            @Override
            public void onSuccess(Object responseObj) {
                File resultFile = (File) responseObj;
                gDebug.d("download NEON success ==> " + resultFile.getAbsolutePath());
                // The copy's source is recomputed from PathHelper with the same type rather than
                // taken from resultFile.
                boolean copyResult = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.NEON),
                        PathHelper.getSourceServerTree(AssetsDirDataType.NEON));
                if (copyResult) {
                    // Milliseconds since the epoch; not written when copyJsonFile returns false.
                    ConfigHost.setLastUpdateEffectSourceTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Logs the OkHttpException message; the stored effect time stays as it was.
                gDebug.d("download NEON failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }
}
