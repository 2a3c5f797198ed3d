/*
 * Loads saved face tags on a worker thread. Each file in the tag source directory whose path ends
 * in "json" is parsed into a FaceTagInfo, unreadable files are skipped, and the result is sorted
 * newest first by tag date. The optional listener gets onStart before the work and onComplete
 * afterwards, with the sorted list or with null when nothing was parsed. When the directory is
 * missing, onFailure is also called, from the worker thread.
 */
package com.galmerix.editor.aitools.faceswap.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.galmerix.editor.aitools.faceswap.PathUtils;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceTagInfo;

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

    public interface OnTaskListener {

        void onStart();

        void onComplete(List<FaceTagInfo> faceTag);

        void onFailure();
    }

    /**
     * Null means no callbacks are made; each callback reads this field at the moment it fires, so
     * set it before execute.
     */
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
    protected List<FaceTagInfo> doInBackground(Void... voids) {

        List<FaceTagInfo> dataList = new ArrayList<>();
        File file = PathUtils.getSourceDir(AppContext.getApplication(), AssetsDirDataType.TAG.getName());
        // A missing directory reports onFailure here and returns null, which onPostExecute still
        // passes to onComplete.
        if (!file.exists()) {
            if (listener != null) {
                listener.onFailure();
            }
            return null;
        }
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File fileChild : files) {
                Log.d("LoadTagDataTask", "doInBackground: " + fileChild.getName());
                String absolutePath = fileChild.getAbsolutePath();
                // Matches any path ending in those four letters, with or without a dot; other
                // files are ignored.
                if (absolutePath.endsWith("json")) {
                    FaceTagInfo faceTag = getTagFromJSONFile(fileChild);
                    if (faceTag != null) {
                        dataList.add(faceTag);
                    }
                }
            }
        }

        // Sorting by tag date and then reversing puts a date of 200 before 100; an empty result
        // yields null rather than an empty list.
        if (dataList.size() > 0) {
            List<FaceTagInfo> faceTagInfoList = dataList.stream()
                    .sorted(Comparator.comparing((FaceTagInfo info) -> info.getTagDate()).reversed())
                    .collect(Collectors.toList());

            Log.d("LoadTagDataTask", "result: " + faceTagInfoList);
            return faceTagInfoList;
        }
        return null;
    }

    /**
     * Reads one file whole and maps its keys to a FaceTagInfo; returns null after logging if
     * reading or JSON parsing fails.
     */
    private FaceTagInfo getTagFromJSONFile(File file) {
        FaceTagInfo faceTag = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Lines are joined without separators, which JSON parsing accepts because newlines
            // between tokens are only whitespace.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String jsonStr = sb.toString();
            JSONObject jsonObject = new JSONObject(jsonStr);
            String id = jsonObject.optString("id");
            String tag = jsonObject.optString("tag");
            long createTime = jsonObject.optLong("create_time");
            String imagePath = jsonObject.optString("image_path");
            // optString gives an empty string for an absent id, so such a file uses the
            // constructor without an id; a missing create_time reads as 0 through optLong.
            if (id.equals("")) {
                faceTag = new FaceTagInfo(imagePath, tag, createTime);
            } else {
                faceTag = new FaceTagInfo(imagePath, tag, id, createTime);
            }


        } catch (IOException exception) {
            Log.e("LoadTagDataTask", "Failed to read tag file: " + file.getName(), exception);
        } catch (JsonSyntaxException | JSONException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
        return faceTag;
    }

    @Override
    protected void onPostExecute(List<FaceTagInfo> faceTags) {
        if (listener != null) {
            listener.onComplete(faceTags);
        }
    }

}
