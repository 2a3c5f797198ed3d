/*
 * Shared constants: the button kinds the page tells apart, the target kinds a recommended item can
 * lead to, and the Intent extra key that carries the chosen item's ID.
 */
package com.welvelix.photoeditor.more.customerback.constants;

public class CustomerBackConstants {
    /**
     * 返回时点击的操作按键的类型
     */
    public enum ACTION_TYPE {
        /**
         * For non-Pro users, CLOSE and CONFIRM both go through the interstitial ad path, while
         * LEARN_MORE opens the target page without an ad.
         */
        CLOSE, CONFIRM,LEARN_MORE
    }

    /**
     * 推荐的资源类型
     * 用于表示这次推送的目标页面类型
     */
    public enum RESOURCE_TYPE {
        /**
         * 相框类别
         */
        RESOURCE_FRAME,
        /**
         * 拼图中的模板
         */
        RESOURCE_LAYOUT,
        /**
         * 前往贴纸类别下的页面
         */
        RESOURCE_STICKER,
        /**
         * 前往背景类别下的页面
         */
        RESOURCE_BACKGROUND,
        /**
         * 用于打开对应的模板海报
         */
        RESOURCE_POSTER,
        /**
         * 功能推荐
         */
        FEATURE_RECOMMEND,
        /**
         * 前往教程页面
         */
        TUTORIAL,
        /**
         * 相似图片功能
         */
        SIMILAR_PHOTO,
    }

    /**
     * 被选中的广告主键key
     */
    public static final String SELECTED_ID = "selected_id";
}
