/*
 * Exposes remote configuration values as static, typed getters. Each getter reads one key from the
 * AppRemoteConfigController singleton, passes a hard-coded default, and returns the value either
 * unchanged or multiplied by a fixed factor. Most key constants spell the "app_" prefix into the
 * string and are passed alone. A few bare names are passed together with PREFIX, or are wrapped in
 * a region-aware RemoteConfigKey built from the caller's Context. JSON-valued entries come back as
 * strings, and when the remote object is absent they fall back to JSON from the build's pay
 * config, to a raw resource file, or to null. The class keeps no mutable state, so each call
 * reflects whatever the controller holds at that moment.
 */
package com.welvelix.photoeditor.common;

import android.content.Context;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.remoteconfig.RemoteConfigController;
import com.welvelix.common.remoteconfig.RemoteConfigKey;
import com.welvelix.common.remoteconfig.ThJSONObject;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every member is static, and callers use the class name directly. Apart from
 * getSavePageSupportTransferPhotos, each public getter makes exactly one call into the controller,
 * so repeated calls do not cache anything here.
 */
public class MainRemoteConfigHelper {
    /**
     * This is passed as a separate argument, never concatenated into a key string. The callers
     * that use it are getEventIdToEventNameMap, buildRegionRemoteConfigKey and the three
     * notification-remind getters. The FRC_KEY constants instead contain "app_" themselves, so
     * PREFIX must not be added to them as well.
     */
    private static final String PREFIX = "app";

    /**
     * This and the next two bare names are read through the PREFIX overloads of getInterval and
     * getBooleanWithYesOrNo. The GDPR and task-result names further down go through
     * buildRegionRemoteConfigKey. None of these strings contains "app_".
     */
    private static final String KEY_NOTIFICATION_REMIND_INTERVAL = "NotificationRemindInterval";
    private static final String KEY_NOTIFICATION_REMIND_INTERVAL_OF_EACH_TYPE = "NotificationRemindIntervalOfEachType";
    private static final String KEY_NOTIFICATION_REMIND_IMPORTANCE_HIGH = "NotificationRemindImportanceHigh";
    private static final String KEY_IS_MOPUB_GDPR_WHITELISTED = "isMopubGDPRWhitelisted";
    private static final String KEY_GRANT_GDPR_BY_LANDING = "GrantGdprByLanding";
    /**
     * Unlike the bare names above, this KEY_ constant already spells out "app_" and is passed
     * alone, in the same way as the FRC_KEY constants. The same holds for the Glide timeout,
     * interstitial count-down, change-background and delay-select keys below. Keep that split in
     * mind when choosing which overload to call.
     */
    private static final String KEY_NUMBER_OF_TIMES_IN_APP_REVIEWS_ARE_CALLED = "app_NumberOfTimesInAppReviewsAreCalled";
    /**
     * Read only through buildRegionRemoteConfigKey by shudShowPreparingAdForTaskResult. The name
     * goes into the key's one-element array, and the region comes from the Context.
     */
    private static final String KEY_SHUD_SHOW_PREPARING_AD_FOR_TAST_RESULT = "shouldShowPreparingAdForTaskResult";
    private static final String KEY_SHOW_INTERSTITIAL_AD_BEFORE_TASK_RESULT = "showInterstitialAdBeforeTaskResult";
    private static final String KEY_GLIDE_LOADING_USE_CUSTOM_TIMEOUT_TIME = "app_GlideLoadUseCustomTimeoutTime";
    private static final String KEY_SHOW_INTERSTITIAL_ADS_USE_COUNT_DOWN = "app_ShowInterstitialAdsUseCountDown";
    private static final String KEY_NUMBER_CHANGE_BACKGROUND_FREE_USED = "app_NumberOfChangeBackgroundFreeUsed";
    private static final String KEY_SHUD_DELAY_SELECT_DONE_ADS_IN_EDIT_LOADING = "app_DelaySelectDoneAdsInEditLoading";


    /**
     * Its constants select which JSON object getEventIdToEventNameMap reads. The key name is the
     * tracker string followed by "Events", so changing a constant's string changes the key that is
     * looked up.
     */
    public enum TrackerName {

        Facebook("Facebook"),
        Adjust("Adjust");

        /**
         * This string is the exact text placed in front of "Events" when the lookup key is built.
         * For every constant shown, it matches the constant's own name.
         */
        private final String trackerName;

        TrackerName(String trackerName) {
            this.trackerName = trackerName;
        }

        public String getTrackerName() {
            return trackerName;
        }

    }

    /**
     * This method refers to a constant declared much further down the class. That works because
     * static final String constants are compile-time constants, so declaration order does not
     * matter here. The default passed to the controller is true.
     */
    public static boolean shouldSendFirebaseAdRevenue() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOULD_SEND_FIREBASE_AD_REVENUE, true);
    }

    // Reads the "<TrackerName>Events" JSON config and maps each event id to its event name.
    public static Map<String, String> getEventIdToEventNameMap(TrackerName trackerName) {
        // A fresh HashMap is built on every call, so callers may change the returned map without
        // affecting later calls. Nothing is cached between lookups.
        Map<String, String> idToEventName = new HashMap<>();
        // Passes PREFIX and the derived key separately, with null as the default. The Adjust
        // constant, for example, yields the key "AdjustEvents" under PREFIX.
        ThJSONObject thJsonObject = AppRemoteConfigController.getInstance()
                .getJsonObject(PREFIX, trackerName.getTrackerName() + "Events", null);
        // When no JSON object is returned, the method gives back an empty map rather than null.
        // Callers can iterate the result without a null check.
        if (thJsonObject != null) {
            Iterator<String> keys = thJsonObject.keys();
            while (keys.hasNext()) {
                String id = keys.next();
                // Each JSON key is treated as an event id and its string value as the event name.
                // Entries where getString returns null are skipped by the check below, so the map
                // never contains null values. Duplicate ids cannot occur because JSON object keys
                // are unique within the iteration.
                String eventName = thJsonObject.getString(id, null);
                if (eventName != null) {
                    idToEventName.put(id, eventName);
                }
            }
        }
        return idToEventName;
    }

    private static RemoteConfigController getRemoteConfigController() {
        return AppRemoteConfigController.getInstance();
    }

    private static final String FRC_KEY_IS_OPEN_FREE_RESOURCE_SHOW_PRO_LICENSE = "app_openFreeResourceShowProLicense";
    private static final String FRC_KEY_IS_OPEN_POSTER_RESOURCE_SHOW_PRO_LICENSE = "app_openPosterResourceShowProLicense";

    /**
     * These count and interval keys are read by getResourceShowProLicenseCount, with default 3,
     * and by getResourceShowProLicenseInterval, with default 172800000.
     */
    private static final String FRC_KEY_RESOURCE_SHOW_PRO_LICENSE_COUNT = "app_ResourceShowProLicenseCount";
    private static final String FRC_KEY_RESOURCE_SHOW_PRO_LICENSE_INTERVAL = "app_ResourceShowProLicenseInterval";

    /**
     * These two are separate keys read by two different getters. getSelectPhotoPageBannerPosition
     * reads this one, and showSelectPhotoPageBannerPosition reads the next one. Both getters pass
     * "top" as the default, so editing one key has no effect on the other.
     */
    private static final String FRC_KEY_PHOTO_SELECT_PAGE_BANNER_POSITION = "app_PhotoSelectPageBannerPosition";
    private static final String FRC_KEY_SHOW_PHOTO_SELECT_PAGE_BANNER_POSITION = "app_ShowPhotoSelectPageBannerPosition";

    private static final String FRC_KEY_LOCK_SCREEN_NOTIFICATIONS_ENABLED = "app_lockScreenNotificationsEnabled";
    private static final String FRC_KEY_LOCK_SCREEN_NOTIFICATIONS_MORNING_TIME_INTERVAL = "app_lockScreenNotificationsMorningTimeInterval";
    private static final String FRC_KEY_LOCK_SCREEN_NOTIFICATIONS_AFTERNOON_TIME_INTERVAL = "app_lockScreenNotificationsAfternoonTimeInterval";
    private static final String FRC_KEY_LOCK_SCREEN_NOTIFICATIONS_NIGHT_TIME_INTERVAL = "app_lockScreenNotificationsNightTimeInterval";

    /**
     * This key and the next are read with getLong, not getInterval, so any handling specific to
     * getInterval does not apply to their values.
     */
    private static final String FRC_KEY_SHOW_DUPLICATE_NOTIFICATION_MAX_COUNT = "app_ShowDuplicateNotificationMaxCount";
    private static final String FRC_KEY_SHOW_DUPLICATE_NOTIFICATION_INTERVAL = "app_ShowDuplicateNotificationInterval";

    private static final String FRC_KEY_IS_OPEN_USER_RETURN_MULTIPLE_LANGUAGE_SUPPORT =
            "app_UserReturnMultipleLanguageSupport";
    private static final String FRC_KEY_IS_OPEN_FESTIVAL_ENABLED =
            "app_openFestival";
    private static final String FRC_KEY_IS_SEARCH_SUPPORT_ALL_LANG =
            "app_SearchSupportAllLang";
    private static final String FRC_KEY_NEED_NOTIFICATION_DIFFERENT_GROUPS = "app_useNotificationGroups";
    private static final String FRC_KEY_ENABLE_PUSH_REPEAT_SEND_SCENE = "app_EnablePushRepeatSendScene";
    private static final String FRC_KEY_OPEN_REWARD_VIDEO = "app_SupportRewardedEnabled";
    private static final String FRC_KEY_OPEN_DOWNLOAD_VIP_RESOURCE = "app_SupportTrialEnabled";
    private static final String FRC_KEY_SHARE_TO_TIKTOK = "app_ShowShareToTikTok";
    private static final String FRC_KEY_SHARE_TO_FACEBOOK = "app_ShowShareToFaceBook";
    /**
     * Despite its name, this key is read by getSpecialOfferDialogShowCount, with a default of 2.
     */
    private static final String FRC_KEY_CLOSE_PRO_LICENSE_LIMIT_COUNT = "app_CloseProLicenseLimitCount";
    private static final String FRC_KEY_FREE_SAVE_PRO_LICENSE_LIMIT_COUNT = "app_FreeSaveProLicenseLimitCount";
    private static final String FRC_KEY_UNLOCK_RESOURCE_DAYS_AFTER_REWARD = "app_UnlockResourceDaysAfterReward";
    private static final String FRC_KEY_UNLOCK_RESOURCE_COUNT = "app_UnlockResourceCount";

    private static final String FRC_KEY_SHOW_RECOMMEND_AI_STYLE = "app_ShowRecommendAIStyle";
    private static final String FRC_KEY_HOMEPAGE_CATEGORIES = "app_HomepageCategories";
    private static final String FRC_KEY_HOMEPAGE_AI_EDITS = "app_HomepageAIEdits";
    private static final String FRC_KEY_IS_OPEN_NEW_STRATEGY = "app_OpenNewStrategy";
    /**
     * Read by isPromotionGalmeRix. The constant's name and its key string differ, so search by the
     * key string when tracing it in the remote console.
     */
    private static final String FRC_KEY_PROMOTION_PHOTO_ART = "app_IsPromotionGalmeRix";
    private static final String FRC_KEY_PROMOTION_FACE_SHOW = "app_IsPromotionFaceShow";

    private static final String FRC_KEY_SHOULD_ADD_WATERMARK_FROM_INSTALL = "app_ShouldAddWatermarkFromInstall";
    private static final String FRC_KEY_SHOULD_ADD_WATERMARK_FROM_UPGRADE = "app_ShouldAddWatermarkFromUpgrade";
    private static final String FRC_KEY_SHOW_ADS_BEFORE_SELECT_PHOTO = "app_ShowAdBeforeSelectPhoto";
    private static final String FRC_KEY_SHOULD_USE_NEW_MAIN_PAGE = "app_ShouldUseNewMainPage";

    private static final String FRC_KEY_SHOULD_SHOW_STORE_FEEDBACK = "app_ShouldShowStoreCenterFeedback";
    private static final String FRC_KEY_SHOW_FEEDBACK_ON_EXIT_EDIT = "app_ShowFeedbackOnExitEdit";
    private static final String FRC_KEY_SHOW_INTERS_ADS_BEFORE_ENTER_MAIN = "app_ShowIntersAdsBeforeEnterMain";
    private static final String FRC_KEY_SHOW_MAIN_PAGE_CARD_AD_ONLY_BACK = "app_ShowMainPageCardAdOnlyBack";
    private static final String FRC_KEY_LANDING_WAIT_MAX_TIME = "app_LandingWaitMaxTime";


    private static final String FRC_KEY_LOCAL_NOTIFICATION_TIME = "app_LocalNotificationTime";
    private static final String FRC_KEY_SHOW_LUCKY_REWARD_INTERVAL = "app_ShowLuckyRewardInterval";
    private static final String FRC_KEY_SHOW_EDIT_PAGE_REWARD_VIP_TIP_INTERVAL =
            "app_ShowEditPageRewardVipTipInterval";
    private static final String FRC_KEY_IS_SHOW_REWARD_VIP_TIP_ENABLED = "app_ShowRewardVipTipEnabled";
    private static final String FRC_KEY_SHOW_CUSTOMER_BACK_PAGE_INTERVAL =
            "app_ShowCustomerBackPageInterval";
    private static final String FRC_KEY_IS_OPEN_CUSTOMER_BACK_UPGRADE =
            "app_OpenCustomerBackUpgradeEnabled";
    /**
     * This and the JSON keys after it hold whole objects. The getters return these objects as
     * strings via toString, or fall back when getJsonObject returns null.
     */
    private static final String FRC_KEY_CUSTOMER_BACK_IAB_PRODUCT_INFO_JSON =
            "app_CustomerBack_PlayIabProductItems";
    private static final String FRC_KEY_UNSUBSCRIBE_RESTORE_IAB_PRODUCT_INFO_JSON =
            "app_DowngradedUserProRenewProductItem";
    private static final String FRC_KEY_PRO_PROMOTION_IAB_PRODUCT_INFO_JSON =
            "app_ProPromotion_PlayIabProductItems";
    private static final String FRC_KEY_SPECIAL_OFFER_IAB_PRODUCT_INFO_JSON =
            "app_SpecialOffer_PlayIabProductItems";
    /**
     * This is the "_v2" key read by getIabProductInfoJson. When it is absent, the fallback is the
     * standard upgrade JSON from the build's pay config.
     */
    private static final String FRC_KEY_IAB_PRODUCT_INFO_JSON_V2 =
            "app_PlayIabProductItems_v2";
    private static final String FRC_KEY_FESTIVAL_INFO_JSON =
            "app_FestivalInfo";
    private static final String FRC_KEY_DISCOUNT_ACTIVITY_CONFIG =
            "app_DiscountActivityConfig";
    private static final String FRC_KEY_PHOTO_RESULT_FEEDBACK_URL =
            "app_PhotoResultFeedbackUrl";
    private static final String FRC_KEY_IS_PHOTO_RESULT_FEEDBACK_WITH_EMAIL_ENABLED =
            "app_IsPhotoResultFeedbackWithEmailEnabled";
    private static final String FRC_KEY_SHOW_HOMEPAGE_GIFT_INTERVAL = "app_ShowHomepageGiftInterval";
    private static final String FRC_KEY_APP_OPEN_AD_DELAY_TIME = "app_AppOpenAdDelayTime";
    private static final String FRC_KEY_SHOW_APP_OPEN_AD_INTERVAL = "app_ShowAppOpenAdInterval";
    private static final String FRC_KEY_IS_SHOW_SAVE_FREE_UNLOCK_VIP_RESOURCES_ENABLED =
            "app_ShowSaveFreeUnlockVipResourcesEnabled";
    private static final String FRC_KEY_IS_SHOW_EDIT_PAGE_EXTRA_UNLOCK_BANNER_ENABLED =
            "app_ShowEditPageExtraUnlockBannerEnabled";
    private static final String FRC_KEY_USE_SERVER_STATIC_BASE_URL = "app_useServerStaticApiBaseUrl";
    private static final String FRC_KEY_AI_API_GLOBAL_BASE_URL = "app_AiApiGlobalBaseUrl";
    private static final String FRC_KEY_OSS_API_GLOBAL_BASE_URL = "app_OssApiGlobalBaseUrl";
    private static final String FRC_KEY_REWARDED_ADS_ALWAYS_SHOW_DIALOG = "app_RewardedAdsAlwaysShowDialog";
    private static final String FRC_KEY_REWARDED_ADS_ADD_COUNT = "app_RewardedAdsAddCount";
    private static final String FRC_KEY_UNLOCK_VIP_DIALOG_SHOW_COUNT = "app_UnlockVipDialogShowCount";
    private static final String FRC_KEY_UNLOCK_VIP_REWARD_INTERS_ENABLED = "app_UnlockVipRewardIntersEnabled";

    private static final String FRC_KEY_IS_SHOW_SAVE_PAGE_WATCH_REWARD_DIALOG_ENABLED =
            "app_ShowSavePageWatchRewardDialogEnabled";
    private static final String FRC_KEY_IS_SHOW_MAIN_PAGE_WATCH_REWARD_DIALOG_ENABLED =
            "app_ShowMainPageWatchRewardDialogEnabled";
    private static final String FRC_KEY_IS_SHOW_PRO_PROMOTION_PAGE_ENABLED =
            "app_ShowProPromotionPageEnabled";
    private static final String FRC_KEY_SHOW_PRO_PROMOTION_PAGE_INTERVAL =
            "app_ShowProPromotionPageInterval";
    private static final String FRC_KEY_IS_SHOW_PRO_UPGRADE_DIALOG_ENABLED =
            "app_ShowProUpgradeDialogEnabled";
    private static final String FRC_KEY_SHOW_PRO_UPGRADE_DIALOG_INTERVAL =
            "app_ShowProUpgradeDialogInterval";
    private static final String FRC_KEY_IS_SHOW_PRO_PROMOTION_BANNER_ENABLED =
            "app_ShowProPromotionBannerEnabled";
    private static final String FRC_KEY_SHOW_PRO_PROMOTION_BANNER_DURATION =
            "app_ShowProPromotionBannerDuration";
    private static final String FRC_KEY_IS_SHOW_REMOVE_ADS_DIALOG_ENABLED =
            "app_ShowRemoveAdsDialogEnabled";
    private static final String FRC_KEY_SHOW_REMOVE_ADS_DIALOG_INTERVAL =
            "app_ShowRemoveAdsDialogInterval";
    private static final String FRC_KEY_SHOW_VOTE_IMAGE_LIST =
            "app_ShowVoteImageList";
    private static final String FRC_KEY_SHOW_VOTE_DIALOG =
            "app_ShowVoteEnabled";
    private static final String FRC_KEY_SHOW_PRO_PROMOTION =
            "app_ShowProPromotionFreeTrialIsOptional";
    private static final String FRC_KEY_SHOW_ENABLE_GALLERY_COUNT =
            "app_ShowEnableGalleryCount";
    private static final String FRC_KEY_SHOW_ENABLE_GALLERY_INTERVAL =
            "app_ShowEnableGalleryInterval";
    private static final String FRC_KEY_SHOW_GALLERY_ENABLED =
            "app_ShowGalleryEnabled";
    private static final String FRC_KEY_SHOW_TOOLBAR_SETTING_ICON =
            "app_ShowToolbarSettingIcon";
    private static final String FRC_KEY_SIMILAR_PHOTO_AUTO_SCAN_ENABLED =
            "app_SimilarPhotoAutoScanEnabled";

    private static final String FRC_KEY_NEW_PHOTOS_AUTO_SCAN_ENABLED =
            "app_NewPhotoAutoScanEnabled";
    private static final String FRC_KEY_SENSORS_TRACK_SDK_ENABLED =
            "app_SensorDataTrackEnabled";

    private static final String FRC_KEY_SHOW_SHARE_URL =
            "app_ShowShareUrl";

    private static final String FRC_KEY_ONLINE_IMAGE_SEARCH_SUPPORT_FREE =
            "app_OnlineImageSearchSupportFree";

    private static final String FRC_KEY_SHOW_AMAZON_BANNER_ADS =
            "app_ShowAmazonBannerAds";

    /**
     * Read by getRemoveWatermarkIsSupportRewardAds with default false. This is a different key
     * from the similarly named constant that isSupportRemoveWatermark reads.
     */
    private static final String FRC_KEY_REMOVE_WATERMARK_SUPPORT_REWARD_ADS =
            "app_RemoveWatermarkSupportRewardAds";

    private static final String FRC_KEY_SHOW_BANNER_DISCOUNT =
            "app_showBannerDiscount";

    private static final String FRC_KEY_ONLY_SHOW_ADS_WHEN_INIT_EDIT_LOAD =
            "app_OnlyShowAdsWhenInitEditLoad";
    private static final String FRC_KEY_IAB_SKU_ESTIMATE_CONFIG =
            "app_IabSkuEstimateConfigJson";
    private static final String FRC_KEY_REPORT_ATTRIBUTION_TRACKER_ENABLED =
            "app_reportAttributionTrackerEnabled";

    private static final String FRC_KEY_AI_FILTER_PURCHASE_BEFORE_USE =
            "app_AIFilterPurchaseBeforeUse";
    private static final String FRC_KEY_CUTOUT_EXIT_TIP_FUN =
            "app_CutoutExitTipFun";
    private static final String FRC_KEY_CUTOUT_SAVE_LIMIT_COUNT =
            "app_CutoutSaveLimitCount";
    private static final String FRC_KEY_SHOW_PRICE_SUBTITLE_TIP =
            "app_PriceSubTitleTip";

    private static final String FRC_KEY_AI_FILTER_PURCHASE_BEFORE_USE_FREE_USE_COUNT =
            "app_AIFilterPurchaseBeforeUseFreeUseCount";

    private static final String FRC_KEY_AI_FILTER_CONTINUE_GENERATE_WHEN_LIMIT =
            "app_AIFilterContinueGenerateWhenLimit";

    private static final String FRC_KEY_ENHANCE_START_FREE_USE_COUNT =
            "app_EnhanceStartFreeUseCount";

    private static final String FRC_KEY_ENHANCE_CONTINUE_GENERATE_WHEN_LIMIT =
            "app_EnhanceContinueGenerateWhenLimit";

    private static final String FRC_KEY_AI_FUNCTION_PURCHASE_BEFORE_USE =
            "app_OtherAIFunctionPurchaseBeforeUse";

    private static final String FRC_KEY_CONTROL_AI_AGE_MODEL =
            "app_ControlAIAgeModel";

    private static final String FRC_KEY_PRO_LICENSE_BTN_SHOW_CONTINUE =
            "app_ProLicenseBTNShowContinue";

    private static final String FRC_KEY_ANALYZE_IMAGE_USE_BASE64 =
            "app_AnalyzeImageUseBase64";
    private static final String FRC_KEY_EDIT_NEED_ANALYZE_IMAGE =
            "app_EditNeedAnalyzeImage";
    private static final String FRC_KEY_NEED_UPLOAD_IMAGE =
            "app_NeedUploadImage";


    private static final String FRC_KEY_NEED_WAIT_INTERSTITIAL_LOAD =
            "app_NeedWaitInterstitialLoad";
    private static final String FRC_KEY_HOME_DISPLAY_RECOMMEND_TAGS =
            "app_HomeDisplayRecommendTags";

    /**
     * Despite its name, this constant holds the key "app_IsAddWatermark". isSupportRemoveWatermark
     * reads it with a default of true.
     */
    private static final String FRC_KEY_REMOVE_WATERMARK_SUPPORT_REAWRD_ADS =
                "app_IsAddWatermark";
        private static final String FRC_KEY_NUMBER_REMOVE_FREE_USE = "app_RemoveNumberFreeUse";
        private static final String FRC_KEY_CONTROL_REMOVAL_OR_SAVE = "app_ControlRemovalOrSave";
        private static final String FRC_KEY_CONTROL_LIMIT_DIALOG_OR_PRO_LICENSE = "app_ControlLimitDialogOrProLicense";
        private static final String FRC_KEY_CONTROL_MAIN_PAGE_SHOW_REMOVE_OT_CUTOUT = "app_ControlMainPageShowRemoveOrCutout";
        private static final String FRC_KEY_SAVE_NORMAL_DRAFT_IMMEDIATELY_SHOW_INTERVAL =
            "app_SaveNormalDraftImmediatelyInterval";
        private static final String FRC_KEY_SAVE_NORMAL_DRAFT_DAY_SHOW_INTERVAL =
            "app_SaveNormalDraftDayInterval";
        private static final String FRC_KEY_SAVE_NORMAL_DRAFT_MANY_DAYS_SHOW_INTERVAL =
            "app_SaveNormalDraftManyDayInterval";
        private static final String FRC_KEY_SAVE_BY_PHOTO_DRAFT_SHOW_INTERVAL = "app_SaveByPhotoDraftInterval";
        private static final String FRC_KEY_MAIN_PAGE_BOTTOM_FUN_MODEL = "app_ControlMainPageBottomFunction";

        private static final String FRC_KEY_STORE_CENTER_BOTTOM_NATIVE_CARD_ENABLED = "app_StoreCenterBottomNativeCardEnabled";
        private static final String FRC_KEY_POSTER_CENTER_BOTTOM_NATIVE_CARD_ENABLED = "app_PosterCenterBottomNativeCardEnabled";
        private static final String FRC_KEY_MORE_LAYOUTS_USE_BOTTOM_NATIVE_CARD = "app_MoreLayoutsUseBottomNativeCard";
        private static final String FRC_KEY_POSTER_CENTER_USE_BOTTOM_NATIVE_CARD = "app_PosterCenterUseBottomNativeCard";
        private static final String FRC_KEY_STORE_CENTER_USE_BOTTOM_NATIVE_CARD = "app_StoreCenterUseBottomNativeCard";
        private static final String FRC_KEY_SHOW_POSTER_CENTER_ADS_ALL = "app_showPosterCenterAdsAll";
        private static final String FRC_KEY_MAIN_PAGE_CARD_AD_ENABLE = "app_MainPageCardAdEnable";
        private static final String FRC_KEY_SHOULD_SHOW_STORE_CENTER_PRO_BANNER = "app_ShouldShowStoreCenterProBanner";
        private static final String FRC_KEY_SHOULD_SHOW_POSTER_CENTER_PRO_BANNER = "app_ShouldShowPosterCenterProBanner";
        private static final String FRC_KEY_SHOULD_ALWAYS_RELOAD_BANNAER_ADS = "app_AlwayReloadBanerAds";
        private static final String FRC_KEY_REFRESH_EDIT_PAGE_AD_INTERVAL = "app_RefreshEditPageAdInterval";
        private static final String FRC_KEY_USE_OPTIMIZE_FEEDBACK = "app_UseOptimizeFeedback";
        private static final String FRC_KEY_ALWAY_OPTIMIZE_MEDIA_SOURCE_FEEDBACK = "app_AlwaysOptimizeMediaSourceFeedback";
        private static final String FRC_KEY_OPTIMIZE_SIZE = "app_OptimizeSize";
        private static final String FRC_KEY_ALLOW_SIMPLY_TURN_OFF_NOTI_TOOLBAR = "app_AllowSimplyTurnOffNotiToolbar";
        private static final String FRC_KEY_SHOULD_SAVE_MAX_HIGH_RESOLUTION = "app_ShouldSaveMaxHighResolution";
        private static final String FRC_KEY_EDIT_PAGE_BANNER_POSITION = "app_EditPageBannerPosition";
        private static final String FRC_KEY_IS_ONLY_LOAD_APP_EXIT_ADS_ON_BACK_MAIN = "app_OnlyLoadAppExitAdsOnBackMain";
        private static final String FRC_KEY_EXIT_CONFIRM_DIALOG_ENABLED = "app_ExitConfirmDialogEnabled";
        private static final String FRC_KEY_IS_OPEN_LAYOUT_BITMAP_RECYCLE = "app_OpenLayoutBitmapRecycle";
        private static final String FRC_KEY_IS_OPEN_NOTIFICATION_BITMAP_RECYCLE = "app_OpenNotificationBitmapRecycle";
        private static final String FRC_KEY_RESOURCE_FREE_TRIAL_ENABLE = "app_ResourceFreeTrialEnable";
        private static final String FRC_KEY_SHOW_RESULT_AD_IN_EXIT = "app_ShowResultAdInExit";
        private static final String FRC_KEY_IS_SAVING_PROGRESS_WITHOUT_DONE = "app_IsSavingProgressWithoutDone";
        private static final String FRC_KEY_USE_NUMBER_PROGRESS_DIALOG = "app_UseNumberProgressDialog";
        private static final String FRC_KEY_SHOULD_USE_FAKE_PUSH_DELETE_ACTION = "app_UseTestPushDeleteAction";
        private static final String FRC_KEY_SHOULD_FIRST_DOWNLOAD_PUSH_IMAGE = "app_FirstDownloadPushImage";

        private static final String FRC_KEY_SHOULD_ANIMAL_REWARD_BTN = "app_ShouldAnimalRewardBtn";

        private static final String FRC_KEY_RECOM_RESOURCE_MODE_IS_SEQUENTIAL =
                "app_recom_resource_mode_is_sequential";

        private static final String FRC_KEY_INTERVAL_LOAD_REPEAT_COUNT =
                "app_IntervalLoadRepeatCount";

        private static final String FRC_KEY_WATCH_REWARD_ADS_LOCK_LIMIT_TIMES =
                "app_WatchRewardAdsLockLimitTimes";

        private static final String FRC_KEY_CONTINUE_BACKGROUND_PREVIEW_PAGE_ENABLED =
                "app_ShowContinueBackgroundPreviewEnabled";
        private static final String FRC_KEY_CONTINUE_STICKER_PREVIEW_PAGE_ENABLED =
                "app_ShowContinueStickerPreviewEnabled";
        private static final String FRC_KEY_CONTINUE_IAP_PAGE_ENABLED =
                "app_ShowContinueIapPageEnabled";

        private static final String FRC_KEY_PHOTO_ART_HOME_PAGE_RECOMMEND_FEED_STYLES =
                "app_HomepageRecommendFeedStyles";


        private static final String FRC_KEY_PHOTO_ART_EXPLORE_ONLY_USE_LOCAL_DATA =
                "app_GalmeRixExploreOnlyUseLocalData";

        private static final String FRC_KEY_SHOW_NOTIFICATION_TIME_INTERVAL = "app_show_notification_time_interval";

        /**
         * Declared here but used by shouldSendFirebaseAdRevenue near the top of the class.
         */
        private static final String FRC_KEY_SHOULD_SEND_FIREBASE_AD_REVENUE = "app_shouldSendFirebaseAdRevenue";
        private static final String FRC_KEY_FRESH_DESK_FEEDBACK_ENABLED = "app_FreshDeskFeedbackEnabled";
        private static final String FRC_KEY_SHOW_PHOTO_SELECT_AD_BEFORE_SELECT = "app_ShowPhotoSelectAdBeforeSelect";
        private static final String FRC_KEY_SHOULD_SHOW_RESULT_PAGE_AD = "app_ShouldShowResultPageAd";
        private static final String FRC_KEY_SHOULD_HANDLE_UMP_IN_LANDING = "app_ShouldHandleUmpInLanding";
        private static final String FRC_KEY_START_TOOLBAR_SUPPORT_MAX_ANDROID_VERSION = "app_startToolbarSupportMaxAndroidVersion";
        private static final String FRC_KEY_FREE_SAVE_LIMIT_TIMES = "app_FreeSaveLimitTimes";
        private static final String FRC_KEY_FREE_USE_PRECISE_CUTOUT = "app_FreeUsePreciseCutOut";
        private static final String FRC_KEY_FB_REPORT_PURCHASE_ESTIMATE = "app_FbReportPurchaseEstimate";
        private static final String FRC_KEY_SHOW_AI_SKY_FEATURE = "app_ShowAISkyFeature";
        private static final String FRC_KEY_PHOTO_SAVE_RESULT_BOTTOM_BANNER_AD_ENABLED = "app_PhotoSaveResultBottomBannerAdEnabled";
        private static final String FRC_KEY_SETTINGS_BOTTOM_BANNER_AD_ENABLED = "app_SettingsBottomBannerAdEnabled";
        private static final String FRC_KEY_PHOTO_SELECTOR_BOTTOM_BANNER_AD_ENABLED = "app_PhotoSelectorBannerAdEnabled";
        private static final String FRC_KEY_PHOTO_SAVE_RESULT_BOTTOM_BANNER_AD_COLLAPSIBLE = "app_PhotoSaveResultBottomBannerAdCollapsible";
        private static final String FRC_KEY_SETTINGS_BOTTOM_BANNER_AD_COLLAPSIBLE = "app_SettingsBottomBannerAdCollapsible";
        private static final String FRC_KEY_PHOTO_SELECTOR_BOTTOM_BANNER_AD_COLLAPSIBLE = "app_PhotoSelectorBottomBannerAdCollapsible";



    /**
     * The constant is named KEY_ but already contains "app_", so it is passed without PREFIX. The
     * default is false.
     */
    public static boolean glideLoadUseCustomTime(){
        return AppRemoteConfigController.getInstance().getBoolean(KEY_GLIDE_LOADING_USE_CUSTOM_TIMEOUT_TIME, false);
    }

    public static boolean showInterstitialAdsUseCountDown(){
        return AppRemoteConfigController.getInstance().getBoolean(KEY_SHOW_INTERSTITIAL_ADS_USE_COUNT_DOWN, false);
    }

    /**
     * Returns the remote long as is, with default 3. It is paired with
     * getShowDuplicateNotificationInterval, whose default is 4.
     */
    public static long getShowDuplicateNotificationMaxCount(){
        return AppRemoteConfigController.getInstance().getLong(
                FRC_KEY_SHOW_DUPLICATE_NOTIFICATION_MAX_COUNT,  3);
    }

    /**
     * Read with getLong rather than getInterval, so the caller receives the raw configured number
     * with default 4 and no scaling.
     */
    public static long getShowDuplicateNotificationInterval(){
        return AppRemoteConfigController.getInstance().getLong(
                FRC_KEY_SHOW_DUPLICATE_NOTIFICATION_INTERVAL,  4);
    }


    /**
     * Uses a KEY_ constant that already contains "app_", and the default is 3. The value is
     * returned without any bounds check, so a remote 0 or a negative number reaches the caller
     * unchanged.
     */
    public static long getNumberOfTimesInAppReviewsAreCalled(){
        return AppRemoteConfigController.getInstance().getLong(
                KEY_NUMBER_OF_TIMES_IN_APP_REVIEWS_ARE_CALLED,  3);
    }

    /**
     * Reads the change-background free-use key, with default 3.
     */
    public static long getChangeBackgroundUsedCount() {
        return AppRemoteConfigController.getInstance().getLong(
                KEY_NUMBER_CHANGE_BACKGROUND_FREE_USED,  3);
    }

    /**
     * The default is 1. Like the other count getters, it returns a long, so callers comparing it
     * with an int counter widen that counter.
     */
    public static long getCutoutSaveLimitCount(){
        return AppRemoteConfigController.getInstance().getLong(
                FRC_KEY_CUTOUT_SAVE_LIMIT_COUNT,  1);
    }

    /**
     * Builds a region-aware key from the caller's Context before reading it, with default false.
     * The neighbouring shouldShowInterstitialBeforeTaskResult uses the same mechanism but defaults
     * to true.
     */
    public static boolean shudShowPreparingAdForTaskResult(Context context) {
        RemoteConfigKey remoteConfigKey = buildRegionRemoteConfigKey(context, KEY_SHUD_SHOW_PREPARING_AD_FOR_TAST_RESULT);
        return AppRemoteConfigController.getInstance().getBoolean(remoteConfigKey, false);
    }

    /**
     * Region-keyed in the same way as the getter above, but the default is true. With no remote
     * value at all, these two neighbouring task-result getters therefore disagree.
     */
    public static boolean shouldShowInterstitialBeforeTaskResult(Context context) {
        RemoteConfigKey remoteConfigKey = buildRegionRemoteConfigKey(context, KEY_SHOW_INTERSTITIAL_AD_BEFORE_TASK_RESULT);
        return AppRemoteConfigController.getInstance().getBoolean(remoteConfigKey, true);
    }

    /**
     * Reads the "Show..." variant of the photo-select banner key. getSelectPhotoPageBannerPosition
     * reads the other variant, and both pass "top" as the default.
     */
    public static String showSelectPhotoPageBannerPosition(){
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_SHOW_PHOTO_SELECT_PAGE_BANNER_POSITION, "top");
    }

    /**
     * Which feature the cutout exit tip offers; "precise_cutout" offers precise cutout for free.
     */
    public static String controllerCutoutExitTipFun() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_CUTOUT_EXIT_TIP_FUN, "precise_cutout");
    }

    /**
     * Reads the plain photo-select banner key, which is separate from the one
     * showSelectPhotoPageBannerPosition reads.
     */
    public static String getSelectPhotoPageBannerPosition(){
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_PHOTO_SELECT_PAGE_BANNER_POSITION, "top");
    }

    /**
     * The remote long is multiplied by 3600000. The default 3 therefore gives 10800000, and a
     * remote 1 gives 3600000. The product is not clamped, so a remote 0 yields 0.
     */
    public static long getShowLuckyRewardInterval() {
        return AppRemoteConfigController.getInstance().getLong(
                FRC_KEY_SHOW_LUCKY_REWARD_INTERVAL, 3) * 3600000L;
    }

    /**
     * Reads "app_IsAddWatermark" with default true. The method name comes from the constant's
     * name, not from the key string.
     */
    public static boolean isSupportRemoveWatermark() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_REMOVE_WATERMARK_SUPPORT_REAWRD_ADS, true);
    }

    /**
     * Passes Boolean.TRUE where most getters pass the literal true. Both supply a true default.
     */
    public static boolean getLockScreenNotificationEnabled(){
        return AppRemoteConfigController.getInstance().
                getBoolean(FRC_KEY_LOCK_SCREEN_NOTIFICATIONS_ENABLED, Boolean.TRUE);
    }

    /**
     * The morning, afternoon and night intervals each pass 3600000 to getInterval. Changing one
     * default leaves the other two as they are.
     */
    public static long getLockScreenNotificationMorningTimeInterval(){
        return AppRemoteConfigController.getInstance().
                getInterval(FRC_KEY_LOCK_SCREEN_NOTIFICATIONS_MORNING_TIME_INTERVAL, 3600000L);
    }

    public static long getLockScreenNotificationAfternoonTimeInterval(){
        return AppRemoteConfigController.getInstance().
                getInterval(FRC_KEY_LOCK_SCREEN_NOTIFICATIONS_AFTERNOON_TIME_INTERVAL, 3600000L);
    }

    public static long getLockScreenNotificationNightTimeInterval(){
        return AppRemoteConfigController.getInstance().
                getInterval(FRC_KEY_LOCK_SCREEN_NOTIFICATIONS_NIGHT_TIME_INTERVAL, 3600000L);
    }

    /**
     * The default 7200000 is twice the lock-screen interval defaults above.
     */
    public static long getShowNotificationTimeInterval(){
        return AppRemoteConfigController.getInstance().
                getInterval(FRC_KEY_SHOW_NOTIFICATION_TIME_INTERVAL, 7200000L);
    }


    public static boolean getShowPhotoSelectAdBeforeSelect(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_PHOTO_SELECT_AD_BEFORE_SELECT, true);
    }

    public static boolean getShowResultAdInExit(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_RESULT_AD_IN_EXIT, true);
    }

    public static boolean shouldSavingProgressWithoutDone(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_SAVING_PROGRESS_WITHOUT_DONE, false);
    }

    public static boolean shouldUseNewMainPage() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOULD_USE_NEW_MAIN_PAGE, false);
    }

    /**
     * The remote long is multiplied by 86400000. The default 1 gives 86400000, and a remote 2
     * gives 172800000. A remote 0 makes the result 0.
     */
    public static long getUnlockResourceTime(){
        return AppRemoteConfigController.getInstance().getLong(
                FRC_KEY_UNLOCK_RESOURCE_DAYS_AFTER_REWARD,  1) * 86400000L;
    }

    /**
     * The default is 3, read with getLong and returned unscaled.
     */
    public static long getUnlockResourceCount(){
        return AppRemoteConfigController.getInstance().getLong(
                FRC_KEY_UNLOCK_RESOURCE_COUNT,  3);
    }

    /**
     * The remote long is multiplied by 1000, so the default 600 gives 600000 and a remote 30 gives
     * 30000. This factor differs from the 3600000 and 86400000 factors used by the other scaled
     * getters, so check the factor before copying this pattern.
     */
    public static long getShowEditPageRewardVipTipInterval(){
        return AppRemoteConfigController.getInstance().getLong(
                FRC_KEY_SHOW_EDIT_PAGE_REWARD_VIP_TIP_INTERVAL,
                600) * 1000L;
    }

    public static boolean isShowRewardVipTipEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(
                FRC_KEY_IS_SHOW_REWARD_VIP_TIP_ENABLED,
                false);
    }

    public static boolean isShouldShowResultPageAd(){
        return AppRemoteConfigController.getInstance().getBoolean(
                FRC_KEY_SHOULD_SHOW_RESULT_PAGE_AD,
                true);
    }

    public static boolean shouldAddWatermarkFromInstall(){
        return AppRemoteConfigController.getInstance().getBoolean(
                FRC_KEY_SHOULD_ADD_WATERMARK_FROM_INSTALL,
                false);
    }

    public static boolean shouldAddWatermarkFromUpgrade(){
        return AppRemoteConfigController.getInstance().getBoolean(
                FRC_KEY_SHOULD_ADD_WATERMARK_FROM_UPGRADE,
                false);
    }

    public static boolean shouldAnimalRewardBtn(){
        return AppRemoteConfigController.getInstance().getBoolean(
                FRC_KEY_SHOULD_ANIMAL_REWARD_BTN,
                false);
    }

    /**
     * Returns the configured repeat count as a long, with default 6 and no lower bound applied
     * here.
     */
    public static long getIntervalLoadRepeatCount(){
        return AppRemoteConfigController.getInstance().getLong(
                FRC_KEY_INTERVAL_LOAD_REPEAT_COUNT,
                6);
    }


    /**
     * Uses a KEY_ constant that already carries "app_", and the default is false.
     */
    public static boolean shouldDelaySelectDoneAdsInEditLoading(){
        return AppRemoteConfigController.getInstance().getBoolean(
                KEY_SHUD_DELAY_SELECT_DONE_ADS_IN_EDIT_LOADING,
                false);
    }

    public static boolean shouldShowAdBeforeSelectPhoto() {
        return AppRemoteConfigController.getInstance().getBoolean(
                FRC_KEY_SHOW_ADS_BEFORE_SELECT_PHOTO,
                true);
    }

    public static boolean isExitConfirmDialogEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_EXIT_CONFIRM_DIALOG_ENABLED, true);
    }


    public static boolean isPhotoResultFeedbackWithEmailEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_PHOTO_RESULT_FEEDBACK_WITH_EMAIL_ENABLED, false);
    }

    public static String getPhotoResultFeedbackUrl(){
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_PHOTO_RESULT_FEEDBACK_URL, "https://feedback.example/");
    }

    public static boolean isOnlyLoadExitAdsOnBackMain(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_ONLY_LOAD_APP_EXIT_ADS_ON_BACK_MAIN, true);
    }

    /**
     * Reads no remote key and returns true on every call.
     */
    public static boolean getSavePageSupportTransferPhotos(){
        boolean supportTransfer = true;
        return supportTransfer;
    }

    public static boolean isResourceFreeTrialEnable(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_RESOURCE_FREE_TRIAL_ENABLE, true);
    }

    /**
     * Passes 172800000 to getInterval, which is twice the 86400000 default used by
     * getShowCustomerBackPageInterval.
     */
    public static long getShowHomepageGiftInterval(){
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SHOW_HOMEPAGE_GIFT_INTERVAL, 172800000L);
    }

    /**
     * The delay default is 3000, and the next getter's interval default is 6000, exactly double.
     */
    public static long getAppOpenAdDelayTime() {
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_APP_OPEN_AD_DELAY_TIME, 3000L);
    }

    /**
     * The default is 6000, read through getInterval like the delay above.
     */
    public static long getShowAppOpenAdInterval() {
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SHOW_APP_OPEN_AD_INTERVAL, 6000L);
    }

    public static boolean isShowSaveFreeUnlockVipResourcesEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_SHOW_SAVE_FREE_UNLOCK_VIP_RESOURCES_ENABLED, true);
    }

    public static boolean isShowEditPageExtraUnlockBannerEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_SHOW_EDIT_PAGE_EXTRA_UNLOCK_BANNER_ENABLED, true);
    }

    public static boolean isShowSavePageWatchRewardDialogEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_SHOW_SAVE_PAGE_WATCH_REWARD_DIALOG_ENABLED, true);
    }

    public static boolean isShowMainPageWatchRewardDialogEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_SHOW_MAIN_PAGE_WATCH_REWARD_DIALOG_ENABLED, false);
    }

    public static boolean isShowProPromotionPageEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_SHOW_PRO_PROMOTION_PAGE_ENABLED, true);
    }

    /**
     * This getter and the upgrade-dialog, promotion-banner and remove-ads getters below all pass
     * 259200000, which is three times 86400000.
     */
    public static long getShowProPromotionPageInterval(){
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SHOW_PRO_PROMOTION_PAGE_INTERVAL, 259200000L);
    }

    public static boolean isShowProUpgradeDialogEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_SHOW_PRO_UPGRADE_DIALOG_ENABLED, true);
    }

    public static long getShowProUpgradeDialogInterval(){
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SHOW_PRO_UPGRADE_DIALOG_INTERVAL, 259200000L);
    }

    public static boolean isShowProPromotionBannerEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_SHOW_PRO_PROMOTION_BANNER_ENABLED, true);
    }

    public static long getShowProPromotionBannerDuration(){
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SHOW_PRO_PROMOTION_BANNER_DURATION, 259200000L);
    }

    public static boolean isShowRemoveAdsDialogEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_SHOW_REMOVE_ADS_DIALOG_ENABLED, true);
    }

    public static long getShowRemoveAdsDialogInterval(){
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SHOW_REMOVE_ADS_DIALOG_INTERVAL, 259200000L);
    }

    /**
     * The default is the empty string, so when the key is unset callers receive "" rather than
     * null and must handle an empty list string.
     */
    public static String getShowVoteImageList(){
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_SHOW_VOTE_IMAGE_LIST, "");
    }

    public static boolean isShowVoteDialogEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_VOTE_DIALOG, false);
    }

    /**
     * The default is 172800000. The related count comes from getShowEnableGalleryCount, with
     * default 2.
     */
    public static long getShowEnableGalleryInterval(){
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SHOW_ENABLE_GALLERY_INTERVAL, 172800000L);
    }

    public static boolean isShowGalleryEnabled(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_GALLERY_ENABLED, true);
    }

    public static boolean shouldShowStoreFeedback(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOULD_SHOW_STORE_FEEDBACK, true);
    }

    public static boolean shouldShowFeedbackOnExitEdit() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_FEEDBACK_ON_EXIT_EDIT, true);
    }

    public static boolean shouldShowIntersAdsOnBeforeEnterMain() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_INTERS_ADS_BEFORE_ENTER_MAIN,
                true);

    }

    public static boolean isOpenDownloadVipResource() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_OPEN_DOWNLOAD_VIP_RESOURCE, true);

    }

    public static boolean isOpenRewardVideo() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_OPEN_REWARD_VIDEO, true);

    }

    public static boolean isSearchSupportAllLang() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_SEARCH_SUPPORT_ALL_LANG, false);

    }

    public static boolean shouldShowToolBarSettingIcon() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_TOOLBAR_SETTING_ICON,
                false
        );
    }

    /**
     * Passes 86400000 as the default. Several other interval defaults in this class are multiples
     * of this value.
     */
    public static long getShowCustomerBackPageInterval() {
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SHOW_CUSTOMER_BACK_PAGE_INTERVAL,
                86400000L);
    }

    /**
     * Returns the remote JSON object as a string when present. When getJsonObject returns null, it
     * returns the customer-back JSON from the build's appPayConfig instead, so the remote value
     * overrides the built-in one.
     */
    public static String getCustomerBackIabProductInfoJson() {
        ThJSONObject thJsonObject = AppRemoteConfigController.getInstance().getJsonObject(FRC_KEY_CUSTOMER_BACK_IAB_PRODUCT_INFO_JSON, null);
        if (thJsonObject == null) {
            return ApplicationDelegateManager.getAppModuleBuildConfig().appPayConfig.getCustomerBackPlayIabJson();
        }
        return thJsonObject.toString();
    }

    /**
     * Despite the method name, this reads the pro-promotion key and falls back to
     * getProPromotionPlayIabJson from the build's pay config.
     */
    public static String getUpdateStartInAppIabProductInfoJson() {
        ThJSONObject thJsonObject = AppRemoteConfigController.getInstance().getJsonObject(FRC_KEY_PRO_PROMOTION_IAB_PRODUCT_INFO_JSON, null);
        if (thJsonObject == null) {
            return ApplicationDelegateManager.getAppModuleBuildConfig().appPayConfig.getProPromotionPlayIabJson();
        }
        return thJsonObject.toString();
    }

    /**
     * Uses the same remote-first pattern as the customer-back getter, falling back to the
     * special-offer JSON from appPayConfig.
     */
    public static String getSpecialOfferPlayIabProductInfoJson() {
        ThJSONObject thJsonObject = AppRemoteConfigController.getInstance().getJsonObject(FRC_KEY_SPECIAL_OFFER_IAB_PRODUCT_INFO_JSON, null);
        if (thJsonObject == null) {
            return ApplicationDelegateManager.getAppModuleBuildConfig().appPayConfig.getSpecialOfferPlayIabJson();
        }
        return thJsonObject.toString();
    }

    /**
     * Reads the discount-activity key and has no built-in fallback, so it returns null when the
     * key is absent. Callers must check for null.
     */
    public static String getCustomerBackUpgradeData() {
        ThJSONObject thJSONObject = AppRemoteConfigController.getInstance().getJsonObject(FRC_KEY_DISCOUNT_ACTIVITY_CONFIG, null);
        if (thJSONObject != null) {
            return thJSONObject.toString();
        }
        return null;
    }

    public static boolean isOpenCustomerBackUpgrade() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_OPEN_CUSTOMER_BACK_UPGRADE, false);
    }

    public static boolean isOpenNotificationBitmapRecycle() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_OPEN_NOTIFICATION_BITMAP_RECYCLE, false);
    }

    public static boolean isOpenLayoutBitmapRecycle() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_OPEN_LAYOUT_BITMAP_RECYCLE, false);
    }

    public static boolean isOpenNewStrategy() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_OPEN_NEW_STRATEGY, false);
    }

    public static boolean isSimilarPhotoAutoScanEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SIMILAR_PHOTO_AUTO_SCAN_ENABLED, false);
    }

    public static boolean isSupportedOptionalProPromotion() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_PRO_PROMOTION, true);
    }

    /**
     * The default is true.
     */
    public static boolean isUseServerStaticApiCDNUrl() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_USE_SERVER_STATIC_BASE_URL, true);
    }

    public static boolean isUnlockVipRewardIntersEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_UNLOCK_VIP_REWARD_INTERS_ENABLED, true);
    }

    public static long getUnlockVipDialogShowCount() {
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_UNLOCK_VIP_DIALOG_SHOW_COUNT, 3);
    }

    public static boolean isNewPhotoAutoScanEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_NEW_PHOTOS_AUTO_SCAN_ENABLED, false);
    }

    public static boolean isSensorDataTrackEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SENSORS_TRACK_SDK_ENABLED, true);
    }

    public static boolean isOpenFreeResourceShowProLicenseEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_OPEN_FREE_RESOURCE_SHOW_PRO_LICENSE, true);
    }

    public static boolean isOpenPosterResourceShowProLicenseEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_OPEN_POSTER_RESOURCE_SHOW_PRO_LICENSE, true);
    }

    /**
     * The default is 3, returned as is, and paired with getResourceShowProLicenseInterval.
     */
    public static long getResourceShowProLicenseCount() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_RESOURCE_SHOW_PRO_LICENSE_COUNT, 3);
    }

    public static long getResourceShowProLicenseInterval() {
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_RESOURCE_SHOW_PRO_LICENSE_INTERVAL, 172800000L);
    }

    public static long getShowEnableGalleryCount() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_SHOW_ENABLE_GALLERY_COUNT, 2);
    }

    public static boolean isOpenUserReturnMultipleLanguageEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_OPEN_USER_RETURN_MULTIPLE_LANGUAGE_SUPPORT, false);
    }

    /**
     * Returns null when the remote object is absent, with no local fallback, just like
     * getFestivalInfo and getIabSkuEstimateConfigJson.
     */
    public static String getUnsubscribeRestoreIabProductInfoJson() {
        ThJSONObject thJSONObject = AppRemoteConfigController.getInstance().getJsonObject(FRC_KEY_UNSUBSCRIBE_RESTORE_IAB_PRODUCT_INFO_JSON, null);
        if (thJSONObject != null) {
            return thJSONObject.toString();
        }
        return null;
    }

    public static boolean isOpenFestivalEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_IS_OPEN_FESTIVAL_ENABLED, false);
    }

    /**
     * Returns null when the festival JSON is absent, so callers must handle the null case.
     */
    public static String getFestivalInfo() {
        ThJSONObject thJSONObject = AppRemoteConfigController.getInstance().getJsonObject(FRC_KEY_FESTIVAL_INFO_JSON, null);
        if (thJSONObject != null) {
            return thJSONObject.toString();
        }
        return null;
    }

    /**
     * Returns the discount as a string, with default "0.4". Parsing is left to callers, and a
     * non-numeric remote value is passed through unchanged.
     */
    public static String getBannerDiscount() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_SHOW_BANNER_DISCOUNT, "0.4");
    }

    public static boolean isOpenContinueIapPageEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_CONTINUE_IAP_PAGE_ENABLED, false);
    }

    public static boolean isShowContinueBackgroundPreviewEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_CONTINUE_BACKGROUND_PREVIEW_PAGE_ENABLED, true);
    }

    public static boolean isShowContinueStickerPreviewEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_CONTINUE_STICKER_PREVIEW_PAGE_ENABLED, true);
    }

    /**
     * The three normal-draft intervals have defaults 10800000, 86400000 and 259200000, which
     * increase by factors of 8 and 3. The by-photo draft interval defaults to 172800000.
     */
    public static long getSaveNormalDraftImmediatelyInterval() {
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SAVE_NORMAL_DRAFT_IMMEDIATELY_SHOW_INTERVAL, 10800000L);
    }

    public static long getSaveNormalDraftDayInterval() {
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SAVE_NORMAL_DRAFT_DAY_SHOW_INTERVAL, 86400000L);
    }

    public static long getSaveNormalDraftManyDayInterval() {
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SAVE_NORMAL_DRAFT_MANY_DAYS_SHOW_INTERVAL, 259200000L);
    }

    public static long getSaveByPhotoDraftInterval() {
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_SAVE_BY_PHOTO_DRAFT_SHOW_INTERVAL, 172800000L);
    }

    public static String getShareUrl() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_SHOW_SHARE_URL, "https://share.example/");
    }

    /**
     * Uses the PREFIX overload of getInterval with a bare key name, with default 172800000.
     */
    public static long getNotificationRemindIntervalOfEachType(){
        return AppRemoteConfigController.getInstance().getInterval(PREFIX,
                KEY_NOTIFICATION_REMIND_INTERVAL_OF_EACH_TYPE, 172800000L);
    }


    /**
     * Uses getBooleanWithYesOrNo rather than getBoolean, so values for this key go through that
     * accessor's parsing. Keep this accessor if the key is moved.
     */
    public static boolean getNotificationReminderImportanceHigh(){
        return AppRemoteConfigController.getInstance().getBooleanWithYesOrNo(
                PREFIX, KEY_NOTIFICATION_REMIND_IMPORTANCE_HIGH ,
                false);
    }

    /**
     * Uses the PREFIX overload of getInterval with a bare key, with default 7200000.
     */
    public static long getNotificationRemindInterval() {
        return AppRemoteConfigController.getInstance().getInterval(PREFIX,
                KEY_NOTIFICATION_REMIND_INTERVAL, 7200000L);

    }

    /**
     * Reads the "_v2" product key. When it is absent, the method returns the standard upgrade JSON
     * from the build's pay config, so it never returns null on that path.
     */
    public static String getIabProductInfoJson() {
        ThJSONObject thJSONObject = AppRemoteConfigController.getInstance().getJsonObject(FRC_KEY_IAB_PRODUCT_INFO_JSON_V2, null);
        if (thJSONObject == null) {
            return ApplicationDelegateManager.getAppModuleBuildConfig().appPayConfig.getStandardUpgradePlayIabJson();
        }
        return thJSONObject.toString();
    }


    /**
     * Returns null when no estimate config exists, because there is no local fallback.
     */
    public static String getIabSkuEstimateConfigJson(){
        ThJSONObject thJSONObject = AppRemoteConfigController.getInstance().getJsonObject(FRC_KEY_IAB_SKU_ESTIMATE_CONFIG, null);
        if (thJSONObject == null) {
            return null;
        }
        return thJSONObject.toString();
    }


    /**
     * When the remote object is absent, the method loads the bundled recommend_tags raw resource.
     * It uses the context from AppContext.get(), which is why this getter takes no Context
     * parameter.
     */
    public static String getHomeDisplayRecommendTagsJsonConfig() {
        ThJSONObject thJSONObject = AppRemoteConfigController.getInstance().getJsonObject(
                FRC_KEY_HOME_DISPLAY_RECOMMEND_TAGS, null);
        if (thJSONObject == null) {
            return JsonParseUtils.getLocalJsonFromRawFile(AppContext.get(), R.raw.recommend_tags);
        } else {
            return thJSONObject.toString();
        }
    }

    /**
     * Same remote-first shape as the recommend-tags getter, but the fallback raw file is read
     * through the caller's Context.
     */
    public static String getLocalNotificationTimeJson(Context context) {
        ThJSONObject thJSONObject = AppRemoteConfigController.getInstance().getJsonObject(FRC_KEY_LOCAL_NOTIFICATION_TIME, null);
        if (thJSONObject == null){
            return JsonParseUtils.getLocalJsonFromRawFile(context, R.raw.local_notification_config);
        } else {
            return thJSONObject.toString();
        }
    }

    /**
     * Despite the method name, this reads the main-page card-ad key. The class-qualified constant
     * is the same field as the unqualified form.
     */
    public static boolean isMainPageBannerAdEnable() {
        return AppRemoteConfigController.getInstance().getBoolean(MainRemoteConfigHelper.FRC_KEY_MAIN_PAGE_CARD_AD_ENABLE, true);
    }

    public static boolean showMainPageBannerAdOnlyBack() {
        return AppRemoteConfigController.getInstance().getBoolean(MainRemoteConfigHelper.FRC_KEY_SHOW_MAIN_PAGE_CARD_AD_ONLY_BACK, false);
    }

    public static boolean isOnlyShowAdsWhenInitEditLoad() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_ONLY_SHOW_ADS_WHEN_INIT_EDIT_LOAD, true);
    }

    public static boolean shouldFirstDownloadPushImage() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOULD_FIRST_DOWNLOAD_PUSH_IMAGE,
                true);
    }

    public static boolean shouldUseFakePushDeleteAction() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOULD_USE_FAKE_PUSH_DELETE_ACTION,
                false);
    }

    public static boolean getShowRecommendAIStyleState() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_RECOMMEND_AI_STYLE, true);
    }

    public static boolean shouldShowStoreCenterProBanner() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOULD_SHOW_STORE_CENTER_PRO_BANNER, true);
    }

    public static boolean shouldShowPosterCenterProBanner() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOULD_SHOW_POSTER_CENTER_PRO_BANNER, true);
    }

    public static boolean shouldStoreCenterUseBottomNativeCard() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_STORE_CENTER_USE_BOTTOM_NATIVE_CARD, true);
    }

    /**
     * Defaults to false, whereas the poster-center counterpart below defaults to true.
     */
    public static boolean shouldStoreCenterBottomNativeCardEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_STORE_CENTER_BOTTOM_NATIVE_CARD_ENABLED, false);
    }

    public static boolean shouldMoreLayoutsUseBottomNativeCard() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_MORE_LAYOUTS_USE_BOTTOM_NATIVE_CARD, true);
    }

    public static boolean shouldPosterCenterBottomNativeCardEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_POSTER_CENTER_BOTTOM_NATIVE_CARD_ENABLED, true);
    }

    public static boolean shouldPosterCenterUseBottomNativeCard() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_POSTER_CENTER_USE_BOTTOM_NATIVE_CARD, true);
    }

    public static boolean isPromotionGalmeRix() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_PROMOTION_PHOTO_ART, true);
    }

    public static boolean isPromotionFaceShow() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_PROMOTION_FACE_SHOW, true);
    }

    /**
     * Reads the close-pro-license limit key, with default 2.
     */
    public static long getSpecialOfferDialogShowCount() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_CLOSE_PRO_LICENSE_LIMIT_COUNT, 2);
    }

    public static long getFreeSaveProLicenseLimitCount() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_FREE_SAVE_PRO_LICENSE_LIMIT_COUNT, 3);
    }

    public static boolean shouldAlwaysReloadBannerAds() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOULD_ALWAYS_RELOAD_BANNAER_ADS, true);
    }

    public static boolean useOptimizeFeedback() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_USE_OPTIMIZE_FEEDBACK, false);
    }

    public static boolean alwaysOptimizeMediaSourceFeedback() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_ALWAY_OPTIMIZE_MEDIA_SOURCE_FEEDBACK, false);
    }

    /**
     * The default is 96, returned as a long without range checks.
     */
    public static long getOptimizeSize() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_OPTIMIZE_SIZE, 96);
    }

    public static boolean allowSimplyTurnOffNotiToolbar() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_ALLOW_SIMPLY_TURN_OFF_NOTI_TOOLBAR, true);
    }

    public static boolean shouldSaveMaxHighResolution() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOULD_SAVE_MAX_HIGH_RESOLUTION, true);
    }

    /**
     * Defaults to "bottom", while both photo-select position getters default to "top".
     */
    public static String getEditPageBannerPosition() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_EDIT_PAGE_BANNER_POSITION, "bottom");
    }

    /**
     * Read with getLong rather than getInterval, so the default 30000 reaches callers as is.
     */
    public static long getRefreshEditPageAdInterval() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_REFRESH_EDIT_PAGE_AD_INTERVAL, 30000);
    }

    /**
     * Region-keyed through buildRegionRemoteConfigKey, with default true.
     */
    public static boolean isMopubGDPRWhitelisted(Context context) {
        RemoteConfigKey remoteConfigKey = buildRegionRemoteConfigKey(context, KEY_IS_MOPUB_GDPR_WHITELISTED);
        return AppRemoteConfigController.getInstance().getBoolean(remoteConfigKey, true);
    }

    /**
     * Region-keyed like the whitelist check above, also with default true.
     */
    public static boolean shudGrantGdprByLanding(Context context) {
        RemoteConfigKey remoteConfigKey = buildRegionRemoteConfigKey(context, KEY_GRANT_GDPR_BY_LANDING);
        return AppRemoteConfigController.getInstance().getBoolean(remoteConfigKey, true);
    }

    // Builds a key under the app prefix that can be overridden per region.
    private static RemoteConfigKey buildRegionRemoteConfigKey(Context context, String keyName) {
        // Creates a new RemoteConfigKey on every call, wrapping the name in a one-element array
        // together with PREFIX and the region from PCUtils.getRegion(context).
        return new RemoteConfigKey(PREFIX, new String[]{keyName}, PCUtils.getRegion(context));
    }

    public static boolean isFreshDeskFeedbackEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_FRESH_DESK_FEEDBACK_ENABLED, true);
    }

    public static boolean onlineImageSearchSupportFree(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_ONLINE_IMAGE_SEARCH_SUPPORT_FREE, false);
    }

    public static boolean isShowAmazonBannerAdsEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_AMAZON_BANNER_ADS, false);
    }

    /**
     * The default has no trailing slash, unlike the share and feedback URL defaults, so callers
     * that append paths supply their own separator.
     */
    public static String getAiApiGlobalBaseURL() {
       return AppRemoteConfigController.getInstance().getString(FRC_KEY_AI_API_GLOBAL_BASE_URL, "https://aiapi.example");
    }

    /**
     * Like the AI base URL above, the default has no trailing slash.
     */
    public static String getOssApiGlobalBaseURL() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_OSS_API_GLOBAL_BASE_URL, "https://ai-storage-api.example");
    }

    public static boolean getRewardedAdsAlwaysShowDialog() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_REWARDED_ADS_ALWAYS_SHOW_DIALOG, true);
    }

    public static long getRewardedAdsAddCount() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_REWARDED_ADS_ADD_COUNT, 2);
    }

    /**
     * The default is 1L, so with no remote value one free use is allowed by whatever counter the
     * caller keeps.
     */
    public static long getRemoveNumberFreeUse() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_NUMBER_REMOVE_FREE_USE, 1L);
    }

    /**
     * Returns a mode string with default "remove". Callers compare it as text, and an unexpected
     * remote string is passed through unchanged.
     */
    public static String getControlRemovalOrSave() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_CONTROL_REMOVAL_OR_SAVE, "remove");
    }

    /**
     * Returns a mode string with default "limit_dialog". The next getter reads a different key but
     * passes the same default.
     */
    public static String showLimitDialogOrProLicense() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_CONTROL_LIMIT_DIALOG_OR_PRO_LICENSE, "limit_dialog");
    }

    public static String controlMainPageShowRemoveOrCutout() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_CONTROL_MAIN_PAGE_SHOW_REMOVE_OT_CUTOUT, "limit_dialog");
    }

    public static boolean shouldFirstHandleUmpInLanding() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOULD_HANDLE_UMP_IN_LANDING, true);
    }

    /**
     * The int literal 5000 is widened to long for getInterval.
     */
    public static long getAppLandingWaitMaxTime() {
        return AppRemoteConfigController.getInstance().getInterval(FRC_KEY_LANDING_WAIT_MAX_TIME, 5000);
    }


    /**
     * Returns a long with default 33. Callers comparing it with an int version number widen that
     * int.
     */
    public static long getToolbarSupportMaxAndroidVersion() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_START_TOOLBAR_SUPPORT_MAX_ANDROID_VERSION,
                33);
    }

    public static long getFreeSaveLimitTimes() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_FREE_SAVE_LIMIT_TIMES, 1);
    }


    public static long getWatchRewardAdsLockLimitTimes() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_WATCH_REWARD_ADS_LOCK_LIMIT_TIMES, 1);
    }

    public static boolean isShowPosterCenterAdsAll() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_POSTER_CENTER_ADS_ALL, false);
    }


    public static boolean getIsCanFreeUsePreciseCutout(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_FREE_USE_PRECISE_CUTOUT, false);
    }


    public static boolean isShowPriceSubTitleTip(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_PRICE_SUBTITLE_TIP,
                true);
    }

    public static boolean getRemoveWatermarkIsSupportRewardAds() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_REMOVE_WATERMARK_SUPPORT_REWARD_ADS,
                false);
    }


    public static boolean shouldFbReportPurchaseEstimate() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_FB_REPORT_PURCHASE_ESTIMATE, true);
    }


    public static boolean needShowAISkyFeature() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SHOW_AI_SKY_FEATURE, false);
    }

    public static String getHomepageCategories() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_HOMEPAGE_CATEGORIES, "" );
    }

    public static String getHomepageAiEdits() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_HOMEPAGE_AI_EDITS, "" );
    }

    public static String getMainPageBottomFunModel() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_MAIN_PAGE_BOTTOM_FUN_MODEL, "ai_model");
    }

    public static String getTikTokShareAddress(){
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_SHARE_TO_TIKTOK, "https://www.tiktok.com/");
    }

    public static String getFacebookShareAddress(){
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_SHARE_TO_FACEBOOK, "https://www.facebook.com/example-page");
    }

    public static boolean getAiFilterPurchaseBeforeUse() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_AI_FILTER_PURCHASE_BEFORE_USE,false);
    }

    /**
     * The default is 0, so with no remote value the configured free-use count is zero.
     */
    public static long getAiFilterPurchaseBeforeUseFreeUseCount() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_AI_FILTER_PURCHASE_BEFORE_USE_FREE_USE_COUNT,0);
    }

    public static boolean getAiFilterContinueGenerateWhenLimit() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_AI_FILTER_CONTINUE_GENERATE_WHEN_LIMIT,false);
    }

    /**
     * The default is 0, matching the AI-filter free-use default above.
     */
    public static long getEnhanceStartFreeUseCount() {
        return AppRemoteConfigController.getInstance().getLong(FRC_KEY_ENHANCE_START_FREE_USE_COUNT,0);
    }

    public static boolean getEnhanceContinueGenerateWhenLimit() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_ENHANCE_CONTINUE_GENERATE_WHEN_LIMIT,false);
    }

    public static boolean isUseNumberProgressDialog() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_USE_NUMBER_PROGRESS_DIALOG,
                true);
    }

    public static boolean getAIFunctionPurchaseBeforeUse() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_AI_FUNCTION_PURCHASE_BEFORE_USE,false);
    }

    public static String controllerAIAgeModel(){
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_CONTROL_AI_AGE_MODEL, "tencent");
    }

    public static boolean proLicenseBtnShowContinue() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_PRO_LICENSE_BTN_SHOW_CONTINUE,false);
    }

    public static boolean analyzeImageUseBase64(){
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_ANALYZE_IMAGE_USE_BASE64, true);
    }

    public static boolean editNeedAnalyzeImage() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_EDIT_NEED_ANALYZE_IMAGE, false);
    }

    public static boolean needUploadImage() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_NEED_UPLOAD_IMAGE, false);
    }

    public static boolean needWaitInterstitialLoad() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_NEED_WAIT_INTERSTITIAL_LOAD,
                true);
    }


    /**
     * This is the only bottom-banner enabled flag defaulting to false; the save-result and
     * settings flags below default to true.
     */
    public static boolean isPhotoSelectorBottomBannerAdEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_PHOTO_SELECTOR_BOTTOM_BANNER_AD_ENABLED, false);
    }


    public static boolean isPhotoSaveResultBottomBannerAdEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_PHOTO_SAVE_RESULT_BOTTOM_BANNER_AD_ENABLED, true);
    }

    public static boolean isSettingsBottomBannerAdEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SETTINGS_BOTTOM_BANNER_AD_ENABLED, true);
    }

    /**
     * All three collapsible flags default to false, so a banner is only collapsible when the
     * remote value is true.
     */
    public static boolean isPhotoSaveResultBottomBannerAdCollapsible() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_PHOTO_SAVE_RESULT_BOTTOM_BANNER_AD_COLLAPSIBLE, false);
    }

    public static boolean isSettingsBottomBannerAdCollapsible() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_SETTINGS_BOTTOM_BANNER_AD_COLLAPSIBLE, false);
    }

    public static boolean isPhotoSelectorBottomBannerAdCollapsible() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_PHOTO_SELECTOR_BOTTOM_BANNER_AD_COLLAPSIBLE, false);
    }

    public static boolean isExploreOnlyUseLocalData() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_PHOTO_ART_EXPLORE_ONLY_USE_LOCAL_DATA,
                false);
    }

    public static boolean reportAttributionTrackerEnabled() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_REPORT_ATTRIBUTION_TRACKER_ENABLED, true);
    }

    /**
     * The default is the empty string, so callers receive "" when no feed styles are configured.
     */
    public static String getGalmeRixHomepageRecommendFeedStyles() {
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_PHOTO_ART_HOME_PAGE_RECOMMEND_FEED_STYLES, "");
    }

    /**
     * The default is the empty string, meaning no scene is configured until the remote value
     * provides one.
     */
    public static String getEnablePushRepeatSendScene(){
        return AppRemoteConfigController.getInstance().getString(FRC_KEY_ENABLE_PUSH_REPEAT_SEND_SCENE, "");
    }

    public static boolean isRecomResourceSequentialMode() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_RECOM_RESOURCE_MODE_IS_SEQUENTIAL,
                true);
    }

    /**
     * The default is true, so notification groups are used unless the remote value turns them off.
     */
    public static boolean isUseNotificationGroups() {
        return AppRemoteConfigController.getInstance().getBoolean(FRC_KEY_NEED_NOTIFICATION_DIFFERENT_GROUPS, true);
    }



}
