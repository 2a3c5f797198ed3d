/*
 * Immutable record of one popular-materials entry: a URL template and unique id used to form image
 * addresses, display title and content, a thumbnail URL, the path of the JSON file it came from,
 * and its PopularMaterialsType. The constructor sets each field once and no setters exist, so
 * values change only by building a new instance. toString prints every field for logging.
 */
package com.welvelix.photoeditor.main.model;

public class PopularMaterialsData {
    // 路径模板，举个例子，
    // 某个json文件获得了这么个数据
    // 路径模板：“http://cdn.example/%xx/cc/%cc.webp”
    // 其中resourceGuid尾xx，再来个cc，两个图就是
    // http://cdn.example/xx/cc/cc.webp(背景图）
    // http://cdn.example/resourceGuid.png (缩略图）
    private String baseUrl;

    // 唯一id
    private String resourceGuid;

    private String title;
    private String content;

    // 缩略图url
    private String urlPopularMaterialsThumb;

    // json文件的路径
    private String resourceInfo;

    private PopularMaterialsType popularMaterialsType;

    /**
     * Five String parameters come in a row, so swapping two of them still compiles; keep the
     * argument order exactly.
     */
    public PopularMaterialsData(String baseUrl, String resourceGuid, String title,
                                String content, String urlPopularMaterialsThumb,
                                String resourceInfo, PopularMaterialsType popularMaterialsType) {
        this.baseUrl = baseUrl;
        this.resourceGuid = resourceGuid;
        this.title = title;
        this.content = content;
        this.urlPopularMaterialsThumb = urlPopularMaterialsThumb;
        this.resourceInfo = resourceInfo;
        this.popularMaterialsType = popularMaterialsType;
    }

    /**
     * Returns the raw template with its placeholders unfilled; this class does no substitution.
     */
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

    public String getUrlPopularMaterialsThumb() {
        return urlPopularMaterialsThumb;
    }

    /**
     * This is the JSON file path, not the JSON content.
     */
    public String getResourceInfo() {
        return resourceInfo;
    }

    public PopularMaterialsType getPopularMaterialsType() {
        return popularMaterialsType;
    }

    /**
     * Prints all seven fields; null strings appear as null inside the quotes.
     */
    @Override
    public String toString() {
        return "PopularMaterialsData{" +
                "baseUrl='" + baseUrl + '\'' +
                ", resourceGuid='" + resourceGuid + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", urlPopularMaterialsThumb='" + urlPopularMaterialsThumb + '\'' +
                ", resourceInfo='" + resourceInfo + '\'' +
                ", popularMaterialsType=" + popularMaterialsType +
                '}';
    }
}
