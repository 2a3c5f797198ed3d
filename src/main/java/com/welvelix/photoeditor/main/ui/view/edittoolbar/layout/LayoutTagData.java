/*
 * Holds a tag id and display name together with a growable list of layouts under that tag. The
 * constructor always starts the list empty. addLayoutItem appends to the same list that
 * getLayoutList returns, so callers see later additions.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.layout;

import com.welvelix.photoeditor.layout.LayoutLayout;

import java.util.ArrayList;
import java.util.List;

public class LayoutTagData {

    private final String tagId;
    private final String tagDisplayName;
    private final List<LayoutLayout> mLayoutList;

    public String getTagId() {
        return tagId;
    }

    public String getTagDisplayName() {
        return tagDisplayName;
    }

    public List<LayoutLayout> getLayoutList() {
        return mLayoutList;
    }

    public void addLayoutItem(LayoutLayout layoutItem) {
        mLayoutList.add(layoutItem);
    }

    public LayoutTagData(String tagId, String tagDisplayName, List<LayoutLayout> layoutList) {
        this.tagId = tagId;
        this.tagDisplayName = tagDisplayName;
        mLayoutList = new ArrayList<>();
    }
}
