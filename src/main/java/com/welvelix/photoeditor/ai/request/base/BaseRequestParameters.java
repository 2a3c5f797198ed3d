/*
 * Base for each tool's input holder: subclasses pass the model name and image address up with a
 * fixed RequestFeatureType and add their own fields. The model and feature type are final, while
 * the image address and the cache flag can change after construction.
 */
package com.welvelix.photoeditor.ai.request.base;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;

/**
 * 基础的请求参数
 */
public class BaseRequestParameters {

    //模型，表示当前识别场景
    protected final String modelName;
    //图片云地址
    protected String imageData;
    //功能适用场景
    protected final RequestFeatureType requestFeatureType;

    //是否需要使用缓存的ossUrl
    protected boolean useCacheOssImageUrl;

    public BaseRequestParameters(String modelName, String imageData, RequestFeatureType requestFeatureType) {
        this.modelName = modelName;
        this.imageData = imageData;
        this.requestFeatureType = requestFeatureType;
        // Starts false; only setUseCacheOssImageUrl turns it on.
        this.useCacheOssImageUrl = false;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Read by each request builder as the "imageuri" value.
     */
    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public RequestFeatureType getRequestFeatureType() {
        return requestFeatureType;
    }

    public boolean isUseCacheOssImageUrl() {
        return useCacheOssImageUrl;
    }

    public void setUseCacheOssImageUrl(boolean useCacheOssImageUrl) {
        this.useCacheOssImageUrl = useCacheOssImageUrl;
    }
}
