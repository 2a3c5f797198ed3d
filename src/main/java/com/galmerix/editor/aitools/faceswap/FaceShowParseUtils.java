/*
 * Turns a JSON response string into a FaceSwapItem of banners, categories and trending styles.
 * parseExploreData reads three top-level arrays, hands each to its parser and sorts each result in
 * descending order. Banners and categories parse their nested fs_styles through parseStyleData
 * with their own id, and trending styles pass -1. A JSONException or NumberFormatException is
 * caught and logged, and any list not yet sorted when it happens stays empty in the result.
 * Missing arrays give empty lists, not errors.
 */
package com.galmerix.editor.aitools.faceswap;

import android.util.Log;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.BannerItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceSwapItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceShowParseUtils {
    private static final ThLog gDebug = ThLog.createCommonLogger("ExploreParseUtils");

    /**
     * 解析海报数据
     *
     * @return 排序后的banner、分类和热门风格数据，解析失败的部分为空列表
     */
    public static FaceSwapItem parseExploreData(String requestResult) {
        List<BannerItem> bannerItems = new ArrayList<>();
        List<CategoryItem> categoryItems = new ArrayList<>();
        List<StyleItem> styleItems = new ArrayList<>();
        // Sorted lists start empty, so a failure partway through still returns empty lists for the
        // stages it never reached.
        List<BannerItem> sortedBannerItems = new ArrayList<>();
        List<CategoryItem> sortedCategoryItems = new ArrayList<>();
        List<StyleItem> sortedStyleItems = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(requestResult);
            //解析banner_categories，按照list_order进行排序
            parseBannerData(jsonObject.optJSONArray("banner_categories"), bannerItems);
            // reversed() puts the highest list_order first: orders 1, 5, 3 come out as 5, 3, 1.
            // Stream sorting is stable, so equal orders keep their JSON order.
            sortedBannerItems = bannerItems.stream()
                    .sorted(Comparator.comparing(BannerItem::getListOrder).reversed())
                    .collect(Collectors.toList());
            //解析categories，按照list_type进行排序
            parseCategoryData(jsonObject.optJSONArray("categories"), categoryItems);
            // The category order comes from CategoryItem.getListType, highest first, not from the
            // list_order value read in parseCategoryData.
            sortedCategoryItems = categoryItems.stream()
                    .sorted(Comparator.comparing(CategoryItem::getListType).reversed())
                    .collect(Collectors.toList());
            // Passing -1 means every trending style ends up with category id -1, since
            // parseStyleData replaces each style's own category_id with the id it is given.
            parseStyleData(jsonObject.optJSONArray("trending_fs_styles"), styleItems, -1);
            sortedStyleItems = styleItems.stream()
                    .sorted(Comparator.comparing(StyleItem::getListOrder).reversed())
                    .collect(Collectors.toList());
        } catch (JSONException | NumberFormatException e) {
            // One catch covers all three stages: if categories fail, banners are already sorted,
            // while categories and styles come back empty.
            gDebug.d("==> parse poster error,message:" + e.getMessage());
        }
        // Logs the unsorted lists; the returned item holds the sorted copies.
        gDebug.d("bannerItems = " + bannerItems
                + ",categoryItems = " + categoryItems
                + ",styleItems = " + styleItems
        );
        return new FaceSwapItem(sortedBannerItems, sortedCategoryItems, sortedStyleItems);
    }

    public static void parseBannerData(JSONArray bannerArray, List<BannerItem> bannerItems) throws JSONException {
        if (bannerArray != null){
            for (int i = 0; i < bannerArray.length(); i++) {
                JSONObject bannerJsonObject = null;
                try {
                    bannerJsonObject = bannerArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An entry that is not an object makes getJSONObject throw, leaving null, and the
                // return ends the loop. Banners after a bad entry are dropped, while earlier ones
                // stay in the list.
                if (bannerJsonObject == null) {
                    return;
                }
                // opt getters return 0, "" or false for missing keys, so a banner with missing
                // fields is still built with those defaults.
                long id = bannerJsonObject.optLong("id");
                String name = bannerJsonObject.optString("name");
                String bannerAbstract = bannerJsonObject.optString("abstract");
                String cover = bannerJsonObject.optString("cover");
                int listOrder = bannerJsonObject.optInt("list_order");
                boolean isTop = bannerJsonObject.optBoolean("is_top");
                boolean isHot = bannerJsonObject.optBoolean("is_hot");
                boolean isNew = bannerJsonObject.optBoolean("is_new");
                boolean isPro = bannerJsonObject.optBoolean("is_pro");
                boolean isEnable = bannerJsonObject.optBoolean("status");
                String coverThumb = bannerJsonObject.optString("cover_thumb");
                JSONArray styleItemArray = bannerJsonObject.optJSONArray("fs_styles");
                // A banner without fs_styles is skipped; later banners are still read.
                if (styleItemArray == null) {
                    continue;
                }
                List<StyleItem> styleItems = new ArrayList<>();
                // Each style receives this banner's id as its category id.
                parseStyleData(styleItemArray, styleItems, id);
                // The flags go in as isPro, isNew, isHot, isTop, an order unlike the CategoryItem
                // constructor below. Check the order against each constructor when editing either
                // call.
                BannerItem bannerItem = new BannerItem(id, name, bannerAbstract, cover,
                        listOrder, isPro, isNew, isHot, isTop, isEnable, coverThumb
                );
                // Banners get their styles through a setter; categories take them as a constructor
                // argument.
                bannerItem.setStyleItems(styleItems);
                bannerItems.add(bannerItem);
            }
        }

    }


    public static void parseCategoryData(JSONArray categoryArray, List<CategoryItem> categoryItems) throws JSONException {
        if (categoryArray != null){
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject categoryJsonObject = null;
                try {
                    categoryJsonObject = categoryArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same as banners: a bad entry stops parsing the remaining categories; a missing
                // fs_styles (below) skips only this category.
                if (categoryJsonObject == null) {
                    return;
                }
                long categoryId = categoryJsonObject.optLong("id");
                String name = categoryJsonObject.optString("name");
                String categoryAbstract = categoryJsonObject.optString("abstract");
                String cover = categoryJsonObject.optString("cover");
                int listOrder = categoryJsonObject.optInt("list_order");
                boolean isTop = categoryJsonObject.optBoolean("is_top");
                boolean isHot = categoryJsonObject.optBoolean("is_hot");
                boolean isNew = categoryJsonObject.optBoolean("is_new");
                boolean isPro = categoryJsonObject.optBoolean("is_pro");
                boolean isEnable = categoryJsonObject.optBoolean("status");
                String coverThumb = categoryJsonObject.optString("cover_thumb");
                JSONArray styleItemArray = categoryJsonObject.optJSONArray("fs_styles");
                if (styleItemArray == null) {
                    continue;
                }
                List<StyleItem> styleItems = new ArrayList<>();
                parseStyleData(styleItemArray, styleItems, categoryId);
                CategoryItem categoryItem = new CategoryItem(categoryId, name, categoryAbstract, cover,
                        listOrder, isTop, isNew, isHot, isPro, isEnable, styleItems, coverThumb
                );
                categoryItems.add(categoryItem);
            }
        }

    }


    /**
     * Unlike the banner and category parsers, a non-object entry here is skipped and the remaining
     * entries are still read.
     */
    public static void parseStyleData(JSONArray styleArray, List<StyleItem> styleItems, long categoryId) {
        if (styleArray != null){
            for (int i = 0; i < styleArray.length(); i++) {
                JSONObject styleJsonObject = null;
                try {
                    styleJsonObject = styleArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (styleJsonObject != null) {
                    long styleId = styleJsonObject.optLong("id");
                    long parseCategoryId = styleJsonObject.optLong("category_id");
                    // && binds tighter than ||, so any mismatch with categoryId triggers the
                    // reassignment, and afterwards parseCategoryId always equals categoryId. A
                    // style with category_id 7 under banner 3 becomes 3; the same style among
                    // trending styles becomes -1.
                    if (parseCategoryId == 0 && categoryId != -1 || parseCategoryId != categoryId) {
                        parseCategoryId = categoryId;
                        Log.d("FaceShowParseUtils", "parseCategoryId"+categoryId);
                        Log.d("FaceShowParseUtils", "categoryId"+categoryId);
                    }
                    String fsKey = styleJsonObject.optString("fs_key");
                    String fsType = styleJsonObject.optString("fs_type");
                    String cover = styleJsonObject.optString("cover");
                    int listOrder = styleJsonObject.optInt("list_order");
                    boolean isHot = styleJsonObject.optBoolean("is_hot");
                    boolean isNew = styleJsonObject.optBoolean("is_new");
                    boolean isPro = styleJsonObject.optBoolean("is_pro");
                    boolean isEnable = styleJsonObject.optBoolean("status");
                    String coverThumb = styleJsonObject.optString("cover_thumb");
                    String coverPreviewImage = styleJsonObject.optString("cover_preview_image");
                    // cover comes before fsType here, the reverse of the order they are read
                    // above.
                    StyleItem styleItem = new StyleItem(styleId, parseCategoryId, fsKey, cover, fsType,
                            listOrder,  isHot, isNew, isPro, isEnable, coverThumb, coverPreviewImage
                    );
                    styleItems.add(styleItem);
                }
            }

        }

    }


}
