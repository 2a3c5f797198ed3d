/*
 * Holds the inputs for a lipstick request, tagged LIPSTICK in the base class; the colour string is
 * kept here and sent as "lipstick_rgba".
 */
package com.welvelix.photoeditor.ai.request.beauty;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

/**
 * ai口红
 */
public class LipstickRequestParameters extends BaseRequestParameters {

    private final String lipstickRGBA;

    public LipstickRequestParameters(String modelName, String imageData, String lipstickRGBA) {
        super(modelName, imageData, RequestFeatureType.LIPSTICK);
        this.lipstickRGBA = lipstickRGBA;
    }

    public String getLipstickRGBA() {
        return lipstickRGBA;
    }
}
