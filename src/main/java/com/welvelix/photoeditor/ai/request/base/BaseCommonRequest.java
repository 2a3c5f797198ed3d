/*
 * Pairs a built request's target URL with its parameters and the feature type of the tool that
 * made it; the fields are final, though the RequestParams object itself can still be changed, as
 * ParamsHelper.updateRequestParams does for the image address.
 */
package com.welvelix.photoeditor.ai.request.base;

import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.request.RequestFeatureType;

/**
 * 最基础的的请求实体
 */
public class BaseCommonRequest {

    private final String requestUrl;

    private final RequestParams requestParams;

    private final RequestFeatureType requestFeatureType;

    public BaseCommonRequest(String requestUrl, RequestFeatureType requestFeatureType, RequestParams requestParams) {
        this.requestUrl = requestUrl;
        this.requestFeatureType = requestFeatureType;
        this.requestParams = requestParams;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public RequestFeatureType getRequestFeatureType() {
        return requestFeatureType;
    }
}
