/*
 * Parameter-key strings used to build the maps that go with tracked events. Handlers read entries
 * from those maps by key, so a key string must match exactly what a handler looks up. Several
 * constants share the same string, so putting both into one map keeps only the last value written.
 */
package com.welvelix.common.track.constants;

public interface ThTrackEventParamKey {

    /**
     * Many of the following keys match the standard event ids in ThTrackEventId, such as level for
     * level_up and search_term for search.
     */
    String CHARACTER = "character";
    String ACHIEVEMENT_ID = "achievement_id";
    String LEVEL = "level";
    String SCORE = "score";

    String ORIGIN = "origin";
    String DESTINATION = "destination";
    String START_DATE = "start_date";
    String END_DATE = "end_date";
    String TRAVEL_CLASS = "travel_class";
    String NUMBER_OF_ROOMS = "number_of_rooms";
    String NUMBER_OF_PASSENGERS = "number_of_passengers";
    String SOURCE = "source";
    String CAMPAIGN = "campaign";
    String TERM = "term";
    String ACLID = "aclid";
    String CP1 = "cp1";

    /**
     * The string is value1, which is not the literal value key that AdjustTrackHandler.doSendEvent
     * reads revenue from.
     */
    String VALUE = "value1";
    /**
     * AdjustTrackHandler reads this same currency key and falls back to USD when it is absent or
     * empty.
     */
    String CURRENCY = "currency";
    String ITEM_ID = "item_id";
    String ITEM_LIST = "item_list";
    String QUANTITY = "quantity";
    String SEARCH_TERM = "search_term";
    String TRANSACTION_ID = "transaction_id";
    String TAX = "tax";
    String SHIPPING = "shipping";
    String COUPON = "coupon";
    String LOCATION = "location";
    String GROUP_ID = "group_id";
    String CHECKOUT_STEP = "checkout_step";
    String CHECKOUT_OPTION = "checkout_option";
    String ITEM_NAME = "item_name";
    String ITEM_CATEGORY = "item_category";
    String ITEM_LOCATION_ID = "item_location_id";
    String PRICE = "price";
    String ITEM_BRAND = "item_brand";
    String CONTENT_TYPE = "content_type";
    String ITEM_VARIANT = "item_variant";
    String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";
    String AFFILIATION = "affiliation";
    String INDEX = "index";
    String RESULT = "result";
    String SIGN_UP_METHOD = "sign_up_method";
    String IMPRESSION_ID = "impression_id";
    /**
     * The string is adunit_format, without the underscore that the constant name has between ad
     * and unit.
     */
    String AD_UNIT_FORMAT = "adunit_format";
    String COUNT = "count";
    String SCENE = "scene";
    String USED_TIME = "used_time";
    String MEDIATION = "mediation";
    /**
     * BaseTrackHandler.sendView writes this key and view_simple_name as string literals.
     */
    String VIEW_NAME = "view_name";
    /**
     * The constant name says SIMILE, but the string it holds is view_simple_name.
     */
    String VIEW_SIMILE_NAME = "view_simple_name";
    String TIMES = "times";
    String COMMON_KEY = "common_key";

    String CONTENT = "content";
    String REASON = "reason";


    String CREATIVE_NAME = "creative_name";
    String CREATIVE_SLOT = "creative_slot";

    /**
     * PERM_REQ_SCENE, PERM_REQ_TIMES and PERM_REQ_RESULT hold the same strings as SCENE, TIMES and
     * RESULT, so either name writes the same map entry.
     */
    String PERM_REQ_SCENE = "scene";
    String PERM_REQ_TIMES = "times";
    /**
     * Its value is one of the integers PERM_REQ_RESULT_SUCCESS or PERM_REQ_RESULT_FAILURE in
     * ThTrackEventParamValue.
     */
    String PERM_REQ_RESULT = "result";
    String REGION = "region";
    String COUNTRY = "country";

    String NUMBER_OF_NIGHTS = "number_of_nights";
    String FLIGHT_NUMBER = "flight_number";

    String FILE_TYPE = "file_type";
    String STORAGE_TYPE = "storage_type";
    String PACKAGE_NAME = "package_name";


    String RANGE = "range";
    String WHERE = "where";
    String NETWORK_STATE = "network_state";


    String MEDIUM = "medium";
}
