/*
 * Event-name strings that callers pass to the track handlers as event ids. Each constant is an
 * implicitly public static final field of an interface, so classes can read it without an
 * instance. BaseTrackHandler.sendView sends PAGE_VIEW, AdjustTrackHandler sends
 * TH_IN_APP_PURCHASE, and FacebookInstallReferrerHelper builds its event id from
 * TH_INSTALL_REFERRER. Each handler decides for itself whether and how an id is forwarded.
 */
package com.welvelix.common.track.constants;

/**
 * Holds only constants; implementing it just brings the names into scope.
 */
public interface ThTrackEventId {

    // 标准事件
    String ADD_PAYMENT_INFO = "add_payment_info";
    String ADD_TO_CART = "add_to_cart";
    String ADD_TO_WISHLIST = "add_to_wishlist";
    String APP_OPEN = "app_open";
    String BEGIN_CHECKOUT = "begin_checkout";
    String CAMPAIGN_DETAILS = "campaign_details";
    String CHECKOUT_PROGRESS = "checkout_progress";
    String EARN_VIRTUAL_CURRENCY = "earn_virtual_currency";
    String ECOMMERCE_PURCHASE = "ecommerce_purchase";
    String GENERATE_LEAD = "generate_lead";
    String JOIN_GROUP = "join_group";
    String LEVEL_UP = "level_up";
    String LOGIN = "login";
    String POST_SCORE = "post_score";
    String PRESENT_OFFER = "present_offer";
    String PURCHASE_REFUND = "purchase_refund";
    String REMOVE_FROM_CART = "remove_from_cart";
    String SEARCH = "search";
    String SELECT_CONTENT = "select_content";
    String SET_CHECKOUT_OPTION = "set_checkout_option";
    String SHARE = "share";
    String SIGN_UP = "sign_up";
    String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
    String TUTORIAL_BEGIN = "tutorial_begin";
    String TUTORIAL_COMPLETE = "tutorial_complete";
    String UNLOCK_ACHIEVEMENT = "unlock_achievement";
    String VIEW_ITEM = "view_item";
    String VIEW_ITEM_LIST = "view_item_list";
    String VIEW_SEARCH_RESULTS = "view_search_results";
    // 用户互动时长
    String USER_ENGAGEMENT = "user_engagement";
    /**
     * The explicit static on the next fields changes nothing, since interface fields are already
     * static.
     */
    String TH_PROCESS_START = "th_process_start";
    static String TH_FIRST_OPEN = "th_first_open";
    /**
     * FacebookInstallReferrerHelper adds the suffix _meta to this value, so that event reaches
     * handlers as th_install_referrer_meta.
     */
    static String TH_INSTALL_REFERRER = "th_install_referrer";
    static String TH_ENTER_MAIN_UI = "th_enter_main_ui";
    static String TH_OOBE_DONE = "th_oobe_done";
    static String TH_FIRST_UI_OPEN = "th_first_ui_open";
    static String TH_FIRST_REMOTE_CONFIG_READY = "th_first_remote_config_ready";
    String ENTER_MAIN_PAGE = "enter_main_page";

    // 广告收入
    String TH_AD_CLICK = "th_ad_click";
    String TH_AD_IMPRESSION = "th_ad_impression";

    String TH_AD_NO_IMPRESSION = "th_ad_no_impression";
    String TH_AD_CLOSE = "th_ad_close";
    String TH_AD_ENTER_SCENE = "th_ad_enter_scene";

    // 广告漏斗
    String TH_AD_SEGMENT_ENTER = "th_ad_segment_enter";
    String TH_AD_SEGMENT_EXIT = "th_ad_segment_exit";
    String UI_CLICK = "ui_click";

    String TH_REVENUE_ESTIMATE = "th_revenue_estimate";
    /**
     * BaseTrackHandler.sendView sends this id with view_name and, when present, view_simple_name.
     */
    String PAGE_VIEW = "page_view";
    String PAGE_VIEW_CREATE = "page_view_create";

    // 内购收入
    String TH_IN_APP_PURCHASE = "th_in_app_purchase";
    // 估算收入
    String TH_IAP_PURCHASE_ESTIMATE = "iap_purchase_estimate";
    /**
     * AdjustTrackHandler.trackInAppPurchase sends TH_IN_APP_PURCHASE, not this id.
     */
    String TH_PURCHASE = "th_purchase";
    String TH_IN_APP_PURCHASE_VERIFIED = "th_in_app_purchase_verified";
    // 用户注册
    String TH_REGISTER = "th_register";

    // 打开通知
    String TH_CLICK_NOTIFICATION = "th_click_notification";
    // 关闭通知
    String TH_DISMISS_NOTIFICATION = "th_dismiss_notification";
    // 收到通知
    String TH_NOTIFY_NOTIFICATION = "th_notify_notification";

    // 通知权限
    String TH_PERMISSION_REQUEST_NOTIFICATION = "th_perm_req_notification";
    /**
     * Shortens permission_request to perm_req, so the value differs from the constant name.
     */
    String TH_PERMISSION_REQUEST_RESULT_NOTIFICATION = "th_perm_req_result_notification";

    // 深度链接
    String TH_DEEP_LINK_INSTALL = "th_deep_link_install";
    /**
     * Both deep-link ids share the th_deep_link_ prefix.
     */
    String TH_DEEP_LINK_ACE = "th_deep_link_ace";
}
