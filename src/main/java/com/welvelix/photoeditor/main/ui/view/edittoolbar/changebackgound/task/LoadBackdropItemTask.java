/*
 * Loads a category's backdrop items in the background from a local list file, then marks each one
 * downloaded or not by checking for its own file. The listener is told on the main thread before
 * and after the work, so it must be set before the task executes.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.task;

import android.os.AsyncTask;

import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropItem;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadBackdropItemTask extends AsyncTask<Void, Void, List<BackdropItem>> {
    private final File file;
    private final String categoryId;
    private OnTaskListener listener;

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    /**
     * The name argument is stored as the category id passed to the parser.
     */
    public LoadBackdropItemTask(File file, String name) {
        this.file = file;
        this.categoryId = name;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<BackdropItem> doInBackground(Void... voids) {
        // A missing list file yields an empty list rather than an error, so onComplete still
        // fires.
        if (!file.exists()) {
            return new ArrayList<>();
        }
        String content = FileHelper.readFileAsStr(file);
        List<BackdropItem> backdropItemList = DataHelper.parseBackdropItemData(content, categoryId);
        // Each item's state comes from whether the file named by its guid exists right now; the
        // saved data does not decide it.
        for (BackdropItem backdropItem : backdropItemList) {
            File existFile = PathHelper.getSourceBackdropItemByName(backdropItem.getGuid());
            if (existFile.exists()) {
                backdropItem.setDownloadState(DownloadState.DOWNLOADED);
            } else {
                backdropItem.setDownloadState(DownloadState.UN_DOWNLOAD);
            }
        }
        return backdropItemList;
    }

    /**
     * Called on the main thread with the list from doInBackground. A null listener discards the
     * result.
     */
    @Override
    protected void onPostExecute(List<BackdropItem> backdropItems) {
        if (listener != null) {
            listener.onComplete(backdropItems);
        }
    }

    public interface OnTaskListener {
        void onStart();

        void onComplete(List<BackdropItem> backdropItems);
    }
}
