/*
 * Holds string keys and values shared by the push notification code: intent actions, notification
 * channel names, payload field names, action-type values and bundle keys. The class contains
 * constants only and has no behaviour. NotificationConfigUtils switches on three of the action
 * types, and NotificationDismissedReceiver reads three of the bundle keys.
 */
package com.welvelix.photoeditor.main.business.push;

public class NotificationConstant {

    /**
     * This string begins every intent action below whose name starts with INTENT_PUSH, including
     * the JSON, recommend-resource, customer-back, draft, upgrade, user purchase and user recall
     * ones. A prefix test on it therefore matches all of them.
     */
    public static final String INTENT_PUSH_ACTION_JUMP_PREFIX = "action_jump";
    public static final String INTENT_PUSH_ACTION_JUMP_POSTER = "action_jump_poster";
    public static final String INTENT_PUSH_ACTION_JUMP_BACKGROUND = "action_jump_background";
    public static final String INTENT_PUSH_ACTION_JUMP_STICKER = "action_jump_sticker";
    public static final String INTENT_PUSH_JSON_NOTIFICATION = "action_jump_json";
    public static final String INTENT_PUSH_RECOMMEND_RESOURCE_NOTIFICATION = "action_jump_recom_resource";
    /**
     * Notification channel names; these are the only constants here whose values contain spaces.
     */
    public static final String NOTIFICATION_CHANNEL_MESSAGE_POSTER = "message poster";
    public static final String NOTIFICATION_CHANNEL_MESSAGE_BACKGROUND = "message background";
    public static final String NOTIFICATION_CHANNEL_MESSAGE_STICKER = "message sticker";
    public static final String NOTIFICATION_CHANNEL_MESSAGE_JSON_TYPE = "message json notification";
    public static final String NOTIFICATION_CHANNEL_MESSAGE_RECOM_RESOURCE = "message recommend resource notification";
    /**
     * Intent extra keys, not action names.
     */
    public static final String INTENT_KEY_EXTRA_CUSTOMER_BACK_BEAN = "customer_back_bean";
    public static final String INTENT_KEY_EXTRA_SOURCE_URL = "source_url";
    /**
     * The three customer-back jump actions and the customer-back upgrade action all start with
     * this string. The string itself starts with INTENT_PUSH_ACTION_JUMP_PREFIX, so test this
     * longer prefix first when telling customer-back actions apart from plain jump actions.
     */
    public static final String INTENT_PUSH_ACTION_JUMP_CUSTOMER_BACK_PREFIX = "action_jump_customer_back";
    public static final String INTENT_PUSH_ACTION_JUMP_CUSTOMER_BACK_POSTER = "action_jump_customer_back_poster";
    public static final String INTENT_PUSH_ACTION_JUMP_CUSTOMER_BACK_BACKGROUND = "action_jump_customer_back_background";
    public static final String INTENT_PUSH_ACTION_JUMP_CUSTOMER_BACK_STICKER = "action_jump_customer_back_sticker";
    public static final String INTENT_PUSH_ACTION_JUMP_DRAFT_UPDATE = "action_jump_draft_update";
    public static final String INTENT_PUSH_ACTION_JUMP_CUSTOMER_BACK_UPGRADE = "action_jump_customer_back_upgrade";
    public static final String NOTIFICATION_CHANNEL_MESSAGE_UPGRADE = "message upgrade";
    public static final String INTENT_PUSH_UPGRADE_NOTIFICATION = "action_jump_upgrade";
    /**
     * Keys for fields in push data, covering heading and message text, guid, embedded JSON, and
     * icon, logo, image and background fields.
     */
    public static final String PUSH_DATA_KEY_HEAD_TITLE = "head_title";
    public static final String PUSH_DATA_KEY_HEAD_CONTENT = "head_content";
    public static final String PUSH_DATA_KEY_MESSAGE_TITLE = "title";
    public static final String PUSH_DATA_KEY_MESSAGE_CONTENT = "content";
    public static final String PUSH_DATA_KEY_MESSAGE_GUID = "guid";
    public static final String PUSH_DATA_KEY_JSON_NOTIFICATION = "json_notification";
    public static final String PUSH_DATA_KEY_MESSAGE_ICON = "icon";
    public static final String PUSH_DATA_KEY_MESSAGE_LOGO = "logo";
    public static final String PUSH_DATA_KEY_MESSAGE_IMAGE_URL = "image_url";
    public static final String PUSH_DATA_KEY_MESSAGE_BACKGROUND = "background";
    public static final String ICON_IMAGE_URL = "icon_image_url";
    public static final String BACKGROUND_IMAGE_URL = "background_image_url";
    /**
     * PUSH_ACTION_TYPE_STICKER holds the same string as
     * PUSH_DATA_VALUE_CUSTOM_ACTION_TYPE_STICKER. equals cannot tell them apart, and a switch on
     * strings cannot list both as cases.
     */
    public static final String PUSH_ACTION_TYPE_NORMAL = "type_normal";
    public static final String PUSH_ACTION_TYPE_POSTER = "type_poster";
    public static final String PUSH_ACTION_TYPE_STICKER = "type_sticker";
    public static final String PUSH_ACTION_TYPE_BACKGROUND = "type_background";
    /**
     * NotificationConfigUtils uses these three as switch cases. Their strings match the
     * custom_action_type literals written in its payloads, but those literals are typed
     * separately, so any change here must be repeated there.
     */
    public static final String PUSH_ACTION_TYPE_RECOM_RESOURCE = "recom_resource";
    public static final String PUSH_ACTION_TYPE_USER_PURCHASE = "user_purchase";
    public static final String PUSH_ACTION_TYPE_USER_RECALL = "user_recall";
    /**
     * A suffix beginning with an underscore, not a complete value.
     */
    public static final String TARGET_STICKER = "_sticker";
    /**
     * Customer-back data values; each begins with customer_back_type_.
     */
    public static final String PUSH_DATA_VALUE_CUSTOM_BACK_ACTION_TYPE_POSTER = "customer_back_type_poster";
    public static final String PUSH_DATA_VALUE_CUSTOM_BACK_ACTION_TYPE_BACKGROUND = "customer_back_type_background";
    public static final String PUSH_DATA_VALUE_CUSTOM_BACK_ACTION_TYPE_STICKER = "customer_back_type_sticker";
    public static final String PUSH_DATA_VALUE_CUSTOM_BACK_ACTION_TYPE_UPGRADE = "customer_back_type_upgrade";
    public static final String PUSH_DATA_VALUE_CUSTOM_ACTION_TYPE_STICKER = "type_sticker";
    public static final String PUSH_DATA_VALUE_CUSTOM_ACTION_TYPE_AUTO = "type_auto";
    /**
     * NotificationDismissedReceiver reads the type, source and function keys from the
     * intent_action_extras bundle.
     */
    public static final String KEY_PUSH_BUNDLE_PUSH_TYPE = "keyBundlePushType";
    public static final String KEY_PUSH_BUNDLE_PUSH_SOURCE = "keyBundlePushSource";
    public static final String KEY_PUSH_BUNDLE_PUSH_FUNCTION = "keyBundlePushFunction";
    public static final String KEY_PUSH_BUNDLE_PUSH_RESOURCE_GUID = "keyBundlePushResourceGuid";
    public static final String KEY_PUSH_BUNDLE_PUSH_RESOURCE_EXPLORE_ITEM = "keyBundlePushResourceExploreItem";
    public static final String KEY_PUSH_BUNDLE_PUSH_RESOURCE_EXPLORE_GROUP = "keyBundlePushResourceExploreGroup";
    /**
     * User purchase and user recall each have a channel name here and a jump action just below,
     * alongside the PUSH_ACTION_TYPE_ values above.
     */
    public static final String NOTIFICATION_CHANNEL_MESSAGE_USER_PURCHASE = "message user purchase notification";
    public static final String NOTIFICATION_CHANNEL_MESSAGE_USER_RECALL = "message user recall notification";
    public static final String INTENT_PUSH_USER_PURCHASE_NOTIFICATION = "action_jump_user_purchase";
    public static final String INTENT_PUSH_USER_RECALL_NOTIFICATION = "action_jump_user_recall";

}
