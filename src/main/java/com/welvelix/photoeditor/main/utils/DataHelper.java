/*
 * Turns JSON catalogue text into model objects through static methods, one family per catalogue:
 * stickers, backgrounds, fonts, layouts, posters, home banners, popular materials, backdrops, text
 * watermarks and tags. The sticker, background, font and layout list parsers share one pattern.
 * They read a top-level object, take its base_url string and its items array, and pass each item,
 * serialized back to text, to a matching single-item parser. That parser returns null on a
 * JSONException, so the list skips the item. Posters go the same way through PosterParseUtils,
 * while the banner, popular materials, backdrop, watermark and tag parsers build items inline and
 * stop at the first JSON error. No state is kept between calls, and each list parser that returns
 * gives a new, possibly empty list.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.PopularMaterialsData;
import com.welvelix.photoeditor.main.model.PopularMaterialsType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropCategoriesData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextWatermarkData;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerData;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerType;
import com.welvelix.photoeditor.poster.PosterParseUtils;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataHelper {

    private static final String TAG = "DataHelper";
    /**
     * Keys of the tag list JSON read by parseTagDataItemList; items holds the array and each
     * element carries the other five keys.
     */
    public static final String KEY_TAG_ITEMS = "items";
    public static final String KEY_TAG_VALUE = "tag_value";
    public static final String KEY_TAG_DISPLAY_VALUE = "tag_display_value";
    public static final String KEY_TAG_TYPE = "tag_type";
    public static final String KEY_IS_HOME_PLUS_PAGE = "is_home_plus_page";
    public static final String KEY_TAG_COLOR = "tag_color";

    /**
     * Keys of the sticker catalogue read by parseStickerItemGroupDataList and
     * parseStickerItemGroupData. Several hold the same strings as keys in other blocks, such as
     * base_url and items, so each block describes one file format rather than distinct names.
     */
    public static final String KEY_STICKER_BASE_URL = "base_url";
    public static final String KEY_STICKER_ITEMS = "items";
    public static final String KEY_STICKER_NICK = "nick";
    public static final String KEY_STICKER_NICK_SUB = "nick_sub";
    public static final String KEY_STICKER_SUBT = "subt";
    public static final String KEY_STICKER_GUID = "guid";
    public static final String KEY_STICKER_PATH = "path";
    public static final String KEY_STICKER_IS_LOCKED = "is_lock";
    public static final String KEY_STICKER_SHOW_THUMB = "show_thumb";
    public static final String KEY_STICKER_URL_BANNER = "url_banner";
    public static final String KEY_STICKER_URL_BIG_THUMB = "url_big_thumb";
    public static final String KEY_STICKER_URL_SMALL_THUMB = "url_small_thumb";
    public static final String KEY_STICKER_CHILD_PATH = "child_path";
    public static final String KEY_STICKER_BG_COLOR = "bg_color";
    public static final String KEY_STICKER_TAGS = "tags";
    public static final String KEY_STICKER_IS_RECOMMEND = "is_recommend";
    public static final String KEY_STICKER_IS_NEED_SHOW = "is_need_show";

    /**
     * Keys of the layout catalogue; layout_type and layout_theme_id are read with strict getters
     * in parseLayoutDataItem, so an item without them is dropped, while the other keys fall back
     * to an empty string, false or 0.
     */
    public static final String KEY_LAYOUT_BASE_URL = "base_url";
    public static final String KEY_LAYOUT_ITEMS = "items";
    public static final String KEY_LAYOUT_NICK = "nick";
    public static final String KEY_LAYOUT_SUBT = "subt";
    public static final String KEY_LAYOUT_GUID = "guid";
    public static final String KEY_LAYOUT_PATH = "path";
    public static final String KEY_LAYOUT_IS_LOCKED = "is_lock";
    public static final String KEY_LAYOUT_IS_HOT = "is_hot";
    public static final String KEY_LAYOUT_THUMB = "thumb";
    public static final String KEY_LAYOUT_TYPE = "layout_type";
    public static final String KEY_LAYOUT_PIC_COUNT = "pic_count";
    public static final String KEY_LAYOUT_THEME_ID = "layout_theme_id";
    public static final String KEY_LAYOUT_ORDER = "my_order";

    /**
     * Keys of the background catalogue; bg_type selects the BackgroundType by a case-insensitive
     * name match, and local_source is passed to BackgroundItemGroup separately from the caller's
     * isLocal flag.
     */
    public static final String KEY_BACKGROUND_BASE_URL = "base_url";
    public static final String KEY_BACKGROUND_ITEMS = "items";
    public static final String KEY_BACKGROUND_NICK = "nick";
    public static final String KEY_BACKGROUND_SUBT = "subt";
    public static final String KEY_BACKGROUND_GUID = "guid";
    public static final String KEY_BACKGROUND_PATH = "path";
    public static final String KEY_BACKGROUND_IS_LOCKED = "is_lock";
    public static final String KEY_BACKGROUND_SHOW_THUMB = "show_thumb";
    public static final String KEY_BACKGROUND_URL_BANNER = "url_banner";
    public static final String KEY_BACKGROUND_URL_BIG_THUMB = "url_big_thumb";
    public static final String KEY_BACKGROUND_URL_SMALL_THUMB = "url_small_thumb";
    public static final String KEY_BACKGROUND_CHILD_PATH = "child_path";
    public static final String KEY_BACKGROUND_TYPE = "bg_type";
    public static final String KEY_BACKGROUND_LOCAL_SOURCE = "local_source";
    public static final String KEY_BACKGROUND_TAGS = "tags";
    public static final String KEY_BACKGROUND_IS_RECOMMEND = "is_recommend";
    public static final String KEY_BACKGROUND_IS_NEED_SHOW = "is_need_show";

    /**
     * Keys of the font catalogue; tags and languages are optional arrays, and the last segment of
     * path names the file looked up in the local font directory.
     */
    public static final String KEY_FONT_BASE_URL = "base_url";
    public static final String KEY_FONT_ITEMS = "items";
    public static final String KEY_FONT_NICK = "nick";
    public static final String KEY_FONT_SUBT = "subt";
    public static final String KEY_FONT_GUID = "guid";
    public static final String KEY_FONT_PATH = "path";
    public static final String KEY_FONT_IS_LOCKED = "is_lock";
    public static final String KEY_FONT_THUMB = "thumb";
    public static final String KEY_FONT_TAGS = "tags";
    public static final String KEY_FONT_LANG = "languages";

    /**
     * Keys of the home banner list; resource_type picks the BannerType, and resource_info is
     * required for every item.
     */
    public static final String KEY_BANNER_BASE_URL = "base_url";
    public static final String KEY_BANNER_ITEMS = "items";
    public static final String KEY_BANNER_TITLE = "title";
    public static final String KEY_BANNER_CONTENT = "content";
    public static final String KEY_BANNER_BTN_COLOR = "btn_color";
    public static final String KEY_BANNER_THUMB = "url_banner_thumb";
    public static final String KEY_BANNER_RESOURCE_TYPE = "resource_type";
    public static final String KEY_BANNER_RESOURCE_GUID = "resource_guid";
    public static final String KEY_BANNER_RESOURCE_INFO = "resource_info";

    /**
     * Keys of the popular materials list, the same strings as the banner keys without btn_color;
     * resource_info is again required.
     */
    public static final String KEY_POPULAR_MATERIALS_BASE_URL = "base_url";
    public static final String KEY_POPULAR_MATERIALS_ITEMS = "items";
    public static final String KEY_POPULAR_MATERIALS_TITLE = "title";
    public static final String KEY_POPULAR_MATERIALS_CONTENT = "content";
    public static final String KEY_POPULAR_MATERIALS_THUMB = "url_banner_thumb";
    public static final String KEY_POPULAR_MATERIALS_RESOURCE_TYPE = "resource_type";
    public static final String KEY_POPULAR_MATERIALS_RESOURCE_GUID = "resource_guid";
    public static final String KEY_POPULAR_MATERIALS_RESOURCE_INFO = "resource_info";

    /**
     * Only the envelope of the poster file is read here; each item's own keys are handled by
     * PosterParseUtils.
     */
    public static final String KEY_POSTER_BASE_URL = "base_url";
    public static final String KEY_POSTER_ITEMS = "items";

    /**
     * Keys for two backdrop documents: category_id and category_display_name come from the
     * categories array of the category list, while the rest belong to one category's item list.
     */
    public static final String KEY_BACKDROP_BASE_URL = "base_url";
    public static final String KEY_BACKDROP_CATEGORY_DISPLAY_NAME = "category_display_name";
    public static final String KEY_BACKDROP_CATEGORY_ID = "category_id";
    public static final String KEY_BACKDROP_ITEMS = "items";
    public static final String KEY_BACKDROP_THUMB = "thumb";
    public static final String KEY_BACKDROP_GUID = "guid";
    public static final String KEY_BACKDROP_ORIGINAL = "original";
    public static final String KEY_BACKDROP_WIDTH = "width";
    public static final String KEY_BACKDROP_HEIGHT = "height";
    public static final String KEY_BACKDROP_IS_LOCKED = "is_lock";

    // key of watermark text
    public static final String KEY_WATERMARK_BASE_URL = "base_url";
    /**
     * All padding, shadow offset and text size values are read as integers except shadow_radius,
     * which is read as a double; colours are hex strings with or without a hash.
     */
    public static final String KEY_WATERMARK_ITEMS = "items";
    public static final String KEY_WATERMARK_THUMB = "url_thumb";
    public static final String KEY_WATERMARK_GUID = "guid";
    public static final String KEY_WATERMARK_PATH = "path";
    public static final String KEY_WATERMARK_WIDTH = "width";
    public static final String KEY_WATERMARK_HEIGHT = "height";
    public static final String KEY_WATERMARK_IS_LOCKED = "is_lock";
    public static final String KEY_WATERMARK_MAX_LINE = "max_line";
    public static final String KEY_WATERMARK_PADDING_LEFT = "padding_left";
    public static final String KEY_WATERMARK_PADDING_TOP = "padding_top";
    public static final String KEY_WATERMARK_PADDING_RIGHT = "padding_right";
    public static final String KEY_WATERMARK_PADDING_BOTTOM = "padding_bottom";
    public static final String KEY_WATERMARK_SHADOW_RADIUS = "shadow_radius";
    public static final String KEY_WATERMARK_SHADOW_DX = "shadow_dx";
    public static final String KEY_WATERMARK_SHADOW_DY = "shadow_dy";
    public static final String KEY_WATERMARK_SHADOW_COLOR = "shadow_color";
    public static final String KEY_WATERMARK_TEXT_MAX_SIZE = "max_text_size";
    public static final String KEY_WATERMARK_TEXT_MIN_SIZE = "min_text_size";
    public static final String KEY_WATERMARK_TEXT_COLOR = "text_color";
    public static final String KEY_WATERMARK_TEXT_DEFAULT = "default_text";

    /**
     * parse data from sticker.json
     *
     * @param stickerJson sticker data json
     * @param isLocal     is local data
     * @return sticker data list
     */
    public static List<StickerItemGroup> parseStickerItemGroupDataList(String stickerJson, boolean isLocal) {
        // The list is created before the try so that a failure part way through still returns the
        // groups added up to that point, or an empty list when the text is not a JSON object.
        List<StickerItemGroup> stickerItemGroupDataList = new ArrayList<>();
        try {
            JSONObject categoryJO = new JSONObject(stickerJson);
            // base_url is read once at the top level and handed to every group; a missing key
            // gives an empty string.
            String baseUrl = categoryJO.optString(KEY_STICKER_BASE_URL);

            // A missing or non-array items value gives null here and an empty result rather than
            // an exception.
            JSONArray stickerJA = categoryJO.optJSONArray(KEY_STICKER_ITEMS);
            if (stickerJA != null) {
                for (int i = 0; i < stickerJA.length(); i++) {
                    // getJSONObject throws when an element is not an object, which ends the loop
                    // through the outer catch and drops that element and every later one.
                    JSONObject stickerJO = stickerJA.getJSONObject(i);
                    // The element is serialized back to text because the single-group parser takes
                    // a string, so the same parser also serves callers that hold one group on its
                    // own.
                    StickerItemGroup data = parseStickerItemGroupData(baseUrl, stickerJO.toString(), isLocal);
                    // Null means the item parser hit a JSONException, so only that group is
                    // skipped and the loop goes on.
                    if (data != null) {
                        stickerItemGroupDataList.add(data);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "parseStickerData: ", e);
            e.printStackTrace();
        }
        return stickerItemGroupDataList;
    }

    /**
     * Builds one StickerItemGroup from one item object. Scalar fields use opt getters, so absent
     * ones become an empty string or false. child_path and tags are read with getJSONArray, so if
     * either is missing or not an array the exception is caught and null is returned, which the
     * list parser treats as a skipped item.
     */
    public static StickerItemGroup parseStickerItemGroupData(String baseUrl, String stickerItemJo, boolean isLocal) {
        try {
            JSONObject stickerJO = new JSONObject(stickerItemJo);
            String subt = stickerJO.optString(KEY_STICKER_SUBT);
            String guid = stickerJO.optString(KEY_STICKER_GUID);
            String nick = stickerJO.optString(KEY_STICKER_NICK);
            String nickSub = stickerJO.optString(KEY_STICKER_NICK_SUB);
            String path = stickerJO.optString(KEY_STICKER_PATH);
            boolean isLocked = stickerJO.optBoolean(KEY_STICKER_IS_LOCKED);
            // show_thumb is the only flag here that defaults to true when the key is absent.
            boolean showThumb = stickerJO.optBoolean(KEY_STICKER_SHOW_THUMB, true);
            String urlBanner = stickerJO.optString(KEY_STICKER_URL_BANNER);
            String urlBigThumb = stickerJO.optString(KEY_STICKER_URL_BIG_THUMB);
            String urlSmallThumb = stickerJO.optString(KEY_STICKER_URL_SMALL_THUMB);
            boolean recommend = stickerJO.optBoolean(KEY_STICKER_IS_RECOMMEND);
            boolean isNeedShow = stickerJO.optBoolean(KEY_STICKER_IS_NEED_SHOW);


            List<String> childPathList = new ArrayList<>();
            // Elements are read with optString, so a numeric element becomes its text form instead
            // of failing the item.
            JSONArray childPathJA = stickerJO.getJSONArray(KEY_STICKER_CHILD_PATH);
            for (int k = 0; k < childPathJA.length(); k++) {
                childPathList.add(childPathJA.optString(k));
            }

            List<String> tags = new ArrayList<>();
            JSONArray tagJA = stickerJO.getJSONArray(KEY_STICKER_TAGS);
            for (int k = 0; k < tagJA.length(); k++) {
                tags.add(tagJA.optString(k));
            }
            // bg_color falls back to a fixed hex colour string when the key is absent; it is kept
            // as text and not parsed here.
            String bgColor = stickerJO.optString(KEY_STICKER_BG_COLOR, "#F4F6F5");
            // The argument order must match the StickerItemGroup constructor; baseUrl and isLocal
            // come from the caller, not from the item.
            return new StickerItemGroup(recommend, isNeedShow, baseUrl, subt, guid, nick, nickSub, path, urlBanner, urlBigThumb, urlSmallThumb, childPathList, tags, isLocked, showThumb, isLocal, bgColor);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * parse data from background.json
     *
     * @param backgroundJson background data json
     * @param isLocal        is local data
     * @return background data list
     */
    public static List<BackgroundItemGroup> parseBackgroundGroupDataList(String backgroundJson, boolean isLocal) {
        // Same pattern as the sticker list: partial results survive an exception, null items are
        // skipped, and an absent items array yields an empty list.
        List<BackgroundItemGroup> backgroundItemGroupDataList = new ArrayList<>();
        try {
            JSONObject categoryJO = new JSONObject(backgroundJson);
            String baseUrl = categoryJO.optString(KEY_BACKGROUND_BASE_URL);

            JSONArray backgroundJA = categoryJO.optJSONArray(KEY_BACKGROUND_ITEMS);
            if (backgroundJA != null) {
                for (int i = 0; i < backgroundJA.length(); i++) {
                    // Serialized back to text so the single-item parser can work from a string.
                    String backgroundItemJo = backgroundJA.getJSONObject(i).toString();
                    BackgroundItemGroup data = parseBackgroundGroupData(baseUrl, backgroundItemJo, isLocal);
                    if (data != null) {
                        backgroundItemGroupDataList.add(data);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "parseBackgroundData: ", e);
            e.printStackTrace();
        }
        return backgroundItemGroupDataList;
    }

    /**
     * Builds one BackgroundItemGroup. As with stickers, child_path and tags are required arrays
     * and their absence returns null. The other keys default to an empty string, false, or true
     * for show_thumb.
     */
    public static BackgroundItemGroup parseBackgroundGroupData(String baseUrl, String backgroundItemJo, boolean isLocal) {
        try {
            JSONObject backgroundJO = new JSONObject(backgroundItemJo);
            // local_source is per-item data, distinct from the isLocal argument that applies to
            // every item of the call.
            boolean isLocalSource = backgroundJO.optBoolean(KEY_BACKGROUND_LOCAL_SOURCE);
            String bgType = backgroundJO.optString(KEY_BACKGROUND_TYPE);
            // bg_type is matched case-insensitively against three enum names, and a missing or
            // unrecognised value leaves NORMAL. For example, solid_color becomes SOLID_COLOR,
            // while an empty string stays NORMAL.
            BackgroundType backgroundType = BackgroundType.NORMAL;
            if (BackgroundType.SOLID_COLOR.name().equalsIgnoreCase(bgType)) {
                backgroundType = BackgroundType.SOLID_COLOR;
            } else if (BackgroundType.REPEAT.name().equalsIgnoreCase(bgType)){
                backgroundType = BackgroundType.REPEAT;
            } else if (BackgroundType.GRADIENT.name().equalsIgnoreCase(bgType)){
                backgroundType = BackgroundType.GRADIENT;
            }
            String subt = backgroundJO.optString(KEY_BACKGROUND_SUBT);
            String guid = backgroundJO.optString(KEY_BACKGROUND_GUID);
            String nick = backgroundJO.optString(KEY_BACKGROUND_NICK);
            String path = backgroundJO.optString(KEY_BACKGROUND_PATH);
            boolean isLocked = backgroundJO.optBoolean(KEY_BACKGROUND_IS_LOCKED);
            boolean showThumb = backgroundJO.optBoolean(KEY_BACKGROUND_SHOW_THUMB, true);
            String urlBanner = backgroundJO.optString(KEY_BACKGROUND_URL_BANNER);
            String urlBigThumb = backgroundJO.optString(KEY_BACKGROUND_URL_BIG_THUMB);
            String urlSmallThumb = backgroundJO.optString(KEY_BACKGROUND_URL_SMALL_THUMB);
            boolean recommend = backgroundJO.optBoolean(KEY_BACKGROUND_IS_RECOMMEND);
            boolean isNeedShow = backgroundJO.optBoolean(KEY_BACKGROUND_IS_NEED_SHOW);

            List<String> childPathList = new ArrayList<>();
            JSONArray childPathJA = backgroundJO.getJSONArray(KEY_BACKGROUND_CHILD_PATH);
            for (int k = 0; k < childPathJA.length(); k++) {
                childPathList.add(childPathJA.optString(k));
            }

            List<String> tags = new ArrayList<>();
            JSONArray tagJA = backgroundJO.getJSONArray(KEY_BACKGROUND_TAGS);
            for (int k = 0; k < tagJA.length(); k++) {
                tags.add(tagJA.optString(k));
            }
            return new BackgroundItemGroup(isLocalSource, recommend, isNeedShow, backgroundType, baseUrl, subt, guid, nick, path, urlBanner, urlBigThumb, urlSmallThumb, childPathList, tags, isLocked, showThumb, isLocal);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * parse data from font.json
     *
     * @param fontJson font data json
     * @param isLocal  is local data
     * @return font data list
     */
    public static List<FontDataItem> parseFontDataItemList(Context context, String fontJson, boolean isLocal) {
        // Same envelope as the other catalogues; unlike the sticker and background lists nothing
        // is logged on failure, but the items parsed before the failure are still returned.
        List<FontDataItem> fontDataItemList = new ArrayList<>();
        try {
            JSONObject categoryJO = new JSONObject(fontJson);
            String baseUrl = categoryJO.optString(KEY_FONT_BASE_URL);

            JSONArray fontJA = categoryJO.optJSONArray(KEY_FONT_ITEMS);
            if (fontJA != null) {
                for (int i = 0; i < fontJA.length(); i++) {
                    String fontItemJo = fontJA.getJSONObject(i).toString();
                    // Null comes back for a blank item string or a JSONException, and such items
                    // are skipped.
                    FontDataItem data = parseFontDataItem(context, baseUrl, fontItemJo, isLocal);
                    if (data != null) {
                        fontDataItemList.add(data);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fontDataItemList;
    }

    /**
     * parse data from import
     *
     * @param context  context
     * @param fontJson font data json array
     * @return font data list
     */
    public static List<FontDataItem> parseFontDataItemListFromImport(Context context, String fontJson) {
        // The imported text is a bare JSON array of font items with no envelope, so there is no
        // base_url: an empty string is passed instead, and every item is marked local.
        List<FontDataItem> fontDataItemList = new ArrayList<>();
        try {
            // If the text is not a JSON array the exception is caught and an empty list is
            // returned.
            JSONArray fontJA = new JSONArray(fontJson);
            for (int i = 0; i < fontJA.length(); i++) {
                String fontItemJo = fontJA.getJSONObject(i).toString();
                FontDataItem data = parseFontDataItem(context, "", fontItemJo, true);
                if (data != null) {
                    fontDataItemList.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fontDataItemList;
    }

    /**
     * Builds one FontDataItem and resolves its Typeface from the font source directory. Only a
     * null or blank string and JSON errors give null; a missing or unreadable font file never
     * fails the item but falls back to the default typeface.
     */
    public static FontDataItem parseFontDataItem(Context context, String baseUrl, String fontItemJo, boolean isLocal) {
        try {
            // Checked first so that a blank string returns null without going through a JSON
            // exception.
            if (fontItemJo == null || fontItemJo.trim().isEmpty()) {
                return null;
            }

            JSONObject fontJO = new JSONObject(fontItemJo);
            String subt = fontJO.optString(KEY_FONT_SUBT);
            String guid = fontJO.optString(KEY_FONT_GUID);
            String nick = fontJO.optString(KEY_FONT_NICK);
            String path = fontJO.optString(KEY_FONT_PATH);
            boolean isLocked = fontJO.optBoolean(KEY_FONT_IS_LOCKED);
            String thumb = fontJO.optString(KEY_FONT_THUMB);

            // tags and languages are optional: an absent array gives an empty list, and when
            // present the list is presized to the array length.
            JSONArray tagJA = fontJO.optJSONArray(KEY_FONT_TAGS);
            List<String> tags = new ArrayList<>(tagJA == null ? 0 : tagJA.length());
            if (tagJA != null) {
                for (int k = 0; k < tagJA.length(); k++) {
                    tags.add(tagJA.optString(k));
                }
            }


            JSONArray langJA = fontJO.optJSONArray(KEY_FONT_LANG);
            List<String> languages = new ArrayList<>(langJA == null ? 0 : langJA.length());
            if (langJA != null) {
                for (int k = 0; k < langJA.length(); k++) {
                    languages.add(langJA.optString(k));
                }
            }

            Typeface typeface;
            try {
                // Only the last segment of path after a slash is used as the file name. For path
                // fonts/a.ttf the split gives fonts and a.ttf, so the file looked up is a.ttf
                // inside the font source directory; a path without a slash is used whole.
                String[] split = path.split("/");
                File file = new File(PathHelper.getSourceDir(AssetsDirDataType.FONT), split.length > 0 ? split[split.length - 1] : "");
                // The file must exist, be non-empty and end in .ttf or .otf, matched
                // case-sensitively; anything else takes the default normal typeface without an
                // attempt to load it.
                boolean effect = file.exists() && file.length() > 0
                        && (split[split.length - 1].endsWith(".ttf") || split[split.length - 1].endsWith(".otf"));
                if (effect) {
                    // Loading can still throw for a file that passes the checks; the exception is
                    // reported and the default typeface is used instead.
                    try {
                        typeface = Typeface.createFromFile(file);
                    } catch (Exception e) {
                        // Reporting is wrapped on its own so that a failure inside Crashlytics
                        // cannot stop the fallback below from being assigned.
                        try {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        } catch (Throwable ignore) {
                        }
                        typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                    }
                } else {
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                }
            } catch (Exception e) {
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            }
            // The typeface is resolved here at parse time, so the item carries the loaded font or
            // the default and does not look the file up again.
            return new FontDataItem(baseUrl, subt, guid, nick, path, thumb, typeface, isLocked, true, isLocal, tags, languages);
        } catch (JSONException e) {
            // Unlike the other item parsers, a JSON error is not printed; the method only returns
            // null.
            return null;
        }
    }

    /**
     * parse data from layout.json
     *
     * @param layoutJson layout data json
     * @param isLocal    is local data
     * @return layout data list
     */
    public static List<LayoutDataItem> parseLayoutDataItemList(String layoutJson, boolean isLocal) {
        // Same envelope and error handling as the other catalogue lists: a partial list on
        // exception and skipped items on null.
        List<LayoutDataItem> layoutDataItemList = new ArrayList<>();
        try {
            JSONObject categoryJO = new JSONObject(layoutJson);
            String baseUrl = categoryJO.optString(KEY_LAYOUT_BASE_URL);

            JSONArray layoutJA = categoryJO.optJSONArray(KEY_LAYOUT_ITEMS);
            if (layoutJA != null) {
                for (int i = 0; i < layoutJA.length(); i++) {
                    String layoutItemJo = layoutJA.getJSONObject(i).toString();
                    LayoutDataItem data = parseLayoutDataItem(baseUrl, layoutItemJo, isLocal);
                    if (data != null) {
                        layoutDataItemList.add(data);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return layoutDataItemList;
    }

    /**
     * Builds one LayoutDataItem, returning null when a required key is missing so the list parser
     * skips it.
     */
    public static LayoutDataItem parseLayoutDataItem(String baseUrl, String layoutItemJo, boolean isLocal) {
        try {
            JSONObject layoutJO = new JSONObject(layoutItemJo);
            String subt = layoutJO.optString(KEY_LAYOUT_SUBT);
            String guid = layoutJO.optString(KEY_LAYOUT_GUID);
            String nick = layoutJO.optString(KEY_LAYOUT_NICK);
            String path = layoutJO.optString(KEY_LAYOUT_PATH);
            String thumb = layoutJO.optString(KEY_LAYOUT_THUMB);
            boolean isLocked = layoutJO.optBoolean(KEY_LAYOUT_IS_LOCKED);
            boolean isHot = layoutJO.optBoolean(KEY_LAYOUT_IS_HOT);
            // layout_type and layout_theme_id use strict getters, so a missing key throws and the
            // item is dropped through the catch below. getInt also accepts a numeric string such
            // as "3" and throws on a non-numeric one.
            String layoutType = layoutJO.getString(KEY_LAYOUT_TYPE);
            // pic_count and my_order default to 0 when absent, so items without my_order all share
            // order 0.
            int picCount = layoutJO.optInt(KEY_LAYOUT_PIC_COUNT);
            int themeId = layoutJO.getInt(KEY_LAYOUT_THEME_ID);
            int myOrder = layoutJO.optInt(KEY_LAYOUT_ORDER);
            return new LayoutDataItem(baseUrl, subt, guid, nick, path, thumb, isLocked, isHot, layoutType, picCount, themeId, myOrder, true, isLocal);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * parse data from poster.json
     *
     * @param context    context
     * @param posterJson poster data json
     * @param isLocal    is local data
     * @return poster data list
     */
    public static List<PosterItem> parsePosterDataList(Context context, String posterJson, boolean isLocal) {
        // Each item is serialized and handed to PosterParseUtils.parsePoster with the shared
        // base_url; a null result skips the item, and a JSON error in the envelope returns what
        // was collected so far.
        List<PosterItem> posterDataItemList = new ArrayList<>();
        try {
            JSONObject categoryJO = new JSONObject(posterJson);
            String baseUrl = categoryJO.optString(KEY_POSTER_BASE_URL);

            JSONArray posterJA = categoryJO.optJSONArray(KEY_POSTER_ITEMS);
            if (posterJA != null) {
                for (int i = 0; i < posterJA.length(); i++) {
                    String posterItemJo = posterJA.getJSONObject(i).toString();
                    PosterItem data = PosterParseUtils.parsePoster(baseUrl, posterItemJo, isLocal);
                    if (data != null) {
                        posterDataItemList.add(data);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return posterDataItemList;
    }

    /**
     * Parses the home banner list. Items are built inline rather than through an item parser, so a
     * JSON error in one item ends the whole loop and only the banners before it are returned; the
     * message is logged at debug level.
     */
    public static List<BannerData> parseBannerData(String bannerJson, boolean isLocal) {
        List<BannerData> bannerDataItemList = new ArrayList<>();
        try {
            JSONObject categoryJO = new JSONObject(bannerJson);
            String baseUrl = categoryJO.optString(KEY_BANNER_BASE_URL);

            JSONArray bannerJA = categoryJO.optJSONArray(KEY_BANNER_ITEMS);
            if (bannerJA != null) {
                for (int i = 0; i < bannerJA.length(); i++) {
                    JSONObject bannerItemJo = bannerJA.getJSONObject(i);
                    String bannerType = bannerItemJo.optString(KEY_BANNER_RESOURCE_TYPE);

                    // resource_type is matched case-insensitively against three names; anything
                    // else, including an absent key, leaves POSTER. For example, sticker becomes
                    // STICKER.
                    BannerType type = BannerType.POSTER;
                    if (BannerType.BACKGROUND.name().equalsIgnoreCase(bannerType)) {
                        type = BannerType.BACKGROUND;
                    } else if (BannerType.FONT.name().equalsIgnoreCase(bannerType)) {
                        type = BannerType.FONT;
                    } else if (BannerType.STICKER.name().equalsIgnoreCase(bannerType)) {
                        type = BannerType.STICKER;
                    }

                    String guid = bannerItemJo.optString(KEY_BANNER_RESOURCE_GUID);
                    String title = bannerItemJo.optString(KEY_BANNER_TITLE);
                    String content = bannerItemJo.optString(KEY_BANNER_CONTENT);
                    String btnColor = bannerItemJo.optString(KEY_BANNER_BTN_COLOR);
                    String thumb = bannerItemJo.optString(KEY_BANNER_THUMB);
                    // resource_info is required: an item without it throws, which stops the loop
                    // and discards that item and all later ones. A nested object or array here is
                    // returned as its JSON text.
                    String info = bannerItemJo.getString(KEY_BANNER_RESOURCE_INFO);

                    bannerDataItemList.add(new BannerData(baseUrl, guid, title, content, btnColor, thumb, info, type));
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
        return bannerDataItemList;
    }

    /**
     * parse data from popular_materials.json
     *
     * @param popularMaterialsJson Popular Materials data json
     * @return Popular Materials data list
     */
    public static List<PopularMaterialsData> parsePopularMaterialsData(String popularMaterialsJson) {
        // Same inline pattern as the banner parser: an error in any item ends the loop, and the
        // items before it are returned.
        List<PopularMaterialsData> popularMaterialsDataList = new ArrayList<>();
        try {
            JSONObject categoryJO = new JSONObject(popularMaterialsJson);
            String baseUrl = categoryJO.optString(KEY_POPULAR_MATERIALS_BASE_URL);

            JSONArray popularMaterialsJA = categoryJO.optJSONArray(KEY_POPULAR_MATERIALS_ITEMS);
            if (popularMaterialsJA != null) {
                for (int i = 0; i < popularMaterialsJA.length(); i++) {
                    JSONObject popularMaterialsDataJo = popularMaterialsJA.getJSONObject(i);
                    String responseType = popularMaterialsDataJo.optString(KEY_POPULAR_MATERIALS_RESOURCE_TYPE);

                    // Only background, in any letter case, yields BACKGROUND; every other value,
                    // including sticker and an absent key, yields STICKER.
                    PopularMaterialsType type = PopularMaterialsType.STICKER;
                    if (PopularMaterialsType.BACKGROUND.name().equalsIgnoreCase(responseType)) {
                        type = PopularMaterialsType.BACKGROUND;
                    } else if (PopularMaterialsType.STICKER.name().equalsIgnoreCase(responseType)) {
                        type = PopularMaterialsType.STICKER;
                    }

                    String guid = popularMaterialsDataJo.optString(KEY_POPULAR_MATERIALS_RESOURCE_GUID);
                    String title = popularMaterialsDataJo.optString(KEY_POPULAR_MATERIALS_TITLE);
                    String content = popularMaterialsDataJo.optString(KEY_POPULAR_MATERIALS_CONTENT);
                    String thumb = popularMaterialsDataJo.optString(KEY_POPULAR_MATERIALS_THUMB);
                    // resource_info is required here too, and its absence stops the loop for this
                    // and every later item.
                    String info = popularMaterialsDataJo.getString(KEY_POPULAR_MATERIALS_RESOURCE_INFO);

                    popularMaterialsDataList.add(new PopularMaterialsData(baseUrl, guid, title, content, thumb, info, type));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return popularMaterialsDataList;
    }

    /**
     * parse data from backdrop Categories
     *
     * @param backdropJson backdrop data json
     * @return backdrop data list
     */
    public static List<BackdropCategoriesData> parseBackdropCategoriesData(String backdropJson) {
        // Reads the categories array of the category document; that key is written inline and has
        // no constant. A missing array returns the empty list at once.
        List<BackdropCategoriesData> backdropCategoriesListData = new ArrayList<>();
        try {
            JSONObject backdropCategoriesJo = new JSONObject(backdropJson);
            JSONArray categoriesJA = backdropCategoriesJo.optJSONArray("categories");
            if(categoriesJA == null) {
                return backdropCategoriesListData;
            }

            for (int i = 0; i < categoriesJA.length(); i ++) {
                JSONObject categoryJO = categoriesJA.getJSONObject(i);
                String categoryId = categoryJO.optString(KEY_BACKDROP_CATEGORY_ID);
                String categoryDisplayName = categoryJO.optString(KEY_BACKDROP_CATEGORY_DISPLAY_NAME);
                // Category id and display name default to empty strings, so a category object
                // without them is still added.
                BackdropCategoriesData backdropCategoriesData = new BackdropCategoriesData(categoryId, categoryDisplayName);
                backdropCategoriesListData.add(backdropCategoriesData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return backdropCategoriesListData;
    }

    /**
     * parse data from backdrop item
     *
     * @param backdropItemJson backdrop data json
     * @param categoryId category id
     * @return backdrop data item list
     */
    public static List<BackdropItem> parseBackdropItemData(String backdropItemJson, String categoryId) {
        // Parses one category's backdrop items; categoryId comes from the caller, not from the
        // JSON, and is set on every item created by this call.
        List<BackdropItem> backdropItemsListData = new ArrayList<>();
        try {
            JSONObject backdropItemJo = new JSONObject(backdropItemJson);
            // The shared base_url is passed to every BackdropItem of this document.
            String nativeBaseURL = backdropItemJo.optString(KEY_BACKDROP_BASE_URL);
            JSONArray categoriesJA = backdropItemJo.optJSONArray(KEY_BACKDROP_ITEMS);
            if(categoriesJA == null) {
                return backdropItemsListData;
            }
            for (int i=0; i<categoriesJA.length(); i++) {
                JSONObject categoryJO = categoriesJA.getJSONObject(i);
                String guid = categoryJO.optString(KEY_BACKDROP_GUID);
                String thumb = categoryJO.optString(KEY_BACKDROP_THUMB);
                String original = categoryJO.optString(KEY_BACKDROP_ORIGINAL);
                // width and height default to 0 when absent.
                int width = categoryJO.optInt(KEY_BACKDROP_WIDTH);
                int height = categoryJO.optInt(KEY_BACKDROP_HEIGHT);
                boolean isLocked = categoryJO.optBoolean(KEY_BACKDROP_IS_LOCKED);
                BackdropItem backdropItemData = new BackdropItem(nativeBaseURL, guid, thumb, original, width, height, isLocked);
                backdropItemData.setCategoryId(categoryId);
                backdropItemsListData.add(backdropItemData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return backdropItemsListData;
    }

    /**
     * parse data from watermark_text.json
     *
     * @param watermarkJson watermark data json
     * @param isLocal  is local data
     * @return watermark data list
     */
    public static List<TextWatermarkData> parseWatermarkDataItemList(String watermarkJson, boolean isLocal) {
        // Watermark items are built inline, so a JSONException in one item ends the loop and keeps
        // only the earlier items.
        List<TextWatermarkData> textWatermarkDataList = new ArrayList<>();
        try {
            JSONObject watermarkJO = new JSONObject(watermarkJson);
            String watermarkBaseURl = watermarkJO.optString(KEY_WATERMARK_BASE_URL);
            JSONArray watermarkTextJA = watermarkJO.optJSONArray(KEY_WATERMARK_ITEMS);

            if (watermarkTextJA != null) {
                for (int i = 0; i < watermarkTextJA.length(); i++) {
                    JSONObject data = watermarkTextJA.getJSONObject(i);
                    String guid = data.optString(KEY_WATERMARK_GUID);
                    String thumb = data.optString(KEY_WATERMARK_THUMB);
                    String path = data.optString(KEY_WATERMARK_PATH);
                    boolean isLocked = data.optBoolean(KEY_WATERMARK_IS_LOCKED);
                    int width = data.optInt(KEY_WATERMARK_WIDTH);
                    int height = data.optInt(KEY_WATERMARK_HEIGHT);
                    // max_line defaults to 3 when the key is absent, while the other integers here
                    // default to 0.
                    int maxLine = data.optInt(KEY_WATERMARK_MAX_LINE, 3);
                    int paddingLeft = data.optInt(KEY_WATERMARK_PADDING_LEFT);
                    int paddingTop = data.optInt(KEY_WATERMARK_PADDING_TOP);
                    int paddingRight = data.optInt(KEY_WATERMARK_PADDING_RIGHT);
                    int paddingBottom = data.optInt(KEY_WATERMARK_PADDING_BOTTOM);
                    // optDouble yields NaN, not 0, when shadow_radius is absent or not numeric,
                    // and that NaN is passed on unchanged.
                    double shadowRadius = data.optDouble(KEY_WATERMARK_SHADOW_RADIUS);
                    int shadowDx = data.optInt(KEY_WATERMARK_SHADOW_DX);
                    int shadowDy = data.optInt(KEY_WATERMARK_SHADOW_DY);
                    String shadowColorStr = data.optString(KEY_WATERMARK_SHADOW_COLOR);
                    // An empty shadow colour becomes 0. Otherwise a value containing a hash is
                    // parsed as it is, and one without it gets a hash prepended, so FF0000 becomes
                    // #FF0000.
                    int shadowColor = 0;
                    if (TextUtils.isEmpty(shadowColorStr)) {
                        shadowColor = 0;
                    } else if (shadowColorStr.contains("#")) {
                        shadowColor = Color.parseColor(shadowColorStr);
                    } else {
                        shadowColor = Color.parseColor("#" + shadowColorStr);
                    }
                    int maxTextSize = data.optInt(KEY_WATERMARK_TEXT_MAX_SIZE);
                    int minTextSize = data.optInt(KEY_WATERMARK_TEXT_MIN_SIZE);
                    String textColorStr = data.optString(KEY_WATERMARK_TEXT_COLOR);
                    int textColor = 0;
                    // Text colour stays 0 when empty or the literal text null, which is what
                    // optString returns for a JSON null; otherwise the same hash rule as for the
                    // shadow colour applies.
                    if (!TextUtils.isEmpty(textColorStr) && !textColorStr.equalsIgnoreCase("null")) {
                        if (textColorStr.contains("#")) {
                            textColor = Color.parseColor(textColorStr);
                        } else {
                            textColor = Color.parseColor("#" + textColorStr);
                        }
                    }
                    String defaultText = data.optString(KEY_WATERMARK_TEXT_DEFAULT);
                    // The argument order follows the TextWatermarkData constructor, with base_url
                    // and isLocal shared by every item.
                    TextWatermarkData filterTextWatermarkData = new TextWatermarkData(watermarkBaseURl, guid, thumb, path, width, height, maxLine,
                            paddingLeft, paddingTop, paddingRight, paddingBottom, shadowRadius, shadowDx, shadowDy, shadowColor, maxTextSize,
                            minTextSize, textColor, defaultText, isLocked, isLocal);

                    textWatermarkDataList.add(filterTextWatermarkData);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "parseWatermarkDataItemList: "+e);
            e.printStackTrace();
        }
        return textWatermarkDataList;
    }

    public static List<TagData> parseTagDataItemList(String tagJson){
        // Parses the tag list from its items array; a missing array returns the empty list at
        // once.
        List<TagData> tagDataList = new ArrayList<>();
        try {
            JSONObject tagDataListJo = new JSONObject(tagJson);
            JSONArray categoriesJA = tagDataListJo.optJSONArray(KEY_TAG_ITEMS);
            if(categoriesJA == null) {
                return tagDataList;
            }

            for (int i=0; i<categoriesJA.length(); i ++) {
                JSONObject tagDataJo = categoriesJA.getJSONObject(i);
                String value = tagDataJo.optString(KEY_TAG_VALUE);
                String displayValue = tagDataJo.optString(KEY_TAG_DISPLAY_VALUE);
                String type = tagDataJo.optString(KEY_TAG_TYPE);
                // tag_color is required: a tag without it throws, which ends the loop and returns
                // only the tags before it. The other fields default to an empty string or false.
                String color = tagDataJo.getString(KEY_TAG_COLOR);
                boolean isHomePlusPage = tagDataJo.optBoolean(KEY_IS_HOME_PLUS_PAGE);
                TagData tagData = new TagData(value, displayValue, type, color, isHomePlusPage);
                tagDataList.add(tagData);
            }
        } catch (JSONException e) {
            Log.e(TAG, "parseTagDataItemList: "+e);
            e.printStackTrace();
        }

        return tagDataList;
    }


}
