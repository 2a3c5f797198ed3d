/*
 * Holds one font referenced by a poster template: its name, address and guid, fixed at
 * construction. equals is not overridden, so two entries with the same guid stay distinct in
 * collections.
 */
package com.welvelix.photoeditor.poster.model;

import java.io.Serializable;

/**
 * 海报中fonts标签属性对象
 *
 */
public class FontItem implements Serializable {

    /**
     * 模板中使用到的字体Item名字
     */
    private final String name;

    /**
     * 模板中使用到的字体Item地址
     */
    private final String url;

    /**
     * 指定的字体Item guid
     */
    private final String guid;

    /**
     * Values come straight from the fonts array, with empty strings for missing keys.
     */
    public FontItem(String name, String url, String guid) {
        this.name = name;
        this.url = url;
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getGuid() {
        return guid;
    }

    @Override
    public String toString() {
        return "\nFontItem{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", guid='" + guid + '\'' +
                '}' + "\n";
    }
}
