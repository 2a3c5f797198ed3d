/*
 * Reads and writes the app's persisted settings through one ConfigProxy built at class load for
 * the store named "main". Every public method is static and takes a Context on each call, so the
 * class keeps no Context of its own. Most methods read or write a single KEY_ constant and pass a
 * typed default for keys that were never written. Three methods go further: the save folder getter
 * builds its default from shared storage, isFreshInstall is derived from the version code, and the
 * notification time pair builds its key from a prefix plus a caller's type. flush and
 * getConfigFile pass straight through to the proxy.
 */
package com.welvelix.photoeditor.common;

import android.content.Context;
import android.os.Environment;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.photoeditor.main.hd.configs.PictureQualityType;
import com.welvelix.photoeditor.main.hd.configs.PictureResolutionType;
import com.welvelix.photoeditor.main.model.ImageFormatType;

import java.io.File;

/**
 * The app's main preference file. Each accessor reads or writes one key; getters that different
 * callers name differently (isX, getX, hasX) share the key of their setter. A key that was never
 * written reads as the default its callers expect, e.g. true for a tip that has not been shown.
 */
public class ConfigHost {

    /**
     * The name given to PreferenceFactory for the store behind gConfigProxy. Every key below lives
     * in that one store.
     */
    private static final String CONFIG_FILE_NAME = "main";
    /**
     * Created once when the class loads and shared by every accessor. Callers pass a Context on
     * each call instead of the class holding one.
     */
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    /**
     * These strings are the stored key names. Changing one leaves the old value under the old
     * name, and the getter then returns its default as if the key had never been written.
     */
    private static final String KEY_ADJUST_FILTER_ENABLED = "adjust_filter_enabled";
    private static final String KEY_AI_FILTER_NEED_SHOW_TIP = "ai_filter_need_show_tip";
    private static final String KEY_AI_FILTER_PRO_STYLE_FREE_USE_COUNT = "ai_filter_pro_style_free_use_count";
    private static final String KEY_AI_YEAR_BOOK_LAST_WATCH_AD_TIME = "ai_year_book_last_watch_ad_time";
    private static final String KEY_AI_YEAR_BOOK_WATCH_AD_COUNT = "ai_year_book_watch_ad_count";
    private static final String KEY_ALWAYS_ADD_SHORTCUT_ENABLED = "always_add_shortcut_enabled";
    private static final String KEY_ANALYZE_USER_GENDER = "analyze_user_gender";
    private static final String KEY_APPLY_REMOVE_FEATURE = "apply_remove_feature";
    private static final String KEY_BEAUTY_NEED_SHOW_TIP = "beauty_need_show_tip";
    private static final String KEY_BUBBLE_FIRST_SHOW = "bubble_first_show";
    private static final String KEY_CHANGE_BG_USED_COUNT = "change_bg_used_count";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_CLICK_LOTTIE_ANIMATION = "click_lottie_animation";
    private static final String KEY_COLLECT_LOG_ENABLED = "collect_log_enabled";
    private static final String KEY_COPY_ASSETS_DATA_FINISH = "copy_assets_data_finish";
    private static final String KEY_CROP_SOURCE_FILE = "crop_source_file";
    private static final String KEY_CUSTOMER_BACK_HAS_SHOWN_LIST = "customer_back_has_shown_list";
    private static final String KEY_CUSTOMER_BACK_UPGRADE_DATA = "customer_back_upgrade_data";
    private static final String KEY_CUSTOM_EASY_TRACKER_FOR_GALME_RIX_IS_UPGRADE = "custom_easy_tracker_for_galme_rix_is_upgrade";
    private static final String KEY_CUTOUT_FIRST_EDIT = "cutout_first_edit";
    private static final String KEY_CUTOUT_GUIDE_TYPE_BRUSH_NEED_SHOW = "cutout_guide_type_brush_need_show";
    private static final String KEY_CUTOUT_GUIDE_TYPE_ERASER_NEED_SHOW = "cutout_guide_type_eraser_need_show";
    private static final String KEY_CUTOUT_IS_TOUCH = "cutout_is_touch";
    private static final String KEY_CUTOUT_IS_USED = "cutout_is_used";
    private static final String KEY_CUTOUT_NEED_SHOW_MOVE_IMAGE_TOP = "cutout_need_show_move_image_top";
    private static final String KEY_CUTOUT_NEED_SHOW_TIP = "cutout_need_show_tip";
    private static final String KEY_CUTOUT_NEED_SHOW_TWO_FINGERS_DRAG_TIP = "cutout_need_show_two_fingers_drag_tip";
    /**
     * Held as a long, like the other long counts, so its getter and setter pass long values, not
     * int.
     */
    private static final String KEY_CUTOUT_SAVE_USED_COUNT = "cutout_save_used_count";
    private static final String KEY_DEBUG_ENABLED = "debug_enabled";
    private static final String KEY_DEBUG_FESTIVAL_RETAIN_ENABLED = "debug_festival_retain_enabled";
    private static final String KEY_DEBUG_TEST_GOOGLE_PLAY_RATE_DIALOG = "debug_test_google_play_rate_dialog";
    private static final String KEY_DEVELOPER_DOOR_OPENED = "developer_door_opened";
    private static final String KEY_DISABLE_CDN_API_MODE = "disable_cdn_api_mode";
    private static final String KEY_DOWNLOAD_POSTER_COUNT = "download_poster_count";
    private static final String KEY_DRAFT_SAVE_TYPE = "draft_save_type";
    private static final String KEY_EDIT_EXIT_RECOMMENDED_FUNCTION_IDS = "edit_exit_recommended_function_ids";
    private static final String KEY_ENABLE_PRO_STATUS = "enable_pro_status";
    private static final String KEY_ENABLE_SCREEN_SHOT = "enable_screen_shot";
    private static final String KEY_ENABLE_SHOW_HTTP_LOGS = "enable_show_http_logs";
    private static final String KEY_ENHANCE_NEED_SHOW_TIP = "enhance_need_show_tip";
    private static final String KEY_ENHANCE_START_USE_COUNT = "enhance_start_use_count";
    private static final String KEY_ENTER_PHOTO_SELECT_PAGE = "enter_photo_select_page";
    private static final String KEY_FAKE_REGION = "fake_region";
    private static final String KEY_FIRST_ADJUST_HEIGHTEN = "first_adjust_heighten";
    private static final String KEY_FIRST_DOWNLOAD_PUSH_IMAGE = "first_download_push_image";
    private static final String KEY_FIRST_SHOW_ENHANCE_SLIDE = "first_show_enhance_slide";
    private static final String KEY_FIRST_USED_AI_FUNCTION_SATISFY = "first_used_ai_function_satisfy";
    private static final String KEY_FIRST_USE_AI_AGE = "first_use_ai_age";
    private static final String KEY_FIRST_USE_AI_EYES = "first_use_ai_eyes";
    private static final String KEY_FIRST_USE_AI_FILTER = "first_use_ai_filter";
    private static final String KEY_FIRST_USE_AI_PORTRAIT = "first_use_ai_portrait";
    private static final String KEY_FIRST_USE_DOUBLE_EXPOSE = "first_use_double_expose";
    private static final String KEY_FIRST_USE_ENHANCE = "first_use_enhance";
    private static final String KEY_FIRST_USE_HAIRSTYLE = "first_use_hairstyle";
    private static final String KEY_FIRST_USE_MAKEUP = "first_use_makeup";
    private static final String KEY_FIRST_USE_REMOVE = "first_use_remove";
    private static final String KEY_FIRST_USE_RESHAPE = "first_use_reshape";
    private static final String KEY_FIRST_USE_SKY = "first_use_sky";
    private static final String KEY_FONT_THUMB_CACHED = "font_thumb_cached";
    private static final String KEY_FORCE_GDPR_APPLIES = "force_gdpr_applies";
    private static final String KEY_FOTO_ART_WEB_IS_USED = "foto_art_web_is_used";
    private static final String KEY_FREE_SAVE_PRO_LICENSE_COUNT = "free_save_pro_license_count";
    private static final String KEY_FREE_TRIAL_ENABLED = "free_trial_enabled";
    private static final String KEY_FRESH_INSTALL_VERSION_CODE = "fresh_install_version_code";
    /**
     * The stored image format is text, and getImageFormat falls back to the lower-case name of a
     * format type when the key is unset.
     */
    private static final String KEY_IMAGE_FORMAT = "image_format";
    private static final String KEY_INCLUDE_UNPUBLISHED_ENABLED = "include_unpublished_enabled";
    private static final String KEY_INSTALL_TIME = "install_time";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LAST_ALBUM_UPDATE_TIME = "last_album_update_time";
    private static final String KEY_LAST_BACKGROUND_RESOURCE_GUID = "last_background_resource_guid";
    private static final String KEY_LAST_BACKGROUND_RESOURCE_POSITION = "last_background_resource_position";
    private static final String KEY_LAST_BACKGROUND_RESOURCE_TYPE = "last_background_resource_type";
    private static final String KEY_LAST_CLICK_BACKGROUND_STORE_TIME = "last_click_background_store_time";
    private static final String KEY_LAST_CLICK_STICKER_STORE_TIME = "last_click_sticker_store_time";
    private static final String KEY_LAST_SHOW_SPECIAL_OFFER_DIALOG_TIME = "last_show_special_offer_dialog_time";
    private static final String KEY_LAST_SHOW_SPECIAL_OFFER_DIALOG_TIME_GALME_RIX = "last_show_special_offer_dialog_time_galme_rix";
    private static final String KEY_LAST_UPDATE_AI_FILTER_SOURCE_TIME = "last_update_ai_filter_source_time";
    private static final String KEY_LAST_UPDATE_BACKGROUND_SOURCE_TIME = "last_update_background_source_time";
    private static final String KEY_LAST_UPDATE_BANNER_SOURCE_TIME = "last_update_banner_source_time";
    private static final String KEY_LAST_UPDATE_CUT_BACKDROP_CATEGORIES_SOURCE_TIME = "last_update_cut_backdrop_categories_source_time";
    private static final String KEY_LAST_UPDATE_EFFECT_SOURCE_TIME = "last_update_effect_source_time";
    private static final String KEY_LAST_UPDATE_FILTERS_SOURCE_TIME = "last_update_filters_source_time";
    private static final String KEY_LAST_UPDATE_FONT_SOURCE_TIME = "last_update_font_source_time";
    private static final String KEY_LAST_UPDATE_IRREGULAR_LAYOUT_SOURCE_TIME = "last_update_irregular_layout_source_time";
    private static final String KEY_LAST_UPDATE_LABEL_SOURCE_TIME = "last_update_label_source_time";
    private static final String KEY_LAST_UPDATE_POPULAR_MATERIALS_SOURCE_TIME = "last_update_popular_materials_source_time";
    private static final String KEY_LAST_UPDATE_POSTER_SOURCE_TIME = "last_update_poster_source_time";
    private static final String KEY_LAST_UPDATE_PUSH_SOURCE_TIME = "last_update_push_source_time";
    private static final String KEY_LAST_UPDATE_RECOMMEND_FEED_SOURCE_TIME = "last_update_recommend_feed_source_time";
    private static final String KEY_LAST_UPDATE_REGULAR_LAYOUT_SOURCE_TIME = "last_update_regular_layout_source_time";
    private static final String KEY_LAST_UPDATE_SOURCE_TIME = "last_update_source_time";
    private static final String KEY_LAST_UPDATE_STICKER_SOURCE_TIME = "last_update_sticker_source_time";
    private static final String KEY_LAST_UPDATE_SWAP_SOURCE_TIME = "last_update_swap_source_time";
    private static final String KEY_LAST_UPDATE_TAGS_SOURCE_TIME = "last_update_tags_source_time";
    private static final String KEY_LAST_UPDATE_TEMPLATE_SOURCE_TIME = "last_update_template_source_time";
    private static final String KEY_LAST_UPDATE_USER_RETURN_MESSAGE_SOURCE_TIME = "last_update_user_return_message_source_time";
    private static final String KEY_LAST_UPDATE_WATERMARK_SOURCE_TIME = "last_update_watermark_source_time";
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_LONG_PHOTO_IS_USED = "long_photo_is_used";
    private static final String KEY_MAIN_BANNER_SHOW_COUNT = "main_banner_show_count";
    private static final String KEY_MAIN_BANNER_SHOW_INTERVAL = "main_banner_show_interval";
    private static final String KEY_MAIN_BANNER_SHOW_TIME = "main_banner_show_time";
    private static final String KEY_MAIN_BOTTOM_BANNER_IS_CLOSE = "main_bottom_banner_is_close";
    private static final String KEY_MAIN_PAGE_REWARDED_VIDEO_AD_SHOW_TIME = "main_page_rewarded_video_ad_show_time";
    private static final String KEY_MAIN_RECOMMEND_FUNCTION_DIALOG_SHOW_TIME = "main_recommend_function_dialog_show_time";
    private static final String KEY_MORE_ACTIVITY_SHOW_COUNT = "more_activity_show_count";
    private static final String KEY_NEED_ADD_APP_CAMERA_SHORTCUT_POST = "need_add_app_camera_shortcut_post";
    private static final String KEY_NEED_REPORT_RETENTION_DAY1 = "need_report_retention_day1";
    private static final String KEY_NEED_REQUEST_USER_ATTRIBUTION = "need_request_user_attribution";
    private static final String KEY_NEED_SHOW_ADD_PIC_TIP = "need_show_add_pic_tip";
    private static final String KEY_NEED_SHOW_ADD_WIDGET_DIALOG = "need_show_add_widget_dialog";
    private static final String KEY_NEED_SHOW_AI_FUNCTION_FEEDBACK = "need_show_ai_function_feedback";
    private static final String KEY_NEED_SHOW_BETA_ADS = "need_show_beta_ads";
    private static final String KEY_NEED_SHOW_CHANGE_BACKGROUND_TIP = "need_show_change_background_tip";
    private static final String KEY_NEED_SHOW_CUTOUT_FUNCTION_FEEDBACK = "need_show_cutout_function_feedback";
    /**
     * Differs from KEY_NEED_SHOW_FAVORITE_TIP only by the plural, but the two are separate keys
     * with separate accessor pairs, so writing one leaves the other unchanged.
     */
    private static final String KEY_NEED_SHOW_FAVORITES_TIPS = "need_show_favorites_tips";
    private static final String KEY_NEED_SHOW_FAVORITE_TAB = "need_show_favorite_tab";
    private static final String KEY_NEED_SHOW_FAVORITE_TIP = "need_show_favorite_tip";
    private static final String KEY_NEED_SHOW_MAIN_PAGE_BOTTOM_FUN_TIP = "need_show_main_page_bottom_fun_tip";
    private static final String KEY_NEED_SHOW_MAIN_RECOMMEND_FUN_DIALOG = "need_show_main_recommend_fun_dialog";
    private static final String KEY_NEED_SHOW_RECOMMEND_FUNCTION_DIALOG = "need_show_recommend_function_dialog";
    private static final String KEY_NEED_SHOW_RECOMMEND_PRECISE_CUTOUT = "need_show_recommend_precise_cutout";
    private static final String KEY_NEED_SHOW_REMOVE_INTELLIGENT_TUTORIAL = "need_show_remove_intelligent_tutorial";
    private static final String KEY_NEED_SHOW_REMOVE_LASSO_TUTORIAL = "need_show_remove_lasso_tutorial";
    private static final String KEY_NEED_UPDATE_WIDGET = "need_update_widget";
    /**
     * Spelled net_start_function, while the start time below uses n_et_start_time. The two NET
     * accessors read these different key names, and stored values live under exactly these
     * spellings.
     */
    private static final String KEY_NET_START_FUNCTION = "net_start_function";
    private static final String KEY_NEW_MAIN_PAGE_ENABLED = "new_main_page_enabled";
    private static final String KEY_NOTIFICATION_PERMISSION_REQUEST_TIMES = "notification_permission_request_times";
    /**
     * The key behind getNETStartTime and setNETStartTime. Renaming it to match the function key
     * would hide every stored start time.
     */
    private static final String KEY_N_ET_START_TIME = "n_et_start_time";
    private static final String KEY_OFFSET_GUIDE_INDEX = "offset_guide_index";
    private static final String KEY_ONLINE_IMAGE_SEARCH_TIP_NEED_SHOW = "online_image_search_tip_need_show";
    private static final String KEY_OOBE_DONE_ELIGIBLE = "oobe_done_eligible";
    private static final String KEY_OPEN_DEBUG_APP_RATE = "open_debug_app_rate";
    private static final String KEY_OPEN_EDIT_USE_ORIGINAL_IMAGE = "open_edit_use_original_image";
    private static final String KEY_PHOTO_SAVE_SUCCESS_COUNT = "photo_save_success_count";
    private static final String KEY_PHOTO_SAVE_SUCCESS_FIRST_TIME = "photo_save_success_first_time";
    private static final String KEY_PHOTO_SAVE_SUCCESS_LAST_TIME = "photo_save_success_last_time";
    private static final String KEY_PHOTO_SELECT_INITED = "photo_select_inited";
    private static final String KEY_PICTURE_QUALITY = "picture_quality";
    private static final String KEY_PICTURE_RESOLUTION = "picture_resolution";
    private static final String KEY_POSTER_IS_USED = "poster_is_used";
    private static final String KEY_POSTER_RESOURCE_SHOW_PRO_LICENSE_COUNT = "poster_resource_show_pro_license_count";
    private static final String KEY_POSTER_RESOURCE_SHOW_PRO_LICENSE_TIME = "poster_resource_show_pro_license_time";
    private static final String KEY_PREFERENCES_SELECTED_ITEM = "preferences_selected_item";
    private static final String KEY_PROMOTION_SOURCE = "promotion_source";
    private static final String KEY_PRO_ENHANCE_BUBBLE_NEED_SHOW = "pro_enhance_bubble_need_show";
    private static final String KEY_PRO_RESOURCE_USE_DIALOG_SHOWED = "pro_resource_use_dialog_showed";
    private static final String KEY_PRO_SUB_SHOW_COUNT = "pro_sub_show_count";
    private static final String KEY_PRO_SUB_SHOW_TIME = "pro_sub_show_time";
    private static final String KEY_PURCHASE_TOKEN = "purchase_token";
    private static final String KEY_PUSH_SHOW_COUNT = "push_show_count";
    private static final String KEY_RATE_NEVER_SHOW = "rate_never_show";
    private static final String KEY_RATE_SHOW_COUNT = "rate_show_count";
    private static final String KEY_RATE_SHOW_TIME = "rate_show_time";
    private static final String KEY_RECOMMEND_ADS_GROUP_ID = "recommend_ads_group_id";
    private static final String KEY_RECOMMEND_ORIGINAL_PRICE = "recommend_original_price";
    private static final String KEY_RECOMMEND_PRICE = "recommend_price";
    private static final String KEY_RECOM_RESOURCE_NOTIFICATION_RESOURCE_INDEX = "recom_resource_notification_resource_index";
    private static final String KEY_REMOVE_FREE_SAVE_COUNT = "remove_free_save_count";
    private static final String KEY_REMOVE_FREE_USE_COUNT = "remove_free_use_count";
    private static final String KEY_REMOVE_SPECIFICAL_NEED_DEBUG = "remove_specifical_need_debug";
    private static final String KEY_RESTORE_DRAFT_ID = "restore_draft_id";
    private static final String KEY_RESTORE_FROM_MEMORY_STATE = "restore_from_memory_state";
    private static final String KEY_RESULT_PAGE_REWARDED_AD_SHOW_TIME = "result_page_rewarded_ad_show_time";
    private static final String KEY_REWARDED_INTERSTITIAL_AD_SHOW_COUNT = "rewarded_interstitial_ad_show_count";
    private static final String KEY_REWARDED_INTERSTITIAL_AD_SHOW_TIME = "rewarded_interstitial_ad_show_time";
    private static final String KEY_REWARDED_VIP_TIP_SHOW_TIME = "rewarded_vip_tip_show_time";
    private static final String KEY_SAVE_PIC_DIR_PATH = "save_pic_dir_path";
    private static final String KEY_SAVE_RESOURCE_THE_NEXT_DAY = "save_resource_the_next_day";
    private static final String KEY_SAVE_VIP_RESOURCE_COUNT = "save_vip_resource_count";
    /**
     * Sensors with an s, unlike KEY_SENSOR_DATA_TRACK_ENABLED below. They are two independent
     * keys.
     */
    private static final String KEY_SENSORS_DATA_TRACK_SDK_UPGRADED_USER = "sensors_data_track_sdk_upgraded_user";
    private static final String KEY_SENSOR_DATA_TRACK_ENABLED = "sensor_data_track_enabled";
    private static final String KEY_SHARED = "shared";
    private static final String KEY_SHARED_APP_DIALOG_IS_SHOWN = "shared_app_dialog_is_shown";
    private static final String KEY_SHARED_APP_FOR_AWARD = "shared_app_for_award";
    private static final String KEY_SHARED_APP_FOR_AWARD_IS_GET = "shared_app_for_award_is_get";
    private static final String KEY_SHOWN_ACCEPT_POLICY_PAGE = "shown_accept_policy_page";
    private static final String KEY_SHOWN_ADD_DRAFT_GUIDE = "shown_add_draft_guide";
    private static final String KEY_SHOWN_AI_TOOLS_RED_DOT = "shown_ai_tools_red_dot";
    private static final String KEY_SHOWN_CUSTOM_STICKER_DELETE_GUIDE = "shown_custom_sticker_delete_guide";
    private static final String KEY_SHOWN_EXPLORE_RED_DOT = "shown_explore_red_dot";
    private static final String KEY_SHOWN_HOMEPAGE_SCROLL_TIP = "shown_homepage_scroll_tip";
    private static final String KEY_SHOWN_INTERSTITIAL_ADS = "shown_interstitial_ads";
    private static final String KEY_SHOWN_MAIN_PAGE_STORE_SMALL_CIRCLE = "shown_main_page_store_small_circle";
    private static final String KEY_SHOWN_MAIN_PAGE_TEMPLATE_TRY_NOW = "shown_main_page_template_try_now";
    private static final String KEY_SHOWN_MORE_LAYOUTS_GUIDE = "shown_more_layouts_guide";
    private static final String KEY_SHOWN_PHOTO_SELECTOR_ALBUM_GUIDE = "shown_photo_selector_album_guide";
    private static final String KEY_SHOWN_RESET_PICTURE_GUIDE = "shown_reset_picture_guide";
    private static final String KEY_SHOWN_STICKER_STORE_GUIDE = "shown_sticker_store_guide";
    private static final String KEY_SHOWN_SWAP_PICTURE_GUIDE = "shown_swap_picture_guide";
    private static final String KEY_SHOWN_VOTE_DIALOG = "shown_vote_dialog";
    private static final String KEY_SHOWN_WEB_PROMOTION_RED_DOT = "shown_web_promotion_red_dot";
    private static final String KEY_SHOW_AI_REMOVE_TIP = "show_ai_remove_tip";
    private static final String KEY_SHOW_CUSTOMER_BACK_PAGE_TIME = "show_customer_back_page_time";
    private static final String KEY_SHOW_FILTER_STORE = "show_filter_store";
    private static final String KEY_SHOW_LAYOUT_LOCAL = "show_layout_local";
    private static final String KEY_SHOW_LOCK_SCREEN_NOTIFICATION_INDEX = "show_lock_screen_notification_index";
    private static final String KEY_SHOW_LOCK_SCREEN_NOTIFICATION_TIME = "show_lock_screen_notification_time";
    private static final String KEY_SHOW_LUCKY_REWARD_DIALOG_LAST_TIME = "show_lucky_reward_dialog_last_time";
    private static final String KEY_SHOW_MAIN_PAGE_BANNER_AD = "show_main_page_banner_ad";
    private static final String KEY_SHOW_NOTIFICATION_PERMISSION = "show_notification_permission";
    private static final String KEY_SHOW_NOTIFICATION_PERMISSION_COUNT = "show_notification_permission_count";
    private static final String KEY_SHOW_PRO_PROMOTION_PAGE_LAST_TIME = "show_pro_promotion_page_last_time";
    private static final String KEY_SHOW_REMOVE_ZOOM_TIP = "show_remove_zoom_tip";
    private static final String KEY_SHOW_TOOL_BAR_SERVICE_DISABLED = "show_tool_bar_service_disabled";
    private static final String KEY_SHOW_TOOL_BAR_SETTING_ICON = "show_tool_bar_setting_icon";
    private static final String KEY_STICKER_RECENT_LIST = "sticker_recent_list";
    private static final String KEY_TOAST_PERFORM_SYNC_ENABLED = "toast_perform_sync_enabled";
    private static final String KEY_TRACKED_OOBE_DONE = "tracked_oobe_done";
    private static final String KEY_TRIED_TO_ADD_SHORTCUT = "tried_to_add_shortcut";
    private static final String KEY_UN_SUBSCRIBE_RESTORE_DIALOG_SHOW_COUNT = "un_subscribe_restore_dialog_show_count";
    private static final String KEY_UN_SUBSCRIBE_RESTORE_DIALOG_SHOW_INTERVAL = "un_subscribe_restore_dialog_show_interval";
    private static final String KEY_UN_SUBSCRIBE_RESTORE_DIALOG_SHOW_TIME = "un_subscribe_restore_dialog_show_time";
    private static final String KEY_UPGRADE_FROM_BELOW2000 = "upgrade_from_below2000";
    private static final String KEY_USED_REMOVE = "used_remove";
    private static final String KEY_USED_REMOVE_CLOTHES = "used_remove_clothes";
    private static final String KEY_USER_EDIT_IMAGE_QUALITY = "user_edit_image_quality";
    private static final String KEY_USER_GOOGLE_ADS = "user_google_ads";
    private static final String KEY_USER_GOOGLE_ADS_ID = "user_google_ads_id";
    private static final String KEY_USER_IMAGE_QUALITY = "user_image_quality";
    private static final String KEY_USER_RANDOM_NUMBER = "user_random_number";
    private static final String KEY_USER_RECALL_NOTIFICATION_FUNCTION_INDEX = "user_recall_notification_function_index";
    private static final String KEY_USER_TRACK_ID = "user_track_id";
    private static final String KEY_USE_AMAZON_ADS_TEST_AD = "use_amazon_ads_test_ad";
    private static final String KEY_USE_CN_HOST = "use_cn_host";
    private static final String KEY_USE_FAKE_PUSH_DELETE_ACTION = "use_fake_push_delete_action";
    private static final String KEY_USE_ML_KIT_CUTOUT = "use_ml_kit_cutout";
    private static final String KEY_USE_NUM_PROGRESS = "use_num_progress";
    private static final String KEY_USE_OPTIMIZE_FEEDBACK = "use_optimize_feedback";
    private static final String KEY_USE_STAGING_SERVER = "use_staging_server";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_WIDGET_COUNT = "widget_count";
    private static final String KEY_WIDGET_PHOTO_INDEX = "widget_photo_index";
    /**
     * Not a full key. getShowNotificationTimeByType and setShowNotificationTimeByType append the
     * caller's type to it, so each type gets its own stored time.
     */
    private static final String KEY_SHOW_NOTIFICATION_TIME_PREFIX = "show_notification_time_";

    /**
     * Reads false until a caller stores true.
     */
    public static boolean isAdjustFilterEnabled(Context context) { return gConfigProxy.getValue(context, KEY_ADJUST_FILTER_ENABLED, false); }
    public static void setAdjustFilterEnabled(Context context, boolean value) { gConfigProxy.setValue(context, KEY_ADJUST_FILTER_ENABLED, value); }
    /**
     * Writes the AI filter tip flag. The value stays in the "main" store until the same key is
     * written again.
     */
    public static void setAIFilterNeedShowTip(Context context, boolean value) { gConfigProxy.setValue(context, KEY_AI_FILTER_NEED_SHOW_TIP, value); }
    /**
     * Free uses of pro AI filter styles, starting at 0. There is no increment helper, so callers
     * read the count, add one and store the result. For example, reading 2 means storing 3.
     */
    public static int getAiFilterProStyleFreeUseCount(Context context) { return gConfigProxy.getValue(context, KEY_AI_FILTER_PRO_STYLE_FREE_USE_COUNT, 0); }
    public static void setAiFilterProStyleFreeUseCount(Context context, int value) { gConfigProxy.setValue(context, KEY_AI_FILTER_PRO_STYLE_FREE_USE_COUNT, value); }
    /**
     * A getter without the get prefix. It reads 0 until a watch time is stored, and 0 is earlier
     * than any real timestamp.
     */
    public static long aiYearBookLastWatchAdTime(Context context) { return gConfigProxy.getValue(context, KEY_AI_YEAR_BOOK_LAST_WATCH_AD_TIME, 0L); }
    public static void setAiYearBookLastWatchAdTime(Context context, long value) { gConfigProxy.setValue(context, KEY_AI_YEAR_BOOK_LAST_WATCH_AD_TIME, value); }
    /**
     * Starts at 0 and is an int, unlike the long watch time stored next to it.
     */
    public static int getAIYearBookWatchADCount(Context context) { return gConfigProxy.getValue(context, KEY_AI_YEAR_BOOK_WATCH_AD_COUNT, 0); }
    public static void setAIYearBookWatchADCount(Context context, int value) { gConfigProxy.setValue(context, KEY_AI_YEAR_BOOK_WATCH_AD_COUNT, value); }
    /**
     * False unless the key was written to true.
     */
    public static boolean getAlwaysAddShortcutEnabled(Context context) { return gConfigProxy.getValue(context, KEY_ALWAYS_ADD_SHORTCUT_ENABLED, false); }
    public static String getAnalyzeUserGender(Context context) { return gConfigProxy.getValue(context, KEY_ANALYZE_USER_GENDER, ""); }
    public static void setAnalyzeUserGender(Context context, String value) { gConfigProxy.setValue(context, KEY_ANALYZE_USER_GENDER, value); }
    /**
     * Reads the apply_remove_feature key, the same key that setApplyRemoveFeature writes, although
     * the two method names differ.
     */
    public static boolean getIsApplyRemoveFeature(Context context) { return gConfigProxy.getValue(context, KEY_APPLY_REMOVE_FEATURE, false); }
    public static void setApplyRemoveFeature(Context context, boolean value) { gConfigProxy.setValue(context, KEY_APPLY_REMOVE_FEATURE, value); }
    public static void setBeautyNeedShowTip(Context context, boolean value) { gConfigProxy.setValue(context, KEY_BEAUTY_NEED_SHOW_TIP, value); }
    /**
     * Reads true until false is stored, so the first read on a new install is true.
     */
    public static boolean getBubbleFirstShow(Context context) { return gConfigProxy.getValue(context, KEY_BUBBLE_FIRST_SHOW, true); }
    public static void setBubbleFirstShow(Context context, boolean value) { gConfigProxy.setValue(context, KEY_BUBBLE_FIRST_SHOW, value); }
    public static int getChangeBgUsedCount(Context context) { return gConfigProxy.getValue(context, KEY_CHANGE_BG_USED_COUNT, 0); }
    public static void setChangeBgUsedCount(Context context, int value) { gConfigProxy.setValue(context, KEY_CHANGE_BG_USED_COUNT, value); }
    /**
     * Reads 0 when no channel id has been stored.
     */
    public static int getChannelId(Context context) { return gConfigProxy.getValue(context, KEY_CHANNEL_ID, 0); }
    public static void setChannelId(Context context, int value) { gConfigProxy.setValue(context, KEY_CHANNEL_ID, value); }
    /**
     * has-named getter for the click_lottie_animation key that setClickLottieAnimation writes. It
     * reads false until then.
     */
    public static boolean hasClickLottieAnimation(Context context) { return gConfigProxy.getValue(context, KEY_CLICK_LOTTIE_ANIMATION, false); }
    public static void setClickLottieAnimation(Context context, boolean value) { gConfigProxy.setValue(context, KEY_CLICK_LOTTIE_ANIMATION, value); }
    public static boolean isCollectLogEnabled(Context context) { return gConfigProxy.getValue(context, KEY_COLLECT_LOG_ENABLED, false); }
    /**
     * False on a fresh install and until a caller stores true after the copy ends.
     */
    public static boolean getCopyAssetsDataFinish(Context context) { return gConfigProxy.getValue(context, KEY_COPY_ASSETS_DATA_FINISH, false); }
    public static void setCopyAssetsDataFinish(Context context, boolean value) { gConfigProxy.setValue(context, KEY_COPY_ASSETS_DATA_FINISH, value); }
    public static void setCropSourceFile(Context context, String value) { gConfigProxy.setValue(context, KEY_CROP_SOURCE_FILE, value); }
    public static boolean getCustomEasyTrackerForGalmeRixIsUpgrade(Context context) { return gConfigProxy.getValue(context, KEY_CUSTOM_EASY_TRACKER_FOR_GALME_RIX_IS_UPGRADE, false); }
    /**
     * Returns null, not a default list, when nothing has been stored, so callers check for null
     * before using it.
     */
    public static String getCustomerBackHasShownList(Context context) { return gConfigProxy.getValue(context, KEY_CUSTOMER_BACK_HAS_SHOWN_LIST, null); }
    public static void setCustomerBackHasShownList(Context context, String value) { gConfigProxy.setValue(context, KEY_CUSTOMER_BACK_HAS_SHOWN_LIST, value); }
    /**
     * Null until a caller stores data.
     */
    public static String getCustomerBackUpgradeData(Context context) { return gConfigProxy.getValue(context, KEY_CUSTOMER_BACK_UPGRADE_DATA, null); }
    public static void setCustomerBackUpgradeData(Context context, String value) { gConfigProxy.setValue(context, KEY_CUSTOMER_BACK_UPGRADE_DATA, value); }
    /**
     * Reads the cutout-first-edit flag as true until it is written.
     */
    public static boolean getCutoutFirstEdit(Context context) { return gConfigProxy.getValue(context, KEY_CUTOUT_FIRST_EDIT, true); }
    /**
     * Despite the is prefix, this writes the key that getCutoutFirstEdit reads.
     */
    public static void isCutoutFirstEdit(Context context, boolean value) { gConfigProxy.setValue(context, KEY_CUTOUT_FIRST_EDIT, value); }
    /**
     * The brush and eraser guides use separate keys, both true until written, so each guide turns
     * off on its own.
     */
    public static boolean isCutoutGuideTypeBrushNeedShow(Context context) { return gConfigProxy.getValue(context, KEY_CUTOUT_GUIDE_TYPE_BRUSH_NEED_SHOW, true); }
    public static void setCutoutGuideTypeBrushNeedShow(Context context, boolean value) { gConfigProxy.setValue(context, KEY_CUTOUT_GUIDE_TYPE_BRUSH_NEED_SHOW, value); }
    public static boolean isCutoutGuideTypeEraserNeedShow(Context context) { return gConfigProxy.getValue(context, KEY_CUTOUT_GUIDE_TYPE_ERASER_NEED_SHOW, true); }
    public static void setCutoutGuideTypeEraserNeedShow(Context context, boolean value) { gConfigProxy.setValue(context, KEY_CUTOUT_GUIDE_TYPE_ERASER_NEED_SHOW, value); }
    /**
     * The cutout touch and used flags both read false until set.
     */
    public static boolean getCutoutIsTouch(Context context) { return gConfigProxy.getValue(context, KEY_CUTOUT_IS_TOUCH, false); }
    public static void setCutoutIsTouch(Context context, boolean value) { gConfigProxy.setValue(context, KEY_CUTOUT_IS_TOUCH, value); }
    public static boolean getCutoutIsUsed(Context context) { return gConfigProxy.getValue(context, KEY_CUTOUT_IS_USED, false); }
    public static void setCutoutIsUsed(Context context, boolean value) { gConfigProxy.setValue(context, KEY_CUTOUT_IS_USED, value); }
    /**
     * The getter and setter names differ only by the Is prefix and share one key. The default is
     * true.
     */
    public static boolean isCutoutNeedShowMoveImageTop(Context context) { return gConfigProxy.getValue(context, KEY_CUTOUT_NEED_SHOW_MOVE_IMAGE_TOP, true); }
    public static void setIsCutoutNeedShowMoveImageTop(Context context, boolean value) { gConfigProxy.setValue(context, KEY_CUTOUT_NEED_SHOW_MOVE_IMAGE_TOP, value); }
    public static void setCutoutNeedShowTip(Context context, boolean value) { gConfigProxy.setValue(context, KEY_CUTOUT_NEED_SHOW_TIP, value); }
    /**
     * The two-finger drag tip reads true until the setter stores false.
     */
    public static boolean isCutoutNeedShowTwoFingersDragTip(Context context) { return gConfigProxy.getValue(context, KEY_CUTOUT_NEED_SHOW_TWO_FINGERS_DRAG_TIP, true); }
    public static void setIsCutoutNeedShowTwoFingersDragTip(Context context, boolean value) { gConfigProxy.setValue(context, KEY_CUTOUT_NEED_SHOW_TWO_FINGERS_DRAG_TIP, value); }
    /**
     * A long count starting at 0L. Pass long values to its setter.
     */
    public static long getCutoutSaveUsedCount(Context context) { return gConfigProxy.getValue(context, KEY_CUTOUT_SAVE_USED_COUNT, 0L); }
    public static void setCutoutSaveUsedCount(Context context, long value) { gConfigProxy.setValue(context, KEY_CUTOUT_SAVE_USED_COUNT, value); }
    /**
     * Debug switches read false on every install until set.
     */
    public static boolean isDebugEnabled(Context context) { return gConfigProxy.getValue(context, KEY_DEBUG_ENABLED, false); }
    public static void setDebugEnabled(Context context, boolean value) { gConfigProxy.setValue(context, KEY_DEBUG_ENABLED, value); }
    /**
     * Reads false unless the key was set to true.
     */
    public static boolean isDebugFestivalRetainEnabled(Context context) { return gConfigProxy.getValue(context, KEY_DEBUG_FESTIVAL_RETAIN_ENABLED, false); }
    public static void setDebugFestivalRetainEnabled(Context context, boolean value) { gConfigProxy.setValue(context, KEY_DEBUG_FESTIVAL_RETAIN_ENABLED, value); }
    /**
     * Reads false unless the key holds true.
     */
    public static boolean isDebugTestGooglePlayRateDialog(Context context) { return gConfigProxy.getValue(context, KEY_DEBUG_TEST_GOOGLE_PLAY_RATE_DIALOG, false); }
    /**
     * Reads the developer_door_opened key that setDeveloperDoorOpened writes. It is false until
     * then.
     */
    public static boolean doesDeveloperDoorOpened(Context context) { return gConfigProxy.getValue(context, KEY_DEVELOPER_DOOR_OPENED, false); }
    public static void setDeveloperDoorOpened(Context context, boolean value) { gConfigProxy.setValue(context, KEY_DEVELOPER_DOOR_OPENED, value); }
    /**
     * Reads false unless set to true.
     */
    public static boolean isDisableCDNAPIMode(Context context) { return gConfigProxy.getValue(context, KEY_DISABLE_CDN_API_MODE, false); }
    public static void setDisableCDNAPIMode(Context context, boolean value) { gConfigProxy.setValue(context, KEY_DISABLE_CDN_API_MODE, value); }
    /**
     * An int count starting at 0. The stored value is whatever total the caller last passed.
     */
    public static int getDownloadPosterCount(Context context) { return gConfigProxy.getValue(context, KEY_DOWNLOAD_POSTER_COUNT, 0); }
    public static void setDownloadPosterCount(Context context, int value) { gConfigProxy.setValue(context, KEY_DOWNLOAD_POSTER_COUNT, value); }
    /**
     * A string setting that the setter overwrites completely on each write.
     */
    public static String getDraftSaveType(Context context) { return gConfigProxy.getValue(context, KEY_DRAFT_SAVE_TYPE, ""); }
    public static void setDraftSaveType(Context context, String value) { gConfigProxy.setValue(context, KEY_DRAFT_SAVE_TYPE, value); }
    public static String getEditExitRecommendedFunctionIDs(Context context) { return gConfigProxy.getValue(context, KEY_EDIT_EXIT_RECOMMENDED_FUNCTION_IDS, ""); }
    public static void setEditExitRecommendedFunctionIDs(Context context, String value) { gConfigProxy.setValue(context, KEY_EDIT_EXIT_RECOMMENDED_FUNCTION_IDS, value); }
    /**
     * The stored pro-status switch, false until set. It is separate from the license check
     * NativeAdHelper uses.
     */
    public static boolean isEnableProStatus(Context context) { return gConfigProxy.getValue(context, KEY_ENABLE_PRO_STATUS, false); }
    public static void setEnableProStatus(Context context, boolean value) { gConfigProxy.setValue(context, KEY_ENABLE_PRO_STATUS, value); }
    /**
     * Reads false unless set to true.
     */
    public static boolean isEnableScreenShot(Context context) { return gConfigProxy.getValue(context, KEY_ENABLE_SCREEN_SHOT, false); }
    public static void setEnableScreenShot(Context context, boolean value) { gConfigProxy.setValue(context, KEY_ENABLE_SCREEN_SHOT, value); }
    /**
     * Reads false unless set to true.
     */
    public static boolean isEnableShowHttpLogs(Context context) { return gConfigProxy.getValue(context, KEY_ENABLE_SHOW_HTTP_LOGS, false); }
    public static void setEnableShowHttpLogs(Context context, boolean value) { gConfigProxy.setValue(context, KEY_ENABLE_SHOW_HTTP_LOGS, value); }
    /**
     * Writes the enhance tip flag key.
     */
    public static void setEnhanceNeedShowTip(Context context, boolean value) { gConfigProxy.setValue(context, KEY_ENHANCE_NEED_SHOW_TIP, value); }
    /**
     * An int count starting at 0 until the setter stores a total.
     */
    public static int getEnhanceStartUseCount(Context context) { return gConfigProxy.getValue(context, KEY_ENHANCE_START_USE_COUNT, 0); }
    public static void setEnhanceStartUseCount(Context context, int value) { gConfigProxy.setValue(context, KEY_ENHANCE_START_USE_COUNT, value); }
    /**
     * has-named getter paired with setEnterPhotoSelectPageState. Both use enter_photo_select_page,
     * which reads false until written.
     */
    public static boolean hasEnterPhotoSelectPage(Context context) { return gConfigProxy.getValue(context, KEY_ENTER_PHOTO_SELECT_PAGE, false); }
    public static void setEnterPhotoSelectPageState(Context context, boolean value) { gConfigProxy.setValue(context, KEY_ENTER_PHOTO_SELECT_PAGE, value); }
    /**
     * Null when no fake region has been stored.
     */
    public static String getFakeRegion(Context context) { return gConfigProxy.getValue(context, KEY_FAKE_REGION, null); }
    public static void setFakeRegion(Context context, String value) { gConfigProxy.setValue(context, KEY_FAKE_REGION, value); }
    /**
     * Reads true until the setter stores false.
     */
    public static boolean isFirstAdjustHeighten(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_ADJUST_HEIGHTEN, true); }
    public static void setIsFirstAdjustHeighten(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_ADJUST_HEIGHTEN, value); }
    /**
     * Writes the first_download_push_image key. The method name says Should, but it is the same
     * key.
     */
    public static void setShouldFirstDownloadPushImage(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_DOWNLOAD_PUSH_IMAGE, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isFirstShowEnhanceSlide(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_SHOW_ENHANCE_SLIDE, true); }
    public static void setIsFirstShowEnhanceSlide(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_SHOW_ENHANCE_SLIDE, value); }
    /**
     * This and the first-use flags after it all read true until their setter stores false. Each
     * feature has its own key, so clearing one leaves the others true.
     */
    public static boolean isFirstUseAIAge(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USE_AI_AGE, true); }
    public static void setIsFirstUseAIAge(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USE_AI_AGE, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isFirstUseAIEyes(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USE_AI_EYES, true); }
    public static void setIsFirstUseAIEyes(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USE_AI_EYES, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isFirstUseAIFilter(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USE_AI_FILTER, true); }
    public static void setIsFirstUseAIFilter(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USE_AI_FILTER, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isFirstUseAIPortrait(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USE_AI_PORTRAIT, true); }
    public static void setIsFirstUseAIPortrait(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USE_AI_PORTRAIT, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isFirstUseDoubleExpose(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USE_DOUBLE_EXPOSE, true); }
    public static void setIsFirstUseDoubleExpose(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USE_DOUBLE_EXPOSE, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isFirstUseEnhance(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USE_ENHANCE, true); }
    public static void setIsFirstUseEnhance(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USE_ENHANCE, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isFirstUseHairstyle(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USE_HAIRSTYLE, true); }
    public static void setIsFirstUseHairstyle(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USE_HAIRSTYLE, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isFirstUseMakeup(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USE_MAKEUP, true); }
    public static void setIsFirstUseMakeup(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USE_MAKEUP, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isFirstUseRemove(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USE_REMOVE, true); }
    public static void setIsFirstUseRemove(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USE_REMOVE, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isFirstUseReshape(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USE_RESHAPE, true); }
    public static void setIsFirstUseReshape(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USE_RESHAPE, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isFirstUseSky(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USE_SKY, true); }
    public static void setIsFirstUseSky(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USE_SKY, value); }
    /**
     * Also reads true until written. Its setter has no Is in the name but writes the same key.
     */
    public static boolean isFirstUsedAIFunctionSatisfy(Context context) { return gConfigProxy.getValue(context, KEY_FIRST_USED_AI_FUNCTION_SATISFY, true); }
    public static void setFirstUsedAIFunctionSatisfy(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FIRST_USED_AI_FUNCTION_SATISFY, value); }
    /**
     * Reads false until a caller stores true.
     */
    public static boolean isFontThumbCached(Context context) { return gConfigProxy.getValue(context, KEY_FONT_THUMB_CACHED, false); }
    public static void setIsFontThumbCached(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FONT_THUMB_CACHED, value); }
    /**
     * Reads false unless set.
     */
    public static boolean shouldForceGdprApplies(Context context) { return gConfigProxy.getValue(context, KEY_FORCE_GDPR_APPLIES, false); }
    public static void setForceGdprApplies(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FORCE_GDPR_APPLIES, value); }
    /**
     * Writes the web-usage flag key.
     */
    public static void setFotoArtWebIsUsed(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FOTO_ART_WEB_IS_USED, value); }
    /**
     * An int count starting at 0. Callers store the new total, for example 1 after the first free
     * save.
     */
    public static int getFreeSaveProLicenseCount(Context context) { return gConfigProxy.getValue(context, KEY_FREE_SAVE_PRO_LICENSE_COUNT, 0); }
    public static void setFreeSaveProLicenseCount(Context context, int value) { gConfigProxy.setValue(context, KEY_FREE_SAVE_PRO_LICENSE_COUNT, value); }
    /**
     * Reads false until set.
     */
    public static boolean isFreeTrialEnabled(Context context) { return gConfigProxy.getValue(context, KEY_FREE_TRIAL_ENABLED, false); }
    public static void setFreeTrialEnabled(Context context, boolean value) { gConfigProxy.setValue(context, KEY_FREE_TRIAL_ENABLED, value); }
    /**
     * Reads 0 until a version code is stored.
     */
    public static int getFreshInstallVersionCode(Context context) { return gConfigProxy.getValue(context, KEY_FRESH_INSTALL_VERSION_CODE, 0); }
    public static void setFreshInstallVersionCode(Context context, int value) { gConfigProxy.setValue(context, KEY_FRESH_INSTALL_VERSION_CODE, value); }
    /**
     * The default is ImageFormatType.JPEG.name(), which is "JPEG", lowered to "jpeg". A stored
     * value is returned exactly as it was written.
     */
    public static String getImageFormat(Context context) { return gConfigProxy.getValue(context, KEY_IMAGE_FORMAT, ImageFormatType.JPEG.name().toLowerCase()); }
    /**
     * Reads false until set.
     */
    public static boolean isIncludeUnpublishedEnabled(Context context) { return gConfigProxy.getValue(context, KEY_INCLUDE_UNPUBLISHED_ENABLED, false); }
    public static void setIncludeUnpublishedEnabled(Context context, boolean value) { gConfigProxy.setValue(context, KEY_INCLUDE_UNPUBLISHED_ENABLED, value); }
    /**
     * Reads 0L until an install time is stored.
     */
    public static long getInstallTime(Context context) { return gConfigProxy.getValue(context, KEY_INSTALL_TIME, 0L); }
    public static void setInstallTime(Context context, long value) { gConfigProxy.setValue(context, KEY_INSTALL_TIME, value); }
    /**
     * Null means no language has been stored.
     */
    public static String getLanguage(Context context) { return gConfigProxy.getValue(context, KEY_LANGUAGE, null); }
    public static void setLanguage(Context context, String value) { gConfigProxy.setValue(context, KEY_LANGUAGE, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastAlbumUpdateTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_ALBUM_UPDATE_TIME, 0L); }
    public static void setLastAlbumUpdateTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_ALBUM_UPDATE_TIME, value); }
    /**
     * Null until a background has been recorded.
     */
    public static String getLastBackgroundResourceGuid(Context context) { return gConfigProxy.getValue(context, KEY_LAST_BACKGROUND_RESOURCE_GUID, null); }
    public static void setLastBackgroundResourceGuid(Context context, String value) { gConfigProxy.setValue(context, KEY_LAST_BACKGROUND_RESOURCE_GUID, value); }
    /**
     * Reads -1 when unset. That is outside every valid list index, so it reads as "no position".
     */
    public static int getLastBackgroundResourcePosition(Context context) { return gConfigProxy.getValue(context, KEY_LAST_BACKGROUND_RESOURCE_POSITION, -1); }
    public static void setLastBackgroundResourcePosition(Context context, int value) { gConfigProxy.setValue(context, KEY_LAST_BACKGROUND_RESOURCE_POSITION, value); }
    /**
     * Null until a background has been recorded.
     */
    public static String getLastBackgroundResourceType(Context context) { return gConfigProxy.getValue(context, KEY_LAST_BACKGROUND_RESOURCE_TYPE, null); }
    public static void setLastBackgroundResourceType(Context context, String value) { gConfigProxy.setValue(context, KEY_LAST_BACKGROUND_RESOURCE_TYPE, value); }
    /**
     * The store-click times read 0L until their setters run, so an unset time is earlier than any
     * real one.
     */
    public static long getLastClickBackgroundStoreTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_CLICK_BACKGROUND_STORE_TIME, 0L); }
    public static void setLastClickBackgroundStoreTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_CLICK_BACKGROUND_STORE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastClickStickerStoreTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_CLICK_STICKER_STORE_TIME, 0L); }
    public static void setLastClickStickerStoreTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_CLICK_STICKER_STORE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastShowSpecialOfferDialogTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_SHOW_SPECIAL_OFFER_DIALOG_TIME, 0L); }
    public static void setLastShowSpecialOfferDialogTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_SHOW_SPECIAL_OFFER_DIALOG_TIME, value); }
    /**
     * A separate key from the plain special-offer time above. The two are tracked independently.
     */
    public static long getLastShowSpecialOfferDialogTimeGalmeRix(Context context) { return gConfigProxy.getValue(context, KEY_LAST_SHOW_SPECIAL_OFFER_DIALOG_TIME_GALME_RIX, 0L); }
    public static void setLastShowSpecialOfferDialogTimeGalmeRix(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_SHOW_SPECIAL_OFFER_DIALOG_TIME_GALME_RIX, value); }
    /**
     * This and the other source-update times read 0L when unset. Since 0 is older than any stored
     * timestamp, an unset source always looks the oldest.
     */
    public static long getLastUpdateAIFilterSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_AI_FILTER_SOURCE_TIME, 0L); }
    public static void setLastUpdateAIFilterSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_AI_FILTER_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateBackgroundSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_BACKGROUND_SOURCE_TIME, 0L); }
    public static void setLastUpdateBackgroundSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_BACKGROUND_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateBannerSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_BANNER_SOURCE_TIME, 0L); }
    public static void setLastUpdateBannerSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_BANNER_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateCutBackdropCategoriesSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_CUT_BACKDROP_CATEGORIES_SOURCE_TIME, 0L); }
    public static void setLastUpdateCutBackdropCategoriesSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_CUT_BACKDROP_CATEGORIES_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateEffectSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_EFFECT_SOURCE_TIME, 0L); }
    public static void setLastUpdateEffectSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_EFFECT_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateFiltersSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_FILTERS_SOURCE_TIME, 0L); }
    public static void setLastUpdateFiltersSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_FILTERS_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateFontSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_FONT_SOURCE_TIME, 0L); }
    public static void setLastUpdateFontSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_FONT_SOURCE_TIME, value); }
    /**
     * Writes the irregular-layout update time, which is kept apart from the regular-layout time.
     */
    public static void setLastUpdateIrregularLayoutSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_IRREGULAR_LAYOUT_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateLabelSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_LABEL_SOURCE_TIME, 0L); }
    public static void setLastUpdateLabelSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_LABEL_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdatePopularMaterialsSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_POPULAR_MATERIALS_SOURCE_TIME, 0L); }
    public static void setLastUpdatePopularMaterialsSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_POPULAR_MATERIALS_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdatePosterSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_POSTER_SOURCE_TIME, 0L); }
    public static void setLastUpdatePosterSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_POSTER_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdatePushSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_PUSH_SOURCE_TIME, 0L); }
    public static void setLastUpdatePushSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_PUSH_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateRecommendFeedSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_RECOMMEND_FEED_SOURCE_TIME, 0L); }
    public static void setLastUpdateRecommendFeedSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_RECOMMEND_FEED_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateRegularLayoutSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_REGULAR_LAYOUT_SOURCE_TIME, 0L); }
    public static void setLastUpdateRegularLayoutSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_REGULAR_LAYOUT_SOURCE_TIME, value); }
    /**
     * The general source-update time. It has its own key, so setting it leaves the per-source
     * times unchanged, and setting a per-source time leaves this one unchanged.
     */
    public static long getLastUpdateSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_SOURCE_TIME, 0L); }
    public static void setLastUpdateSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateStickerSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_STICKER_SOURCE_TIME, 0L); }
    public static void setLastUpdateStickerSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_STICKER_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateSwapSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_SWAP_SOURCE_TIME, 0L); }
    public static void setLastUpdateSwapSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_SWAP_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateTagsSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_TAGS_SOURCE_TIME, 0L); }
    public static void setLastUpdateTagsSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_TAGS_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateTemplateSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_TEMPLATE_SOURCE_TIME, 0L); }
    public static void setLastUpdateTemplateSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_TEMPLATE_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateUserReturnMessageSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_USER_RETURN_MESSAGE_SOURCE_TIME, 0L); }
    public static void setLastUpdateUserReturnMessageSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_USER_RETURN_MESSAGE_SOURCE_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getLastUpdateWatermarkSourceTime(Context context) { return gConfigProxy.getValue(context, KEY_LAST_UPDATE_WATERMARK_SOURCE_TIME, 0L); }
    public static void setLastUpdateWatermarkSourceTime(Context context, long value) { gConfigProxy.setValue(context, KEY_LAST_UPDATE_WATERMARK_SOURCE_TIME, value); }
    /**
     * Reads 0 until set. It is separate from KEY_VERSION_CODE, which isFreshInstall checks.
     */
    public static int getLastVersionCode(Context context) { return gConfigProxy.getValue(context, KEY_LAST_VERSION_CODE, 0); }
    public static void setLastVersionCode(Context context, int value) { gConfigProxy.setValue(context, KEY_LAST_VERSION_CODE, value); }
    /**
     * An int launch counter starting at 0. Callers store the new total.
     */
    public static int getLaunchTimes(Context context) { return gConfigProxy.getValue(context, KEY_LAUNCH_TIMES, 0); }
    public static void setLaunchTimes(Context context, int value) { gConfigProxy.setValue(context, KEY_LAUNCH_TIMES, value); }
    /**
     * Writes the long-photo usage flag key.
     */
    public static void setLongPhotoIsUsed(Context context, boolean value) { gConfigProxy.setValue(context, KEY_LONG_PHOTO_IS_USED, value); }
    /**
     * Held as a long, so its setter takes long values.
     */
    public static long getMainBannerShowCount(Context context) { return gConfigProxy.getValue(context, KEY_MAIN_BANNER_SHOW_COUNT, 0L); }
    public static void setMainBannerShowCount(Context context, long value) { gConfigProxy.setValue(context, KEY_MAIN_BANNER_SHOW_COUNT, value); }
    /**
     * Reads 0L when no interval has been stored.
     */
    public static long getMainBannerShowInterval(Context context) { return gConfigProxy.getValue(context, KEY_MAIN_BANNER_SHOW_INTERVAL, 0L); }
    /**
     * Reads 0L until a show time is stored.
     */
    public static long getMainBannerShowTime(Context context) { return gConfigProxy.getValue(context, KEY_MAIN_BANNER_SHOW_TIME, 0L); }
    public static void setMainBannerShowTime(Context context, long value) { gConfigProxy.setValue(context, KEY_MAIN_BANNER_SHOW_TIME, value); }
    /**
     * Reads false until the banner is recorded as closed.
     */
    public static boolean getMainBottomBannerIsClose(Context context) { return gConfigProxy.getValue(context, KEY_MAIN_BOTTOM_BANNER_IS_CLOSE, false); }
    public static void setMainBottomBannerIsClose(Context context, boolean value) { gConfigProxy.setValue(context, KEY_MAIN_BOTTOM_BANNER_IS_CLOSE, value); }
    /**
     * Writes the main-page rewarded video show time as a long.
     */
    public static void setMainPageRewardedVideoAdShowTime(Context context, long value) { gConfigProxy.setValue(context, KEY_MAIN_PAGE_REWARDED_VIDEO_AD_SHOW_TIME, value); }
    /**
     * A getter without the get prefix. It reads 0L until the dialog time is stored.
     */
    public static long mainRecommendFunctionDialogShowTime(Context context) { return gConfigProxy.getValue(context, KEY_MAIN_RECOMMEND_FUNCTION_DIALOG_SHOW_TIME, 0L); }
    public static void setMainRecommendFunctionDialogShowTime(Context context, long value) { gConfigProxy.setValue(context, KEY_MAIN_RECOMMEND_FUNCTION_DIALOG_SHOW_TIME, value); }
    /**
     * Reads 0 until set.
     */
    public static int getMoreActivityShowCount(Context context) { return gConfigProxy.getValue(context, KEY_MORE_ACTIVITY_SHOW_COUNT, 0); }
    public static void setMoreActivityShowCount(Context context, int value) { gConfigProxy.setValue(context, KEY_MORE_ACTIVITY_SHOW_COUNT, value); }
    /**
     * Reads the n_et_start_time key, 0L until the matching setter writes it.
     */
    public static long getNETStartTime(Context context) { return gConfigProxy.getValue(context, KEY_N_ET_START_TIME, 0L); }
    public static void setNETStartTime(Context context, long value) { gConfigProxy.setValue(context, KEY_N_ET_START_TIME, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean getNeedAddAppCameraShortcutPost(Context context) { return gConfigProxy.getValue(context, KEY_NEED_ADD_APP_CAMERA_SHORTCUT_POST, true); }
    public static void setNeedAddAppCameraShortcutPost(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_ADD_APP_CAMERA_SHORTCUT_POST, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean getNeedReportRetentionDay1(Context context) { return gConfigProxy.getValue(context, KEY_NEED_REPORT_RETENTION_DAY1, true); }
    public static void setNeedReportRetentionDay1(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_REPORT_RETENTION_DAY1, value); }
    /**
     * Reads false until set.
     */
    public static boolean needRequestUserAttribution(Context context) { return gConfigProxy.getValue(context, KEY_NEED_REQUEST_USER_ATTRIBUTION, false); }
    /**
     * Reads true until false is stored.
     */
    public static boolean getIsNeedShowAddPicTip(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_ADD_PIC_TIP, true); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isNeedShowAddWidgetDialog(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_ADD_WIDGET_DIALOG, true); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isNeedShowAIFunctionFeedback(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_AI_FUNCTION_FEEDBACK, true); }
    public static void setNeedShowAIFunctionFeedback(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_AI_FUNCTION_FEEDBACK, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isNeedShowBetaAds(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_BETA_ADS, true); }
    public static void setIsNeedShowBetaAds(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_BETA_ADS, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isNeedShowChangeBackgroundTip(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_CHANGE_BACKGROUND_TIP, true); }
    public static void setNeedShowChangeBackgroundTip(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_CHANGE_BACKGROUND_TIP, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isNeedShowCutoutFunctionFeedback(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_CUTOUT_FUNCTION_FEEDBACK, true); }
    public static void setNeedShowCutoutFunctionFeedback(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_CUTOUT_FUNCTION_FEEDBACK, value); }
    /**
     * Unlike most need-show flags it reads false when unset, so the favorite tab stays hidden
     * until a caller stores true.
     */
    public static boolean isNeedShowFavoriteTAB(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_FAVORITE_TAB, false); }
    public static void setNeedShowFavoriteTAB(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_FAVORITE_TAB, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isNeedShowFavoriteTip(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_FAVORITE_TIP, true); }
    public static void setNeedShowFavoriteTip(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_FAVORITE_TIP, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isNeedShowFavoritesTips(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_FAVORITES_TIPS, true); }
    public static void setNeedShowFavoritesTips(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_FAVORITES_TIPS, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isNeedShowMainPageBottomFunTip(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_MAIN_PAGE_BOTTOM_FUN_TIP, true); }
    public static void setNeedShowMainPageBottomFunTip(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_MAIN_PAGE_BOTTOM_FUN_TIP, value); }
    /**
     * Reads false when unset.
     */
    public static boolean isNeedShowMainRecommendFunDialog(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_MAIN_RECOMMEND_FUN_DIALOG, false); }
    public static void setNeedShowMainRecommendFunDialog(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_MAIN_RECOMMEND_FUN_DIALOG, value); }
    /**
     * Reads false when unset. Its setter uses the Is prefix, but both methods share one key.
     */
    public static boolean isNeedShowRecommendFunctionDialog(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_RECOMMEND_FUNCTION_DIALOG, false); }
    public static void setIsNeedShowRecommendFunctionDialog(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_RECOMMEND_FUNCTION_DIALOG, value); }
    public static void setNeedShowRecommendPreciseCutout(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_RECOMMEND_PRECISE_CUTOUT, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isNeedShowRemoveIntelligentTutorial(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_REMOVE_INTELLIGENT_TUTORIAL, true); }
    public static void setNeedShowRemoveIntelligentTutorial(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_REMOVE_INTELLIGENT_TUTORIAL, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isNeedShowRemoveLassoTutorial(Context context) { return gConfigProxy.getValue(context, KEY_NEED_SHOW_REMOVE_LASSO_TUTORIAL, true); }
    public static void setNeedShowRemoveLassoTutorial(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_SHOW_REMOVE_LASSO_TUTORIAL, value); }
    /**
     * Read with isNeedUpdateWidget and written with setIsUpdateWidget. Both names map to
     * need_update_widget, which reads false until written.
     */
    public static boolean isNeedUpdateWidget(Context context) { return gConfigProxy.getValue(context, KEY_NEED_UPDATE_WIDGET, false); }
    public static void setIsUpdateWidget(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEED_UPDATE_WIDGET, value); }
    /**
     * Reads the net_start_function key and returns null when unset.
     */
    public static String getNETStartFunction(Context context) { return gConfigProxy.getValue(context, KEY_NET_START_FUNCTION, null); }
    public static void setNETStartFunction(Context context, String value) { gConfigProxy.setValue(context, KEY_NET_START_FUNCTION, value); }
    /**
     * Reads false until set.
     */
    public static boolean isNewMainPageEnabled(Context context) { return gConfigProxy.getValue(context, KEY_NEW_MAIN_PAGE_ENABLED, false); }
    public static void setNewMainPageEnabled(Context context, boolean value) { gConfigProxy.setValue(context, KEY_NEW_MAIN_PAGE_ENABLED, value); }
    /**
     * An int count starting at 0.
     */
    public static int getNotificationPermissionRequestTimes(Context context) { return gConfigProxy.getValue(context, KEY_NOTIFICATION_PERMISSION_REQUEST_TIMES, 0); }
    public static void setNotificationPermissionRequestTimes(Context context, int value) { gConfigProxy.setValue(context, KEY_NOTIFICATION_PERMISSION_REQUEST_TIMES, value); }
    /**
     * Reads 0 until an index is stored.
     */
    public static int getOffsetGuideIndex(Context context) { return gConfigProxy.getValue(context, KEY_OFFSET_GUIDE_INDEX, 0); }
    public static void setOffsetGuideIndex(Context context, int value) { gConfigProxy.setValue(context, KEY_OFFSET_GUIDE_INDEX, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isOnlineImageSearchTipNeedShow(Context context) { return gConfigProxy.getValue(context, KEY_ONLINE_IMAGE_SEARCH_TIP_NEED_SHOW, true); }
    public static void setOnlineImageSearchTipNeedShow(Context context, boolean value) { gConfigProxy.setValue(context, KEY_ONLINE_IMAGE_SEARCH_TIP_NEED_SHOW, value); }
    /**
     * Reads false until set.
     */
    public static boolean isOobeDoneEligible(Context context) { return gConfigProxy.getValue(context, KEY_OOBE_DONE_ELIGIBLE, false); }
    public static void setOobeDoneEligible(Context context, boolean value) { gConfigProxy.setValue(context, KEY_OOBE_DONE_ELIGIBLE, value); }
    /**
     * Reads false unless set.
     */
    public static boolean isOpenDebugAppRate(Context context) { return gConfigProxy.getValue(context, KEY_OPEN_DEBUG_APP_RATE, false); }
    public static void setOpenDebugAppRate(Context context, boolean value) { gConfigProxy.setValue(context, KEY_OPEN_DEBUG_APP_RATE, value); }
    /**
     * Reads false until set.
     */
    public static boolean isOpenEditUseOriginalImage(Context context) { return gConfigProxy.getValue(context, KEY_OPEN_EDIT_USE_ORIGINAL_IMAGE, false); }
    public static void setOpenEditUseOriginalImage(Context context, boolean value) { gConfigProxy.setValue(context, KEY_OPEN_EDIT_USE_ORIGINAL_IMAGE, value); }
    /**
     * An int count starting at 0.
     */
    public static int getPhotoSaveSuccessCount(Context context) { return gConfigProxy.getValue(context, KEY_PHOTO_SAVE_SUCCESS_COUNT, 0); }
    public static void setPhotoSaveSuccessCount(Context context, int value) { gConfigProxy.setValue(context, KEY_PHOTO_SAVE_SUCCESS_COUNT, value); }
    /**
     * A boolean despite Time in its name. It reads true until false is stored.
     */
    public static boolean getPhotoSaveSuccessFirstTime(Context context) { return gConfigProxy.getValue(context, KEY_PHOTO_SAVE_SUCCESS_FIRST_TIME, true); }
    public static void setPhotoSaveSuccessFirstTime(Context context, boolean value) { gConfigProxy.setValue(context, KEY_PHOTO_SAVE_SUCCESS_FIRST_TIME, value); }
    /**
     * Also a boolean. It reads false until set.
     */
    public static boolean getPhotoSaveSuccessLastTime(Context context) { return gConfigProxy.getValue(context, KEY_PHOTO_SAVE_SUCCESS_LAST_TIME, false); }
    public static void setPhotoSaveSuccessLastTime(Context context, boolean value) { gConfigProxy.setValue(context, KEY_PHOTO_SAVE_SUCCESS_LAST_TIME, value); }
    /**
     * Writes the photo-select initialization flag.
     */
    public static void setIsPhotoSelectInited(Context context, boolean value) { gConfigProxy.setValue(context, KEY_PHOTO_SELECT_INITED, value); }
    /**
     * The default is PictureQualityType.HIGH.name(), which is "HIGH" in upper case. The image
     * format default, by contrast, is lowered.
     */
    public static String getPictureQuality(Context context) { return gConfigProxy.getValue(context, KEY_PICTURE_QUALITY, PictureQualityType.HIGH.name()); }
    /**
     * Stored as text. The default is String.valueOf of P4096's type value, so a caller needing a
     * number converts the string back.
     */
    public static String getPictureResolution(Context context) { return gConfigProxy.getValue(context, KEY_PICTURE_RESOLUTION, String.valueOf(PictureResolutionType.P4096.getTypeValue())); }
    /**
     * Takes the resolution as a String, the same form the getter returns.
     */
    public static void setPictureResolution(Context context, String value) { gConfigProxy.setValue(context, KEY_PICTURE_RESOLUTION, value); }
    /**
     * Reads false until set.
     */
    public static boolean getPosterIsUsed(Context context) { return gConfigProxy.getValue(context, KEY_POSTER_IS_USED, false); }
    public static void setPosterIsUsed(Context context, boolean value) { gConfigProxy.setValue(context, KEY_POSTER_IS_USED, value); }
    /**
     * An int count starting at 0. Its matching time is a separate long key.
     */
    public static int getPosterResourceShowProLicenseCount(Context context) { return gConfigProxy.getValue(context, KEY_POSTER_RESOURCE_SHOW_PRO_LICENSE_COUNT, 0); }
    public static void setPosterResourceShowProLicenseCount(Context context, int value) { gConfigProxy.setValue(context, KEY_POSTER_RESOURCE_SHOW_PRO_LICENSE_COUNT, value); }
    /**
     * Reads 0L until a time is stored.
     */
    public static long getPosterResourceShowProLicenseTime(Context context) { return gConfigProxy.getValue(context, KEY_POSTER_RESOURCE_SHOW_PRO_LICENSE_TIME, 0L); }
    public static void setPosterResourceShowProLicenseTime(Context context, long value) { gConfigProxy.setValue(context, KEY_POSTER_RESOURCE_SHOW_PRO_LICENSE_TIME, value); }
    /**
     * Null when nothing has been selected.
     */
    public static String getPreferencesSelectedItem(Context context) { return gConfigProxy.getValue(context, KEY_PREFERENCES_SELECTED_ITEM, null); }
    public static void setPreferencesSelectedItem(Context context, String value) { gConfigProxy.setValue(context, KEY_PREFERENCES_SELECTED_ITEM, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean getProEnhanceBubbleNeedShow(Context context) { return gConfigProxy.getValue(context, KEY_PRO_ENHANCE_BUBBLE_NEED_SHOW, true); }
    public static void setProEnhanceBubbleNeedShow(Context context, boolean value) { gConfigProxy.setValue(context, KEY_PRO_ENHANCE_BUBBLE_NEED_SHOW, value); }
    /**
     * has-named getter for the pro_resource_use_dialog_showed key. It reads false until set.
     */
    public static boolean hasProResourceUseDialogShowed(Context context) { return gConfigProxy.getValue(context, KEY_PRO_RESOURCE_USE_DIALOG_SHOWED, false); }
    public static void setProResourceUseDialogShowed(Context context, boolean value) { gConfigProxy.setValue(context, KEY_PRO_RESOURCE_USE_DIALOG_SHOWED, value); }
    /**
     * An int count starting at 0. Its time below is a long.
     */
    public static int getProSubShowCount(Context context) { return gConfigProxy.getValue(context, KEY_PRO_SUB_SHOW_COUNT, 0); }
    public static void setProSubShowCount(Context context, int value) { gConfigProxy.setValue(context, KEY_PRO_SUB_SHOW_COUNT, value); }
    /**
     * Reads 0L until set.
     */
    public static long getProSubShowTime(Context context) { return gConfigProxy.getValue(context, KEY_PRO_SUB_SHOW_TIME, 0L); }
    public static void setProSubShowTime(Context context, long value) { gConfigProxy.setValue(context, KEY_PRO_SUB_SHOW_TIME, value); }
    /**
     * Null when no promotion source has been stored.
     */
    public static String getPromotionSource(Context context) { return gConfigProxy.getValue(context, KEY_PROMOTION_SOURCE, null); }
    public static void setPromotionSource(Context context, String value) { gConfigProxy.setValue(context, KEY_PROMOTION_SOURCE, value); }
    /**
     * Writes the purchase token string.
     */
    public static void setPurchaseToken(Context context, String value) { gConfigProxy.setValue(context, KEY_PURCHASE_TOKEN, value); }
    /**
     * A count held as a long.
     */
    public static long getPushShowCount(Context context) { return gConfigProxy.getValue(context, KEY_PUSH_SHOW_COUNT, 0L); }
    public static void setPushShowCount(Context context, long value) { gConfigProxy.setValue(context, KEY_PUSH_SHOW_COUNT, value); }
    /**
     * Reads false until the user's choice is stored.
     */
    public static boolean getRateNeverShow(Context context) { return gConfigProxy.getValue(context, KEY_RATE_NEVER_SHOW, false); }
    public static void setRateNeverShow(Context context, boolean value) { gConfigProxy.setValue(context, KEY_RATE_NEVER_SHOW, value); }
    /**
     * An int count starting at 0.
     */
    public static int getRateShowCount(Context context) { return gConfigProxy.getValue(context, KEY_RATE_SHOW_COUNT, 0); }
    public static void setRateShowCount(Context context, int value) { gConfigProxy.setValue(context, KEY_RATE_SHOW_COUNT, value); }
    /**
     * Reads 0L until set.
     */
    public static long getRateShowTime(Context context) { return gConfigProxy.getValue(context, KEY_RATE_SHOW_TIME, 0L); }
    public static void setRateShowTime(Context context, long value) { gConfigProxy.setValue(context, KEY_RATE_SHOW_TIME, value); }
    /**
     * Reads 0 until an index is stored.
     */
    public static int getRecomResourceNotificationResourceIndex(Context context) { return gConfigProxy.getValue(context, KEY_RECOM_RESOURCE_NOTIFICATION_RESOURCE_INDEX, 0); }
    public static void setRecomResourceNotificationResourceIndex(Context context, int value) { gConfigProxy.setValue(context, KEY_RECOM_RESOURCE_NOTIFICATION_RESOURCE_INDEX, value); }
    /**
     * Null when no group id is stored.
     */
    public static String getRecommendAdsGroupId(Context context) { return gConfigProxy.getValue(context, KEY_RECOMMEND_ADS_GROUP_ID, null); }
    public static void setRecommendAdsGroupId(Context context, String value) { gConfigProxy.setValue(context, KEY_RECOMMEND_ADS_GROUP_ID, value); }
    public static String getRecommendOriginalPrice(Context context) { return gConfigProxy.getValue(context, KEY_RECOMMEND_ORIGINAL_PRICE, ""); }
    public static String getRecommendPrice(Context context) { return gConfigProxy.getValue(context, KEY_RECOMMEND_PRICE, ""); }
    /**
     * The free save and free use counts have separate keys, both ints starting at 0.
     */
    public static int getRemoveFreeSaveCount(Context context) { return gConfigProxy.getValue(context, KEY_REMOVE_FREE_SAVE_COUNT, 0); }
    public static void setRemoveFreeSaveCount(Context context, int value) { gConfigProxy.setValue(context, KEY_REMOVE_FREE_SAVE_COUNT, value); }
    /**
     * Starts at 0. Callers store each new total.
     */
    public static int getRemoveFreeUseCount(Context context) { return gConfigProxy.getValue(context, KEY_REMOVE_FREE_USE_COUNT, 0); }
    public static void setRemoveFreeUseCount(Context context, int value) { gConfigProxy.setValue(context, KEY_REMOVE_FREE_USE_COUNT, value); }
    /**
     * Reads false unless set.
     */
    public static boolean isRemoveSpecificalNeedDebug(Context context) { return gConfigProxy.getValue(context, KEY_REMOVE_SPECIFICAL_NEED_DEBUG, false); }
    public static void setRemoveSpecificalNeedDebug(Context context, boolean value) { gConfigProxy.setValue(context, KEY_REMOVE_SPECIFICAL_NEED_DEBUG, value); }
    /**
     * Writes the draft id to restore as a string.
     */
    public static void setRestoreDraftId(Context context, String value) { gConfigProxy.setValue(context, KEY_RESTORE_DRAFT_ID, value); }
    /**
     * Writes the restore-from-memory flag.
     */
    public static void setRestoreFromMemoryState(Context context, boolean value) { gConfigProxy.setValue(context, KEY_RESTORE_FROM_MEMORY_STATE, value); }
    /**
     * Reads 0L until set.
     */
    public static long getResultPageRewardedAdShowTime(Context context) { return gConfigProxy.getValue(context, KEY_RESULT_PAGE_REWARDED_AD_SHOW_TIME, 0L); }
    public static void setResultPageRewardedAdShowTime(Context context, long value) { gConfigProxy.setValue(context, KEY_RESULT_PAGE_REWARDED_AD_SHOW_TIME, value); }
    /**
     * An int count. Its matching show time is a long written by the setter below.
     */
    public static int getRewardedInterstitialAdShowCount(Context context) { return gConfigProxy.getValue(context, KEY_REWARDED_INTERSTITIAL_AD_SHOW_COUNT, 0); }
    public static void setRewardedInterstitialAdShowCount(Context context, int value) { gConfigProxy.setValue(context, KEY_REWARDED_INTERSTITIAL_AD_SHOW_COUNT, value); }
    /**
     * Writes the rewarded interstitial show time as a long.
     */
    public static void setRewardedInterstitialAdShowTime(Context context, long value) { gConfigProxy.setValue(context, KEY_REWARDED_INTERSTITIAL_AD_SHOW_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getRewardedVipTipShowTime(Context context) { return gConfigProxy.getValue(context, KEY_REWARDED_VIP_TIP_SHOW_TIME, 0L); }
    public static void setRewardedVipTipShowTime(Context context, long value) { gConfigProxy.setValue(context, KEY_REWARDED_VIP_TIP_SHOW_TIME, value); }
    /**
     * Once written, getSavePicDirPath returns this path instead of the default it builds.
     */
    public static void setSavePicDirPath(Context context, String value) { gConfigProxy.setValue(context, KEY_SAVE_PIC_DIR_PATH, value); }
    /**
     * Reads false until set.
     */
    public static boolean getIsSaveResourceTheNextDay(Context context) { return gConfigProxy.getValue(context, KEY_SAVE_RESOURCE_THE_NEXT_DAY, false); }
    public static void setIsSaveResourceTheNextDay(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SAVE_RESOURCE_THE_NEXT_DAY, value); }
    /**
     * Stores a boolean under the save_vip_resource_count key.
     */
    public static void setSaveVipResourceCount(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SAVE_VIP_RESOURCE_COUNT, value); }
    /**
     * Writes the sensor tracking key, which is a separate key from the sensors upgrade flag below.
     */
    public static void setIsSensorDataTrackEnabled(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SENSOR_DATA_TRACK_ENABLED, value); }
    /**
     * Writes the sensors upgrade flag.
     */
    public static void setSensorsDataTrackSdkUpgradedUser(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SENSORS_DATA_TRACK_SDK_UPGRADED_USER, value); }
    /**
     * Writes the shared flag.
     */
    public static void setIsShared(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHARED, value); }
    /**
     * Writes the shared-app dialog flag.
     */
    public static void setIsSharedAppDialogIsShown(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHARED_APP_DIALOG_IS_SHOWN, value); }
    /**
     * Reads false until set.
     */
    public static boolean getIsSharedAppForAward(Context context) { return gConfigProxy.getValue(context, KEY_SHARED_APP_FOR_AWARD, false); }
    /**
     * Writes the shared-app award flag.
     */
    public static void setIsSharedAppForAward(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHARED_APP_FOR_AWARD, value); }
    /**
     * Writes a key of its own, separate from the award flag above.
     */
    public static void setIsSharedAppForAwardIsGet(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHARED_APP_FOR_AWARD_IS_GET, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isShowAiRemoveTip(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_AI_REMOVE_TIP, true); }
    public static void setShowAiRemoveTip(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOW_AI_REMOVE_TIP, value); }
    /**
     * Reads 0L when the page time was never stored.
     */
    public static long getShowCustomerBackPageTime(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_CUSTOMER_BACK_PAGE_TIME, 0L); }
    /**
     * Reads true until false is stored.
     */
    public static boolean shouldShowFilterStore(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_FILTER_STORE, true); }
    /**
     * Writes the local-layout display flag.
     */
    public static void setShouldShowLayoutLocal(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOW_LAYOUT_LOCAL, value); }
    /**
     * An int index starting at 0. The matching time below is a long.
     */
    public static int getShowLockScreenNotificationIndex(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_LOCK_SCREEN_NOTIFICATION_INDEX, 0); }
    public static void setShowLockScreenNotificationIndex(Context context, int value) { gConfigProxy.setValue(context, KEY_SHOW_LOCK_SCREEN_NOTIFICATION_INDEX, value); }
    /**
     * Reads 0L until set.
     */
    public static long getShowLockScreenNotificationTime(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_LOCK_SCREEN_NOTIFICATION_TIME, 0L); }
    public static void setShowLockScreenNotificationTime(Context context, long value) { gConfigProxy.setValue(context, KEY_SHOW_LOCK_SCREEN_NOTIFICATION_TIME, value); }
    /**
     * Reads 0L until set.
     */
    public static long getShowLuckyRewardDialogLastTime(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_LUCKY_REWARD_DIALOG_LAST_TIME, 0L); }
    public static void setShowLuckyRewardDialogLastTime(Context context, long value) { gConfigProxy.setValue(context, KEY_SHOW_LUCKY_REWARD_DIALOG_LAST_TIME, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean shouldShowMainPageBannerAd(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_MAIN_PAGE_BANNER_AD, true); }
    public static void setShouldShowMainPageBannerAd(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOW_MAIN_PAGE_BANNER_AD, value); }
    /**
     * Holds a long despite its name. The count of permission prompts is kept separately as an int.
     */
    public static long getShowNotificationPermission(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_NOTIFICATION_PERMISSION, 0L); }
    public static void setShowNotificationPermission(Context context, long value) { gConfigProxy.setValue(context, KEY_SHOW_NOTIFICATION_PERMISSION, value); }
    /**
     * Reads 0 until set.
     */
    public static int getShowNotificationPermissionCount(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_NOTIFICATION_PERMISSION_COUNT, 0); }
    public static void setShowNotificationPermissionCount(Context context, int value) { gConfigProxy.setValue(context, KEY_SHOW_NOTIFICATION_PERMISSION_COUNT, value); }
    /**
     * Reads 0L until set.
     */
    public static long getShowProPromotionPageLastTime(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_PRO_PROMOTION_PAGE_LAST_TIME, 0L); }
    public static void setShowProPromotionPageLastTime(Context context, long value) { gConfigProxy.setValue(context, KEY_SHOW_PRO_PROMOTION_PAGE_LAST_TIME, value); }
    /**
     * Reads true until false is stored.
     */
    public static boolean isShowRemoveZoomTip(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_REMOVE_ZOOM_TIP, true); }
    public static void setShowRemoveZoomTip(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOW_REMOVE_ZOOM_TIP, value); }
    /**
     * Reads false when unset.
     */
    public static boolean isShowToolBarServiceDisabled(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_TOOL_BAR_SERVICE_DISABLED, false); }
    /**
     * Reads false until set.
     */
    public static boolean shouldShowToolBarSettingIcon(Context context) { return gConfigProxy.getValue(context, KEY_SHOW_TOOL_BAR_SETTING_ICON, false); }
    public static void setShouldShowToolBarSettingIcon(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOW_TOOL_BAR_SETTING_ICON, value); }
    /**
     * Reads false until set.
     */
    public static boolean hasShownAcceptPolicyPage(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_ACCEPT_POLICY_PAGE, false); }
    public static void setHasShownAcceptPolicyPage(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_ACCEPT_POLICY_PAGE, value); }
    /**
     * Unlike the other shown-guide flags, this one reads true when unset.
     */
    public static boolean isShownAddDraftGuide(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_ADD_DRAFT_GUIDE, true); }
    public static void setShownAddDraftGuide(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_ADD_DRAFT_GUIDE, value); }
    /**
     * This and the following shown-guide and red-dot flags read false until their setters store
     * true.
     */
    public static boolean isShownAIToolsRedDot(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_AI_TOOLS_RED_DOT, false); }
    public static void setShownAIToolsRedDot(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_AI_TOOLS_RED_DOT, value); }
    /**
     * Reads false until true is stored.
     */
    public static boolean isShownCustomStickerDeleteGuide(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_CUSTOM_STICKER_DELETE_GUIDE, false); }
    public static void setShownCustomStickerDeleteGuide(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_CUSTOM_STICKER_DELETE_GUIDE, value); }
    /**
     * Reads false until true is stored.
     */
    public static boolean isShownExploreRedDot(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_EXPLORE_RED_DOT, false); }
    public static void setShownExploreRedDot(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_EXPLORE_RED_DOT, value); }
    /**
     * Reads false until true is stored.
     */
    public static boolean isShownHomepageScrollTip(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_HOMEPAGE_SCROLL_TIP, false); }
    public static void setShownHomepageScrollTip(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_HOMEPAGE_SCROLL_TIP, value); }
    /**
     * Writes the shown interstitial ads flag.
     */
    public static void setIsShownInterstitialAds(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_INTERSTITIAL_ADS, value); }
    /**
     * Writes the store small-circle flag.
     */
    public static void setShownMainPageStoreSmallCircle(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_MAIN_PAGE_STORE_SMALL_CIRCLE, value); }
    /**
     * Writes the template try-now flag.
     */
    public static void setShownMainPageTemplateTryNow(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_MAIN_PAGE_TEMPLATE_TRY_NOW, value); }
    /**
     * Reads true when unset, like the add-draft guide.
     */
    public static boolean isShownMoreLayoutsGuide(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_MORE_LAYOUTS_GUIDE, true); }
    public static void setShownMoreLayoutsGuide(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_MORE_LAYOUTS_GUIDE, value); }
    /**
     * Reads false until true is stored.
     */
    public static boolean isShownPhotoSelectorAlbumGuide(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_PHOTO_SELECTOR_ALBUM_GUIDE, false); }
    public static void setShownPhotoSelectorAlbumGuide(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_PHOTO_SELECTOR_ALBUM_GUIDE, value); }
    /**
     * Reads false until true is stored.
     */
    public static boolean isShownResetPictureGuide(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_RESET_PICTURE_GUIDE, false); }
    public static void setShownResetPictureGuide(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_RESET_PICTURE_GUIDE, value); }
    /**
     * Reads false until true is stored.
     */
    public static boolean isShownStickerStoreGuide(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_STICKER_STORE_GUIDE, false); }
    public static void setShownStickerStoreGuide(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_STICKER_STORE_GUIDE, value); }
    /**
     * Reads false until true is stored.
     */
    public static boolean isShownSwapPictureGuide(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_SWAP_PICTURE_GUIDE, false); }
    public static void setShownSwapPictureGuide(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_SWAP_PICTURE_GUIDE, value); }
    /**
     * Reads false until set.
     */
    public static boolean hasShownVoteDialog(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_VOTE_DIALOG, false); }
    public static void setHasShownVoteDialog(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_VOTE_DIALOG, value); }
    /**
     * Reads false until true is stored.
     */
    public static boolean isShownWebPromotionRedDot(Context context) { return gConfigProxy.getValue(context, KEY_SHOWN_WEB_PROMOTION_RED_DOT, false); }
    public static void setShownWebPromotionRedDot(Context context, boolean value) { gConfigProxy.setValue(context, KEY_SHOWN_WEB_PROMOTION_RED_DOT, value); }
    /**
     * Null when no recent stickers are stored. The setter replaces the whole stored string.
     */
    public static String getStickerRecentList(Context context) { return gConfigProxy.getValue(context, KEY_STICKER_RECENT_LIST, null); }
    public static void setStickerRecentList(Context context, String value) { gConfigProxy.setValue(context, KEY_STICKER_RECENT_LIST, value); }
    /**
     * Reads false until set.
     */
    public static boolean isToastPerformSyncEnabled(Context context) { return gConfigProxy.getValue(context, KEY_TOAST_PERFORM_SYNC_ENABLED, false); }
    public static void setIsToastPerformSyncEnabled(Context context, boolean value) { gConfigProxy.setValue(context, KEY_TOAST_PERFORM_SYNC_ENABLED, value); }
    /**
     * Reads false until set.
     */
    public static boolean hasTrackedOobeDone(Context context) { return gConfigProxy.getValue(context, KEY_TRACKED_OOBE_DONE, false); }
    public static void setHasTrackedOobeDone(Context context, boolean value) { gConfigProxy.setValue(context, KEY_TRACKED_OOBE_DONE, value); }
    /**
     * Reads false until set.
     */
    public static boolean hasTriedToAddShortcut(Context context) { return gConfigProxy.getValue(context, KEY_TRIED_TO_ADD_SHORTCUT, false); }
    /**
     * A count held as a long, starting at 0L.
     */
    public static long getUnSubscribeRestoreDialogShowCount(Context context) { return gConfigProxy.getValue(context, KEY_UN_SUBSCRIBE_RESTORE_DIALOG_SHOW_COUNT, 0L); }
    public static void setUnSubscribeRestoreDialogShowCount(Context context, long value) { gConfigProxy.setValue(context, KEY_UN_SUBSCRIBE_RESTORE_DIALOG_SHOW_COUNT, value); }
    /**
     * Reads 0L when no interval is stored.
     */
    public static long getUnSubscribeRestoreDialogShowInterval(Context context) { return gConfigProxy.getValue(context, KEY_UN_SUBSCRIBE_RESTORE_DIALOG_SHOW_INTERVAL, 0L); }
    /**
     * Reads 0L until set.
     */
    public static long getUnSubscribeRestoreDialogShowTime(Context context) { return gConfigProxy.getValue(context, KEY_UN_SUBSCRIBE_RESTORE_DIALOG_SHOW_TIME, 0L); }
    public static void setUnSubscribeRestoreDialogShowTime(Context context, long value) { gConfigProxy.setValue(context, KEY_UN_SUBSCRIBE_RESTORE_DIALOG_SHOW_TIME, value); }
    /**
     * Writes the upgrade-from-below2000 flag.
     */
    public static void setUpgradeFromBelow2000(Context context, boolean value) { gConfigProxy.setValue(context, KEY_UPGRADE_FROM_BELOW2000, value); }
    /**
     * Reads false until set.
     */
    public static boolean shouldUseAmazonAdsTestAd(Context context) { return gConfigProxy.getValue(context, KEY_USE_AMAZON_ADS_TEST_AD, false); }
    public static void setShouldUseAmazonAdsTestAd(Context context, boolean value) { gConfigProxy.setValue(context, KEY_USE_AMAZON_ADS_TEST_AD, value); }
    /**
     * Reads false unless set.
     */
    public static boolean isUseCnHost(Context context) { return gConfigProxy.getValue(context, KEY_USE_CN_HOST, false); }
    /**
     * Writes the fake push delete flag.
     */
    public static void setUseFakePushDeleteAction(Context context, boolean value) { gConfigProxy.setValue(context, KEY_USE_FAKE_PUSH_DELETE_ACTION, value); }
    /**
     * Reads false until set.
     */
    public static boolean isUseMLKitCutout(Context context) { return gConfigProxy.getValue(context, KEY_USE_ML_KIT_CUTOUT, false); }
    public static void setUseMLKitCutout(Context context, boolean value) { gConfigProxy.setValue(context, KEY_USE_ML_KIT_CUTOUT, value); }
    /**
     * Reads false until set.
     */
    public static boolean isUseNumProgress(Context context) { return gConfigProxy.getValue(context, KEY_USE_NUM_PROGRESS, false); }
    public static void setUseNumProgress(Context context, boolean value) { gConfigProxy.setValue(context, KEY_USE_NUM_PROGRESS, value); }
    /**
     * Reads false until set.
     */
    public static boolean doesUseOptimizeFeedback(Context context) { return gConfigProxy.getValue(context, KEY_USE_OPTIMIZE_FEEDBACK, false); }
    public static void setUseOptimizeFeedback(Context context, boolean value) { gConfigProxy.setValue(context, KEY_USE_OPTIMIZE_FEEDBACK, value); }
    /**
     * Reads false until set.
     */
    public static boolean doesUseStagingServer(Context context) { return gConfigProxy.getValue(context, KEY_USE_STAGING_SERVER, false); }
    public static void setUseStagingServer(Context context, boolean value) { gConfigProxy.setValue(context, KEY_USE_STAGING_SERVER, value); }
    /**
     * Reads false until set.
     */
    public static boolean isUsedRemove(Context context) { return gConfigProxy.getValue(context, KEY_USED_REMOVE, false); }
    public static void setIsUsedRemove(Context context, boolean value) { gConfigProxy.setValue(context, KEY_USED_REMOVE, value); }
    /**
     * Reads false until set.
     */
    public static boolean isUsedRemoveClothes(Context context) { return gConfigProxy.getValue(context, KEY_USED_REMOVE_CLOTHES, false); }
    public static void setUsedRemoveClothes(Context context, boolean value) { gConfigProxy.setValue(context, KEY_USED_REMOVE_CLOTHES, value); }
    /**
     * An int with default 0. It is a separate key from getUserImageQuality.
     */
    public static int getUserEditImageQuality(Context context) { return gConfigProxy.getValue(context, KEY_USER_EDIT_IMAGE_QUALITY, 0); }
    public static void setUserEditImageQuality(Context context, int value) { gConfigProxy.setValue(context, KEY_USER_EDIT_IMAGE_QUALITY, value); }
    /**
     * Null when nothing has been stored.
     */
    public static String getUserGoogleAds(Context context) { return gConfigProxy.getValue(context, KEY_USER_GOOGLE_ADS, null); }
    public static void setUserGoogleAds(Context context, String value) { gConfigProxy.setValue(context, KEY_USER_GOOGLE_ADS, value); }
    /**
     * Null when nothing has been stored.
     */
    public static String getUserGoogleAdsId(Context context) { return gConfigProxy.getValue(context, KEY_USER_GOOGLE_ADS_ID, null); }
    public static void setUserGoogleAdsId(Context context, String value) { gConfigProxy.setValue(context, KEY_USER_GOOGLE_ADS_ID, value); }
    /**
     * An int with default 0, kept apart from the edit image quality.
     */
    public static int getUserImageQuality(Context context) { return gConfigProxy.getValue(context, KEY_USER_IMAGE_QUALITY, 0); }
    public static void setUserImageQuality(Context context, int value) { gConfigProxy.setValue(context, KEY_USER_IMAGE_QUALITY, value); }
    /**
     * Reads -1 when no number has been stored, which tells an unset value apart from any stored
     * one.
     */
    public static int getUserRandomNumber(Context context) { return gConfigProxy.getValue(context, KEY_USER_RANDOM_NUMBER, -1); }
    public static void setUserRandomNumber(Context context, int value) { gConfigProxy.setValue(context, KEY_USER_RANDOM_NUMBER, value); }
    /**
     * An int index starting at 0.
     */
    public static int getUserRecallNotificationFunctionIndex(Context context) { return gConfigProxy.getValue(context, KEY_USER_RECALL_NOTIFICATION_FUNCTION_INDEX, 0); }
    public static void setUserRecallNotificationFunctionIndex(Context context, int value) { gConfigProxy.setValue(context, KEY_USER_RECALL_NOTIFICATION_FUNCTION_INDEX, value); }
    /**
     * Null when no track id has been stored.
     */
    public static String getUserTrackId(Context context) { return gConfigProxy.getValue(context, KEY_USER_TRACK_ID, null); }
    public static void setUserTrackId(Context context, String value) { gConfigProxy.setValue(context, KEY_USER_TRACK_ID, value); }
    /**
     * Reads 0 until the first launch stores a code. isFreshInstall counts any value of 0 or below
     * as a fresh install.
     */
    public static int getVersionCode(Context context) { return gConfigProxy.getValue(context, KEY_VERSION_CODE, 0); }
    public static void setVersionCode(Context context, int value) { gConfigProxy.setValue(context, KEY_VERSION_CODE, value); }
    /**
     * An int count starting at 0.
     */
    public static int getWidgetCount(Context context) { return gConfigProxy.getValue(context, KEY_WIDGET_COUNT, 0); }
    public static void setWidgetCount(Context context, int value) { gConfigProxy.setValue(context, KEY_WIDGET_COUNT, value); }
    /**
     * An int index starting at 0.
     */
    public static int getWidgetPhotoIndex(Context context) { return gConfigProxy.getValue(context, KEY_WIDGET_PHOTO_INDEX, 0); }
    public static void setWidgetPhotoIndex(Context context, int value) { gConfigProxy.setValue(context, KEY_WIDGET_PHOTO_INDEX, value); }

    /**
     * Returns the proxy's own result, so the outcome comes from the store layer, not from this
     * class.
     */
    public static boolean flush(Context context) { return gConfigProxy.flush(context); }

    /**
     * Passes through to the proxy for the file behind the "main" store.
     */
    public static File getConfigFile(Context context) { return gConfigProxy.getConfigFile(context); }

    /**
     * No version code is stored until the first launch has run, so its absence marks a fresh install.
     */
    public static boolean isFreshInstall(Context context) { return getVersionCode(context) <= 0; }

    /**
     * Pictures/<app folder> on shared storage until the user picks another folder in settings.
     */
    public static String getSavePicDirPath(Context context) {
        // Rebuilt on each call and used only when no path is stored. It is the app folder under
        // the shared Pictures directory.
        String defaultDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                CommonConstants.PHOTO_SAVE_DIR_NAME).getAbsolutePath();
        // A path stored through setSavePicDirPath is returned instead of the default.
        return gConfigProxy.getValue(context, KEY_SAVE_PIC_DIR_PATH, defaultDir);
    }

    public static long getShowNotificationTimeByType(Context context, String type) {
        // The key is the prefix plus the type. For example, type "daily" reads
        // show_notification_time_daily, and a null type reads show_notification_time_null. Each
        // type reads 0L until set.
        return gConfigProxy.getValue(context, KEY_SHOW_NOTIFICATION_TIME_PREFIX + type, 0L);
    }

    public static void setShowNotificationTimeByType(Context context, String type, long time) {
        // Builds the key the same way as the getter, so a time stored for one type is read back
        // only with the same type string.
        gConfigProxy.setValue(context, KEY_SHOW_NOTIFICATION_TIME_PREFIX + type, time);
    }
}
