/*
 * Holds the inputs for a hair style request, tagged HAIR_STYLE in the base class; the hair type
 * string is kept here and sent as "hair_type".
 */
package com.welvelix.photoeditor.ai.request.beauty;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

/**
 * ai美发
 */
public class HairStyleRequestParameters extends BaseRequestParameters {

    private final String hairType;

    public HairStyleRequestParameters(String modelName, String imageData, String hairType) {
        super(modelName, imageData, RequestFeatureType.HAIR_STYLE);
        this.hairType = hairType;
    }

    public String getHairType() {
        return hairType;
    }
}
