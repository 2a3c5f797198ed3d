/*
 * Collects sticker groups under one tag: a fixed ID and display name plus a list that grows one
 * group at a time through addStickerItemGroup.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class StickerTagData {

    private final String tagId;
    private final String tagDisplayName;
    private final List<StickerItemGroup> mStickerItemGroupList;

    public StickerTagData(String tagId, String tagDisplayName) {
        this.tagId = tagId;
        this.tagDisplayName = tagDisplayName;
        // The list starts empty, so the getter never returns null.
        this.mStickerItemGroupList = new ArrayList<>();
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagDisplayName() {
        return tagDisplayName;
    }

    public void addStickerItemGroup(@NonNull StickerItemGroup stickerItemGroup) {
        mStickerItemGroupList.add(stickerItemGroup);
    }

    @NonNull
    public List<StickerItemGroup> getStickerItemGroupList() {
        // Returns the live list, so changes made through it show up here.
        return mStickerItemGroupList;
    }
}
