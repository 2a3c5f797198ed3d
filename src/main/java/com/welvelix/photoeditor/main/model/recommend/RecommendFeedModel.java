/*
 * Describes one section of a recommendation feed. The two constructors fill different fields: the
 * first sets item name, guid and cover URL, and the second sets tag and show count, leaving the
 * other's fields at null or 0. Feed type, item type and title are final. The item list is the only
 * field that can be replaced after construction, through setList.
 */
package com.welvelix.photoeditor.main.model.recommend;

import java.util.List;

public class RecommendFeedModel {

    private final String feed_type;
    private final String item_type;
    private String item_name;
    private String tag;

    private String guid;
    private final String title;
    private String cover_url;
    private int showCount;
    /**
     * Null until setList is called; neither constructor fills it.
     */
    private List<RecommendFeedItemModel> list;

    /**
     * With this constructor getTag returns null and getShowCount returns 0.
     */
    public RecommendFeedModel(String feedType, String itemType, String itemName, String guid, String title, String coverUrl) {
        this.feed_type = feedType;
        this.item_type = itemType;
        this.item_name = itemName;
        this.guid = guid;
        this.title = title;
        this.cover_url = coverUrl;
    }

    /**
     * With this constructor getItemName, getGuid and getCoverUrl return null.
     */
    public RecommendFeedModel(String feedType, String itemType, String tag, String title, int showCount) {
        this.feed_type = feedType;
        this.item_type = itemType;
        this.tag = tag;
        this.title = title;
        this.showCount = showCount;
    }

    public String getFeedType() {
        return feed_type;
    }

    public String getItemType() {
        return item_type;
    }

    public String getItemName() {
        return item_name;
    }

    public String getTag() {
        return tag;
    }

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return cover_url;
    }

    public int getShowCount() {
        return showCount;
    }

    public List<RecommendFeedItemModel> getList() {
        return list;
    }

    public void setList(List<RecommendFeedItemModel> list) {
        this.list = list;
    }

}
