/*
 * Turns a JSON response text into a list of light-effect groups, each holding its effect items. It
 * reads the "data" object and its shared base URL, then walks each group and the group's items,
 * building the info objects. Required keys are read with strict getters, so a missing or mistyped
 * key ends parsing. Any groups fully built before that point are still returned.
 */
package com.welvelix.photoeditor.components.effects.lightfx.utils;

import android.text.TextUtils;

import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxGroupInfo;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightFxDataParseUtil {

    public static List<LightFxGroupInfo> parseNeonCategoriesData(String jsonContent) {
        List<LightFxGroupInfo> lightFxGroupInfoList = new ArrayList<>();
        // The method never returns null: null or empty input yields an empty list.
        if (jsonContent == null || TextUtils.isEmpty(jsonContent)) {
            return lightFxGroupInfoList;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");
            JSONObject data = jsonObject.optJSONObject("data");

            // With no "data" object, the result is an empty list and no error is raised.
            if (data != null) {
                // A missing "base_url" or "items" throws a JSONException, which the catch below
                // absorbs, so the caller gets an empty list.
                String baseUrl = data.getString("base_url");
                JSONArray items = data.getJSONArray("items");
                int groupsSize = items.length();
                for (int i = 0; i < groupsSize; i++) {
                    JSONObject groupsItem = items.getJSONObject(i);
                    String groupGuid = groupsItem.getString("group_guid");
                    String groupName = groupsItem.getString("group_name");
                    boolean isShowGroup = groupsItem.getBoolean("isShow");

                    // The group is built before its items are read, and its item list is only
                    // attached once all items have parsed.
                    LightFxGroupInfo eraserCategoryInfo = new LightFxGroupInfo(baseUrl, groupGuid,
                            groupName, isShowGroup);

                    JSONArray groupItems = groupsItem.getJSONArray("group_items");
                    List<LightFxInfo> lightFxInfoList = new ArrayList<>();
                    int groupItemsSize = groupItems.length();
                    for (int j = 0; j < groupItemsSize; j++) {
                        // Each item key is required, and a missing one throws before that item's
                        // info object is created.
                        String guid = groupItems.getJSONObject(j).getString("guid");
                        String name = groupItems.getJSONObject(j).getString("name");
                        String thumb_url = groupItems.getJSONObject(j).getString("thumb_url");
                        String content_url = groupItems.getJSONObject(j).getString("content_url");
                        boolean is_show = groupItems.getJSONObject(j).getBoolean("is_show");
                        boolean is_lock = groupItems.getJSONObject(j).getBoolean("is_lock");

                        // Each item stores the shared base URL and its parent group's guid, so it
                        // can be resolved without the group object.
                        LightFxInfo eraserInfo = new LightFxInfo(baseUrl, guid, groupGuid,
                                is_lock, is_show, name, thumb_url, content_url);
                        lightFxInfoList.add(eraserInfo);
                    }
                    eraserCategoryInfo.setLightFxInfoList(lightFxInfoList);
                    // Groups are added only after all their items parse, so a failure drops the
                    // whole current group. For example, if the third group's second item lacks
                    // "is_lock", the result holds the first two groups.
                    lightFxGroupInfoList.add(eraserCategoryInfo);
                }
            }

        } catch (JSONException e) {
            // Malformed data: return the groups parsed so far
        }

        return lightFxGroupInfoList;
    }

}
