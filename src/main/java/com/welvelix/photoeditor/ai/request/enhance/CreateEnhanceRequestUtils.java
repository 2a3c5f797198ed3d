/*
 * Builds the enhance request. The common model-name and image-data parameters get two more
 * entries: an is_upscale flag that is always the string true, and the upscale value from the
 * parameters. The URL is made with a random UUID and everything is wrapped in a BaseCommonRequest
 * tagged ENHANCE.
 */
package com.welvelix.photoeditor.ai.request.enhance;

import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.request.ParamsHelper;
import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseCommonRequest;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import java.util.UUID;

public class CreateEnhanceRequestUtils {


    /**
     * A null params gives a null request, so the caller must check before sending.
     */
    public static BaseCommonRequest geEnhanceRequest(EnhanceRequestParameters params) {
        if (params == null) {
            return null;
        }
        RequestParams requestParams = ParamsHelper.getCommonParams(
                params.getModelName(), params.getImageData());
        requestParams.put("is_upscale", "true");
        requestParams.put("upscale", params.getScaleValue());
        String requestUrl = AIRequestApisUrl.getEnhanceImageUrl(UUID.randomUUID().toString());
        return new BaseCommonRequest(requestUrl, RequestFeatureType.ENHANCE, requestParams);
    }


}
