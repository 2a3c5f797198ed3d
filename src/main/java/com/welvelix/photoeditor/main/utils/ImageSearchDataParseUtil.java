package com.welvelix.photoeditor.main.utils;

import com.welvelix.photoeditor.main.model.data.CopyrightsData;
import com.welvelix.photoeditor.main.model.data.ImageSearchData;
import com.welvelix.photoeditor.main.model.data.ImageSearchItemData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSearchDataParseUtil {

    /**
     * Throws JSONException when data is not a JSON object, or on any strict read in the loops
     * below; no partial result is built.
     */
    public static ImageSearchData parse(String data) throws JSONException {
        JSONObject rootJSON = new JSONObject(data);
        String queryKeyword = rootJSON.optString("query_keyword");
        int searchTotal = rootJSON.optInt("total");
        // optInt yields 0 for a missing or non-numeric value, so a missing offset cannot be told
        // apart from offset 0.
        int nextOffset = rootJSON.optInt("next_offset");
        int currentOffset = rootJSON.optInt("current_offset");
        JSONArray copyrightsJsonArray = rootJSON.optJSONArray("copyrights");
        List<CopyrightsData> copyrightsDataList = new ArrayList<>();
        if (copyrightsJsonArray != null && copyrightsJsonArray.length() > 0) {
            for (int i = 0; i < copyrightsJsonArray.length(); i++) {
                CopyrightsData copyrightsData = new CopyrightsData();
                // Strict read: an element that is not an object aborts the whole parse.
                JSONObject copyrightsObject = copyrightsJsonArray.getJSONObject(i);
                String name = copyrightsObject.optString("name");
                String logo = copyrightsObject.optString("logo");
                String url = copyrightsObject.optString("url");
                copyrightsData.setData(name, logo, url);
                copyrightsDataList.add(copyrightsData);
            }
        }
        JSONArray suggestKeywordsJsonArray = rootJSON.optJSONArray("suggest_keywords");
        List<String> suggestKeywords = new ArrayList<>();
        // The query keyword is added first whether or not suggestions exist, so the list always
        // holds at least one entry.
        suggestKeywords.add(queryKeyword);
        if (suggestKeywordsJsonArray != null && suggestKeywordsJsonArray.length() > 0) {
            for (int i = 0; i < suggestKeywordsJsonArray.length(); i++) {
                String keyword = suggestKeywordsJsonArray.getString(i);
                suggestKeywords.add(keyword);
            }
        }
        JSONArray itemsJsonArray = rootJSON.optJSONArray("items");
        List<ImageSearchItemData> itemDataList = new ArrayList<>();

        if (itemsJsonArray != null && itemsJsonArray.length() > 0) {
            for (int i = 0; i < itemsJsonArray.length(); i++) {
                JSONObject imageSearchItemDataObject = itemsJsonArray.getJSONObject(i);
                String name = imageSearchItemDataObject.optString("name");
                String imageId = imageSearchItemDataObject.optString("image_id");
                String imageUrl = imageSearchItemDataObject.optString("image_url");
                int imageWidth = imageSearchItemDataObject.optInt("image_width");
                int imageHeight = imageSearchItemDataObject.optInt("image_height");
                int imageSize = imageSearchItemDataObject.optInt("image_size");
                String imageFormat = imageSearchItemDataObject.optString("image_format");
                String thumbnailUrl = imageSearchItemDataObject.optString("thumbnail_url");
                int thumbnailWidth = imageSearchItemDataObject.optInt("thumbnail_width");
                int thumbnailHeight = imageSearchItemDataObject.optInt("thumbnail_height");
                String sourceUrl = imageSearchItemDataObject.optString("source_url");
                // optBoolean yields false when the key is missing, so each flag defaults to false.
                boolean isRecommend = imageSearchItemDataObject.optBoolean("is_recommend");
                boolean isNeedShow = imageSearchItemDataObject.optBoolean("is_need_show");
                boolean isLock = imageSearchItemDataObject.optBoolean("is_lock");
                boolean isPublic = imageSearchItemDataObject.optBoolean("is_public");
                boolean showThumb = imageSearchItemDataObject.optBoolean("show_thumb");
                // Unlike the other fields, tags are read strictly, so an item without a "tags"
                // array makes parse throw.
                JSONArray tagsJsonArray = imageSearchItemDataObject.getJSONArray("tags");
                String[] tags = new String[tagsJsonArray.length()];
                for (int j = 0; j < tagsJsonArray.length(); j++) {
                    String tag = tagsJsonArray.getString(j);
                    tags[j] = tag;
                }

                // The arguments are positional and must keep the constructor's order; several
                // neighbours share a type, so a swap would still compile.
                ImageSearchItemData itemData = new ImageSearchItemData(name, imageId, imageUrl, imageWidth, imageHeight, imageSize, imageFormat,
                        thumbnailUrl, thumbnailWidth, thumbnailHeight, sourceUrl, isRecommend, isNeedShow, isLock, isPublic, showThumb, tags);
                itemDataList.add(itemData);
            }
        }

        // The three lists are passed in as built here, with their order matching the order in the
        // response.
        return new ImageSearchData(queryKeyword,searchTotal,nextOffset,currentOffset, copyrightsDataList, suggestKeywords, itemDataList);
    }
}
