/*
 * Builds the two requests of the remove feature. getRemoveRequest turns its two boolean options
 * into strings and passes them, with the model, strategy, image, mask and ad-source values, to
 * ParamsHelper.getImageRemoveParams. getRemoveDetectRequest starts from the common parameters and
 * adds a segmentation prompt and a threshold. Each method returns null for null input and puts a
 * fresh random UUID in its URL.
 */
package com.welvelix.photoeditor.ai.request.remove;

import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.request.ParamsHelper;
import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseCommonRequest;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import java.util.UUID;

public class CreateRemoveRequestUtils {

    public static BaseCommonRequest getRemoveRequest(RemoveRequestParameters params) {
        if (params == null) {
            return null;
        }
        // ParamsHelper takes these options as text, so true maps to "true" and false to "false".
        String hdFusion = params.isHdFusion() ? "true" : "false";
        String optimize = params.isOptimizeVersion() ? "true" : "false";
        RequestParams requestParams = ParamsHelper.getImageRemoveParams(params.getModelName(), params.getStrategy(), params.getImageData(),
                params.getMaskImageBase64(),
                hdFusion, optimize, params.getUserSourceGoogleAds());
        String requestUrl = AIRequestApisUrl.getRemoveImageUrl(UUID.randomUUID().toString());
        return new BaseCommonRequest(requestUrl, RequestFeatureType.REMOVE, requestParams);
    }

    public static BaseCommonRequest getRemoveDetectRequest(DetectRequestParameters params) {
        if (params == null) {
            return null;
        }
        RequestParams requestParams = ParamsHelper.getCommonParams(
                params.getModelName(), params.getImageData());
        // This fixed prompt list replaces any segPrompt the caller set and is written back into
        // params, so the caller sees it after the call; it is then read back for the seg_prompt
        // field.
        params.setSegPrompt("person,animal,car,logo,text,watermark");
        requestParams.put("seg_prompt", params.getSegPrompt());
        requestParams.put("threshold", params.getThreshold());
        String requestUrl = AIRequestApisUrl.getImageDetectUrl(UUID.randomUUID().toString());
        return new BaseCommonRequest(requestUrl, RequestFeatureType.DETECT, requestParams);
    }

}
