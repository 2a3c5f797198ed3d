/*
 * Refreshes the explore recommend feeds JSON. The feed is downloaded to a temporary tree path and
 * copied into the server tree path. When the copy succeeds, the code records the update time and
 * posts a sticky ServerTagResourceDownloadedEvent. A failed download is only logged, leaving the
 * resource due for the next startDownload.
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

public class ExploreRecommendFeedsResource extends BaseResource {
    private static final ThLog gDebug = ThLog.fromClass(ExploreRecommendFeedsResource.class);

    public ExploreRecommendFeedsResource() {
        super();
    }

    public ExploreRecommendFeedsResource(int resourceUpdateCycle, ResourceDownloadUnit resourceDownloadUnit) {
        super(resourceUpdateCycle, resourceDownloadUnit);
    }

    @Override
    protected long getLastUpdateTime() {
        // BaseResource adds the update cycle to this stored time to decide whether the feed is
        // due.
        return ConfigHost.getLastUpdateRecommendFeedSourceTime(context);
    }

    @Override
    public void downloadResource() {
        gDebug.d("==> start download recommend feeds resource");
        // The feed goes to the temporary path first; the live file is replaced only by the copy in
        // onSuccess.
        EditRequestCenter.getInstance().downloadExploreRecommendFeeds(PathHelper.getSourceTmpServerTree(AssetsDirDataType.EXPLORE_RECOMMEND_FEED).getAbsolutePath(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object responseObj) {
                gDebug.d("download recommend feeds success ==> " + ((File) responseObj).getAbsolutePath());
                // Only a true result from the copy leads to the timestamp and the event. A failed
                // copy keeps the old feed and leaves it due.
                boolean success = Utils.copyJsonFile(PathHelper.getSourceTmpServerTree(AssetsDirDataType.EXPLORE_RECOMMEND_FEED), PathHelper.getSourceServerTree(AssetsDirDataType.EXPLORE_RECOMMEND_FEED));
                if (success) {
                    ConfigHost.setLastUpdateRecommendFeedSourceTime(context, System.currentTimeMillis());
                    // postSticky keeps the latest event in EventBus, so subscribers that register
                    // after the download still receive it. A plain post would reach only those
                    // registered now.
                    EventBus.getDefault()
                            .postSticky(new ServerTagResourceDownloadedEvent());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // reasonObj is cast to OkHttpException for its message; nothing is stored.
                gDebug.d("download recommend feeds failed ==> " + ((OkHttpException) reasonObj).getErrorMsg());
            }
        });
    }


}
