/*
 * Loads the face swap catalogue off the UI thread and hands it to a listener. doInBackground picks
 * one JSON file: the server copy of the SWAP_FACE tree when it exists, otherwise the local copy.
 * It reads that file whole and passes its "data" object to FaceShowParseUtils.parseExploreData.
 * The listener is read in onPreExecute and onPostExecute, which AsyncTask runs on the main thread,
 * so setListener must be called before execute for onStart to fire. Any read or parse failure
 * reaches onComplete as a null result.
 */
package com.welvelix.photoeditor.components.ai.faceswap.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.welvelix.photoeditor.components.ai.faceswap.FaceShowParseUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceSwapItem;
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
    /**
     * Optional; each callback is skipped while this is null.
     */
    private OnTaskListener listener;
    private final Context mContext;

    public LoadFaceShowDataAsyncTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected FaceSwapItem doInBackground(Void... voids) {

        // The server file wins whenever it exists, even if it then fails to parse; the local file
        // is read only when no server file is present.
        File sourceFile = PathHelper.getSourceServerTree(AssetsDirDataType.SWAP_FACE);
        if (sourceFile.exists()) {
            return loadServerFile(sourceFile);
        } else {
            return loadLocalFile();
        }


    }

    /**
     * Reads the file line by line into one string; readLine strips line breaks, so lines are
     * joined without separators. A document with no "data" object gives null. I/O errors are
     * swallowed without logging and JSON errors are printed, and both also give null.
     */
    private FaceSwapItem loadServerFile(File file) {
        FaceSwapItem result = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            JSONObject object = new JSONObject(stringBuilder.toString());
            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject != null) {
                result = FaceShowParseUtils.parseExploreData(dataObject.toString());
            }
        } catch (IOException e) {
        } catch (JsonSyntaxException | JSONException e) {
            e.printStackTrace();
        } finally {
            // reader stays null when the stream failed to open, so close is only tried on an
            // opened reader; a close failure is ignored and the parsed result is still returned.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {

                }
            }
        }
        return result;
    }

    /**
     * Same read-and-parse path as loadServerFile, applied to the local SWAP_FACE tree; a missing
     * local file surfaces as an IOException from FileInputStream and yields null.
     */
    private FaceSwapItem loadLocalFile() {
        File localFile = PathHelper.getSourceLocalTree(AssetsDirDataType.SWAP_FACE);
        FaceSwapItem result = null;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(localFile)));
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            JSONObject object = new JSONObject(stringBuilder.toString());
            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject != null) {
                result = FaceShowParseUtils.parseExploreData(dataObject.toString());
            }
        } catch (IOException e) {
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
    protected void onPostExecute(FaceSwapItem result) {
        // Receives null for a missing "data" object or any read or parse error, so listeners must
        // handle null.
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

        void onComplete(FaceSwapItem result);
    }

}
