/*
 * Holds the data for one home banner page: its thumbnail source as a base URL plus a thumb path, a
 * resource GUID, title and content text, a button color, extra info and a BannerType. The type is
 * final and set by both constructors. The other fields are set only by the full constructor and
 * have no setters, so a banner built with the one-argument constructor keeps every one of them
 * null for its whole life.
 */
package com.welvelix.photoeditor.main.ui.view.homebanner;

public class BannerData {

    private String baseUrl;
    private String resourceGuid;
    private String title;
    private String content;
    private String btnColor;
    private String urlBannerThumb;
    private String resourceInfo;
    /**
     * The only field the one-argument constructor sets; it is never reassigned after construction.
     */
    private final BannerType resourceType;


    /**
     * {@link BannerType#AD} Construct
     */
    public BannerData(BannerType resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * Stores every argument as given, with no null checks or copying.
     */
    public BannerData(String baseUrl, String resourceGuid, String title, String content,
                      String btnColor, String urlBannerThumb, String resourceInfo,
                      BannerType resourceType) {
        this.baseUrl = baseUrl;
        this.resourceGuid = resourceGuid;
        this.title = title;
        this.content = content;
        this.btnColor = btnColor;
        this.urlBannerThumb = urlBannerThumb;
        this.resourceInfo = resourceInfo;
        this.resourceType = resourceType;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getResourceGuid() {
        return resourceGuid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getUrlBannerThumb() {
        return urlBannerThumb;
    }

    public String getResourceInfo() {
        return resourceInfo;
    }

    public BannerType getResourceType() {
        return resourceType;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; for a one-argument instance each string field
        // prints as null.
        return "BannerData{" +
                "baseUrl='" + baseUrl + '\'' +
                ", resourceGuid='" + resourceGuid + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", btnColor='" + btnColor + '\'' +
                ", urlBannerThumb='" + urlBannerThumb + '\'' +
                ", resourceInfo='" + resourceInfo + '\'' +
                ", resourceType=" + resourceType +
                '}';
    }
}
