package com.welvelix.photoeditor.explore;

/**
 * 预览蒙板展示模式
 */
public enum ExploreItemPreviewMode {

    /**
     * 滑动对比
     */
    MODE_SLIDING_COMPARISON,
    /**
     * 点击切换
     */
    MODE_CLICK_COMPARISON,
    /**
     * 单一效果显示
     */
    MODE_DISPLAY_AFTER
}
