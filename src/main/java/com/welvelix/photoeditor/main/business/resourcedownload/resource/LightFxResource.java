/*
 * Downloads the light effect tree to a temporary path and, after a successful download and copy
 * into the live server tree, saves the current time as the update time. The time is kept under the
 * shared effect key in ConfigHost, which MagicBgResource and NeonResource also read and write, so
 * a success in any of the three changes what getLastUpdateTime returns for all of them.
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

public class LightFxResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(LightFxResource.class);

    public LightFxResource() {
    }

    public LightFxResource(int order, ResourceDownloadUnit downloadUnit) {
        super(order, downloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        // Reads the shared effect timestamp, not one kept for this resource alone.
        return ConfigHost.getLastUpdateEffectSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download LIGHT_FX resource");
        // The live tree is left alone during the download; only the copy step below writes to it.
        File tmpFile = PathHelper.getSourceTmpServerTree(AssetsDirDataType.LIGHT_FX);
        EditRequestCenter.getInstance().downloadLightFxTree(tmpFile.getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                //this is network callback, do nothing.
            }

            @Override
            public void onSuccess(Object responseObj) {
                File resultFile = (File) responseObj;
                gDebug.d("download LIGHT_FX success ==> " + resultFile.getAbsolutePath());
                boolean copyResult = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.LIGHT_FX),
                        PathHelper.getSourceServerTree(AssetsDirDataType.LIGHT_FX));
                if (copyResult) {
                    // A failed copy never reaches this line, so the shared effect time stays
                    // unchanged.
                    ConfigHost.setLastUpdateEffectSourceTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Logs the failure reason, cast to OkHttpException, and changes nothing else.
                gDebug.d("download LIGHT_FX failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }
}
