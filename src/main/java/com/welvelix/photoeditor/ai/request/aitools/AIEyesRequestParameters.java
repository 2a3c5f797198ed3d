/*
 * Holds the inputs for an open-eyes request, tagged OPEN_EYES in the base class; the eye switch
 * value is kept as a string and sent as "eye_switch".
 */
package com.welvelix.photoeditor.ai.request.aitools;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

/**
 * ai开眼
 */
public class AIEyesRequestParameters extends BaseRequestParameters {

    private final String eyeSwitch;

    public AIEyesRequestParameters(String modelName, String imageData, String eyeSwitch) {
        super(modelName, imageData, RequestFeatureType.OPEN_EYES);
        this.eyeSwitch = eyeSwitch;
    }

    public String getEyeSwitch() {
        return eyeSwitch;
    }
}
