/*
 * Keeps the all-layouts tree up to date. The tree is downloaded into a temporary file, then copied
 * over the live tree. The update time is stored only when that copy succeeds.
 */
package com.welvelix.photoeditor.main.business.resourcedownload.resource;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.resourcedownload.ResourceDownloadUnit;
import com.welvelix.photoeditor.main.business.resourcedownload.base.BaseResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;

import java.io.File;

/**
 * Keeps the layout tree current: downloads it to a temporary tree, then copies it into the live tree.
 */
public class LayoutResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(LayoutResource.class);
    /**
     * The lower-cased enum constant name, used to name both the temporary tree file and the live
     * tree file.
     */
    private static final String ALL_LAYOUTS = LayoutType.ALL_LAYOUTS.name().toLowerCase();

    public LayoutResource() {
    }

    public LayoutResource(int order, ResourceDownloadUnit downloadUnit) {
        super(order, downloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        // The time stored on the last successful copy; it is read from ConfigHost.
        return ConfigHost.getLastUpdateRegularLayoutSourceTime(context);
    }

    @Override
    public void downloadResource() {
        // The tree is the one LoadAllLayoutDataTask reads: all_layouts_tree.json in the layout dir.
        File tmpFile = PathHelper.getSourceTmpServerTree(AssetsDirDataType.LAYOUT, ALL_LAYOUTS);
        // The download writes only to the temporary path, so a broken or partial download never
        // touches the tree that readers load.
        EditRequestCenter.getInstance().downloadAllLayoutTree(tmpFile.getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Object responseObj) {
                // The copy runs only after the download reports success.
                boolean copyResult = Utils.copyJsonFile(tmpFile, PathHelper.getSourceServerTree(AssetsDirDataType.LAYOUT, ALL_LAYOUTS));
                // A failed copy leaves the old timestamp in place, so this update is not recorded
                // as done.
                if (copyResult) {
                    ConfigHost.setLastUpdateRegularLayoutSourceTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // The reason object is cast to OkHttpException to log its message.
                gDebug.d("load layout failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }
}
