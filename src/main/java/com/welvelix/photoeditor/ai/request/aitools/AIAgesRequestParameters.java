/*
 * Holds the inputs for an age-change request, tagged AI_AGING in the base class; the target age is
 * kept as a string and sent as "target_age".
 */
package com.welvelix.photoeditor.ai.request.aitools;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

/**
 * ai年龄变化
 */
public class AIAgesRequestParameters extends BaseRequestParameters {

    private final String targetAge;

    public AIAgesRequestParameters(String modelName, String imageData, String targetAge) {
        super(modelName, imageData, RequestFeatureType.AI_AGING);
        this.targetAge = targetAge;
    }

    public String getTargetAge() {
        return targetAge;
    }
}
