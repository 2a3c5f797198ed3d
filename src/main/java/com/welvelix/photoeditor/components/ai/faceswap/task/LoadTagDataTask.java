/*
 * Collects saved face tags from the TAG source directory and returns them newest first.
 * doInBackground lists only the top level of that directory and parses each file whose path ends
 * in "json" through getTagFromJSONFile. Files that fail are dropped, and the rest are sorted by
 * tag date in descending order. A missing directory calls onFailure from doInBackground and
 * returns null. An empty directory, or one with no parsable tag files, also returns null rather
 * than an empty list. onComplete then receives that null or the sorted list on the main thread.
 */
package com.welvelix.photoeditor.components.ai.faceswap.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.components.ai.faceswap.PathUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceTagInfo;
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
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<FaceTagInfo> doInBackground(Void... voids) {
        List<FaceTagInfo> result = new ArrayList<>();
        File sourceDir = PathUtils.getSourceDir(AppContext.getApplication(), AssetsDirDataType.TAG.getName());
        if (!sourceDir.exists()) {
            if (listener != null) {
                listener.onFailure();
            }
            return null;
        }
        // listFiles returns null when the path is not a readable directory; both that and an empty
        // array skip the loop.
        File[] fileList = sourceDir.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (File file : fileList) {
                Log.d("LoadTagDataTask", "doInBackground: " + file.getName());
                // Only the path suffix is checked, so "tags_1.json" matches, and so would any name
                // ending in those four letters without a dot.
                if (file.getAbsolutePath().endsWith("json")) {
                    FaceTagInfo faceTagInfo = getTagFromJSONFile(file);
                    if (faceTagInfo != null) {
                        result.add(faceTagInfo);
                    }
                }
            }
        }

        if (result.size() > 0) {
            // Sorted by getTagDate descending: dates 100, 300, 200 come out as 300, 200, 100. A
            // new list is built and returned; result itself stays in listing order.
            List<FaceTagInfo> sorted = result.stream()
                    .sorted(Comparator.comparing(FaceTagInfo::getTagDate).reversed())
                    .collect(Collectors.toList());
            Log.d("LoadTagDataTask", "result: " + sorted);
            return sorted;
        } else {
            return null;
        }
    }

    /**
     * Reads the whole file, joining lines without separators, and maps the id, tag, create_time
     * and image_path keys. optString gives an empty string and optLong gives 0 for a missing key,
     * so a file lacking fields still yields a tag. An empty id selects the constructor without an
     * id. Read errors are logged and JSON errors printed, and both return null.
     */
    private FaceTagInfo getTagFromJSONFile(File file) {
        FaceTagInfo result = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            JSONObject object = new JSONObject(stringBuilder.toString());

            String id = object.optString("id");
            String tag = object.optString("tag");
            long time = object.optLong("create_time");
            String imagePath = object.optString("image_path");
            if (id.equals("")) {
                result = new FaceTagInfo(imagePath, tag, time);
            } else {
                result = new FaceTagInfo(imagePath, tag, id, time);
            }
        } catch (IOException e) {
            Log.e("LoadTagDataTask", "Failed to read tag file: " + file.getName(), e);
        } catch (JsonSyntaxException | JSONException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {

                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<FaceTagInfo> result) {
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    public interface OnTaskListener {
        void onStart();

        void onFailure();

        void onComplete(List<FaceTagInfo> result);
    }
}
