/*
 * Keeps the edit toolbar's filter catalogue as one JSON cache file on disk. The catalogue is
 * filled from a bundled raw resource, and merged with a server response at most once per calendar
 * day. requestFilters serves the cache when the file was modified today. Otherwise it hands the
 * okhttp response body to updateLocalFilterFile, which parses it, merges it into the cached list
 * by item id, sorts the list and rewrites the file through saveJsonToFile using a
 * backup-and-restore step. The parse helpers turn JSON into FilterInfo, item, adjust and group
 * beans, and the transform helpers write items back. The remaining static lookups map local type
 * keys to bundled drawables and raw lookup images, and categories to colours.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import android.content.Context;
import android.graphics.Color;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterAdjustInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterGroupInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.TimeUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterHelper {

    private static final ThLog gDebug = ThLog.fromClass(FilterHelper.class);

    /**
     * Fallback for a JSON document without a "base_url" key; getFilterInfoFromJson copies
     * whichever value it ends up with onto every parsed item and group.
     */
    public static final String URL_FILTER_BASE = "https://resource.example";
    /**
     * Colour used by getFilterCategoryColor when neither a remote tag colour nor a local category
     * colour applies; it is parsed by Color.parseColor on each call.
     */
    private static final String DEFAULT_CATEGORY_COLOR = "#FF38595F";

    /**
     * On the cache path, requestFilters calls this synchronously on the caller's thread. On the
     * network path, it is called from inside the okhttp Callback.
     */
    public interface RequestFiltersCallback {

        void onSuccess(FilterInfo filterInfo);

        void onFailure();
    }

    /**
     * Values to compare against FilterAdjustInfo.getType(), for example as the type argument of
     * getFilterAdjustInfoWithType.
     */
    public static final class FilterAdjustType {

        public static final String TYPE_GAMMA = "gamma";
        public static final String TYPE_CONTRAST = "contrast";
        public static final String TYPE_COLOR_LEVELS = "color_levels";
        public static final String TYPE_TEMPERATURE = "temperature";
        public static final String TYPE_SATURATION = "saturation";
        public static final String TYPE_RADIUS = "radius";
        public static final String TYPE_VIBRANCE = "vibrance";
        public static final String TYPE_SCALE = "scale";
        public static final String TYPE_PIXEL = "pixel";
        public static final String TYPE_BLUR_SIZE = "blur_size";
        public static final String TYPE_INTENSITY = "intensity";
        public static final String TYPE_DISTANCE_NORMALIZATION_FACTOR = "distance_normalization_factor";
    }

    /**
     * Only static members, so instantiation is blocked.
     */
    private FilterHelper() {
    }

    /**
     * Returns null when the result came from the cache, because no request was made. Otherwise it
     * returns the Call from EditRequestCenter so the caller can cancel it.
     */
    public static Call requestFilters(Context context, final RequestFiltersCallback callback) {

        File targetFile = PathHelper.getFilterInfoJsonFile();

        // Both sides go through the same day formatter, so equal strings mean the file was last
        // written on the current day. A missing file compares the placeholder "0" instead.
        String today = TimeUtils.getDataFromLong(System.currentTimeMillis());
        String lastLocalChange = targetFile.exists() ? TimeUtils.getDataFromLong(targetFile.lastModified()) : "0";

        // The local file was already refreshed today, so skip the network request
        if (today.equals(lastLocalChange)) {
            // A cache file from today that fails to parse does not end the call here; control
            // falls through to the network request.
            FilterInfo localFilterInfo = getFilterInfoFromFile(context);
            if (localFilterInfo != null) {
                callback.onSuccess(localFilterInfo);
                return null;
            }
        }

        return EditRequestCenter.getInstance().requestFilters(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                gDebug.e("requestFilters error: " + e.getMessage());
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {

                // This branch closes the response explicitly. On the success branch,
                // ResponseBody.string() consumes and closes the body.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    response.close();
                    callback.onFailure();
                    return;
                }

                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    callback.onFailure();
                    return;
                }

                try {
                    // The whole body is read into memory. The merge and the disk write then run on
                    // this callback's thread, and updateLocalFilterFile calls the callback itself.
                    updateLocalFilterFile(responseBody.string(), callback, context);
                } catch (IOException e) {
                    gDebug.e("requestFilters error: " + e.getMessage());
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Reads the cache without the network and without seeding. Because existence is checked first,
     * the raw-resource copy inside getFilterInfoFromFile is never reached from here.
     */
    public static void loadFilterInfoFromCache(Context context, RequestFiltersCallback callback) {

        File targetFile = PathHelper.getFilterInfoJsonFile();
        if (!targetFile.exists()) {
            gDebug.i("FilterInfo 缓存文件不存在");
            callback.onFailure();
            return;
        }

        // An empty file would also fail to parse later; checking it here gives it its own log
        // line.
        if (targetFile.length() == 0) {
            gDebug.w("FilterInfo 缓存文件为空");
            callback.onFailure();
            return;
        }

        FilterInfo localFilterInfo = getFilterInfoFromFile(context);
        if (localFilterInfo != null) {
            gDebug.i("从本地缓存读取 FilterInfo 成功");
            callback.onSuccess(localFilterInfo);
            return;
        }

        gDebug.w("解析本地缓存文件失败");
        callback.onFailure();
    }

    /**
     * Unlike getFilterInfoFromFile, the bundled JSON is parsed directly when no cache file exists,
     * and nothing is written to disk. Either branch returns null when parsing fails.
     */
    public static FilterInfo getLocalCacheFilterInfo(Context context) {
        File targetFile = PathHelper.getFilterInfoJsonFile();

        String json;
        if (targetFile.exists()) {
            return getFilterInfoFromFile(context);
        } else {
            json = JsonParseUtils.transformRawToString(context, R.raw.filter_info);
            return getFilterInfoFromJson(json);
        }
    }

    /**
     * When the cache file is missing, it is first created by copying R.raw.filter_info, then read
     * and parsed. That copy gives the file a modification time of now, which requestFilters treats
     * as today's refresh.
     */
    public static FilterInfo getFilterInfoFromFile(Context context) {

        final File targetFile = PathHelper.getFilterInfoJsonFile();
        if (!targetFile.exists()) {
            gDebug.d("targetFile not exist");
            if (!JsonParseUtils.transformRawToFile(context, R.raw.filter_info, targetFile)) {
                gDebug.e("transformRawToFile error");
                return null;
            }
        }

        // Guards the case where the copy reported success but no file is present.
        if (!targetFile.exists()) {
            gDebug.d("targetFile is not exist");
            return null;
        }

        // getJsonStringFromFile returns null on a read error, and getFilterInfoFromJson turns null
        // into a null result.
        String json = getJsonStringFromFile(targetFile);
        return getFilterInfoFromJson(json);
    }

    /**
     * Reads a separate JSON file from PathHelper.getFilterInfoJsonTreeFile with the same parser.
     * There is no seeding: a missing file gives null.
     */
    public static FilterInfo getFilterInfoFromFilterTreeFile() {

        final File targetFile = PathHelper.getFilterInfoJsonTreeFile();
        if (!targetFile.exists()) {
            gDebug.d("targetFile is not exist");
            return null;
        }

        String json = getJsonStringFromFile(targetFile);
        return getFilterInfoFromJson(json);
    }

    /**
     * Linear scan that returns the first item whose id equals filterId. filterId must be non-null
     * because equals is called on it; a null filterInfo gives null.
     */
    public static FilterItemInfo getFilterItemInfoWithId(FilterInfo filterInfo, String filterId) {
        if (filterInfo == null) {
            return null;
        }

        for (FilterItemInfo filterItemInfo : filterInfo.getFilterItemInfoList()) {
            if (filterId.equals(filterItemInfo.getId())) {
                return filterItemInfo;
            }
        }

        return null;
    }

    /**
     * Same first-match scan over the item's adjust list, keyed by type, which must be non-null.
     */
    public static FilterAdjustInfo getFilterAdjustInfoWithType(FilterItemInfo filterItemInfo, String type) {
        if (filterItemInfo == null) {
            return null;
        }

        for (FilterAdjustInfo filterAdjustInfo : filterItemInfo.getAdjustInfoList()) {
            if (type.equals(filterAdjustInfo.getType())) {
                return filterAdjustInfo;
            }
        }

        return null;
    }

    /**
     * Uses only the first adjust entry, and its float "best" is truncated toward zero by the cast.
     * For example, best 64.9 gives 64 and best 0.75 gives 0. An empty list or a null first entry
     * gives 0.
     */
    public static int getDefaultFilterAdjustValue(FilterItemInfo filterItemInfo) {
        if (filterItemInfo.getAdjustInfoList().isEmpty()) {
            return 0;
        }

        FilterAdjustInfo filterAdjustInfo = filterItemInfo.getAdjustInfoList().get(0);
        if (filterAdjustInfo == null) {
            return 0;
        }

        return (int) filterAdjustInfo.getBest();
    }

    /**
     * Builds the "no filter" entry. The arguments follow the order used in
     * getFilterItemInfoFromJson: id, guid, type, name, priority, is_pro, is_local. It is therefore
     * priority 0, not pro and local, and its id "ORIGINAL" matches a key in
     * getLocalThumbImageResId. Its empty adjust list makes getDefaultFilterAdjustValue return 0.
     */
    public static FilterItemInfo createOriginalFilterItemInfo() {
        FilterItemInfo originItemInfo = new FilterItemInfo(
                "ORIGINAL",
                "original",
                "original",
                AppContext.getApplication().getString(R.string.original),
                0,
                false,
                true);
        originItemInfo.setAdjustInfoList(new ArrayList<FilterAdjustInfo>());
        return originItemInfo;
    }

    /**
     * Returns true when no raw image file exists at the PathHelper path for this id. Only
     * existence is checked, not size.
     */
    public static boolean checkRawImageFileIsEmpty(Context context, String localTypeId) {
        File targetFile = PathHelper.getFilterRawImageFile(localTypeId);
        return !targetFile.exists();
    }

    /**
     * localType must be non-null, since a switch on a String dereferences it. Keys without a case,
     * including every key not listed, keep the original-filter thumbnail.
     */
    public static int getLocalThumbImageResId(String localType) {
        int defaultId = R.drawable.filter_original;

        switch (localType) {
            case "ORIGINAL":
                defaultId = R.drawable.filter_original;
                break;
            case "GAMMA":
                defaultId = R.drawable.filter_mk01_gamma_48;
                break;
            case "CONTRAST":
                defaultId = R.drawable.filter_mk02_contrast_64;
                break;
            case "POSTERIZE":
                defaultId = R.drawable.filter_mk03_posterize_47;
                break;
            case "WHITE_BALANCE":
                defaultId = R.drawable.filter_mk04_white_balance_44;
                break;
            case "SATURATION":
                defaultId = R.drawable.filter_mk05_saturation_20;
                break;
            case "SEPIA":
                defaultId = R.drawable.filter_mk06_sepia_27;
                break;
            case "LOOKUP_AMATORKA":
                defaultId = R.drawable.filter_og01_lookup_amatorka;
                break;
            case "BLEND_CHROMA_KEY":
                defaultId = R.drawable.filter_og02_blend_chroma_key;
                break;
            case "BLEND_LIGHTEN":
                defaultId = R.drawable.filter_og03_blend_lighten;
                break;
            case "BLEND_OVERLAY":
                defaultId = R.drawable.filter_og04_blend_overlay;
                break;
            case "BLEND_EXCLUSION":
                defaultId = R.drawable.filter_og05_blend_exclusion;
                break;
            case "BLEND_SCREEN":
                defaultId = R.drawable.filter_og06_blend_screen;
                break;
            case "LOOKUP_FD1":
                defaultId = R.drawable.filter_fd01_lookup;
                break;
            case "LOOKUP_FD2":
                defaultId = R.drawable.filter_fd02_lookup;
                break;
            case "LOOKUP_FD3":
                defaultId = R.drawable.filter_fd03_lookup;
                break;
            case "LOOKUP_FD4":
                defaultId = R.drawable.filter_fd04_lookup;
                break;
            case "LOOKUP_FD5":
                defaultId = R.drawable.filter_fd05_lookup;
                break;
            case "BILATERAL_BLUR":
                defaultId = R.drawable.filter_hs01_bilateral_blur_50;
                break;
            case "VIBRANCE":
                defaultId = R.drawable.filter_hs02_vibrance_63;
                break;
            case "BULGE_DISTORTION":
                defaultId = R.drawable.filter_hs03_bulge_distortion_60;
                break;
            case "GAUSSIAN_BLUR":
                defaultId = R.drawable.filter_hs04_gaussian_blur_80;
                break;
            case "PIXELATION":
                defaultId = R.drawable.filter_hs05_pixelation_10;
                break;
            case "ZOOM_BLUR":
                defaultId = R.drawable.filter_hs06_zoom_blur;
                break;
            case "TOON":
                defaultId = R.drawable.filter_dw01_toon_20;
                break;
            case "LOOKUP_BS01":
                defaultId = R.drawable.filter_bs01_lookup_bright;
                break;
            case "LOOKUP_BS02":
                defaultId = R.drawable.filter_bs02_lookup_warm;
                break;
            case "LOOKUP_BS03":
                defaultId = R.drawable.filter_bs03_lookup_cool;
                break;
            case "LOOKUP_BS04":
                defaultId = R.drawable.filter_bs04_lookup_dramatic;
                break;
            case "LOOKUP_BS05":
                defaultId = R.drawable.filter_bs05_lookup_dramatic_warm;
                break;
            case "LOOKUP_BS06":
                defaultId = R.drawable.filter_bs06_lookup_dramatic_cool;
                break;
            case "LOOKUP_BS07":
                defaultId = R.drawable.filter_bs07_lookup_moon;
                break;
            case "LOOKUP_BS08":
                defaultId = R.drawable.filter_bs08_lookup_silver_tone;
                break;
            case "LOOKUP_BS09":
                defaultId = R.drawable.filter_bs09_lookup_noir;
                break;
            case "BLEND_ADD":
                defaultId = R.drawable.filter_dw03_blend_add;
                break;
            case "BLEND_COLOR":
                defaultId = R.drawable.filter_dw04_blend_color;
                break;
            case "SKETCH":
                defaultId = R.drawable.filter_dw05_sketch;
                break;
            case "CGA_COLORSPACE":
                defaultId = R.drawable.filter_dw06_cga_color_space;
                break;
        }

        return defaultId;
    }

    /**
     * Only the LOOKUP_ keys have cases. Any other key, including non-lookup types, gets
     * lookup_bs01, the same value the explicit LOOKUP_BS01 case assigns.
     */
    public static int getLocalRawImageResId(String localType) {
        int defaultId = R.raw.lookup_bs01;

        switch (localType) {
            case "LOOKUP_AMATORKA":
                defaultId = R.raw.lookup_amatorka;
                break;
            case "LOOKUP_FD1":
                defaultId = R.raw.lookup_fd01;
                break;
            case "LOOKUP_FD2":
                defaultId = R.raw.lookup_fd02;
                break;
            case "LOOKUP_FD3":
                defaultId = R.raw.lookup_fd03;
                break;
            case "LOOKUP_FD4":
                defaultId = R.raw.lookup_fd04;
                break;
            case "LOOKUP_FD5":
                defaultId = R.raw.lookup_fd05;
                break;
            case "LOOKUP_BS01":
                defaultId = R.raw.lookup_bs01;
                break;
            case "LOOKUP_BS02":
                defaultId = R.raw.lookup_bs02;
                break;
            case "LOOKUP_BS03":
                defaultId = R.raw.lookup_bs03;
                break;
            case "LOOKUP_BS04":
                defaultId = R.raw.lookup_bs04;
                break;
            case "LOOKUP_BS05":
                defaultId = R.raw.lookup_bs05;
                break;
            case "LOOKUP_BS06":
                defaultId = R.raw.lookup_bs06;
                break;
            case "LOOKUP_BS07":
                defaultId = R.raw.lookup_bs07;
                break;
            case "LOOKUP_BS08":
                defaultId = R.raw.lookup_bs08;
                break;
            case "LOOKUP_BS09":
                defaultId = R.raw.lookup_bs09;
                break;
        }

        return defaultId;
    }

    /**
     * Resolves in three steps: the colour from EditUtils.getTagColor, then the local colour of the
     * first category, then the default. -1 means "no colour" at each step. For example, with no
     * remote colour and categories ["food", "x"], the result is the food entry's local colour. An
     * empty list or an empty first entry gives the default.
     */
    public static int getFilterCategoryColor(List<TagData> tagDataList, List<String> categoryList) {
        gDebug.d("getFilterCategoryColor enter");
        final int remoteColor = EditUtils.getTagColor(tagDataList, categoryList, "filter");
        if (remoteColor != -1) {
            return remoteColor;
        }

        int defaultColor =  Color.parseColor(DEFAULT_CATEGORY_COLOR);

        if (categoryList.isEmpty()) {
            return defaultColor;
        }

        String mainCategory = categoryList.get(0);
        if (mainCategory == null || mainCategory.isEmpty()) {
            return defaultColor;
        }

        final int localColor = FilterHelper.getLocalFilterCategoryColor(mainCategory);
        if (localColor != -1) {
            return localColor;
        }

        return defaultColor;
    }

    /**
     * Fixed table keyed by category name. Unknown names return -1, the same sentinel
     * getFilterCategoryColor checks.
     */
    private static int getLocalFilterCategoryColor(String category) {
        String colorStr;

        switch (category) {
            case "orange":
                colorStr = "#C1A85F";
                break;
            case "draw":
                colorStr = "#999AAB";
                break;
            case "house":
                colorStr = "#88BEDB";
                break;
            case "food":
                colorStr = "#7592A1";
                break;
            case "makeup":
                colorStr = "#519380";
                break;
            case "basic":
                colorStr = "#C29CBC";
                break;
            default:
                colorStr = null;
                break;
        }

        if (colorStr == null) {
            return -1;
        }

        return Color.parseColor(colorStr);
    }

    /**
     * Merges a server catalogue into the cached one and persists it. Every return path ends with
     * exactly one onSuccess or onFailure call on the given callback.
     */
    private static void updateLocalFilterFile(String json, RequestFiltersCallback callback, Context context) {

        // An empty body fails without reading or touching the cache file.
        if (json == null || json.isEmpty()) {
            callback.onFailure();
            return;
        }

        FilterInfo remoteFilterInfo = getFilterInfoFromJson(json);
        if(remoteFilterInfo == null) {
            callback.onFailure();
            return;
        }
        // This may seed the cache from the bundled resource first. So a null result here means the
        // cache could not be created or parsed; the server list is then sorted and saved as the
        // whole catalogue.
        FilterInfo targetFilterInfo = getFilterInfoFromFile(context);

        if (targetFilterInfo == null) {
            // Ordering comes from FilterItemInfo's own compareTo.
            Collections.sort(remoteFilterInfo.getFilterItemInfoList());

            if (saveJsonToFile(context, remoteFilterInfo)) {
                callback.onSuccess(remoteFilterInfo);
            } else {
                callback.onFailure();
            }
            return;
        }

        // Only the top-level base URL is replaced. Items already in the cache keep the baseUrl
        // they got at parse time until the saved file is parsed again, when every item takes the
        // saved top-level value.
        targetFilterInfo.setBaseUrl(remoteFilterInfo.getBaseUrl());

        List<FilterItemInfo> targetList = targetFilterInfo.getFilterItemInfoList();
        List<FilterItemInfo> remoteList = remoteFilterInfo.getFilterItemInfoList();

        // Drop non-local items that are no longer on the server
        List<FilterItemInfo> addList = new ArrayList<>();
        List<FilterItemInfo> removeList = new ArrayList<>();
        // First pass: mark cached items whose id is absent from the server list. Ids read by
        // getFilterItemInfoFromJson are never null, because optString yields "" for missing keys.
        for (FilterItemInfo targetInfo : targetList) {
            if (targetInfo == null) {
                continue;
            }
            boolean itemRemove = true;

            for (FilterItemInfo remoteInfo : remoteList) {
                if (remoteInfo == null) {
                    continue;
                }

                if (targetInfo.getId().equals(remoteInfo.getId())) {
                    itemRemove = false;
                    break;
                }
            }

            // Items flagged is_local survive even when the server no longer lists them. For
            // example, cache [A(local), B, C] against server [B, D] marks only C for removal.
            if (itemRemove && !targetInfo.isLocal()) {
                removeList.add(targetInfo);
            }
        }

        // removeAll matches elements through FilterItemInfo's equals.
        targetList.removeAll(removeList);

        // Update known items from the server and collect the new ones
        for (FilterItemInfo remoteInfo : remoteList) {
            if (remoteInfo == null) {
                continue;
            }
            boolean itemAdd = true;

            for (FilterItemInfo targetInfo : targetList) {
                if (targetInfo == null) {
                    continue;
                }

                if (remoteInfo.getId().equals(targetInfo.getId())) {
                    // Every server field is copied except id, is_local, tags and baseUrl, so
                    // cached tags and the local flag are kept.
                    targetInfo.setGuid(remoteInfo.getGuid());
                    targetInfo.setType(remoteInfo.getType());
                    targetInfo.setName(remoteInfo.getName());
                    targetInfo.setPriority(remoteInfo.getPriority());
                    targetInfo.setVertexShader(remoteInfo.getVertexShader());
                    targetInfo.setFragmentShader(remoteInfo.getFragmentShader());
                    targetInfo.setCanAdjust(remoteInfo.isCanAdjust());
                    // The cached item now holds the same list instance as the server item, not a
                    // copy.
                    targetInfo.setAdjustInfoList(remoteInfo.getAdjustInfoList());
                    targetInfo.setThumbUrl(remoteInfo.getThumbUrl());
                    targetInfo.setHasRawImg(remoteInfo.isHasRawImg());
                    targetInfo.setRawImgUrl(remoteInfo.getRawImgUrl());
                    targetInfo.setPro(remoteInfo.isPro());
                    targetInfo.setExtra(remoteInfo.getExtra());

                    itemAdd = false;
                    break;
                }

            }

            // A duplicate id in the server list that is absent from the cache is appended once per
            // occurrence, because matching only looks at targetList.
            if (itemAdd) {
                addList.add(remoteInfo);
            }
        }

        targetList.addAll(addList);

        // Sorting before saving means the file on disk keeps the sorted order.
        Collections.sort(targetFilterInfo.getFilterItemInfoList());

        if (saveJsonToFile(context, targetFilterInfo)) {
            callback.onSuccess(targetFilterInfo);
        } else {
            callback.onFailure();
        }
    }

    /**
     * A missing "items" or "groups" array gives an empty list rather than a failure. A
     * JSONException here can only come from malformed top-level JSON, and it yields null.
     */
    private static FilterInfo getFilterInfoFromJson(String json) {
        if (json == null || json.isEmpty()) {
            gDebug.d("json is empty");
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            FilterInfo filterInfo = new FilterInfo();
            String baseUrl = jsonObject.optString("base_url", URL_FILTER_BASE);
            filterInfo.setBaseUrl(baseUrl);

            JSONArray jsonItemArray = jsonObject.optJSONArray("items");
            List<FilterItemInfo> filterItemInfoList = getFilterItemInfoListFromJson(jsonItemArray);
            // Per-item base URL comes from the document's top level, not from the item object.
            for (FilterItemInfo itemInfo:filterItemInfoList) {
                itemInfo.setBaseUrl(filterInfo.getBaseUrl());
            }
            filterInfo.setFilterItemInfoList(filterItemInfoList);

            JSONArray jsonGroupArray = jsonObject.optJSONArray("groups");
            List<FilterGroupInfo> filterGroupInfoList = getFilterGroupInfoListFromJson(jsonGroupArray);
            for (FilterGroupInfo itemInfo:filterGroupInfoList) {
                itemInfo.setBaseUrl(filterInfo.getBaseUrl());
            }
            filterInfo.setFilterGroupInfoList(filterGroupInfoList);

            return filterInfo;
        } catch (JSONException e) {
            gDebug.e("getFilterInfoFromFile ===> " + e.getMessage());
        }

        return null;
    }

    /**
     * Scanning stops at the first element that is not an object, because getJSONObject throws and
     * the catch returns what was parsed so far. For example, [obj, 5, obj] yields one item.
     */
    private static List<FilterItemInfo> getFilterItemInfoListFromJson(JSONArray jsonArray) {

        List<FilterItemInfo> filterItemInfoList = new ArrayList<>();

        if (jsonArray == null) {
            gDebug.d("jsonArray == null");
            return filterItemInfoList;
        }

        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                FilterItemInfo itemInfo = getFilterItemInfoFromJson(jsonArray.getJSONObject(i));
                if (itemInfo != null) {
                    filterItemInfoList.add(itemInfo);
                }
            }
        } catch (JSONException e) {
            gDebug.e("getFilterItemListFromJson ===> " + e.getMessage());
        }
        return filterItemInfoList;
    }

    /**
     * Only groups with is_recommend true are kept. It has the same stop-at-first-non-object
     * behaviour as the item list parser.
     */
    private static List<FilterGroupInfo> getFilterGroupInfoListFromJson(JSONArray jsonArray) {

        List<FilterGroupInfo> filterGroupInfoList = new ArrayList<>();

        if (jsonArray == null) {
            gDebug.d("jsonArray == null");
            return filterGroupInfoList;
        }

        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                FilterGroupInfo itemInfo = getFilterGroupItemInfoFromJson(jsonArray.getJSONObject(i));
                if (itemInfo != null && itemInfo.isRecommend()) {
                    filterGroupInfoList.add(itemInfo);
                }
            }
        } catch (JSONException e) {
            gDebug.e("getFilterItemListFromJson ===> " + e.getMessage());
        }
        return filterGroupInfoList;
    }

    private static FilterGroupInfo getFilterGroupItemInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            gDebug.d("jsonObject == null");
            return null;
        }

        FilterGroupInfo filterGroupInfo = new FilterGroupInfo();
        // The opt getters give "" or false for missing keys, so a group with no flags is treated
        // as not recommended and is dropped by the caller.
        filterGroupInfo.setGroupId(jsonObject.optString("group_id"));
        filterGroupInfo.setBanner(jsonObject.optString("banner"));
        filterGroupInfo.setVip(jsonObject.optBoolean("is_vip"));
        filterGroupInfo.setRecommend(jsonObject.optBoolean("is_recommend"));
        filterGroupInfo.setNeedShow(jsonObject.optBoolean("is_need_show"));

        List<String> previewImageList = new ArrayList<>();
        JSONArray jsonPreviewImages = jsonObject.optJSONArray("preview_images");
        if (jsonPreviewImages != null) {
            int length = jsonPreviewImages.length();
            for (int i = 0; i < length; i++) {
                final String previewImage = jsonPreviewImages.optString(i);
                if (previewImage != null) {
                    previewImageList.add(previewImage);
                }
            }
        }
        filterGroupInfo.setPreviewImages(previewImageList);
        return filterGroupInfo;
    }

    /**
     * Missing keys become "", 0 or false. An item without "is_local" is therefore not local, and
     * the merge can remove it.
     */
    private static FilterItemInfo getFilterItemInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            gDebug.d("jsonObject == null");
            return null;
        }

        FilterItemInfo filterItemInfo = new FilterItemInfo(
                jsonObject.optString("id"),
                jsonObject.optString("guid"),
                jsonObject.optString("type"),
                jsonObject.optString("name"),
                jsonObject.optInt("priority"),
                jsonObject.optBoolean("is_pro"),
                jsonObject.optBoolean("is_local"));

        filterItemInfo.setVertexShader(jsonObject.optString("vertex_shader"));
        filterItemInfo.setFragmentShader(jsonObject.optString("fragment_shader"));
        filterItemInfo.setCanAdjust(jsonObject.optBoolean("can_adjust"));
        // A missing "adjust_info_list" gives an empty list, which makes
        // getDefaultFilterAdjustValue return 0.
        filterItemInfo.setAdjustInfoList(getFilterAdjustInfoListFromJson(jsonObject.optJSONArray("adjust_info_list")));
        filterItemInfo.setThumbUrl(jsonObject.optString("thumb_url"));
        filterItemInfo.setHasRawImg(jsonObject.optBoolean("has_raw_img"));
        filterItemInfo.setRawImgUrl(jsonObject.optString("raw_img_url"));

        List<String> tagList = new ArrayList<>();
        JSONArray jsonTags = jsonObject.optJSONArray("tags");
        if (jsonTags != null) {
            int length = jsonTags.length();
            for (int i = 0; i < length; i++) {
                final String tag = jsonTags.optString(i);
                if (tag != null) {
                    tagList.add(tag);
                }
            }
        }
        filterItemInfo.setTags(tagList);

        filterItemInfo.setExtra(jsonObject.optString("extra"));

        return filterItemInfo;
    }

    private static List<FilterAdjustInfo> getFilterAdjustInfoListFromJson(JSONArray jsonArray) {

        List<FilterAdjustInfo> filterAdjustInfoList = new ArrayList<>();

        if (jsonArray == null) {
            gDebug.d("jsonArray == null");
            return filterAdjustInfoList;
        }

        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                FilterAdjustInfo adjustInfo = getFilterAdjustInfoFromJson(jsonArray.getJSONObject(i));
                if (adjustInfo != null) {
                    filterAdjustInfoList.add(adjustInfo);
                }
            }
        } catch (JSONException e) {
            gDebug.e("getFilterAdjustInfoListFromJson ===> " + e.getMessage());
        }
        return filterAdjustInfoList;
    }

    /**
     * The numbers are read as strings and then parsed, so both JSON numbers and numeric strings
     * are accepted; a missing key becomes 0f. A non-numeric string makes Float.parseFloat throw
     * NumberFormatException, which is not a JSONException and so is not caught by the catch blocks
     * in this chain.
     */
    private static FilterAdjustInfo getFilterAdjustInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            gDebug.d("jsonObject == null");
            return null;
        }

        FilterAdjustInfo filterAdjustInfo = new FilterAdjustInfo(
                jsonObject.optString("type"),
                Float.parseFloat(jsonObject.optString("minimum", "0")),
                Float.parseFloat(jsonObject.optString("maximum", "0")),
                Float.parseFloat(jsonObject.optString("best", "0"))
        );

        return filterAdjustInfo;
    }

    /**
     * The stream is closed by try-with-resources. A failure to open the file gives null.
     */
    private static String getJsonStringFromFile(File file) {
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            return getJsonStringFromInputStream(fileInputStream);
        } catch (IOException e) {
            gDebug.e("getFilterInfoFromFile ===> " + e.getMessage());
        }

        return null;
    }

    /**
     * Lines are joined without separators. JSON allows no raw line breaks inside string values, so
     * only whitespace between tokens is lost. Bytes are decoded with the platform default charset,
     * and a read error returns whatever was read before it.
     */
    private static String getJsonStringFromInputStream(InputStream inputStream) {
        StringBuilder contentBuilder = new StringBuilder();

        try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = br.readLine()) != null) {
                contentBuilder.append(line);
            }
        } catch (IOException e) {
            gDebug.e("getJsonStringFromInputStream ===> " + e.getMessage());
        }

        return contentBuilder.toString();
    }

    /**
     * Only "base_url" and "items" are written. Groups are not stored, so a FilterInfo read back
     * from the cache file has an empty group list.
     */
    private static String transformInfoToString(FilterInfo filterInfo) {
        String filterStr;
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("base_url", filterInfo.getBaseUrl());

            JSONArray jsonArray = transformFilterItemInfoListToJSONArray(filterInfo.getFilterItemInfoList());
            jsonObject.put("items", jsonArray);

            filterStr = jsonObject.toString();
        } catch (JSONException e) {
            gDebug.e(e.getMessage());
            return null;
        }

        return filterStr;
    }

    private static JSONArray transformFilterItemInfoListToJSONArray(List<FilterItemInfo> filterItemInfoList) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (FilterItemInfo itemInfo : filterItemInfoList) {
            if (itemInfo == null) {
                continue;
            }

            jsonArray.put(transformFilterItemInfoToJSONObject(itemInfo));
        }

        return jsonArray;
    }

    /**
     * The keys mirror those read by getFilterItemInfoFromJson, so a saved item parses back to the
     * same fields. Per-item baseUrl is not written because it is restored from the top level.
     */
    private static JSONObject transformFilterItemInfoToJSONObject(FilterItemInfo itemInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", itemInfo.getId());
        jsonObject.put("guid", itemInfo.getGuid());
        jsonObject.put("type", itemInfo.getType());
        jsonObject.put("name", itemInfo.getName());
        jsonObject.put("priority", itemInfo.getPriority());
        jsonObject.put("is_pro", itemInfo.isPro());
        jsonObject.put("is_local", itemInfo.isLocal());
        jsonObject.put("vertex_shader", itemInfo.getVertexShader());
        jsonObject.put("fragment_shader", itemInfo.getFragmentShader());
        jsonObject.put("can_adjust", itemInfo.isCanAdjust());
        jsonObject.put("adjust_info_list", transformAdjustListToJSONArray(itemInfo.getAdjustInfoList()));
        jsonObject.put("thumb_url", itemInfo.getThumbUrl());
        jsonObject.put("has_raw_img", itemInfo.isHasRawImg());
        jsonObject.put("raw_img_url", itemInfo.getRawImgUrl());

        JSONArray tagsJsonArray = new JSONArray();
        for (String tag : itemInfo.getTags()) {
            if (tag == null) {
                continue;
            }
            tagsJsonArray.put(tag);
        }
        jsonObject.put("tags", tagsJsonArray);

        jsonObject.put("extra", itemInfo.getExtra());
        return jsonObject;
    }

    private static JSONArray transformAdjustListToJSONArray(List<FilterAdjustInfo> filterAdjustInfoList) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (FilterAdjustInfo itemInfo : filterAdjustInfoList) {
            if (itemInfo == null) {
                continue;
            }

            jsonArray.put(transformAdjustInfoToJSONObject(itemInfo));
        }

        return jsonArray;
    }

    /**
     * Floats are stored as JSON numbers; the parser reads them back through optString and
     * parseFloat.
     */
    private static JSONObject transformAdjustInfoToJSONObject(FilterAdjustInfo adjustInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", adjustInfo.getType());
        jsonObject.put("minimum", adjustInfo.getMinimum());
        jsonObject.put("maximum", adjustInfo.getMaximum());
        jsonObject.put("best", adjustInfo.getBest());
        return jsonObject;
    }

    /**
     * JSON is built before any file is touched, so a serialization failure leaves the cache
     * untouched. The steps are: rename the old file to the backup, write the new file, then either
     * delete the backup or restore it.
     */
    private static boolean saveJsonToFile(Context context, FilterInfo filterInfo) {
        final String json = transformInfoToString(filterInfo);
        if (json == null || json.isEmpty()) {
            return false;
        }

        final File targetFile = PathHelper.getFilterInfoJsonFile();
        final File backUpFile = PathHelper.getFilterInfoJsonBackupFile();

        // If the old file cannot be moved aside, nothing is written and the old file stays in
        // place.
        if (targetFile.exists()) {
            if (!targetFile.renameTo(backUpFile)) {
                gDebug.i("saveJsonToFile ===> rename to backUpFile: error");
                return false;
            }
        }

        boolean success = false;
        // FileOutputStream creates the file or truncates it, and the writer uses the platform
        // default charset.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetFile)))) {
            bufferedWriter.write(json);
            bufferedWriter.flush();

            success = true;
        } catch (IOException e) {
            gDebug.e("saveJsonToFile ===> " + e.getMessage());
        }

        // Restore the previous file if writing failed
        if (!success) {
            // The partly written file is removed first, so the backup can be renamed back into its
            // place.
            if (targetFile.exists() && !targetFile.delete()) {
                gDebug.i("saveJsonToFile ===> delete targetFile: error");
            }
            if (backUpFile.exists() && !backUpFile.renameTo(targetFile)) {
                gDebug.i("saveJsonToFile ===> rename to targetFile: error");
            }
            return false;
        }

        // A backup that cannot be deleted is only logged; the new file is already complete, so the
        // result stays true.
        if (backUpFile.exists() && !backUpFile.delete()) {
            gDebug.i("saveJsonToFile ===> delete backUpFile: error");
        }

        return true;
    }
}
