/*
 * Loads the list of recommended-feed display styles. getRecommendFeedStyleList prefers the JSON
 * held in remote config and falls back to a bundled raw resource when that value is null or empty.
 * It hands the chosen text to parseData, which turns it into RecommendFeedStyleInfo objects via
 * RecommendFeedStylesWrapper.
 */
package com.galmerix.editor.main.recommend_feeds;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galmerix.editor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

import java.util.Collections;
import java.util.List;

public class RecommendFeedStyleJsonParser {
    private static final ThLog gDebug = ThLog.fromClass(RecommendFeedStyleJsonParser.class);

    /**
     * Returns null only when neither source yields any text. Otherwise it returns whatever
     * parseData returns.
     */
    public static List<RecommendFeedStyleInfo> getRecommendFeedStyleList() {
        String remoteConfigJson = MainRemoteConfigHelper.getGalmeRixHomepageRecommendFeedStyles();
        String jsonData;
        if (remoteConfigJson == null || remoteConfigJson.isEmpty()) {
            gDebug.d("remote config is null, use local json");
            // 加载本地 JSON 文件数据
            jsonData = JsonParseUtils.transformRawToString(AppContext.get(), R.raw.homepage_recommend_feed_style);
        } else {
            jsonData = remoteConfigJson;
        }

        if (jsonData == null || jsonData.isEmpty()) {
            return null;
        }

        return parseData(jsonData);
    }


    /**
     * Gives an empty list when Gson yields no wrapper or the text is malformed JSON. It gives null
     * when the text parses but lacks a "styles" key, so callers must handle both cases.
     */
    public static List<RecommendFeedStyleInfo> parseData(String jsonData) {
        List<RecommendFeedStyleInfo> recommendFeedStyle;

        try {
            Gson gson = new Gson();
            RecommendFeedStylesWrapper wrapper = gson.fromJson(jsonData, RecommendFeedStylesWrapper.class);
            if (wrapper == null) {
                return Collections.emptyList();
            }
            recommendFeedStyle = wrapper.getRecommendFeedStyleInfoList();
        } catch (JsonSyntaxException e) {
            gDebug.e("解析 JSON 数据出错", e);
            recommendFeedStyle = Collections.emptyList();
        }

        return recommendFeedStyle;
    }
}
