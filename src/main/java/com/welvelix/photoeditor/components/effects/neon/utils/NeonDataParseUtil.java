/*
 * Turns catalog JSON into neon categories, each holding its visible items. The top level must be
 * an object whose data object supplies a shared base_url and an items array of categories. Each
 * category's single_items array is parsed by parseNeonInfoList, and the result is stored on the
 * category together with the base URL. Missing keys fall back to defaults through the opt methods
 * instead of throwing.
 */
package com.welvelix.photoeditor.components.effects.neon.utils;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.effects.neon.data.NeonCategoryInfo;
import com.welvelix.photoeditor.components.effects.neon.data.NeonInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeonDataParseUtil {

    private static final ThLog gDebug = ThLog.fromClass(NeonDataParseUtil.class);

    /**
     * Only the JSONObject constructor can throw here, since the opt calls return defaults; so on
     * malformed text the error is logged and an empty list is returned.
     */
    public static List<NeonCategoryInfo> getRemoteNeonCategories(String jsonData) {
        List<NeonCategoryInfo> categoryList = new ArrayList<>(); // 初始化分类列表

        try {
            JSONObject jsonObject = new JSONObject(jsonData); // 解析 JSON 字符串

            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");

            // 获取 data 节点
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // Without a data object or an items array, the method returns an empty list rather
            // than failing.
            if (dataObject != null) {
                // 解析 NeonCategoryInfo 信息
                String baseUrl = dataObject.optString("base_url");

                // 获取 items 列表
                JSONArray itemsArray = dataObject.optJSONArray("items");
                if (itemsArray != null) {
                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject itemObject = itemsArray.optJSONObject(i);
                        // Entries that are not objects are skipped, so the category list can be
                        // shorter than the items array.
                        if (itemObject != null) {
                            // 解析 NeonCategoryInfo
                            String guid = itemObject.optString("category_guid");
                            String categoryName = itemObject.optString("category_name");
                            // An absent order defaults to 1 and absent visibility to true; a
                            // category marked hidden is still added, carrying its flag.
                            int order = itemObject.optInt("category_order", 1);
                            boolean isShow = itemObject.optBoolean("category_is_show", true);

                            // 解析 single_items
                            JSONArray singleItemsArray = itemObject.optJSONArray("single_items");
                            List<NeonInfo> singleItems = parseNeonInfoList(singleItemsArray, baseUrl, guid);

                            NeonCategoryInfo categoryInfo = new NeonCategoryInfo(guid, categoryName, baseUrl, order, isShow, singleItems);
                            categoryList.add(categoryInfo); // 将分类信息添加到列表
                        }
                    }
                }
            }
        } catch (JSONException e) {
            gDebug.e("Error parsing neon categories: " + e.getMessage());
        }

        return categoryList; // 返回解析后的分类列表
    }

    /**
     * A null array yields an empty list. Each kept item builds a NeonInfo, whose constructor
     * checks the disk for its downloaded zip.
     */
    private static List<NeonInfo> parseNeonInfoList(JSONArray itemsArray, String baseUrl, String categoryGuid) {
        List<NeonInfo> neonInfoList = new ArrayList<>(); // 初始化霓虹素材信息列表
        if (itemsArray != null) {
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject neonInfoObject = itemsArray.optJSONObject(i);
                if (neonInfoObject != null) {
                    String guid = neonInfoObject.optString("guid");
                    String name = neonInfoObject.optString("name");
                    String filePath = neonInfoObject.optString("file");
                    String thumb = neonInfoObject.optString("thumb");
                    boolean isShow = neonInfoObject.optBoolean("is_show", true);
                    boolean isPro = neonInfoObject.optBoolean("is_pro", false);
                    boolean isNew = neonInfoObject.optBoolean("is_new", false);

                    // Hidden items are dropped here, so three entries with one is_show false give
                    // a list of two. Missing strings become empty text, and is_pro and is_new
                    // default to false.
                    if (isShow) {
                        NeonInfo info = new NeonInfo(baseUrl, guid, categoryGuid, name, filePath, thumb, isShow, isPro, isNew);
                        neonInfoList.add(info); // 将霓虹素材信息添加到列表
                    }
                }
            }
        }
        return neonInfoList;
    }

}
