/*
 * Immutable description of one recommended item: its ID, icon and preview image URLs, title and
 * content text, target type and a store-jump flag. The constructor takes the target type as a
 * plain string and converts it once to a RESOURCE_TYPE, so readers only ever see the enum. In the
 * activity's local-config mode, title and content are treated as string resource names rather than
 * display text.
 */
package com.welvelix.photoeditor.more.customerback.bean;

import com.welvelix.photoeditor.more.customerback.constants.CustomerBackConstants;

public class CommonItemBean {
    /**
     * 该广告的唯一ID
     */
    private final String id;

    /**
     * 该推送的类型图标链接
     */
    private final String typeImageUrl;

    /**
     * 弹窗的标题
     */
    private final String title;

    /**
     * 弹窗的内容
     */
    private final String content;

    /**
     * 弹窗的预览链接
     */
    private final String imageUrl;

    /**
     * 触发该推送的类型
     */
    private final CustomerBackConstants.RESOURCE_TYPE type;

    /**
     * 是否是直接跳转store的触发
     */
    private final boolean directStore;

    public CommonItemBean(String id, String typeImageUrl, String title, String content, String imageUrl, String type, boolean directStore) {
        this.id = id;
        this.typeImageUrl = typeImageUrl;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        // Converted once here; the name must not be null, because a switch on a null String throws
        // NullPointerException.
        this.type = getResourceType(type);
        this.directStore = directStore;
    }

    public String getId() {
        return id;
    }

    public String getTypeImageUrl() {
        return typeImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public CustomerBackConstants.RESOURCE_TYPE getType() {
        return type;
    }

    public boolean isDirectStore() {
        return directStore;
    }

    @Override
    public String toString() {
        return "\nCustomerBackCommonItem{ " +
                " id=" + id +
                ", typeImageUrl='" + typeImageUrl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", directStore='" + directStore + '\'' +
                '}' + '\n';
    }

    /**
     * Maps the name to the enum by exact, case-sensitive match. For example, "resource_poster"
     * gives RESOURCE_POSTER, while "feature_recommend", "Resource_Frame" or any other unlisted
     * name falls through to FEATURE_RECOMMEND.
     */
    private CustomerBackConstants.RESOURCE_TYPE getResourceType(String typeName) {
        switch (typeName) {
            case "resource_frame":
                return CustomerBackConstants.RESOURCE_TYPE.RESOURCE_FRAME;
            case "resource_layout":
                return CustomerBackConstants.RESOURCE_TYPE.RESOURCE_LAYOUT;
            case "resource_sticker":
                return CustomerBackConstants.RESOURCE_TYPE.RESOURCE_STICKER;
            case "resource_background":
                return CustomerBackConstants.RESOURCE_TYPE.RESOURCE_BACKGROUND;
            case "resource_poster":
                return CustomerBackConstants.RESOURCE_TYPE.RESOURCE_POSTER;
            case "tutorial":
                return CustomerBackConstants.RESOURCE_TYPE.TUTORIAL;
            case "similar_photo":
                return CustomerBackConstants.RESOURCE_TYPE.SIMILAR_PHOTO;
            case "feature_recommend":
            default:
                return CustomerBackConstants.RESOURCE_TYPE.FEATURE_RECOMMEND;
        }
    }

}
