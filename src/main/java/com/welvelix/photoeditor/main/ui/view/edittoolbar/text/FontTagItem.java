/*
 * Groups font items under a tag id and display name, with a priority value that this class only
 * stores.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FontTagItem {
    final String tagId;
    final String tagName;
    final List<FontDataItem> dataItemList;
    final int priority;

    public FontTagItem(String tagId, String tagName, List<FontDataItem> dataItemList, int priority) {
        this.tagId = tagId;
        this.tagName = tagName;
        // A null list is replaced with an empty one, so getDataItemList never returns null.
        this.dataItemList = dataItemList == null ? new ArrayList<>() : dataItemList;
        this.priority = priority;
        Log.d("FontTagItem", "tagName = " + tagName);
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public List<FontDataItem> getDataItemList() {
        return dataItemList;
    }

    public int getPriority() {
        return priority;
    }
}
