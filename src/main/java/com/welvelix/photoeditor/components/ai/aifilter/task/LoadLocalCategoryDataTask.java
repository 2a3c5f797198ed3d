/*
 * Builds the list of AI filter categories off the main thread from a JSON file and hands it to an
 * OnTaskListener. The listener must be set before execute so that onStart, called from
 * onPreExecute on the main thread, reaches it. doInBackground first checks that the category
 * directory exists. It then reads the server copy of the category file if present and otherwise
 * the local copy, parsing both the same way. onPostExecute always delivers the list to onComplete,
 * even when it is empty.
 */
package com.welvelix.photoeditor.components.ai.aifilter.task;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.welvelix.photoeditor.ai.aifilter.models.AIFilterCategoryModel;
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

public class LoadLocalCategoryDataTask extends AsyncTask<Void, Void, List<AIFilterCategoryModel>> {

    private OnTaskListener listener;

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<AIFilterCategoryModel> doInBackground(Void... voids) {
        List<AIFilterCategoryModel> categories = new ArrayList<>();
        // When the category directory is absent, onFailure is called on the worker thread. The
        // empty list still goes to onComplete afterwards, so a listener sees both calls.
        File file = PathHelper.getSourceDir(AssetsDirDataType.FILTER_CATEGORY);
        if (!file.exists()) {
            if (listener != null) {
                listener.onFailure();
            }
            return categories;
        }

        // The server file wins over the local one; only one of the two is ever read.
        file = PathHelper.getSourceServerTree(AssetsDirDataType.FILTER_CATEGORY);
        if (file.exists()) {
            loadServerFile(categories, file);
        } else {
            loadLocalFile(categories);
        }
        return categories;
    }

    @Override
    protected void onPostExecute(List<AIFilterCategoryModel> categoryModels) {
        if (listener != null) {
            listener.onComplete(categoryModels);
        }
    }

    private void loadServerFile(List<AIFilterCategoryModel> categories, File file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line breaks, so the lines are joined without them. This does not hurt
            // JSON, whose strings cannot hold raw line breaks.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            JSONObject jsonObject = new JSONObject(builder.toString());
            JSONArray imageArray = null;
            // Expects {"data":{"list":[...]}}; a missing data object or list leaves the result
            // empty without an error.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                imageArray = dataObject.optJSONArray("list");
            }

            if (imageArray != null) {
                for (int i = 0; i < imageArray.length(); i++) {
                    // getJSONObject throws when an entry is not an object, which ends the loop.
                    // Categories added before that entry stay in the list.
                    JSONObject element = imageArray.getJSONObject(i);
                    // The opt getters fill absent fields with defaults: an empty id or name, list
                    // order 0, and false for both flags.
                    String id = element.optString("id");
                    String name = element.optString("name");
                    int listOrder = element.optInt("list_order");
                    boolean isDefault = element.optBoolean("is_default");
                    boolean status = element.optBoolean("status");

                    AIFilterCategoryModel model = new AIFilterCategoryModel(id, name, listOrder, isDefault, status);
                    categories.add(model);
                }
            }
        } catch (IOException | JSONException | JsonSyntaxException e) {
            // Read and parse errors are only logged, so the caller gets whatever was parsed up to
            // that point.
            e.printStackTrace();
        } finally {
            // The reader is closed whatever happened, and a failing close is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    private void loadLocalFile(List<AIFilterCategoryModel> categories) {
        // Same parsing as loadServerFile, applied to the local tree's copy of the category file.
        File file = PathHelper.getSourceLocalTree(AssetsDirDataType.FILTER_CATEGORY);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            JSONObject jsonObject = new JSONObject(builder.toString());
            JSONArray imageArray = null;
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                imageArray = dataObject.optJSONArray("list");
            }

            if (imageArray != null) {
                for (int i = 0; i < imageArray.length(); i++) {
                    JSONObject element = imageArray.getJSONObject(i);
                    String id = element.optString("id");
                    String name = element.optString("name");
                    int listOrder = element.optInt("list_order");
                    boolean isDefault = element.optBoolean("is_default");
                    boolean status = element.optBoolean("status");

                    AIFilterCategoryModel model = new AIFilterCategoryModel(id, name, listOrder, isDefault, status);
                    categories.add(model);
                }
            }
        } catch (IOException | JSONException | JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    public interface OnTaskListener {
        default void onStart() {
        }

        void onComplete(List<AIFilterCategoryModel> models);

        default void onFailure() {
        }
    }
}
