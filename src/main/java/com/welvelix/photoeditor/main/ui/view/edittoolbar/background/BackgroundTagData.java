/*
 * Holds a background tag's id and display name, plus the item groups gathered under it. Groups are
 * added one at a time after construction, and the list starts empty.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import java.util.ArrayList;
import java.util.List;

public class BackgroundTagData {
    private final String tagId;
    private final String tagDisplayName;
    private final List<BackgroundItemGroup> mBackgroundItemGroupList;

    public BackgroundTagData(String newTagId, String newTagDisplayName) {
        tagId = newTagId;
        tagDisplayName = newTagDisplayName;
        mBackgroundItemGroupList = new ArrayList<>();
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagDisplayName() {
        return tagDisplayName;
    }

    /**
     * Appends in call order. Duplicates and nulls are not filtered.
     */
    public void addBackgroundItemGroup(BackgroundItemGroup backgroundItemGroup) {
        mBackgroundItemGroupList.add(backgroundItemGroup);
    }

    /**
     * Returns the internal list itself, so changes made through it change this tag.
     */
    public List<BackgroundItemGroup> getBackgroundItemGroupList() {
        return mBackgroundItemGroupList;
    }
}
