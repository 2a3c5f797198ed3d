/*
 * Turns a JSON response string into a list of DoubleExposeImageInfo, one entry per element of
 * data.items, each carrying the shared data.base_url. Optional item keys that are absent fall back
 * to defaults, and a filter_id that matches no model type falls back to AlphaBlend blending. Any
 * JSONException stops parsing and returns the entries built so far.
 */
package com.welvelix.photoeditor.components.effects.doubleexpose.utils;

import com.welvelix.photoeditor.components.effects.doubleexpose.data.DoubleExposeImageInfo;
import com.welvelix.photoeditor.components.effects.doubleexpose.data.DoubleExposeModelType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoubleExposeDataParseUtil {

    public static List<DoubleExposeImageInfo> startParseRemoteTree(String jsonStr) {
        List<DoubleExposeImageInfo> doubleExposeImageInfoList = new ArrayList<>();
        try {
            JSONObject postObj = new JSONObject(jsonStr);
            int code = postObj.optInt("code");
            String message = postObj.optString("message");
            JSONObject dataObj = postObj.optJSONObject("data");
            // With no "data" object the loop is skipped and an empty list comes back. Unlike the
            // item fields, base_url and items are read with throwing getters, so if either is
            // missing the result is also an empty list.
            if (dataObj != null) {
                String baseUrl = dataObj.getString("base_url");
                JSONArray itemsJsonArr = dataObj.getJSONArray("items");
                for (int k = 0; k < itemsJsonArr.length(); k++) {
                    String guid = itemsJsonArr.getJSONObject(k).optString("guid");
                    String name = itemsJsonArr.getJSONObject(k).optString("name");
                    String bigCoverUrl = itemsJsonArr.getJSONObject(k).optString("content_url");
                    // A missing thumb_url reuses content_url, so the small and big cover share one
                    // URL when no thumbnail is given.
                    String smallCoverUrl = itemsJsonArr.getJSONObject(k).optString("thumb_url", bigCoverUrl);
                    String filterType = itemsJsonArr.getJSONObject(k).optString("filter_id");
                    int defaultAlpha = itemsJsonArr.getJSONObject(k).optInt("filter_alpha");
                    // Items are shown unless is_show is explicitly false. Locked and local default
                    // to false, and filter_alpha defaults to 0.
                    boolean isShow = itemsJsonArr.getJSONObject(k).optBoolean("is_show", true);
                    boolean isLocked = itemsJsonArr.getJSONObject(k).optBoolean("is_lock",
                            false);
                    boolean isLocal = itemsJsonArr.getJSONObject(k).optBoolean("is_local", false);


                    // The first enum constant whose typeId equals filter_id wins; an empty or
                    // unknown id keeps AlphaBlend.
                    DoubleExposeModelType doubleExposeModelType = DoubleExposeModelType.AlphaBlend;
                    for (DoubleExposeModelType type : DoubleExposeModelType.values()){
                        if (type.typeId().equals(filterType)) {
                            doubleExposeModelType = type;
                            break;
                        }
                    }
                    DoubleExposeImageInfo renderInfo = new DoubleExposeImageInfo(baseUrl,
                            guid,name, smallCoverUrl, bigCoverUrl, doubleExposeModelType,defaultAlpha,isLocal,isLocked,isShow);

                    doubleExposeImageInfoList.add(renderInfo);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or a data object lacking base_url or items: the items parsed so far
            // are returned, so a tree file cut short gives an empty list.
        }
        return doubleExposeImageInfoList;
    }
}
