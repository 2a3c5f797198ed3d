/*
 * Loads a list of popular materials from a JSON file off the main thread and reports it through a
 * listener. onPreExecute calls onStart on the UI thread, doInBackground reads and parses the file,
 * and onPostExecute hands the list to onComplete. Set the listener before execute, since
 * onPreExecute reads it.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.os.AsyncTask;

import com.welvelix.photoeditor.main.model.PopularMaterialsData;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadPopularMaterialsDataTask extends AsyncTask<Void, Void, List<PopularMaterialsData>> {

    public interface OnTaskListener {
        void onStart();

        void onComplete(List<PopularMaterialsData> popularMaterialsDataList);
    }

    /**
     * Optional; with none set, the task still loads but no callback runs.
     */
    private OnTaskListener listener;

    private final File file;

    public LoadPopularMaterialsDataTask(File file) {
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<PopularMaterialsData> doInBackground(Void... voids) {
        // A missing file yields an empty list without reading anything.
        if (!file.exists()) {
            return new ArrayList<>();
        }
        // Reads the whole file into a string and parses it; the result goes unchanged to
        // onPostExecute.
        String jsonStr = FileHelper.readFileAsStr(file);
        return DataHelper.parsePopularMaterialsData(jsonStr);
    }

    @Override
    protected void onPostExecute(List<PopularMaterialsData> popularMaterialsDataList) {
        if (listener != null) {
            listener.onComplete(popularMaterialsDataList);
        }
    }

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }
}
