/*
 * Holds the inputs for an AI sky request, tagged AI_SKY in the base class; the sky type is kept as
 * a string and sent as "sky_type".
 */
package com.welvelix.photoeditor.ai.request.aitools;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

/**
 * ai天空
 */
public class AISkyRequestParameters extends BaseRequestParameters {

    private final String skyType;

    public AISkyRequestParameters(String modelName, String imageData, String skyType) {
        super(modelName, imageData, RequestFeatureType.AI_SKY);
        this.skyType = skyType;
    }

    public String getSkyType() {
        return skyType;
    }
}
