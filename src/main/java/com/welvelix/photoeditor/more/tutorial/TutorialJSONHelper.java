/*
 * Turns tutorial JSON into one TutorialNewVersionType per entry in data.tutorial_items. For each
 * entry, the contents array is scanned by content_type into the instance fields for text, image
 * and video. Fields for types absent from that entry are then cleared, and the object is built
 * from the fields. Values therefore pass from the JSON through shared fields into each new item.
 */
package com.welvelix.photoeditor.more.tutorial;

import com.welvelix.photoeditor.main.model.TutorialNewVersionType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JSON数据的帮助类
 */
public class TutorialJSONHelper {
    /**
     * These fields hold the values of the item being parsed. Each is reset per item when the item
     * lacks that content type.
     */
    private String video_preview_image;
    private String video_file_url;
    private String content;
    private String image_file_url;

    public List<TutorialNewVersionType> JsonAnalysis(String json) {
        List<TutorialNewVersionType> tutorialJSONHelpers = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing "data" or "tutorial_items", or any other JSONException, ends parsing. The
            // items added before the failure are returned, which may be an empty list.
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray tutorial_items = data.getJSONArray("tutorial_items");
            for (int i = 0; i < tutorial_items.length(); i++) {
                JSONObject tutorial = tutorial_items.getJSONObject(i);
                JSONArray contents = tutorial.getJSONArray("contents");
                List<String> types = new ArrayList<>();
                for (int j = 0; j < contents.length(); j++) {
                    JSONObject object = contents.getJSONObject(j);
                    String content_type = object.getString("content_type");
                    types.add(content_type);
                    // A type repeated within one entry overwrites the earlier value, so with two
                    // "text" entries only the last content is kept. Unknown types are recorded in
                    // types but read nothing.
                    switch (content_type) {
                        case "text":
                            content = object.getString("content");
                            break;
                        case "image":
                            image_file_url = object.getString("media_file_url");
                            break;
                        case "video":
                            video_preview_image = object.getString("video_preview_image");
                            video_file_url = object.getString("media_file_url");
                            break;
                    }
                }
                // These resets keep an item without video, text or image from inheriting the
                // previous item's values.
                if (!types.contains("video")) {
                    video_preview_image = null;
                    video_file_url = null;
                }
                if (!types.contains("text")) {
                    content = null;
                }
                if (!types.contains("image")) {
                    image_file_url = null;
                }
                TutorialNewVersionType tutorialJSONHelper = new TutorialNewVersionType(
                        content, video_preview_image, video_file_url, image_file_url, false);
                tutorialJSONHelpers.add(tutorialJSONHelper);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tutorialJSONHelpers;
    }
}
