/*
 * Downloads the font tree to a temporary path, copies it into the live server tree after a
 * successful download, and then saves the font update time through ConfigHost. getLastUpdateTime
 * reads that saved value back, and downloadResource is declared public, so code outside
 * BaseResource's hierarchy can start the download directly.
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

public class FontResource extends BaseResource {

    private static final ThLog gDebug = ThLog.fromClass(FontResource.class);

    public FontResource() {
    }

    public FontResource(int order, ResourceDownloadUnit downloadUnit) {
        super(order, downloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        return ConfigHost.getLastUpdateFontSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download font resource");
        // Downloads land in the temporary path first, leaving the live tree untouched until the
        // copy runs.
        File tmpFile = PathHelper.getSourceTmpServerTree(AssetsDirDataType.FONT);
        EditRequestCenter.getInstance().downloadFontTree(tmpFile.getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                //this is network callback, do nothing.
            }

            @Override
            public void onSuccess(Object responseObj) {
                File resultFile = (File) responseObj;
                gDebug.d("download font success ==> " + resultFile.getAbsolutePath());
                // Both paths are recomputed from PathHelper rather than read from resultFile.
                boolean copyResult = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.FONT),
                        PathHelper.getSourceServerTree(AssetsDirDataType.FONT));
                // A false copy result skips the timestamp, so getLastUpdateTime keeps reporting
                // the previous update.
                if (copyResult) {
                    ConfigHost.setLastUpdateFontSourceTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // The reason object is cast to OkHttpException for its message; only logging
                // happens.
                gDebug.d("download font failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }
}
