/*
 * Reads a backdrop categories file supplied by the caller and parses it in the background into
 * BackdropCategoriesData entries for a listener. onStart fires before the read. onComplete
 * receives the parsed list, or an empty list when the file does not exist.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.os.AsyncTask;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropCategoriesData;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadBackdropCategoriesDataTask
        extends AsyncTask<Void, Void, List<BackdropCategoriesData>> {

    private OnTaskListener listener;
    /**
     * File location is chosen by the caller; this task does not resolve any path itself.
     */
    private final File file;

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    public LoadBackdropCategoriesDataTask(File file) {
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<BackdropCategoriesData> doInBackground(Void... voids) {
        // Existence is checked on the background thread, and a missing file yields a fresh empty
        // list, so listeners never get null from this branch.
        if (file.exists()) {
            return DataHelper
                    .parseBackdropCategoriesData(FileHelper.readFileAsStr(file));
        }
        return new ArrayList<>();
    }

    @Override
    protected void onPostExecute(List<BackdropCategoriesData> backdropCategoriesDatas) {
        if (listener != null) {
            listener.onComplete(backdropCategoriesDatas);
        }
    }

    public interface OnTaskListener {

        void onStart();

        void onComplete(List<BackdropCategoriesData> bannerData);
    }
}
