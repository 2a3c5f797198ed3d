/*
 * Turns the two parameter objects into request payloads. Edit parameters become form-style
 * RequestParams with every value as text. Save parameters become an org.json JSONObject in which
 * numbers and booleans keep their types. Both methods return null for null input. Both send
 * exactly one image field: imagedata when the type is BASE64, imageuri for any other type,
 * including null.
 */
package com.welvelix.photoeditor.ai.analyze.utils;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.analyze.parameters.EditAnalyzeParameters;
import com.welvelix.photoeditor.ai.analyze.parameters.SavePhotoAnalyzeParameters;
import com.welvelix.photoeditor.ai.analyze.types.ParameterTypes;
import com.welvelix.photoeditor.main.model.UseFunctionModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateAnalyzeParametersUtils {

    public static RequestParams getAnalyzeEditRequest(EditAnalyzeParameters mAnalysisRequest) {
        if (mAnalysisRequest == null) {
            return null;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("edit_session_id", mAnalysisRequest.getEditSessionId());
        requestParams.put("main_function", mAnalysisRequest.getMainFunction());
        // The dimensions are sent as decimal text, so a width of 1080 becomes "1080". Unset values
        // become "0".
        requestParams.put("original_width", String.valueOf(mAnalysisRequest.getOriginalWidth()));
        requestParams.put("original_height", String.valueOf(mAnalysisRequest.getOriginalHeight()));
        // A null parameter type fails this comparison and takes the imageuri branch.
        if (mAnalysisRequest.getParametersType() == ParameterTypes.BASE64) {
            requestParams.put("imagedata", mAnalysisRequest.getImageData());
        } else {
            requestParams.put("imageuri", mAnalysisRequest.getImageUri());
        }
        return requestParams;
    }

    public static JSONObject getAnalyzeSavePhotoRequest(SavePhotoAnalyzeParameters mAnalysisRequest) {
        if (mAnalysisRequest == null ) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("edit_session_id", mAnalysisRequest.getEditSessionId());
            jsonObject.put("main_function", mAnalysisRequest.getMainFunction());
            // In this payload the dimensions stay numeric, unlike the edit request, which sends
            // them as strings.
            jsonObject.put("original_width", mAnalysisRequest.getOriginalWidth());
            jsonObject.put("original_height", mAnalysisRequest.getOriginalHeight());
            jsonObject.put("is_save", mAnalysisRequest.isSave());
            jsonObject.put("cost_time", mAnalysisRequest.getConstTime());
            // The enum constant name is lowercased, so a constant named FOO_BAR would be sent as
            // "foo_bar". A null record type throws NullPointerException, which the catch below
            // does not handle.
            jsonObject.put("record_type", mAnalysisRequest.getRecordType().name().toLowerCase());
            List<UseFunctionModel> subFunctions = mAnalysisRequest.getSubFunctions();
            // A null or empty list leaves the key out of the payload instead of writing an empty
            // array.
            if (!CollectionUtils.isEmpty(subFunctions)) {
                // The Gson tree is printed to text and parsed again into an org.json JSONArray.
                // This makes sub_functions a real nested array in this JSONObject rather than a
                // value of another library's type.
                jsonObject.put("sub_functions", new JSONArray(getJsonArray(subFunctions).toString()));
            }
            List<String> resources = mAnalysisRequest.getResources();
            if (!CollectionUtils.isEmpty(resources)) {
                jsonObject.put("resources", new JSONArray(resources));
            }
            if (mAnalysisRequest.getParametersType() == ParameterTypes.BASE64) {
                jsonObject.put("imagedata", mAnalysisRequest.getImageData());
            } else {
                jsonObject.put("imageuri", mAnalysisRequest.getImageUri());
            }
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Serializes the list with Gson's default field mapping for UseFunctionModel, then parses that
     * text back into a Gson JsonArray tree.
     */
    private static JsonArray getJsonArray(List<UseFunctionModel> subFunctions) {
        Gson gson = new Gson();
        String subFunctionsJson = gson.toJson(subFunctions);
        return gson.fromJson(subFunctionsJson, JsonArray.class);
    }

}
