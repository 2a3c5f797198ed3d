/*
 * Turns a face-swap explore JSON response into a FaceSwapItem holding banner, category and
 * trending style lists. parseExploreData reads three top-level arrays and hands each to a parser
 * that appends items to a list it passes in. It then sorts each list by its order value, highest
 * first. Banners and categories each carry a nested style list, parsed by the same parseStyleData
 * used for trending styles. Missing fields fall back to org.json defaults such as 0, false or an
 * empty string.
 */
package com.welvelix.photoeditor.components.ai.faceswap;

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


    /** 解析返回的海报数据 **/
    public static FaceSwapItem parseExploreData(String jsonStr) {
        // The raw lists receive items in JSON order. The new* lists hold the sorted copies that
        // are returned, and they start empty so the result never holds a null list when parsing
        // throws.
        List<BannerItem> bannerItems = new ArrayList<>();
        List<CategoryItem> categoryItems = new ArrayList<>();
        List<StyleItem> styleItems = new ArrayList<>();

        List<BannerItem> newBannerItems = new ArrayList<>();
        List<CategoryItem> newCategoryItems = new ArrayList<>();
        List<StyleItem> newStyleItems = new ArrayList<>();
        try {
            // Malformed JSON throws here before any section is read, so the returned item then
            // holds three empty lists.
            JSONObject jsonObject = new JSONObject(jsonStr);
            //获取海报类别数据
            JSONArray bannerArray = jsonObject.optJSONArray("banner_categories");
            parseBannerData(bannerArray, bannerItems);
            // Sorted by list order, descending: orders 3, 1, 2 come out as 3, 2, 1. Stream sorting
            // is stable, so equal orders keep their JSON order.
            newBannerItems = bannerItems.stream().sorted(Comparator.comparing(BannerItem::getListOrder).reversed()).
                    collect(Collectors.toList());

            JSONArray categoryArray = jsonObject.optJSONArray("categories");
            parseCategoryData(categoryArray, categoryItems);
            // Category order comes from getListType, which parseCategoryData fills from the
            // list_order field.
            newCategoryItems = categoryItems.stream().sorted(Comparator.comparing(CategoryItem::getListType).reversed()).
                    collect(Collectors.toList());

            JSONArray styleArray = jsonObject.optJSONArray("trending_fs_styles");
            parseStyleData(styleArray, styleItems);
            newStyleItems = styleItems.stream().sorted(Comparator.comparing(StyleItem::getListOrder).reversed()).
                    collect(Collectors.toList());

        } catch (JSONException | NumberFormatException e) {
            // Sections sorted before the exception are kept in the result, and any later sections
            // stay empty.
            gDebug.d("==> parse poster error,message:" + e.getMessage());
        }

        // Logs the unsorted lists, so the logged order can differ from the returned order.
        gDebug.d("bannerItems = " + bannerItems
                + ",categoryItems = " + categoryItems
                + ",styleItems = " + styleItems);

        FaceSwapItem posterItem = new FaceSwapItem(newBannerItems, newCategoryItems, newStyleItems);
        return posterItem;
    }


    /**
     * Appends one BannerItem for each banner object that has an fs_styles array, each with its own
     * parsed style list. A null array adds nothing.
     */
    public static void parseBannerData(JSONArray jsonArray, List<BannerItem> bannerItems) throws JSONException {
        if (jsonArray == null) {
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                return;
            }

            long id = jsonObject.optLong("id");
            String name = jsonObject.optString("name");
            String abstractStr = jsonObject.optString("abstract");
            String cover = jsonObject.optString("cover");
            int listOrder = jsonObject.optInt("list_order");
            boolean isTop = jsonObject.optBoolean("is_top");
            boolean isHot = jsonObject.optBoolean("is_hot");
            boolean isNew = jsonObject.optBoolean("is_new");
            boolean isPro = jsonObject.optBoolean("is_pro");
            boolean status = jsonObject.optBoolean("status");
            String coverThumb = jsonObject.optString("cover_thumb");
            JSONArray styleItemsNode = jsonObject.optJSONArray("fs_styles");

            // A banner without an fs_styles array is skipped entirely rather than added with an
            // empty style list.
            if (styleItemsNode == null) {
                continue;
            }
            List<StyleItem> styleItemList = new ArrayList<>();
            parseStyleData(styleItemsNode, styleItemList);
            // The flags are passed as isPro, isNew, isHot, isTop, which is not the order the
            // CategoryItem constructor below uses.
            BannerItem item = new BannerItem(id, name, abstractStr, cover, listOrder, isPro, isNew, isHot,
                    isTop, status, coverThumb);
            item.setStyleItems(styleItemList);
            bannerItems.add(item);
        }
    }

    /**
     * Same shape as parseBannerData, except that a non-object entry is skipped with continue and
     * the style list goes into the constructor.
     */
    public static void parseCategoryData(JSONArray categoryNodes, List<CategoryItem> layerList) throws JSONException {
        if (categoryNodes == null) {
            return;
        }
        for (int i = 0; i < categoryNodes.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = categoryNodes.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                continue;
            }
            long id = jsonObject.optLong("id");
            String name = jsonObject.optString("name");
            String abstractStr = jsonObject.optString("abstract");
            String cover = jsonObject.optString("cover");
            // The value is read from list_order but stored as the category's list type.
            // parseExploreData sorts categories by it.
            int listType = jsonObject.optInt("list_order");
            boolean isTop = jsonObject.optBoolean("is_top");
            boolean isHot = jsonObject.optBoolean("is_hot");
            boolean isNew = jsonObject.optBoolean("is_new");
            boolean isPro = jsonObject.optBoolean("is_pro");
            boolean status = jsonObject.optBoolean("status");
            String coverThumb = jsonObject.optString("cover_thumb");
            JSONArray styleItemsNode = jsonObject.optJSONArray("fs_styles");

            if (styleItemsNode == null) {
                continue;
            }
            List<StyleItem> styleItems = new ArrayList<>();
            parseStyleData(styleItemsNode, styleItems);
            // The flags here are passed as isTop, isNew, isHot, isPro.
            CategoryItem categoryItem = new CategoryItem(id, name, abstractStr, cover, listType, isTop, isNew, isHot, isPro, status, styleItems, coverThumb);
            layerList.add(categoryItem);
        }
    }

    /**
     * Appends one StyleItem for each object in the array. Entries that are not objects are
     * skipped, and a null array adds nothing.
     */
    public static void parseStyleData(JSONArray styleItemsNodes, List<StyleItem> styleItems) {
        if (styleItemsNodes == null) {
            return;
        }
        for (int i = 0; i < styleItemsNodes.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = styleItemsNodes.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(jsonObject==null){
                continue;
            }
            long id = jsonObject.optLong("id");
            long categoryId = jsonObject.optLong("category_id");
            String fsKey = jsonObject.optString("fs_key");
            String fsType = jsonObject.optString("fs_type");
            String cover = jsonObject.optString("cover");
            int listOrder = jsonObject.optInt("list_order");
            boolean isHot = jsonObject.optBoolean("is_hot");
            boolean isNew = jsonObject.optBoolean("is_new");
            boolean isPro = jsonObject.optBoolean("is_pro");
            boolean status = jsonObject.optBoolean("status");
            String coverThumb = jsonObject.optString("cover_thumb");
            String coverPreviewImage = jsonObject.optString("cover_preview_image");
            // The constructor takes cover before fsType, which differs from the order the fields
            // are read above.
            StyleItem styleItem = new StyleItem(id, categoryId, fsKey, cover, fsType, listOrder, isHot, isNew, isPro, status,
                    coverThumb, coverPreviewImage);
            styleItems.add(styleItem);
        }
    }

}
