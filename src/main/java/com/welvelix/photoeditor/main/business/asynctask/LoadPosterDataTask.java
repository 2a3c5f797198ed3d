/*
 * Loads poster templates, keeps only those for a requested photo count and records each one's VIP
 * status. The background step prefers the server tree, marking posters whose guid appears in the
 * poster download record, and falls back to the bundled local tree otherwise. Filtering by count
 * runs next, then every remaining poster with a guid has its locked flag written to
 * ResourceTypeConfigHost. The listener gets onStart before this and onComplete with the filtered
 * list afterwards.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoadPosterDataTask  extends AsyncTask<Void, Void, List<PosterItem>> {

    private OnTaskListener listener;

    /**
     * Required number of photo slots per poster; -1 disables filtering.
     */
    private final int count;

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    public LoadPosterDataTask(int count) {
        this.count = count;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<PosterItem> doInBackground(Void... voids) {
        Context context = AppContext.get();

        List<PosterItem> posterItems;
        File parseFile = PathHelper.getSourceServerTree(AssetsDirDataType.POSTER);
        // Server data takes precedence, and only that branch marks posters as downloaded; the
        // local fallback is parsed with the other flag value.
        if (parseFile.exists()) {
            posterItems = DataHelper.parsePosterDataList(context, FileHelper.readFileAsStr(parseFile), false);
            // Only key presence is checked; the stored long values are not used by this task.
            Map<String, Long> downloadInfo = SourceDownloadConfigHost.getPosterDownloadInfo();
            for (PosterItem posterItem : posterItems) {
                if (posterItem != null && !TextUtils.isEmpty(posterItem.getGuid())) {
                    if (downloadInfo.containsKey(posterItem.getGuid())) {
                        posterItem.setDownloadState(DownloadState.DOWNLOADED);
                    }
                }
            }
        } else {
            posterItems = DataHelper.parsePosterDataList(context, FileHelper
                    .readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.POSTER)), true);
        }

        // A count of -1 keeps posters of every photo count
        if (count != -1) {
            // The explicit iterator makes removal during traversal possible; removing through the
            // list inside a for-each loop would throw ConcurrentModificationException.
            Iterator<PosterItem> iterator = posterItems.iterator();
            while (iterator.hasNext()) {
                PosterItem item = iterator.next();
                // With count 2, a poster whose data item reports 3 photos is removed while 2-photo
                // posters stay. Null entries are left in the list.
                if (null != item && (item.getDataItem().getPhotoCount() != count)) {
                    iterator.remove();
                }
            }
        }

        // Runs after filtering, so VIP flags are written only for posters that remain, and only
        // for those with a non-empty guid.
        for (PosterItem posterItem : posterItems) {
            if (null  != posterItem && !TextUtils.isEmpty(posterItem.getGuid())) {
               ResourceTypeConfigHost.setIsResourceVip(context, posterItem.getGuid(), posterItem.isLocked());
            }
        }

        return posterItems;
    }


    @Override
    protected void onPostExecute(List<PosterItem> posterItems) {
        if (listener != null) {
            listener.onComplete(posterItems);
        }
    }

    public interface OnTaskListener {

        void onStart();

        void onComplete(List<PosterItem> posterItems);
    }
}
