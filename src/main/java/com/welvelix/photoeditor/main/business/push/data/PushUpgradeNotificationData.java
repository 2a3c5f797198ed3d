/*
 * Immutable push payload for an upgrade notification: it keeps the ten shared fields in the parent
 * data class and adds four strings for a head title, head content, icon and large content image.
 * Every field is set once in the constructor and only read back through the getters.
 */
package com.welvelix.photoeditor.main.business.push.data;

/**
 * 升级版本推送通知数据类
 */

public class PushUpgradeNotificationData extends ResourceNotificationData {

    /**
     * 大标题
     */
    private final String headTitle;
    /**
     * 大文案
     */
    private final String headContent;
    /**
     * 角标/图标
     */
    private final String icon;

    /**
     * 大图
     */
    private final String contentImageUrl;

    public PushUpgradeNotificationData(String pushId, String actionType, String channelId, String title,
                                       String content, String imageUrl, String linkUrl, String startTime,
                                       String endTime, String extraData, String headTitle,
                                       String headContent, String icon, String contentImageUrl) {
        // The argument order must match the parent constructor exactly, since all ten are Strings
        // and a swap would still compile.
        super(pushId, actionType, channelId, title, content, imageUrl, linkUrl, startTime, endTime, extraData);
        this.headTitle = headTitle;
        this.headContent = headContent;
        this.icon = icon;
        this.contentImageUrl = contentImageUrl;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public String getHeadContent() {
        return headContent;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public String getIcon() {
        return icon;
    }
}
