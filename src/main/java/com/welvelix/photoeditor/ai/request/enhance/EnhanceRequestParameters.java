/*
 * Extends the shared model-name and image-data parameters with the scale value of an enhance
 * request, with the feature type fixed to ENHANCE.
 */
package com.welvelix.photoeditor.ai.request.enhance;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

public class EnhanceRequestParameters extends BaseRequestParameters {
    /**
     * Kept as a string and passed unchanged into the upscale request field by
     * CreateEnhanceRequestUtils.
     */
    private final String scaleValue;

    public EnhanceRequestParameters(String modelName, String imageData, String scaleValue) {
        super(modelName, imageData, RequestFeatureType.ENHANCE);
        this.scaleValue = scaleValue;
    }

    public String getScaleValue() {
        return scaleValue;
    }
}
