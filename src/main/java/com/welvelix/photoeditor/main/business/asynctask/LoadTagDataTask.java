/*
 * Reads the downloaded tag tree on a worker thread and passes the parsed tags to a listener. Only
 * the server tree is read here.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.os.AsyncTask;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the tags from the downloaded tag tree. Without one the list is empty, never null.
 */
public class LoadTagDataTask extends AsyncTask<Void, Void, List<TagData>> {

    /**
     * Optional; when it is null, the start and complete callbacks are skipped. Set it before
     * execute().
     */
    private OnTaskListener listener;

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // AsyncTask calls this on the main thread before the background work starts.
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<TagData> doInBackground(Void... voids) {
        File file = PathHelper.getSourceServerTree(AssetsDirDataType.TAGS);
        // When the tree file is missing, the result is an empty list.
        if (!file.exists()) {
            return new ArrayList<>();
        }
        return DataHelper.parseTagDataItemList(FileHelper.readFileAsStr(file));
    }

    @Override
    protected void onPostExecute(List<TagData> tagDataList) {
        // Runs on the main thread with the parsed list.
        if (listener != null) {
            listener.onComplete(tagDataList);
        }
    }

    public interface OnTaskListener {

        void onStart();

        void onComplete(List<TagData> tagDataList);
    }
}
