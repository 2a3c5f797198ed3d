/*
 * Builds the recommend page's feed list on a worker thread. Feed JSON comes from the downloaded
 * recommend tree file, or from the bundled raw resource when that file is missing or empty, and is
 * parsed into feed models. Each group feed is then filled with up to its show count of poster,
 * sticker or background entries whose tags contain the feed's tag. Each other feed instead loads
 * its type's full catalog. Every catalog load also stores its result in a static field that the
 * public getters return, so the getters reflect the most recent load and hold null before one.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.recommend.RecommendFeedItemModel;
import com.welvelix.photoeditor.main.model.recommend.RecommendFeedModel;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse resources for recommend page.
 */
public class ParseRecommendUtils {

    /**
     * Caches written by getAllBackgrounds, getAllStickers and getAllPosters on every load. Each
     * one is null until a load of its type runs, or when that type's tree file is absent. They are
     * set from the thread pool, so read them after onParseCompleted has fired.
     */
    private static List<BackgroundItemGroup> sBackgroundItemGroupList;
    private static List<StickerItemGroup> sStickerItemGroupList;
    private static List<PosterItem> sPosterItemList;

    /**
     * Picks the feed source. The server tree file is used only when it exists and reads as
     * non-empty text; otherwise the bundled recommend_main_page raw resource is returned.
     * Resolving the path also creates the recommend feeds folder if it is missing.
     */
    private static String getRecommendFeedsJson() {

        Context context = AppContext.get();
        File file = PathHelper.getSourceServerTree(AssetsDirDataType.RECOMMEND_FEEDS);
        if (file.exists()) {
            String jsonContent = FileHelper.readFileAsStr(file);
            if (!TextUtils.isEmpty(jsonContent)) {
                return jsonContent;
            } else {
                return JsonParseUtils.getLocalJsonFromRawFile(context, R.raw.recommend_main_page);
            }
        } else {
            return JsonParseUtils.getLocalJsonFromRawFile(context, R.raw.recommend_main_page);
        }
    }

    /**
     * Returns null only for empty input. Malformed JSON is logged and the bundled resource is
     * parsed instead. If that is malformed too, the entries parsed so far are returned, so
     * callers must handle null, empty and partial results.
     */
    @Nullable
    private static List<RecommendFeedModel> parseRecommendFeedsJson(String jsonContent) {
        if (com.blankj.utilcode.util.StringUtils.isEmpty(jsonContent)) {
            return null;
        }

        List<RecommendFeedModel> recommendFeedModels = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            // optJSONArray returns null when recommend_feeds is missing or is not an array, so
            // that case gives an empty list rather than an error.
            JSONArray recommendFeedsArray = jsonObject.optJSONArray("recommend_feeds");
            if (recommendFeedsArray != null) {
                int recommendFeedsArrayLen = recommendFeedsArray.length();
                for (int i = 0; i < recommendFeedsArrayLen; i++) {
                    // getJSONObject throws when an element is not an object. The catch below then
                    // stops the loop and switches to the bundled resource.
                    JSONObject recommendObject = recommendFeedsArray.getJSONObject(i);
                    if (recommendObject != null) {
                        // optString yields an empty string and optInt yields 0 for absent keys. A
                        // feed without feed_type is therefore treated as a single-item feed, and a
                        // group without show_count later ends up with an empty item list.
                        String feedType = recommendObject.optString("feed_type");
                        String itemType = recommendObject.optString("item_type");
                        String itemName = recommendObject.optString("item_name");
                        String tag = recommendObject.optString("tag");
                        String guid = recommendObject.optString("guid");
                        String title = recommendObject.optString("title");
                        String coverUrl = recommendObject.optString("cover_url");
                        int showCount = recommendObject.optInt("show_count");
                        RecommendFeedModel recommendFeedModel;

                        // Group feeds keep the tag and show count for the later tag lookup. Every
                        // other feed keeps a single item's name, guid and cover URL. The match
                        // ignores case, like the one in parseRecommendResourceByTags.
                        if (feedType.equalsIgnoreCase("group")) {
                            recommendFeedModel = new RecommendFeedModel(feedType, itemType, tag, title, showCount);
                        } else {
                            recommendFeedModel = new RecommendFeedModel(feedType, itemType, itemName, guid, title, coverUrl);
                        }
                        recommendFeedModels.add(recommendFeedModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String fallbackJson = JsonParseUtils.getLocalJsonFromRawFile(AppContext.get(), R.raw.recommend_main_page);
            // Comparing against the bundled text stops the recursion when the bundled resource is
            // itself the malformed input; in that case the partly filled list is returned. When
            // the recursion does happen, entries already parsed from the first input are dropped.
            if (!jsonContent.equals(fallbackJson)) {
                return parseRecommendFeedsJson(fallbackJson);
            }
        }
        return recommendFeedModels;
    }

    /**
     * Callback for parseRecommendResourceByTags. It runs on the pool thread, not the caller's
     * thread, and receives null when the feed JSON was empty.
     */
    public interface OnParseListener {
        void onParseCompleted(List<RecommendFeedModel> resultList);
    }

    /**
     * Parse resources list by tags.
     * @param listener - the listener when data was parsed completed.
     */
    public static void parseRecommendResourceByTags(OnParseListener listener) {
        // All file reads and parsing happen inside this task, so the method returns at once and
        // the result only reaches the listener.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {

            String jsonContent = getRecommendFeedsJson();
            List<RecommendFeedModel> recommendFeedModelList = parseRecommendFeedsJson(jsonContent);
            // A null or empty list skips the enrichment step but is still passed to the listener
            // below.
            if (recommendFeedModelList != null && recommendFeedModelList.size() > 0) {

                for (RecommendFeedModel recommendFeedModel : recommendFeedModelList) {
                    if (recommendFeedModel.getFeedType().equalsIgnoreCase("group")) {
                        String itemType = recommendFeedModel.getItemType();
                        String tag = recommendFeedModel.getTag();
                        int showCount = recommendFeedModel.getShowCount();
                        List<RecommendFeedItemModel> list = null;

                        // itemType must equal the type name exactly, with case. An unrecognised
                        // type leaves list null, so setList is never called and the feed keeps no
                        // items.
                        if (itemType.equals(AssetsDirDataType.POSTER.getName())) {
                            list = parsePosterByTag(tag);
                        } else if (itemType.equals(AssetsDirDataType.STICKER.getName())) {
                            list = parseStickerByTag(tag);
                        } else if (itemType.equals(AssetsDirDataType.BACKGROUND.getName())) {
                            list = parseBackgroundByTag(tag);
                        }

                        if (list != null && list.size() > 0) {
                            // Trims the matches to the feed's show count and keeps catalog order.
                            // With 10 tagged posters and show_count 6, the first 6 are kept; with
                            // show_count 4 and only 2 matches, both are kept.
                            int limit = Math.min(list.size(), showCount);
                            recommendFeedModel.setList(list.stream().limit(limit).collect(Collectors.toList()));
                        }
                    } else {
                        String itemType = recommendFeedModel.getItemType();
                        if (itemType.equals(AssetsDirDataType.POSTER.getName())) {
                            // Single-item feeds only refresh the static cache for their type; the
                            // feed model is not changed here. Every feed of a type, group or not,
                            // rereads and reparses that type's tree file.
                            sPosterItemList = getAllPosters();
                        } else if (itemType.equals(AssetsDirDataType.STICKER.getName())) {
                            sStickerItemGroupList = getAllStickers();
                        } else if (itemType.equals(AssetsDirDataType.BACKGROUND.getName())) {
                            sBackgroundItemGroupList = getAllBackgrounds();
                        }
                    }
                }
            }

            // With a null listener the task still runs, and its only effect is filling the static
            // caches.
            if (listener != null) {
                listener.onParseCompleted(recommendFeedModelList);
            }
        });
    }

    /**
     * Reads and parses the full poster catalog from its tree file on every call. It returns null
     * when the file does not exist and overwrites the cached poster list with the result, even
     * when that result is null.
     */
    private static List<PosterItem> getAllPosters() {
        Context context = AppContext.get();
        File file = PathHelper.getSourceServerTree(AssetsDirDataType.POSTER);
        List<PosterItem> posterItems = null;
        if (file.exists()) {
            String dataStr = FileHelper.readFileAsStr(file);
            posterItems = DataHelper.parsePosterDataList(context, dataStr, false);
        }
        sPosterItemList = posterItems;
        return posterItems;
    }

    @Nullable
    private static List<RecommendFeedItemModel> parsePosterByTag(String tag) {
        // An empty tag returns before any file read, so the cache is left as it was.
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        List<PosterItem> posterItems = getAllPosters();
        List<RecommendFeedItemModel> itemModels = null;
        // A null catalog gives null. A loaded catalog with no matching tag gives an empty list,
        // which the caller handles the same way.
        if (posterItems != null) {
            itemModels = new ArrayList<>();
            List<PosterItem> posterItemList = findPosterByTags(posterItems, tag);
            for (PosterItem posterItem : posterItemList) {
                itemModels.add(new RecommendFeedItemModel(posterItem.getGuid(), AssetsDirDataType.POSTER.getName(),
                        posterItem.getBaseUrl(), posterItem.getUrlBigThumb(), tag,
                        posterItem.isLocked(), posterItem));
            }
        }
        return itemModels;
    }

    /**
     * Matches tags exactly, with case, and keeps catalog order; null posters and posters without
     * tags are skipped. There is no break after a match, so a poster that lists the same tag twice
     * is added twice.
     */
    private static List<PosterItem> findPosterByTags(List<PosterItem> posterItems, String tag) {
        List<PosterItem> posterResultList = new ArrayList<>();
        int length = posterItems.size();
        for (int i = 0; i < length; i++) {
            PosterItem posterItem = posterItems.get(i);
            if (posterItem != null) {
                List<String> list = posterItem.getTags();
                if (!CollectionUtils.isEmpty(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        if (tag.equals(list.get(j))) {
                            posterResultList.add(posterItem);
                        }
                    }
                }
            }
        }
        return posterResultList;
    }

    /**
     * Same load-and-cache steps as getAllPosters, for the sticker group catalog; this parser takes
     * no Context.
     */
    private static List<StickerItemGroup> getAllStickers() {
        File file = PathHelper.getSourceServerTree(AssetsDirDataType.STICKER);
        List<StickerItemGroup> stickerItemGroups = null;
        if (file.exists()) {
            String dataStr = FileHelper.readFileAsStr(file);
            stickerItemGroups = DataHelper.parseStickerItemGroupDataList(dataStr, false);
        }
        sStickerItemGroupList = stickerItemGroups;
        return stickerItemGroups;
    }

    /**
     * Mirrors parsePosterByTag for sticker groups: null for an empty tag or a missing catalog,
     * otherwise one feed item per matching group, each holding the group itself.
     */
    @Nullable
    private static List<RecommendFeedItemModel> parseStickerByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        List<StickerItemGroup> stickerItemGroups = getAllStickers();
        List<RecommendFeedItemModel> itemModels = null;
        if (stickerItemGroups != null) {
            itemModels = new ArrayList<>();
            List<StickerItemGroup> stickerItemGroupList = findStickerByTags(stickerItemGroups, tag);
            for (StickerItemGroup stickerItemGroup : stickerItemGroupList) {
                itemModels.add(new RecommendFeedItemModel(stickerItemGroup.getGuid(), AssetsDirDataType.STICKER.getName(),
                        stickerItemGroup.getBaseUrl(), stickerItemGroup.getUrlBigThumb(), tag,
                        stickerItemGroup.isLocked(), stickerItemGroup));
            }
        }
        return itemModels;
    }

    /**
     * Matches against getTagValue with the same rules as findPosterByTags, including the repeated
     * add for a repeated tag.
     */
    private static List<StickerItemGroup> findStickerByTags(List<StickerItemGroup> stickerItemGroups, String tag) {
        List<StickerItemGroup> stickerGroupResultList = new ArrayList<>();
        int length = stickerItemGroups.size();
        for (int i = 0; i < length; i++) {
            StickerItemGroup stickerItemGroup = stickerItemGroups.get(i);
            if (stickerItemGroup != null) {
                List<String> list = stickerItemGroup.getTagValue();
                if (!CollectionUtils.isEmpty(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        if (tag.equals(list.get(j))) {
                            stickerGroupResultList.add(stickerItemGroup);
                        }
                    }
                }
            }
        }
        return stickerGroupResultList;
    }

    /**
     * Background counterpart of getAllStickers; it refreshes the background cache.
     */
    private static List<BackgroundItemGroup> getAllBackgrounds() {
        File file = PathHelper.getSourceServerTree(AssetsDirDataType.BACKGROUND);
        List<BackgroundItemGroup> backgroundItemGroups = null;
        if (file.exists()) {
            String dataStr = FileHelper.readFileAsStr(file);
            backgroundItemGroups = DataHelper.parseBackgroundGroupDataList(dataStr, false);
        }
        sBackgroundItemGroupList = backgroundItemGroups;
        return backgroundItemGroups;
    }

    /**
     * Same null rules as parsePosterByTag, producing background feed items.
     */
    @Nullable
    private static List<RecommendFeedItemModel> parseBackgroundByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        List<BackgroundItemGroup> backgroundItemGroups = getAllBackgrounds();
        List<RecommendFeedItemModel> itemModels = null;
        if (backgroundItemGroups != null) {
            itemModels = new ArrayList<>();
            List<BackgroundItemGroup> backgroundItemGroupList = findBackgroundByTags(backgroundItemGroups, tag);
            for (BackgroundItemGroup backgroundItemGroup : backgroundItemGroupList) {
                itemModels.add(new RecommendFeedItemModel(backgroundItemGroup.getGuid(), AssetsDirDataType.BACKGROUND.getName(),
                        backgroundItemGroup.getBaseUrl(), backgroundItemGroup.getUrlBigThumb(), tag,
                        backgroundItemGroup.isLocked(), backgroundItemGroup));
            }
        }
        return itemModels;
    }

    /**
     * Same matching rules as findPosterByTags, applied to each background group's tag values.
     */
    private static List<BackgroundItemGroup> findBackgroundByTags(List<BackgroundItemGroup> backgroundItemGroups, String tag) {
        List<BackgroundItemGroup> backgroundItemGroupsResultList = new ArrayList<>();
        int length = backgroundItemGroups.size();
        for (int i = 0; i < length; i++) {
            BackgroundItemGroup backgroundItemGroup = backgroundItemGroups.get(i);
            if (backgroundItemGroup != null) {
                List<String> list = backgroundItemGroup.getTagValue();
                if (!CollectionUtils.isEmpty(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        if (tag.equals(list.get(j))) {
                            backgroundItemGroupsResultList.add(backgroundItemGroup);
                        }
                    }
                }
            }
        }
        return backgroundItemGroupsResultList;
    }

    /**
     * Each getter returns the field as stored, not a copy. It is null before any load of its type,
     * and the next load replaces it as a whole.
     */
    public static List<BackgroundItemGroup> getBackgroundItemGroupList() {
        return sBackgroundItemGroupList;
    }

    public static List<StickerItemGroup> getStickerItemGroupList() {
        return sStickerItemGroupList;
    }

    public static List<PosterItem> getPosterItemList() {
        return sPosterItemList;
    }
}
