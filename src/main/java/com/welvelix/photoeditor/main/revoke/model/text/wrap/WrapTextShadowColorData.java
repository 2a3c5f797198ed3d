/*
 * Pairs a shadow colour int with an int index. Both fields are final, so an instance stays as it
 * was built.
 */
package com.welvelix.photoeditor.main.revoke.model.text.wrap;

/**
 * 文字阴影颜色
 */
public class WrapTextShadowColorData {

    private final int shadowColor;
    private final int index;

    /**
     * Does no range check on either argument.
     */
    public WrapTextShadowColorData(int shadowColor, int index) {
        this.shadowColor = shadowColor;
        this.index = index;
    }


    public int getShadowColor() {
        return shadowColor;
    }

    public int getIndex() {
        return index;
    }
}
