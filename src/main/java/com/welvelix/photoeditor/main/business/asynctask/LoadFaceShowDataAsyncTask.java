/*
 * Loads the face-swap catalogue in the background from the server tree if it exists, otherwise
 * from the bundled local tree. Both loaders read the whole file, take its top-level "data" object
 * and hand it, re-serialized, to FaceShowParseUtils.parseExploreData. onPostExecute stores the
 * result, which may be null, in the FaceShowDataHelper singleton before calling the listener's
 * onComplete. onFailure is declared on the listener, but this class does not call it.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceSwapItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.utils.FaceShowDataHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.utils.FaceShowParseUtils;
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
    private OnTaskListener listener;

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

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
        File serverTreeFile =
                PathHelper.getSourceServerTree(AssetsDirDataType.SWAP_FACE);
        // The server copy is used only when present; otherwise the local tree is read, with no
        // fallback if the server file fails to parse.
        if (serverTreeFile.exists()) {
            return loadServerFile(serverTreeFile);
        } else {
            return loadLocalFile();
        }
    }

    private FaceSwapItem loadServerFile(File serverTreeFile) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(serverTreeFile)));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line terminators, so lines are joined with no separator; that leaves
            // the JSON valid because newlines between JSON tokens are only whitespace.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            JSONObject oldJson = new JSONObject(sb.toString());
            // optJSONObject returns null when "data" is missing or is not an object, and the
            // method then falls through to return null.
            JSONObject dataJson = oldJson.optJSONObject("data");
            if (dataJson != null) {
                return FaceShowParseUtils.parseExploreData(dataJson.toString());
            }
        } catch (IOException ignored) {
        } catch (JSONException | JsonSyntaxException e) {
            // JSONException comes from reading the outer object and JsonSyntaxException from the
            // Gson-based parse. Either one is printed and the result is null; I/O errors return
            // null without logging.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the reader on every path, including the early return of
            // a parsed item.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored1) {
                }
            }
        }
        return null;
    }

    /**
     * Same read-and-parse sequence as loadServerFile, but the source is the bundled local tree
     * path.
     */
    private FaceSwapItem loadLocalFile() {
        File localTreeFile
                = PathHelper.getSourceLocalTree(AssetsDirDataType.SWAP_FACE);
        BufferedReader br = null;
        try {
            // If the local tree file is absent, FileInputStream throws FileNotFoundException, an
            // IOException, so the method silently returns null.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(localTreeFile)));

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            JSONObject oldJson = new JSONObject(sb.toString());
            JSONObject dataJson = oldJson.optJSONObject("data");
            if (dataJson != null) {
                return FaceShowParseUtils.parseExploreData(dataJson.toString());
            }
        } catch (IOException ignored) {
        } catch (JSONException | JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored1) {
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(FaceSwapItem faceSwapItem) {
        // Runs before the listener and also stores a null result, which replaces any item
        // previously held by the helper.
        FaceShowDataHelper.getInstance().setFaceSwapItem(faceSwapItem);
        if (listener != null) {
            listener.onComplete(faceSwapItem);
        }
    }

    public interface OnTaskListener {

        void onStart();

        void onComplete(FaceSwapItem faceSwapItem);

        void onFailure();
    }
}
