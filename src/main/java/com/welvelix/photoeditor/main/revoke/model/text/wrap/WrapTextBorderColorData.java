/*
 * Pairs a border colour int with an int index. Both fields are final, so an instance stays as it
 * was built.
 */
package com.welvelix.photoeditor.main.revoke.model.text.wrap;

/**
 * 文字边框颜色
 */
public class WrapTextBorderColorData {

    private final int borderColor;
    private final int index;

    /**
     * Does no range check on either argument.
     */
    public WrapTextBorderColorData(int borderColor, int index) {
        this.borderColor = borderColor;
        this.index = index;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getIndex() {
        return index;
    }
}
