/*
 * Reads the local tree JSON for the DRESS_UP_TATTOO asset type and turns it into a list of groups,
 * each holding its own items. loadLocalTree reads the file text and hands it to
 * startParseLocalTree. That method walks the top-level "items" array and builds one BodyGroupInfo
 * per entry. It then parses that entry's "group_items" into BodyItemInfo objects and attaches them
 * with setBodyItemInfoList. A JSON error ends the whole parse with an unchecked exception, so no
 * partial list is returned.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.utils;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyGroupInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyItemInfo;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DressUpBodyDataParseUtil {
    /**
     * Nothing is cached: every call reads and parses the file again and returns a new list.
     */
    public static List<BodyGroupInfo> loadLocalTree() {
        String localTreeStr = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.DRESS_UP_TATTOO));
        return startParseLocalTree(localTreeStr);
    }

    private static List<BodyGroupInfo> startParseLocalTree(String localTreeStr) {
        List<BodyGroupInfo> treeList = new ArrayList<>();
        String groupGuid , groupName , groupThumbnail ;
        boolean isShow ;
        try {
            JSONObject jsonObject = new JSONObject(localTreeStr);
            // Each key is read with a strict getter, so a missing key or a wrong type throws
            // JSONException at once. An empty "items" array yields an empty list.
            JSONArray groupsJsonArr = jsonObject.getJSONArray("items");
            for (int i = 0; i < groupsJsonArr.length(); i++) {
                JSONObject groupsData = groupsJsonArr.getJSONObject(i);
                groupGuid = groupsData.getString("group_guid");
                groupName = groupsData.getString("group_name");
                isShow = groupsData.getBoolean("isShow");
                groupThumbnail = groupsData.getString("group_thumbnail");

                BodyGroupInfo group = new BodyGroupInfo(groupGuid, groupName, isShow, groupThumbnail);

                JSONArray itemsJsonArray = groupsData.getJSONArray("group_items");
                String item_guid, item_group_guid, item_name, item_thumbnail, item_content_url;
                boolean itemIsShow, itemIsLock;
                List<BodyItemInfo> bodyItemInfoList = new ArrayList<>();
                for (int j = 0; j < itemsJsonArray.length(); j++) {
                    item_guid = itemsJsonArray.getJSONObject(j).getString("item_guid");
                    // The item's group_guid comes from the item object itself, not from the
                    // enclosing group's value.
                    item_group_guid = itemsJsonArray.getJSONObject(j).getString("group_guid");
                    item_name = itemsJsonArray.getJSONObject(j).getString("item_name");
                    item_thumbnail = itemsJsonArray.getJSONObject(j).getString("item_thumb_url");
                    item_content_url = itemsJsonArray.getJSONObject(j).getString("item_content_url");
                    itemIsShow = itemsJsonArray.getJSONObject(j).getBoolean("itemIsShow");
                    itemIsLock = itemsJsonArray.getJSONObject(j).getBoolean("itemIsLock");

                    // The constructor takes the lock flag before the show flag, the reverse of the
                    // order in which they are read above.
                    BodyItemInfo item = new BodyItemInfo(item_guid, item_group_guid, itemIsLock, itemIsShow, item_name, item_thumbnail, item_content_url);
                    bodyItemInfoList.add(item);
                }
                group.setBodyItemInfoList(bodyItemInfoList);
                treeList.add(group);
            }
            return treeList;
        } catch (JSONException e) {
            // The JSONException is wrapped so callers need not declare it. Callers of
            // loadLocalTree must catch RuntimeException to survive a malformed file.
            throw new RuntimeException(e);
        }
    }
}
