/*
 * Immutable record of where one element sits inside a template: the template's full size, the size
 * of the region to sample, and that region's top-left offset, all as ints fixed at construction.
 */
package com.welvelix.photoeditor.template.model;

public class TemplateItemLocationInfo {

    /**
     * 模板的宽度
     */
    private final int templateWidth;
    /**
     * 模板的高度
     */
    private final int templateHeight;

    /**
     * 需要取样的宽度
     */
    private final int itemWidth;
    /**
     * 需要取样的高度
     */
    private final int itemHeight;

    /**
     * 当前元素在模板的左
     */
    private final int left;
    /**
     * 当前元素在模板的上
     */
    private final int top;

    /**
     * Arguments run template size, then item size, then the left and top offset; nothing is
     * checked, so a region can reach past the template's edges.
     */
    public TemplateItemLocationInfo(int templateWidth, int templateHeight, int itemWidth, int itemHeight, int left, int top) {
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.left = left;
        this.top = top;
    }

    public int getTemplateWidth() {
        return templateWidth;
    }

    public int getTemplateHeight() {
        return templateHeight;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }
}
