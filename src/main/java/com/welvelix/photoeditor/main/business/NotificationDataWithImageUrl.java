/*
 * Carries notification text plus remote URLs for the icon and background images; the two
 * constructors differ in argument order and in passing template data upward.
 */
package com.welvelix.photoeditor.main.business;

public class NotificationDataWithImageUrl extends NotificationData {
    String iconImageUrl;
    String notificationBgImgUrl;

    public NotificationDataWithImageUrl(String title, String desc, String imgUrl, String bgImgUrl, String type, String action) {
        super(title, desc, type, action);
        this.iconImageUrl = imgUrl;
        this.notificationBgImgUrl = bgImgUrl;
    }

    /**
     * Takes type before the image URLs, unlike the six-argument form, and hands templateData to
     * the parent's five-argument constructor.
     */
    public NotificationDataWithImageUrl(String title, String desc, String type, String imgUrl, String bgImgUrl, String action, String templateData) {
        super(title, desc, templateData, type, action);
        this.iconImageUrl = imgUrl;
        this.notificationBgImgUrl = bgImgUrl;
    }
}
