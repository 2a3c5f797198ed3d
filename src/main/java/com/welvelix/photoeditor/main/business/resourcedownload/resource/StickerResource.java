/*
 * Refreshes the sticker JSON from the server in two stages. The download goes to the temporary
 * sticker tree, and only on success is the JSON copied into the live sticker tree. A copy that
 * reports success stamps ConfigHost with the current time, which getLastUpdateTime hands back to
 * the base class.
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

public class StickerResource extends BaseResource {
    private static final ThLog gDebug =
            ThLog.fromClass(StickerResource.class);

    /**
     * Passes interval and unit unchanged to BaseResource; the empty constructor below relies on
     * the base class's no-argument constructor instead.
     */
    public StickerResource(int downloadInterval, ResourceDownloadUnit resourceDownloadUnit) {
        super(downloadInterval, resourceDownloadUnit);
    }

    public StickerResource() {

    }


    @Override
    protected long getLastUpdateTime() {
        // Reads the sticker-specific stored time, separate from the other resource types' times in
        // ConfigHost.
        return ConfigHost.getLastUpdateStickerSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download sticker resource" );
        EditRequestCenter.getInstance()
                .downloadStickerTree(PathHelper.getSourceTmpServerTree(AssetsDirDataType.STICKER)
                        .getAbsolutePath(), new DisposeDownloadListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        // The success object is cast to File only for logging; a different type
                        // would throw before the copy runs.
                        gDebug.d("download sticker success ==> " + ((File) responseObj).getAbsolutePath());
                        boolean isCopySuccess = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.STICKER), PathHelper.getSourceServerTree(AssetsDirDataType.STICKER));
                        if (isCopySuccess) {
                            // Set only when the copy returns true, so a failed copy leaves the old
                            // time and the resource still looks stale.
                            ConfigHost.setLastUpdateStickerSourceTime(context, System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Failures are only logged: no copy, no time update.
                        gDebug.d("download sticker failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
                    }
                });
    }

}
