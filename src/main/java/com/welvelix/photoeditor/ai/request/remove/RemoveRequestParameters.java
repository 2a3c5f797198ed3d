/*
 * Holds the inputs of a remove request, all fixed at construction, with the feature type fixed to
 * REMOVE. Besides the shared model name and image data it keeps a strategy, a mask image, two
 * boolean options and an ad-source string.
 */
package com.welvelix.photoeditor.ai.request.remove;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

public class RemoveRequestParameters extends BaseRequestParameters {
    private final String strategy;
    private final String maskImageBase64;
    /**
     * Both booleans are turned into the strings true or false by CreateRemoveRequestUtils before
     * they are sent.
     */
    private final boolean hdFusion;
    private final boolean isOptimizeVersion;
    private final String userSourceGoogleAds;

    /**
     * Argument order differs from the base class: strategy sits between modelName and imageData,
     * so swapping them compiles but sends the wrong values.
     */
    public RemoveRequestParameters(String modelName, String strategy, String imageData,
                                   String maskImageBase64,
                                   boolean hdFusion, boolean isOptimizeVersion, String userSourceGoogleAds) {
        super(modelName, imageData, RequestFeatureType.REMOVE);
        this.strategy = strategy;
        this.maskImageBase64 = maskImageBase64;
        this.hdFusion = hdFusion;
        this.isOptimizeVersion = isOptimizeVersion;
        this.userSourceGoogleAds = userSourceGoogleAds;
    }

    public String getStrategy() {
        return strategy;
    }

    public String getMaskImageBase64() {
        return maskImageBase64;
    }

    public boolean isHdFusion() {
        return hdFusion;
    }

    public boolean isOptimizeVersion() {
        return isOptimizeVersion;
    }

    public String getUserSourceGoogleAds() {
        return userSourceGoogleAds;
    }
}
