/*
 * Builds the face swap request. It adds the fs_key value from FaceSwapRequestParameters to the
 * common model-name and image-data parameters, then pairs them with a face-show URL made from a
 * random UUID and the SWAP_FACE feature type. Null parameters give a null request.
 */
package com.welvelix.photoeditor.ai.request.faceswap;

import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.request.ParamsHelper;
import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseCommonRequest;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import java.util.UUID;

public class CreateFaceSwapRequestUtils {


    public static BaseCommonRequest getSwapFaceRequest(FaceSwapRequestParameters params) {
        if (params == null) {
            return null;
        }
        RequestParams requestParams = ParamsHelper.getCommonParams(
                params.getModelName(), params.getImageData());
        requestParams.put("fs_key", params.getFsKey());
        String requestUrl = AIRequestApisUrl.getFaceShowImageUrl(UUID.randomUUID().toString());
        return new BaseCommonRequest(requestUrl, RequestFeatureType.SWAP_FACE, requestParams);
    }
}
