/*
 * Describes one entry of the border list shown by ChangeBgBorderAdapter: an id, an icon, a
 * background color, and a line part, a background-shape part or both. The constructor used decides
 * type. A line alone gives LINE, a shape alone gives BG, and both give ALL. The part not passed
 * stays null.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.ChangeBgBorderType;

/**
 * the item that adapter need
 *
 */
public class ChangeBgBroderItem {

    private String id;
    /**
     * Drawable resource id; the adapter passes it to setImageResource for the row preview.
     */
    private int icon;
    private int bgColor;
    private BorderLineItem line;
    private BorderBgItem bg;
    /**
     * Set by each constructor; setLine and setBg do not update it, only setType does.
     */
    private ChangeBgBorderType type;

    /**
     * Line-only item: bg stays null here.
     */
    public ChangeBgBroderItem(String id, int icon, int bgColor, BorderLineItem line) {
        this.id = id;
        this.icon = icon;
        this.bgColor = bgColor;
        this.line = line;
        this.type = ChangeBgBorderType.LINE;
    }


    /**
     * Shape-only item: line stays null here.
     */
    public ChangeBgBroderItem(String id, int icon, int bgColor, BorderBgItem bg) {
        this.id = id;
        this.icon = icon;
        this.bgColor = bgColor;
        this.bg = bg;
        this.type = ChangeBgBorderType.BG;
    }

    public ChangeBgBroderItem(String id, int icon, int bgColor, BorderLineItem line, BorderBgItem bg) {
        this.id = id;
        this.icon = icon;
        this.bgColor = bgColor;
        this.line = line;
        this.bg = bg;
        this.type = ChangeBgBorderType.ALL;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public BorderLineItem getLine() {
        return line;
    }

    public void setLine(BorderLineItem line) {
        this.line = line;
    }

    public BorderBgItem getBg() {
        return bg;
    }

    public void setBg(BorderBgItem bg) {
        this.bg = bg;
    }

    public ChangeBgBorderType getType() {
        return type;
    }

    public void setType(ChangeBgBorderType type) {
        this.type = type;
    }
}
