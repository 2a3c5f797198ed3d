/*
 * Builds the network request for the cutout feature. It takes the common parameters from
 * ParamsHelper using the model name and image data, makes the endpoint URL from a fresh random
 * UUID, and wraps both in a BaseCommonRequest tagged CUTOUT.
 */
package com.welvelix.photoeditor.ai.request.cutout;

import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.request.ParamsHelper;
import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseCommonRequest;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import java.util.UUID;

public class CreateCutoutRequestUtils {


    /**
     * Returns null rather than throwing when params is null, so callers must check the result
     * before sending it.
     */
    public static BaseCommonRequest geCutoutRequest(CutoutRequestParameters params) {
        if (params == null) {
            return null;
        }
        RequestParams requestParams = ParamsHelper.getCommonParams(
                params.getModelName(), params.getImageData());
        String requestUrl = AIRequestApisUrl.getCutoutImageUrl(UUID.randomUUID().toString());
        return new BaseCommonRequest(requestUrl, RequestFeatureType.CUTOUT, requestParams);
    }
}
