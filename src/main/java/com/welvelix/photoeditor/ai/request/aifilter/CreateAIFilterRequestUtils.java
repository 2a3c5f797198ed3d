/*
 * Builds a BaseCommonRequest for an AI filter from the shared model and image parameters, the
 * caller's style and scale, and fixed generation settings, with a URL made from a fresh random
 * UUID.
 */
package com.welvelix.photoeditor.ai.request.aifilter;

import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.request.ParamsHelper;
import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseCommonRequest;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import java.util.UUID;

/**
 * AI滤镜的创建请求工具类
 */
public class CreateAIFilterRequestUtils {

    public static BaseCommonRequest getAIFilterRequest(AIFilterRequestParameters parameters){
        // Null input yields a null request, not an exception, so callers must check it.
        if (parameters == null){
            return null;
        }
        RequestParams requestParams = ParamsHelper.getCommonParams(parameters.getModelName(), parameters.getImageData());
        requestParams.put("style_key", parameters.getStyleKey());
        requestParams.put("area_scale", parameters.getScaleValue());
        // Fixed for every filter request; only style_key and area_scale vary.
        requestParams.put("imagine_value", "50");
        requestParams.put("generate_count", "1");
        requestParams.put("fit", "true");
        requestParams.put("complexion", "auto");
        String url = AIRequestApisUrl.getAIFilterImageUrl(UUID.randomUUID().toString());
        return new BaseCommonRequest(url, RequestFeatureType.AI_FILTER, requestParams);
    }

}
