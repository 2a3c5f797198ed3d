/*
 * Holds the inputs of a detect request, with the feature type fixed to DETECT. It keeps the model
 * name and image data, a threshold fixed at construction, and a segmentation prompt that can be
 * changed.
 */
package com.welvelix.photoeditor.ai.request.remove;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

public class DetectRequestParameters extends BaseRequestParameters {
    private final String threshold;
    /**
     * Null until CreateRemoveRequestUtils.getRemoveDetectRequest assigns its fixed prompt list and
     * then reads it back.
     */
    private String segPrompt;

    public DetectRequestParameters(String modelName, String imageData, String threshold) {
        super(modelName, imageData, RequestFeatureType.DETECT);
        this.threshold = threshold;
    }

    public String getSegPrompt() {
        return segPrompt;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setSegPrompt(String segPrompt) {
        this.segPrompt = segPrompt;
    }
}
