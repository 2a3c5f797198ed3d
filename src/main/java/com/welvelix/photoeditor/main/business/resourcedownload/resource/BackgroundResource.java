/*
 * Refreshes the background tree JSON from the server. The file is downloaded to a temporary tree
 * path and copied into the server tree path. Only when that copy succeeds does the code record the
 * update time and post a ServerBackgroundResourceDownloadedEvent on the default EventBus. A failed
 * download is only logged and writes nothing, so the resource stays due for the next
 * startDownload.
 */
package com.welvelix.photoeditor.main.business.resourcedownload.resource;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.event.ServerBackgroundResourceDownloadedEvent;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.resourcedownload.ResourceDownloadUnit;
import com.welvelix.photoeditor.main.business.resourcedownload.base.BaseResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class BackgroundResource extends BaseResource {
    private static final ThLog gDebug = ThLog.fromClass(BackgroundResource.class);

    public BackgroundResource() {
        super();
    }

    public BackgroundResource(int resourceUpdateCycle, ResourceDownloadUnit resourceDownloadUnit) {
        super(resourceUpdateCycle, resourceDownloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        // BaseResource adds the update cycle to this stored time to get the expiry.
        return ConfigHost.getLastUpdateBackgroundSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download background resource");
        // Download to the temporary path; the live server tree changes only through the copy in
        // onSuccess.
        EditRequestCenter.getInstance().downloadBackgroundTree(PathHelper.getSourceTmpServerTree(AssetsDirDataType.BACKGROUND).getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object responseObj) {
                gDebug.d("download background success ==> " + ((File) responseObj).getAbsolutePath());
                // If the copy fails, neither the timestamp nor the event is produced, and the next
                // startDownload downloads again.
                boolean success = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.BACKGROUND), PathHelper.getSourceServerTree(AssetsDirDataType.BACKGROUND));
                if (success) {
                    ConfigHost.setLastUpdateBackgroundSourceTime(context, System.currentTimeMillis());
                    // A plain post reaches only subscribers registered at that moment. A screen
                    // that registers later will not see it.
                    EventBus.getDefault()
                            .post(new ServerBackgroundResourceDownloadedEvent());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // reasonObj is cast to OkHttpException for its message; nothing else changes.
                gDebug.d("download background failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }

}
