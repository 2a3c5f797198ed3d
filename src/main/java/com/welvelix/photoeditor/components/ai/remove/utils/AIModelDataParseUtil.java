/*
 * Reads a local JSON descriptor for an asset type and pulls out the model's base URL, download
 * path, alternate URL and checksum. It also checks whether the downloaded blur-background model
 * file exists, is large enough and matches that checksum. Each public loader reads the descriptor
 * file again, so no value is kept between calls. The two path lookups fall back to a fixed path on
 * failure, while the base URL and checksum lookups throw.
 */
package com.welvelix.photoeditor.components.ai.remove.utils;

import android.text.TextUtils;
import android.util.Log;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class AIModelDataParseUtil {

    public static final String AI_MODEL_FILE_NAME = "model.tflite";
    /**
     * Minimum byte length a downloaded model file must reach to pass the size check; a shorter
     * file counts as incomplete.
     */
    private static final int AI_MODEL_SIZE = 16371837;

    private static final String DEFAULT_RESOURCE_URL = "https://resource-cdn.example";

    public static String loadAIModelBaseUrl(AssetsDirDataType dataType) {
        String json = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(dataType));
        return getBaseUrl(json);
    }

    public static String loadAIModelItemUrl(AssetsDirDataType dataType) {
        String json = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(dataType));
        return getModelUrl(dataType, json);
    }

    public static String loadGoogleUrl(AssetsDirDataType dataType) {
        String json = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(dataType));
        String googleUrl = getGoogleUrl(dataType, json);
        // Logs the whole descriptor text together with the chosen URL.
        Log.d("AIModelDataParseUtil", " loadGoogleUrl = " + json + " googleUrl = " + googleUrl);
        return googleUrl;
    }

    public static String loadAIModelItemMD5(AssetsDirDataType dataType) {
        String json = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(dataType));
        return getMD5(json);
    }

    private static String getBaseUrl(String json) {
        // A null or empty descriptor yields the default resource URL. A descriptor that is present
        // but unparsable, or lacks base_url, throws a RuntimeException wrapping the JSON error.
        if(!TextUtils.isEmpty(json))try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString("base_url");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return DEFAULT_RESOURCE_URL;
    }

    private static String getModelUrl(AssetsDirDataType dataType, String json) {
        String modelUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            modelUrl = jsonObject.getString("model_url");
        } catch (JSONException e) {
            modelUrl = "galmerix/ai_models/blur_background/model.tflite";
        }
        return modelUrl;
    }

    private static String getGoogleUrl(AssetsDirDataType dataType, String json) {
        String googleUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            googleUrl = jsonObject.getString("google_url");
        } catch (JSONException e) {
            // Falls back to the same relative path that the model URL lookup uses.
            googleUrl = "galmerix/ai_models/blur_background/model.tflite";
        }
        return googleUrl;
    }

    private static String getMD5(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString("md5");
        } catch (JSONException e) {
            // A missing or malformed checksum cannot be recovered here and reaches the caller as a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static boolean checkBlurBackgroundModelIsExists() {
        File remoteModelFile = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND);
        return remoteModelFile.exists();
    }

    public static boolean checkRemoveModelFileIsComplete() {
        File localFile = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND);
        // getFileMD5 returns null when the path is not a readable file, and equals then gives
        // false instead of throwing.
        String fileMD5 = MD5Util.getFileMD5(localFile);
        String aiItemMD5 = AIModelDataParseUtil.loadAIModelItemMD5(AssetsDirDataType.BLUR_BACKGROUND);
        return aiItemMD5.equals(fileMD5);
    }

    public static boolean checkRemoveModelFileSize() {
        File localFile = PathHelper.getSourceLocalModel(AssetsDirDataType.BLUR_BACKGROUND);
        // Compares the length in bytes; a missing file has length 0 and so fails.
        return localFile.length() >= AI_MODEL_SIZE;
    }
}
