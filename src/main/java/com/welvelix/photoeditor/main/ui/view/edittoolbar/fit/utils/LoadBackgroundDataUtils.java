/*
 * Loads background groups with an async task run through executeParallel, keeps only the remote
 * groups worth offering, orders them, and hands the list to the caller's callback. The filter and
 * the sort both change the list the task passes in, in place. The callback fires only when a
 * non-empty list survives. For a null, empty or fully filtered list it is never called, so callers
 * must not wait on it.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.utils;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadBackgroundDataTask;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;

import java.util.List;

public class LoadBackgroundDataUtils {

    private static final ThLog gDebug = ThLog.createCommonLogger("LoadBackgroundDataUtils");

    public static void startLoadBackgroundData(LoadBackgroundDataCompleted onLoadBackgroundDataListener) {

        LoadBackgroundDataTask task = new LoadBackgroundDataTask(true);
        task.setListener(new LoadBackgroundDataTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(List<BackgroundItemGroup> backgroundItemGroupList) {
                if (backgroundItemGroupList == null
                        || backgroundItemGroupList.isEmpty()) {
                    return;
                }

                // Drops local groups, groups whose thumb is not shown, and groups that are hidden
                // and still UN_DOWNLOAD; a hidden group in any other download state stays.
                backgroundItemGroupList.removeIf(backgroundItemGroup -> backgroundItemGroup.isLocalSource() || !backgroundItemGroup.isShowThumb() ||
                        (!backgroundItemGroup.isNeedShow() && backgroundItemGroup.getDownloadState() == DownloadState.UN_DOWNLOAD));

                if (backgroundItemGroupList.isEmpty()) {
                    return;
                }

                // Downloaded groups come first, newest start-download time first: times 100 and
                // 300 give 300 then 100. All other pairs compare equal, and List.sort is stable,
                // so those keep the task's order.
                backgroundItemGroupList.sort((BackgroundItemGroup o1, BackgroundItemGroup o2) -> {
                    boolean isDownloaded1 = o1.getDownloadState() == DownloadState.DOWNLOADED;
                    boolean isDownloaded2 = o2.getDownloadState() == DownloadState.DOWNLOADED;
                    if (isDownloaded1 ^ isDownloaded2) {
                        return isDownloaded1 ? -1 : 1;
                    }

                    if (isDownloaded1) {
                        long time1 = o1.getStartDownloadTime();
                        long time2 = o2.getStartDownloadTime();
                        return Long.compare(time2, time1);
                    }

                    return 0;
                });

                if (CollectionUtils.isEmpty(backgroundItemGroupList)) {
                    return;
                }

                gDebug.d("backgroundItemGroupList  = " + backgroundItemGroupList);
                if (onLoadBackgroundDataListener != null) {
                    onLoadBackgroundDataListener.onCompleted(backgroundItemGroupList);
                }
            }
        });

        CustomAsyncTask.executeParallel(task);
    }

    public interface LoadBackgroundDataCompleted {

        void onCompleted(List<BackgroundItemGroup> backgroundItemGroupList);
    }
}
