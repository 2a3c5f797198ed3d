package com.welvelix.photoeditor.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers shared by the edit screens.
 */
public class EditUtils {

    /**
     * Days since install, counting the install day as day 1.
     */
    public static long getAppInstallDays(Context context) {
        return PCUtils.getInstallDaysNumber(context);
    }

    public static String getCompleteResourceUrl(String baseUrl, String path) {
        return EditRequestCenter.getItemUrl(baseUrl, path);
    }

    public static List<TagData> getTagDataList() {
        return new ArrayList<>(TagDataController.getInstance().getTagDataList());
    }

    /**
     * The color of the first tag of the given type whose id is one of the categories; -1 when no
     * such tag has a color that parses.
     */
    public static int getTagColor(List<TagData> tagDataList, List<String> categoryList, String tagType) {
        if (tagDataList == null || categoryList == null) {
            return -1;
        }
        for (String category : categoryList) {
            for (TagData tagData : tagDataList) {
                if (tagType.equalsIgnoreCase(tagData.getTagType()) && category.equalsIgnoreCase(tagData.getTagId())
                        && !TextUtils.isEmpty(tagData.getTagColor())) {
                    try {
                        return Color.parseColor(tagData.getTagColor());
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                }
            }
        }
        return -1;
    }
}
