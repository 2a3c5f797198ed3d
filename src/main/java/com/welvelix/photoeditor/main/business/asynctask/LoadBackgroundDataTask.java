/*
 * Loads background groups, preferring the downloaded server tree over the bundled local tree, and
 * optionally sorts them by download recency. Server data is annotated with download state and
 * start time from SourceDownloadConfigHost. Local data skips that step. Every group's locked flag
 * is then recorded as its VIP status in ResourceTypeConfigHost before the list reaches the
 * listener's onComplete on the UI thread.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.io.File;
import java.util.List;
import java.util.Map;

public class LoadBackgroundDataTask  extends AsyncTask<Void, Void, List<BackgroundItemGroup>> {

    private OnTaskListener listener;
    /**
     * When true, the parsed groups are reordered so that downloaded groups come first.
     */
    private final boolean needSort;

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    public LoadBackgroundDataTask(boolean needSort) {
        this.needSort = needSort;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<BackgroundItemGroup> doInBackground(Void... voids) {
        // Application context, used only when writing each group's VIP flag.
        Context context = AppContext.get();
        List<BackgroundItemGroup> backgroundItemGroups;

        File fileServerTree = PathHelper.getSourceServerTree(AssetsDirDataType.BACKGROUND);
        // The server tree wins whenever it exists. The local tree is read only as a fallback and
        // is parsed with the other flag value.
        if (fileServerTree.exists()) {
            backgroundItemGroups = DataHelper.parseBackgroundGroupDataList(FileHelper.readFileAsStr(fileServerTree),
                    false);
            // Values are download timestamps; each downloaded group stores its value as its start
            // download time, which the sort reads.
            Map<String, Long> downloadInfo = SourceDownloadConfigHost.getBackgroundDownloadInfo();
            for (BackgroundItemGroup backgroundItemGroup : backgroundItemGroups) {
                if (null != backgroundItemGroup
                        && !TextUtils.isEmpty(backgroundItemGroup.getGuid())
                        && downloadInfo.containsKey(backgroundItemGroup.getGuid())) {
                    backgroundItemGroup.setDownloadState(DownloadState.DOWNLOADED);
                    backgroundItemGroup.setStartDownloadTime(
                            downloadInfo.get(backgroundItemGroup.getGuid())
                    );
                }
            }
        } else {
            backgroundItemGroups = DataHelper.parseBackgroundGroupDataList(FileHelper.readFileAsStr(PathHelper
                    .getSourceLocalTree(AssetsDirDataType.BACKGROUND)), true);
        }
        if (needSort) {
            // Downloaded groups first, most recently downloaded at the top
            backgroundItemGroups.sort((group1, group2) -> {
                boolean downloadState1 = group1.getDownloadState()
                        == DownloadState.DOWNLOADED;
                boolean downloadState2 = group2.getDownloadState()
                        == DownloadState.DOWNLOADED;

                // XOR is true when exactly one group is downloaded, and that group sorts first (-1
                // if it is group1, 1 if it is group2).
                if (downloadState1 ^ downloadState2) {
                    return downloadState1 ? -1 : 1;
                } else if (downloadState1) {
                    long lhs = group1.getStartDownloadTime();
                    // Arguments are swapped for a descending order: with group1 at 100 and group2
                    // at 200, Long.compare(200, 100) returns 1, so the group with time 200 comes
                    // first.
                    return Long.compare(group2.getStartDownloadTime(), lhs);
                }
                // Two non-downloaded groups compare equal, and because List.sort is stable they
                // keep their parsed order.
                return 0;
            });
        }
        // Runs after sorting over every group, downloaded or not, storing each group's locked flag
        // as its VIP status under its guid.
        for (BackgroundItemGroup backgroundItemGroup : backgroundItemGroups) {
            ResourceTypeConfigHost.setIsResourceVip(context, backgroundItemGroup.getGuid(), backgroundItemGroup.isLocked());
        }
        return backgroundItemGroups;
    }


    @Override
    protected void onPostExecute(List<BackgroundItemGroup> backgroundGroupDataItems) {
        if (listener != null) {
            listener.onComplete(backgroundGroupDataItems);
        }
    }

    public interface OnTaskListener {

        void onStart();

        void onComplete(List<BackgroundItemGroup> backgroundGroupDataItems);
    }
}
