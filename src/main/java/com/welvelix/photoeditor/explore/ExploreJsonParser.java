/*
 * Turns explore JSON into lists of ExploreItemInfo. Both public entry points build each item field
 * by field and resolve tag ids against a TagData list the caller supplies. Nested function and
 * action objects are handed to parseFunction and parseAction. Only entries flagged is_published
 * are kept. Errors are caught inside each entry point, so callers receive the items collected
 * before a failure instead of an exception.
 */
package com.welvelix.photoeditor.explore;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.model.tag.TagData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 探索相关json解析类
 */
public class ExploreJsonParser {
    private static final ThLog gDebug = ThLog.fromClass(ExploreJsonParser.class);

    /**
     * Expects an object whose data.list is an array. Missing data yields an empty list, and a
     * missing list throws, is caught and also yields an empty list. A failure partway through,
     * such as an unparsable width, stops the loop but keeps the items already added, which are
     * still sorted afterwards.
     */
    public static List<ExploreItemInfo> parseExploreDataResources(String jsonString, List<TagData> exploreTagDataList) {

        List<ExploreItemInfo> exploreItems = new ArrayList<>();

        try {
            gDebug.d("jsonString: " + jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) {
                return exploreItems;
            }
            JSONArray dataArray = dataObject.getJSONArray("list");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                ExploreItemInfo exploreItem = new ExploreItemInfo();
                // The opt getters fill absent keys with defaults: 0 for numbers, false for
                // booleans and an empty string for strings.
                exploreItem.setId(item.optInt("id"));
                exploreItem.setGuid(item.optString("guid"));
                exploreItem.setTitle(item.optString("title"));
                exploreItem.setBeforeImageUrl(item.optString("before_image"));
                exploreItem.setAfterImageUrl(item.optString("after_image"));
                exploreItem.setAfterImageThumb(item.optString("after_image_thumb"));
                exploreItem.setSortPriority(item.optInt("sort_priority"));
                exploreItem.setHot(item.optBoolean("is_hot"));
                exploreItem.setPro(item.optBoolean("is_pro"));
                // Maps the numeric code to an enum name. An absent display_mode reads as 0 and
                // becomes MODE_DISPLAY_AFTER.
                exploreItem.setDisplayMode(getExploreMode(item.optInt("display_mode")));
                exploreItem.setUsedNumber(item.optInt("used"));
                JSONObject data = item.optJSONObject("data");
                if (data != null) {
                    // Width and height are read as strings and then parsed, and an empty value
                    // leaves the float at 0. A non-numeric value throws NumberFormatException,
                    // which ends the whole parse through the catch below.
                    String width = data.optString("width");
                    if (!width.isEmpty()) {
                        exploreItem.setWidth(Float.parseFloat(width));
                    }
                    String height = data.optString("height");
                    if (!height.isEmpty()) {
                        exploreItem.setHeight(Float.parseFloat(height));
                    }
                }
                boolean isPublish = item.optBoolean("is_published");
                exploreItem.setPublish(isPublish);
                JSONArray tagsJsonArray = item.optJSONArray("tags");
                List<TagData> exploreTags = new ArrayList<>();
                if (tagsJsonArray != null) {
                    // Each tag id is matched by a linear scan of exploreTagDataList. Ids with no
                    // match are dropped, and an id listed twice adds the same TagData twice. For
                    // example, tags ["a","x","a"] with only "a" known gives [a, a].
                    for (int j = 0; j < tagsJsonArray.length(); j++) {
                        String tagId = tagsJsonArray.optString(j);
                        gDebug.d("optString " + tagId + " exploreTagDataList size = " + exploreTagDataList.size());
                        Optional<TagData> first = exploreTagDataList
                                .stream()
                                .filter(e -> e.getTagId().equals(tagId))
                                .findFirst();
                        if (first.isPresent()) {
                            first.ifPresent(exploreTags::add);
                        }
                    }
                }
                exploreItem.setTags(exploreTags);
                // parse main function
                JSONObject mainFunctionJsonObject = item.optJSONObject("main_function");
                // Without main_function the item keeps a null main function, while the extra
                // functions below always get at least an empty list.
                if (mainFunctionJsonObject != null) {
                    ExploreFunctionInfo mainExploreFunction = parseFunction(mainFunctionJsonObject);
                    exploreItem.setMainFunction(mainExploreFunction);
                }
                // parse extra functions
                JSONArray extraFunctionsJsonArray = item.optJSONArray("extra_functions");
                List<ExploreFunctionInfo> extraExploreFunctions = new ArrayList<>();
                if (extraFunctionsJsonArray != null) {
                    for (int j = 0; j < extraFunctionsJsonArray.length(); j++) {
                        // getJSONObject throws if an element is not an object, which aborts the
                        // parse like any other error here.
                        ExploreFunctionInfo extraFunction = parseFunction(extraFunctionsJsonArray.getJSONObject(j));
                        extraExploreFunctions.add(extraFunction);
                    }
                }
                exploreItem.setExtraFunctions(extraExploreFunctions);
                // 只把发布的放到本地数据中
                if (isPublish) {
                    // The item is fully built before the publish check, so an unpublished entry is
                    // still parsed completely and then discarded.
                    exploreItems.add(exploreItem);
                }
            }
        } catch (Exception e) {
            gDebug.e("parse explore data failed,error message:" + e.getMessage());
        }

        // Sorts by sort_priority, highest first. List.sort is stable, so equal priorities keep
        // their JSON order; priorities 1, 5, 3 come out as 5, 3, 1.
        exploreItems.sort(Comparator.comparingInt(ExploreItemInfo::getSortPriority).reversed());
        return exploreItems;
    }

    /**
     * Reads the name, resource id and execution priority, then each action in array order. Actions
     * are not reordered by action_priority here.
     */
    private static ExploreFunctionInfo parseFunction(JSONObject mainFunctionObject) throws JSONException {
        ExploreFunctionInfo function = new ExploreFunctionInfo();
        function.setFunctionName(mainFunctionObject.optString("function"));
        function.setResourceId(mainFunctionObject.optString("resource_id"));
        function.setExecutionPriority(mainFunctionObject.optInt("execution_priority"));

        JSONArray actionsArray = mainFunctionObject.optJSONArray("actions");
        List<ExploreActionInfo> actions = new ArrayList<>();
        if (actionsArray != null) {
            for (int i = 0; i < actionsArray.length(); i++) {
                ExploreActionInfo action = parseAction(actionsArray.getJSONObject(i));
                actions.add(action);
            }
        }
        function.setActions(actions);
        return function;
    }

    /**
     * Copies action_content values as org.json returns them, so a value may be a String, Number,
     * Boolean, nested JSONObject, JSONArray or JSONObject.NULL, and consumers must cast
     * accordingly. The HashMap does not keep the JSON key order.
     */
    private static ExploreActionInfo parseAction(JSONObject actionJsonObject) throws JSONException {
        ExploreActionInfo action = new ExploreActionInfo();
        action.setActionPriority(actionJsonObject.optInt("action_priority"));
        action.setActionType(actionJsonObject.optString("action_type"));

        JSONObject actionContentJsonObject = actionJsonObject.optJSONObject("action_content");

        Map<String, Object> actionContent = new HashMap<>();
        if (actionContentJsonObject != null) {
            Iterator<String> keys = actionContentJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                actionContent.put(key, actionContentJsonObject.get(key));
            }
        }
        action.setActionContent(actionContent);

        return action;
    }
    
    /**
     * 1 selects sliding comparison and 2 selects click comparison. Every other value, including 0
     * and negatives, falls back to showing only the after image.
     */
    private static String getExploreMode(int mode) {
        switch (mode) {
            case 1:
                return ExploreItemPreviewMode.MODE_SLIDING_COMPARISON.name();
            case 2:
                return ExploreItemPreviewMode.MODE_CLICK_COMPARISON.name();
            default:
                return ExploreItemPreviewMode.MODE_DISPLAY_AFTER.name();
        }
    }

    /**
     * Uses the same per-item mapping as parseExploreDataResources, but the input is a top-level
     * JSON array and the result keeps array order without sorting. On any exception, the items
     * gathered so far are returned.
     */
    public static List<ExploreItemInfo> parseFavoriteList(String json, List<TagData> exploreTagDataList) {
        List<ExploreItemInfo> favoritesList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                ExploreItemInfo itemInfo = new ExploreItemInfo();

                itemInfo.setId(item.optInt("id"));
                itemInfo.setGuid(item.optString("guid"));
                itemInfo.setTitle(item.optString("title"));
                itemInfo.setBeforeImageUrl(item.optString("before_image"));
                itemInfo.setAfterImageUrl(item.optString("after_image"));
                itemInfo.setAfterImageThumb(item.optString("after_image_thumb"));
                itemInfo.setSortPriority(item.optInt("sort_priority"));
                itemInfo.setHot(item.optBoolean("is_hot"));
                itemInfo.setPro(item.optBoolean("is_pro"));
                itemInfo.setDisplayMode(getExploreMode(item.optInt("display_mode")));
                itemInfo.setUsedNumber(item.optInt("used"));
                JSONObject data = item.optJSONObject("data");
                if (data != null) {
                    String width = data.optString("width");
                    if (!width.isEmpty()) {
                        itemInfo.setWidth(Float.parseFloat(width));
                    }
                    String height = data.optString("height");
                    if (!height.isEmpty()) {
                        itemInfo.setHeight(Float.parseFloat(height));
                    }
                }
                boolean isPublish = item.optBoolean("is_published");
                itemInfo.setPublish(isPublish);
                JSONArray tagsJsonArray = item.optJSONArray("tags");
                List<TagData> exploreTags = new ArrayList<>();
                if (tagsJsonArray != null) {
                    for (int j = 0; j < tagsJsonArray.length(); j++) {
                        String tagId = tagsJsonArray.optString(j);
                        gDebug.d("optString " + tagId);
                        Optional<TagData> first = exploreTagDataList
                                .stream()
                                .filter(e -> e.getTagId().equals(tagId))
                                .findFirst();
                        if (first.isPresent()) {
                            first.ifPresent(e -> {
                                gDebug.d("display value " + e.getTagDisplayValue());
                                exploreTags.add(e);
                            });
                        }
                    }
                }
                itemInfo.setTags(exploreTags);
                gDebug.d("tags " + exploreTags);
                JSONObject mainFunctionObject = item.optJSONObject("main_function");
                if (mainFunctionObject != null) {
                    ExploreFunctionInfo mainFunction = parseFunction(mainFunctionObject);
                    itemInfo.setMainFunction(mainFunction);
                }

                JSONArray extraFunctionsArray = item.optJSONArray("extra_functions");
                List<ExploreFunctionInfo> extraFunctions = new ArrayList<>();
                if (extraFunctionsArray != null) {
                    for (int j = 0; j < extraFunctionsArray.length(); j++) {
                        ExploreFunctionInfo extraFunction = parseFunction(extraFunctionsArray.getJSONObject(j));
                        extraFunctions.add(extraFunction);
                    }
                }
                itemInfo.setExtraFunctions(extraFunctions);

                // A stored favorite whose is_published is false or absent is left out of the
                // result.
                if (isPublish) {
                    favoritesList.add(itemInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            gDebug.d("parseFavoriteList error e = " + e);
        }


        return favoritesList;
    }
}
