/*
 * Loads the full layout catalogue from the downloaded server tree and marks which layouts were
 * already downloaded. The background step reads the "all_layouts" server file, parses it into
 * LayoutDataItem objects and checks each guid against the layout download record from
 * SourceDownloadConfigHost. The listener gets onStart before loading and onComplete with the list
 * afterwards. When the server file is absent, the list is empty.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutType;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoadAllLayoutDataTask extends AsyncTask<Void, Void, List<LayoutDataItem>> {

    private OnTaskListener listener;

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<LayoutDataItem> doInBackground(Void... voids) {
        // Starts as an empty list, so onComplete receives an empty list rather than null when the
        // server file does not exist.
        List<LayoutDataItem> layoutDataItems = new ArrayList<>();

        // LayoutType.ALL_LAYOUTS.name().toLowerCase() yields "all_layouts", which selects the
        // sub-tree under the layout server data.
        File file = PathHelper.getSourceServerTree(AssetsDirDataType.LAYOUT
                , LayoutType.ALL_LAYOUTS.name().toLowerCase());
        if (file.exists()) {
            layoutDataItems = DataHelper
                    .parseLayoutDataItemList(FileHelper.readFileAsStr(file), false);
            // Map keyed by layout guid; only key presence is used here, and the stored long value
            // is ignored.
            Map<String, Long> downloadInfo = SourceDownloadConfigHost.getLayoutDownloadInfo();
            for (LayoutDataItem layoutDataItem : layoutDataItems) {
                // Items that are null or have an empty guid are skipped; items not found in the
                // map keep whatever download state the parser gave them.
                if (layoutDataItem != null && !TextUtils.isEmpty(layoutDataItem.getGuid())) {
                    if (downloadInfo.containsKey(layoutDataItem.getGuid())) {
                        layoutDataItem.setDownloadState(DownloadState.DOWNLOADED);
                    }
                }
            }
        }
        return layoutDataItems;
    }


    @Override
    protected void onPostExecute(List<LayoutDataItem> layoutDataItems) {
        if (listener != null) {
            listener.onComplete(layoutDataItems);
        }
    }

    public interface OnTaskListener {

        void onStart();

        void onComplete(List<LayoutDataItem> layoutDataItems);
    }
}
