/*
 * Holds one neon category as read-only values: its id, name, base url, sort order, show flag and
 * its list of neon effects.
 */
package com.welvelix.photoeditor.components.effects.neon.data;

import java.util.List;

/**
 * A neon category and its effects.
 */
public class NeonCategoryInfo {
    private final String guid;
    private final String name;
    private final String baseUrl;
    private final int order;
    private final boolean isShow;
    private final List<NeonInfo> neonInfoList;

    public NeonCategoryInfo(String guid, String name, String baseUrl, int order, boolean isShow, List<NeonInfo> neonInfoList) {
        this.guid = guid;
        this.name = name;
        this.baseUrl = baseUrl;
        this.order = order;
        this.isShow = isShow;
        // The list is stored as passed, not copied, so getNeonInfoList hands back the caller's own
        // list.
        this.neonInfoList = neonInfoList;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public List<NeonInfo> getNeonInfoList() {
        return neonInfoList;
    }
}
