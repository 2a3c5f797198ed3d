/*
 * Reads a banner data file supplied by the caller and parses it in the background into BannerData
 * entries for a listener. The path, the raw file content and the missing-file case are logged at
 * debug level. onComplete gets the parsed list, or an empty list when the file does not exist.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.os.AsyncTask;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerData;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadBannerDataTask extends AsyncTask<Void, Void, List<BannerData>> {

    /**
     * Class-scoped logger used only for the debug traces in doInBackground.
     */
    private static final ThLog gDebug = ThLog.fromClass(LoadBannerDataTask.class);

    private OnTaskListener listener;
    private final File file;

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    public LoadBannerDataTask(File file) {
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<BannerData> doInBackground(Void... voids) {
        // The path is logged before the existence check, so a missing-file log can be matched to
        // the path that was tried.
        gDebug.d(String.format("==> doInBackground filePath:%s", file.getAbsolutePath()));
        if (file.exists()) {
            String content = FileHelper.readFileAsStr(file);
            gDebug.d(String.format("==> FileHelper.readFileAsStr,%s", content));
            // The parse is given the whole file content as a single string.
            return DataHelper.parseBannerData(content, true);
        }
        gDebug.d("==> banner file no exist");
        // A missing file produces an empty list, not null.
        return new ArrayList<>();
    }

    @Override
    protected void onPostExecute(List<BannerData> bannerData) {
        if (listener != null) {
            listener.onComplete(bannerData);
        }
    }

    public interface OnTaskListener {

        void onStart();

        void onComplete(List<BannerData> bannerData);
    }
}
