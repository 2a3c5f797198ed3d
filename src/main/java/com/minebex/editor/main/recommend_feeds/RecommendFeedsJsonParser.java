/*
 * Builds the recommended feed sections for the explore screen. It reads feed JSON from the server
 * tree file if that file exists and from the local tree otherwise. It parses the JSON into
 * OriginalRecommendFeed entries, then replaces each entry's guid list with the matching items from
 * the caller's explore list. The result pairs each feed with its resolved items as RecommendFeeds.
 */
package com.minebex.editor.main.recommend_feeds;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFeedsJsonParser {

    private static final ThLog gDebug = ThLog.fromClass(RecommendFeedsJsonParser.class);

    /**
     * Never returns null; the result is empty when the JSON is empty or invalid. Feeds whose items
     * list is null are left out entirely, while a feed whose guids all fail to match still appears
     * with an empty item list. Example: guids [a, x, b], with only a and b known, gives items [a,
     * b].
     */
    public static List<RecommendFeeds> getRecommendFeedList(List<ExploreItemInfo> exploreInfoItem) {
        List<RecommendFeeds> recommendFeedsList = new ArrayList<>();
        try {
            File sourceServerFile = PathHelper.getSourceServerTree(AssetsDirDataType.EXPLORE_RECOMMEND_FEED);
            gDebug.d("serverTree exists = " + sourceServerFile.exists());
            String json;
            if (sourceServerFile.exists()) {
                json = FileHelper.readFileAsStr(sourceServerFile);
            } else {
                json = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.EXPLORE_RECOMMEND_FEED));
            }
            // TextUtils.isEmpty is true for both null and "", so either one skips straight to
            // returning the empty list.
            if (!TextUtils.isEmpty(json)) {
                gDebug.d("json = " + json);
                List<OriginalRecommendFeed> originalRecommendFeedsList = parseData(json);
                // parseData returns null when the "recommend_feeds" key is missing; this turns
                // that case into an empty loop.
                if (originalRecommendFeedsList == null) {
                    originalRecommendFeedsList = Collections.emptyList();
                }
                gDebug.d("recommendFeedsList = " + originalRecommendFeedsList);
                // Index explore items by guid for lookup from the feed item lists
                Map<String, ExploreItemInfo> map = new HashMap<>();
                for (ExploreItemInfo itemInfo : exploreInfoItem) {
                    // If two explore items share a guid, the later one replaces the earlier one in
                    // the map.
                    map.put(itemInfo.getGuid(), itemInfo);
                }
                for (OriginalRecommendFeed originalRecommendFeeds : originalRecommendFeedsList) {
                    List<ExploreItemInfo> itemInfos = new ArrayList<>();
                    List<String> guids = originalRecommendFeeds.getItems();
                    if (guids != null) {
                        for (String guid : guids) {
                            ExploreItemInfo e = map.get(guid);
                            if (e != null) {
                                itemInfos.add(e);
                            }
                        }
                        RecommendFeeds recommendFeeds = new RecommendFeeds(originalRecommendFeeds, itemInfos);
                        recommendFeedsList.add(recommendFeeds);
                    }

                }
            }
        } catch (JsonSyntaxException e) {
            gDebug.e("解析 JSON 数据出错", e);
        }
        return recommendFeedsList;
    }

    /**
     * Returns an empty list on a syntax error or a null wrapper. It returns null when the wrapper
     * exists but has no "recommend_feeds" array.
     */
    public static List<OriginalRecommendFeed> parseData(String json) {
        try {
            OriginalRecommendFeedsWrapper feedsWrapper = new Gson().fromJson(json, OriginalRecommendFeedsWrapper.class);
            if (feedsWrapper == null) {
                return Collections.emptyList();
            }
            return feedsWrapper.getFeeds();
        } catch (JsonSyntaxException e) {
            gDebug.e("解析 JSON 数据出错", e);
            return Collections.emptyList();
        }
    }
}
