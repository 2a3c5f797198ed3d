/*
 * Holds one material group shown as a tab: its id, display name, visibility flag, thumbnail string
 * and the items listed on that tab's page. BodyTagAdapter reads the thumbnail and treats an empty
 * string as no image.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data;

import java.util.List;

public class BodyGroupInfo {

    private String  tabId;                      // tab ID
    private String  tabName;
    /**
     * Stored and exposed only through isShow and setShow; nothing in this class acts on it.
     */
    private boolean isShow;
    private String  groupThumbnail;

    public List<BodyItemInfo> getBodyItemInfoList() {
        return bodyItemInfoList;
    }

    /**
     * The four-argument constructor leaves this null until setBodyItemInfoList is called, so
     * readers must handle a missing item list.
     */
    private List<BodyItemInfo> bodyItemInfoList;

    public BodyGroupInfo(String tabId, String tabName, boolean isShow, String groupThumbnail, List<BodyItemInfo> bodyItemInfoList) {
        this.tabId = tabId;
        this.tabName = tabName;
        this.isShow = isShow;
        this.groupThumbnail = groupThumbnail;
        this.bodyItemInfoList = bodyItemInfoList;
    }

    public BodyGroupInfo(String tabId, String tabName, boolean isShow, String groupThumbnail) {
        this.tabId = tabId;
        this.tabName = tabName;
        this.isShow = isShow;
        this.groupThumbnail = groupThumbnail;
    }

    public String getGroupThumbnail() {
        return groupThumbnail;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setBodyItemInfoList(List<BodyItemInfo> bodyItemInfoList) {
        this.bodyItemInfoList = bodyItemInfoList;
    }

    public void setGroupThumbnail(String groupThumbnail) {
        this.groupThumbnail = groupThumbnail;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
