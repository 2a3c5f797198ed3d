/*
 * Loads AI filter styles on a background thread and reports them to a listener, using the same
 * server-first, bundled-fallback scheme as the category loader but reading the files itself with a
 * BufferedReader. doInBackground first requires the style source directory to exist. It then fills
 * one list in place through loadServerFile or loadLocalFile, and onPostExecute hands that list to
 * onComplete. Each element of data.list becomes one AiFilterStyleModel, and a read or parse error
 * is printed, leaving whatever entries were added before it.
 */
package com.welvelix.photoeditor.ai.aifilter.task;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.welvelix.photoeditor.ai.aifilter.models.AiFilterStyleModel;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AIFilter本地风格加载任务
 *
 */
public class LoadLocalStyleDataTask extends AsyncTask<Void, Void, List<AiFilterStyleModel>> {

    /**
     * Optional listener; each callback checks it for null before use.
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
    protected List<AiFilterStyleModel> doInBackground(Void... voids) {
        // Created up front so every return in this method, including the missing-directory one,
        // gives onPostExecute a non-null list.
        List<AiFilterStyleModel> list = new ArrayList<>();
        File sourceDir = PathHelper.getSourceDir(AssetsDirDataType.AI_FILTER);
        if (!sourceDir.exists()) {
            // onFailure is invoked from doInBackground, on the worker thread. onComplete still
            // runs afterwards with the empty list, so the listener sees both callbacks in this
            // case.
            if (listener != null) {
                listener.onFailure();
            }
            return list;
        }
        // The server file is chosen only because it exists. If it is unreadable or malformed, the
        // result is empty or partial and the bundled file is not tried.
        File serverDir = PathHelper.getSourceServerTree(AssetsDirDataType.AI_FILTER);
        if (serverDir.exists()) {
            loadServerFile(list, serverDir);
        } else {
            loadLocalFile(list);
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<AiFilterStyleModel> data) {
        if (listener != null) {
            listener.onComplete(data);
        }
    }

    /**
     * 加载只读文件夹的文件
     */
    private void loadLocalFile(List<AiFilterStyleModel> list) {
        // If this file is missing, FileInputStream throws FileNotFoundException, and the
        // IOException catch turns that into an empty result.
        File file = PathHelper.getSourceLocalTree(AssetsDirDataType.AI_FILTER);
        BufferedReader bufferedReader = null;
        try {
            // No charset is given, so the bytes are decoded with the platform default charset.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            StringBuilder lines = new StringBuilder();
            // readLine strips the line breaks and the lines are joined with nothing between them.
            // A newline between JSON tokens is only whitespace, so valid JSON still parses after
            // the join.
            while ((line = bufferedReader.readLine()) != null) {
                lines.append(line);
            }
            JSONObject jsonObject = new JSONObject(lines.toString());
            JSONObject dataObj = jsonObject.optJSONObject("data");
            JSONArray jsonArray = null;
            if (dataObj != null) {
                jsonArray = dataObj.optJSONArray("list");
            }
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Missing keys take the org.json defaults: optString gives "", optInt 0 and
                    // optBoolean false. For example, an entry with only id and name gets empty
                    // cover strings, list order 0, and is_new, is_hot, is_pro and status all
                    // false.
                    JSONObject categoryObj = jsonArray.getJSONObject(i);
                    String id = categoryObj.optString("id");
                    String categoryId = categoryObj.optString("category_id");
                    String style_key = categoryObj.optString("style_key");
                    String cover = categoryObj.optString("cover");
                    String male_cover = categoryObj.optString("male_cover");
                    String female_cover = categoryObj.optString("female_cover");
                    String name = categoryObj.optString("name");
                    int listOrder = categoryObj.optInt("list_order");
                    boolean is_new = categoryObj.optBoolean("is_new");
                    boolean is_hot = categoryObj.optBoolean("is_hot");
                    boolean is_pro = categoryObj.optBoolean("is_pro");
                    boolean status = categoryObj.optBoolean("status");
                    // The argument order differs from the read order: name is passed third, before
                    // style_key and the three cover strings.
                    AiFilterStyleModel model = new AiFilterStyleModel(id, categoryId, name, style_key, cover, male_cover, female_cover, listOrder, is_new, is_hot, is_pro, status);
                    list.add(model);
                }
            }
        } catch (IOException | JsonSyntaxException | JSONException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and file stream; an
            // exception from close is ignored.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Same reading and parsing as loadLocalFile, but for the downloaded file that doInBackground
     * passes in.
     */
    private void loadServerFile(List<AiFilterStyleModel> list, File file) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            StringBuilder lines = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                lines.append(line);
            }
            JSONObject jsonObject = new JSONObject(lines.toString());
            JSONObject dataObj = jsonObject.optJSONObject("data");
            JSONArray jsonArray = null;
            if (dataObj != null) {
                jsonArray = dataObj.optJSONArray("list");
            }
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject categoryObj = jsonArray.getJSONObject(i);
                    String id = categoryObj.optString("id");
                    String categoryId = categoryObj.optString("category_id");
                    String style_key = categoryObj.optString("style_key");
                    String cover = categoryObj.optString("cover");
                    String male_cover = categoryObj.optString("male_cover");
                    String female_cover = categoryObj.optString("female_cover");
                    String name = categoryObj.optString("name");
                    int listOrder = categoryObj.optInt("list_order");
                    boolean is_new = categoryObj.optBoolean("is_new");
                    boolean is_hot = categoryObj.optBoolean("is_hot");
                    boolean is_pro = categoryObj.optBoolean("is_pro");
                    boolean status = categoryObj.optBoolean("status");
                    AiFilterStyleModel model = new AiFilterStyleModel(id, categoryId, name, style_key, cover, male_cover, female_cover, listOrder, is_new, is_hot, is_pro, status);
                    list.add(model);
                }
            }
        } catch (IOException | JsonSyntaxException | JSONException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Only onComplete is required; onStart and onFailure are no-ops unless overridden.
     */
    public interface OnTaskListener {

        default void onStart() {
        };

        void onComplete(List<AiFilterStyleModel> models);

        default void onFailure() {
        };
    }
}
