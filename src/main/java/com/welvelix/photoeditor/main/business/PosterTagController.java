/*
 * Turns poster tag keys into display text. Five built-in keys map to string resources. Any other
 * key is looked up among "poster" tags from TagDataController, cached in a static map on first
 * need. An unknown key comes back unchanged.
 */
package com.welvelix.photoeditor.main.business;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.model.tag.TagDataController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterTagController {

    private volatile static PosterTagController gInstance;
    /**
     * Filled by the private constructor, which runs once through getInstance. Keys are
     * case-sensitive, so "Story" matches but "story" falls through to the custom lookup.
     */
    private static Map<String, Integer> mTagMap;

    /**
     * Loaded only while empty and never refreshed afterwards. If no poster tags exist, it stays
     * empty and the tag list is scanned again on each custom lookup.
     */
    private static final Map<String, TagData> tagDataMap = new HashMap<>();
    private PosterTagController() {
        mTagMap = new HashMap<>();
        mTagMap.put("all", R.string.all);
        mTagMap.put("decorate", R.string.decorate);
        mTagMap.put("simplicity", R.string.simplicity);
        mTagMap.put("Story", R.string.story);
        mTagMap.put("Frame", R.string.frame);
    }

    public static PosterTagController getInstance() {
        if (gInstance == null) {
            synchronized (PosterTagController.class) {
                if (gInstance == null) {
                    gInstance = new PosterTagController();
                }
            }
        }

        return gInstance;
    }

    /**
     * "all" returns the R.string.all text. A custom key is matched against getTagId and returns
     * getTagDisplayValue. A tag found in neither map, or a built-in key whose resource id is null,
     * returns the tag itself.
     */
    public String getLocalStrByTag(String tag){
        String localStr = tag;
        if (mTagMap.containsKey(tag)){
            Integer resId = mTagMap.get(tag);
            if (resId != null){
                localStr = AppContext.get().getString(resId);
            }
        } else {
            // 自定义标签
            if (tagDataMap.isEmpty()){
                TagDataController controller = TagDataController.getInstance();
                List<TagData> tagDataList = controller.getTagDataList();
                if (tagDataList != null){
                    for (TagData data : tagDataList){
                        if ("poster".equals(data.getTagType())){
                            tagDataMap.put(data.getTagId(), data);
                        }
                    }
                }
            }
            TagData tagData = tagDataMap.get(tag);
            if (tagData != null){
                localStr = tagData.getTagDisplayValue();
            }
        }

        return localStr;
    }
}
