package com.welvelix.photoeditor.ai.request;

/**
 * The AI feature a server request is for; its name is sent and tracked with the request.
 */
public enum RequestFeatureType {
    DETECT,
    CUTOUT,
    REMOVE,
    ENHANCE,
    AI_FILTER,
    AI_AGING,
    AI_SKY,
    OPEN_EYES,
    HAIR_STYLE,
    HAIR_COLOR,
    LIPSTICK,
    SWAP_FACE
}
