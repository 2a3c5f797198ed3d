/*
 * Immutable, serializable description of one resource tag: an id, display text, type, color string
 * and a plus-page flag. The two-argument constructor fills in the shared type, a fixed hex color
 * and false for the flag, and the controller uses it to build its "all" entry.
 */
package com.welvelix.photoeditor.main.model.tag;

import java.io.Serializable;

/**
 * 资源分组
 */
public class TagData implements Serializable {
    private final String tagId;
    private final String tagDisplayValue;

    /**
     * 分组类型
     */
    private final String tagType;

    /**
     * 分组颜色
     */
    private final String tagColor;

    /**
     * False for any tag made through the two-argument constructor.
     */
    private final boolean isPlusPage;

    public TagData(String id, String displayValue) {
        this(id, displayValue, TagDataController.TagType.TYPE_SHARED, "#E5E7E6", false);
    }

    /**
     * tagBgColor is stored as tagColor, and its format is not checked.
     */
    public TagData(String tagId, String tagDisplayValue, String tagType, String tagBgColor, boolean isPlusPage) {
        this.tagId = tagId;
        this.tagDisplayValue = tagDisplayValue;
        this.tagType = tagType;
        this.tagColor = tagBgColor;
        this.isPlusPage = isPlusPage;
    }

    public boolean isPlusPage() {
        return isPlusPage;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagDisplayValue() {
        return tagDisplayValue;
    }

    public String getTagType() {
        return tagType;
    }

    public String getTagColor() {
        return tagColor;
    }

    /**
     * Prints every field, so a logged tag shows its full state.
     */
    @Override
    public String toString() {
        return "TagData{" +
                "tagId='" + tagId + '\'' +
                ", tagDisplayValue='" + tagDisplayValue + '\'' +
                ", tagType='" + tagType + '\'' +
                ", tagColor='" + tagColor + '\'' +
                ", isPlusPage=" + isPlusPage +
                '}';
    }
}
