/*
 * Builds requests for the age, open-eyes and sky tools, plus a JSON body for user feedback. Each
 * tool builder starts from ParamsHelper's model and image parameters, adds its one feature field,
 * and pairs them with a per-call URL made from a random UUID and the matching RequestFeatureType.
 * The feedback builder writes a JSONObject with the task id, saved image list and rating,
 * converting the list through Gson.
 */
package com.welvelix.photoeditor.ai.request.aitools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.request.ParamsHelper;
import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseCommonRequest;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AI工具的创建请求工具类
 */
public class CreateAIToolsRequestUtils {

    /**
     * ai年龄变化
     *
     * @param parameters 请求参数
     * @return 返回生成后的请求
     */
    public static BaseCommonRequest getAIAgesRequest(AIAgesRequestParameters parameters){
        // A null input gives a null request, so callers must check the result before sending it.
        if (parameters == null){
            return null;
        }
        RequestParams requestParams = ParamsHelper.getCommonParams(parameters.getModelName(), parameters.getImageData());
        requestParams.put("target_age", parameters.getTargetAge());
        // A new UUID per call, so two requests built from the same parameters still get different
        // URLs.
        String url = AIRequestApisUrl.getAIAgesImageUrl(UUID.randomUUID().toString());
        return new BaseCommonRequest(url, RequestFeatureType.AI_AGING, requestParams);
    }

    /**
     * ai开眼
     *
     * @param parameters 请求参数
     * @return 返回生成后的请求
     */
    public static BaseCommonRequest getAIEyesRequest(AIEyesRequestParameters parameters){
        if (parameters == null){
            return null;
        }
        RequestParams requestParams = ParamsHelper.getCommonParams(parameters.getModelName(), parameters.getImageData());
        requestParams.put("eye_switch", parameters.getEyeSwitch());
        String url = AIRequestApisUrl.getAIEyesImageUrl(UUID.randomUUID().toString());
        return new BaseCommonRequest(url, RequestFeatureType.OPEN_EYES, requestParams);
    }

    /**
     * ai天空
     *
     * @param parameters 请求参数
     * @return 返回生成后的请求
     */
    public static BaseCommonRequest getAISkyRequest(AISkyRequestParameters parameters){
        if (parameters == null){
            return null;
        }
        RequestParams requestParams = ParamsHelper.getCommonParams(parameters.getModelName(), parameters.getImageData());
        requestParams.put("sky_type", parameters.getSkyType());
        String url = AIRequestApisUrl.getAISkyImageUrl(UUID.randomUUID().toString());
        return new BaseCommonRequest(url, RequestFeatureType.AI_SKY, requestParams);
    }

    /**
     * 创建用户评分请求
     *
     * @param parameters 请求参数
     * @return 返回生成后的请求
     */
    public static JSONObject getUserOperationRequest(UserOperateRequestParameters parameters) {
        // Unlike the tool builders, this has no null check: a null parameters object throws
        // NullPointerException at the first getter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("task_id", parameters.getTaskId());
            // The image list is built as a Gson JsonArray and copied into an org.json JSONArray. A
            // null list becomes null, and putting null leaves "save_images" out of the object.
            JsonArray saveImages = getJsonArray(parameters.getSaveImages());
            jsonObject.put("save_images", saveImages == null ? null : new JSONArray(saveImages.toString()));
            // A null rating, as from the two-argument constructor, also leaves "rating" out, since
            // JSONObject.put with null removes the key.
            jsonObject.put("rating", parameters.getRating());
            return jsonObject;
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so callers need not declare or catch it.
            throw new RuntimeException(e);
        }
    }


    /**
     * Serialises the list to JSON text with Gson and parses that text back as a JsonArray of
     * strings; an empty list gives an empty array.
     */
    private static JsonArray getJsonArray(List<String> strings){
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(strings), JsonArray.class);
    }
}
