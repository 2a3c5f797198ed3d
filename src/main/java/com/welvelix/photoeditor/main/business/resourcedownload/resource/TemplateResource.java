/*
 * Refreshes the template list JSON from the server. The list downloads into a temporary template
 * tree, and the success callback copies the JSON into the live template tree. ConfigHost receives
 * the current time only when that copy returns true. getLastUpdateTime returns that time to the
 * base class, so a failed request or copy leaves the template resource looking as old as before.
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

public class TemplateResource extends BaseResource {
    private static final ThLog gDebug =
            ThLog.fromClass(TemplateResource.class);

    /**
     * Both values go unchanged to BaseResource; the empty constructor relies on its no-argument
     * constructor.
     */
    public TemplateResource(int downloadInterval, ResourceDownloadUnit resourceDownloadUnit) {
        super(downloadInterval, resourceDownloadUnit);
    }

    public TemplateResource() {

    }


    @Override
    protected long getLastUpdateTime() {
        // Reads the template-specific key, the one the success path below writes.
        return ConfigHost.getLastUpdateTemplateSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download template resource" );
        EditRequestCenter.getInstance()
                .downloadTemplateListTree(PathHelper.getSourceTmpServerTree(AssetsDirDataType.TEMPLATE)
                        .getAbsolutePath(), new DisposeDownloadListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        // The cast to File serves only the log line, yet a non-File response would
                        // still throw here and stop the copy.
                        gDebug.d("download template list success ==> " + ((File) responseObj).getAbsolutePath());
                        // Temporary and live trees use the same TEMPLATE type, so the copy moves
                        // exactly the file just downloaded.
                        boolean isCopySuccess = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.TEMPLATE), PathHelper.getSourceServerTree(AssetsDirDataType.TEMPLATE));
                        if (isCopySuccess) {
                            // A false copy result skips this, keeping the previous time.
                            ConfigHost.setLastUpdateTemplateSourceTime(context, System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Only logs the OkHttpException message; nothing is copied or stamped.
                        gDebug.d("download template failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
                    }
                });
    }

}
