package com.welvelix.photoeditor.more.customerback.bean;

/**
 * The upgrade offer shown to a returning user: title, text and background image.
 */
public class UpgradeInfoBean {
    private final String title;
    private final String content;
    private final String imageUrl;

    public UpgradeInfoBean(String title, String content, String imageUrl) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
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
}
