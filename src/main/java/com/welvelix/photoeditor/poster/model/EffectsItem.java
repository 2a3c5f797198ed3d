/*
 * Holds one extra visual effect listed in a poster template: its name, address and guid, set once
 * and read through getters. equals is not overridden, so two effects with equal values are still
 * distinct.
 */
package com.welvelix.photoeditor.poster.model;

import java.io.Serializable;

/**
 * 海报中effects标签属性对象
 *
 */
public class EffectsItem implements Serializable {

    /**
     * 模板中使用到的附加视觉效果名字
     */
    private final String name;

    /**
     * 模板中使用到的附加视觉效果地址
     */
    private final String url;

    /**
     * 模板中使用到的附加视觉效果guid
     */
    private final String guid;

    /**
     * The parser passes empty strings, not null, for keys missing from an effects entry.
     */
    public EffectsItem(String name, String url, String guid) {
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
        return "\nEffectsItem{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", guid='" + guid + '\'' +
                '}' + "\n";
    }
}
