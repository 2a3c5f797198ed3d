/*
 * Turns a face-swap explore JSON response into a FaceSwapItem holding banners, categories and
 * trending styles. parseExploreData reads the three top-level arrays through parseBannerData,
 * parseCategoryData and parseStyleData, then sorts each list, highest first. Banners and
 * categories each carry their own styles, which parseStyleData reads with the parent id. Missing
 * fields fall back to the org.json defaults of 0, false or an empty string, and parse errors leave
 * empty lists rather than throwing.
 */
package com.minebex.editor.aitools.faceswap;

import android.util.Log;

import com.minebex.editor.aitools.faceswap.model.BannerItem;
import com.minebex.editor.aitools.faceswap.model.CategoryItem;
import com.minebex.editor.aitools.faceswap.model.FaceSwapItem;
import com.minebex.editor.aitools.faceswap.model.StyleItem;
import com.welvelix.common.ThLog;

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
     * Never returns null. The three result lists start empty, so a response that is not valid JSON
     * gives a FaceSwapItem with no content.
     */
    public static FaceSwapItem parseExploreData(String responseStr) {
        JSONObject responseObj;
        List<BannerItem> bannerItems = new ArrayList<>();
        List<CategoryItem> categoryItems = new ArrayList<>();
        List<StyleItem> trendingStyleItems = new ArrayList<>();
        List<CategoryItem> categoryList = new ArrayList<>();
        List<StyleItem> trendingStyles = new ArrayList<>();
        List<BannerItem> bannerList = new ArrayList<>();
        // Each sorted list is assigned right after its parse, so an error partway keeps the lists
        // already finished and leaves the later ones empty.
        try {
            responseObj = new JSONObject(responseStr);
            parseBannerData(responseObj.optJSONArray("banner_categories"), bannerItems);
            // Stream sorting is stable, so banners with equal list_order keep their response
            // order; for example, orders 1, 3, 3 come out as 3, 3, 1.
            bannerList = (List<BannerItem>) bannerItems.stream().sorted(Comparator.comparing(BannerItem::getListOrder).reversed()).collect(Collectors.toList());
            parseCategoryData(responseObj.optJSONArray("categories"), categoryItems);
            // Categories are ordered by getListType, highest first.
            categoryList = (List<CategoryItem>) categoryItems.stream().sorted(Comparator.comparing(CategoryItem::getListType).reversed()).collect(Collectors.toList());
            // Trending styles have no parent, so -1 is passed and each of them is stored with
            // category id -1.
            parseStyleData(responseObj.optJSONArray("trending_fs_styles"), trendingStyleItems, -1);
            trendingStyles = trendingStyleItems.stream().sorted(Comparator.comparing(StyleItem::getListOrder).reversed()).collect(Collectors.toList());
        } catch (JSONException | NumberFormatException e) {
            gDebug.d("==> parse poster error,message:" + e.getMessage());
        }
        // Logs the lists as parsed, before sorting.
        gDebug.d("bannerItems = " + bannerItems + ",categoryItems = " + categoryItems + ",styleItems = " + trendingStyleItems);
        return new FaceSwapItem(bannerList, categoryList, trendingStyles);
    }

    /**
     * Stops at the first element that is not a JSON object and keeps the banners already added;
     * banners without an fs_styles array are left out.
     */
    public static void parseBannerData(JSONArray bannerElements, List<BannerItem> parseList) throws JSONException {
        if (bannerElements == null) {
            return;
        }
        for (int i = 0; i < bannerElements.length(); i++) {
            JSONObject bannerObject = null;
            try {
                bannerObject = bannerElements.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (bannerObject == null) {
                return;
            }
            // A missing id, list_order or flag becomes 0 or false, so such a banner sorts after
            // any banner with a positive list_order.
            long bannerId = bannerObject.optLong("id");
            String name = bannerObject.optString("name");
            String postAbstract = bannerObject.optString("abstract");
            String cover = bannerObject.optString("cover");
            int listOrder = bannerObject.optInt("list_order");
            boolean isTop = bannerObject.optBoolean("is_top");
            boolean isHot = bannerObject.optBoolean("is_hot");
            boolean isNew = bannerObject.optBoolean("is_new");
            boolean isPro = bannerObject.optBoolean("is_pro");
            boolean status = bannerObject.optBoolean("status");
            String coverThumb = bannerObject.optString("cover_thumb");
            JSONArray styleElements = bannerObject.optJSONArray("fs_styles");
            if (styleElements == null) {
                continue;
            }
            // The banner's styles are parsed with its id, which parseStyleData writes into each
            // style's category id.
            List<StyleItem> styleItems = new ArrayList<>();
            parseStyleData(styleElements, styleItems, bannerId);
            BannerItem bannerItem = new BannerItem(bannerId, name, postAbstract, cover, listOrder, isPro, isNew, isHot, isTop, status, coverThumb);
            bannerItem.setStyleItems(styleItems);
            parseList.add(bannerItem);
        }
    }

    /**
     * Follows the same rules as parseBannerData: parsing stops at the first non-object element,
     * and categories lacking fs_styles are skipped.
     */
    public static void parseCategoryData(JSONArray categoryElements, List<CategoryItem> parseList) throws JSONException {
        if (categoryElements == null) {
            return;
        }
        for (int i = 0; i < categoryElements.length(); i++) {
            JSONObject categoryObject = null;
            try {
                categoryObject = categoryElements.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (categoryObject == null) {
                return;
            }
            long categoryId = categoryObject.optLong("id");
            String name = categoryObject.optString("name");
            String categoryAbstract = categoryObject.optString("abstract");
            String cover = categoryObject.optString("cover");
            int listOrder = categoryObject.optInt("list_order");
            boolean isTop = categoryObject.optBoolean("is_top");
            boolean isNew = categoryObject.optBoolean("is_new");
            boolean isHot = categoryObject.optBoolean("is_hot");
            boolean isPro = categoryObject.optBoolean("is_pro");
            boolean status = categoryObject.optBoolean("status");
            String coverThumb = categoryObject.optString("cover_thumb");
            JSONArray styleElements = categoryObject.optJSONArray("fs_styles");
            if (styleElements == null) {
                continue;
            }
            List<StyleItem> styleItems = new ArrayList<>();
            parseStyleData(styleElements, styleItems, categoryId);
            CategoryItem categoryItem = new CategoryItem(categoryId, name, categoryAbstract, cover
                    , listOrder, isTop, isNew, isHot, isPro, status, styleItems, coverThumb);
            parseList.add(categoryItem);
        }
    }

    /**
     * Unlike the two parent parsers, this one skips an element that is not a JSON object and goes
     * on with the loop.
     */
    public static void parseStyleData(JSONArray styleElements, List<StyleItem> styleItems, long categoryId) {
        if (styleElements == null) {
            return;
        }

        for (int j = 0; j < styleElements.length(); j++) {
            JSONObject styleObject = null;
            try {
                styleObject = styleElements.getJSONObject(j);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (styleObject == null) {
                continue;
            }
            long styleId = styleObject.optLong("id");
            long currentCategoryId = styleObject.optLong("category_id");
            // Whatever category_id the JSON holds, the stored id ends up equal to categoryId. A
            // style with category_id 7 under banner 12 is stored with 12, and a trending style
            // with 5 is stored with -1.
            if ((currentCategoryId == 0 && categoryId != -1) || currentCategoryId != categoryId) {
                Log.d("FaceShowParseUtils", "parseCategoryId" + categoryId);
                Log.d("FaceShowParseUtils", "categoryId" + categoryId);
                currentCategoryId = categoryId;
            }
            String styleKey = styleObject.optString("fs_key");
            String styleType = styleObject.optString("fs_type");
            String cover = styleObject.optString("cover");
            int styleOrder = styleObject.optInt("list_order");
            boolean isHot = styleObject.optBoolean("is_hot");
            boolean isNew = styleObject.optBoolean("is_new");
            boolean isPro = styleObject.optBoolean("is_pro");
            boolean status = styleObject.optBoolean("status");
            String coverThumb = styleObject.optString("cover_thumb");
            String coverPreviewImage = styleObject.optString("cover_preview_image");

            // Styles are kept in response order here; parseExploreData sorts only the trending
            // list.
            StyleItem styleItem = new StyleItem(styleId, currentCategoryId, styleKey, cover, styleType,
                    styleOrder, isHot, isNew, isPro, status, coverThumb, coverPreviewImage);
            styleItems.add(styleItem);
        }
    }
}
