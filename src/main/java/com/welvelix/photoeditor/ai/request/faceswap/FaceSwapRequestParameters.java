/*
 * Holds the inputs of a face swap request: the shared model name and image data plus the fs_key
 * value, with the feature type fixed to SWAP_FACE.
 */
package com.welvelix.photoeditor.ai.request.faceswap;

import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;

public class FaceSwapRequestParameters extends BaseRequestParameters {
    /**
     * Sent unchanged as the fs_key request field.
     */
    private final String fsKey;

    public FaceSwapRequestParameters(String modelName, String imageData, String fsKey) {
        super(modelName, imageData, RequestFeatureType.SWAP_FACE);
        this.fsKey = fsKey;
    }

    public String getFsKey() {
        return fsKey;
    }

}
