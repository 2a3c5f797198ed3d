/*
 * Carries the model name and image data for a cutout request and fixes the feature type to CUTOUT
 * in the base class, adding no fields of its own.
 */
package com.welvelix.photoeditor.ai.request.cutout;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

public class CutoutRequestParameters extends BaseRequestParameters {


    public CutoutRequestParameters(String modelName, String imageData) {
        super(modelName, imageData, RequestFeatureType.CUTOUT);
    }

}
