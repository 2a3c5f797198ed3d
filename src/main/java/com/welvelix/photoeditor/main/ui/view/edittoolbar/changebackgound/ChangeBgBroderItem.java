/*
 * Describes one border preset: an id, an icon resource, a background color, and a line item, a
 * background item, or both. Each constructor sets type to LINE, BG or ALL to match what it was
 * given. The part that is not passed stays null, so readers should check type before calling
 * getLine or getBg.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound;

public class ChangeBgBroderItem {
    private String id;
    private int icon;
    private int bgColor;
    private BorderLineItem line;
    private BorderBgItem bg;
    private ChangeBgBorderType type;

    public ChangeBgBroderItem(String id, int icon, int bgColor, BorderLineItem line) {
        this.id = id;
        this.icon = icon;
        this.bgColor = bgColor;
        this.line = line;
        this.type = ChangeBgBorderType.LINE;
    }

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

    public BorderBgItem getBg() {
        return bg;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public BorderLineItem getLine() {
        return line;
    }

    public ChangeBgBorderType getType() {
        return type;
    }

    public void setBg(BorderBgItem bg) {
        this.bg = bg;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLine(BorderLineItem line) {
        this.line = line;
    }

    /**
     * setType, setLine and setBg are independent of one another. Changing one leaves the others as
     * they were, so type can stop matching which parts are non-null.
     */
    public void setType(ChangeBgBorderType type) {
        this.type = type;
    }
}
