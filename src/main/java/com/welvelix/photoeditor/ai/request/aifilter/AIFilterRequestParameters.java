/*
 * Holds the inputs for an AI filter request; the base class keeps the model name and image address
 * under AI_FILTER, and this class adds the style key and scale.
 */
package com.welvelix.photoeditor.ai.request.aifilter;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

/**
 * ai滤镜
 */
public class AIFilterRequestParameters extends BaseRequestParameters {

    /**
     * Sent as "area_scale" by the filter request builder.
     */
    private final String scaleValue;

    private final String styleKey;

    public AIFilterRequestParameters(String modelName, String imageData, String styleKey, String scaleValue) {
        super(modelName, imageData, RequestFeatureType.AI_FILTER);
        this.scaleValue = scaleValue;
        this.styleKey = styleKey;
    }

    public String getStyleKey() {
        return styleKey;
    }

    public String getScaleValue() {
        return scaleValue;
    }

}
