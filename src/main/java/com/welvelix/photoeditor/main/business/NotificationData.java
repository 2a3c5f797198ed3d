/*
 * Abstract holder for a notification's text and images. Title, content and the optional
 * description are package-visible and set by the constructors. Head title and head content are
 * fixed once built. Icon and image URL start null until their setters run.
 */
package com.welvelix.photoeditor.main.business;

public abstract class NotificationData {

    String content;
    private String icon;
    String contentDesc;
    String title;
    private String imageUrl;

    private final String headTitle;
    private final String headContent;

    /**
     * Leaves contentDesc null. The five-argument constructor is the one that sets it.
     */
    public NotificationData(String title, String content, String headTitle, String headContent) {
        this.title = title;
        this.content = content;
        this.headTitle = headTitle;
        this.headContent = headContent;
    }

    public NotificationData(String title, String content, String contentDesc, String headTitle, String headContent) {
        this.title = title;
        this.content = content;
        this.contentDesc = contentDesc;
        this.headTitle = headTitle;
        this.headContent = headContent;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public String getHeadContent() {
        return headContent;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
