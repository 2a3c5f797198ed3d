/*
 * Carries notification text plus local file paths for the icon and background images, passing
 * title, description, type and action to the parent.
 */
package com.welvelix.photoeditor.main.business;

public class NotificationDataWithImageBitmap extends NotificationData {
    String iconImageLocalPath;
    String backgroundImageLocalPath;

    public NotificationDataWithImageBitmap(String title, String desc, String type, String action, String imgUrl, String bgImgUrl) {
        super(title, desc, type, action);
        this.iconImageLocalPath = imgUrl;
        this.backgroundImageLocalPath = bgImgUrl;
    }
}
