/*
 * Refreshes the tag index JSON and reloads tag data afterwards. The index is downloaded into a
 * temporary tree and copied into the live tags tree. A copy that returns true stamps ConfigHost
 * with the current time. TagDataController is asked to load its data both after a successful copy
 * and after a failed request, so the success path must finish copying before that reload runs.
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
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;

public class TagsResource extends BaseResource {
    private static final ThLog gDebug =
            ThLog.fromClass(TagsResource.class);


    /**
     * Passes the interval and download unit to BaseResource as given.
     */
    public TagsResource(int downloadInterval, ResourceDownloadUnit resourceDownloadUnit) {
        super(downloadInterval, resourceDownloadUnit);
    }

    public TagsResource() {

    }

    @Override
    protected long getLastUpdateTime() {
        // Returns the tags time that onSuccess writes after a successful copy.
        return ConfigHost.getLastUpdateTagsSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download tags resource" );
        EditRequestCenter.getInstance()
                .downloadTagsIndex(PathHelper.getSourceTmpServerTree(AssetsDirDataType.TAGS)
                        .getAbsolutePath(), new DisposeDownloadListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        gDebug.d("download tags success ==> " + ((File) responseObj).getAbsolutePath());
                        // The copy must come before loadTagData below, so the reload sees the
                        // newly copied JSON rather than the previous file.
                        boolean isCopySuccess = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.TAGS), PathHelper.getSourceServerTree(AssetsDirDataType.TAGS));
                        if (isCopySuccess) {
                            // Stamping happens only inside this branch, so a false copy result
                            // leaves the tags resource due for another download.
                            ConfigHost.setLastUpdateTagsSourceTime(context, System.currentTimeMillis());
                            // After a successful copy, the tag data is reloaded from
                            // TagDataController.
                            TagDataController.getInstance().loadTagData();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Casts the failure to OkHttpException for its message; another type would
                        // throw before the reload below.
                        gDebug.d("download tags failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
                        // Still asks TagDataController to load after a failed request; the only
                        // path that skips loading is a successful download whose copy returns
                        // false.
                        TagDataController.getInstance().loadTagData();
                    }
                });
    }

}
