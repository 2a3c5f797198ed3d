/*
 * Refreshes the banner index JSON from the server. The index is downloaded to a temporary tree
 * path and copied into the server tree path. Only when that copy succeeds does the code store the
 * update time and post a BannerDataUpdatedEvent on the default EventBus. A failed download is only
 * logged, so the banner stays due and the next startDownload tries again.
 */
package com.welvelix.photoeditor.main.business.resourcedownload.resource;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.event.BannerDataUpdatedEvent;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.resourcedownload.ResourceDownloadUnit;
import com.welvelix.photoeditor.main.business.resourcedownload.base.BaseResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class BannerResource extends BaseResource {
    private static final ThLog gDebug = ThLog.fromClass(BannerResource.class);

    public BannerResource() {
        super();
    }

    public BannerResource(int resourceUpdateCycle, ResourceDownloadUnit resourceDownloadUnit) {
        super(resourceUpdateCycle, resourceDownloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        // This stored time plus the update cycle gives the expiry in BaseResource.
        return ConfigHost.getLastUpdateBannerSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download banner resource");
        // The index goes to the temporary path first; the live file is replaced only by the copy
        // in onSuccess.
        EditRequestCenter.getInstance().downloadBannerIndex(PathHelper.getSourceTmpServerTree(AssetsDirDataType.BANNER).getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object responseObj) {
                gDebug.d("download banner success ==> " + ((File) responseObj).getAbsolutePath());
                // A failed copy skips both the timestamp and the event, so the old banner data
                // stays in place and is still considered due.
                boolean success = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.BANNER), PathHelper.getSourceServerTree(AssetsDirDataType.BANNER));
                if (success) {
                    ConfigHost.setLastUpdateBannerSourceTime(context, System.currentTimeMillis());
                    // A non-sticky post reaches only subscribers registered right now.
                    EventBus.getDefault()
                            .post(new BannerDataUpdatedEvent());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Nothing is stored on failure, so the next startDownload retries.
                gDebug.d("download banner failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }

}
