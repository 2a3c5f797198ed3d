/*
 * Pairs a text colour int with an int position. Both fields are final, so an instance stays as it
 * was built.
 */
package com.welvelix.photoeditor.main.revoke.model.text.wrap;

/**
 * 文字颜色
 */
public class WrapTextColorData {

    private final int color;
    private final int position;

    /**
     * Does no range check on either argument.
     */
    public WrapTextColorData(int color, int position) {
        this.color = color;
        this.position = position;
    }

    public int getColor() {
        return color;
    }

    public int getPosition() {
        return position;
    }
}
