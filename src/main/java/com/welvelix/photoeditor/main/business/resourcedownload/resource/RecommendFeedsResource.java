/*
 * Keeps a local recommend-feeds JSON in step with the server. downloadResource fetches the feed
 * into a temporary tree. The success callback then copies the JSON into the live server tree,
 * stores the update time in ConfigHost and posts a sticky event. getLastUpdateTime reads that same
 * stored time back for the base class, and both methods use the context inherited from
 * BaseResource.
 */
package com.welvelix.photoeditor.main.business.resourcedownload.resource;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.event.ServerTagResourceDownloadedEvent;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.resourcedownload.ResourceDownloadUnit;
import com.welvelix.photoeditor.main.business.resourcedownload.base.BaseResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class RecommendFeedsResource extends BaseResource {
    private static final ThLog gDebug =
            ThLog.fromClass(RecommendFeedsResource.class);

    /**
     * Hands the download interval and unit straight to BaseResource; the no-argument form below
     * leaves them to BaseResource's own no-argument constructor.
     */
    public RecommendFeedsResource(int downloadInterval, ResourceDownloadUnit resourceDownloadUnit) {
        super(downloadInterval, resourceDownloadUnit);
    }

    public RecommendFeedsResource() {

    }


    @Override
    protected long getLastUpdateTime() {
        // Returns the value written in onSuccess below, so it only advances after a download whose
        // copy into the live tree succeeded.
        return ConfigHost.getLastUpdateRecommendFeedSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download recommend feeds resource");
        EditRequestCenter.getInstance()
                .downloadRecommendFeeds(PathHelper.getSourceTmpServerTree(AssetsDirDataType.RECOMMEND_FEEDS)
                        .getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object responseObj) {
                gDebug.d("download recommend feeds success ==> " + ((File) responseObj).getAbsolutePath());
                // The request writes into the temporary tree, so a failed request never reaches
                // this copy into the live tree; when the copy returns false, both the stored time
                // and the event are skipped.
                boolean isCopySuccess = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.RECOMMEND_FEEDS), PathHelper.getSourceServerTree(AssetsDirDataType.RECOMMEND_FEEDS));
                if (isCopySuccess) {
                    ConfigHost.setLastUpdateRecommendFeedSourceTime(context, System.currentTimeMillis());
                    //通知更新数据
                    EventBus.getDefault().postSticky(new ServerTagResourceDownloadedEvent());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Assumes the failure object is an OkHttpException; any other type throws
                // ClassCastException here. Nothing is retried and the stored time is left as it
                // was.
                gDebug.d("download recommend feeds failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }

}
