package com.welvelix.photoeditor.components.effects.magicBg.utils;

import android.text.TextUtils;

import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgCategoryInfo;
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgItemInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagicBgDataParseUtil {

    /**
     * Builds categories from the JSON tree. Empty input or a missing "data" object gives an empty
     * list. Malformed JSON, or a missing base_url or items, throws an unchecked exception.
     */
    public static List<MagicBgCategoryInfo> getRemoteMagicBgCategories(String dataStr) {
        List<MagicBgCategoryInfo> recommendMagicBgCategoryInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(dataStr)) {
            try {
                JSONObject responseJsonObject = new JSONObject(dataStr);
                JSONObject dataJsonObject = responseJsonObject.optJSONObject("data");
                if (dataJsonObject == null) {
                    return recommendMagicBgCategoryInfoList;
                }
                String baseUrl = dataJsonObject.getString("base_url");
                JSONArray itemsJsonArray = dataJsonObject.getJSONArray("items");
                for (int i = 0; i < itemsJsonArray.length(); ++i) {
                    JSONObject cateJsonObject = itemsJsonArray.getJSONObject(i);
                    String categoryGuid = cateJsonObject.optString("category_guid");
                    String categoryName = cateJsonObject.optString("category_name");
                    // Missing category fields default to order 1 and shown.
                    int categoryOrder = cateJsonObject.optInt("category_order", 1);
                    boolean categoryIsShow = cateJsonObject.optBoolean("category_is_show", true);
                    JSONArray singleItemsJsonArray = cateJsonObject.optJSONArray("single_items");
                    // A category without single_items ends the loop, so categories after it are
                    // not returned.
                    if (null == singleItemsJsonArray) {
                        break;
                    }
                    List<MagicBgItemInfo> magicBgItemInfos = new ArrayList<>();
                    for (int j = 0; j < singleItemsJsonArray.length(); ++j) {
                        JSONObject itemJsonObject = singleItemsJsonArray.getJSONObject(j);
                        String guid = itemJsonObject.optString("guid");
                        String name = itemJsonObject.optString("name");
                        String file = itemJsonObject.optString("file");
                        String thumb = itemJsonObject.optString("thumb");
                        boolean isShow = itemJsonObject.optBoolean("is_show", true);
                        boolean isPro = itemJsonObject.optBoolean("is_pro", false);
                        boolean isNew = itemJsonObject.optBoolean("is_new", false);

                        // Hidden items are dropped here, so every item built has isShow true.
                        if (!isShow) {
                            continue;
                        }

                        MagicBgItemInfo magicBgItemInfo = new MagicBgItemInfo(baseUrl, guid, categoryGuid,
                                name, file, thumb, isShow, isPro, isNew);
                        magicBgItemInfos.add(magicBgItemInfo);
                    }
                    // The category is kept even when it is hidden or when all its items were
                    // filtered out.
                    MagicBgCategoryInfo magicBgCategoryInfo = new MagicBgCategoryInfo(categoryGuid, categoryName,
                            baseUrl, categoryOrder, categoryIsShow, magicBgItemInfos);
                    recommendMagicBgCategoryInfoList.add(magicBgCategoryInfo);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return recommendMagicBgCategoryInfoList;
    }
}
