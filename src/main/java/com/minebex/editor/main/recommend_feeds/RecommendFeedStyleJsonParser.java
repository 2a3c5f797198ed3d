/*
 * Loads the homepage feed style list. It reads the remote config value first and falls back to the
 * bundled raw resource when that value is null or empty. The resulting text is then parsed with
 * Gson through RecommendFeedStylesWrapper.
 */
package com.minebex.editor.main.recommend_feeds;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.minebex.editor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

import java.util.Collections;
import java.util.List;

public class RecommendFeedStyleJsonParser {

    private static final ThLog gDebug = ThLog.fromClass(RecommendFeedStyleJsonParser.class);

    /**
     * Returns null only when both the remote and local sources yield null or empty text; otherwise
     * it returns whatever parseData returns.
     */
    @Nullable
    public static List<RecommendFeedStyleInfo> getRecommendFeedStyleList() {
        String json = MainRemoteConfigHelper.getGalmeRixHomepageRecommendFeedStyles();
        if (json == null || json.isEmpty()) {
            gDebug.d("remote config is null, use local json");
            json = JsonParseUtils.transformRawToString(AppContext.get(),
                    R.raw.homepage_recommend_feed_style);
        }
        // Checked again because reading the raw resource can also produce null or empty text.
        if (json != null && !json.isEmpty()) {
            return parseData(json);
        }
        return null;
    }

    public static List<RecommendFeedStyleInfo> parseData(String json) {
        try {
            RecommendFeedStylesWrapper recommendFeedStylesWrapper = new Gson().fromJson(json,
                    RecommendFeedStylesWrapper.class);
            // Gson returns null for JSON whose content is the literal null, and for blank input
            // passed directly to this public method.
            if (recommendFeedStylesWrapper == null) {
                return Collections.emptyList();
            }
            return recommendFeedStylesWrapper.getRecommendFeedStyleInfoList();
        } catch (JsonSyntaxException e) {
            gDebug.e("解析 JSON 数据出错", e);
            return Collections.emptyList();
        }
    }
}
