/*
 * Keeps the user's favorite explore items in favorite_explore.json inside the explore source
 * directory. Inserting or deleting reads the whole file through
 * ExploreJsonParser.parseFavoriteList, edits that list in memory and writes the whole list back.
 * saveListToFile produces the JSON text the parser reads: base fields, width and height under
 * data, the main function with its actions, extra functions without their actions, and tags as ids
 * only. parseFavoriteExploreList passes the current explore tag list to the parser together with
 * the file text.
 */
package com.welvelix.photoeditor.explore;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExploreFavoriteItemHelper {
    /**
     * Serialises the items to a JSON array string using the keys that
     * ExploreJsonParser.parseFavoriteList reads back. An exception skips only the item that caused
     * it, and the other items are still returned.
     */
    public static String saveListToFile(List<ExploreItemInfo> exploreItemInfoList) {
        JSONArray explores = new JSONArray();
        for (ExploreItemInfo item : exploreItemInfoList) {
            try {
                JSONObject json = new JSONObject();
                //保存基础信息
                json.put("id", item.getId());
                json.put("guid", item.getGuid());
                json.put("title", item.getTitle());
                json.put("before_image", item.getBeforeImageUrl());
                json.put("after_image", item.getAfterImageUrl());
                json.put("after_image_thumb", item.getAfterImageThumb());
                json.put("sort_priority", item.getSortPriority());
                // The preview mode is stored as a number through getExploreMode; for example,
                // MODE_SLIDING_COMPARISON is written as 1.
                json.put("display_mode", getExploreMode(item.getDisplayMode()));
                json.put("used", item.getUsedNumber());
                json.put("is_hot", item.isHot());
                json.put("is_pro", item.isPro());
                json.put("is_published", item.isPublish());
                //保存数据信息
                JSONObject dataJson = new JSONObject();
                dataJson.put("width", item.getWidth());
                dataJson.put("height", item.getHeight());
                json.put("data", dataJson);
                //保存主方法信息
                JSONObject mainFuncJson = new JSONObject();
                // A null main function throws here, and the catch below then drops just this item
                // from the output.
                ExploreFunctionInfo mainFunc = item.getMainFunction();
                mainFuncJson.put("function", mainFunc.getFunction());
                mainFuncJson.put("resource_id", mainFunc.getResourceId());
                mainFuncJson.put("execution_priority", mainFunc.getExecutionPriority());
                if (mainFunc.getActions() != null) {
                    JSONArray main_actions = new JSONArray();
                    for (ExploreActionInfo action : mainFunc.getActions()) {
                        JSONObject main_action = new JSONObject();
                        main_action.put("actionType", action.getActionType());
                        // A null content map is written as an empty object, so every saved action
                        // has an actionContent key.
                        main_action.put("actionContent", action.getActionContent() != null ? new JSONObject(action.getActionContent()) : new JSONObject());
                        main_action.put("actionPriority", action.getActionPriority());
                        main_actions.put(main_action);
                    }
                    mainFuncJson.put("actions", main_actions);
                }
                json.put("main_function", mainFuncJson);
                //保存拓展方法信息
                if (item.getExtraFunctions() != null) {
                    JSONArray extraFuncArray = new JSONArray();
                    // Only name, resource id and priority are saved for extra functions, so their
                    // actions are not written to the file.
                    for (ExploreFunctionInfo function : item.getExtraFunctions()) {
                        JSONObject functionJson = new JSONObject();
                        functionJson.put("function", function.getFunction());
                        functionJson.put("resource_id", function.getResourceId());
                        functionJson.put("execution_priority", function.getExecutionPriority());
                        extraFuncArray.put(functionJson);
                    }
                    json.put("extra_functions", extraFuncArray);
                }
                //保存标签信息
                List<TagData> tags = item.getTags();
                List<String> tag_ids = new ArrayList<>();
                // When tags is null the key is left out; an empty tag list writes an empty array.
                if (tags!=null) {
                    for (TagData tag : tags) {
                        tag_ids.add(tag.getTagId());
                    }
                    json.put("tags", new JSONArray(tag_ids));
                }
                explores.put(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return explores.toString();
    }

    private static int getExploreMode(ExploreItemPreviewMode previewMode) {
        // A null mode throws NullPointerException in the switch, which saveListToFile's catch
        // turns into skipping the item. MODE_CLICK_COMPARISON maps to 2, MODE_SLIDING_COMPARISON
        // to 1, and MODE_DISPLAY_AFTER or any other constant to 3.
        switch (previewMode) {
            case MODE_CLICK_COMPARISON:
                return 2;
            case MODE_SLIDING_COMPARISON:
                return 1;
            case MODE_DISPLAY_AFTER:
            default:
                return 3;
        }
    }

    public static void saveFavoriteJSONFile(List<ExploreItemInfo> itemInfoList) {
        try {
            File file = new File(PathHelper.getSourceDir(AssetsDirDataType.EXPLORE), "favorite_explore.json");
            // Opening the stream truncates the existing file before the new text is written.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                fos.write(ExploreFavoriteItemHelper.saveListToFile(itemInfoList).getBytes());
                fos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<ExploreItemInfo> parseFavoriteExploreList() {
        List<TagData> exploreTagData = TagDataController.getInstance().getExploreTagDataList();
        return ExploreJsonParser.parseFavoriteList(FileHelper.readFileAsStr(new File(PathHelper.getSourceDir(AssetsDirDataType.EXPLORE), "favorite_explore.json")), exploreTagData);
    }

    public static void insertItemToJSONFile(ExploreItemInfo itemInfo){
        List<ExploreItemInfo> itemInfoList = parseFavoriteExploreList();
        // The parsed list must be mutable for add, and the whole file is rewritten with the new
        // item last.
        itemInfoList.add(itemInfo);
        saveFavoriteJSONFile(itemInfoList);
    }

    public static void deleteItemToJSONFile(ExploreItemInfo itemInfo){
        List<ExploreItemInfo> itemInfoList = parseFavoriteExploreList();
        // remove matches freshly parsed copies through ExploreItemInfo.equals, so nothing is
        // removed unless that equality holds between a parsed item and the given one. When none
        // matches, the file is rewritten with the same items.
        itemInfoList.remove(itemInfo);

        saveFavoriteJSONFile(itemInfoList);
    }
}
