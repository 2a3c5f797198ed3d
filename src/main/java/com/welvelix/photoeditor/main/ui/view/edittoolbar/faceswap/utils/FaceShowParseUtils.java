/*
 * Turns the explore JSON into a FaceSwapItem that holds banner, category and trending style lists.
 * parseExploreData reads the top-level object and hands each array to parseBannerData or
 * parseCategoryData, which both call parseStyleData on each entry's fs_styles, passing the entry's
 * id as the category id. The top-level trending_fs_styles are parsed with category id -1. Each
 * resulting list is sorted highest first before being wrapped. Fields are read with opt methods,
 * so missing keys become default values rather than errors.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.utils;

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
     * 解析 explore 数据（banner、category、style 列表）
     *
     * @param exploreData explore 数据，JSON字符串
     */
    public static FaceSwapItem parseExploreData(String exploreData) {

        // The raw lists collect parsed entries. The optimized lists start empty, so a parse
        // failure still yields a FaceSwapItem with empty lists rather than null.
        List<BannerItem> bannerItems = new ArrayList<>();
        List<CategoryItem> categoryItems = new ArrayList<>();
        List<StyleItem> styleItems = new ArrayList<>();

        List<CategoryItem> optimizedCategoryItems = new ArrayList<>();
        List<StyleItem> optimizedStyleItems = new ArrayList<>();
        List<BannerItem> optimizedBannerItems = new ArrayList<>();

        try {
            // Throws JSONException when the text is not a JSON object; the catch below then leaves
            // all three returned lists empty.
            JSONObject jsonObject = new JSONObject(exploreData);
            // banner列表
            JSONArray banners = jsonObject.optJSONArray("banner_categories");
            parseBannerData(banners, bannerItems);
            //banner列表排序
            List<BannerItem> bannerItemsSorted = bannerItems.stream().sorted(Comparator.comparing(BannerItem::getListOrder).reversed()).collect(Collectors.toList( ));
            optimizedBannerItems = bannerItemsSorted;

            // category列表
            JSONArray categories = jsonObject.optJSONArray("categories");
            parseCategoryData(categories, categoryItems);

            // Categories are ordered by getListType descending rather than by list_order.
            List<CategoryItem> categoryItemsSorted = categoryItems.stream().sorted(Comparator.comparing(CategoryItem::getListType).reversed()).collect(Collectors.toList( ));
            optimizedCategoryItems = categoryItemsSorted;

            // style列表
            JSONArray styles = jsonObject.optJSONArray("trending_fs_styles");
            // Passing -1 makes every trending style carry category id -1, whatever category_id its
            // JSON holds.
            parseStyleData(styles, styleItems, -1);

            List<StyleItem> styleItemsSorted = styleItems.stream().sorted(Comparator.comparing(StyleItem::getListOrder).reversed()).collect(Collectors.toList( ));
            optimizedStyleItems = styleItemsSorted;
        } catch (JSONException | NumberFormatException e) {
            gDebug.d("==> parse poster error,message:" + e.getMessage( ));
        }
        // Logs the unsorted lists, not the ones returned.
        gDebug.d("bannerItems = " + bannerItems + ",categoryItems = " + categoryItems + ",styleItems = " + styleItems);
        return new FaceSwapItem(optimizedBannerItems, optimizedCategoryItems, optimizedStyleItems);
    }

    /**
     * Appends one BannerItem for each array entry that has fs_styles, and each banner carries its
     * styles with the banner id as their category id. A null array adds nothing.
     */
    public static void parseBannerData(JSONArray bannerData, List<BannerItem> bannerItems) throws JSONException {

        if (bannerData == null) {
            return;
        }

        for (int i = 0; i < bannerData.length( ); i++) {
            JSONObject data = null;
            try {
                // getJSONObject throws for an entry that is not an object; the catch leaves data
                // null.
                data = bannerData.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace( );
            }
            if (data == null) {
                return;
            }

            long id = data.optLong("id");
            String name = data.optString("name");
            String abstractStr = data.optString("abstract");
            String cover = data.optString("cover");
            int listOrder = data.optInt("list_order");
            boolean isTop = data.optBoolean("is_top");
            boolean isHot = data.optBoolean("is_hot");
            boolean isNew = data.optBoolean("is_new");
            boolean isPro = data.optBoolean("is_pro");
            boolean status = data.optBoolean("status");
            String coverThumb = data.optString("cover_thumb");


            JSONArray styleArray = data.optJSONArray("fs_styles");
            // A banner without fs_styles is skipped; later banners are still read.
            if (styleArray == null) {
                continue;
            }
            List<StyleItem> styleItemList = new ArrayList<StyleItem>( );
            parseStyleData(styleArray, styleItemList, id);
            BannerItem bannerItem = new BannerItem(id, name, abstractStr, cover, listOrder, isPro, isNew, isHot, isTop, status, coverThumb);
            bannerItem.setStyleItems(styleItemList);

            bannerItems.add(bannerItem);
        }
    }

    /**
     * Works like the banner parser, except that entries which are not objects are skipped and the
     * loop goes on. The styles are passed to the constructor instead of being set afterward.
     */
    public static void parseCategoryData(JSONArray categoryData, List<CategoryItem> categoryItems) throws JSONException {
        if (categoryData == null) {
            return;
        }

        for (int i = 0; i < categoryData.length( ); i++) {
            JSONObject data = null;
            try {
                data = categoryData.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace( );
            }
            if (data == null) {
                continue;
            }

            long id = data.optLong("id");
            String name = data.optString("name");
            String abstractStr = data.optString("abstract");
            String cover = data.optString("cover");
            int listOrder = data.optInt("list_order");
            boolean isTop = data.optBoolean("is_top");
            boolean isHot = data.optBoolean("is_hot");
            boolean isNew = data.optBoolean("is_new");
            boolean isPro = data.optBoolean("is_pro");
            boolean status = data.optBoolean("status");
            String coverThumbStr = data.optString("cover_thumb");

            JSONArray styleArray = data.optJSONArray("fs_styles");
            // A category without fs_styles is skipped; later categories are still read.
            if (styleArray == null) {
                continue;
            }
            List<StyleItem> styleItemList = new ArrayList<StyleItem>( );
            parseStyleData(styleArray, styleItemList, id);
            CategoryItem categoryItem = new CategoryItem(id, name, abstractStr, cover, listOrder, isTop, isNew, isHot, isPro, status, styleItemList, coverThumbStr);
            categoryItems.add(categoryItem);

        }
    }

    /**
     * Appends a StyleItem for each object entry. categoryId is the parent banner or category id,
     * or -1 for trending styles.
     */
    public static void parseStyleData(JSONArray stylesData, List<StyleItem> styleItemList, long categoryId) {
        if (stylesData == null) {
            return;
        }

        for (int i = 0; i < stylesData.length( ); i++) {
            JSONObject data = null;

            try {
                data = stylesData.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace( );
            }

            // As in the category loop and unlike the banner loop, a non-object entry is skipped
            // and parsing continues.
            if (data == null) {
                continue;
            }
            long id = data.optLong("id");
            long parseCategoryId = data.optLong("category_id");
            // the style always takes the category id of its parent list
            if (parseCategoryId == 0 && categoryId != -1 || parseCategoryId != categoryId) {
                Log.d("FaceShowParseUtils", "parseCategoryId" + parseCategoryId);
                Log.d("FaceShowParseUtils", "categoryId" + categoryId);
                parseCategoryId = categoryId;
            }

            String fsKey = data.optString("fs_key");
            String fsType = data.optString("fs_type");
            String cover = data.optString("cover");
            int listOrder = data.optInt("list_order");
            boolean isHot = data.optBoolean("is_hot");
            boolean isNew = data.optBoolean("is_new");
            boolean isPro = data.optBoolean("is_pro");
            boolean status = data.optBoolean("status");
            String coverThumb = data.optString("cover_thumb");
            String coverPreviewImage = data.optString("cover_preview_image");

            // The JSON cover field is stored as imagePath, cover_thumb as the thumb path and
            // cover_preview_image as the preview path.
            StyleItem styleItem = new StyleItem(id, parseCategoryId, fsKey, cover, fsType, listOrder, isHot, isNew, isPro, status, coverThumb, coverPreviewImage);
            styleItemList.add(styleItem);
        }
    }

}
