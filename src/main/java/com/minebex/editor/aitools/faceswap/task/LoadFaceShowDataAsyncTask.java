/*
 * Loads the face-swap template configuration on a background thread and hands the parsed result to
 * the UI. The config is read from the server-downloaded file if one exists; otherwise it is read
 * from the local copy. Only the top-level "data" object is passed to FaceShowParseUtils. On the
 * main thread, the result is stored in the FaceShowDataHelper singleton first and then passed to
 * the optional listener. Call setListener before executing the task, because onPreExecute reads
 * the listener when the task starts.
 */
package com.minebex.editor.aitools.faceswap.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.minebex.editor.aitools.faceswap.FaceShowParseUtils;
import com.minebex.editor.aitools.faceswap.model.FaceSwapItem;
import com.minebex.editor.explore.FaceShowDataHelper;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadFaceShowDataAsyncTask extends AsyncTask<Void, Void, FaceSwapItem> {

    private final Context mContext;
    /**
     * Optional. When it is null, every callback is skipped. This class never calls onFailure; a
     * failed load reaches onComplete with null.
     */
    private OnTaskListener listener;

    public LoadFaceShowDataAsyncTask(Context context) {
        mContext = context;
    }


    @Override
    protected void onPreExecute() {
        if (listener != null) listener.onStart();
    }

    @Override
    protected FaceSwapItem doInBackground(Void... voids) {
        // The server copy is chosen whenever the file exists, even if it later fails to parse. In
        // that case the result is null and the local file is not tried.
        File serverFile = PathHelper.getSourceServerTree(AssetsDirDataType.SWAP_FACE);
        if (serverFile.exists()) {
            // 加载服务器下载的配置
            return loadServerFile(serverFile);
        } else {
            return loadLocalFile();
        }
    }

    /**
     * Reads the whole file into one string. readLine drops line breaks, which JSON does not need.
     * Returns null if the file cannot be read, is not a JSON object, or has no "data" object.
     * Every such error is swallowed here.
     */
    private FaceSwapItem loadServerFile(File file) {
        FaceSwapItem faceSwapResult = null;
        BufferedReader reader = null;
        try {
            // No charset is given, so the bytes are decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String temp;
            StringBuilder sb = new StringBuilder();
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }
            // Expects a shape like {"data": {...}}. The data object is turned back into text
            // because the parser takes a string.
            JSONObject jsonObject = new JSONObject(sb.toString());
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                faceSwapResult = FaceShowParseUtils.parseExploreData(dataObject.toString());
            }
        } catch (IOException e) {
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
        return faceSwapResult;
    }

    /**
     * Works the same way as loadServerFile but reads the local tree path. If that file is missing,
     * FileInputStream throws FileNotFoundException, which is an IOException, so the method returns
     * null.
     */
    private FaceSwapItem loadLocalFile() {
        FaceSwapItem faceSwapResult = null;
        BufferedReader reader = null;
        File file = PathHelper.getSourceLocalTree(AssetsDirDataType.SWAP_FACE);
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String temp;
            StringBuilder sb = new StringBuilder();
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }
            JSONObject jsonObject = new JSONObject(sb.toString());
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                faceSwapResult = FaceShowParseUtils.parseExploreData(dataObject.toString());
            }
        } catch (IOException e) {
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
        return faceSwapResult;
    }

    @Override
    protected void onPostExecute(FaceSwapItem faceSwapItem) {
        // Runs on the main thread. The result, null included, is passed to the shared helper
        // before the listener sees it, so listeners can read the helper straight away.
        FaceShowDataHelper.getInstance().setFaceSwapItem(faceSwapItem);
        if (listener != null) listener.onComplete(faceSwapItem);
    }


    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    public interface OnTaskListener {
        void onStart();

        void onComplete(FaceSwapItem item);

        void onFailure();
    }


}
