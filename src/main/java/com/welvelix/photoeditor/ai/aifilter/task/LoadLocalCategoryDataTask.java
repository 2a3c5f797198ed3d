/*
 * Loads filter categories off the main thread and hands them to a listener. onPreExecute fires
 * onStart. doInBackground reads the downloaded category JSON when its file exists and otherwise
 * falls back to the bundled read-only copy. onPostExecute passes the parsed list to onComplete.
 * Both sources share the same {"data":{"list":[...]}} layout, so the two parse methods do
 * identical work, and a parse error is logged while the list keeps only the entries read before
 * it.
 */
package com.welvelix.photoeditor.ai.aifilter.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.welvelix.photoeditor.ai.aifilter.models.AIFilterCategoryModel;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AIFilter本地分类加载任务
 *
 */
public class LoadLocalCategoryDataTask extends AsyncTask<Void, Void, List<AIFilterCategoryModel>> {

    /**
     * Optional: every callback checks it for null, so the task runs silently when none is set. Set
     * it before execute() or onStart will be missed.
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
    protected List<AIFilterCategoryModel> doInBackground(Void... voids) {
        // The server copy is chosen only because its file exists and its content is not checked,
        // so a present but malformed file yields an empty or partial list instead of falling back
        // to the bundled one.
        File serverDir = PathHelper.getSourceServerTree(AssetsDirDataType.FILTER_CATEGORY);
        if (serverDir.exists()) {
            //服务器加载文件
            String json = FileHelper.readFileAsStr(serverDir);
            return loadServerFile(json);
        } else {
            //兜底加载，assets列表文件
            String localReadOnlyJson = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.FILTER_CATEGORY));
            return loadLocalFile(localReadOnlyJson);
        }
    }

    @Override
    protected void onPostExecute(List<AIFilterCategoryModel> data) {
        if (listener != null) {
            listener.onComplete(data);
        }
    }

    /**
     * 加载服务器文件夹的文件
     * @param json 云端json
     */
    private List<AIFilterCategoryModel> loadServerFile(String json) {
        List<AIFilterCategoryModel> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing data object or list leaves jsonArray null, and the method returns an empty
            // list.
            JSONObject dataObj = jsonObject.optJSONObject("data");
            JSONArray jsonArray = null;
            if (dataObj != null) {
                jsonArray = dataObj.optJSONArray("list");
            }
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws if an element is not an object, such as a bare number.
                    // The catch then ends the loop, so later elements are dropped while earlier
                    // ones stay in the list.
                    JSONObject categoryObj = jsonArray.getJSONObject(i);
                    // Missing keys take the org.json defaults: optString gives "", optInt 0 and
                    // optBoolean false. For example, {"id":"7"} becomes id "7", name "", order 0,
                    // not default and status false.
                    String id = categoryObj.optString("id");
                    String name = categoryObj.optString("name");
                    int listOrder = categoryObj.optInt("list_order");
                    boolean isDefault = categoryObj.optBoolean("is_default");
                    boolean status = categoryObj.optBoolean("status");
                    AIFilterCategoryModel model = new AIFilterCategoryModel(id, name, listOrder, isDefault, status);
                    list.add(model);
                }
            }
        } catch (JsonSyntaxException | JSONException e) {
            Log.d("LoadLocalCategoryDataTask", "exception" + e.getMessage());
        }
        return list;
    }

    /**
     * 加载只读文件夹的文件
     * @param json 本地json
     */
    private List<AIFilterCategoryModel> loadLocalFile(String json) {
        List<AIFilterCategoryModel> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            JSONArray jsonArray = null;
            if (dataObj != null) {
                jsonArray = dataObj.optJSONArray("list");
            }
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject categoryObj = jsonArray.getJSONObject(i);
                    String id = categoryObj.optString("id");
                    String name = categoryObj.optString("name");
                    int listOrder = categoryObj.optInt("list_order");
                    boolean isDefault = categoryObj.optBoolean("is_default");
                    boolean status = categoryObj.optBoolean("status");
                    AIFilterCategoryModel model = new AIFilterCategoryModel(id, name, listOrder, isDefault, status);
                    list.add(model);
                }
            }
        } catch (JsonSyntaxException | JSONException e) {
            Log.d("LoadLocalCategoryDataTask", "exception" + e.getMessage());
        }
        return list;
    }

    /**
     * Only onComplete must be implemented; onStart and onFailure default to no-ops, and this task
     * never calls onFailure.
     */
    public interface OnTaskListener {

        default void onStart() {
        };

        void onComplete(List<AIFilterCategoryModel> models);

        default void onFailure() {
        };
    }
}
