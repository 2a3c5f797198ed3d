/*
 * Loads the AI filter style list off the main thread and hands it to a listener. doInBackground
 * first checks that the AI filter source directory exists. It then reads the server tree JSON when
 * that file is present and otherwise falls back to the local tree JSON. Both readers parse the
 * same data.list shape into AiFilterStyleModel items appended to one shared list. The listener
 * gets onStart before the work, onFailure if the directory is missing, and onComplete with the
 * list, possibly empty, at the end; setListener must be called before execute for onStart to be
 * delivered.
 */
package com.welvelix.photoeditor.components.ai.aifilter.task;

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

public class LoadLocalStyleDataTask extends AsyncTask<Void, Void, List<AiFilterStyleModel>> {

    /**
     * Optional callback target; every use is null-checked, so the task runs silently without one.
     */
    private OnTaskListener listener;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // AsyncTask runs this on the main thread before doInBackground, so onStart may touch
        // views.
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<AiFilterStyleModel> doInBackground(Void... voids) {
        // Created up front so every path, including the missing-directory one, hands a non-null
        // list to onPostExecute.
        List<AiFilterStyleModel> aiFilterStyleModelList = new ArrayList<>();
        File assetDir = PathHelper.getSourceDir(AssetsDirDataType.AI_FILTER);
        if (!assetDir.exists()) {
            // onFailure is called here on the background thread; onPostExecute still follows and
            // passes the empty list to onComplete.
            if (listener != null) {
                listener.onFailure();
            }
            return aiFilterStyleModelList;
        }

        File serverJsonFile = PathHelper.getSourceServerTree(AssetsDirDataType.AI_FILTER);
        // The server tree takes priority: the local tree is read only when the server file is
        // absent, never both, so the result holds entries from a single source.
        if (!serverJsonFile.exists()) {
            loadLocalFile(aiFilterStyleModelList);
        } else {
            loadServerFile(aiFilterStyleModelList, serverJsonFile);
        }
        return aiFilterStyleModelList;
    }

    @Override
    protected void onPostExecute(List<AiFilterStyleModel> aiFilterStyleModelList) {
        super.onPostExecute(aiFilterStyleModelList);
        if (listener != null) {
            listener.onComplete(aiFilterStyleModelList);
        }
    }

    private void loadLocalFile(List<AiFilterStyleModel> aiFilterStyleModelList) {
        File localJsonFile = PathHelper.getSourceLocalTree(AssetsDirDataType.AI_FILTER);

        BufferedReader bufferedReader = null;
        try {
            String line;
            // readLine strips line breaks and the lines are appended without them, so the whole
            // file becomes one string for JSONObject.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(localJsonFile)));
            StringBuilder jsonStringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                jsonStringBuilder.append(line);
            }
            String jsonResultStr = jsonStringBuilder.toString();
            JSONObject responseJSONJson = new JSONObject(jsonResultStr);
            // optJSONObject and optJSONArray return null instead of throwing, so a file lacking
            // data or data.list yields no items and no error.
            JSONObject dataBean = responseJSONJson.optJSONObject("data");
            JSONArray listJson = null;
            if (dataBean != null) {
                listJson = dataBean.optJSONArray("list");
            }
            if (listJson != null) {
                for (int i = 0; i < listJson.length(); i++) {
                    // getJSONObject throws if an element is not an object; the catch below then
                    // ends the loop but keeps items already added, e.g. a bad third element leaves
                    // the first two in the list.
                    JSONObject listBean = listJson.getJSONObject(i);
                    // Missing keys fall back to defaults: optString gives an empty string, optInt
                    // 0 and optBoolean false, so an entry without is_pro is treated as not pro.
                    String id = listBean.optString("id");
                    String categoryId = listBean.optString("category_id");
                    String styleKey = listBean.optString("style_key");
                    String cover = listBean.optString("cover");
                    String maleCover = listBean.optString("male_cover");
                    String femaleCover = listBean.optString("female_cover");
                    String name = listBean.optString("name");
                    int listOrder = listBean.optInt("list_order");
                    boolean isNew = listBean.optBoolean("is_new");
                    boolean isHot = listBean.optBoolean("is_hot");
                    boolean isPro = listBean.optBoolean("is_pro");
                    boolean status = listBean.optBoolean("status");
                    AiFilterStyleModel item = new AiFilterStyleModel(id, categoryId, name, styleKey, cover,
                            maleCover, femaleCover, listOrder, isNew, isHot, isPro, status);
                    aiFilterStyleModelList.add(item);
                }
            }

        } catch (IOException | JsonSyntaxException | JSONException e) {
            // Read and parse errors are only logged; the caller gets whatever was appended before
            // the failure, possibly nothing.
            e.printStackTrace();
        } finally {
            // Closing the outer reader also closes the wrapped FileInputStream; the reader is null
            // if opening the file threw.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    //do nothing
                }
            }
        }
    }

    /**
     * Same read-and-parse steps as loadLocalFile, applied to the server tree file that
     * doInBackground already found to exist.
     */
    private void loadServerFile(List<AiFilterStyleModel> aiFilterStyleModelList, File serverJsonFile) {
        BufferedReader bufferedReader = null;
        try {
            String line;
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(serverJsonFile)));
            StringBuilder jsonStringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                jsonStringBuilder.append(line);
            }
            String jsonResultStr = jsonStringBuilder.toString();
            JSONObject responseJSONJson = new JSONObject(jsonResultStr);
            JSONObject dataBean = responseJSONJson.optJSONObject("data");
            JSONArray listJson = null;
            if (dataBean != null) {
                listJson = dataBean.optJSONArray("list");
            }
            if (listJson != null) {
                for (int i = 0; i < listJson.length(); i++) {
                    JSONObject listBean = listJson.getJSONObject(i);
                    String id = listBean.optString("id");
                    String categoryId = listBean.optString("category_id");
                    String styleKey = listBean.optString("style_key");
                    String cover = listBean.optString("cover");
                    String maleCover = listBean.optString("male_cover");
                    String femaleCover = listBean.optString("female_cover");
                    String name = listBean.optString("name");
                    int listOrder = listBean.optInt("list_order");
                    boolean isNew = listBean.optBoolean("is_new");
                    boolean isHot = listBean.optBoolean("is_hot");
                    boolean isPro = listBean.optBoolean("is_pro");
                    boolean status = listBean.optBoolean("status");
                    AiFilterStyleModel item = new AiFilterStyleModel(id, categoryId, name, styleKey, cover,
                            maleCover, femaleCover, listOrder, isNew, isHot, isPro, status);
                    aiFilterStyleModelList.add(item);
                }
            }

        } catch (IOException | JsonSyntaxException | JSONException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    //do nothing
                }
            }
        }
    }

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    /**
     * onStart and onFailure have empty defaults, so implementers only have to handle onComplete.
     */
    public interface OnTaskListener {

        default void onStart() {
        }

        default void onFailure() {
        }

        void onComplete(List<AiFilterStyleModel> aiFilterStyleModelList);
    }
}
