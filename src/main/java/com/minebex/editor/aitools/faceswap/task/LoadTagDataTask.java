/*
 * Reads the saved face tags from the tag source directory on a background thread and returns them
 * newest first. Each top-level file whose path ends in "json" is parsed on its own into a
 * FaceTagInfo. Files that fail to parse are left out and do not abort the scan. The listener
 * receives null when the directory is missing or when no tag could be read.
 */
package com.minebex.editor.aitools.faceswap.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.minebex.editor.aitools.faceswap.PathUtils;
import com.minebex.editor.aitools.faceswap.model.FaceTagInfo;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadTagDataTask extends AsyncTask<Void, Void, List<FaceTagInfo>> {
    private OnTaskListener listener;


    @Override
    protected void onPreExecute() {
        if (listener != null) listener.onStart();
    }

    @Override
    protected List<FaceTagInfo> doInBackground(Void... voids) {
        List<FaceTagInfo> data = new ArrayList<>();
        File sourceDir = PathUtils.getSourceDir(AppContext.getApplication(), AssetsDirDataType.TAG.getName());
        if (!sourceDir.exists()) {
            // Called on the worker thread, not the UI thread. Because null is returned,
            // onPostExecute still runs afterwards, so the listener also gets onComplete(null).
            if (listener != null) listener.onFailure();
            return null;
        }
        File[] files = sourceDir.listFiles();
        // listFiles returns null on an I/O error. That case, like an empty directory, falls
        // through to the null return.
        if (files != null && files.length > 0) {
            for (File file : files) {
                Log.d("LoadTagDataTask", "doInBackground: " + file.getName());
                // A plain suffix test with no dot, so any name ending in those four letters
                // matches, including a directory. A directory then fails to open and is skipped.
                if (file.getAbsolutePath().endsWith("json")) {
                    FaceTagInfo info = getTagFromJSONFile(file);
                    if (info != null) data.add(info);
                }
            }
        }

        if (data.size() > 0) {
            // Sorts by create_time in descending order. For example, dates 100, 300 and 200 come
            // out as 300, 200, 100.
            List<FaceTagInfo> result = data.stream().sorted(Comparator.comparing(FaceTagInfo::getTagDate).reversed()).collect(Collectors.toList());
            Log.d("LoadTagDataTask", "result: " + result);
            return result;
        }

        return null;
    }

    /**
     * Missing keys do not fail the parse. optString gives "" and optLong gives 0, so a file that
     * is a bare {} still produces a FaceTagInfo.
     */
    private FaceTagInfo getTagFromJSONFile(File file) {
        FaceTagInfo result = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String temp;
            StringBuilder sb = new StringBuilder();
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }
            JSONObject jsonObject = new JSONObject(sb.toString());
            String id = jsonObject.optString("id");
            String tag = jsonObject.optString("tag");
            long tagDate = jsonObject.optLong("create_time");
            String imagePath = jsonObject.optString("image_path");
            // An empty or absent id picks the constructor without an id.
            if (id.equals("")) {
                result = new FaceTagInfo(imagePath, tag, tagDate);
            } else {
                result = new FaceTagInfo(imagePath, tag, id, tagDate);
            }

        } catch (IOException e) {
            Log.e("LoadTagDataTask", "Failed to read tag file: " + file.getName(), e);
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {

                }
            }
        } catch (JsonSyntaxException | JSONException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {

                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<FaceTagInfo> tags) {
        // tags may be null, as well as a sorted non-empty list.
        if (listener != null) listener.onComplete(tags);
    }


    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    public interface OnTaskListener {
        void onStart();

        void onComplete(List<FaceTagInfo> tags);

        void onFailure();
    }
}
