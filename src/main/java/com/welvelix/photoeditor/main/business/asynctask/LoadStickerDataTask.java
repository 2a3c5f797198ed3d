/*
 * Builds the sticker group list on a background thread and hands it to the listener on the UI
 * thread. If the server tree file exists, it is parsed, and groups with a positive recorded
 * download time are marked downloaded. Otherwise the local tree is parsed. The list can then be
 * reordered so downloaded groups come first, and each group's locked flag is stored before the
 * result reaches onComplete.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LoadStickerDataTask extends AsyncTask<Void, Void, List<StickerItemGroup>> {
    /**
     * When true, doInBackground moves downloaded groups ahead of the others after loading.
     */
    private final boolean needSort;
    private OnTaskListener listener;

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    public LoadStickerDataTask(boolean needSort) {
        this.needSort = needSort;
    }

    /**
     * AsyncTask runs this on the UI thread inside execute(), so onStart fires only if setListener
     * was called before execute.
     */
    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<StickerItemGroup> doInBackground(Void... voids) {
        Context context = AppContext.get();
        List<StickerItemGroup> stickerItemGroupList;
        File stickerTreeFile = PathHelper.getSourceServerTree(AssetsDirDataType.STICKER);
        if (stickerTreeFile.exists()) {
            String jsonStr = FileHelper.readFileAsStr(stickerTreeFile);
            stickerItemGroupList = DataHelper.parseStickerItemGroupDataList(jsonStr, false);
            Map<String, Long> mapStickerDownloadInfo = SourceDownloadConfigHost.getStickerDownloadInfo();
            for (StickerItemGroup stickerItemGroup : stickerItemGroupList) {
                // A group missing from the map, or with a time of zero or less, keeps the state
                // the parser gave it.
                Long downloadTime = mapStickerDownloadInfo.get(stickerItemGroup.getGuid());
                if (downloadTime != null && downloadTime > 0) {
                    stickerItemGroup.setDownloadState(DownloadState.DOWNLOADED);
                    stickerItemGroup.setStartDownloadTime(downloadTime);
                }
            }
        } else {
            // This is the fallback when no server tree is on disk, and no download info is applied
            // on this path.
            String jsonStr = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.STICKER));
            stickerItemGroupList = DataHelper.parseStickerItemGroupDataList(jsonStr, true);
        }
        if (needSort) {
            // Collections.sort is stable and this comparator only separates downloaded from not
            // downloaded, so order is kept within each side: [A, B(downloaded), C, D(downloaded)]
            // becomes [B, D, A, C].
            Collections.sort(stickerItemGroupList, (o1, o2) -> {
                boolean isOneDownloaded = o1.getDownloadState() == DownloadState.DOWNLOADED;
                boolean isTwoDownloaded = o2.getDownloadState() == DownloadState.DOWNLOADED;
                if (isOneDownloaded ^ isTwoDownloaded) {
                    return isOneDownloaded ? -1 : 1;
                }
                return 0;
            });
        }
        // This runs for every group, whichever tree was read and whatever needSort is.
        for (StickerItemGroup stickerItemGroup : stickerItemGroupList) {
            ResourceTypeConfigHost.setIsResourceVip(context, stickerItemGroup.getGuid(), stickerItemGroup.isLocked());
        }
        return stickerItemGroupList;
    }

    @Override
    protected void onPostExecute(List<StickerItemGroup> stickerItemGroupList) {
        // Without a listener the loaded list is dropped.
        if (listener != null) {
            listener.onComplete(stickerItemGroupList);
        }
    }

    public interface OnTaskListener {
        void onStart();

        void onComplete(List<StickerItemGroup> stickerItemGroupList);
    }
}
