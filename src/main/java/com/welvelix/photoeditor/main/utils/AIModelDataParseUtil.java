/*
 * Returns fixed values for the AI model's resource base URL, item path and MD5 checksum. Each
 * public load method forwards to a private getter that returns a constant, so nothing is fetched
 * or parsed here and every call returns the same string.
 */
package com.welvelix.photoeditor.main.utils;

/**
 * Provides the location and checksum of the AI model
 */
public class AIModelDataParseUtil {

    private static final String DEFAULT_RESOURCE_URL = "https://resource.example";
    private static final String DEFAULT_AI_MODEL_URL = "galmerix/ai_models/blur_background/model.tflite";
    private static final String DEFAULT_MD5 = "6ca6a40d84bcb910420a1a43a295100a";
    //模型大小
    private static final int AI_MODEL_SIZE = 16371837;

    public static String loadAIModelBaseUrl() {
        return getBaseUrl();
    }

    public static String loadAIModelItemUrl() {
        return getModelUrl();
    }

    public static String loadAIModelItemMD5() {
        return getMD5();
    }

    private static String getBaseUrl() {
        return DEFAULT_RESOURCE_URL;
    }

    private static String getModelUrl() {
        return DEFAULT_AI_MODEL_URL;
    }

    private static String getMD5() {
        return DEFAULT_MD5;
    }
}
