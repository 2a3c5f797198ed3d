package com.welvelix.photoeditor.ai.analyze.types;

/**
 * How an image is handed to the analyze request: inline, or as an uploaded file.
 */
public enum ParameterTypes {
    BASE64,
    OSS_URL
}
