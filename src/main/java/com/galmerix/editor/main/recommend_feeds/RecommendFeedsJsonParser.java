/*
 * Builds the recommended-feed sections from feed JSON and a list of explore items.
 * getRecommendFeedList reads the JSON from the server-tree file when that file exists, and from
 * the local tree otherwise. It parses the text with parseData into OriginalRecommendFeed entries.
 * It then resolves each entry's guid strings against the ExploreItemInfo list the caller passes
 * in, and pairs each feed with its resolved items as a RecommendFeeds.
 */
package com.galmerix.editor.main.recommend_feeds;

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
     * Never returns null: empty file text yields an empty list. itemInfoList is iterated once JSON
     * text is found, so it must not be null then.
     */
    public static List<RecommendFeeds> getRecommendFeedList(List<ExploreItemInfo> itemInfoList) {
        List<RecommendFeeds> recommendFeeds = new ArrayList<>();

        try {
            File serverTree = PathHelper.getSourceServerTree(AssetsDirDataType.EXPLORE_RECOMMEND_FEED);
            String jsonData;
            gDebug.d("serverTree exists = " + serverTree.exists());
            if (serverTree.exists()) {
                jsonData = FileHelper.readFileAsStr(serverTree);
            } else {
                jsonData = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.EXPLORE_RECOMMEND_FEED));
            }

            if (!TextUtils.isEmpty(jsonData)) {
                gDebug.d("json = " + jsonData);
                List<OriginalRecommendFeed> recommendFeedsList = parseData(jsonData);
                gDebug.d("recommendFeedsList = " + recommendFeedsList);
                if (recommendFeedsList == null) {
                    recommendFeedsList = Collections.emptyList();
                }
                // Indexes the explore items by guid so each lookup is a single map get. If two
                // items share a guid, the later one in itemInfoList wins.
                Map<String, ExploreItemInfo> map = new HashMap<>();
                for (ExploreItemInfo itemInfo : itemInfoList) {
                    map.put(itemInfo.getGuid(), itemInfo);
                }

                for (OriginalRecommendFeed feed : recommendFeedsList) {
                    List<ExploreItemInfo> feedsItems = new ArrayList<>();
                    List<String> items = feed.getItems();
                    // A feed whose items field is null gets no RecommendFeeds entry at all. A feed
                    // whose guids all fail to match still gets an entry, with an empty list.
                    if (items == null) {
                        continue;
                    }
                    // Keeps the feed's guid order and drops unmatched guids. For items
                    // ["a","x","b"] with only a and b known, feedsItems becomes [a's info, b's
                    // info]. A guid repeated in the feed adds the same info twice.
                    for (String item : items) {
                        ExploreItemInfo exploreItemInfo = map.get(item);
                        if (exploreItemInfo != null) {
                            feedsItems.add(exploreItemInfo);
                        }
                    }

                    recommendFeeds.add(new RecommendFeeds(feed, feedsItems));
                }
            }
        } catch (JsonSyntaxException e) {
            gDebug.e("解析 JSON 数据出错", e);
        }

        return recommendFeeds;

    }

    /**
     * Returns an empty list for a null wrapper or malformed JSON. It returns null when the JSON
     * parses but has no "recommend_feeds" key, and getRecommendFeedList replaces that null with an
     * empty list.
     */
    public static List<OriginalRecommendFeed> parseData(String jsonData) {
        List<OriginalRecommendFeed> originalRecommendFeeds;

        try {
            Gson gson = new Gson();
            OriginalRecommendFeedsWrapper wrapper = gson.fromJson(jsonData, OriginalRecommendFeedsWrapper.class);
            if (wrapper == null) {
                return Collections.emptyList();
            }
            originalRecommendFeeds = wrapper.getFeeds();
        } catch (JsonSyntaxException e) {
            gDebug.e("解析 JSON 数据出错", e);
            originalRecommendFeeds = Collections.emptyList();
        }

        return originalRecommendFeeds;
    }


}
