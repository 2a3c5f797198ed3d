/*
 * Plain data holder for one body material: its own GUID, the GUID of the group it belongs to, pro
 * and visibility flags, a display name, a thumbnail URL and a content URL. The single constructor
 * sets every field, and each field can be replaced through a matching setter. No validation is
 * done, so null values pass through unchanged.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data;

public class BodyItemInfo {

    private String  bodyItemGuid;               // material GUID
    private String  groupGuid;                  // classify GUID
    /**
     * Stored and returned as given; this class does not act on it.
     */
    private boolean isPro;
    private boolean isShow;
    private String  showName;
    /**
     * thumbnailUrl and contentUrl are independent strings; setting one never changes the other.
     */
    private String  thumbnailUrl;
    private String  contentUrl;

    public BodyItemInfo(String bodyItemGuid, String groupGuid, boolean isPro, boolean isShow, String showName, String thumbnailUrl, String contentUrl) {
        this.bodyItemGuid = bodyItemGuid;
        this.groupGuid = groupGuid;
        this.isPro = isPro;
        this.isShow = isShow;
        this.showName = showName;
        this.thumbnailUrl = thumbnailUrl;
        this.contentUrl = contentUrl;
    }

    public String getBodyItemGuid() {
        return bodyItemGuid;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getGroupGuid() {
        return groupGuid;
    }

    public String getShowName() {
        return showName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isPro() {
        return isPro;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setBodyItemGuid(String bodyItemGuid) {
        this.bodyItemGuid = bodyItemGuid;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setGroupGuid(String groupGuid) {
        this.groupGuid = groupGuid;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
