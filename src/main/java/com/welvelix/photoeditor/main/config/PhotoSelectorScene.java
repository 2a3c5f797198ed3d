package com.welvelix.photoeditor.main.config;

/**
 * 照片选择场景
 */
public class PhotoSelectorScene {
    /**
     * 主页
     */
    public static final String PHOTO_SELECTOR_SCENE_MAIN_ACTIVITY = "Main_Activity";

    /**
     * 发现列表页
     */
    public static final String PHOTO_SELECTOR_SCENE_EXPLORE = "explore_preview";

    /**
     * AI写真
     */
    public static final String PHOTO_SELECTOR_SCENE_AI_PORTRAITS = "AI_Portraits";
}
