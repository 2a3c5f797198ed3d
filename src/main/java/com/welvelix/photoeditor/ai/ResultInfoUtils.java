/*
 * Persists a ResultInfo to a JSON file in the app cache and rebuilds it from such a file. Saving
 * writes the scalar fields, writes each bitmap to a cache image through PathHelper and stores the
 * returned value as its path. Each detection's box is encoded both as a float array and as a
 * left/top/right/bottom object. Loading reads the same keys back, decodes the images from those
 * paths and refills the detection list. Both public methods catch every exception, print it and
 * return null, so null means the save or load failed.
 */
package com.welvelix.photoeditor.ai;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.welvelix.photoeditor.ai.request.RequestStatus;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultInfoUtils {

    /**
     * The file name is constant, so each call replaces the previous save and returns the same
     * absolute path. The status must be non-null. Each detection needs a non-null analyzeRegion,
     * plus a stored RectF when that array is empty; otherwise a NullPointerException ends the save
     * with null.
     */
    public static String saveResultInfoToJson(Context context, ResultInfo resultInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Save the status, input and output paths, message
            jsonObject.put("requestStatus", resultInfo.getRequestStatus().name());
            jsonObject.put("taskId", resultInfo.getTaskId());
            jsonObject.put("inputUrl", resultInfo.getInputUrl());
            jsonObject.put("resultUrl", resultInfo.getResultUrl());
            jsonObject.put("message", resultInfo.getMessage());
            jsonObject.put("code", resultInfo.getCode());
            jsonObject.put("progress", resultInfo.getProgress());
            // Save the result bitmap to the cache
            if (resultInfo.getResultBitmap() != null) {
                // The cache name is fixed, so an earlier save's result image is overwritten as
                // well.
                jsonObject.put("resultBitmapPath", PathHelper.saveBitmapToCache(resultInfo.getResultBitmap(), "resultBitmap.png"));
            }

            // Save ResultDetectInfo
            JSONArray resultDetectsArray = new JSONArray();
            for (ResultDetectInfo detectInfo : resultInfo.getResultDetects()) {
                JSONObject detectObject = new JSONObject();
                detectObject.put("guid", detectInfo.getGuid());
                detectObject.put("label", detectInfo.getLabel());
                detectObject.put("analyzeRegion", arrayToJsonArray(detectInfo.getAnalyzeRegion()));
                detectObject.put("rectf", rectFToJson(detectInfo.getRectf()));
                // The float is widened to double: 0.9f is written as 0.8999999761581421, and the
                // cast back to float on load gives 0.9f again.
                detectObject.put("confidence", detectInfo.getConfidence());
                // When isSelected or isUsed is null its key is left out, and the loader's has()
                // check restores null, keeping the same three states the parcel uses.
                detectObject.put("isSelected", detectInfo.getSelected());
                detectObject.put("isUsed", detectInfo.getUsed());
                detectObject.put("maskBitmapPath", detectInfo.getMaskBitmapPath());
                detectObject.put("maskBitmapNeedZoom", detectInfo.isMaskBitmapNeedZoom());

                // Save the thumbBitmap to the cache
                if (detectInfo.getThumbBitmap() != null) {
                    // The name comes from the guid, so two detections sharing a guid write the
                    // same file and both paths point at the last thumbnail. A null guid gives
                    // null_thumb.png.
                    detectObject.put("thumbBitmapPath", PathHelper.saveBitmapToCache(detectInfo.getThumbBitmap(), detectInfo.getGuid() + "_thumb.png"));
                }

                resultDetectsArray.put(detectObject);
            }
            jsonObject.put("resultDetects", resultDetectsArray);

            // Write JSON files to the cache directory
            File file = new File(context.getCacheDir(), "result_info.json");
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(jsonObject.toString());
            }

            // Return the path to the JSON file
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts any file path, normally the one saveResultInfoToJson returned. requestStatus, code,
     * progress and resultDetects are required keys, as are analyzeRegion, rectf, confidence and
     * maskBitmapNeedZoom in each detection. A missing key, or a status name RequestStatus does not
     * define, throws and yields null.
     */
    public static ResultInfo loadResultInfoFromJson(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return null;
        try (FileReader reader = new FileReader(file)) {
            // Read files
            char[] buffer = new char[(int) file.length()];
            reader.read(buffer);
            String jsonString = new String(buffer);

            // Parse JSON strings
            JSONObject jsonObject = new JSONObject(jsonString);
            ResultInfo resultInfo = new ResultInfo();
            // Restore ResultInfo data; null values were dropped on save, so they may be missing
            resultInfo.setRequestStatus(RequestStatus.valueOf(jsonObject.getString("requestStatus")));
            resultInfo.setTaskId(jsonObject.optString("taskId", null));
            resultInfo.setInputUrl(jsonObject.optString("inputUrl", null));
            resultInfo.setResultUrl(jsonObject.optString("resultUrl", null));
            resultInfo.setMessage(jsonObject.optString("message", null));
            resultInfo.setCode(jsonObject.getInt("code"));
            resultInfo.setProgress(jsonObject.getInt("progress"));

            // Loading Result Bitmaps
            if (jsonObject.has("resultBitmapPath")) {
                // BitmapFactory.decodeFile returns null when the image is gone or cannot be
                // decoded, so a cleared cache leaves resultBitmap null instead of failing the
                // load.
                resultInfo.setResultBitmap(BitmapFactory.decodeFile(jsonObject.getString("resultBitmapPath")));
            }

            // Restore ResultDetectInfo
            JSONArray resultDetectsArray = jsonObject.getJSONArray("resultDetects");
            for (int i = 0; i < resultDetectsArray.length(); i++) {
                JSONObject detectObject = resultDetectsArray.getJSONObject(i);
                ResultDetectInfo detectInfo = new ResultDetectInfo();
                detectInfo.setGuid(detectObject.optString("guid", null));
                detectInfo.setLabel(detectObject.optString("label", null));
                detectInfo.setAnalyzeRegion(jsonArrayToArray(detectObject.getJSONArray("analyzeRegion")));
                // Set after the array, but getRectf rebuilds from a non-empty analyzeRegion, so
                // this stored box only shows when the saved array was empty.
                detectInfo.setRectF(jsonToRectF(detectObject.getJSONObject("rectf")));
                detectInfo.setConfidence((float) detectObject.getDouble("confidence"));
                detectInfo.setSelected(detectObject.has("isSelected") ? detectObject.getBoolean("isSelected") : null);
                detectInfo.setUsed(detectObject.has("isUsed") ? detectObject.getBoolean("isUsed") : null);
                detectInfo.setMaskBitmapPath(detectObject.optString("maskBitmapPath", null));
                detectInfo.setMaskBitmapNeedZoom(detectObject.getBoolean("maskBitmapNeedZoom"));
                // Loading thumbnail bitmaps
                if (detectObject.has("thumbBitmapPath")) {
                    detectInfo.setThumbBitmap(BitmapFactory.decodeFile(detectObject.getString("thumbBitmapPath")));
                }

                // Appends to the list the new ResultInfo already holds, so detections keep their
                // saved order.
                resultInfo.getResultDetects().add(detectInfo);
            }

            return resultInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Convenience method: convert an array to JSONArray
    private static JSONArray arrayToJsonArray(float[] array) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (float value : array) {
            jsonArray.put(value);
        }
        return jsonArray;
    }

    // Utility method: convert JSONArray to float[]
    private static float[] jsonArrayToArray(JSONArray jsonArray) throws Exception {
        float[] array = new float[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            array[i] = (float) jsonArray.getDouble(i);
        }
        return array;
    }

    // Convenience method: convert RectF to JSONObject
    private static JSONObject rectFToJson(RectF rectF) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("left", rectF.left);
        jsonObject.put("top", rectF.top);
        jsonObject.put("right", rectF.right);
        jsonObject.put("bottom", rectF.bottom);
        return jsonObject;
    }

    /**
     * All four keys are required; getDouble throws JSONException if one is missing or not numeric.
     */
    private static RectF jsonToRectF(JSONObject jsonObject) throws Exception {
        return new RectF(
                (float) jsonObject.getDouble("left"),
                (float) jsonObject.getDouble("top"),
                (float) jsonObject.getDouble("right"),
                (float) jsonObject.getDouble("bottom")
        );
    }

}
