/*
 * Downloads the magic background tree to a temporary path, copies the JSON into the live server
 * tree once the download succeeds, and then saves the current time. That time is written to the
 * effect timestamp that LightFxResource and NeonResource use too, so getLastUpdateTime here can
 * report an update made by either of them.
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

public class MagicBgResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(MagicBgResource.class);

    public MagicBgResource() {
    }

    public MagicBgResource(int order, ResourceDownloadUnit downloadUnit) {
        super(order, downloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        return ConfigHost.getLastUpdateEffectSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download MAGIC_BG resource");
        // The request writes to this temporary path; the live tree is updated only by the copy on
        // success.
        File tmpFile = PathHelper.getSourceTmpServerTree(AssetsDirDataType.MAGIC_BG);
        EditRequestCenter.getInstance().downloadMagicBgTree(tmpFile.getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                //this is network callback, do nothing.
            }

            @Override
            public void onSuccess(Object responseObj) {
                File resultFile = (File) responseObj;
                gDebug.d("download MAGIC_BG success ==> " + resultFile.getAbsolutePath());
                // Source and destination are both looked up from PathHelper by type; resultFile is
                // used just for the log line above.
                boolean copyResult = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.MAGIC_BG),
                        PathHelper.getSourceServerTree(AssetsDirDataType.MAGIC_BG));
                if (copyResult) {
                    // Skipped when the copy returns false, leaving the last effect time in place.
                    ConfigHost.setLastUpdateEffectSourceTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Failure is only logged; the reason must be an OkHttpException for the cast to
                // hold.
                gDebug.d("download MAGIC_BG failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }
}
