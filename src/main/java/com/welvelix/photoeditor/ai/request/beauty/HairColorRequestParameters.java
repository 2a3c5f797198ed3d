/*
 * Holds the inputs for a hair colour request, tagged HAIR_COLOR in the base class; the colour
 * string is kept here and sent as "hair_color_id".
 */
package com.welvelix.photoeditor.ai.request.beauty;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

/**
 * ai彩发
 */
public class HairColorRequestParameters extends BaseRequestParameters {

    private final String hairColor;

    public HairColorRequestParameters(String modelName, String imageData, String hairColor) {
        super(modelName, imageData, RequestFeatureType.HAIR_COLOR);
        this.hairColor = hairColor;
    }

    public String getHairColor() {
        return hairColor;
    }
}
