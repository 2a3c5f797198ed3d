/*
 * Builds the font list on a worker thread and reports it to a listener through the start and
 * complete callbacks. The local flag picks the bundled tree or the downloaded server tree. Only
 * server fonts are checked against the recorded download times.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the fonts in the background: the bundled local fonts, or the fonts of the downloaded
 * server tree with the ones already downloaded marked so.
 */
public class LoadFontDataTask extends AsyncTask<Void, Void, List<FontDataItem>> {
    /**
     * Fixed at construction, because it picks both the tree file and how the parser treats the
     * items.
     */
    private final boolean isLocal;
    /**
     * Optional listener; when it is null, both callbacks are skipped. It should be set before
     * execute() so that onStart is not missed.
     */
    private OnTaskListener listener;

    public LoadFontDataTask(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // AsyncTask runs this on the main thread before doInBackground starts.
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<FontDataItem> doInBackground(Void... voids) {
        Context context = AppContext.get();
        File treeFile = isLocal ? PathHelper.getSourceLocalTree(AssetsDirDataType.FONT) : PathHelper.getSourceServerTree(AssetsDirDataType.FONT);
        // When the tree is missing, the result is an empty list and not null, so onComplete can
        // iterate over it without a null check.
        if (!treeFile.exists()) {
            return new ArrayList<>();
        }
        List<FontDataItem> fontDataItems = DataHelper.parseFontDataItemList(context, FileHelper.readFileAsStr(treeFile), isLocal);
        if (!isLocal) {
            // The map goes from a font guid to the time it was downloaded.
            Map<String, Long> downloadInfo = SourceDownloadConfigHost.getFontDownloadInfo();
            for (FontDataItem item : fontDataItems) {
                Long downloadTime = downloadInfo.get(item.getGuid());
                // A null or non-positive time leaves the state set by the parser. Only a positive
                // time marks the font as DOWNLOADED.
                if (downloadTime != null && downloadTime > 0) {
                    item.setDownloadState(DownloadState.DOWNLOADED);
                }
            }
        }
        return fontDataItems;
    }

    @Override
    protected void onPostExecute(List<FontDataItem> fontDataItems) {
        // Runs on the main thread with the list returned by doInBackground.
        if (listener != null) {
            listener.onComplete(fontDataItems);
        }
    }

    public interface OnTaskListener {

        void onStart();

        void onComplete(List<FontDataItem> fontDataItems);
    }
}
