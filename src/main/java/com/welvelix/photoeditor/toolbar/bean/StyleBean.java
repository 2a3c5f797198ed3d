package com.welvelix.photoeditor.toolbar.bean;

/**
 * A mutable row model pairing a display name with a style code and a selection flag.
 * StyleItemAdapter shows the name, and shows its check image only when selected is true.
 */
public class StyleBean {

    private String styleName;
    private int mStyle;
    private boolean selected;

    public StyleBean(String styleName, int style, boolean selected) {
        this.styleName = styleName;
        this.mStyle = style;
        this.selected = selected;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        this.mStyle = style;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
