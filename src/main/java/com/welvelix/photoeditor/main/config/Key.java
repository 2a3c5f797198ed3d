/*
 * String constants that serve as shared keys, so code that stores a value and code that reads it
 * back name the same key text.
 */
package com.welvelix.photoeditor.main.config;

/**
 * 常量键值
 */
public class Key {
    /**
     * Base key for a widget's function code. The four keys below append a suffix to this same
     * text, one suffix per target.
     */
    public static final String KEY_WIDGET_FUN_CODE = "keyOfWidgetsFunctionCode";

    /**
     * Shares the "action_jump" prefix with KEY_CAMERA_ACTIVITY_ACTION below, so each key still
     * differs by the text that follows.
     */
    public static final String KEY_WIDGET_ACTION = "action_jumpkeyOfWidgetsAction";

    public static final String KEY_WIDGET_FUN_CODE_EDIT = "keyOfWidgetsFunctionCode_edit";
    public static final String KEY_WIDGET_FUN_CODE_MAIN = "keyOfWidgetsFunctionCode_main";
    public static final String KEY_WIDGET_FUN_CODE_TEMPLATE = "keyOfWidgetsFunctionCode_template";
    public static final String KEY_WIDGET_FUN_CODE_LAYOUT = "keyOfWidgetsFunctionCode_layout";

    /**
     * 相机拍照
     */
    public static final String KEY_CAMERA_ACTIVITY = "keyOfCameraActivity";
    public static final String KEY_CAMERA_ACTIVITY_ACTION = "action_jumpkeyOfCameraActivityAction";


    /**
     * 批量拼接类型
     */
    public static final String SPLICING_RATIO_TYPE = "keyOfSplicingRatioType";

    /**
     * Together with the PREVIEW_ keys below, these hold the photo list, a done flag, the current
     * photo and album item positions, and a single-photo flag.
     */
    public static final String PHOTO_FILES = "keyOfPhotoFiles";
    public static final String PREVIEW_CLICK_DONE = "keyOfPreviewClickDone";

    public static final String PREVIEW_PHOTO_INDEX = "keyOfPreviewPhotoIndex";
    public static final String PREVIEW_ALBUM_ITEM_INDEX = "keyOfPreviewAlbumItemIndex";

    public static final String PREVIEW_IS_SINGLE = "keyOfPreviewIsSingle";


    public static final String KEY_MAIN_FUN_TYPE = "keyOfMainFunctionType";
    /**
     * The constant name and its text differ, and only the text is the key, so renaming the
     * constant is harmless but editing the string breaks code that reads the old key.
     */
    public static final String KEY_CUTOUT_IS_NEED_SHOW_EXIT_DIALOG = "keyOfIsShowExitConfirmationDialog";
    public static final String KEY_CUTOUT_EXPLORE_FUNCTION = "keyOfCutoutForExploreFunction";

    public static final String KEY_CUTOUT_IS_ADD_PHOTO = "keyCutoutIsAddPhoto";

    /**
     * 选中人像精修的原图地址
    */
    public static final String KEY_ORIGINAL_PHOTO = "keyOfOriginalPhoto";

    /**
     * 去除路人
     */
    public static final String KEY_REMOVE_IS_SINGLE_MODEL = "keyRemoveIsSingleModel";

    /**
     * 统计使用
     */
    public static final String RESULT_USAGE = "keyOfResultUsage";

    public static final String JUMP_TO_EDIT_FUNCTION = "jumpToEditFunction";

    /**
     * 进入抠图页面
     */
    public static final String KEY_FUNC_CUTOUT = "cutout_add_photo";

    /**
     * 自选图片抠图生成表情
     */
    public static final String KEY_FUNC_CUSTOMER_STICKER_CUTOUT = "customerStickerCutout";


    /**
     * Its text follows the "keyOf" pattern used by most keys here, unlike MAIN_ITEM_TYPE, whose
     * text equals its own name.
     */
    public static final String KEY_STACK_WIDGET_SCENE_CODE = "keyOfStackWidgetsSceneCode";
    public static final String MAIN_ITEM_TYPE = "MAIN_ITEM_TYPE";

    /**
     * 抠图扣费提示key
     */
    public static final String KEY_CUTOUT_EXIT_TIO_FUN_FREE_PRECISE = "precise_cutout";
}
