/*
 * Collects string constants used as event names, event parameter keys, user property keys and
 * purchase scene labels, grouped into four nested interfaces inside one outer interface that
 * declares nothing else. UserPropertyKey, EventParamKey and EventId each extend an imported
 * interface, so a reference through them reaches both the strings added here and whatever the
 * parent declares, while PurchaseScene stands alone. Every member is a String constant variable,
 * implicitly public, static and final, so there is no shared state, no initialisation and no call
 * order. Callers read values by qualified name, and the values may serve as switch case labels.
 * Because Java copies constant values into referencing classes at compile time, editing a literal
 * reaches callers only once they are recompiled.
 */
package com.welvelix.photoeditor.common.track;

import com.welvelix.common.track.constants.ThTrackEventId;
import com.welvelix.common.track.constants.ThTrackEventParamKey;
import com.welvelix.common.track.constants.ThTrackUserPropertyKey;

/**
 * Holds no fields of its own; its four member interfaces are implicitly public and static, so
 * callers reach a value by qualified name, as in TrackConstants.EventId.CLK_CROP, with nothing to
 * instantiate or set up first.
 */
public interface TrackConstants {

    /**
     * Keys for user-level properties; because it extends ThTrackUserPropertyKey, a constant
     * declared here with the same identifier as an inherited one would hide the inherited constant
     * when read through UserPropertyKey.
     */
    interface UserPropertyKey extends ThTrackUserPropertyKey {
        /**
         * IS_PRO and IS_UPGRADED hold distinct literals, is_pro and is_upgraded, so they name two
         * separate properties rather than one.
         */
        String IS_PRO = "is_pro";
        String IS_UPGRADED = "is_upgraded";
    }

    /**
     * Parameter keys attached to events; an inherited key from ThTrackEventParamKey is read
     * through EventParamKey exactly like one declared here, and the same hiding rule applies to a
     * repeated identifier.
     */
    interface EventParamKey extends ThTrackEventParamKey {
        /**
         * VERSION is a plain lowercase key with no prefix, unlike most of the event names in
         * EventId.
         */
        String VERSION = "version";
        /**
         * UTM_SOURCE, UTM_MEDIUM and UTM_CAMPAIGN hold the standard utm_source, utm_medium and
         * utm_campaign campaign parameter names letter for letter, lowercase with an underscore
         * after utm.
         */
        String UTM_SOURCE = "utm_source";
        String UTM_MEDIUM = "utm_medium";
        String UTM_CAMPAIGN = "utm_campaign";
    }

    /**
     * Event names. The literals follow several styles at once: CamelCase after a prefix such as
     * ACT_, CLK_, NET_, PGV_, ERR_, Show_ or Close_, and lowercase snake_case without one. The
     * identifier does not always spell the same words as its literal, so to find the constant
     * behind a given event name, search for the literal rather than derive the identifier from it.
     */
    interface EventId extends ThTrackEventId {
        /**
         * The identifier reads USER_GUIDE while the literal reads ShowUseGuide; only the literal
         * is the value callers get, so renaming the identifier changes nothing they see, but
         * editing the string yields a different event name.
         */
        String ACT_SHOW_USER_GUIDE = "ACT_ShowUseGuide";//用户教程页面展示
        String CLK_GUIDE_EXIT = "CLK_ExitGuide";//用户教程页面点击关闭按钮
        String CLK_GUIDE_OK = "CLK_GuideOK";//用户教程页面点击使用按钮
        /**
         * CLICK_GALLERY_ADD_BACKGROUND holds an ACT_ literal, ACT_ClickGalleryBackground, though
         * its identifier starts with CLICK.
         */
        String CLICK_GALLERY_ADD_BACKGROUND = "ACT_ClickGalleryBackground";//选择图片页面点击使用按钮
        /**
         * ACT_START_SEARCH_ONLINE_IMAGE in the sorted block holds ACT_StartSearchOnlinedImage; the
         * two literals are not equal, so choosing one constant over the other produces a different
         * event name.
         */
        String ACT_START_SEARCH_ONLINE_IMG = "ACT_StartSearchOnlineIMG";//开始搜索在线图片
        /**
         * Shares the SearchPoster stem with ACT_START_SEARCH_POSTER and ACT_FINISH_SEARCH_POSTER
         * in the sorted block, giving start, finish and close names for poster search.
         */
        String ACT_CLOSE_SEARCH_POSTER = "ACT_CloseSearchPoster";
        /**
         * ACT_FINISH_SEARCH_ONLINE_IMG and ACT_FAIL_SEARCH_ONLINE_IMG share the SearchOnlineIMG
         * suffix with the start name above, giving one start name and two outcome names.
         */
        String ACT_FINISH_SEARCH_ONLINE_IMG = "ACT_FinishSearchOnlineIMG";//搜索图片完成
        /**
         * ACT_START_DOWNLOAD_ONLINE_IMG, ACT_SUCCESS_DOWNLOAD_ONLINE_IMG and
         * ACT_FAILTO_DOWNLOAD_ONLINE_IMG form a start and two outcome names; the failure literal
         * writes Failto as one word, and String.equals compares case and spelling exactly.
         */
        String ACT_START_DOWNLOAD_ONLINE_IMG = "ACT_StartDownloadOnlineIMG";//开始下载在线图片
        String ACT_SUCCESS_DOWNLOAD_ONLINE_IMG = "ACT_SuccessDownloadOnlineIMG";//下载图片完成
        String ACT_FAILTO_DOWNLOAD_ONLINE_IMG = "ACT_FailtoDownloadOnlineIMG";//下载图片失败
        String ACT_FAIL_SEARCH_ONLINE_IMG = "ACT_FailSearchOnlineIMG";//搜索失败次数
        String CLK_NEXT_ONLINE_IMG = "CLK_NextOnlineIMG";//点击下一页在线图片
        /**
         * Lowercase snake_case literal with no prefix, the second naming style used in EventId.
         */
        String LOAD_PHOTOS_RESULT = "load_photos_result";
        /**
         * Each store download name has a _pro twin: bg, sticker and font each appear once plain
         * and once with _pro appended to both identifier and literal, giving six literals.
         */
        String CLICK_DOWNLOAD_BG = "click_store_download_bg";
        String CLICK_DOWNLOAD_BG_PRO = "click_store_download_bg_pro";
        String CLICK_DOWNLOAD_STICKER = "click_store_download_sticker";
        String CLICK_DOWNLOAD_STICKER_PRO = "click_store_download_sticker_pro";
        String CLICK_DOWNLOAD_FONT = "click_store_download_font";
        String CLICK_DOWNLOAD_FONT_PRO = "click_store_download_font_pro";
        String CLK_GENERATE_FACE_SWAP = "CLK_GenerateFaceSwap";//点击换脸进入智能选择换脸
        String CLK_SELECT_DETECTED_FACE = "CLK_SelectDetectedFace";//选择图片中检测的人物以便更换其脸部
        String CLK_ORIGINAL_DETECTED_FACE = "CLK_OriginalDetectedFace";//还原图片中检测出的人物脸部
        /**
         * Sits among the detected-face names above and keeps their CLK_ prefix and CamelCase; it
         * has no comment of its own and no matching close name in this run.
         */
        String CLK_OPEN_DETECTED_FACE_EYES = "CLK_OpenDetectedFaceEyes";
        String CLK_CLOSE_ENHANCE_GUIDE = "CLK_CloseEnhanceGuide";//点击关闭ENHANCE引导页面
        String CLK_OK_ENHANCE_GUIDE = "CLK_OKEnhanceGuide";//确认ENHANCE的引导页面
        String CLK_CAMERA_SWAP = "CLK_CameraSwap";//换脸功能 拍照
        String ACT_ENTER_SWAP_PIC_SELECT = "ACT_EnterSwapPicSelect";//换脸功能 照片选择页面
        String CLK_CHANGE_SWAP_ALUM = "CLK_ChangeSwapAlum";//换脸功能  切换相册
        String ACT_SWAP_PIC_SELECT_DONE = "ACT_SwapPicSelectDone";//换脸功能 照片选择完成
        String CLK_SWITCH_TO_NORMAL_EFFECT = "CLK_SwitchToNormalEffect";//点击切换至正常效果
        /**
         * CLK_SHARE_4_REWARD and CLOSE_SHARE_4_REWARD keep the digit 4 inside the literal; the
         * select variants CLK_SELECTED_SHARE_4_REWARD, CLOSE_SELECT_SHARE_4_REWARD and
         * SHOW_SHARE_4_REWARD further down are separate literals.
         */
        String CLK_SHARE_4_REWARD = "CLK_Share4Reward";
        String CLOSE_SHARE_4_REWARD = "Close_Share4Reward";
        /**
         * Four watermark reward names split two ways, with or without _result and ending in _fail
         * or _success, giving reward_fail, reward_success, reward_result_success and
         * reward_result_fail after the remove_watermark_ stem.
         */
        String REMOVE_WATERMARK_REWARD_FAIL = "remove_watermark_reward_fail";
        String REMOVE_WATERMARK_REWARD_SUCCESS = "remove_watermark_reward_success";
        String REMOVE_WATERMARK_REWARD_RESULT_SUCCESS =
            "remove_watermark_reward_result_success";
        String REMOVE_WATERMARK_REWARD_RESULT_FAIL =
            "remove_watermark_reward_result_fail";
        /**
         * REMOVE_EDIT_WATERMARK_REWARD and REMOVE_EDIT_WATERMARK_PRO differ only in the last word,
         * reward versus pro, in both identifier and literal.
         */
        String REMOVE_EDIT_WATERMARK_REWARD =
            "remove_edit_watermark_reward";
        String REMOVE_EDIT_WATERMARK_PRO =
            "remove_edit_watermark_pro";
        /**
         * The three retrieve-page names differ only in the verb after CLK_: GiveUp, Continue and
         * Close; CLK_CONTINUE_START_PAGE uses the same shape for the start page.
         */
        String CLK_GIVE_UP_RETRIEVE_PAGE = "CLK_GiveUpRetrievePage";
        String CLK_CONTINUE_RETRIEVE_PAGE = "CLK_ContinueRetrievePage";
        String CLK_CLOSE_RETRIEVE_PAGE = "CLK_CloseRetrievePage";
        String CLK_CONTINUE_START_PAGE = "CLK_ContinueStartPage";
        /**
         * Swap-face names in this run all use CLK_ plus CamelCase, and their identifiers split the
         * CamelCase words with underscores, so CLK_WHAT_ADS_TO_SWAP maps to CLK_WhatAdsToSwap.
         */
        String CLK_WHAT_ADS_TO_SWAP = "CLK_WhatAdsToSwap";
        String CLK_VIEW_SWAP_PHOTO = "CLK_ViewSwapPhoto";
        String CLK_CLOSE_PRO_SWAP_DIALOG = "CLK_CloseProSwapDialog";
        String CLK_CLOSE_SHOW_AII_LIST = "CLK_CloseShowAIIList";
        String CLK_OPEN_SHOW_AII_LIST = "CLK_OpenShowsAIIList";
        String CLK_SWITCH_TO_PEOPLE_LIST = "CLK_SwitchToPeopleList";
        String CLK_SWITCH_TO_OTHER_LIST = "CLK_SwitchToOtherList";
        String CLK_USE_MORE_LAYOUTS_PREVIEW = "CLK_UseMoreLayoutsPreview";
        String CLK_SELECT_SWAP_TEMPLATE = "CLK_SelectSwapTemplate";
        String CLK_EXIT_CHOOSE_SWAP_TEMPLATE = "CLK_ExitChooseSwapTemplate";
        String CLK_UPGRADE_TO_SWAP = "CLK_UpgradeToSwap";
        /**
         * A save pair for the swap result, plain and OK, followed by three exit names for the swap
         * result page: exit, confirm exit and cancel exit.
         */
        String CLK_SAVE_SWAP_FACE_RESULT = "CLK_SaveSwapFaceResult";
        String CLK_OK_SAVE_SWAP_FACE_RESULT = "CLK_OKSaveSwapFaceResult";
        String CLK_EXIT_SWAP_RESULT_PAGE = "CLK_ExitSwapResultPage";
        String CLK_CONFIRM_EXIT_SWAP_RESULT_PAGE = "CLK_ConfirmExitSwapResultPage";
        String CLK_CANCEL_EXIT_SWAP_RESULT_PAGE =  "CLK_CancelExitSwapResultPage";
        String CLK_CHANGE_SWAP_LABEL = "CLK_ChangeSwapLabel";
        String CLK_VIEW_MORE_TEMPLETE = "CLK_ViewMoreTemplete";
        String CLK_CHANGE_BACKGROUND = "CLK_ChangeBackground";
        String CLK_TRIAL_REMOVE_LIMIT = "CLK_TrialRemoveLimit";
        String CLK_SWAP_RESULT_PAGE_PRO = "CLK_SwapResultPagePRO";
        /**
         * The literals of EDIT_DOUBLE_TAP and EDIT_SINGLE_TAP carry ACT_ prefixes and the words
         * DoubleClickPic and LongPressPic; callers get those strings, not the wording of the
         * identifiers.
         */
        String EDIT_DOUBLE_TAP = "ACT_EditDoubleClickPic";
        String EDIT_SINGLE_TAP = "ACT_EditLongPressPic";
        /**
         * Reward outcome names come in _success and _fail pairs, here for edit_save and
         * save_normal; the edit_crown, edit_banner and edit_use pairs below follow the same shape.
         */
        String EDIT_SAVE_REWARD_SUCCESS = "edit_save_reward_success";
        String EDIT_SAVE_REWARD_FAIL = "edit_save_reward_fail";
        String SAVE_NORMAL_REWARD_FAIL = "save_normal_reward_fail";
        String SAVE_NORMAL_REWARD_SUCCESS = "save_normal_reward_success";

        /**
         * One name for entering the swap result page, then a success and a failure name for the
         * swap itself that share the SwapFace stem.
         */
        String ACT_ENTER_SWAP_RESULT_PAGE = "ACT_EnterSwapResultPage";
        String ACT_SUCCESS_SWAP_FACE = "ACT_SuccessSwapFace";
        String ACT_FAIL_TO_SWAP_FACE = "ACT_FailToSwapFace";
        String EDIT_CROWN_REWARD_SUCCESS = "edit_crown_reward_success";
        String EDIT_CROWN_REWARD_FAIL = "edit_crown_reward_fail";
        String EDIT_BANNER_REWARD_SUCCESS = "edit_banner_reward_success";
        String EDIT_BANNER_REWARD_FAIL = "edit_banner_reward_fail";
        String EDIT_USE_REWARD_SUCCESS = "edit_use_reward_success";
        String EDIT_USE_REWARD_FAIL = "edit_use_reward_fail";
        /**
         * Unlock names combine a step (show, click, loading, watch, close) with a _4_use, _4_save
         * or _4_normal suffix; a name for one suffix does not stand in for another, for example
         * click_video_unlock_4_save and click_video_unlock_4_use are separate literals.
         */
        String SHOW_UNLOCK_4_USE = "show_unlock_4_use";
        /**
         * CLICK_PRO_DIALOG_JOIN_FOR_USE holds click_pro_unlock_4_use; the identifier words DIALOG
         * and JOIN do not appear in the literal.
         */
        String CLICK_PRO_DIALOG_JOIN_FOR_USE = "click_pro_unlock_4_use";
        String CLICK_PRO_DIALOG_WATCH_FOR_USE = "click_video_unlock_4_use";
        String CLICK_PRO_DIALOG_WATCH_FOR_SAVE = "click_video_unlock_4_save";
        String CLICK_PRO_DIALOG_WATCH_FOR_NORMAL = "click_video_unlock_4_normal";
        String LOADING_VIDEO_UNLOCK_4_USE = "loading_video_unlock_4_use";
        String LOADING_VIDEO_UNLOCK_4_SAVE = "loading_video_unlock_4_save";
        String WATCH_VIDEO_UNLOCK_4_USE = "watch_video_unlock_4_use";
        String WATCH_VIDEO_UNLOCK_4_SAVE = "watch_video_unlock_4_save";
        String CLOSE_UNLOCK_4_USE = "close_unlock_4_use";
        /**
         * SHOW_EDIT_CROWN and SHOW_EDIT_BANNER share their crown and banner words with the
         * EDIT_CROWN_REWARD and EDIT_BANNER_REWARD pairs above and with click_edit_crown,
         * load_video_edit_* and watch_video_edit_* in the sorted block.
         */
        String SHOW_EDIT_CROWN = "show_edit_crown";
        String SHOW_EDIT_BANNER = "show_edit_banner";
        /**
         * Two dialog names here start with Show_ and the permission outcomes start with
         * Notification_Permission_, ending in Granted or Denied; CLK_REQUEST_NOTIFICATION in the
         * sorted block holds CLK_RequestPermission.
         */
        String REQUEST_SYSTEM_NOTIFICATION = "Show_SystemNotificationDialog";
        String SHOW_FUNCTION_RECOMMEND_APP_EXIT = "Show_FunctionRecommend_AppExit";
        String NOTIFICATION_PERMISSION_GRANTED = "Notification_Permission_Granted";
        String NOTIFICATION_PERMISSION_DENIED = "Notification_Permission_Denied";
        String REQUEST_NOTIFICATION_DIALOG_SHOW = "Show_CustomerNotificationDialog";
        /**
         * Preference selection page names for next, skip, select and pass; the page-shown name
         * ACT_SHOW_PREFERENCE_SELECTION_PAGE sits in the sorted block.
         */
        String CLK_NEXT_PREFERENCE_SELECTION_PAGE = "CLK_NextPreferenceSelectionPage";
        String CLK_SKIP_PREFERENCE_SELECTION_PAGE = "CLK_SkipPreferenceSelectionPage";
        String CLK_SELECT_PREFER_FUNCTION = "CLK_SelectPreferFunction";
        String ACT_PASS_PREFERENCE_SELECTION_PAGE = "ACT_PassPreferenceSelectionPage";
        String CLOSE_EDIT_REMOVE_WATERMARK =
            "close_edit_remove_watermark";//显示结果页弹窗后点击关闭按键
        /**
         * CLICK_POSTER_CENTER holds click_tool_poster_store, while its tab, item, download, pro
         * item and remove-ads siblings drop the tool_ part and start with click_poster_.
         */
        String CLICK_POSTER_CENTER = "click_tool_poster_store";
        String CLICK_POSTER_CENTER_TAB = "click_poster_tab";
        String CLICK_POSTER_CENTER_ITEM = "click_poster_item";
        String CLICK_POSTER_CENTER_ITEM_DOWNLOAD = "click_poster_item_download";
        String CLICK_POSTER_CENTER_PRO_ITEM = "click_poster_pro_item";
        String CLICK_POSTER_DOWNLOAD_REMOVE_ADS = "click_poster_download_remove_ads";
        String REWARD_STORE_FONT_PRO_ITEM = "reward_store_poster_pro";
        /**
         * REWARD_*_CLOSE names share the reward_<area>_close shape for poster, filter, layout and
         * sticker; REWARD_BACKGROUND_CLOSE further down uses bg as its area word, reward_bg_close.
         */
        String REWARD_POSTER_CLOSE = "reward_poster_close";
        String REWARD_STORE_POSTER_PRO_ITEM = "reward_poster_pro_item";
        String REWARD_STORE_STICKER_PRO_ITEM = "reward_store_sticker_pro";
        String REWARD_FILTER_CLOSE = "reward_filter_close";
        String REWARD_LAYOUT_CLOSE = "reward_layout_close";
        String REWARD_STICKER_CLOSE = "reward_sticker_close";

        String CLK_USER_RESOURCE = "CLK_UserResource";
        String UNLOCK_4_SAVE = "unlock_4_save";
        //filter
        String FILTER_CLICK_RAW_IMAGE_DOWNLOAD = "filter_click_raw_image_download";

        String CLOSE_GIFT_NORMAL_SAVE = "close_gift_normal_save"; //显示激励页后点击确认保存后点击关闭按键
        String SHOW_GIFT_NORMAL_SAVE = "show_gift_normal_save"; //显示激励页后点击确认保存
        String CLOSE_VIDEO_INTERS_SAVE = "close_video_inters_save"; //观看确认保存时的激励视频插屏广告后点击关闭按键
        String WATCH_VIDEO_INTERS_SAVE =
            "watch_reward_inters_save"; //在确认保存图片时的弹窗中点击观看视频 , 之后插屏广告播放激励视频

        String SHOW_RATE_FEEDBACK = "Show_RateFeedback";//显示弹性你的反馈页面
        String CLK_ENTER_EDIT_PROMOTION =
            "CLK_EnterEditPromotion";//确定进入编辑页面点击进入改变升级效果
        /**
         * pro_promotion_old and pro_promotion_new equal the literals of
         * PurchaseScene.SCENE_PRO_PROMOTION_OLD and SCENE_PRO_PROMOTION_NEW, so String.equals
         * treats an event name and a scene label from these pairs as the same value.
         */
        String PRO_PROMOTION_OLD = "pro_promotion_old"; //展示老用户升级界面
        String PRO_PROMOTION_NEW = "pro_promotion_new"; //展示新用户升级界面
        String PRO_PROMOTION_RESTORE = "pro_promotion_restore"; //点击升级页面的恢复按钮
        String PRO_PROMOTION_CLOSE = "pro_promotion_close";  //点击升级页面关闭按钮

        String REMOVE_ADS_DIALOG_SHOW = "remove_ads_dialog_show"; //打开对话框
        String REMOVE_ADS_DIALOG_SUBSCRIBE = "remove_ads_dialog_subscribe"; // 点击购买
        String REMOVE_ADS_DIALOG_CLOSE = "remove_ads_dialog_close"; // 点击关闭

        String CLK_VISIT_ON_MOBILE =
            "CLK_VisitOnMobile";  // 点击平板端进行选择照片
        String CLK_SHARE_WEB = "CLK_ShareWeb";  //点击分享给朋友
        String CLK_RECOMMEND_WEB =
            "CLK_RecommendWeb"; // 在分享二维码页面，点击分享到社交平台
        String CLK_TRY_RECOMMEND_POSTER =
            "CLK_TryRecommendPoster"; // 点击底部的推荐关键字
        String CLK_EXIT_RECOM_FUNCTION_DIALOG =
            "CLK_ExitRecomFunctionDialog"; //点击关闭推荐功能弹框的关闭按钮
        String CLK_EXIT_EDIT = "CLK_ExitEdit";//退出编辑界面
        String CLK_EXIT_RECUTOUT = "CLK_ExitRecutout";//有背景图进入抠图界面退出按键
        /**
         * Bare CLK_Adjust; longer literals such as CLK_AdjustFilterStrength and CLK_AdjustBorder
         * start with it, so a startsWith check on CLK_Adjust matches all three while String.equals
         * matches only this one.
         */
        String CLK_ADJUST = "CLK_Adjust";
        String CLK_ADJUST_FILTER_STRENGTH =
            "CLK_AdjustFilterStrength";//编辑中的 滤镜功能的强度调整按键
        /**
         * Magic background, hair dyeing and hairstyle each have a CLK_Use and a CLK_Exit name
         * here, with their CLK_Apply names in the sorted block; CLK_USE_LIPSTICK has no exit twin
         * in this run.
         */
        String CLK_USE_MAGIC_BG = "CLK_UseMagicBG";
        String CLK_EXIT_MAGIC_BG = "CLK_ExitMagicBG";
        String CLK_USE_HAIR_DYEING = "CLK_UseHairDyeing";
        String CLK_EXIT_HAIR_DYEING = "CLK_ExitHairDyeing";
        String CLK_USE_HAIRSTYLE = "CLK_UseHairStyle";
        String CLK_EXIT_HAIRSTYLE = "CLK_ExitHairStyle";
        String CLK_USE_LIPSTICK = "CLK_UseLipStick";
        /**
         * AI eyes and AI sky each have check, exit and apply names; the sky set adds
         * CLK_USE_AI_SKY, whose literal is CLK_UseSkyTemplete, and CLK_EXIT_AI_SKY, whose literal
         * uses Close rather than Exit.
         */
        String CLK_CHECK_AI_EYES = "CLK_CheckAIEyes";
        String CLK_EXIT_AI_EYES = "CLK_ExitAIEyes";
        String CLK_APPLY_AI_EYES = "CLK_ApplyAIEyes";
        String CLK_USE_AI_SKY = "CLK_UseSkyTemplete";
        String CLK_CHECK_AI_SKY = "CLK_CheckAISky";
        String CLK_EXIT_AI_SKY = "CLK_CloseAISky";
        String CLK_APPLY_AI_SKY = "CLK_ApplyAISky";

        /**
         * AI filter check, exit and apply names follow the same three-name shape as AI eyes above.
         */
        String CLK_CHECK_AI_FILTER = "CLK_CheckAIFilter";
        String CLK_EXIT_AI_FILTER = "CLK_ExitAIFilter";
        String CLK_APPLY_AI_FILTER = "CLK_ApplyAIFilter";

        /**
         * NET_ request names come in begin, success and fail triples with literals
         * NET_<Feature>Begin, Success and Fail; the pattern repeats below for ages, filter, hair
         * style, hair color, sky and lipstick.
         */
        String NET_AI_EYES_BEGIN = "NET_AIEyesBegin";
        String NET_AI_EYES_SUCCESS = "NET_AIEyesSuccess";
        String NET_AI_EYES_FAIL = "NET_AIEyesFail";

        String AUTO_SHOW_RETURN_GIFT = "auto_show_return_gift";//显示返回激励页面
        String NET_DOWNLOAD_TEMPLETE_FAIL =
            "NET_DownloadTempleteFail";//点击进入编辑界面之后请求接口失败
        String STORE_DATA_IS_EMPTY = "ERR_StoreListEmpty";// 颜色选择弹框中 的更多按钮点击处数据为空
        /**
         * Holds Close_UnlockCoPicker and shares the picker wording with UNLOCK_PICK_BG_DIALOG,
         * whose literal is color_picker, and FINISH_COLOR_PICK, whose literal is
         * ACT_FinishCoPicker.
         */
        String CLOSE_UNLOCK_PICK_BG_DIALOG = "Close_UnlockCoPicker";
        /**
         * Belongs to the _2_ unlock names; click_video_2_unlock_4_save and
         * load_video_2_unlock_4_save are its click and load partners elsewhere in EventId.
         */
        String WATCH_VIDEO_2_UNLOCK_4_SAVE =
            "watch_video_2_unlock_4_save";
        String NET_PROCESS_FAILED =
            "NET_ProcessFailed";// 第三方A 网络请求失败的个数
        String NET_PROCESS_START =
            "NET_ProcessStart";// 第三方网络请求开始的个数
        String NET_PROCESS_SUCCESS =
            "NET_ProcessSuccess";// 第三方网络请求成功的个数
        String NET_REQUEST_OSS_SUCCESS =
            "NET_RequestOssSuccess";// 请求网络中的OSS原始图片 网络请求成功
        String NET_UPLOAD_IMAGE_SUCCESS =
            "NET_UploadImageSuccess";// AI抠图中上传图片网络请求成功
        String NET_UPLOAD_IMAGE_TIMEOUT =
            "NET_UploadImageTimeout";// AI抠图中上传图片网络请求超时
        String NET_UPLOAD_IMAGE_FAILED =
            "NET_UploadImageFailed";// AI抠图中上传图片网络请求出现HTTP失败
        String NET_START_UPLOAD_IMAGE =
            "NET_StartUploadImage";// 开始进入AI抠图界面 上传图片
        String NET_START_REQUEST_OSS =
            "NET_StartRequestOss";// 将AI抠图中的 原始图片 上传时出现网络Http请求
        String NET_REQUEST_OSS_FAILED =
            "NET_RequestOssFailed";// 请求网络中的OSS原始图片 网络请求失败
        /**
         * Opens the enhance triple whose NET_EnhanceSuccess and NET_EnhanceFail names sit in the
         * sorted block.
         */
        String NET_ENHANCE_BEGIN = "NET_EnhanceBegin";

        /**
         * tap_entry_ names share one lowercase prefix; TAP_ENTRY_MORE holds tap_entry_more_tools,
         * with a word its identifier omits.
         */
        String TAP_ENTRY_PRO = "tap_entry_pro";
        String TAP_ENTRY_CUTOUT = "tap_entry_cutout";
        String TAP_ENTRY_MORE = "tap_entry_more_tools";
        /**
         * The identifiers spell NOFI while each literal starts with notif_toolbar_; the first ends
         * in tap_setting and the other three in open_ followed by poster, templates or layout.
         */
        String TAP_NOFI_TOOLBAR_SETTING = "notif_toolbar_tap_setting";
        String TAP_NOFI_TOOLBAR_POSTER = "notif_toolbar_open_poster";
        String TAP_NOFI_TOOLBAR_TEMPLATES = "notif_toolbar_open_templates";
        String TAP_NOFI_TOOLBAR_LAYOUT = "notif_toolbar_open_layout";
        String TAP_SETTING = "tap_setting";//点击进入设置页
        String TAP_START_CREATE = "tap_start_create";//点击开始创作
        String TAP_STORE = "CLK_ResourceStore";//点击素材管理中心的素材
        String TAP_ENTRY_VIDEO_EDIT = "tap_entry_video_edit";//点击视频编辑
        String TAP_ENTRY_LAYOUT = "tap_entry_layout";//点击布局
        String TAP_ENTRY_POSTER_CENTER = "tap_entry_poster_center";//点击海报
        String TAP_ENTRY_SLIDESHOW = "tap_entry_slideshow";//点击幻灯片
        String TAP_ENTRY_SPLICE = "tap_entry_splice";//点击拼接照片与视频
        String TAP_ENTRY_VIDEO_COLLAGE = "tap_entry_video_collage";//点击视频拼接
        String ACT_ENTER_MPBY_CAMERA_SHORTCUT = "ACT_EnterMPByCameraShortcut";//通过快捷键进入照片选择界面 确保此行为是通过快捷键进入到的照片选择页面
        String ACT_ENTER_EDIT_BY_CAMERA_SHORTCUT = "ACT_EnterEditByCameraShortcut";//通过快捷键进入编辑页面 确保此行为是通过快捷键进入到的编辑界面
        /**
         * CLICK_MAIL_FEEDBACK holds an ACT_ literal, ACT_ClickMailFeedback, although its
         * identifier starts with CLICK.
         */
        String CLICK_MAIL_FEEDBACK = "ACT_ClickMailFeedback";
        /**
         * Theme names share the toolbar_ prefix and differ only in system, dark or white.
         */
        String TOOLBAR_SYSTEM_THEME = "toolbar_system_theme";
        String TOOLBAR_DARK_THEME = "toolbar_dark_theme";
        String TOOLBAR_WHITE_THEME = "toolbar_white_theme";

        /**
         * Each of four targets here has a go_install_ name and a go_ name: slideshow, video edit,
         * AI enhance and video collage, eight literals in all.
         */
        String GO_INSTALL_SLIDESHOW = "go_install_slideshow";
        String GO_SLIDESHOW = "go_slideshow";
        String GO_INSTALL_VIDEO_EDIT = "go_install_video_edit";
        String GO_VIDEO_EDIT = "go_video_edit";
        String GO_INSTALL_AI_ENHANCED = "go_install_ai_enabled";
        String go_AI_ENHANCE = "go_ai_enhance";
        String GO_INSTALL_VIDEO_COLLAGE = "go_install_video_collage";
        String GO_VIDEO_COLLAGE = "go_video_collage";
        /**
         * A click, a close and a show name for the select share reward, separate literals from
         * CLK_SHARE_4_REWARD and CLOSE_SHARE_4_REWARD above.
         */
        String CLK_SELECTED_SHARE_4_REWARD = "CLK_SelectShare4Reward";
        String CLOSE_SELECT_SHARE_4_REWARD = "Close_SelectShare4Reward";
        String SHOW_SHARE_4_REWARD = "Show_Share4Reward";

        /**
         * Camera shortcut click names from three starting points; CLK_HPCAMERA_SHORTCUT in the
         * sorted block is a fourth, and ACT_ENTER_MPBY_CAMERA_SHORTCUT and
         * ACT_ENTER_EDIT_BY_CAMERA_SHORTCUT above are the ACT_Enter names for the same shortcut.
         */
        String CLK_GALLERY_CAMERA_SHORTCUT = "CLK_GalleryCameraShortcut";//画廊当中快捷键进入照片选择界面
        String CLK_EDIT_PIC_CAMERA_SHORTCUT = "CLK_EditPicCameraShortcut";//编辑界面快捷键进入照片选择界面
        String CLK_TAKE_AGAIN_CAMERA_SHORTCUT = "CLK_TakeAgainCameraShortcut";//编辑界面快捷键进入照片选择界面

        /**
         * AI ages triple, same begin, success and fail shape as NET_AI_EYES_*.
         */
        String NET_AI_AGES_BEGIN = "NET_AIAgesBegin";
        String NET_AI_AGES_SUCCESS = "NET_AIAgesSuccess";
        String NET_AI_AGES_FAIL = "NET_AIAgesFail";

        String NET_AI_FILTER_BEGIN = "NET_AIFilterBegin";
        String NET_AI_FILTER_SUCCESS = "NET_AIFilterSuccess";
        String NET_AI_FILTER_FAIL = "NET_AIFilterFail";

        String NET_HAIR_STYLE_BEGIN = "NET_HairStyleBegin";
        String NET_HAIR_STYLE_SUCCESS = "NET_HairStyleSuccess";
        String NET_HAIR_STYLE_FAIL = "NET_HairStyleFail";

        String NET_HAIR_COLOR_BEGIN = "NET_HairColorBegin";
        String NET_HAIR_COLOR_SUCCESS = "NET_HairColorSuccess";
        String NET_HAIR_COLOR_FAIL = "NET_HairColorFail";

        String NET_AI_SKY_BEGIN = "NET_AISkyBegin";
        String NET_AI_SKY_SUCCESS = "NET_AISkySuccess";
        String NET_AI_SKY_FAIL = "NET_AISkyFail";

        /**
         * Unlike the other triples, the begin name here ends in Request, NET_AiApiRequest, while
         * its success and fail literals end in Success and Fail.
         */
        String NET_AI_API_BEGIN = "NET_AiApiRequest";
        String NET_AI_API_SUCCESS = "NET_AiApiSuccess";
        String NET_AI_API_FAIL = "NET_AiApiFail";

        /**
         * Lipstick triple; CLK_USE_LIPSTICK and CLK_CHECK_LIPSTICK elsewhere in EventId share the
         * lipstick word.
         */
        String NET_LIPSTICK_BEGIN = "NET_LipstickBegin";
        String NET_LIPSTICK_SUCCESS = "NET_LipstickSuccess";
        String NET_LIPSTICK_FAIL = "NET_LipstickFail";

        String CLK_EXIT_CUTOUT = "CLK_ExitCutout";//抠图界面退出按键
        String CLK_SAVE_MANUAL_CUTOUT = "CLK_SaveManualCutout";//保存手动抠图
        String CLK_CANCEL_PROCESS = "CLK_CancelProcess";//抠图的预处理界面取消按键
        String CLK_DIALOG_STILL_EXIT_CUTOUT = "CLK_DialogStillExitCutout";//抠图的预处理界面 点击尝试更加精确的抠图 弹框中的退出抠图按键点击处
        String CLK_DIALOG_TRY_PRECISE_CUTOUT = "CLK_DialogTryPreciseCutout";//抠图的预处理界面 点击尝试更加精确的抠图 弹框的尝试智能抠图按键点击处
        String CLK_TRY_EXIT_RECOM_FUNCTION = "CLK_TryExitRecomFunction";//点击退出推荐功能弹框中的再试一试按键
        String CLK_STILL_EXIT_RECOM_FUNCTION =
            "CLK_StillExitRecomFunction";//点击退出推荐功能弹框中的仍然退出按键

        String FRAME_CLICK_ZIP_DOWNLOAD = "frame_click_zip_download"; //存储相框图片到本地
        String FRAME_CONFIRM_CURRENT_ITEM = "frame_confirm_current_item"; //确认存储相框
        String FRAME_CLEAR_CURRENT_ITEM = "frame_clear_current_item"; //取消当前相框操作
        String FRAME_SHOW_MODULE = "frame_show_module"; //展示相框子类
        String FRAME_SELECT_CATEGORY = "frame_select_category"; //选择相框种类

        /**
         * Filter usage names for click, cancel and save photo, all ending in _use_filter;
         * FILTER_CLICK_USER_FILTER holds click_use_filter, without the r of USER.
         */
        String FILTER_CLICK_USER_FILTER = "click_use_filter";
        String FILTER_CANCEL_USER_FILTER = "cancel_use_filter";
        String FILTER_SAVE_PHOTO_USE_FILTER = "save_photo_use_filter";

        String CLK_OK_CUTOUT = "CLK_OKCutout";//新手手动抠图引导处点击确定
        String CLK_SAVE_LAYOUT = "CLK_SaveLayout";//布局界面点击保存
        String SHARE_TO_SNS = "share_to_sns"; // 分享到 sns
        String CLK_USE_REMOVE = "CLK_UseRemove";//引导用户去使用智能移除功能
        String CLK_NEXT_AUTO_CUTOUT = "CLK_NextAutoCutout";//抠图中提示 选择智能抠图的 继续按钮点击处
        /**
         * Cancel counterpart of CLK_INTELLIGENT_CUTOUT in the sorted block;
         * CLK_CANCEL_PRECISE_CUTOUT and CLK_PRECISE_CUTOUT form the same pair for the precise
         * mode.
         */
        String CLK_CANCEL_INTELLIGENT_CUTOUT = "CLK_CancelIntelligentCutout";
        String CLK_CANCEL_DETECT_AI_REMOVAL = "CLK_CancelDetectAIRemoval";//检测AI抠图是否成功页面的取消键点击处
        String CLK_SELECT_OBJ_AI_REMOVAL = "CLK_SelectObjectAIRemoval";//点击敲醒需要抠出的物体
        String CLK_TAP_TO_USE_AIREMOVAL = "CLK_TapToUseAIRemoval";//进入需要抠图的物体弹出引导 点击使用智能抠图
        String CUTOUT_AUTO_COMPLETE = "cutout_auto_complete";//抠图完成
        String CUTOUT_AUTO_ERROR = "cutout_auto_error"; // 抠图失败
        String NET_DETECT_AI_REMOVAL_SUCCESS = "NET_DetectAIRemovalSuccess";//AI移除功能检测图片发送成功
        String NET_DETECT_AI_REMOVAL_FAIL = "NET_DetectAIRemovalFail";//AI移除功能检测图片发送失败
        String ACT_SAVE_PICT_INFO = "ACT_SavePictInfo";//保存图像时提示添加至图库
        String ACT_SHOW_PRECISE_LIMIT_DIALOG = "ACT_ShowPreciseLimitDialog";//连续使用精准抠图超限时提示抠图王超限
        String ACT_SELECT_GOOGLE_PHOTO_DONE = "ACT_SelectGooglePhoDone";//选择中选择照片数量大于0
        /**
         * Completes the loading_ set with loading_video_unlock_4_use and
         * loading_video_unlock_4_save above and loading_video_unlock_4_watermark in the sorted
         * block.
         */
        String LOADING_VIDEO_UNLOCK_4_NORMAL =
            "loading_video_unlock_4_normal";
        /**
         * show_unlock_for_save spells for as a word where the other unlock names use the digit 4;
         * show_unlock_for_normal and show_unlock_for_use in the sorted block share this spelling.
         */
        String SHOW_UNLOCK_DIALOG_FOR_SAVE = "show_unlock_for_save";
        String UNLOCK_PICK_BG_DIALOG = "color_picker"; //颜色选择弹框显示
        String FINISH_COLOR_PICK = "ACT_FinishCoPicker"; // 在颜色选择器里确定选择颜色
        String SHOWN_RATE_STARS = "shown_rate_stars"; //显示评分界面
        String SUBMIT_RATE_STARS = "ACT_SubmitRateResult"; //提交评分和建议开始
        /**
         * CLK_USE_FRAME, CLK_USE_STICKER and CLK_USE_FILTER share the CLK_Use prefix;
         * CLICK_USE_BACKGROUND, three lines on, holds CLK_ApplyBackground instead.
         */
        String CLK_USE_FRAME = "CLK_UseFrame";
        String CLK_USE_STICKER = "CLK_UseSticker";
        String CLK_USE_FILTER = "CLK_UseFilter";
        String CLICK_USE_BACKGROUND = "CLK_ApplyBackground";
        String CLK_APPLY_CUTOUT = "CLK_ApplyCutout";//退出时点击应用
        String REPORT_INSTALL_REFERRER = "report_install_referrer";//获取安装来源
        /**
         * pro_upgrade_dialog begins with the text pro_upgrade that PurchaseScene.SCENE_PRO_UPGRADE
         * holds in full, but the two strings are not equal.
         */
        String PRO_UPGRADE_DIALOG = "pro_upgrade_dialog";
        String SHOW_SATISFY = "Show_Satisfy"; //显示满意度询问
        String CLICK_POSTER_DOWNLOAD = "click_tool_poster_download";// 下载海报
        String CLICK_POSTER_DOWNLOAD_PRO = "click_tool_poster_download_pro";// 下载海报
        String CLK_ADJUST_BORDER = "CLK_AdjustBorder";// 新版编辑中应用背景色调整边框属性
        String CLK_POSTER = "CLK_Poster";// 新版编辑应用海报使用
        /**
         * click_tool_poster_item sits beside the click_tool_poster_download names above and
         * differs from CLICK_POSTER_CENTER_ITEM, which holds click_poster_item.
         */
        String CLICK_POSTER_ITEM = "click_tool_poster_item";
        String CLK_PLUS90_ADDED_PHOTO = "CLK_Plus90AddedPhoto"; //新版编辑中添加照片旋转
        String CLK_MINUS90_ADDED_PHOTO = "CLK_Minus90AddedPhoto"; //新版编辑中添加照片旋转
        String CLK_VERTICAL_ADDED_PHOTO = "CLK_VerticalAddedPhoto"; //新版编辑中添加照片竖直翻转
        String CLK_HORIZONTAL_ADDED_PHOTO =
            "CLK_HorizontalAddedPhoto"; //新版编辑中添加照片水平翻转
        String CLK_DELETE_ADDED_PHOTO = "CLK_DeleteAddedPhoto"; //新版编辑中添加照片删除
        String CLK_REPLACE_ADDED_PHOTO = "CLK_ReplaceAddedPhoto"; //新版编辑中添改添加照片
        String CLK_MOVE_ADDED_PHOTO = "CLK_MoveAddedPhoto"; //新版编辑中添加照片移动添加照片
        String CLK_CROP_ADDED_PHOTO = "CLK_CropAddedPhoto"; //新版编辑中添加照片裁剪添加照片
        String CLK_ERASER_ADDED_PHOTO =
            "CLK_EraserAddedPhoto"; //新版编辑中添加照片橡皮擦除添加照片内容
        String CLK_OPACITY_ADDED_PHOTO = "CLK_OpacityAddedPhoto"; //新版编辑中透明度添加照片内容

        /**
         * CLK_SavePoster differs from CLK_SAVE_POSTER_NOT_FULL_FILLED, whose literal is
         * CLK_SavePosterNotReady, and from the lowercase tap_save_poster.
         */
        String CLK_SAVE_POSTER = "CLK_SavePoster";
        String CLK_USE_DOUBLE_EXPOSE = "CLK_UseDoubleExpose";// 新版编辑中添加双重曝光效果
        String CLK_APPLY_DOUBLE_EXPOSE = "CLK_ApplyDoubleExpose";// 使用双重曝光效果
        String CLK_ADD_DOUBLE_EXPOSE_IMAGE = "CLK_AddDoubleExposeImage";// 新版编辑中添加双重曝光图片
        String CLK_CLOSE_DOUBLE_EXPOSE = "CLK_CloseDoubleExpose";// 取消双重曝光效果
        String CLK_USE_MIRROR = "CLK_UseMirror";// 新版编辑中添加镜像效果
        String CLK_CLOSE_MIRROR = "CLK_CloseMirror";// 取消镜像效果
        String CLK_APPLY_MIRROR = "CLK_ApplyMirror";// 使用镜像效果
        String CLK_LIGHT_FX = "CLK_LightFX";// 新版编辑中添加光效效果
        String CLK_LIGHT_FX_EFFECTS = "CLK_LightFXEffects";// 新版编辑中更改为不同光效效果(若已选择无效果不记录)
        String CLK_APPLY_LIGHT_FX = "CLK_ApplyLightFX";// 使用光效效果
        String CLK_EXIT_LIGHT_FX = "CLK_ExitLightFX";// 退出光效效果
        String CLK_CONFIM_EXIT_APP = "CLK_ConfimExitApp";;// 退出APP时点击确认退出后
        String CLK_SHOW_POSTER = "CLK_ShowPoster";// 新版编辑中提示玩家通过保存唤起下部分显示

        /**
         * Text tool names share click_tool_text_; the background ones come as solid and gradient,
         * each with a _tran variant, giving four background literals.
         */
        String CLICK_TEXT_CREATE = "click_tool_text_create";
        String CLICK_TEXT_FONT = "click_tool_text_font";
        String CLICK_TEXT_BG_SOLID = "click_tool_text_bg_solid";
        String CLICK_TEXT_BG_GRADIENT = "click_tool_text_bg_gradient";
        String CLICK_TEXT_BG_SOLID_TRAN = "click_tool_text_bg_solid_tran";
        String CLICK_TEXT_BG_GRADIENT_TRAN = "click_tool_text_bg_gradient_tran";
        /**
         * Sticker and background tool names each have a group, a download and a download_pro name;
         * background adds click_tool_bg_item and a color picker name written in the ACT_ CamelCase
         * style.
         */
        String CLICK_STICKER_GROUP = "click_tool_sticker_group";
        String CLICK_STICKER_DOWNLOAD = "click_tool_sticker_download";
        String CLICK_STICKER_DOWNLOAD_PRO = "click_tool_sticker_download_pro";
        String CLICK_BACKGROUND_ITEM = "click_tool_bg_item";
        String CLICK_BACKGROUND_GROUP = "click_tool_bg_group";
        String CLICK_BACKGROUND_DOWNLOAD = "click_tool_bg_download";
        String CLICK_BACKGROUND_COLOR_PICKER = "ACT_ClickCoPickerBackground";
        String CLICK_BACKGROUND_DOWNLOAD_PRO = "click_tool_bg_download_pro";
        /**
         * Filter tool names split into single and all, each with a _progress variant that drops
         * the tool_ part: click_filter_single_progress and click_filter_all_progress.
         */
        String CLICK_FILTER_SINGLE = "click_tool_filter_single";
        String CLICK_FILTER_ALL = "click_tool_filter_all";
        String CLICK_WATERMARK_DOWNLOAD = "click_tool_watermark_download";
        String CLICK_FILTER_SINGLE_PROGRESS = "click_filter_single_progress";
        String CLICK_FILTER_ALL_PROGRESS = "click_filter_all_progress";

        String CLICK_EDIT_PRO_FEATURE_4_USE = "click_edit_pro_feature_4_use";

        String PUSH_OPEN_BACKGROUND = "push_open_background";
        String PUSH_OPEN_STICKER = "push_open_sticker";
        String PUSH_OPEN_POSTER = "push_open_layout";

        String CLK_EFFECT_FUNCTION = "CLK_EffectFunction";

        /**
         * Stands alone; click_view_reward_video and view_reward_video_result below are separate
         * literals built on reward_video in the reverse word order.
         */
        String REWARD_VIDEO_REWARDED = "reward_video_rewarded";

        String REWARD_BACKGROUND_CLOSE = "reward_bg_close";

        /**
         * Two click names for saving, then save_with_VIP_ followed by an item kind; VIP is
         * uppercase in those literals, so a lowercase spelling is a different string.
         */
        String CLICK_SAVE_WITH_VIP = "click_save_with_vip";
        String CLICK_SAVE_REMOVE_ADS = "click_save_remove_ads";
        String ACT_SAVE_WITH_VIP_FRAME = "save_with_VIP_frame";
        String SAVE_WITH_VIP_STICKER = "save_with_VIP_sticker";
        String SAVE_WITH_VIP_GRADIENT = "save_with_VIP_gradient";
        String SAVE_WITH_VIP_BUBBLE = "save_with_VIP_bubble";
        String SAVE_WITH_VIP_BACKGROUND = "save_with_VIP_background";
        String SAVE_WITH_VIP_POSTER = "save_with_VIP_poster";
        String SAVE_WITH_VIP_LAYOUT = "save_with_VIP_layout";
        String SAVE_WITH_VIP_FILTER = "save_with_VIP_filter";
        String CLICK_VIEW_REWARD_VIDEO = "click_view_reward_video";
        String VIEW_REWARD_VIDEO_RESULT = "view_reward_video_result";

        /**
         * ACT_CLICK_FRAME_LAYOUT holds CLK_Frame, an ACT_ identifier over a CLK_ literal;
         * ACT_USER_FRAME_LAYOUT in the sorted block likewise holds CLK_ApplyFrame.
         */
        String ACT_CLICK_FRAME_LAYOUT = "CLK_Frame";
        String CLK_BACKGROUND = "CLK_Background";
        String CLK_TEXT = "CLK_Text";
        String CLK_STICKER = "CLK_Sticker";
        String SHOW_NORMAL_GIFT = "show_normal_gift";
        String SHOW_RESULT_PAGE = "show_result_page";
        String PREVIEW_SAVED_PHOTO = "preview_saved_photo";
        String CLICK_MAIN_REMOVE_ADS = "click_main_remove_ads";
        String CLK_RESULT_PAGE_RECOM_FUNCTION = "CLK_ResultPageRecomFunction";
        /**
         * click_result_page_back and click_result_page_done share the result_page stem with
         * show_result_page above.
         */
        String CLICK_RESULT_PAGE_BACK = "click_result_page_back";
        String CLICK_RESULT_PAGE_DONE = "click_result_page_done";
        /**
         * Literals in this run write Mainpage with a lowercase p, while CLK_MAIN_PAGE_FUNCTION and
         * the CLK_MAIN_PAGE_BOTTOM_EDIT and _PRO names in the sorted block write MainPage, so the
         * two spellings are different strings.
         */
        String CLK_TRY_MAINPAGE_RECOM_FUNCTION = "CLK_TryMainpageRecomFunction";
        String CLK_MAIN_PAGE_BOTTOM_FUNCTION = "CLK_MainpageBottomFunction";
        String CLK_CHANGE_MAINPAGE_RECOM_FUNCTION = "CLK_ChangeMainpageRecomFunction";
        String CLK_CHANGE_EXIT_RECOM_FUNCTION = "CLK_ChangeExitRecomFunction";

        String ACT_MAINPAGE_SHOW_RECOM_FUNCTION = "ACT_MainpageShowRecomFunction";
        String MAIN_PAGE_CLICK_MORE = "CLK_MainpageClickMore";
        String SELECT_PHOTO_FROM_SHARE_EDIT = "select_photo_from_share_edit";
        /**
         * Save page names share CLK_SavePage and end in CreateNew, BackHome, BackToEdit,
         * ViewLarger or Edit.
         */
        String CLK_SAVE_PAGE_CREATE_NEW = "CLK_SavePageCreateNew";
        String CLK_SAVE_PAGE_BACK_HOME = "CLK_SavePageBackHome";
        String CLK_SAVE_PAGE_BACK_TO_EDIT = "CLK_SavePageBackToEdit";
        String CLK_SAVE_PAGE_VIEW_LARGER = "CLK_SavePageViewLarger";
        String CLK_SAVE_PAGE_EDIT = "CLK_SavePageEdit";
        String CLK_EXIT_PROMOTION_PAGE = "CLK_ExitPromotionPage";
        String CLK_CLOSE_PLUS_PAGE = "CLK_ClosePlusPage";
        String CLK_PLUS_PAGE_FUNCTION = "CLK_PlusPageFunction";
        String CLK_REMOVE_LIMIT_BANNER = "CLK_RemoveLimitBanner";
        String CLK_CLOSE_REMOVE_LIMIT = "CLK_CLoseRemoveLimit";

        String CLK_SHADOW = "CLK_Shadow"; // 阴影
        String CLK_OPACITY_STICKER = "CLK_OpacitySticker"; // 透明度
        String CLK_USE_TEXT_BACKGROUND = "CLK_UseTextBackground"; // 文章使用背景
        String CLK_CHANGE_POSTER = "CLK_ChangePoster"; // 编辑界面切换下一个海报
        String CLK_CLOSE_EXIT_POSTER = "CLK_CloseExitPoster"; // 编辑界面退出确认取消按键
        String CLK_EXIT_POSTER = "CLK_ExitPoster"; // 编辑界面退出海报
        String CLK_CONFIRM_EXIT_POSTER = "CLK_ConfirmExitPoster"; // 编辑界面退出海报确认退出
        String CLK_CLOSE_EXIT_EDIT = "CLK_CloseExitEdit"; // 关闭退出的弹框之后的按键
        String CLK_CANCEL_EXIT_EDIT = "CLK_CancelExitEdit"; // 展示退出的弹框的时候点击确认取消
        String CLK_CONFIRM_EXIT_EDIT = "CLK_ConfirmExitEdit"; // 点击退出的弹框之后的返回键
        String CLK_CHANGE_LAYOUT = "CLK_ChangeLayout"; // 编辑界面切换下一个布局
        String CLK_CANCEL_EXIT_LAYOUT = "CLK_CancelExitLayout"; // 布局编辑界面退出取消按键
        String CLK_EXIT_LAYOUT = "CLK_ExitLayout"; // 布局编辑界面退出按键
        String CLK_CLEAR_SEARCH_BAR_ONLINE_IMG = "CLK_CLearSearchBarOnlineIMG";//清理搜索历史
        String CLK_ADD_PHOTO_ON_PHOTO = "CLK_AddOnPhoto"; // 编辑界面添加照片
        String CLK_MAKEUP = "CLK_Makeup"; // 化妆
        String CLK_RESHAPE = "CLK_Reshape"; // 大小眼
        String CLK_SATURATION = "CLK_Saturation"; // 饱和度
        String CLK_HUE = "CLK_Hue"; // 色相
        String CLK_BRIGHTNESS = "CLK_Brightness"; // 明度
        String CLK_CONTRAST = "CLK_Contrast"; // 对比度
        String CLK_FILTERS = "CLK_Filters"; // 滤镜
        String CLK_COPY_LINK = "CLK_CopyLink";//优化分享 复制文件链接
        String CLK_CHANGE_RATIO = "CLK_ChangeRatio";//编辑界面切换布局比例
        String CLK_CURVE = "CLK_Curve";//调整曲线
        String CLK_USE_CURVE = "CLK_UseCurve";//编辑界面使用曲线
        String CLK_UNLOCK_PRECISE_EFFECT =
            "CLK_UnlockPreciseEffect";//用户有抠图王超限时在抠图页面点击解锁立即使用
        String CLK_APPLY_CURVE = "CLK_ApplyCurve";//使用曲线调整
        String CLK_CHECK_CURVE = "CLK_CheckCurve";//点击曲线
        String CLK_EXIT_FIT = "CLK_ExitFit";//退出适应背景功能
        String CLK_EXIT_ENHANCE = "CLK_ExitEnhance";//退出高清画质功能

        String CLK_PRECISE_CUTOUT = "CLK_PreciseCutout";//精准抠图抠图
        String CLK_REMOVE_OPTIMIZE_VERSION = "CLK_RemoveOptimizeVersion";

        String CLK_EXIT_RESULT_PAGE = "CLK_ExitResultPage";//退出结果页
        String CLK_TRY_NOW_APP_EXIT = "CLK_TryNow_AppExit";//退出app弹框中的试一试
        String CLK_CONFIRM_EXIT_APP_EXIT =
            "CLK_ConfirmExit_AppExit";//退出app弹框中的确认退出按钮
        String CLK_TEXT_CURVE = "CLK_TextCurve";//文字编辑中点击自定义曲线
        String CLK_CLEAR_TEXT_CURVE = "CLK_ClearTextCurve";//清除自定义曲线
        String CLK_MINUS_90_STICKER = "CLK_Minus90Sticker";//编辑界面贴纸向左旋转
        String CLK_PLUS_90_STICKER = "CLK_Plus90Sticker";//编辑界面贴纸向右旋转
        String CLK_HORIZONTAL_STICKER = "CLK_HorizontalSticker";//编辑界面贴纸水平翻转
        String CLK_VERTICAL_STICKER = "CLK_VerticalSticker";//编辑界面贴纸垂直翻转
        String CLK_DELETE_STICKER = "CLK_DeleteSticker";//编辑界面贴纸移除
        String CLK_PLUS_ONE_STICKER = "CLK_PlusOneSticker";//编辑界面贴纸层级向上
        String CLK_RETAKE_CROP_PHOTO = "CLK_RetakeCropPhoto";//裁剪照片时重新拍照
        String CLK_CONFIRM_CROP_SWAP_PIC = "CLK_ConfirmCropSwapPic";//确认裁剪换脸照片
        String CLK_EXIT_CROP_SWAP_PIC = "CLK_ExitCropSwapPic";//退出换脸裁剪照片界面
        String CLK_CANCEL_CROP_SWAP_PIC = "CLK_CancelCropSwapPic";//取消退出时裁剪照片换脸
        String ACT_PICSELECTDONEEDIT = "ACT_PicSelectDoneEdit";//点击新建按钮开始编辑
        String ACT_PICSELECTDONELAYOUT= "ACT_PicSelectDoneLayout";//点击新建按钮开始布局
        String ACT_PICSELECTDONESCRAPBOOK= "ACT_PicSelectDoneScrapBook";//点击新建按钮开始拼贴
        String ACT_PICSELECTDONEPOSTER= "ACT_PicSelectDonePoster";//点击新建按钮开始海报
        String CLK_MORE_POSTER = "CLK_MorePoster";//点击进入更多海报模板
        String ACT_CLICK_MORE_POSTER_CREATE = "ACT_ClickMorePosterCreate";//点击进入海报搜索界面
        String ACT_SEARCH_FINISH_STKR = "ACT_SearchFinishStkr";//成功搜索到贴纸
        String ACT_CLICK_LAYOUT_CREATE = "ACT_ClickLayoutCreate";//用户点击布局新建
        String ACT_CLICK_MORE_LAYOUT_CREATE = "ACT_ClickMoreLayoutCreate";//点击进入更多布局模板弹框
        String ACT_CLICK_RECOM_CREATE = "ACT_ClickRecomCreate";//点击进入后推荐字创建
        String ACT_CLOSE_GRAFFITI = "ACT_CloseGraffiti";// 关闭涂鸦功能
        String ACT_FINISH_GRAFFITI = "ACT_FinishGraffiti";// 保存涂鸦页面
        String CLK_USE_NEON = "CLK_UseNeon";// 新版应用使用画笔效果
        String CLK_APPLY_NEON = "CLK_ApplyNeon";// 点击确认使用画笔效果效果
        String CLK_EXIT_NEON = "CLK_ExitNeon";// 点击退出画笔效果效果

        String CLK_CHANGE_NEON_LABEL = "CLK_ChangeNeonLabel";//编辑中画笔效果切换标签
        String CLK_CHANGE_LIGHT_FX_LABEL = "CLK_ChangeLightFXLabel";//编辑中光效效果切换标签
        String CLK_CHANGE_MAGIC_BG_LABEL = "CLK_ChangeMagicBGLabel";//编辑中魔法背景切换标签
        String CLK_CHANGE_FILTER_LABEL = "CLK_ChangeFilterLabel";//编辑中滤镜切换标签
        String CLK_CHANGE_AI_FILTER_LABEL = "CLK_ChangeAIFilterLabel";//编辑中AI滤镜切换标签
        String CLK_CHOOSE_RESULT_PAGE_TEMPLATE = "CLK_ChooseResultPageTemplate";//结果页点击应用模板
        String CLK_CLOSE_PRECISE_LIMIT_DIALOG = "CLK_ClosePreciseLimitDialog";//抠图王超限弹窗关闭
        String CLK_ENTER_STICKER_STORE = "CLK_EnterStickerStore";//从贴纸进入素材任务中心
        String CLK_ENTER_EDIT_ADDED_PHOTO = "CLK_EnterEditAddedPhoto";//点击添加照片进入编辑
        String CLK_CANCEL_PRECISE_CUTOUT = "CLK_CancelPreciseCutout";
        /**
         * The com_r_ads_ and _r_video_ names keep the lone r from their identifiers;
         * load_r_video_unlock_4_use and watch_r_video_unlock_4_use differ from
         * loading_video_unlock_4_use and watch_video_unlock_4_use.
         */
        String COMMON_R_ADS_LOAD = "com_r_ads_load";
        String LOAD_R_VIDEO_UNLOCK_4_USE = "load_r_video_unlock_4_use";
        String WATCH_R_VIDEO_UNLOCK_4_USE = "watch_r_video_unlock_4_use";
        String COMMON_R_ADS_SHOW = "com_r_ads_show";
        /**
         * Widget names continue in the sorted block with the add, cancel add, success add and
         * delete success names.
         */
        String CLK_DELETE_WIDGET = "CLK_DeleteWidget";
        String ACT_FAIL_TO_ADD_WIDGET = "ACT_FailToAddWidget";//添加失败
        String CLK_ADD_CUTOUT_TO_STICKER =
            "CLK_AddCutoutToSticker";//抠图成功后跳转编辑添加贴纸
        String ACT_SUCCESS_ADD_CUTOUT_TO_STICKER =
            "ACT_SuccessAddCutoutToSticker";//抠图成功后跳转编辑添加贴纸成功
        String ACT_FAIL_TO_ADD_CUTOUT_TO_STICKER =
            "ACT_FailToAddCutoutToSticker";//抠图成功后跳转编辑添加贴纸失败
        /**
         * Its exit counterpart, CLK_EXIT_PROMOTION_PAGE, sits above.
         */
        String ACT_SHOW_PROMOTION_PAGE = "ACT_ShowPromotionPage";
        /**
         * _2_ unlock names for save and watermark keep the shape <step>_video_2_unlock_4_<target>,
         * with the target word last.
         */
        String LOAD_VIDEO_2_UNLOCK_4_SAVE = "load_video_2_unlock_4_save";
        String WATCH_VIDEO_2_UNLOCK_4_WATERMARK =
            "watch_video_2_unlock_4_watermark";
        String LOAD_VIDEO_2_UNLOCK_4_WATERMARK =
            "load_video_2_unlock_4_watermark";
        String WATCH_VIDEO_2_UNLOCK_4_WATERMARK_RESULT =
            "watch_video_2_unlock_4_watermark_result";
        String LOAD_VIDEO_2_UNLOCK_4_WATERMARK_RESULT =
            "load_video_2_unlock_4_watermark";
        /**
         * Holds select_tool_bar_type; the verb in the literal is select rather than click.
         */
        String CLICK_TOOL_BAR_TYPE = "select_tool_bar_type";
        /**
         * cut_edit_bg_ names share one prefix and end in click_vip, trans or online_img.
         */
        String CUT_EDIT_BG_CLICK_VIP = "cut_edit_bg_click_vip";
        String CUT_EDIT_BG_TRANS = "cut_edit_bg_trans";
        String CUT_EDIT_BG_ONLINE_IMG = "cut_edit_bg_online_img";


        /**
         * CUT_PRE_CANCEL_WAIT holds cutout_cancel_wait with cutout in full, and
         * CUT_SWITCH_ERASER's literal capitalises Eraser, so only an exact copy of each literal
         * compares equal.
         */
        String CUT_SWITCH_BRUSH = "cut_switch_brush";
        String CUT_PRE_CANCEL_WAIT = "cutout_cancel_wait";
        String CUT_SWITCH_ERASER = "cut_switch_Eraser";

        /**
         * Main gift names run through show, close, load video, watch video and reward success or
         * fail, each with main_gift in the literal; CLICK_VIEW_VIDEO_MAIN_GIFT in the sorted block
         * adds the click step.
         */
        String SHOW_MAIN_GIFT = "show_main_gift";
        String CLOSE_MAIN_GIFT = "close_main_gift";
        String LOAD_VIDEO_MAIN_GIFT = "load_video_main_gift";
        String WATCH_VIDEO_MAIN_GIFT = "watch_video_main_gift";
        String MAIN_GIFT_REWARD_SUCCESS = "main_gift_reward_success";
        String MAIN_GIFT_REWARD_FAIL = "main_gift_reward_fail";

        /**
         * An enter name plus label and ratio change names for the cutout background, with
         * CLK_APPLY_CUTOUT_BG in the sorted block.
         */
        String ACT_ENTER_CHANGE_CUTOUT_BG = "ACT_EnterChangeCutoutBG";
        String CLK_CHANGE_CUTOUT_BGLABEL =
            "CLK_ChangeCutoutBGLabel";
        String CLK_CHANGE_CUTOUT_BGRATIO =
            "CLK_ChangeCutoutBGRatio";
        /**
         * Holds tap_entry_mixvideo, so it shares the tap_entry_ prefix of the entry names above
         * even though its identifier starts with SAVE_RESULT.
         */
        String SAVE_RESULT_CLICK_CREATE_VIDEO = "tap_entry_mixvideo";
        String SAVE_RESULT_CLICK_CREATE_VIDEO_WITH_MIXVIDEO =
            "go_open_mixvideo"; // jump to mixvideo
        String SAVE_RESULT_CLICK_CREATE_VIDEO_WITH_GP =
            "go_install_gp"; // jump to googleplay
        String ACT_ENTER_MAIN_PAGE = "ACT_EnterMainPage";
        String SHOWN_PRO_SUB = "shown_pro_sub";
        String DEVICE_BOOT = "device_boot"; // android 开机

        /**
         * ERR_NOT_OPEN_SYS_GALLERY holds ERR_OpenSysGallery without Not, while
         * ERR_NOT_FOUND_SYS_GALLERY keeps NotFound in its literal.
         */
        String ERR_NOT_OPEN_SYS_GALLERY = "ERR_OpenSysGallery";
        String ERR_NOT_FOUND_SYS_GALLERY = "ERR_NotFoundSysGallery";
        /**
         * cutout_start_auto reverses the word order of its identifier, unlike cutout_auto_complete
         * and cutout_auto_error above.
         */
        String CUTOUT_AUTO_START = "cutout_start_auto";
        /**
         * The identifiers use NOTIFI and NOTIFY while all three literals start with notify_.
         */
        String NOTIFI_PUSH_BANNER_CONTROL = "notify_PushBanner_control";
        String NOTIFY_OPEN_ALBUM_PUSH_BANNER = "notify_open_pushbanner_control";
        String NOTIFI_CLOSE_ALBUM_PUSH_BANNER_CONTROL = "notify_close_pushbanner_control";
        String RETENTION_DAY_1 = "retention_day_1";
        String OLD_USER_RENEW = "old_user_renew";
        String CLK_CLOSE_OLD_USER_RENEW = "CLK_CloseOldUserRenew";

        /**
         * SHARE_OPEN_ names hold push_open_ literals, not share_open_, so they share a prefix with
         * the PUSH_OPEN_ names above.
         */
        String SHARE_OPEN_LAYOUT = "push_open_layout";
        String SHARE_OPEN_POSTER = "push_open_poster";
        String SHARE_OPEN_SCRAPBOOK = "push_open_scrapbook";

        /**
         * shortcut_open_ literals for templates, layout and poster, the same three targets as the
         * notif_toolbar_open_ names.
         */
        String SHORTCUT_OPEN_TEMPLATES = "shortcut_open_templates";
        String SHORTCUT_OPEN_LAYOUT = "shortcut_open_layout";
        String SHORTCUT_OPEN_POSTER = "shortcut_open_poster";

        /**
         * From here to the end of EventId the constants are sorted by identifier in character
         * order, with digits first, uppercase letters before underscore and underscore before
         * lowercase, so CLK_AIToolsBanner precedes CLK_AI_AGING and CLK_MainAITools follows
         * CLK_MOTION_EFFECTS.
         */
        String ACT_ADD_CUSTOM_STKR_DONE = "ACT_AddCustomStkrDone";
        String ACT_ADD_PHOTO_SUCCESS = "ACT_SuccessAddPhoto";
        String ACT_ADJUST_OPACITY_STKR = "ACT_AdjustOpacityStkr";
        String ACT_ADJUST_SIZE_ERASER_STKR = "ACT_AdjustSizeEraserStkr";
        String ACT_CANCEL_DELETE_WIDGET = "ACT_CancelDeleteWidget";
        String ACT_CANT_LOAD_WIDGET = "ACT_CantLoadWidget";
        /**
         * History label clear and click names come in fours, one each for BG, OnlineImage, Poster
         * and Stkr; the pop label, recommend word and search bar names below repeat that set of
         * four.
         */
        String ACT_CLEAR_HIST_LABEL_BG = "ACT_ClearHistLabelBG";
        String ACT_CLEAR_HIST_LABEL_ONLINE_IMAGE = "ACT_ClearHistLabelOnlineImage";
        String ACT_CLEAR_HIST_LABEL_POSTER = "ACT_ClearHistLabelPoster";
        String ACT_CLEAR_HIST_LABEL_STKR = "ACT_ClearHistLabelStkr";
        String ACT_CLICKS_HIST_LABEL_BG = "ACT_ClicksHistLabelBG";
        String ACT_CLICKS_HIST_LABEL_ONLINE_IMAGE = "ACT_ClicksHistLabelOnlineImage";
        String ACT_CLICKS_HIST_LABEL_POSTER = "ACT_ClicksHistLabelPoster";
        String ACT_CLICKS_HIST_LABEL_STKR = "ACT_ClicksHistLabelStkr";
        /**
         * ACT_CLICKS_SEARCH_BG holds CLK_EnterSearchBackground, a CLK_ literal under an ACT_
         * identifier, while ACT_CLICKS_SEARCH_STKR keeps ACT_ClicksSearchStkr.
         */
        String ACT_CLICKS_SEARCH_BG = "CLK_EnterSearchBackground";
        String ACT_CLICKS_SEARCH_STKR = "ACT_ClicksSearchStkr";
        String ACT_CLICK_ADD_2GRID = "ACT_ClickAdd2Grid";
        String ACT_CLICK_ADD_2GRID_DONE = "ACT_ClickAdd2GridDone";
        String ACT_CLICK_ADD_CUSTOM_STKR = "ACT_ClickAddCustomStkr";
        String ACT_CLICK_ADD_ITEM_CUSTOM_STKR = "ACT_ClickAddItemCustomStkr";
        String ACT_CLICK_ADD_LAYOUT = "ACT_ClickAddLayout";
        String ACT_CLICK_ADD_ON_PHOTO = "ACT_ClickAddOnPhoto";
        String ACT_CLICK_ADD_ON_PHOTO_DONE = "ACT_ClickAddOnPhotoDone";
        /**
         * Adjust panel names for open, close, contrast, progress, reset, switch to adjust or
         * filter, and switch type; ACT_CLICK_PROGRESS_ADJUST's literal is ACT_ProgressAdjust,
         * without Click.
         */
        String ACT_CLICK_ADJUST = "ACT_ClickAdjust";
        String ACT_CLICK_CLOSE_ADJUST = "ACT_ClickCloseAdjust";
        String ACT_CLICK_CONTRAST_ADJUST = "ACT_ClickContrastAdjust";
        String ACT_CLICK_CROP_ON_PHOTO = "ACT_ClickCropOnPhoto";
        String ACT_CLICK_CUTOUT_ON_PHOTO = "ACT_ClickCutoutOnPhoto";
        String ACT_CLICK_DELE_CUSTOM_STKR = "ACT_ClickDeleCustomStkr";
        String ACT_CLICK_FILTER_ON_PHOTO = "ACT_ClickFilterOnPhoto";
        String ACT_CLICK_FINISH_ERASER_STKR = "ACT_ClickFinishEraserStkr";
        /**
         * Holds ACT_ClickGooglePhoSelePage; the Google photo select done and cancel names share
         * the GooglePho stem rather than GooglePhoto.
         */
        String ACT_CLICK_GOOGLE_PHOTO_SEL_PAGE = "ACT_ClickGooglePhoSelePage";
        String ACT_CLICK_HORIZON_ON_PHOTO = "ACT_ClickHorizonOnPhoto";
        String ACT_CLICK_MIRROR_STKR = "ACT_ClickMirrorStkr";
        String ACT_CLICK_POP_LABEL_BG = "ACT_ClickPopLabelBG";
        String ACT_CLICK_POP_LABEL_ONLINE_IMAGE = "ACT_ClickPopLabelOnlineImage";
        String ACT_CLICK_POP_LABEL_POSTER = "ACT_ClickPopLabelPoster";
        String ACT_CLICK_POP_LABEL_STKR = "ACT_ClickPopLabelStkr";
        String ACT_CLICK_POSTER_CREATE = "ACT_ClickPosterCreate";
        String ACT_CLICK_PROGRESS_ADJUST = "ACT_ProgressAdjust";
        String ACT_CLICK_RECOMMEND_BG = "ACT_ClickRecommendBG";
        String ACT_CLICK_RECOMMEND_POSTER = "ACT_ClickRecommendPoster";
        String ACT_CLICK_RECOM_STKR = "ACT_ClickRecomStkr";
        String ACT_CLICK_RECOM_WORD_BG = "ACT_ClickRecomWordBG";
        String ACT_CLICK_RECOM_WORD_ONLINE_IMAGE = "ACT_ClickRecomWordOnlineImage";
        String ACT_CLICK_RECOM_WORD_POSTER = "ACT_ClickRecomWordPoster";
        String ACT_CLICK_RECOM_WORD_STKR = "ACT_ClickRecomWordStkr";
        String ACT_CLICK_RESET_ADJUST = "ACT_ClickResetAdjust";
        String ACT_CLICK_RESULT_BG = "ACT_ClickResultBG";
        String ACT_CLICK_RESULT_POSTER = "ACT_ClickResultPoster";
        String ACT_CLICK_RESULT_STKR = "ACT_ClickResultStkr";
        String ACT_CLICK_RETURN_ERASER_STKR = "ACT_ClickReturnEraserStkr";
        String ACT_CLICK_ROTA_LEFT_ON_PHOTO = "ACT_ClickRotaLeftOnPhoto";
        String ACT_CLICK_ROTA_RIGHT_ON_PHOTO = "ACT_ClickRotaRighttOnPhoto";
        String ACT_CLICK_SEARCH_BAR_BG = "ACT_ClickSearchBarBG";
        String ACT_CLICK_SEARCH_BAR_ONLINE_IMAGE = "ACT_ClickSearchBarOnlineImage";
        String ACT_CLICK_SEARCH_BAR_POSTER = "ACT_ClickSearchBarPoster";
        String ACT_CLICK_SEARCH_BAR_STKR = "ACT_ClickSearchBarStkr";
        String ACT_CLICK_SELE_STKR = "ACT_ClickSeleStkr";
        String ACT_CLICK_SOURCE_SEL_PAGE = "ACT_ClickSourceSelePage";
        String ACT_CLICK_SWITCH_2_ADJUST = "ACT_ClickSwitch2Adjust";
        String ACT_CLICK_SWITCH_2_FILTER = "ACT_ClickSwitch2Filter";
        String ACT_CLICK_SWITCH_TYPE_ADJUST = "ACT_ClickSwitchTypeAdjust";
        String ACT_CLICK_VERTICAL_ON_PHOTO = "ACT_ClickVerticalOnPhoto";
        String ACT_CLOSE_ADD_LAYOUT = "ACT_CloseAddLayout";
        String ACT_CLOSE_MORE_LAYOUT_CREATE = "ACT_CloseMoreLayoutCreate";
        String ACT_CLOSE_PREVIEW_POSTER_CREATE = "ACT_ClosePreviewPosterCreate";
        String ACT_CLOSE_RECOM_CREATE = "ACT_CloseRecomCreate";
        String ACT_CLOSE_SEARCH_BG = "ACT_CloseSearchBG";
        String ACT_CLOSE_SEARCH_STKR = "ACT_CloseSearchStkr";
        String ACT_DELETE_WIDGET_SUCCESS = "ACT_DeleteWidgetSuccess";
        String ACT_ENTER_PIC_SELECT = "ACT_EnterPicSelect";
        String ACT_FAIL_TO_ADD_SWAP_FACE = "ACT_FailToAddSwapFace";
        String ACT_FINISH_SEARCH_BG = "ACT_FinishSearchBG";
        String ACT_FINISH_SEARCH_POSTER = "ACT_FinishSearchPoster";
        String ACT_JUMP_TO_INSIDE_GALLERY = "ACT_JumpToInsideGallery";
        String ACT_JUMP_TO_SYS_GALLERY = "ACT_JumpToSysGallery";
        String ACT_LONG_PRESS_CUSTOM_STKR = "ACT_LongPressCustomStkr";
        String ACT_ROTATE_STKR = "ACT_RotateStkr";
        String ACT_SELECT_GOOGLE_PHOTO_CANCEL = "ACT_SelectGooglePhoCancel";
        /**
         * Fail and success literals for the email link, with the CLK_SEND_LINK_EMAIL click name in
         * the CLK_ run below.
         */
        String ACT_SEND_LINK_EMAIL_FAIL = "ACT_SendLinkEmailFail";
        String ACT_SEND_LINK_EMAIL_SUCCESS = "ACT_SendLinkEmailSuccess";
        String ACT_SHOW_ADD_WIDGET_DIALOG = "ACT_ShowAddWidgetDialog";
        /**
         * Show names for limit, no credit and reward; each has a CLK_Close name and a PRO or
         * reward click name in the CLK_ run below.
         */
        String ACT_SHOW_AI_FUNCTION_LIMIT = "ACT_ShowAIFunctionLimit";
        String ACT_SHOW_AI_FUNCTION_NO_CREDIT = "ACT_ShowAIFunctionNoCredit";
        String ACT_SHOW_AI_FUNCTION_REWARD = "ACT_ShowAIFunctionReward";
        String ACT_SHOW_GROUP_SORTING = "ACT_Show_Group_Sorting";
        String ACT_SHOW_LANDING_PAGE = "ACT_ShowLandingPage";
        String ACT_SHOW_LOCAL_NOTIFICATION = "ACT_ShowLocalNotification";
        String ACT_SHOW_PREFERENCE_SELECTION_PAGE = "ACT_ShowPreferenceSelectionPage";
        String ACT_SHOW_RECOM_PRECISE_CUTOUT = "ACT_ShowRecomPreciseCutout";
        String ACT_SHOW_REMOVE_LIMIT = "ACT_ShowRemoveLimit";
        /**
         * Search start names for BG, online image, poster and sticker; the online image one is not
         * equal to ACT_START_SEARCH_ONLINE_IMG near the top.
         */
        String ACT_START_SEARCH_BG = "ACT_StartSearchBG";
        String ACT_START_SEARCH_ONLINE_IMAGE = "ACT_StartSearchOnlinedImage";
        String ACT_START_SEARCH_POSTER = "ACT_StartSearchPoster";
        String ACT_START_SEARCH_STKR = "ACT_StartSearchStkr";
        String ACT_SUCCESS_ADD_SWAP_FACE = "ACT_SuccessAddSwapFace";
        String ACT_SUCCESS_ADD_WIDGET = "ACT_SuccessAddWidget";
        String ACT_SWAP_TO_CHECK_TEMPLATE = "ACT_SwapToCheckTemplate";
        String ACT_SWITCH_2_CUSTOM_STKR = "ACT_Switch2CustomStkr";
        String ACT_SWITCH_LAYOUT_CREATE = "ACT_SwitchLayoutCreate";
        String ACT_USER_FRAME_LAYOUT = "CLK_ApplyFrame";
        /**
         * Holds ACT_CloseRateFeedback; its rate siblings are SHOWN_RATE_STARS, SUBMIT_RATE_STARS
         * and the 5 and not_5 star click names.
         */
        String CANCEL_RATE_STARS = "ACT_CloseRateFeedback";
        String CLICK_BACKGROUND_STORE = "CLK_EnterBackgroundStore";
        String CLICK_BIND_NOTIFICATION = "click_bind_notification";
        String CLICK_CUTOUT_MANUAL = "click_cutout_manual";
        String CLICK_CUTOUT_RETRY = "click_cutout_retry";
        String CLICK_CUTOUT_SCRAPBOOK = "click_cutout_scrapbook";
        String CLICK_EDIT_CROWN = "click_edit_crown";
        String CLICK_EDIT_MORE = "click_edit_more";
        String CLICK_EDIT_REMOVE_ADS = "click_edit_remove_ads";
        String CLICK_EDIT_REMOVE_WATERMARK = "click_edit_remove_watermark";
        String CLICK_PRO_2_UNLOCK_4_SAVE = "click_pro_2_unlock_4_save";
        String CLICK_PRO_2_UNLOCK_4_USE = "click_pro_2_unlock_4_use";
        String CLICK_PRO_PROMOTION_BANNER_SUBSCRIBE = "click_pro_promotion_banner_subscribe";
        String CLICK_PRO_PROMOTION_BOTTOM_BANNER_SUBSCRIBE = "click_pro_promotion_bottom_banner_subscribe";
        /**
         * These two literals split star ratings into five stars or anything else, so the rating
         * value itself is not part of either name.
         */
        String CLICK_RATE_STARS_5_STARS = "click_rate_stars_5";
        String CLICK_RATE_STARS_NOT_5_STARS = "click_rate_stars_not_5";
        /**
         * CLICK_SELECT_CLOSE holds CLK_ExitPicSelect while CLICK_SELECT_DONE keeps the lowercase
         * click_select_done, so the pair uses two naming styles.
         */
        String CLICK_SELECT_CLOSE = "CLK_ExitPicSelect";
        String CLICK_SELECT_DONE = "click_select_done";
        String CLICK_STORE_DOWNLOAD_BG_PRO = "reward_store_bg_pro";
        String CLICK_VIDEO_2_UNLOCK_4_SAVE = "click_video_2_unlock_4_save";
        String CLICK_VIDEO_2_UNLOCK_4_USE = "click_video_2_unlock_4_use";
        String CLICK_VIEW_VIDEO_MAIN_GIFT = "click_view_video_main_gift";
        String CLICK_VIEW_VIDEO_NORMAL_SAVE = "click_view_video_normal_save";
        /**
         * CLK_ADD_ names for face, photo, layout, template and widget; CLK_ADD_PHOTO_TO_LAYOUT
         * holds CLK_AddToLayout, leaving Photo out of the literal.
         */
        String CLK_ADD_FACE_BUTTON = "CLK_AddFaceButton";
        String CLK_ADD_PHOTO = "CLK_AddPhoto";
        String CLK_ADD_PHOTO_TO_LAYOUT = "CLK_AddToLayout";
        String CLK_ADD_PHOTO_TO_TEMPLETE = "CLK_AddPhotoToTemplete";
        String CLK_ADD_WIDGET = "CLK_AddWidget";
        String CLK_ADJUST_ADJUST_STRENGTH = "CLK_AdjustAdjustStrength";
        String CLK_ADJUST_BLUR_STRENGTH = "CLK_AdjustBlurStrength";
        String CLK_ADJUST_HEIGHTEN_STRENGTH = "CLK_AdjustHeightenStrength";
        String CLK_ADJUST_RESHAPE_STRENGTH = "CLK_AdjustReshapeStrength";
        String CLK_ADJUST_TEXT_CURVE = "CLK_AdjustTextCurve";
        String CLK_ADJUST_TEXT_SPACING = "CLK_AdjustTextSpacing";
        /**
         * CLK_AIToolsBanner and CLK_AIToolsFunction keep CamelCase in their identifiers, as do
         * CLK_MainAITools, CLK_RecommendFunctionList, CLK_SeeAll and CLK_SeeMore below; Java
         * identifiers are case-sensitive, so references must use that exact casing.
         */
        String CLK_AIToolsBanner = "CLK_AIToolsBanner";
        String CLK_AIToolsFunction = "CLK_AIToolsFunction";
        String CLK_AI_AGING = "CLK_AIAging";
        String CLK_AI_EYES = "CLK_AIEyes";
        String CLK_AI_FILTER = "CLK_AIFilter";
        /**
         * AI function credit and limit click names; CLK_AI_Function_Watch_Ad_Reward mixes cases in
         * its identifier and holds CLK_AIFunctionWatchAdReward.
         */
        String CLK_AI_FUNCTION_CREDIT_SAVE = "CLK_AIFunctionCreditSave";
        String CLK_AI_FUNCTION_LIMIT_PRO = "CLK_AIFunctionLimitPRO";
        String CLK_AI_FUNCTION_NO_CREDIT_PRO = "CLK_AIFunctionNoCreditPRO";
        String CLK_AI_FUNCTION_PRO_REWARD = "CLK_AIFunctionPROReward";
        String CLK_AI_Function_Watch_Ad_Reward = "CLK_AIFunctionWatchAdReward";
        String CLK_AI_REMOVAL = "CLK_AIRemoval";
        String CLK_AI_SKY = "CLK_AISky";
        String CLK_AI_TOOLS = "CLK_AITools";
        String CLK_AI_YEARBOOK = "CLK_AIYearbook";
        /**
         * CLK_Apply names, one per tool; several match a CLK_ tool name and a CLK_Close or
         * CLK_Exit name elsewhere, as with CLK_BLUR, CLK_APPLY_BLUR and CLK_CLOSE_BLUR.
         */
        String CLK_APPLY_ADJUST = "CLK_ApplyAdjust";
        String CLK_APPLY_ADJUST_LAYOUT = "CLK_ApplyAdjustLayout";
        String CLK_APPLY_AI_AGING = "CLK_ApplyAIAging";
        String CLK_APPLY_BLUR = "CLK_ApplyBlur";
        String CLK_APPLY_CANVAS = "CLK_ApplyCanvas";
        String CLK_APPLY_CROP = "CLK_ApplyCrop";
        String CLK_APPLY_CUTOUT_BG = "CLK_ApplyCutoutBG";
        String CLK_APPLY_ENHANCE = "CLK_ApplyEnhance";
        String CLK_APPLY_FILTER = "CLK_ApplyFilter";
        String CLK_APPLY_FIT = "CLK_ApplyFit";
        String CLK_APPLY_GRAFFITI = "CLK_ApplyGraffiti";
        String CLK_APPLY_HAIRSTYLE = "CLK_ApplyHairStyle";
        String CLK_APPLY_HAIR_DYEING = "CLK_ApplyHairDyeing";
        String CLK_APPLY_HEIGHTEN = "CLK_ApplyHeighten";
        String CLK_APPLY_MAGIC_BG = "CLK_ApplyMagicBG";
        String CLK_APPLY_MAKEUP = "CLK_ApplyMakeup";
        String CLK_APPLY_MOTION = "CLK_ApplyMotion";
        String CLK_APPLY_POSTER = "CLK_ApplyPoster";
        String CLK_APPLY_RECUTOUT = "CLK_ApplyRecutout";
        String CLK_APPLY_REMOVE = "CLK_ApplyRemove";
        String CLK_APPLY_RESHAPE = "CLK_ApplyReshape";
        String CLK_APPLY_TEXT = "CLK_ApplyText";
        String CLK_BLUR = "CLK_Blur";
        String CLK_BORDER = "CLK_Border";
        String CLK_BRUSH_CUTOUT = "CLK_BrushCutout";
        /**
         * CLK_Camera differs from CLK_UseCamera and CLK_CameraSwap; each is its own literal.
         */
        String CLK_CAMERA = "CLK_Camera";
        String CLK_CANCEL_ADD_WIDGET = "CLK_CancelAddWidget";
        String CLK_CANCEL_CROP_PHOTO = "CLK_CancelCropPhoto";
        String CLK_CANCEL_ENTER_EMAIL = "CLK_CancelEnterEmail";
        String CLK_CANCEL_EXIT_APP = "CLK_CancelExitApp";
        String CLK_CANCEL_EXIT_POSTER = "CLK_CancelExitPoster";
        String CLK_CANCEL_SATISFY = "CLK_CancelSatisfy";
        String CLK_CANCEL_SELECT_EMAIL = "CLK_CancelSelectEmail";
        String CLK_CANVAS = "CLK_Canvas";
        String CLK_CHANGE_ALBUM = "CLK_ChangeAlbum";
        String CLK_CHANGE_LABEL = "CLK_ChangeLabel";
        String CLK_CHANGE_MOTION_COUNT = "CLK_ChangeMotionCount";
        String CLK_CHANGE_MOTION_OPACITY = "CLK_ChangeMotionOpacity";
        String CLK_CHANGE_RESULT_PAGE_LABEL = "CLK_ChangeResultPageLabel";
        /**
         * CLK_Check names for blur, cutout, enhance, filter, heighten, lipstick, reshape and swap
         * face; CLK_CHECK_LIPSTICK's literal capitalises Stick as CLK_CheckLipStick.
         */
        String CLK_CHECK_BLUR = "CLK_CheckBlur";
        String CLK_CHECK_CUTOUT = "CLK_CheckCutout";
        String CLK_CHECK_ENHANCE = "CLK_CheckEnhance";
        String CLK_CHECK_ENHANCE_FACE = "CLK_CheckEnhanceFace";
        String CLK_CHECK_FILTER = "CLK_CheckFilter";
        String CLK_CHECK_HEIGHTEN = "CLK_CheckHeighten";
        String CLK_CHECK_LIPSTICK = "CLK_CheckLipStick";
        String CLK_CHECK_RESHAPE = "CLK_CheckReshape";
        String CLK_CHECK_SWAP_FACE = "CLK_CheckSwapFace";
        /**
         * Holds CLK_ChoosePaintbrush; like CLK_SWITCH_ERASER and CLK_SWITCH_PAINT_BRUSH further
         * down, its literal does not repeat its identifier's words.
         */
        String CLK_CHOOSE_STRAIGHT_LINE = "CLK_ChoosePaintbrush";
        String CLK_CLEAR_ENTER_TEXT = "CLK_ClearEnterText";
        String CLK_CLEAR_SEARCH_HISTORY_ONLINE_IMG = "CLK_ClearSearchHistoryOnlineIMG";
        /**
         * Close names for tool panels; some tools have both a Close and an Exit name with
         * different literals, for instance CLK_CLOSE_LIGHT_FX and CLK_EXIT_LIGHT_FX.
         */
        String CLK_CLOSE_ADJUST = "CLK_CloseAdjust";
        String CLK_CLOSE_AI_FUNCTION_LIMIT = "CLK_CloseAIFunctionLimit";
        String CLK_CLOSE_AI_FUNCTION_LIMIT_NO_CREDIT = "CLK_CloseAIFunctionLimitNoCredit";
        String CLK_CLOSE_AI_FUNCTION_REWARD = "CLK_CloseAIFunctionReward";
        String CLK_CLOSE_BLUR = "CLK_CloseBlur";
        String CLK_CLOSE_CANVAS = "CLK_CloseCanvas";
        String CLK_CLOSE_CROP = "CLK_CloseCrop";
        String CLK_CLOSE_CURVE = "CLK_CloseCurve";
        String CLK_CLOSE_DOWNLOAD_TEMPLETE = "CLK_CloseDownloadTemplete";
        String CLK_CLOSE_EXIT_LAYOUT = "CLK_CloseExitLayout";
        String CLK_CLOSE_EXIT_RECOM_FUNCTION = "CLK_CloseExitRecomFunction";
        String CLK_CLOSE_FILTER = "CLK_CloseFilter";
        String CLK_CLOSE_GRAFFITI = "CLK_CloseGraffiti";
        String CLK_CLOSE_HEIGHTEN = "CLK_CloseHeighten";
        String CLK_CLOSE_LIGHT_FX = "CLK_CloseLightFX";
        String CLK_CLOSE_MAINPAGE_RECOM_FUNCTION = "CLK_CloseMainpageRecomFunction";
        String CLK_CLOSE_MAKEUP = "CLK_CloseMakeup";
        String CLK_CLOSE_RECOM_PRECISE_CUTOUT = "CLK_CloseRecomPreciseCutout";
        String CLK_CLOSE_RESHAPE = "CLK_CloseReshape";
        String CLK_CONFIRM_ENTER_TEXT = "CLK_ConfirmEnterText";
        String CLK_CONFIRM_EXIT_LAYOUT = "CLK_ConfirmExitLayout";
        String CLK_CONTOUR = "CLK_Contour";
        String CLK_CROP = "CLK_Crop";
        String CLK_CUTOUT = "CLK_Cutout";
        String CLK_DELETE_TEXT = "CLK_DeleteText";
        String CLK_DOUBLE_EXPOSE = "CLK_DoubleExpose";
        String CLK_EDIT = "CLK_Edit";
        String CLK_EDIT_TEXT = "CLK_EditText";
        String CLK_EFFECTS = "CLK_Effects";
        /**
         * CLK_ENHANCE and CLK_ENHANCER are separate literals that differ by one trailing letter.
         */
        String CLK_ENHANCE = "CLK_Enhance";
        String CLK_ENHANCER = "CLK_Enhancer";
        String CLK_ERASER_CUTOUT = "CLK_EraserCutout";
        String CLK_ERASER_STICKER = "CLK_EraserSticker";
        String CLK_EXIT_AI_AGING = "CLK_ExitAIAging";
        /**
         * CLK_ExitApp here and exit_app below differ in prefix and case, so they are distinct
         * names.
         */
        String CLK_EXIT_APP = "CLK_ExitApp";
        String CLK_EXIT_EDIT_ADDED_PHOTO = "CLK_ExitEditAddedPhoto";
        String CLK_EXIT_EDIT_STICKER = "CLK_ExitEditSticker";
        String CLK_EXIT_MANUAL_CUTOUT = "CLK_ExitManualCutout";
        String CLK_EXIT_MOTION = "CLK_ExitMotion";
        String CLK_EXIT_RECOMMEND_WEB = "CLK_ExitRecommendWeb";
        String CLK_EXIT_REMOVE = "CLK_ExitRemove";
        String CLK_EXIT_RESOURCE_STORE = "CLK_ExitResourceStore";
        String CLK_EXIT_SEARCH_ONLINE_IMG = "CLK_ExitSearchOnlineIMG";
        String CLK_EXIT_TEMPLETE_STORE = "CLK_ExitTempleteStore";
        String CLK_FILTER = "CLK_Filter";
        String CLK_FIT = "CLK_Fit";
        String CLK_GALLERY_SEARCH_ONLINE_IMG = "CLK_GallerySearchOnlineIMG";
        String CLK_GRAFFITI = "CLK_Graffiti";
        String CLK_HAIRSTYLE = "CLK_HairStyle";
        String CLK_HAIR_DYEING = "CLK_HairDyeing";
        String CLK_HEIGHTEN = "CLK_Heighten";
        String CLK_HIGHLIGHT = "CLK_HighLight";
        String CLK_HPCAMERA_SHORTCUT = "CLK_HPCameraShortcut";
        String CLK_INTELLIGENT_CUTOUT = "CLK_IntelligentCutout";
        String CLK_INVERSE_BLUR = "CLK_InverseBlur";
        String CLK_LAYOUT = "CLK_Layout";
        String CLK_MAGIC_BG_EFFECTS = "CLK_MagicBGEffects";
        String CLK_MAIN_PAGE_BOTTOM_EDIT = "CLK_MainPageBottomEdit";
        String CLK_MAIN_PAGE_BOTTOM_PRO = "CLK_MainPageBottomPro";
        String CLK_MAIN_PAGE_FUNCTION = "CLK_MainPageFunction";
        String CLK_MIRROR = "CLK_Mirror";
        String CLK_MORE_LAYOUTS_PREVIEW = "CLK_MoreLayoutsPreview";
        String CLK_MOTION_EFFECTS = "CLK_MotionEffects";
        String CLK_MainAITools = "CLK_MainAITools";
        String CLK_NEON = "CLK_Neon";
        String CLK_NEON_EFFECTS = "CLK_NeonEffects";
        String CLK_NOT_REALLY_SATISFY = "CLK_NotReallySatisfy";
        String CLK_OK_SELECT_EMAIL = "CLK_OkSelectEmail";
        String CLK_ONLINE_IMG = "CLK_OnlineIMG";
        String CLK_ORNAMENTAL_TEXT = "CLK_OrnamentalText";
        String CLK_PIC_SELECT_DONE = "CLK_PicSelectDone";
        String CLK_PORTRAIT = "CLK_Portrait";
        String CLK_RATIO = "CLK_Ratio";
        String CLK_RECOM_SEARCH_LABEL_ONLINE_IMG = "CLK_RecomSearchLabelOnlineIMG";
        String CLK_RECUTOUT = "CLK_Recutout";
        String CLK_REDRAW_AI_FILTER = "CLK_RedrawAIFilter";
        String CLK_REMOVE = "CLK_Remove";
        /**
         * Holds CLK_RequestPermission, not a Notification literal.
         */
        String CLK_REQUEST_NOTIFICATION = "CLK_RequestPermission";
        /**
         * Reset, restore and revoke names; the restore and revoke sets both cover cutout, remove
         * and reshape, and restore adds a next-step name.
         */
        String CLK_RESET_ADJUST_STRENGTH = "CLK_ResetAdjustStrength";
        String CLK_RESET_CURVE = "CLK_ResetCurve";
        String CLK_RESTORE_CUTOUT = "CLK_RestoreCutout";
        String CLK_RESTORE_NEXT_STEP = "CLK_RestoreNextStep";
        String CLK_RESTORE_REMOVE = "CLK_RestoreRemove";
        String CLK_RESTORE_RESHAPE = "CLK_RestoreReshape";
        String CLK_RESULT_PAGE_MORE_FUNCTION = "CLK_ResultPageMoreFunction";
        String CLK_REVOKE_CUTOUT = "CLK_RevokeCutout";
        String CLK_REVOKE_REMOVE = "CLK_RevokeRemove";
        String CLK_REVOKE_RESHAPE = "CLK_RevokeReshape";
        String CLK_RecommendFunctionList = "CLK_RecommendFunctionList";
        String CLK_SAVE_EDIT = "CLK_SaveEdit";
        /**
         * Holds CLK_SavePosterNotReady.
         */
        String CLK_SAVE_POSTER_NOT_FULL_FILLED = "CLK_SavePosterNotReady";
        /**
         * Online image search names for bar, history, plain search and recommended word, with the
         * clear and exit names earlier in this run.
         */
        String CLK_SEARCH_BAR_ONLINE_IMG = "CLK_SearchBarOnlineIMG";
        String CLK_SEARCH_HISTORY_ONLINE_IMG = "CLK_SearchHistoryOnlineIMG";
        String CLK_SEARCH_ONLINE_IMG = "CLK_SearchOnlineIMG";
        String CLK_SEARCH_RECOM_WORD_ONLINE_IMG = "CLK_SearchRecomWordOnlineIMG";
        String CLK_SEARCH_STORE_RESOURCE = "CLK_SearchStoreResource";
        String CLK_SEARCH_TEMPLETE = "CLK_SearchTemplete";
        String CLK_SEND_ENTER_EMAIL = "CLK_SendEnterEmail";
        String CLK_SEND_LINK_EMAIL = "CLK_SendLinkEmail";
        String CLK_SETTING = "CLK_Setting";
        String CLK_SETTING_ADD_WIDGET = "CLK_SettingAddWidget";
        String CLK_SHARPEN = "CLK_Sharpen";
        String CLK_START_REMOVE = "CLK_StartRemove";
        String CLK_SWITCH_ERASER = "CLK_EraserGrafitti";
        String CLK_SWITCH_PAINT_BRUSH = "CLK_ChangeGraffiti";
        String CLK_SeeAll = "CLK_SeeAll";
        String CLK_SeeMore = "CLK_SeeMore";
        String CLK_TAP_TO_ENTER_TEXT = "CLK_TapToEnterText";
        String CLK_TEXT_BACKGROUND = "CLK_TextBackground";
        String CLK_TEXT_COLOR = "CLK_TextColor";
        String CLK_TEXT_FONT = "CLK_TextFont";
        String CLK_TEXT_SHADOW = "CLK_TextShadow";
        String CLK_TEXT_SPACING = "CLK_TextSpacing";
        String CLK_TRENDING_PICKS = "CLK_TrendingPicks";
        String CLK_TRY_TEMPLETE = "CLK_TryTemplete";
        String CLK_TWIST_ADDED_PHOTO = "CLK_TwistAddedPhoto";
        String CLK_UNDO_LAST_STEP = "CLK_UndoLastStep";
        /**
         * Sorted CLK_Use names, alongside earlier CLK_USE_ constants outside the sorted block such
         * as CLK_USE_MIRROR and CLK_USE_NEON.
         */
        String CLK_USE_AI_AGING = "CLK_UseAIAging";
        String CLK_USE_AI_FILTER = "CLK_UseAIFilter";
        String CLK_USE_BLUR = "CLK_UseBlur";
        String CLK_USE_BRUSH_TO_REMOVE = "CLK_UseBrushToRemove";
        String CLK_USE_BRUSH_TO_RESHAPE = "CLK_UseBrushToReshape";
        String CLK_USE_CAMERA = "CLK_UseCamera";
        String CLK_USE_ERASER_TO_REMOVAL = "CLK_UseEraserToRemoval";
        String CLK_USE_LASSO = "CLK_UseLasso";
        String CLK_USE_LIGHT_FX = "CLK_UseLightFX";
        String CLK_USE_ORNAMENTAL_TEXT = "CLK_UseOrnamentalText";
        String CLK_USE_RATIO = "CLK_UseRatio";
        String CLK_USE_TEMPLETE = "CLK_UseTemplete";
        String CLK_USE_TEXT_COLOR = "CLK_UseTextColor";
        String CLK_USE_TEXT_FONT = "CLK_UseTextFont";
        String CLK_VIGNETTE = "CLK_Vignette";
        String CLK_WARMTH = "CLK_Warmth";
        String CLK_WIDGET_COLLAGE = "CLK_WidgetCollage";
        String CLK_WIDGET_EDIT = "CLK_WidgetEdit";
        String CLK_WIDGET_FUNCTION = "CLK_WidgetFunction";
        String CLK_WIDGET_GALLERY = "CLK_WidgetGallery";
        String CLK_YES_SATISFY = "CLK_YesSatisfy";
        /**
         * After the CLK_ run come names with other prefixes or none, still in identifier order.
         */
        String CLOSE_UNLOCK_4_SAVE = "close_unlock_4_save";
        String EXIT_APP = "exit_app";
        String EXIT_MORE_TOOLS = "exit_more_tools";
        /**
         * layout_ratio and layout_type are declared as event names here, not in EventParamKey.
         */
        String LAYOUT_RATIO = "layout_ratio";
        String LAYOUT_TYPE = "layout_type";
        /**
         * loading_ appears for watermark and load_ for edit banner, edit crown and normal save;
         * the prefixes differ, so a loading_ and a load_ literal never compare equal.
         */
        String LOADING_VIDEO_UNLOCK_4_WATERMARK = "loading_video_unlock_4_watermark";
        String LOAD_VIDEO_EDIT_BANNER = "load_video_edit_banner";
        String LOAD_VIDEO_EDIT_CROWN = "load_video_edit_crown";
        String LOAD_VIDEO_NORMAL_SAVE = "load_video_normal_save";
        /**
         * NET_ detect face, enhance and remove results; NET_START_DETECT_FACE and
         * NET_START_DETECT_AI_REMOVAL are start names, and NET_REMOVE_BEGIN is the begin name for
         * remove.
         */
        String NET_DETECT_FACE_FAIL = "NET_DetectFaceFail";
        String NET_DETECT_FACE_SUCCESS = "NET_DetectFaceSuccess";
        String NET_ENHANCE_FAIL = "NET_EnhanceFail";
        String NET_ENHANCE_SUCCESS = "NET_EnhanceSuccess";
        String NET_REMOVE_BEGIN = "NET_RemoveBegin";
        String NET_REMOVE_FAIL = "NET_RemoveFail";
        String NET_REMOVE_SUCCESS = "NET_RemoveSuccess";
        String NET_START_DETECT_AI_REMOVAL = "NET_StartDetectAIRemoval";
        String NET_START_DETECT_FACE = "NET_StartDetectFace";
        String NET_START_DOWNLOAD_TEMPLETE = "NET_StartDownloadTemplete";
        /**
         * PGV_ literals cover more layout create, poster preview, four searches and share success;
         * the searches repeat the BG, OnlineImage, Poster and Stkr set.
         */
        String PGV_MORE_LAYOUT_CREATE = "PGV_MoreLayoutCreate";
        String PGV_PREVIEW_POSTER_CREATE = "PGV_PreviewPosterCreate";
        String PGV_SEARCH_BG = "PGV_SearchBG";
        String PGV_SEARCH_ONLINE_IMAGE = "PGV_SearchOnlineImage";
        String PGV_SEARCH_POSTER = "PGV_SearchPoster";
        String PGV_SEARCH_STKR = "PGV_SearchStkr";
        String PGV_SHARE_SUCCESS = "PGV_ShareSuccess";
        /**
         * Holds SelectedGooglephotos_info, which follows none of the prefix styles above.
         */
        String SELECTED_GOOGLE_PHOTOS_INFO = "SelectedGooglephotos_info";
        String SHOW_UNLOCK_DIALOG_FOR_NORMAL = "show_unlock_for_normal";
        String SHOW_UNLOCK_DIALOG_FOR_USE = "show_unlock_for_use";
        /**
         * Holds tap_entry_ai_enhance, with enhance spelled in full.
         */
        String TAP_ENTRY_AI_ENHNCE = "tap_entry_ai_enhance";
        /**
         * tap_save_ names for cut, edit, layout and poster share the tap_ prefix with
         * tap_exit_create.
         */
        String TAP_EXIT_CREATE = "tap_exit_create";
        String TAP_SAVE_CUT = "tap_save_cut";
        String TAP_SAVE_EDIT = "tap_save_edit";
        String TAP_SAVE_LAYOUT = "tap_save_layout";
        String TAP_SAVE_POSTER = "tap_save_poster";
        /**
         * Watch video names for edit banner, edit crown, normal save, unlock for normal and unlock
         * for watermark, ending EventId.
         */
        String WATCH_VIDEO_EDIT_BANNER = "watch_video_edit_banner";
        String WATCH_VIDEO_EDIT_CROWN = "watch_video_edit_crown";
        String WATCH_VIDEO_NORMAL_SAVE = "watch_video_normal_save";
        String WATCH_VIDEO_UNLOCK_4_NORMAL = "watch_video_unlock_4_normal";
        String WATCH_VIDEO_UNLOCK_4_WATERMARK = "watch_video_unlock_4_watermark";
    }

    /**
     * Declares five labels and extends nothing, so unlike the other nested interfaces only the
     * names shown here are reachable through it; all five are lowercase snake_case.
     */
    interface PurchaseScene {
        String SCENE_PRO_UPGRADE = "pro_upgrade";
        String SCENE_PRO_PROMOTION_OLD = "pro_promotion_old";
        String SCENE_PRO_PROMOTION_NEW = "pro_promotion_new";
        /**
         * pro_push_promote and unlock_picker match no EventId literal, while the promotion old and
         * new labels do.
         */
        String SCENE_PRO_PUSH_PROMOTE = "pro_push_promote";
        String SCENE_UNLOCK_PICKER = "unlock_picker";
    }
}
